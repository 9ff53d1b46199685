/*
 * Carries the deleted file's path in a public, mutable field.
 */
package com.calratra.simpleaudioedit.event;

/**
 * 音频文件被删除（详情页发出，选择页据此移除列表中的条目）
 */
public class AudioDeleteEvent {
    public String path;

    public AudioDeleteEvent(String path) {
        this.path = path;
    }
}
