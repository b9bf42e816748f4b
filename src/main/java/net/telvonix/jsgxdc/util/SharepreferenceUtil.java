/*
 * Wraps one SharedPreferences file, opened by name in private mode, behind typed getters and
 * setters. A single Editor created in the constructor is reused by every write, and each write
 * commits at once, synchronously. Objects are stored as strings: Java serialization to bytes,
 * bytes to ISO-8859-1 text, then URL encoding, reversed on read.
 */
package net.telvonix.jsgxdc.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;

public class SharepreferenceUtil {
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    public SharepreferenceUtil(Context mContext, String SPname) {
        sp = mContext.getSharedPreferences(SPname, Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    // 保存一个Integer值
    public void setInt(String key, int val) {
        editor.putInt(key, val);
        // commit() blocks until the write finishes; its success result is ignored.
        editor.commit();
    }

    // 保存一个String值
    public void setString(String key, String val) {
        editor.putString(key, val);
        editor.commit();
    }

    // 保存一个Boolean值 (同名保存会覆盖)
    public void setBoolean(String key, boolean val) {
        editor.putBoolean(key, val);
        editor.commit();
    }

    // 取出保存的String值
    public String getString(String key, String defaultval) {
        return sp.getString(key, defaultval);
    }

    public int getInt(String key, int defaultval) {
        return sp.getInt(key, defaultval);
    }

    // 取出保存的Boolean值
    public boolean getBoolean(String key) {
        // Absent keys read as false.
        return sp.getBoolean(key, false);
    }

    /**
     * The object must be Serializable. Otherwise ObjectToString catches the failure and returns
     * null, and putString with null removes the key.
     */
    public void saveObject(String key, Object object) {
        setString(key, ObjectToString(object));
    }

    public Object getObject(String key) {
        // A missing key yields an empty string, which fails to deserialize, so null is returned.
        String obj = sp.getString(key, "");
        return StringToObject(obj);
    }

    // 获取所有保存的值
    public Map<String, ?> getAll() {
        return sp.getAll();
    }

    // 删除一条记录
    public void removeObject(String key) {
        editor.remove(key);
        editor.commit();
    }

    public String ObjectToString(Object o) {
        String productBase64 = null;
        try {
            // 转换成字节序列
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(
                    byteArrayOutputStream);
            objectOutputStream.writeObject(o);
            // ISO-8859-1 maps each byte value 0-255 to exactly one char, so the serialized bytes
            // survive as text. URL encoding then turns control and high characters into ASCII %XX
            // escapes.
            productBase64 = byteArrayOutputStream.toString("ISO-8859-1");
            // 更换成utf-8字符集
            productBase64 = URLEncoder.encode(productBase64, "UTF-8");
            objectOutputStream.close();
            byteArrayOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return productBase64;
    }

    // 把字符串转换为对象
    public Object StringToObject(String productBase64) {
        Object product = null;
        try {
            // 解码
            productBase64 = URLDecoder.decode(productBase64, "UTF-8");
            // 转换成流
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                    productBase64.getBytes("ISO-8859-1"));
            ObjectInputStream objectInputStream = new ObjectInputStream(
                    byteArrayInputStream);
            product = objectInputStream.readObject();
            objectInputStream.close();
            byteArrayInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return product;
    }
}
