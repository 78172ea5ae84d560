/*
 * Protobuf-lite style message with a config, two strings, four lists and a summary, all starting
 * empty and shared through one registered default instance. The runtime drives it through
 * dispatchMethod, which returns initialization state, schema info, new instances, builders or the
 * default, chosen by operation number. The getters return the fields themselves, not copies.
 */
package com.sydeza.casttv.ui;

import java.util.List;

public final class ScanConfigMessage extends LiteMessage implements MessageLiteOrBuilder {
    static final ScanConfigMessage DEFAULT_INSTANCE = new ScanConfigMessage();
    private int bitField;
    private ConfigDetails config;
    /**
     * Starts at 2; the default branch of dispatchMethod overwrites it with 1 or 0.
     */
    private byte memoizedIsInitialized = 2;
    private String name = "";
    private String label = "";
    private MessageList stageList = LiteMessage.emptyList();
    private MessageList pointList = LiteMessage.emptyList();
    private MessageList featureList = LiteMessage.emptyList();
    private MessageList tagList = LiteMessage.emptyList();
    private String summary = "";

    static {
        LiteMessage.registerDefaultInstance(ScanConfigMessage.class, DEFAULT_INSTANCE);
    }

    private ScanConfigMessage() {
    }

    @Override
    protected final Object dispatchMethod(int method, Object arg, Object arg2) {
        // Operation numbers are shifted by one: 1 reads the memoized byte, 3 builds schema info, 4
        // a new message, 5 a builder and 6 the default; any other number, such as 2, stores 1 if
        // arg is non-null and 0 otherwise.
        switch (method - 1) {
            case 0:
                return Byte.valueOf(this.memoizedIsInitialized);
            default:
                byte initialized;
                if (arg != null) {
                    initialized = (byte) 1;
                } else {
                    initialized = (byte) 0;
                }
                this.memoizedIsInitialized = initialized;
                return null;
            case 2:
                return LiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", StageEntry.class, "", PointEntry.class, "", "", TagEntry.class, ""});
            case 3:
                return new ScanConfigMessage();
            case 4:
                return new ScanConfigMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public static ScanConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final ConfigDetails getConfig() {
        ConfigDetails config = this.config;
        // Never returns null: an unset config reads as the default ConfigDetails instance.
        return config == null ? ConfigDetails.getDefaultInstance() : config;
    }

    public final String getName() {
        return this.name;
    }

    public final String getLabel() {
        return this.label;
    }

    public final List getTagList() {
        return this.tagList;
    }

    public final List getPointList() {
        return this.pointList;
    }

    public final List getStageList() {
        return this.stageList;
    }

    public final List getFeatureList() {
        return this.featureList;
    }
}
