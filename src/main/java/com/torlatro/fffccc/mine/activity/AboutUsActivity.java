/*
 * Shows the app version and hides a debug panel behind logo taps and a password prompt. Each tap
 * on the logo raises logoClicks; on the fifth tap the counter resets and a password dialog opens.
 * A matching entry fills two lists. The first offers environments, checked against the static
 * debugMode that initDatas loads from shared preferences. The second offers tools that open
 * another activity or show an ID the user can copy. debugMode is public and static, so other
 * classes can read the environment chosen here.
 */
package com.torlatro.fffccc.mine.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torlatro.fffccc.AppInfo;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.base.BaseActivity;
import com.torlatro.fffccc.common.utils.SharePreferenceHelper;
import com.torlatro.fffccc.mine.adapter.DebugDividerAdapter;
import com.torlatro.fffccc.mine.adapter.DebugEnvAdapter;
import com.torlatro.fffccc.mine.bean.DebugEnvBean;
import com.torlatro.store.mine.view.DebugModeSelectDialog;
import com.torlatro.store.mine.view.LikeIosDialog;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于我们：版本号；连续点击图标并输入密码后打开调试面板（切换环境、查看各类ID、任意门）
 */
public class AboutUsActivity extends BaseActivity {

    /**
     * 当前调试环境，0 为线上；由DebugEnvAdapter修改并存到SP "DEBUG_MODE"
     */
    public static int debugMode = 0;

    /**
     * Shared-preferences key that initDatas reads the chosen environment back from.
     */
    private static final String DEBUG_MODE_KEY = "DEBUG_MODE";
    /**
     * 打开调试面板需要连续点击图标的次数
     */
    private static final int DEBUG_DOOR_CLICKS = 5;
    /**
     * The dialog input must match this with exact, case-sensitive equals. Any other input shows a
     * toast and leaves the panel hidden.
     */
    private static final String DEBUG_PASSWORD = "debug123";

    /**
     * Each tool title is both the row label and the key the item click handler compares. Changing
     * a text here therefore changes which branch its row reaches.
     */
    private static final String TOOL_USER_ID = "查看UserId";
    private static final String TOOL_UDID = "查看UDID";
    private static final String TOOL_JPUSH_ID = "查看JPUSHID";
    private static final String TOOL_RANDOM_DOOR = "任意门";

    /**
     * Container for the debug panel. It keeps its layout visibility until showDebugPanel sets it
     * to VISIBLE.
     */
    private View mDebugLayout;
    private RecyclerView mEnvRv;
    private RecyclerView mToolRv;
    /**
     * Counts logo taps with no time limit, so five taps over any span still open the dialog. It
     * resets only when it reaches the threshold.
     */
    private int logoClicks;

    /**
     * Starts this screen and attaches refer to the intent through the base class helper.
     */
    public static void start(Context context, String refer) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        addReferToIntent(context, refer, intent);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_about_us_layout;
    }

    @Override
    protected void initViews() {
        setTitleShow(true);
        StatusBarHelper.setStatusBarLightMode(this);
        TextView versionTv = findViewById(R.id.tv_about_us_version);
        versionTv.setText(String.format(getString(R.string.mine_version), AppInfo.VERSION_NAME));
        mDebugLayout = findViewById(R.id.ll_about_us_debug);
        mEnvRv = findViewById(R.id.rv_about_us_env);
        mToolRv = findViewById(R.id.rv_about_us_tools);
        mEnvRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mToolRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        findViewById(R.id.iv_about_us_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: taps 1 to 4 only add to the count. The fifth tap makes logoClicks 5,
                // resets it to 0 and opens the password dialog, so the sixth tap starts a new
                // count.
                logoClicks++;
                if (logoClicks >= DEBUG_DOOR_CLICKS) {
                    logoClicks = 0;
                    showPasswordDialog();
                }
            }
        });
        pageId = "aboutUsPage";
    }

    @Override
    protected void initDatas() {
        setTitle(getString(R.string.mine_about_us));
        // Falls back to the current static value when the key is absent. The checked row built in
        // showDebugPanel then matches what was saved.
        debugMode = SharePreferenceHelper.get().getIntValue(DEBUG_MODE_KEY, debugMode);
        showSuccess();
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    /**
     * Left empty because this class makes no network request to reload.
     */
    @Override
    protected void onNetReload(View v) {
    }

    /**
     * The listener runs when the dialog reports input. A match opens the panel; anything else
     * shows a toast and leaves the tap count at zero.
     */
    private void showPasswordDialog() {
        new DebugModeSelectDialog().showWithListener(getSupportFragmentManager(), new DebugModeSelectDialog.OnPasswordListener() {
            @Override
            public void onPasswordInput(String password) {
                if (DEBUG_PASSWORD.equals(password)) {
                    showDebugPanel();
                } else {
                    MToastUtils.showShortToast("密码错误");
                }
            }
        });
    }

    /**
     * Builds new adapters on every successful unlock. Environment rows carry ids 0, 1 and 2, and
     * only the row equal to debugMode is checked; any other debugMode value leaves none checked.
     * Every tool row uses id 0 and false, so rows differ only by title.
     */
    private void showDebugPanel() {
        List<DebugEnvBean> envs = new ArrayList<>();
        envs.add(new DebugEnvBean("线上环境", 0, debugMode == 0));
        envs.add(new DebugEnvBean("测试环境", 1, debugMode == 1));
        envs.add(new DebugEnvBean("预发布环境", 2, debugMode == 2));
        mEnvRv.setAdapter(new DebugEnvAdapter(envs));

        final List<DebugEnvBean> tools = new ArrayList<>();
        tools.add(new DebugEnvBean(TOOL_RANDOM_DOOR, 0, false));
        tools.add(new DebugEnvBean(TOOL_JPUSH_ID, 0, false));
        tools.add(new DebugEnvBean(TOOL_UDID, 0, false));
        tools.add(new DebugEnvBean(TOOL_USER_ID, 0, false));
        DebugDividerAdapter toolAdapter = new DebugDividerAdapter(tools);
        toolAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the same final list given to the adapter. Its order (random door,
                // JPUSH ID, UDID, user ID) therefore decides what each position does.
                String title = tools.get(position).getTitle();
                if (TOOL_RANDOM_DOOR.equals(title)) {
                    DebugRandomDoorActivity.start(AboutUsActivity.this);
                } else if (TOOL_USER_ID.equals(title)) {
                    // Maps titles to idType 1, 2 and 3, which showIdDialog hands to the dialog.
                    showIdDialog(1);
                } else if (TOOL_UDID.equals(title)) {
                    showIdDialog(2);
                } else if (TOOL_JPUSH_ID.equals(title)) {
                    showIdDialog(3);
                }
            }
        });
        mToolRv.setAdapter(toolAdapter);
        mDebugLayout.setVisibility(View.VISIBLE);
    }

    /**
     * idType 1 UserID，2 UDID，3 JPUSHID；确定即复制
     */
    private void showIdDialog(int idType) {
        // Declared final so the confirm listener can read this dialog's content view.
        final LikeIosDialog dialog = new LikeIosDialog(this);
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies whatever text the dialog shows under tv_content. If that view or the
                // clipboard service is null, nothing is copied and no toast appears.
                TextView content = dialog.findViewById(R.id.tv_content);
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null && content != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText("id", content.getText()));
                    MToastUtils.showShortToast("已复制");
                }
            }
        });
        // 文字在onCreate绑定视图之后才能设置，所以先show
        dialog.show();
        dialog.setIdType(idType);
    }
}
