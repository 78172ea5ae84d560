package com.sydeza.casttv.ui;

/**
 * A program row joined with its frequency: the columns of SatelliteProgramEntity, with id as
 * satProId and favId as favorite, then anotherTitle, the title of the frequency (freTitle).
 */
public final class SatelliteProgram {
    private final int order;
    private final String title;
    private final int satProId;
    private final int type;
    private final int satId;
    private final String favorite;
    private final int encrypted;
    private final int hd;
    private final int tpId;
    private final int serviceId;
    private final int pos;
    private final int lock;
    private final int skip;
    private final int edit;
    private final int del;
    private final String anotherTitle;

    public SatelliteProgram(int order, String title, int satProId, int type, int satId, String favorite, int encrypted, int hd, int tpId, int serviceId, int pos, int lock, int skip, int edit, int del, String anotherTitle) {
        this.order = order;
        this.title = title;
        this.satProId = satProId;
        this.type = type;
        this.satId = satId;
        this.favorite = favorite;
        this.encrypted = encrypted;
        this.hd = hd;
        this.tpId = tpId;
        this.serviceId = serviceId;
        this.pos = pos;
        this.lock = lock;
        this.skip = skip;
        this.edit = edit;
        this.del = del;
        this.anotherTitle = anotherTitle;
    }

    public String getTitle() {
        return title;
    }

    public int getSatProId() {
        return satProId;
    }

    public String getFavorite() {
        return favorite;
    }

    public int getLock() {
        return lock;
    }

    public int getSkip() {
        return skip;
    }

    public String getAnotherTitle() {
        return anotherTitle;
    }

    public int getPos() {
        return pos;
    }

    /** The row as stored, given the place pos and marked edited (Channel Edit's move). */
    public ProgramEntity movedTo(int pos) {
        return new ProgramEntity(order, title, satProId, type, satId, favorite, encrypted, hd, tpId, serviceId, pos, lock, skip, 1, del);
    }
}
