/*
 * Exposes byte-array routines and a checksum implemented in a native library named rsa. The two
 * Java methods only forward their arguments to the matching native entry points and return the
 * result unchanged.
 */
package com.sydeza.rsa;

public class RsaCode {

    // Native implementations live in librsa.
    static {
        // If the library cannot be loaded, class initialization fails with UnsatisfiedLinkError,
        // and then no member of this class can be used.
        System.loadLibrary("rsa");
    }

    public byte[] encryptUrl(byte[] src, int length) {
        return nativeEncryptUrl(src, length);
    }

    public byte[] encryptUrlRanged(byte[] src, int start, int length) {
        return nativeEncryptUrl2(src, start, length);
    }

    public native byte[] nativeDecryptUrl(byte[] src, int length);

    public native byte[] nativeDecryptUrl2(byte[] src, int start, int end);

    public native byte[] nativeEncryptUrl(byte[] src, int length);

    public native byte[] nativeEncryptUrl2(byte[] src, int start, int end);

    public native byte[] nativeDecryptUrl3(byte[] src, int start, int end);

    public native int CRC32(byte[] buf, int len);
}
