/*
 * A service that supports no binding and keeps storage lookups working without external storage.
 * When the platform returns null for the external files or cache directory, a "newSDCard" folder
 * under the internal files or cache directory is created if absent and returned. Each system
 * service passes through LayoutInflaterWrapper.wrapper before being returned.
 */
package com.dravenix.base.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.dravenix.base.framework.LayoutInflaterWrapper;

import java.io.File;

public class MBaseService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public File getExternalFilesDir(String type) {
        if (super.getExternalFilesDir(type) == null) {
            // 外部存储不可用时，改用内部目录
            File dirFile = new File(getFilesDir(), "newSDCard");
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            return dirFile;
        } else {
            return super.getExternalFilesDir(type);
        }
    }

    @Override
    public File getExternalCacheDir() {
        if (super.getExternalCacheDir() == null) {
            // 外部存储不可用时，改用内部目录
            File dirFile = new File(getCacheDir(), "newSDCard");
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            return dirFile;
        } else {
            return super.getExternalCacheDir();
        }
    }

    @Override
    public Object getSystemService(String name) {
        return LayoutInflaterWrapper.wrapper(this, super.getSystemService(name));
    }
}
