package cz.ixnenia.android.mobileKeyAndroid;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int blue = 0x7f050021;

        public static int blue_pressed = 0x7f050022;

        public static int button_focused_cancel = 0x7f05002d;

        public static int button_focused_confirm = 0x7f05002e;

        public static int button_normal_cancel = 0x7f050031;

        public static int button_normal_confirm = 0x7f050032;

        public static int button_pressed_cancel = 0x7f050033;

        public static int button_pressed_confirm = 0x7f050034;

        public static int colorAccent = 0x7f05003b;

        public static int colorControlHighlight = 0x7f05003e;

        public static int colorPrimary = 0x7f050043;

        public static int colorPrimaryDark = 0x7f050044;

        public static int dark_blue = 0x7f050051;

        public static int dark_gray = 0x7f050052;

        public static int disabled_accent = 0x7f050086;

        public static int dividers = 0x7f050087;

        public static int gray = 0x7f050091;

        public static int green = 0x7f050092;

        public static int grey_blue = 0x7f050093;

        public static int light_blue = 0x7f050096;

        public static int locked = 0x7f050098;

        public static int navigation = 0x7f050324;

        public static int notification = 0x7f050325;

        public static int orange = 0x7f05032e;

        public static int peacock_blue = 0x7f05032f;

        public static int primary_background = 0x7f050331;

        public static int red = 0x7f05033a;

        public static int regular_text = 0x7f05033b;

        public static int silver = 0x7f050342;

        public static int status_bar = 0x7f050343;

        public static int subheading_text = 0x7f050344;

        public static int text_primary = 0x7f05034b;

        public static int text_secondary = 0x7f05034c;

        public static int text_secondary_dark = 0x7f05034d;

        public static int unlock_type = 0x7f05035b;

        public static int unlocked = 0x7f05035c;

        public static int white = 0x7f050367;

        public static int yellow = 0x7f050368;
    }

    public static final class dimen {
        private dimen() {}

        public static int default_padding = 0x7f060069;

        public static int dialog_title_padding = 0x7f0600a3;

        public static int form_group_height = 0x7f0600a9;

        public static int ic_clear_margin = 0x7f0600b4;

        public static int margin_medium = 0x7f060236;

        public static int margin_small = 0x7f060237;

        public static int padding_button = 0x7f060334;

        public static int widget_header_padding = 0x7f060351;

        public static int widget_margin = 0x7f060352;
    }

    public static final class drawable {
        private drawable() {}

        public static int access_log_hint = 0x7f07007c;

        public static int background_button = 0x7f070080;

        public static int background_cyrcle_dark_gray = 0x7f070081;

        public static int background_cyrcle_green = 0x7f070082;

        public static int background_cyrcle_light_blue = 0x7f070083;

        public static int background_cyrcle_neutral = 0x7f070084;

        public static int background_cyrcle_red = 0x7f070085;

        public static int background_cyrcle_turquoise = 0x7f070086;

        public static int background_danger_button = 0x7f070087;

        public static int background_dialog = 0x7f070088;

        public static int button_pressed = 0x7f070094;

        public static int button_round_cancel = 0x7f070095;

        public static int button_round_confirm = 0x7f070096;

        public static int ic_2n_logo = 0x7f0700b4;

        public static int ic_arrow_right = 0x7f0700b9;

        public static int ic_bin = 0x7f0700ba;

        public static int ic_bluetooth_disabled = 0x7f0700bb;

        public static int ic_bt = 0x7f0700bc;

        public static int ic_burger = 0x7f0700bd;

        public static int ic_card_mode = 0x7f0700c5;

        public static int ic_chevron_copy_4 = 0x7f0700c6;

        public static int ic_cross = 0x7f0700c9;

        public static int ic_device = 0x7f0700cb;

        public static int ic_fail = 0x7f0700cd;

        public static int ic_fingerprint = 0x7f0700ce;

        public static int ic_flag = 0x7f0700cf;

        public static int ic_help = 0x7f0700d0;

        public static int ic_home = 0x7f0700d1;

        public static int ic_location_off = 0x7f0700d3;

        public static int ic_lock = 0x7f0700d4;

        public static int ic_locked = 0x7f0700d5;

        public static int ic_nfc_off = 0x7f0700dd;

        public static int ic_pairing = 0x7f0700de;

        public static int ic_pairing_ready = 0x7f0700df;

        public static int ic_permissions_needed = 0x7f0700e0;

        public static int ic_reliability_icon = 0x7f0700e1;

        public static int ic_rfid_nfc = 0x7f0700e2;

        public static int ic_security_icon = 0x7f0700e4;

        public static int ic_settings = 0x7f0700e5;

        public static int ic_settings_peacock_blue = 0x7f0700e6;

        public static int ic_star = 0x7f0700e7;

        public static int ic_star_empty = 0x7f0700e8;

        public static int ic_star_filled = 0x7f0700e9;

        public static int ic_success = 0x7f0700ea;

        public static int ic_tap = 0x7f0700eb;

        public static int ic_touch = 0x7f0700ec;

        public static int ic_tutorial_bluetooth = 0x7f0700ed;

        public static int ic_tutorial_data_collection = 0x7f0700ee;

        public static int ic_tutorial_foreground = 0x7f0700ef;

        public static int ic_tutorial_gps = 0x7f0700f0;

        public static int ic_tutorial_nfc = 0x7f0700f1;

        public static int ic_tutorial_notification = 0x7f0700f2;

        public static int ic_tutorial_pairing = 0x7f0700f3;

        public static int ic_tutorial_touch = 0x7f0700f4;

        public static int ic_tutorial_welcome = 0x7f0700f5;

        public static int ic_unlock_failed = 0x7f0700f6;

        public static int ic_unlock_success = 0x7f0700f7;

        public static int ic_unlocked = 0x7f0700f8;

        public static int ic_warning = 0x7f0700f9;

        public static int ic_x = 0x7f0700fa;

        public static int img_searching = 0x7f0700fc;

        public static int item_selector = 0x7f0700fd;

        public static int rounded_rectangle = 0x7f070152;

        public static int spinner_background_selector = 0x7f070154;

        public static int widget1x1_preview = 0x7f070160;

        public static int widget4x1_preview = 0x7f070161;
    }

    public static final class id {
        private id() {}

        public static int accessLogInfo = 0x7f080010;

        public static int addExceptionButton = 0x7f08004b;

        public static int algorithmSettings = 0x7f08004f;

        public static int algorithm_label = 0x7f080050;

        public static int appId = 0x7f08005a;

        public static int arrowToDevice = 0x7f08005c;

        public static int bluetoothOff = 0x7f080069;

        public static int bluetoothOffHorizontal = 0x7f08006a;

        public static int bluetoothOffSmall = 0x7f08006b;

        public static int bluetoothOffVertical = 0x7f08006c;

        public static int btIcon = 0x7f080078;

        public static int button = 0x7f080079;

        public static int buttonWrapper = 0x7f08007b;

        public static int cancel = 0x7f08007f;

        public static int cancelPairingButton = 0x7f080080;

        public static int cardModeImage = 0x7f080083;

        public static int checkBox = 0x7f08008d;

        public static int chevron = 0x7f080090;

        public static int confirm = 0x7f08009b;

        public static int confirmButton = 0x7f08009c;

        public static int cross = 0x7f0800aa;

        public static int dancer = 0x7f0800af;

        public static int dateMode = 0x7f0800b3;

        public static int debugData = 0x7f0800b5;

        public static int delete = 0x7f0800ba;

        public static int deleteAccessLog = 0x7f0800bb;

        public static int deleteDbButton = 0x7f0800bc;

        public static int description = 0x7f0800bf;

        public static int deviceAddress = 0x7f0800c5;

        public static int deviceName = 0x7f0800c6;

        public static int devicesSearching = 0x7f0800c7;

        public static int drawerTextSecondary = 0x7f0800db;

        public static int drawer_layout = 0x7f0800dc;

        public static int errorMessage = 0x7f0800ec;

        public static int errorMessageBox = 0x7f0800ed;

        public static int eula = 0x7f0800ef;

        public static int featureDescription = 0x7f0800f4;

        public static int featureIcon = 0x7f0800f5;

        public static int featureProblem = 0x7f0800f6;

        public static int featureTitle = 0x7f0800f7;

        public static int flag = 0x7f080105;

        public static int footerButton = 0x7f080108;

        public static int formWrapper = 0x7f08010a;

        public static int goToSettings = 0x7f080115;

        public static int headerValue = 0x7f08011d;

        public static int hidableArea = 0x7f08011f;

        public static int high = 0x7f080122;

        public static int highIcon = 0x7f080123;

        public static int icon = 0x7f080128;

        public static int iconBackground = 0x7f080129;

        public static int iconWrapper = 0x7f08012a;

        public static int indicator = 0x7f080136;

        public static int info = 0x7f080137;

        public static int input = 0x7f080138;

        public static int inputElement = 0x7f080139;

        public static int instructions = 0x7f08013a;

        public static int line = 0x7f08014b;

        public static int low = 0x7f080152;

        public static int lowIcon = 0x7f080153;

        public static int markUnintended = 0x7f080156;

        public static int menu_home = 0x7f080171;

        public static int menu_logo = 0x7f080172;

        public static int menu_paired_devices = 0x7f080173;

        public static int menu_settings = 0x7f080174;

        public static int middle = 0x7f080176;

        public static int mkTransferBanner = 0x7f080179;

        public static int mkTransferBannerText = 0x7f08017a;

        public static int mkTransferBannerTitle = 0x7f08017b;

        public static int nav_view = 0x7f08019d;

        public static int nfcOnly = 0x7f0801aa;

        public static int noDevices = 0x7f0801ab;

        public static int note = 0x7f0801b1;

        public static int open_menu = 0x7f0801bb;

        public static int operationBluetooth = 0x7f0801ca;

        public static int pairNewDevices = 0x7f0801cf;

        public static int pairingNotification = 0x7f0801d0;

        public static int pairingProgress = 0x7f0801d1;

        public static int permissionMessage = 0x7f0801dc;

        public static int position = 0x7f0801df;

        public static int progressBar = 0x7f0801e6;

        public static int progressWrapper = 0x7f0801e7;

        public static int rateUs = 0x7f0801ec;

        public static int recyclerView = 0x7f0801ef;

        public static int reloadEula = 0x7f0801f1;

        public static int removeException = 0x7f0801f2;

        public static int revertDeleting = 0x7f0801f5;

        public static int rssi_label = 0x7f0801fd;

        public static int saveWidget = 0x7f0801ff;

        public static int saveWidgetDevices = 0x7f080200;

        public static int selectedDevice = 0x7f08021b;

        public static int selectedSensitivity = 0x7f08021c;

        public static int selectedSensitivityDescription = 0x7f08021d;

        public static int singleWidgetButton = 0x7f080226;

        public static int skipButton = 0x7f080228;

        public static int slider = 0x7f08022c;

        public static int sliderThreshold = 0x7f08022d;

        public static int spinner = 0x7f080237;

        public static int stateBackground = 0x7f080247;

        public static int stateLayout = 0x7f080248;

        public static int swipe = 0x7f080251;

        public static int swipeRefresh = 0x7f080252;

        public static int text_data = 0x7f08026c;

        public static int title = 0x7f08027a;

        public static int titleElement = 0x7f08027c;

        public static int trash = 0x7f08028d;

        public static int txtThreshold = 0x7f08028f;

        public static int undoDeleting = 0x7f080292;

        public static int version = 0x7f080298;

        public static int view_pager = 0x7f08029c;

        public static int warningBar = 0x7f0802a4;

        public static int warningText = 0x7f0802a5;

        public static int webElement = 0x7f0802a6;

        public static int widget = 0x7f0802a9;

        public static int widgetItemWrapper = 0x7f0802aa;

        public static int widget_list = 0x7f0802ab;
    }

    public static final class layout {
        private layout() {}

        public static int about_fragment = 0x7f0b001c;

        public static int access_log_hint_dialog = 0x7f0b001d;

        public static int access_log_hint_item = 0x7f0b001e;

        public static int access_log_item = 0x7f0b001f;

        public static int access_logs_fragment = 0x7f0b0020;

        public static int activity_main = 0x7f0b0021;

        public static int advanced_settings_fragment = 0x7f0b0022;

        public static int battery_optimization_fragment = 0x7f0b0023;

        public static int collection_widget = 0x7f0b0026;

        public static int collection_widget_configuration_activity = 0x7f0b0027;

        public static int common_card_mode_view = 0x7f0b0028;

        public static int common_device_checkbox_item = 0x7f0b0029;

        public static int common_device_item = 0x7f0b002a;

        public static int common_device_radio_item = 0x7f0b002b;

        public static int common_device_simple_radio_item = 0x7f0b002c;

        public static int common_do_not_ask_again = 0x7f0b002d;

        public static int common_edit_text_dialog = 0x7f0b002e;

        public static int common_enter_pin_dialog = 0x7f0b002f;

        public static int common_form_inline_spinner = 0x7f0b0030;

        public static int common_header_item = 0x7f0b0031;

        public static int common_list_footer_button = 0x7f0b0032;

        public static int common_near_by_device = 0x7f0b0033;

        public static int common_nfc_open_dialog = 0x7f0b0034;

        public static int common_paired_device_preview = 0x7f0b0035;

        public static int common_searching_device_view = 0x7f0b0036;

        public static int common_web_view_dialog = 0x7f0b0037;

        public static int common_widget_device_item = 0x7f0b0038;

        public static int custom_form_group_item_inline = 0x7f0b003b;

        public static int debug_fragment = 0x7f0b003c;

        public static int device_sensitivity_exception = 0x7f0b004c;

        public static int eula_fragment = 0x7f0b004d;

        public static int home_fragment = 0x7f0b006d;

        public static int issue_report_fragment = 0x7f0b0071;

        public static int license_fragment = 0x7f0b0072;

        public static int main_nav_header = 0x7f0b007a;

        public static int modes_fragment = 0x7f0b008b;

        public static int opening_sensitivity_fragment = 0x7f0b00bb;

        public static int paired_devices_fragment = 0x7f0b00bc;

        public static int permissions_fragment = 0x7f0b00bd;

        public static int recycler_view_item = 0x7f0b00ce;

        public static int select_device_dialog = 0x7f0b00cf;

        public static int select_opening_sensitivity_dialog = 0x7f0b00d3;

        public static int settings_device_detail_fragment = 0x7f0b00d4;

        public static int settings_fragment = 0x7f0b00d5;

        public static int single_widget45 = 0x7f0b00d6;

        public static int single_widget55 = 0x7f0b00d7;

        public static int single_widget65 = 0x7f0b00d8;

        public static int single_widget75 = 0x7f0b00d9;

        public static int single_widget_configuration_activity = 0x7f0b00da;

        public static int tutorial_fragment = 0x7f0b00de;

        public static int tutorial_item = 0x7f0b00df;
    }

    public static final class menu {
        private menu() {}

        public static int navigation_menu = 0x7f0d0000;

        public static int top_menu = 0x7f0d0001;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 0x7f0e0000;

        public static int ic_launcher_foreground = 0x7f0e0001;

        public static int ic_launcher_round = 0x7f0e0002;
    }

    public static final class raw {
        private raw() {}

        public static int access_denied = 0x7f100000;

        public static int access_granted = 0x7f100001;
    }

    public static final class string {
        private string() {}

        public static int NSBluetoothAlwaysUsageDescription = 0x7f110000;

        public static int NSBluetoothPeripheralUsageDescription = 0x7f110001;

        public static int NSLocationAlwaysAndWhenInUseUsageDescription = 0x7f110002;

        public static int NSLocationWhenInUseUsageDescription = 0x7f110003;

        public static int about = 0x7f11001f;

        public static int about_section = 0x7f110020;

        public static int access_logs = 0x7f110021;

        public static int access_logs_exported = 0x7f110022;

        public static int actions = 0x7f110023;

        public static int add_exception = 0x7f110024;

        public static int add_screenshots = 0x7f110025;

        public static int address = 0x7f110026;

        public static int advanced = 0x7f110027;

        public static int algorithm_feedback = 0x7f110028;

        public static int allow_permission = 0x7f110029;

        public static int already_not_optimized = 0x7f11002a;

        public static int android_10_location_prompt = 0x7f11002b;

        public static int android_7_performance_warning = 0x7f11002c;

        public static int android_aid_description = 0x7f11002d;

        public static int android_apdu_service_desc = 0x7f11002e;

        public static int android_asus_autostart = 0x7f11002f;

        public static int android_asus_autostart_hint = 0x7f110030;

        public static int android_asus_mobile_manager = 0x7f110031;

        public static int android_asus_mobile_manager_hint = 0x7f110032;

        public static int android_balanced = 0x7f110033;

        public static int android_battery_optimization_message = 0x7f110034;

        public static int android_bluetoooth_only_operation_mode = 0x7f110035;

        public static int android_choose_operation_mode = 0x7f110036;

        public static int android_choose_scan_mode = 0x7f110037;

        public static int android_communication_error_occurence = 0x7f110038;

        public static int android_foreground_channel_description = 0x7f110039;

        public static int android_foreground_channel_name = 0x7f11003a;

        public static int android_huawei_app_launch = 0x7f11003b;

        public static int android_huawei_app_launch_hint = 0x7f11003c;

        public static int android_huawei_lock_screen_cleanup = 0x7f11003d;

        public static int android_huawei_lock_screen_cleanup_hint = 0x7f11003e;

        public static int android_legacy_scanning = 0x7f11003f;

        public static int android_licences_acknowledgement = 0x7f110040;

        public static int android_licences_list = 0x7f110041;

        public static int android_logs_dialog_email_btn = 0x7f110042;

        public static int android_logs_dialog_message = 0x7f110043;

        public static int android_logs_dialog_save_btn = 0x7f110044;

        public static int android_logs_dialog_title = 0x7f110045;

        public static int android_low_energy = 0x7f110046;

        public static int android_low_latency = 0x7f110047;

        public static int android_nfc_bluetooth_operation_mode = 0x7f110048;

        public static int android_nfc_notification_description = 0x7f110049;

        public static int android_nfc_notification_title = 0x7f11004a;

        public static int android_nfc_only_operation_mode = 0x7f11004b;

        public static int android_not_optimised_decsription = 0x7f11004c;

        public static int android_notification_channel_description = 0x7f11004d;

        public static int android_notification_channel_name = 0x7f11004e;

        public static int android_operation_mode = 0x7f11004f;

        public static int android_oppo_powermanaget = 0x7f110050;

        public static int android_oppo_powermanaget_hint = 0x7f110051;

        public static int android_oppo_startupmanager = 0x7f110052;

        public static int android_oppo_startupmanager_hint = 0x7f110053;

        public static int android_rate_us = 0x7f110054;

        public static int android_require_bluetooth = 0x7f110055;

        public static int android_require_gps = 0x7f110056;

        public static int android_require_nfc = 0x7f110057;

        public static int android_rssi_range = 0x7f110058;

        public static int android_samsung_battery = 0x7f110059;

        public static int android_samsung_battery_hint = 0x7f11005a;

        public static int android_save_battery = 0x7f11005b;

        public static int android_save_battery_note = 0x7f11005c;

        public static int android_save_battery_warning = 0x7f11005d;

        public static int android_scan_mode_button = 0x7f11005e;

        public static int android_scan_on_background_settings = 0x7f11005f;

        public static int android_scanning_notification_text_ble_gps_off = 0x7f110060;

        public static int android_scanning_notification_text_ble_off = 0x7f110061;

        public static int android_scanning_notification_text_ble_on = 0x7f110062;

        public static int android_scanning_notification_text_gps_off = 0x7f110063;

        public static int android_scanning_notification_title = 0x7f110064;

        public static int android_scanning_on_background = 0x7f110065;

        public static int android_scanning_settings = 0x7f110066;

        public static int android_tutorial_background_gps_description = 0x7f110067;

        public static int android_tutorial_gps_description = 0x7f110068;

        public static int android_tutorial_gps_description_a10 = 0x7f110069;

        public static int android_tutorial_touch_mode_description = 0x7f11006a;

        public static int android_tutorial_touch_mode_note = 0x7f11006b;

        public static int android_unsuported_phone = 0x7f11006c;

        public static int android_xiaomi_autostart = 0x7f11006d;

        public static int android_xiaomi_autostart_hint = 0x7f11006e;

        public static int android_xiaomi_battery_saver = 0x7f11006f;

        public static int android_xiaomi_battery_saver_hint = 0x7f110070;

        public static int app_description = 0x7f110072;

        public static int app_id = 0x7f110073;

        public static int auth_someone_else = 0x7f110076;

        public static int autoconnect = 0x7f110077;

        public static int autoconnect_note = 0x7f110078;

        public static int background_location = 0x7f110079;

        public static int background_location_needed = 0x7f11007a;

        public static int background_scanning = 0x7f11007b;

        public static int balanced = 0x7f11007c;

        public static int battery_optimization = 0x7f11007d;

        public static int battery_optimization_description = 0x7f11007e;

        public static int battery_saving_algorithm = 0x7f11007f;

        public static int battery_settings = 0x7f110080;

        public static int bluetooth = 0x7f110081;

        public static int bluetooth_android13_problem = 0x7f110082;

        public static int bluetooth_devices_2n_devices = 0x7f110083;

        public static int bluetooth_devices_active = 0x7f110084;

        public static int bluetooth_devices_connected = 0x7f110085;

        public static int bluetooth_devices_connecting = 0x7f110086;

        public static int bluetooth_devices_counter = 0x7f110087;

        public static int bluetooth_devices_disconnected = 0x7f110088;

        public static int bluetooth_devices_disconnecting = 0x7f110089;

        public static int bluetooth_devices_other_devices = 0x7f11008a;

        public static int bluetooth_devices_rssi = 0x7f11008b;

        public static int bluetooth_devices_tap_mode = 0x7f11008c;

        public static int bluetooth_devices_title = 0x7f11008d;

        public static int bluetooth_devices_touch_mode = 0x7f11008e;

        public static int bluetooth_devices_unknown_device = 0x7f11008f;

        public static int bluetooth_devices_unknown_state = 0x7f110090;

        public static int bluetooth_off = 0x7f110091;

        public static int bluetooth_problem = 0x7f110092;

        public static int bluetooth_required = 0x7f110093;

        public static int bluetooth_required_short = 0x7f110094;

        public static int bluetooth_restart_required_description = 0x7f110095;

        public static int bluetooth_restart_required_title = 0x7f110096;

        public static int c_alpha = 0x7f11009d;

        public static int cancel = 0x7f1100a5;

        public static int card = 0x7f1100a6;

        public static int card_mode = 0x7f1100a7;

        public static int card_mode_alert_description = 0x7f1100a8;

        public static int card_mode_high = 0x7f1100a9;

        public static int card_mode_low = 0x7f1100aa;

        public static int card_mode_medium = 0x7f1100ab;

        public static int card_mode_sensitivity = 0x7f1100ac;

        public static int change_device_name = 0x7f1100ad;

        public static int change_device_name_description = 0x7f1100ae;

        public static int change_rssi_threshold = 0x7f1100af;

        public static int choose_device = 0x7f1100b3;

        public static int choose_devices = 0x7f1100b4;

        public static int close = 0x7f1100b6;

        public static int close_button = 0x7f1100b7;

        public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f1100b8;

        public static int company_2n_name = 0x7f1100cb;

        public static int company_zennio_name = 0x7f1100cc;

        public static int config_counter = 0x7f1100cd;

        public static int confirm = 0x7f1100ce;

        public static int connecting = 0x7f1100cf;

        public static int custom_sensitivity = 0x7f1100d2;

        public static int debug = 0x7f1100d7;

        public static int debug_mark = 0x7f1100d8;

        public static int decline = 0x7f1100d9;

        public static int default_opening_sensitivity = 0x7f1100da;

        public static int default_opening_sensitivity_cell_description = 0x7f1100db;

        public static int default_opening_sensitivity_description = 0x7f1100dc;

        public static int default_web_client_id = 0x7f1100dd;

        public static int delete = 0x7f1100de;

        public static int delete_all_access_logs = 0x7f1100df;

        public static int delete_all_access_logs_confirmation = 0x7f1100e0;

        public static int delete_all_screenshots = 0x7f1100e1;

        public static int delete_credentials = 0x7f1100e2;

        public static int delete_credentials_confirmation = 0x7f1100e3;

        public static int delete_device = 0x7f1100e4;

        public static int delete_device_confirmation = 0x7f1100e5;

        public static int deselect_all = 0x7f1100e6;

        public static int device = 0x7f1100e7;

        public static int device_activated = 0x7f1100e8;

        public static int device_configuration = 0x7f1100e9;

        public static int device_deactivated = 0x7f1100ea;

        public static int device_info = 0x7f1100eb;

        public static int device_manufacturer = 0x7f1100ec;

        public static int devices = 0x7f1100ed;

        public static int do_not_ask_again = 0x7f1100ee;

        public static int do_not_optimize = 0x7f1100ef;

        public static int do_not_show_again = 0x7f1100f0;

        public static int done = 0x7f1100f1;

        public static int dynamic_rssi_threshold = 0x7f1100f2;

        public static int dynamic_treshold = 0x7f1100f3;

        public static int edit = 0x7f1100f4;

        public static int edit_sensitivity = 0x7f1100f5;

        public static int edit_server_address = 0x7f1100f6;

        public static int edit_session_name = 0x7f1100f7;

        public static int enable_bluetooth_in_settings = 0x7f1100f8;

        public static int enable_gps_in_settings = 0x7f1100f9;

        public static int enable_nfc_in_settings = 0x7f1100fa;

        public static int enter_pin_code = 0x7f1100fb;

        public static int error_archive_size = 0x7f1100fd;

        public static int error_notification_channel = 0x7f1100ff;

        public static int error_notification_channel_description = 0x7f110100;

        public static int eula = 0x7f110101;

        public static int exception_hint = 0x7f110102;

        public static int exceptions = 0x7f110103;

        public static int export_large_logs_description = 0x7f110105;

        public static int export_logs = 0x7f110106;

        public static int export_to_file = 0x7f110107;

        public static int finger = 0x7f11010f;

        public static int firebase_database_url = 0x7f110110;

        public static int flag_as_unintended_opening = 0x7f110111;

        public static int flag_intended_opening = 0x7f110112;

        public static int flag_unintended_openings = 0x7f110113;

        public static int flag_unintended_openings_description = 0x7f110114;

        public static int forget_device = 0x7f110115;

        public static int function = 0x7f110116;

        public static int gcm_defaultSenderId = 0x7f110117;

        public static int global_settings = 0x7f110118;

        public static int go_to_settings = 0x7f110119;

        public static int google_api_key = 0x7f11011a;

        public static int google_app_id = 0x7f11011b;

        public static int google_crash_reporting_api_key = 0x7f11011c;

        public static int google_storage_bucket = 0x7f11011d;

        public static int got_it = 0x7f11011e;

        public static int gps = 0x7f11011f;

        public static int high = 0x7f110121;

        public static int high_opening_sensitivity = 0x7f110122;

        public static int high_opening_sensitivity_cell_description = 0x7f110123;

        public static int high_opening_sensitivity_description = 0x7f110124;

        public static int high_sensitivity = 0x7f110125;

        public static int home = 0x7f110126;

        public static int info = 0x7f110128;

        public static int initialize_pairing = 0x7f110129;

        public static int invalid_email = 0x7f11012a;

        public static int ios_autokill = 0x7f11012b;

        public static int ios_clean_devices = 0x7f11012c;

        public static int ios_clean_keychain = 0x7f11012d;

        public static int ios_debug_notifications = 0x7f11012e;

        public static int ios_expired_pin_code = 0x7f11012f;

        public static int ios_invalid_pin_code = 0x7f110130;

        public static int ios_notifications_title = 0x7f110131;

        public static int ios_rate_us = 0x7f110132;

        public static int ios_tutorial_bluetooth_alert_description = 0x7f110133;

        public static int ios_tutorial_gps_description = 0x7f110134;

        public static int ios_tutorial_notifications_description = 0x7f110135;

        public static int ios_vibrations = 0x7f110136;

        public static int issue_detail_crash_random = 0x7f110137;

        public static int issue_detail_crash_specific = 0x7f110138;

        public static int issue_detail_improve_feature = 0x7f110139;

        public static int issue_detail_improve_interface = 0x7f11013a;

        public static int issue_detail_improve_new = 0x7f11013b;

        public static int issue_detail_opening_app_openned = 0x7f11013c;

        public static int issue_detail_opening_locked_screen = 0x7f11013d;

        public static int issue_detail_opening_repeatedly = 0x7f11013e;

        public static int issue_detail_opening_time = 0x7f11013f;

        public static int issue_detail_opening_unlocked_screen = 0x7f110140;

        public static int issue_detail_other = 0x7f110141;

        public static int issue_detail_pairing_lost_device = 0x7f110142;

        public static int issue_detail_pairing_pin = 0x7f110143;

        public static int issue_detail_pairing_process = 0x7f110144;

        public static int issue_detail_pairing_reader = 0x7f110145;

        public static int issue_report = 0x7f110146;

        public static int issue_report_admin_email_title = 0x7f110147;

        public static int issue_report_app_version_title = 0x7f110148;

        public static int issue_report_datetime_title = 0x7f110149;

        public static int issue_report_datetime_validation_message = 0x7f11014a;

        public static int issue_report_description_full = 0x7f11014b;

        public static int issue_report_description_hint = 0x7f11014c;

        public static int issue_report_description_title = 0x7f11014d;

        public static int issue_report_description_validation_message = 0x7f11014e;

        public static int issue_report_detail_title = 0x7f11014f;

        public static int issue_report_device_title = 0x7f110150;

        public static int issue_report_device_type_title = 0x7f110151;

        public static int issue_report_device_validation_message = 0x7f110152;

        public static int issue_report_no_paired_devices = 0x7f110153;

        public static int issue_report_os_version_title = 0x7f110154;

        public static int issue_report_section_information = 0x7f110155;

        public static int issue_report_section_issue = 0x7f110156;

        public static int issue_report_text_choose = 0x7f110157;

        public static int issue_report_ticket_number_title = 0x7f110158;

        public static int issue_report_type_title = 0x7f110159;

        public static int issue_report_type_validation_message = 0x7f11015a;

        public static int issue_report_your_email_title = 0x7f11015b;

        public static int issue_type_app_crash = 0x7f11015c;

        public static int issue_type_improvement = 0x7f11015d;

        public static int issue_type_opening_problem = 0x7f11015e;

        public static int issue_type_pairing_problem = 0x7f11015f;

        public static int issue_type_ui_problem = 0x7f110160;

        public static int license = 0x7f110162;

        public static int location = 0x7f110163;

        public static int low = 0x7f110167;

        public static int low_opening_sensitivity = 0x7f110168;

        public static int low_opening_sensitivity_cell_description = 0x7f110169;

        public static int low_opening_sensitivity_description = 0x7f11016a;

        public static int low_sensitivity = 0x7f11016b;

        public static int lower = 0x7f11016c;

        public static int lower_sensitivity_description = 0x7f11016d;

        public static int lower_sensitivity_title = 0x7f11016e;

        public static int lowest = 0x7f11016f;

        public static int lowest_sensitivity_description = 0x7f110170;

        public static int lowest_sensitivity_title = 0x7f110171;

        public static int max = 0x7f110198;

        public static int max_30_characters = 0x7f110199;

        public static int max_rssi = 0x7f11019a;

        public static int medium_sensitivity = 0x7f11019b;

        public static int menu = 0x7f11019c;

        public static int min_rssi = 0x7f11019d;

        public static int missing_background_location = 0x7f11019e;

        public static int missing_bluetooth_scan = 0x7f11019f;

        public static int missing_permission = 0x7f1101a0;

        public static int missing_permission_channel = 0x7f1101a1;

        public static int missing_permission_channel_description = 0x7f1101a2;

        public static int modes = 0x7f1101a3;

        public static int more_convenience = 0x7f1101a4;

        public static int more_information = 0x7f1101a5;

        public static int more_secure = 0x7f1101a6;

        public static int motion_algorithm_history_seconds = 0x7f1101a7;

        public static int motion_algotirhm_k = 0x7f1101a8;

        public static int motion_detect = 0x7f1101a9;

        public static int motion_detect_feedback = 0x7f1101aa;

        public static int motion_detect_rssi = 0x7f1101ab;

        public static int motion_detect_sensors = 0x7f1101ac;

        public static int motion_interval_size_second = 0x7f1101ad;

        public static int multi_factor_authentication = 0x7f1101ec;

        public static int multiple_authentication = 0x7f1101ed;

        public static int n_device_thresholds_not_affected = 0x7f1101ee;

        public static int name = 0x7f1101ef;

        public static int nearby_devices = 0x7f1101f3;

        public static int nearby_devices_description = 0x7f1101f4;

        public static int next = 0x7f1101f5;

        public static int nfc = 0x7f1101f6;

        public static int no = 0x7f1101f7;

        public static int no_bluetooth_access = 0x7f1101f8;

        public static int no_gps_access = 0x7f1101f9;

        public static int no_modes_available = 0x7f1101fa;

        public static int no_nfc_access = 0x7f1101fb;

        public static int no_paired_devices = 0x7f1101fc;

        public static int no_screenshots = 0x7f1101fd;

        public static int no_selected_device = 0x7f1101fe;

        public static int no_selected_devices = 0x7f1101ff;

        public static int normal = 0x7f110200;

        public static int normal_sensitivity_description = 0x7f110201;

        public static int normal_sensitivity_title = 0x7f110202;

        public static int notifications = 0x7f110205;

        public static int notifications_description_app_is_killed = 0x7f110206;

        public static int notifications_description_disabled_bluetooth = 0x7f110207;

        public static int notifications_description_enter_pin = 0x7f110208;

        public static int notifications_restart_bluetooth = 0x7f110209;

        public static int notifications_unsuspeneded_state = 0x7f11020a;

        public static int number_of_added_screenshots = 0x7f11020b;

        public static int ok = 0x7f11020c;

        public static int one_device_threshold_not_affected = 0x7f11020d;

        public static int open_app_store = 0x7f11020f;

        public static int open_google_play = 0x7f110210;

        public static int opening_end = 0x7f110211;

        public static int opening_sensitivity = 0x7f110212;

        public static int opening_start = 0x7f110213;

        public static int opening_status = 0x7f110214;

        public static int opening_threshold = 0x7f110215;

        public static int out_of_reach = 0x7f110216;

        public static int paired_devices = 0x7f110217;

        public static int pairing = 0x7f110218;

        public static int pairing_active = 0x7f110219;

        public static int pairing_failed = 0x7f11021a;

        public static int pairing_failed_expired_pin_code = 0x7f11021b;

        public static int pairing_failed_invalid_key_id = 0x7f11021c;

        public static int pairing_failed_invalid_pin_code = 0x7f11021d;

        public static int pairing_failed_mac_blocked = 0x7f11021e;

        public static int pairing_failed_timeout = 0x7f11021f;

        public static int pairing_succeeded = 0x7f110220;

        public static int permissions = 0x7f110226;

        public static int pin = 0x7f110227;

        public static int pin_code_placeholder = 0x7f110228;

        public static int please_wait = 0x7f110229;

        public static int positional_services = 0x7f11022a;

        public static int power_manager_not_available = 0x7f11022b;

        public static int privacy = 0x7f11022d;

        public static int project_id = 0x7f11022e;

        public static int public_key_id = 0x7f11022f;

        public static int reliable_intercoms_in_the_area = 0x7f110230;

        public static int remove_exception = 0x7f110231;

        public static int remove_flag = 0x7f110232;

        public static int report_issue_send_failure = 0x7f110233;

        public static int report_issue_send_success = 0x7f110234;

        public static int required_permissions_need_granting = 0x7f110235;

        public static int restart_bluetooth_description = 0x7f110236;

        public static int restart_bluetooth_title = 0x7f110237;

        public static int restart_tutorial = 0x7f110238;

        public static int rssi_algorithm = 0x7f110239;

        public static int rssi_history_seconds = 0x7f11023a;

        public static int rssi_lambda = 0x7f11023b;

        public static int rssi_threshold = 0x7f11023c;

        public static int save = 0x7f11023d;

        public static int save_access_logs = 0x7f11023e;

        public static int searching_devices = 0x7f110241;

        public static int select = 0x7f110244;

        public static int select_all = 0x7f110245;

        public static int select_device_step = 0x7f110246;

        public static int send = 0x7f110247;

        public static int send_analytics_to_firebase = 0x7f110248;

        public static int send_log_files = 0x7f110249;

        public static int set_permission = 0x7f11024a;

        public static int set_sensitivity_step = 0x7f11024b;

        public static int settings = 0x7f11024c;

        public static int settings_debug_active_after = 0x7f11024d;

        public static int settings_debug_idle_after = 0x7f11024e;

        public static int settings_debug_section = 0x7f11024f;

        public static int settings_debug_step_detection_threshold = 0x7f110250;

        public static int settings_general_section = 0x7f110251;

        public static int settings_info_section = 0x7f110252;

        public static int settings_unsuspended_state = 0x7f110253;

        public static int settings_web_logger_section = 0x7f110254;

        public static int size_of_added_screenshots = 0x7f110257;

        public static int skip = 0x7f110258;

        public static int snapshot_gallery = 0x7f110259;

        public static int static_treshold = 0x7f11025a;

        public static int success = 0x7f11025c;

        public static int support_old_version = 0x7f11025e;

        public static int support_old_version_note = 0x7f11025f;

        public static int tap_disabled = 0x7f110260;

        public static int tap_to_open = 0x7f110261;

        public static int tap_to_pair = 0x7f110262;

        public static int title = 0x7f110263;

        public static int touch_to_open = 0x7f110264;

        public static int turn_bluetooth_on = 0x7f11028d;

        public static int turn_on_bluetooth = 0x7f11028e;

        public static int turn_on_gps = 0x7f11028f;

        public static int turn_on_nfc = 0x7f110290;

        public static int tutorial_background_gps_title = 0x7f110291;

        public static int tutorial_bluetooth_description = 0x7f110292;

        public static int tutorial_bluetooth_title = 0x7f110293;

        public static int tutorial_data_collection_description = 0x7f110294;

        public static int tutorial_data_collection_title = 0x7f110295;

        public static int tutorial_foreground_description = 0x7f110296;

        public static int tutorial_foreground_title = 0x7f110297;

        public static int tutorial_gps_title = 0x7f110298;

        public static int tutorial_nfc_description = 0x7f110299;

        public static int tutorial_nfc_title = 0x7f11029a;

        public static int tutorial_notifications_title = 0x7f11029b;

        public static int tutorial_pairing_button = 0x7f11029c;

        public static int tutorial_pairing_description = 0x7f11029d;

        public static int tutorial_pairing_note = 0x7f11029e;

        public static int tutorial_pairing_title = 0x7f11029f;

        public static int tutorial_touch_mode_description_part_1 = 0x7f1102a0;

        public static int tutorial_touch_mode_description_part_2 = 0x7f1102a1;

        public static int tutorial_touch_mode_description_part_3 = 0x7f1102a2;

        public static int tutorial_touch_mode_title = 0x7f1102a3;

        public static int tutorial_welcome_button = 0x7f1102a4;

        public static int tutorial_welcome_description_2n = 0x7f1102a5;

        public static int tutorial_welcome_description_zennio = 0x7f1102a6;

        public static int tutorial_welcome_title = 0x7f1102a7;

        public static int understand = 0x7f1102a8;

        public static int unlock = 0x7f1102a9;

        public static int unlocking = 0x7f1102aa;

        public static int unlocking_failed_ap_access_not_enabled = 0x7f1102ab;

        public static int unlocking_failed_apb_broken = 0x7f1102ac;

        public static int unlocking_failed_auth_someone_else = 0x7f1102ad;

        public static int unlocking_failed_authentication_failed = 0x7f1102ae;

        public static int unlocking_failed_cancelled = 0x7f1102af;

        public static int unlocking_failed_door_locked = 0x7f1102b0;

        public static int unlocking_failed_interrupted = 0x7f1102b1;

        public static int unlocking_failed_invalid_auth_id = 0x7f1102b2;

        public static int unlocking_failed_invalid_card = 0x7f1102b3;

        public static int unlocking_failed_invalid_finger = 0x7f1102b4;

        public static int unlocking_failed_invalid_key_id = 0x7f1102b5;

        public static int unlocking_failed_invalid_pin_code = 0x7f1102b6;

        public static int unlocking_failed_invalid_sequence = 0x7f1102b7;

        public static int unlocking_failed_invalid_time_profile = 0x7f1102b8;

        public static int unlocking_failed_invalid_valid_from_to = 0x7f1102b9;

        public static int unlocking_failed_lfa_access_limited = 0x7f1102ba;

        public static int unlocking_failed_mac_blocked = 0x7f1102bb;

        public static int unlocking_failed_not_specified = 0x7f1102bc;

        public static int unlocking_failed_rejected_motion_sensors = 0x7f1102bd;

        public static int unlocking_failed_rejected_rssi = 0x7f1102be;

        public static int unlocking_failed_timeout = 0x7f1102bf;

        public static int unlocking_failed_too_far_away = 0x7f1102c0;

        public static int unlocking_failed_touch_mode_disabled = 0x7f1102c1;

        public static int unlocking_failed_unknown_communication_error = 0x7f1102c2;

        public static int unlocking_succeeded = 0x7f1102c3;

        public static int use_card = 0x7f1102c4;

        public static int use_dynamic_treshold = 0x7f1102c5;

        public static int use_finger = 0x7f1102c6;

        public static int use_new_rssi_algorithm = 0x7f1102c7;

        public static int use_pin = 0x7f1102c8;

        public static int version = 0x7f1102cb;

        public static int vibrating_on_opened = 0x7f1102cc;

        public static int warning = 0x7f1102cd;

        public static int web_logger_activation = 0x7f1102ce;

        public static int web_logger_server_address = 0x7f1102cf;

        public static int web_logger_session_name = 0x7f1102d0;

        public static int yes = 0x7f1102d1;

        public static int zennio_app_description = 0x7f1102d2;

        public static int zennio_title = 0x7f1102d3;
    }

    public static final class style {
        private style() {}

        public static int AppTheme = 0x7f12000b;

        public static int AppTheme_Dialog = 0x7f12000d;
    }

    public static final class xml {
        private xml() {}

        public static int apduservice = 0x7f140000;

        public static int collection_widget_info = 0x7f140001;

        public static int single_widget_info = 0x7f140005;
    }
}
