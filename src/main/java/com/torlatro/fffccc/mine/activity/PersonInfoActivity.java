/*
 * Shows and edits the signed-in user's profile. Every onResume reloads the user from UserManager
 * and fills avatar, nickname, sex, birthday and masked phone; the page closes when no user is
 * stored. Nickname, sex and phone are edited on screens opened from onClick. Birthday comes from a
 * date picker and avatar from a system image picker, and both are submitted through one UserApi
 * created on first use. After a successful submit the stored user is updated and saved, then the
 * views are refilled from it.
 */
package com.torlatro.fffccc.mine.activity;

import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.base.BaseActivity;
import com.torlatro.fffccc.common.utils.ImageHelper;
import com.torlatro.fffccc.common.utils.ImageProxyUrl;
import com.torlatro.fffccc.common.utils.JumpHelper;
import com.torlatro.fffccc.manager.event.EventPoster;
import com.torlatro.fffccc.manager.user.UserManager;
import com.torlatro.fffccc.mine.bean.EditAvatarBean;
import com.torlatro.fffccc.mine.bean.ModifyBirthdayBean;
import com.torlatro.fffccc.mine.login.api.UserApi;
import com.torlatro.fffccc.mine.login.bean.UserBean;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.tendcloud.tenddata.TCAgent;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Locale;

/**
 * 个人信息：头像、昵称、性别、生日、手机号
 */
public class PersonInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * onActivityResult uses this code to recognise the image picker's result.
     */
    private static final int REQUEST_PICK_AVATAR = 1;
    /**
     * 上传前把头像缩到不超过这个边长
     */
    private static final int AVATAR_MAX_SIZE = 400;

    private ImageView mAvatarIv;
    private TextView mNickTv;
    private TextView mSexTv;
    private TextView mBirthdayTv;
    private TextView mPhoneTv;

    /**
     * Shared by the birthday and avatar requests through getUserApi, and cancelled in onDestroy.
     */
    private UserApi userApi;

    public static void start(Context context, String refer) {
        Intent intent = new Intent(context, PersonInfoActivity.class);
        addReferToIntent(context, refer, intent);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_person_info_layout;
    }

    @Override
    protected void initViews() {
        setTitleShow(true);
        StatusBarHelper.setStatusBarLightMode(this);
        mAvatarIv = findViewById(R.id.iv_person_info_avatar);
        mNickTv = findViewById(R.id.tv_person_info_nick);
        mSexTv = findViewById(R.id.tv_person_info_sex);
        mBirthdayTv = findViewById(R.id.tv_person_info_birthday);
        mPhoneTv = findViewById(R.id.tv_person_info_phone);
        findViewById(R.id.ll_person_info_avatar).setOnClickListener(this);
        findViewById(R.id.ll_person_info_nick).setOnClickListener(this);
        findViewById(R.id.ll_person_info_sex).setOnClickListener(this);
        findViewById(R.id.ll_person_info_birthday).setOnClickListener(this);
        findViewById(R.id.ll_person_info_phone).setOnClickListener(this);
        pageId = "userInfoPage";
    }

    @Override
    protected void initDatas() {
        setTitle(getString(R.string.mine_person_info));
        showSuccess();
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    protected void onNetReload(View v) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 昵称、性别、手机号在各自的页面修改后回到这里时刷新
        showUser();
        TCAgent.onPageStart(this, "userInfoPage");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "userInfoPage");
    }

    /**
     * Reads storage on every call instead of caching, so edits saved by other screens appear here.
     * A null user means nobody is signed in, and the page closes.
     */
    private void showUser() {
        UserBean user = UserManager.loadUser();
        if (user == null) {
            finish();
            return;
        }
        ImageHelper.with(ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_OR_HEIGHT).cropCircle()
                .placeholder(R.drawable.icon_default_login_head).error(R.drawable.icon_default_login_head)
                .view(mAvatarIv).load(user.getAvatarUrl()).showload();
        mNickTv.setText(TextUtils.isEmpty(user.getNickName()) ? "" : user.getNickName());
        // Sex codes 1 and 2 pick the two labels. Any other value, 0 or 3 for example, shows the
        // unset text.
        if (user.getSex() == 1) {
            mSexTv.setText(R.string.mine_man);
        } else if (user.getSex() == 2) {
            mSexTv.setText(R.string.mine_woman);
        } else {
            mSexTv.setText(R.string.mine_unset);
        }
        mBirthdayTv.setText(TextUtils.isEmpty(user.getBirthDay()) ? getString(R.string.mine_unset) : user.getBirthDay());
        String phone = user.getMobile();
        // Only 11-character numbers are masked. For 12345678901 the format receives "123" and
        // "8901", the first three and last four characters. Other lengths are shown as stored.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            mPhoneTv.setText(String.format(getString(R.string.mine_person_phone), phone.substring(0, 3), phone.substring(7)));
        } else {
            mPhoneTv.setText(TextUtils.isEmpty(phone) ? "" : phone);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_person_info_avatar) {
            pickAvatar();
        } else if (id == R.id.ll_person_info_nick) {
            // Passes the current nickname and this page's info. The change shows through showUser
            // when the user returns here.
            JumpHelper.startModifyNickActivity(this, UserManager.getNickName(), buildDefaultPageBean().toString());
        } else if (id == R.id.ll_person_info_sex) {
            UserBean user = UserManager.loadUser();
            // A missing user, or any sex value other than 1 or 2, is sent as 3.
            int sex = user == null ? 3 : user.getSex();
            // 3 表示未设置
            JumpHelper.startModifySexActivity(this, sex == 1 || sex == 2 ? sex : 3, buildDefaultPageBean().toString());
        } else if (id == R.id.ll_person_info_birthday) {
            showBirthdayPicker();
        } else if (id == R.id.ll_person_info_phone) {
            JumpHelper.startUpdatePhoneActivity(this);
        }
    }

    /**
     * Creates the API once, so both request paths share the instance that onDestroy cancels.
     */
    private UserApi getUserApi() {
        if (userApi == null) {
            userApi = new UserApi();
        }
        return userApi;
    }

    /**
     * 生日：yyyy-MM-dd，未设置时从1990-01-01开始选
     */
    private void showBirthdayPicker() {
        // Defaults for the picker. The month is zero-based, as DatePickerDialog expects, so 0 is
        // January.
        int year = 1990;
        int month = 0;
        int day = 1;
        UserBean user = UserManager.loadUser();
        String birthday = user == null ? null : user.getBirthDay();
        if (!TextUtils.isEmpty(birthday)) {
            // A stored "1995-07-20" parses to year 1995, month 6 and day 20. Text that does not
            // split into three parts keeps all defaults. Parsing stops at a non-numeric part, so
            // fields parsed before it keep their new values and the rest stay default.
            String[] parts = birthday.split("-");
            if (parts.length == 3) {
                try {
                    year = Integer.parseInt(parts[0]);
                    month = Integer.parseInt(parts[1]) - 1;
                    day = Integer.parseInt(parts[2]);
                } catch (NumberFormatException ignored) {
                }
            }
        }
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Adds one back to the zero-based month and zero-pads: picking 1995, 6, 20 submits
                // "1995-07-20". A fixed locale keeps the format independent of the device locale.
                submitBirthday(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, year, month, day);
        // Caps the picker at the current time, so no future date can be chosen.
        dialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        dialog.show();
    }

    /**
     * On bizCode 0 the new value is written into the stored user before showUser runs, because
     * showUser reads storage, not the server reply. Other results show bizMsg, or a generic fail
     * text when bizMsg is empty or the result is null.
     */
    private void submitBirthday(final String birthday) {
        showLoading();
        getUserApi().modifyBirthday(birthday, new NetworkManager.NetworkListener<ModifyBirthdayBean>() {
            @Override
            public void onSuccess(ModifyBirthdayBean result, String showMsg) {
                showSuccess();
                if (result != null && result.bizCode == 0) {
                    UserBean user = UserManager.loadUser();
                    if (user != null) {
                        user.setBirthDay(birthday);
                        UserManager.saveUser(user);
                    }
                    showUser();
                    MToastUtils.showShortToast(getString(R.string.mine_modify_success));
                } else {
                    MToastUtils.showShortToast(result == null || TextUtils.isEmpty(result.bizMsg) ? getString(R.string.mine_modify_fail) : result.bizMsg);
                }
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                showSuccess();
                MToastUtils.showShortToast(showMsg);
            }
        });
    }

    /**
     * Asks for any image type. If no app can handle the intent, a toast shows instead of the
     * exception escaping.
     */
    private void pickAvatar() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        try {
            startActivityForResult(intent, REQUEST_PICK_AVATAR);
        } catch (ActivityNotFoundException e) {
            MToastUtils.showShortToast("没有可选择图片的应用");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, cancelled picks and results without a URI.
        if (requestCode == REQUEST_PICK_AVATAR && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // A null from encodeAvatar means the image could not be read or decoded. It is
            // reported with the generic fail text and no request is sent.
            String headPic = encodeAvatar(data.getData());
            if (headPic == null) {
                MToastUtils.showShortToast(getString(R.string.mine_modify_fail));
                return;
            }
            uploadAvatar(headPic);
        }
    }

    /**
     * 读取选中的图片，缩小后转成JPEG的Base64；读不出图片时返回 null
     */
    private String encodeAvatar(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // The first pass decodes only the dimensions, without allocating pixels. The stream is
            // then closed and opened again because this read has consumed it.
            bounds.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            BitmapFactory.decodeStream(in, null, bounds);
            in.close();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Doubles the sample size while one more halving would keep both sides at least
            // AVATAR_MAX_SIZE. For 1600x1200: 800 and 600 pass, so the size becomes 2. Then 400
            // passes but 300 fails, so the size stays 2 and decoding gives 800x600. An image with
            // either side under 800 keeps a size of 1.
            while (bounds.outWidth / (options.inSampleSize * 2) >= AVATAR_MAX_SIZE
                    && bounds.outHeight / (options.inSampleSize * 2) >= AVATAR_MAX_SIZE) {
                options.inSampleSize *= 2;
            }
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            // The second pass decodes pixels at the chosen sample size. A null bitmap means the
            // data could not be decoded as an image.
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            if (bitmap == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // JPEG at quality 85, Base64-encoded with NO_WRAP so the string has no line breaks.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Success requires bizCode 0 and result true. The stored avatar and thumbnail URLs are then
     * replaced with the returned ones, an edit-head event is posted and the views refresh. Any
     * other reply shows the generic fail text and ignores bizMsg.
     */
    private void uploadAvatar(String headPic) {
        showLoading();
        getUserApi().editAvatar(headPic, new NetworkManager.NetworkListener<EditAvatarBean>() {
            @Override
            public void onSuccess(EditAvatarBean result, String showMsg) {
                showSuccess();
                if (result != null && result.bizCode == 0 && result.result) {
                    UserBean user = UserManager.loadUser();
                    if (user != null) {
                        user.setAvatarUrl(result.headPic);
                        user.setAvaThuUrl(result.headThumbUrl);
                        UserManager.saveUser(user);
                    }
                    EventPoster.getInstance().postEditHeadSuccess();
                    showUser();
                    MToastUtils.showShortToast(getString(R.string.mine_modify_success));
                } else {
                    MToastUtils.showShortToast(getString(R.string.mine_modify_fail));
                }
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                showSuccess();
                MToastUtils.showShortToast(showMsg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Non-null only after a birthday or avatar request has been made.
        if (userApi != null) {
            userApi.cancel();
        }
    }
}
