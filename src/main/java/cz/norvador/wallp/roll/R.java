package cz.norvador.wallp.roll;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int coolgray=0x7f05000c;
        public static final int coolgray_lighter=0x7f05000d;
        public static final int coolgray_lightest=0x7f05000e;
        public static final int orange=0x7f050000;
        public static final int orange_lighter=0x7f050001;
        public static final int orange_lightest=0x7f050002;
        public static final int seagreen=0x7f050009;
        public static final int seagreen_lighter=0x7f05000a;
        public static final int seagreen_lightest=0x7f05000b;
        public static final int steelblue=0x7f050003;
        public static final int steelblue_lighter=0x7f050004;
        public static final int steelblue_lightest=0x7f050005;
        public static final int tomato=0x7f050006;
        public static final int tomato_lighter=0x7f050007;
        public static final int tomato_lightest=0x7f050008;
        public static final int transparent_white=0x7f05000f;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int ball_dog=0x7f020000;
        public static final int billb=0x7f020001;
        public static final int btn_g_disabled=0x7f020002;
        public static final int btn_g_focus=0x7f020003;
        public static final int btn_g_normal=0x7f020004;
        public static final int btn_g_pressed=0x7f020005;
        public static final int carousel=0x7f020006;
        public static final int color_theme_black_and_white=0x7f020007;
        public static final int color_theme_colorful=0x7f020008;
        public static final int color_theme_default=0x7f020009;
        public static final int color_theme_pinky=0x7f02000a;
        public static final int color_theme_purple=0x7f02000b;
        public static final int color_theme_red_hills=0x7f02000c;
        public static final int dancing_curves=0x7f02000d;
        public static final int diptera=0x7f02000e;
        public static final int fb_f_logo__blue=0x7f02000f;
        public static final int feris_wheel=0x7f020010;
        public static final int g_plus_48dp=0x7f020011;
        public static final int hot_air=0x7f020012;
        public static final int ic_launcher=0x7f020013;
        public static final int logo=0x7f020014;
        public static final int selected_rect=0x7f020015;
        public static final int small_ball=0x7f020016;
        public static final int swing=0x7f020017;
        public static final int tent=0x7f020018;
        public static final int touch_of_stars=0x7f020019;
        public static final int touch_of_van_gogh=0x7f02001a;
    }
    public static final class id {
        public static final int checkbox_move_with_train=0x7f090004;
        public static final int checkbox_release_balloons=0x7f09000e;
        public static final int checkbox_show_balloon_dog=0x7f09000d;
        public static final int checkbox_show_billboard=0x7f09000c;
        public static final int checkbox_show_carousel=0x7f090009;
        public static final int checkbox_show_ferris=0x7f090007;
        public static final int checkbox_show_hot_air=0x7f09000b;
        public static final int checkbox_show_swing=0x7f090008;
        public static final int checkbox_show_tent=0x7f09000a;
        public static final int color_theme_imageView=0x7f090011;
        public static final int color_theme_textView=0x7f090012;
        public static final int color_themes_container=0x7f090003;
        public static final int how_many_ballons=0x7f09000f;
        public static final int lockable_layout=0x7f090002;
        public static final int ratingBar1=0x7f090010;
        public static final int train_movent_speed=0x7f090005;
        public static final int train_wagons_number_speed=0x7f090006;
        public static final int unlock_view=0x7f090000;
        public static final int unlocked_color_themes=0x7f090001;
    }
    public static final class layout {
        public static final int activity_config=0x7f030000;
        public static final int cotor_theme_layout=0x7f030001;
        public static final int main=0x7f030002;
    }
    public static final class string {
        public static final int action_settings=0x7f070030;
        public static final int app_name=0x7f070000;
        public static final int color_theme_black_and_white=0x7f070035;
        public static final int color_theme_colorful=0x7f070036;
        public static final int color_theme_default=0x7f070032;
        public static final int color_theme_pinky=0x7f070033;
        public static final int color_theme_purple=0x7f070037;
        public static final int color_theme_red_hills=0x7f070034;
        public static final int color_themes_title=0x7f070031;
        public static final int config_attractions=0x7f07001d;
        public static final int config_background=0x7f070025;
        public static final int config_camera_movement_summary=0x7f070018;
        public static final int config_camera_movement_title=0x7f070017;
        public static final int config_foreground=0x7f070027;
        public static final int config_howmany_ballons_summary=0x7f07002d;
        public static final int config_howmany_ballons_title=0x7f07002c;
        public static final int config_options=0x7f070015;
        public static final int config_releaseballons=0x7f07002b;
        public static final int config_show_ballon_dog=0x7f070029;
        public static final int config_show_carousel=0x7f07001f;
        public static final int config_show_ferris=0x7f07001e;
        public static final int config_show_hot_air=0x7f070026;
        public static final int config_show_settings_billboard=0x7f070028;
        public static final int config_show_swing=0x7f070020;
        public static final int config_show_tent=0x7f070021;
        public static final int config_toucheffects=0x7f07002a;
        public static final int config_train=0x7f070016;
        public static final int config_train_speed_summary=0x7f07001a;
        public static final int config_train_speed_title=0x7f070019;
        public static final int config_train_wagons_num_summary=0x7f07001c;
        public static final int config_train_wagons_num_title=0x7f07001b;
        public static final int config_unlock_cannot_initiate_buy=0x7f070024;
        public static final int config_unlock_settings_summary=0x7f070023;
        public static final int config_unlock_settings_title=0x7f070022;
        public static final int dancing_curves=0x7f070009;
        public static final int diptera_summary=0x7f070006;
        public static final int diptera_title=0x7f070005;
        public static final int facebook_btn_desc=0x7f070004;
        public static final int gplus_btn_desc=0x7f070003;
        public static final int hello_world=0x7f07002f;
        public static final int main_about=0x7f07000d;
        public static final int main_about_btn=0x7f070014;
        public static final int main_about_text=0x7f07000e;
        public static final int main_games=0x7f07000c;
        public static final int main_options=0x7f07000a;
        public static final int main_other=0x7f07000b;
        public static final int main_set_wallpaper_hint=0x7f070013;
        public static final int main_settings_btn=0x7f070012;
        public static final int main_setwalpaper_btn=0x7f070011;
        public static final int main_welcome=0x7f070010;
        public static final int main_welcome_title=0x7f07000f;
        public static final int please_rate_it_summary=0x7f070039;
        public static final int please_rate_it_title=0x7f070038;
        public static final int title_activity_choose_color=0x7f07002e;
        public static final int touch_of_stars=0x7f070007;
        public static final int touch_of_van_gogh=0x7f070008;
        public static final int wallp_desc=0x7f070001;
        public static final int wallp_label=0x7f070002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int bigVisibleButton=0x7f080007;
        public static final int colorTheme=0x7f08000a;
        public static final int colorTheme_selected=0x7f08000b;
        public static final int highlightedText=0x7f080008;
        public static final int menuCategotyTitle=0x7f080002;
        public static final int menuItem=0x7f080003;
        public static final int menuSeparator=0x7f080004;
        public static final int selectableImageView=0x7f080006;
        public static final int socialBtnLink=0x7f080009;
        public static final int verticalMenuSeparator=0x7f080005;
    }
    public static final class xml {
        public static final int wallpaper=0x7f040000;
    }
}
