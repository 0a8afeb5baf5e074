/*
 * Maps resource names to int ids, with one nested class for each kind of resource and every id a
 * compile-time constant. Style links two groups: its int arrays list Attr values, and its int
 * constants are indices into those arrays, so Style.ObteRenLayout[Style.ObteRenLayout_X] equals
 * Attr.X for each X it covers. All values in a class share the same upper 16 bits, such as 0x7f04
 * for Attr and 0x7f0e for String, and those bits differ from class to class, so a value from one
 * class never equals a value from another.
 */
package obteren.core;

/**
 * Resource ids used by the library.
 */
public final class R2 {

    /**
     * Attribute ids. Every value here also appears in Style.ObteRenLayout or
     * Style.IRefreshView, so changing an id means changing that array entry as well.
     */
    public static final class Attr {
        /**
         * This is the lowest id in the set, so it takes index 0 of Style.ObteRenLayout. It
         * is the only entry without the sr_ prefix.
         */
        public static final int layout_gravity=0x7f040100;
        /**
         * From here to sr_style the values run from 0x7f04016b to 0x7f04018a in steps of one with
         * no gap, in the alphabetical order of the names, so for i from 0x1 to 0x1f
         * Style.ObteRenLayout[i] equals 0x7f04016a + i.
         */
        public static final int sr_can_move_the_max_ratio_of_footer_height=0x7f04016b;
        public static final int sr_can_move_the_max_ratio_of_header_height=0x7f04016c;
        public static final int sr_can_move_the_max_ratio_of_refresh_height=0x7f04016d;
        public static final int sr_content=0x7f04016e;
        public static final int sr_custom_layout=0x7f04016f;
        public static final int sr_duration_of_back_to_keep_footer_pos=0x7f040170;
        public static final int sr_duration_of_back_to_keep_header_pos=0x7f040171;
        public static final int sr_duration_of_back_to_keep_refresh_pos=0x7f040172;
        public static final int sr_duration_to_close_of_footer=0x7f040173;
        public static final int sr_duration_to_close_of_header=0x7f040174;
        public static final int sr_duration_to_close_of_refresh=0x7f040175;
        public static final int sr_empty_layout=0x7f040176;
        public static final int sr_enable_keep_refresh_view=0x7f040177;
        public static final int sr_enable_load_more=0x7f040178;
        public static final int sr_enable_over_scroll=0x7f040179;
        public static final int sr_enable_pin_content=0x7f04017a;
        public static final int sr_enable_pull_to_refresh=0x7f04017b;
        public static final int sr_enable_refresh=0x7f04017c;
        public static final int sr_error_layout=0x7f04017d;
        public static final int sr_footer_background_color=0x7f04017e;
        public static final int sr_header_background_color=0x7f04017f;
        public static final int sr_offset_ratio_to_keep_footer_while_Loading=0x7f040180;
        public static final int sr_offset_ratio_to_keep_header_while_Loading=0x7f040181;
        public static final int sr_offset_ratio_to_keep_refresh_while_Loading=0x7f040182;
        public static final int sr_ratio_of_footer_height_to_refresh=0x7f040183;
        public static final int sr_ratio_of_header_height_to_refresh=0x7f040184;
        public static final int sr_ratio_of_refresh_height_to_refresh=0x7f040185;
        public static final int sr_resistance=0x7f040186;
        public static final int sr_resistance_of_footer=0x7f040187;
        public static final int sr_resistance_of_header=0x7f040188;
        /**
         * This is the last value placed in Style.ObteRenLayout, at index 0x1f, which makes that
         * array 32 entries long.
         */
        public static final int sr_state=0x7f040189;
        /**
         * Left out of Style.ObteRenLayout. It is read only through the one-entry
         * Style.IRefreshView array.
         */
        public static final int sr_style=0x7f04018a;
    }
/**
 * Dimen, Drawable and Layout each hold a single id, and none of these ids appears in any Style
 * array.
 */
public static final class Dimen {
        public static final int sr_classic_refresh_view_height=0x7f0700ac;
    }

    public static final class Drawable {
        public static final int sr_arrow_icon=0x7f08009b;
    }


    /**
     * Ids are declared in groups rather than in value order, but every value in this class is
     * distinct, and a new id must not reuse one.
     */
    public static final class Id {
        public static final int content=0x7f090058;
        public static final int empty=0x7f09006e;
        public static final int error=0x7f090073;

        public static final int linearLayout_classic_text_container=0x7f0900c7;
        public static final int imageView_classic_rotate=0x7f090097;
        public static final int progressBar_classic_progress=0x7f09011b;
        public static final int textView_classic_last_update=0x7f090166;
        public static final int textView_classic_title=0x7f090167;

        /**
         * Names that sort together get neighbouring values, as with center 0x7f09004c,
         * center_horizontal 0x7f09004d and center_vertical 0x7f09004e, even though they are
         * declared in a different order.
         */
        public static final int center_horizontal=0x7f09004d;
        public static final int center_vertical=0x7f09004e;
        public static final int end=0x7f09006f;
        public static final int center=0x7f09004c;
        public static final int start=0x7f090152;
        public static final int bottom=0x7f090040;
        public static final int clip_vertical=0x7f090055;
        public static final int fill=0x7f090081;
        public static final int right=0x7f090124;
        public static final int clip_horizontal=0x7f090054;
        public static final int top=0x7f090177;
        public static final int fill_horizontal=0x7f090082;
        public static final int fill_vertical=0x7f090083;
        public static final int left=0x7f0900c4;
        /**
         * The six style_ ids fill 0x7f090154 to 0x7f090159 without a gap, in alphabetical order of
         * name: default, follow_center, follow_pin, follow_scale, pin, scale.
         */
        public static final int style_default=0x7f090154;
        public static final int style_scale=0x7f090159;
        public static final int style_pin=0x7f090158;
        public static final int style_follow_pin=0x7f090156;
        public static final int style_follow_scale=0x7f090157;
        public static final int style_follow_center=0x7f090155;
        public static final int custom=0x7f09005e;

    }

    /**
     * The 17 string ids fill 0x7f0e0045 to 0x7f0e0055 without a gap, ordered by name from
     * sr_hours_ago up to sr_seconds_ago, though they are declared in another order.
     */
    public static final class String {
        public static final int sr_pull_down_to_refresh=0x7f0e004d;
        public static final int sr_loading=0x7f0e0049;
        public static final int sr_refresh_failed=0x7f0e0051;
        public static final int sr_refresh_complete=0x7f0e0050;
        public static final int sr_pull_up_to_load=0x7f0e004f;
        public static final int sr_load_failed=0x7f0e0048;
        public static final int sr_last_update=0x7f0e0046;
        public static final int sr_hours_ago=0x7f0e0045;
        public static final int sr_seconds_ago=0x7f0e0055;
        public static final int sr_minutes_ago=0x7f0e004a;
        public static final int sr_no_more_data=0x7f0e004b;
        public static final int sr_release_to_load=0x7f0e0053;
        public static final int sr_load_complete=0x7f0e0047;
        public static final int sr_release_to_refresh=0x7f0e0054;
        public static final int sr_pull_up=0x7f0e004e;
        public static final int sr_refreshing=0x7f0e0052;
        public static final int sr_pull_down=0x7f0e004c;

    }

    public static final class Layout {
        public static final int sr_classic_refresh_view=0x7f0b006f;
    }

    /**
     * The index constants are declared in no fixed order, so only their values matter, and each
     * must stay equal to the position of its Attr value in the array named by its prefix.
     */
    public static final class Style {
        /**
         * For example, Style.ObteRenLayout[0x4] is 0x7f04016e, which equals Attr.sr_content.
         */
        public static final int ObteRenLayout_sr_content=0x4;
        /**
         * By the rule on Attr, index 0x5 holds 0x7f04016a + 0x5 = 0x7f04016f, which is
         * Attr.sr_custom_layout.
         */
        public static final int ObteRenLayout_sr_custom_layout=0x5;
        public static final int ObteRenLayout_sr_duration_of_back_to_keep_footer_pos=0x6;
        public static final int ObteRenLayout_sr_empty_layout=0xc;
        public static final int ObteRenLayout_sr_enable_keep_refresh_view=0xd;
        public static final int ObteRenLayout_sr_enable_load_more=0xe;
        public static final int ObteRenLayout_sr_enable_over_scroll=0xf;
        public static final int ObteRenLayout_sr_enable_pin_content=0x10;
        public static final int ObteRenLayout_sr_enable_pull_to_refresh=0x11;
        public static final int ObteRenLayout_sr_enable_refresh=0x12;
        public static final int ObteRenLayout_sr_error_layout=0x13;
        public static final int ObteRenLayout_sr_footer_background_color=0x14;
        public static final int ObteRenLayout_sr_header_background_color=0x15;
        public static final int ObteRenLayout_sr_offset_ratio_to_keep_footer_while_Loading=0x16;
        public static final int ObteRenLayout_sr_offset_ratio_to_keep_header_while_Loading=0x17;
        public static final int ObteRenLayout_sr_offset_ratio_to_keep_refresh_while_Loading=0x18;
        public static final int ObteRenLayout_sr_ratio_of_footer_height_to_refresh=0x19;
        public static final int ObteRenLayout_sr_ratio_of_header_height_to_refresh=0x1a;
        public static final int ObteRenLayout_sr_ratio_of_refresh_height_to_refresh=0x1b;
        public static final int ObteRenLayout_sr_resistance=0x1c;
        public static final int ObteRenLayout_sr_resistance_of_footer=0x1d;
        public static final int ObteRenLayout_sr_resistance_of_header=0x1e;
        public static final int ObteRenLayout_sr_state=0x1f;
        /**
         * The three can_move indices 0x1 to 0x3 fill the slots between layout_gravity at 0x0 and
         * sr_content at 0x4. For example, Style.ObteRenLayout[0x1] is 0x7f04016b, which is
         * Attr.sr_can_move_the_max_ratio_of_footer_height.
         */
        public static final int ObteRenLayout_sr_can_move_the_max_ratio_of_header_height=0x2;
        public static final int ObteRenLayout_sr_can_move_the_max_ratio_of_footer_height=0x1;
        public static final int ObteRenLayout_sr_can_move_the_max_ratio_of_refresh_height=0x3;
        /**
         * This and ObteRenLayout_layout_gravity are both 0x0, but each is valid only against
         * its own array.
         */
        public static final int IRefreshView_sr_style=0x0;
        public static final int ObteRenLayout_layout_gravity=0x0;
        /**
         * Indices 0x7 through 0xb hold the remaining five duration attributes, and with index 0x6
         * they make six consecutive slots covering values 0x7f040170 to 0x7f040175.
         */
        public static final int ObteRenLayout_sr_duration_of_back_to_keep_header_pos=0x7;
        public static final int ObteRenLayout_sr_duration_of_back_to_keep_refresh_pos=0x8;
        public static final int ObteRenLayout_sr_duration_to_close_of_footer=0x9;
        public static final int ObteRenLayout_sr_duration_to_close_of_header=0xa;
        public static final int ObteRenLayout_sr_duration_to_close_of_refresh=0xb;
        /**
         * The array holds Attr.sr_style alone, so its only valid index is 0, which
         * IRefreshView_sr_style names.
         */
        public static final int[] IRefreshView={0x7f04018a};
        /**
         * Thirty-two attribute ids in ascending order, where indices 0x1 to 0x1f follow the
         * 0x7f04016a + i rule. Inserting an attribute here shifts every later entry, so each of
         * their index constants must rise by one to match.
         */
        public static final int[] ObteRenLayout={0x7f040100, 0x7f04016b, 0x7f04016c, 0x7f04016d, 0x7f04016e,
                0x7f04016f, 0x7f040170, 0x7f040171, 0x7f040172, 0x7f040173, 0x7f040174, 0x7f040175, 0x7f040176,
                0x7f040177, 0x7f040178, 0x7f040179, 0x7f04017a, 0x7f04017b, 0x7f04017c, 0x7f04017d, 0x7f04017e,
                0x7f04017f, 0x7f040180, 0x7f040181, 0x7f040182, 0x7f040183, 0x7f040184, 0x7f040185, 0x7f040186,
                0x7f040187, 0x7f040188, 0x7f040189};

    }
}
