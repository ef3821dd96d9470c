/*
 * Keeps app settings in one private SharedPreferences file named by FILE_NAME. put and get choose
 * the typed SharedPreferences call from the runtime type of the value or the default. Every write
 * goes through SharedPreferencesCompat, which prefers the asynchronous apply and otherwise uses
 * commit. The helpers at the end fix the keys for the token, user info, app config and non-Wi-Fi
 * upload flag, storing objects as JSON strings.
 */
package com.dalrotro.exam.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.dalrotro.exam.MyApplication;
import com.dalrotro.exam.api.bean.ConfigVo;
import com.dalrotro.exam.api.bean.UserInfoVo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * SharedPreferences 封装类
 */

public class XPreferencesUtils {
    /**
     * It is public and not final, so reassigning it sends every later read and write to a
     * different preferences file.
     */
    public static String FILE_NAME = "tl_frame_config";

    private XPreferencesUtils() {
        /** cannot be instantiated **/
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 存储
     *
     * @param key
     * @param object
     */
    public static void put(String key, Object object) {

        SharedPreferences sp = MyApplication.getContext().getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();

        // Only String, Integer, Boolean, Float and Long keep their type; any other object is
        // stored as its toString text, so a Double 1.5 comes back as the string "1.5", and a null
        // object throws from toString.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }

        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 存储后获取
     *
     * @param key
     * @param defaultObject
     * @return
     */
    public static Object get(String key, Object defaultObject) {
        SharedPreferences sp = MyApplication.getContext().getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);

        // The default's type picks the getter, so it must match the type used in put;
        // SharedPreferences throws ClassCastException when the stored type differs. A default of
        // another type, or null, returns null without reading.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }

        return null;
    }

    /**
     * 移除存储
     *
     * @param key
     */
    public static void remove(String key) {

        SharedPreferences sp = MyApplication.getContext().getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();

        editor.remove(key);

        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 清除所有数据
     */
    public static void clearAll() {

        SharedPreferences sp = MyApplication.getContext().getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();

        // Removes every key in this file, including the token, user info and config written by the
        // helpers below.
        editor.clear();

        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 查询某个key是否存在
     *
     * @param key
     * @return
     */
    public static boolean contains(String key) {

        SharedPreferences sp = MyApplication.getContext().getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);

        return sp.contains(key);
    }

    /**
     * 获取所有键值对
     *
     * @return
     */
    public static Map<String, ?> getAll() {

        SharedPreferences sp = MyApplication.getContext().getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);

        return sp.getAll();
    }

    /**
     * 创建一个解决 SharedPreferencesCompat.apply 方法的一个兼容类
     *
     */
    private static class SharedPreferencesCompat {
        /**
         * Resolved once, when the nested class is first used, so the reflection lookup is not
         * repeated on each write.
         */
        private static final Method sApplyMethod = findApplyMethod();

        /**
         * 反射查找 apply 方法
         *
         * @return
         */
        private static Method findApplyMethod() {
            try {
                Class<SharedPreferences.Editor> clz = SharedPreferences.Editor.class;

                return clz.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }

            return null;
        }

        /**
         * 如果找到则使用 apply 执行，否则使用 commit
         *
         * @param editor
         */
        public static void apply(SharedPreferences.Editor editor) {

            // Any reflection failure while invoking apply, including an exception thrown by apply
            // itself, falls through to a synchronous commit.
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }

            editor.commit();
        }
    }

    /*--------------------------------------------------实用方法-----------------------------------------------------------*/

    /**
     * 存token
     *
     * @param token token
     */
    public static void putToken(String token) {
        put("token", token);
    }

    /**
     * 获取token
     */
    public static String getToken() {
        // The String default routes get to getString, so the cast holds as long as "token" was
        // stored as a string.
        return (String) get("token", "");
    }

    /**
     * 删除token
     */
    public static void removeToken() {
        remove("token");
    }

    /**
     * 存储用户信息
     *
     * @param userInfoVo
     */
    public static void putUserInfo(UserInfoVo userInfoVo) {
        Gson gson = new Gson();
        // Stored as Gson JSON text under "userInfo"; getUserInfo parses the same key back with a
        // new Gson instance.
        put("userInfo", gson.toJson(userInfoVo));
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public static UserInfoVo getUserInfo() {
        String data = (String) get("userInfo", "");
        Gson gson = new Gson();
        return gson.fromJson(data, UserInfoVo.class);
    }

    /**
     * 移除用户信息
     */
    public static void removeUserInfo() {
        remove("userInfo");
    }

    /**
     * 保存app配置
     */
    public static void putConfig(ConfigVo configVo) {
        // UploadVideoManager writes here when it refreshes the config after a failed upload;
        // getConfig parses the same key back with GsonUtils.
        put("appConfig", GsonUtils.toJson(configVo));
    }

    public static ConfigVo getConfig() {
        String config = (String) get("appConfig", "");
        return GsonUtils.fromJson(config, ConfigVo.class);
    }

    /**
     * 保存\获取非wifi网络上传视频
     */
    public static void putWifiUpload(boolean b) {
        put("wifiUpload", b);
    }

    public static boolean getWifiUpload() {
        // The Boolean default routes get to getBoolean, so a missing key reads as false and the
        // unboxing cast never receives null.
        return (boolean) get("wifiUpload", false);
    }
}
