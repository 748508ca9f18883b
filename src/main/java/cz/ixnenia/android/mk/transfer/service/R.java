package cz.ixnenia.android.mk.transfer.service;

public final class R {
  private R() {
  }

  public static final class anim {
    public static int slide_down = 2130772012;

    public static int slide_up = 2130772013;

    private anim() {
    }
  }

  public static final class dimen {
    public static int fragment_dialog_padding = 2131099820;

    private dimen() {
    }
  }

  public static final class drawable {
    public static int background_round_transparent_light_blue_ripple = 2131165321;

    public static int background_white_rounded_all_corners = 2131165322;

    public static int background_white_rounded_top_corners = 2131165323;

    public static int ic_cross_blue = 2131165386;

    public static int mk_disabled_no_locations_icon = 2131165461;

    public static int mk_disabled_successful_transfer_icon = 2131165462;

    public static int mk_transfer_banner_icon = 2131165463;

    public static int mk_transfer_banner_icon_grey = 2131165464;

    public static int mk_transfer_banner_icon_white = 2131165465;

    public static int mk_transfer_button_background = 2131165466;

    public static int mk_transfer_feature_available = 2131165467;

    public static int mk_transfer_popup_pairing_blocked_icon = 2131165468;

    public static int mk_transfer_popup_route_my2n_icon = 2131165469;

    private drawable() {
    }
  }

  public static final class id {
    public static int aboutTitle = 2131230734;

    public static int actionButton = 2131230771;

    public static int callToActionTitle = 2131230846;

    public static int closeButton = 2131230871;

    public static int continueButton = 2131230884;

    public static int dialogTopBar = 2131230920;

    public static int fifthText = 2131230968;

    public static int fifthTextPrefix = 2131230969;

    public static int firstText = 2131230974;

    public static int fourthText = 2131230988;

    public static int fourthTextPrefix = 2131230989;

    public static int goToMy2nAppButton = 2131230996;

    public static int goToTransferOverlayButton = 2131230998;

    public static int mkDisabledBannerText = 2131231096;

    public static int mkTransferBanner = 2131231097;

    public static int primaryText = 2131231205;

    public static int secondText = 2131231253;

    public static int secondaryText = 2131231254;

    public static int sixthText = 2131231271;

    public static int thirdText = 2131231351;

    public static int thirdTextPrefix = 2131231352;

    private id() {
    }
  }

  public static final class layout {
    public static int fragment_mk_transfer_about = 2131427432;

    public static int fragment_mk_transfer_overlay = 2131427433;

    public static int fragment_mk_transfer_popup_pairing_blocked = 2131427434;

    public static int fragment_mk_transfer_popup_route_my2n = 2131427435;

    public static int mk_disabled_no_locations_fragment = 2131427465;

    public static int mk_disabled_successful_transfer_fragment = 2131427466;

    private layout() {
    }
  }

  public static final class string {
    public static int transfer_banner_link = 2131821157;

    public static int transfer_banner_main_text = 2131821158;

    public static int transfer_banner_main_text_deadline = 2131821159;

    public static int transfer_banner_title = 2131821160;

    public static int transfer_banner_title_deadline = 2131821161;

    public static int transfer_banner_uninstall_mk_with_widgets = 2131821162;

    public static int transfer_button = 2131821163;

    public static int transfer_cannot_pair_new_location_main_text = 2131821164;

    public static int transfer_cannot_pair_new_location_title = 2131821165;

    public static int transfer_confirm_finish_button = 2131821166;

    public static int transfer_confirm_finish_main_text = 2131821167;

    public static int transfer_confirm_finish_title = 2131821168;

    public static int transfer_inactive_app_banner = 2131821169;

    public static int transfer_inactive_app_main_text = 2131821170;

    public static int transfer_inactive_app_title = 2131821171;

    public static int transfer_install_my2n = 2131821172;

    public static int transfer_no_paired_location_main_text_1 = 2131821173;

    public static int transfer_no_paired_location_main_text_2 = 2131821174;

    public static int transfer_no_paired_location_title = 2131821175;

    public static int transfer_notification_channel_description_android = 2131821176;

    public static int transfer_notification_channel_name_android = 2131821177;

    public static int transfer_notification_text = 2131821178;

    public static int transfer_notification_title_android = 2131821179;

    public static int transfer_notification_unsupported_app_text = 2131821180;

    public static int transfer_notification_unsupported_app_title_android = 2131821181;

    public static int transfer_open_My2N = 2131821182;

    public static int transfer_overlay_link = 2131821183;

    public static int transfer_overlay_main_text_1 = 2131821184;

    public static int transfer_overlay_main_text_2 = 2131821185;

    public static int transfer_overlay_title = 2131821186;

    public static int transfer_update_mobile_video = 2131821187;

    public static int transfer_update_my2n = 2131821188;

    public static int transfer_why_text_1 = 2131821189;

    public static int transfer_why_text_2 = 2131821190;

    public static int transfer_why_text_3 = 2131821191;

    public static int transfer_why_text_4 = 2131821192;

    public static int transfer_why_text_5 = 2131821193;

    public static int transfer_why_text_6 = 2131821194;

    public static int transfer_why_title = 2131821196;

    private string() {
    }
  }

  public static final class style {
    public static int DialogNavigationButton = 2131886384;

    public static int DialogNavigationButton_Close = 2131886385;

    public static int DialogTheme = 2131886386;

    public static int MkTransferAboutDialogAnimation = 2131886408;

    public static int MkTransferAnimationWholeScreenAboutDialogTheme = 2131886409;

    public static int MkTransferAnimationWholeScreenOverlayDialogTheme = 2131886410;

    public static int MkTransferOverlayDialogAnimation = 2131886411;

    public static int MkTransferOverlayLinkTextAppearance = 2131886412;

    public static int MkTransferPopupDialogTheme = 2131886413;

    public static int WholeScreenDialogTheme = 2131886884;

    private style() {
    }
  }
}
