/*
 * Wraps another ExoPlayer DataSource and decrypts its bytes with AES in CBC mode as they are read.
 * open builds a cipher from the stored key and iv, wraps the upstream in a DataSourceInputStream
 * and then a CipherInputStream, and keeps the latter. read pulls plaintext from that stream, and
 * close drops it and closes the upstream. URI, response headers and transfer listeners pass
 * straight through to the upstream.
 */
package com.sydeza.casttv.ui;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import com.google.android.exoplayer2.upstream.DataSourceInputStream;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Assertions;

class EncryptedDataSource implements DataSource {
    private CipherInputStream cipherInputStream;
    private final DataSource upstream;
    private final byte[] key;
    private final byte[] iv;

    public EncryptedDataSource(DataSource upstream, byte[] key, byte[] iv) {
        this.upstream = upstream;
        this.key = key;
        this.iv = iv;
    }

    @Override
    public final void addTransferListener(TransferListener transferListener) {
        Assertions.checkNotNull(transferListener);
        this.upstream.addTransferListener(transferListener);
    }

    /**
     * Protected so a subclass can supply another cipher; open calls it again on every open, so no
     * cipher state carries over between opens.
     */
    protected Cipher createCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
        return Cipher.getInstance("AES/CBC/PKCS7Padding");
    }

    @Override
    public final Uri getUri() {
        return this.upstream.getUri();
    }

    @Override
    public final Map<String, List<String>> getResponseHeaders() {
        return this.upstream.getResponseHeaders();
    }

    @Override
    public final long open(DataSpec dataSpec) throws IOException {
        Cipher cipher;
        try {
            cipher = createCipher();
            SecretKeySpec secretKeySpec = new SecretKeySpec(this.key, "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(this.iv);
            try {
                // Mode 2 is Cipher.DECRYPT_MODE; a key or iv the cipher rejects surfaces as a
                // RuntimeException rather than an IOException.
                cipher.init(2, secretKeySpec, ivSpec);
                DataSourceInputStream dataSourceStream = new DataSourceInputStream(this.upstream, dataSpec);
                this.cipherInputStream = new CipherInputStream(dataSourceStream, cipher);
                // Opens the upstream now rather than on the first read, so open failures are
                // thrown from this method.
                dataSourceStream.open();
                // Length is reported as unknown, since padding makes the plaintext shorter than
                // the upstream data.
                return -1L;
            } catch (InvalidAlgorithmParameterException | InvalidKeyException e) {
                throw new RuntimeException(e);
            }
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e2) {
            throw new RuntimeException(e2);
        }
    }

    @Override
    public final int read(byte[] buffer, int offset, int readLength) throws IOException {
        Assertions.checkNotNull(this.cipherInputStream);
        int read = this.cipherInputStream.read(buffer, offset, readLength);
        // Any negative count, which is how the stream signals its end, is passed on as -1 to mark
        // end of input.
        if (read < 0) {
            return -1;
        }
        return read;
    }

    @Override
    public void close() throws IOException {
        // The guard makes a second close, or a close before open, leave the upstream untouched.
        if (this.cipherInputStream != null) {
            this.cipherInputStream = null;
            this.upstream.close();
        }
    }

}
