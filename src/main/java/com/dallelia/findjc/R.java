package com.dallelia.findjc;

public final class R {
	public static final class attr {
	}

	public static final class color {
		public static final int black = 0x7f040009;
		public static final int blue = 0x7f04000a;
		public static final int app_item_select_bg = 0x7f040013;
		public static final int character = 0x7f040001;
		public static final int loginbg = 0x7f040002;
		public static final int listDivider = 0x7f040000;
		public static final int listbg = 0x7f040003;
		public static final int logintext = 0x7f040004;
		public static final int loginoptiontext = 0x7f040005;
		public static final int white = 0x7f040006;
		public static final int lightsteelblue = 0x7f040007;
		public static final int dodgerblue = 0x7f040008;
		public static final int grey = 0x7f04000b;
		public static final int contact_divider_color = 0x7f040010;
		public static final int contact_item_bg = 0x7f04000e;
		public static final int search_hint = 0x7f04000d;
		public static final int pls_talk_normal = 0x7f04000c;
		public static final int qianming_text_color = 0x7f04000f;
		public static final int contact_group_item_bg = 0x7f040012;
		public static final int bd_chat_change_color = 0x7f040011;
		public static final int chatNameColor = 0x7f04001c;
		public static final int chatLocationColor = 0x7f04001d;
		public static final int transparent = 0x7f04001e;
		public static final int textdateColor = 0x7f04001a;
		public static final int textcallColor = 0x7f04001b;
		public static final int widgetBgColor = 0x7f040014;
		public static final int widgetFontColor = 0x7f040015;
		public static final int tempCColor = 0x7f040016;
		public static final int whiteColor = 0x7f040018;
		public static final int item_divider = 0x7f040019;
		public static final int zoneTempColor = 0x7f040017;
		public static final int popup_char_color = 0x7f040021;
		public static final int words_white_color = 0x7f040020;
		public static final int hya = 0x7f04001f;
		public static final int char_color = 0x7f040022;

		public static final int colordialertext = 0x7f040023;
	}

	public static final class drawable {
		public static final int dailog_bg = 0x7f020000;
		public static final int dailog_item_bg = 0x7f020001;
		public static final int dailog_title = 0x7f020002;
		public static final int free_move = 0x7f020003;
		public static final int gift = 0x7f020004;
		public static final int gold_100k = 0x7f020005;
		public static final int gold_12k = 0x7f020006;
		public static final int gold_5k = 0x7f020007;
		public static final int gold_small = 0x7f020008;
		public static final int icon = 0x7f020009;
		public static final int steps_5k = 0x7f02000a;
		public static final int teath_board_cancle = 0x7f02000b;
		public static final int teath_board_click = 0x7f02000c;
		public static final int teath_board_normal = 0x7f02000d;
		public static final int transparent_background = 0x7f02000e;
	}

	public static final class layout {
		public static final int pay_dialog_view = 0x7f030000;
		public static final int welcome = 0x7f030001;
		public static final int xmlsample = 0x7f030002;
	}

	public static final class id {
		public static final int pay_dialog_body = 0x7f070000;
		public static final int pay_dialog_body_uphalf = 0x7f070001;
		public static final int googspic = 0x7f070003;
		public static final int pay_dialog_goods_icon = 0x7f070002;
		public static final int googsname = 0x7f070005;
		public static final int pay_dialog_goods_name = 0x7f070004;
		public static final int googsinfo = 0x7f070007;
		public static final int pay_dialog_goods_info = 0x7f070006;
		public static final int pay_dialog_buttom = 0x7f070008;
		public static final int negative_button = 0x7f070009;
		public static final int positive_button = 0x7f07000a;
		public static final int parent_frameLayout1 = 0x7f07000b;
		public static final int adViewLayout = 0x7f07000c;
	}

	public static final class string {
		public static final int app_name = 0x7f050000;
		public static final int buyit = 0x7f050001;
		public static final int cancel = 0x7f050002;
		public static final int billing = 0x7f050003;
		public static final int query = 0x7f050004;
		public static final int unsub = 0x7f050005;
		public static final int unsubText = 0x7f050007;
		public static final int queryText = 0x7f050008;
		public static final int billingText = 0x7f050006;
		public static final int unsubintro = 0x7f05000a;
		public static final int queryintro = 0x7f05000b;
		public static final int billingintro = 0x7f050009;
		public static final int clean = 0x7f05000c;
		public static final int billingNextText = 0x7f05000d;
		public static final int billingNext = 0x7f05000e;
		public static final int billingNextintro = 0x7f05000f;
	}

	public static final class style {
		public static final int dialog = 0x7f060000;
	}
}
