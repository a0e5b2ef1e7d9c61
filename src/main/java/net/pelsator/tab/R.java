package net.pelsator.tab;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int itab_ndicator_margin_right = 2130969002;
        public static final int mv_backgroundColor = 2130969174;
        public static final int mv_cornerRadius = 2130969175;
        public static final int mv_isRadiusHalfHeight = 2130969176;
        public static final int mv_isWidthHeightEqual = 2130969177;
        public static final int mv_strokeColor = 2130969178;
        public static final int mv_strokeWidth = 2130969179;
        public static final int tab_bar_color = 2130969453;
        public static final int tab_bar_stroke_color = 2130969454;
        public static final int tab_bar_stroke_width = 2130969455;
        public static final int tab_divider_color = 2130969456;
        public static final int tab_divider_padding = 2130969457;
        public static final int tab_divider_width = 2130969458;
        public static final int tab_iconGravity = 2130969459;
        public static final int tab_iconHeight = 2130969460;
        public static final int tab_iconMargin = 2130969461;
        public static final int tab_iconOnlyShowIndex = 2130969462;
        public static final int tab_iconSelect = 2130969463;
        public static final int tab_iconShowIndexAll = 2130969464;
        public static final int tab_iconUnSelect = 2130969465;
        public static final int tab_iconVisible = 2130969466;
        public static final int tab_iconWidth = 2130969467;
        public static final int tab_indicator_anim_duration = 2130969468;
        public static final int tab_indicator_anim_enable = 2130969469;
        public static final int tab_indicator_bounce_enable = 2130969470;
        public static final int tab_indicator_color = 2130969471;
        public static final int tab_indicator_corner_radius = 2130969472;
        public static final int tab_indicator_gravity = 2130969473;
        public static final int tab_indicator_height = 2130969474;
        public static final int tab_indicator_margin_bottom = 2130969475;
        public static final int tab_indicator_margin_left = 2130969476;
        public static final int tab_indicator_margin_right = 2130969477;
        public static final int tab_indicator_margin_top = 2130969478;
        public static final int tab_indicator_style = 2130969479;
        public static final int tab_indicator_width = 2130969480;
        public static final int tab_indicator_width_equal_title = 2130969481;
        public static final int tab_tab_padding = 2130969482;
        public static final int tab_tab_space_equal = 2130969483;
        public static final int tab_tab_width = 2130969484;
        public static final int tab_textAllCaps = 2130969485;
        public static final int tab_textBold = 2130969486;
        public static final int tab_textSelectColor = 2130969487;
        public static final int tab_textUnselectColor = 2130969488;
        public static final int tab_textsize = 2130969489;
        public static final int tab_underline_color = 2130969490;
        public static final int tab_underline_gravity = 2130969491;
        public static final int tab_underline_height = 2130969492;
        public static final int unReadTextColor = 2130969580;

        private attr() {
        }
    }

    public static final class id {
        public static final int BLOCK = 2131296257;
        public static final int BOTH = 2131296258;
        public static final int BOTTOM = 2131296259;
        public static final int LEFT = 2131296266;
        public static final int NONE = 2131296268;
        public static final int NORMAL = 2131296269;
        public static final int RIGHT = 2131296270;
        public static final int SELECT = 2131296271;
        public static final int TOP = 2131296274;
        public static final int TRIANGLE = 2131296275;
        public static final int iv_tab_icon;
        public static final int ll_tap = 2131297367;
        public static final int rtv_braket_msg_tip;
        public static final int rtv_msg_tip;
        public static final int tv_tab_title;

        static {
            iv_tab_icon = 2131297311;
            rtv_braket_msg_tip = 2131298272;
            rtv_msg_tip = 2131298273;
            tv_tab_title = 2131299512;
        }

        private id() {
        }
    }

    public static final class layout {
        public static final int layout_tab;
        public static final int layout_tab_bottom;
        public static final int layout_tab_left;
        public static final int layout_tab_right;
        public static final int layout_tab_segment;
        public static final int layout_tab_top;

        static {
            layout_tab = 2131493134;
            layout_tab_bottom = 2131493135;
            layout_tab_left = 2131493136;
            layout_tab_right = 2131493137;
            layout_tab_segment = 2131493138;
            layout_tab_top = 2131493139;
        }

        private layout() {
        }
    }

    public static final class styleable {
        public static final int CommonTabLayout_tab_divider_color;
        public static final int CommonTabLayout_tab_divider_padding;
        public static final int CommonTabLayout_tab_divider_width;
        public static final int CommonTabLayout_tab_iconGravity;
        public static final int CommonTabLayout_tab_iconHeight;
        public static final int CommonTabLayout_tab_iconMargin;
        public static final int CommonTabLayout_tab_iconVisible;
        public static final int CommonTabLayout_tab_iconWidth;
        public static final int CommonTabLayout_tab_indicator_anim_duration;
        public static final int CommonTabLayout_tab_indicator_anim_enable;
        public static final int CommonTabLayout_tab_indicator_bounce_enable;
        public static final int CommonTabLayout_tab_indicator_color;
        public static final int CommonTabLayout_tab_indicator_corner_radius;
        public static final int CommonTabLayout_tab_indicator_gravity;
        public static final int CommonTabLayout_tab_indicator_height;
        public static final int CommonTabLayout_tab_indicator_margin_bottom;
        public static final int CommonTabLayout_tab_indicator_margin_left;
        public static final int CommonTabLayout_tab_indicator_margin_right;
        public static final int CommonTabLayout_tab_indicator_margin_top;
        public static final int CommonTabLayout_tab_indicator_style;
        public static final int CommonTabLayout_tab_indicator_width;
        public static final int CommonTabLayout_tab_tab_padding;
        public static final int CommonTabLayout_tab_tab_space_equal;
        public static final int CommonTabLayout_tab_tab_width;
        public static final int CommonTabLayout_tab_textAllCaps;
        public static final int CommonTabLayout_tab_textBold;
        public static final int CommonTabLayout_tab_textSelectColor;
        public static final int CommonTabLayout_tab_textUnselectColor;
        public static final int CommonTabLayout_tab_textsize;
        public static final int CommonTabLayout_tab_underline_color;
        public static final int CommonTabLayout_tab_underline_gravity;
        public static final int CommonTabLayout_tab_underline_height;
        public static final int[] CommonTabLayout;
        public static final int[] MsgBraketView;
        public static final int MsgBraketView_unReadTextColor;
        public static final int[] MsgView;
        public static final int MsgView_mv_backgroundColor;
        public static final int MsgView_mv_cornerRadius;
        public static final int MsgView_mv_isRadiusHalfHeight;
        public static final int MsgView_mv_isWidthHeightEqual;
        public static final int MsgView_mv_strokeColor;
        public static final int MsgView_mv_strokeWidth;
        public static final int[] SegmentTabLayout;
        public static final int SegmentTabLayout_tab_bar_color;
        public static final int SegmentTabLayout_tab_bar_stroke_color;
        public static final int SegmentTabLayout_tab_bar_stroke_width;
        public static final int SegmentTabLayout_tab_divider_color;
        public static final int SegmentTabLayout_tab_divider_padding;
        public static final int SegmentTabLayout_tab_divider_width;
        public static final int SegmentTabLayout_tab_indicator_anim_duration;
        public static final int SegmentTabLayout_tab_indicator_anim_enable;
        public static final int SegmentTabLayout_tab_indicator_bounce_enable;
        public static final int SegmentTabLayout_tab_indicator_color;
        public static final int SegmentTabLayout_tab_indicator_corner_radius;
        public static final int SegmentTabLayout_tab_indicator_height;
        public static final int SegmentTabLayout_tab_indicator_margin_bottom;
        public static final int SegmentTabLayout_tab_indicator_margin_left;
        public static final int SegmentTabLayout_tab_indicator_margin_right;
        public static final int SegmentTabLayout_tab_indicator_margin_top;
        public static final int SegmentTabLayout_tab_tab_padding;
        public static final int SegmentTabLayout_tab_tab_space_equal;
        public static final int SegmentTabLayout_tab_tab_width;
        public static final int SegmentTabLayout_tab_textAllCaps;
        public static final int SegmentTabLayout_tab_textBold;
        public static final int SegmentTabLayout_tab_textSelectColor;
        public static final int SegmentTabLayout_tab_textUnselectColor;
        public static final int SegmentTabLayout_tab_textsize;
        public static final int[] SlidingTabLayout;
        public static final int SlidingTabLayout_tab_divider_color;
        public static final int SlidingTabLayout_tab_divider_padding;
        public static final int SlidingTabLayout_tab_divider_width;
        public static final int SlidingTabLayout_tab_iconHeight;
        public static final int SlidingTabLayout_tab_iconMargin;
        public static final int SlidingTabLayout_tab_iconOnlyShowIndex;
        public static final int SlidingTabLayout_tab_iconSelect;
        public static final int SlidingTabLayout_tab_iconShowIndexAll;
        public static final int SlidingTabLayout_tab_iconUnSelect;
        public static final int SlidingTabLayout_tab_iconVisible;
        public static final int SlidingTabLayout_tab_iconWidth;
        public static final int SlidingTabLayout_tab_indicator_color;
        public static final int SlidingTabLayout_tab_indicator_corner_radius;
        public static final int SlidingTabLayout_tab_indicator_gravity;
        public static final int SlidingTabLayout_tab_indicator_height;
        public static final int SlidingTabLayout_tab_indicator_margin_bottom;
        public static final int SlidingTabLayout_tab_indicator_margin_left;
        public static final int SlidingTabLayout_tab_indicator_margin_right;
        public static final int SlidingTabLayout_tab_indicator_margin_top;
        public static final int SlidingTabLayout_tab_indicator_style;
        public static final int SlidingTabLayout_tab_indicator_width;
        public static final int SlidingTabLayout_tab_indicator_width_equal_title;
        public static final int SlidingTabLayout_tab_tab_padding;
        public static final int SlidingTabLayout_tab_tab_space_equal;
        public static final int SlidingTabLayout_tab_tab_width;
        public static final int SlidingTabLayout_tab_textAllCaps;
        public static final int SlidingTabLayout_tab_textBold;
        public static final int SlidingTabLayout_tab_textSelectColor;
        public static final int SlidingTabLayout_tab_textUnselectColor;
        public static final int SlidingTabLayout_tab_textsize;
        public static final int SlidingTabLayout_tab_underline_color;
        public static final int SlidingTabLayout_tab_underline_gravity;
        public static final int SlidingTabLayout_tab_underline_height;

        static {
            CommonTabLayout_tab_divider_color = 0;
            CommonTabLayout_tab_divider_padding = 1;
            CommonTabLayout_tab_divider_width = 2;
            CommonTabLayout_tab_iconGravity = 3;
            CommonTabLayout_tab_iconHeight = 4;
            CommonTabLayout_tab_iconMargin = 5;
            CommonTabLayout_tab_iconVisible = 6;
            CommonTabLayout_tab_iconWidth = 7;
            CommonTabLayout_tab_indicator_anim_duration = 8;
            CommonTabLayout_tab_indicator_anim_enable = 9;
            CommonTabLayout_tab_indicator_bounce_enable = 10;
            CommonTabLayout_tab_indicator_color = 11;
            CommonTabLayout_tab_indicator_corner_radius = 12;
            CommonTabLayout_tab_indicator_gravity = 13;
            CommonTabLayout_tab_indicator_height = 14;
            CommonTabLayout_tab_indicator_margin_bottom = 15;
            CommonTabLayout_tab_indicator_margin_left = 16;
            CommonTabLayout_tab_indicator_margin_right = 17;
            CommonTabLayout_tab_indicator_margin_top = 18;
            CommonTabLayout_tab_indicator_style = 19;
            CommonTabLayout_tab_indicator_width = 20;
            CommonTabLayout_tab_tab_padding = 21;
            CommonTabLayout_tab_tab_space_equal = 22;
            CommonTabLayout_tab_tab_width = 23;
            CommonTabLayout_tab_textAllCaps = 24;
            CommonTabLayout_tab_textBold = 25;
            CommonTabLayout_tab_textSelectColor = 26;
            CommonTabLayout_tab_textUnselectColor = 27;
            CommonTabLayout_tab_textsize = 28;
            CommonTabLayout_tab_underline_color = 29;
            CommonTabLayout_tab_underline_gravity = 30;
            CommonTabLayout_tab_underline_height = 31;
            MsgBraketView_unReadTextColor = 0;
            MsgView_mv_backgroundColor = 0;
            MsgView_mv_cornerRadius = 1;
            MsgView_mv_isRadiusHalfHeight = 2;
            MsgView_mv_isWidthHeightEqual = 3;
            MsgView_mv_strokeColor = 4;
            MsgView_mv_strokeWidth = 5;
            SegmentTabLayout_tab_bar_color = 0;
            SegmentTabLayout_tab_bar_stroke_color = 1;
            SegmentTabLayout_tab_bar_stroke_width = 2;
            SegmentTabLayout_tab_divider_color = 3;
            SegmentTabLayout_tab_divider_padding = 4;
            SegmentTabLayout_tab_divider_width = 5;
            SegmentTabLayout_tab_indicator_anim_duration = 6;
            SegmentTabLayout_tab_indicator_anim_enable = 7;
            SegmentTabLayout_tab_indicator_bounce_enable = 8;
            SegmentTabLayout_tab_indicator_color = 9;
            SegmentTabLayout_tab_indicator_corner_radius = 10;
            SegmentTabLayout_tab_indicator_height = 11;
            SegmentTabLayout_tab_indicator_margin_bottom = 12;
            SegmentTabLayout_tab_indicator_margin_left = 13;
            SegmentTabLayout_tab_indicator_margin_right = 14;
            SegmentTabLayout_tab_indicator_margin_top = 15;
            SegmentTabLayout_tab_tab_padding = 16;
            SegmentTabLayout_tab_tab_space_equal = 17;
            SegmentTabLayout_tab_tab_width = 18;
            SegmentTabLayout_tab_textAllCaps = 19;
            SegmentTabLayout_tab_textBold = 20;
            SegmentTabLayout_tab_textSelectColor = 21;
            SegmentTabLayout_tab_textUnselectColor = 22;
            SegmentTabLayout_tab_textsize = 23;
            SlidingTabLayout_tab_divider_color = 0;
            SlidingTabLayout_tab_divider_padding = 1;
            SlidingTabLayout_tab_divider_width = 2;
            SlidingTabLayout_tab_iconHeight = 3;
            SlidingTabLayout_tab_iconMargin = 4;
            SlidingTabLayout_tab_iconOnlyShowIndex = 5;
            SlidingTabLayout_tab_iconSelect = 6;
            SlidingTabLayout_tab_iconShowIndexAll = 7;
            SlidingTabLayout_tab_iconUnSelect = 8;
            SlidingTabLayout_tab_iconVisible = 9;
            SlidingTabLayout_tab_iconWidth = 10;
            SlidingTabLayout_tab_indicator_color = 11;
            SlidingTabLayout_tab_indicator_corner_radius = 12;
            SlidingTabLayout_tab_indicator_gravity = 13;
            SlidingTabLayout_tab_indicator_height = 14;
            SlidingTabLayout_tab_indicator_margin_bottom = 15;
            SlidingTabLayout_tab_indicator_margin_left = 16;
            SlidingTabLayout_tab_indicator_margin_right = 17;
            SlidingTabLayout_tab_indicator_margin_top = 18;
            SlidingTabLayout_tab_indicator_style = 19;
            SlidingTabLayout_tab_indicator_width = 20;
            SlidingTabLayout_tab_indicator_width_equal_title = 21;
            SlidingTabLayout_tab_tab_padding = 22;
            SlidingTabLayout_tab_tab_space_equal = 23;
            SlidingTabLayout_tab_tab_width = 24;
            SlidingTabLayout_tab_textAllCaps = 25;
            SlidingTabLayout_tab_textBold = 26;
            SlidingTabLayout_tab_textSelectColor = 27;
            SlidingTabLayout_tab_textUnselectColor = 28;
            SlidingTabLayout_tab_textsize = 29;
            SlidingTabLayout_tab_underline_color = 30;
            SlidingTabLayout_tab_underline_gravity = 31;
            SlidingTabLayout_tab_underline_height = 32;
            CommonTabLayout = new int[]{2130969456, 2130969457, 2130969458, 2130969459, 2130969460, 2130969461,
                    2130969466, 2130969467, 2130969468, 2130969469, 2130969470, 2130969471, 2130969472, 2130969473,
                    2130969474, 2130969475, 2130969476, 2130969477, 2130969478, 2130969479, 2130969480, 2130969482,
                    2130969483, 2130969484, 2130969485, 2130969486, 2130969487, 2130969488, 2130969489, 2130969490,
                    2130969491, 2130969492};
            MsgBraketView = new int[]{2130969580};
            MsgView = new int[]{2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179};
            SegmentTabLayout = new int[]{2130969453, 2130969454, 2130969455, 2130969456, 2130969457, 2130969458,
                    2130969468, 2130969469, 2130969470, 2130969471, 2130969472, 2130969474, 2130969475, 2130969476,
                    2130969477, 2130969478, 2130969482, 2130969483, 2130969484, 2130969485, 2130969486, 2130969487,
                    2130969488, 2130969489};
            SlidingTabLayout = new int[]{2130969456, 2130969457, 2130969458, 2130969460, 2130969461, 2130969462,
                    2130969463, 2130969464, 2130969465, 2130969466, 2130969467, 2130969471, 2130969472, 2130969473,
                    2130969474, 2130969475, 2130969476, 2130969477, 2130969478, 2130969479, 2130969480, 2130969481,
                    2130969482, 2130969483, 2130969484, 2130969485, 2130969486, 2130969487, 2130969488, 2130969489,
                    2130969490, 2130969491, 2130969492};
        }

        private styleable() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820601;

        private string() {
        }
    }
}
