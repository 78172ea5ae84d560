package com.sydeza.casttv.ui;

/**
 * One IP camera: identity (cameraId, the serial the probe or the user gives), names, address and
 * ports, and the account used for ISAPI and RTSP.
 */
public class CameraItem {
    public String cameraId;
    public String name;
    public String alias;
    public String ip;
    public int httpPort;
    public int rtspPort;
    public int sdkPort;
    public String user;
    public String password;
}
