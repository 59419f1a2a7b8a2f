// Stand-in for donkingliang's ImageSelector (com.donkingliang.imageselector, not served): start()
// opens ImagePickerActivity, which lists the images on the device's storage and returns the chosen
// path as RESULT_OK with the string-array-list extra "select_result".
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

public final class ImageSelector {

    public static final String SELECT_RESULT = "select_result";
    static volatile ArrayList<String> cache;

    private ImageSelector() {
    }

    /** Scans the device's images in the background so the picker can show them at once. */
    public static void preload(Context context) {
        Context app = context.getApplicationContext();
        new Thread(() -> cache = scan(app)).start();
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Image files known to MediaStore, newest first, then those in the pictures and camera folders. */
    static ArrayList<String> scan(Context context) {
        Set<String> paths = new LinkedHashSet<>();
        try (Cursor c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                String path = c.getString(0);
                if (path != null && new File(path).isFile()) paths.add(path);
            }
        } catch (RuntimeException e) {
            // no media provider or no permission: fall back to the folders below
        }
        for (String dir : new String[]{Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM}) {
            collect(Environment.getExternalStoragePublicDirectory(dir), paths);
        }
        return new ArrayList<>(paths);
    }

    private static void collect(File dir, Set<String> paths) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            String name = f.getName().toLowerCase(Locale.ROOT);
            if (f.isDirectory()) collect(f, paths);
            else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".webp") || name.endsWith(".gif")) paths.add(f.getAbsolutePath());
        }
    }

    /**
     * The picker always returns one image, as the app's callers ask (setSingle(true)); camera,
     * crop and preview are not offered by this stand-in, so those options are accepted and unused.
     */
    public static final class Builder {
        public Builder useCamera(boolean useCamera) {
            return this;
        }

        public Builder setCrop(boolean crop) {
            return this;
        }

        public Builder setSingle(boolean single) {
            return this;
        }

        public Builder canPreview(boolean preview) {
            return this;
        }

        /** The result comes back to activity.onActivityResult with this request code. */
        public void start(Activity activity, int requestCode) {
            activity.startActivityForResult(new Intent(activity, ImagePickerActivity.class), requestCode);
        }
    }
}
