package com.torlatro.fffccc.common.widget;

/**
 * Base of the custom title bars: what they report to their listener and how they are built.
 */
public abstract class BaseTitleView {

    /**
     * Layouts a title bar can have.
     */
    public enum StructType {
        /**
         * Only the search field with its cancel button.
         */
        TYPE_SEARCH_SHOW_SEARCH_ONLY
    }

    /**
     * What the user did in the title bar.
     */
    public enum ActionType {
        /**
         * The user left search; content is null.
         */
        TYPE_CANCEL,
        /**
         * The search was submitted with the text in content.
         */
        TYPE_SEARCH,
        /**
         * The search text changed; content holds the new text.
         */
        TYPE_CONTENT_CHANGED
    }

    /**
     * Every action arrives through this one method; implementers switch on actionType.
     */
    public interface TitleActionListener {
        /**
         * @param content the search text, null for TYPE_CANCEL
         */
        void onEvent(ActionType actionType, String content);
    }

    /**
     * The page under the title bar scrolled; offset runs from 0 (top) to 1.
     */
    public abstract void onOffsetChanged(float offset);
}
