package com.sg.melvono.fish.google;

public final class R {
    public static final class anim {
        /** The translate in animation for share content panel
         */
        public static final int umeng_share_popup_enter=0x7f040000;
        /** The translate out animation for share content panel
         */
        public static final int umeng_share_popup_exit=0x7f040001;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int renren_sdk_edittext_bg=0x7f080001;
        /** Android renren sdk login Activity edittext border color
         */
        public static final int renren_sdk_edittext_border=0x7f080000;
        public static final int renren_sdk_status_username_text=0x7f080003;
        public static final int renren_sdk_title_bg=0x7f080005;
        public static final int renren_sdk_title_border=0x7f080004;
        /** Android renren sdk login Activity title color
         */
        public static final int renren_sdk_title_text=0x7f080002;
    }
    public static final class drawable {
        public static final int btn_back=0x7f020000;
        public static final int btn_name=0x7f020001;
        public static final int icon=0x7f020002;
        public static final int iconr=0x7f020003;
        public static final int info=0x7f020004;
        public static final int infoicon=0x7f020005;
        public static final int notify=0x7f020006;
        public static final int renren_android_title_bg=0x7f020007;
        public static final int renren_android_title_logo=0x7f020008;
        public static final int renren_connect=0x7f020009;
        public static final int renren_connect_icon=0x7f02000a;
        public static final int renren_login_button=0x7f02000b;
        public static final int renren_login_button_down=0x7f02000c;
        public static final int renren_login_button_up=0x7f02000d;
        public static final int renren_logout_button=0x7f02000e;
        public static final int renren_logout_button_down=0x7f02000f;
        public static final int renren_logout_button_up=0x7f020010;
        public static final int renren_sdk_activity_title_bg=0x7f020011;
        /** Android renren sdk login activity title bar background
         */
        public static final int renren_sdk_android_title_bg=0x7f020012;
        public static final int renren_sdk_android_title_logo=0x7f020013;
        public static final int renren_sdk_connect=0x7f020014;
        public static final int renren_sdk_connect_icon=0x7f020015;
        public static final int renren_sdk_default_button_unselected=0x7f020016;
        public static final int renren_sdk_edittext_bg=0x7f020017;
        public static final int renren_sdk_line=0x7f020018;
        public static final int renren_sdk_login_button=0x7f020019;
        public static final int renren_sdk_login_button_down=0x7f02001a;
        public static final int renren_sdk_login_button_up=0x7f02001b;
        public static final int renren_sdk_logo=0x7f02001c;
        public static final int renren_sdk_logout_button=0x7f02001d;
        public static final int renren_sdk_logout_button_down=0x7f02001e;
        public static final int renren_sdk_logout_button_up=0x7f02001f;
        public static final int renren_sdk_select_emotion_button_bg=0x7f020020;
        public static final int renren_sdk_status_add_postion_bg=0x7f020021;
        public static final int renren_sdk_title=0x7f020022;
        public static final int renren_sdk_vertical_line=0x7f020023;
        public static final int shape=0x7f020024;
        /** grid control background
         */
        public static final int umeng_share_bg_gridview=0x7f020025;
        /** grid item background
         */
        public static final int umeng_share_bg_shareitem=0x7f020026;
        /** grid item backgournd,when not selected
         */
        public static final int umeng_share_bg_shareitem_nor=0x7f020027;
        /** grid item bakcground,when selected
         */
        public static final int umeng_share_bg_shareitem_sel=0x7f020028;
        /** share to split button label background
         */
        public static final int umeng_share_bg_shareto=0x7f020029;
        public static final int umeng_share_face_01=0x7f02002a;
        public static final int umeng_share_face_02=0x7f02002b;
        public static final int umeng_share_face_03=0x7f02002c;
        public static final int umeng_share_face_04=0x7f02002d;
        public static final int umeng_share_face_05=0x7f02002e;
        public static final int umeng_share_face_06=0x7f02002f;
        public static final int umeng_share_face_07=0x7f020030;
        public static final int umeng_share_face_08=0x7f020031;
        public static final int umeng_share_face_09=0x7f020032;
        public static final int umeng_share_face_10=0x7f020033;
        public static final int umeng_share_face_11=0x7f020034;
        public static final int umeng_share_face_12=0x7f020035;
        /** Gridview used layout
         */
        public static final int umeng_share_gridview_item=0x7f020036;
        /** Gridview small layout
         */
        public static final int umeng_share_gridview_item_sel=0x7f020037;
        /** renren in shareto activity layout
         */
        public static final int umeng_share_logo_renren=0x7f020038;
        /** sina in shareto activity layout
         */
        public static final int umeng_share_logo_sina=0x7f020039;
        /** tenc in shareto activity layout
         */
        public static final int umeng_share_logo_tenc=0x7f02003a;
        /** send button background
         */
        public static final int umeng_share_send=0x7f02003b;
        /** send button,when not selected
         */
        public static final int umeng_share_send_button_nor=0x7f02003c;
        /** send button,when selected
         */
        public static final int umeng_share_send_button_sel=0x7f02003d;
        /** share to activity border
         */
        public static final int umeng_share_shareto_stroke=0x7f02003e;
        /** share to activity topview
         */
        public static final int umeng_share_shareto_title=0x7f02003f;
        public static final int umeng_share_update_bottom=0x7f020040;
        public static final int umeng_share_update_button=0x7f020041;
        public static final int umeng_share_update_button_nor=0x7f020042;
        public static final int umeng_share_update_button_sel=0x7f020043;
        public static final int umeng_share_update_main=0x7f020044;
    }
    public static final class id {
        public static final int achieve=0x7f090000;
        public static final int achieve_2=0x7f090003;
        public static final int background=0x7f090041;
        public static final int bottom=0x7f090046;
        public static final int btn=0x7f09003b;
        public static final int btnFaces=0x7f090049;
        public static final int btnFrom=0x7f09004b;
        public static final int btnSend=0x7f09004c;
        /** shareto activity button of RenRen
         */
        public static final int btnToRenR=0x7f09003d;
        /** shareto activity button of sina
         */
        public static final int btnToSina=0x7f09003a;
        /** shareto activity button of tenc
         */
        public static final int btnToTenc=0x7f09003f;
        public static final int btnTopic=0x7f09004a;
        public static final int button=0x7f090010;
        public static final int button1=0x7f090014;
        public static final int button2=0x7f090015;
        public static final int button3=0x7f090016;
        public static final int button4=0x7f090017;
        public static final int codeid=0x7f090036;
        public static final int codename=0x7f090037;
        public static final int completed=0x7f090006;
        public static final int desc=0x7f090005;
        public static final int edit=0x7f090047;
        public static final int frameLayout1=0x7f09000a;
        public static final int gridView=0x7f090048;
        public static final int image=0x7f090002;
        public static final int imageView1=0x7f09000b;
        public static final int imageView2=0x7f09000c;
        public static final int input=0x7f090035;
        public static final int layout_ofpts=0x7f090007;
        public static final int layout_pic=0x7f090001;
        public static final int linearLayout1=0x7f090009;
        public static final int linearLayout2=0x7f09000d;
        public static final int main=0x7f090045;
        public static final int name=0x7f090004;
        public static final int notifyKnown=0x7f090012;
        public static final int notifyStart=0x7f090011;
        public static final int notifyid=0x7f09000f;
        public static final int ofpts=0x7f090008;
        public static final int renren_album_name_value=0x7f090024;
        public static final int renren_sdk_album_description_label=0x7f090020;
        public static final int renren_sdk_album_description_value=0x7f090021;
        public static final int renren_sdk_album_location_label=0x7f09001e;
        public static final int renren_sdk_album_location_value=0x7f09001f;
        public static final int renren_sdk_album_name_label=0x7f09001a;
        public static final int renren_sdk_album_name_value=0x7f09001b;
        public static final int renren_sdk_album_visible_label=0x7f09001c;
        public static final int renren_sdk_album_visible_value=0x7f09001d;
        public static final int renren_sdk_create_album_cancel=0x7f090023;
        public static final int renren_sdk_create_album_submit=0x7f090022;
        public static final int renren_sdk_login_confirm_button=0x7f090027;
        public static final int renren_sdk_login_entry_password=0x7f090026;
        public static final int renren_sdk_login_entry_username=0x7f090025;
        public static final int renren_sdk_photo_caption_counter=0x7f090030;
        public static final int renren_sdk_photo_caption_value=0x7f090031;
        public static final int renren_sdk_photo_view_image=0x7f090032;
        public static final int renren_sdk_profile_name=0x7f090019;
        public static final int renren_sdk_profile_photo=0x7f090018;
        public static final int renren_sdk_status_cancel=0x7f09002b;
        public static final int renren_sdk_status_ch_counter=0x7f090028;
        public static final int renren_sdk_status_edit_text=0x7f090029;
        public static final int renren_sdk_status_publish=0x7f09002a;
        public static final int renren_sdk_status_user_info=0x7f09002c;
        public static final int renren_sdk_title_logo=0x7f09002d;
        public static final int renren_sdk_title_text=0x7f09002e;
        public static final int renren_sdk_status_pub_buttons=0x7f09002f;
        public static final int renren_sdk_upload_photo_submit=0x7f090033;
        public static final int renren_sdk_upload_photo_cancel=0x7f090034;
        public static final int scrollView1=0x7f090013;
        /** share item text
         */
        public static final int shareto=0x7f090038;
        /** shareto activity top logo
         */
        public static final int shareto_top=0x7f090039;
        public static final int title=0x7f090043;
        public static final int title_bar=0x7f090042;
        public static final int tvrenr=0x7f09003e;
        public static final int tvsina=0x7f09003c;
        public static final int tvtenc=0x7f090040;
        /** the limit of word count during twitter share
         */
        public static final int wordCount=0x7f090044;
        public static final int webView1=0x7f09000e;
        public static final int yeepayinput1=0x7f09004d;
        public static final int yeepayinput2=0x7f09004f;
        public static final int yeepayno=0x7f09004e;
        public static final int yeepaypwd=0x7f090050;
    }
    public static final class layout {
        public static final int achievelist=0x7f030000;
        public static final int main=0x7f030001;
        public static final int moregame=0x7f030002;
        public static final int notifying=0x7f030003;
        public static final int paypal=0x7f030004;
        public static final int renren_sdk_create_album=0x7f030005;
        public static final int renren_sdk_login_entry=0x7f030006;
        public static final int renren_sdk_status_pub=0x7f030007;
        public static final int renren_sdk_upload_photo=0x7f030008;
        public static final int text_entry=0x7f030009;
        /** activity share to from com official of renren and sina
         */
        public static final int umeng_share_shareto=0x7f03000a;
        public static final int umeng_share_update=0x7f03000b;
        public static final int yeepay=0x7f03000c;
    }
    public static final class raw {
        public static final int achieve=0x7f050000;
        public static final int camera=0x7f050001;
        public static final int coinanimate=0x7f050002;
        public static final int coinsnone=0x7f050003;
        public static final int fire=0x7f050004;
        public static final int firechange=0x7f050005;
        public static final int fishbg1=0x7f050006;
        public static final int fishbg2=0x7f050007;
        public static final int highpoints=0x7f050008;
        public static final int hundredpoints=0x7f050009;
        public static final int laserfire=0x7f05000a;
        public static final int laserpush=0x7f05000b;
        public static final int laserwaitfire=0x7f05000c;
        public static final int level=0x7f05000d;
        public static final int lunpanbt=0x7f05000e;
        public static final int lunpangetcoin=0x7f05000f;
        public static final int lunpanluodai=0x7f050010;
        public static final int lunpanspin=0x7f050011;
        public static final int lunpanstarfishluodai=0x7f050012;
        public static final int lunpanyulei1luodai=0x7f050013;
        public static final int menubg=0x7f050014;
        public static final int monster1=0x7f050015;
        public static final int opennet=0x7f050016;
        public static final int pause=0x7f050017;
        public static final int petbear=0x7f050018;
        public static final int petcat=0x7f050019;
        public static final int petlevelup=0x7f05001a;
        public static final int petpenguin=0x7f05001b;
        public static final int petseal=0x7f05001c;
        public static final int seamaid=0x7f05001d;
        public static final int spinstarfish=0x7f05001e;
        public static final int spinyulei1=0x7f05001f;
        public static final int starfishbt=0x7f050020;
        public static final int syspermincoins=0x7f050021;
        public static final int tide=0x7f050022;
        public static final int tidebg1=0x7f050023;
        public static final int tidebg2=0x7f050024;
        public static final int yulei1fire=0x7f050025;
        public static final int yulei1push=0x7f050026;
    }
    public static final class string {
        public static final int Cancel=0x7f060086;
        public static final int Ensure=0x7f060085;
        public static final int achievecomplete=0x7f060088;
        public static final int achievestatus=0x7f060089;
        public static final int act_code=0x7f06005a;
        public static final int act_code_connfail=0x7f060062;
        public static final int act_code_httperr=0x7f060064;
        public static final int act_code_noexit=0x7f06005d;
        public static final int act_code_send_ok=0x7f06005e;
        public static final int act_code_used=0x7f06005c;
        public static final int act_haixing_code_send_ok=0x7f06005f;
        public static final int act_input=0x7f060057;
        public static final int act_level_code_send_ok=0x7f060061;
        public static final int act_pet_code_not_used=0x7f06006a;
        public static final int act_petbear_code_send_ok=0x7f060068;
        public static final int act_petcat_code_send_ok=0x7f060066;
        public static final int act_petpenguin_code_send_ok=0x7f060065;
        public static final int act_petseal_code_send_ok=0x7f060067;
        public static final int act_title=0x7f060056;
        public static final int act_weibo=0x7f06005b;
        public static final int act_yulei_code_send_ok=0x7f060060;
        public static final int app_name=0x7f060001;
        public static final int bear_name=0x7f06004a;
        public static final int bear_special_ability=0x7f060054;
        public static final int bear_special_ability_now=0x7f060055;
        public static final int bodyHint=0x7f06007e;
        public static final int cat_name=0x7f060048;
        public static final int cat_special_ability=0x7f060050;
        public static final int cat_special_ability_now=0x7f060051;
        public static final int charsetHint=0x7f060081;
        public static final int check_sign_failed=0x7f060087;
        public static final int close=0x7f060096;
        public static final int confirm_install=0x7f060084;
        public static final int confirm_install_hint=0x7f060083;
        public static final int facebook_caption=0x7f06003d;
        public static final int facebook_description=0x7f06003a;
        public static final int facebook_link=0x7f06003c;
        public static final int facebook_name=0x7f06003b;
        public static final int hello=0x7f060000;
        public static final int lang=0x7f060077;
        public static final int more=0x7f06006f;
        public static final int nosdcard=0x7f060093;
        public static final int notify=0x7f060071;
        public static final int notify_enter=0x7f060078;
        public static final int notify_known=0x7f060079;
        public static final int notify_urlHint=0x7f060080;
        public static final int ok=0x7f060095;
        public static final int out_trade_noHint=0x7f06007c;
        public static final int partnerHint=0x7f06007a;
        public static final int path_help=0x7f060074;
        public static final int path_index=0x7f060072;
        public static final int path_pay=0x7f060073;
        public static final int penguin_name=0x7f060047;
        public static final int penguin_special_ability=0x7f06004e;
        public static final int penguin_special_ability_now=0x7f06004f;
        public static final int pet_buy=0x7f060045;
        public static final int pet_cannot_exchange=0x7f060040;
        public static final int pet_coast_achievePoints=0x7f060044;
        public static final int pet_coast_achievePoints_int1=0x7f06004c;
        public static final int pet_coast_achievePoints_int2=0x7f06004d;
        public static final int pet_code=0x7f06003f;
        public static final int pet_exchange=0x7f06003e;
        public static final int pet_lv=0x7f060042;
        public static final int pet_name=0x7f060041;
        public static final int pet_path=0x7f060076;
        public static final int pet_rate_range=0x7f060043;
        public static final int pet_rate_range_int=0x7f06004b;
        public static final int pet_special_ability=0x7f060046;
        public static final int petbear=0x7f06006e;
        public static final int petcat=0x7f06006c;
        public static final int petpenguin=0x7f06006b;
        public static final int petseal=0x7f06006d;
        public static final int refresh_task_coins=0x7f060099;
        public static final int refresh_task_coins_notenough=0x7f06009b;
        public static final int refresh_task_progress=0x7f06009a;
        public static final int refresh_task_rest=0x7f06009c;
        public static final int renren_sdk_album_description_hint=0x7f060028;
        public static final int renren_sdk_album_description_label=0x7f060022;
        public static final int renren_sdk_album_location_hint=0x7f060027;
        public static final int renren_sdk_album_location_label=0x7f060021;
        public static final int renren_sdk_album_name_hint=0x7f060026;
        public static final int renren_sdk_album_name_label=0x7f06001f;
        public static final int renren_sdk_album_visible_label=0x7f060020;
        public static final int renren_sdk_cancel=0x7f060024;
        public static final int renren_sdk_login=0x7f060036;
        public static final int renren_sdk_long_status=0x7f060030;
        public static final int renren_sdk_mobile_album=0x7f06002a;
        public static final int renren_sdk_object_init_error=0x7f060032;
        public static final int renren_sdk_password=0x7f060035;
        public static final int renren_sdk_photo_caption_hint=0x7f060029;
        public static final int renren_sdk_publish_null_status_alert=0x7f060033;
        public static final int renren_sdk_publish_status_hint=0x7f060031;
        public static final int renren_sdk_status_cancel=0x7f06002f;
        public static final int renren_sdk_status_hint=0x7f06002b;
        public static final int renren_sdk_status_publish=0x7f06002e;
        public static final int renren_sdk_status_publish_failed=0x7f06002d;
        public static final int renren_sdk_status_publish_success=0x7f06002c;
        public static final int renren_sdk_submit=0x7f060023;
        public static final int renren_sdk_title_label=0x7f06001d;
        public static final int renren_sdk_title_upload_label=0x7f06001e;
        public static final int renren_sdk_upload=0x7f060025;
        public static final int renren_sdk_upload_photo_change_user=0x7f060037;
        public static final int renren_sdk_username=0x7f060034;
        public static final int screenshot=0x7f060092;
        public static final int sdcard=0x7f060094;
        public static final int seal_name=0x7f060049;
        public static final int seal_special_ability=0x7f060052;
        public static final int seal_special_ability_now=0x7f060053;
        public static final int sellerHint=0x7f06007b;
        public static final int send=0x7f060098;
        public static final int shortcut_add=0x7f06009d;
        public static final int shortcut_quit=0x7f06009f;
        public static final int shortcut_title=0x7f06009e;
        public static final int signTypeHint=0x7f060082;
        public static final int subjectHint=0x7f06007d;
        public static final int task_path=0x7f060075;
        public static final int taskaward=0x7f06008d;
        public static final int taskcompleted=0x7f060090;
        public static final int taskcompletestatus=0x7f06008c;
        public static final int taskfail=0x7f060091;
        public static final int taskfreshdesc=0x7f06008e;
        public static final int taskfreshtime=0x7f06008a;
        public static final int taskincomplete=0x7f06008f;
        public static final int taskneed=0x7f06008b;
        public static final int total_feeHint=0x7f06007f;
        public static final int twitter_text=0x7f060038;
        public static final int twitter_url=0x7f060039;
        public static final int umeng_share_dev_state=0x7f060005;
        public static final int umeng_share_oauth_linkserver=0x7f060018;
        public static final int umeng_share_renr=0x7f060002;
        public static final int umeng_share_shareto_renr=0x7f060007;
        public static final int umeng_share_shareto_sina=0x7f060008;
        public static final int umeng_share_shareto_tenc=0x7f060009;
        public static final int umeng_share_shareto_top=0x7f060006;
        public static final int umeng_share_sina=0x7f060003;
        public static final int umeng_share_snsservice_linkServer=0x7f060019;
        public static final int umeng_share_snsservice_noNetwork=0x7f06001c;
        public static final int umeng_share_snsservice_oauthFailed=0x7f06001b;
        public static final int umeng_share_snsservice_oauthSuccessed=0x7f06001a;
        public static final int umeng_share_tenc=0x7f060004;
        public static final int umeng_share_update_appBlocked=0x7f060017;
        public static final int umeng_share_update_contentEmpty=0x7f06000d;
        public static final int umeng_share_update_edittext_hint=0x7f06000a;
        public static final int umeng_share_update_extendsSendLimit=0x7f060015;
        public static final int umeng_share_update_fileNotExist=0x7f060012;
        public static final int umeng_share_update_fileToLarge=0x7f060011;
        public static final int umeng_share_update_imgLoadFailed=0x7f06000c;
        public static final int umeng_share_update_msgLengthExtendsLimit=0x7f060013;
        public static final int umeng_share_update_networkUnavailable=0x7f060014;
        public static final int umeng_share_update_repeated=0x7f060010;
        public static final int umeng_share_update_send=0x7f06000b;
        public static final int umeng_share_update_uidNotExist=0x7f060016;
        public static final int umeng_share_update_uneditTopic=0x7f06000e;
        public static final int umeng_share_update_updated=0x7f06000f;
        public static final int update_game_url=0x7f060070;
        public static final int update_version=0x7f060069;
        public static final int updateversion=0x7f060097;
        public static final int yeepay_connfail=0x7f060063;
        public static final int yeepay_no=0x7f060059;
        public static final int yeepay_pwd=0x7f060058;
        public static final int yeepayinputerr=0x7f0600a0;
    }
    public static final class style {
        public static final int InfoPopAnimation=0x7f070000;
        public static final int Theme_IOSched=0x7f070001;
    }
}
