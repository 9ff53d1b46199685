/*
 * Keeps one shared MediaPlayer and reports playback through EventBus MusicStateEvent posts.
 * playAudio resets the player and prepares the file asynchronously. The prepared listener then
 * starts playback, posts an initial state and starts a countdown timer that posts the position
 * about once a second while playing. Completion posts a final state, pause and stop cancel the
 * timer, and replay restarts it. After release the instance is dropped, so the next getInstance
 * builds a fresh player.
 */
package com.calratra.simpleaudioedit.utils;

import android.media.MediaPlayer;
import android.os.CountDownTimer;

import com.calratra.simpleaudioedit.event.MusicStateEvent;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class MediaPlayManager {
    private static MediaPlayManager mediaPlayManager;

    private MediaPlayer mediaPlayer;
    private CountDownTimer countDownTimer;


    private MediaPlayManager() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                // The first argument is 0 here and in each timer tick, and 1 on completion.
                EventBus.getDefault().post(new MusicStateEvent(0, mp.getCurrentPosition(), mp.getDuration()));
                startAudioProgressTimer(mp.getDuration());
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The position is reported as the full duration rather than read from the player.
                EventBus.getDefault().post(new MusicStateEvent(1, mp.getDuration(), mp.getDuration()));
            }
        });
    }


    public static synchronized MediaPlayManager getInstance() {
        if (mediaPlayManager == null) {
            mediaPlayManager = new MediaPlayManager();
        }
        return mediaPlayManager;
    }

    public void playAudio(String url) {
        if (mediaPlayer == null)
            return;
        try {
            // reset returns the player to the idle state, where setDataSource is allowed even if
            // another file was loaded or playing.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void replay() {
        if (mediaPlayer == null)
            return;
        mediaPlayer.start();
        // The timer is rebuilt with the whole duration, not the remaining time, so it lasts at
        // least as long as the rest of playback.
        startAudioProgressTimer(mediaPlayer.getDuration());
    }

    public void pause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void seekTo(int pos) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(pos);
        }
    }

    public void stop() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    //启动播放进度定时器，每秒发送一次进度
    private void startAudioProgressTimer(int duration) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Example: a 185000 ms file gives a timer lasting 185 s with a tick roughly every 1000 ms.
        // Ticks that arrive while the player is not playing, such as after completion, post
        // nothing.
        countDownTimer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!mediaPlayer.isPlaying()) {
                    return;
                }
                EventBus.getDefault().post(new MusicStateEvent(0, mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration()));
            }

            @Override
            public void onFinish() {

            }
        };
        countDownTimer.start();
    }

    //回收
    public void release() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Clearing the static instance makes getInstance construct a new MediaPlayer next time,
        // because this one cannot be used after release.
        if (mediaPlayManager != null) {
            mediaPlayManager = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
