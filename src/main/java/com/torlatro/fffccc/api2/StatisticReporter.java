/*
 * Collects page-statistic entries in a queue shared by every caller of the singleton and sends
 * them in batches. report() stamps an entry and calls flush(). flush() takes the queue's contents
 * under the lock, adds the device and user fields, and posts them. The network callback ends in
 * done(), which clears the posting flag. The flag keeps at most one request in flight, so reports
 * made during a post wait in the queue.
 */
package com.torlatro.fffccc.api2;

import android.os.Build;

import com.torlatro.fffccc.common.DeviceInfo;
import com.torlatro.fffccc.manager.user.UserManager;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.statistic.StatisticConstant;
import com.dravenix.base.statistic.bean.StatisticPageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends the page statistics to the log server (ApiUrls.logUrl, through ConfirmOrderApi). Each
 * report is queued with the device's base parameters and the queue is posted; entries that fail
 * to go out stay queued and go with the next report.
 */
public class StatisticReporter {

    private static final StatisticReporter INSTANCE = new StatisticReporter();

    /**
     * Guarded by synchronized (queue), together with the posting flag, because report() and the
     * network callbacks can run on different threads.
     */
    private final List<Map<String, Object>> queue = new ArrayList<>();
    private final ConfirmOrderApi api = new ConfirmOrderApi();
    /**
     * True from the moment flush() takes a batch until done() runs; it is only read or written
     * while holding the queue lock.
     */
    private boolean posting;
    private String cityName;
    private String cityId;

    private StatisticReporter() {
    }

    public static StatisticReporter getInstance() {
        return INSTANCE;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void report(StatisticPageBean bean) {
        if (bean == null) {
            return;
        }
        Map<String, Object> entry = new HashMap<>();
        entry.put(StatisticConstant.REFERER, bean.refer);
        entry.put(StatisticConstant.PN, bean.pageName);
        entry.put("path", bean.path);
        entry.put("businessParam", bean.businessParam);
        // The time is stamped when the entry is queued, not when it is sent, so an entry that
        // waits through a failed post keeps its first time.
        entry.put(StatisticConstant.CTS, System.currentTimeMillis());
        synchronized (queue) {
            queue.add(entry);
        }
        flush();
    }

    private void flush() {
        final List<Map<String, Object>> sending;
        synchronized (queue) {
            // A flush that arrives while a post is in flight returns at once; its entry stays
            // queued until done() runs.
            if (posting || queue.isEmpty()) {
                return;
            }
            posting = true;
            // Copying and then clearing lets reports made during the post go into the emptied
            // queue instead of changing the list being sent.
            sending = new ArrayList<>(queue);
            queue.clear();
        }
        Map<String, Object> body = new HashMap<>();
        body.put(StatisticConstant.OS, "android");
        body.put(StatisticConstant.OS_VERSION, Build.VERSION.RELEASE);
        body.put(StatisticConstant.MOBILE_VERSION, Build.MODEL);
        body.put(StatisticConstant.BRAND, Build.BRAND);
        // These base fields are read at send time, so a city set after an entry was queued is
        // still sent with it.
        body.put(StatisticConstant.UDID, DeviceInfo.udid);
        body.put(StatisticConstant.SID, DeviceInfo.sessionId);
        body.put(StatisticConstant.UID, UserManager.getUid());
        body.put(StatisticConstant.CITY, cityName);
        body.put("cityId", cityId);
        body.put("logs", sending);
        api.postConfirmOrder(body, new NetworkManager.NetworkListener<String>() {
            @Override
            public void onSuccess(String result, String showMsg) {
                done(null);
            }

            @Override
            public void onFailure(NetworkException<String> e, String showMsg) {
                // The same list is handed back so that done() can requeue exactly what this post
                // carried.
                done(sending);
            }
        });
    }

    /**
     * Puts back what failed and sends what was queued meanwhile.
     */
    private void done(List<Map<String, Object>> failed) {
        boolean more;
        synchronized (queue) {
            if (failed != null) {
                // Inserting at index 0 keeps failed entries ahead of newer ones; failed [a, b]
                // with queue [c] becomes [a, b, c].
                queue.addAll(0, failed);
            }
            posting = false;
            // A new flush starts only after a success; after a failure the entries wait for the
            // next report() to call flush().
            more = failed == null && !queue.isEmpty();
        }
        if (more) {
            flush();
        }
    }
}
