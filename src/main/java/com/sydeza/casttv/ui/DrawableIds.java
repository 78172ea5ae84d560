/*
 * Holds drawable resource ids as public static int fields that views and adapters read by name.
 * The fields are not final, so any code can reassign them, and nothing here checks the numbers
 * against real resources. Values rise in declaration order across the whole class.
 */
package com.sydeza.casttv.ui;

/** Drawable resource ids. */
public abstract class DrawableIds {

    public static int app_start_up = 2131230840;

    public static int bg_kb_video_status = 2131230843;
    public static int bg_preview_video_status = 2131230844;

    public static int bottom_bg = 2131230845;
    public static int bottom_blue_seek_thumb = 2131230846;
    public static int bottom_seek_progress = 2131230847;
    public static int bottom_seek_thumb = 2131230848;
    public static int btn_bg = 2131230849;

    public static int content_search_bg = 2131230877;

    /**
     * Each of the four arrow directions, the hgp rectangle button and the round button has a
     * down_vector, selector and up_vector field on consecutive ids, with the selector always
     * between the two vectors.
     */
    public static int controler_arrow_down_button_down_vector = 2131230878;
    public static int controler_arrow_down_button_selector = 2131230879;
    public static int controler_arrow_down_button_up_vector = 2131230880;
    public static int controler_arrow_left_button_down_vector = 2131230881;
    public static int controler_arrow_left_button_selector = 2131230882;
    public static int controler_arrow_left_button_up_vector = 2131230883;
    public static int controler_arrow_right_button_down_vector = 2131230884;
    public static int controler_arrow_right_button_selector = 2131230885;
    public static int controler_arrow_right_button_up_vector = 2131230886;
    public static int controler_arrow_up_button_down_vector = 2131230887;
    public static int controler_arrow_up_button_selector = 2131230888;
    public static int controler_arrow_up_button_up_vector = 2131230889;
    public static int controler_hgp_joystick_vector2 = 2131230890;
    public static int controler_hgp_rectangle_button_down_vector = 2131230891;
    public static int controler_hgp_rectangle_button_selector = 2131230892;
    public static int controler_hgp_rectangle_button_up_vector = 2131230893;
    public static int controler_round_button_down_vector = 2131230894;
    public static int controler_round_button_selector = 2131230895;
    public static int controler_round_button_up_vector = 2131230896;
    public static int controler_xbox_joystick_vector= 2131230897;
    public static int custom_enlarge = 2131230898;
    public static int custom_input_cursor = 2131230899;
    public static int custom_shrink = 2131230900;

    public static int def_icon = 2131230901;
    public static int default_core_menu_drawable = 2131230902;
    public static int default_round_menu_drawable = 2131230903;

    public static int dialog_progress = 2131230909;
    public static int dialog_progress_bg = 2131230910;

    public static int display_content_bg = 2131230911;


    public static int edit_text_background_shape = 2131230912;
    public static int editor_bg = 2131230913;
    public static int email = 2131230914;

    public static int event = 2131230916;

    /**
     * The normal and pressed handle fields take consecutive ids.
     */
    public static int fastscroller_handle_normal = 2131230996;
    public static int fastscroller_handle_pressed = 2131230997;

    public static int ic_advertisement = 2131231000;
    public static int ic_audio_pause = 2131231002;
    public static int ic_audio_play = 2131231003;
    public static int ic_audio_player = 2131231004;

    public static int ic_clear = 2131231013;
    public static int ic_close = 2131231016;

    /**
     * The files, music, photo, radio, television and video groups each have a _gray and a _light
     * field on consecutive ids.
     */
    public static int ic_files_gray = 2131231017;
    public static int ic_files_light = 2131231018;

    public static int ic_kb_pause = 2131231019;
    public static int ic_kb_play = 2131231020;

    public static int ic_launcher_background = 2131231022;
    public static int ic_launcher_foreground = 2131231023;

    public static int ic_media_auto_selector = 2131231027;
    public static int ic_media_cast_selector = 2131231030;
    public static int ic_media_next_selector = 2131231031;
    public static int ic_media_previous_selector = 2131231032;

    public static int ic_music_gray = 2131231037;
    public static int ic_music_light = 2131231038;

    public static int ic_pause = 2131231039;

    public static int ic_photo_gray = 2131231040;
    public static int ic_photo_light = 2131231041;

    public static int ic_play = 2131231042;

    public static int ic_radio_gray = 2131231043;
    public static int ic_radio_light = 2131231044;

    public static int ic_television_gray = 2131231046;
    public static int ic_television_light = 2131231047;

    public static int ic_vertical_scroll_shape = 2131231048;

    public static int ic_video_gray = 2131231049;
    public static int ic_video_light = 2131231050;
    public static int ic_video_play = 2131231053;

    public static int icon_audio_play_pause_selector = 2131231056;
    public static int icon_camera = 2131231057;
    public static int icon_pause = 2131231058;
    public static int icon_pic_cast_selector = 2131231059;
    public static int icon_play = 2131231060;
    public static int icon_radio_selector = 2131231061;
    public static int icon_satellite_delete = 2131231062;
    public static int icon_satellite_edit = 2131231063;
    /**
     * The favorites, lock and skip entries each have a plain field and a _20 field holding the
     * next id.
     */
    public static int icon_satellite_favorites = 2131231064;
    public static int icon_satellite_favorites_20 = 2131231065;
    public static int icon_satellite_function = 2131231066;
    public static int icon_satellite_lock = 2131231067;
    public static int icon_satellite_lock_20 = 2131231068;
    public static int icon_satellite_move = 2131231069;
    public static int icon_satellite_save = 2131231070;
    public static int icon_satellite_skip = 2131231071;
    public static int icon_satellite_skip_20 = 2131231072;
    public static int icon_satellite_to_top = 2131231073;
    public static int icon_staellite_jump = 2131231074;
    public static int icon_television_selector = 2131231075;
    public static int icon_video_cast_selector = 2131231076;

    public static int image_cast = 2131231077;
    public static int image_cast_small = 2131231078;

    public static int joystick_background_shape = 2131231079;
    public static int joystick_circle_btn_selector = 2131231080;

    /**
     * The blue, green, red and yellow kb selectors each come in a plain and a circle form whose
     * two ids are consecutive.
     */
    public static int kb_blue_btn_selector = 2131231081;
    public static int kb_blue_circle_btn_selector = 2131231082;
    public static int kb_bottom_seek_progress = 2131231083;
    public static int kb_circle_btn_selector = 2131231084;
    public static int kb_green_btn_selector = 2131231085;
    public static int kb_green_circle_btn_selector = 2131231086;
    public static int kb_oval_btn_selector = 2131231087;
    public static int kb_red_btn_selector = 2131231088;
    public static int kb_red_circle_btn_selector = 2131231089;
    public static int kb_yellow_btn_selector = 2131231090;
    public static int kb_yellow_circle_btn_selector = 2131231091;

    public static int line = 2131231092;
    public static int line_drawable = 2131231093;

    /**
     * The three local_ selectors hold consecutive ids.
     */
    public static int local_audio_selector = 2131231094;
    public static int local_image_selector = 2131231095;
    public static int local_video_selector = 2131231096;

    public static int lololo = 2131231098;

    /**
     * The four main_ selectors hold consecutive ids.
     */
    public static int main_device_selector = 2131231110;
    public static int main_local_selector = 2131231111;
    public static int main_remote_selector = 2131231112;
    public static int main_web_selector = 2131231113;

    public static int oval_btn_bg_blue_shape = 2131231175;
    public static int oval_top_bg_shape = 2131231176;

    public static int password_visibility_selector = 2131231177;
    public static int popup_background_shape = 2131231178;

    public static int rct_radius_blue_btn = 2131231183;
    public static int right = 2131231184;

    public static int satellite_drop_selector = 2131231185;
    /**
     * The blue, normal and pressed seek thumbs hold consecutive ids.
     */
    public static int seek_thumb_blue = 2131231186;
    public static int seek_thumb_normal = 2131231187;
    public static int seek_thumb_pressed = 2131231188;
    public static int shape_audio_bottom_bg = 2131231189;
    public static int shape_recycler_item_line = 2131231190;
    public static int shape_round_shadow = 2131231191;
    public static int shape_round_small_bg = 2131231192;
    public static int shape_semicircle_background = 2131231193;
    public static int speech_to_text_circle_btn = 2131231194;
    public static int speech_to_text_record = 2131231195;
    public static int su_fav_selector = 2131231196;

    public static int text = 2131231198;
    public static int thumb = 2131231199;
    public static int thumb_drawable = 2131231200;

    public static int video_center_states_selector = 2131231207;

    /**
     * The five web_ selectors hold consecutive ids.
     */
    public static int web_back_selector = 2131231234;
    public static int web_fake_btn_selector = 2131231235;
    public static int web_home_selector = 2131231236;
    public static int web_menu_selector = 2131231237;
    public static int web_refresh_selector = 2131231238;

    public static int website = 2131231239;
    public static int wifi = 2131231240;

}
