/*
 * Edit screen for the user's nickname, opened with the current nick as an intent extra.
 * initBundleExtra reads the extra into originalNick, initDatas puts it in the text field, and a
 * TextWatcher keeps currentNick equal to the trimmed text as the user types. Saving from the title
 * bar's right button first checks that the text is non-empty and made only of CJK ideographs,
 * letters and digits. It then either closes without a change or sends the new nick through
 * UserApi. On success the nick is stored in UserManager, an event is posted and the page closes,
 * and any request is cancelled in onDestroy.
 */
package com.torlatro.fffccc.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.base.BaseActivity;
import com.torlatro.fffccc.manager.event.EventPoster;
import com.torlatro.fffccc.manager.user.UserManager;
import com.torlatro.fffccc.mine.bean.SingleResultBean;
import com.torlatro.fffccc.mine.login.api.UserApi;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.tendcloud.tenddata.TCAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 修改昵称
 */
public class ModifyNickActivity extends BaseActivity {
    /**
     * Value passed in through start; compared with currentNick to decide whether a request is
     * needed.
     */
    private String originalNick;
    @BindView(R.id.act_edit_nick_name)
    EditText mNickName;
    /**
     * Trimmed copy of the field's text, kept up to date by NickTextWatcher; this, not the raw
     * field text, is what gets sent.
     */
    private String currentNick;
    private Unbinder unbinder;
    /**
     * Created on the first save, reused for later saves, and cancelled in onDestroy.
     */
    private UserApi nickApi;

    public static final String EXTRA_DEFAULT_NICK = "default_nick";

    @Override
    protected int getLayoutId() {
        return R.layout.act_modify_nick_layout;
    }

    /**
     * refer is attached through addReferToIntent from the base class; nick may be null, which
     * initDatas shows as an empty field.
     */
    public static void start(Context context, String nick, String refer) {
        Intent intent = new Intent(context, ModifyNickActivity.class);
        intent.putExtra(EXTRA_DEFAULT_NICK, nick);
        addReferToIntent(context, refer, intent);
        context.startActivity(intent);
    }
    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this);
        setTitleShow(true);
        StatusBarHelper.setStatusBarLightMode(this);
        // The right title text is the save action handled in onRightClick.
        getTitleBar().setRightTitle(getString(R.string.mine_save));

        pageId = "nicknameEditPage";
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onRightClick(View v) {
        submitNick();
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    protected void initDatas() {
        setTitle(getString(R.string.mine_nick));
        showSuccess();
        // A null value becomes an empty string before it fills the field, and the next line moves
        // the cursor to the end.
        mNickName.setText(originalNick == null ? "" : originalNick);
        mNickName.setSelection(mNickName.getText().toString().length());//焦点位置初始化
        // Set directly here so currentNick matches the starting text whether or not the watcher is
        // already attached; this copy is the raw text, not trimmed.
        currentNick=mNickName.getText().toString();


    }

    /**
     * 加载传值
     */
    @Override
    protected void initBundleExtra(Bundle savedInstanceState) {
        super.initBundleExtra(savedInstanceState);
        // getExtras() is used without a null check, so the page expects to be launched with
        // extras, as start does.
        originalNick = getIntent().getExtras().getString(EXTRA_DEFAULT_NICK);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mNickName.addTextChangedListener(new NickTextWatcher());
    }

    @OnClick({R.id.iv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                // Clearing the text fires the watcher, so currentNick becomes empty as well.
                mNickName.getText().clear();
                break;
        }
    }

    private class NickTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimmed so that edits which only add spaces at either end count as no change.
            currentNick=s.toString().trim();
        }
    }

    private void submitNick() {
        String nickName = mNickName.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            MToastUtils.showShortToast(getString(R.string.mine_input_content));
        } else {
            if (isValidNick(nickName)) {
                //如果昵称没有修改，直接finish
                if (!TextUtils.equals(originalNick, currentNick)) {
                    requestNickChange();
                } else {
                    finish();
                }
            } else {
                MToastUtils.showShortToast(getString(R.string.mine_only_text));
            }
        }
    }

    /**
     * 是否只包含中文、字母和数字
     *
     * @return boolean
     * @throws PatternSyntaxException
     */
    public boolean isValidNick(String str) throws PatternSyntaxException {
        // Example: "Tom99" or "张三" match, while "ab c" or "a_b" fail because spaces and
        // underscores are outside the class; the + needs at least one character.
        String regex = "^[\\u4e00-\\u9fa5a-zA-Z0-9]+$";

        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * 请求昵称改变
     */
    private void requestNickChange() {
        showLoading();
        if (nickApi == null) {
            nickApi = new UserApi();
        }
        nickApi.editNickname(currentNick, new NetworkManager.NetworkListener<SingleResultBean>() {
            @Override
            public void onSuccess(SingleResultBean result, String showMsg) {
                showSuccess();
                // Only bizCode 0 counts as success; any other code shows the server's bizMsg and
                // keeps the page open, and a null result ends loading with no message.
                if(null!=result&&result.bizCode==0){
                    // UserManager is updated before the event is posted, so any listener that
                    // reads it sees the new nick.
                    UserManager.setNickName(currentNick);
                    EventPoster.getInstance().postSingleResult();
                    MToastUtils.showShortToast("修改成功");
                    finish();
                } else if(null!=result){
                    MToastUtils.showShortToast(result.bizMsg);
                }
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                // Loading ends on failure too, so the user can edit and save again.
                showSuccess();
                MToastUtils.showShortToast("修改失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (nickApi != null) {
            nickApi.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing for TCAgent is opened here and closed in onPause under the same name as
        // pageId.
        TCAgent.onPageStart(this, "nicknameEditPage");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "nicknameEditPage");
    }
}
