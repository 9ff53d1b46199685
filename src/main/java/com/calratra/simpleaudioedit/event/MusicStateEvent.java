/*
 * A plain event object: all three int fields are public and mutable, and the constructor sets them
 * once.
 */
package com.calratra.simpleaudioedit.event;

/**
 * 播放状态：state 0 播放中/进度，1 播放完成；progress 与 duration 单位为毫秒
 */
public class MusicStateEvent {
    public int state;
    public int progress;
    public int duration;

    public MusicStateEvent(int state, int progress, int duration) {
        this.state = state;
        this.progress = progress;
        this.duration = duration;
    }
}
