/*
 * Immutable carrier for one channel-list row: the constructor takes all fifteen columns in a fixed
 * order, and each getter returns its field unchanged, with no validation or derived values. Most
 * arguments are ints, so a swapped pair of arguments still compiles and is stored without
 * complaint; callers must follow the constructor's order exactly.
 */
package com.sydeza.casttv.ui;

/**
 * A row of SatelliteProgramEntity: one program of the box's channel list, keyed by order.
 * serviceId is the column service_id; favId lists the favourite groups the program is in.
 */
public final class ProgramEntity {
    private final int order;
    private final String title;
    private final int id;
    private final int type;
    private final int satId;
    private final String favId;
    private final int encrypted;
    private final int hd;
    private final int tpId;
    private final int serviceId;
    private final int pos;
    /**
     * lock, skip, edit and del are plain ints rather than booleans; the channel editor toggles
     * lock and skip between 0 and 1.
     */
    private final int lock;
    private final int skip;
    private final int edit;
    private final int del;

    /**
     * Each argument is stored as given; title and favId may be null, because nothing here checks
     * them.
     */
    public ProgramEntity(int order, String title, int id, int type, int satId, String favId, int encrypted, int hd, int tpId, int serviceId, int pos, int lock, int skip, int edit, int del) {
        this.order = order;
        this.title = title;
        this.id = id;
        this.type = type;
        this.satId = satId;
        this.favId = favId;
        this.encrypted = encrypted;
        this.hd = hd;
        this.tpId = tpId;
        this.serviceId = serviceId;
        this.pos = pos;
        this.lock = lock;
        this.skip = skip;
        this.edit = edit;
        this.del = del;
    }

    public int getOrder() {
        return order;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getSatId() {
        return satId;
    }

    public String getFavId() {
        return favId;
    }

    public int getEncrypted() {
        return encrypted;
    }

    public int getHd() {
        return hd;
    }

    public int getTpId() {
        return tpId;
    }

    public int getServiceId() {
        return serviceId;
    }

    public int getPos() {
        return pos;
    }

    public int getLock() {
        return lock;
    }

    public int getSkip() {
        return skip;
    }

    public int getEdit() {
        return edit;
    }

    public int getDel() {
        return del;
    }
}
