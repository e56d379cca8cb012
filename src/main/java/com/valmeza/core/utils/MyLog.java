/*
 * Collects timestamped log lines in one in-memory buffer that an authentication run resets at its
 * start and reads back as a single string. debug, info, warn and error each prefix the message
 * with the current time and an arrow, then append it with a trailing newline; none of them records
 * which level was used. lastAuthLogInit starts a fresh buffer, and getLastAuthLog returns
 * everything appended since then. All of this state is static, so every caller in the process
 * writes to the same buffer.
 */
package com.valmeza.core.utils;

import android.content.Context;
import android.os.Environment;

import com.valmeza.core.time.TimeUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * 调试类
 */
public class MyLog {
    private final static String logTag = "simpleifaa";
    private static String logPath;
    /**
     * Holds every line appended since the last lastAuthLogInit call; it is shared by all callers
     * because it is static.
     */
    private static StringBuilder lastAuthLog = new StringBuilder();

    public static void init(Context context) {
    }

    public static void debug(String msg) {
        // For msg "start" the appended line is "[" + the time from TimeUtil + "]---> start"
        // followed by "\n"; info, warn and error build exactly the same form.
        msg = "[" + TimeUtil.getCurrentTime() + "]" + "---> " + msg;
        lastAuthLog.append(msg+"\n");
    }

    public static void info(String msg) {
        msg = "[" + TimeUtil.getCurrentTime() + "]" + "---> " + msg;
        lastAuthLog.append(msg+"\n");
    }

    public static void warn(String msg) {
        msg = "[" + TimeUtil.getCurrentTime() + "]" + "---> " + msg;
        lastAuthLog.append( msg+"\n");

    }

    public static void error(String msg) {
        msg = "[" + TimeUtil.getCurrentTime() + "]" + "---> " + msg;
        lastAuthLog.append( msg+"\n");

    }

    /**
     * 获取单次认证的日志结果
     */
    public static  String getLastAuthLog() {
        // toString copies the current contents, so lines appended later do not change a string
        // already returned.
        return lastAuthLog.toString();
    }

    public static void lastAuthLogInit() {
        // Replaces the builder instead of clearing it, so a string taken earlier from
        // getLastAuthLog is unaffected; IFAAManager.sAuth calls this at the start of each run so
        // the log covers only that run.
        lastAuthLog = new StringBuilder();
    }

    private static void write2File(String content) {
        if (logPath == null) {
            return;
        }
        // 根据文件夹路径和文件名创建文件
        String filePath = logPath + "/valmeZa.log";
        File fileDir = new File(logPath);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        FileOutputStream fileOutputStream = null;
        BufferedWriter bufferedWriter = null;
        try {
            fileOutputStream = new FileOutputStream(filePath, true);
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(fileOutputStream));
            bufferedWriter.write(content + "\n");
        } catch (IOException e) {
            MyLog.error("MyLog write2File error:" + e.getMessage());
        } finally {
            try {
                if (bufferedWriter != null) {
                    bufferedWriter.close();
                }

                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                MyLog.error("MyLog write2File error:" + e.getMessage());
            }
        }
    }

    private static String getFilePath(Context context) {
        String filePath = null;
        File fileDir;

        if (!Environment.isExternalStorageRemovable()) {
            fileDir = context.getExternalFilesDir(null);
        } else {

            fileDir = context.getFilesDir();
        }
        if (fileDir != null) {
            filePath = fileDir.getPath();
        }
        return filePath;
    }
}
