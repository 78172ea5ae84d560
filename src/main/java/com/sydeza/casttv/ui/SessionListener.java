/*
 * EventListener that is passed the Session when it starts and when it stops.
 */
package com.sydeza.casttv.ui;

import java.util.EventListener;

public interface SessionListener extends EventListener {

	public void onStarted(Session session);

	public void onStopped(Session session);
}
