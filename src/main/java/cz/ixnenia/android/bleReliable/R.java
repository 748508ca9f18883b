package cz.ixnenia.android.bleReliable;

public final class R {

    private R() { }

    public static final class xml {

        private xml() { }

        public static int apduservice = 0x7f140000;
    }

    public static final class string {

        private string() { }

        public static int android_apdu_service_desc = 0x7f11002e;
        public static int android_aid_description = 0x7f11002d;
    }
}
