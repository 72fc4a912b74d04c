/*
 * Shared constants that let the player's receivers, covers and data provider talk to each other.
 * They cover GroupValue keys for shared state, names under which receivers join a group, and
 * custom event codes. A reader must use the same constant as the writer, since lookups match the
 * exact string or number.
 */
package com.dravenix.player;

/**
 * 播放器各 Receiver 之间约定的 GroupValue 键、Receiver 键和事件码
 */
public interface PlayerKeys {

    /**
     * Keys into a ReceiverGroup's GroupValue; ErrorCover, for example, listens for
     * DATA_SOURCE_EXCEPTION and NEED_ERROR_TITLE.
     */
    interface Key {
        String IS_CONTROLLER_SHOW = "is_controller_show";
        String IS_USER_PAUSE = "is_user_pause";
        String IS_LIST_COMPLETE = "is_list_complete";
        String IS_PLAY_LAST = "is_play_last";
        String IS_FULL_SCREEN = "is_full_screen";
        String IS_NEED_PLAY_NEXT = "is_need_play_next";
        String NEED_VIDEO_DEFINITION = "need_video_definition";
        String NEED_ERROR_TITLE = "need_error_title";
        String NEED_BOTTOM_PROGRESS_BAR = "need_bottom_progress_bar";
        String CONTROLLER_TOP_ENABLE = "controller_top_enable";
        String VIDEO_RATE_DATA = "video_rate_data";
        String VIDEO_INFO = "video_info";
        String VIDEO_CURRENT_URL = "video_current_url";
        String CURRENT_DEFINITION = "current_definition";
        String DATA_SOURCE_EXCEPTION = "data_source_exception";
        String DATA_SOURCE_RIGHT_NOW_CHANGE = "data_source_right_now_change";
        String STATISTICS_PAGE_REFER = "statistics_page_refer";
        String STATISTICS_INFO = "statistics_info";
    }

    /**
     * Names passed to addReceiver and getReceiver; ReceiverGroupManager registers DATA_RECEIVER,
     * CONTROLLER_COVER and ERROR_COVER.
     */
    interface ReceiverKey {
        String DATA_RECEIVER = "data_receiver";
        String CONTROLLER_COVER = "controller_cover";
        String ERROR_COVER = "error_cover";
        String GESTURE_COVER = "gesture_cover";
        String DEFINITION_COVER = "definition_cover";
        String RECOMMEND_LIST_COVER = "recommend_list_cover";
        String USER_GUIDE_COVER = "user_guide_cover";
    }

    /**
     * Code 101 comes from MTimeDataProvider as provider extra data. The 2xx codes travel between
     * receivers, such as 209 from ErrorCover's back button and 214 from
     * AirPlaneChangeEventProducer.
     */
    interface Event {
        /** 数据提供者拿到播放地址、清晰度信息，bundle 中 "provider_play_url_info" 为 PlayUrlInfoBean */
        int EVENT_CODE_PROVIDER_PLAY_URL_INFO = 101;
        /** 返回（顶部返回键、错误页返回键） */
        int EVENT_CODE_REQUEST_BACK = 209;
        /** 播放下一个 */
        int EVENT_CODE_REQUEST_NEXT = 210;
        /** 打开清晰度选择 */
        int EVENT_CODE_REQUEST_DEFINITION = 211;
        /** 切换全屏/竖屏 */
        int EVENT_CODE_REQUEST_TOGGLE_SCREEN = 212;
        /** 单击画面，显示/隐藏控制栏 */
        int EVENT_CODE_TOGGLE_CONTROLLER = 213;
        /** 飞行模式变化，bundle 中 EventKey.BOOL_DATA 为是否开启 */
        int EVENT_CODE_AIRPLANE_MODE_CHANGE = 214;
    }

    /**
     * Names a Bundle entry rather than a GroupValue entry; MTimeDataProvider stores the
     * PlayUrlInfoBean under it.
     */
    String KEY_PROVIDER_PLAY_URL_INFO = "provider_play_url_info";
}
