/*
 * Wraps one lazily opened SharedPreferences file, named by APPLICATION_NAME, with static getters
 * and setters for login state, user identifiers, flags and cached JSON. Every method goes through
 * getSPInstance, so the first caller's application context opens the file and all later calls
 * share that cached instance. Model beans are stored as JSON strings built by one shared, lazily
 * created Gson and read back with fromJson. getObject and setObject instead store an object
 * through Java serialization, encoded as Base64 under its class's simple name. Most writes use
 * commit, which finishes the disk write before returning; the two handbook setters use apply
 * instead.
 */
package com.obnovio.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.obnovio.sdk.model.BindMobileBean;
import com.obnovio.sdk.model.EnmergencyBean;
import com.obnovio.sdk.model.IndexDialogBean;
import com.obnovio.sdk.model.PayWodeAddBean;
import com.obnovio.sdk.model.UserInfoBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import com.google.gson.Gson;
/**
 * Holds only static members; each key constant names one entry in the shared preferences file.
 */
public class SPUtil {
    public static final String PRE_USER_ID = "PRE_USER_ID";
    public static final String USER_ID = "USER_ID";
    public static final String HANDBOOK_REGISTER_FLAG = "handbook_register_flag";
    public static final String HANDBOOK_SURVEY_FLAG = "handbook_survey_flag";
    public static final String VACCINE_REMIND_TIME = "VACCINE_REMIND_TIME";
    /**
     * Same text as the literal key used by setMoniotrLocation and getMoniotrLocation, so both
     * spellings address one entry.
     */
    public static final String MONITOR_LOCATION = "monitor_location";
    public static final String PUERPERA_CHECK_LIST_INFO = "puerpera_check_list_info";

    public static void saveVaccineRemindTime(Context context, String time) {
        getSPInstance(context).edit().putString(VACCINE_REMIND_TIME, time).commit();
    }

    /**
     * Returns an empty string, not null, when no reminder time was ever saved.
     */
    public static String getVaccineRemindTime(Context context) {
        return getSPInstance(context).getString(VACCINE_REMIND_TIME, "");
    }

    /*****Preference utils By Singleton  懒汉单例模式*/
    // 单例模式
    public static SharedPreferences sharedPreferences;
    // 名字
    public static final String APPLICATION_NAME = "weitaixin";
    public static final String TAG = "SPUtil";
    public static Gson gson;
    public static final String CURRENT_USERINFO = "current_userinfo";
    public static final String CURRENT_BABYINFO = "current_babyinfo";
    public static final String CURRENT_LINKINFO = "current_linkinfo";
    public static final String CURRENT_ZSYYINFO = "current_zsyyinfo";
    public static final String APP_UUID = "app_uuid";
    public static final String SHOUHUODIZHI = "shouhuodizhi";

    //获取实例
    public static SharedPreferences getSPInstance(Context context) {
        // Lazy init: only the first call opens the file, and later calls ignore their context
        // argument.
        if (null == sharedPreferences) {
            // Uses the application context, so the static field keeps no reference to whichever
            // Activity or Service made the first call.
            sharedPreferences = context.getApplicationContext()
                    .getSharedPreferences(APPLICATION_NAME, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    /**
     * 保存 monitor_location 标记
     *
     * @param context
     * @param b
     */
    public static void setMoniotrLocation(Context context, boolean b) {
        // Written with the literal key rather than MONITOR_LOCATION; the text is identical, so the
        // getter below reads it back.
        SPUtil.getSPInstance(context).edit().putBoolean("monitor_location", b).commit();
    }

    /**
     * 返回 monitor_location 标记
     *
     * @param context
     */
    public static boolean getMoniotrLocation(Context context) {
        // Defaults to false when the flag was never stored.
        return SPUtil.getSPInstance(context).getBoolean("monitor_location", false);
    }

    /**
     * 保存 ABOUT_ACTIVITY 标记
     *
     * @param context
     * @param b
     */
    public static void saveAboutActivity(Context context, boolean b) {
        SPUtil.getSPInstance(context).edit().putBoolean(ABOUT_ACTIVITY, b).commit();
    }

    /**
     * Declared after saveAboutActivity uses it; a static final String constant is inlined at
     * compile time, so the order does not matter.
     */
    public static final String ABOUT_ACTIVITY = "ABOUT_ACTIVITY";

    public static boolean getAboutActivity(Context context) {
        return SPUtil.getSPInstance(context).getBoolean(ABOUT_ACTIVITY, false);
    }

    /**
     * 获取存储的 appUUID
     *
     * @return
     */
    public static String getUUID(Context context) {
        // Unlike most getters here, defaults to null, so callers can tell that no UUID was ever
        // stored.
        return getSPInstance(context)
                .getString(APP_UUID, null);
    }

    /**
     * Delegates to the two-argument saveSharedPreferences, which always writes under APP_UUID; the
     * three-argument overload further down writes under any key.
     */
    public static void setUUID(Context context, String uuid) {
        saveSharedPreferences(context, uuid);
    }

    public static void saveSharedPreferences(Context context, String uuid) {
        Log.i(TAG, "saveSharedPreferences: 保存appUUID 数据信息");
        SharedPreferences.Editor editor = getSPInstance(context).edit();
        editor.putString(APP_UUID, uuid);
        editor.commit();
    }



    /**
     * 存储 HandbookRegisterFlag
     *
     * @param context
     * @param flag
     */
    public static void saveHandbookRegisterFlag(Context context, String flag) {
        // apply updates the in-memory map at once and writes to disk in the background, so a read
        // right after this call in the same process already sees the new flag.
        getSPInstance(context).edit().putString(HANDBOOK_REGISTER_FLAG, flag).apply();
    }

    /**
     * 存储 HandbookSurvey
     *
     * @param context
     * @param flag
     */
    public static void saveHandbookSurveyFlag(Context context, String flag) {
        getSPInstance(context).edit().putString(HANDBOOK_SURVEY_FLAG, flag).apply();
    }

    /**
     * 获取 HandbookRegisterFlag
     *
     * @param context
     * @return
     */
    public static String getHandbookRegisterFlag(Context context) {
        // Defaults to an empty string when the register flag was never saved.
        return getSPInstance(context)
                .getString(HANDBOOK_REGISTER_FLAG, "");
    }

    public static void saveYuChanQi(Context context, String yuchanqi) {
        getSPInstance(context).edit().putString("yuchanqi", yuchanqi).commit();
    }

    public static String getYuChanQi(Context context) {
        return getSPInstance(context).getString("yuchanqi", "");
    }

    /**
     * Ignores its context and returns null on every call.
     */
    public static Object getUser(Context context) {
        return null;
    }
    /**
     * Stores b under "isFirst"; isNoFirstStartApp reads it back with default false, so a fresh
     * install reports false until this is called with true.
     */
    public static void setNoFirstStartApp(Context context, boolean b) {
        SharedPreferences sp = SPUtil.getSPInstance(context);
         SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isFirst", b);
        editor.commit();

    }
    public static boolean isNoFirstStartApp(Context context) {
        return SPUtil.getSPInstance(context).getBoolean("isFirst", false);
    }


    /**
     * Reads the literal key "USER_ID", the same text as USER_ID, so it sees what saveUserId
     * writes; empty string when absent.
     */
    public static String getUserId(Context context) {
        return getSPInstance(context)
                .getString("USER_ID", "");
    }
    public static void saveUserId(Context context, String userId) {
        getSPInstance(context).edit()
                .putString(USER_ID, userId).commit();
    }

    /**
     * PRE_USER_ID is a separate entry from USER_ID, so saving one never overwrites the other.
     */
    public static String getPreUserId(Context context) {
        return getSPInstance(context)
                .getString(PRE_USER_ID, "");
    }

    public static void savePreUserId(Context context, String userId) {
        getSPInstance(context).edit()
                .putString(PRE_USER_ID, userId).commit();
    }


    /**
     * Stored under "phoneNumber" and read back by getRememberNumber, which defaults to an empty
     * string.
     */
    public static void saveRememberNumber(Context context, String number) {
        getSPInstance(context).edit()
                .putString("phoneNumber", number).commit();

    }

    public static String getRememberNumber(Context context) {
        return getSPInstance(context)
                .getString("phoneNumber", "");
    }



    /**
     * The parameter holds the name to save, stored under "userName".
     */
    public static void saveUserName(Context context, String number) {
        getSPInstance(context).edit()
                .putString("userName", number).commit();

    }
    public static String getUserName(Context context) {
        return getSPInstance(context)
                .getString("userName", "");
    }


    public static String getUserImg(Context context) {
        return getSPInstance(context)
                .getString("imgUrl", "");
    }
    /**
     * Saved under "imgUrl"; getUserImg above returns an empty string until this has been called.
     */
    public static void saveUserImg(Context context, String url) {
        getSPInstance(context).edit()
                .putString("imgUrl", url).commit();

    }

    /**
     * 返回当前用户信息
     *
     * @param context
     * @return
     */
    public static BindMobileBean.UserModelBean getCurrentUserInfo(Context context) {
        // Null means the key was never written. After setCurrentUserInfoNull the stored value is
        // "", which passes this check, and Gson's fromJson returns null for empty input, so the
        // result is still null.
        String userStr = SPUtil.getSPInstance(context)
                .getString(CURRENT_USERINFO, null);
        if (userStr != null) {
            return getGson().fromJson(userStr,
                    BindMobileBean.UserModelBean.class);
        }

        return null;
    }

    /**
     * 设置当前用户
     *
     * @param context
     * @param user
     */
    public static void setCurrentUserInfo(Context context, BindMobileBean.UserModelBean user) {
        // toJsonTree(...).toString() yields compact JSON; a null user becomes JsonNull, stored as
        // the text "null", which fromJson later turns back into null.
        SPUtil.getSPInstance(context).edit()
                .putString(CURRENT_USERINFO, getGson().toJsonTree(user).toString()).commit();

    }

    /**
     * 置空当前用户信息
     *
     * @param context
     */
    public static void setCurrentUserInfoNull(Context context) {
        // Stores an empty string instead of removing the key; the getter above still returns null
        // for it through Gson.
        SPUtil.getSPInstance(context).edit()
                .putString(CURRENT_USERINFO, "").commit();
    }


    /**
     * 设置当前宝宝信息
     *
     * @param context
     * @param baby
     */
    public static void setCurrentBabyInfo(Context context, UserInfoBean.DataBean.BabyInfoBean baby) {
        // Same JSON scheme as the user info: the baby bean is serialized through Gson and kept
        // under CURRENT_BABYINFO.
        SPUtil.getSPInstance(context).edit()
                .putString(CURRENT_BABYINFO, getGson().toJsonTree(baby)
                        .toString()).commit();

    }

    /**
     * 返回当前宝宝信息
     *
     * @param context
     * @return
     */
    public static UserInfoBean.DataBean.BabyInfoBean getCurrentBabyInfo(Context context) {
        // Null when nothing was saved; otherwise Gson rebuilds a new BabyInfoBean from the stored
        // JSON on every call.
        String userStr = SPUtil.getSPInstance(context)
                .getString(CURRENT_BABYINFO, null);
        if (null != userStr) {
            return getGson().fromJson(userStr,
                    UserInfoBean.DataBean.BabyInfoBean.class);
        }

        return null;
    }

    /**
     * 设置紧急联系人信息
     *
     * @param context
     * @param linkInfo
     */
    public static void setCurrentLinkInfo(Context context, EnmergencyBean linkInfo) {
        // The emergency contact bean is kept as Gson JSON under CURRENT_LINKINFO.
        SPUtil.getSPInstance(context).edit()
                .putString(CURRENT_LINKINFO, getGson().toJsonTree(linkInfo).toString()).commit();

    }

    /**
     * 返回紧急联系人信息
     *
     * @param context
     * @return
     */
    public static EnmergencyBean getCurrentLinkInfo(Context context) {
        // Returns null if no contact was ever stored; each call parses the JSON again.
        String userStr = SPUtil.getSPInstance(context)
                .getString(CURRENT_LINKINFO, null);
        if (null != userStr) {
            return getGson().fromJson(userStr,
                    EnmergencyBean.class);

        }
        return null;
    }
    /**
     * 设置当前 ZsanInfoBean 信息
     *
     * @param context
     * @param zsanInfoBean
     */
    public static void setCurrentZSINTOInfo(Context context, UserInfoBean.DataBean.ZsanInfoBean zsanInfoBean) {
        // Serializes the ZsanInfoBean with the shared Gson and commits it under CURRENT_ZSYYINFO.
        SPUtil.getSPInstance(context).edit()
                .putString(CURRENT_ZSYYINFO, getGson().toJsonTree(zsanInfoBean)
                        .toString()).commit();

    }
    /**
     * 返回当前 ZsanInfoBean 信息
     *
     * @param context
     * @return
     */
    public static UserInfoBean.DataBean.ZsanInfoBean getCurrentZSINTOInfo(Context context) {
        // Mirrors the setter: null when the key is absent, otherwise a freshly parsed
        // ZsanInfoBean.
        String userStr = SPUtil.getSPInstance(context)
                .getString(CURRENT_ZSYYINFO, null);
        if (null != userStr) {
            return getGson().fromJson(userStr,
                    UserInfoBean.DataBean.ZsanInfoBean.class);

        }
        return null;
    }


    /**
     * 保存是否登录
     *
     * @param context
     * @param islogin
     */
    public static void setLogin(Context context, boolean islogin) {
        // Login state lives under "isLogin"; commit makes it durable before the method returns.
        SharedPreferences sp = getSPInstance(context);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("isLogin", islogin);
        edit.commit();
    }

    /**
     * 获取是否登录
     *
     * @param context
     * @return
     */
    public static boolean isLogin(Context context) {
        // Defaults to false, so a fresh install or a cleared file reads as logged out.
        return getSPInstance(context).getBoolean("isLogin", false);
    }

    /**
     * One Gson instance, created on first use, is shared by every JSON getter and setter in this
     * class.
     */
    public static Gson getGson() {
        if (null == gson) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * 清除参数
     */
    public static void clearSp(Context context) {
        // Removes every key in this file, including APP_UUID, login state and the cached beans;
        // the separate file used by SPUtils is not touched.
        SharedPreferences.Editor edit = getSPInstance(context).edit();
        edit.clear();
        edit.commit();
    }


    /**
     * 清除存储的 appUUID
     *
     * @param context
     */
    public static void clearUUID(Context context) {
        SharedPreferences.Editor edit = getSPInstance(context).edit();
        // A null value on a SharedPreferences editor removes the key, so getUUID returns its null
        // default afterwards.
        edit.putString(APP_UUID, null);
        edit.commit();
    }

    /**
     * 主页条目JSON
     * @param context
     * @param json
     */
    public static void saveHomeItemJson(Context context,String key, String json) {
        // The key is chosen by the caller and shares this file with every fixed key above, so a
        // caller-chosen key equal to one of them would overwrite it.
        SharedPreferences.Editor edit = getSPInstance(context).edit();
        edit.putString(key, json);
        edit.commit();
    }
    public static String getHomeItemJson(Context context,String key) {
        SharedPreferences sharedPreferences = getSPInstance(context);
        // Null when nothing was stored under the given key.
        return sharedPreferences.getString(key, null);

    }

    /**
     * 轮播数据JSON
     * @param context
     * @param json
     */
    public static void saveHomeLunboJson(Context context,String key, String json) {
        // Same behaviour as saveHomeItemJson: any caller-supplied key, stored in the same file.
        SharedPreferences.Editor edit = getSPInstance(context).edit();
        edit.putString(key, json);
        edit.commit();
    }

    public static String getHomeLunboJson(Context context,String key) {
        SharedPreferences sharedPreferences = getSPInstance(context);
        // Returns null when the key is absent.
        return sharedPreferences.getString(key, null);

    }

    /**
     * 保存服务ID
     *
     * @param context
     * @param key
     * @param gid
     */
    public static void saveServiceId(Context context, String key, int gid) {
        // 调用SP工具类  来保存数据
        SharedPreferences.Editor editor = getSPInstance(context).edit();
        // Stored as an int, so reading the same key with getString or getBoolean would throw a
        // ClassCastException.
        editor.putInt(key, gid);
        editor.commit();
    }

    /**
     * 返回服务ID
     *
     * @param context
     * @param key
     * @return
     */
    public static int getSrviceId(Context context, String key) {
        // -1 is the default, so a caller can tell an unsaved ID apart from any stored non-negative
        // ID.
        return getSPInstance(context).getInt(key, -1);
    }

    /**
     * 保存是否click
     *
     * @param context
     * @param key
     * @param isSelect
     */
    public static void saveSelectState(Context context, String key, boolean isSelect) {
        // Caller supplies the key; the boolean is committed synchronously.
        SharedPreferences.Editor edit = getSPInstance(context).edit();
        edit.putBoolean(key, isSelect);
        edit.commit();
    }

    /**
     * 返回是否  isSelect
     *
     * @param context
     * @return
     */
    public static boolean getSelectState(Context context, String key) {
        // Defaults to false when the key has never been saved.
        return getSPInstance(context)
                .getBoolean(key, false);

    }
    /**
     * 保存收货地址
     *
     * @param context
     * @param payWodeAddBean
     */
    public static void setAddressInfo(Context context, PayWodeAddBean payWodeAddBean) {
        SharedPreferences.Editor edit = getSPInstance(context).edit();
        // The shipping address bean is stored as Gson JSON under SHOUHUODIZHI.
        edit.putString(SHOUHUODIZHI, getGson().toJsonTree(payWodeAddBean).toString());
        edit.commit();
    }

    /**
     * 返回收货地址
     *
     * @param context
     * @return
     */
    public static PayWodeAddBean getAddressInfo(Context context) {
        String data =getSPInstance(context).getString(SHOUHUODIZHI,null);
        // Only null is checked here, so a stored empty string goes to Gson, which returns null for
        // it as well.
        return null == data ? null : getGson().fromJson(data,PayWodeAddBean.class);

    }
    /**
     * Overload of the UUID writer that stores any string under any key in the same file.
     */
    public static void saveSharedPreferences(Context context,String key,String value) {
        SharedPreferences.Editor edit = getSPInstance(context).edit();
        edit.putString(key,value);
        edit.commit();
    }
    public static IndexDialogBean  getIndexDialog(Context context) {
        String data = getSPInstance(context).getString("index_dialog", null);
        // TextUtils.isEmpty treats both a missing value and an empty string as no dialog,
        // returning null without calling Gson.
        return TextUtils.isEmpty(data) ? null : getGson().fromJson(data, IndexDialogBean.class);
    }
    public static void  setIndexDialog(Context context, IndexDialogBean dialogBean) {
        SharedPreferences.Editor edit = getSPInstance(context).edit();
        // Stored under "index_dialog" as Gson JSON, read back by getIndexDialog.
        edit.putString("index_dialog", getGson().toJsonTree(dialogBean).toString());
        edit.commit();
    }

    /**
     * 取Sharedpreferences保存的对象
     *
     * @param clazz 对象所属的类
     * @return
     */
    public static<T> T getObject(Context context,Class<T> clazz) {
        SharedPreferences sp = getSPInstance(context);
        String oAuth_Base64 = null;
        Object obj = null;
        // The key is the class's simple name; for example an object of a class named Foo is read
        // from the entry "Foo", whatever package it sits in.
        if (sp.contains(clazz.getSimpleName())) {
            oAuth_Base64 = sp.getString(clazz.getSimpleName(), null);
            // 读取字节
            byte[] base64 = Base64.decode(oAuth_Base64, Base64.DEFAULT);

            // 封装到字节流
            ByteArrayInputStream bais = new ByteArrayInputStream(base64);
            // Kept outside the try block so the finally block can close it; it stays null if the
            // stream header cannot be read.
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                // 再次封装
                obj = ois.readObject();
            } catch (Exception e) {
                // Any read failure is printed and swallowed, leaving obj null, so the method then
                // returns null.
                e.printStackTrace();
            } finally {
                try {
                    bais.close();
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The cast is unchecked because of type erasure; if the stored object is not a T, the
            // ClassCastException appears where the caller uses the result.
            return (T) obj;
        } else {
            return null;
        }
    }

    /**
     * The object must be Serializable; otherwise writeObject throws, the exception is printed, and
     * nothing is stored. The key is the runtime class's simple name, so a subclass instance is
     * saved under its own name and must be read with that class. A null object also ends in the
     * catch block, through getClass.
     */
    public static void setObject(Context context,Object object) {
        SharedPreferences sp = getSPInstance(context);
        String oAuth_Base64 = null;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(baos);
            out.writeObject(object);

            // Base64.DEFAULT inserts line breaks into the encoded text; decoding with DEFAULT in
            // getObject accepts them.
            oAuth_Base64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));

            SharedPreferences.Editor edit = sp.edit();

            // Overwrites any earlier object stored under the same simple class name.
            edit.putString(object.getClass().getSimpleName(), oAuth_Base64);
            edit.commit();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                baos.close();
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


}
