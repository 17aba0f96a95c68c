/*
 * Stores an object in SharedPreferences through SPUtils by Java-serializing it and Base64-encoding
 * the bytes into a string, and get reverses both steps. save writes nothing if serialization
 * fails. get returns null for a missing or empty key or a failed decode, and callers must cast
 * what it returns.
 */
package com.zenlator.app_sdk.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.zenlator.pda.library.utility.SPUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SpObjectListSaveUtil {

    /**
     * 把 Object 对象转换成 string 类型
     */
    public static String Object2String(Object object) {
        // 创建字节输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // 将对象写入到输出流
            oos.writeObject(object);
            String string = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            oos.close();
            return string;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An IOException, including NotSerializableException for an object that cannot be
        // serialized, gives null, which save treats as nothing to store.
        return null;
    }

    /**
     * 把字符串（string）转换成对象（Object）
     */
    public static Object String2Object(String stringObject) {
        // stringObject must be non-null, and it must have been produced with the same Base64
        // flags.
        byte[] base64Bytes = Base64.decode(stringObject.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
        ObjectInputStream ois;
        try {
            ois = new ObjectInputStream(bais);
            Object object = ois.readObject();
            ois.close();
            return object;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 从 SharedPreferences 里面 获取 Object列表 对象
     */
    public static Object get(Context context, String key) {
        // The "" default stands for a missing key, which the isEmpty check turns into null without
        // decoding.
        String objectValue = (String) SPUtils.get(context, key, "");
        if (!TextUtils.isEmpty(objectValue))
            return String2Object(objectValue);
        return null;
    }

    /**
     * 保存 Object列表 对象 到 SharedPreferences 中
     */
    public static void save(Context context, String key, Object object) {
        String string = Object2String(object);
        if (string == null) {
            return;
        }
        SPUtils.put(context, key, string);
    }

}
