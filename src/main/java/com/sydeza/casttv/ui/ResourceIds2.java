/*
 * Holds 229 public static int fields. Their values are assigned in declaration order from
 * 2131820544 up to 2131820772, rising by one per field. The fields are not final, so they are not
 * compile-time constants: Java rejects them as switch case labels, and any code can reassign one
 * at runtime, after which every reader sees the new value. The names fall into prefixed groups
 * (ic_, icon_, item_, vod_player_first_use_tip_, web_) plus a few unprefixed entries. The
 * numbering runs straight through the groups without gaps.
 */
package com.sydeza.casttv.ui;

public abstract class ResourceIds2 {
    /**
     * A field's value is 2131820544 plus its zero-based position in the class; for example delete,
     * the third field, holds 2131820546.
     */
    public static int arrow = 2131820544;
    public static int default_error = 2131820545;
    public static int delete = 2131820546;
    public static int ic_add_volume = 2131820547;
    public static int ic_aspect = 2131820548;
    public static int ic_audio = 2131820549;
    public static int ic_bf = 2131820550;
    public static int ic_brightness = 2131820551;
    public static int ic_close_volume = 2131820552;
    public static int ic_del = 2131820553;
    public static int ic_delete = 2131820554;
    public static int ic_epg = 2131820555;
    public static int ic_fav = 2131820556;
    public static int ic_ff = 2131820557;
    public static int ic_format = 2131820558;
    public static int ic_fr = 2131820559;
    /**
     * Worked check: ic_home is the seventeenth field, so its value is 2131820544 + 16 =
     * 2131820560.
     */
    public static int ic_home = 2131820560;
    public static int ic_info = 2131820561;
    public static int ic_iptv = 2131820562;
    public static int ic_launcher = 2131820563;
    public static int ic_launcher_foreground = 2131820564;
    public static int ic_launcher_round = 2131820565;
    public static int ic_mouse = 2131820566;
    public static int ic_next = 2131820567;
    public static int ic_pp = 2131820568;
    public static int ic_rec = 2131820569;
    public static int ic_sat = 2131820570;
    public static int ic_sleep = 2131820571;
    public static int ic_space = 2131820572;
    public static int ic_stop = 2131820573;
    public static int ic_subt = 2131820574;
    public static int ic_time_shift = 2131820575;
    public static int ic_ttx = 2131820576;
    public static int ic_tv_radio = 2131820577;
    /**
     * Values are literals, so adding, removing or reordering a field leaves every other value
     * unchanged; the one-step pattern holds only while new fields are given matching numbers.
     */
    public static int icon_about_us = 2131820578;
    public static int icon_add = 2131820579;
    public static int icon_android = 2131820580;
    public static int icon_arrow_drop_down = 2131820581;
    public static int icon_arrow_right = 2131820582;
    public static int icon_back = 2131820583;
    public static int icon_camera = 2131820584;
    public static int icon_collect = 2131820585;
    public static int icon_device_gray = 2131820586;
    public static int icon_device_light = 2131820587;
    public static int icon_dlna = 2131820588;
    public static int icon_dollar = 2131820589;
    public static int icon_dvb = 2131820590;
    public static int icon_exit = 2131820591;
    public static int icon_fake_mobile = 2131820592;
    public static int icon_fake_pc = 2131820593;
    public static int icon_fav_gray = 2131820594;
    public static int icon_fav_light = 2131820595;
    public static int icon_favor = 2131820596;
    public static int icon_features_collect = 2131820597;
    public static int icon_features_download = 2131820598;
    public static int icon_features_favorites = 2131820599;
    public static int icon_features_history = 2131820600;
    public static int icon_features_list = 2131820601;
    public static int icon_features_program = 2131820602;
    public static int icon_features_remote_control = 2131820603;
    public static int icon_features_share = 2131820604;
    public static int icon_features_video = 2131820605;
    public static int icon_history = 2131820606;
    public static int icon_history_image = 2131820607;
    public static int icon_kb_menu = 2131820608;
    public static int icon_kb_number = 2131820609;
    public static int icon_light_dark = 2131820610;
    public static int icon_media_gray = 2131820611;
    public static int icon_media_light = 2131820612;
    /**
     * icon_sydeza sits between icon_media_light and icon_menu and takes the next number in the
     * run, 2131820613, so values follow declaration order rather than alphabetical order.
     */
    public static int icon_sydeza = 2131820613;
    public static int icon_menu = 2131820614;
    public static int icon_more = 2131820615;
    public static int icon_more_v = 2131820616;
    public static int icon_mute = 2131820617;
    public static int icon_no_see = 2131820618;
    public static int icon_pic_cast_gray = 2131820619;
    public static int icon_pic_cast_light = 2131820620;
    public static int icon_power = 2131820621;
    public static int icon_privacy_policy = 2131820622;
    public static int icon_record_audio = 2131820623;
    public static int icon_record_audio_surface = 2131820624;
    public static int icon_recording = 2131820625;
    public static int icon_refresh = 2131820626;
    public static int icon_remote_btn_light = 2131820627;
    public static int icon_remote_gray = 2131820628;
    public static int icon_remote_light = 2131820629;
    public static int icon_right_arrow = 2131820630;
    public static int icon_save = 2131820631;
    public static int icon_scan = 2131820632;
    public static int icon_search = 2131820633;
    public static int icon_see = 2131820634;
    public static int icon_setting = 2131820635;
    public static int icon_shake = 2131820636;
    public static int icon_share = 2131820637;
    public static int icon_video_cast_gray = 2131820638;
    public static int icon_video_cast_light = 2131820639;
    public static int icon_volume_down = 2131820640;
    public static int icon_volume_up = 2131820641;
    public static int icon_web_add = 2131820642;
    public static int icon_web_back = 2131820643;
    public static int icon_web_feature = 2131820644;
    public static int icon_web_gray = 2131820645;
    public static int icon_web_home = 2131820646;
    public static int icon_web_light = 2131820647;
    public static int icon_web_refresh = 2131820648;
    /**
     * item_audio, item_folder and item_video take three consecutive values starting at 2131820649.
     */
    public static int item_audio = 2131820649;
    public static int item_folder = 2131820650;
    public static int item_video = 2131820651;
    public static int loading_bg = 2131820652;
    public static int main_menu_bg = 2131820653;
    public static int notification_icon = 2131820654;
    public static int pause_normal = 2131820655;
    public static int play_normal = 2131820656;
    public static int server = 2131820657;
    public static int splash = 2131820658;
    public static int splash_logo = 2131820659;
    public static int vertical_scroll = 2131820660;
    /**
     * The four vod_player_first_use_tip_ fields hold 2131820661 through 2131820664, in the order
     * bottom, left, right, top.
     */
    public static int vod_player_first_use_tip_bottom = 2131820661;
    public static int vod_player_first_use_tip_left = 2131820662;
    public static int vod_player_first_use_tip_right = 2131820663;
    public static int vod_player_first_use_tip_top = 2131820664;
    /**
     * The web_ fields fill the rest of the class, from 2131820665 to 2131820772, which is 108
     * entries.
     */
    public static int web_5tv = 2131820665;
    public static int web_alarab = 2131820666;
    public static int web_almanasa = 2131820667;
    public static int web_ambebi = 2131820668;
    public static int web_api_key = 2131820669;
    public static int web_bigotv = 2131820670;
    public static int web_bilibili = 2131820671;
    public static int web_camera = 2131820672;
    public static int web_cartoonito = 2131820673;
    public static int web_cda = 2131820674;
    public static int web_channel_edit = 2131820675;
    public static int web_cima4u = 2131820676;
    public static int web_cima4up = 2131820677;
    public static int web_cimaclub = 2131820678;
    public static int web_cinemana = 2131820679;
    public static int web_dailymotion = 2131820680;
    public static int web_dhammapada = 2131820681;
    public static int web_disney = 2131820682;
    public static int web_dlna = 2131820683;
    public static int web_douyu = 2131820684;
    public static int web_download = 2131820685;
    public static int web_dvb2ip = 2131820686;
    public static int web_dvb_s2 = 2131820687;
    public static int web_dvb_t2 = 2131820688;
    public static int web_egame = 2131820689;
    public static int web_egy = 2131820690;
    public static int web_ettehadlive = 2131820691;
    public static int web_facebook = 2131820692;
    public static int web_favorite = 2131820693;
    public static int web_favorites = 2131820694;
    public static int web_filmix = 2131820695;
    public static int web_filmon = 2131820696;
    public static int web_filmweb = 2131820697;
    public static int web_hbo = 2131820698;
    public static int web_hdvbplayer = 2131820699;
    public static int web_hirns = 2131820700;
    public static int web_history = 2131820701;
    public static int web_holy_quran = 2131820702;
    public static int web_hotstar = 2131820703;
    public static int web_huya = 2131820704;
    public static int web_instagram = 2131820705;
    public static int web_iqiy_global = 2131820706;
    public static int web_iqiyi = 2131820707;
    public static int web_iranproud2 = 2131820708;
    public static int web_iraqischool = 2131820709;
    public static int web_ivi = 2131820710;
    public static int web_ixigua = 2131820711;
    public static int web_kinogo = 2131820712;
    public static int web_kinokrad = 2131820713;
    public static int web_live_koolshy = 2131820714;
    public static int web_liveleak = 2131820715;
    public static int web_m24 = 2131820716;
    public static int web_m3u = 2131820717;
    public static int web_madrasa = 2131820718;
    public static int web_majala = 2131820719;
    public static int web_meetube_keywords = 2131820720;
    public static int web_megogo = 2131820721;
    public static int web_melody4arab = 2131820722;
    public static int web_mgtv = 2131820723;
    public static int web_migu = 2131820724;
    public static int web_mosfilm = 2131820725;
    public static int web_mthai = 2131820726;
    public static int web_muz1 = 2131820727;
    public static int web_my_ui = 2131820728;
    public static int web_mytv = 2131820729;
    public static int web_nos = 2131820730;
    public static int web_ntv = 2131820731;
    public static int web_ok_list = 2131820732;
    public static int web_palitravideo = 2131820733;
    public static int web_pcradio = 2131820734;
    public static int web_quick_link = 2131820735;
    public static int web_raiplay = 2131820736;
    public static int web_rctiplus = 2131820737;
    public static int web_rtrs = 2131820738;
    public static int web_russia = 2131820739;
    public static int web_rutube = 2131820740;
    public static int web_rutv = 2131820741;
    public static int web_sat2ip = 2131820742;
    public static int web_scan_qr_code = 2131820743;
    public static int web_shabakaty = 2131820744;
    public static int web_shahid4u = 2131820745;
    public static int web_shasha_koolshy = 2131820746;
    public static int web_soundcloud = 2131820747;
    public static int web_stb_upgrade = 2131820748;
    public static int web_subscription = 2131820749;
    public static int web_supports = 2131820750;
    public static int web_ted = 2131820751;
    public static int web_text_input = 2131820752;
    public static int web_the_star = 2131820753;
    public static int web_tiktok = 2131820754;
    public static int web_trt = 2131820755;
    public static int web_tv_vidio = 2131820756;
    public static int web_tvc = 2131820757;
    public static int web_uplive = 2131820758;
    public static int web_vice = 2131820759;
    public static int web_video = 2131820760;
    public static int web_vidio = 2131820761;
    public static int web_vimeo = 2131820762;
    public static int web_vodu = 2131820763;
    public static int web_vqq = 2131820764;
    public static int web_vudu = 2131820765;
    public static int web_watanflix = 2131820766;
    public static int web_wetv = 2131820767;
    public static int web_wp = 2131820768;
    public static int web_yandex = 2131820769;
    public static int web_youku = 2131820770;
    public static int web_youtube = 2131820771;
    /**
     * Last and highest value; a new field continuing the sequence would take 2131820773.
     */
    public static int web_yupptv = 2131820772;
}
