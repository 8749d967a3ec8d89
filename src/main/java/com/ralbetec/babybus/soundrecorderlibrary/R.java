package com.ralbetec.babybus.soundrecorderlibrary;

public final class R {

    public static final class dimen {
        public static final int activity_horizontal_margin = 2130968576;
        public static final int activity_vertical_margin = 2130968577;
    }

    public static final class drawable {
        public static final int ic_launcher = 2130837515;
    }

    public static final class layout {
        public static final int babybus_soundrecorder_library_activity_main = 2130903040;
    }

    public static final class string {
        public static final int babybus_soundrecorder_library_action_settings = 2131034119;
        public static final int babybus_soundrecorder_library_app_name = 2131034118;
        public static final int babybus_soundrecorder_library_hello_world = 2131034120;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131099648;
        public static final int AppTheme = 2131099649;
    }
}
