/*
 * Builds folders on external storage for cached images, camera shots and upload temp files, and
 * creates each folder the first time it is asked for. It also writes to Android Log under a tag
 * that joins caller and message. Each of the three path getters returns null when external storage
 * is not in the MEDIA_MOUNTED state, so callers get a File only for mounted storage. The static
 * lat and lon fields hold shared coordinates, both starting at 0.
 */
package com.quanonor.fangping.camera;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class Constant {
    public static final String VERSION = "1";

	/**
	 * Used as the first folder under the storage root in every path getter below.
	 */
	private static final String PACKAGE_NAME = "cn.zymob.fifi";

    //程序图片缓存路径
    public static String APP_PHOTO_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "nextbus";
    /**
     * While this stays true, log_i logs just like print; setting it false silences log_i only.
     */
    private static final boolean DEBUG = true;
    public static double lat = 0;
    public static double lon = 0;

    /**
     * 获得图片缓存路径
     *
     * @return
     */
    public static File getImageCacheFilePath() {
        File ImageCacheFilePath = null;

        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            ImageCacheFilePath = new File(Environment
                    .getExternalStorageDirectory().getAbsolutePath()
                    + "//" + PACKAGE_NAME + "//imageCache");

            // The result of mkdirs is not checked, so the File is returned even if creating the
            // folder failed.
            if (!ImageCacheFilePath.isDirectory()) {
                ImageCacheFilePath.mkdirs();
            }
        }
        return ImageCacheFilePath;
    }

    public static File upLoadPath() {
        File path = null;
        try {
            if (Environment.getExternalStorageState()
                    .equals(Environment.MEDIA_MOUNTED)) {
                path = new File(Environment.getExternalStorageDirectory()
                        .getAbsolutePath()
                        + "//"
                        + PACKAGE_NAME
                        + "//imageCache//tmp//update_tmp");

                if (!path.isDirectory()) {
                    path.mkdirs();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    public static void print(String fromWhere, String message, String text) {
        // The tag joins both parts, so fromWhere "A" with message "b" logs under "A-->>b".
        Log.i(fromWhere + "-->>" + message, text);
    }

    public static void log_i(String fromWhere, String message, String text) {
        if (!DEBUG) {
            return;
        }
        Log.i(fromWhere + "-->>" + message, text);
    }

    /**
     * 相机拍摄图片的缓存路径
     *
     * @return
     */
    public static File getCameraCacheFilePath() {
        File imageFile = null;

        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            imageFile = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "//" + PACKAGE_NAME + "//camera");

            if (!imageFile.isDirectory()) {
                imageFile.mkdirs();
            }
        }
        return imageFile;
    }
}
