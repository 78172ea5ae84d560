/*
 * Abstract media value with an abstract fluent Builder. newBuilder returns a
 * MediaItemImpl.Builder, so callers work only with these abstract types.
 */
package com.sydeza.casttv.ui;

import java.util.List;

public abstract class MediaItem {

    public abstract MediaSettings getSettings();

    public abstract String getName();

    public abstract Integer getCount();

    public abstract MediaSource getSource();

    public abstract List getItems();

    public abstract long getStartTime();
    public abstract long getEndTime();

    public static MediaItem.Builder newBuilder() {
        return new MediaItemImpl.Builder();
    }
    public static abstract class Builder {
        abstract Builder setName(String str);

        /**
         * Takes a boxed Integer, so null is accepted here, unlike the public int overload below.
         */
        abstract Builder setCount(Integer intOrNull);

        public abstract Builder setSource(MediaSource source);

        public abstract Builder setItems(List items);

        public abstract Builder setSettings(MediaSettings settings);

        public abstract Builder setStartTime(long startTime);

        public abstract Builder setEndTime(long endTime);

        public abstract MediaItem build();

        /**
         * The cast boxes the int and calls the package-private Integer setter, so this path never
         * stores null.
         */
        public MediaItem.Builder setCount(int count) {
            return this.setCount((Integer) count);
        }

        /**
         * Public wrapper that lets callers outside the package reach the package-private setName.
         */
        public MediaItem.Builder setName2(String name) {
            return this.setName(name);
        }
    }
}
