package com.valrovo.game;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
    }
    public static final class id {
        public static final int btn_exit=0x7f070006;
        public static final int btn_login=0x7f070000;
        public static final int btn_logout=0x7f070005;
        public static final int btn_pay=0x7f070002;
        public static final int btn_roledata=0x7f070003;
        public static final int btn_roleupLevel=0x7f070004;
        public static final int btn_switchAccount=0x7f070001;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
    }
    public static final class string {
        public static final int action_settings=0x7f050001;
        public static final int app_name=0x7f050000;
        public static final int sf_class_name=0x7f050002;
    }
    public static final class style {
        public static final int ContentOverlay=0x7f060000;
        public static final int syDialogTheme=0x7f060001;
    }
}
