package com.bravivan.konkamobilev2;

public final class R {
	public R() {
	}

	/** 样式表 */
	public static final class style {
		static public final int LoginFormContainer = 0x7f070000;

		static public final int AppBaseTheme = 0x7f070001;

		static public final int FullscreenActionBarStyle = 0x7f070002;

		static public final int FullscreenTheme = 0x7f070003;

		static public final int AppTheme = 0x7f070004;

		static public final int ButtonBar = 0x7f070005;

		static public final int ButtonBarButton = 0x7f070006;

		static public final int ButtonStripLeft = 0x7f070007;

		static public final int ButtonStripMiddle = 0x7f070008;

		static public final int ButtonStripRight = 0x7f070009;

		static public final int LinkStyle = 0x7f07000a;

		static public final int RadioButton_style = 0x7f07000b;

		static public final int RoundTouchButton = 0x7f07000c;

		static public final int Sliding_menu_content = 0x7f07000d;

		static public final int Sliding_menu_item = 0x7f07000e;

		static public final int Sliding_menu_item_total = 0x7f07000f;

		static public final int Text_style_menu = 0x7f070010;

		static public final int Text_style_text_left = 0x7f070011;

		static public final int Text_style_text_right = 0x7f070012;

		static public final int Text_style_title = 0x7f070013;

		static public final int ThemeTranslucent = 0x7f070014;

		static public final int WindowTitle = 0x7f070015;

		static public final int XWindowTitle = 0x7f070016;

		static public final int about_button_relativelayout_style = 0x7f070017;

		static public final int alarm_alert = 0x7f070018;

		static public final int alarm_list_left_column = 0x7f070019;

		static public final int autoCompleteTextView_style = 0x7f07001a;

		static public final int border_style = 0x7f07001b;

		static public final int border_style_manuel = 0x7f07001c;

		static public final int border_style_manuel_1 = 0x7f07001d;

		static public final int checkBox_style = 0x7f07001e;

		static public final int clickable_linearLayout_d = 0x7f07001f;

		static public final int clickable_linearLayout_m = 0x7f070020;

		static public final int clickable_linearLayout_rounded_rectangle = 0x7f070021;

		static public final int clickable_linearLayout_u = 0x7f070022;

		static public final int clock = 0x7f070023;

		static public final int common_textview_white_shadow_style = 0x7f070024;

		static public final int dark_linearLayout_d = 0x7f070025;

		static public final int dark_linearLayout_m = 0x7f070026;

		static public final int dark_linearLayout_u = 0x7f070027;

		static public final int editable_edittext_style = 0x7f070028;

		static public final int editable_linearLayout_rounded_rectangle = 0x7f070029;

		static public final int edittext_label_style = 0x7f07002a;

		static public final int edittext_value_style = 0x7f07002b;

		static public final int functionlistarea_layout_style = 0x7f07002c;

		static public final int grey_background = 0x7f07002d;

		static public final int guide_RelativeLayout_style = 0x7f07002e;

		static public final int guide_bg_style = 0x7f07002f;

		static public final int guide_framelayout_style = 0x7f070030;

		static public final int guide_image_style = 0x7f070031;

		static public final int guide_txt_style = 0x7f070032;

		static public final int homepage_bg_style = 0x7f070033;

		static public final int homepage_largeImage_style = 0x7f070034;

		static public final int homepage_rectangleImage_style = 0x7f070035;

		static public final int homepage_smallImage_style = 0x7f070036;

		static public final int homepage_subMenuImage_style = 0x7f070037;

		static public final int homepage_triangle_parent_linearlayout_style = 0x7f070038;

		static public final int inputarea_text_style = 0x7f070039;

		static public final int layout_full = 0x7f07003a;

		static public final int layout_horizontal = 0x7f07003b;

		static public final int layout_vertical = 0x7f07003c;

		static public final int layout_wrap = 0x7f07003d;

		static public final int linearLayout_before_pencil = 0x7f07003e;

		static public final int linearLayout_border_center_style = 0x7f07003f;

		static public final int linearLayout_rounded_rectangle_d = 0x7f070040;

		static public final int linearLayout_rounded_rectangle_m = 0x7f070041;

		static public final int linearLayout_rounded_rectangle_u = 0x7f070042;

		static public final int listviewLinkStyle = 0x7f070043;

		static public final int listview_linearLayout_singleline_style = 0x7f070044;

		static public final int listview_linearLayout_style = 0x7f070045;

		static public final int login_edittext_style = 0x7f070046;

		static public final int notEditable_edittext_style = 0x7f070047;

		static public final int required_editable_edittext_style = 0x7f070048;

		static public final int salesNew_addProduct_linearLayout = 0x7f070049;

		static public final int salesNew_listviewItem_linearLayout = 0x7f07004a;

		static public final int search_txt_style = 0x7f07004b;

		static public final int setting_button_relativelayout_style = 0x7f07004c;

		static public final int showinfoarea_text_style = 0x7f07004d;

		static public final int submenuItems_style = 0x7f07004e;

		static public final int tab_button_bottom = 0x7f07004f;

		static public final int textview_forgetpassword = 0x7f070050;

		static public final int textview_in_rounded_rectangle_style = 0x7f070051;

		static public final int textview_user_notice = 0x7f070052;

		static public final int transparentSpinner_style = 0x7f070053;

		static public final int txtTopmenu_1 = 0x7f070054;

		static public final int txtTopmenu_2 = 0x7f070055;

		static public final int txtTopmenu_aboutus = 0x7f070056;

	}

	/** 菜单声明 */
	public static final class menu {
		static public final int about = 0x7f0d0000;

		static public final int achart_main = 0x7f0d0001;

		static public final int adjunct = 0x7f0d0002;

		static public final int alarm_list_menu = 0x7f0d0003;

		static public final int attach_view = 0x7f0d0004;

		static public final int base_pd_list = 0x7f0d0005;

		static public final int basepdlist_manager = 0x7f0d0006;

		static public final int busines_list = 0x7f0d0007;

		static public final int business = 0x7f0d0008;

		static public final int business_add_plan = 0x7f0d0009;

		static public final int business_add_shop_dev = 0x7f0d000a;

		static public final int business_filter = 0x7f0d000b;

		static public final int business_report = 0x7f0d000c;

		static public final int capture_image = 0x7f0d000d;

		static public final int capture_multi_image = 0x7f0d000e;

		static public final int config = 0x7f0d000f;

		static public final int context_menu = 0x7f0d0010;

		static public final int customer_analysis = 0x7f0d0011;

		static public final int customer_manager = 0x7f0d0012;

		static public final int dar_analysis = 0x7f0d0013;

		static public final int deduction_set = 0x7f0d0014;

		static public final int desk_clock_menu = 0x7f0d0015;

		static public final int epp_main = 0x7f0d0016;

		static public final int feedback = 0x7f0d0017;

		static public final int global_filter = 0x7f0d0018;

		static public final int guide = 0x7f0d0019;

		static public final int leader_main = 0x7f0d001a;

		static public final int leader_services = 0x7f0d001b;

		static public final int login = 0x7f0d001c;

		static public final int main_menu = 0x7f0d001d;

		static public final int my_info = 0x7f0d001e;

		static public final int news = 0x7f0d001f;

		static public final int news_list = 0x7f0d0020;

		static public final int oamain = 0x7f0d0021;

		static public final int ohter = 0x7f0d0022;

		static public final int ohter_pro_list = 0x7f0d0023;

		static public final int pay_cal = 0x7f0d0024;

		static public final int product_list = 0x7f0d0025;

		static public final int r3_order = 0x7f0d0026;

		static public final int reject = 0x7f0d0027;

		static public final int rest = 0x7f0d0028;

		static public final int sales_alayas = 0x7f0d0029;

		static public final int select_list = 0x7f0d002a;

		static public final int sell = 0x7f0d002b;

		static public final int sell_analysis_size = 0x7f0d002c;

		static public final int sell_analysis_type = 0x7f0d002d;

		static public final int sell_list = 0x7f0d002e;

		static public final int sell_total_list = 0x7f0d002f;

		static public final int show_machine = 0x7f0d0030;

		static public final int stock = 0x7f0d0031;

		static public final int sys_conf = 0x7f0d0032;

		static public final int timer_alerm = 0x7f0d0033;

		static public final int user_manager = 0x7f0d0034;

		static public final int web_view = 0x7f0d0035;

		static public final int wxentry = 0x7f0d0036;

		static public final int zymain = 0x7f0d0037;

	}

	/** Drawable图片DrawableClass */
	public static final class drawable {
		static public final int about = 0x7f020000;

		static public final int add_alarm = 0x7f020001;

		static public final int add_pic = 0x7f020002;

		static public final int attachment = 0x7f020003;

		static public final int ba_red = 0x7f020004;

		static public final int bf_grey = 0x7f020005;

		static public final int bg_img_sign = 0x7f020006;

		static public final int bg_switch_off = 0x7f020007;

		static public final int bg_switch_on = 0x7f020008;

		static public final int bg_transparent = 0x7f020009;

		static public final int bgd_relatly_line = 0x7f02000a;

		static public final int bottom_menu_main_selected = 0x7f02000b;

		static public final int bottom_menu_main_unselect = 0x7f02000c;

		static public final int bottom_menu_my_selected = 0x7f02000d;

		static public final int bottom_menu_my_unselect = 0x7f02000e;

		static public final int bottom_menu_product_selected = 0x7f02000f;

		static public final int bottom_menu_product_unselect = 0x7f020010;

		static public final int bottom_menu_services_selected = 0x7f020011;

		static public final int bottom_menu_services_unselect = 0x7f020012;

		static public final int bottom_menu_shop_selected = 0x7f020013;

		static public final int bottom_menu_shop_unselect = 0x7f020014;

		static public final int bt_add_pic = 0x7f020015;

		static public final int bt_nobgd = 0x7f020016;

		static public final int bt_queding = 0x7f020017;

		static public final int bt_quxiao = 0x7f020018;

		static public final int bt_shanchu = 0x7f020019;

		static public final int btn_back_blue = 0x7f02001a;

		static public final int btn_back_default = 0x7f02001b;

		static public final int btn_back_red = 0x7f02001c;

		static public final int btn_back_white = 0x7f02001d;

		static public final int btn_bg = 0x7f02001e;

		static public final int btn_bg_unselect = 0x7f02001f;

		static public final int btn_bi = 0x7f020020;

		static public final int btn_business_day = 0x7f020021;

		static public final int btn_business_month = 0x7f020022;

		static public final int btn_business_week = 0x7f020023;

		static public final int btn_ck = 0x7f020024;

		static public final int btn_close = 0x7f020025;

		static public final int btn_cpcx = 0x7f020026;

		static public final int btn_cxhd = 0x7f020027;

		static public final int btn_grsd = 0x7f020028;

		static public final int btn_gsxw = 0x7f020029;

		static public final int btn_gzjsq = 0x7f02002a;

		static public final int btn_in_call_round_disable = 0x7f02002b;

		static public final int btn_in_call_round_disable_focused = 0x7f02002c;

		static public final int btn_in_call_round_normal = 0x7f02002d;

		static public final int btn_in_call_round_pressed = 0x7f02002e;

		static public final int btn_in_call_round_selected = 0x7f02002f;

		static public final int btn_jpxx = 0x7f020030;

		static public final int btn_lxt = 0x7f020031;

		static public final int btn_mdkc = 0x7f020032;

		static public final int btn_new = 0x7f020033;

		static public final int btn_newicon = 0x7f020034;

		static public final int btn_qd = 0x7f020035;

		static public final int btn_qjsq = 0x7f020036;

		static public final int btn_qr = 0x7f020037;

		static public final int btn_save_blue = 0x7f020038;

		static public final int btn_save_default = 0x7f020039;

		static public final int btn_save_red = 0x7f02003a;

		static public final int btn_save_white = 0x7f02003b;

		static public final int btn_sbls = 0x7f02003c;

		static public final int btn_search = 0x7f02003d;

		static public final int btn_set_blue = 0x7f02003e;

		static public final int btn_set_default = 0x7f02003f;

		static public final int btn_set_red = 0x7f020040;

		static public final int btn_set_white = 0x7f020041;

		static public final int btn_strip_trans_left = 0x7f020042;

		static public final int btn_strip_trans_left_normal = 0x7f020043;

		static public final int btn_strip_trans_left_pressed = 0x7f020044;

		static public final int btn_strip_trans_left_selected = 0x7f020045;

		static public final int btn_strip_trans_middle = 0x7f020046;

		static public final int btn_strip_trans_middle_normal = 0x7f020047;

		static public final int btn_strip_trans_middle_pressed = 0x7f020048;

		static public final int btn_strip_trans_middle_selected = 0x7f020049;

		static public final int btn_strip_trans_right = 0x7f02004a;

		static public final int btn_strip_trans_right_normal = 0x7f02004b;

		static public final int btn_strip_trans_right_pressed = 0x7f02004c;

		static public final int btn_strip_trans_right_selected = 0x7f02004d;

		static public final int btn_wlgl = 0x7f02004e;

		static public final int btn_xltj = 0x7f02004f;

		static public final int btn_xsfx = 0x7f020050;

		static public final int btn_xsmx = 0x7f020051;

		static public final int btn_xstj = 0x7f020052;

		static public final int btn_xtsz = 0x7f020053;

		static public final int btn_xxfk = 0x7f020054;

		static public final int btn_yjgl = 0x7f020055;

		static public final int btn_zxpt = 0x7f020056;

		static public final int calendar_bg_tag = 0x7f020057;

		static public final int calendar_date_focused = 0x7f020058;

		static public final int calendar_day_bg = 0x7f020059;

		static public final int calendarnew = 0x7f02005a;

		static public final int camera = 0x7f02005b;

		static public final int checkboxstyle = 0x7f02005c;

		static public final int clean = 0x7f02005d;

		static public final int clock_launcher = 0x7f02005e;

		static public final int clock_selector = 0x7f02005f;

		static public final int conf_wage = 0x7f020060;

		static public final int cw_logo = 0x7f020061;

		static public final int darkbackground_rounded_rectangle_down = 0x7f020062;

		static public final int darkbackground_rounded_rectangle_unupdown = 0x7f020063;

		static public final int darkbackground_rounded_rectangle_up = 0x7f020064;

		static public final int dd_grey = 0x7f020065;

		static public final int dd_red = 0x7f020066;

		static public final int default_image = 0x7f020067;

		static public final int del = 0x7f020068;

		static public final int dialog = 0x7f020069;

		static public final int dialog_divider_horizontal_light = 0x7f02006a;

		static public final int divider_vertical_dark = 0x7f02006b;

		static public final int edittextshape = 0x7f02006c;

		static public final int epp_01 = 0x7f02006d;

		static public final int epp_02 = 0x7f02006e;

		static public final int epp_03 = 0x7f02006f;

		static public final int epp_04 = 0x7f020070;

		static public final int epp_05 = 0x7f020071;

		static public final int epp_06 = 0x7f020072;

		static public final int epp_07 = 0x7f020073;

		static public final int epp_08 = 0x7f020074;

		static public final int epp_chanpin = 0x7f020075;

		static public final int epp_erweima = 0x7f020076;

		static public final int epp_fujing = 0x7f020077;

		static public final int epp_fuwu = 0x7f020078;

		static public final int epp_guide_01 = 0x7f020079;

		static public final int epp_guide_02 = 0x7f02007a;

		static public final int epp_guide_03 = 0x7f02007b;

		static public final int epp_guide_04 = 0x7f02007c;

		static public final int epp_guide_05 = 0x7f02007d;

		static public final int epp_guide_06 = 0x7f02007e;

		static public final int epp_guide_07 = 0x7f02007f;

		static public final int epp_guide_08 = 0x7f020080;

		static public final int epp_left_arraw = 0x7f020081;

		static public final int epp_logo_01 = 0x7f020082;

		static public final int epp_logo_01_02 = 0x7f020083;

		static public final int epp_logo_02 = 0x7f020084;

		static public final int epp_logo_02_02 = 0x7f020085;

		static public final int epp_logo_03 = 0x7f020086;

		static public final int epp_logo_03_02 = 0x7f020087;

		static public final int epp_logo_04 = 0x7f020088;

		static public final int epp_logo_04_02 = 0x7f020089;

		static public final int epp_logo_05 = 0x7f02008a;

		static public final int epp_logo_05_02 = 0x7f02008b;

		static public final int epp_youhui = 0x7f02008c;

		static public final int fenlie = 0x7f02008d;

		static public final int finish = 0x7f02008e;

		static public final int gray_conner_5_bg = 0x7f02008f;

		static public final int guanli = 0x7f020090;

		static public final int ic_background = 0x7f020091;

		static public final int ic_clock_add_alarm = 0x7f020092;

		static public final int ic_clock_add_alarm_selected = 0x7f020093;

		static public final int ic_clock_alarm_off = 0x7f020094;

		static public final int ic_clock_alarm_on = 0x7f020095;

		static public final int ic_clock_alarm_selected = 0x7f020096;

		static public final int ic_clock_strip_desk_clock = 0x7f020097;

		static public final int ic_dialog_time = 0x7f020098;

		static public final int ic_indicator_off = 0x7f020099;

		static public final int ic_indicator_on = 0x7f02009a;

		static public final int ic_launcher = 0x7f02009b;

		static public final int ic_launcher_gz = 0x7f02009c;

		static public final int ic_menu_add = 0x7f02009d;

		static public final int ic_menu_alarms = 0x7f02009e;

		static public final int ic_menu_clock_face = 0x7f02009f;

		static public final int ic_menu_desk_clock = 0x7f0200a0;

		static public final int ico_26dp = 0x7f0200a1;

		static public final int ico_60cp = 0x7f0200a2;

		static public final int icon_addpic_focused = 0x7f0200a3;

		static public final int icon_addpic_unfocused = 0x7f0200a4;

		static public final int icon_business_calendar_day = 0x7f0200a5;

		static public final int icon_data_select = 0x7f0200a6;

		static public final int icon_queding_focused = 0x7f0200a7;

		static public final int icon_queding_unfocused = 0x7f0200a8;

		static public final int icon_quxiao_focused = 0x7f0200a9;

		static public final int icon_quxiao_unfocused = 0x7f0200aa;

		static public final int icon_shanchu_focused = 0x7f0200ab;

		static public final int icon_shanchu_unfocused = 0x7f0200ac;

		static public final int incall_round_button = 0x7f0200ad;

		static public final int indicator_clock_onoff = 0x7f0200ae;

		static public final int info = 0x7f0200af;

		static public final int jcfx_btn_cxcp = 0x7f0200b0;

		static public final int jcfx_btn_lspm = 0x7f0200b1;

		static public final int jcfx_r3_xspm = 0x7f0200b2;

		static public final int jh_grey = 0x7f0200b3;

		static public final int jh_red = 0x7f0200b4;

		static public final int jjgl_red = 0x7f0200b5;

		static public final int jpgl_grey = 0x7f0200b6;

		static public final int kh_grey = 0x7f0200b7;

		static public final int kh_red = 0x7f0200b8;

		static public final int khgl_btn_khmlfx = 0x7f0200b9;

		static public final int khgl_btn_khxxcx = 0x7f0200ba;

		static public final int lco_image = 0x7f0200bb;

		static public final int leader_activity_gd = 0x7f0200bc;

		static public final int leader_activity_jpxx = 0x7f0200bd;

		static public final int leader_activity_lssb = 0x7f0200be;

		static public final int leader_activity_tccx = 0x7f0200bf;

		static public final int leader_activity_xhsd = 0x7f0200c0;

		static public final int leader_activity_xsdj = 0x7f0200c1;

		static public final int leader_activity_xsfx = 0x7f0200c2;

		static public final int leader_activity_yjsb = 0x7f0200c3;

		static public final int leader_agent = 0x7f0200c4;

		static public final int leader_agent_no = 0x7f0200c5;

		static public final int leader_agent_old = 0x7f0200c6;

		static public final int leader_bi = 0x7f0200c7;

		static public final int leader_bi_no = 0x7f0200c8;

		static public final int leader_custom = 0x7f0200c9;

		static public final int leader_custom_lod = 0x7f0200ca;

		static public final int leader_e = 0x7f0200cb;

		static public final int leader_logo = 0x7f0200cc;

		static public final int leader_my_dbsx = 0x7f0200cd;

		static public final int leader_my_jcfx = 0x7f0200ce;

		static public final int leader_my_lst = 0x7f0200cf;

		static public final int leader_my_xzbg = 0x7f0200d0;

		static public final int leader_my_ywt = 0x7f0200d1;

		static public final int leader_my_zxdd = 0x7f0200d2;

		static public final int leader_my_zxpt = 0x7f0200d3;

		static public final int leader_null = 0x7f0200d4;

		static public final int leader_oa = 0x7f0200d5;

		static public final int leader_oa_no = 0x7f0200d6;

		static public final int leader_oa_old = 0x7f0200d7;

		static public final int leader_onlinesell = 0x7f0200d8;

		static public final int leader_set = 0x7f0200d9;

		static public final int leader_top = 0x7f0200da;

		static public final int linearlayout_corner_round_bg = 0x7f0200db;

		static public final int linearlayoutborder = 0x7f0200dc;

		static public final int linearlayoutborder_nowhite = 0x7f0200dd;

		static public final int linearlayouttopborder = 0x7f0200de;

		static public final int linelayoutleftborder = 0x7f0200df;

		static public final int list_item_bg = 0x7f0200e0;

		static public final int list_selector_background_pressed = 0x7f0200e1;

		static public final int loading_logo = 0x7f0200e2;

		static public final int location = 0x7f0200e3;

		static public final int login_banner = 0x7f0200e4;

		static public final int login_bg = 0x7f0200e5;

		static public final int login_bg_username = 0x7f0200e6;

		static public final int login_but = 0x7f0200e7;

		static public final int login_but_onfocus = 0x7f0200e8;

		static public final int login_button = 0x7f0200e9;

		static public final int login_edittext = 0x7f0200ea;

		static public final int login_edittext_all = 0x7f0200eb;

		static public final int login_input_line = 0x7f0200ec;

		static public final int login_logo = 0x7f0200ed;

		static public final int login_password = 0x7f0200ee;

		static public final int login_user = 0x7f0200ef;

		static public final int login_user_password = 0x7f0200f0;

		static public final int look = 0x7f0200f1;

		static public final int ls_grey = 0x7f0200f2;

		static public final int ls_red = 0x7f0200f3;

		static public final int lst_bg = 0x7f0200f4;

		static public final int lst_jpxx = 0x7f0200f5;

		static public final int lst_line = 0x7f0200f6;

		static public final int lst_sjsb = 0x7f0200f7;

		static public final int lst_tccx = 0x7f0200f8;

		static public final int lst_tccx_android = 0x7f0200f9;

		static public final int lst_tjcs = 0x7f0200fa;

		static public final int lst_xhsd = 0x7f0200fb;

		static public final int lst_xsdj = 0x7f0200fc;

		static public final int lst_xsfx = 0x7f0200fd;

		static public final int mail = 0x7f0200fe;

		static public final int main_backgroup_red = 0x7f0200ff;

		static public final int main_bg = 0x7f020100;

		static public final int main_bg0710 = 0x7f020101;

		static public final int main_btn_cxgl = 0x7f020102;

		static public final int main_btn_ddxt = 0x7f020103;

		static public final int main_btn_dspt = 0x7f020104;

		static public final int main_btn_jcfx = 0x7f020105;

		static public final int main_btn_khgl = 0x7f020106;

		static public final int main_btn_lst = 0x7f020107;

		static public final int main_btn_skip = 0x7f020108;

		static public final int main_btn_xtsz = 0x7f020109;

		static public final int main_btn_xzbg = 0x7f02010a;

		static public final int main_btn_ywt = 0x7f02010b;

		static public final int main_btn_zxpt = 0x7f02010c;

		static public final int main_menu_back = 0x7f02010d;

		static public final int main_menu_banner = 0x7f02010e;

		static public final int main_menu_bottom_backgroup = 0x7f02010f;

		static public final int main_menu_red_line = 0x7f020110;

		static public final int main_menu_search = 0x7f020111;

		static public final int main_menu_set = 0x7f020112;

		static public final int menu_bg = 0x7f020113;

		static public final int menu_busi_access = 0x7f020114;

		static public final int menu_busi_dayreport = 0x7f020115;

		static public final int menu_busi_dev = 0x7f020116;

		static public final int menu_busi_plan = 0x7f020117;

		static public final int menu_busi_report = 0x7f020118;

		static public final int menu_business_access_old = 0x7f020119;

		static public final int menu_refresh = 0x7f02011a;

		static public final int moreitem_bg_line = 0x7f02011b;

		static public final int moreitem_bg_line_gray = 0x7f02011c;

		static public final int moreitem_bg_line_white = 0x7f02011d;

		static public final int my = 0x7f02011e;

		static public final int nag_red_line = 0x7f02011f;

		static public final int nav_none_line = 0x7f020120;

		static public final int net_download = 0x7f020121;

		static public final int net_upload = 0x7f020122;

		static public final int news_default = 0x7f020123;

		static public final int news_img_liulan = 0x7f020124;

		static public final int newtask_1 = 0x7f020125;

		static public final int not_finish = 0x7f020126;

		static public final int oa_btn_wdwj = 0x7f020127;

		static public final int oa_btn_wjcx = 0x7f020128;

		static public final int oa_btn_wjsh = 0x7f020129;

		static public final int oa_btn_xfcx = 0x7f02012a;

		static public final int order_btn_ddcx = 0x7f02012b;

		static public final int order_btn_ddgl = 0x7f02012c;

		static public final int order_btn_wddd = 0x7f02012d;

		static public final int order_btn_zxdd = 0x7f02012e;

		static public final int ordering = 0x7f02012f;

		static public final int pandian = 0x7f020130;

		static public final int pie = 0x7f020131;

		static public final int pie_size = 0x7f020132;

		static public final int progress_bar = 0x7f020133;

		static public final int qd_grey = 0x7f020134;

		static public final int qd_red = 0x7f020135;

		static public final int qt_grey = 0x7f020136;

		static public final int right_arrow = 0x7f020137;

		static public final int rw_grey = 0x7f020138;

		static public final int rw_red = 0x7f020139;

		static public final int rwtj_grey = 0x7f02013a;

		static public final int rwtj_red = 0x7f02013b;

		static public final int sales = 0x7f02013c;

		static public final int sales_anaiz = 0x7f02013d;

		static public final int sales_anaiz1 = 0x7f02013e;

		static public final int savedefault = 0x7f02013f;

		static public final int savenormal = 0x7f020140;

		static public final int saveselector = 0x7f020141;

		static public final int sc_group_expand = 0x7f020142;

		static public final int sc_group_unexpand = 0x7f020143;

		static public final int setting = 0x7f020144;

		static public final int shadow = 0x7f020145;

		static public final int shop_guide = 0x7f020146;

		static public final int shop_menu_back = 0x7f020147;

		static public final int shop_s = 0x7f020148;

		static public final int shopping = 0x7f020149;

		static public final int sliding_menu_background = 0x7f02014a;

		static public final int sliding_menu_bottom_bg = 0x7f02014b;

		static public final int sliding_menu_day_bg = 0x7f02014c;

		static public final int sliding_menu_green = 0x7f02014d;

		static public final int sliding_menu_line = 0x7f02014e;

		static public final int sliding_menu_red = 0x7f02014f;

		static public final int sliding_menu_top_bg = 0x7f020150;

		static public final int small_edittext_shape = 0x7f020151;

		static public final int stat_notify_alarm = 0x7f020152;

		static public final int suggestion = 0x7f020153;

		static public final int sw_grey = 0x7f020154;

		static public final int sw_red = 0x7f020155;

		static public final int switch_thumb = 0x7f020156;

		static public final int switchuser = 0x7f020157;

		static public final int sys_appexit = 0x7f020158;

		static public final int sys_arraw_right = 0x7f020159;

		static public final int sys_back = 0x7f02015a;

		static public final int sys_btn_camera = 0x7f02015b;

		static public final int sys_btn_nopicture = 0x7f02015c;

		static public final int sys_cancel = 0x7f02015d;

		static public final int sys_check_false = 0x7f02015e;

		static public final int sys_check_true = 0x7f02015f;

		static public final int sys_exit = 0x7f020160;

		static public final int sys_feedback = 0x7f020161;

		static public final int sys_guide = 0x7f020162;

		static public final int sys_help = 0x7f020163;

		static public final int sys_ico_date = 0x7f020164;

		static public final int sys_icon_key = 0x7f020165;

		static public final int sys_icon_user = 0x7f020166;

		static public final int sys_loading = 0x7f020167;

		static public final int sys_lunboloading = 0x7f020168;

		static public final int sys_more = 0x7f020169;

		static public final int sys_nav_01 = 0x7f02016a;

		static public final int sys_nav_02 = 0x7f02016b;

		static public final int sys_nav_03 = 0x7f02016c;

		static public final int sys_nav_04 = 0x7f02016d;

		static public final int sys_nav_05 = 0x7f02016e;

		static public final int sys_nav_06 = 0x7f02016f;

		static public final int sys_nav_07 = 0x7f020170;

		static public final int sys_nav_08 = 0x7f020171;

		static public final int sys_nav_09 = 0x7f020172;

		static public final int sys_nav_10 = 0x7f020173;

		static public final int sys_nav_v2_01 = 0x7f020174;

		static public final int sys_nav_v2_02 = 0x7f020175;

		static public final int sys_nav_v2_03 = 0x7f020176;

		static public final int sys_nav_v2_04 = 0x7f020177;

		static public final int sys_nav_v2_05 = 0x7f020178;

		static public final int sys_nav_v2_06 = 0x7f020179;

		static public final int sys_nav_v2_07 = 0x7f02017a;

		static public final int sys_nav_v2_08 = 0x7f02017b;

		static public final int sys_nav_v2_09 = 0x7f02017c;

		static public final int sys_nav_v2_10 = 0x7f02017d;

		static public final int sys_new_version = 0x7f02017e;

		static public final int sys_qipao_xiao = 0x7f02017f;

		static public final int sys_qipaoda = 0x7f020180;

		static public final int sys_qipaozhong = 0x7f020181;

		static public final int sys_right_arraw_tray = 0x7f020182;

		static public final int sys_set = 0x7f020183;

		static public final int sys_set02 = 0x7f020184;

		static public final int sys_set_bg_lt = 0x7f020185;

		static public final int sys_setting = 0x7f020186;

		static public final int sys_user = 0x7f020187;

		static public final int ta_red = 0x7f020188;

		static public final int tab_main_cartbutton_normal = 0x7f020189;

		static public final int tab_main_cartbutton_normal2 = 0x7f02018a;

		static public final int tab_main_homebutton_normal = 0x7f02018b;

		static public final int tab_main_homebutton_press = 0x7f02018c;

		static public final int tab_main_mystorebutton_normal = 0x7f02018d;

		static public final int tab_main_mystorebutton_press = 0x7f02018e;

		static public final int tab_main_typebutton_normal = 0x7f02018f;

		static public final int tab_main_typebutton_press = 0x7f020190;

		static public final int task_btn = 0x7f020191;

		static public final int text_while = 0x7f020192;

		static public final int textview_corner = 0x7f020193;

		static public final int textview_corner_green = 0x7f020194;

		static public final int tj_grey = 0x7f020195;

		static public final int tj_red = 0x7f020196;

		static public final int tjfx_grey = 0x7f020197;

		static public final int tjfx_red = 0x7f020198;

		static public final int top = 0x7f020199;

		static public final int top1 = 0x7f02019a;

		static public final int top2 = 0x7f02019b;

		static public final int top3 = 0x7f02019c;

		static public final int top_bg = 0x7f02019d;

		static public final int top_bg_blue = 0x7f02019e;

		static public final int top_bg_default = 0x7f02019f;

		static public final int top_bg_defaultb = 0x7f0201a0;

		static public final int top_bg_red = 0x7f0201a1;

		static public final int top_bg_white = 0x7f0201a2;

		static public final int transparent_background = 0x7f0201b0;

		static public final int warning = 0x7f0201a3;

		static public final int weixin = 0x7f0201a4;

		static public final int white = 0x7f0201b1;

		static public final int wj_grey = 0x7f0201a5;

		static public final int wj_red = 0x7f0201a6;

		static public final int xiajia = 0x7f0201a7;

		static public final int xs_grey = 0x7f0201a8;

		static public final int xs_red = 0x7f0201a9;

		static public final int xsgl_grey = 0x7f0201aa;

		static public final int xsgl_red = 0x7f0201ab;

		static public final int yjgl_grey = 0x7f0201ac;

		static public final int yjgl_red = 0x7f0201ad;

		static public final int zhu = 0x7f0201ae;

		static public final int zixun_left = 0x7f0201af;

	}

	/** Layout布局文件类 */
	public static final class layout {
		static public final int activity_about = 0x7f030000;

		static public final int activity_accept_publishtastlook = 0x7f030001;

		static public final int activity_accept_publishtastlook_zuiz = 0x7f030002;

		static public final int activity_accept_publishtastlooksh = 0x7f030003;

		static public final int activity_accept_publishtastlookzz = 0x7f030004;

		static public final int activity_adjunct = 0x7f030005;

		static public final int activity_attach_view = 0x7f030006;

		static public final int activity_attach_view_bill = 0x7f030007;

		static public final int activity_base_pd_list = 0x7f030008;

		static public final int activity_busines_list = 0x7f030009;

		static public final int activity_business = 0x7f03000a;

		static public final int activity_business_add_plan = 0x7f03000b;

		static public final int activity_business_add_shop_dev = 0x7f03000c;

		static public final int activity_business_dayreport = 0x7f03000d;

		static public final int activity_business_filter = 0x7f03000e;

		static public final int activity_business_filter_dayreport = 0x7f03000f;

		static public final int activity_business_filter_dev = 0x7f030010;

		static public final int activity_business_filter_plan = 0x7f030011;

		static public final int activity_business_oldcustomerreport = 0x7f030012;

		static public final int activity_business_plan = 0x7f030013;

		static public final int activity_business_publishtast = 0x7f030014;

		static public final int activity_business_publishtastalert = 0x7f030015;

		static public final int activity_business_publishtastlook = 0x7f030016;

		static public final int activity_business_publishtastson = 0x7f030017;

		static public final int activity_business_report = 0x7f030018;

		static public final int activity_business_report_dev = 0x7f030019;

		static public final int activity_business_report_devlog = 0x7f03001a;

		static public final int activity_business_see_dayreport = 0x7f03001b;

		static public final int activity_business_see_oldcustomerreport = 0x7f03001c;

		static public final int activity_business_see_report = 0x7f03001d;

		static public final int activity_business_see_report_devlog = 0x7f03001e;

		static public final int activity_capture_image = 0x7f03001f;

		static public final int activity_capture_image_bill = 0x7f030020;

		static public final int activity_capture_image_mulit = 0x7f030021;

		static public final int activity_capture_image_shop = 0x7f030022;

		static public final int activity_capture_image_showmachine = 0x7f030023;

		static public final int activity_capture_multi_image = 0x7f030024;

		static public final int activity_config = 0x7f030025;

		static public final int activity_customer_analysis = 0x7f030026;

		static public final int activity_customer_detail = 0x7f030027;

		static public final int activity_customer_list = 0x7f030028;

		static public final int activity_customer_manager = 0x7f030029;

		static public final int activity_dar_analysis = 0x7f03002a;

		static public final int activity_deduction_set = 0x7f03002b;

		static public final int activity_epp_main = 0x7f03002c;

		static public final int activity_feedback = 0x7f03002d;

		static public final int activity_fullscreen = 0x7f03002e;

		static public final int activity_global_filter = 0x7f03002f;

		static public final int activity_guide = 0x7f030030;

		static public final int activity_leader_main = 0x7f030031;

		static public final int activity_leader_main0710 = 0x7f030032;

		static public final int activity_leader_main0715_1280720 = 0x7f030033;

		static public final int activity_leader_main0715_800480 = 0x7f030034;

		static public final int activity_leader_main1280720 = 0x7f030035;

		static public final int activity_leader_main_cxy = 0x7f030036;

		static public final int activity_leader_main_cxy_1280720 = 0x7f030037;

		static public final int activity_leader_main_kh = 0x7f030038;

		static public final int activity_leader_main_kh_1280720 = 0x7f030039;

		static public final int activity_leader_my = 0x7f03003a;

		static public final int activity_leader_my_cxy = 0x7f03003b;

		static public final int activity_leader_my_kh = 0x7f03003c;

		static public final int activity_leader_product = 0x7f03003d;

		static public final int activity_leader_services = 0x7f03003e;

		static public final int activity_leader_shop = 0x7f03003f;

		static public final int activity_login = 0x7f030040;

		static public final int activity_login_1280720 = 0x7f030041;

		static public final int activity_login_800480 = 0x7f030042;

		static public final int activity_login_ec = 0x7f030043;

		static public final int activity_login_lock = 0x7f030044;

		static public final int activity_machine_manage = 0x7f030045;

		static public final int activity_main = 0x7f030046;

		static public final int activity_main_menu = 0x7f030047;

		static public final int activity_main_menu0710 = 0x7f030048;

		static public final int activity_manager_example = 0x7f030049;

		static public final int activity_my_info = 0x7f03004a;

		static public final int activity_news = 0x7f03004b;

		static public final int activity_news_list = 0x7f03004c;

		static public final int activity_oamain = 0x7f03004d;

		static public final int activity_off_the_shelf = 0x7f03004e;

		static public final int activity_ohter_pro = 0x7f03004f;

		static public final int activity_ohter_pro_list = 0x7f030050;

		static public final int activity_order_manager = 0x7f030051;

		static public final int activity_order_wuliu = 0x7f030052;

		static public final int activity_order_wuliu1 = 0x7f030053;

		static public final int activity_pandian = 0x7f030054;

		static public final int activity_pandian_chayi = 0x7f030055;

		static public final int activity_pay_cal = 0x7f030056;

		static public final int activity_pay_cal_bill = 0x7f030057;

		static public final int activity_photo = 0x7f030058;

		static public final int activity_photo_look = 0x7f030059;

		static public final int activity_photo_task_list = 0x7f03005a;

		static public final int activity_product_list = 0x7f03005b;

		static public final int activity_r3_order = 0x7f03005c;

		static public final int activity_reject = 0x7f03005d;

		static public final int activity_rest = 0x7f03005e;

		static public final int activity_sales_alayas = 0x7f03005f;

		static public final int activity_sales_registor = 0x7f030060;

		static public final int activity_sales_report = 0x7f030061;

		static public final int activity_sales_report_update = 0x7f030062;

		static public final int activity_select_list = 0x7f030063;

		static public final int activity_select_list_task = 0x7f030064;

		static public final int activity_sell = 0x7f030065;

		static public final int activity_sell_analysis = 0x7f030066;

		static public final int activity_sell_analysis_size = 0x7f030067;

		static public final int activity_sell_analysis_type = 0x7f030068;

		static public final int activity_sell_detail = 0x7f030069;

		static public final int activity_sell_display = 0x7f03006a;

		static public final int activity_sell_list = 0x7f03006b;

		static public final int activity_sell_total_list = 0x7f03006c;

		static public final int activity_sell_update = 0x7f03006d;

		static public final int activity_shop_manager = 0x7f03006e;

		static public final int activity_shop_manager_alert = 0x7f03006f;

		static public final int activity_show_machine = 0x7f030070;

		static public final int activity_show_machine1 = 0x7f030071;

		static public final int activity_show_machine_list = 0x7f030072;

		static public final int activity_sign_list = 0x7f030073;

		static public final int activity_sinin = 0x7f030074;

		static public final int activity_stock = 0x7f030075;

		static public final int activity_sys_conf = 0x7f030076;

		static public final int activity_task_list = 0x7f030077;

		static public final int activity_task_shlist = 0x7f030078;

		static public final int activity_timer_alerm = 0x7f030079;

		static public final int activity_touchmain = 0x7f03007a;

		static public final int activity_user_manager = 0x7f03007b;

		static public final int activity_web_view = 0x7f03007c;

		static public final int activity_web_view_landscape = 0x7f03007d;

		static public final int activity_web_view_radio = 0x7f03007e;

		static public final int activity_wxentry = 0x7f03007f;

		static public final int activity_ywt_kqqd = 0x7f030080;

		static public final int add_pic_item = 0x7f030081;

		static public final int alarm_alert = 0x7f030082;

		static public final int alarm_clock = 0x7f030083;

		static public final int alarm_time = 0x7f030084;

		static public final int alrm_main = 0x7f030085;

		static public final int base_pd_list = 0x7f030086;

		static public final int base_pd_list_selected = 0x7f030087;

		static public final int business_kaituo_list = 0x7f030088;

		static public final int business_task_look_list = 0x7f030089;

		static public final int business_task_look_son_list = 0x7f03008a;

		static public final int capture = 0x7f03008b;

		static public final int context_menu_header = 0x7f03008c;

		static public final int date_mb = 0x7f03008d;

		static public final int dialog_tip = 0x7f03008e;

		static public final int encode = 0x7f03008f;

		static public final int epp_activity_guide = 0x7f030090;

		static public final int epp_layout_product = 0x7f030091;

		static public final int grid_multi_image = 0x7f030092;

		static public final int include_access = 0x7f030093;

		static public final int include_access_accepttasklook = 0x7f030094;

		static public final int include_access_accepttasklooksh = 0x7f030095;

		static public final int include_access_accepttasklookzz = 0x7f030096;

		static public final int include_access_kaituo = 0x7f030097;

		static public final int include_access_photo = 0x7f030098;

		static public final int include_access_publishtask = 0x7f030099;

		static public final int include_access_publishtasklook = 0x7f03009a;

		static public final int include_access_publishtasklook_1 = 0x7f03009b;

		static public final int include_access_publishtaskson = 0x7f03009c;

		static public final int include_access_see = 0x7f03009d;

		static public final int include_accessoldcustomer = 0x7f03009e;

		static public final int include_add_plan = 0x7f03009f;

		static public final int include_business_customer_dev = 0x7f0300a0;

		static public final int include_business_dayreport = 0x7f0300a1;

		static public final int include_business_dayreport_see = 0x7f0300a2;

		static public final int include_business_devlog = 0x7f0300a3;

		static public final int include_business_list = 0x7f0300a4;

		static public final int include_business_main = 0x7f0300a5;

		static public final int include_business_menu = 0x7f0300a6;

		static public final int include_business_report01 = 0x7f0300a7;

		static public final int include_business_see_devlog = 0x7f0300a8;

		static public final int include_day_repot_list = 0x7f0300a9;

		static public final int include_kqqd = 0x7f0300aa;

		static public final int include_photo_look = 0x7f0300ab;

		static public final int include_plan_self = 0x7f0300ac;

		static public final int include_plan_visit_list = 0x7f0300ad;

		static public final int include_sales_look = 0x7f0300ae;

		static public final int include_select_reporttype = 0x7f0300af;

		static public final int include_shop_dev_list = 0x7f0300b0;

		static public final int include_sliding_menu_left = 0x7f0300b1;

		static public final int include_sliding_menu_right = 0x7f0300b2;

		static public final int include_task_look = 0x7f0300b3;

		static public final int include_task_son_look = 0x7f0300b4;

		static public final int item_customer_orderinfo = 0x7f0300b5;

		static public final int item_customer_orderinfo1 = 0x7f0300b6;

		static public final int item_kaituo = 0x7f0300b7;

		static public final int item_leader_product = 0x7f0300b8;

		static public final int item_leader_service = 0x7f0300b9;

		static public final int item_leader_shop = 0x7f0300ba;

		static public final int item_machine_manage = 0x7f0300bb;

		static public final int item_machine_manage1 = 0x7f0300bc;

		static public final int item_main_product = 0x7f0300bd;

		static public final int item_main_zixun = 0x7f0300be;

		static public final int item_my_sign_list = 0x7f0300bf;

		static public final int item_pandian = 0x7f0300c0;

		static public final int item_pandian_chayi = 0x7f0300c1;

		static public final int item_sales_look = 0x7f0300c2;

		static public final int item_search_text = 0x7f0300c3;

		static public final int item_shop_manager = 0x7f0300c4;

		static public final int item_show_kjfs = 0x7f0300c5;

		static public final int item_show_kjfs_lst = 0x7f0300c6;

		static public final int item_sign_list = 0x7f0300c7;

		static public final int item_task_accept = 0x7f0300c8;

		static public final int item_task_look = 0x7f0300c9;

		static public final int item_task_photo = 0x7f0300ca;

		static public final int item_task_photos = 0x7f0300cb;

		static public final int item_task_publish = 0x7f0300cc;

		static public final int item_task_sh = 0x7f0300cd;

		static public final int item_task_shenhe = 0x7f0300ce;

		static public final int item_yangji = 0x7f0300cf;

		static public final int item_yangji_weiqr = 0x7f0300d0;

		static public final int item_yangji_xiay = 0x7f0300d1;

		static public final int konka_phone_server = 0x7f0300d2;

		static public final int layout_attachment = 0x7f0300d3;

		static public final int layout_attachment_bill = 0x7f0300d4;

		static public final int layout_attachment_ywt = 0x7f0300d5;

		static public final int layout_base_pd_list = 0x7f0300d6;

		static public final int layout_customer_analysis_list = 0x7f0300d7;

		static public final int layout_customer_detail = 0x7f0300d8;

		static public final int layout_customer_list2 = 0x7f0300d9;

		static public final int layout_customer_list_simple = 0x7f0300da;

		static public final int layout_deduction_set = 0x7f0300db;

		static public final int layout_images = 0x7f0300dc;

		static public final int layout_item_attachment = 0x7f0300dd;

		static public final int layout_news = 0x7f0300de;

		static public final int layout_other_pro_list = 0x7f0300df;

		static public final int layout_pay_calc = 0x7f0300e0;

		static public final int layout_pay_calc_bill = 0x7f0300e1;

		static public final int layout_pdinfo_list = 0x7f0300e2;

		static public final int layout_r3_list = 0x7f0300e3;

		static public final int layout_sales_detail_list = 0x7f0300e4;

		static public final int layout_sales_list_list = 0x7f0300e5;

		static public final int layout_sales_total_list = 0x7f0300e6;

		static public final int layout_sell_list = 0x7f0300e7;

		static public final int layout_sell_list_bill = 0x7f0300e8;

		static public final int layout_sell_list_simple = 0x7f0300e9;

		static public final int layout_sell_total_list = 0x7f0300ea;

		static public final int layout_sell_total_list_bill = 0x7f0300eb;

		static public final int layout_show_list = 0x7f0300ec;

		static public final int layout_show_list_view = 0x7f0300ed;

		static public final int layout_static_list = 0x7f0300ee;

		static public final int layout_title_blue = 0x7f0300ef;

		static public final int layout_title_leader = 0x7f0300f0;

		static public final int layout_title_red = 0x7f0300f1;

		static public final int layout_title_todo = 0x7f0300f2;

		static public final int layout_title_todo_acc = 0x7f0300f3;

		static public final int layout_title_todo_acc_zuiz = 0x7f0300f4;

		static public final int layout_title_todo_yangji = 0x7f0300f5;

		static public final int leader_activity_epp_fenlei = 0x7f0300f6;

		static public final int leader_activity_epp_main = 0x7f0300f7;

		static public final int leader_activity_epp_my = 0x7f0300f8;

		static public final int leader_activity_epp_search = 0x7f0300f9;

		static public final int leader_activity_epp_shopping = 0x7f0300fa;

		static public final int listview_footer = 0x7f0300fb;

		static public final int mainfadein = 0x7f0300fc;

		static public final int mysin = 0x7f0300fd;

		static public final int pop_user_choseicon = 0x7f0300fe;

		static public final int progress = 0x7f0300ff;

		static public final int selectlist_of_customer = 0x7f030100;

		static public final int set_alarm = 0x7f030101;

		static public final int show_kjfs = 0x7f030102;

		static public final int show_kjfs_lst = 0x7f030103;

		static public final int slidingmenumain = 0x7f030104;

		static public final int spinner_item = 0x7f030105;

		static public final int splashfadeout = 0x7f030106;

		static public final int test = 0x7f030107;

		static public final int traffic_view = 0x7f030108;

		static public final int v2_include_main_menu = 0x7f030109;

		static public final int v2_include_main_menu_kjfs = 0x7f03010a;

		static public final int v2_include_top_nav = 0x7f03010b;

		static public final int wangdiansearch = 0x7f03010c;

		static public final int yangjishangjia_list = 0x7f03010d;

	}

	/** 控件ID类 */
	public static final class id {
		static public final int ButSearch = 0x7f0b00c0;

		static public final int Button01 = 0x7f0b006c;

		static public final int CheckBox01 = 0x7f0b0291;

		static public final int CheckBox02 = 0x7f0b0295;

		static public final int CheckBox03 = 0x7f0b0296;

		static public final int CheckBox04 = 0x7f0b0293;

		static public final int ImageButton01 = 0x7f0b00c7;

		static public final int ImageButton02 = 0x7f0b00d4;

		static public final int ImageButton03 = 0x7f0b00ce;

		static public final int ImageButton04 = 0x7f0b00ca;

		static public final int ImageButton05 = 0x7f0b00d8;

		static public final int ImageButton06 = 0x7f0b00dc;

		static public final int ImageButton07 = 0x7f0b00e1;

		static public final int ImageButton08 = 0x7f0b00e5;

		static public final int ImageButton09 = 0x7f0b010e;

		static public final int ImageButton10 = 0x7f0b0111;

		static public final int ImageButton11 = 0x7f0b0110;

		static public final int ImageButton12 = 0x7f0b00fd;

		static public final int ImageButton13 = 0x7f0b0112;

		static public final int ImageButton14 = 0x7f0b0114;

		static public final int ImageButton15 = 0x7f0b0116;

		static public final int ImageButton18 = 0x7f0b00e9;

		static public final int ImageButton208 = 0x7f0b00ed;

		static public final int ImageButton308 = 0x7f0b00f1;

		static public final int ImageButton48 = 0x7f0b00f9;

		static public final int ImageButton7 = 0x7f0b0101;

		static public final int ImageButton8 = 0x7f0b00f5;

		static public final int ImageView001 = 0x7f0b0119;

		static public final int ImageView002 = 0x7f0b011d;

		static public final int ImageView003 = 0x7f0b0120;

		static public final int ImageView004 = 0x7f0b0124;

		static public final int ImageView005 = 0x7f0b0127;

		static public final int ImageView006 = 0x7f0b012b;

		static public final int ImageView007 = 0x7f0b012e;

		static public final int ImageView01 = 0x7f0b00c5;

		static public final int ImageView02 = 0x7f0b00bc;

		static public final int ImageView03 = 0x7f0b00bf;

		static public final int ImageView04 = 0x7f0b0132;

		static public final int ImageView05 = 0x7f0b0133;

		static public final int ImageView06 = 0x7f0b0192;

		static public final int ImageView07 = 0x7f0b0190;

		static public final int ImageView08 = 0x7f0b018d;

		static public final int ImageView09 = 0x7f0b0000;

		static public final int ImageView10 = 0x7f0b018a;

		static public final int ImageView11 = 0x7f0b0188;

		static public final int ImageView111 = 0x7f0b0288;

		static public final int ImageView12 = 0x7f0b017e;

		static public final int Imagemenu_access = 0x7f0b0373;

		static public final int Imagemenu_dayreport = 0x7f0b0378;

		static public final int Imagemenu_dev = 0x7f0b0375;

		static public final int Imagemenu_main = 0x7f0b0371;

		static public final int Imagemenu_plan = 0x7f0b037a;

		static public final int Imagemenu_report = 0x7f0b037c;

		static public final int ImgBotherpro = 0x7f0b01b9;

		static public final int ImgGuide = 0x7f0b01aa;

		static public final int ImgSkip = 0x7f0b013f;

		static public final int Imgbgrsd = 0x7f0b01c2;

		static public final int Imgbjpxx = 0x7f0b01bf;

		static public final int Imgbkc = 0x7f0b01b7;

		static public final int Imgbth = 0x7f0b01bb;

		static public final int Imgbwl = 0x7f0b01bc;

		static public final int Imgbxs = 0x7f0b01bd;

		static public final int Imgbxsmx = 0x7f0b01be;

		static public final int Imgbxw = 0x7f0b01b8;

		static public final int Imgbyj = 0x7f0b01ba;

		static public final int Imgcpfx = 0x7f0b01c0;

		static public final int Imglsph = 0x7f0b00df;

		static public final int Imgmdgl = 0x7f0b01c4;

		static public final int Imgmlfx = 0x7f0b00c8;

		static public final int Imgr3ph = 0x7f0b00d1;

		static public final int Imgwjcx = 0x7f0b01cd;

		static public final int Imgwjsp = 0x7f0b01cc;

		static public final int Imgxfcx = 0x7f0b01ce;

		static public final int RelativeLayout1 = 0x7f0b04d6;

		static public final int Spnadjunct_wl = 0x7f0b0078;

		static public final int Spndadjunct_md = 0x7f0b0076;

		static public final int Spndfamus = 0x7f0b01da;

		static public final int Spndfeedback_yjlx = 0x7f0b013b;

		static public final int Spndshow_md = 0x7f0b01b0;

		static public final int Spndsizes = 0x7f0b01dc;

		static public final int Spnother_md = 0x7f0b01d9;

		static public final int Spnreject_md = 0x7f0b0207;

		static public final int Spnreject_thyy = 0x7f0b0219;

		static public final int Spnsell_cpgg = 0x7f0b023a;

		static public final int Spnsell_cpxh = 0x7f0b0238;

		static public final int Spnsell_md = 0x7f0b0142;

		static public final int Spnsell_shop = 0x7f0b014c;

		static public final int Spnstock_md = 0x7f0b0276;

		static public final int TableRow01 = 0x7f0b018e;

		static public final int TableRow02 = 0x7f0b0186;

		static public final int TableRow021 = 0x7f0b0199;

		static public final int TableRow07 = 0x7f0b0365;

		static public final int TableRow08 = 0x7f0b0364;

		static public final int TableRow09 = 0x7f0b0366;

		static public final int TableRow13 = 0x7f0b036b;

		static public final int TableRow14 = 0x7f0b0369;

		static public final int TableRow15 = 0x7f0b036d;

		static public final int TextView001 = 0x7f0b011b;

		static public final int TextView002 = 0x7f0b011f;

		static public final int TextView003 = 0x7f0b0122;

		static public final int TextView004 = 0x7f0b0126;

		static public final int TextView005 = 0x7f0b0129;

		static public final int TextView006 = 0x7f0b012d;

		static public final int TextView007 = 0x7f0b0130;

		static public final int TextView01 = 0x7f0b0067;

		static public final int TextView02 = 0x7f0b0098;

		static public final int TextView03 = 0x7f0b0096;

		static public final int TextView04 = 0x7f0b0094;

		static public final int TextView05 = 0x7f0b009a;

		static public final int TextView06 = 0x7f0b00d3;

		static public final int TextView07 = 0x7f0b00d5;

		static public final int TextView08 = 0x7f0b00d6;

		static public final int TextView09 = 0x7f0b00d0;

		static public final int TextView098 = 0x7f0b03d4;

		static public final int TextView099 = 0x7f0b03d2;

		static public final int TextView1 = 0x7f0b00fe;

		static public final int TextView10 = 0x7f0b00cf;

		static public final int TextView11 = 0x7f0b00cb;

		static public final int TextView111 = 0x7f0b0376;

		static public final int TextView119 = 0x7f0b00eb;

		static public final int TextView12 = 0x7f0b00cc;

		static public final int TextView120 = 0x7f0b00ea;

		static public final int TextView129 = 0x7f0b00f3;

		static public final int TextView13 = 0x7f0b00da;

		static public final int TextView139 = 0x7f0b00f7;

		static public final int TextView14 = 0x7f0b00d9;

		static public final int TextView15 = 0x7f0b00dd;

		static public final int TextView16 = 0x7f0b00de;

		static public final int TextView17 = 0x7f0b00e3;

		static public final int TextView18 = 0x7f0b00e2;

		static public final int TextView19 = 0x7f0b00e7;

		static public final int TextView2 = 0x7f0b0102;

		static public final int TextView20 = 0x7f0b00e6;

		static public final int TextView201 = 0x7f0b00ee;

		static public final int TextView202 = 0x7f0b00f2;

		static public final int TextView21 = 0x7f0b00fa;

		static public final int TextView219 = 0x7f0b00ef;

		static public final int TextView22 = 0x7f0b00fb;

		static public final int TextView220 = 0x7f0b00f6;

		static public final int TextView23 = 0x7f0b010f;

		static public final int TextView24 = 0x7f0b0113;

		static public final int TextView25 = 0x7f0b0117;

		static public final int TextView26 = 0x7f0b0115;

		static public final int TextView27 = 0x7f0b0118;

		static public final int TextView29 = 0x7f0b0131;

		static public final int TextView32 = 0x7f0b036c;

		static public final int TextView33 = 0x7f0b036a;

		static public final int TextView6 = 0x7f0b0103;

		static public final int TextView9 = 0x7f0b00ff;

		static public final int TextView_01 = 0x7f0b03dd;

		static public final int TextView_zixun = 0x7f0b0169;

		static public final int ToggleButton01 = 0x7f0b02b5;

		static public final int Txt1 = 0x7f0b043d;

		static public final int Txt2 = 0x7f0b043f;

		static public final int TxtGuide = 0x7f0b01ab;

		static public final int TxtOrder = 0x7f0b0498;

		static public final int Txtadjunct_bz = 0x7f0b007e;

		static public final int Txtadjunct_sl = 0x7f0b007b;

		static public final int Txtadjunct_wl = 0x7f0b0077;

		static public final int Txtbrand_name = 0x7f0b0491;

		static public final int Txtcheckwage = 0x7f0b028a;

		static public final int Txtdec_money = 0x7f0b0496;

		static public final int Txtfeedback_khdh = 0x7f0b0138;

		static public final int Txtfeedback_khmc = 0x7f0b0134;

		static public final int Txtfeedback_yjxq = 0x7f0b013c;

		static public final int Txtje = 0x7f0b01e3;

		static public final int Txtjls = 0x7f0b0001;

		static public final int Txtlinkurl = 0x7f0b0493;

		static public final int Txtnewsdate = 0x7f0b0419;

		static public final int Txtreject_bz = 0x7f0b021c;

		static public final int Txtreject_cpxh = 0x7f0b021e;

		static public final int Txtreject_cz = 0x7f0b0222;

		static public final int Txtreject_khdh = 0x7f0b0212;

		static public final int Txtreject_khdz = 0x7f0b0214;

		static public final int Txtreject_khmc = 0x7f0b0210;

		static public final int Txtreject_pl = 0x7f0b0220;

		static public final int Txtreject_sptm = 0x7f0b0208;

		static public final int Txtreject_thrq = 0x7f0b0216;

		static public final int Txtreject_thsl = 0x7f0b021a;

		static public final int Txtsell_bz = 0x7f0b023e;

		static public final int Txtsell_cpgg = 0x7f0b0239;

		static public final int Txtsell_cpxh = 0x7f0b0092;

		static public final int Txtsell_cpxh1 = 0x7f0b02f8;

		static public final int Txtsell_fj = 0x7f0b049f;

		static public final int Txtsell_fp = 0x7f0b04a2;

		static public final int Txtsell_gmjg = 0x7f0b01e1;

		static public final int Txtsell_gmrq = 0x7f0b0079;

		static public final int Txtsell_gmrq_end = 0x7f0b0149;

		static public final int Txtsell_gmzdh = 0x7f0b0147;

		static public final int Txtsell_gmzdz = 0x7f0b0240;

		static public final int Txtsell_gmzmc = 0x7f0b0145;

		static public final int Txtsell_gmzsfz = 0x7f0b0242;

		static public final int Txtsell_jg = 0x7f0b0494;

		static public final int Txtsell_khmc = 0x7f0b00a0;

		static public final int Txtsell_pl = 0x7f0b0236;

		static public final int Txtsell_shop = 0x7f0b014b;

		static public final int Txtsell_shzt = 0x7f0b0495;

		static public final int Txtsell_sl = 0x7f0b023b;

		static public final int Txtsell_sltc = 0x7f0b0497;

		static public final int Txtsell_sptm = 0x7f0b0234;

		static public final int Txtsell_tj = 0x7f0b048d;

		static public final int Txtservicedate = 0x7f0b03fe;

		static public final int Txtshow_bz = 0x7f0b01d6;

		static public final int Txtshow_cpgg = 0x7f0b0267;

		static public final int Txtshow_cpxh = 0x7f0b0265;

		static public final int Txtshow_sbsj = 0x7f0b04a7;

		static public final int Txtshow_sbyh = 0x7f0b04a6;

		static public final int Txtshow_sl = 0x7f0b025d;

		static public final int Txtshow_sptm = 0x7f0b01d2;

		static public final int Txtshow_view = 0x7f0b04a5;

		static public final int Txtsign = 0x7f0b028c;

		static public final int Txtsign_time = 0x7f0b043e;

		static public final int Txtsl = 0x7f0b01df;

		static public final int Txtsll_cpxh = 0x7f0b0399;

		static public final int Txtstatic_je = 0x7f0b04b2;

		static public final int Txtstatic_sl = 0x7f0b04b1;

		static public final int Txtstatic_type = 0x7f0b04b0;

		static public final int Txtstock_bz = 0x7f0b027f;

		static public final int Txtstock_cksl = 0x7f0b027c;

		static public final int Txtstock_cpxh = 0x7f0b020c;

		static public final int Txtstock_cz = 0x7f0b0284;

		static public final int Txtstock_pl = 0x7f0b0282;

		static public final int Txtstock_sptm = 0x7f0b0277;

		static public final int Txttotal_jg = 0x7f0b00c2;

		static public final int Txttype_name = 0x7f0b0492;

		static public final int Txtunit_amount = 0x7f0b007d;

		static public final int Txtunit_price = 0x7f0b01e5;

		static public final int Txtxsje = 0x7f0b01f9;

		static public final int Txtxstj = 0x7f0b01fa;

		static public final int Txtxstj_dec = 0x7f0b01fb;

		static public final int act_tv = 0x7f0b01de;

		static public final int action_settings = 0x7f0b04f8;

		static public final int add_alarm = 0x7f0b02aa;

		static public final int add_day = 0x7f0b047e;

		static public final int addr = 0x7f0b019c;

		static public final int alarm_delete = 0x7f0b04d3;

		static public final int alarm_revert = 0x7f0b04d2;

		static public final int alarm_save = 0x7f0b04d1;

		static public final int alarms_list = 0x7f0b02ab;

		static public final int alertTitle = 0x7f0b02a4;

		static public final int am_pm = 0x7f0b02a6;

		static public final int at_shop_photo_type = 0x7f0b00b0;

		static public final int audit_info = 0x7f0b02ff;

		static public final int audit_name = 0x7f0b02fa;

		static public final int auto_focus = 0x7f0b0002;

		static public final int autocompr3_customer = 0x7f0b02d6;

		static public final int autocompr3_customer_code = 0x7f0b0312;

		static public final int autocompr3_is_del = 0x7f0b0325;

		static public final int autocompr3_level = 0x7f0b031d;

		static public final int autocompr3_nse = 0x7f0b02ee;

		static public final int autocompr3_nse_code = 0x7f0b02ef;

		static public final int autocompr3_shop = 0x7f0b02da;

		static public final int autocompr3_shop_id = 0x7f0b0313;

		static public final int autocompr3_total_index = 0x7f0b034b;

		static public final int autocompr3_total_sell = 0x7f0b034a;

		static public final int autocompr3_type_id = 0x7f0b0310;

		static public final int autocompr3_type_name = 0x7f0b030f;

		static public final int autocompr3_ztask = 0x7f0b031b;

		static public final int autocompr3_ztask_person = 0x7f0b0320;

		static public final int autocpxh = 0x7f0b0104;

		static public final int automd = 0x7f0b01d1;

		static public final int awesomepager = 0x7f0b0089;

		static public final int barLoading = 0x7f0b01a1;

		static public final int bar_onoff = 0x7f0b02af;

		static public final int base_layout = 0x7f0b02a9;

		static public final int beginDate = 0x7f0b01f4;

		static public final int bt_submit = 0x7f0b03e2;

		static public final int btnBack = 0x7f0b0003;

		static public final int btnBusiBaocun = 0x7f0b0317;

		static public final int btnBusiClose = 0x7f0b009e;

		static public final int btnBusiSave = 0x7f0b009d;

		static public final int btnCancle = 0x7f0b0004;

		static public final int btnCustom = 0x7f0b0005;

		static public final int btnDeduSet = 0x7f0b006b;

		static public final int btnMain = 0x7f0b01b5;

		static public final int btnManualSubmit = 0x7f0b0006;

		static public final int btnNetworkLocation = 0x7f0b0007;

		static public final int btnNextMonth = 0x7f0b008f;

		static public final int btnPreMonth = 0x7f0b008d;

		static public final int btnQr = 0x7f0b01d4;

		static public final int btnSaveDedu = 0x7f0b010a;

		static public final int btnSearch = 0x7f0b0473;

		static public final int btnSearchPandianChayi = 0x7f0b01f6;

		static public final int btnStart = 0x7f0b014f;

		static public final int btnUpdata = 0x7f0b0008;

		static public final int btn_dingdan = 0x7f0b04c7;

		static public final int btn_fenlei = 0x7f0b04c3;

		static public final int btn_gouwuche = 0x7f0b04c5;

		static public final int btn_login = 0x7f0b01a8;

		static public final int btn_my = 0x7f0b04c8;

		static public final int btn_new_kaituo = 0x7f0b030a;

		static public final int btn_share_pyq = 0x7f0b02a2;

		static public final int btn_share_wx = 0x7f0b02a1;

		static public final int btn_sign = 0x7f0b0272;

		static public final int btn_upload = 0x7f0b0264;

		static public final int btnback = 0x7f0b0070;

		static public final int btnedit = 0x7f0b0088;

		static public final int btnfilter = 0x7f0b0090;

		static public final int btnfinish = 0x7f0b0073;

		static public final int btnnofinish = 0x7f0b0074;

		static public final int btnrecevie = 0x7f0b0071;

		static public final int btnrefuse = 0x7f0b0072;

		static public final int btnsearch = 0x7f0b014e;

		static public final int business_list = 0x7f0b0091;

		static public final int but = 0x7f0b0350;

		static public final int button1 = 0x7f0b00a2;

		static public final int button11 = 0x7f0b0332;

		static public final int button2 = 0x7f0b00a3;

		static public final int button5 = 0x7f0b00b1;

		static public final int bz_et = 0x7f0b01d7;

		static public final int calendar = 0x7f0b04f1;

		static public final int cb_select = 0x7f0b02d2;

		static public final int charge_name_tv = 0x7f0b0411;

		static public final int charge_tv = 0x7f0b0410;

		static public final int checkBox1 = 0x7f0b0294;

		static public final int check_01 = 0x7f0b02db;

		static public final int check_02 = 0x7f0b02dc;

		static public final int check_03 = 0x7f0b02dd;

		static public final int check_04 = 0x7f0b02de;

		static public final int check_05 = 0x7f0b02df;

		static public final int check_06 = 0x7f0b02e0;

		static public final int check_07 = 0x7f0b02e1;

		static public final int check_08 = 0x7f0b0335;

		static public final int check_09 = 0x7f0b0336;

		static public final int check_sn = 0x7f0b0427;

		static public final int check_time = 0x7f0b0426;

		static public final int chkSavePwd = 0x7f0b01a9;

		static public final int chkauto = 0x7f0b00b8;

		static public final int chkisUpload = 0x7f0b022b;

		static public final int chkis_upload = 0x7f0b02e5;

		static public final int chkstate_0 = 0x7f0b02e3;

		static public final int chkstate_1 = 0x7f0b02e4;

		static public final int chkzero = 0x7f0b0233;

		static public final int ckbis_allow = 0x7f0b00a7;

		static public final int cleacache = 0x7f0b028e;

		static public final int clock_onoff = 0x7f0b02ae;

		static public final int cm_et = 0x7f0b01d3;

		static public final int code_tv = 0x7f0b0423;

		static public final int comfirm_tv = 0x7f0b02bf;

		static public final int contents_text_view = 0x7f0b02c1;

		static public final int cur_month_real_backmoney = 0x7f0b0484;

		static public final int cur_month_xdye = 0x7f0b0486;

		static public final int customer_name = 0x7f0b0477;

		static public final int daysOfWeek = 0x7f0b02b2;

		static public final int dddd = 0x7f0b041d;

		static public final int decode = 0x7f0b0009;

		static public final int decode_failed = 0x7f0b000a;

		static public final int decode_succeeded = 0x7f0b000b;

		static public final int delete_alarm = 0x7f0b04fb;

		static public final int delete_tv = 0x7f0b0424;

		static public final int dept_name = 0x7f0b01fe;

		static public final int desk_clock_button = 0x7f0b02ac;

		static public final int digitalClock = 0x7f0b02b0;

		static public final int dismiss = 0x7f0b02a8;

		static public final int dummy_button = 0x7f0b01b4;

		static public final int ed_deal_state = 0x7f0b03a5;

		static public final int ed_flow_accout = 0x7f0b0229;

		static public final int ed_machie_type = 0x7f0b03a3;

		static public final int ed_sort_type = 0x7f0b03a4;

		static public final int editText1 = 0x7f0b0297;

		static public final int edit_alarm = 0x7f0b04fa;

		static public final int edit_shop = 0x7f0b014d;

		static public final int editsell_md = 0x7f0b0144;

		static public final int edtPwd = 0x7f0b01a7;

		static public final int edtReason = 0x7f0b0227;

		static public final int edtUser = 0x7f0b01a5;

		static public final int edt_add_date = 0x7f0b030d;

		static public final int edt_gpj = 0x7f0b0260;

		static public final int edt_photo_memo = 0x7f0b0315;

		static public final int edt_plan_dev_account = 0x7f0b0342;

		static public final int edt_plan_zhongduan = 0x7f0b03a0;

		static public final int edt_shop_search_name = 0x7f0b04c9;

		static public final int edt_sjrq = 0x7f0b0254;

		static public final int edt_tast_search = 0x7f0b0232;

		static public final int edt_tast_zname = 0x7f0b0318;

		static public final int edt_wangdian_name = 0x7f0b04f3;

		static public final int edt_xjrq = 0x7f0b0257;

		static public final int edt_ztask_person = 0x7f0b0321;

		static public final int edtadjunct_bz = 0x7f0b007f;

		static public final int edtadjunct_rq = 0x7f0b007a;

		static public final int edtadjunct_sl = 0x7f0b007c;

		static public final int edtbegin_date = 0x7f0b0093;

		static public final int edtbegin_taskdate = 0x7f0b02fe;

		static public final int edtbill_memo = 0x7f0b00ac;

		static public final int edtbill_no = 0x7f0b00a8;

		static public final int edtconfpass = 0x7f0b029a;

		static public final int edtconfphone = 0x7f0b029e;

		static public final int edtconftel = 0x7f0b029c;

		static public final int edtcust_id = 0x7f0b034c;

		static public final int edtcustomer = 0x7f0b00a1;

		static public final int edtcustomer_code = 0x7f0b033c;

		static public final int edtcustomer_name = 0x7f0b033a;

		static public final int edtdate = 0x7f0b0225;

		static public final int edtdec_money = 0x7f0b00ab;

		static public final int edtend_date = 0x7f0b0095;

		static public final int edtend_taskdate = 0x7f0b02f9;

		static public final int edtfeed_list = 0x7f0b02e2;

		static public final int edtfeedback_khdh = 0x7f0b0139;

		static public final int edtfeedback_khmc = 0x7f0b0135;

		static public final int edtfeedback_rq = 0x7f0b0137;

		static public final int edtfeedback_yjxq = 0x7f0b013d;

		static public final int edtfinish_date = 0x7f0b03a2;

		static public final int edtid = 0x7f0b048f;

		static public final int edtkeyword = 0x7f0b0472;

		static public final int edtlink_man = 0x7f0b02f0;

		static public final int edtlink_man2 = 0x7f0b0345;

		static public final int edtlink_man_phone = 0x7f0b0344;

		static public final int edtlink_man_phone2 = 0x7f0b0346;

		static public final int edtlink_manphone = 0x7f0b02f1;

		static public final int edtmemo = 0x7f0b0080;

		static public final int edtnewpass = 0x7f0b0299;

		static public final int edtother_address = 0x7f0b022e;

		static public final int edtother_bz = 0x7f0b01e6;

		static public final int edtother_je = 0x7f0b01e4;

		static public final int edtother_sl = 0x7f0b01e0;

		static public final int edtplan_access_acount = 0x7f0b0341;

		static public final int edtplan_cust_count = 0x7f0b033f;

		static public final int edtplan_id = 0x7f0b0337;

		static public final int edtplan_memo = 0x7f0b0343;

		static public final int edtplan_shop_count = 0x7f0b0340;

		static public final int edtplan_yearmonth = 0x7f0b0338;

		static public final int edtr3_code = 0x7f0b00be;

		static public final int edtr3_name = 0x7f0b00bd;

		static public final int edtreject_bz = 0x7f0b021d;

		static public final int edtreject_cpxh = 0x7f0b021f;

		static public final int edtreject_cz = 0x7f0b0223;

		static public final int edtreject_khdh = 0x7f0b0213;

		static public final int edtreject_khdz = 0x7f0b0215;

		static public final int edtreject_khmc = 0x7f0b0211;

		static public final int edtreject_pl = 0x7f0b0221;

		static public final int edtreject_sptm = 0x7f0b0209;

		static public final int edtreject_thrq = 0x7f0b0217;

		static public final int edtreject_thsl = 0x7f0b021b;

		static public final int edtreport_type = 0x7f0b02e6;

		static public final int edtscan = 0x7f0b00ba;

		static public final int edtsell_account = 0x7f0b02ea;

		static public final int edtsell_bz = 0x7f0b023f;

		static public final int edtsell_cpxh = 0x7f0b0245;

		static public final int edtsell_cz = 0x7f0b0247;

		static public final int edtsell_gmdj = 0x7f0b01e2;

		static public final int edtsell_gmdj1 = 0x7f0b024c;

		static public final int edtsell_gmjg = 0x7f0b023d;

		static public final int edtsell_gmrq = 0x7f0b0244;

		static public final int edtsell_gmsl = 0x7f0b023c;

		static public final int edtsell_gmzdh = 0x7f0b0148;

		static public final int edtsell_gmzdz = 0x7f0b0241;

		static public final int edtsell_gmzmc = 0x7f0b0146;

		static public final int edtsell_gmzsfz = 0x7f0b0243;

		static public final int edtsell_money = 0x7f0b0334;

		static public final int edtsell_pl = 0x7f0b0246;

		static public final int edtsell_sptm = 0x7f0b0235;

		static public final int edtshop_id = 0x7f0b033e;

		static public final int edtshop_jj = 0x7f0b0253;

		static public final int edtshop_name = 0x7f0b033d;

		static public final int edtshopp_hone = 0x7f0b0252;

		static public final int edtshow_bz = 0x7f0b0261;

		static public final int edtshow_cpxh = 0x7f0b0266;

		static public final int edtshow_cz = 0x7f0b0269;

		static public final int edtshow_pl = 0x7f0b0268;

		static public final int edtshow_sl = 0x7f0b025e;

		static public final int edtshow_sptm = 0x7f0b0262;

		static public final int edtstock_bz = 0x7f0b0280;

		static public final int edtstock_cksl = 0x7f0b027d;

		static public final int edtstock_cpxh = 0x7f0b0281;

		static public final int edtstock_cz = 0x7f0b0285;

		static public final int edtstock_pl = 0x7f0b0283;

		static public final int edtstock_rq = 0x7f0b027e;

		static public final int edtstock_sptm = 0x7f0b0278;

		static public final int edttask_id = 0x7f0b0322;

		static public final int edttask_name = 0x7f0b03cf;

		static public final int edttask_state = 0x7f0b03d0;

		static public final int edttotal_area = 0x7f0b0347;

		static public final int edttotal_sell = 0x7f0b0348;

		static public final int edtuser = 0x7f0b0298;

		static public final int edtvalue = 0x7f0b0108;

		static public final int edtywy_name = 0x7f0b009f;

		static public final int enable_alarm = 0x7f0b04f9;

		static public final int encode_failed = 0x7f0b000c;

		static public final int encode_succeeded = 0x7f0b000d;

		static public final int endDate = 0x7f0b01f5;

		static public final int etRegisterCompanyConfirmCode = 0x7f0b000e;

		static public final int etRegisterMobile = 0x7f0b000f;

		static public final int etRegisterPersonConfirmCode = 0x7f0b0010;

		static public final int et_flow_account = 0x7f0b03a1;

		static public final int et_people = 0x7f0b022c;

		static public final int et_phone = 0x7f0b022d;

		static public final int etcust_addr = 0x7f0b0273;

		static public final int feedback_rq = 0x7f0b0136;

		static public final int fgs_ratio = 0x7f0b01ff;

		static public final int file_desc = 0x7f0b046d;

		static public final int fj_pahts = 0x7f0b03ee;

		static public final int flipperGuid = 0x7f0b010c;

		static public final int foot = 0x7f0b01ec;

		static public final int framelayout = 0x7f0b02cf;

		static public final int fullscreen = 0x7f0b0063;

		static public final int fullscreen_content = 0x7f0b013e;

		static public final int fullscreen_content_controls = 0x7f0b01b3;

		static public final int getcode_layout = 0x7f0b01ed;

		static public final int gridView = 0x7f0b00ae;

		static public final int group_count = 0x7f0b02d1;

		static public final int group_image = 0x7f0b02d0;

		static public final int group_title = 0x7f0b02d3;

		static public final int guapaijia_et = 0x7f0b026f;

		static public final int have_checked_count = 0x7f0b01f1;

		static public final int header_label = 0x7f0b02bb;

		static public final int header_time = 0x7f0b02ba;

		static public final int hzhb = 0x7f0b046b;

		static public final int hzhb_tel = 0x7f0b046c;

		static public final int id = 0x7f0b0451;

		static public final int ids = 0x7f0b042a;

		static public final int if_checked = 0x7f0b0011;

		static public final int im_status = 0x7f0b0351;

		static public final int imageButton1 = 0x7f0b0140;

		static public final int imageView = 0x7f0b04cc;

		static public final int imageView1 = 0x7f0b0066;

		static public final int imageView2 = 0x7f0b006a;

		static public final int imageView3 = 0x7f0b01a6;

		static public final int image_view = 0x7f0b02c0;

		static public final int img = 0x7f0b043b;

		static public final int imgNews = 0x7f0b02c9;

		static public final int imgQipaoDa = 0x7f0b01ad;

		static public final int img_addr = 0x7f0b0450;

		static public final int img_calender = 0x7f0b04f2;

		static public final int img_close = 0x7f0b04d9;

		static public final int img_fj = 0x7f0b044f;

		static public final int img_folat = 0x7f0b04d8;

		static public final int img_logo = 0x7f0b01a4;

		static public final int img_menu_1 = 0x7f0b04e0;

		static public final int img_menu_2 = 0x7f0b04e3;

		static public final int img_menu_3 = 0x7f0b04e6;

		static public final int img_menu_4 = 0x7f0b04e9;

		static public final int img_menu_5 = 0x7f0b04ec;

		static public final int img_menu_6 = 0x7f0b04ef;

		static public final int imgbagent = 0x7f0b0175;

		static public final int imgbbi = 0x7f0b0170;

		static public final int imgbcustom = 0x7f0b016f;

		static public final int imgbleadere = 0x7f0b0178;

		static public final int imgbnews = 0x7f0b0177;

		static public final int imgboa = 0x7f0b0174;

		static public final int imgbonlinesell = 0x7f0b0171;

		static public final int imgbsell = 0x7f0b0173;

		static public final int imgbset = 0x7f0b0179;

		static public final int imgbtn_search = 0x7f0b04ca;

		static public final int imggd = 0x7f0b0166;

		static public final int imggzjsq = 0x7f0b01c1;

		static public final int imgjpxx = 0x7f0b0157;

		static public final int imgsysj = 0x7f0b0256;

		static public final int imgtccx = 0x7f0b0160;

		static public final int imgxhsd = 0x7f0b0163;

		static public final int imgxsdj = 0x7f0b0154;

		static public final int imgxsfx = 0x7f0b015d;

		static public final int imgxssb = 0x7f0b0151;

		static public final int imgxysj = 0x7f0b0259;

		static public final int imgyjsb = 0x7f0b015a;

		static public final int indicator = 0x7f0b02ad;

		static public final int isUpload = 0x7f0b01e7;

		static public final int item_cancel = 0x7f0b04ce;

		static public final int iv_my_info = 0x7f0b01af;

		static public final int iv_my_info0 = 0x7f0b017b;

		static public final int iv_sliding_menu_01 = 0x7f0b03cd;

		static public final int jptj = 0x7f0b011c;

		static public final int jx_auto_complete_tv = 0x7f0b026c;

		static public final int kait_fj = 0x7f0b034f;

		static public final int kaituo_list = 0x7f0b030c;

		static public final int label = 0x7f0b02b1;

		static public final int launch_product_query = 0x7f0b0012;

		static public final int left = 0x7f0b0061;

		static public final int light_tv = 0x7f0b02b9;

		static public final int linLayoutNetworkLocation = 0x7f0b0013;

		static public final int linearLayout1 = 0x7f0b00b2;

		static public final int liner_audio = 0x7f0b032d;

		static public final int listView = 0x7f0b01f8;

		static public final int listView1 = 0x7f0b01e8;

		static public final int list_img = 0x7f0b02fd;

		static public final int list_select = 0x7f0b022f;

		static public final int list_wangdian = 0x7f0b019f;

		static public final int listchanpinlist = 0x7f0b016c;

		static public final int listview = 0x7f0b01b2;

		static public final int ll = 0x7f0b032f;

		static public final int llInfo = 0x7f0b0014;

		static public final int llLocation = 0x7f0b0015;

		static public final int ll_orderconcent = 0x7f0b01eb;

		static public final int ll_sales_alayas = 0x7f0b0228;

		static public final int lnExit = 0x7f0b0290;

		static public final int lnHistory = 0x7f0b0016;

		static public final int lnProgress = 0x7f0b0017;

		static public final int ln_access = 0x7f0b0018;

		static public final int ln_cb = 0x7f0b0180;

		static public final int ln_daymenu = 0x7f0b03b1;

		static public final int ln_dayreport = 0x7f0b0019;

		static public final int ln_dd = 0x7f0b0182;

		static public final int ln_dev = 0x7f0b001a;

		static public final int ln_fenlei = 0x7f0b04c2;

		static public final int ln_fjdd = 0x7f0b019e;

		static public final int ln_fwwd = 0x7f0b019d;

		static public final int ln_item1 = 0x7f0b03bc;

		static public final int ln_item2 = 0x7f0b03c0;

		static public final int ln_item4 = 0x7f0b03c4;

		static public final int ln_item5 = 0x7f0b03c8;

		static public final int ln_kaituo = 0x7f0b030b;

		static public final int ln_lsnum = 0x7f0b02e8;

		static public final int ln_menu_1 = 0x7f0b04df;

		static public final int ln_menu_2 = 0x7f0b04e2;

		static public final int ln_menu_3 = 0x7f0b04e5;

		static public final int ln_menu_4 = 0x7f0b04e8;

		static public final int ln_menu_5 = 0x7f0b04eb;

		static public final int ln_menu_6 = 0x7f0b04ee;

		static public final int ln_month = 0x7f0b03b6;

		static public final int ln_my = 0x7f0b0300;

		static public final int ln_my_pic = 0x7f0b017a;

		static public final int ln_nse = 0x7f0b02eb;

		static public final int ln_oa = 0x7f0b0184;

		static public final int ln_order = 0x7f0b04c6;

		static public final int ln_preday = 0x7f0b03b2;

		static public final int ln_shenhe = 0x7f0b0455;

		static public final int ln_shopping = 0x7f0b04c4;

		static public final int ln_sysinfo = 0x7f0b04b4;

		static public final int ln_sysset = 0x7f0b04b3;

		static public final int ln_threemonth = 0x7f0b03b8;

		static public final int ln_today = 0x7f0b03b4;

		static public final int ln_xswd = 0x7f0b019a;

		static public final int ln_xxx = 0x7f0b017d;

		static public final int ln_xy_reason = 0x7f0b025a;

		static public final int ln_year = 0x7f0b03ba;

		static public final int lnabout = 0x7f0b001b;

		static public final int lnaccess_01 = 0x7f0b035b;

		static public final int lnback = 0x7f0b001c;

		static public final int lnback1 = 0x7f0b04b6;

		static public final int lnback2 = 0x7f0b04b8;

		static public final int lnback3 = 0x7f0b04ba;

		static public final int lnback4 = 0x7f0b04bc;

		static public final int lncpxh = 0x7f0b001d;

		static public final int lncpxhset = 0x7f0b001e;

		static public final int lncustom = 0x7f0b001f;

		static public final int lncxfgskc = 0x7f0b00f0;

		static public final int lncxxr3phjb = 0x7f0b0020;

		static public final int lncz = 0x7f0b0021;

		static public final int lndayreport_01 = 0x7f0b035f;

		static public final int lndayreport_02 = 0x7f0b0360;

		static public final int lnddxtcbdd = 0x7f0b01e9;

		static public final int lnddxtddcx = 0x7f0b0022;

		static public final int lnddxtddsh = 0x7f0b0023;

		static public final int lnddxtwddd = 0x7f0b01ea;

		static public final int lnddxtzxxd = 0x7f0b0024;

		static public final int lndeductionset = 0x7f0b0025;

		static public final int lndev_01 = 0x7f0b035d;

		static public final int lndisplaycount = 0x7f0b0026;

		static public final int lnfeedback = 0x7f0b028f;

		static public final int lngd = 0x7f0b0165;

		static public final int lnguide = 0x7f0b0027;

		static public final int lnjcfxlscpph = 0x7f0b0028;

		static public final int lnjcfxlsph = 0x7f0b0029;

		static public final int lnjcfxr3ph = 0x7f0b002a;

		static public final int lnjdxsfx = 0x7f0b00fc;

		static public final int lnjpxx = 0x7f0b0156;

		static public final int lnjxcfx = 0x7f0b00cd;

		static public final int lnjxls = 0x7f0b00c9;

		static public final int lnkccx = 0x7f0b00e4;

		static public final int lnkhglkhcx = 0x7f0b00c6;

		static public final int lnkhglmlfx = 0x7f0b002b;

		static public final int lnkhhkfx = 0x7f0b00e8;

		static public final int lnkhjsfx = 0x7f0b00ec;

		static public final int lnloading = 0x7f0b002c;

		static public final int lnlogout = 0x7f0b002d;

		static public final int lnlsfx = 0x7f0b00d2;

		static public final int lnlsmxcx = 0x7f0b00d7;

		static public final int lnlsmxhz = 0x7f0b00db;

		static public final int lnlssbtj = 0x7f0b00e0;

		static public final int lnlstjpxx = 0x7f0b002e;

		static public final int lnlstmdgl = 0x7f0b01c3;

		static public final int lnlsttccs = 0x7f0b002f;

		static public final int lnlstxhsd = 0x7f0b0030;

		static public final int lnlstxsfx = 0x7f0b0031;

		static public final int lnlstxsmx = 0x7f0b0032;

		static public final int lnlstxssb = 0x7f0b0033;

		static public final int lnnewcheck = 0x7f0b0034;

		static public final int lnnxsfx = 0x7f0b0100;

		static public final int lnoawdwj = 0x7f0b01cf;

		static public final int lnoawjcx = 0x7f0b0035;

		static public final int lnoawjsp = 0x7f0b0036;

		static public final int lnoaxfcx = 0x7f0b0037;

		static public final int lnpie = 0x7f0b0038;

		static public final int lnpielist = 0x7f0b0039;

		static public final int lnpl = 0x7f0b003a;

		static public final int lnpzsc = 0x7f0b0286;

		static public final int lnrxsfx = 0x7f0b00f4;

		static public final int lnsearchwage = 0x7f0b0289;

		static public final int lnset = 0x7f0b003b;

		static public final int lnshop = 0x7f0b014a;

		static public final int lnsign = 0x7f0b028b;

		static public final int lnsjrq = 0x7f0b003c;

		static public final int lntask = 0x7f0b0287;

		static public final int lntccx = 0x7f0b015f;

		static public final int lntopbg = 0x7f0b003d;

		static public final int lntxtcpxh = 0x7f0b003e;

		static public final int lntxtcz = 0x7f0b003f;

		static public final int lntxtpl = 0x7f0b0040;

		static public final int lnuserMager = 0x7f0b0041;

		static public final int lnxhsd = 0x7f0b0162;

		static public final int lnxjrq = 0x7f0b0042;

		static public final int lnxsdj = 0x7f0b0153;

		static public final int lnxsfx = 0x7f0b015c;

		static public final int lnxsmx = 0x7f0b0043;

		static public final int lnxssb = 0x7f0b0150;

		static public final int lnyjsb = 0x7f0b0159;

		static public final int lnyxsfx = 0x7f0b00f8;

		static public final int lnzixun = 0x7f0b0168;

		static public final int loginButton = 0x7f0b01ac;

		static public final int lse = 0x7f0b02ec;

		static public final int lstAttachment = 0x7f0b0263;

		static public final int lstbasepdlist = 0x7f0b00c3;

		static public final int lstmdgl = 0x7f0b024f;

		static public final int lstnewslist = 0x7f0b016a;

		static public final int lstpdOrder = 0x7f0b0205;

		static public final int lstsininlist = 0x7f0b0274;

		static public final int lsttasklist = 0x7f0b01fc;

		static public final int lv_test = 0x7f0b04b5;

		static public final int machine_type_tip_tv = 0x7f0b040e;

		static public final int machine_type_tv = 0x7f0b040f;

		static public final int main = 0x7f0b010b;

		static public final int main_menu_main = 0x7f0b04da;

		static public final int main_menu_my = 0x7f0b04de;

		static public final int main_menu_product = 0x7f0b04db;

		static public final int main_menu_services = 0x7f0b04dc;

		static public final int main_menu_shop = 0x7f0b04dd;

		static public final int margin = 0x7f0b0064;

		static public final int menu_access = 0x7f0b0372;

		static public final int menu_dayreport = 0x7f0b0377;

		static public final int menu_dev = 0x7f0b0374;

		static public final int menu_item_add_alarm = 0x7f0b04f6;

		static public final int menu_item_alarms = 0x7f0b04fc;

		static public final int menu_item_desk_clock = 0x7f0b04f5;

		static public final int menu_item_settings = 0x7f0b04f7;

		static public final int menu_main = 0x7f0b0370;

		static public final int menu_more = 0x7f0b037d;

		static public final int menu_oldcustomeraccess = 0x7f0b03a8;

		static public final int menu_plan = 0x7f0b0379;

		static public final int menu_report = 0x7f0b037b;

		static public final int mlist = 0x7f0b03af;

		static public final int mon_alltraffic = 0x7f0b04d7;

		static public final int my_cxyy = 0x7f0b0194;

		static public final int my_dbsx = 0x7f0b0191;

		static public final int my_jcfx = 0x7f0b018f;

		static public final int my_kqqd = 0x7f0b0198;

		static public final int my_kqsg = 0x7f0b0196;

		static public final int my_kqsv = 0x7f0b0195;

		static public final int my_lst = 0x7f0b0187;

		static public final int my_sale_analysis = 0x7f0b0197;

		static public final int my_xzbg = 0x7f0b018b;

		static public final int my_ywt = 0x7f0b0189;

		static public final int my_zxdd = 0x7f0b018c;

		static public final int my_zxpt = 0x7f0b0193;

		static public final int name_tv = 0x7f0b0436;

		static public final int nav = 0x7f0b010d;

		static public final int news_content_shadow = 0x7f0b0044;

		static public final int num_tip_tv = 0x7f0b040c;

		static public final int num_tv = 0x7f0b040d;

		static public final int okBtn = 0x7f0b01ef;

		static public final int pdTextView001 = 0x7f0b011a;

		static public final int pdTextView002 = 0x7f0b011e;

		static public final int pdTextView003 = 0x7f0b0121;

		static public final int pdTextView004 = 0x7f0b0125;

		static public final int pdTextView005 = 0x7f0b0128;

		static public final int pdTextView006 = 0x7f0b012c;

		static public final int pdTextView007 = 0x7f0b012f;

		static public final int pd_count = 0x7f0b0479;

		static public final int pd_total_money = 0x7f0b0478;

		static public final int pdid = 0x7f0b045f;

		static public final int photo = 0x7f0b02a3;

		static public final int pj_ml_money = 0x7f0b047a;

		static public final int pj_unitprice = 0x7f0b047c;

		static public final int planid = 0x7f0b045d;

		static public final int popupwindow_calendar = 0x7f0b0271;

		static public final int preview_view = 0x7f0b02b6;

		static public final int pro_couts_tv = 0x7f0b01b1;

		static public final int progress = 0x7f0b04cf;

		static public final int progressBar1 = 0x7f0b01fd;

		static public final int qd_count = 0x7f0b01f0;

		static public final int quit = 0x7f0b0045;

		static public final int r3_code = 0x7f0b047f;

		static public final int radio0 = 0x7f0b00b5;

		static public final int radio1 = 0x7f0b00b6;

		static public final int radioGroup1 = 0x7f0b00b4;

		static public final int radiobl = 0x7f0b0107;

		static public final int radiogd = 0x7f0b0106;

		static public final int rdg_newstype = 0x7f0b01c5;

		static public final int rdo_day = 0x7f0b029f;

		static public final int rdo_month = 0x7f0b02a0;

		static public final int rdo_months = 0x7f0b00c4;

		static public final int rdo_pie = 0x7f0b008b;

		static public final int rdo_xsdj = 0x7f0b024d;

		static public final int rdo_xssb = 0x7f0b024e;

		static public final int rdo_zhu = 0x7f0b008c;

		static public final int rdonews_all = 0x7f0b01c6;

		static public final int rdonews_dt = 0x7f0b01c8;

		static public final int rdonews_gg = 0x7f0b01c7;

		static public final int rdonews_jpxx = 0x7f0b01ca;

		static public final int rdonews_qt = 0x7f0b01cb;

		static public final int rdonews_xp = 0x7f0b01c9;

		static public final int receive_s_id = 0x7f0b02fb;

		static public final int receive_user_name = 0x7f0b032b;

		static public final int refreshing = 0x7f0b0387;

		static public final int report_time = 0x7f0b022a;

		static public final int restart_preview = 0x7f0b0046;

		static public final int return_scan_result = 0x7f0b0047;

		static public final int right = 0x7f0b0062;

		static public final int rightView = 0x7f0b0048;

		static public final int rmsp = 0x7f0b0123;

		static public final int rootview = 0x7f0b0435;

		static public final int rw_money = 0x7f0b0201;

		static public final int sale = 0x7f0b0200;

		static public final int sales_moneay = 0x7f0b0203;

		static public final int sales_num = 0x7f0b0204;

		static public final int scrollView1 = 0x7f0b0065;

		static public final int scrollView2 = 0x7f0b01f7;

		static public final int search_book_contents_failed = 0x7f0b0049;

		static public final int search_book_contents_succeeded = 0x7f0b004a;

		static public final int select_pic_listview = 0x7f0b0270;

		static public final int selected_view = 0x7f0b004b;

		static public final int selectreport_type = 0x7f0b006f;

		static public final int servicelist = 0x7f0b01a0;

		static public final int shfw_tel = 0x7f0b046a;

		static public final int shop_back = 0x7f0b02c8;

		static public final int shop_code = 0x7f0b0314;

		static public final int shop_feilei = 0x7f0b02c6;

		static public final int shop_gouwuche = 0x7f0b02c5;

		static public final int shop_guide = 0x7f0b02c2;

		static public final int shop_my = 0x7f0b02c7;

		static public final int shop_shouye = 0x7f0b02c3;

		static public final int shop_sousuo = 0x7f0b02c4;

		static public final int shopid = 0x7f0b045e;

		static public final int show_cpxh = 0x7f0b04a4;

		static public final int show_gpj = 0x7f0b04ae;

		static public final int show_mdmc = 0x7f0b04a3;

		static public final int show_sjrq = 0x7f0b04a8;

		static public final int show_sl = 0x7f0b04ad;

		static public final int show_sylx = 0x7f0b04ac;

		static public final int show_xjrq = 0x7f0b04aa;

		static public final int sku_tv = 0x7f0b0425;

		static public final int slideSwitch1 = 0x7f0b038f;

		static public final int slideSwitch13 = 0x7f0b0394;

		static public final int slideSwitch2 = 0x7f0b0391;

		static public final int slideSwitch3 = 0x7f0b0393;

		static public final int slidingmenumain = 0x7f0b04d4;

		static public final int snByHand = 0x7f0b01ee;

		static public final int snooze = 0x7f0b02a7;

		static public final int sp_shop_photo_type = 0x7f0b00af;

		static public final int spinner = 0x7f0b01f3;

		static public final int spn_order = 0x7f0b02e7;

		static public final int spncustomer = 0x7f0b009b;

		static public final int spndev_state = 0x7f0b0308;

		static public final int spnr3_customer = 0x7f0b02d5;

		static public final int spnr3_is_del = 0x7f0b0324;

		static public final int spnr3_level = 0x7f0b031c;

		static public final int spnr3_nse = 0x7f0b02ed;

		static public final int spnr3_shop = 0x7f0b02d9;

		static public final int spnr3_total_sell = 0x7f0b0349;

		static public final int spnr3_type_name = 0x7f0b030e;

		static public final int spnr3_ztask = 0x7f0b031a;

		static public final int spnr3_ztask_person = 0x7f0b031f;

		static public final int spnreason = 0x7f0b025b;

		static public final int spnreject_cpxh = 0x7f0b020d;

		static public final int spnreject_cz = 0x7f0b020b;

		static public final int spnreject_pl = 0x7f0b020f;

		static public final int spnsell_cz = 0x7f0b0237;

		static public final int spnseller = 0x7f0b0099;

		static public final int spnshop = 0x7f0b009c;

		static public final int spnshow_cz = 0x7f0b026a;

		static public final int spnshow_pl = 0x7f0b026b;

		static public final int spnstat = 0x7f0b0097;

		static public final int spnstate = 0x7f0b0309;

		static public final int spnstock_cpxh = 0x7f0b027a;

		static public final int spnstock_cz = 0x7f0b0279;

		static public final int spnstock_pl = 0x7f0b027b;

		static public final int store_sn = 0x7f0b0428;

		static public final int t0 = 0x7f0b038b;

		static public final int t1 = 0x7f0b03ad;

		static public final int t10 = 0x7f0b038d;

		static public final int t2 = 0x7f0b042c;

		static public final int t3 = 0x7f0b042e;

		static public final int t4 = 0x7f0b0430;

		static public final int t5 = 0x7f0b0433;

		static public final int tab1 = 0x7f0b0248;

		static public final int tab2 = 0x7f0b0249;

		static public final int tab3 = 0x7f0b024a;

		static public final int tab_radiogroup = 0x7f0b008a;

		static public final int tab_radiogroups = 0x7f0b0202;

		static public final int tabhost = 0x7f0b004c;

		static public final int tableRow1 = 0x7f0b016e;

		static public final int tableRow2 = 0x7f0b0172;

		static public final int tableRow3 = 0x7f0b0176;

		static public final int tableRow4 = 0x7f0b016d;

		static public final int task_content = 0x7f0b02fc;

		static public final int task_look_list = 0x7f0b03a7;

		static public final int task_pub_alter = 0x7f0b04bb;

		static public final int task_pub_audit = 0x7f0b04bd;

		static public final int task_pub_back = 0x7f0b04b7;

		static public final int task_pub_new = 0x7f0b04b9;

		static public final int task_pub_track = 0x7f0b04be;

		static public final int tast_id = 0x7f0b0230;

		static public final int tb_ml_money = 0x7f0b047b;

		static public final int tb_unitprice = 0x7f0b047d;

		static public final int textMd = 0x7f0b01f2;

		static public final int textView1 = 0x7f0b0069;

		static public final int textView10 = 0x7f0b00ad;

		static public final int textView2 = 0x7f0b006d;

		static public final int textView3 = 0x7f0b006e;

		static public final int textView4 = 0x7f0b00a6;

		static public final int textView5 = 0x7f0b0082;

		static public final int textView6 = 0x7f0b00a9;

		static public final int textView7 = 0x7f0b00aa;

		static public final int textView8 = 0x7f0b0084;

		static public final int textView9 = 0x7f0b0086;

		static public final int textView_chanpin = 0x7f0b016b;

		static public final int textview0 = 0x7f0b0463;

		static public final int thsp = 0x7f0b012a;

		static public final int timeDisplay = 0x7f0b02a5;

		static public final int timePicker1 = 0x7f0b0292;

		static public final int tip_tv = 0x7f0b02be;

		static public final int title_shadow = 0x7f0b004d;

		static public final int toggleButton1 = 0x7f0b02b4;

		static public final int total_counts_of_buy = 0x7f0b0481;

		static public final int total_counts_of_sale = 0x7f0b0483;

		static public final int total_money_of_buy = 0x7f0b0480;

		static public final int total_money_of_sale = 0x7f0b0482;

		static public final int tvCurrentVersion = 0x7f0b004e;

		static public final int tvLatitude = 0x7f0b004f;

		static public final int tvLatitudeInfo = 0x7f0b0050;

		static public final int tvLocationProvider = 0x7f0b0051;

		static public final int tvLocationProviderInfo = 0x7f0b0052;

		static public final int tvLocationTime = 0x7f0b0053;

		static public final int tvLocationTimeInfo = 0x7f0b0054;

		static public final int tvLongitude = 0x7f0b0055;

		static public final int tvLongitudeInfo = 0x7f0b0056;

		static public final int tvMobile = 0x7f0b0057;

		static public final int tvMobileInfo = 0x7f0b0058;

		static public final int tvNetworkLocationInfo = 0x7f0b0059;

		static public final int tvNewsContent = 0x7f0b005a;

		static public final int tvNewsTime = 0x7f0b005b;

		static public final int tvNewsTitle = 0x7f0b005c;

		static public final int tvTitle = 0x7f0b005d;

		static public final int tvUpdataVersion = 0x7f0b005e;

		static public final int tvWelcome = 0x7f0b005f;

		static public final int tv_account_time = 0x7f0b0429;

		static public final int tv_deal_state = 0x7f0b0434;

		static public final int tv_flow_account = 0x7f0b042b;

		static public final int tv_machine_type = 0x7f0b042d;

		static public final int tv_message_1 = 0x7f0b017f;

		static public final int tv_message_2 = 0x7f0b0181;

		static public final int tv_message_3 = 0x7f0b0183;

		static public final int tv_message_4 = 0x7f0b0185;

		static public final int tv_month = 0x7f0b03b7;

		static public final int tv_name_1 = 0x7f0b03bd;

		static public final int tv_name_2 = 0x7f0b03c1;

		static public final int tv_name_3 = 0x7f0b03c5;

		static public final int tv_name_4 = 0x7f0b03c9;

		static public final int tv_number = 0x7f0b042f;

		static public final int tv_per_1 = 0x7f0b03bf;

		static public final int tv_per_2 = 0x7f0b03c3;

		static public final int tv_per_3 = 0x7f0b03c7;

		static public final int tv_per_4 = 0x7f0b03cb;

		static public final int tv_pre_day = 0x7f0b03b3;

		static public final int tv_sales_people = 0x7f0b0432;

		static public final int tv_sliding_login = 0x7f0b03ce;

		static public final int tv_sliding_menu_01 = 0x7f0b03cc;

		static public final int tv_sort_type = 0x7f0b0431;

		static public final int tv_threemonth = 0x7f0b03b9;

		static public final int tv_today = 0x7f0b03b5;

		static public final int tv_user = 0x7f0b03b0;

		static public final int tv_user0 = 0x7f0b017c;

		static public final int tv_value_1 = 0x7f0b03be;

		static public final int tv_value_2 = 0x7f0b03c2;

		static public final int tv_value_3 = 0x7f0b03c6;

		static public final int tv_value_4 = 0x7f0b03ca;

		static public final int tv_version = 0x7f0b0068;

		static public final int tv_year = 0x7f0b03bb;

		static public final int txt = 0x7f0b0389;

		static public final int txt11111 = 0x7f0b04d5;

		static public final int txtBut = 0x7f0b04af;

		static public final int txtCurPage = 0x7f0b0475;

		static public final int txtDayDateMB = 0x7f0b02bd;

		static public final int txtMonth = 0x7f0b008e;

		static public final int txtNextPage = 0x7f0b0476;

		static public final int txtOrder = 0x7f0b049c;

		static public final int txtResult = 0x7f0b02b8;

		static public final int txtScan = 0x7f0b00b9;

		static public final int txtSellList = 0x7f0b01d0;

		static public final int txtUnit = 0x7f0b0109;

		static public final int txtUrl = 0x7f0b03f0;

		static public final int txtWeekDateMB = 0x7f0b02bc;

		static public final int txt_accept_person = 0x7f0b0442;

		static public final int txt_add_date = 0x7f0b0301;

		static public final int txt_add_user_name = 0x7f0b044c;

		static public final int txt_addr = 0x7f0b039d;

		static public final int txt_audit_info = 0x7f0b0456;

		static public final int txt_audit_name = 0x7f0b0458;

		static public final int txt_audit_state = 0x7f0b02f5;

		static public final int txt_back = 0x7f0b01a3;

		static public final int txt_chanpin_cxj = 0x7f0b0415;

		static public final int txt_chanpin_ms = 0x7f0b0413;

		static public final int txt_chanpin_name = 0x7f0b0412;

		static public final int txt_chanpin_scj = 0x7f0b0414;

		static public final int txt_chanpin_xl = 0x7f0b0417;

		static public final int txt_chuku_cangwei = 0x7f0b03de;

		static public final int txt_chuku_number = 0x7f0b03da;

		static public final int txt_chuku_time = 0x7f0b03df;

		static public final int txt_create_time = 0x7f0b03e8;

		static public final int txt_customer_code = 0x7f0b039a;

		static public final int txt_customer_name = 0x7f0b0398;

		static public final int txt_custtype = 0x7f0b0331;

		static public final int txt_date = 0x7f0b041a;

		static public final int txt_date_setting = 0x7f0b0392;

		static public final int txt_dept_name = 0x7f0b044b;

		static public final int txt_finish_date = 0x7f0b0457;

		static public final int txt_finish_state = 0x7f0b045b;

		static public final int txt_id = 0x7f0b0396;

		static public final int txt_is_del = 0x7f0b032c;

		static public final int txt_is_receive = 0x7f0b02f3;

		static public final int txt_is_recevie = 0x7f0b045a;

		static public final int txt_jiaoyi_number = 0x7f0b03e3;

		static public final int txt_kaituo_state = 0x7f0b03a6;

		static public final int txt_kehu_name = 0x7f0b03e4;

		static public final int txt_level = 0x7f0b0329;

		static public final int txt_logout = 0x7f0b01ae;

		static public final int txt_machine_type = 0x7f0b03db;

		static public final int txt_md_mianji = 0x7f0b0306;

		static public final int txt_md_money = 0x7f0b03aa;

		static public final int txt_menu_1 = 0x7f0b04e1;

		static public final int txt_menu_2 = 0x7f0b04e4;

		static public final int txt_menu_3 = 0x7f0b04e7;

		static public final int txt_menu_4 = 0x7f0b04ea;

		static public final int txt_menu_5 = 0x7f0b04ed;

		static public final int txt_menu_6 = 0x7f0b04f0;

		static public final int txt_my_sign_state = 0x7f0b041b;

		static public final int txt_name = 0x7f0b043c;

		static public final int txt_num = 0x7f0b0305;

		static public final int txt_og_number = 0x7f0b03e6;

		static public final int txt_order_number = 0x7f0b03dc;

		static public final int txt_order_time = 0x7f0b03d8;

		static public final int txt_photo_remark = 0x7f0b0316;

		static public final int txt_plan_year = 0x7f0b0469;

		static public final int txt_product_addr = 0x7f0b03f9;

		static public final int txt_product_jl = 0x7f0b03f7;

		static public final int txt_product_name = 0x7f0b03f1;

		static public final int txt_product_pf = 0x7f0b03fb;

		static public final int txt_product_phone = 0x7f0b03f3;

		static public final int txt_product_xsl = 0x7f0b03f5;

		static public final int txt_qiansho_mark = 0x7f0b03e1;

		static public final int txt_qianshou_time = 0x7f0b03e0;

		static public final int txt_r_number = 0x7f0b03e7;

		static public final int txt_r_unicode = 0x7f0b03e5;

		static public final int txt_reason = 0x7f0b025c;

		static public final int txt_refreshing = 0x7f0b0388;

		static public final int txt_remark = 0x7f0b039f;

		static public final int txt_report_date = 0x7f0b0395;

		static public final int txt_report_memo = 0x7f0b039e;

		static public final int txt_report_user_name = 0x7f0b044e;

		static public final int txt_reveUser = 0x7f0b02f7;

		static public final int txt_reve_name = 0x7f0b0459;

		static public final int txt_shop_cpxh = 0x7f0b0401;

		static public final int txt_shop_hp = 0x7f0b0405;

		static public final int txt_shop_ms = 0x7f0b0402;

		static public final int txt_shop_name = 0x7f0b0400;

		static public final int txt_shop_rs = 0x7f0b0406;

		static public final int txt_shop_xj = 0x7f0b0403;

		static public final int txt_shop_xl = 0x7f0b0409;

		static public final int txt_shop_yj = 0x7f0b0404;

		static public final int txt_state = 0x7f0b02f4;

		static public final int txt_store_code = 0x7f0b039c;

		static public final int txt_store_name = 0x7f0b039b;

		static public final int txt_sw = 0x7f0b041c;

		static public final int txt_sw_qdtime = 0x7f0b041f;

		static public final int txt_sw_qttime = 0x7f0b0420;

		static public final int txt_sy_date = 0x7f0b0255;

		static public final int txt_task_astate = 0x7f0b0444;

		static public final int txt_task_audio = 0x7f0b032e;

		static public final int txt_task_begintime = 0x7f0b0443;

		static public final int txt_task_content = 0x7f0b0326;

		static public final int txt_task_endtime = 0x7f0b0445;

		static public final int txt_task_finishstate = 0x7f0b0446;

		static public final int txt_task_fname = 0x7f0b0319;

		static public final int txt_task_id = 0x7f0b03d9;

		static public final int txt_task_level = 0x7f0b0454;

		static public final int txt_task_memo = 0x7f0b0327;

		static public final int txt_task_name = 0x7f0b0441;

		static public final int txt_task_person = 0x7f0b0452;

		static public final int txt_task_personnum = 0x7f0b0323;

		static public final int txt_task_state = 0x7f0b031e;

		static public final int txt_task_time = 0x7f0b0453;

		static public final int txt_tast_pname = 0x7f0b0231;

		static public final int txt_tast_zname = 0x7f0b02f2;

		static public final int txt_time_setting = 0x7f0b0390;

		static public final int txt_type_memo = 0x7f0b044d;

		static public final int txt_type_name = 0x7f0b0464;

		static public final int txt_type_title = 0x7f0b0397;

		static public final int txt_use_name = 0x7f0b0462;

		static public final int txt_xw_ = 0x7f0b041e;

		static public final int txt_xw_qdtime = 0x7f0b0421;

		static public final int txt_xw_qttime = 0x7f0b0422;

		static public final int txt_xy_date = 0x7f0b0258;

		static public final int txt_year_money = 0x7f0b0307;

		static public final int txt_yearmonth = 0x7f0b0339;

		static public final int txt_ztask = 0x7f0b0328;

		static public final int txt_ztask_fqname = 0x7f0b02f6;

		static public final int txtaccess_01 = 0x7f0b035c;

		static public final int txtadd_date = 0x7f0b02d4;

		static public final int txtaddr = 0x7f0b035a;

		static public final int txtall_num = 0x7f0b049b;

		static public final int txtall_price = 0x7f0b049a;

		static public final int txtattachment_url = 0x7f0b046f;

		static public final int txtauuto = 0x7f0b00b7;

		static public final int txtbegin_date = 0x7f0b0355;

		static public final int txtbegin_taskdate = 0x7f0b032a;

		static public final int txtbill_id = 0x7f0b0470;

		static public final int txtbill_memo = 0x7f0b0087;

		static public final int txtbill_no = 0x7f0b0083;

		static public final int txtc_name = 0x7f0b0487;

		static public final int txtchuanj_time = 0x7f0b03eb;

		static public final int txtcount = 0x7f0b03ff;

		static public final int txtcredit = 0x7f0b0485;

		static public final int txtcust_addr = 0x7f0b019b;

		static public final int txtcust_id = 0x7f0b03a9;

		static public final int txtcust_name = 0x7f0b0302;

		static public final int txtcust_per = 0x7f0b0384;

		static public final int txtcustomer_code = 0x7f0b04d0;

		static public final int txtcustomer_name = 0x7f0b033b;

		static public final int txtday = 0x7f0b0362;

		static public final int txtdayreport_01 = 0x7f0b0361;

		static public final int txtdayreport_memo = 0x7f0b038e;

		static public final int txtdayreport_name = 0x7f0b038c;

		static public final int txtdayreport_time = 0x7f0b038a;

		static public final int txtdec_money = 0x7f0b0085;

		static public final int txtdept_name = 0x7f0b0488;

		static public final int txtdept_name_01 = 0x7f0b037f;

		static public final int txtdept_name_02 = 0x7f0b0380;

		static public final int txtdetail_day = 0x7f0b0363;

		static public final int txtdetail_month = 0x7f0b036f;

		static public final int txtdetail_week = 0x7f0b0368;

		static public final int txtdev_01 = 0x7f0b035e;

		static public final int txtdevstate = 0x7f0b03ae;

		static public final int txtend_date = 0x7f0b0356;

		static public final int txtfeed_list = 0x7f0b0358;

		static public final int txtfeedback_yjlx = 0x7f0b013a;

		static public final int txtfilename = 0x7f0b046e;

		static public final int txtfinish_date = 0x7f0b03d6;

		static public final int txtfinish_time = 0x7f0b044a;

		static public final int txtgd = 0x7f0b0167;

		static public final int txtgg = 0x7f0b0416;

		static public final int txtgps = 0x7f0b0438;

		static public final int txtgpsjj = 0x7f0b043a;

		static public final int txthost_name = 0x7f0b0489;

		static public final int txtid = 0x7f0b045c;

		static public final int txtis_queren = 0x7f0b0467;

		static public final int txtis_upload = 0x7f0b04a1;

		static public final int txtis_valid_for_pay = 0x7f0b0081;

		static public final int txtjpxx = 0x7f0b0158;

		static public final int txtkait_addr = 0x7f0b03ed;

		static public final int txtkait_memo = 0x7f0b03ef;

		static public final int txtkait_num = 0x7f0b03e9;

		static public final int txtkait_result = 0x7f0b03ea;

		static public final int txtkait_time = 0x7f0b03ec;

		static public final int txtlink_man_addr = 0x7f0b048b;

		static public final int txtlink_man_mobile = 0x7f0b048a;

		static public final int txtlink_man_name = 0x7f0b03ab;

		static public final int txtlink_man_post = 0x7f0b048c;

		static public final int txtlink_man_tel = 0x7f0b03ac;

		static public final int txtlink_name = 0x7f0b0303;

		static public final int txtlink_tel = 0x7f0b0304;

		static public final int txtlinkurl = 0x7f0b02ce;

		static public final int txtlocmode = 0x7f0b00b3;

		static public final int txtmd = 0x7f0b0075;

		static public final int txtmdmc = 0x7f0b01dd;

		static public final int txtmemo = 0x7f0b048e;

		static public final int txtmodel_name = 0x7f0b0499;

		static public final int txtmonth = 0x7f0b036e;

		static public final int txtname = 0x7f0b0437;

		static public final int txtnewscontent = 0x7f0b0418;

		static public final int txtnewstitle = 0x7f0b0206;

		static public final int txtoriginal_price = 0x7f0b02cb;

		static public final int txtother_md = 0x7f0b01d8;

		static public final int txtother_sizes = 0x7f0b01db;

		static public final int txtpd_name = 0x7f0b02ca;

		static public final int txtpdid = 0x7f0b02b3;

		static public final int txtpdname = 0x7f0b028d;

		static public final int txtpdphone = 0x7f0b029d;

		static public final int txtpdptel = 0x7f0b029b;

		static public final int txtphone = 0x7f0b0439;

		static public final int txtplan_of_cust = 0x7f0b0385;

		static public final int txtplan_of_shop = 0x7f0b0382;

		static public final int txtprePage = 0x7f0b0474;

		static public final int txtprice = 0x7f0b02cc;

		static public final int txtr3_code = 0x7f0b02d8;

		static public final int txtr3_code111 = 0x7f0b02d7;

		static public final int txtr3_codessss = 0x7f0b0330;

		static public final int txtreject_thyy = 0x7f0b0218;

		static public final int txtreport_name = 0x7f0b037e;

		static public final int txtresult = 0x7f0b034e;

		static public final int txtsale_num = 0x7f0b02cd;

		static public final int txtsell_account = 0x7f0b0353;

		static public final int txtsell_date = 0x7f0b0490;

		static public final int txtsell_md = 0x7f0b0141;

		static public final int txtsell_mdmc = 0x7f0b024b;

		static public final int txtsell_mdss = 0x7f0b0143;

		static public final int txtsell_money = 0x7f0b0354;

		static public final int txtsell_order = 0x7f0b0333;

		static public final int txtsell_state = 0x7f0b04a0;

		static public final int txtservicecontent = 0x7f0b03fd;

		static public final int txtservicecontent2 = 0x7f0b0407;

		static public final int txtservicecontent3 = 0x7f0b0408;

		static public final int txtservicetitle = 0x7f0b03fc;

		static public final int txtshop_name = 0x7f0b0251;

		static public final int txtshop_per = 0x7f0b0381;

		static public final int txtshow_xjrq = 0x7f0b04a9;

		static public final int txtshow_xjrqsss = 0x7f0b04ab;

		static public final int txtsign_addr = 0x7f0b0440;

		static public final int txtsj_sum = 0x7f0b0466;

		static public final int txtsqyy = 0x7f0b0226;

		static public final int txtstate = 0x7f0b034d;

		static public final int txtstate_int = 0x7f0b0471;

		static public final int txtstock_cz = 0x7f0b020a;

		static public final int txtstock_md = 0x7f0b0275;

		static public final int txtstock_pl = 0x7f0b020e;

		static public final int txtstore_id = 0x7f0b049e;

		static public final int txtstore_name = 0x7f0b049d;

		static public final int txtsubcount = 0x7f0b03d3;

		static public final int txttask_begintime = 0x7f0b0449;

		static public final int txttask_count = 0x7f0b0448;

		static public final int txttask_id = 0x7f0b0447;

		static public final int txttask_name = 0x7f0b03d1;

		static public final int txttask_state = 0x7f0b03d7;

		static public final int txttask_type = 0x7f0b03d5;

		static public final int txttccx = 0x7f0b0161;

		static public final int txttimeunit = 0x7f0b00bb;

		static public final int txttkj = 0x7f0b025f;

		static public final int txttotal_sl = 0x7f0b00c1;

		static public final int txtview = 0x7f0b03f6;

		static public final int txtview02 = 0x7f0b03f8;

		static public final int txtview03 = 0x7f0b03f2;

		static public final int txtview04 = 0x7f0b03f4;

		static public final int txtview10 = 0x7f0b0461;

		static public final int txtview6 = 0x7f0b03fa;

		static public final int txtview9 = 0x7f0b0460;

		static public final int txtvisit_desc = 0x7f0b0359;

		static public final int txtvisit_id = 0x7f0b0352;

		static public final int txtvisit_of_cust = 0x7f0b0386;

		static public final int txtvisit_of_shop = 0x7f0b0383;

		static public final int txtweek = 0x7f0b0367;

		static public final int txtxhsd = 0x7f0b0164;

		static public final int txtxj_sum = 0x7f0b0468;

		static public final int txtxsdj = 0x7f0b0155;

		static public final int txtxsfx = 0x7f0b015e;

		static public final int txtxssb = 0x7f0b0152;

		static public final int txtxssl = 0x7f0b0105;

		static public final int txtxxsj = 0x7f0b0224;

		static public final int txtyjsb = 0x7f0b015b;

		static public final int txtywy_name = 0x7f0b0357;

		static public final int type_id = 0x7f0b0311;

		static public final int type_tip_tv = 0x7f0b040a;

		static public final int type_tv = 0x7f0b040b;

		static public final int upload1 = 0x7f0b00a4;

		static public final int upload2 = 0x7f0b00a5;

		static public final int use_camera = 0x7f0b04cb;

		static public final int use_local = 0x7f0b04cd;

		static public final int viewfinder_view = 0x7f0b02b7;

		static public final int visit = 0x7f0b0465;

		static public final int visit_id = 0x7f0b0250;

		static public final int webView = 0x7f0b01a2;

		static public final int webView1 = 0x7f0b01b6;

		static public final int wvInfo = 0x7f0b0060;

		static public final int xiajia_spinner = 0x7f0b01d5;

		static public final int xsl = 0x7f0b02e9;

		static public final int yangji_list = 0x7f0b04f4;

		static public final int yj_daishangyang = 0x7f0b04c0;

		static public final int yj_daixiayang = 0x7f0b04c1;

		static public final int yj_weiqueren = 0x7f0b04bf;

		static public final int yjlx_spinner = 0x7f0b026d;

		static public final int yjzrr_et = 0x7f0b026e;

	}

	/** 文字资源类 */
	public static final class string {
		static public final int title_activity_login = 0x7f0c0143;

		static public final int CondIsnull = 0x7f0c0002;

		static public final int CondIsNullgkxm = 0x7f0c0001;

		static public final int CondIsNullgkdh = 0x7f0c0000;

		static public final int Version_detail = 0x7f0c0009;

		static public final int GPSSet = 0x7f0c0003;

		static public final int PreDay = 0x7f0c0007;

		static public final int NextDay = 0x7f0c0004;

		static public final int NextMonth = 0x7f0c0005;

		static public final int PreYear = 0x7f0c0008;

		static public final int NextYear = 0x7f0c0006;

		static public final int about = 0x7f0c000a;

		static public final int action_forgot_password = 0x7f0c000b;

		static public final int action_settings = 0x7f0c000c;

		static public final int action_sign_in_register = 0x7f0c000d;

		static public final int action_sign_in_short = 0x7f0c000e;

		static public final int add_alarm = 0x7f0c000f;

		static public final int adjunct_bz = 0x7f0c0010;

		static public final int adjunct_cjrq = 0x7f0c0011;

		static public final int adjunct_md = 0x7f0c0012;

		static public final int adjunct_sl = 0x7f0c0013;

		static public final int adjunct_wl = 0x7f0c0014;

		static public final int alarm_alert_alert_silenced = 0x7f0c0015;

		static public final int alarm_alert_dismiss_text = 0x7f0c0016;

		static public final int alarm_alert_snooze_set = 0x7f0c0017;

		static public final int alarm_alert_snooze_text = 0x7f0c0018;

		static public final int alarm_in_silent_mode_summary = 0x7f0c0019;

		static public final int alarm_in_silent_mode_title = 0x7f0c001a;

		static public final int alarm_klaxon_service_desc = 0x7f0c001b;

		static public final int alarm_list_title = 0x7f0c001c;

		static public final int alarm_notify_snooze_label = 0x7f0c001d;

		static public final int alarm_notify_snooze_text = 0x7f0c001e;

		static public final int alarm_notify_text = 0x7f0c001f;

		static public final int alarm_repeat = 0x7f0c0020;

		static public final int alarm_vibrate = 0x7f0c0021;

		static public final int alarm_volume_summary = 0x7f0c0022;

		static public final int alarm_volume_title = 0x7f0c0023;

		static public final int alert = 0x7f0c0024;

		static public final int analog_gadget = 0x7f0c0025;

		static public final int app_exit = 0x7f0c0026;

		static public final int app_name = 0x7f0c0027;

		static public final int app_name_cw = 0x7f0c0028;

		static public final int back = 0x7f0c0029;

		static public final int btn_ok = 0x7f0c002a;

		static public final int btn_ssearch = 0x7f0c002b;

		static public final int btntitle_model = 0x7f0c002c;

		static public final int btntitle_month = 0x7f0c002d;

		static public final int btntitle_size = 0x7f0c002e;

		static public final int change = 0x7f0c002f;

		static public final int checkNew = 0x7f0c0030;

		static public final int checked_count = 0x7f0c0031;

		static public final int checkwage = 0x7f0c0032;

		static public final int cleancache = 0x7f0c0033;

		static public final int clienttype = 0x7f0c0034;

		static public final int clienttypedescript0 = 0x7f0c0035;

		static public final int clienttypedescript1 = 0x7f0c0036;

		static public final int clienttypedescript2 = 0x7f0c0037;

		static public final int clock_instructions = 0x7f0c0038;

		static public final int confPass = 0x7f0c0039;

		static public final int copyright = 0x7f0c003a;

		static public final int cpxhSet = 0x7f0c003b;

		static public final int customer_address = 0x7f0c003c;

		static public final int customer_people = 0x7f0c003d;

		static public final int customer_phone = 0x7f0c003e;

		static public final int day = 0x7f0c003f;

		static public final int day_concat = 0x7f0c0040;

		static public final int days = 0x7f0c0041;

		static public final int deductionSet = 0x7f0c0042;

		static public final int default_adjunct_sl = 0x7f0c0043;

		static public final int default_hint_message = 0x7f0c0044;

		static public final int default_label = 0x7f0c0045;

		static public final int default_other_je = 0x7f0c0046;

		static public final int default_other_sl = 0x7f0c0047;

		static public final int default_reject_thsl = 0x7f0c0048;

		static public final int default_show_sl = 0x7f0c0049;

		static public final int default_stock_kcsl = 0x7f0c004a;

		static public final int delete = 0x7f0c004b;

		static public final int delete_alarm = 0x7f0c004c;

		static public final int delete_alarm_confirm = 0x7f0c004d;

		static public final int desk_clock_button_description = 0x7f0c004e;

		static public final int disable_alarm = 0x7f0c004f;

		static public final int done = 0x7f0c0050;

		static public final int download_button_title = 0x7f0c0051;

		static public final int dummy_button = 0x7f0c0052;

		static public final int dummy_content = 0x7f0c0053;

		static public final int enable_alarm = 0x7f0c0054;

		static public final int errcode_cancel = 0x7f0c0055;

		static public final int errcode_deny = 0x7f0c0056;

		static public final int errcode_success = 0x7f0c0057;

		static public final int errcode_unknown = 0x7f0c0058;

		static public final int error_field_required = 0x7f0c0059;

		static public final int error_incorrect_password = 0x7f0c005a;

		static public final int error_invalid_email = 0x7f0c005b;

		static public final int error_invalid_password = 0x7f0c005c;

		static public final int every_day = 0x7f0c005d;

		static public final int exit_title = 0x7f0c005e;

		static public final int faileLogin = 0x7f0c005f;

		static public final int feedback = 0x7f0c0060;

		static public final int feedback_bz = 0x7f0c0061;

		static public final int feedback_cpgg = 0x7f0c0062;

		static public final int feedback_khdh = 0x7f0c0063;

		static public final int feedback_khxm = 0x7f0c0064;

		static public final int feedback_rq = 0x7f0c0065;

		static public final int feedback_yjlx = 0x7f0c0066;

		static public final int feedback_yjxq = 0x7f0c0067;

		static public final int file_server_url_context = 0x7f0c0068;

		static public final int kon_ka_login_url = 0x7f0c007c;

		static public final int flow_account = 0x7f0c0069;

		static public final int full_wday_month_day_no_year = 0x7f0c006a;

		static public final int getlocationfail = 0x7f0c006b;

		static public final int getlocationsuccess = 0x7f0c006c;

		static public final int have_no_permission = 0x7f0c006d;

		static public final int hello = 0x7f0c006e;

		static public final int hello_world = 0x7f0c006f;

		static public final int hidden = 0x7f0c0070;

		static public final int hour = 0x7f0c0071;

		static public final int hours = 0x7f0c0072;

		static public final int huhao = 0x7f0c0073;

		static public final int input_production_default_sl = 0x7f0c0074;

		static public final int input_production_je = 0x7f0c0075;

		static public final int input_production_sl = 0x7f0c0076;

		static public final int input_production_xh = 0x7f0c0077;

		static public final int isAllowbill = 0x7f0c0078;

		static public final int isShop = 0x7f0c0079;

		static public final int is_upload_photo = 0x7f0c007a;

		static public final int keywordisnull = 0x7f0c007b;

		static public final int kon_ka_main_url = 0x7f0c007d;

		static public final int label = 0x7f0c007e;

		static public final int lnkhglkhcx = 0x7f0c007f;

		static public final int lnkhglkhcxxxxx = 0x7f0c0080;

		static public final int load_baseinfo20 = 0x7f0c0081;

		static public final int load_baseinfo30 = 0x7f0c0082;

		static public final int load_baseinfo40 = 0x7f0c0083;

		static public final int load_baseinfo50 = 0x7f0c0084;

		static public final int load_baseinfo60 = 0x7f0c0085;

		static public final int load_baseinfo70 = 0x7f0c0086;

		static public final int load_baseinfo80 = 0x7f0c0087;

		static public final int load_baseinfo90 = 0x7f0c0088;

		static public final int load_famus = 0x7f0c0089;

		static public final int load_feed_back = 0x7f0c008a;

		static public final int load_reject = 0x7f0c008b;

		static public final int load_size = 0x7f0c008c;

		static public final int load_store_data = 0x7f0c008d;

		static public final int load_user_login = 0x7f0c008e;

		static public final int loading = 0x7f0c008f;

		static public final int loadpl = 0x7f0c0090;

		static public final int location = 0x7f0c0091;

		static public final int loginAccess = 0x7f0c0092;

		static public final int login_faile = 0x7f0c0093;

		static public final int login_progress_signing_in = 0x7f0c0094;

		static public final int logout = 0x7f0c0095;

		static public final int mathine_type = 0x7f0c0096;

		static public final int menu_desk_clock = 0x7f0c0097;

		static public final int menu_edit_alarm = 0x7f0c0098;

		static public final int minute = 0x7f0c0099;

		static public final int minutes = 0x7f0c009a;

		static public final int month = 0x7f0c009b;

		static public final int my_time_month = 0x7f0c009c;

		static public final int my_time_season = 0x7f0c009d;

		static public final int my_time_today = 0x7f0c009e;

		static public final int my_time_year = 0x7f0c009f;

		static public final int my_time_yesterday = 0x7f0c00a0;

		static public final int navguide = 0x7f0c00a1;

		static public final int net_work_error = 0x7f0c00a2;

		static public final int network_set = 0x7f0c00a3;

		static public final int never = 0x7f0c00a4;

		static public final int newPass = 0x7f0c00a5;

		static public final int newXiaoShou = 0x7f0c00a6;

		static public final int newversion_info = 0x7f0c00a7;

		static public final int no_downLoad_button_title = 0x7f0c00a8;

		static public final int none_link_store = 0x7f0c00a9;

		static public final int none_select_product = 0x7f0c00aa;

		static public final int nonetwork = 0x7f0c00ab;

		static public final int nonewversin = 0x7f0c00ac;

		static public final int one_day = 0x7f0c00ad;

		static public final int other_bz = 0x7f0c00ae;

		static public final int other_famus = 0x7f0c00af;

		static public final int other_je = 0x7f0c00b0;

		static public final int other_md = 0x7f0c00b1;

		static public final int other_pdtype = 0x7f0c00b2;

		static public final int other_size = 0x7f0c00b3;

		static public final int other_sl = 0x7f0c00b4;

		static public final int other_xh = 0x7f0c00b5;

		static public final int pass_is_null = 0x7f0c00b6;

		static public final int pass_not_equal_confpass = 0x7f0c00b7;

		static public final int planet_prompt_spndfamus = 0x7f0c00b8;

		static public final int planet_prompt_spnpdtype = 0x7f0c00b9;

		static public final int planet_prompt_spnsize = 0x7f0c00ba;

		static public final int premonth = 0x7f0c00bb;

		static public final int product_set = 0x7f0c00bc;

		static public final int prompt_email = 0x7f0c00bd;

		static public final int prompt_password = 0x7f0c00be;

		static public final int qdyj_count = 0x7f0c00bf;

		static public final int refresh = 0x7f0c00c0;

		static public final int reject_bz = 0x7f0c00c1;

		static public final int reject_cpgg = 0x7f0c00c2;

		static public final int reject_cpmc = 0x7f0c00c3;

		static public final int reject_cpxh = 0x7f0c00c4;

		static public final int reject_cz = 0x7f0c00c5;

		static public final int reject_khdh = 0x7f0c00c6;

		static public final int reject_khdz = 0x7f0c00c7;

		static public final int reject_khxm = 0x7f0c00c8;

		static public final int reject_sptm = 0x7f0c00c9;

		static public final int reject_thmd = 0x7f0c00ca;

		static public final int reject_thrq = 0x7f0c00cb;

		static public final int reject_thsl = 0x7f0c00cc;

		static public final int reject_thyy = 0x7f0c00cd;

		static public final int report_time = 0x7f0c00ce;

		static public final int revert = 0x7f0c00cf;

		static public final int save = 0x7f0c00d0;

		static public final int save_conf_err = 0x7f0c00d1;

		static public final int save_conf_succes = 0x7f0c00d2;

		static public final int save_error = 0x7f0c00d3;

		static public final int save_fail = 0x7f0c00d4;

		static public final int save_success = 0x7f0c00d5;

		static public final int saving = 0x7f0c00d6;

		static public final int scancancelorfail = 0x7f0c00d7;

		static public final int sell_bz = 0x7f0c00d8;

		static public final int sell_cjjg = 0x7f0c00d9;

		static public final int sell_cjjg_default = 0x7f0c00da;

		static public final int sell_cjsl = 0x7f0c00db;

		static public final int sell_cjsl_default = 0x7f0c00dc;

		static public final int sell_cpgg = 0x7f0c00dd;

		static public final int sell_cpmc = 0x7f0c00de;

		static public final int sell_cpxh = 0x7f0c00df;

		static public final int sell_cz = 0x7f0c00e0;

		static public final int sell_dj = 0x7f0c00e1;

		static public final int sell_gmrq = 0x7f0c00e2;

		static public final int sell_gmrq_begin = 0x7f0c00e3;

		static public final int sell_gmrq_end = 0x7f0c00e4;

		static public final int sell_gmrq_shop = 0x7f0c00e5;

		static public final int sell_gmzdh = 0x7f0c00e6;

		static public final int sell_gmzdz = 0x7f0c00e7;

		static public final int sell_gmzsfz = 0x7f0c00e8;

		static public final int sell_gmzxm = 0x7f0c00e9;

		static public final int sell_list_all = 0x7f0c00ea;

		static public final int sell_list_wdj = 0x7f0c00eb;

		static public final int sell_sptm = 0x7f0c00ec;

		static public final int sell_xsmd = 0x7f0c00ed;

		static public final int set_alarm = 0x7f0c00ee;

		static public final int set_pdtype_off = 0x7f0c00ef;

		static public final int set_pdtype_on = 0x7f0c00f0;

		static public final int settings = 0x7f0c00f1;

		static public final int shop_url = 0x7f0c00f2;

		static public final int show_bz = 0x7f0c00f3;

		static public final int show_cjrq = 0x7f0c00f4;

		static public final int show_cpgg = 0x7f0c00f5;

		static public final int show_cpmc = 0x7f0c00f6;

		static public final int show_cpxh = 0x7f0c00f7;

		static public final int show_gpj = 0x7f0c00f8;

		static public final int show_md = 0x7f0c00f9;

		static public final int show_sjrq = 0x7f0c00fa;

		static public final int show_sl = 0x7f0c00fb;

		static public final int show_sptm = 0x7f0c00fc;

		static public final int show_time = 0x7f0c00fd;

		static public final int show_xjrq = 0x7f0c00fe;

		static public final int showmachine_list_all = 0x7f0c00ff;

		static public final int showmachine_list_wxj = 0x7f0c0100;

		static public final int showmachine_listitem_reason = 0x7f0c0101;

		static public final int sign = 0x7f0c0102;

		static public final int sign_list_month = 0x7f0c0103;

		static public final int sign_list_today = 0x7f0c0104;

		static public final int silent_alarm_summary = 0x7f0c0105;

		static public final int snooze_duration_title = 0x7f0c0106;

		static public final int sort_type = 0x7f0c0107;

		static public final int stock_bz = 0x7f0c0108;

		static public final int stock_cpgg = 0x7f0c0109;

		static public final int stock_cpxh = 0x7f0c010a;

		static public final int stock_cz = 0x7f0c010b;

		static public final int stock_kcsl = 0x7f0c010c;

		static public final int stock_pl = 0x7f0c010d;

		static public final int stock_sbmd = 0x7f0c010e;

		static public final int stock_sbrq = 0x7f0c010f;

		static public final int stock_sptm = 0x7f0c0110;

		static public final int sys_exit = 0x7f0c0111;

		static public final int t_yangji_daishangyang = 0x7f0c0112;

		static public final int t_yangji_daixiayang = 0x7f0c0113;

		static public final int t_yangji_weiqueren = 0x7f0c0114;

		static public final int task = 0x7f0c0115;

		static public final int task_alter = 0x7f0c0116;

		static public final int task_audit = 0x7f0c0117;

		static public final int task_back = 0x7f0c0118;

		static public final int task_list_accept = 0x7f0c0119;

		static public final int task_list_publish = 0x7f0c011a;

		static public final int task_new = 0x7f0c011b;

		static public final int task_track = 0x7f0c011c;

		static public final int time = 0x7f0c011d;

		static public final int title_activity = 0x7f0c011e;

		static public final int title_activity_about = 0x7f0c011f;

		static public final int title_activity_achart_main = 0x7f0c0120;

		static public final int title_activity_adjunct = 0x7f0c0121;

		static public final int title_activity_attach_view = 0x7f0c0122;

		static public final int title_activity_base_pd_list = 0x7f0c0123;

		static public final int title_activity_busines_add_shop_dev = 0x7f0c0124;

		static public final int title_activity_busines_list = 0x7f0c0125;

		static public final int title_activity_busines_list_2 = 0x7f0c0126;

		static public final int title_activity_busines_list_21 = 0x7f0c0127;

		static public final int title_activity_busines_list_22 = 0x7f0c0128;

		static public final int title_activity_busines_list_23 = 0x7f0c0129;

		static public final int title_activity_busines_list_3 = 0x7f0c012a;

		static public final int title_activity_busines_list_4 = 0x7f0c012b;

		static public final int title_activity_business = 0x7f0c012c;

		static public final int title_activity_business_add_plan = 0x7f0c012d;

		static public final int title_activity_business_add_shop_dev = 0x7f0c012e;

		static public final int title_activity_business_filter = 0x7f0c012f;

		static public final int title_activity_business_report = 0x7f0c0130;

		static public final int title_activity_business_report_see = 0x7f0c0131;

		static public final int title_activity_capture_image = 0x7f0c0132;

		static public final int title_activity_capture_multi_image = 0x7f0c0133;

		static public final int title_activity_config = 0x7f0c0134;

		static public final int title_activity_customer_analysis = 0x7f0c0135;

		static public final int title_activity_customer_manager = 0x7f0c0136;

		static public final int title_activity_dar_analysis = 0x7f0c0137;

		static public final int title_activity_deduction_set = 0x7f0c0138;

		static public final int title_activity_epp_main = 0x7f0c0139;

		static public final int title_activity_feedback = 0x7f0c013a;

		static public final int title_activity_global_filter = 0x7f0c013b;

		static public final int title_activity_guide = 0x7f0c013c;

		static public final int title_activity_konka_phone = 0x7f0c013d;

		static public final int title_activity_leader_main = 0x7f0c013e;

		static public final int title_activity_leader_my = 0x7f0c013f;

		static public final int title_activity_leader_product = 0x7f0c0140;

		static public final int title_activity_leader_services = 0x7f0c0141;

		static public final int title_activity_leader_shop = 0x7f0c0142;

		static public final int title_activity_lsmxcx = 0x7f0c0144;

		static public final int title_activity_lsmxhz = 0x7f0c0145;

		static public final int title_activity_lsmxhz1 = 0x7f0c0146;

		static public final int title_activity_main = 0x7f0c0147;

		static public final int title_activity_main_menu = 0x7f0c0148;

		static public final int title_activity_multi_image = 0x7f0c0149;

		static public final int title_activity_my_info = 0x7f0c014a;

		static public final int title_activity_mysin = 0x7f0c014b;

		static public final int title_activity_new_kaituo = 0x7f0c014c;

		static public final int title_activity_news = 0x7f0c014d;

		static public final int title_activity_news_list = 0x7f0c014e;

		static public final int title_activity_oamain = 0x7f0c014f;

		static public final int title_activity_ohter_pro = 0x7f0c0150;

		static public final int title_activity_ohter_pro_list = 0x7f0c0151;

		static public final int title_activity_order_manager = 0x7f0c0152;

		static public final int title_activity_pandian_chayi = 0x7f0c0153;

		static public final int title_activity_pay_cal = 0x7f0c0154;

		static public final int title_activity_pay_cal_bill = 0x7f0c0155;

		static public final int title_activity_photo = 0x7f0c0156;

		static public final int title_activity_product_list = 0x7f0c0157;

		static public final int title_activity_r3_order = 0x7f0c0158;

		static public final int title_activity_reject = 0x7f0c0159;

		static public final int title_activity_rest = 0x7f0c015a;

		static public final int title_activity_sale_order = 0x7f0c015b;

		static public final int title_activity_sale_order_jb = 0x7f0c015c;

		static public final int title_activity_sales_alayas = 0x7f0c015d;

		static public final int title_activity_sales_alayas1 = 0x7f0c015e;

		static public final int title_activity_sales_report = 0x7f0c015f;

		static public final int title_activity_select_kjfs = 0x7f0c0160;

		static public final int title_activity_select_list = 0x7f0c0161;

		static public final int title_activity_sell = 0x7f0c0162;

		static public final int title_activity_sell_analysis = 0x7f0c0163;

		static public final int title_activity_sell_analysis_size = 0x7f0c0164;

		static public final int title_activity_sell_analysis_type = 0x7f0c0165;

		static public final int title_activity_sell_list = 0x7f0c0166;

		static public final int title_activity_sell_mx = 0x7f0c0167;

		static public final int title_activity_sell_total_list = 0x7f0c0168;

		static public final int title_activity_shop_manager = 0x7f0c0169;

		static public final int title_activity_show_machine = 0x7f0c016a;

		static public final int title_activity_show_machine_list = 0x7f0c016b;

		static public final int title_activity_sinnin = 0x7f0c016c;

		static public final int title_activity_stock = 0x7f0c016d;

		static public final int title_activity_sys_conf = 0x7f0c016e;

		static public final int title_activity_task = 0x7f0c016f;

		static public final int title_activity_task_alist = 0x7f0c0170;

		static public final int title_activity_task_photo_look = 0x7f0c0171;

		static public final int title_activity_task_plist_look = 0x7f0c0172;

		static public final int title_activity_task_receive = 0x7f0c0173;

		static public final int title_activity_task_sh = 0x7f0c0174;

		static public final int title_activity_task_son = 0x7f0c0175;

		static public final int title_activity_task_xg = 0x7f0c0176;

		static public final int title_activity_task_zz = 0x7f0c0177;

		static public final int title_activity_timer_alerm = 0x7f0c0178;

		static public final int title_activity_touch_main = 0x7f0c0179;

		static public final int title_activity_user_manager = 0x7f0c017a;

		static public final int title_activity_web_view = 0x7f0c017b;

		static public final int title_activity_wxentry = 0x7f0c017c;

		static public final int tv_title = 0x7f0c017d;

		static public final int txtsqsj = 0x7f0c017e;

		static public final int txtsqyy = 0x7f0c017f;

		static public final int unit_amount = 0x7f0c0180;

		static public final int unit_price = 0x7f0c0181;

		static public final int unkonwed_error = 0x7f0c0182;

		static public final int update_title = 0x7f0c0183;

		static public final int update_url = 0x7f0c0184;

		static public final int update_url_gz = 0x7f0c0186;

		static public final int update_url1 = 0x7f0c0185;

		static public final int uploading = 0x7f0c0187;

		static public final int url_chuzuwo_context = 0x7f0c0188;

		static public final int url_context = 0x7f0c0189;

		static public final int url_context_220test = 0x7f0c018a;

		static public final int url_context_customer = 0x7f0c018b;

		static public final int url_context_customer1 = 0x7f0c018c;

		static public final int url_context_customer2 = 0x7f0c018d;

		static public final int url_context_konka = 0x7f0c018e;

		static public final int url_hf_office = 0x7f0c018f;

		static public final int url_konkaoffice_context = 0x7f0c0190;

		static public final int url_ss = 0x7f0c0191;

		static public final int userManager = 0x7f0c0192;

		static public final int userName = 0x7f0c0193;

		static public final int user_check_error = 0x7f0c0194;

		static public final int version_url = 0x7f0c0195;

		static public final int version_url_gz = 0x7f0c0197;

		static public final int version_url1 = 0x7f0c0196;

		static public final int wangdian_name = 0x7f0c0198;

		static public final int wangkunlin = 0x7f0c0199;

		static public final int yangji_daishangyang = 0x7f0c019a;

		static public final int yangji_daixiayang = 0x7f0c019b;

		static public final int yangji_weiqueren = 0x7f0c019c;

		static public final int year = 0x7f0c019d;

	}

	/** UI属性样式值 */
	public static final class styleable {
		static public final int[] ButtonBarContainerTheme = { 0x7f010000,
				0x7f010001 };

		static public final int ButtonBarContainerTheme_buttonBarButtonStyle = 1;

		static public final int ButtonBarContainerTheme_buttonBarStyle = 0;

		static public final int[] CircleImageView = { 0x7f010002, 0x7f010003 };

		static public final int CircleImageView_border_color = 1;

		static public final int CircleImageView_border_width = 0;

		static public final int[] SlidingMenu = { 0x7f010004, 0x7f010005,
				0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a,
				0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
				0x7f010010, 0x7f010011 };

		static public final int SlidingMenu_behindOffset = 3;

		static public final int SlidingMenu_behindScrollScale = 5;

		static public final int SlidingMenu_behindWidth = 4;

		static public final int SlidingMenu_fadeDegree = 11;

		static public final int SlidingMenu_fadeEnabled = 10;

		static public final int SlidingMenu_mode = 0;

		static public final int SlidingMenu_selectorDrawable = 13;

		static public final int SlidingMenu_selectorEnabled = 12;

		static public final int SlidingMenu_shadowDrawable = 8;

		static public final int SlidingMenu_shadowWidth = 9;

		static public final int SlidingMenu_touchModeAbove = 6;

		static public final int SlidingMenu_touchModeBehind = 7;

		static public final int SlidingMenu_viewAbove = 1;

		static public final int SlidingMenu_viewBehind = 2;

	}

	/** 动画XML */
	public static final class anim {

		static public final int darkbackground_rounded_rectangle_down = 0x7f040000;

		static public final int darkbackground_rounded_rectangle_unupdown = 0x7f040001;

		static public final int darkbackground_rounded_rectangle_up = 0x7f040002;

		static public final int fade = 0x7f040003;

		static public final int fade_ins = 0x7f040004;

		static public final int hold = 0x7f040005;

		static public final int in_from_right = 0x7f040006;

		static public final int login_translate_animation = 0x7f040007;

		static public final int out_to_left = 0x7f040008;

		static public final int push_bottom_in = 0x7f040009;

		static public final int push_bottom_in_2 = 0x7f04000a;

		static public final int push_date_left_in = 0x7f04000b;

		static public final int push_date_left_out = 0x7f04000c;

		static public final int push_date_right_in = 0x7f04000d;

		static public final int push_date_right_out = 0x7f04000e;

		static public final int push_left_in = 0x7f04000f;

		static public final int push_left_out = 0x7f040010;

		static public final int push_right_out = 0x7f040011;

		static public final int push_rigth_in = 0x7f040012;

		static public final int push_up_out = 0x7f040013;

		static public final int sales_new_add_product = 0x7f040014;

		static public final int selector_rounded_rectangle = 0x7f040015;

		static public final int selector_rounded_rectangle_down = 0x7f040016;

		static public final int selector_rounded_rectangle_unupdown = 0x7f040017;

		static public final int selector_rounded_rectangle_up = 0x7f040018;

		static public final int shape_rounded_rectangle = 0x7f040019;

		static public final int shape_rounded_rectangle_down = 0x7f04001a;

		static public final int shape_rounded_rectangle_unupdown = 0x7f04001b;

		static public final int shape_rounded_rectangle_up = 0x7f04001c;

		static public final int umeng_share_popup_enter = 0x7f04001d;

		static public final int umeng_share_popup_exit = 0x7f04001e;

	}

	/** 数组选项值数值类 */
	public static final class array {
		static public final int alarm_set = 0x7f090000;

		static public final int data = 0x7f090001;

		static public final int snooze_duration_entries = 0x7f090002;

		static public final int snooze_duration_values = 0x7f090003;

	}

	/** 颜色值类 */
	public static final class color {
		static public final int ads_background_color = 0x7f0a0000;

		static public final int adsbar_background_end_color = 0x7f0a0001;

		static public final int adsbar_background_start_color = 0x7f0a0002;

		static public final int adsbar_text_color = 0x7f0a0003;

		static public final int background_color = 0x7f0a0004;

		static public final int background_default = 0x7f0a0005;

		static public final int basic_color = 0x7f0a0006;

		static public final int black = 0x7f0a0007;

		static public final int black_overlay = 0x7f0a0008;

		static public final int bottom_button_selected_bg = 0x7f0a0009;

		static public final int bottom_button_selected_text = 0x7f0a000a;

		static public final int bottom_button_unselected_bg = 0x7f0a000b;

		static public final int bottom_button_unselected_text = 0x7f0a000c;

		static public final int bottom_menu_color_selected = 0x7f0a000d;

		static public final int bottom_menu_color_unselected = 0x7f0a000e;

		static public final int common_deepgrey_txt = 0x7f0a000f;

		static public final int common_lightgrey_txt = 0x7f0a0010;

		static public final int contents_text = 0x7f0a0011;

		static public final int corner_round_title_background_color = 0x7f0a0012;

		static public final int corner_round_title_background_color1 = 0x7f0a0013;

		static public final int default_text = 0x7f0a0014;

		static public final int deletebtn_end_color = 0x7f0a0015;

		static public final int deletebtn_start_color = 0x7f0a0016;

		static public final int divider_color = 0x7f0a0017;

		static public final int editable_edittext_hint = 0x7f0a0018;

		static public final int editable_edittext_value_txt = 0x7f0a0019;

		static public final int encode_view = 0x7f0a001a;

		static public final int epp_main_button_bgcolor = 0x7f0a001b;

		static public final int frontEnd_grey_background = 0x7f0a001c;

		static public final int funtionlistarea_background_color = 0x7f0a001d;

		static public final int help_button_view = 0x7f0a001e;

		static public final int help_view = 0x7f0a001f;

		static public final int lightgrey_lable = 0x7f0a0020;

		static public final int listview_background_color = 0x7f0a0021;

		static public final int liteblue = 0x7f0a0022;

		static public final int loading_bgcolor = 0x7f0a0023;

		static public final int login_edittext_txt = 0x7f0a0024;

		static public final int login_edittext_value_txt = 0x7f0a0025;

		static public final int main_background_end_color = 0x7f0a0026;

		static public final int main_background_start_color = 0x7f0a0027;

		static public final int main_text_color = 0x7f0a0028;

		static public final int mainmenu_Selected = 0x7f0a0029;

		static public final int mainmenu_unSelected = 0x7f0a002a;

		static public final int notEditable_edittext_value_txt = 0x7f0a002b;

		static public final int orderOperationActivity_textColor = 0x7f0a002c;

		static public final int pie_color01 = 0x7f0a002d;

		static public final int pie_color02 = 0x7f0a002e;

		static public final int pie_color03 = 0x7f0a002f;

		static public final int pie_color04 = 0x7f0a0030;

		static public final int pie_color05 = 0x7f0a0031;

		static public final int pie_color06 = 0x7f0a0032;

		static public final int pie_color07 = 0x7f0a0033;

		static public final int pie_color08 = 0x7f0a0034;

		static public final int pie_color09 = 0x7f0a0035;

		static public final int pie_color10 = 0x7f0a0036;

		static public final int pie_color11 = 0x7f0a0037;

		static public final int pie_color12 = 0x7f0a0038;

		static public final int pie_color13 = 0x7f0a0039;

		static public final int pie_color14 = 0x7f0a003a;

		static public final int possible_result_points = 0x7f0a003b;

		static public final int productOperation_textColor = 0x7f0a003c;

		static public final int product_type_detail_textColor = 0x7f0a003d;

		static public final int radiobuttoncolor = 0x7f0a0066;

		static public final int red = 0x7f0a003e;

		static public final int report_bgcolor = 0x7f0a003f;

		static public final int required_edittext_hint = 0x7f0a0040;

		static public final int result_image_border = 0x7f0a0041;

		static public final int result_minor_text = 0x7f0a0042;

		static public final int result_points = 0x7f0a0043;

		static public final int result_text = 0x7f0a0044;

		static public final int result_view = 0x7f0a0045;

		static public final int sbc_header_text = 0x7f0a0046;

		static public final int sbc_header_view = 0x7f0a0047;

		static public final int sbc_layout_view = 0x7f0a0048;

		static public final int sbc_list_item = 0x7f0a0049;

		static public final int sbc_page_number_text = 0x7f0a004a;

		static public final int sbc_snippet_text = 0x7f0a004b;

		static public final int searcharea_background_color = 0x7f0a004c;

		static public final int share_text = 0x7f0a004d;

		static public final int share_view = 0x7f0a004e;

		static public final int shopcolor = 0x7f0a004f;

		static public final int sliding_daymenu_bg_color = 0x7f0a0050;

		static public final int sliding_menu_digit_color = 0x7f0a0051;

		static public final int sliding_menu_middle_bg_color = 0x7f0a0052;

		static public final int sliding_menu_top_bg_color = 0x7f0a0053;

		static public final int sliding_menu_total_color = 0x7f0a0054;

		static public final int solid_blue = 0x7f0a0055;

		static public final int solid_red = 0x7f0a0056;

		static public final int startscreen_progress_end = 0x7f0a0057;

		static public final int startscreen_progress_start = 0x7f0a0058;

		static public final int status_text = 0x7f0a0059;

		static public final int status_view = 0x7f0a005a;

		static public final int stockCheck_details_textColor = 0x7f0a005b;

		static public final int text_color = 0x7f0a005c;

		static public final int time_color = 0x7f0a005d;

		static public final int titlebar_background_color = 0x7f0a005e;

		static public final int tomato = 0x7f0a005f;

		static public final int transparent = 0x7f0a0060;

		static public final int transparent_background = 0x7f0a0061;

		static public final int viewfinder_frame = 0x7f0a0062;

		static public final int viewfinder_laser = 0x7f0a0063;

		static public final int viewfinder_mask = 0x7f0a0064;

		static public final int white = 0x7f0a0065;

	}

	/** 尺寸值类 */
	public static final class dimen {
		static public final int activity_horizontal_margin = 0x7f080000;

		static public final int activity_vertical_margin = 0x7f080001;

		static public final int historyscore_tb = 0x7f080002;

		static public final int machine_list_text_size = 0x7f080003;

		static public final int shadow_width = 0x7f080004;

		static public final int slidingmenu_offset = 0x7f080005;

	}

	/** 原始资源类 */
	public static final class raw {
		static public final int beep = 0x7f060000;

		static public final int cuibantishi = 0x7f060001;

		static public final int cuibantishi2 = 0x7f060002;

		static public final int fallbackring = 0x7f060003;

		static public final int in_call_alarm = 0x7f060004;

	}

	/** XML资源类 */
	public static final class xml {
		static public final int alarm_prefs = 0x7f050000;

		static public final int settings = 0x7f050001;

	}

	/** 自定义属性 */
	public static final class attr {

		static public final int buttonBarStyle = 0x7f010000;

		static public final int buttonBarButtonStyle = 0x7f010001;

		static public final int border_width = 0x7f010002;

		static public final int border_color = 0x7f010003;

		static public final int mode = 0x7f010004;

		static public final int viewAbove = 0x7f010005;

		static public final int viewBehind = 0x7f010006;

		static public final int behindOffset = 0x7f010007;

		static public final int behindWidth = 0x7f010008;

		static public final int behindScrollScale = 0x7f010009;

		static public final int touchModeAbove = 0x7f01000a;

		static public final int touchModeBehind = 0x7f01000b;

		static public final int shadowDrawable = 0x7f01000c;

		static public final int shadowWidth = 0x7f01000d;

		static public final int fadeEnabled = 0x7f01000e;

		static public final int fadeDegree = 0x7f01000f;

		static public final int selectorEnabled = 0x7f010010;

		static public final int selectorDrawable = 0x7f010011;

	}
}
