package com.torlatro.fffccc.common.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Files of the app: parcelled list caches, bitmaps and pictures put into the gallery.
 */
public class FileUtils {

    /**
     * Writes the list to the app's files dir under the name; false when it cannot be written.
     */
    public static <T extends Parcelable> boolean writeParcelableList(Context context, String name, List<T> list) {
        // Parcels come from a pool and are recycled in finally, also when writing fails.
        Parcel parcel = Parcel.obtain();
        try {
            // Each item's writeToParcel runs here, so readParcelableList must read with the same
            // item class.
            parcel.writeTypedList(list);
            // The file is overwritten each time.
            return writeBytes(new File(context.getFilesDir(), name), parcel.marshall());
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Reads a list written by writeParcelableList; null when there is none or it cannot be read.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Parcelable> List<T> readParcelableList(Context context, String name, Class<T> clazz) {
        byte[] bytes = readBytes(new File(context.getFilesDir(), name));
        if (bytes == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            // The item class must have a public static CREATOR; without one getField throws and
            // the result is null.
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) clazz.getField("CREATOR").get(null);
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the read position at the end, so without rewinding nothing would
            // be read.
            parcel.setDataPosition(0);
            return parcel.createTypedArrayList(creator);
        } catch (Exception e) {
            // Any failure, including a corrupt file or a changed item layout, gives null, the same
            // as no file.
            return null;
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Saves the bitmap as PNG at the path, making the folders; false on failure.
     */
    public static boolean saveBitmapFormatPNG(Bitmap bitmap, int quality, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        // The result of mkdirs is not checked; if it fails, the FileOutputStream throws and the
        // method returns false.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so Bitmap.compress ignores the quality.
            return bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
        } catch (IOException e) {
            return false;
        } finally {
            // The stream is closed also when compress fails.
            close(out);
        }
    }

    /**
     * Copies the picture at the path into the pictures folder and tells the media scanner, so
     * that the gallery shows it; false on failure.
     */
    public static boolean savePhotoToLocal(Context context, String path) {
        File source = new File(path);
        if (!source.exists()) {
            return false;
        }
        // The folder may not exist yet; writeBytes makes it.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            return false;
        }
        // The copy keeps the source's name, so a picture already there under that name is
        // overwritten.
        File target = new File(dir, source.getName());
        // The whole file is held in memory while it is copied.
        byte[] bytes = readBytes(source);
        if (bytes == null || !writeBytes(target, bytes)) {
            return false;
        }
        // The scan makes the copy show in the gallery without waiting for the next media scan.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(target));
        context.sendBroadcast(intent);
        return true;
    }

    private static boolean writeBytes(File file, byte[] bytes) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(out);
        }
    }

    /**
     * A missing file gives null, while an empty file gives an empty array, not null.
     */
    private static byte[] readBytes(File file) {
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // The file is read in 8 KB chunks until read returns -1 at the end of the stream.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * A failed close is ignored, because the outcome of the write or read is already decided.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
