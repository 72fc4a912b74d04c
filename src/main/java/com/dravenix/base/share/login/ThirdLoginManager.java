/*
 * Runs a third-party authorization through ShareSDK and reports the outcome to a
 * ThirdLoginListener. login checks that the client app is installed, drops any earlier
 * authorization and starts a new one with this object as the action listener. The ShareSDK
 * callbacks only post a Message; the Handler turns it into a LoginResultBean or an error.
 * mListener and mPlatform are shared between login and the callbacks, so a later login replaces
 * both.
 */
package com.dravenix.base.share.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.dravenix.base.share.R;
import com.dravenix.base.share.SharePlatform;
import com.dravenix.base.utils.AppUtils;

import java.util.HashMap;

public class ThirdLoginManager implements PlatformActionListener {
	private static ThirdLoginManager mInstance;
	private ThirdLoginListener mListener;
	private Context mContext;
	private SharePlatform mPlatform;

	public static ThirdLoginManager getInstance(Context context) {
		if (null == mInstance) {
			synchronized (ThirdLoginManager.class) {
				if (null == mInstance) {
					// The application context is kept so the singleton never holds on to an
					// Activity.
					mInstance = new ThirdLoginManager(context.getApplicationContext());
				}
			}
		}
		return mInstance;
	}

	private ThirdLoginManager(Context context) {
		mContext = context;
	}

	public void login(SharePlatform platform, ThirdLoginListener listener) {
		checkNonNull(platform, "渠道不能为 null");
		checkNonNull(listener, "回调不能为 null");

		Platform pf = null;
		// Set before the install checks, so onComplete reads the type from the most recent login
		// call.
		mPlatform = platform;
		switch (platform.getType()) {
			case SharePlatform.TYPE_WECHAT:
				if (!AppUtils.isWeChatInstalled(mContext)) {
					listener.onError(mContext.getString(R.string.tx_no_wechat_installed));
					return;
				}
				pf = ShareSDK.getPlatform(Wechat.NAME);
				break;
			case SharePlatform.TYPE_QQ:
				if (!AppUtils.isQQINstalled(mContext)) {
					listener.onError(mContext.getString(R.string.tx_no_qq_installed));
					return;
				}
				pf = ShareSDK.getPlatform(QQ.NAME);
				break;
			case SharePlatform.TYPE_WEIBO:
				if (!AppUtils.isWeiboInstalled(mContext)) {
					listener.onError(mContext.getString(R.string.tx_no_weibo_installed));
					return;
				}
				pf = ShareSDK.getPlatform(SinaWeibo.NAME);
				break;
		}

		// A platform type that matches no case leaves pf null and ends here.
		if (pf == null) {
			listener.onError(mContext.getString(R.string.base_share_login_not_support_channel));
			return;
		}

		// Stored only once authorization really starts; earlier errors go straight to the argument
		// listener.
		mListener = listener;
		// A still-valid account is removed so each login runs a fresh authorization.
		if (pf.isAuthValid())
			pf.removeAccount(true);
		pf.setPlatformActionListener(this);
		pf.SSOSetting(false);
		pf.authorize();
	}

	private static void checkNonNull(Object reference, String message) {
		if (reference == null) {
			throw new NullPointerException(message);
		}
	}

	private void loginSuccess(LoginResultBean bean) {
		if (mListener != null)
			mListener.onLoginSuccess(bean);
		mListener = null;
	}

	@Override
	public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
		// The result is handed to mHandler so the listener is called on the handler's thread; arg2
		// carries the pending platform type and obj the Platform whose db is parsed.
		Message msg = mHandler.obtainMessage();
		msg.arg1 = MSG_AUTH_COMPLETE;
		msg.arg2 = mPlatform.getType();
		msg.obj = platform;
		mHandler.sendMessage(msg);
	}

	@Override
	public void onError(Platform platform, int i, Throwable throwable) {
		Message msg = mHandler.obtainMessage();
		msg.arg1 = MSG_AUTH_ERROR;
		mHandler.sendMessage(msg);
	}

	@Override
	public void onCancel(Platform platform, int i) {
		Message msg = mHandler.obtainMessage();
		msg.arg1 = MSG_AUTH_CANCEL;
		mHandler.sendMessage(msg);
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
				case MSG_AUTH_ERROR:
					if (mListener != null)
						mListener.onError(mContext.getString(R.string.base_share_login_auth_fail));
					mListener = null;
					break;
				case MSG_AUTH_COMPLETE:
					Platform platform = (Platform) msg.obj;
					LoginResultBean bean = LoginResultBean.parse(platform.getDb(), msg.arg2);
					if (bean == null) return;
					loginSuccess(bean);
					break;
				case MSG_AUTH_CANCEL:
					mListener = null;
					break;
			}
		}
	};

	/**
	 * Carried in Message.arg1 to tell the three outcomes apart.
	 */
	private static final int MSG_AUTH_COMPLETE = 3;
	private static final int MSG_AUTH_ERROR = -2;
	private static final int MSG_AUTH_CANCEL = -1;

}
