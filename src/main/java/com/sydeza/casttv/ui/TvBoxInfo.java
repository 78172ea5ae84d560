/*
 * Mutable description of one TV box, set field by field through setters and dumped by toString.
 * Several fields, such as model, order and connection state, have setters but are read only in
 * toString. The 8-byte id is kept in a buffer owned by this object and overwritten in place.
 */
package com.sydeza.casttv.ui;

import java.util.Arrays;

public class TvBoxInfo {
    public static final int[] SMALL_TAGS = {1, 2, 3};
    public static final int[] LARGE_TAGS = {4, 5, 6, 7};
    private String boxName = null;
    private String boxIp = null;
    /**
     * Boxed Boolean that starts as false; the setter autoboxes its primitive argument.
     */
    private Boolean connected = false;
    private int type;
    private int order = 0;
    private int svnVersion = 0;
    /**
     * Allocated once; setMacId copies into it and getMacId returns this same array, so callers can
     * change it directly.
     */
    private byte[] macId = new byte[8];
    private String model = null;
    private String customId;
    private int channelTag;
    private boolean enabled;

    public int getChannelTag() {
        return channelTag;
    }

    public void setChannelTag(int channelTag) {
        this.channelTag = channelTag;
    }

    public byte[] getMacId() {
        return macId;
    }

    public void setBoxName(String boxName) {
        this.boxName = boxName;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setMacId(byte[] macId) {
        // A null array or one not exactly 8 bytes long is ignored, leaving the previous id bytes.
        if (macId != null && macId.length == 8) {
            System.arraycopy(macId, 0, this.macId, 0, 8);
        }
    }

    public void setBoxIp(String boxIp) {
        this.boxIp = boxIp;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getBoxIp() {
        return boxIp;
    }

    public String getBoxName() {
        return boxName;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getType() {
        return type;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setSvnVersion(int svnVer) {
        this.svnVersion = svnVer;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String toString() {
        // Labels use an m prefix, and mId prints the eight id bytes as a list of signed decimals.
        return "TVBox{" +
                "mBoxName='" + boxName + '\'' +
                ", mBoxIp='" + boxIp + '\'' +
                ", mConnected=" + connected +
                ", mType=" + type +
                ", mOrder=" + order +
                ", mSvnVer=" + svnVersion +
                ", mId=" + Arrays.toString(macId) +
                ", mModel='" + model + '\'' +
                ", mCustomId='" + customId + '\'' +
                ", channelTag=" + channelTag +
                '}';
    }
}
