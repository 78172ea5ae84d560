/*
 * Holds one attribute-id array per navigation element name, plus int indexes into those arrays,
 * one per attribute. Each index is a position in its matching array. For example,
 * NavArgument_android_defaultValue is 1, selecting android.R.attr.defaultValue in NavArgument, and
 * NavAction_android_id is 0, selecting android.R.attr.id. All fields are public, static and
 * non-final.
 */
package com.sydeza.casttv.ui;

public abstract class NavigationAttrs {

	public 	static int NavArgument_argType = 2;
	public static int Navigator_route = 2;
	public static int NavGraphNavigator_startDestination = 0;
	
	public 	static int NavDeepLink_action = 1;
	public 	static int NavDeepLink_mimeType = 2;
	public 	static int NavDeepLink_uri = 3;
	public 	static int NavDeepLink_android_autoVerify = 0;
	
	public 	static int NavAction_destination = 1;
	public 	static int NavAction_enterAnim = 2;
	public 	static int NavAction_exitAnim = 3;
	public 	static int NavAction_launchSingleTop = 4;
	public 	static int NavAction_popEnterAnim = 5;
	public 	static int NavAction_popExitAnim = 6;
	public 	static int NavAction_popUpTo = 7;
	public 	static int NavAction_popUpToInclusive = 8;
	public 	static int NavAction_popUpToSaveState = 9;
	public 	static int NavAction_restoreState = 10;
	public 	static int NavAction_android_id = 0;
	
	/**
	 * Has four entries, so valid indexes are 0 to 3. NavArgument_nullable, 3, picks the last entry
	 * and NavArgument_argType, 2, the third.
	 */
	public 	static int[] NavArgument = new int[]{android.R.attr.name, android.R.attr.defaultValue, 2130968663, 2130969496};
	public 	static int NavArgument_android_name = 0;
	public 	static int NavArgument_android_defaultValue = 1;
	public 	static int NavArgument_nullable = 0x00000003;
	
	public static int[] Navigator = new int[]{android.R.attr.label, android.R.attr.id, 2130969598};
	public 	static int Navigator_android_id = 1;
	public 	static int Navigator_android_label = 0;
	public static int[] NavGraphNavigator = new int[]{2130969748};
	

	public static int[] NavDeepLink = new int[]{android.R.attr.autoVerify, 2130968602, 2130969427, 2130969969};

	/**
	 * Has eleven entries, matching the NavAction indexes 0 to 10.
	 */
	public static int[] NavAction = new int[]{android.R.attr.id, 2130968992, 2130969051, 2130969062, 2130969251, 2130969548, 2130969549, 2130969550, 2130969551, 2130969552, 2130969592};

}
