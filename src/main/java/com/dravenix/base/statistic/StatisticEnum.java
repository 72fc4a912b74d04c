/*
 * Groups enums whose constants each carry one fixed string, read through getValue, as the allowed
 * values for statistics parameters: select, close-way, share target, follow, wish, thumbs-up and
 * collect states, video actions and settings, OS, network, operator and platform. The string that
 * is sent comes from getValue(), not name() or toString(), which return the Java constant name:
 * EnumShareTo.WE_CHAT.name() is WE_CHAT, while getValue() is weChat. None of the enums has a
 * lookup from a string back to a constant, so incoming text has to be matched against getValue()
 * by hand.
 */
package com.dravenix.base.statistic;

public class StatisticEnum {

    public enum EnumSelectState {
        SELECT("select"),
        CANCEL("cancle");

        /**
         * Set only in the constructor and never reassigned. Each enum constant is one shared
         * instance, so a setter added here would change the value for every caller at once.
         */
        private String mValue;

        EnumSelectState(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    public enum EnumCloseWay {
        CLOSE_BTN("closeBtn"),
        OTHER_AREA("otherArea"),
        SCREEN_EDGE("screenEdge"),
        KEYCODE_BACK("keycodeBack");

        private String mValue;

        EnumCloseWay(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    public enum EnumShareTo {
        WE_CHAT("weChat"),
        MOMENTS("moments"),
        WEIBO("weibo"),
        QQ("qq"),
        Q_ZONE("qzone"),
        MTIME("mtime"),
        MESSAGE("message"),
        MAIL("mail"),
        LINK("link"),
        /**
         * IM keeps its uppercase value IM, while every other constant here sends lowercase or
         * camelCase text, for example QQ sends qq.
         */
        IM("IM");

        private String mValue;

        EnumShareTo(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    public enum EnumFollowState {
        FOLLOW("follow"),
        CANCEL("cancel");

        private String mValue;

        EnumFollowState(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    public enum EnumWishState {
        WISH("wish"),
        CANCEL("cancel");

        private String mValue;

        EnumWishState(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    public enum EnumThumbsUpState {
        THUMBS_UP("thumbsUp"),
        CANCEL("cancel");

        private String mValue;

        EnumThumbsUpState(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    public enum EnumCollectState {
        COLLECT("collect"),
        CANCEL("cancel");

        private String mValue;

        EnumCollectState(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    /**
     * The values mix separators, as in buffer_start against adclick and changeqa, so each must be
     * copied exactly rather than worked out from its constant name.
     */
    public enum EnumVPlayAction {
        START("start"),
        AD("ad"),
        AD_CLICK("adclick"),

        CONTROL("control"), //单击屏幕，出现控制
        GSLB("gslb"), //调度
        LOAD("load"), //初始化完成

        PLAY("play"),

        BUFFER_START("buffer_start"),
        BUFFER_END("buffer_end"),
        PAUSE("pause"),
        CONTINUE("continue"),
        CHANGE_QA("changeqa"), //清晰度变化
        CHANGE_WIN("changewin"), //窗口大小变化
        HEART_BEAT("heartbeat"),

        DRAG("drag"),
        END("end");

        private String mValue;

        EnumVPlayAction(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    /**
     * The screen state is sent as the strings "0" and "1", not as numbers. EnumVAuto below uses
     * the same two strings for MANUAL and AUTO.
     */
    public enum EnumVScreen {
        HALF("0"),
        FULL("1");

        private String mValue;

        EnumVScreen(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    public enum EnumVAuto {
        MANUAL("0"),
        AUTO("1");

        private String mValue;

        EnumVAuto(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    public enum EnumVType {
        LAB("lab"),
        MP("mp"),
        VRS("vrs"),
        LIVE("live");

        private String mValue;

        EnumVType(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    /**
     * Has a single constant, so getValue on this enum always returns 4.0.
     */
    public enum EnumV {
        FOUR("4.0");

        private String mValue;

        EnumV(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    /**
     * OTHER sends "0" here and in EnumNetwork, but in EnumOperator "0" is OTHER while NO sends
     * "-1". Those two operator cases stay distinct.
     */
    public enum EnumOs {
        IOS("iOS"),
        ANDROID("Android"),
        OTHER("0");

        private String mValue;

        EnumOs(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    public enum EnumNetwork {
        OTHER("0"),
        SECOND_G("2G"),
        THIRD_G("3G"),
        FOURTH_G("4G"),
        WIFI("WIFI");

        private String mValue;

        EnumNetwork(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    public enum EnumOperator {
        NO("-1"),
        OTHER("0"),
        CHINA_MOBILE("1"),
        CHINA_UNICOM("2"),
        CHINA_TELECOM("3");

        private String mValue;

        EnumOperator(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    /**
     * APPKANKAN sends appKankan with an uppercase K, while the other app platforms send
     * all-lowercase values such as appcom.
     */
    public enum EnumPf {
        PC("pc"),
        H5("h5"),
        APPCOM("appcom"),
        APPPRO("apppro"),
        APPWANDA("appwanda"),
        APPKANKAN("appKankan");

        private String mValue;

        EnumPf(String value) {
            // Setting the field through this.mValue works the same as the bare assignment used in
            // the other enums.
            this.mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }
}
