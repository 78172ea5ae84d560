/*
 * Holds a fixed set of named int identifiers as public static fields, ordered alphabetically by
 * name with strictly rising values from 2131623964 to 2131624197.
 */
package com.sydeza.casttv.ui;

/**
 * The class is abstract, has no methods and is never instantiated. Because the fields are not
 * final they are not compile-time constants: they cannot be switch case labels, and an assignment
 * to one would change the value seen by every later reader.
 */
public abstract class LayoutResources {
    /**
     * The values are consecutive from here up to 2131623995, one per field, so each field's value
     * is one more than the field above it in this run.
     */
    public static int about_activity_layout = 2131623964;
    public static int activity_advertising = 2131623965;
    public static int activity_device_server = 2131623966;
    public static int activity_display = 2131623967;
    public static int activity_features = 2131623968;
    public static int activity_ijk_player = 2131623969;
    public static int activity_image_dir = 2131623970;
    public static int activity_image_preview = 2131623971;
    public static int activity_iptv_edit = 2131623972;
    public static int activity_joystick = 2131623973;
    public static int activity_login = 2131623974;
    public static int activity_media_player = 2131623975;
    public static int activity_my_ui_history = 2131623976;
    public static int activity_q_r_content = 2131623977;
    public static int activity_s2_meter = 2131623978;
    public static int activity_satellite_edit = 2131623979;
    public static int activity_satellite_program = 2131623980;
    public static int activity_scan_q_r = 2131623981;
    public static int activity_signal_search = 2131623982;
    public static int activity_speech_to_text = 2131623983;
    public static int activity_sutra = 2131623984;
    public static int activity_test = 2131623985;
    public static int activity_update = 2131623986;
    public static int activity_upnp_server = 2131623987;
    public static int activity_video_dir = 2131623988;
    public static int activity_video_download_list = 2131623989;
    public static int activity_video_preview = 2131623990;
    public static int activity_web = 2131623991;
    public static int activity_web_collect = 2131623992;
    public static int activity_web_history = 2131623993;
    public static int activity_web_test = 2131623994;
    public static int activity_web_view = 2131623995;
    /**
     * The value skips 2131623996 after the previous field. No field here holds it, and the run
     * resumes at 2131623997.
     */
    public static int audio_fragment = 2131623997;
    public static int audio_layout_cover = 2131623998;
    public static int audio_list_item = 2131623999;
    public static int bottom_toolbar_first = 2131624000;
    public static int bottom_toolbar_layout = 2131624001;
    public static int bottom_toolbar_second = 2131624002;
    public static int cam_account_activity = 2131624003;
    public static int cam_add_layout = 2131624004;
    public static int cam_list_item = 2131624005;
    public static int camera_list_activity = 2131624006;
    /**
     * The values jump from 2131624006 to 2131624023 here, so no field in this class uses
     * 2131624007 through 2131624022.
     */
    public static int device_list = 2131624023;
    public static int dialog_brightness = 2131624024;
    public static int dialog_progress = 2131624025;
    public static int dialog_volume = 2131624026;
    public static int dlna_picture_item = 2131624027;
    public static int dvb_programme_item_layout = 2131624028;
    /**
     * A gap from 2131624028 to 2131624040 comes before this field, and the following run is
     * consecutive up to 2131624067.
     */
    public static int fastscroller = 2131624040;
    public static int fragment2_local_media = 2131624041;
    public static int fragment_audio_player = 2131624042;
    public static int fragment_image_player = 2131624043;
    public static int fragment_input_dialog = 2131624044;
    public static int fragment_input_password = 2131624045;
    public static int fragment_local_m3u8 = 2131624046;
    public static int fragment_local_media = 2131624047;
    public static int fragment_metube_helper = 2131624048;
    public static int fragment_my_dialog = 2131624049;
    public static int fragment_point_out = 2131624050;
    public static int fragment_sat_pro_edit = 2131624051;
    public static int fragment_sat_program = 2131624052;
    public static int fragment_sat_program_fav = 2131624053;
    public static int fragment_satellite = 2131624054;
    public static int fragment_satellite_add_fav = 2131624055;
    public static int fragment_satellite_d_b = 2131624056;
    public static int fragment_satellite_fre_dialog = 2131624057;
    public static int fragment_screen_live = 2131624058;
    public static int fragment_send_keywords = 2131624059;
    public static int fragment_send_video_link = 2131624060;
    public static int fragment_signal_model_dialog = 2131624061;
    public static int fragment_sutra_content = 2131624062;
    public static int fragment_sutra_fav = 2131624063;
    public static int fragment_sutra_menu = 2131624064;
    public static int fragment_video_player = 2131624065;
    public static int grid_item = 2131624066;
    public static int image_fragment = 2131624067;
    /**
     * The values skip 2131624068 and 2131624069 after the previous field.
     */
    public static int item_bottom_tool_layout = 2131624070;
    public static int item_image_dir_layout = 2131624071;
    public static int item_image_preview_layout = 2131624072;
    public static int item_iptv_layout = 2131624073;
    public static int item_media_list = 2131624074;
    public static int item_my_ui_bottom = 2131624075;
    public static int item_satellite = 2131624076;
    public static int item_satellite_fav = 2131624077;
    public static int item_satellite_frequency = 2131624078;
    public static int item_search_hitstory = 2131624079;
    public static int item_sutra_fav = 2131624080;
    public static int item_video_download_layout = 2131624081;
    public static int item_video_preview_layout = 2131624082;
    public static int item_web_recording_layout = 2131624083;
    public static int key_board_function_layout = 2131624084;
    public static int key_board_number_layout = 2131624085;
    public static int keyboard = 2131624086;
    public static int layout_audio_view = 2131624087;
    public static int layout_keyboard_button = 2131624088;
    public static int layout_keyboard_main_button = 2131624089;
    public static int layout_std = 2131624090;
    public static int list_item_image = 2131624091;
    public static int list_item_video = 2131624092;
    /**
     * The values jump from 2131624092 to 2131624098, leaving 2131624093 through 2131624097 unused
     * here.
     */
    public static int main_activity = 2131624098;
    public static int main_menu_layout = 2131624099;
    /**
     * A gap from 2131624099 to 2131624114 comes before this field.
     */
    public static int media_player_activity = 2131624114;
    public static int media_title_toolbar = 2131624115;
    public static int menu_activity = 2131624116;
    /**
     * The largest gap in the class precedes this field, from 2131624116 to 2131624149.
     */
    public static int need_update_activity_layout = 2131624149;
    /**
     * Another gap follows, from 2131624149 to 2131624165, and the next three fields are
     * consecutive.
     */
    public static int num_edit_text = 2131624165;
    public static int play_layout = 2131624166;
    public static int prompt_layout = 2131624167;
    /**
     * The values skip 2131624168 and 2131624169 after the previous field.
     */
    public static int sample_video_land = 2131624170;
    public static int sample_video_normal = 2131624171;
    /**
     * A gap from 2131624171 to 2131624177 comes before this field, and the run that follows is
     * consecutive up to 2131624182.
     */
    public static int sutra_menu_item = 2131624177;
    public static int test_main_layout = 2131624178;
    public static int text_edit_text = 2131624179;
    public static int tv_box_item = 2131624180;
    public static int upnp_content_browser = 2131624181;
    public static int upnp_server_list = 2131624182;
    /**
     * 2131624183 is skipped after the previous field.
     */
    public static int video_fragment = 2131624184;
    /**
     * A gap from 2131624184 to 2131624190 comes before this field, and 2131624191 and 2131624192
     * are skipped after it.
     */
    public static int video_player_first_tip = 2131624190;
    public static int view_iptv_bottom_layout = 2131624193;
    public static int view_satellite_function = 2131624194;
    public static int web_browser = 2131624195;
    public static int web_cast_layout = 2131624196;
    /**
     * This is the highest value in the class. A field added at the end must keep the strictly
     * rising order to stay distinct from the others.
     */
    public static int web_error_layout = 2131624197;
}
