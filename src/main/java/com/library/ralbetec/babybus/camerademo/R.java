package com.library.ralbetec.babybus.camerademo;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int sycameralibrary_album=0x7f020021;
        public static final int sycameralibrary_back=0x7f020022;
        public static final int sycameralibrary_changeit=0x7f020023;
        public static final int sycameralibrary_changeit_disable=0x7f020024;
        public static final int sycameralibrary_close=0x7f020025;
        public static final int sycameralibrary_frame_bottom=0x7f020026;
        public static final int sycameralibrary_frame_left=0x7f020027;
        public static final int sycameralibrary_frame_right=0x7f020028;
        public static final int sycameralibrary_frame_top=0x7f020029;
        public static final int sycameralibrary_ok=0x7f02002a;
        public static final int takephoto=0x7f02002b;
    }
    public static final class id {
        public static final int sycameralibrary_activity_album_photocheck_center=0x7f070001;
        public static final int sycameralibrary_activity_album_photocheck_frame_left=0x7f070000;
        public static final int sycameralibrary_activity_album_photocheck_frame_right=0x7f070007;
        public static final int sycameralibrary_activity_camera_center=0x7f070009;
        public static final int sycameralibrary_activity_camera_frame_left=0x7f070008;
        public static final int sycameralibrary_activity_camera_frame_right=0x7f070012;
        public static final int sycameralibrary_activity_photocheck_center=0x7f070014;
        public static final int sycameralibrary_activity_photocheck_frame_left=0x7f070013;
        public static final int sycameralibrary_activity_photocheck_frame_right=0x7f070018;
        public static final int sycameralibrary_btn_album_back=0x7f070005;
        public static final int sycameralibrary_btn_album_take_picture=0x7f070006;
        public static final int sycameralibrary_btn_back=0x7f07000e;
        public static final int sycameralibrary_btn_check_back=0x7f070016;
        public static final int sycameralibrary_btn_check_ok=0x7f070017;
        public static final int sycameralibrary_btn_open_album=0x7f07000f;
        public static final int sycameralibrary_btn_switch_camera=0x7f070010;
        public static final int sycameralibrary_btn_take_picture=0x7f070011;
        public static final int sycameralibrary_imageview_album_animate=0x7f070004;
        public static final int sycameralibrary_imageview_album_photo=0x7f070003;
        public static final int sycameralibrary_imageview_animate=0x7f07000d;
        public static final int sycameralibrary_imageview_checked_photo=0x7f070015;
        public static final int sycameralibrary_imageview_photo=0x7f07000c;
        public static final int sycameralibrary_my_camera_view=0x7f07000b;
        public static final int sycameralibrary_rlayout_album_screenshot=0x7f070002;
        public static final int sycameralibrary_rlayout_screenshot=0x7f07000a;
    }
    public static final class layout {
        public static final int sycameralibrary_activity_album_photocheck=0x7f030001;
        public static final int sycameralibrary_activity_camera=0x7f030002;
        public static final int sycameralibrary_activity_photocheck=0x7f030003;
    }
    public static final class string {
        public static final int sycameralibrary_btn_cancel=0x7f050005;
        public static final int sycameralibrary_btn_ok=0x7f050004;
        public static final int sycameralibrary_capture_success=0x7f050000;
        public static final int sycameralibrary_loading_content=0x7f050002;
        public static final int sycameralibrary_loading_title=0x7f050001;
        public static final int sycameralibrary_save_this_photo=0x7f050003;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
}
