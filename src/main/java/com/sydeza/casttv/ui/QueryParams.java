/*
 * Map from string keys to string values that delegates to an internal HashMap and can render
 * itself as a URL query string. Values are URL-encoded as UTF-8, while keys are appended as they
 * are.
 */
package com.sydeza.casttv.ui;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class QueryParams implements Map {

    /**
     * Values are treated as strings: get, remove and toQueryString cast them.
     */
    private Map params;

    public QueryParams add(String key, String value) {
        params.put(key, value);
        return this;
    }

    public QueryParams() {
        params = new HashMap();
    }

    @Override
    public String get(Object key) {
        return (String)params.get(key);
    }

    @Override
    public void clear() {
        params.clear();
    }

    @Override
    public boolean containsKey(Object key) {
        return params.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return params.containsValue(value);
    }

    public String putValue(String key, String value) {
        return (String) params.put(key, value);
    }

    @Override
    public String remove(Object key) {
        return (String)params.remove(key);
    }

    @Override
    public Set entrySet() {
        return params.entrySet();
    }

    /**
     * Joins pairs with '&' in the HashMap's iteration order, which is unspecified; for example {q:
     * "a b"} gives q=a+b, because URLEncoder turns spaces into plus signs.
     */
    public String toQueryString() {
        StringBuilder sb = new StringBuilder();
        Iterator iterator = params.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String)iterator.next();
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(key);
            String value = (String) params.get(key);
            // A null value yields the bare key with no equals sign.
            if (value != null) {
                sb.append("=");
                try {
                    sb.append(URLEncoder.encode(value, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 support is required on every Java platform, so this branch is not
                    // expected to run; if it did, the output would keep the key and equals sign
                    // with no value.
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    @Override
    public boolean isEmpty() {
        return params.isEmpty();
    }

    @Override
    public Set keySet() {
        return params.keySet();
    }

    @Override
    public Object put(Object key, Object value) {
        // Casts both arguments, so a non-string key or value throws ClassCastException.
        return putValue((String)key, (String)value);
    }

    @Override
    public void putAll(Map m) {
        // Unlike put, this copies entries without the String casts.
        params.putAll(m);
    }

    @Override
    public int size() {
        return params.size();
    }

    @Override
    public Collection values() {
        return params.values();
    }
}
