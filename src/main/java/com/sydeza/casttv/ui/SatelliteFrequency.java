/*
 * Immutable transponder row whose three values are fixed by the constructor and exposed only
 * through getters; satId ties it to its satellite.
 */
package com.sydeza.casttv.ui;

/**
 * A row of SatelliteFrequencyEntity: one transponder of satellite satId.
 */
public final class SatelliteFrequency {
    private final int freId;
    private final int satId;
    private final String title;

    public SatelliteFrequency(int freId, int satId, String title) {
        this.freId = freId;
        this.satId = satId;
        this.title = title;
    }

    public int getFreId() {
        return freId;
    }

    public int getSatId() {
        return satId;
    }

    public String getTitle() {
        return title;
    }
}
