/*
 * Keeps SDK cache data in a public external-storage folder named after the app package with its
 * dots removed, so "com.foo.bar" becomes "comfoobar". The SE_EDITING file holds one JSON string:
 * saveToCache and writeEditString overwrite it, and readEditString reads it back. readApps and
 * writeFileAppend work on line-based files in the same folder. Each operation first checks that
 * storage is mounted, then logs problems and returns null or false instead of throwing.
 */
package com.reyun.solar.engine.utils.store;

import android.content.Context;
import android.os.Environment;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.utils.Objects;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 功能 客户端与SE服务器交互过程，SDCARD信息管理
 */
public class SeSDcardManager {
    private Context mContext;
    /**
     * Created on the first getInstance call; the context passed later is ignored.
     */
    private static SeSDcardManager instance;

    private static final String TAG = "SELog.SeSDcardManager";

    private SeSDcardManager(Context context) {
        mContext = context;
    }


    public static SeSDcardManager getInstance(Context context) {
        if (instance == null) {
            instance = new SeSDcardManager(context);
        }
        return instance;
    }

    /**
     * 文件目录
     */
    private String getSeFileDir() {
        String root = null;
        if (hasSdcard()) {
            // The folder name comes from Global's context, not from mContext, and the folder is
            // created if it is missing.
            File dir = Environment.getExternalStoragePublicDirectory(OsUtil.getPackageName(Global.getInstance().getContext()).replace(".", ""));

            if (!dir.exists()) {
                dir.mkdirs();
            }
            root = dir.getAbsolutePath();
        }
        // Null when storage is not mounted.
        return root;
    }

    /**
     * 读取正在编辑的JSON字符串
     */
    public String readEditString() {
        // readFile gives null for a missing or oversized file; newlines are removed so the JSON
        // reads as one line, and null or empty becomes "".
        String str = readFile(getSeFileDir() + "/SE_EDITING");
        if (!Objects.isEmpty(str)) {
            str = str.replace("\n", "");
        } else {
            str = "";
        }
        return str;
    }

    /**
     * 功能 写入正在编辑的JSON字符串 参数
     *
     * @param str
     */
    public boolean writeEditString(String str) {
        // Replaces the whole file rather than appending to it.
        return writeFile(getSeFileDir() + "/SE_EDITING", str);
    }

    /**
     * 判断文件是否存在，该文件可能是配置信息文件
     */
    public boolean existFile(String fileName) {
        String filePath = getSeFileDir();
        File file = new File((filePath + "/" + fileName));
        return file.exists();
    }
    /**
     * 生成JSON到目录
     */
    public void saveToCache(JSONObject jsObj) {
        writeEditString(jsObj.toString());
    }

    private String readFile(String path) {
        // 判断SD卡是否可用
        if (!hasSdcard()) {
            Global.getInstance().getLogger().logError(new Exception("读存储卡失败 存储卡挂载状态 " + SeSDcardManager.getInstance(mContext).hasSdcard()));
            return null;
        }

        // The file must fit in one 1024-byte read. A 1500-byte file reads 1024 bytes, still
        // reports 476 bytes available, and is rejected with a debug log.
        int maxFileSize = 1024;
        try {
            File file = new File(path);
            if (!file.exists()) {
                return null;
            }
            try (FileInputStream in = new FileInputStream(file)) {
                byte[] buffer = new byte[maxFileSize];
                int sz = in.read(buffer, 0, buffer.length);
                if (sz > 0 && in.available() <= 0) {
                    // Decoded with the platform default charset.
                    return new String(buffer, 0, sz);
                } else {
                    Global.getInstance().getLogger().logDebug(TAG, "Either file (" + path + ") is too long or it is corrupted.");
                }
            }
        } catch (IOException e) {
            Global.getInstance().getLogger().logError(new Exception("Fails to read file: " + path));
        }
        return null;
    }

    /**
     * Reads the given file line by line
     **/
    public ArrayList<String> readApps(String filepath) {
        // 判断SD卡是否可用
        if (!hasSdcard()) {
            Global.getInstance().getLogger().logError(new Exception("读存储卡失败 存储卡挂载状态 " + SeSDcardManager.getInstance(mContext).hasSdcard()));
            return null;
        }

        ArrayList<String> result = null;
        try {
            // The path is relative to the SE folder.
            File file = new File((SeSDcardManager.getInstance(mContext).getSeFileDir() + "/" + filepath));
            if (file.exists()) {
                // A missing file gives null, an empty file gives an empty list, and an IOException
                // partway through returns the lines read so far.
                result = new ArrayList<String>();
                // Lines are decoded as UTF-8, the same encoding that writeFileAppend writes.
                try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file), "utf8"))) {
                    String str = "";
                    while ((str = br.readLine()) != null) {
                        result.add(str);
                    }
                }
            }
        } catch (IOException e) {
            Global.getInstance().getLogger().logError(new Exception("Fails to read file: " + filepath));
        }
        return result;
    }

    /**
     * 功能 将该字符串写入SD卡 参数
     *
     * @param content
     */
    private boolean writeFile(String filename, String content) {
        boolean result;
        if (hasSdcard()) {
            File file = new File(filename);
            try {
                if (!file.exists()) {
                    // An existing file is kept here; opening the stream below then truncates it.
                    file.createNewFile();
                }
                try (FileOutputStream os = new FileOutputStream(file)) {
                    // Encoded with the platform default charset, unlike the UTF-8 used for
                    // appends.
                    os.write(content.getBytes());
                }
                result = true;
            } catch (IOException ex) {
                Global.getInstance().getLogger().logWarn(TAG, "Failed to read configuration information (does not affect main business)");
                // On any IO error the file is deleted and false is returned.
                file.delete();
                result = false;
            }
        } else {
            Global.getInstance().getLogger().logError(new Exception("写SDCARD文件失败！SDCARD 挂载状态 " + SeSDcardManager.getInstance(mContext).hasSdcard()));
            result = false;
        }

        return result;
    }

    /**
     * Append the data to the file(Use method Append-mode)
     */
    public boolean writeFileAppend(String filepath, String content) {
        if (!hasSdcard()) {
            Global.getInstance().getLogger().logError(new Exception("写SDCARD文件失败！SDCARD 挂载状态 " + SeSDcardManager.getInstance(mContext).hasSdcard()));
            return false;
        }

        File file = new File((getSeFileDir() + "/" + filepath));
        // create file if it's not exist
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                Global.getInstance().getLogger().logError(e);
            }
        }

        // appending to the end of file
        try (BufferedWriter out = new BufferedWriter(new OutputStreamWriter((new FileOutputStream(file, true)), "utf8"))) {
            out.write(content);
            return true;
        } catch (IOException e) {
            Global.getInstance().getLogger().logError(e);
        }
        return false;
    }


    /**
     * 功能 判断是否存在SD卡 返回
     *
     * @return
     */
    public boolean hasSdcard() {
        String state = Environment.getExternalStorageState();

        // Only MEDIA_MOUNTED counts, so read-only storage is treated as absent.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * Returns the external storage root, or null when it is not mounted.
     */
    public String getSDPath() {
        String sdpath = null;

        String state = Environment.getExternalStorageState();

        if (state.equals(Environment.MEDIA_MOUNTED)) {
            sdpath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        return sdpath;
    }
}
