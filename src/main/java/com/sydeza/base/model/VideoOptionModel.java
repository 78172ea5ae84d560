package com.sydeza.base.model;

/**
 * One player option: its category, name and value (for example 4, "enable-accurate-seek", 1).
 */
public class VideoOptionModel {
    public final int category;
    public final String name;
    public final int valueInt;

    public VideoOptionModel(int category, String name, int valueInt) {
        this.category = category;
        this.name = name;
        this.valueInt = valueInt;
    }
}
