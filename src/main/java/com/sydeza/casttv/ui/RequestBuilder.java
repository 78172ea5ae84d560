/*
 * Collects the parts of an API request through chained setters, each storing its argument and
 * returning this. build passes the builder itself to a new ApiRequest. The static getters give
 * code in the same package read access to the private fields.
 */
package com.sydeza.casttv.ui;

public final class RequestBuilder {
    private RequestListener listener;
    private ResponseParser responseParser;
    private RequestOptions options;
    private SessionStore sessionStore;
    private ErrorHandler errorHandler;
    private RequestCache cache;
    private RequestData request;

    /**
     * No null checks are made. Calling a setter again replaces the earlier value.
     */
    public final RequestBuilder setListener(RequestListener listener) {
        this.listener = listener;
        return this;
    }

    public final RequestBuilder setResponseParser(ResponseParser parser) {
        this.responseParser = parser;
        return this;
    }

    public final RequestBuilder setOptions(RequestOptions options) {
        this.options = options;
        return this;
    }

    public final RequestBuilder setSessionStore(SessionStore store) {
        this.sessionStore = store;
        return this;
    }

    public final RequestBuilder setErrorHandler(ErrorHandler handler) {
        this.errorHandler = handler;
        return this;
    }

    public final RequestBuilder setRequest(RequestData request) {
        this.request = request;
        return this;
    }

    // Метод для создания объекта ApiRequest
    public final ApiRequest build() {
        // Each call creates a new ApiRequest from this builder, with a null second argument.
        return new ApiRequest(this, null);
    }

    /**
     * These package-private static accessors let only classes in this package read the configured
     * values.
     */
    static RequestListener getListener(RequestBuilder builder) { return builder.listener; }
    static ResponseParser getResponseParser(RequestBuilder builder) { return builder.responseParser; }
    static RequestOptions getOptions(RequestBuilder builder) { return builder.options; }
    static SessionStore getSessionStore(RequestBuilder builder) { return builder.sessionStore; }
    static ErrorHandler getErrorHandler(RequestBuilder builder) { return builder.errorHandler; }
    static RequestCache getCache(RequestBuilder builder) { return builder.cache; }
    static RequestData getRequest(RequestBuilder builder) { return builder.request; }
}
