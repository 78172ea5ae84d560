/*
 * Holds the app's string resource ids as static int fields, so screens and services can read them
 * through this class rather than through R.string directly.
 */
package com.sydeza.casttv.ui;

import com.sydeza.casttv.R;

/** String resource ids read by the start chain's screens and services. */
public abstract class StringRes {
    /**
     * Each field is copied from its R.string constant when the class is initialised; the fields
     * are not final, so an assignment anywhere changes the id every later reader gets.
     */
    public static int app_name = R.string.app_name;
    public static int illegal_data = R.string.illegal_data;
    public static int new_version = R.string.new_version;
    public static int new_version_check = R.string.new_version_check;
    public static int no_data = R.string.no_data;
    public static int press_again_to_exit = R.string.press_again_to_exit;
    public static int request_failed = R.string.request_failed;
    public static int st_ins_dialog_cancel = R.string.st_ins_dialog_cancel;
    public static int st_ins_dialog_ok = R.string.st_ins_dialog_ok;
    public static int start_server = R.string.start_server;
    public static int start_server_first = R.string.start_server_first;
    public static int stop_server = R.string.stop_server;
    public static int sydeza_is_running = R.string.sydeza_is_running;
}
