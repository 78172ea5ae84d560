/*
 * Initializes the thread policy first, then the task scheduler.
 */
package com.sydeza.casttv.ui;

public abstract class AppInitializer {

	public static void initialize() {
		ThreadPolicy.initialize();
		TaskScheduler.initialize();
	}
}
