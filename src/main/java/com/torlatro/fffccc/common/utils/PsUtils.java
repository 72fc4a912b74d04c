/*
 * Static helpers for four tasks: saving a network image to a fixed external-storage folder with a
 * progress dialog, MD5 hex digests, checking whether a package is installed, and throttling
 * repeated clicks. The image download names its file from getMd5 of the URL, which in turn uses
 * toHexString. The click throttle keeps one timestamp and one interval in static fields, shared by
 * every caller in the process.
 */
package com.torlatro.fffccc.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.View;

import com.torlatro.fffccc.common.widget.LoadingDialog2;
import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class PsUtils {
    public static final String DOWNLOAD_DIR = Environment.getExternalStorageDirectory().getPath() + "/票神/";

    public static void downLoadImgFromNet(final MBaseActivity context, String path) {
        // The file name comes from the MD5 of the trimmed URL, so the same URL always maps to the
        // same file and a repeat download writes to the same path.
        final String fileName = DOWNLOAD_DIR + PsUtils.getMd5(path) + ".png";
        final LoadingDialog2 loadingDialog = new LoadingDialog2(context);
        NetworkManager.NetworkProgressListener listener = new NetworkManager.NetworkProgressListener() {
            @Override
            public void onSuccess(Object object, String url) {
                loadingDialog.dismiss();
                MToastUtils.showShortToast("已成功下载至SD卡票神文件夹中");
                // A media-scanner broadcast for the saved file lets other apps find the new image.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File(fileName));
                intent.setData(uri);
                context.sendBroadcast(intent);
            }

            @Override
            public void onFailure(NetworkException e, String url) {
                loadingDialog.getStatusView().setVisibility(View.GONE);
                loadingDialog.getProgressView().setVisibility(View.GONE);
                loadingDialog.getMessageView().setText("生成图片失败,请稍后重试");
                // The failure message stays visible for 2000 ms before the dialog closes. new
                // Handler() binds to the looper of the thread that runs onFailure.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                    }
                }, 2000);

            }

            @Override
            public void onProgress(float progress, long total, long rate) {
            }
        };
        // The dialog is shown and switched to progress mode before downloadFile is called, so both
        // callbacks always have a showing dialog to update.
        loadingDialog.show();
        loadingDialog.getMessageView().setText("下载中...");
        loadingDialog.getStatusView().setVisibility(View.GONE);
        loadingDialog.getProgressView().setVisibility(View.VISIBLE);

        BaseApi baseApi = new BaseApi() {
            @Override
            protected String host() {
                return null;
            }
        };
        baseApi.downloadFile(context, path, fileName, listener);
    }

    public static String getMd5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // The text is trimmed and encoded with the platform default charset before hashing, so
            // inputs that differ only in surrounding spaces give the same digest.
            digest.update(text.trim().getBytes());
            byte[] binaryData = digest.digest();
            return toHexString(binaryData);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Only reached when MD5 is unavailable. The input comes back unchanged instead of a
        // 32-character hex digest.
        return text;
    }

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String toHexString(byte[] bytes) {  //二行制转字符串
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte value : bytes) {
            // The high nibble is masked before the unsigned shift, so negative bytes still give
            // indexes 0 to 15. For byte 0xAF (-81) the two digits are 'a' then 'f', and a 16-byte
            // digest becomes 32 characters.
            sb.append(HEX_DIGITS[(value & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[value & 0x0f]);
        }
        return sb.toString();
    }

    /**
     * 判断当前手机是否安装指定程序
     */
    public static boolean isInstallAppByPackageName(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        // Every installed package is listed and its names are copied. A null list leaves pName
        // empty, so the result is false.
        List<PackageInfo> pinfo = manager.getInstalledPackages(0);
        List<String> pName = new ArrayList<>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }


    /**
     * Shared by every isDoubleClick caller. Starting at 0, the first call always counts as a
     * single click.
     */
    private static long sLastClickTime;
    private static int mDelayTime = 500;

    public static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - sLastClickTime;
        // Only an accepted click updates sLastClickTime. With a click accepted at 1000 ms, a call
        // at 1300 returns true (300 ≤ 500) and a call at 1600 returns false (600 > 500).
        if (timeD > mDelayTime) {
            sLastClickTime = currentTime;
            return false;
        }
        return true;
    }

    public static boolean isDoubleClick(int interval) {
        // The new interval is stored in the shared static field, so it also applies to every later
        // call of the no-argument overload.
        mDelayTime = interval;
        return isDoubleClick();
    }
}
