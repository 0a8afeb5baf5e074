/*
 * Stores objects as Gson JSON files in a serialization folder under the app's files directory and
 * reads them back. All three operations lock one shared monitor, so a write, read or delete never
 * interleaves with another. A file that fails to parse is deleted, and the read returns null.
 */
package com.elrenor.teacher.utils.extra;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Type;

/**
 * <pre>
 *     desc   : 序列化存储数据
 * </pre>
 */
public class FileCacheUtils {

    private static Object lock = new Object();
    private static Gson gson = new Gson();
    /**
     * Resolved when the class loads, so Utils must already hold the application before this class
     * is first used.
     */
    private static File cacheDir = new File(Utils.getApp().getFilesDir(), "serialization");

    /**
     * 序列化对象
     *
     * @param fileName 存放在 /data/data/package/files/serialization
     * @param object   序列化对象
     * @return true 成功反之失败
     */
    public static boolean writeObject(String fileName, Object object) {
        synchronized (lock) {
            String jsonStr = gson.toJson(object);
            return FileIOUtils.writeFileFromString(new File(cacheDir, fileName), jsonStr);
        }
    }

    /**
     * 反序列化对象
     *
     * @param fileName 存放在 /data/data/package/files/serialization
     * @param cls      类Class常量
     * @return 反序列对象
     */
    public static <T> T readObject(String fileName, Class<T> cls) {
        T entity = null;
        synchronized (lock) {
            String jsonStr = FileIOUtils.readFile2String(new File(cacheDir, fileName));
            // When no text is read there is no cached object, and null is returned.
            if (jsonStr != null) {
                try {
                    entity = gson.fromJson(jsonStr, cls);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A corrupt file is removed so later reads return null instead of failing
                    // again; the nested synchronized call works because Java monitors are
                    // reentrant.
                    deleteObject(fileName);
                }
            }
            return entity;
        }
    }

    /**
     * 反序列化对象泛型
     *
     * @param fileName 存放在 /data/data/package/files/serialization
     * @param cls      类型
     * @return 反序列对象
     */
    public static <T> T readObject(String fileName, Type cls) {
        // The Type overload can restore generic targets such as List<Foo>, which a Class argument
        // cannot express.
        T entity = null;
        synchronized (lock) {
            String jsonStr = FileIOUtils.readFile2String(new File(cacheDir, fileName));
            if (jsonStr != null) {
                try {
                    entity = gson.fromJson(jsonStr, cls);
                } catch (Exception e) {
                    e.printStackTrace();
                    deleteObject(fileName);
                }
            }
            return entity;
        }
    }

    /**
     * 删除序化化对象
     *
     * @param fileName 存放在 /data/data/package/files/serialization
     * @return true 成功反之失败
     */
    public static boolean deleteObject(String fileName) {
        synchronized (lock) {
            File file = new File(cacheDir, fileName);
            return file.delete();
        }
    }

}
