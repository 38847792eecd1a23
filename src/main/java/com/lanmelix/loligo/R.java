package com.lanmelix.loligo;

/**
 * Resource identifiers, grouped into inner classes by resource type.
 */
public final class R {
    public static final class attr {
    }

    public static final class string {

        public static final int hello = 0x7f070000;

        public static final int app_name = 0x7f070001;

        public static final int gc_billing_info_sms_1 = 0x7f0700b1;

        public static final int gc_billing_info_sms_2 = 0x7f0700b2;

        public static final int gc_billing_info_sms_3 = 0x7f0700b3;

        public static final int gc_billing_info_sms_4 = 0x7f0700b4;

        public static final int gc_billing_info_sms_6 = 0x7f0700b5;

        public static final int gc_billing_info_sms_7 = 0x7f0700b6;

        public static final int gc_billing_info_sms_8 = 0x7f0700b7;

        public static final int gc_billing_info_sms_9 = 0x7f0700b8;

        public static final int gc_billing_info_sms_a = 0x7f0700b9;

        public static final int gc_billing_error_network = 0x7f0700ba;
        public static final int gc_billing_ok = 0x7f0700bb;

        public static final int gc_billing_ok_history = 0x7f0700bc;

        public static final int gc_billing_fail = 0x7f0700bd;

        public static final int gc_billing_require = 0x7f0700be;

        public static final int gc_billing_no_simcard = 0x7f0700bf;

        public static final int gc_billing_simcard_unavailable = 0x7f0700c0;
        public static final int gc_billing_check_network = 0x7f0700c1;

        public static final int gc_billing_network_airplane = 0x7f0700c2;

        public static final int gc_billing_network_multi = 0x7f0700c3;
        public static final int gc_billing_cmgc_game_tag = 0x7f0700c4;

        public static final int gc_billing_package_id = 0x7f0700aa;

        public static final int gc_billing_package_name = 0x7f0700ab;

        public static final int gc_billing_islow_version = 0x7f0700ac;

        public static final int gc_billing_is_no_sound = 0x7f0700ad;

        public static final int gc_billing_title = 0x7f0700ae;

        public static final int gc_billing_title_2 = 0x7f0700af;

        public static final int gc_billing_sending = 0x7f0700b0;
        public static final int g_class_name = 0x7f0700a9;

        public static final int gc_billing_invalid_china_mobile_card = 0x7f0700c5;

        public static final int gc_billing_fail_phone = 0x7f0700c6;

        public static final int gc_billing_fail_vericode = 0x7f0700c7;

        public static final int gc_billing_no_charge = 0x7f0700c8;

        public static final int gc_billing_no_vericode = 0x7f0700c9;

        public static final int gc_billing_no_phone_number = 0x7f0700ca;

        public static final int gc_billing_net_verifycode = 0x7f0700cb;

        public static final int gc_billing_net_verifycode_1 = 0x7f0700cc;

        public static final int gc_billing_net_verifycode_2 = 0x7f0700cd;

        public static final int gc_billing_net_phone = 0x7f0700ce;

        public static final int gc_billing_net_phone_2 = 0x7f0700cf;

        public static final int gc_billing_more_time_error = 0x7f0700d0;

        public static final int gc_billing_net_contacts = 0x7f0700d1;

        public static final int gc_billing_net_contacts_error = 0x7f0700d2;
        public static final int gc_billing_more = 0x7f0700d3;

        public static final int gc_billing_purchase = 0x7f0700d5;

        public static final int gc_billing_gamehall = 0x7f0700d4;
        public static final int gc_billing_get_vericode = 0x7f0700d6;

        public static final int gc_billing_no_network_tip = 0x7f0700d7;
        public static final int gc_billing_open_network_tip = 0x7f0700d8;
        public static final int gc_billing_exit_tip = 0x7f0700d9;

        public static final int gc_billing_is_no_network_tip = 0x7f0700da;
        public static final int gc_billing_dialog_sure = 0x7f0700dc;

        public static final int gc_billing_dialog_exit = 0x7f0700db;

        public static final int gc_billing_dialog_clear = 0x7f0700dd;

        public static final int gc_billing_dialog_reject = 0x7f0700de;

        public static final int gc_billing_dialog_positive = 0x7f0700df;

        public static final int gc_billing_dialog_cancel = 0x7f0700e0;

        public static final int gc_billing_dialog_getverifycode_again = 0x7f0700e1;

        public static final int gc_billing_dialog_getting_verifycode = 0x7f0700e2;

        public static final int gc_billing_dialog_handling = 0x7f0700e3;

        public static final int gc_billing_dialog_point = 0x7f0700e4;

        public static final int upomp_lthj_rebind = 0x7f07007a;

        public static final int upomp_lthj_session_timeout_tip = 0x7f07007b;

        public static final int upomp_lthj_change_pwd_success = 0x7f070057;

        public static final int upomp_lthj_add_card = 0x7f070071;

        public static final int upomp_lthj_bind_fail = 0x7f070079;

        public static final int upomp_lthj_bind_success = 0x7f070078;

        public static final int upomp_lthj_creditcard = 0x7f070077;

        public static final int upomp_lthj_debitcard = 0x7f070076;

        public static final int upomp_lthj_loginpwd = 0x7f070046;

        public static final int upomp_lthj_account_manage = 0x7f070047;

        public static final int upomp_lthj_welcome_word = 0x7f070048;

        public static final int upomp_lthj_save_account = 0x7f070049;

        public static final int upomp_lthj_no_save = 0x7f07004a;

        public static final int upomp_lthj_card_info = 0x7f07004b;

        public static final int upomp_lthj_forget_password = 0x7f07004c;

        public static final int upomp_lthj_mobile = 0x7f07004d;

        public static final int upomp_lthj_safe_ask = 0x7f07004e;

        public static final int upomp_lthj_safe_asw = 0x7f07004f;

        public static final int upomp_lthj_new_pwd = 0x7f070050;

        public static final int upomp_lthj_old_pwd = 0x7f070051;

        public static final int upomp_lthj_confirm_pwd = 0x7f070052;

        public static final int upomp_lthj_bind_num = 0x7f070053;

        public static final int upomp_lthj_myinfo = 0x7f070054;

        public static final int upomp_lthj_backcard_manage = 0x7f070055;

        public static final int upomp_lthj_change_pwd = 0x7f070056;

        public static final int upomp_lthj_change_mobile = 0x7f070059;

        public static final int upomp_lthj_change_mobile_success = 0x7f07005a;

        public static final int upomp_lthj_reset_pwd_success = 0x7f070058;

        public static final int upomp_lthj_back_pay = 0x7f07005b;

        public static final int upomp_lthj_bind_now = 0x7f07005c;

        public static final int upomp_lthj_reg_now = 0x7f070042;

        public static final int upomp_lthj_done = 0x7f070043;

        public static final int upomp_lthj_bind_result_prompt = 0x7f070041;

        public static final int upomp_lthj_pay_success = 0x7f07003f;

        public static final int upomp_lthj_pay_fail = 0x7f070040;

        public static final int upomp_lthj_quick_reg_fail_prompt = 0x7f07003d;

        public static final int upomp_lthj_quick_reg_prompt = 0x7f07003b;

        public static final int upomp_lthj_reg_safe_prompt = 0x7f07003c;

        public static final int upomp_lthj_quick_bind_prompt = 0x7f07003e;

        public static final int upomp_lthj_backtomerchant = 0x7f07003a;

        public static final int upomp_lthj_after_getmobilemacAgain = 0x7f070036;

        public static final int upomp_lthj_choose_pay_card = 0x7f070066;

        public static final int upomp_lthj_check_support = 0x7f07006d;

        public static final int upomp_lthj_close = 0x7f070065;

        public static final int upomp_lthj_app_quitNotice_msg = 0x7f070064;

        public static final int upomp_lthj_ente_username = 0x7f07005e;

        public static final int upomp_lthj_ente_cardmobile = 0x7f07005f;

        public static final int upomp_lthj_ente_new_pwd = 0x7f070060;

        public static final int upomp_lthj_ente_answer = 0x7f070061;

        public static final int upomp_lthj_ente_confirm_pwd = 0x7f070062;

        public static final int upomp_lthj_ok = 0x7f070063;

        public static final int upomp_lthj_no_bind = 0x7f07005d;

        public static final int upomp_lthj_ente_new_mobile = 0x7f070068;

        public static final int upomp_lthj_old_mobile = 0x7f070067;

        public static final int upomp_lthj_choose_safeask = 0x7f070069;

        public static final int upomp_lthj_custom_safeask = 0x7f07006a;

        public static final int upomp_lthj_multiple_user_login_tip = 0x7f07006b;

        public static final int upomp_lthj_no_support_card = 0x7f07006c;

        public static final int upomp_lthj_logout_prompt = 0x7f07006e;

        public static final int upomp_lthj_unbind_prompt = 0x7f07006f;

        public static final int upomp_lthj_set_default_prompt = 0x7f070070;

        public static final int upomp_lthj_two_card_type = 0x7f070072;

        public static final int upomp_lthj_use_thecard = 0x7f070073;

        public static final int upomp_lthj_unbind = 0x7f070075;

        public static final int upomp_lthj_set_default = 0x7f070074;

        public static final int upomp_lthj_nextpage = 0x7f070012;

        public static final int upomp_lthj_backpage = 0x7f070013;

        public static final int upomp_lthj_str_no = 0x7f070010;

        public static final int upomp_lthj_str_ok = 0x7f070011;

        public static final int upomp_lthj_merchant_data_empty_prompt = 0x7f070014;

        public static final int upomp_lthj_merchantId_Empty_prompt = 0x7f070015;

        public static final int upomp_lthj_merchantId_Length_prompt = 0x7f070016;

        public static final int upomp_lthj_merchantName_Empty_prompt = 0x7f070017;

        public static final int upomp_lthj_merchantOrderId_Empty_prompt = 0x7f070018;

        public static final int upomp_lthj_merchantOrderAmt_Empty_prompt = 0x7f070019;

        public static final int upomp_lthj_merchantOrderAmt_Digits_prompt = 0x7f07001a;

        public static final int upomp_lthj_merchantOrderTime_Empty_prompt = 0x7f07001b;

        public static final int upomp_lthj_merchantOrderTime_error_prompt = 0x7f07001c;

        public static final int upomp_lthj_merchantXml_Format_prompt = 0x7f07001d;

        public static final int upomp_lthj_merchantXml_ReadError_prompt = 0x7f07001e;

        public static final int upomp_lthj_merchantXml_HashFormat_prompt = 0x7f07001f;

        public static final int upomp_lthj_merchantXml_MD5Error_prompt = 0x7f070020;

        public static final int upomp_lthj_have_no_initfile = 0x7f070021;

        public static final int upomp_lthj_watting = 0x7f070022;

        public static final int upomp_lthj_cvn = 0x7f070023;

        public static final int upomp_lthj_password = 0x7f070024;

        public static final int upomp_lthj_secureinfo = 0x7f070025;

        public static final int upomp_lthj_getting_mac = 0x7f070035;

        public static final int upomp_lthj_safe_prompt = 0x7f070028;

        public static final int upomp_lthj_sendMessageSuccess = 0x7f070026;

        public static final int upomp_lthj_sendMessageLose = 0x7f070027;

        public static final int upomp_lthj_use_quick = 0x7f070029;

        public static final int upomp_lthj_use_card = 0x7f07002a;

        public static final int upomp_lthj_card_mobile_num = 0x7f07002c;

        public static final int upomp_lthj_three_cardtype = 0x7f07002b;

        public static final int upomp_lthj_username_hint = 0x7f07002d;

        public static final int upomp_lthj_password_hint = 0x7f07002e;

        public static final int upomp_lthj_mobile_mac_hint = 0x7f070032;

        public static final int upomp_lthj_pin_hint = 0x7f070030;

        public static final int upomp_lthj_input_char_hint = 0x7f07002f;

        public static final int upomp_lthj_get_mac = 0x7f070033;

        public static final int upomp_lthj_please_get_mac = 0x7f070034;

        public static final int upomp_lthj_confirm_pay = 0x7f070031;

        public static final int upomp_lthj_repay = 0x7f070039;

        public static final int upomp_lthj_date_hint = 0x7f070038;

        public static final int upomp_lthj_cvn2_hint = 0x7f070037;

        public static final int upomp_lthj_about_copyright = 0x7f070005;

        public static final int upomp_lthj_back = 0x7f070009;

        public static final int upomp_lthj_next = 0x7f070008;

        public static final int upomp_lthj_home = 0x7f070007;

        public static final int upomp_lthj_exit_pay = 0x7f070006;

        public static final int upomp_lthj_version = 0x7f070004;

        public static final int upomp_lthj_version_hint = 0x7f070003;

        public static final int upomp_lthj_login = 0x7f07000a;

        public static final int upomp_lthj_cancel = 0x7f07000b;

        public static final int upomp_lthj_company = 0x7f070002;

        public static final int upomp_lthj_keyboard_title = 0x7f07000c;

        public static final int upomp_lthj_letter = 0x7f07000d;

        public static final int upomp_lthj_num = 0x7f07000e;

        public static final int upomp_lthj_sign = 0x7f07000f;

        public static final int upomp_lthj_validatePassWord_Empty_prompt = 0x7f07008f;

        public static final int upomp_lthj_validateEmail_Empty_prompt = 0x7f070099;

        public static final int upomp_lthj_validateEmail_Format_prompt = 0x7f07009a;

        public static final int upomp_lthj_validateExpiryMonth_Empty_prompt = 0x7f07009f;

        public static final int upomp_lthj_validateExpiryYear_Empty_prompt = 0x7f0700a0;

        public static final int upomp_lthj_validateCVN2_Empty_prompt = 0x7f0700a1;

        public static final int upomp_lthj_validateCVN2_Format_prompt = 0x7f0700a2;

        public static final int upomp_lthj_validatePan_Empty_prompt = 0x7f0700a3;

        public static final int upomp_lthj_validatePan_Format_prompt = 0x7f0700a4;

        public static final int upomp_lthj_validatePanPassword_Empty_prompt = 0x7f0700a5;

        public static final int upomp_lthj_validatePanPassword_Length_prompt = 0x7f0700a6;

        public static final int upomp_lthj_validateCardPan_Empty_prompt = 0x7f0700a7;

        public static final int upomp_lthj_validateCardPanPassword_Empty_prompt = 0x7f0700a8;

        public static final int upomp_lthj_emailError_Format_prompt = 0x7f070084;

        public static final int upomp_lthj_welcome_wordError_Length_prompt = 0x7f070085;

        public static final int upomp_lthj_mobileMacError_Length_prompt = 0x7f070083;

        public static final int upomp_lthj_validateMobileMac_Empty_prompt = 0x7f070087;

        public static final int upomp_lthj_validateMobileMac_Length_prompt = 0x7f070088;

        public static final int upomp_lthj_validateMobileMac_Same_prompt = 0x7f070089;

        public static final int upomp_lthj_validateMobileNum_LengthEmpty_prompt = 0x7f07008a;

        public static final int upomp_lthj_validateMobileNum_FromatError_prompt = 0x7f07008b;

        public static final int upomp_lthj_validateUserName_Empty_prompt = 0x7f07008c;

        public static final int upomp_lthj_validateUser_Protocal_prompt = 0x7f07008d;

        public static final int upomp_lthj_validateUserName_Length_prompt = 0x7f07008e;

        public static final int upomp_lthj_validatePassWord_Length_prompt = 0x7f070090;

        public static final int upomp_lthj_validateBankPassWord_Length_prompt = 0x7f070091;

        public static final int upomp_lthj_validateOldPassWord_Empty_prompt = 0x7f070092;

        public static final int upomp_lthj_validateOldPassWord_Length_prompt = 0x7f070093;

        public static final int upomp_lthj_validateNewPassWord_Empty_prompt = 0x7f070094;

        public static final int upomp_lthj_validateNewPassWord_Length_prompt = 0x7f070095;

        public static final int upomp_lthj_validatePassWord_Same_prompt = 0x7f070096;

        public static final int upomp_lthj_validateImageCode_Empty_prompt = 0x7f070097;

        public static final int upomp_lthj_validateImageCode_Error_prompt = 0x7f070098;

        public static final int upomp_lthj_validateNum_Length_prompt = 0x7f070082;

        public static final int upomp_lthj_validateOldMobileNum_Empty_prompt = 0x7f07007c;

        public static final int upomp_lthj_validateNewMobileNum_Empty_prompt = 0x7f07007d;

        public static final int upomp_lthj_validateNewPassword_Same_prompt = 0x7f070081;

        public static final int upomp_lthj_validatePassword_complex_prompt = 0x7f070080;

        public static final int upomp_lthj_validateChars_Format_prompt = 0x7f07007e;

        public static final int upomp_lthj_validateChars_Format_prompt2 = 0x7f07007f;

        public static final int upomp_lthj_validatePassword_complex_prompt_kind = 0x7f070086;

        public static final int upomp_lthj_validateSafeQuestion_Empty_prompt = 0x7f07009c;

        public static final int upomp_lthj_validateSafeAnswer_Empty_prompt = 0x7f07009d;

        public static final int upomp_lthj_validateUserConcert_Empty_prompt = 0x7f07009e;

        public static final int upomp_lthj_validateWelcomeWord_Empty_prompt = 0x7f07009b;

        public static final int upomp_lthj_safe_ask_default = 0x7f070044;

        public static final int upomp_lthj_username = 0x7f070045;
    }

    public static final class drawable {
        public static final int ic_launcher = 0x7f020034;
        public static final int icon = 0x7f020035;
        public static final int upomp_lthj_logobar = 0x7f020061;
        public static final int upomp_lthj_gray_line = 0x7f020054;
        public static final int upomp_lthj_bottom_line = 0x7f020036;
        public static final int upomp_lthj_card_icon = 0x7f020048;
        public static final int upomp_lthj_rightarrow_icon = 0x7f020069;
        public static final int upomp_lthj_about_text_color = 0x7f020083;
        public static final int upomp_lthj_info_frame = 0x7f020057;
        public static final int upomp_lthj_info_down_btn = 0x7f020056;
        public static final int upomp_lthj_info_up_btn = 0x7f020058;
        public static final int upomp_lthj_vertical_line = 0x7f020075;
        public static final int upomp_lthj_green = 0x7f02007d;
        public static final int upomp_lthj_red = 0x7f02007c;
        public static final int upomp_lthj_filled_box = 0x7f020053;
        public static final int upomp_lthj_mobile_icon = 0x7f020062;
        public static final int upomp_lthj_user_icon = 0x7f020074;
        public static final int upomp_lthj_smalllogo = 0x7f02006d;
        public static final int upomp_lthj_progressbar = 0x7f020066;
        public static final int upomp_lthj_icon = 0x7f020055;
        public static final int upomp_lthj_refresh_icon = 0x7f020068;
        public static final int upomp_lthj_splash_thumb = 0x7f020070;
        public static final int upomp_lthj_splash_progress = 0x7f02006f;
        public static final int upomp_lthj_splash_logo = 0x7f02006e;
        public static final int upomp_lthj_okdialog_icon = 0x7f020063;
        public static final int upomp_lthj_faildialog_icon = 0x7f020052;
        public static final int upomp_lthj_pay_icon = 0x7f020065;
        public static final int upomp_lthj_order_icon = 0x7f020064;
        public static final int upomp_lthj_logo = 0x7f020060;
        public static final int upomp_lthj_keybtn1 = 0x7f02005d;
        public static final int upomp_lthj_keybtn = 0x7f02005c;
        public static final int upomp_lthj_keyboard = 0x7f02005b;
        public static final int upomp_lthj_input_help_btn = 0x7f02005a;
        public static final int upomp_lthj_input_bg = 0x7f020059;
        public static final int upomp_lthj_common_drop = 0x7f02004d;
        public static final int upomp_lthj_checkbox = 0x7f02004a;
        public static final int upomp_lthj_button_verifycode_select = 0x7f020047;
        public static final int upomp_lthj_button_verifycode_noselect = 0x7f020046;
        public static final int upomp_lthj_button_verifycode = 0x7f020045;
        public static final int upomp_lthj_button_select = 0x7f020044;
        public static final int upomp_lthj_button_lightblue_select = 0x7f020043;
        public static final int upomp_lthj_button_lightblue_noselect = 0x7f020042;
        public static final int upomp_lthj_watermark = 0x7f020076;
        public static final int upomp_lthj_button_lightblue = 0x7f020041;
        public static final int upomp_lthj_button_green_select = 0x7f020040;
        public static final int upomp_lthj_button_green_noselect = 0x7f02003f;
        public static final int upomp_lthj_button_green = 0x7f02003e;
        public static final int upomp_lthj_button_gray_select = 0x7f02003d;
        public static final int upomp_lthj_button_gray_noselect = 0x7f02003c;
        public static final int upomp_lthj_button_gray = 0x7f02003b;
        public static final int upomp_lthj_button_drop = 0x7f02003a;
        public static final int upomp_lthj_button_blue_select = 0x7f020039;
        public static final int upomp_lthj_button_blue_noselect = 0x7f020038;
        public static final int upomp_lthj_background = 0x7f02007b;
        public static final int upomp_lthj_supportcard_title = 0x7f020072;
        public static final int upomp_lthj_unbind_icon = 0x7f020073;
        public static final int upomp_lthj_success_icon = 0x7f020071;
        public static final int upomp_lthj_text_black = 0x7f020079;
        public static final int upomp_lthj_fail_icon = 0x7f020051;
        public static final int upomp_lthj_desc_icon = 0x7f020050;
        public static final int upomp_lthj_dialog_no_color = 0x7f020080;
        public static final int upomp_lthj_default_icon = 0x7f02004f;
        public static final int upomp_lthj_checkbox_select = 0x7f02004b;
        public static final int upomp_lthj_checkbox_unselect = 0x7f02004c;
        public static final int upomp_lthj_keybtn_enlarge_1 = 0x7f02005f;
        public static final int upomp_lthj_keypad_back = 0x7f02007e;
        public static final int upomp_lthj_button_blue = 0x7f020037;
        public static final int upomp_lthj_keybtn_enlarge = 0x7f02005e;
        public static final int upomp_lthj_card_img = 0x7f020049;
        public static final int upomp_lthj_default_drop = 0x7f02004e;
        public static final int upomp_lthj_line_color = 0x7f020082;
        public static final int upomp_lthj_set_default_icon = 0x7f02006b;
        public static final int upomp_lthj_shield_icon = 0x7f02006c;
        public static final int upomp_lthj_row_line = 0x7f02006a;
        public static final int upomp_lthj_dialog_ok_color = 0x7f02007f;
        public static final int upomp_lthj_button_select_color = 0x7f020081;
        public static final int upomp_lthj_text_blue = 0x7f02007a;
        public static final int upomp_lthj_gray = 0x7f020078;
        public static final int upomp_lthj_white = 0x7f020077;
        public static final int upomp_lthj_prompt_icon = 0x7f020067;

        public static final int gc_cmgc_logo_s = 0x7f02002e;
        public static final int gc_gamehall = 0x7f02002f;
        public static final int gc_logo = 0x7f020030;
        public static final int gc_more_game = 0x7f020031;
        public static final int gc_bg_small = 0x7f020021;
        public static final int huabian_top = 0x7f020033;
        public static final int huabian_down = 0x7f020032;
        public static final int gc_billing_blue = 0x7f020022;
        public static final int gc_billing_blue_selector = 0x7f020023;
        public static final int gc_billing_cancel = 0x7f020024;
        public static final int gc_billing_cancel_hl = 0x7f020025;
        public static final int gc_billing_cancel_selector = 0x7f020026;
        public static final int gc_billing_cancel_unenabled = 0x7f020027;
        public static final int gc_billing_green = 0x7f020028;
        public static final int gc_billing_green_selector = 0x7f020029;
        public static final int gc_billing_hl = 0x7f02002a;
        public static final int gc_billing_red = 0x7f02002b;
        public static final int gc_billing_red_selector = 0x7f02002c;
        public static final int gc_billing_unenabled = 0x7f02002d;
        public static final int egamewebfee_alipay_info = 0x7f020000;
        public static final int egamewebfee_alipay_infoicon = 0x7f020001;
        public static final int egamewebfee_back = 0x7f020002;
        public static final int egamewebfee_btn_green_selector = 0x7f020003;
        public static final int egamewebfee_btn_login_selector = 0x7f020004;
        public static final int egamewebfee_btn_reg_selector = 0x7f020005;
        public static final int egamewebfee_btn_yellow_selector = 0x7f020006;
        public static final int egamewebfee_but_normal = 0x7f020007;
        public static final int egamewebfee_but_select = 0x7f020008;
        public static final int egamewebfee_check_off = 0x7f020009;
        public static final int egamewebfee_check_on = 0x7f02000a;
        public static final int egamewebfee_close = 0x7f02000b;
        public static final int egamewebfee_forget_pwd = 0x7f02000c;
        public static final int egamewebfee_greenoff = 0x7f02000d;
        public static final int egamewebfee_greenon = 0x7f02000e;
        public static final int egamewebfee_input_bg = 0x7f02000f;
        public static final int egamewebfee_list = 0x7f020010;
        public static final int egamewebfee_list_selector = 0x7f020011;
        public static final int egamewebfee_listchufa = 0x7f020012;
        public static final int egamewebfee_listseled = 0x7f020013;
        public static final int egamewebfee_login_bg = 0x7f020014;
        public static final int egamewebfee_login_et_bg = 0x7f020015;
        public static final int egamewebfee_panl_bg = 0x7f020016;
        public static final int egamewebfee_radio_button = 0x7f020017;
        public static final int egamewebfee_reg_but_normal = 0x7f020018;
        public static final int egamewebfee_titlebar = 0x7f020019;
        public static final int egamewebfee_top = 0x7f02001a;
        public static final int egamewebfee_top_line = 0x7f02001b;
        public static final int egamewebfee_touming = 0x7f02001c;
        public static final int egamewebfee_weixuanzeanniu = 0x7f02001d;
        public static final int egamewebfee_xuanzeanniu = 0x7f02001e;
        public static final int egamewebfee_yellowoff = 0x7f02001f;
        public static final int egamewebfee_yellowon = 0x7f020020;
    }

    public static final class style {
        public static final int upomp_lthj_dialog = 0x7f080020;

        public static final int upomp_lthj_dialog_tv = 0x7f08001f;

        public static final int upomp_lthj_checkbox = 0x7f080021;

        public static final int upomp_lthj_keyboard_dialog = 0x7f08001e;

        public static final int upomp_lthj_keyboard_radio = 0x7f08001d;

        public static final int upomp_lthj_scrollview_big = 0x7f08001c;

        public static final int upomp_lthj_lineframe_icon = 0x7f08001b;

        public static final int upomp_lthj_right_arrows = 0x7f08001a;

        public static final int upomp_lthj_common_dialog = 0x7f080018;

        public static final int upomp_lthj_button_light_blue = 0x7f080019;

        public static final int upomp_lthj_drop_button = 0x7f080017;

        public static final int upomp_lthj_dialog_button = 0x7f080016;

        public static final int upomp_lthj_dialog_icon = 0x7f080015;

        public static final int upomp_lthj_dialog_content = 0x7f080014;

        public static final int upomp_lthj_watermark = 0x7f080013;

        public static final int upomp_lthj_light_blue_btn = 0x7f080012;

        public static final int upomp_lthj_rowline = 0x7f080011;

        public static final int upomp_lthj_comstominput = 0x7f080010;

        public static final int upomp_lthj_button_big_single = 0x7f08000f;

        public static final int upomp_lthj_verifycode_btn = 0x7f08000e;

        public static final int upomp_lthj_input_help_btn = 0x7f08000d;

        public static final int upomp_lthj_input_edittext = 0x7f080006;

        public static final int upomp_lthj_input_layout = 0x7f080005;

        public static final int upomp_lthj_layout_padding = 0x7f080004;

        public static final int upomp_lthj_info_layout = 0x7f080007;

        public static final int upomp_lthj_info_textview = 0x7f080008;

        public static final int upomp_lthj_about_textview = 0x7f080009;

        public static final int upomp_lthj_about_item = 0x7f08000a;

        public static final int upomp_lthj_tablelayout = 0x7f08000b;

        public static final int upomp_lthj_tablerow = 0x7f08000c;

        public static final int upomp_lthj_layout_width_height_ff = 0x7f080000;

        public static final int upomp_lthj_layout_width_height_fw = 0x7f080001;

        public static final int upomp_lthj_layout_width_height_ww = 0x7f080002;

        public static final int upomp_lthj_layout_width_height_wf = 0x7f080003;
        public static final int Theme_billing_dialog = 0x7f080022;
    }

    public static final class layout {
        public static final int upomp_lthj_about = 0x7f030007;

        public static final int upomp_lthj_bankcard_list = 0x7f03000a;

        public static final int upomp_lthj_bankcard_item = 0x7f030008;

        public static final int upomp_lthj_bankcard_itemexpad = 0x7f030009;

        public static final int upomp_lthj_changemobile = 0x7f03000e;

        public static final int upomp_lthj_changepassword = 0x7f03000f;

        public static final int upomp_lthj_commonpay = 0x7f030010;

        public static final int upomp_lthj_custominput = 0x7f030011;

        public static final int upomp_lthj_findpwd_home = 0x7f030012;

        public static final int upomp_lthj_findpwd_next = 0x7f030013;

        public static final int upomp_lthj_homecardpay = 0x7f030015;

        public static final int upomp_lthj_hometradeinfo = 0x7f030016;

        public static final int upomp_lthj_index = 0x7f030017;

        public static final int upomp_lthj_keyboard = 0x7f030018;

        public static final int upomp_lthj_keyboard_letter = 0x7f030019;

        public static final int upomp_lthj_keyboard_num = 0x7f03001a;

        public static final int upomp_lthj_keyboard_sign = 0x7f03001b;

        public static final int upomp_lthj_onebtn_progress = 0x7f03001e;

        public static final int upomp_lthj_twobtn_progress = 0x7f03002c;

        public static final int upomp_lthj_quick_bind_result = 0x7f03001f;

        public static final int upomp_lthj_quick_bindcard = 0x7f030020;

        public static final int upomp_lthj_quick_reg_confirm = 0x7f030021;

        public static final int upomp_lthj_quick_reg_result = 0x7f030022;

        public static final int upomp_lthj_quick_register = 0x7f030023;

        public static final int upomp_lthj_savecardpay = 0x7f030027;

        public static final int upomp_lthj_splash = 0x7f030028;

        public static final int upomp_lthj_supportcard = 0x7f030029;

        public static final int upomp_lthj_supportcard_bankitem = 0x7f03002a;

        public static final int upomp_lthj_traderesult = 0x7f03002b;

        public static final int upomp_lthj_user_protocol = 0x7f03002d;

        public static final int upomp_lthj_userprotocal_item = 0x7f03002e;

        public static final int upomp_lthj_validatcodeview = 0x7f03002f;

        public static final int view_bottom = 0x7f030030;

        public static final int view_up = 0x7f030033;

        public static final int view_left = 0x7f030031;

        public static final int view_right = 0x7f030032;
        public static final int egamewebfee = 0x7f030000;

        public static final int egamewebfee_aidoufee = 0x7f030001;

        public static final int egamewebfee_card = 0x7f030002;

        public static final int egamewebfee_charge_type = 0x7f030003;

        public static final int egamewebfee_common_user_register = 0x7f030004;

        public static final int egamewebfee_login = 0x7f030005;

        public static final int egamewebfee_progress = 0x7f030006;

        public static final int upomp_lthj_lineframe = 0x7f03001c;

        public static final int upomp_lthj_myinfo = 0x7f03001d;

        public static final int upomp_lthj_quickpay_hascard = 0x7f030024;

        public static final int upomp_lthj_quickpay_nocard = 0x7f030025;

        public static final int upomp_lthj_quickpay_userinfo = 0x7f030026;

        public static final int upomp_lthj_homeaccount = 0x7f030014;

        public static final int upomp_lthj_cardinfo_tip = 0x7f03000d;

        public static final int upomp_lthj_bindcard_next = 0x7f03000c;

        public static final int upomp_lthj_bindcard_home = 0x7f03000b;
    }

    public static final class raw {
        public static final int opening_sound = 0x7f040000;
        public static final int upomp_lthj_authsupport = 0x7f040001;
        public static final int upomp_lthj_config_formal = 0x7f040002;
        public static final int upomp_lthj_config_test = 0x7f040003;
        public static final int upomp_lthj_quicksupport = 0x7f040004;
    }

    public static final class id {

        public static final int aidou_price = 0x7f0600b6;

        public static final int aidou_balance = 0x7f0600b7;

        public static final int aidou_confim = 0x7f0600b8;

        public static final int other_charge = 0x7f0600b9;

        public static final int charge_money = 0x7f0600c0;

        public static final int card_ten = 0x7f0600c1;

        public static final int card_twenty = 0x7f0600c2;

        public static final int card_thirty = 0x7f0600c3;

        public static final int card_fifty = 0x7f0600c4;

        public static final int card_hundred = 0x7f0600c5;

        public static final int card_three_hundred = 0x7f0600c6;

        public static final int card_five_hundred = 0x7f0600c7;

        public static final int card_number = 0x7f0600c8;

        public static final int card_pwd = 0x7f0600c9;

        public static final int card_confim = 0x7f0600ca;

        public static final int gender_group = 0x7f0600d3;

        public static final int radio_gril = 0x7f0600d4;

        public static final int radio_boy = 0x7f0600d5;

        public static final int register_done = 0x7f0600d6;

        public static final int forget_pwd_layout = 0x7f0600dd;

        public static final int forget_password = 0x7f0600dc;

        public static final int forget_account = 0x7f0600de;

        public static final int register = 0x7f0600db;

        public static final int login = 0x7f0600da;

        public static final int password = 0x7f0600d9;

        public static final int account = 0x7f0600d8;

        public static final int get_pwd = 0x7f0600df;

        public static final int get_cancel = 0x7f0600e0;

        public static final int register_layout = 0x7f0600e1;

        public static final int register_phone = 0x7f0600e2;

        public static final int get_check_code = 0x7f0600e3;

        public static final int register_code = 0x7f0600e4;

        public static final int progressbar = 0x7f0600e5;

        public static final int relative = 0x7f0600e6;

        public static final int linearbg = 0x7f0600e8;

        public static final int image_bottom = 0x7f0600e9;

        public static final int bottomlinear = 0x7f0600e7;

        public static final int toplinear = 0x7f0600ea;
        public static final int egamewebfee_body = 0x7f0600b5;

        public static final int egamewebfee_top_close = 0x7f0600b4;

        public static final int egamewebfee_top_back = 0x7f0600b3;

        public static final int egamewebfee_top_no_text_title = 0x7f0600b2;

        public static final int egamewebfee_aidou = 0x7f0600d1;

        public static final int egamewebfee_aidou_telfare = 0x7f0600ba;

        public static final int egamewebfee_aidou_cm = 0x7f0600bb;

        public static final int egamewebfee_aidou_ct = 0x7f0600bc;

        public static final int egamewebfee_aidou_cu = 0x7f0600bd;

        public static final int egamewebfee_aidou_alipay = 0x7f0600be;

        public static final int egamewebfee_aidou_handpay = 0x7f0600bf;

        public static final int egamewebfee_telfare = 0x7f0600cb;

        public static final int egamewebfee_card_cm = 0x7f0600cc;

        public static final int egamewebfee_card_ct = 0x7f0600cd;

        public static final int egamewebfee_card_cu = 0x7f0600ce;

        public static final int egamewebfee_alipay = 0x7f0600cf;

        public static final int egamewebfee_handpay = 0x7f0600d0;

        public static final int egamewebfee_cancel = 0x7f0600d2;
        public static final int upomp_lthj_version = 0x7f060000;

        public static final int upomp_lthj_lineframe_image = 0x7f060005;

        public static final int upomp_lthj_lineframe_tv = 0x7f060007;

        public static final int upomp_lthj_lineframe_title = 0x7f060006;

        public static final int upomp_lthj_tableLayout = 0x7f060008;

        public static final int upomp_lthj_next_btn = 0x7f060009;

        public static final int upomp_lthj_merchant_tv = 0x7f06000c;

        public static final int upomp_lthj_orderamt_tv = 0x7f06000d;

        public static final int upomp_lthj_orderno_tv = 0x7f06000e;

        public static final int upomp_lthj_ordertime_tv = 0x7f06000f;

        public static final int upomp_lthj_custominput_tv = 0x7f06000a;

        public static final int upomp_lthj_custominput_et = 0x7f06000b;

        public static final int upomp_lthj_keyboard_button0 = 0x7f060052;

        public static final int upomp_lthj_trantime_row = 0x7f060013;

        public static final int upomp_lthj_orderno_row = 0x7f060014;

        public static final int upomp_lthj_pin_edit = 0x7f060018;

        public static final int upomp_lthj_dialog_progress = 0x7f06001d;

        public static final int upomp_lthj_button_ok = 0x7f06001a;

        public static final int upomp_lthj_button_cancel = 0x7f06001b;

        public static final int upomp_lthj_homebackbutton = 0x7f060004;

        public static final int upomp_lthj_container = 0x7f060001;

        public static final int upomp_lthj_tradeinfolayout = 0x7f060003;

        public static final int upomp_lthj_splash_seekbar = 0x7f060011;

        public static final int upomp_lthj_textview_time = 0x7f060010;

        public static final int upomp_lthj_unfold_btn = 0x7f060012;

        public static final int upomp_lthj_use_quick_pay = 0x7f060027;

        public static final int upomp_lthj_use_card_pay = 0x7f060028;

        public static final int upomp_lthj_about_btn = 0x7f0600a9;

        public static final int upomp_lthj_auto_welcome_btn = 0x7f0600ae;

        public static final int upomp_lthj_build_no = 0x7f0600aa;

        public static final int upomp_lthj_reg_pro_btn = 0x7f0600ac;

        public static final int upomp_lthj_user_pro_box = 0x7f0600ad;

        public static final int upomp_lthj_help_btn = 0x7f060040;

        public static final int upomp_lthj_forget_pwd = 0x7f060029;

        public static final int login_layout = 0x7f0600d7;

        public static final int upomp_lthj_keyboardButtonNum = 0x7f060056;

        public static final int upomp_lthj_keyboard_buttonOK = 0x7f060054;

        public static final int upomp_lthj_keyboard_buttonC = 0x7f060053;

        public static final int upomp_lthj_keyboard_button1 = 0x7f060049;

        public static final int upomp_lthj_keyboard_button2 = 0x7f06004a;

        public static final int upomp_lthj_keyboard_button3 = 0x7f06004b;

        public static final int upomp_lthj_keyboard_button4 = 0x7f06004c;

        public static final int upomp_lthj_keyboard_button5 = 0x7f06004d;

        public static final int upomp_lthj_keyboard_button6 = 0x7f06004e;

        public static final int upomp_lthj_keyboard_button7 = 0x7f06004f;

        public static final int upomp_lthj_keyboard_button8 = 0x7f060050;

        public static final int upomp_lthj_keyboard_button9 = 0x7f060051;

        public static final int upomp_lthj_keyboard_editText = 0x7f060055;

        public static final int upomp_lthj_keyboard_buttonLetter = 0x7f060057;

        public static final int upomp_lthj_keyboard_buttonSign = 0x7f060058;

        public static final int upomp_lthj_keyboard_button_sign1 = 0x7f060074;

        public static final int upomp_lthj_keyboard_button_sign2 = 0x7f060075;

        public static final int upomp_lthj_keyboard_button_sign3 = 0x7f060076;

        public static final int upomp_lthj_keyboard_button_sign4 = 0x7f060077;

        public static final int upomp_lthj_keyboard_button_sign5 = 0x7f060078;

        public static final int upomp_lthj_keyboard_button_sign6 = 0x7f060079;

        public static final int upomp_lthj_keyboard_button_sign7 = 0x7f06007a;

        public static final int upomp_lthj_keyboard_button_sign8 = 0x7f06007b;

        public static final int upomp_lthj_keyboard_button_sign9 = 0x7f06007c;

        public static final int upomp_lthj_keyboard_button_sign10 = 0x7f06007d;

        public static final int upomp_lthj_keyboard_button_sign11 = 0x7f06007e;

        public static final int upomp_lthj_keyboard_button_sign12 = 0x7f06007f;

        public static final int upomp_lthj_keyboard_button_sign13 = 0x7f060080;

        public static final int upomp_lthj_keyboard_button_sign14 = 0x7f060081;

        public static final int upomp_lthj_keyboard_button_sign15 = 0x7f060082;

        public static final int upomp_lthj_keyboard_button_sign16 = 0x7f060083;

        public static final int upomp_lthj_keyboard_button_sign17 = 0x7f060084;

        public static final int upomp_lthj_keyboard_button_sign18 = 0x7f060085;

        public static final int upomp_lthj_keyboard_button_sign19 = 0x7f060086;

        public static final int upomp_lthj_keyboard_button_sign20 = 0x7f060087;

        public static final int upomp_lthj_keyboard_button_sign21 = 0x7f060088;

        public static final int upomp_lthj_keyboard_button_sign22 = 0x7f060089;

        public static final int upomp_lthj_keyboard_button_sign23 = 0x7f06008a;

        public static final int upomp_lthj_keyboard_button_sign24 = 0x7f06008b;

        public static final int upomp_lthj_keyboard_button_sign25 = 0x7f06008c;

        public static final int upomp_lthj_keyboard_button_signnext = 0x7f06008d;

        public static final int upomp_lthj_keyboard_title = 0x7f06008e;

        public static final int upomp_lthj_keyboard_view = 0x7f06008f;

        public static final int upomp_lthj_keyboard_button_a = 0x7f060059;

        public static final int upomp_lthj_keyboard_button_b = 0x7f06005a;

        public static final int upomp_lthj_keyboard_button_c = 0x7f06005b;

        public static final int upomp_lthj_keyboard_button_d = 0x7f06005c;

        public static final int upomp_lthj_keyboard_button_e = 0x7f06005d;

        public static final int upomp_lthj_keyboard_button_f = 0x7f06005e;

        public static final int upomp_lthj_keyboard_button_g = 0x7f06005f;

        public static final int upomp_lthj_keyboard_button_h = 0x7f060060;

        public static final int upomp_lthj_keyboard_button_i = 0x7f060061;

        public static final int upomp_lthj_keyboard_button_j = 0x7f060062;

        public static final int upomp_lthj_keyboard_button_k = 0x7f060063;

        public static final int upomp_lthj_keyboard_button_l = 0x7f060064;

        public static final int upomp_lthj_keyboard_button_m = 0x7f060065;

        public static final int upomp_lthj_keyboard_button_n = 0x7f060066;

        public static final int upomp_lthj_keyboard_button_o = 0x7f060067;

        public static final int upomp_lthj_keyboard_button_p = 0x7f060068;

        public static final int upomp_lthj_keyboard_button_q = 0x7f060069;

        public static final int upomp_lthj_keyboard_button_r = 0x7f06006a;

        public static final int upomp_lthj_keyboard_button_s = 0x7f06006b;

        public static final int upomp_lthj_keyboard_button_t = 0x7f06006c;

        public static final int upomp_lthj_keyboard_button_u = 0x7f06006d;

        public static final int upomp_lthj_keyboard_button_v = 0x7f06006e;

        public static final int upomp_lthj_keyboard_button_w = 0x7f06006f;

        public static final int upomp_lthj_keyboard_button_x = 0x7f060070;

        public static final int upomp_lthj_keyboard_button_y = 0x7f060071;

        public static final int upomp_lthj_keyboard_button_z = 0x7f060072;

        public static final int upomp_lthj_keyboard_button_shift = 0x7f060073;

        public static final int upomp_lthj_imgview_checkword = 0x7f060090;

        public static final int upomp_lthj_validatecode_layout = 0x7f06009b;

        public static final int upomp_lthj_validatecode_edit = 0x7f06009c;

        public static final int upomp_lthj_validatecode_img = 0x7f06009d;

        public static final int upomp_lthj_refrush_btn = 0x7f06009f;

        public static final int upomp_lthj_validatecode_progress = 0x7f06009e;

        public static final int upomp_lthj_desc_line = 0x7f060093;

        public static final int upomp_lthj_error_desc = 0x7f060098;

        public static final int upomp_lthj_reg_prompt = 0x7f060099;

        public static final int upomp_lthj_cupsqid_tv = 0x7f060095;

        public static final int upomp_lthj_progress = 0x7f060091;

        public static final int upomp_lthj_pay_state = 0x7f060092;

        public static final int upomp_lthj_state_view = 0x7f06009a;

        public static final int upomp_lthj_pay_desc = 0x7f060094;

        public static final int upomp_lthj_safe_ask_view = 0x7f060096;

        public static final int upomp_lthj_safe_asw_view = 0x7f060097;

        public static final int upomp_lthj_default_checkbox = 0x7f0600a0;

        public static final int upomp_lthj_bankcard_listview = 0x7f060038;

        public static final int upomp_lthj_card_menu_drop = 0x7f0600a5;

        public static final int upomp_lthj_safe_ask_drop = 0x7f0600a6;

        public static final int upomp_lthj_no_card_layout = 0x7f0600a3;

        public static final int upomp_lthj_quickpaycard_layout = 0x7f0600a4;

        public static final int upomp_lthj_bankcard_listview_childtv = 0x7f0600a1;

        public static final int upomp_lthj_bankcard_listview_childicon = 0x7f0600a2;

        public static final int upomp_lthj_keyboard_layoutRight = 0x7f060048;

        public static final int upomp_lthj_mobile_num_edit = 0x7f060015;

        public static final int upomp_lthj_card_num_edit = 0x7f060016;

        public static final int upomp_lthj_cvn2_edit = 0x7f060017;

        public static final int upomp_lthj_cvn2_help = 0x7f0600a7;

        public static final int upomp_lthj_date_edit = 0x7f060019;

        public static final int upomp_lthj_date_help = 0x7f0600a8;

        public static final int upomp_lthj_mobilemac_edit = 0x7f06001c;

        public static final int upomp_lthj_account_mange_btn = 0x7f06002e;

        public static final int upomp_lthj_button_bankcard_manage = 0x7f060032;

        public static final int upomp_lthj_button_change_pwd = 0x7f060030;

        public static final int upomp_lthj_button_change_mobile = 0x7f060031;

        public static final int upomp_lthj_new_mobilenum_edit = 0x7f060036;

        public static final int upomp_lthj_old_pwd_input = 0x7f060035;

        public static final int upomp_lthj_new_pwd_input = 0x7f060034;

        public static final int upomp_lthj_confirm_pwd_input = 0x7f060033;

        public static final int upomp_lthj_dialog_message = 0x7f06001e;

        public static final int upomp_lthj_macprompt = 0x7f060026;

        public static final int upomp_lthj_get_mac_btn = 0x7f060025;

        public static final int upomp_lthj_mobile_number_view = 0x7f060020;

        public static final int upomp_lthj_safe_prompt_view = 0x7f060021;

        public static final int upomp_lthj_pin_layout = 0x7f060022;

        public static final int upomp_lthj_cvn2_layout = 0x7f060024;

        public static final int upomp_lthj_date_layout = 0x7f060023;

        public static final int upomp_lthj_bankcard_info_view = 0x7f06001f;

        public static final int upomp_lthj_bottom_line = 0x7f060002;

        public static final int upomp_lthj_username_edit = 0x7f06002a;

        public static final int upomp_lthj_password_edit = 0x7f06002b;

        public static final int upomp_lthj_username_view = 0x7f06002c;

        public static final int upomp_lthj_welcome_view = 0x7f06002d;

        public static final int upomp_lthj_bind_number_view = 0x7f06002f;

        public static final int upomp_lthj_default_card = 0x7f060037;

        public static final int upomp_lthj_add_bankcard_btn = 0x7f060047;

        public static final int upomp_lthj_relative_arrows = 0x7f060039;

        public static final int upomp_lthj_support_debitcard_tv = 0x7f06003b;

        public static final int upomp_lthj_support_creditcard_tv = 0x7f06003c;

        public static final int upomp_lthj_support_card_title1 = 0x7f06003d;

        public static final int upomp_lthj_support_card_title2 = 0x7f06003e;

        public static final int upomp_lthj_savecard_listview = 0x7f06003f;

        public static final int upomp_lthj_sup_debit_item = 0x7f060041;

        public static final int upomp_lthj_sup_credit_item = 0x7f060042;

        public static final int upomp_lthj_sup_bank_item = 0x7f060043;

        public static final int upomp_lthj_userprotocol_title = 0x7f060044;

        public static final int upomp_lthj_userprotocol_content = 0x7f060045;

        public static final int upomp_lthj_userprotocol_listview = 0x7f060046;

        public static final int upomp_lthj_list_openview = 0x7f06003a;

        public static final int upomp_lthj_myinfo_view = 0x7f0600ab;

        public static final int upomp_lthj_rel_above_bottom = 0x7f0600af;

        public static final int upomp_lthj_get_imgcode = 0x7f0600b0;

        public static final int upomp_lthj_relative_toleft = 0x7f0600b1;
    }

    public static final class dimen {

        public static final int upomp_lthj_input_h = 0x7f050004;

        public static final int upomp_lthj_logo_w = 0x7f050005;

        public static final int upomp_lthj_num_sign_keyboard_padding = 0x7f050015;

        public static final int upomp_lthj_keyboard_fontsize = 0x7f050014;

        public static final int upomp_lthj_keyboard_padding = 0x7f050017;

        public static final int upomp_lthj_key_letter_btn_width = 0x7f050016;

        public static final int upomp_lthj_infobutton_margin = 0x7f050012;

        public static final int upomp_lthj_infobutton_w = 0x7f050010;

        public static final int upomp_lthj_listview_item_h = 0x7f050013;

        public static final int upomp_lthj_small_button_textsize = 0x7f050007;

        public static final int upomp_lthj_lineframe_h = 0x7f050000;

        public static final int upomp_lthj_lineframe_image_w = 0x7f050001;

        public static final int upomp_lthj_lineframe_image_pad = 0x7f050002;

        public static final int upomp_lthj_lineframe_text_pad = 0x7f050003;

        public static final int upomp_lthj_lineframe_textsize = 0x7f050008;

        public static final int upomp_lthj_big_button_textsize = 0x7f050006;

        public static final int upomp_lthj_pad_right = 0x7f05000a;

        public static final int upomp_lthj_margin_top = 0x7f05000c;

        public static final int upomp_lthj_infobutton_h = 0x7f050011;

        public static final int upomp_lthj_progressBar_size = 0x7f05001a;

        public static final int upomp_lthj_imgViewCheck_width = 0x7f050018;

        public static final int upomp_lthj_imgViewCheck_height = 0x7f050019;

        public static final int upomp_lthj_pad_left = 0x7f050009;

        public static final int upomp_lthj_margin_left = 0x7f05000d;

        public static final int upomp_lthj_margin_right = 0x7f05000e;

        public static final int upomp_lthj_margin_bottom = 0x7f05000f;

        public static final int upomp_lthj_pad_top = 0x7f05000b;

        public static final int upomp_lthj_supportcard_padding = 0x7f05001b;
    }
}
