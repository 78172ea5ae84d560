/*
 * Java front for routines in the native mcast library. Each public method calls one native
 * function, and all but initRegistration return its int result unchanged.
 */
package com.sydeza.rm;

public class McCode {

    static {
        // If the library fails to load, class initialization throws, so creating a McCode in
        // DeviceActiveService.onCreate fails.
        System.loadLibrary("mcast");
    }
    public int getStatus() {
        return nativeGetSydezaStatus();
    }

    public void initRegistration(String id_path, String android_id) {
        nativeRegisterSydezaInit(id_path, android_id);
    }

    public int register() {
        return nativeRegisterSydeza();
    }

    public int unregister() {
        return nativeUnRegisterSydeza();
    }

    public native int nativeGetSydezaStatus();

    public native int nativeRegisterSydeza();

    public native int nativeRegisterSydezaInit(String id_path, String android_id);

    public native int nativeUnRegisterSydeza();
}
