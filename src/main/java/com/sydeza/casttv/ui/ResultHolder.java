/*
 * Abstract holder of the request, session and callback that belong to one result, plus an optional
 * error; all four fields are set once in the constructor.
 */
package com.sydeza.casttv.ui;

public abstract class ResultHolder {
    private SessionCallback callback;
    private Session         session;
    private Request         request;

    public Session getSession() {
        return session;
    }

    public SessionCallback getCallback() {
        return callback;
    }

    public Throwable getError() {
        return error;
    }

    private Throwable error;

    public ResultHolder(Request request, Session session, SessionCallback callback) {
        // Delegates with a null error, so getError returns null for results built this way.
        this(request, session, callback, null);
    }

    public ResultHolder(Request request, Session session, SessionCallback callback, Throwable error) {
        this.request = request;
        this.session = session;
        this.callback = callback;
        this.error = error;
    }
}
