package vn.renritia.A1500093;

public final class R {    
	
    public static final class attr {
        public static final int activeColor=0x7f010013;
        public static final int activeType=0x7f01001a;
        public static final int adSize=0x7f010000;
        public static final int adSizes=0x7f010001;
        public static final int adUnitId=0x7f010002;
        public static final int cameraBearing=0x7f010004;
        public static final int cameraTargetLat=0x7f010005;
        public static final int cameraTargetLng=0x7f010006;
        public static final int cameraTilt=0x7f010007;
        public static final int cameraZoom=0x7f010008;
        public static final int centered=0x7f010017;
        public static final int clipPadding=0x7f01001d;
        public static final int customTextViewStyle=0x7f010011;
        public static final int customTypeface=0x7f010026;
        public static final int extraInformation=0x7f010027;
        public static final int fadeOut=0x7f010018;
        public static final int footerColor=0x7f010024;
        public static final int footerLineHeight=0x7f010023;
        public static final int footerTriangleHeight=0x7f010025;
        public static final int inactiveColor=0x7f010014;
        public static final int inactiveType=0x7f010019;
        public static final int mapType=0x7f010003;
        public static final int radius=0x7f010015;
        public static final int selectedBold=0x7f01001f;
        public static final int selectedColor=0x7f01001e;
        public static final int selectedSize=0x7f010020;
        public static final int sidebuffer=0x7f010012;
        public static final int snap=0x7f01001b;
        public static final int spacing=0x7f010016;
        public static final int textColor=0x7f010021;
        public static final int textSize=0x7f010022;
        public static final int titlePadding=0x7f01001c;
        public static final int uiCompass=0x7f010009;
        public static final int uiRotateGestures=0x7f01000a;
        public static final int uiScrollGestures=0x7f01000b;
        public static final int uiTiltGestures=0x7f01000c;
        public static final int uiZoomControls=0x7f01000d;
        public static final int uiZoomGestures=0x7f01000e;
        public static final int useViewLifecycle=0x7f01000f;
        public static final int zOrderOnTop=0x7f010010;
    }
    public static final class drawable {
        public static final int add_image=0x7f020000;
        public static final int add_record=0x7f020001;
        public static final int add_record_selected=0x7f020002;
        public static final int arrow=0x7f020003;
        public static final int background=0x7f020004;
        public static final int bg_header=0x7f020005;
        public static final int bottom_coupon_view=0x7f020006;
        public static final int bt_close_web=0x7f020007;
        public static final int bt_close_web_enable=0x7f020008;
        public static final int btn_add_body=0x7f020009;
        public static final int btn_add_body_cancel=0x7f02000a;
        public static final int btn_add_body_cancel_selected=0x7f02000b;
        public static final int btn_add_body_cancel_selector=0x7f02000c;
        public static final int btn_add_body_selected=0x7f02000d;
        public static final int btn_add_body_selector=0x7f02000e;
        public static final int btn_add_favourite=0x7f02000f;
        public static final int btn_add_favourite_selected=0x7f020010;
        public static final int btn_add_favourite_selector=0x7f020011;
        public static final int btn_add_record_selector=0x7f020012;
        public static final int btn_alarm_selected=0x7f020013;
        public static final int btn_back=0x7f020014;
        public static final int btn_call=0x7f020015;
        public static final int btn_call_selected=0x7f020016;
        public static final int btn_call_selector=0x7f020017;
        public static final int btn_close=0x7f020018;
        public static final int btn_close_web=0x7f020019;
        public static final int btn_date=0x7f02001a;
        public static final int btn_delete_alarm=0x7f02001b;
        public static final int btn_delete_alarm_selected=0x7f02001c;
        public static final int btn_delete_arlam_selector=0x7f02001d;
        public static final int btn_delete_body=0x7f02001e;
        public static final int btn_delete_body_selected=0x7f02001f;
        public static final int btn_delete_body_selector=0x7f020020;
        public static final int btn_dialog=0x7f020021;
        public static final int btn_facebook=0x7f020022;
        public static final int btn_favorite=0x7f020023;
        public static final int btn_favorite_slected=0x7f020024;
        public static final int btn_negative_dialog=0x7f020025;
        public static final int btn_negative_dialog_selected=0x7f020026;
        public static final int btn_negative_dialog_selector=0x7f020027;
        public static final int btn_normal=0x7f020028;
        public static final int btn_open_map=0x7f020029;
        public static final int btn_open_map_selected=0x7f02002a;
        public static final int btn_open_map_selector=0x7f02002b;
        public static final int btn_option_1=0x7f02002c;
        public static final int btn_option_10=0x7f02002d;
        public static final int btn_option_11=0x7f02002e;
        public static final int btn_option_13=0x7f02002f;
        public static final int btn_option_2=0x7f020030;
        public static final int btn_option_3=0x7f020031;
        public static final int btn_option_4=0x7f020032;
        public static final int btn_option_5=0x7f020033;
        public static final int btn_option_6=0x7f020034;
        public static final int btn_option_7=0x7f020035;
        public static final int btn_option_8=0x7f020036;
        public static final int btn_option_9=0x7f020037;
        public static final int btn_positive_dialog=0x7f020038;
        public static final int btn_positive_dialog_selected=0x7f020039;
        public static final int btn_positive_dialog_selector=0x7f02003a;
        public static final int btn_pressed=0x7f02003b;
        public static final int btn_pressed_bg=0x7f02003c;
        public static final int btn_remove_favourite=0x7f02003d;
        public static final int btn_remove_favourite_selected=0x7f02003e;
        public static final int btn_remove_favourite_selector=0x7f02003f;
        public static final int btn_set_alarm=0x7f020040;
        public static final int btn_set_alarm_selector=0x7f020041;
        public static final int btn_setting_birth_selector=0x7f020042;
        public static final int btn_setting_birthday=0x7f020043;
        public static final int btn_setting_birthday_selected=0x7f020044;
        public static final int btn_share_dialog=0x7f020045;
        public static final int btn_share_dialog_selected=0x7f020046;
        public static final int btn_share_dialog_selector=0x7f020047;
        public static final int btn_switch_selector=0x7f020048;
        public static final int btn_twitter=0x7f020049;
        public static final int btn_update_alarm=0x7f02004a;
        public static final int btn_update_alarm_selected=0x7f02004b;
        public static final int btn_update_arlam_selector=0x7f02004c;
        public static final int btn_update_body=0x7f02004d;
        public static final int btn_update_body_selected=0x7f02004e;
        public static final int btn_update_body_selector=0x7f02004f;
        public static final int btn_use_coupon=0x7f020050;
        public static final int btn_use_coupon_selected=0x7f020051;
        public static final int btn_use_coupon_selector=0x7f020052;
        public static final int cancel=0x7f020053;
        public static final int cancel_selected=0x7f020054;
        public static final int cancel_selector=0x7f020055;
        public static final int capture=0x7f020056;
        public static final int circle=0x7f020057;
        public static final int circle_selected=0x7f020058;
        public static final int common_signin_btn_icon_dark=0x7f020059;
        public static final int common_signin_btn_icon_disabled_dark=0x7f02005a;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f02005b;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f02005c;
        public static final int common_signin_btn_icon_disabled_light=0x7f02005d;
        public static final int common_signin_btn_icon_focus_dark=0x7f02005e;
        public static final int common_signin_btn_icon_focus_light=0x7f02005f;
        public static final int common_signin_btn_icon_light=0x7f020060;
        public static final int common_signin_btn_icon_normal_dark=0x7f020061;
        public static final int common_signin_btn_icon_normal_light=0x7f020062;
        public static final int common_signin_btn_icon_pressed_dark=0x7f020063;
        public static final int common_signin_btn_icon_pressed_light=0x7f020064;
        public static final int common_signin_btn_text_dark=0x7f020065;
        public static final int common_signin_btn_text_disabled_dark=0x7f020066;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f020067;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f020068;
        public static final int common_signin_btn_text_disabled_light=0x7f020069;
        public static final int common_signin_btn_text_focus_dark=0x7f02006a;
        public static final int common_signin_btn_text_focus_light=0x7f02006b;
        public static final int common_signin_btn_text_light=0x7f02006c;
        public static final int common_signin_btn_text_normal_dark=0x7f02006d;
        public static final int common_signin_btn_text_normal_light=0x7f02006e;
        public static final int common_signin_btn_text_pressed_dark=0x7f02006f;
        public static final int common_signin_btn_text_pressed_light=0x7f020070;
        public static final int coupon_available=0x7f020071;
        public static final int coupon_bg=0x7f020072;
        public static final int coupon_bg_info=0x7f020073;
        public static final int coupon_icon=0x7f020074;
        public static final int coupon_unavailable=0x7f020075;
        public static final int coupon_view_background=0x7f020076;
        public static final int dark_bg=0x7f020077;
        public static final int dialog_bg=0x7f020078;
        public static final int dialog_bg_no_network=0x7f020079;
        public static final int edit_text_share_bg=0x7f02007a;
        public static final int facebook_icon=0x7f02007b;
        public static final int facebook_selected=0x7f02007c;
        public static final int facebook_selector=0x7f02007d;
        public static final int function_10_set_time=0x7f02007e;
        public static final int function_10_set_time_selected=0x7f02007f;
        public static final int function_10_set_time_selector=0x7f020080;
        public static final int header=0x7f020081;
        public static final int header_image=0x7f020082;
        public static final int header_logo=0x7f020083;
        public static final int home_bg_description_image=0x7f020084;
        public static final int ic_plusone_medium_off_client=0x7f020085;
        public static final int ic_plusone_small_off_client=0x7f020086;
        public static final int ic_plusone_standard_off_client=0x7f020087;
        public static final int ic_plusone_tall_off_client=0x7f020088;
        public static final int icon=0x7f020089;
        public static final int image_header=0x7f02008a;
        public static final int image_top=0x7f02008b;
        public static final int image_top_not_avable=0x7f02008c;
        public static final int image_top_not_available=0x7f02008d;
        public static final int menu=0x7f02008e;
        public static final int new_ic=0x7f02008f;
        public static final int news=0x7f020090;
        public static final int news_title=0x7f020091;
        public static final int next=0x7f020092;
        public static final int no=0x7f020093;
        public static final int no_photo=0x7f020094;
        public static final int no_photo_shop_detail=0x7f020095;
        public static final int no_selected=0x7f020096;
        public static final int no_selector=0x7f020097;
        public static final int notify_bg=0x7f020098;
        public static final int off_button=0x7f020099;
        public static final int on_button=0x7f02009a;
        public static final int option_eight=0x7f02009b;
        public static final int option_eight_selected=0x7f02009c;
        public static final int option_eleven=0x7f02009d;
        public static final int option_eleven_selected=0x7f02009e;
        public static final int option_five=0x7f02009f;
        public static final int option_five_selected=0x7f0200a0;
        public static final int option_four=0x7f0200a1;
        public static final int option_four_selected=0x7f0200a2;
        public static final int option_nine=0x7f0200a3;
        public static final int option_nine_selected=0x7f0200a4;
        public static final int option_one=0x7f0200a5;
        public static final int option_one_selected=0x7f0200a6;
        public static final int option_seven=0x7f0200a7;
        public static final int option_seven_selected=0x7f0200a8;
        public static final int option_six=0x7f0200a9;
        public static final int option_six_selected=0x7f0200aa;
        public static final int option_ten=0x7f0200ab;
        public static final int option_ten_selected=0x7f0200ac;
        public static final int option_thirdteenth=0x7f0200ad;
        public static final int option_thirdteenth_selected=0x7f0200ae;
        public static final int option_three=0x7f0200af;
        public static final int option_three_selected=0x7f0200b0;
        public static final int option_two=0x7f0200b1;
        public static final int option_two_selected=0x7f0200b2;
        public static final int set=0x7f0200b3;
        public static final int set_selected=0x7f0200b4;
        public static final int set_selector=0x7f0200b5;
        public static final int shadow_bg=0x7f0200b6;
        public static final int share_bg=0x7f0200b7;
        public static final int splash=0x7f0200b8;
        public static final int splash_logo=0x7f0200b9;
        public static final int stamp=0x7f0200ba;
        public static final int stamp_colected=0x7f0200bb;
        public static final int tab_1=0x7f0200bc;
        public static final int tab_1_selected=0x7f0200bd;
        public static final int tab_1_selector=0x7f0200be;
        public static final int tab_2=0x7f0200bf;
        public static final int tab_2_selected=0x7f0200c0;
        public static final int tab_2_selector=0x7f0200c1;
        public static final int tab_3=0x7f0200c2;
        public static final int tab_3_selected=0x7f0200c3;
        public static final int tab_3_selector=0x7f0200c4;
        public static final int tab_4=0x7f0200c5;
        public static final int tab_4_selected=0x7f0200c6;
        public static final int tab_4_selector=0x7f0200c7;
        public static final int tab_5=0x7f0200c8;
        public static final int tab_5_selected=0x7f0200c9;
        public static final int tab_5_selector=0x7f0200ca;
        public static final int tab_bg=0x7f0200cb;
        public static final int textview_selector=0x7f0200cc;
        public static final int title_bg=0x7f0200cd;
        public static final int top_coupon_bg=0x7f0200ce;
        public static final int top_image_new=0x7f0200cf;
        public static final int transparent=0x7f0200d0;
        public static final int twitter_icon=0x7f0200d1;
        public static final int twitter_selected=0x7f0200d2;
        public static final int twitter_selector=0x7f0200d3;
        public static final int update=0x7f0200d4;
        public static final int update_btn_selector=0x7f0200d5;
        public static final int update_selected=0x7f0200d6;
        public static final int yes=0x7f0200d7;
        public static final int yes_selected=0x7f0200d8;
        public static final int yes_selector=0x7f0200d9;
    }
    public static final class id {
        public static final int ScrollView01=0x7f0c00d5;
        public static final int abc=0x7f0c0028;
        public static final int action_settings=0x7f0c00d7;
        public static final int address=0x7f0c00a5;
        public static final int area_setbirthay=0x7f0c007f;
        public static final int birthday_picker=0x7f0c0020;
        public static final int body_height=0x7f0c0026;
        public static final int body_row_date=0x7f0c0025;
        public static final int body_row_info=0x7f0c0027;
        public static final int body_tabs=0x7f0c0009;
        public static final int bottom_birthday=0x7f0c007c;
        public static final int btnCancel=0x7f0c003d;
        public static final int btnDelete=0x7f0c003e;
        public static final int btnEdit=0x7f0c003c;
        public static final int btnNegative=0x7f0c0022;
        public static final int btnNegative_coupon=0x7f0c0038;
        public static final int btnOk=0x7f0c0039;
        public static final int btnPositive=0x7f0c0021;
        public static final int btnPositive_coupon=0x7f0c0037;
        public static final int btn_back=0x7f0c0040;
        public static final int btn_call=0x7f0c00a7;
        public static final int btn_close=0x7f0c0075;
        public static final int btn_fb=0x7f0c00a1;
        public static final int btn_open_map=0x7f0c00a8;
        public static final int btn_tt=0x7f0c00a2;
        public static final int calendar_date=0x7f0c0029;
        public static final int calendar_time=0x7f0c002a;
        public static final int capture=0x7f0c000a;
        public static final int cell_content=0x7f0c0098;
        public static final int cell_image=0x7f0c002c;
        public static final int cell_name=0x7f0c002b;
        public static final int cell_price=0x7f0c002d;
        public static final int cm=0x7f0c0013;
        public static final int conditon=0x7f0c009f;
        public static final int content_layout=0x7f0c002e;
        public static final int count_layout=0x7f0c00c7;
        public static final int coupon=0x7f0c0034;
        public static final int coupon_birthday=0x7f0c00c5;
        public static final int coupon_btn_use=0x7f0c0032;
        public static final int coupon_condition=0x7f0c0031;
        public static final int coupon_list=0x7f0c00c3;
        public static final int coupon_name=0x7f0c002f;
        public static final int coupon_scrool=0x7f0c00c1;
        public static final int coupon_time_usable=0x7f0c0030;
        public static final int coupon_time_use=0x7f0c0033;
        public static final int detail_shop_image=0x7f0c00a4;
        public static final int due_date=0x7f0c009e;
        public static final int empty=0x7f0c00d1;
        public static final int fill=0x7f0c0005;
        public static final int function_10_gridview=0x7f0c005a;
        public static final int function_11_no_video=0x7f0c0043;
        public static final int function_12_no_home=0x7f0c0069;
        public static final int function_13_flag_off=0x7f0c0067;
        public static final int function_1_free_style=0x7f0c0052;
        public static final int function_3_no_home=0x7f0c00d6;
        public static final int function_4_no_coupon=0x7f0c004c;
        public static final int function_6_btn_delete_alarm=0x7f0c0049;
        public static final int function_6_btn_set_alarm=0x7f0c0045;
        public static final int function_6_btn_update_alarm=0x7f0c0048;
        public static final int function_6_date=0x7f0c0046;
        public static final int function_6_info=0x7f0c005b;
        public static final int function_6_listview=0x7f0c005d;
        public static final int function_6_set_time=0x7f0c005c;
        public static final int function_6_time=0x7f0c0047;
        public static final int function_8_date=0x7f0c000e;
        public static final int function_8_delete=0x7f0c001a;
        public static final int function_8_gridview=0x7f0c0041;
        public static final int function_8_height=0x7f0c000f;
        public static final int function_8_listview=0x7f0c0042;
        public static final int function_8_set_date=0x7f0c000d;
        public static final int function_8_update=0x7f0c0019;
        public static final int function_8_v1=0x7f0c0012;
        public static final int function_8_v2=0x7f0c0016;
        public static final int function_8_v3=0x7f0c0018;
        public static final int function_eleven_listview=0x7f0c0044;
        public static final int function_four_content=0x7f0c004b;
        public static final int function_four_list_coupon=0x7f0c004d;
        public static final int function_four_name_coupon=0x7f0c00a0;
        public static final int function_new_list_layout=0x7f0c008c;
        public static final int function_nine_no_school=0x7f0c004e;
        public static final int function_one_btn_favorite=0x7f0c0057;
        public static final int function_one_content=0x7f0c0055;
        public static final int function_one_image=0x7f0c0054;
        public static final int function_one_price=0x7f0c0056;
        public static final int function_ten_no_favorite=0x7f0c0058;
        public static final int function_title=0x7f0c0007;
        public static final int function_title_recommend=0x7f0c0050;
        public static final int function_two_content=0x7f0c0061;
        public static final int function_two_due_date=0x7f0c0062;
        public static final int function_two_gridview_stamp=0x7f0c0063;
        public static final int function_two_layout=0x7f0c0060;
        public static final int function_two_no_stamp=0x7f0c005e;
        public static final int funtion_eight=0x7f0c006b;
        public static final int funtion_five=0x7f0c006d;
        public static final int funtion_four=0x7f0c006e;
        public static final int funtion_nine=0x7f0c006f;
        public static final int funtion_one=0x7f0c006c;
        public static final int funtion_seven=0x7f0c0070;
        public static final int funtion_six=0x7f0c0071;
        public static final int funtion_ten=0x7f0c0072;
        public static final int funtion_three=0x7f0c0073;
        public static final int funtion_two=0x7f0c0074;
        public static final int gallery=0x7f0c00c6;
        public static final int header=0x7f0c0065;
        public static final int home_list_news=0x7f0c008d;
        public static final int hybrid=0x7f0c0000;
        public static final int icon_1=0x7f0c00ca;
        public static final int icon_2=0x7f0c00cb;
        public static final int icon_3=0x7f0c00cd;
        public static final int icon_4=0x7f0c00ce;
        public static final int imageView1=0x7f0c00d0;
        public static final int image_body=0x7f0c0023;
        public static final int image_stamp=0x7f0c00bc;
        public static final int imgView=0x7f0c00b9;
        public static final int imgView_top=0x7f0c0079;
        public static final int img_top=0x7f0c0077;
        public static final int linear_layout=0x7f0c004f;
        public static final int list_shop=0x7f0c0083;
        public static final int ln_layout=0x7f0c00c8;
        public static final int ln_layout1=0x7f0c00c9;
        public static final int ln_layout2=0x7f0c00cc;
        public static final int map=0x7f0c00aa;
        public static final int map_layout=0x7f0c00a9;
        public static final int menu_free=0x7f0c003f;
        public static final int menu_freeview_list=0x7f0c0085;
        public static final int menu_gridview=0x7f0c0086;
        public static final int menu_gridview_title=0x7f0c0084;
        public static final int menu_scroll_view=0x7f0c0059;
        public static final int menu_thumnailview=0x7f0c0087;
        public static final int month_born=0x7f0c007e;
        public static final int name_coupon_share=0x7f0c009d;
        public static final int new_title=0x7f0c00cf;
        public static final int news_date=0x7f0c0090;
        public static final int news_detail_content=0x7f0c008a;
        public static final int news_detail_date=0x7f0c0088;
        public static final int news_detail_title=0x7f0c0089;
        public static final int news_icon=0x7f0c0091;
        public static final int news_title=0x7f0c0092;
        public static final int next_=0x7f0c0093;
        public static final int no_coupon_avaiable=0x7f0c00c2;
        public static final int no_coupon_birthday_available=0x7f0c00c4;
        public static final int no_menu=0x7f0c00d2;
        public static final int no_news=0x7f0c008b;
        public static final int no_recommend_product=0x7f0c0051;
        public static final int none=0x7f0c0001;
        public static final int normal=0x7f0c0002;
        public static final int number_seat=0x7f0c00b4;
        public static final int opening_time=0x7f0c00ae;
        public static final int other_content=0x7f0c00b7;
        public static final int other_title=0x7f0c00b6;
        public static final int parking=0x7f0c00b2;
        public static final int phone=0x7f0c00ac;
        public static final int play_video_title=0x7f0c0094;
        public static final int playvideo_detail=0x7f0c0097;
        public static final int playvideo_tabs=0x7f0c0096;
        public static final int rl_FlagOff=0x7f0c0068;
        public static final int rl_FlagOn=0x7f0c0064;
        public static final int ronroi=0x7f0c0008;
        public static final int satellite=0x7f0c0003;
        public static final int scroll=0x7f0c00a3;
        public static final int scroll_bar=0x7f0c0076;
        public static final int scrollview=0x7f0c0053;
        public static final int set_date=0x7f0c000b;
        public static final int setting_specifications=0x7f0c00d3;
        public static final int setting_version=0x7f0c00d4;
        public static final int shop_detail_acess=0x7f0c00a6;
        public static final int shop_holiday=0x7f0c00b0;
        public static final int shop_name=0x7f0c00b8;
        public static final int specification_textview=0x7f0c00ba;
        public static final int stroke=0x7f0c0006;
        public static final int sv_FunctionTwo=0x7f0c005f;
        public static final int t=0x7f0c0015;
        public static final int tab_1=0x7f0c001b;
        public static final int tab_2=0x7f0c001c;
        public static final int tab_3=0x7f0c001d;
        public static final int tab_4=0x7f0c001e;
        public static final int tab_5=0x7f0c001f;
        public static final int tab_access_list_shop=0x7f0c00bf;
        public static final int tab_access_no_shop=0x7f0c0082;
        public static final int tab_coupon_set_birhday=0x7f0c0080;
        public static final int tab_icon=0x7f0c00bd;
        public static final int tableRow1=0x7f0c008f;
        public static final int tableRow2=0x7f0c00ad;
        public static final int tableRow3=0x7f0c00af;
        public static final int tableRow4=0x7f0c00b1;
        public static final int tableRow5=0x7f0c00b3;
        public static final int tableRow6=0x7f0c00b5;
        public static final int terrain=0x7f0c0004;
        public static final int textView=0x7f0c0024;
        public static final int textView1=0x7f0c007d;
        public static final int textView2=0x7f0c0017;
        public static final int textView4=0x7f0c0010;
        public static final int timePicker=0x7f0c003b;
        public static final int title=0x7f0c0081;
        public static final int title1=0x7f0c0011;
        public static final int title2=0x7f0c0014;
        public static final int title_date=0x7f0c000c;
        public static final int toggleButton=0x7f0c004a;
        public static final int top_image_frame=0x7f0c007a;
        public static final int top_image_new=0x7f0c007b;
        public static final int transparent_image=0x7f0c00ab;
        public static final int ttt=0x7f0c00c0;
        public static final int tvContent=0x7f0c0036;
        public static final int tvEditText=0x7f0c003a;
        public static final int tvTitle=0x7f0c0035;
        public static final int tv_Title13=0x7f0c0066;
        public static final int tv_description=0x7f0c0078;
        public static final int tv_notify=0x7f0c00be;
        public static final int tv_password=0x7f0c00bb;
        public static final int video_detail=0x7f0c009b;
        public static final int video_published=0x7f0c009c;
        public static final int video_thumbnail=0x7f0c0099;
        public static final int video_title=0x7f0c009a;
        public static final int view=0x7f0c008e;
        public static final int webview=0x7f0c006a;
        public static final int youtube_view=0x7f0c0095;
    }
    public static final class layout {
        public static final int add_body_record=0x7f030000;
        public static final int birthday_dialog=0x7f030001;
        public static final int body_detail=0x7f030002;
        public static final int body_item=0x7f030003;
        public static final int body_record=0x7f030004;
        public static final int body_row=0x7f030005;
        public static final int calendar=0x7f030006;
        public static final int cell_menu=0x7f030007;
        public static final int content_layout=0x7f030008;
        public static final int coupon=0x7f030009;
        public static final int coupon_view=0x7f03000a;
        public static final int dialog=0x7f03000b;
        public static final int dialog_ok=0x7f03000c;
        public static final int dialog_share=0x7f03000d;
        public static final int edit_history_dialog=0x7f03000e;
        public static final int free_menu=0x7f03000f;
        public static final int function_eight=0x7f030010;
        public static final int function_eleven=0x7f030011;
        public static final int function_five=0x7f030012;
        public static final int function_four=0x7f030013;
        public static final int function_nine=0x7f030014;
        public static final int function_one=0x7f030015;
        public static final int function_seven=0x7f030016;
        public static final int function_six=0x7f030017;
        public static final int function_ten=0x7f030018;
        public static final int function_two=0x7f030019;
        public static final int funtion_thirdteenth=0x7f03001a;
        public static final int funtion_twelfth=0x7f03001b;
        public static final int header_layout=0x7f03001c;
        public static final int history=0x7f03001d;
        public static final int history_dialog=0x7f03001e;
        public static final int icon_eight=0x7f03001f;
        public static final int icon_eleven=0x7f030020;
        public static final int icon_five=0x7f030021;
        public static final int icon_four=0x7f030022;
        public static final int icon_nine=0x7f030023;
        public static final int icon_one=0x7f030024;
        public static final int icon_seven=0x7f030025;
        public static final int icon_six=0x7f030026;
        public static final int icon_ten=0x7f030027;
        public static final int icon_thirdteenth=0x7f030028;
        public static final int icon_three=0x7f030029;
        public static final int icon_two=0x7f03002a;
        public static final int image_detail=0x7f03002b;
        public static final int image_item_rectangular=0x7f03002c;
        public static final int image_item_square=0x7f03002d;
        public static final int layout=0x7f03002e;
        public static final int list_shop=0x7f03002f;
        public static final int main=0x7f030030;
        public static final int menu_detail=0x7f030031;
        public static final int menu_freeview=0x7f030032;
        public static final int menu_gridview=0x7f030033;
        public static final int menu_thumnailview=0x7f030034;
        public static final int news_detail=0x7f030035;
        public static final int news_list=0x7f030036;
        public static final int news_row=0x7f030037;
        public static final int play_video=0x7f030038;
        public static final int row_menu=0x7f030039;
        public static final int row_video=0x7f03003a;
        public static final int school_detail=0x7f03003b;
        public static final int school_view=0x7f03003c;
        public static final int set_history_dialog=0x7f03003d;
        public static final int share_coupon=0x7f03003e;
        public static final int share_thank=0x7f03003f;
        public static final int shop_detail=0x7f030040;
        public static final int shop_loading=0x7f030041;
        public static final int shop_row=0x7f030042;
        public static final int specifications=0x7f030043;
        public static final int splash=0x7f030044;
        public static final int stamp_dialog=0x7f030045;
        public static final int stamp_item=0x7f030046;
        public static final int tab=0x7f030047;
        public static final int tab_access=0x7f030048;
        public static final int tab_coupon=0x7f030049;
        public static final int tab_home=0x7f03004a;
        public static final int tab_menu=0x7f03004b;
        public static final int tab_setting=0x7f03004c;
        public static final int title=0x7f03004d;
        public static final int top_image_item=0x7f03004e;
        public static final int tv_menu=0x7f03004f;
        public static final int webview=0x7f030050;
    }
    public static final class anim {
        public static final int slide_in_left=0x7f040000;
        public static final int slide_in_right=0x7f040001;
        public static final int slide_out_left=0x7f040002;
        public static final int slide_out_right=0x7f040003;
    }
    public static final class raw {
        public static final int push=0x7f050000;
    }
    public static final class string {
        public static final int action_settings=0x7f070023;
        public static final int app_id=0x7f07001e;
        public static final int app_is_disable=0x7f070026;
        public static final int app_name=0x7f07001d;
        public static final int auth_client_needs_enabling_title=0x7f070015;
        public static final int auth_client_needs_installation_title=0x7f070016;
        public static final int auth_client_needs_update_title=0x7f070017;
        public static final int auth_client_play_services_err_notification_msg=0x7f070018;
        public static final int auth_client_requested_by_msg=0x7f070019;
        public static final int auth_client_using_bad_version_title=0x7f070014;
        public static final int camera=0x7f070035;
        public static final int choose_image=0x7f070037;
        public static final int common_google_play_services_enable_button=0x7f070006;
        public static final int common_google_play_services_enable_text=0x7f070005;
        public static final int common_google_play_services_enable_title=0x7f070004;
        public static final int common_google_play_services_install_button=0x7f070003;
        public static final int common_google_play_services_install_text_phone=0x7f070001;
        public static final int common_google_play_services_install_text_tablet=0x7f070002;
        public static final int common_google_play_services_install_title=0x7f070000;
        public static final int common_google_play_services_invalid_account_text=0x7f07000c;
        public static final int common_google_play_services_invalid_account_title=0x7f07000b;
        public static final int common_google_play_services_network_error_text=0x7f07000a;
        public static final int common_google_play_services_network_error_title=0x7f070009;
        public static final int common_google_play_services_unknown_issue=0x7f07000d;
        public static final int common_google_play_services_unsupported_date_text=0x7f070010;
        public static final int common_google_play_services_unsupported_text=0x7f07000f;
        public static final int common_google_play_services_unsupported_title=0x7f07000e;
        public static final int common_google_play_services_update_button=0x7f070011;
        public static final int common_google_play_services_update_text=0x7f070008;
        public static final int common_google_play_services_update_title=0x7f070007;
        public static final int common_signin_button_text=0x7f070012;
        public static final int common_signin_button_text_long=0x7f070013;
        public static final int coupon_birthday_description=0x7f070044;
        public static final int coupon_birthday_title=0x7f070043;
        public static final int coupon_condition=0x7f070049;
        public static final int coupon_condition2=0x7f07004b;
        public static final int coupon_confirm_using=0x7f07004f;
        public static final int coupon_time_usable=0x7f07004a;
        public static final int coupon_time_usable2=0x7f07004c;
        public static final int coupon_title_dialog_use=0x7f070050;
        public static final int coupon_unlimited=0x7f07004d;
        public static final int coupon_unlimited_time_use=0x7f07004e;
        public static final int coupon_view_title=0x7f070069;
        public static final int day=0x7f070032;
        public static final int detail_shop_address=0x7f07005f;
        public static final int detail_shop_number_seat=0x7f07005d;
        public static final int detail_shop_opening_time=0x7f07005a;
        public static final int detail_shop_other=0x7f07005e;
        public static final int detail_shop_parking=0x7f07005c;
        public static final int detail_shop_phone=0x7f070059;
        public static final int detail_shop_shop_holiday=0x7f07005b;
        public static final int detail_shop_title=0x7f070057;
        public static final int detail_shop_title_basic_info=0x7f070058;
        public static final int dialog_facebook=0x7f0700a8;
        public static final int dialog_facebook_share=0x7f0700a4;
        public static final int dialog_share_facebook_succsess=0x7f0700a9;
        public static final int dialog_share_ok=0x7f0700ab;
        public static final int dialog_share_twitter_succsess=0x7f0700aa;
        public static final int dialog_twitter=0x7f0700ac;
        public static final int dialog_twitter_share=0x7f0700a5;
        public static final int dot_title=0x7f0700a7;
        public static final int error_player=0x7f0700a6;
        public static final int error_title=0x7f070027;
        public static final int first_run_network_error=0x7f070024;
        public static final int friday=0x7f070083;
        public static final int function_10_no_favorite=0x7f070099;
        public static final int function_11_no_video=0x7f0700ae;
        public static final int function_12_no_url=0x7f0700b0;
        public static final int function_12_title=0x7f0700b1;
        public static final int function_13_flag_off=0x7f0700b2;
        public static final int function_13_title=0x7f0700b3;
        public static final int function_1_deleleted_product=0x7f07006c;
        public static final int function_1_no_product=0x7f07006b;
        public static final int function_2_condition=0x7f070070;
        public static final int function_2_input_wrong_code=0x7f070072;
        public static final int function_2_input_wrong_day=0x7f070073;
        public static final int function_2_no_coupon=0x7f070071;
        public static final int function_3_no_url=0x7f070076;
        public static final int function_3_title=0x7f070077;
        public static final int function_4_conditon=0x7f0700a2;
        public static final int function_4_due_date=0x7f0700a1;
        public static final int function_4_no_coupon=0x7f07009f;
        public static final int function_4_susgest=0x7f0700a0;
        public static final int function_4_title_list=0x7f07009e;
        public static final int function_4_twitter_share_error=0x7f0700a3;
        public static final int function_5_alarm_info=0x7f07007c;
        public static final int function_5_alarm_on_off=0x7f07007d;
        public static final int function_5_info=0x7f070079;
        public static final int function_5_no_record=0x7f070078;
        public static final int function_5_title=0x7f07007a;
        public static final int function_5_title_box=0x7f07007b;
        public static final int function_5_notification2=0x7f07007e;
        public static final int function_6_infomation=0x7f070097;
        public static final int function_7_no_item=0x7f070087;
        public static final int function_7_title=0x7f070086;
        public static final int function_8_cm=0x7f070091;
        public static final int function_8_date=0x7f07008b;
        public static final int function_8_height=0x7f070090;
        public static final int function_8_kg=0x7f07008c;
        public static final int function_8_no_sd_card=0x7f070092;
        public static final int function_8_title=0x7f070088;
        public static final int function_8_title_1=0x7f070089;
        public static final int function_8_title_2=0x7f07008a;
        public static final int function_8_v1=0x7f07008d;
        public static final int function_8_v2=0x7f07008e;
        public static final int function_8_v3=0x7f07008f;
        public static final int function_9_no_school=0x7f07009b;
        public static final int function_id=0x7f07001f;
        public static final int function_title_1=0x7f07006a;
        public static final int function_title_10=0x7f070098;
        public static final int function_title_11=0x7f0700af;
        public static final int function_title_2=0x7f07006f;
        public static final int function_title_4=0x7f07009d;
        public static final int function_title_4_posting=0x7f07009c;
        public static final int function_title_6=0x7f070093;
        public static final int function_title_9=0x7f07009a;
        public static final int gallery=0x7f070034;
        public static final int google_api_key=0x7f070022;
        public static final int google_api_name=0x7f070021;
        public static final int history_dialog_date=0x7f070094;
        public static final int history_dialog_time=0x7f070095;
        public static final int history_dialog_title=0x7f070096;
        public static final int home_news_title=0x7f07003b;
        public static final int image_source=0x7f070036;
        public static final int invalid_time=0x7f070038;
        public static final int loading=0x7f070028;
        public static final int location_client_powered_by_google=0x7f07001a;
        public static final int map_not_available=0x7f07002e;
        public static final int menu_dot=0x7f070054;
        public static final int menu_title=0x7f070052;
        public static final int message_add_success_birthday=0x7f070045;
        public static final int monday=0x7f07007f;
        public static final int month=0x7f070031;
        public static final int month_born=0x7f070048;
        public static final int network_error=0x7f070025;
        public static final int no=0x7f07002c;
        public static final int no_coupon=0x7f070047;
        public static final int no_menu=0x7f070053;
        public static final int no_news=0x7f070033;
        public static final int no_number_phone=0x7f070061;
        public static final int no_shop=0x7f070060;
        public static final int not_available_now=0x7f07003c;
        public static final int notify_dialog_content=0x7f070029;
        public static final int notify_dialog_title=0x7f07002a;
        public static final int notify_message=0x7f070039;
        public static final int pattern_id=0x7f07001c;
        public static final int saturday=0x7f070084;
        public static final int sender_id=0x7f070020;
        public static final int setting_birthday=0x7f070064;
        public static final int setting_policy=0x7f070063;
        public static final int setting_title=0x7f070067;
        public static final int setting_title2=0x7f070068;
        public static final int setting_version=0x7f070065;
        public static final int setting_version_numer=0x7f070066;
        public static final int share_hint=0x7f0700ad;
        public static final int stamp_dialog_content=0x7f07006d;
        public static final int stamp_dialog_content_stamp_no_limit=0x7f070074;
        public static final int stamp_dialog_title=0x7f07006e;
        public static final int stamp_due_date=0x7f070075;
        public static final int sunday=0x7f070085;
        public static final int tab_access=0x7f070056;
        public static final int tab_access_title_list_shop=0x7f070055;
        public static final int tab_coupon=0x7f070042;
        public static final int tab_coupon_from=0x7f07003d;
        public static final int tab_coupon_more=0x7f07003f;
        public static final int tab_coupon_time=0x7f07003e;
        public static final int tab_coupon_times=0x7f070040;
        public static final int tab_coupon_unlimit_time=0x7f070041;
        public static final int tab_home=0x7f07003a;
        public static final int tab_menu=0x7f070051;
        public static final int tab_setting=0x7f070062;
        public static final int thursday=0x7f070082;
        public static final int time_notify=0x7f07002d;
        public static final int top_image_type=0x7f07001b;
        public static final int tuesday=0x7f070080;
        public static final int warning_action=0x7f070046;
        public static final int wednesday=0x7f070081;
        public static final int year=0x7f070030;
        public static final int yen_japan=0x7f07002f;
        public static final int yes=0x7f07002b;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f080000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f090000;
        public static final int activity_vertical_margin=0x7f090001;
    }
    public static final class color {
        public static final int activeDefaultColor=0x7f060015;
        public static final int background=0x7f06000a;
        public static final int black=0x7f06000f;
        public static final int blue=0x7f06000e;
        public static final int blue_light=0x7f06000c;
        public static final int color_link=0x7f060010;
        public static final int common_action_bar_splitter=0x7f060009;
        public static final int common_signin_btn_dark_text_default=0x7f060000;
        public static final int common_signin_btn_dark_text_disabled=0x7f060002;
        public static final int common_signin_btn_dark_text_focused=0x7f060003;
        public static final int common_signin_btn_dark_text_pressed=0x7f060001;
        public static final int common_signin_btn_default_background=0x7f060008;
        public static final int common_signin_btn_light_text_default=0x7f060004;
        public static final int common_signin_btn_light_text_disabled=0x7f060006;
        public static final int common_signin_btn_light_text_focused=0x7f060007;
        public static final int common_signin_btn_light_text_pressed=0x7f060005;
        public static final int common_signin_btn_text_dark=0x7f060019;
        public static final int common_signin_btn_text_light=0x7f06001a;
        public static final int coupon_share_title=0x7f060014;
        public static final int dark_grey=0x7f060013;
        public static final int grey=0x7f06000d;
        public static final int home_description_top_image_color=0x7f060017;
        public static final int inactiveDefaultColor=0x7f060016;
        public static final int red=0x7f060011;
        public static final int textview_selector=0x7f06000b;
        public static final int transparent_white=0x7f060018;
        public static final int white=0x7f060012;
    }
    public static final class menu {
        public static final int main=0x7f0b0000;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0a0000;
        public static final int CustomTextView=0x7f0a0001;
    }
    public static final class styleable {
        /** Attributes that can be used with a MapAttrs.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #MapAttrs_cameraBearing vn.renritia.A1500093:cameraBearing}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_cameraTargetLat vn.renritia.A1500093:cameraTargetLat}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_cameraTargetLng vn.renritia.A1500093:cameraTargetLng}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_cameraTilt vn.renritia.A1500093:cameraTilt}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_cameraZoom vn.renritia.A1500093:cameraZoom}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_mapType vn.renritia.A1500093:mapType}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiCompass vn.renritia.A1500093:uiCompass}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiRotateGestures vn.renritia.A1500093:uiRotateGestures}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiScrollGestures vn.renritia.A1500093:uiScrollGestures}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiTiltGestures vn.renritia.A1500093:uiTiltGestures}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiZoomControls vn.renritia.A1500093:uiZoomControls}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiZoomGestures vn.renritia.A1500093:uiZoomGestures}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_useViewLifecycle vn.renritia.A1500093:useViewLifecycle}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_zOrderOnTop vn.renritia.A1500093:zOrderOnTop}</code></td><td></td></tr>
           </table>
           @see #MapAttrs_cameraBearing
           @see #MapAttrs_cameraTargetLat
           @see #MapAttrs_cameraTargetLng
           @see #MapAttrs_cameraTilt
           @see #MapAttrs_cameraZoom
           @see #MapAttrs_mapType
           @see #MapAttrs_uiCompass
           @see #MapAttrs_uiRotateGestures
           @see #MapAttrs_uiScrollGestures
           @see #MapAttrs_uiTiltGestures
           @see #MapAttrs_uiZoomControls
           @see #MapAttrs_uiZoomGestures
           @see #MapAttrs_useViewLifecycle
           @see #MapAttrs_zOrderOnTop
         */
        public static final int[] MapAttrs = {
            0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 
            0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010
        };
        /**
          <p>This symbol is the offset where the {@link vn.renritia.A1500093.R.attr#cameraBearing}
          attribute's value can be found in the {@link #MapAttrs} array.

          @attr ref vn.renritia.A1500093.R.styleable#MapAttrs_cameraBearing
        */
        public static final int MapAttrs_cameraBearing = 1;
        /**
          <p>This symbol is the offset where the {@link vn.renritia.A1500093.R.attr#cameraTargetLat}
          attribute's value can be found in the {@link #MapAttrs} array.

          @attr ref vn.renritia.A1500093.R.styleable#MapAttrs_cameraTargetLat
        */
        public static final int MapAttrs_cameraTargetLat = 2;
        /**
          <p>This symbol is the offset where the {@link vn.renritia.A1500093.R.attr#cameraTargetLng}
          attribute's value can be found in the {@link #MapAttrs} array.

          @attr ref vn.renritia.A1500093.R.styleable#MapAttrs_cameraTargetLng
        */
        public static final int MapAttrs_cameraTargetLng = 3;
        /**
          <p>This symbol is the offset where the {@link vn.renritia.A1500093.R.attr#cameraTilt}
          attribute's value can be found in the {@link #MapAttrs} array.

          @attr ref vn.renritia.A1500093.R.styleable#MapAttrs_cameraTilt
        */
        public static final int MapAttrs_cameraTilt = 4;
        /**
          <p>This symbol is the offset where the {@link vn.renritia.A1500093.R.attr#cameraZoom}
          attribute's value can be found in the {@link #MapAttrs} array.

          @attr ref vn.renritia.A1500093.R.styleable#MapAttrs_cameraZoom
        */
        public static final int MapAttrs_cameraZoom = 5;
        /**
          <p>This symbol is the offset where the {@link vn.renritia.A1500093.R.attr#mapType}
          attribute's value can be found in the {@link #MapAttrs} array.

          @attr ref vn.renritia.A1500093.R.styleable#MapAttrs_mapType
        */
        public static final int MapAttrs_mapType = 0;
        /**
          <p>This symbol is the offset where the {@link vn.renritia.A1500093.R.attr#uiCompass}
          attribute's value can be found in the {@link #MapAttrs} array.

          @attr ref vn.renritia.A1500093.R.styleable#MapAttrs_uiCompass
        */
        public static final int MapAttrs_uiCompass = 6;
        /**
          <p>This symbol is the offset where the {@link vn.renritia.A1500093.R.attr#uiRotateGestures}
          attribute's value can be found in the {@link #MapAttrs} array.

          @attr ref vn.renritia.A1500093.R.styleable#MapAttrs_uiRotateGestures
        */
        public static final int MapAttrs_uiRotateGestures = 7;
        /**
          <p>This symbol is the offset where the {@link vn.renritia.A1500093.R.attr#uiScrollGestures}
          attribute's value can be found in the {@link #MapAttrs} array.

          @attr ref vn.renritia.A1500093.R.styleable#MapAttrs_uiScrollGestures
        */
        public static final int MapAttrs_uiScrollGestures = 8;
        /**
          <p>This symbol is the offset where the {@link vn.renritia.A1500093.R.attr#uiTiltGestures}
          attribute's value can be found in the {@link #MapAttrs} array.

          @attr ref vn.renritia.A1500093.R.styleable#MapAttrs_uiTiltGestures
        */
        public static final int MapAttrs_uiTiltGestures = 9;
        /**
          <p>This symbol is the offset where the {@link vn.renritia.A1500093.R.attr#uiZoomControls}
          attribute's value can be found in the {@link #MapAttrs} array.

          @attr ref vn.renritia.A1500093.R.styleable#MapAttrs_uiZoomControls
        */
        public static final int MapAttrs_uiZoomControls = 10;
        /**
          <p>This symbol is the offset where the {@link vn.renritia.A1500093.R.attr#uiZoomGestures}
          attribute's value can be found in the {@link #MapAttrs} array.

          @attr ref vn.renritia.A1500093.R.styleable#MapAttrs_uiZoomGestures
        */
        public static final int MapAttrs_uiZoomGestures = 11;
        /**
          <p>This symbol is the offset where the {@link vn.renritia.A1500093.R.attr#useViewLifecycle}
          attribute's value can be found in the {@link #MapAttrs} array.

          @attr ref vn.renritia.A1500093.R.styleable#MapAttrs_useViewLifecycle
        */
        public static final int MapAttrs_useViewLifecycle = 12;
        /**
          <p>This symbol is the offset where the {@link vn.renritia.A1500093.R.attr#zOrderOnTop}
          attribute's value can be found in the {@link #MapAttrs} array.

          @attr ref vn.renritia.A1500093.R.styleable#MapAttrs_zOrderOnTop
        */
        public static final int MapAttrs_zOrderOnTop = 13;
        /**
         * Attributes that can be used with a CircleFlowIndicator.
         *
         * @see #CircleFlowIndicator_activeColor
         * @see #CircleFlowIndicator_activeType
         * @see #CircleFlowIndicator_fadeOut
         * @see #CircleFlowIndicator_inactiveColor
         * @see #CircleFlowIndicator_inactiveType
         * @see #CircleFlowIndicator_radius
         * @see #CircleFlowIndicator_snap
         * @see #CircleFlowIndicator_spacing
         * @see #CircleFlowIndicator_centered
         */
        public static final int[] CircleFlowIndicator = {
            0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017,
            0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b
        };
        /**
          <p>This symbol is the offset where the {@link vn.renritia.A1500093.R.attr#activeColor}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.

          @attr ref vn.renritia.A1500093.R.styleable#CircleFlowIndicator_activeColor
        */
        public static final int CircleFlowIndicator_activeColor = 0;
        /**
          <p>This symbol is the offset where the {@link vn.renritia.A1500093.R.attr#activeType}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.

          @attr ref vn.renritia.A1500093.R.styleable#CircleFlowIndicator_activeType
        */
        public static final int CircleFlowIndicator_activeType = 7;
        /**
          <p>This symbol is the offset where the {@link vn.renritia.A1500093.R.attr#centered}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.

          @attr ref vn.renritia.A1500093.R.styleable#CircleFlowIndicator_centered
        */
        public static final int CircleFlowIndicator_centered = 4;
        /**
          <p>This symbol is the offset where the {@link vn.renritia.A1500093.R.attr#fadeOut}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.

          @attr ref vn.renritia.A1500093.R.styleable#CircleFlowIndicator_fadeOut
        */
        public static final int CircleFlowIndicator_fadeOut = 5;
        /**
          <p>This symbol is the offset where the {@link vn.renritia.A1500093.R.attr#inactiveColor}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.

          @attr ref vn.renritia.A1500093.R.styleable#CircleFlowIndicator_inactiveColor
        */
        public static final int CircleFlowIndicator_inactiveColor = 1;
        /**
          <p>This symbol is the offset where the {@link vn.renritia.A1500093.R.attr#inactiveType}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.

          @attr ref vn.renritia.A1500093.R.styleable#CircleFlowIndicator_inactiveType
        */
        public static final int CircleFlowIndicator_inactiveType = 6;
        /**
          <p>This symbol is the offset where the {@link vn.renritia.A1500093.R.attr#radius}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.

          @attr ref vn.renritia.A1500093.R.styleable#CircleFlowIndicator_radius
        */
        public static final int CircleFlowIndicator_radius = 2;
        /**
          <p>This symbol is the offset where the {@link vn.renritia.A1500093.R.attr#snap}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.

          @attr ref vn.renritia.A1500093.R.styleable#CircleFlowIndicator_snap
        */
        public static final int CircleFlowIndicator_snap = 8;
        /**
          <p>This symbol is the offset where the {@link vn.renritia.A1500093.R.attr#spacing}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.

          @attr ref vn.renritia.A1500093.R.styleable#CircleFlowIndicator_spacing
        */
        public static final int CircleFlowIndicator_spacing = 3;
        /**
         * Attributes that can be used with a ViewFlow.
         *
         * @see #ViewFlow_sidebuffer
         */
        public static final int[] ViewFlow = {
            0x7f010012
        };
        /**
          <p>This symbol is the offset where the {@link vn.renritia.A1500093.R.attr#sidebuffer}
          attribute's value can be found in the {@link #ViewFlow} array.

          @attr ref vn.renritia.A1500093.R.styleable#ViewFlow_sidebuffer
        */
        public static final int ViewFlow_sidebuffer = 0;
        /**
         * MyCustomView Attributes
         *
         * @see #MyCustomView_android_text
         * @see #MyCustomView_android_textColor
         * @see #MyCustomView_extraInformation
         */
        public static final int[] MyCustomView = {
            0x01010098, 0x0101014f, 0x7f010027
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#text}
          attribute's value can be found in the {@link #MyCustomView} array.

          @attr name android:text
        */
        public static final int MyCustomView_android_text = 1;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#textColor}
          attribute's value can be found in the {@link #MyCustomView} array.

          @attr name android:textColor
        */
        public static final int MyCustomView_android_textColor = 0;
        /**
          <p>This symbol is the offset where the {@link vn.renritia.A1500093.R.attr#extraInformation}
          attribute's value can be found in the {@link #MyCustomView} array.

          @attr ref vn.renritia.A1500093.R.styleable#MyCustomView_extraInformation
        */
        public static final int MyCustomView_extraInformation = 2;
        /**
         * AdsAttrs
         *
         * @see #AdsAttrs_adSize
         * @see #AdsAttrs_adSizes
         * @see #AdsAttrs_adUnitId
         */
        public static final int[] AdsAttrs = {
            0x7f010000, 0x7f010001, 0x7f010002
        };
        /**
          <p>This symbol is the offset where the {@link vn.renritia.A1500093.R.attr#adSize}
          attribute's value can be found in the {@link #AdsAttrs} array.

          @attr ref vn.renritia.A1500093.R.styleable#AdsAttrs_adSize
        */
        public static final int AdsAttrs_adSize = 0;
        /**
          <p>This symbol is the offset where the {@link vn.renritia.A1500093.R.attr#adSizes}
          attribute's value can be found in the {@link #AdsAttrs} array.

          @attr ref vn.renritia.A1500093.R.styleable#AdsAttrs_adSizes
        */
        public static final int AdsAttrs_adSizes = 1;
        /**
          <p>This symbol is the offset where the {@link vn.renritia.A1500093.R.attr#adUnitId}
          attribute's value can be found in the {@link #AdsAttrs} array.

          @attr ref vn.renritia.A1500093.R.styleable#AdsAttrs_adUnitId
        */
        public static final int AdsAttrs_adUnitId = 2;
        /**
         * Attributes that can be used with a TitleFlowIndicator.
         *
         * @see #TitleFlowIndicator_clipPadding
         * @see #TitleFlowIndicator_customTypeface
         * @see #TitleFlowIndicator_footerColor
         * @see #TitleFlowIndicator_footerLineHeight
         * @see #TitleFlowIndicator_footerTriangleHeight
         * @see #TitleFlowIndicator_selectedBold
         * @see #TitleFlowIndicator_selectedColor
         * @see #TitleFlowIndicator_selectedSize
         * @see #TitleFlowIndicator_textColor
         * @see #TitleFlowIndicator_textSize
         * @see #TitleFlowIndicator_titlePadding
         */
        public static final int[] TitleFlowIndicator = {
            0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020,
            0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025,
            0x7f010026
        };
        /**
          <p>This symbol is the offset where the {@link vn.renritia.A1500093.R.attr#clipPadding}
          attribute's value can be found in the {@link #TitleFlowIndicator} array.

          @attr ref vn.renritia.A1500093.R.styleable#TitleFlowIndicator_clipPadding
        */
        public static final int TitleFlowIndicator_clipPadding = 1;
        /**
          <p>This symbol is the offset where the {@link vn.renritia.A1500093.R.attr#customTypeface}
          attribute's value can be found in the {@link #TitleFlowIndicator} array.

          @attr ref vn.renritia.A1500093.R.styleable#TitleFlowIndicator_customTypeface
        */
        public static final int TitleFlowIndicator_customTypeface = 10;
        /**
          <p>This symbol is the offset where the {@link vn.renritia.A1500093.R.attr#footerColor}
          attribute's value can be found in the {@link #TitleFlowIndicator} array.

          @attr ref vn.renritia.A1500093.R.styleable#TitleFlowIndicator_footerColor
        */
        public static final int TitleFlowIndicator_footerColor = 8;
        /**
          <p>This symbol is the offset where the {@link vn.renritia.A1500093.R.attr#footerLineHeight}
          attribute's value can be found in the {@link #TitleFlowIndicator} array.

          @attr ref vn.renritia.A1500093.R.styleable#TitleFlowIndicator_footerLineHeight
        */
        public static final int TitleFlowIndicator_footerLineHeight = 7;
        /**
          <p>This symbol is the offset where the {@link vn.renritia.A1500093.R.attr#footerTriangleHeight}
          attribute's value can be found in the {@link #TitleFlowIndicator} array.

          @attr ref vn.renritia.A1500093.R.styleable#TitleFlowIndicator_footerTriangleHeight
        */
        public static final int TitleFlowIndicator_footerTriangleHeight = 9;
        /**
          <p>This symbol is the offset where the {@link vn.renritia.A1500093.R.attr#selectedBold}
          attribute's value can be found in the {@link #TitleFlowIndicator} array.

          @attr ref vn.renritia.A1500093.R.styleable#TitleFlowIndicator_selectedBold
        */
        public static final int TitleFlowIndicator_selectedBold = 3;
        /**
          <p>This symbol is the offset where the {@link vn.renritia.A1500093.R.attr#selectedColor}
          attribute's value can be found in the {@link #TitleFlowIndicator} array.

          @attr ref vn.renritia.A1500093.R.styleable#TitleFlowIndicator_selectedColor
        */
        public static final int TitleFlowIndicator_selectedColor = 2;
        /**
          <p>This symbol is the offset where the {@link vn.renritia.A1500093.R.attr#selectedSize}
          attribute's value can be found in the {@link #TitleFlowIndicator} array.

          @attr ref vn.renritia.A1500093.R.styleable#TitleFlowIndicator_selectedSize
        */
        public static final int TitleFlowIndicator_selectedSize = 4;
        /**
          <p>This symbol is the offset where the {@link vn.renritia.A1500093.R.attr#textColor}
          attribute's value can be found in the {@link #TitleFlowIndicator} array.

          @attr ref vn.renritia.A1500093.R.styleable#TitleFlowIndicator_textColor
        */
        public static final int TitleFlowIndicator_textColor = 5;
        /**
          <p>This symbol is the offset where the {@link vn.renritia.A1500093.R.attr#textSize}
          attribute's value can be found in the {@link #TitleFlowIndicator} array.

          @attr ref vn.renritia.A1500093.R.styleable#TitleFlowIndicator_textSize
        */
        public static final int TitleFlowIndicator_textSize = 6;
        /**
          <p>This symbol is the offset where the {@link vn.renritia.A1500093.R.attr#titlePadding}
          attribute's value can be found in the {@link #TitleFlowIndicator} array.

          @attr ref vn.renritia.A1500093.R.styleable#TitleFlowIndicator_titlePadding
        */
        public static final int TitleFlowIndicator_titlePadding = 0;
    };
}
