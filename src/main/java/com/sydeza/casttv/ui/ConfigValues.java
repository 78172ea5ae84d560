/*
 * Static facade over two lookup classes: each method forwards its arguments unchanged and in the
 * same order to ValueResolver or ValueLookup and returns that result. No state is kept here, and
 * the class has no instance members.
 */
package com.sydeza.casttv.ui;

public abstract class ConfigValues {

    /**
     * Takes no key at all; the value comes entirely from ValueResolver.
     */
    public static final int getIntValue() {
        return ValueResolver.getIntValue();
    }

    /**
     * Defaults and both override values are interpreted by ValueLookup, not here.
     */
    public static final int getInt(String valueName, int defaultValue, int overridePackageId, int overridePackageHash) {
        return ValueLookup.getInt(valueName, defaultValue, overridePackageId, overridePackageHash);
    }

    public static final long getLong(String valueName, long defaultValue, long overridePackageId, long overridePackageHash) {
        return ValueLookup.getLong(valueName, defaultValue, overridePackageId, overridePackageHash);
    }

    /**
     * Unlike getStringOrDefault, this goes to ValueResolver and takes no default.
     */
    public static final String getString(String valueName) {
        return ValueResolver.getString(valueName);
    }

    public static final String getStringOrDefault(String valueName, String defaultValue) {
        return ValueLookup.getStringOrDefault(valueName, defaultValue);
    }

    public static final boolean getBoolean(String valueName, boolean defaultValue) {
        return ValueLookup.getBoolean(valueName, defaultValue);
    }


    /**
     * Same as getInt plus mask and marker, which are passed along as given.
     */
    public static int getIntWithDefaults(
            String valueName,
            int defaultValue,
            int overridePackageId,
            int overridePackageHash,
            int mask,
            Object marker
    ) {
        return ValueLookup.getIntWithDefaults(valueName, defaultValue, overridePackageId, overridePackageHash, mask, marker);
    }

    /**
     * Long counterpart of getIntWithDefaults; mask stays an int while the other numbers are long.
     */
    public static long getLongWithDefaults(
            String valueName,
            long defaultValue,
            long overridePackageId,
            long overridePackageHash,
            int mask,
            Object marker
    ) {
        return ValueLookup.getLongWithDefaults(valueName, defaultValue, overridePackageId, overridePackageHash, mask, marker);
    }
}
