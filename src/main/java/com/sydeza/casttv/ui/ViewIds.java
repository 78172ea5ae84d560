/*
 * Keeps a flat table of named int values as public static fields on an abstract holder class,
 * which other code reads by name, for example ViewIds.title, to get a number. No method here
 * reads, checks or changes any of them, so the class only stores values. The fields are not final,
 * so they are ordinary mutable statics read at run time rather than constants folded into callers,
 * and any code may reassign one. The values rise strictly from each field to the next, so no two
 * fields here share a number.
 */
package com.sydeza.casttv.ui;

/**
 * Declared abstract with no constructor written, so Java supplies an implicit one and a subclass
 * could still be made. Callers only ever need the static fields through the class name and never
 * an instance.
 */
public abstract class ViewIds {

    /**
     * Language is the only field that starts with an uppercase letter, which is why it sorts first
     * in character order. Java names are case-sensitive, so the spelling language would not
     * compile against it. The gap to the next value, 2131427348 minus 2131427335, is 13, so the
     * numbers are not consecutive and no id can be found by counting positions in this list.
     */
    public static int Language = 2131427335;
    public static int aboutControlLayout = 2131427348;
    /**
     * Each action_ name joins two other names with _to_, and most of those halves, such as
     * satProEditFragment and satProgramFavFragment, are also fields further down with values of
     * their own. An action id and the ids of its two ends are therefore separate numbers and are
     * not interchangeable.
     */
    public static int action_satProgramFavFragmentED_to_satProEditFragment = 2131427403;
    public static int action_satProgramFavFragment_to_satProgramFragment = 2131427404;
    public static int action_satelliteDBFragment_to_satProEditFragment = 2131427405;
    public static int action_satelliteDBFragment_to_satProgramFavFragmentED = 2131427406;
    public static int action_satelliteFragment_to_satProgramFavFragment3 = 2131427407;
    public static int action_satelliteFragment_to_satProgramFragment = 2131427408;
    public static int action_sutraContentFragment_to_sutraFavFragment = 2131427409;
    public static int action_sutraMenuFragment_to_sutraContentFragment = 2131427410;
    public static int action_sutraMenuFragment_to_sutraFavFragment = 2131427411;
    /**
     * Because the fields are plain int, the compiler accepts any of them wherever another is
     * expected. Passing actualImageView (2131427415) where compressedImageView (2131427559) was
     * meant builds and runs, and only the number read at run time differs.
     */
    public static int actualImageView = 2131427415;
    public static int actualSizeTextView = 2131427416;
    public static int addBtn = 2131427421;
    public static int add_to_favorites = 2131427422;
    public static int advertising_close = 2131427425;
    public static int advertising_content = 2131427426;
    public static int advertising_count_down_layout = 2131427427;
    public static int advertising_image = 2131427428;
    public static int advertising_layout = 2131427429;
    public static int advertising_root = 2131427430;
    public static int advertising_title = 2131427431;
    public static int all = 2131427435;
    public static int another_title = 2131427441;
    public static int audioPlayerFragment = 2131427450;
    public static int audio_player = 2131427451;
    public static int audio_player_artist = 2131427452;
    public static int audio_player_auto = 2131427453;
    public static int audio_player_cast = 2131427454;
    public static int audio_player_next = 2131427455;
    public static int audio_player_play_state = 2131427456;
    public static int audio_player_previous = 2131427457;
    public static int audio_player_title = 2131427458;
    public static int audio_refresh_layout = 2131427459;
    public static int audio_view_thumb = 2131427460;
    public static int back = 2131427465;
    public static int back_tiny = 2131427466;
    public static int back_to_top = 2131427467;
    /**
     * band_width_6, band_width_7 and band_width_8 hold 2131427468, 2131427469 and 2131427470, so
     * band_width_6 + 2 gives band_width_8. Arithmetic one step further gives 2131427471, which is
     * band_width_layout, not an error, so any offset-based code must bound its range itself.
     */
    public static int band_width_6 = 2131427468;
    public static int band_width_7 = 2131427469;
    public static int band_width_8 = 2131427470;
    public static int band_width_layout = 2131427471;
    public static int band_width_value = 2131427472;
    public static int bar_chart = 2131427473;
    public static int barcode_rawValue = 2131427474;
    public static int barcode_type = 2131427475;
    public static int barcode_type_mon = 2131427476;
    public static int barcode_type_mon_t = 2131427477;
    public static int barcode_type_t = 2131427478;
    public static int bottom_image = 2131427486;
    public static int bottom_navigation_view = 2131427487;
    public static int bottom_progressbar = 2131427488;
    public static int bottom_seek_progress = 2131427489;
    public static int bottom_title = 2131427490;
    public static int bottom_toolbar_cancel_btn = 2131427491;
    public static int bottom_toolbar_first = 2131427492;
    public static int bottom_toolbar_second = 2131427493;
    public static int brightness_progressbar = 2131427498;
    public static int btn_account_cancel = 2131427499;
    public static int btn_account_ok = 2131427500;
    public static int btn_background = 2131427501;
    public static int btn_foreground = 2131427502;
    /**
     * button_a through button_y run without gaps from 2131427504 to 2131427510 in alphabetical
     * order, so button_a + 1 is button_b, but button_b + 1 is button_operate rather than another
     * letter button.
     */
    public static int button_a = 2131427504;
    public static int button_b = 2131427505;
    public static int button_operate = 2131427506;
    public static int button_select = 2131427507;
    public static int button_start = 2131427508;
    public static int button_x = 2131427509;
    public static int button_y = 2131427510;
    public static int cam_account_password = 2131427513;
    public static int cam_account_title = 2131427514;
    public static int cam_account_user = 2131427515;
    public static int cam_item_icon = 2131427516;
    public static int cam_item_ip = 2131427517;
    public static int cam_item_name = 2131427518;
    public static int cam_list = 2131427519;
    public static int cam_list_icon_add = 2131427520;
    public static int cam_list_icon_scan = 2131427521;
    public static int cam_list_title = 2131427522;
    public static int cam_list_title_layout = 2131427523;
    /**
     * camera, cancel, cancel_action, cancel_button and cancel_item hold the consecutive values
     * 2131427524 to 2131427528. Names that share a prefix are still distinct fields, so picking
     * the wrong one of the four cancel variants still compiles.
     */
    public static int camera = 2131427524;
    public static int cancel = 2131427525;
    public static int cancel_action = 2131427526;
    public static int cancel_button = 2131427527;
    public static int cancel_item = 2131427528;
    public static int cast_action = 2131427530;
    public static int cast_btn = 2131427531;
    public static int change_layout = 2131427540;
    public static int channels_layout = 2131427541;
    public static int channels_value = 2131427542;
    public static int chooseImageButton = 2131427545;
    public static int clarity = 2131427548;
    public static int compressImageButton = 2131427558;
    public static int compressedImageView = 2131427559;
    public static int compressedSizeTextView = 2131427560;
    public static int confirm = 2131427561;
    public static int confirm_button = 2131427562;
    public static int container_view = 2131427565;
    /**
     * content_search and content_search_clear are distinct from search, search_clear and the web_
     * search fields further down, even though the suffixes match. Each spelling maps to its own
     * number.
     */
    public static int content_search = 2131427568;
    public static int content_search_clear = 2131427569;
    public static int controller_bottom_seek_progress = 2131427572;
    public static int controller_current = 2131427573;
    public static int controller_layout_bottom = 2131427574;
    public static int controller_total = 2131427575;
    public static int controller_video_status_btn = 2131427576;
    public static int count_down_view = 2131427579;
    public static int current = 2131427582;
    /**
     * currentVersionCode (2131427584), newVersionCode (2131428044) and version_code (2131428377)
     * are three unrelated values despite the shared words, and differ in both casing style and
     * position in the list.
     */
    public static int currentVersionCode = 2131427584;
    public static int current_position = 2131427585;
    public static int customCompressImageButton = 2131427587;
    public static int delete_all = 2131427596;
    public static int delete_item = 2131427597;
    public static int detail_player = 2131427605;
    public static int deviceListFragment = 2131427606;
    public static int deviceTitle = 2131427607;
    public static int device_indicator = 2131427608;
    public static int device_server_list = 2131427609;
    public static int dialog_edit_text = 2131427611;
    public static int dialog_example = 2131427612;
    public static int dialog_example_str = 2131427613;
    public static int dialog_title = 2131427614;
    public static int dir_image = 2131427616;
    public static int dir_title = 2131427617;
    public static int display_icon = 2131427624;
    public static int display_text = 2131427625;
    public static int dlna_pic_item_icon = 2131427626;
    public static int downloadProgress = 2131427627;
    public static int downloadProgressStr = 2131427628;
    public static int download_all_button = 2131427629;
    public static int download_app_button = 2131427630;
    public static int drawer_layout = 2131427639;
    public static int duration_image_tip = 2131427641;
    public static int duration_progressbar = 2131427642;
    public static int edit_cam_add_id = 2131427648;
    public static int edit_cam_add_ip = 2131427649;
    public static int edit_item = 2131427650;
    public static int edit_pro_title = 2131427651;
    public static int encryption = 2131427656;
    public static int fastscroll = 2131427715;
    /**
     * fav_image and fav_img hold neighbouring values, 2131427716 and 2131427717, and differ by
     * only three letters. Code that mistypes one for the other compiles and silently reads the
     * adjacent id.
     */
    public static int fav_image = 2131427716;
    public static int fav_img = 2131427717;
    public static int feature_collect = 2131427718;
    public static int feature_device = 2131427719;
    public static int feature_favorites = 2131427720;
    public static int feature_history = 2131427721;
    public static int feature_media = 2131427722;
    public static int feature_program = 2131427723;
    public static int feature_remote = 2131427724;
    public static int feature_share = 2131427725;
    public static int features_toolbar = 2131427726;
    public static int fm_action_btn = 2131427745;
    public static int fm_audio_item_artist = 2131427746;
    public static int fm_audio_item_hint_layout = 2131427747;
    public static int fm_audio_item_name = 2131427748;
    public static int fm_audio_item_time = 2131427749;
    public static int fm_audio_list_view = 2131427750;
    public static int fm_image_cast = 2131427751;
    public static int fm_image_recycler_view = 2131427752;
    public static int fm_m3u_list_view = 2131427753;
    public static int fm_remote_control = 2131427754;
    public static int fm_video_cast = 2131427755;
    public static int fm_video_recycler_view = 2131427756;
    public static int fragment_container_view = 2131427758;
    public static int frame_device_icon_add = 2131427760;
    public static int frame_device_icon_back = 2131427761;
    public static int frame_device_icon_flash = 2131427762;
    public static int frame_device_icon_menu = 2131427763;
    public static int frame_device_list = 2131427764;
    public static int frame_device_title = 2131427765;
    public static int frame_device_titles = 2131427766;
    public static int frame_web_addr = 2131427767;
    public static int frequency = 2131427768;
    public static int frequency_layout = 2131427769;
    public static int frequency_value = 2131427770;
    public static int fullscreen = 2131427773;
    public static int function = 2131427775;
    public static int helper_content = 2131427786;
    /**
     * iconBack (2131427794) and icon_back (2131427795) differ only by camel case against an
     * underscore. Both exist, so the compiler cannot catch a mix-up between them.
     */
    public static int iconBack = 2131427794;
    public static int icon_back = 2131427795;
    /**
     * image (2131427801) and img (2131427809) are separate fields with separate values. Neither is
     * an alias of the other.
     */
    public static int image = 2131427801;
    public static int imagePlayerFragment = 2131427802;
    public static int image_next = 2131427803;
    public static int image_preview = 2131427804;
    public static int image_preview_photo_view = 2131427805;
    public static int image_preview_recycler_view = 2131427806;
    public static int image_previous = 2131427807;
    public static int image_refresh_layout = 2131427808;
    public static int img = 2131427809;
    public static int input_dia_cancel = 2131427814;
    public static int input_dia_confirm = 2131427815;
    public static int input_dia_edit = 2131427816;
    public static int input_dia_title = 2131427817;
    public static int iptv_check_box = 2131427820;
    public static int iptv_edit_cancel = 2131427821;
    public static int iptv_edit_confirm = 2131427822;
    public static int iptv_edit_title = 2131427823;
    public static int iptv_edit_title_et = 2131427824;
    public static int iptv_edit_title_limit_tv = 2131427825;
    public static int iptv_edit_url_et = 2131427826;
    public static int iptv_edit_url_limit_tv = 2131427827;
    public static int iptv_title = 2131427828;
    public static int iptv_url = 2131427829;
    public static int item_box_name = 2131427831;
    public static int item_icon_conn = 2131427832;
    public static int item_icon_type = 2131427833;
    public static int item_ip_addr = 2131427834;
    public static int item_search_delete_tv = 2131427835;
    public static int item_search_title_tv = 2131427836;
    public static int item_video_download_image = 2131427838;
    public static int item_video_download_state = 2131427839;
    public static int item_video_download_title = 2131427840;
    public static int joystick = 2131427841;
    public static int jump = 2131427842;
    /**
     * The five k22_ fields run consecutively from 2131427846 to 2131427850 in alphabetical order:
     * auto, layout, off, on, value. Adjacent numbers therefore follow spelling, not any pairing
     * such as off followed by on.
     */
    public static int k22_auto = 2131427846;
    public static int k22_layout = 2131427847;
    public static int k22_off = 2131427848;
    public static int k22_on = 2131427849;
    public static int k22_value = 2131427850;
    /**
     * Every kb_ field from kb_audio to kb_yellow fills the range 2131427851 to 2131427903 without
     * a gap, 53 fields for 53 numbers. So the inclusive check kb_audio <= id && id <= kb_yellow
     * matches exactly the kb_ fields, and key_board_round_menu at 2131427904 falls just outside.
     */
    public static int kb_audio = 2131427851;
    public static int kb_bf = 2131427852;
    public static int kb_blue = 2131427853;
    public static int kb_ect = 2131427854;
    public static int kb_epg = 2131427855;
    public static int kb_exit = 2131427856;
    public static int kb_fav = 2131427857;
    public static int kb_ff = 2131427858;
    public static int kb_format = 2131427859;
    public static int kb_fr = 2131427860;
    public static int kb_fun = 2131427861;
    public static int kb_fun_del = 2131427862;
    public static int kb_fun_space = 2131427863;
    public static int kb_green = 2131427864;
    public static int kb_home = 2131427865;
    public static int kb_info = 2131427866;
    public static int kb_input = 2131427867;
    public static int kb_iptv = 2131427868;
    public static int kb_layout_view = 2131427869;
    public static int kb_menu = 2131427870;
    public static int kb_mouse = 2131427871;
    public static int kb_next = 2131427872;
    public static int kb_num = 2131427873;
    /**
     * kb_num_0 through kb_num_9 are 2131427874 to 2131427883, so kb_num_0 + n equals kb_num_n for
     * n from 0 to 9. For example, 2131427874 + 7 = 2131427881, which is kb_num_7. An n of 10 lands
     * on kb_num_del and an n of -1 on kb_num, so n must be range-checked first.
     */
    public static int kb_num_0 = 2131427874;
    public static int kb_num_1 = 2131427875;
    public static int kb_num_2 = 2131427876;
    public static int kb_num_3 = 2131427877;
    public static int kb_num_4 = 2131427878;
    public static int kb_num_5 = 2131427879;
    public static int kb_num_6 = 2131427880;
    public static int kb_num_7 = 2131427881;
    public static int kb_num_8 = 2131427882;
    public static int kb_num_9 = 2131427883;
    public static int kb_num_del = 2131427884;
    public static int kb_num_point = 2131427885;
    public static int kb_num_space = 2131427886;
    public static int kb_power = 2131427887;
    public static int kb_pp = 2131427888;
    public static int kb_rec = 2131427889;
    public static int kb_recall = 2131427890;
    public static int kb_record_audio = 2131427891;
    public static int kb_red = 2131427892;
    public static int kb_sat = 2131427893;
    public static int kb_sleep = 2131427894;
    public static int kb_stop = 2131427895;
    public static int kb_sub = 2131427896;
    public static int kb_tf = 2131427897;
    public static int kb_tr = 2131427898;
    public static int kb_ttx = 2131427899;
    public static int kb_volume_down = 2131427900;
    public static int kb_volume_mute = 2131427901;
    public static int kb_volume_up = 2131427902;
    public static int kb_yellow = 2131427903;
    public static int key_board_round_menu = 2131427904;
    public static int keyboardFragment = 2131427905;
    public static int layout_bottom = 2131427908;
    public static int layout_top = 2131427909;
    public static int left_right = 2131427912;
    public static int line_graph = 2131427917;
    public static int list_title = 2131427921;
    /**
     * lnb_layout (2131427922) and lnb_value (2131427929) bracket the six lnb_power_ fields. Within
     * that block, alphabetical order puts 13v, 18v and layout before off, on and value.
     */
    public static int lnb_layout = 2131427922;
    public static int lnb_power_13v = 2131427923;
    public static int lnb_power_18v = 2131427924;
    public static int lnb_power_layout = 2131427925;
    public static int lnb_power_off = 2131427926;
    public static int lnb_power_on = 2131427927;
    public static int lnb_power_value = 2131427928;
    public static int lnb_value = 2131427929;
    public static int loading = 2131427930;
    public static int loading_view = 2131427931;
    public static int localAudioFragment = 2131427932;
    public static int localImageFragment = 2131427933;
    public static int localMediaFragment = 2131427934;
    public static int localVideoFragment = 2131427935;
    public static int local_media_navigation = 2131427936;
    public static int lock_img = 2131427938;
    public static int lock_screen = 2131427939;
    /**
     * m3u_prompt_view (2131427942) and mee_prompt_view (2131427979) share a suffix but hold
     * different values. Both are also distinct from the plain prompt_view family further down.
     */
    public static int m3u_prompt_view = 2131427942;
    public static int m3u_refresh_layout = 2131427943;
    public static int main_navigation = 2131427944;
    public static int media_dir_title = 2131427974;
    public static int media_image = 2131427975;
    public static int media_player_navigation = 2131427976;
    public static int media_time = 2131427977;
    public static int media_title = 2131427978;
    public static int mee_prompt_view = 2131427979;
    /**
     * menu, menu_about_icon and the other menu_ fields through menu_theme_switch occupy 2131427980
     * to 2131427993 with no gap. my_menu, at 2131428031, is outside that run.
     */
    public static int menu = 2131427980;
    public static int menu_about_icon = 2131427981;
    public static int menu_dlna_icon = 2131427982;
    public static int menu_dlna_switch = 2131427983;
    public static int menu_exit_btn = 2131427984;
    public static int menu_image = 2131427985;
    public static int menu_recycler_view = 2131427986;
    public static int menu_search_edit = 2131427987;
    public static int menu_shake_icon = 2131427988;
    public static int menu_shake_switch = 2131427989;
    public static int menu_share_icon = 2131427990;
    public static int menu_terms_icon = 2131427991;
    public static int menu_theme_icon = 2131427992;
    public static int menu_theme_switch = 2131427993;
    public static int model_choose = 2131427997;
    public static int move_to_position = 2131428005;
    public static int multiple_selection_item = 2131428029;
    public static int my_menu = 2131428031;
    public static int newVersionCode = 2131428044;
    public static int newVersionLog = 2131428045;
    public static int next_btn = 2131428046;
    public static int noDataPointOut = 2131428047;
    public static int nuaContent = 2131428056;
    public static int nuaLine = 2131428057;
    public static int nuaOk = 2131428058;
    public static int nuaTitle = 2131428059;
    public static int param1_title = 2131428070;
    public static int param2_title = 2131428071;
    public static int parent = 2131428072;
    public static int player_drawer_layout = 2131428083;
    public static int point_out_cancel = 2131428084;
    public static int point_out_confirm = 2131428085;
    public static int point_out_content_tv = 2131428086;
    public static int point_out_title_tv = 2131428087;
    public static int pol_h = 2131428088;
    public static int pol_v = 2131428089;
    public static int polar_layout = 2131428090;
    public static int polar_value = 2131428091;
    /**
     * position, current_position and move_to_position are unrelated numbers: 2131428092,
     * 2131427585 and 2131428005. A shared word in a name implies nothing about the values.
     */
    public static int position = 2131428092;
    public static int preview_layout = 2131428095;
    public static int preview_video_play = 2131428096;
    public static int previous_btn = 2131428098;
    public static int programme_item = 2131428099;
    public static int progress = 2131428100;
    /**
     * prompt_view and its five prompt_view_ fields fill 2131428104 to 2131428109 in alphabetical
     * order. So prompt_view + 5 is prompt_view_title, and + 6 passes into quality_title.
     */
    public static int prompt_view = 2131428104;
    public static int prompt_view_btn = 2131428105;
    public static int prompt_view_detail = 2131428106;
    public static int prompt_view_loading_view = 2131428107;
    public static int prompt_view_root = 2131428108;
    public static int prompt_view_title = 2131428109;
    public static int quality_title = 2131428110;
    public static int quality_value = 2131428111;
    public static int quality_value_progress = 2131428112;
    public static int record_audio_layout = 2131428115;
    /**
     * recyclerView, recycler_View and recycler_view hold 2131428117, 2131428118 and 2131428119.
     * They differ only in case and underscore, so each spelling resolves to a different number and
     * a near-miss still compiles.
     */
    public static int recyclerView = 2131428117;
    public static int recycler_View = 2131428118;
    public static int recycler_view = 2131428119;
    public static int remember_content = 2131428120;
    public static int remember_layout = 2131428121;
    public static int remember_switch = 2131428122;
    public static int remote_layout_btn = 2131428123;
    public static int replay_text = 2131428124;
    public static int resultButton = 2131428126;
    public static int resultContent = 2131428127;
    public static int resultTitle = 2131428128;
    public static int result_t = 2131428129;
    /**
     * root, rootLayout and root_layout are three consecutive fields, 2131428135 to 2131428137. The
     * same case-and-underscore rule as the recycler fields applies.
     */
    public static int root = 2131428135;
    public static int rootLayout = 2131428136;
    public static int root_layout = 2131428137;
    /**
     * The four satPro fields and satelliteDBFragment and satelliteFragment are the values that the
     * action_ fields near the top name on their two sides. Reassigning one of them at run time
     * changes only that field and not the action_ numbers.
     */
    public static int satProEditFragment = 2131428141;
    public static int satProgramFavFragment = 2131428142;
    public static int satProgramFavFragmentED = 2131428143;
    public static int satProgramFragment = 2131428144;
    /**
     * The six sat_fun_ fields run without gaps from 2131428145 (delete) to 2131428150 (skip),
     * ordered by spelling. sat_fun_delete + 2 is sat_fun_favorites.
     */
    public static int sat_fun_delete = 2131428145;
    public static int sat_fun_edit = 2131428146;
    public static int sat_fun_favorites = 2131428147;
    public static int sat_fun_lock = 2131428148;
    public static int sat_fun_move = 2131428149;
    public static int sat_fun_skip = 2131428150;
    public static int sat_layout = 2131428151;
    public static int sat_value = 2131428152;
    public static int satelliteDBFragment = 2131428153;
    public static int satelliteFragment = 2131428154;
    public static int satellite_container_view = 2131428155;
    public static int satellite_edit_navigation = 2131428156;
    public static int satellite_favor = 2131428157;
    public static int satellite_navigation = 2131428158;
    public static int satellite_popup = 2131428159;
    public static int satellite_radio = 2131428160;
    public static int satellite_tv = 2131428161;
    public static int save = 2131428162;
    public static int saveBtn = 2131428163;
    public static int screen_live_audio_switch = 2131428169;
    public static int scroll = 2131428170;
    public static int scroll_bar = 2131428174;
    public static int scroll_handle = 2131428175;
    public static int search = 2131428177;
    public static int search_bg = 2131428181;
    public static int search_btn = 2131428182;
    public static int search_clear = 2131428184;
    public static int search_layout = 2131428188;
    public static int seek_progress_layout = 2131428206;
    public static int server_action = 2131428210;
    public static int server_rate = 2131428211;
    public static int server_resolution = 2131428212;
    public static int signal_model_s2 = 2131428219;
    public static int signal_model_t2 = 2131428220;
    public static int skip_img = 2131428223;
    public static int small_close = 2131428228;
    public static int split_line = 2131428240;
    public static int sqc10_layout = 2131428244;
    public static int sqc10_off = 2131428245;
    /**
     * sqc10_port1 to sqc10_port4 are 2131428246 to 2131428249, so sqc10_port1 + (k - 1) gives port
     * k for k from 1 to 4. A k of 5 gives 2131428250, which is sqc10_value, and a k of 0 gives
     * sqc10_off.
     */
    public static int sqc10_port1 = 2131428246;
    public static int sqc10_port2 = 2131428247;
    public static int sqc10_port3 = 2131428248;
    public static int sqc10_port4 = 2131428249;
    public static int sqc10_value = 2131428250;
    public static int sqc20_layout = 2131428251;
    public static int sqc20_value = 2131428252;
    public static int start = 2131428262;
    public static int strength_title = 2131428270;
    public static int strength_value = 2131428271;
    public static int strength_value_progress = 2131428272;
    /**
     * su_fav_img (2131428274) is unrelated in value to fav_img and fav_image, despite the common
     * ending.
     */
    public static int su_fav_img = 2131428274;
    public static int surface_container = 2131428278;
    public static int sutraContentFragment = 2131428280;
    public static int sutraFavFragment = 2131428281;
    public static int sutraMenuFragment = 2131428282;
    public static int sutra_container_view = 2131428283;
    public static int sutra_fav_content = 2131428284;
    public static int sutra_favor = 2131428285;
    public static int sutra_menu_subtitle = 2131428286;
    public static int sutra_menu_title = 2131428287;
    public static int sutra_navigation = 2131428288;
    public static int switch_title = 2131428289;
    public static int symbol_rate_layout = 2131428290;
    public static int symbol_rate_value = 2131428291;
    public static int textEdit = 2131428310;
    public static int textFunction = 2131428312;
    public static int textMode = 2131428313;
    public static int textParameter = 2131428314;
    public static int text_input_layout = 2131428321;
    public static int thumb = 2131428330;
    public static int thumbImage = 2131428331;
    /**
     * title is a single generic field. Each prefixed variant, such as dialog_title, list_title or
     * video_title, has its own value, so none of them can stand in for another.
     */
    public static int title = 2131428333;
    public static int title_text = 2131428336;
    public static int toolbar = 2131428339;
    public static int total = 2131428343;
    public static int total_time = 2131428344;
    public static int tp_layout = 2131428346;
    public static int tp_value = 2131428347;
    /**
     * tv_brightness, tv_current, tv_duration and tv_volume run consecutively from 2131428356 to
     * 2131428359. They are separate from the similarly worded brightness_progressbar, current and
     * video_duration fields elsewhere in the list.
     */
    public static int tv_brightness = 2131428356;
    public static int tv_current = 2131428357;
    public static int tv_duration = 2131428358;
    public static int tv_volume = 2131428359;
    public static int ui_history = 2131428360;
    public static int unencrypted = 2131428362;
    public static int up_down = 2131428366;
    public static int upgrade_cancel = 2131428367;
    public static int upnp_content_list = 2131428368;
    public static int upnp_list_title = 2131428369;
    public static int upnp_server_list = 2131428370;
    /**
     * The five v-prefixed fields, vLeftImage to vTitle, hold 2131428372 to 2131428376.
     * version_code follows immediately at 2131428377, so a range scan one step past vTitle reaches
     * it.
     */
    public static int vLeftImage = 2131428372;
    public static int vLeftTextView = 2131428373;
    public static int vRightImage = 2131428374;
    public static int vRightTextView = 2131428375;
    public static int vTitle = 2131428376;
    public static int version_code = 2131428377;
    public static int videoPlayerFragment = 2131428379;
    public static int video_download_prompt_view = 2131428381;
    public static int video_download_recycler_view = 2131428382;
    public static int video_duration = 2131428383;
    public static int video_duration_layout = 2131428384;
    public static int video_link_edit_text = 2131428385;
    public static int video_name = 2131428386;
    public static int video_next = 2131428387;
    public static int video_player_tip_bottom = 2131428388;
    public static int video_player_tip_left = 2131428389;
    public static int video_player_tip_right = 2131428390;
    public static int video_preview_recycler_view = 2131428391;
    public static int video_previous = 2131428392;
    public static int video_refresh_layout = 2131428393;
    public static int video_status_btn = 2131428394;
    public static int video_title = 2131428395;
    public static int video_view = 2131428396;
    public static int voice_wave = 2131428406;
    public static int volume_image_tip = 2131428407;
    public static int volume_progressbar = 2131428408;
    public static int webBrowserFragment = 2131428409;
    public static int webHome = 2131428410;
    public static int webMenu = 2131428411;
    public static int webMetube = 2131428412;
    public static int webRefresh = 2131428413;
    public static int webReturn = 2131428414;
    public static int webView = 2131428415;
    /**
     * webViewContainer (2131428416) and web_view_container (2131428449) are two distinct fields
     * with different values. Code must use the exact spelling it means.
     */
    public static int webViewContainer = 2131428416;
    /**
     * The web_collect_ and web_history_ blocks each list the same seven suffixes in the same
     * order, and every web_history_ value is its web_collect_ partner plus 7. For example,
     * web_collect_recycler_View 2131428419 + 7 = 2131428426, which is web_history_recycler_View.
     * Adding 7 to web_collect_toolbar gives web_history_toolbar at 2131428430.
     */
    public static int web_collect_clear = 2131428417;
    public static int web_collect_prompt_view = 2131428418;
    public static int web_collect_recycler_View = 2131428419;
    public static int web_collect_search = 2131428420;
    public static int web_collect_search_clear = 2131428421;
    public static int web_collect_search_layout = 2131428422;
    public static int web_collect_toolbar = 2131428423;
    public static int web_history_clear = 2131428424;
    public static int web_history_prompt_view = 2131428425;
    public static int web_history_recycler_View = 2131428426;
    public static int web_history_search = 2131428427;
    public static int web_history_search_clear = 2131428428;
    public static int web_history_search_layout = 2131428429;
    public static int web_history_toolbar = 2131428430;
    public static int web_image_cast_btn = 2131428431;
    public static int web_item_icon = 2131428432;
    public static int web_item_name = 2131428433;
    public static int web_list_progress = 2131428434;
    /**
     * The web_recording_ fields start at 2131428436, one past a skipped number, since
     * web_list_progress is 2131428434. So web_list_progress + 1 does not name any field here.
     */
    public static int web_recording_host = 2131428436;
    public static int web_recording_img = 2131428437;
    public static int web_recording_time = 2131428438;
    public static int web_recording_title = 2131428439;
    public static int web_recycler_view = 2131428440;
    public static int web_remote_control_btn = 2131428441;
    public static int web_root_view = 2131428442;
    public static int web_scan_btn = 2131428443;
    public static int web_search_btn = 2131428444;
    public static int web_search_clear = 2131428445;
    public static int web_search_edit = 2131428446;
    public static int web_toolbar_layout = 2131428447;
    public static int web_video_cast_btn = 2131428448;
    /**
     * Highest value in the table. Integer.MAX_VALUE, 2147483647, minus 2131428449 leaves 16055198,
     * so adding more than that to any field here wraps to a negative int without an exception.
     */
    public static int web_view_container = 2131428449;
}
