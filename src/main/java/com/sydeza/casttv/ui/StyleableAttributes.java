/*
 * Arrays of attribute ids for navigation XML elements, paired with index constants that give each
 * attribute's position within its array, such as ActivityNavigator_data at position 2.
 */
package com.sydeza.casttv.ui;

public abstract class StyleableAttributes {
    public static int[] ActivityNavigator = {16842755, 2130968602, 2130968976, 2130968977, 2130969821};
    public static int[] NavHost = {2130969486};
    public static int[] NavInclude = {2130969153};

    public static int ActivityNavigator_android_name = 0;
    public static int ActivityNavigator_action = 1;
    public static int ActivityNavigator_data = 2;
    public static int ActivityNavigator_dataPattern = 3;
    public static int ActivityNavigator_targetPackage = 4;
    public static int NavHost_navGraph = 0;
    public static int NavInclude_graph = 0;
}
