/*
 * Stores Serializable objects as Java-serialized files named after pathName, in a bean folder
 * under the app's data directory. save deletes any old file and writes a new one. get returns null
 * when the file is missing or when reading fails, so callers cannot tell a missing file from a
 * corrupt one.
 */
package air.com.jalreza.homedraw.toolkit.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 本地缓存用户信息
 */

public class LocalizationUtil {

    /**
     * Filled with the package name and pathName. For example, pathName "UserBean" becomes
     * /data/data/<package>/bean/UserBean.txt.
     */
    private static String format = "/data/data/%s/bean/%s.txt";

    /**
     * 获取缓存的javaBean或者null 若无缓存 则获取为null 推荐先判断本地文件是否存在
     *
     * @param pathName 缓存文件名称 一般同javaBean
     * @param <T>      javaBean的父类泛型为Serializable
     */
    public static <T extends Serializable> T get(String pathName) {
        T result = null;
        try {
            String fileName =
                    String.format(format, Utils.getPackageName(), pathName);
            File file = new File(fileName);
            if (!file.exists()) {
                // A missing file returns null without printing anything.
                return null;
            }
            try (FileInputStream fs = new FileInputStream(file);
                 ObjectInputStream ois = new ObjectInputStream(fs)) {
                // Unchecked cast. A stored object of another class is not caught here; it throws
                // ClassCastException at the caller's assignment, outside this try.
                result = (T) ois.readObject();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 存储一个javaBean到本地
     *
     * @param pathName 缓存文件名称 一般同javaBean
     */
    public static <T extends Serializable> void save(T bean, String pathName) {
        FileOutputStream outputStream = null;
        String fileName = String.format(format,
                Utils.getPackageName(), pathName);
        try {
            File file = new File(fileName);
            // Creates the bean folder on the first save. The result of mkdirs is ignored, so a
            // failure shows up as a printed exception when the file is opened.
            file.getParentFile().mkdirs();
            if (file.exists()) {
                file.delete();
            }
            outputStream = new FileOutputStream(file);
            ObjectOutputStream os = new ObjectOutputStream(outputStream);
            os.writeObject(bean);
            os.flush();
            // Closing the ObjectOutputStream also closes outputStream, so the close in finally
            // runs again on a stream that is already closed.
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
