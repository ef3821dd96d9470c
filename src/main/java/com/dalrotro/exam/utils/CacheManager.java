package com.dalrotro.exam.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Measures and clears what "清除缓存" removes: the app's internal and external cache dirs and the
 * recorded exam videos (getExternalFilesDir(null)/TXUGC, where ExamActivity records).
 */
public class CacheManager {

    public static String getTotalCacheSize(Context context) {
        long size = 0;
        for (File dir : getCacheDirs(context)) {
            size += getFolderSize(dir);
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        for (File dir : getCacheDirs(context)) {
            deleteContents(dir);
        }
    }

    // External storage may be missing, in which case those entries are null and skipped.
    private static File[] getCacheDirs(Context context) {
        File externalFiles = context.getExternalFilesDir(null);
        return new File[]{
                context.getCacheDir(),
                context.getExternalCacheDir(),
                externalFiles == null ? null : new File(externalFiles, "TXUGC")
        };
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    // The directories themselves stay, so later writes into them need no mkdirs.
    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    private static String getFormatSize(long size) {
        double kb = size / 1024d;
        if (kb < 1024) {
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double mb = kb / 1024d;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024d);
    }
}
