package com.quanonor.fangping.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class StringUtil {

    /**
     * The bytes of a file as base64 without line breaks. The path may start with "file://". An
     * unreadable file (or a null path) gives "".
     */
    public static String encodeBase64File(String path) {
        if (path == null) {
            return "";
        }
        if (path.startsWith("file://")) {
            path = path.substring(7);
        }
        File file = new File(path);
        byte[] buffer = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < buffer.length) {
                int n = in.read(buffer, read, buffer.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return Base64.encodeToString(buffer, Base64.NO_WRAP);
    }
}
