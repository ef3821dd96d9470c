package com.dalrotro.exam.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * <pre>
 * desc : 文件实现工具类
 * </pre>
 */
public class FileUtils {

    /**
     * Uses external cache when storage is mounted or built in and its cache directory is there.
     * Otherwise uses the app's internal cache directory.
     */
    public static String getDiskCachePath(Context context) {
        String cachePath;
        if ((   Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ||      !Environment.isExternalStorageRemovable()) && context.getExternalCacheDir() != null){
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return cachePath;
    }

    /**
     * Replaces any existing file with the given text. Returns false on any exception. The bytes
     * use the platform default charset.
     */
    public static boolean writeTxtToFile(String strcontent, String filePath, String fileName) {
        boolean flag = true;
        RandomAccessFile raf = null;
        try {
            File file = new File(filePath, fileName);
            if(file.exists()) {
                file.delete();
            }
            file.createNewFile();
            // "rwd" makes each write reach storage before write() returns.
            raf = new RandomAccessFile(file, "rwd");
            raf.seek(file.length());
            raf.write(strcontent.getBytes());
        } catch (Exception e) {
            flag = false;
        } finally {
            if (raf != null){
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return flag;
    }

    /**
     * Decodes the bytes as UTF-8. Returns null on any failure, after printing the stack trace.
     */
    public static String readFileToString(File f){
        String res = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(f);
            int length = fis.available();
            //create a buffer that has the same size as the file
            byte [] buffer = new byte[length];
            //read the file from the InputStream into the buffer
            fis.read(buffer);
            fis.close();
            res = new String(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null){
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return res;
    }
}
