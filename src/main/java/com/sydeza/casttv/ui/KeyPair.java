/*
 * Immutable value that holds a key and a count taken from a builder, with equality and hashing
 * over all four fields.
 */
package com.sydeza.casttv.ui;

public final class KeyPair {

    private final Key key;
    private final Integer count;
    private final Integer splits;
    private final Boolean full;

    KeyPair(KeyPairBuilder builder, KeyPairOptions options) {
        this.key = KeyPairBuilder.extractKey(builder);
        this.count = KeyPairBuilder.extractCount(builder);
        // Both are set to null here, so equality and hash codes in effect vary only with key and
        // count.
        this.splits = null;
        this.full = null;
    }

    public final Key getKey() {
        return key;
    }

    public final Integer getCount() {
        return count;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof KeyPair)) return false;
        KeyPair kp = (KeyPair) obj;

        return ObjectHelper.equal(key, kp.key) &&
                ObjectHelper.equal(count, kp.count) &&
                ObjectHelper.equal(splits, kp.splits) &&
                ObjectHelper.equal(full, kp.full);
    }

    @Override
    public final int hashCode() {
        // Hashes the same four fields that equals compares, which keeps the two consistent.
        return ObjectHelper.hash(key, count, splits, full);
    }
}
