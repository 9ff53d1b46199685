/*
 * Runs ffmpeg command lists on one shared daemon thread and reports through the given Handler, so
 * messages arrive on that Handler's looper. Because the executor is static, calls from all
 * instances queue behind each other.
 */
package com.calratra.simpleaudioedit.handler;

import android.os.Handler;

import com.calratra.simpleaudioedit.utils.LogUtils;
import com.ffmpeg.device.FFmpegCmd;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在后台线程执行 ffmpeg 命令，并通过 Handler 通知：开始、进度（arg1 为百分比）、完成。
 * 每次调用只发一次完成消息（命令列表全部执行完后），arg1 为退出码（0 表示成功）。
 */
public class FFmpegHandler {

    public static final int MSG_BEGIN = 9012;
    public static final int MSG_PROGRESS = 1002;
    public static final int MSG_FINISH = 1112;

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "ffmpeg");
        thread.setDaemon(true);
        return thread;
    });

    private final Handler mHandler;

    public FFmpegHandler(Handler handler) {
        this.mHandler = handler;
    }

    //执行单条命令
    public void executeFFmpegCmd(String[] commandLine) {
        // A null command is ignored and sends no message.
        if (commandLine != null) {
            executeFFmpegCmds(Collections.singletonList(commandLine));
        }
    }

    //按顺序执行多条命令，某条失败时不再执行后面的命令
    public void executeFFmpegCmds(List<String[]> commandList) {
        // A null or empty list sends no message, not even MSG_FINISH.
        if (commandList == null || commandList.isEmpty()) {
            return;
        }
        EXECUTOR.execute(() -> {
            mHandler.obtainMessage(MSG_BEGIN).sendToTarget();
            int count = commandList.size();
            int result = 0;
            // The loop stops at the first nonzero result, which becomes the finish code.
            for (int i = 0; i < count && result == 0; i++) {
                int index = i;
                LogUtils.d("ffmpeg: " + String.join(" ", commandList.get(i)));
                // Overall progress spreads the commands evenly with integer division: with two
                // commands, 50 percent of the second gives (100 + 50) / 2 = 75.
                result = FFmpegCmd.execute(commandList.get(i), percent ->
                        mHandler.obtainMessage(MSG_PROGRESS, (index * 100 + percent) / count, 0).sendToTarget());
            }
            if (result != 0) {
                LogUtils.e("ffmpeg failed, code=" + result);
            }
            mHandler.obtainMessage(MSG_FINISH, result, 0).sendToTarget();
        });
    }
}
