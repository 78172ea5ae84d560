package com.sydeza.casttv.ui;

/**
 * A row of SatelliteEntity; name is stored in the column title.
 */
public final class Satellite {
    private final int id;
    private final String name;

    public Satellite(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
