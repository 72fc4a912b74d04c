/*
 * Controls a search title bar built from views found under a given root view and reports user
 * actions to a TitleActionListener as ActionType events. The constructor finds the cancel button,
 * clear icon and input field, then attaches listeners to them. Text edits are normalized and
 * reported as TYPE_CONTENT_CHANGED, the Enter key with non-empty text sends TYPE_SEARCH, and
 * cancel sends TYPE_CANCEL and empties the field. Public helpers switch root visibility, set or
 * read the text, and show or hide the soft keyboard through InputMethodManager.
 */
package com.torlatro.fffccc.cinema.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.widget.BaseTitleView;
import com.dravenix.base.activity.MBaseActivity;

public class SearchTitleView extends BaseTitleView {
    private MBaseActivity activity;

    // 构造View的根布局
    private View rootView;

    // 取消和清空输入内容的按钮
    private TextView cancelView;
    private ImageView clearView;

    // 搜索影院内容EditText
    private EditText contentView;

    // 结构类型
    private StructType structType;

    // 监听事件
    private TitleActionListener listener;

    /**
     * bindViews must run before bindListeners, because the listeners are attached to the views
     * that bindViews looks up.
     */
    public SearchTitleView(MBaseActivity activity, View rootView, StructType structtype, TitleActionListener listener) {
        this.activity = activity;
        this.rootView = rootView;
        this.listener = listener;
        this.structType = structtype;
        bindViews();
        bindListeners();
    }


    /**
     * 绑定视图
     */
    private void bindViews() {
        cancelView = (TextView) rootView.findViewById(R.id.title_bar_search_cinema_cancel_tv);
        clearView = (ImageView) rootView.findViewById(R.id.title_bar_search_cinema_clear_iv);
        contentView = (EditText) rootView.findViewById(R.id.title_bar_search_cinema_content_et);
    }

    /**
     * 绑定监听事件
     */
    private void bindListeners() {
        cancelView.setOnClickListener((View view)-> onCancelClicked(view));
        clearView.setOnClickListener((View view)-> onClearClicked(view));
        contentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trims the text and removes newlines inside it, so "a\nb " becomes "ab".
                String content = s.toString().trim().replace("\n","");

                // Whitespace-only input such as "   " is wiped and not reported. The setText("")
                // call runs this watcher again with an empty s, and that pass reports "" as the
                // new content.
                if (s.length() > 0 && content.length() == 0) {
                    contentView.setText("");
                } else {
                    if (listener != null)
                        listener.onEvent(ActionType.TYPE_CONTENT_CHANGED, content);
                }

                // The clear icon follows the normalized text, so it stays hidden while the field
                // holds only spaces or newlines.
                if (clearView != null) {
                    clearView.setVisibility(content.length() > 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        contentView.setOnEditorActionListener((TextView view, int id, KeyEvent event) ->onEditorAction(view,id,event));
    }

    /**
     * 取消按钮事件处理
     */
    private void onCancelClicked(View view) {

        // The cancel event carries no text. The setText below goes through the text watcher, which
        // then reports the emptied content.
        if (listener != null) {
            listener.onEvent(ActionType.TYPE_CANCEL, null);
        }

        contentView.setText("");
    }

    /**
     * 清空输入内容事件处理
     */
    private void onClearClicked(View view) {
        // Clearing goes through the text watcher, which hides the clear icon and reports empty
        // content.
        contentView.setText("");
    }

    /**
     * 键盘搜索事件处理
     */
    private boolean onEditorAction(TextView view, int id, KeyEvent event) {
        // Normalized the same way as in the text watcher.
        String content = contentView.getText().toString().trim().replace("\n","");

        // Only a real Enter key event with non-empty text and a listener triggers a search. IME
        // action buttons deliver a null event, so they fall through to false.
        if (content.length() > 0 &&
                event != null &&
                event.getKeyCode() == KeyEvent.KEYCODE_ENTER &&
                listener != null) {
            listener.onEvent(ActionType.TYPE_SEARCH, content);
            // Returning true consumes the action, so the editor does not handle it any further.
            return true;
        }

        return false;
    }


    public void setHint(String but) {
        if (contentView != null) contentView.setHint(but);
    }

    @Override
    public void onOffsetChanged(float offset) {

    }

    /**
     * 进入搜索：显示搜索栏
     */
    public void onEnterSearch() {
        setRootVisibility(View.VISIBLE);
    }

    /**
     * 退出搜索：收起输入框的键盘
     */
    public void onExitSearch() {
        hideKeyboard();
    }

    public void setRootVisibility(int visible) {
        rootView.setVisibility(visible);
    }

    public boolean isRootVisible() {
        // A missing root counts as not visible.
        return rootView == null ? false : (rootView.getVisibility() == View.VISIBLE);
    }

    /**
     * Setting text also runs the text watcher. The clear icon is then shown for any non-empty
     * text.
     */
    public void setContent(String text) {
        if (contentView != null) {
            contentView.setText(text);
            if (!TextUtils.isEmpty(text))
            clearView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the raw text, without the trimming and newline removal applied to reported events.
     */
    public String getContent() {
        return contentView.getText().toString();
    }

    public void clearFocus() {
        if (contentView != null)
        contentView.clearFocus();
    }

    /**
     * Focuses the field and then toggles the soft keyboard instead of forcing it open, so calling
     * this while the keyboard is already showing can close it.
     */
    public void showKeyboard() {
        if (contentView != null) {
            contentView.requestFocus();
            InputMethodManager imm=(InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void hideClearIcon() {
        if (clearView != null)
        clearView.setVisibility(View.GONE);
    }

    public StructType getStructType() {
        return structType;
    }

    /**
     * Hides the keyboard attached to the input field's window.
     */
    public void hideKeyboard() {
        InputMethodManager imm=(InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
    }

    public void setListener(TitleActionListener listener) {
        this.listener = listener;
    }

    public TitleActionListener getListener() {
        return this.listener;
    }

}
