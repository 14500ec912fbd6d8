package app.symevan.movie;

public final class R {

  private R() {
  }

  public static final class anim {

    public static final int enter = 2130771996;

    public static final int enter2 = 2130771997;

    public static final int enter2_out = 2130771998;

    public static final int exit = 2130771999;

    public static final int layout_wave_scale = 2130772001;

    public static final int no_move = 2130772019;

    public static final int pop_enter = 2130772020;

    public static final int pop_exit = 2130772021;

    public static final int pop_exit2 = 2130772022;

    public static final int sub_in = 2130772027;

    public static final int sub_out = 2130772028;

    public static final int wave_scale = 2130772029;

    private anim() {}
  }

  public static final class attr {

    public static final int accentColor = 2130968578;

    public static final int barColor = 2130968673;

    public static final int bgColor = 2130968690;

    public static final int contrastColor = 2130968911;

    public static final int darkColor = 2130968945;

    public static final int deepColor = 2130968952;

    public static final int gridColor = 2130969115;

    public static final int lightColor = 2130969285;

    public static final int numberColor = 2130969515;

    public static final int primaryColor = 2130969569;

    public static final int rectColor = 2130969587;

    public static final int reverseColor = 2130969594;

    public static final int secondColor = 2130969610;

    public static final int skinColor = 2130969649;

    public static final int speedColor = 2130969655;

    public static final int src = 2130969665;

    public static final int switchThumb = 2130969710;

    public static final int switchTrack = 2130969711;

    public static final int transColor = 2130969876;

    private attr() {}
  }

  public static final class color {

    public static final int bg_black = 2131099681;

    public static final int bg_red = 2131099682;

    public static final int bg_white = 2131099683;

    public static final int black = 2131099684;

    public static final int black_accent = 2131099685;

    public static final int black_bar = 2131099686;

    public static final int black_dark = 2131099687;

    public static final int black_deep = 2131099688;

    public static final int black_grid = 2131099689;

    public static final int black_light = 2131099690;

    public static final int black_number = 2131099691;

    public static final int black_primary = 2131099692;

    public static final int black_skin = 2131099693;

    public static final int black_speed = 2131099694;

    public static final int blue_accent = 2131099695;

    public static final int blue_bar = 2131099696;

    public static final int blue_dark = 2131099697;

    public static final int blue_deep = 2131099698;

    public static final int blue_grid = 2131099699;

    public static final int blue_light = 2131099700;

    public static final int blue_number = 2131099701;

    public static final int blue_primary = 2131099702;

    public static final int blue_skin = 2131099703;

    public static final int blue_speed = 2131099704;

    public static final int diary_blue = 2131099771;

    public static final int diary_grey = 2131099772;

    public static final int diary_red = 2131099773;

    public static final int diary_today = 2131099774;

    public static final int green_accent = 2131099783;

    public static final int green_bar = 2131099784;

    public static final int green_dark = 2131099785;

    public static final int green_deep = 2131099786;

    public static final int green_grid = 2131099787;

    public static final int green_light = 2131099788;

    public static final int green_number = 2131099789;

    public static final int green_primary = 2131099790;

    public static final int green_skin = 2131099791;

    public static final int green_speed = 2131099792;

    public static final int grey_dark = 2131099793;

    public static final int grey_deep = 2131099794;

    public static final int grey_light = 2131099795;

    public static final int grey_primary = 2131099796;

    public static final int rect_black = 2131100440;

    public static final int rect_white = 2131100441;

    public static final int red_accent = 2131100442;

    public static final int red_bar = 2131100443;

    public static final int red_dark = 2131100444;

    public static final int red_deep = 2131100445;

    public static final int red_grid = 2131100446;

    public static final int red_light = 2131100447;

    public static final int red_number = 2131100448;

    public static final int red_primary = 2131100449;

    public static final int red_skin = 2131100450;

    public static final int red_speed = 2131100451;

    public static final int text_black = 2131100464;

    public static final int text_white = 2131100465;

    public static final int trans_black = 2131100468;

    public static final int trans_white = 2131100469;

    public static final int web_title = 2131100470;

    public static final int white = 2131100471;

    public static final int white_accent = 2131100472;

    public static final int white_bar = 2131100473;

    public static final int white_dark = 2131100474;

    public static final int white_deep = 2131100475;

    public static final int white_grid = 2131100476;

    public static final int white_light = 2131100477;

    public static final int white_number = 2131100478;

    public static final int white_primary = 2131100479;

    public static final int white_skin = 2131100480;

    public static final int white_speed = 2131100481;

    private color() {}
  }

  public static final class dimen {

    public static final int navi_way = 2131165942;

    public static final int text_size = 2131165962;

    public static final int text_size_large = 2131165963;

    public static final int text_size_medium = 2131165964;

    public static final int text_size_small = 2131165965;

    public static final int text_size_tine = 2131165966;

    public static final int text_size_title = 2131165967;

    private dimen() {}
  }

  public static final class drawable {

    public static final int add_file = 2131230840;

    public static final int banner_cafe = 2131230846;

    public static final int banner_diary = 2131230848;

    public static final int blackbox = 2131230862;

    public static final int border_green = 2131230863;

    public static final int border_trans = 2131230864;

    public static final int btn_cafe = 2131230868;

    public static final int btn_kakao = 2131230875;

    public static final int btn_naver = 2131230876;

    public static final int btn_off = 2131230877;

    public static final int btn_tube = 2131230885;

    public static final int btn_upload = 2131230886;

    public static final int check0 = 2131230887;

    public static final int check1 = 2131230888;

    public static final int diary = 2131230917;

    public static final int edit_rect = 2131230935;

    public static final int ic_allbum = 2131230962;

    public static final int ic_arrow_back = 2131230963;

    public static final int ic_chk = 2131230986;

    public static final int ic_chk_list = 2131230987;

    public static final int ic_chk_off = 2131230988;

    public static final int ic_chk_on = 2131230989;

    public static final int ic_circle0 = 2131230991;

    public static final int ic_circle_grey = 2131230995;

    public static final int ic_circle_on = 2131230999;

    public static final int ic_circle_red = 2131231000;

    public static final int ic_circle_tran = 2131231001;

    public static final int ic_clear = 2131231002;

    public static final int ic_close = 2131231005;

    public static final int ic_convert = 2131231008;

    public static final int ic_copy = 2131231009;

    public static final int ic_covert = 2131231011;

    public static final int ic_crop = 2131231012;

    public static final int ic_crop0 = 2131231013;

    public static final int ic_crop2 = 2131231014;

    public static final int ic_delete = 2131231018;

    public static final int ic_export = 2131231027;

    public static final int ic_file = 2131231030;

    public static final int ic_film = 2131231032;

    public static final int ic_film90 = 2131231033;

    public static final int ic_films = 2131231034;

    public static final int ic_filp = 2131231035;

    public static final int ic_fit = 2131231038;

    public static final int ic_full = 2131231041;

    public static final int ic_hand = 2131231044;

    public static final int ic_land = 2131231052;

    public static final int ic_launcher_background = 2131231053;

    public static final int ic_launcher_foreground = 2131231054;

    public static final int ic_left = 2131231055;

    public static final int ic_list_blank = 2131231059;

    public static final int ic_list_check = 2131231060;

    public static final int ic_mov_write = 2131231076;

    public static final int ic_movie = 2131231077;

    public static final int ic_pause = 2131231092;

    public static final int ic_play = 2131231099;

    public static final int ic_port = 2131231100;

    public static final int ic_question = 2131231105;

    public static final int ic_reg = 2131231108;

    public static final int ic_remove = 2131231109;

    public static final int ic_right = 2131231113;

    public static final int ic_send = 2131231125;

    public static final int ic_share = 2131231127;

    public static final int ic_short = 2131231129;

    public static final int ic_shorts = 2131231130;

    public static final int ic_updown = 2131231147;

    public static final int ic_vfilp = 2131231151;

    public static final int ic_write = 2131231161;

    public static final int icn_close = 2131231162;

    public static final int icn_edit = 2131231163;

    public static final int icn_pause = 2131231167;

    public static final int icon_movie = 2131231179;

    public static final int img_horz = 2131231185;

    public static final int img_port = 2131231186;

    public static final int load_symevan = 2131231196;

    public static final int move_down = 2131231233;

    public static final int move_top = 2131231234;

    public static final int movie_icon = 2131231235;

    public static final int no_bg = 2131231324;

    public static final int no_movie = 2131231326;

    public static final int no_thumb = 2131231327;

    public static final int round_box_on = 2131231355;

    public static final int round_button_on = 2131231357;

    public static final int seekbar = 2131231369;

    public static final int seekbar_thumb = 2131231370;

    public static final int small_icon = 2131231375;

    public static final int switch_thumb = 2131231378;

    public static final int switch_track = 2131231379;

    private drawable() {}
  }

  public static final class font {

    public static final int bauhaus3 = 2131296256;

    public static final int exo = 2131296257;

    public static final int font = 2131296258;

    public static final int nanumbarungothic = 2131296259;

    public static final int nanumbarungothicbold = 2131296260;

    private font() {}
  }

  public static final class id {

    public static final int btn_cancel = 2131361927;

    public static final int btn_check = 2131361928;

    public static final int btn_close = 2131361929;

    public static final int btn_convert = 2131361933;

    public static final int btn_covert = 2131361934;

    public static final int btn_crop = 2131361935;

    public static final int btn_diary = 2131361937;

    public static final int btn_edit = 2131361939;

    public static final int btn_file = 2131361943;

    public static final int btn_fit = 2131361946;

    public static final int btn_gallery = 2131361949;

    public static final int btn_hand = 2131361951;

    public static final int btn_kakao = 2131361955;

    public static final int btn_left = 2131361956;

    public static final int btn_mirror = 2131361963;

    public static final int btn_movie = 2131361967;

    public static final int btn_play = 2131361975;

    public static final int btn_question = 2131361982;

    public static final int btn_right = 2131361984;

    public static final int btn_share = 2131361996;

    public static final int btn_short = 2131361997;

    public static final int btn_size = 2131361999;

    public static final int btn_speed0 = 2131362000;

    public static final int btn_speed1 = 2131362001;

    public static final int btn_speed2 = 2131362002;

    public static final int btn_speed3 = 2131362003;

    public static final int btn_upload = 2131362008;

    public static final int btn_write = 2131362014;

    public static final int btn_youtube = 2131362016;

    public static final int chkImage = 2131362037;

    public static final int container = 2131362052;

    public static final int edt_content = 2131362105;

    public static final int edt_text = 2131362113;

    public static final int edt_title = 2131362114;

    public static final int gvImageList = 2131362155;

    public static final int img_back = 2131362173;

    public static final int img_banner = 2131362174;

    public static final int img_check = 2131362176;

    public static final int img_circle = 2131362177;

    public static final int img_file1 = 2131362180;

    public static final int img_file2 = 2131362181;

    public static final int img_file3 = 2131362182;

    public static final int img_file4 = 2131362183;

    public static final int img_icon = 2131362187;

    public static final int img_photo = 2131362189;

    public static final int img_share = 2131362195;

    public static final int img_thumb = 2131362200;

    public static final int img_wait = 2131362204;

    public static final int ivImage = 2131362222;

    public static final int iv_del = 2131362223;

    public static final int iv_drag = 2131362224;

    public static final int iv_thumb = 2131362225;

    public static final int list_thumb = 2131362240;

    public static final int llImageCellBg = 2131362241;

    public static final int ll_bar = 2131362242;

    public static final int ll_bottom = 2131362243;

    public static final int ll_center = 2131362246;

    public static final int ll_edit = 2131362253;

    public static final int ll_file = 2131362255;

    public static final int ll_speed = 2131362267;

    public static final int ll_thumb = 2131362269;

    public static final int ll_top = 2131362271;

    public static final int ll_view = 2131362273;

    public static final int main_scrollview = 2131362279;

    public static final int modal_top = 2131362324;

    public static final int progressBar = 2131362437;

    public static final int rv_recyclerview = 2131362462;

    public static final int seek_video = 2131362498;

    public static final int top_back = 2131362597;

    public static final int top_right = 2131362602;

    public static final int top_send = 2131362604;

    public static final int top_title = 2131362605;

    public static final int tv_text = 2131362619;

    public static final int txt_file = 2131362632;

    public static final int txt_length = 2131362635;

    public static final int txt_move = 2131362639;

    public static final int txt_msg = 2131362640;

    public static final int txt_number = 2131362641;

    public static final int txt_size = 2131362648;

    public static final int txt_thumb = 2131362651;

    public static final int txt_time = 2131362652;

    public static final int txt_title = 2131362653;

    public static final int viewPager = 2131362661;

    public static final int view_crop = 2131362662;

    public static final int view_image = 2131362663;

    public static final int view_video = 2131362670;

    public static final int web_title = 2131362692;

    public static final int web_view = 2131362693;

    private id() {}
  }

  public static final class layout {

    public static final int activity_cafe = 2131558428;

    public static final int activity_diary = 2131558429;

    public static final int activity_file = 2131558430;

    public static final int activity_movie = 2131558433;

    public static final int activity_photo = 2131558434;

    public static final int activity_upload = 2131558437;

    public static final int activity_video = 2131558438;

    public static final int diary_dialog = 2131558464;

    public static final int diary_items = 2131558465;

    public static final int gallery_cell = 2131558475;

    public static final int photo_pager = 2131558573;

    public static final int thumb_item = 2131558595;

    public static final int web_blank = 2131558602;

    public static final int web_cafe = 2131558603;

    private layout() {}
  }

  public static final class mipmap {

    public static final int ic_launcher = 2131755008;

    public static final int ic_launcher_round = 2131755010;

    private mipmap() {}
  }

  public static final class raw {

    public static final int camera = 2131951618;

    private raw() {}
  }

  public static final class string {

    public static final int app_name = 2132017180;

    private string() {}
  }

  public static final class style {

    public static final int AlertDialogTheme = 2132082690;

    public static final int DialogAnimation = 2132082974;

    public static final int HeadTextView = 2132082975;

    public static final int MyItemFont = 2132082996;

    public static final int NavItemText = 2132082997;

    public static final int NegativeButtonStyle = 2132082998;

    public static final int NoActionBar = 2132082999;

    public static final int PositiveButtonStyle = 2132083014;

    public static final int Theme_speedo_AppBarOverlay = 2132083318;

    public static final int Theme_speedo_PopupOverlay = 2132083319;

    public static final int bar = 2132083807;

    public static final int chk = 2132083808;

    public static final int date = 2132083809;

    public static final int dlgBtn = 2132083810;

    public static final int dlg_title = 2132083811;

    public static final int edit = 2132083812;

    public static final int editBox = 2132083813;

    public static final int myDialog = 2132083815;

    public static final int myProgress = 2132083816;

    public static final int swt = 2132083818;

    public static final int theme_basic = 2132083819;

    public static final int theme_black = 2132083820;

    public static final int theme_blue = 2132083821;

    public static final int theme_green = 2132083822;

    public static final int theme_naver = 2132083823;

    public static final int theme_red = 2132083824;

    public static final int theme_web = 2132083825;

    public static final int theme_white = 2132083826;

    public static final int txtBox = 2132083827;

    public static final int txt_title = 2132083828;

    public static final int way_btn = 2132083829;

    public static final int way_edt = 2132083830;

    public static final int way_txt = 2132083831;

    private style() {}
  }

  public static final class styleable {

    public static final int[] bannerView = {
      2130969665
    };

    public static final int bannerView_src = 0;

    public static final int[] customAttrs = {
      2130968578,
      2130968673,
      2130968690,
      2130968911,
      2130968945,
      2130968952,
      2130969115,
      2130969285,
      2130969515,
      2130969569,
      2130969587,
      2130969594,
      2130969610,
      2130969649,
      2130969655,
      2130969710,
      2130969711,
      2130969876
    };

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

    private styleable() {}
  }
}
