// Replacement of RxPermissions for RxJava 2 (com.tbruyelle.rxpermissions2, not served): asks the platform for
// runtime permissions through a headless support fragment and emits whether all were granted.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class RxPermissions {
    static final String TAG = "RxPermissions";

    private final FragmentActivity activity;
    private final Fragment fragment;
    private RxPermissionsFragment permissionsFragment;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(@NonNull Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    private RxPermissionsFragment getPermissionsFragment() {
        if (permissionsFragment == null) {
            FragmentManager fragmentManager = activity != null
                    ? activity.getSupportFragmentManager() : fragment.getChildFragmentManager();
            permissionsFragment = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
            if (permissionsFragment == null) {
                permissionsFragment = new RxPermissionsFragment();
                fragmentManager.beginTransaction().add(permissionsFragment, TAG).commitNowAllowingStateLoss();
            }
        }
        return permissionsFragment;
    }

    /** True when the permission is held (always true before Android 6). */
    public boolean isGranted(String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        Context context = activity != null ? activity : fragment.requireContext();
        return ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Requests the permissions that are not held yet; emits once: true if all are granted. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new java.util.concurrent.Callable<ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> call() {
                return requestEachGranted(permissions);
            }
        }).buffer(permissions.length).map(new Function<List<Boolean>, Boolean>() {
            @Override
            public Boolean apply(List<Boolean> results) {
                for (Boolean granted : results) {
                    if (!granted) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    private Observable<Boolean> requestEachGranted(String... permissions) {
        List<Observable<Boolean>> results = new ArrayList<>(permissions.length);
        List<String> toRequest = new ArrayList<>();
        RxPermissionsFragment fragment = getPermissionsFragment();
        for (String permission : permissions) {
            // This stub only checks whether the permission is held. The library also reports a
            // permission revoked by device policy as denied without asking, a case not checked
            // here.
            if (isGranted(permission)) {
                results.add(Observable.just(true));
            } else {
                // A permission that already has a pending subject is asked again here. The library
                // instead reuses that subject and leaves the permission out of the new platform
                // request.
                results.add(fragment.subjectFor(permission));
                toRequest.add(permission);
            }
        }
        if (!toRequest.isEmpty()) {
            fragment.requestPermissions(toRequest.toArray(new String[0]), RxPermissionsFragment.REQUEST_CODE);
        }
        return Observable.concat(results);
    }
}
