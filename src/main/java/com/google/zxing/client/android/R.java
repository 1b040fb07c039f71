package com.google.zxing.client.android;

public final class R {
    public static final class anim {
        public static final int anim_buttom_top = 0x7f040000;
        public static final int anim_dialog_out = 0x7f040001;
        public static final int anim_fade_in = 0x7f040002;
        public static final int anim_fade_out = 0x7f040003;
        public static final int anim_grow = 0x7f040004;
        public static final int anim_grow_from_middle = 0x7f040005;
        public static final int anim_grow_op = 0x7f040006;
        public static final int anim_left_right = 0x7f040007;
        public static final int anim_right_left = 0x7f040008;
        public static final int anim_srink_to_middle = 0x7f040009;
        public static final int anim_test = 0x7f04000a;
        public static final int anim_thm2_buttomleft = 0x7f04000b;
        public static final int anim_thm2_buttomright = 0x7f04000c;
        public static final int anim_thm2_center = 0x7f04000d;
        public static final int anim_thm2_topleft = 0x7f04000e;
        public static final int anim_thm2_topright = 0x7f04000f;
        public static final int anim_thm3_right_left = 0x7f040010;
        public static final int anim_thm4_center = 0x7f040011;
        public static final int anim_thm_3_left_right = 0x7f040012;
        public static final int anim_top_buttom = 0x7f040013;
        public static final int mixed_anim1 = 0x7f040014;
        public static final int scale_anim_buttom_left = 0x7f040015;
        public static final int scale_anim_buttom_right = 0x7f040016;
        public static final int scale_anim_center = 0x7f040017;
        public static final int scale_anim_top_left = 0x7f040018;
        public static final int scale_anim_top_right = 0x7f040019;
        public static final int translate_buttom_left = 0x7f04001a;
        public static final int translate_buttom_right = 0x7f04001b;
        public static final int translate_top_left = 0x7f04001c;
        public static final int translate_top_right = 0x7f04001d;
    }

    public static final class array {
        public static final int country_codes = 0x7f070000;
    }

    public static final class attr {
    }

    public static final class color {

    	public static final int possible_result_points ;
        public static final int result_image_border;

        public static final int contents_text = 2131230720;
        public static final int encode_view = 2131230721;
        public static final int help_button_view = 2131230722;
        public static final int help_view = 2131230723;
        public static final int result_minor_text = 2131230726;

        public static final int result_points ;

        public static final int result_text = 2131230728;
        public static final int result_view ;
        public static final int sbc_header_text = 2131230730;
        public static final int sbc_header_view = 2131230731;
        public static final int sbc_layout_view = 2131230733;
        public static final int sbc_list_item = 2131230732;
        public static final int sbc_page_number_text = 2131230734;
        public static final int sbc_snippet_text = 2131230735;
        public static final int share_text = 2131230736;
        public static final int status_text = 2131230737;
        public static final int transparent = 2131230738;

        public static final int viewfinder_frame ;

        public static final int viewfinder_laser ;

        public static final int viewfinder_mask ;
        public static final int COLOR_GREEN=2131230743;
        public static final int COLOR_RED=2131230742;
        public static final int COLOR_BLUE=2131230744;
        public static final int COLOR_WHITE=2131230745;
        public static final int COLOR_BLACK=2131230746;

        static {
            possible_result_points = 2131230724;
            result_image_border = 2131230725;
            result_points = 2131230727;
            result_view = 2131230729;
            viewfinder_frame = 2131230739;
            viewfinder_laser = 2131230740;
            viewfinder_mask = 2131230741;
        }
    }

    public static final class drawable {
        public static final int alertred = 0x7f020000;
        public static final int back = 0x7f020001;
        public static final int back_white = 0x7f020002;
        public static final int black_button = 0x7f020003;
        public static final int black_woven_background = 0x7f020004;
        public static final int blackbanner = 0x7f020005;
        public static final int blankimage = 0x7f020006;
        public static final int bt_black = 0x7f020007;
        public static final int btn_check_facebook = 0x7f020008;
        public static final int buttonblack_normal = 0x7f020009;
        public static final int buttonblack_pressed = 0x7f02000a;
        public static final int buttonred_normal = 0x7f02000b;
        public static final int buttonred_pressed = 0x7f02000c;
        public static final int calendar = 0x7f02000d;
        public static final int cancel = 0x7f02000e;
        public static final int cancel_black = 0x7f02000f;
        public static final int cartstatus = 0x7f020010;
        public static final int cartstatus1 = 0x7f020011;
        public static final int comment_n = 0x7f020012;
        public static final int contact = 0x7f020013;
        public static final int contactus_n = 0x7f020014;
        public static final int editbox_background_normal = 0x7f020015;
        public static final int editorial = 0x7f020016;
        public static final int editorial_button_next = 0x7f020017;
        public static final int editorial_button_previous = 0x7f020018;
        public static final int enlarge = 0x7f020019;
        public static final int facebook_icon = 0x7f02001a;
        public static final int facebookbutton = 0x7f02001b;
        public static final int facebooklogo = 0x7f02001c;
        public static final int fail = 0x7f02001d;
        public static final int fbonclickbutton = 0x7f02001e;
        public static final int frame2 = 0x7f02001f;
        public static final int frame_resized = 0x7f020020;
        public static final int go_left = 0x7f020021;
        public static final int go_left_disable = 0x7f020022;
        public static final int go_left_pressed = 0x7f020023;
        public static final int go_right = 0x7f020024;
        public static final int go_right_disable = 0x7f020025;
        public static final int go_right_pressed = 0x7f020026;
        public static final int home = 0x7f020027;
        public static final int home_normal = 0x7f020028;
        public static final int homeselect = 0x7f020029;
        public static final int ic_launcher = 0x7f02002a;
        public static final int ic_maps_indicator_current_position = 0x7f02002b;
        public static final int iconqarscan_android = 0x7f02002c;
        public static final int iconqrscan = 0x7f02002d;
        public static final int img1 = 0x7f02002e;
        public static final int img2 = 0x7f02002f;
        public static final int img3 = 0x7f020030;
        public static final int img4 = 0x7f020031;
        public static final int img5 = 0x7f020032;
        public static final int img_g_back = 0x7f020033;
        public static final int img_g_buttom_left = 0x7f020034;
        public static final int img_g_buttom_right = 0x7f020035;
        public static final int img_g_center = 0x7f020036;
        public static final int img_g_top_left = 0x7f020037;
        public static final int img_g_top_right = 0x7f020038;
        public static final int info_img_1 = 0x7f020039;
        public static final int info_img_2 = 0x7f02003a;
        public static final int info_img_3 = 0x7f02003b;
        public static final int label_blue_buy = 0x7f02003c;
        
        public static final int launcher_icon;
        
        public static final int loading_img = 0x7f02003e;
        public static final int mainpage = 0x7f02003f;
        public static final int map_locdesc = 0x7f020040;
        public static final int map_n = 0x7f020041;
        public static final int more_desc = 0x7f020042;
        public static final int nav = 0x7f020043;
        public static final int navbar_backgroundselector = 0x7f020044;
        public static final int new_1 = 0x7f020045;
        public static final int new_2 = 0x7f020046;
        public static final int new_3 = 0x7f020047;
        public static final int new_4 = 0x7f020048;
        public static final int new_5 = 0x7f020049;
        public static final int new_6 = 0x7f02004a;
        public static final int new_7 = 0x7f02004b;
        public static final int new_8 = 0x7f02004c;
        public static final int newpic = 0x7f02004d;
        public static final int offer = 0x7f02004e;
        public static final int offerback = 0x7f02004f;
        public static final int offerbag_n = 0x7f020050;
        public static final int offerbck = 0x7f020051;
        public static final int pin_red = 0x7f020052;
        public static final int pipe = 0x7f020053;
        public static final int playbutton = 0x7f020054;
        public static final int popup = 0x7f020055;
        public static final int qarlogo = 0x7f020056;
        public static final int qarlogo_small = 0x7f020057;
        public static final int evrivex = 0x7f020058;
        public static final int rate_n = 0x7f020059;
        public static final int rateleft = 0x7f02005a;
        public static final int rateright = 0x7f02005b;
        public static final int ratingbar_red = 0x7f02005c;
        public static final int recent = 0x7f02005d;
        public static final int red_button = 0x7f02005e;
        public static final int redarrow = 0x7f02005f;
        public static final int right_arrow = 0x7f020060;
        public static final int search = 0x7f020061;
        public static final int settings = 0x7f020062;
        public static final int share_n = 0x7f020063;
        public static final int share_via_barcode = 0x7f020064;
        
        public static final int shopper_icon;
        
        public static final int shopping = 0x7f020066;
        public static final int sqareblckrdop = 0x7f020067;
        public static final int starfill = 0x7f020068;
        public static final int starhopfill = 0x7f020069;
        public static final int starnofill = 0x7f02006a;
        public static final int success = 0x7f02006b;
        public static final int tagline = 0x7f02006c;
        public static final int titleback = 0x7f02006d;
        public static final int white_normal = 0x7f02006e;
        public static final int whiteborder = 0x7f02006f;

        static {
            launcher_icon = 0x7f02003d;
            shopper_icon = 0x7f020065;
        }
    }

    public static final class id {

    	public static final int auto_focus;

        public static final int back_button;

        public static final int barcode_image_view;

        public static final int bookmark_title;
        public static final int bookmark_url;

        public static final int contents_supplement_text_view;
        public static final int contents_text_view;
        public static final int decode;
        public static final int decode_failed;

        public static final int decode_succeeded;
        public static final int done_button;
        public static final int format_text_view;
        public static final int format_text_view_label=2131296311;
        public static final int help_contents;
        public static final int history_detail;
        public static final int history_title;
        public static final int launch_product_query;
        public static final int meta_text_view;
        public static final int meta_text_view_label;
        public static final int page_number_view;

        public static final int preview_view;
        public static final int query_button;
        public static final int query_text_view;
        public static final int quit;
        public static final int restart_preview;
        public static final int result_button_view;
        public static final int result_list_view;

        public static final int result_view;
        public static final int return_scan_result;
        public static final int search_book_contents_failed;
        public static final int search_book_contents_succeeded;
        public static final int share_app_button;
        public static final int share_bookmark_button;
        public static final int share_clipboard_button;
        public static final int share_contact_button;
        public static final int share_text_view;
        public static final int shopper_button;
        public static final int snippet_view;
        public static final int status_view;
        public static final int time_text_view;
        public static final int time_text_view_label=2131296315;
        public static final int type_text_view;
        public static final int type_text_view_label=2131296313;


        public static final int viewfinder_view;
        public static final int image_view;
        public static final int BUTTON_CONFIRM=2131296373;

        public static final int EDITTEXT_LEFT=2131296368;
        public static final int EDITTEXT_RIGHT=2131296370;
        public static final int TIMEPICKER_CONTACT_LEFT=2131296371;
        public static final int TIMEPICKER_CONTACT_RIGHT=2131296372;
        public static final int BUTTON_COMMENT_MAIN=2131296358;
        public static final int LAYOUT_COMMENT_MAIN=2131296357;
        public static final int LAYOUT_COMMENT_PANNEL=2131296359;
        public static final int LAYOUT_COMMENT_PANNEL2=2131296362;
        public static final int LAYOUT_COMMENT_LIST=2131296356;
        public static final int textView2=2131296363;
        public static final int LISTVIEW_COMMENT=2131296355;
        public static final int CLOSE_PANEL=2131296360;
        public static final int btn_SUBMIT=2131296354;
        public static final int edit_USER=2131296351;
        public static final int text_USER=2131296350;
        public static final int text_COM=2131296352;
        public static final int edit_COM=2131296353;
        public static final int LAYOUT_NAME_IMAGE=2131296329;
        public static final int item_title=2131296347;
        public static final int item_subtitle=2131296349;
        public static final int BTN_CANCEL=2131296361;

        public static final int LAYOUT_SHARE_CODE=2131296499;
        public static final int btnRegister=2131296304;
        public static final int IMAGE_CUSTOM_DIALOG=2131296378;
        public static final int TEXT_CUSTOM_DIALOG_TITLE=2131296379;
        public static final int LIST_CUSTOM_DIALOG=2131296380;
        public static final int IMAGEVIEW_HOMESCREEN=2131296438;
        public static final int TEXT_TOPBAR=2131296364;
        public static final int text_OR=2131296366;
        public static final int BUTTON_LOGOUT=2131296417;
        public static final int TEXT_COMMENT_TIME=2131296348;
        public static final int textView_describtion=2131296457;
        public static final int textView_title= 2131296455;
        public static final int editText_SEARCH_LIST_ITEM=2131296467;
        public static final int widget30=2131296466;
        public static final int btn_CONTACTME=2131296464;
        public static final int btn_comment1=2131296460;
        public static final int btn_map1=2131296461;
        public static final int btn_offer1=2131296462;
        public static final int btn_share=2131296459;

        public static final int EDITTEXT_SHOP_USER_ADDRESS=2131296392;
        public static final int IMAGEVIEW_SHOP_USER_TIME=2131296389;
        public static final int TEXTVIEW_TIME=2131296390;
        public static final int LAYOUT_SHOP_USER_ADDRESS=2131296391;

        
        public static final int CHECKBOX_CONTACTME=2131296365;
        public static final int text=2131296369;
        public static final int btn_TESTDRIVE=2131296465;

        public static final int BUTTON_SUBMIT=2131296416;

        public static final int EDITTEXT_SHOP_USER_NAME=2131296385;
        public static final int LAYOUT_SHOP_USER_NAME=2131296384;

        public static final int LAYOUT_SHOP_USER_PHNO=2131296386;

        public static final int EDITTEXT_SHOP_USER_PHNO=2131296387;

        public static final int BUTTON_SHOP_ADDCART=2131296586;
        public static final int BUTTON_SHOP_CANCEL=2131296587;

        public static final int LAYOUT_TOTAL_PANNEL=2131296423;
        public static final int LAYOUT_LIST_ITEM=2131296400;
        public static final int IMAGE_DROPDOWN=2131296401;
        public static final int TEXT_DROPDOWN=2131296402;
        public static final int BUTTON_DIALOG_CANCEL=2131296383;
        public static final int listView_FINAL_ORDER=2131296422;

        public static final int button_DIALOG_CONFIRM_FINAL_ORDER=2131296393;
        public static final int IMAGEVIEW_ABOUTUS_CLOSE=2131296394;
        
        public static final int IMAGEVIEW_SMALL_DESC=2131296532;
        public static final int TEXT_LISTDETAIL_DESC=2131296533;
        public static final int IMAGEVIEW_SCROLLDETAIL_CLOSE=2131296536;
        
        
        public static final int LAYOUT_MAIN_LAYOUT=2131296419;


        public static final int LAYOUT_PANNEL1=2131296272;
        public static final int TEXT_ABOUT_ABOUTUS_TITLE=2131296276;
        public static final int IMAGE_ABOUT_ABOUTUS_IMAGE=2131296273;

        public static final int RELATIVELAYOUT_ABOUTUS=2131296277;
        public static final int TEXT_ABOUT_ABOUTUS_DESC=2131296278;
        public static final int  IMAGE_ABOUT_PLAY_VIDEO    =2131296274;
        public static final int  LAYOUT_ABOUT_OFFER        =2131296281;
        public static final int  TEXT_ABOUT_OFFER_DESC     =2131296283;
        public static final int  IMAGE_ABOUT_OFFER_IMAGE   =2131296282;
        public static final int LAYOUT_SCROLL_PANNEL       =2131296270;

        public static final int  LAYOUT_BUTTOM_BUTTOM_PANNEL1=2131296280;
        public static final int  LAYOUT_BUTTOM_BUTTOM_PANNEL2=2131296271;

        public static final int TEXT_ABOUT_AVG_RATE       =2131296289;
        public static final int IMAGE_ABOUT_AVG_RATE       =2131296290;
        public static final int LAYOUT_ABOUT_BUTTON_COMMENT =2131296291;
        public static final int IMAGE_ABOUT_BUTTON_COMMENT  =2131296292;
        public static final int LAYOUT_ABOUT_BUTTON_SHARE    =2131296293;
        public static final int IMAGE_ABOUT_BUTTON_SHARE     =2131296294;

        public static final int LAYOUT_BIG_TEXT_PANNEL  =2131296295;
        public static final int TEXT_ABOUT_BIGTEXT      =2131296297;
        public static final int IMAGE_ABOUT_BIGTEXT_CLOSE=2131296296;

        public static final int LAYOUT_BIG_IMAGE_PANNEL =2131296298;
        public static final int IMAGE_ABOUT_BIG_IMAGE   =2131296300;
        public static final int IMAGE_ABOUT_BIG_IMAGE_CLOSE=2131296299;
        public static final int LAYOUT_COMPANY=2131296334;
        public static final int TEXTVIEW_PERSON_COMPANY=2131296335;
        public static final int LAYOUT_ADDRESS=2131296336;
        public static final int TEXTVIEW_PERSON_ADDRESS=2131296337;
        public static final int LAYOUT_EMAIL=2131296338;
        public static final int TEXTVIEW_PERSON_EMAIL=2131296339;
        public static final int LAYOUT_COMPANY_URL=2131296340;
        public static final int TEXTVIEW_COMPANY_URL=2131296341;
        public static final int LAYOUT_MOBILE=2131296342;
        public static final int TEXTVIEW_PERSON_MOBILE=2131296343;
      
        public static final int LAYOUT_PHONE=2131296344;
        public static final int TEXTVIEW_PERSON_PHONE=2131296345;
        public static final int LAYOUT_DESIGNATION=2131296332;
        public static final int TEXTVIEW_PERSON_DESIGNATION=2131296333;
        public static final int TEXTVIEW_PERSON_NAME=2131296331;
        public static final int LAYOUT_BUTTOM_PANNEL=2131296328;

        public static final int IMAGEVIEW_TOP_PANNEL=2131296324;
        public static final int LINEARLAYOUT_TOP_BUTTON_PANNEL=2131296325;

        public static final int IMAGEVIEW_PERSON_IMAGE=2131296330;

        public static final int BUTTON_MORE=2131296327;
        public static final int BUTTON_SAVE_CONTACTS=2131296346;
        public static final int BUTTON_SAVE_TO_CONTACTBOOK=2131296381;
        public static final int TEXTVIEW_CONTACT=2131296367;


        public static final int IMAGEVIEW_TOPTITLEBAR_BACK=2131296267;
        public static final int IMAGEVIEW_TOPTITLEBAR_HOME=2131296269;
        
        public static final int SPINNER_SHOP_SIZE=2131296562;
        public static final int SPINNER_SHOP_QUANTITY=2131296564;
        public static final int TEXT_SHOP_QUANTITY=2131296563;
        public static final int TEXT_SHOP_PRD_SIZE_UNIT=2131296561;
        public static final int TEXT_SHOP_PRD_SIZE_TEXT=2131296560;
        public static final int SPINNER_SHOP_EXTRA_ITEM_1=2131296566;
        public static final int SPINNER_SHOP_EXTRA_ITEM_2=2131296567;
        public static final int TEXT_SHOP_EXTRA=2131296565;
        public static final int BUTTON_SHOW_ORDER=2131296473;

        public static final int IMAGEVIEW_FAVOURITE=2131296443;

        public static final int LAYOUT_ABOUT_BUTTON_MAP=2131296286;
        public static final int IMAGEVIEW_SHOP_ITEM_MAINPIC=2131296559;
        public static final int TEXTVIEW_SHOP_ITEM_NAME=2131296557;
        public static final int LAYOUT_SHOP_SHOP_DETAILS=2131296555;
        public static final int LAYOUT_SHOP_BUTTON_PANEL=2131296556;
        
        public static final int BUTTON_ABOUT_DISPLAY_OFFER=2131296284;
        public static final int LAYOUT_ABOUT_BUTTON_RATE=2131296288;
        public static final int LAYOUT_ABOUT_BUTTON_MORE=2131296287;
        public static final int TEXTVIEW_MORE=2131296279;

        public static final int LAYOUT_GRID=2131296429;
        public static final int thumb=2131296428;
        public static final int title=2131296430;
        public static final int Layout_CONTACT_BOTTOM=2131296463;
        
        public static final int LAYOUT_SCROLLDETAIL_BIGTEXT=2131296535;
        public static final int TEXTVIEW_SCROLLDETAIL_FULSCREEN_TITLE=2131296537;
        public static final int TEXTVIEW_SCROLLDETAIL_FULSCREEN_DESC=2131296538;
        public static final int LAYOUT_SCROLLDETAIL_BIGIMAGE=2131296541;
        public static final int IMAGEVIEW_SCROLLDETAIL_FULSCREEN_IMAGE=2131296543;
        public static final int IMAGEVIEW_SCROLLDETAIL_CLOSE_BIIMAGE=2131296542;
       
        public static final int scrollView1=2131296456;
        public static final int IMAGEVIEW_BIG=2131296534;
        public static final int TEXT_LISTDETAIL_TITLE=2131296530;


        public static final int DELETE_FROM_FAV=2131296603;

        public static final int IMAGEVIEW_MAP_CLOSETAP=2131296480;

        public static final int IMAGEVIEW_CONTACT=2131296444;
        public static final int LAYOUT_LISTSCROLL_BUTTOMPANNEL=2131296526;
        public static final int LAYOUT_SCROLLLIST_ITEM_MAINPIC_BIG=2131296522;
        public static final int TEXTVIEW_MAP_TAP_TITLE=2131296479;
        
        
        public static final int LISTVIEW_RECENT_SCANED=2131296505;
        public static final int CANCEL_FAV=2131296604;
        public static final int GRIDVIEW_LISTSCROLL_VIEW=2131296472;
        public static final int CANCEL=2131296606;


        public static final int IMAGEVIEW_SHARE_CODE_CLOSE=2131296501;

        public static final int evrivex_settings=2131296607;

        public static final int IMAGEVIEW_TOPTITLEBAR_FACEBOOK=2131296414;

        public static final int TEXTVIEW1=2131296497;
        public static final int TEXTVIEW2=2131296498;
        public static final int TEXT_PRESS_LONG_TEXT=2131296504;

        public static final int LINEARLAYOUT_TOPBAR=2131296415;
        public static final int textView1=2131296412;
        public static final int LINEAR_LAYOUT=2131296413;

        public static final int RELATIVELAYOUT_TOPBAR=2131296484;
        public static final int DELETE_ORDER=2131296605;
        public static final int DELETE_RECENT_ITEM=2131296601;
        public static final int CANCEl_RECENT_ITEM=2131296602;
        public static final int SCROLL_TEXT_LISTDETAIL_DESC=2131296531;
        public static final int DELETE_CONTACT=2131296597;
        public static final int SHARE_CONTACT=2131296596;
        

        public static final int WEBVIEW_NOVIDEO=2131296490;
        public static final int BUTTON_NONETWORK=2131296489;
        
        
        public static final int LAYOUT_BUTTON_SHOW_ORDER=2131296520;
        
        public static final int WEBVIEW_DISPLAY_BANNERLINK=2131296591;
        public static final int LAYOUT_SHOP_ITEM_MAINPIC_BIG=2131296588;
        public static final int IMAGEVIEW_SHOP_ITEM_MAINPIC_BIG=2131296589;
        public static final int LAYOUT_MAIN_IMAGE_PANNEL=2131296558;
        
        public static final int button_MAIN_SEARCH=2131296399;
        public static final int editText_SEARCH_KEY=2131296398;
       
        
        public static final int imageView_BACKGROUND=2131296487;

        public static final int ADD_TO_FAV=2131296599;
        public static final int BUTTON_ABOUT_CONTACT=2131296275;
        public static final int BUTTON_BUSINESSCARD_REPLAY=2131296326;
        public static final int BUTTON_EDITORIAL_CANCEL=2131296408;
        public static final int BUTTON_EDITORIAL_REPLAY=2131296407;
        public static final int BUTTON_MAIN_SEARCH=2131296594;
        public static final int BUTTON_SKIP_VIDEO=2131296494;
        public static final int CANCEL_CONTACT=2131296598;
        public static final int EDIT_REVIEW=2131296418;
        public static final int FRAMELAYOUT_MAINPAGE=2131296474;
        public static final int FRAME_LISTVIEW=2131296514;
        public static final int FRAME_RECENT=2131296506;
        public static final int IMAGEVIEW_CAMPAIGN_FULL_IMAGE=2131296451;
        public static final int IMAGEVIEW_EDITORIAL_BANNER=2131296403;
        public static final int IMAGEVIEW_HOMESCREEN_CENTER=2131296435;
        public static final int IMAGEVIEW_MAP_ICON_TAP=2131296482;
        public static final int IMAGEVIEW_MOVIE_DESC_LOGO=2131296485;
        public static final int IMAGEVIEW_PIPE_1=2131296268;
        public static final int IMAGEVIEW_PIPE_2=2131296593;
        public static final int IMAGEVIEW_RECENT=2131296441;
        public static final int IMAGEVIEW_RECENT_LIST_CATEGORY=2131296510;
        public static final int IMAGEVIEW_RECENT_LIST_NEW=2131296511;
        public static final int IMAGEVIEW_RECENT_LIST_OFFER=2131296509;
        public static final int IMAGEVIEW_RECENT_LIST_ROW=2131296507;
        public static final int IMAGEVIEW_SCAN=2131296440;
        public static final int IMAGEVIEW_SCROLLIST_ITEM_BIG_CLOSE=2131296524;
        public static final int IMAGEVIEW_SCROLLLIST_ITEM_MAINPIC_BIG=2131296523;
        public static final int IMAGEVIEW_SHARE_CODE=2131296502;
        public static final int IMAGEVIEW_SHOP_ITEM_BIG_CLOSE=2131296590;
        public static final int IMAGEVIEW_SMALL=2131296529;
        public static final int IMAGEVIEW_TOPTITLEBAR_BANNER=2131296592;
        public static final int IMAGE_LISTSCROLL_MAIN=2131296518;
        public static final int IMAGE_SCROLLDETAIL_SMALL_IMAGE=2131296527;
        public static final int IMAGE_thumb_OFFER=2131296515;
        public static final int ImageView_scan=2131296477;
        public static final int LAYOUT_ABOUT_BUTTON_MORE_ANIM=2131296488;
        public static final int LAYOUT_ADD_DESC=2131296452;
        public static final int LAYOUT_BUTTOMBAR=2131296458;
        public static final int LAYOUT_BUTTOM_BAR=2131296439;
        public static final int LAYOUT_BUTTOM_BUTTOM_PANNEL3=2131296285;
        public static final int LAYOUT_CANCEL_PANNEL=2131296478;
        public static final int LAYOUT_CONFIRM_ORDER=2131296382;
        public static final int LAYOUT_CONFIRM_PANNEL=2131296424;
        public static final int LAYOUT_EDITORIAL_BOTTOM_BAR=2131296405;
        public static final int LAYOUT_LISTSCROLL_MAIN=2131296517;
        public static final int LAYOUT_POSTVIDEO_MAIN=2131296446;
        public static final int LAYOUT_SCROLLDETAIL_SUBMAIM_PANNEL=2131296525;
        public static final int LAYOUT_SHOP_EXTRACOST_PANNEL=2131296574;
        public static final int LAYOUT_SHOP_EXTRA_PANNEL=2131296571;
        public static final int LAYOUT_SHOP_ITEMCOST_PANNEL=2131296568;
        public static final int LAYOUT_SHOP_OFFER_PANNEL=2131296580;
        public static final int LAYOUT_SHOP_TOTAL_COST_PANNEL=2131296583;
        public static final int LAYOUT_SHOP_USER_TIME=2131296388;
        public static final int LAYOUT_TOPBAR_PANNEL=2131296266;
        public static final int LAYOUT_TOTAL_DISCOUNT_PANNEL=2131296577;
        public static final int LINEARLAYOUT_AVG_RATE=2131296496;
        public static final int LINEARLAYOUT_TOP_BAR=2131296447;
        public static final int LIST_CONTACT_US=2131296377;
        public static final int OFFER_ID=2131296491;
        public static final int RECENT_LAYOUT_OFFER=2131296508;
        public static final int SHARE_CAMPAIGN=2131296600;
        public static final int SHARE_ID=2131296411;
        public static final int TEXTVIEW_AVG_RATE=2131296374;
        public static final int TEXTVIEW_DETAIL_ADDCART=2131296539;
        public static final int TEXTVIEW_DETAIL_MORE=2131296540;
        public static final int TEXTVIEW_DETAIL_WATCH_VIDEO=2131296528;
        public static final int TEXTVIEW_HELP=2131296445;
        public static final int TEXTVIEW_MAP_TAP_DESC=2131296481;
        public static final int TEXTVIEW_MOVIE_DESC_TITLE=2131296486;
        public static final int TEXTVIEW_NO_RECENT_ITEM=2131296503;
        public static final int TEXTVIEW_ORDER_TOTAL_PRICE=2131296426;
        public static final int TEXTVIEW_PH_NO=2131296397;
        public static final int TEXTVIEW_PH_TYPE=2131296396;
        public static final int TEXTVIEW_SHOP_DISCOUNT_PRICE=2131296579;
        public static final int TEXTVIEW_SHOP_DISCOUNT_PRICE_LABEL=2131296578;
        public static final int TEXTVIEW_SHOP_EXTRA_ITEM=2131296573;
        public static final int TEXTVIEW_SHOP_EXTRA_ITEM_COST=2131296576;
        public static final int TEXTVIEW_SHOP_EXTRA_ITEM_COST_LABEL=2131296575;
        public static final int TEXTVIEW_SHOP_EXTRA_ITEM_LABEL=2131296572;
        public static final int TEXTVIEW_SHOP_ITEM_COST=2131296570;
        public static final int TEXTVIEW_SHOP_ITEM_COST_LABEL=2131296569;
        public static final int TEXTVIEW_SHOP_ITEM_OFFER=2131296582;
        public static final int TEXTVIEW_SHOP_ITEM_OFFER_LABEL=2131296581;
        public static final int TEXTVIEW_SHOP_TOTAL_COST=2131296585;
        public static final int TEXTVIEW_SHOP_TOTAL_COST_LABEL=2131296584;
        public static final int TEXTVIEW_TOTAL_PRICE=2131296425;
        public static final int TEXTVIEW_UPDATE_COUNT=2131296442;
        public static final int TEXT_LIST_MAIN_HEADDING=2131296468;
        public static final int TEXT_LIST_MAIN_SUBHEADING_DESC=2131296469;
        public static final int TEXT_SCROLL_HEADING=2131296471;
        public static final int TEXT_SHARE_QR_CODE=2131296500;
        public static final int TEXT_SHOW_ORDER_COUNT_BAZ=2131296521;
        public static final int TEXT_VIEW_RECENT_LIST_ROW=2131296512;
        public static final int TEXT_VIEW_RECENT_LIST_ROW_DATETIME=2131296513;
        public static final int VIDEOVIEW_EDITORIAL=2131296406;
        public static final int VIDEOVIEW_REPLAY_VIDEO=2131296495;
        public static final int WEBVIEW_ABOUT=2131296395;
        public static final int WEBVIEW_EDITORIAL=2131296404;
        public static final int WEBVIEW_TWITTER=2131296595;
        public static final int btn_MORE=2131296449;
        public static final int btn_RATING=2131296454;
        public static final int btn_REPLAY=2131296448;
        public static final int button_CONFIRM_FINAL_ORDER=2131296427;
        public static final int details=2131296516;
        public static final int dialogButtonOK=2131296376;
        public static final int encode_view=2131296409;
        public static final int imageView_TopImage=2131296453;
        public static final int img=2131296519;
        public static final int lblMessage=2131296301;
        public static final int listView1=2131296470;
        public static final int mapview=2131296483;
        public static final int overlayview=2131296476;
        public static final int preview=2131296475;
        public static final int rating=2131296375;
        public static final int text1=2131296549;
        public static final int textView_NO_FINAL_ORDER=2131296421;
        public static final int textView_ORDER_NO=2131296492;
        public static final int textView_ORDER_TEXT=2131296493;
        public static final int textView_ORDER_lIST=2131296420;
        public static final int thumb_offer=2131296431;
        public static final int txtEmail=2131296303;
        public static final int txtName=2131296302;
        public static final int videoView_REPLAY=2131296450;
        public static final int viewpager=16842752;

        static {
            auto_focus = 2131296256;
            back_button = 2131296433;
            barcode_image_view = 2131296310;
            bookmark_title = 2131296305;
            bookmark_url = 2131296306;
            contents_supplement_text_view = 2131296320;
            contents_text_view = 2131296319;
            decode = 2131296257;
            decode_failed = 2131296258;
            decode_succeeded = 2131296259;
            done_button = 2131296434;
            format_text_view = 2131296312;
            help_contents = 2131296432;
            history_detail = 2131296437;
            history_title = 2131296436;
            image_view = 2131296410;
            launch_product_query = 2131296260;
            meta_text_view = 2131296318;
            meta_text_view_label = 2131296317;
            page_number_view = 2131296547;
            preview_view = 2131296307;
            query_button = 2131296545;
            query_text_view = 2131296544;
            quit = 2131296261;
            restart_preview = 2131296262;
            result_button_view = 2131296321;
            result_list_view = 2131296546;
            result_view = 2131296309;
            return_scan_result = 2131296263;
            search_book_contents_failed = 2131296264;
            search_book_contents_succeeded = 2131296265;
            share_app_button = 2131296550;
            share_bookmark_button = 2131296552;
            share_clipboard_button = 2131296553;
            share_contact_button = 2131296551;
            share_text_view = 2131296554;
            shopper_button = 2131296322;
            snippet_view = 2131296548;
            status_view = 2131296323;
            time_text_view = 2131296316;
            type_text_view = 2131296314;
            viewfinder_view = 2131296308;
        }
    }

    public static final class layout {

        public static final int bookmark_picker_list_item;

        public static final int capture;

        public static final int encode;
        public static final int help;
        public static final int history_list_item;
        public static final int search_book_contents;
        public static final int search_book_contents_header;
        public static final int search_book_contents_list_item;
        public static final int share;

        public static final int zxing_scan=2130903107;
        public static final int rate=2130903089;
        public static final int row=2130903092;
        public static final int home_page=2130903074;
        public static final int topbar=2130903104;
        public static final int desc=2130903055;
        public static final int comment=2130903048;
        public static final int contact=2130903050;
        public static final int editorial_webview=2130903060;

        public static final int fragment1=2130903067;
        public static final int fragment2=2130903068;
        public static final int fragment3=2130903069;

        public static final int viewpager_layout=2130903106;

        public static final int splash=2130903102;


        public static final int offer = 2130903086;
        public static final int recent_list = 2130903090;
        public static final int recent_list_row = 2130903091;
        public static final int nonetwork=2130903084;
        
        public static final int facebook_activity=2130903063;
        public static final int facebook_main=2130903064;
        
        public static final int twitter=2130903105;
        
        public static final int card=2130903046;
        public static final int dialog_call_now=2130903056;
        public static final int dialog_call_row=2130903057;
        public static final int comm=2130903047;
        public static final int main=2130903078;
        
        public static final int scale_anim1=2130903093;
        public static final int scale_anim2=2130903094;
        public static final int facebook_post=2130903065;
        
        public static final int buttonshape=2130903044;
        
        public static final int activity_main = 0x7f030001;
        public static final int abouus_desc_camp = 0x7f030000;
        public static final int new_abouus_desc_camp_2 = 0x7f03002a;
        public static final int new_abouus_desc_camp_3 = 0x7f03002b;
        
        public static final int movie_list_row=2130903081;

        
        
        public static final int finalorder=2130903066;
        public static final int dropdown_row=2130903059;
        public static final int maps=2130903080;
        public static final int list=2130903076;
        public static final int layout_aaa=2130903075;
        public static final int scroll_view_detail=2130903095;
        public static final int listscrollgrid=2130903077;
        
        
        public static final int map_tap_desc=2130903079;
        public static final int show_banner_link=2130903101;
        public static final int shopping_form = 2130903100;
        public static final int playvideo = 2130903088;
        public static final int novideo = 2130903085;
        public static final int order_list_row=2130903087;
        public static final int comment_screen=2130903049;
        
        
        public static final int custom=2130903051;
        public static final int custom_alert_dialog=2130903053;
        public static final int custom_alert=2130903052;
        public static final int help_manual=2130903072;
        public static final int facebook=2130903062;
        public static final int custom_dialog_inputphno=2130903054;
        public static final int grid=2130903070;

        public static final int activity_register=2130903042;
        public static final int dialog_search=2130903058;
        public static final int top_titlebar=2130903103;

        static {
            bookmark_picker_list_item = 2130903043;
            capture = 2130903045;
            encode = 2130903061;
            help = 2130903071;
            history_list_item = 2130903073;
            search_book_contents = 2130903096;
            search_book_contents_header = 2130903097;
            search_book_contents_list_item = 2130903098;
            share = 2130903099;
        }
    }

    public static final class menu {
        public static final int evrivex_settings = 0x7f0c0004;
        public static final int estamenu = 0x7f0c0001;
        public static final int fav_menu=2131492866;
        public static final int order_menu = 0x7f0c0003;
        public static final int contact_menu=2131492864;
    }

    public static final class raw {

        public static final int beep;
        public static final int v1 = 2131099649;

        static {
            beep = 2131099648;
        }
    }

    public static final class string {

        public static final int app_name;

        public static final int app_picker_name=2131361793;
        public static final int bookmark_picker_name=2131361794;
        public static final int button_add_calendar;
        public static final int button_add_contact;
        public static final int button_back=2131361797;
        public static final int button_book_search;
        public static final int button_cancel;
        public static final int button_clipboard_empty;
        public static final int button_custom_product_search;
        public static final int button_dial;
        public static final int button_done=2131361803;
        public static final int button_email;
        public static final int button_get_directions;
        public static final int button_google_shopper=2131361806;
        public static final int button_mms;
        public static final int button_ok;
        public static final int button_open_browser;
        public static final int button_product_search;
        public static final int button_search_book_contents;
        public static final int button_share_app=2131361812;
        public static final int button_share_bookmark=2131361813;
        public static final int button_share_by_email;
        public static final int button_share_by_sms;
        public static final int button_share_clipboard;
        public static final int button_share_contact=2131361817;
        public static final int button_show_map;
        public static final int button_sms;
        public static final int button_web_search;
        public static final int button_wifi;
        public static final int contents_contact;
        public static final int contents_email;
        public static final int contents_location;
        public static final int contents_phone;
        public static final int contents_sms;
        public static final int contents_text;

        public static final int history_clear_one_history_text;

        public static final int history_clear_text;
        public static final int history_email_title;
        public static final int history_empty;
        public static final int history_empty_detail;
        public static final int history_send;
        public static final int history_title=2131361834;
        public static final int menu_about=2131361835;
        public static final int menu_encode_mecard;

        public static final int menu_encode_vcard;
        public static final int menu_help=2131361838;
        public static final int menu_history=2131361839;
        public static final int menu_settings=2131361840;

        public static final int menu_share;
        public static final int msg_about=2131361842;
        public static final int msg_bulk_mode_scanned;
        public static final int msg_camera_framework_bug;
        public static final int msg_default_format=2131361845;
        public static final int msg_default_meta=2131361846;
        public static final int msg_default_mms_subject;
        public static final int msg_default_status;
        public static final int msg_default_time=2131361849;
        public static final int msg_default_type=2131361850;
        public static final int msg_encode_contents_failed;
        public static final int msg_google_books;
        public static final int msg_google_product;
        public static final int msg_google_shopper_missing;
        public static final int msg_install_google_shopper;
        public static final int msg_intent_failed;
        public static final int msg_redirect;
        public static final int msg_sbc_book_not_searchable;
        public static final int msg_sbc_failed;
        public static final int msg_sbc_no_page_returned;
        public static final int msg_sbc_page;
        public static final int msg_sbc_searching_book;
        public static final int msg_sbc_snippet_unavailable;
        public static final int msg_sbc_unknown_page;
        public static final int msg_share_explanation=2131361865;
        public static final int msg_share_subject_line;
        public static final int msg_share_text=2131361867;
        public static final int msg_sure;
        public static final int msg_unmount_usb;
        public static final int preferences_actions_title=2131361870;
        public static final int preferences_bulk_mode_summary=2131361871;
        public static final int preferences_bulk_mode_title=2131361872;
        public static final int preferences_copy_to_clipboard_title=2131361873;
        public static final int preferences_custom_product_search_summary=2131361874;
        public static final int preferences_custom_product_search_title=2131361875;
        public static final int preferences_decode_1D_title=2131361876;
        public static final int preferences_decode_Data_Matrix_title=2131361877;
        public static final int preferences_decode_QR_title=2131361878;
        public static final int preferences_front_light_summary=2131361879;
        public static final int preferences_front_light_title=2131361880;
        public static final int preferences_general_title=2131361881;
        public static final int preferences_name=2131361882;
        public static final int preferences_play_beep_title=2131361883;
        public static final int preferences_remember_duplicates_summary=2131361884;
        public static final int preferences_remember_duplicates_title=2131361885;
        public static final int preferences_result_title=2131361888;
        public static final int preferences_reverse_image_summary=2131361886;
        public static final int preferences_reverse_image_title=2131361887;
        public static final int preferences_scanning_title=2131361889;
        public static final int preferences_search_country=2131361890;
        public static final int preferences_supplemental_summary=2131361891;
        public static final int preferences_supplemental_title=2131361892;
        public static final int preferences_vibrate_title=2131361893;
        public static final int result_address_book;
        public static final int result_calendar;
        public static final int result_email_address;
        public static final int result_geo;
        public static final int result_isbn;
        public static final int result_product;
        public static final int result_sms;
        public static final int result_tel;
        public static final int result_text;
        public static final int result_uri;
        public static final int result_wifi;
        public static final int sbc_name;
        public static final int share_name=2131361906;
        public static final int title_about=2131361907;
        public static final int wifi_changing_network;
        public static final int wifi_ssid_label;
        public static final int wifi_type_label;
        public static final int zxing_url;

        public static final int hello=2131361915;
        public static final int TEXT_YES=2131361913;
        public static final int TEXT_NO=2131361914;
        public static final int TEXT_OK=2131361912;



        public static final int TEXT_SUBMIT=2131361922;

        public static final int TEXT_VIDEOCANT_PLAY_SLOW_NETWORK=2131361920;

        public static final int TEXT_REQUEST_FAILED=2131361921;

        public static final int TEXT_SHOW_ORDER=2131361928;
        public static final int TEXT_CONTACT=2131361927;

        public static final int TEXT_LOADING=2131361923;
        public static final int TEXT_PLAY=2131362028;

        public static final int TEXT_INFO_MAIN=2131361930;
        public static final int TEXT_INFO_1=2131361931;
        public static final int TEXT_INFO_2=2131361932;
        public static final int TEXT_INFO_3=2131361933;
        public static final int TEXT_INFO_4=2131361934;
        public static final int TEXT_INFO_5=2131361935;
        public static final int TEXT_INFO_6=2131361936;
        public static final int TEXT_INFO_7=2131361937;
        public static final int TEXT_INFO_8=2131361938;
        public static final int TEXT_INFO_9=2131361939;

        public static final int TEXT_TERMSCOND_HEADING=2131361940;
        public static final int TEXT_TERMSCOND_NAME=2131361941;
        public static final int TEXT_TERMSCOND_DOB=2131361942;
        public static final int TEXT_TERMSCOND_GENDER=2131361943;
        public static final int TEXT_TERMSCOND_GENDER_MALE=2131361944;
        public static final int TEXT_TERMSCOND_GENDER_FEMALE=2131361945;
        public static final int TEXT_TERMSCOND_DESIGNATION=2131361946;
        public static final int TEXT_TERMSCOND_EMAIL=2131361947;
        public static final int TEXT_TERMSCOND_HINT_NAME=2131361948;
        public static final int TEXT_TERMSCOND_ERROR_NAME=2131361949;
        public static final int TEXT_TERMSCOND_ERROR_DOB=2131361950;
        public static final int TEXT_TERMSCOND_ERROR_PROPER_DOB=2131361951;
        public static final int TEXT_ERROR_ENTER_DESIGNATION=2131361952;
        public static final int TEXT_TERMSCOND_HINT_DESIGNATION=2131361953;
        public static final int TEXT_ERROR_VALID_EMAIL=2131361954;
        public static final int TEXT_TERMSCOND_AGREE=2131361956;
        public static final int TEXT_TERMSCOND_HINT_EMAIL=2131361955;
        public static final int TEXT_TERMSCOND_DONT_AGREE=2131361957;

        public static final int TEXT_NO_NETWORK=2131361958;

        public static final int TEXT_HOME_CLICK_TO_SCAN_QAR=2131361959;
        public static final int TEXT_HOME_CLICK_TO_SCAN_QR=2131361960;
        public static final int TEXT_HOME_SCAN=2131361961;
        public static final int TEXT_HOME_RECENT=2131361962;

        public static final int TEXT_HOME_FAVORITE=2131361963;

        public static final int TEXT_HOME_CONTACT=2131361964;
        public static final int TEXT_HOME_ATTENTION=2131361966;

        public static final int TEXT_PRESS_LONG_TO_DELETE=2131361969;
        public static final int TEXT_PRESS_LONG_TO_DELETE_ADD_FAV=2131361970;

        public static final int TEXT_NO_RECENT_FOUND=2131361971;

        public static final int TEXT_ERROR_VALID_PH_NO=2131362031;

        public static final int TEXT_CARD_ADDRESS=2131361974;
        public static final int TEXT_SPINNER_SIZE=2131362010;
        
        public static final int TEXT_SHOP=2131362030;
        public static final int TEXT_COST=2131362004;
        public static final int TEXT_HOME_ERROR_IN_NETWORK=2131361967;

        public static final int TEXT_CARD_CALL=2131361980;

        public static final int TEXT_CHOSE_QUANTITY=2131361999;
        public static final int TEXT_CHOSE_EXTRA=2131362000;
        public static final int TEXT_CARD_SAVE=2131361979;
        public static final int TEXT_HOME_HELP=2131361965;

        public static final int TEXT_CARD_SAVE_FAIL=2131361984;
        public static final int TEXT_SEND=2131361987;

        public static final int TEXT_OFFER=2131362007;
        public static final int TEXT_AVERAGE_RATING=2131361992;
        public static final int TEXT_RATING_VALUE=2131361993;
        public static final int TEXT_RATE=2131361994;
        public static final int TEXT_EDITORIAL_REPLAY=2131361995;
        public static final int TEXT_EDITORIAL_CANCEL=2131361996;

        public static final int TEXT_EDITORIAL_MORE=2131361997;

        public static final int TEXT_CHOSE_SIZE=2131361998;

        public static final int TEXT_SPINNER_QUANTITY=2131362011;
        public static final int TEXT_TOTAL=2131362009;
        public static final int TEXT_OFFER_TEXT=2131362008;
        public static final int TEXT_PRICE=2131362013;
        public static final int TEXT_SPINNER_EXTRA=2131362012;
        public static final int TEXT_ADD_TO_CART=2131362014;

        public static final int TEXT_CANCEL=2131362016;
        public static final int TEXT_DELETE_ORDER_LIST=2131362018;
        public static final int TEXT_ORDER_LIST=2131362017;

        public static final int TEXT_ENTER_NO=2131362019;

        public static final int TEXT_ENTER_ADDRESS=2131362020;
        public static final int TEXT_ENTER_TIME=2131362021;
        public static final int TEXT_CONFIRM_ORDER=2131362022;
        public static final int TEXT_CONFIRM_ORDER_NO_ORDER=2131362023;
        public static final int TEXT_WANT_TO_ADD_TO_CART=2131362024;
        public static final int TEXT_ORDER_PLACED_SUCCESSFULLY=2131362025;

        public static final int TEXT_NOT_CAMPAIGN=2131362026;

        public static final int TEXT_SEARCH_ITEM=2131362027;

        public static final int TEXT_NETWORK_SETTINGS=2131362035;
        public static final int TEXT_SETTINGS=2131362034;

        public static final int TEXT_MORE=2131362029;

        public static final int TEXT_ERROR_ENTER_PH_NO=2131362032;
        public static final int TEXT_ERROR_ENTER_ADDRESS=2131362033;
        public static final int TEXT_DOWNLOAD_IMAGES=2131362036;

        public static final int TEXT_DOWNLOAD_IMAGES_SUMMARY=2131362037;



        public static final int already_registered=2131362040;

        public static final int gcm_registered=2131362041;
        public static final int gcm_unregistered=2131362042;
        public static final int gcm_error=2131362044;

        public static final int gcm_recoverable_error=2131362045;

        public static final int gcm_deleted=2131362046;



        public static final int options_exit=2131362055;

        public static final int options_register=2131362052;
        public static final int options_unregister=2131362053;
        public static final int options_clear=2131362054;

        public static final int server_register_error=0x7f0a0102;
        public static final int server_unregister_error=0x7f0a0103;
        public static final int error_config=0x7f0a00f7;
        public static final int title_activity_main=0x7f0a00f6;
        public static final int server_registering=0x7f0a00ff;

        public static final int ERROR_ENTER_COMMENT=2131361991;
        public static final int ERROR_ENTER_USERNAME=2131361990;
        public static final int EVRIVEX_INFO=2131361929;
        public static final int TEXT_AUGMENTATION_IN=2131361917;
        public static final int TEXT_CAMPAIGN_DEACTIVATED=2131361918;
        public static final int TEXT_CARD_COMPANY_NAME=2131361973;
        public static final int TEXT_CARD_COMPANY_URL=2131361976;
        public static final int TEXT_CARD_DESIGNATION=2131361972;
        public static final int TEXT_CARD_EMAIL=2131361975;
        public static final int TEXT_CARD_MOBILE=2131361977;
        public static final int TEXT_CARD_MORE=2131361982;
        public static final int TEXT_CARD_PHONE=2131361978;
        public static final int TEXT_CARD_REPLAY=2131361981;
        public static final int TEXT_CARD_SAVES_SUCCESSFULLY=2131361983;
        public static final int TEXT_CODE_SCANED_COMPLETE=2131361916;
        public static final int TEXT_COMMENT_ALERT=2131361988;
        public static final int TEXT_COMMENT_ALERT_TEXT=2131361989;
        public static final int TEXT_COMMENT_COMM=2131361986;
        public static final int TEXT_COMMENT_USERNAME=2131361985;
        public static final int TEXT_DESCRIPTION=2131362002;
        public static final int TEXT_EXTRA=2131362005;
        public static final int TEXT_EXTRA_COST=2131362006;
        public static final int TEXT_HOME_ERROR_IN_GPS=2131361968;
        public static final int TEXT_LOADING_VIDEO=2131361924;
        public static final int TEXT_PRODUCT_NAME=2131362003;
        public static final int TEXT_RESTART_APP=2131361919;
        public static final int TEXT_SAVING=2131361925;
        public static final int TEXT_SHOW_CART=2131362015;
        public static final int TEXT_SKIP_VIDEO=2131361926;
        public static final int gcm_message=2131362043;
        public static final int htmlsource=2131362001;
        public static final int server_registered=2131362048;
        public static final int server_unregistered=2131362049;

        static {
            app_name = 2131361792;
            button_add_calendar = 2131361795;
            button_add_contact = 2131361796;
            button_book_search = 2131361798;
            button_cancel = 2131361799;
            button_clipboard_empty = 2131361800;
            button_custom_product_search = 2131361801;
            button_dial = 2131361802;
            button_email = 2131361804;
            button_get_directions = 2131361805;
            button_mms = 2131361807;
            button_ok = 2131361808;
            button_open_browser = 2131361809;
            button_product_search = 2131361810;
            button_search_book_contents = 2131361811;
            button_share_by_email = 2131361814;
            button_share_by_sms = 2131361815;
            button_share_clipboard = 2131361816;
            button_show_map = 2131361818;
            button_sms = 2131361819;
            button_web_search = 2131361820;
            button_wifi = 2131361821;
            contents_contact = 2131361822;
            contents_email = 2131361823;
            contents_location = 2131361824;
            contents_phone = 2131361825;
            contents_sms = 2131361826;
            contents_text = 2131361827;
            history_clear_one_history_text = 2131361829;
            history_clear_text = 2131361828;
            history_email_title = 2131361830;
            history_empty = 2131361831;
            history_empty_detail = 2131361832;
            history_send = 2131361833;
            menu_encode_mecard = 2131361836;
            menu_encode_vcard = 2131361837;
            menu_share = 2131361841;
            msg_bulk_mode_scanned = 2131361843;
            msg_camera_framework_bug = 2131361844;
            msg_default_mms_subject = 2131361847;
            msg_default_status = 2131361848;
            msg_encode_contents_failed = 2131361851;
            msg_google_books = 2131361852;
            msg_google_product = 2131361853;
            msg_google_shopper_missing = 2131361854;
            msg_install_google_shopper = 2131361855;
            msg_intent_failed = 2131361856;
            msg_redirect = 2131361857;
            msg_sbc_book_not_searchable = 2131361858;
            msg_sbc_failed = 2131361859;
            msg_sbc_no_page_returned = 2131361860;
            msg_sbc_page = 2131361861;
            msg_sbc_searching_book = 2131361862;
            msg_sbc_snippet_unavailable = 2131361863;
            msg_sbc_unknown_page = 2131361864;
            msg_share_subject_line = 2131361866;
            msg_sure = 2131361868;
            msg_unmount_usb = 2131361869;
            result_address_book = 2131361894;
            result_calendar = 2131361895;
            result_email_address = 2131361896;
            result_geo = 2131361897;
            result_isbn = 2131361898;
            result_product = 2131361899;
            result_sms = 2131361900;
            result_tel = 2131361901;
            result_text = 2131361902;
            result_uri = 2131361903;
            result_wifi = 2131361904;
            sbc_name = 2131361905;
            wifi_changing_network = 2131361908;
            wifi_ssid_label = 2131361909;
            wifi_type_label = 2131361910;
            zxing_url = 2131361911;
        }
    }

    public static final class style {
        public static final int PauseDialogAnimation = 2131427332;
        public static final int eesta_text_style_1 = 2131427329;
        public static final int eesta_text_style_2 = 2131427330;
        public static final int eesta_text_style_3 = 2131427331;
        public static final int navbar_button = 2131427328;
    }

    public static final class xml {
        public static final int preferences;
        public static final int evrivex_preference = 0x7f050001;

        static {
            preferences = 2131034112;
        }
    }
}
