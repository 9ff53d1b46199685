/*
 * Cuts one range out of an audio file with FFmpeg, plays the piece when FFmpegHandler reports it
 * finished, and copies the piece into the library folder on save. The source is first copied to
 * tempSrcCut and the cut always reads that copy. setDuration must be called before doHandleAudio.
 * Messages from FFmpegHandler and from save both arrive through handler.
 */
package com.calratra.simpleaudioedit.ui.viewmodel;

import android.app.Application;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;

import androidx.lifecycle.MutableLiveData;

import com.calratra.simpleaudioedit.AppExecutors;
import com.calratra.simpleaudioedit.base.BaseViewModel;
import com.calratra.simpleaudioedit.handler.FFmpegHandler;
import com.calratra.simpleaudioedit.utils.FFmpegUtil;
import com.calratra.simpleaudioedit.utils.FileUtil;
import com.calratra.simpleaudioedit.utils.LogUtils;
import com.calratra.simpleaudioedit.utils.MediaPlayManager;
import com.calratra.simpleaudioedit.utils.ToastUtils;

public class CutAudioViewModel extends BaseViewModel {

    public final MutableLiveData<Integer> saveDialogLiveData = new MutableLiveData<>();
    public final MutableLiveData<Integer> mediaLiveData = new MutableLiveData<>();
    //开始时间
    private int startDuration;
    //结束时间
    private int endDuration;

    private CountDownTimer countDownTimer;
    /**
     * Fixed output path for the cut piece; it is deleted before each cut and by deleteTempFile.
     */
    private String cutFile = getApplication().getFilesDir() + "/temp_cut.mp3";
    /**
     * Copy of the source, named with the time the view model was created.
     */
    private String tempSrcCut = getApplication().getFilesDir() + "/temp_src_cut" + System.currentTimeMillis() + ".mp3";

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    saveDialogLiveData.postValue(0);
                    handler.removeMessages(200);
                    break;
                case 404:
                    ToastUtils.showToast("请先编辑->播放后再保存");
                    break;
                // mediaLiveData gets 0 when FFmpeg starts and 1 when it finishes; after 1 the cut
                // file is played at once.
                case FFmpegHandler.MSG_BEGIN:
                    LogUtils.d("MSG_BEGIN");
                    mediaLiveData.postValue(0);
                    break;
                case FFmpegHandler.MSG_PROGRESS:
                    LogUtils.d("MSG_PROGRESS");
                    break;
                case FFmpegHandler.MSG_FINISH:
                    LogUtils.d("MSG_FINISH");
                    ToastUtils.showToast("剪辑完成");
                    mediaLiveData.postValue(1);
                    playAudio(cutFile);
                    break;
            }
            return false;
        }
    });

    private FFmpegHandler fFmpegHandler = new FFmpegHandler(handler);

    public CutAudioViewModel(Application application) {
        super(application);
        FileUtil.ensureDir(FileUtil.getSDPath() + FileUtil.FILE_CACHE_DIR);
        FileUtil.ensureDir(FileUtil.getSDPath() + FileUtil.FILE_LIB_DIR);
    }

    public void doHandleAudio(String path) {
        if (!FileUtil.checkFileExist(path)) {
            return;
        }

        if (!FileUtil.isAudio(path)) {
            ToastUtils.showToast("文件不是音频文件");
            return;
        }
        // The copy is made only once, and before the range check, so a later call with another
        // path keeps cutting the first copy until deleteTempFile removes it. With start 1000 and
        // end 4000 the cut starts at 1000 and lasts 3000; an end of 0, or an end below the start,
        // stops the method here.
        if (!FileUtil.checkFileExist(tempSrcCut))
            FileUtil.copySdcardFile(path, tempSrcCut);
        if (endDuration == 0 || endDuration < startDuration) {
            return;
        }

        FileUtil.deleteFile(cutFile);

        LogUtils.d("start = " + startDuration + ",endDuration=" + endDuration + ",path=" + path);
        String[] cmd = FFmpegUtil.cutAudio(tempSrcCut, startDuration, endDuration - startDuration, cutFile);
        if (null != fFmpegHandler && null != cmd) {
            fFmpegHandler.executeFFmpegCmd(cmd);
        }
    }

    /**
     * Also deletes the source copy, so the next doHandleAudio copies its path afresh.
     */
    public void deleteTempFile() {
        FileUtil.deleteFile(cutFile);
        FileUtil.deleteFile(tempSrcCut);
    }

    public void setDuration(int startDuration, int endDuration) {
        this.startDuration = startDuration;
        this.endDuration = endDuration;
    }


    public void playAudio(String path) {
        LogUtils.d(path);
        MediaPlayManager.getInstance().playAudio(path);
    }

    public void pause() {
        MediaPlayManager.getInstance().pause();
    }

    public void reStart() {
        MediaPlayManager.getInstance().replay();
    }

    public boolean isPlay() {
        return MediaPlayManager.getInstance().getMediaPlayer().isPlaying();
    }

    public void stop() {
        MediaPlayManager.getInstance().stop();
    }

    public void release() {
        MediaPlayManager.getInstance().release();
    }

    /**
     * Does the copy on the database IO executor, with "Cut" put directly before fileName. A copy
     * result of zero means success: message 200 is rescheduled for 1500 ms later to post 0 after
     * the 1. With no cut file, 404 shows a toast asking the user to edit and play first.
     */
    public void save(String fileName) {
        AppExecutors.runDbIO(() -> {
            if (FileUtil.checkFileExist(cutFile)) {
                int error = FileUtil.copySdcardFile(cutFile, FileUtil.getSDPath() + FileUtil.FILE_LIB_DIR + "/Cut" + fileName);
                if (0 == error) {
                    deleteTempFile();
                    saveDialogLiveData.postValue(1);
                    handler.removeMessages(200);
                    handler.sendEmptyMessageDelayed(200, 1500);
                }
            } else {
                handler.sendEmptyMessage(404);
            }
        });

    }

}
