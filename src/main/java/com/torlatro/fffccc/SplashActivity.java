/*
 * Shows a cached splash ad for a countdown before opening the main screen, and refreshes that
 * cache from the server for the next launch. initDatas first calls loadCachedAd, which either
 * displays an ad from cache slot 1 or 2 or falls through to openTarget(null). When the ad image
 * loads, its callback starts a once-per-second countdown. initDatas then requests fresh ads for
 * the city and stores each ad's JSON in its slot once that ad's image has downloaded. The screen
 * is left through goToMain, or through routeLaunch for an ad or bridge link; both report an
 * "appOpen" statistic and set the installed flag on the first run.
 */
package com.torlatro.fffccc;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torlatro.fffccc.api2.StatisticReporter;
import com.torlatro.fffccc.common.base.BaseActivity;
import com.torlatro.fffccc.common.utils.ImageHelper;
import com.torlatro.fffccc.common.utils.ImageProxyUrl;
import com.torlatro.fffccc.common.utils.JumpHelper;
import com.torlatro.fffccc.common.utils.SharePreferenceHelper;
import com.torlatro.fffccc.location.CityLocationHelper;
import com.torlatro.fffccc.manager.scheme.SchemeRouter;
import com.torlatro.fffccc.msg.config.AppConfig;
import com.torlatro.fffccc.splash.api.SplashAdApi;
import com.torlatro.fffccc.splash.bean.AdListBean;
import com.torlatro.fffccc.splash.bean.ImagePropertiesListBean;
import com.torlatro.fffccc.splash.bean.SplashAdBean;
import com.dravenix.base.imageload.ImageDownloadCallback;
import com.dravenix.base.imageload.ImageShowLoadCallback;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.base.utils.MJsonUtils;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.utils.MTimeUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity {
   
    private SplashAdApi adLoader;
    /**
     * Guards initDatas so it does its work only once per activity instance, even if it is called
     * again.
     */
    private boolean datasInitialized = false;
    
    private Timer countdownTimer;
    /**
     * Starts at 5, but loadCachedAd replaces it with the chosen ad's own countdown; each timer
     * tick lowers it by one.
     */
    private int countDown = 5; 
    /**
     * Runs on the Timer's background thread, so each tick moves to the UI thread before touching
     * views or countDown. Example: with countDown 3, the ticks at 1 s and 2 s show 2 and 1, and
     * the tick at 3 s reaches 0, hides the skip views, stops the timer and calls openTarget(null).
     */
    private TimerTask countdownTask = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                public void run() {
                    countDown = countDown - 1;
                    // The decrement has already happened when this returns, so the count keeps
                    // falling even while the label is unbound.
                    if (mTvAdvert == null) {
                        return;
                    }
                    if (countDown < 1) {
                        mTvAdvert.setVisibility(View.GONE);
                        mRlSkip.setVisibility(View.GONE);
                        stopCountdown();
                        openTarget(null);
                    }
                    mTvAdvert.setText(Html.fromHtml("<font color=\"#999999\">跳过 </font><font color=\"#999999\">" + countDown + "</font>"));
                }
            });
        }
    };
    /**
     * Created with no Looper argument, so it posts to the thread that builds the activity.
     * openTarget uses it for the delayed goToMain, and onDestroy removes those pending posts.
     */
    Handler handler = new Handler();

    /**
     * Extra parameters for the appOpen statistic; only the first run fills them, with appOpenType
     * "0".
     */
    public Map<String, String> appOpenParams = new HashMap<>();
    @BindView(R.id.iv_advert)
    ImageView mIvAdvert;

    @BindView(R.id.tv_advert)
    TextView mTvAdvert;
    @BindView(R.id.tv_advert_txt)
    TextView mTvAdvertTxt;
    @BindView(R.id.rl_skip)
    RelativeLayout mRlSkip;


    /**
     * Holds the last ad parsed by loadCachedAd. It is read by the load callback for the tag text
     * and by onAdLinkClicked for the link.
     */
    private AdListBean currentAd;

    @SuppressLint("PrivateApi")
    private void disableHiddenApiWarning() {
        try {
            Class cls_pkgParser_pkg = Class.forName("android.content.pm.PackageParser$Package");
            Constructor cns = cls_pkgParser_pkg.getDeclaredConstructor(String.class);
            cns.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class cls_activityThread = Class.forName("android.app.ActivityThread");
            Method mth_currentActivityThread = cls_activityThread.getDeclaredMethod("currentActivityThread");
            mth_currentActivityThread.setAccessible(true);
            Object objActivityThread = mth_currentActivityThread.invoke(null);
            Field fld_mHiddenApiWarningShown = cls_activityThread.getDeclaredField("mHiddenApiWarningShown");
            fld_mHiddenApiWarningShown.setAccessible(true);
            fld_mHiddenApiWarningShown.setBoolean(objActivityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        setTitleShow(false);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(134217728);
        }
        StatusBarHelper.translucent(this, 0);
        StatusBarHelper.setStatusBarLightMode(this);
        // pageId is the page name that onResume and onPause pass to the analytics agent.
        pageId = "launchFullScreenTimerAd";
    }

    @Override
    protected void initDatas() {
        if(datasInitialized) {
            return;
        }
        String city_id;
        datasInitialized = true;
        // The ad shown comes from the cache written on an earlier launch. The network response
        // below only updates that cache for the next launch.
        loadCachedAd();
        adLoader = new SplashAdApi();
        // Falls back to the default location's city id when no located city id is available.
        if(!TextUtils.isEmpty(CityLocationHelper.getCityId())){
            city_id = CityLocationHelper.getCityId();
        }else{
            city_id = CityLocationHelper.getDefaultLocation().getCityId();
        }
        adLoader.getSplashAd(city_id, new NetworkManager.NetworkListener<SplashAdBean>() {
            @Override
            public void onSuccess(SplashAdBean result, String showMsg) {
                // A null or empty result, or a first ad without ad data, clears both slots, so the
                // next launch shows no ad.
                if(result == null || result.getAdList().size() == 0){
                    SharePreferenceHelper.get().delete("cache_splash_ad_key1");
                    SharePreferenceHelper.get().delete("cache_splash_ad_key2");
                    return;
                }
                if(!result.getAdList().get(0).hasAdData()){
                    SharePreferenceHelper.get().delete("cache_splash_ad_key1");
                    SharePreferenceHelper.get().delete("cache_splash_ad_key2");
                    return;
                }
                int screenW = MScreenUtils.getScreenWidth();
                int screenH = MScreenUtils.getScreenHeight();
                // The image type always comes from the first properties entry, even when the URL
                // is taken from the second.
                int firstAdImageType = result.getAdList().get(0).getImagePropertiesList().get(0).getImageType();
                String firstAdImageUrl;
                // This is integer division. For example, 1920/1080 = 1 selects entry 0, while
                // 2340/1080 = 2 selects entry 1, so on tall screens each ad needs at least two
                // properties entries. loadCachedAd uses the same rule.
                if(screenH/screenW < 2){
                    firstAdImageUrl = result.getAdList().get(0).getImagePropertiesList().get(0).getImgUrl();
                }else{
                    firstAdImageUrl = result.getAdList().get(0).getImagePropertiesList().get(1).getImgUrl();
                }
                // Only GIF and still-image types are downloaded. For any other type, slot 1 keeps
                // whatever it held before.
                if(firstAdImageType == ImagePropertiesListBean.TYPE_GIF || firstAdImageType == ImagePropertiesListBean.TYPE_IMAGE){
                    ImageHelper.with(ImageProxyUrl.SizeType.ORIGINAL_SIZE, ImageProxyUrl.ClipType.FIX_WIDTH_OR_HEIGHT)
                            .load(firstAdImageUrl)
                            .callback(new ImageDownloadCallback() {
                                @Override
                                public void onDownloadCompleted(String s, File file) {
                                    // The ad is written to slot 1 only after its image download
                                    // completes. A failed download leaves the previous slot-1
                                    // entry in place.
                                    SharePreferenceHelper.get().putString("cache_splash_ad_key1", MJsonUtils.toString(result.getAdList().get(0)));
                                }
                                @Override
                                public void onDownLoadFailed(String s) {
                                }
                            })
                            .download();
                }
                // A second ad, if present, fills cache slot 2, which serves as the fallback when
                // slot 1 is out of its time window; without one, slot 2 is cleared.
                if(result.getAdList().size() > 1){
                    int secondAdImageType = result.getAdList().get(1).getImagePropertiesList().get(0).getImageType();
                    String secondAdImageUrl;
                    if(screenH/screenW < 2){
                        secondAdImageUrl = result.getAdList().get(1).getImagePropertiesList().get(0).getImgUrl();
                    }else{
                        secondAdImageUrl = result.getAdList().get(1).getImagePropertiesList().get(1).getImgUrl();
                    }
                    if(secondAdImageType == ImagePropertiesListBean.TYPE_GIF || secondAdImageType == ImagePropertiesListBean.TYPE_IMAGE){
                        ImageHelper.with(ImageProxyUrl.SizeType.ORIGINAL_SIZE, ImageProxyUrl.ClipType.FIX_WIDTH_OR_HEIGHT)
                                .load(secondAdImageUrl)
                                .callback(new ImageDownloadCallback() {
                                    @Override
                                    public void onDownloadCompleted(String s, File file) {
                                        // As with slot 1, slot 2 is written only after the second
                                        // ad's image has downloaded.
                                        SharePreferenceHelper.get().putString("cache_splash_ad_key2", MJsonUtils.toString(result.getAdList().get(1)));
                                    }
                                    @Override
                                    public void onDownLoadFailed(String s) {
                                    }
                                })
                                .download();
                    }
                }else{
                    SharePreferenceHelper.get().delete("cache_splash_ad_key2");
                }

            }

            @Override
            public void onFailure(NetworkException exception, String showMsg) {
                // On failure the server's message is shown as a toast and both cache slots are
                // left unchanged.
                MToastUtils.showShortToast(showMsg);
            }
        });
        // Runs after the cached ad has begun loading. If the intent carries a bridge link,
        // routeLaunch finishes the activity right away.
        handleBridgeIntent();
        AppConfig.COLD_START = true;
    }

    /**
     * Reports appOpen and, on the first run, also sets the installed flag. It then starts main
     * with argument 0 and finishes. routeLaunch repeats the same statistic steps, so the two must
     * be changed together.
     */
    private void goToMain() {
        boolean isInstalled = SharePreferenceHelper.get().getBooleanValue(SP_KEY_IS_INSTALLED, false);
        if (!isInstalled) {
            appOpenParams.put("appOpenType", "0");
            StatisticPageBean page = StatisticDataBuild.assemble(
                    null, "appOpen", null, null, null, null, null, null, appOpenParams);
            StatisticReporter.getInstance().report(page);
            SharePreferenceHelper.get().putBoolean(SP_KEY_IS_INSTALLED, true);
            JumpHelper.startMainActivity(this, 0);
            finish();
        } else {
            StatisticPageBean page = StatisticDataBuild.assemble(null, "appOpen", null, null, null, null, null, null, null);
            StatisticReporter.getInstance().report(page);
            JumpHelper.startMainActivity(this, 0);
            finish();
        }
    }

    /**
     * Opens an ad link. The first run reports appOpenType "0" and records the installed flag.
     */
    private void routeLaunch(String url) {
        boolean isInstalled = SharePreferenceHelper.get().getBooleanValue(SP_KEY_IS_INSTALLED, false);
        if (!isInstalled) {
            appOpenParams.put("appOpenType", "0");
            StatisticPageBean page = StatisticDataBuild.assemble(
                    null, "appOpen", null, null, null, null, null, null, appOpenParams);
            StatisticReporter.getInstance().report(page);
            SharePreferenceHelper.get().putBoolean(SP_KEY_IS_INSTALLED, true);
        } else {
            StatisticPageBean page = StatisticDataBuild.assemble(null, "appOpen", null, null, null, null, null, null, null);
            StatisticReporter.getInstance().report(page);
        }
        // Main is started before routing only for links that are not main-tab links. Main-tab
        // links are handled by SchemeRouter.routeUrl alone.
        if (!SchemeRouter.isMainTabUrl(url)) {
            JumpHelper.startMainActivity(this, 0);
        }
        SchemeRouter.routeUrl(this, url);
        finish();
    }

    /**
     * Picks the ad to show: slot 1 if now is within its start and end times (both ends included),
     * otherwise slot 2 under the same test. It then loads the chosen image into mIvAdvert with
     * adLoadCallback.
     */
    public void loadCachedAd() {
        String cacheAdJson1 = SharePreferenceHelper.get().getStringValue("cache_splash_ad_key1", "");
        String cacheAdJson2 = SharePreferenceHelper.get().getStringValue("cache_splash_ad_key2", "");
        // An empty slot 1 goes straight to main without checking slot 2.
        if(TextUtils.isEmpty(cacheAdJson1)){
            openTarget(null);
            return;
        }
        // The time window is checked against the last known server time, not the device clock.
        long nowDate = MTimeUtils.getLastServerTime();
        boolean usedFirstSlot = false;
        int screenW = MScreenUtils.getScreenWidth();
        int screenH = MScreenUtils.getScreenHeight();
        int imageType = -1;
        String imgUrl = "";
        // Any exception here, such as bad JSON or a missing properties entry, is caught. If it is
        // thrown before imageType is set, imageType stays -1 and the method ends in
        // openTarget(null).
        try {
            currentAd = new Gson().fromJson(cacheAdJson1, AdListBean.class);
            if(currentAd != null && nowDate >= currentAd.getStartTime() && nowDate <= currentAd.getEndTime()){
                // Records the shown ad's first image URL under "ad_statistic_url" in shared
                // preferences.
                SharePreferenceHelper.get().putString("ad_statistic_url", currentAd.getImagePropertiesList().get(0).getImgUrl());
                countDown = currentAd.getCountDown();
                if(currentAd != null){
                    imageType = currentAd.getImagePropertiesList().get(0).getImageType();
                    if(screenH/screenW < 2){
                        imgUrl = currentAd.getImagePropertiesList().get(0).getImgUrl();
                    }else{
                        imgUrl = currentAd.getImagePropertiesList().get(1).getImgUrl();
                    }
                    usedFirstSlot = true;
                }
            }
            // Slot 2 is tried only when slot 1 did not pass the time-window check.
            if(!usedFirstSlot){
                currentAd = new Gson().fromJson(cacheAdJson2, AdListBean.class);
                if(currentAd != null && nowDate >= currentAd.getStartTime() && nowDate <= currentAd.getEndTime()){
                    SharePreferenceHelper.get().putString("ad_statistic_url", currentAd.getImagePropertiesList().get(0).getImgUrl());
                    countDown = currentAd.getCountDown();
                    if(currentAd != null){
                        imageType = currentAd.getImagePropertiesList().get(0).getImageType();
                        if(screenH/screenW < 2){
                            imgUrl = currentAd.getImagePropertiesList().get(0).getImgUrl();
                        }else{
                            imgUrl = currentAd.getImagePropertiesList().get(1).getImgUrl();
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only an image or GIF type is displayed. The -1 default or any other type goes to
        // openTarget(null), which opens main after a one-second delay.
        if(imageType == ImagePropertiesListBean.TYPE_IMAGE){
            ImageHelper.with(ImageProxyUrl.SizeType.ORIGINAL_SIZE, ImageProxyUrl.ClipType.FIX_WIDTH_OR_HEIGHT)
                    .view(mIvAdvert)
                    .load(imgUrl)
                    .callback(adLoadCallback)
                    .showload();
        }else if(imageType == ImagePropertiesListBean.TYPE_GIF){
            ImageHelper.with(ImageProxyUrl.SizeType.ORIGINAL_SIZE, ImageProxyUrl.ClipType.FIX_WIDTH_OR_HEIGHT)
                    .view(mIvAdvert)
                    .asGif()
                    .load(imgUrl)
                    .callback(adLoadCallback)
                    .showload();
        }else{
            openTarget(null);
        }
    }

    /**
     * Both success overloads share one helper. A failed load goes to openTarget(null), so a broken
     * image still leads to main.
     */
    private ImageShowLoadCallback adLoadCallback = new ImageShowLoadCallback() {

        // Sets the ad tag label and starts the countdown. The countdownTimer null check means a
        // second success callback does not schedule the task again.
        private void showAdAndStartCountdown() {
            if (mTvAdvertTxt != null) {
                String adTxt = currentAd.getAdTag();
                if (!TextUtils.isEmpty(adTxt)) {
                    mTvAdvertTxt.setVisibility(View.VISIBLE);
                    mTvAdvertTxt.setText(adTxt);
                } else {
                    mTvAdvertTxt.setVisibility(View.GONE);
                }
            }
            if (countdownTimer == null) {
                countdownTimer = new Timer();
                if (mTvAdvert != null) {
                    mTvAdvert.setVisibility(View.VISIBLE);
                    mRlSkip.setVisibility(View.VISIBLE);
                    mTvAdvert.setText(Html.fromHtml("<font color=\"#999999\">跳过 </font><font color=\"#999999\">" + countDown + "</font>"));
                }
                try {
                    // The first tick comes one second after the image shows, then one per second.
                    // After stopCountdown, countdownTask is null and cancelled, so scheduling
                    // throws and the catch opens main instead.
                    countdownTimer.schedule(countdownTask, 1000, 1000);
                } catch (Exception e) {
                    stopCountdown();
                    openTarget(null);
                }
            }
        }

        @Override
        public void onLoadCompleted(Drawable drawable) {
            showAdAndStartCountdown();
        }

        @Override
        public void onLoadCompleted(Bitmap drawable) {
            showAdAndStartCountdown();
        }

        @Override
        public void onLoadFailed() {
            openTarget(null);
        }
    };

    /**
     * With no link, goToMain runs after a 1000 ms post on the handler; with a link, routeLaunch
     * runs at once.
     */
    private void openTarget(@Nullable String targetUrl) {
        if(TextUtils.isEmpty(targetUrl)){
            handler.postDelayed(new Runnable() {
                public void run() {
                    goToMain();
                }
            }, 1000);
        }else{
            routeLaunch(targetUrl);
        }
    }

    /**
     * Cancels and nulls both the timer and the task, so the countdown cannot be restarted in this
     * instance. Calling it more than once does nothing extra, because of the null checks.
     */
    private void stopCountdown() {
        try {
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
            countdownTimer = null;
            if (countdownTask != null) {
                countdownTask.cancel();
            }
            countdownTask = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * A shared-preference flag that stays false until the first goToMain or routeLaunch sets it.
     */
    private static final String SP_KEY_IS_INSTALLED = "sp_key_is_installed";

    /**
     * When there is no current ad or its link is empty, tapping the image does nothing and the
     * countdown keeps running. Otherwise the countdown stops and the link opens through
     * routeLaunch.
     */
    private void onAdLinkClicked() {
        if (currentAd != null && !TextUtils.isEmpty(currentAd.getAppLink())) {
            String targetLink = currentAd.getAppLink();
            stopCountdown();
            openTarget(targetLink);
        } else {
            return;
        }
    }

    /**
     * Tapping the image opens the ad link. Tapping the skip container or its label calls goToMain
     * directly, with no one-second delay.
     */
    @OnClick({R.id.iv_advert, R.id.rl_skip, R.id.tv_advert})
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_advert:
            onAdLinkClicked();
            break;
        case R.id.rl_skip:
        case R.id.tv_advert:// 跳过
            goToMain();
            break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onNetReload(View v) {
    }

    /**
     * Left empty so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Marks page start and end in the analytics agent under pageId.
     */
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, pageId);
    }

    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, pageId);
    }

    @Override
    protected void onDestroy() {
        // Clears any pending delayed goToMain and stops the timer before super.onDestroy, so
        // neither fires after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        stopCountdown();
        super.onDestroy();
    }

    /**
     * Opens the "bridge" intent extra's link as an ad link is opened, above main. Null or
     * whitespace-only values are ignored.
     */
    private void handleBridgeIntent() {
        Intent intent = this.getIntent();
        String bridgeCode = intent.getStringExtra("bridge");
        if(bridgeCode == null || bridgeCode.trim().length() == 0) return;
        routeLaunch(bridgeCode);
    }
}
