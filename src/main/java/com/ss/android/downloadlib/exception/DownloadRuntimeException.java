/*
 * Wraps any throwable in an unchecked exception, and offers a static helper that XORs each
 * character with its index.
 */
package com.ss.android.downloadlib.exception;

/**
 * 包装原始异常的运行时异常
 */
public class DownloadRuntimeException extends RuntimeException {

    public DownloadRuntimeException(Throwable cause) {
        super(cause);
    }

    /**
     * 每个字符与其下标异或
     */
    public static String decodeString(String str) {

        char[] chars = str.toCharArray();
        for (int count = 0; count < chars.length; count++)
            chars[count] ^= count;
        return new String(chars);
    }
}
