/*
 * Wraps an exception as its cause and keeps an ErrorContext that getContext hands back.
 */
package com.sydeza.casttv.ui;

public class ContextualException extends Exception {
	private ErrorContext context;
	public ContextualException(Exception e, ErrorContext context) {
		super(e);
		this.context = context;
	}

	public ErrorContext getContext() {
		return context;
	}
}
