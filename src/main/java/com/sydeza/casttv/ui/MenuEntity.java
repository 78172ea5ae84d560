package com.sydeza.casttv.ui;

/**
 * A row of SuMenuEntity: one chapter. The columns num, title, subtitle and order hold number,
 * name, description and note; getCategory is the content screen's name for the number.
 */
public final class MenuEntity {
    private final int id;
    private final String number;
    private final String name;
    private final String description;
    private final String note;

    public MenuEntity(int id, String number, String name, String description, String note) {
        this.id = id;
        this.number = number;
        this.name = name;
        this.description = description;
        this.note = note;
    }

    public int getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getCategory() {
        return number;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getNote() {
        return note;
    }
}
