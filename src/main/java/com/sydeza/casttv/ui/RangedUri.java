package com.sydeza.casttv.ui;

import android.net.Uri;
import com.google.android.exoplayer2.util.UriUtil;

/** Defines a resource identified by a URI (Uniform Resource Identifier). */
public final class RangedUri {

    /** The reference URI. */
    private final String referenceUri;
    /** The start of the defined byte range. */
    public final long start;
    /** The length of the defined byte range, or -1 if the range has no end. */
    public final long length;

    private int cachedHashCode;

    /**
     * @param referenceUri The reference URI.
     * @param start The start of the defined byte range.
     * @param length The length of the defined byte range, or -1 if the range has no end.
     */
    public RangedUri(String referenceUri, long start, long length) {
        // A null reference is stored as an empty string, so equals, hashCode and resolution never
        // meet null.
        if (referenceUri == null) {
            referenceUri = "";
        }
        this.referenceUri = referenceUri;
        this.start = start;
        this.length = length;
    }

    /**
     * Attempts to merge this {@link RangedUri} with another. Returns null if a merge was not
     * possible.
     *
     * @param other The {@link RangedUri} to merge.
     * @param baseUri The base URI.
     * @return The merged {@link RangedUri}, or null if a merge was not possible.
     */
    public RangedUri merge(RangedUri other, String baseUri) {
        String resolvedUri = resolveUriString(baseUri);
        // Ranges merge only when both resolve to the same full URI against the same baseUri.
        if (other == null || !resolvedUri.equals(other.resolveUriString(baseUri))) {
            return null;
        }
        long length = this.length;
        // This range comes first. For example, 0 with length 100 plus 100 with length 50 gives 0
        // with length 150. An open-ended other keeps the result open-ended.
        if (length != -1 && start + length == other.start) {
            // Other extends this by length.
            return new RangedUri(resolvedUri, start, other.length == -1
                    ? -1
                    : length + other.length);
        } else {
            long otherLength = other.length;
            // The mirror case, where other comes first. An open-ended range can only be the later
            // half of a merge.
            if (otherLength != -1 && other.start + otherLength == start) {
                // This extends other by otherLength.
                return new RangedUri(resolvedUri, other.start, length == -1
                        ? -1
                        : otherLength + length);
            } else {
                // Neither range extends the other.
                return null;
            }
        }
    }

    public Uri toUri(String baseUri) {
        return UriUtil.resolveToUri(baseUri, referenceUri);
    }

    /** Returns the fully resolved URI string for {@code baseUri}. */
    public String resolveUriString(String baseUri) {
        return UriUtil.resolve(baseUri, referenceUri);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || RangedUri.class != obj.getClass()) {
            return false;
        }

        RangedUri other = (RangedUri) obj;
        // Compares the stored reference, not the resolved URI. Two references that resolve alike
        // but are written differently are unequal.
        return start == other.start
                && length == other.length
                && referenceUri.equals(other.referenceUri);
    }

    @Override
    public int hashCode() {
        // A hash that works out to 0 is recomputed on every call. The int casts keep only the low
        // 32 bits of start and length.
        if (cachedHashCode == 0) {
            int result = 17;
            result = 31 * result + (int) start;
            result = 31 * result + (int) length;
            result = 31 * result + referenceUri.hashCode();
            cachedHashCode = result;
        }
        return cachedHashCode;
    }

    @Override
    public String toString() {
        return "RangedUri(referenceUri=" + this.referenceUri + ", start=" + this.start + ", length=" + this.length + ")";
    }
}
