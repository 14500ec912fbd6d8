package app.symevan.speedo;

/**
 * 리소스(res)의 값들을 등록합니다
 */
public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static final int enter = 0x7f01001c;
        public static final int enter2 = 0x7f01001d;
        public static final int exit = 0x7f01001f;
        public static final int layout_wave_scale = 0x7f010021;
        public static final int pop_enter = 0x7f010034;
        public static final int pop_exit = 0x7f010035;
        public static final int pop_exit2 = 0x7f010036;
        public static final int slide_in_down = 0x7f010037;
        public static final int slide_in_up = 0x7f010038;
        public static final int slide_out_down = 0x7f010039;
        public static final int slide_out_up = 0x7f01003a;
        public static final int sub_in = 0x7f01003b;
        public static final int sub_out = 0x7f01003c;
        public static final int wave_scale = 0x7f01003d;
    }

    public static final class attr {
        private attr() {
        }

        public static final int accentColor = 0x7f040002;
        public static final int barColor = 0x7f040061;
        public static final int bgColor = 0x7f040072;
        public static final int contrastColor = 0x7f04014f;
        public static final int darkColor = 0x7f040171;
        public static final int deepColor = 0x7f040178;
        public static final int gridColor = 0x7f04021b;
        public static final int lightColor = 0x7f0402c5;
        public static final int numberColor = 0x7f0403ab;
        public static final int primaryColor = 0x7f0403e1;
        public static final int rectColor = 0x7f0403f3;
        public static final int reverseColor = 0x7f0403fa;
        public static final int secondColor = 0x7f04040a;
        public static final int skinColor = 0x7f040431;
        public static final int speedColor = 0x7f040437;
        public static final int src = 0x7f040441;
        public static final int switchThumb = 0x7f04046e;
        public static final int switchTrack = 0x7f04046f;
        public static final int transColor = 0x7f040514;
    }

    public static final class color {
        private color() {
        }

        public static final int bg_black = 0x7f060021;
        public static final int bg_red = 0x7f060022;
        public static final int bg_white = 0x7f060023;
        public static final int black = 0x7f060024;
        public static final int black_accent = 0x7f060025;
        public static final int black_bar = 0x7f060026;
        public static final int black_dark = 0x7f060027;
        public static final int black_deep = 0x7f060028;
        public static final int black_grid = 0x7f060029;
        public static final int black_light = 0x7f06002a;
        public static final int black_number = 0x7f06002b;
        public static final int black_primary = 0x7f06002c;
        public static final int black_skin = 0x7f06002d;
        public static final int black_speed = 0x7f06002e;
        public static final int blue_accent = 0x7f06002f;
        public static final int blue_bar = 0x7f060030;
        public static final int blue_dark = 0x7f060031;
        public static final int blue_deep = 0x7f060032;
        public static final int blue_grid = 0x7f060033;
        public static final int blue_light = 0x7f060034;
        public static final int blue_number = 0x7f060035;
        public static final int blue_primary = 0x7f060036;
        public static final int blue_skin = 0x7f060037;
        public static final int blue_speed = 0x7f060038;
        public static final int btn_select = 0x7f060043;
        public static final int diary_blue = 0x7f06007b;
        public static final int diary_grey = 0x7f06007c;
        public static final int diary_red = 0x7f06007d;
        public static final int diary_today = 0x7f06007e;
        public static final int green_accent = 0x7f060087;
        public static final int green_bar = 0x7f060088;
        public static final int green_dark = 0x7f060089;
        public static final int green_deep = 0x7f06008a;
        public static final int green_grid = 0x7f06008b;
        public static final int green_light = 0x7f06008c;
        public static final int green_number = 0x7f06008d;
        public static final int green_primary = 0x7f06008e;
        public static final int green_skin = 0x7f06008f;
        public static final int green_speed = 0x7f060090;
        public static final int grey_dark = 0x7f060091;
        public static final int grey_deep = 0x7f060092;
        public static final int grey_light = 0x7f060093;
        public static final int grey_primary = 0x7f060094;
        public static final int rect_black = 0x7f060318;
        public static final int rect_white = 0x7f060319;
        public static final int red_accent = 0x7f06031a;
        public static final int red_bar = 0x7f06031b;
        public static final int red_dark = 0x7f06031c;
        public static final int red_deep = 0x7f06031d;
        public static final int red_grid = 0x7f06031e;
        public static final int red_light = 0x7f06031f;
        public static final int red_number = 0x7f060320;
        public static final int red_primary = 0x7f060321;
        public static final int red_skin = 0x7f060322;
        public static final int red_speed = 0x7f060323;
        public static final int text_black = 0x7f060330;
        public static final int text_white = 0x7f060331;
        public static final int trans_black = 0x7f060334;
        public static final int trans_white = 0x7f060335;
        public static final int web_title = 0x7f060336;
        public static final int white = 0x7f060337;
        public static final int white_accent = 0x7f060338;
        public static final int white_bar = 0x7f060339;
        public static final int white_dark = 0x7f06033a;
        public static final int white_deep = 0x7f06033b;
        public static final int white_grid = 0x7f06033c;
        public static final int white_light = 0x7f06033d;
        public static final int white_number = 0x7f06033e;
        public static final int white_primary = 0x7f06033f;
        public static final int white_skin = 0x7f060340;
        public static final int white_speed = 0x7f060341;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int fab_margin = 0x7f070092;
        public static final int navi_way = 0x7f0702f6;
        public static final int text_size = 0x7f07030a;
        public static final int text_size_large = 0x7f07030b;
        public static final int text_size_medium = 0x7f07030c;
        public static final int text_size_small = 0x7f07030d;
        public static final int text_size_tine = 0x7f07030e;
        public static final int text_size_title = 0x7f07030f;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int add_file = 0x7f080078;
        public static final int add_gpx = 0x7f080079;
        public static final int animation_download = 0x7f08007a;
        public static final int backup = 0x7f08007d;
        public static final int banner_cafe = 0x7f08007e;
        public static final int banner_camera = 0x7f08007f;
        public static final int banner_friend = 0x7f080081;
        public static final int banner_gps = 0x7f080082;
        public static final int banner_noti = 0x7f080083;
        public static final int banner_race = 0x7f080084;
        public static final int banner_renew = 0x7f080085;
        public static final int bar_back = 0x7f080086;
        public static final int bar_blackbox = 0x7f080087;
        public static final int bar_camera = 0x7f080088;
        public static final int bar_diary = 0x7f080089;
        public static final int bar_navi = 0x7f08008a;
        public static final int bar_route = 0x7f08008b;
        public static final int symevan_logo = 0x7f08008c;
        public static final int black_radius = 0x7f08008d;
        public static final int blackbox = 0x7f08008e;
        public static final int box = 0x7f080091;
        public static final int box_black = 0x7f080092;
        public static final int box_white = 0x7f080093;
        public static final int btn_circle = 0x7f080099;
        public static final int btn_closex = 0x7f08009a;
        public static final int btn_kakao = 0x7f08009b;
        public static final int btn_naver = 0x7f08009c;
        public static final int btn_off = 0x7f08009d;
        public static final int btn_route = 0x7f0800a2;
        public static final int btn_save = 0x7f0800a3;
        public static final int btn_stop = 0x7f0800a4;
        public static final int btn_tube = 0x7f0800a5;
        public static final int btn_upload = 0x7f0800a6;
        public static final int circle = 0x7f0800a9;
        public static final int circle_deep = 0x7f0800aa;
        public static final int circle_naver = 0x7f0800ab;
        public static final int current = 0x7f0800bf;
        public static final int direct = 0x7f0800c6;
        public static final int direct0 = 0x7f0800c7;
        public static final int direct1 = 0x7f0800c8;
        public static final int direct11 = 0x7f0800c9;
        public static final int direct3 = 0x7f0800ca;
        public static final int direct5 = 0x7f0800cb;
        public static final int direct7 = 0x7f0800cc;
        public static final int direct9 = 0x7f0800cd;
        public static final int dot_default = 0x7f0800ce;
        public static final int dot_selected = 0x7f0800cf;
        public static final int dot_tab = 0x7f0800d0;
        public static final int down1 = 0x7f0800d1;
        public static final int down2 = 0x7f0800d2;
        public static final int down_black = 0x7f0800d3;
        public static final int down_white = 0x7f0800d4;
        public static final int edit_off = 0x7f0800d5;
        public static final int edit_on = 0x7f0800d6;
        public static final int edit_rect = 0x7f0800d7;
        public static final int edt_rect = 0x7f0800d8;
        public static final int flag = 0x7f0800d9;
        public static final int gpx = 0x7f0800dc;
        public static final int gpx_add = 0x7f0800dd;
        public static final int gpx_clear = 0x7f0800de;
        public static final int grid_today = 0x7f0800df;
        public static final int half_circle = 0x7f0800e0;
        public static final int here = 0x7f0800e1;
        public static final int home = 0x7f0800e2;
        public static final int hour = 0x7f0800e3;
        public static final int hour0 = 0x7f0800e4;
        public static final int hour10 = 0x7f0800e5;
        public static final int hour2 = 0x7f0800e6;
        public static final int hour3 = 0x7f0800e7;
        public static final int hour5 = 0x7f0800e8;
        public static final int hour7 = 0x7f0800e9;
        public static final int hour9 = 0x7f0800ea;
        public static final int ic_180 = 0x7f0800eb;
        public static final int ic_30fps = 0x7f0800ec;
        public static final int ic_5fps = 0x7f0800ed;
        public static final int ic_60fps = 0x7f0800ee;
        public static final int ic_account = 0x7f0800ef;
        public static final int ic_add = 0x7f0800f0;
        public static final int ic_add_file = 0x7f0800f1;
        public static final int ic_arrow_back = 0x7f0800f3;
        public static final int ic_arrow_down = 0x7f0800f5;
        public static final int ic_arrow_left = 0x7f0800f6;
        public static final int ic_arrow_right = 0x7f0800f7;
        public static final int ic_arrow_up = 0x7f0800f8;
        public static final int ic_back = 0x7f0800f9;
        public static final int ic_bear = 0x7f0800fa;
        public static final int ic_bike = 0x7f0800fb;
        public static final int ic_bottom_down = 0x7f0800fc;
        public static final int ic_box = 0x7f0800fd;
        public static final int ic_cafe = 0x7f0800fe;
        public static final int ic_cam = 0x7f0800ff;
        public static final int ic_cam90 = 0x7f080100;
        public static final int ic_camera = 0x7f080101;
        public static final int ic_change = 0x7f080102;
        public static final int ic_check = 0x7f080103;
        public static final int ic_check0 = 0x7f080104;
        public static final int ic_check1 = 0x7f080105;
        public static final int ic_check_clear = 0x7f080106;
        public static final int ic_check_none = 0x7f080107;
        public static final int ic_check_off = 0x7f080108;
        public static final int ic_check_on = 0x7f080109;
        public static final int ic_chk_off = 0x7f08010c;
        public static final int ic_circle = 0x7f08010e;
        public static final int ic_circle0 = 0x7f08010f;
        public static final int ic_circle_black = 0x7f080110;
        public static final int ic_circle_down = 0x7f080111;
        public static final int ic_circle_green = 0x7f080112;
        public static final int ic_circle_grey = 0x7f080113;
        public static final int ic_circle_left = 0x7f080114;
        public static final int ic_circle_light = 0x7f080115;
        public static final int ic_circle_line = 0x7f080116;
        public static final int ic_circle_on = 0x7f080117;
        public static final int ic_circle_red = 0x7f080118;
        public static final int ic_circle_tran = 0x7f080119;
        public static final int ic_close = 0x7f08011d;
        public static final int ic_color = 0x7f08011e;
        public static final int ic_command = 0x7f08011f;
        public static final int ic_corner = 0x7f080122;
        public static final int ic_crop = 0x7f080124;
        public static final int ic_cross = 0x7f080127;
        public static final int ic_cut = 0x7f080128;
        public static final int ic_del = 0x7f080129;
        public static final int ic_delete = 0x7f08012a;
        public static final int ic_direction = 0x7f08012b;
        public static final int ic_discourse = 0x7f08012c;
        public static final int ic_down = 0x7f08012d;
        public static final int ic_download = 0x7f08012e;
        public static final int ic_edit = 0x7f08012f;
        public static final int ic_editor = 0x7f080130;
        public static final int ic_eject = 0x7f080131;
        public static final int ic_exit = 0x7f080132;
        public static final int ic_fav0 = 0x7f080134;
        public static final int ic_fav1 = 0x7f080135;
        public static final int ic_file = 0x7f080136;
        public static final int ic_file_copy = 0x7f080137;
        public static final int ic_filp = 0x7f08013b;
        public static final int ic_filter = 0x7f08013c;
        public static final int ic_find_road = 0x7f08013d;
        public static final int ic_fit = 0x7f08013e;
        public static final int ic_focus0 = 0x7f08013f;
        public static final int ic_focus1 = 0x7f080140;
        public static final int ic_gallery = 0x7f080142;
        public static final int ic_graph = 0x7f080143;
        public static final int ic_help = 0x7f080145;
        public static final int ic_home = 0x7f080146;
        public static final int ic_id = 0x7f080147;
        public static final int ic_inbox = 0x7f080148;
        public static final int ic_join = 0x7f080149;
        public static final int ic_kakao = 0x7f08014a;
        public static final int ic_land = 0x7f08014c;
        public static final int ic_launcher_background = 0x7f08014d;
        public static final int ic_launcher_foreground = 0x7f08014e;
        public static final int ic_lens = 0x7f080150;
        public static final int ic_lens90 = 0x7f080151;
        public static final int ic_list = 0x7f080152;
        public static final int ic_list_blank = 0x7f080153;
        public static final int ic_list_check = 0x7f080154;
        public static final int ic_list_remove = 0x7f080155;
        public static final int ic_list_task = 0x7f080156;
        public static final int ic_location = 0x7f080157;
        public static final int ic_logout = 0x7f080158;
        public static final int ic_map = 0x7f08015c;
        public static final int ic_menu = 0x7f08015d;
        public static final int ic_modify = 0x7f08015e;
        public static final int ic_month = 0x7f08015f;
        public static final int ic_more = 0x7f080160;
        public static final int ic_more1 = 0x7f080161;
        public static final int ic_mov = 0x7f080162;
        public static final int ic_mov_list = 0x7f080163;
        public static final int ic_music = 0x7f08016a;
        public static final int ic_my_location = 0x7f08016b;
        public static final int ic_navi_up = 0x7f08016c;
        public static final int ic_next2 = 0x7f08016d;
        public static final int ic_no_account = 0x7f08016e;
        public static final int ic_notify = 0x7f08016f;
        public static final int ic_office = 0x7f080170;
        public static final int ic_out = 0x7f080171;
        public static final int ic_page = 0x7f080172;
        public static final int ic_path = 0x7f080173;
        public static final int ic_pause = 0x7f080174;
        public static final int ic_pause90 = 0x7f080175;
        public static final int ic_person = 0x7f080176;
        public static final int ic_person90 = 0x7f080177;
        public static final int ic_photo = 0x7f080178;
        public static final int ic_place = 0x7f080179;
        public static final int ic_plan = 0x7f08017a;
        public static final int ic_play = 0x7f08017b;
        public static final int ic_port = 0x7f08017c;
        public static final int ic_port90 = 0x7f08017d;
        public static final int ic_prev2 = 0x7f08017e;
        public static final int ic_previous = 0x7f08017f;
        public static final int ic_quest = 0x7f080180;
        public static final int ic_question = 0x7f080181;
        public static final int ic_record = 0x7f080182;
        public static final int ic_record90 = 0x7f080183;
        public static final int ic_remove_marker = 0x7f080186;
        public static final int ic_repeat = 0x7f080187;
        public static final int ic_restart = 0x7f080188;
        public static final int ic_road = 0x7f08018a;
        public static final int ic_road_add = 0x7f08018b;
        public static final int ic_road_remove = 0x7f08018c;
        public static final int ic_round = 0x7f08018d;
        public static final int ic_route = 0x7f08018e;
        public static final int ic_route_del = 0x7f08018f;
        public static final int ic_save = 0x7f080190;
        public static final int ic_screen = 0x7f080191;
        public static final int ic_screen90 = 0x7f080192;
        public static final int ic_search = 0x7f080193;
        public static final int ic_send = 0x7f080195;
        public static final int ic_setting = 0x7f080196;
        public static final int ic_share = 0x7f080197;
        public static final int ic_shop = 0x7f080198;
        public static final int ic_speed = 0x7f08019b;
        public static final int ic_speedo = 0x7f08019c;
        public static final int ic_stab = 0x7f08019d;
        public static final int ic_stab90 = 0x7f08019e;
        public static final int ic_star_black = 0x7f08019f;
        public static final int ic_star_off = 0x7f0801a0;
        public static final int ic_star_on = 0x7f0801a1;
        public static final int ic_start = 0x7f0801a2;
        public static final int ic_start0 = 0x7f0801a3;
        public static final int ic_stop = 0x7f0801a4;
        public static final int ic_stop0 = 0x7f0801a5;
        public static final int ic_switch = 0x7f0801a6;
        public static final int ic_switch90 = 0x7f0801a7;
        public static final int ic_talk = 0x7f0801a8;
        public static final int ic_time = 0x7f0801a9;
        public static final int ic_update = 0x7f0801aa;
        public static final int ic_upload = 0x7f0801ac;
        public static final int ic_upload_black = 0x7f0801ad;
        public static final int ic_user_off = 0x7f0801ae;
        public static final int ic_vfilp = 0x7f0801af;
        public static final int ic_video = 0x7f0801b0;
        public static final int ic_video0 = 0x7f0801b1;
        public static final int ic_video1 = 0x7f0801b2;
        public static final int ic_video90 = 0x7f0801b3;
        public static final int ic_voice = 0x7f0801b4;
        public static final int ic_voice_off = 0x7f0801b5;
        public static final int ic_voice_on = 0x7f0801b6;
        public static final int ic_way = 0x7f0801b7;
        public static final int ic_wife_off = 0x7f0801b8;
        public static final int icn_full = 0x7f0801bc;
        public static final int icn_kakao = 0x7f0801bd;
        public static final int icn_map = 0x7f0801be;
        public static final int icn_pause = 0x7f0801bf;
        public static final int icn_pause90 = 0x7f0801c0;
        public static final int icn_route = 0x7f0801c1;
        public static final int icn_shorts = 0x7f0801c2;
        public static final int icn_stop = 0x7f0801c3;
        public static final int icn_top = 0x7f0801c4;
        public static final int icn_write = 0x7f0801c5;
        public static final int icon = 0x7f0801c6;
        public static final int icon_down1 = 0x7f0801c7;
        public static final int icon_down2 = 0x7f0801c8;
        public static final int icon_finish = 0x7f0801c9;
        public static final int icon_meter = 0x7f0801ca;
        public static final int icon_movie = 0x7f0801cb;
        public static final int icon_point = 0x7f0801cc;
        public static final int icon_red = 0x7f0801cd;
        public static final int icon_start = 0x7f0801ce;
        public static final int icon_time = 0x7f0801cf;
        public static final int icon_up = 0x7f0801d0;
        public static final int info = 0x7f0801d3;
        public static final int info_rect = 0x7f0801d4;
        public static final int intro = 0x7f0801d5;
        public static final int intro1 = 0x7f0801d6;
        public static final int intro_info = 0x7f0801d7;
        public static final int kakao = 0x7f0801d8;
        public static final int katalk = 0x7f0801d9;
        public static final int left_black = 0x7f0801da;
        public static final int left_white = 0x7f0801db;
        public static final int load_symevan = 0x7f0801dc;
        public static final int login_kakao = 0x7f0801dd;
        public static final int login_naver = 0x7f0801de;
        public static final int login_user = 0x7f0801df;
        public static final int mail_top = 0x7f0801eb;
        public static final int marker1 = 0x7f0801ec;
        public static final int marker2 = 0x7f0801ed;
        public static final int marker_end = 0x7f0801ee;
        public static final int marker_find = 0x7f0801ef;
        public static final int marker_flag = 0x7f0801f0;
        public static final int marker_plain = 0x7f0801f1;
        public static final int marker_point = 0x7f0801f2;
        public static final int marker_red = 0x7f0801f3;
        public static final int marker_select = 0x7f0801f4;
        public static final int marker_start = 0x7f0801f5;
        public static final int marker_way = 0x7f0801f6;
        public static final int navi_arrow = 0x7f080259;
        public static final int navi_checkbox = 0x7f08025a;
        public static final int no_bg = 0x7f08025c;
        public static final int no_img = 0x7f08025d;
        public static final int point = 0x7f08026c;
        public static final int point_end = 0x7f08026d;
        public static final int point_start = 0x7f08026e;
        public static final int record_bg_selector = 0x7f08026f;
        public static final int record_friend = 0x7f080270;
        public static final int record_today = 0x7f080271;
        public static final int record_total = 0x7f080272;
        public static final int rect_black = 0x7f080273;
        public static final int rect_checkbox = 0x7f080274;
        public static final int rect_round = 0x7f080275;
        public static final int right_black = 0x7f080276;
        public static final int right_white = 0x7f080277;
        public static final int road_info = 0x7f080278;
        public static final int round_bottom = 0x7f080279;
        public static final int round_box_off = 0x7f08027a;
        public static final int round_box_on = 0x7f08027b;
        public static final int round_button = 0x7f08027c;
        public static final int round_button_on = 0x7f08027d;
        public static final int round_fill = 0x7f08027e;
        public static final int round_fill_grey = 0x7f08027f;
        public static final int round_fill_light = 0x7f080280;
        public static final int round_fill_white = 0x7f080281;
        public static final int round_login = 0x7f080282;
        public static final int round_rect = 0x7f080283;
        public static final int round_tap_off = 0x7f080284;
        public static final int round_tap_on = 0x7f080285;
        public static final int round_top = 0x7f080286;
        public static final int round_update = 0x7f080287;
        public static final int safety = 0x7f080288;
        public static final int seekbar = 0x7f080289;
        public static final int shared = 0x7f08028b;
        public static final int shop = 0x7f08028c;
        public static final int side_nav_bar = 0x7f08028d;
        public static final int skin_rect = 0x7f08028e;
        public static final int speed_bar = 0x7f080290;
        public static final int start = 0x7f080291;
        public static final int switch_thumb = 0x7f080292;
        public static final int switch_track = 0x7f080293;
        public static final int today = 0x7f080295;
        public static final int turn_right = 0x7f080298;
        public static final int update = 0x7f080299;
        public static final int user_find = 0x7f08029a;
        public static final int user_location = 0x7f08029b;
        public static final int user_manage = 0x7f08029c;
        public static final int user_out = 0x7f08029d;
        public static final int usr_add = 0x7f08029e;
        public static final int usr_find = 0x7f08029f;
        public static final int usr_guest = 0x7f0802a0;
        public static final int way_button = 0x7f0802a1;
        public static final int way_next = 0x7f0802a2;
        public static final int way_on_button = 0x7f0802a3;
        public static final int way_route = 0x7f0802a4;
        public static final int web_nav_head = 0x7f0802a5;
        public static final int well = 0x7f0802a6;
        public static final int white_left = 0x7f0802a7;
        public static final int white_right = 0x7f0802a8;
    }

    public static final class font {
        private font() {
        }

        public static final int bauhaus3 = 0x7f090000;
        public static final int exo = 0x7f090001;
        public static final int font = 0x7f090002;
        public static final int nanumbarungothic = 0x7f090003;
        public static final int nanumbarungothicbold = 0x7f090004;
    }

    public static final class id {
        private id() {
        }

        public static final int FirstFragment = 0x7f0a0005;
        public static final int SecondFragment = 0x7f0a000d;
        public static final int action_FirstFragment_to_SecondFragment = 0x7f0a0036;
        public static final int action_SecondFragment_to_FirstFragment = 0x7f0a0037;
        public static final int action_quit = 0x7f0a0048;
        public static final int appBarLayout = 0x7f0a0058;
        public static final int bar_title = 0x7f0a0061;
        public static final int bottomAppBar = 0x7f0a0069;
        public static final int bottom_container = 0x7f0a006a;
        public static final int box1 = 0x7f0a006f;
        public static final int box1_title = 0x7f0a0070;
        public static final int box1_value = 0x7f0a0071;
        public static final int box2 = 0x7f0a0072;
        public static final int box2_title = 0x7f0a0073;
        public static final int box2_value = 0x7f0a0074;
        public static final int box3 = 0x7f0a0075;
        public static final int box3_title = 0x7f0a0076;
        public static final int box3_value = 0x7f0a0077;
        public static final int box4 = 0x7f0a0078;
        public static final int box4_title = 0x7f0a0079;
        public static final int box4_value = 0x7f0a007a;
        public static final int box5 = 0x7f0a007b;
        public static final int box5_title = 0x7f0a007c;
        public static final int box5_value = 0x7f0a007d;
        public static final int box6 = 0x7f0a007e;
        public static final int box6_title = 0x7f0a007f;
        public static final int box6_value = 0x7f0a0080;
        public static final int btn_bye = 0x7f0a0086;
        public static final int btn_close = 0x7f0a0089;
        public static final int btn_confirm = 0x7f0a008a;
        public static final int btn_container = 0x7f0a008b;
        public static final int btn_continue = 0x7f0a008c;
        public static final int btn_crop = 0x7f0a008f;
        public static final int btn_del = 0x7f0a0090;
        public static final int btn_dry = 0x7f0a0092;
        public static final int btn_exit = 0x7f0a0094;
        public static final int btn_fast = 0x7f0a0095;
        public static final int btn_fav = 0x7f0a0096;
        public static final int btn_file = 0x7f0a0097;
        public static final int btn_find = 0x7f0a0098;
        public static final int btn_finish = 0x7f0a0099;
        public static final int btn_flip = 0x7f0a009b;
        public static final int btn_focus = 0x7f0a009c;
        public static final int btn_guest = 0x7f0a009e;
        public static final int btn_home = 0x7f0a00a0;
        public static final int btn_icon = 0x7f0a00a1;
        public static final int btn_join = 0x7f0a00a2;
        public static final int btn_kakao = 0x7f0a00a3;
        public static final int btn_left = 0x7f0a00a4;
        public static final int btn_list = 0x7f0a00a5;
        public static final int btn_load = 0x7f0a00a6;
        public static final int btn_login = 0x7f0a00a7;
        public static final int btn_mail = 0x7f0a00a8;
        public static final int btn_map = 0x7f0a00a9;
        public static final int btn_marker = 0x7f0a00aa;
        public static final int btn_month = 0x7f0a00ac;
        public static final int btn_move = 0x7f0a00ad;
        public static final int btn_move_top = 0x7f0a00ae;
        public static final int btn_naver = 0x7f0a00b0;
        public static final int btn_next = 0x7f0a00b1;
        public static final int btn_next2 = 0x7f0a00b2;
        public static final int btn_office = 0x7f0a00b3;
        public static final int btn_orient = 0x7f0a00b4;
        public static final int btn_pause = 0x7f0a00b5;
        public static final int btn_permission = 0x7f0a00b6;
        public static final int btn_point = 0x7f0a00b8;
        public static final int btn_point1 = 0x7f0a00b9;
        public static final int btn_point2 = 0x7f0a00ba;
        public static final int btn_point3 = 0x7f0a00bb;
        public static final int btn_prev = 0x7f0a00bc;
        public static final int btn_prev2 = 0x7f0a00bd;
        public static final int btn_question = 0x7f0a00be;
        public static final int btn_remove = 0x7f0a00bf;
        public static final int btn_right = 0x7f0a00c0;
        public static final int btn_road = 0x7f0a00c1;
        public static final int btn_round = 0x7f0a00c2;
        public static final int btn_round0 = 0x7f0a00c3;
        public static final int btn_round1 = 0x7f0a00c4;
        public static final int btn_round2 = 0x7f0a00c5;
        public static final int btn_round3 = 0x7f0a00c6;
        public static final int btn_round4 = 0x7f0a00c7;
        public static final int btn_route = 0x7f0a00c8;
        public static final int btn_screen = 0x7f0a00c9;
        public static final int btn_search = 0x7f0a00ca;
        public static final int btn_select = 0x7f0a00cb;
        public static final int btn_side_close = 0x7f0a00ce;
        public static final int btn_stable = 0x7f0a00d4;
        public static final int btn_start = 0x7f0a00d5;
        public static final int btn_up = 0x7f0a00d6;
        public static final int btn_update = 0x7f0a00d7;
        public static final int btn_userout = 0x7f0a00d9;
        public static final int btn_vflip = 0x7f0a00da;
        public static final int btn_voice = 0x7f0a00db;
        public static final int btn_way = 0x7f0a00dc;
        public static final int btn_wet = 0x7f0a00dd;
        public static final int btn_year = 0x7f0a00df;
        public static final int button_first = 0x7f0a00e2;
        public static final int button_second = 0x7f0a00e3;
        public static final int camera_view = 0x7f0a00e6;
        public static final int chart = 0x7f0a00f2;
        public static final int chk_close = 0x7f0a00f6;
        public static final int chk_login = 0x7f0a00f7;
        public static final int compass = 0x7f0a0100;
        public static final int container = 0x7f0a0104;
        public static final int container_bottom = 0x7f0a0105;
        public static final int container_layout = 0x7f0a0106;
        public static final int coordinator_layout = 0x7f0a010c;
        public static final int drawerLayout = 0x7f0a0131;
        public static final int edt_content = 0x7f0a0139;
        public static final int edt_email = 0x7f0a013a;
        public static final int edt_id = 0x7f0a013b;
        public static final int edt_memo = 0x7f0a013c;
        public static final int edt_place = 0x7f0a013d;
        public static final int edt_pw = 0x7f0a013e;
        public static final int edt_route = 0x7f0a013f;
        public static final int edt_search = 0x7f0a0140;
        public static final int edt_title = 0x7f0a0142;
        public static final int fab = 0x7f0a014d;
        public static final int fav_container = 0x7f0a014f;
        public static final int frm_banner = 0x7f0a015e;
        public static final int group_setting = 0x7f0a0168;
        public static final int gvImageList = 0x7f0a016b;
        public static final int head_change = 0x7f0a016d;
        public static final int head_icon = 0x7f0a016e;
        public static final int head_text = 0x7f0a016f;
        public static final int img_banner = 0x7f0a017e;
        public static final int img_center = 0x7f0a017f;
        public static final int img_circle = 0x7f0a0181;
        public static final int img_delete = 0x7f0a0182;
        public static final int img_down = 0x7f0a0183;
        public static final int img_file1 = 0x7f0a0184;
        public static final int img_file2 = 0x7f0a0185;
        public static final int img_file3 = 0x7f0a0186;
        public static final int img_file4 = 0x7f0a0187;
        public static final int img_finish = 0x7f0a0188;
        public static final int img_flip = 0x7f0a0189;
        public static final int img_focus = 0x7f0a018a;
        public static final int img_icon = 0x7f0a018b;
        public static final int img_info = 0x7f0a018c;
        public static final int img_point1 = 0x7f0a018e;
        public static final int img_point2 = 0x7f0a018f;
        public static final int img_point3 = 0x7f0a0190;
        public static final int img_route = 0x7f0a0191;
        public static final int img_send = 0x7f0a0192;
        public static final int img_stable = 0x7f0a0194;
        public static final int img_star = 0x7f0a0195;
        public static final int img_start = 0x7f0a0196;
        public static final int img_text = 0x7f0a0197;
        public static final int img_update = 0x7f0a0199;
        public static final int img_upload = 0x7f0a019a;
        public static final int img_vflip = 0x7f0a019b;
        public static final int img_wait = 0x7f0a019c;
        public static final int img_wifi = 0x7f0a019d;
        public static final int included = 0x7f0a019f;
        public static final int item_alarm = 0x7f0a01a5;
        public static final int item_data = 0x7f0a01a6;
        public static final int item_route = 0x7f0a01a7;
        public static final int item_set_point = 0x7f0a01a8;
        public static final int item_set_sound = 0x7f0a01a9;
        public static final int item_set_theme = 0x7f0a01aa;
        public static final int item_setting = 0x7f0a01ab;
        public static final int item_shop = 0x7f0a01ac;
        public static final int list_container = 0x7f0a01be;
        public static final int ll_bar = 0x7f0a01c2;
        public static final int ll_bottom = 0x7f0a01c3;
        public static final int ll_btn = 0x7f0a01c4;
        public static final int ll_btns = 0x7f0a01c5;
        public static final int ll_center = 0x7f0a01c6;
        public static final int ll_chart1 = 0x7f0a01c7;
        public static final int ll_chart2 = 0x7f0a01c8;
        public static final int ll_chart3 = 0x7f0a01c9;
        public static final int ll_chart4 = 0x7f0a01ca;
        public static final int ll_container = 0x7f0a01cb;
        public static final int ll_day = 0x7f0a01cc;
        public static final int ll_edit = 0x7f0a01cd;
        public static final int ll_fav = 0x7f0a01ce;
        public static final int ll_file = 0x7f0a01cf;
        public static final int ll_grid = 0x7f0a01d0;
        public static final int ll_info = 0x7f0a01d1;
        public static final int ll_left = 0x7f0a01d2;
        public static final int ll_list = 0x7f0a01d3;
        public static final int ll_login = 0x7f0a01d4;
        public static final int ll_msg = 0x7f0a01d5;
        public static final int ll_nick = 0x7f0a01d6;
        public static final int ll_remaind = 0x7f0a01d7;
        public static final int ll_right = 0x7f0a01d8;
        public static final int ll_route = 0x7f0a01d9;
        public static final int ll_skin = 0x7f0a01da;
        public static final int ll_tab = 0x7f0a01dc;
        public static final int ll_title = 0x7f0a01de;
        public static final int ll_top = 0x7f0a01df;
        public static final int ll_user = 0x7f0a01e0;
        public static final int ll_way = 0x7f0a01e2;
        public static final int location = 0x7f0a01e3;
        public static final int login_container = 0x7f0a01e4;
        public static final int main_scrollview = 0x7f0a01e7;
        public static final int menu_box = 0x7f0a0202;
        public static final int menu_land = 0x7f0a0203;
        public static final int menu_list = 0x7f0a0204;
        public static final int menu_map = 0x7f0a0205;
        public static final int menu_month = 0x7f0a0206;
        public static final int menu_movie = 0x7f0a0207;
        public static final int menu_port = 0x7f0a0208;
        public static final int menu_speedo = 0x7f0a0209;
        public static final int menu_talk = 0x7f0a020a;
        public static final int modal_bar = 0x7f0a020e;
        public static final int modal_container = 0x7f0a020f;
        public static final int modal_content = 0x7f0a0210;
        public static final int modal_left = 0x7f0a0211;
        public static final int modal_right = 0x7f0a0212;
        public static final int modal_title = 0x7f0a0213;
        public static final int modal_top = 0x7f0a0214;
        public static final int nav_bottom = 0x7f0a0234;
        public static final int nav_graph = 0x7f0a0236;
        public static final int nav_graph2 = 0x7f0a0237;
        public static final int nav_host_fragment_activity_main = 0x7f0a0238;
        public static final int nav_host_fragment_content_file = 0x7f0a023a;
        public static final int nav_host_fragment_content_ride = 0x7f0a023b;
        public static final int navigation_view = 0x7f0a025e;
        public static final int notifcation_image = 0x7f0a0267;
        public static final int notification_msg = 0x7f0a026b;
        public static final int notification_row = 0x7f0a026c;
        public static final int notification_title = 0x7f0a026d;
        public static final int pager = 0x7f0a0275;
        public static final int preview_container = 0x7f0a0284;
        public static final int row_addr = 0x7f0a0293;
        public static final int row_data = 0x7f0a0294;
        public static final int row_delete = 0x7f0a0295;
        public static final int row_favority = 0x7f0a0296;
        public static final int row_layout = 0x7f0a0298;
        public static final int row_name = 0x7f0a0299;
        public static final int row_route = 0x7f0a029a;
        public static final int row_time = 0x7f0a029b;
        public static final int row_title = 0x7f0a029c;
        public static final int row_upload = 0x7f0a029d;
        public static final int search_container = 0x7f0a02ae;
        public static final int side_container = 0x7f0a02cc;
        public static final int skb_titl = 0x7f0a02ce;
        public static final int skin_container = 0x7f0a02cf;
        public static final int sp_theme = 0x7f0a02d9;
        public static final int spinner = 0x7f0a02dc;
        public static final int switch_gps = 0x7f0a02f3;
        public static final int switch_point = 0x7f0a02f4;
        public static final int switch_route = 0x7f0a02f5;
        public static final int switch_sound = 0x7f0a02f6;
        public static final int tabLayout = 0x7f0a02f7;
        public static final int tab_graph = 0x7f0a02f9;
        public static final int tab_info = 0x7f0a02fa;
        public static final int tab_map = 0x7f0a02fb;
        public static final int tap_container = 0x7f0a0309;
        public static final int textview_first = 0x7f0a031a;
        public static final int textview_second = 0x7f0a031b;
        public static final int title_bar = 0x7f0a031f;
        public static final int tl_info = 0x7f0a0321;
        public static final int top_back = 0x7f0a0325;
        public static final int top_check = 0x7f0a0326;
        public static final int top_close = 0x7f0a0327;
        public static final int top_container = 0x7f0a0328;
        public static final int top_delete = 0x7f0a0329;
        public static final int top_right = 0x7f0a032a;
        public static final int top_save = 0x7f0a032b;
        public static final int top_send = 0x7f0a032c;
        public static final int top_title = 0x7f0a032d;
        public static final int top_upload = 0x7f0a032e;
        public static final int ttl_left = 0x7f0a0338;
        public static final int ttl_right = 0x7f0a0339;
        public static final int tv_name = 0x7f0a033a;
        public static final int txt_back = 0x7f0a033c;
        public static final int txt_box1 = 0x7f0a033d;
        public static final int txt_box2 = 0x7f0a033e;
        public static final int txt_box3 = 0x7f0a033f;
        public static final int txt_box4 = 0x7f0a0340;
        public static final int txt_box5 = 0x7f0a0341;
        public static final int txt_box6 = 0x7f0a0342;
        public static final int txt_box7 = 0x7f0a0343;
        public static final int txt_box8 = 0x7f0a0344;
        public static final int txt_check = 0x7f0a0345;
        public static final int txt_email = 0x7f0a0346;
        public static final int txt_explain = 0x7f0a0347;
        public static final int txt_file = 0x7f0a0348;
        public static final int txt_finish = 0x7f0a0349;
        public static final int txt_gpx = 0x7f0a034a;
        public static final int txt_log = 0x7f0a034c;
        public static final int txt_meter = 0x7f0a034d;
        public static final int txt_month = 0x7f0a034e;
        public static final int txt_msg = 0x7f0a0350;
        public static final int txt_point1 = 0x7f0a0352;
        public static final int txt_point2 = 0x7f0a0353;
        public static final int txt_point3 = 0x7f0a0354;
        public static final int txt_remaind = 0x7f0a0355;
        public static final int txt_route = 0x7f0a0356;
        public static final int txt_route_meter = 0x7f0a0357;
        public static final int txt_speed = 0x7f0a0359;
        public static final int txt_start = 0x7f0a035a;
        public static final int txt_time = 0x7f0a035c;
        public static final int txt_title = 0x7f0a035d;
        public static final int txt_version = 0x7f0a035e;
        public static final int viewPager = 0x7f0a0365;
        public static final int view_crop = 0x7f0a0366;
        public static final int way_container = 0x7f0a0371;
        public static final int way_finish = 0x7f0a0372;
        public static final int way_point1 = 0x7f0a0373;
        public static final int way_point2 = 0x7f0a0374;
        public static final int way_point3 = 0x7f0a0375;
        public static final int way_start = 0x7f0a0376;
        public static final int web_layout = 0x7f0a0377;
        public static final int web_menu_cafe = 0x7f0a0378;
        public static final int web_menu_find = 0x7f0a0379;
        public static final int web_menu_friend = 0x7f0a037a;
        public static final int web_menu_index = 0x7f0a037b;
        public static final int web_menu_location = 0x7f0a037c;
        public static final int web_menu_relate = 0x7f0a037d;
        public static final int web_menu_route = 0x7f0a037e;
        public static final int web_menu_shop = 0x7f0a037f;
        public static final int web_menu_talk = 0x7f0a0380;
        public static final int web_menu_today = 0x7f0a0381;
        public static final int web_menu_total = 0x7f0a0382;
        public static final int web_search = 0x7f0a0383;
        public static final int web_title = 0x7f0a0384;
        public static final int web_view = 0x7f0a0385;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_intro = 0x7f0d001f;
        public static final int activity_main = 0x7f0d0020;
        public static final int activity_ride = 0x7f0d0023;
        public static final int bar_title = 0x7f0d0027;
        public static final int bottom_close = 0x7f0d0028;
        public static final int bottom_month = 0x7f0d0029;
        public static final int bottom_open = 0x7f0d002a;
        public static final int content_file = 0x7f0d002d;
        public static final int content_ride = 0x7f0d002e;
        public static final int dialog_page = 0x7f0d003f;
        public static final int fragment_first = 0x7f0d0042;
        public static final int fragment_map = 0x7f0d0043;
        public static final int fragment_month = 0x7f0d0044;
        public static final int fragment_mov_land = 0x7f0d0045;
        public static final int fragment_mov_list = 0x7f0d0046;
        public static final int fragment_mov_port = 0x7f0d0047;
        public static final int fragment_record = 0x7f0d0048;
        public static final int fragment_second = 0x7f0d0049;
        public static final int fragment_speedo = 0x7f0d004a;
        public static final int modal_board_write = 0x7f0d005f;
        public static final int modal_cafe_write = 0x7f0d0060;
        public static final int modal_gps = 0x7f0d0061;
        public static final int modal_graph = 0x7f0d0062;
        public static final int modal_layout = 0x7f0d0063;
        public static final int modal_mail = 0x7f0d0064;
        public static final int modal_record_down = 0x7f0d0065;
        public static final int modal_record_read = 0x7f0d0066;
        public static final int modal_record_read_org = 0x7f0d0067;
        public static final int modal_record_save = 0x7f0d0068;
        public static final int modal_ride_list = 0x7f0d0069;
        public static final int modal_ride_map = 0x7f0d006a;
        public static final int modal_setting = 0x7f0d006b;
        public static final int navi_route_map = 0x7f0d0097;
        public static final int navi_route_modal = 0x7f0d0098;
        public static final int navi_way = 0x7f0d0099;
        public static final int navi_way_list = 0x7f0d009a;
        public static final int navi_way_map = 0x7f0d009b;
        public static final int navi_way_row = 0x7f0d009c;
        public static final int notification_layout = 0x7f0d009f;
        public static final int row_record = 0x7f0d00ae;
        public static final int row_record_white = 0x7f0d00af;
        public static final int side_gps = 0x7f0d00b3;
        public static final int side_header = 0x7f0d00b4;
        public static final int side_point = 0x7f0d00b5;
        public static final int side_route = 0x7f0d00b6;
        public static final int side_setting = 0x7f0d00b7;
        public static final int side_sound = 0x7f0d00b8;
        public static final int side_theme = 0x7f0d00b9;
        public static final int skin_circle = 0x7f0d00ba;
        public static final int skin_digital = 0x7f0d00bb;
        public static final int skin_graph = 0x7f0d00bc;
        public static final int skin_speed = 0x7f0d00bd;
        public static final int skin_time = 0x7f0d00be;
        public static final int spinner_dropdown = 0x7f0d00bf;
        public static final int spinner_item = 0x7f0d00c0;
        public static final int table_title = 0x7f0d00c2;
        public static final int view_map_info = 0x7f0d00c4;
        public static final int view_recode = 0x7f0d00c5;
        public static final int view_record_info = 0x7f0d00c6;
        public static final int view_speedo = 0x7f0d00c7;
        public static final int view_speedo_info = 0x7f0d00c8;
        public static final int way_list_row = 0x7f0d00c9;
        public static final int web_cafe = 0x7f0d00cb;
        public static final int web_help = 0x7f0d00cc;
        public static final int web_main = 0x7f0d00cd;
        public static final int web_nav_header = 0x7f0d00ce;
        public static final int web_plain = 0x7f0d00cf;
        public static final int web_route = 0x7f0d00d0;
        public static final int web_view = 0x7f0d00d1;
    }

    public static final class menu {
        private menu() {
        }

        public static final int bottom_menu = 0x7f0f0000;
        public static final int side_menu = 0x7f0f0001;
        public static final int ttl_menu = 0x7f0f0002;
        public static final int web_bottom = 0x7f0f0003;
        public static final int web_index = 0x7f0f0004;
        public static final int web_menu = 0x7f0f0005;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int ic_launcher = 0x7f100000;
        public static final int ic_launcher_foreground = 0x7f100001;
        public static final int ic_launcher_round = 0x7f100002;
    }

    public static final class navigation {
        private navigation() {
        }

        public static final int nav_graph = 0x7f110000;
        public static final int nav_graph2 = 0x7f110001;
    }

    public static final class raw {
        private raw() {
        }

        public static final int alarm = 0x7f130000;
        public static final int bell = 0x7f130001;
        public static final int camera = 0x7f130002;
        public static final int start = 0x7f130004;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 0x7f14001c;
        public static final int default_web_client_id = 0x7f14003c;
        public static final int first_fragment_label = 0x7f140046;
        public static final int gcm_defaultSenderId = 0x7f140047;
        public static final int gmail_client_id = 0x7f140048;
        public static final int google_api_key = 0x7f140049;
        public static final int google_app_id = 0x7f14004a;
        public static final int google_crash_reporting_api_key = 0x7f14004b;
        public static final int google_storage_bucket = 0x7f14004c;
        public static final int lorem_ipsum = 0x7f140050;
        public static final int mail_str = 0x7f140060;
        public static final int naver_map_client_id = 0x7f1400b7;
        public static final int navi_chk1 = 0x7f1400c8;
        public static final int navi_chk2 = 0x7f1400c9;
        public static final int navi_chk3 = 0x7f1400ca;
        public static final int navi_chk4 = 0x7f1400cb;
        public static final int navi_chk5 = 0x7f1400cc;
        public static final int navi_chk6 = 0x7f1400cd;
        public static final int navi_chk7 = 0x7f1400ce;
        public static final int navi_result0 = 0x7f1400cf;
        public static final int navi_result1 = 0x7f1400d0;
        public static final int navi_result10 = 0x7f1400d1;
        public static final int navi_result11 = 0x7f1400d2;
        public static final int navi_result2 = 0x7f1400d3;
        public static final int navi_result3 = 0x7f1400d4;
        public static final int navi_result4 = 0x7f1400d5;
        public static final int navi_result5 = 0x7f1400d6;
        public static final int navi_result6 = 0x7f1400d7;
        public static final int navi_result7 = 0x7f1400d8;
        public static final int navi_result8 = 0x7f1400d9;
        public static final int navi_result9 = 0x7f1400da;
        public static final int next = 0x7f1400db;
        public static final int previous = 0x7f1400e1;
        public static final int project_id = 0x7f1400e2;
        public static final int second_fragment_label = 0x7f1400e7;
    }

    public static final class style {
        private style() {
        }

        public static final int AlertDialogTheme = 0x7f150002;
        public static final int Base_theme_blue = 0x7f15011a;
        public static final int DialogAnimation = 0x7f15011e;
        public static final int HeadTextView = 0x7f15011f;
        public static final int MyItemFont = 0x7f150134;
        public static final int NavItemText = 0x7f150135;
        public static final int NegativeButtonStyle = 0x7f150136;
        public static final int NoActionBar = 0x7f150137;
        public static final int PositiveButtonStyle = 0x7f150146;
        public static final int Theme_speedo_AppBarOverlay = 0x7f150276;
        public static final int Theme_speedo_PopupOverlay = 0x7f150277;
        public static final int altDialog = 0x7f15045e;
        public static final int bar = 0x7f15045f;
        public static final int chk = 0x7f150460;
        public static final int date = 0x7f150461;
        public static final int dlgBtn = 0x7f150462;
        public static final int dlg_title = 0x7f150463;
        public static final int edit = 0x7f150464;
        public static final int editBox = 0x7f150465;
        public static final int fullDialog = 0x7f150466;
        public static final int myDialog = 0x7f150467;
        public static final int myProgress = 0x7f150468;
        public static final int swt = 0x7f15046a;
        public static final int theme_basic = 0x7f15046b;
        public static final int theme_black = 0x7f15046c;
        public static final int theme_blue = 0x7f15046d;
        public static final int theme_green = 0x7f15046e;
        public static final int theme_naver = 0x7f15046f;
        public static final int theme_red = 0x7f150470;
        public static final int theme_web = 0x7f150471;
        public static final int theme_white = 0x7f150472;
        public static final int txtBox = 0x7f150473;
        public static final int txt_title = 0x7f150474;
        public static final int way_btn = 0x7f150475;
        public static final int way_edt = 0x7f150476;
        public static final int way_txt = 0x7f150477;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int bannerView_src = 0;
        public static final int customAttrs_accentColor = 0;
        public static final int customAttrs_barColor = 1;
        public static final int customAttrs_bgColor = 2;
        public static final int customAttrs_contrastColor = 3;
        public static final int customAttrs_darkColor = 4;
        public static final int customAttrs_deepColor = 5;
        public static final int customAttrs_gridColor = 6;
        public static final int customAttrs_lightColor = 7;
        public static final int customAttrs_numberColor = 8;
        public static final int customAttrs_primaryColor = 9;
        public static final int customAttrs_rectColor = 10;
        public static final int customAttrs_reverseColor = 11;
        public static final int customAttrs_secondColor = 12;
        public static final int customAttrs_skinColor = 13;
        public static final int customAttrs_speedColor = 14;
        public static final int customAttrs_switchThumb = 15;
        public static final int customAttrs_switchTrack = 16;
        public static final int customAttrs_transColor = 17;
        public static final int[] bannerView = { 0x7f040441 };
        public static final int[] customAttrs = {
        0x7f040002, 0x7f040061, 0x7f040072, 0x7f04014f,
        0x7f040171, 0x7f040178, 0x7f04021b, 0x7f0402c5,
        0x7f0403ab, 0x7f0403e1, 0x7f0403f3, 0x7f0403fa,
        0x7f04040a, 0x7f040431, 0x7f040437, 0x7f04046e,
        0x7f04046f, 0x7f040514
        };
    }

    public static final class xml {
        private xml() {
        }

        public static final int file_path = 0x7f170000;
        public static final int network_security_config = 0x7f170002;
    }
}
