/*
 * Plain data holder; Lombok generates a getter and a setter for each field.
 */
package com.calratra.simpleaudioedit.utils;

import lombok.Getter;
import lombok.Setter;

/**
 * 音频条目：文件路径、时长（毫秒）、大小（字节）
 */
@Getter
@Setter
public class Audio {
    private String path;
    private int duration;
    private long size;
}
