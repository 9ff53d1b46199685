package com.calratra.simpleaudioedit.utils;

import android.util.Log;

public class LogUtils {
    /**
     * Only decides whether caller info is refreshed. The Log call itself still runs when this is
     * false, and it uses whatever the static fields already hold.
     */
    public static boolean isDebug = true;
    private static final String TAG = "calratra";
    static String className;            //类名
    static String methodName;            //方法名
    static int lineNumber;                //行数
    static String fileName;         //文件名
    private LogUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    private static String createLog(String log) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(methodName);
        buffer.append("(").append(fileName).append(":").append(lineNumber).append(")");
        buffer.append(log);
        return unicodeToUTF_8(buffer.toString());
    }

    private static void getMethodNames(StackTraceElement[] sElements) {
        // Index 0 is the logging method that created the Throwable, so index 1 is its caller. The
        // tag used by the one-argument variants is always reset to TAG.
        fileName = sElements[1].getFileName();
        className = TAG;
        methodName = sElements[1].getMethodName();
        lineNumber = sElements[1].getLineNumber();
    }

    public static void i(String message) {
        if (isDebug) {
            getMethodNames(new Throwable().getStackTrace());
        }
        Log.i(className, createLog(message));
    }

    public static void d(String message) {
        if (isDebug) {
            getMethodNames(new Throwable().getStackTrace());
        }
        Log.d(className, createLog(message));
    }

    public static void e(String message) {
        if (isDebug) {
            getMethodNames(new Throwable().getStackTrace());
        }
        Log.e(className, createLog(message));
    }

    public static void v(String message) {
        if (isDebug) {
            getMethodNames(new Throwable().getStackTrace());
        }
        Log.v(className, createLog(message));
    }

    /**
     * The tag variants log under the given tag instead of className, but record caller info the
     * same way.
     */
    public static void i(String tag, String message) {
        if (isDebug) {
            getMethodNames(new Throwable().getStackTrace());
        }
        Log.i(tag, createLog(message));
    }

    public static void d(String tag, String message) {
        if (isDebug) {
            getMethodNames(new Throwable().getStackTrace());
        }
        Log.d(tag, createLog(message));
    }

    public static void e(String tag, String message) {
        if (isDebug) {
            getMethodNames(new Throwable().getStackTrace());
        }
        Log.e(tag, createLog(message));
    }

    public static void v(String tag, String message) {
        if (isDebug) {
            getMethodNames(new Throwable().getStackTrace());
        }
        Log.v(tag, createLog(message));
    }

    public static String unicodeToUTF_8(String decode){
        if(null == decode){
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while(i < decode.length()){
            char c = decode.charAt(i);
            //Unicode转义形如 \u6263：\（第一字符），u（第二字符），
            // 随后4位十六进制数，共6个字符
            if (i + 6 <= decode.length() && c == '\\' && decode.charAt(i + 1) == 'u'){
                //去掉开头的\\u，将后四位从16进制转成字符
                String hex = decode.substring(i + 2, i + 6);
                try {
                    sb.append((char) Integer.parseInt(hex, 16));
                } catch (NumberFormatException e) {
                    e.fillInStackTrace();
                }
                i += 6;
            }else{
                //如果没有\\u，就是正常。按照解码方式，出来是啥就是啥。
                sb.append(decode.charAt(i));
                i ++;
            }
        }
        return sb.toString();
    }
}
