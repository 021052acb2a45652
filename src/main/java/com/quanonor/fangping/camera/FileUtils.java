/*
 * Handles image files and comma-joined lists of image names. A name such as "123" maps to "<camera
 * cache dir>/123.jpg" via Constant.getCameraCacheFilePath. Lists are split, joined and pruned on
 * commas. Files are written to, or deleted from, local storage. The list helpers work on plain
 * strings, so the same comma format flows through getRealPaths, removeIteFromStr, appentStr and
 * getPicList.
 */
package com.quanonor.fangping.camera;

import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {
    /**
     * Creates APP_PHOTO_PATH if needed, then writes data to APP_PHOTO_PATH/path. Errors are
     * printed, not thrown, and the stream is closed in finally even when the write fails.
     */
    public void SavePicToSdCard(byte[] data, String path, String name) {
        FileOutputStream fo = null;
        File pathFile = new File(Constant.APP_PHOTO_PATH);
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }
        File f = new File(Constant.APP_PHOTO_PATH + File.separator + path);
        try {
            fo = new FileOutputStream(f);
            fo.write(data);
            fo.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fo != null) {
                    fo.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean deleteFile(String imgPath) {
        // A null path counts as already deleted and returns true; a missing path or a directory
        // returns false.
        if (null == imgPath) {
            return true;
        }
        File file = new File(imgPath);
        boolean success = false;
        if (file.exists() && file.isFile()) {
            success = file.delete();
        }
        return success;
    }

    public void getAvailableRoom() {
    }

    /**
     * paths must not be null; each entry is deleted on its own and the results are ignored.
     */
    public static void deleteFiles(List<String> paths) {
        if (paths.size() == 0) {
            return;
        }
        for (String path : paths) {
            deleteFile(path);
        }
    }

    public static boolean isFileExists(String filePath) {
        File file = new File(filePath);
        // The file must exist and hold more than 10 bytes, so an empty or nearly empty file counts
        // as absent.
        return file.isFile() && file.exists() && file.length() > 10;
    }

    /**
     * @param oldPath 当字符串是一个图片的名字
     * @return 返回这个图片的真实本地地址
     */
    public static String getRealPath(String oldPath) {
        if (null == oldPath) {
            return null;
        }
        // For example, "123" becomes "<camera dir>/123.jpg"; when the getter returns null, Java
        // renders it in the concatenation as the text "null".
        return Constant.getCameraCacheFilePath() + File.separator + oldPath + ".jpg";
    }

    /**
     * @param oldStr 当字符串是由逗号分隔的两张以上的图片时
     * @return 返回是各个图片的地址。
     */
    public static List<String> getRealPaths(String oldStr) {
        List<String> paths = new ArrayList<String>();
        if (null == oldStr) {
            return paths;
        }
        if (oldStr.contains(",")) {
            // String.split drops trailing empty strings, so "a,b," yields two paths, while "a,,b"
            // keeps an empty entry that maps to "<dir>/.jpg".
            String[] oldPaths = oldStr.split(",");//将字符串转换成数组
            for (String path : oldPaths) {
                paths.add(FileUtils.getRealPath(path));
            }
        } else {
            paths.add(FileUtils.getRealPath(oldStr));
        }
        return paths;
    }

    /**
     * @param oldStr    由逗号连接的字符串
     * @param removeStr 移除其中的一项
     * @return
     */
    public static String removeIteFromStr(String oldStr, String removeStr) {
        // Drops every entry equal to removeStr, e.g. "a,b,a" minus "a" gives "b"; when every entry
        // matches, e.g. "a" or "a,a" minus "a", it gives null.
        if (null == oldStr || null == removeStr) {
            return oldStr;
        }
        StringBuffer sb = new StringBuffer();
        if (oldStr.contains(",")) {
            String[] oldPaths = oldStr.split(",");//将字符串转换成数组
            for (String path : oldPaths) {
                if (!path.equals(removeStr)) {
                    sb.append(path).append(",");
                }
            }
            // Each kept entry was followed by a comma, so the last character is cut off.
            oldStr = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : null;//将最后的逗号去掉
        } else {
            if (oldStr.equals(removeStr)) {
                oldStr = null;
            }
        }
        return oldStr;
    }

    public static String appentStr(String oldStr, String newItemStr) {
        if (!TextUtils.isEmpty(oldStr)) {
            // For example, "a" plus "b" gives "a,b"; a null or empty oldStr returns newItemStr
            // alone, with no comma.
            return oldStr += ("," + newItemStr);
        }
        return newItemStr;
    }

    /**
     * Unlike getRealPaths, this keeps the raw entries without mapping them to paths; a null or
     * empty string gives an empty list.
     */
    public static List<String> getPicList(String str) {
        List<String> list = new ArrayList<String>();

        if (!TextUtils.isEmpty(str)) {
            if (str.contains(",")) {
                String[] tmpStr = str.split(",");
                for (int i = 0; i < tmpStr.length; i++) {
                    list.add(tmpStr[i]);
                }
            } else {
                list.add(str);
            }
        }
        return list;
    }
}
