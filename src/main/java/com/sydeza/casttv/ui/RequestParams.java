/*
 * Collects key-value pairs for a request while tracking which keys were removed. put and remove
 * update both collections, and toMap and getRemovedKeys hand out read-only snapshots.
 */
package com.sydeza.casttv.ui;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import com.google.android.exoplayer2.util.Assertions;

public class RequestParams {

    private final Map values;

    private final List removedKeys;

    public RequestParams() {
        this.values = new HashMap();
        this.removedKeys = new ArrayList();
    }

    public static RequestParams putEmptyLong(RequestParams params, long value) {
        return params.putLong("", value);
    }

    /**
     * A null URI removes the exo_redir entry and records the removal instead of storing a value.
     */
    public static RequestParams withRedirectUri(RequestParams params, Uri redirectUri) {
        if (redirectUri == null) {
            return params.remove("exo_redir");
        }
        return params.putString("exo_redir", redirectUri.toString());
    }

    /**
     * Null keys or values are rejected by checkNotNull. A put also drops one entry for the key
     * from removedKeys, so putting after a single remove cancels that removal.
     */
    private RequestParams put(String key, Object value) {
        values.put(Assertions.checkNotNull(key), Assertions.checkNotNull(value));
        removedKeys.remove(key);
        return this;
    }

    public Map toMap() {
        HashMap copy = new HashMap(values);
        // Byte arrays are copied so the caller cannot change stored arrays through the returned
        // map.
        for (Map.Entry entry : (Set<Map.Entry>) copy.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof byte[]) {
                byte[] bytes = (byte[]) value;
                entry.setValue(Arrays.copyOf(bytes, bytes.length));
            }
        }
        return Collections.unmodifiableMap(copy);
    }

    public List getRemovedKeys() {
        return Collections.unmodifiableList(new ArrayList(removedKeys));
    }

    /**
     * The key is recorded even if it was never stored, and repeated removals add duplicate entries
     * to the list.
     */
    public RequestParams remove(String key) {
        removedKeys.add(key);
        values.remove(key);
        return this;
    }

    public RequestParams putLong(String key, long value) {
        return put(key, value);
    }

    public RequestParams putString(String key, String value) {
        return put(key, value);
    }
}
