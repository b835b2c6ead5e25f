package com.calriria.digital;

public final class R {
    private R() {}

    public static final class color {
        public static int cdv_splashscreen_background  = 0x7f06002c;
    }

    public static final class drawable {
        public static int card_back  = 0x7f080057;
        public static int card_flash_off  = 0x7f080058;
        public static int card_flash_on  = 0x7f080059;
        public static int crqts_ic_notification  = 0x7f08006f;
        public static int energo_icon  = 0x7f080070;
        public static int ic_action_next_item  = 0x7f080075;
        public static int ic_action_previous_item  = 0x7f080076;
        public static int ic_action_remove  = 0x7f080077;
        public static int ic_cdv_splashscreen  = 0x7f08007e;
        public static int ic_launcher_background  = 0x7f08007f;
        public static int ic_launcher_foreground  = 0x7f080080;
    }

    public static final class id {
        public static int cameraView  = 0x7f090048;
        public static int cardBack  = 0x7f09004a;
        public static int cardFlash  = 0x7f09004b;
        public static int cardGallery  = 0x7f09004c;
        public static int cardHint  = 0x7f09004d;
        public static int card_overlayView  = 0x7f09004e;
    }

    public static final class layout {
        public static int biometric_activity  = 0x7f0c001c;
        public static int cardscanner_activity  = 0x7f0c001d;
    }

    public static final class mipmap {
        public static int ic_launcher  = 0x7f0d0000;
        public static int ic_launcher_background  = 0x7f0d0001;
        public static int ic_launcher_foreground  = 0x7f0d0002;
    }

    public static final class raw {
        public static int harica_root_ecc  = 0x7f0e0001;
        public static int harica_root_rsa  = 0x7f0e0002;
        public static int harica_sub_ecc  = 0x7f0e0003;
        public static int harica_sub_rsa  = 0x7f0e0004;
        public static int russian_trusted_root  = 0x7f0e0006;
        public static int russian_trusted_sub_27  = 0x7f0e0007;
        public static int russian_trusted_sub_29  = 0x7f0e0008;
    }

    public static final class string {
        public static int activity_name  = 0x7f0f001b;
        public static int app_name  = 0x7f0f001d;
        public static int default_web_client_id  = 0x7f0f0039;
        public static int firebase_database_url  = 0x7f0f0046;
        public static int gcm_defaultSenderId  = 0x7f0f0047;
        public static int google_api_key  = 0x7f0f004b;
        public static int google_app_id  = 0x7f0f004c;
        public static int google_crash_reporting_api_key  = 0x7f0f004d;
        public static int google_storage_bucket  = 0x7f0f004e;
        public static int launcher_name  = 0x7f0f004f;
        public static int project_id  = 0x7f0f005f;
        public static int spay_service_id  = 0x7f0f0061;
    }

    public static final class style {
        public static int CardTransparentTheme  = 0x7f1000a8;
        public static int Theme_App_SplashScreen  = 0x7f100101;
        public static int TransparentTheme  = 0x7f100124;
    }

    public static final class xml {
        public static int camera_provider_paths  = 0x7f120000;
        public static int cdv_core_file_provider_paths  = 0x7f120001;
        public static int config  = 0x7f120002;
        public static int network_security_config  = 0x7f120003;
        public static int shared_files_provider_paths  = 0x7f120004;
    }

}
