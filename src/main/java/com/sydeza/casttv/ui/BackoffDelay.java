/*
 * Turns a JSON response into a wait time for the next request by reading one numeric field and
 * wrapping it in a fixed delay object.
 */
package com.sydeza.casttv.ui;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.Reader;

public abstract class BackoffDelay {

    /**
     * Returns wait time in milliseconds.
     */
    public abstract long getWaitMillis();

    /**
     * Wraps the given millisecond value in a FixedBackoffDelay.
     */
    static BackoffDelay create(final long nextRequestWaitMillis) {
        return new FixedBackoffDelay(nextRequestWaitMillis);
    }

    /**
     * Parses the Json and converts it into a {@link BackoffDelay} object.
     *
     * <p>Expected Json:
     *
     * <pre>
     * {
     *   "nextRequestWaitMillis": long
     * }
     * </pre>
     */
    public static BackoffDelay parse(Reader reader) throws IOException {
        JsonReader jsonReader = new JsonReader(reader);
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                if (jsonReader.nextName().equals("nextRequestWaitMillis")) {
                    // Accepts the value either as a JSON number or as a quoted number. A quoted
                    // value that is not a valid long throws NumberFormatException rather than
                    // IOException.
                    if (jsonReader.peek() == JsonToken.STRING) {
                        return create(Long.parseLong(jsonReader.nextString()));
                    } else {
                        return create(jsonReader.nextLong());
                    }
                } else {
                    jsonReader.skipValue();
                }
            }
            // Reached only when the object ends without the field.
            throw new IOException("Response is missing nextRequestWaitMillis field.");
        } finally {
            jsonReader.close();
        }
    }
}
