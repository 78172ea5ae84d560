/*
 * Key built from three classes, whose equality and hash depend on all three. setClasses lets one
 * instance be refilled with other classes, which changes its hash. A key changed after being
 * stored in a hash map can therefore no longer be found there.
 */
package com.sydeza.casttv.ui;

import com.bumptech.glide.util.Util;

public class MultiClassKey {
    private Class first;
    private Class second;
    private Class third;

    public MultiClassKey() {
    }

    public MultiClassKey(Class first, Class second, Class third) {
        setClasses(first, second, third);
    }

    public void setClasses(Class first, Class second, Class third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MultiClassKey that = (MultiClassKey) o;

        // first and second are dereferenced here and in hashCode, so both must be set before
        // either is called; only third may be null.
        if (!first.equals(that.first)) return false;
        if (!second.equals(that.second)) return false;
        return Util.bothNullOrEqual(third, that.third);

    }

    @Override
    public int hashCode() {
        int result = first.hashCode();
        result = 31 * result + second.hashCode();
        // A null third hashes as 0, which matches equals treating two null thirds as equal.
        result = 31 * result + (third != null ? third.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MultiClassKey{" +
                "first=" + first +
                ", second=" + second +
                '}'; 
    }
}
