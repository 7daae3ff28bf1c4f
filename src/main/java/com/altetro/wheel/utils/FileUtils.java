/*
 * Checks for mounted external storage, returns its root path, creates directories under it and
 * recursively empties a directory.
 */
package com.altetro.wheel.utils;

import android.os.Environment;

import java.io.File;

/**
 * SD卡文件操作
 */
public class FileUtils {

    public static boolean isSDCardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** SD卡根目录，末尾不带"/" */
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** 在SD卡上创建目录，relDir以"/"开头 */
    public static void createSDCardDir(String relDir) {
        // The root has no trailing slash, so relDir supplies it: "/app/img" gives root +
        // "/app/img".
        File dir = new File(getSDCardPath() + relDir);
        if (!dir.exists()) {
            // mkdirs also creates missing parent directories; its result is not checked.
            dir.mkdirs();
        }
    }

    /** 删除目录下的所有文件(目录本身保留) */
    public static void deleteAllFiles(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null when dir is not a directory or cannot be read.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Subdirectory contents are removed first because File.delete fails on a non-empty
                // directory.
                deleteAllFiles(file);
            }
            file.delete();
        }
    }
}
