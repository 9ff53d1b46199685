/*
 * Mixes two audio files with FFmpeg into a private temp file, reports progress through LiveData,
 * plays the result, and copies it to the library folder on save. startMix copies both sources to
 * private temp paths and calls doHandleAudio. doHandleAudio builds the FFmpeg command and hands it
 * to FFmpegHandler. That handler's begin, progress and finish messages come back to the callback
 * below, which updates LiveData and plays targetPath. save then copies targetPath out, deletes all
 * temp files and drives the save dialog through saveDialogLiveData and delayed message 200.
 */
package com.calratra.simpleaudioedit.ui.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.calratra.simpleaudioedit.base.BaseViewModel;
import com.calratra.simpleaudioedit.handler.FFmpegHandler;
import com.calratra.simpleaudioedit.utils.FFmpegUtil;
import com.calratra.simpleaudioedit.utils.FileUtil;
import com.calratra.simpleaudioedit.utils.LogUtils;
import com.calratra.simpleaudioedit.utils.MediaPlayManager;
import com.calratra.simpleaudioedit.utils.ToastUtils;
import com.kongzue.dialog.v2.CustomDialog;

public class MixAudioViewModel extends BaseViewModel {
    /**
     * Posted 1 when a save copy succeeds, and 0 when message 200 later closes the dialog.
     */
    public final MutableLiveData<Integer> saveDialogLiveData = new MutableLiveData<>();
    /**
     * 0 when FFmpeg begins and 1 when it finishes.
     */
    public final MutableLiveData<Integer> mediaLiveData = new MutableLiveData<>();
    /**
     * Progress as text, for example arg1 42 becomes "42%".
     */
    public final MutableLiveData<String> mediaProgressLiveData = new MutableLiveData<>();
    /**
     * Mix output; it is deleted before each mix and by deleteTempFile, so save's existence check
     * only passes after a finished mix.
     */
    String targetPath = getApplication().getFilesDir()+"/tempMix.mp3";
    /**
     * Both copy paths take a timestamp once at construction and stay fixed for this instance. Once
     * copied, a later startMix with other sources reuses these copies until deleteTempFile removes
     * them.
     */
    private String srcFile = getApplication().getFilesDir()+"/temp_mix_cut1"+System.currentTimeMillis()+".mp3";
    private String srcFile1 = getApplication().getFilesDir()+"/temp_mix_cut2"+System.currentTimeMillis()+".mp3";
    /**
     * The trim ranges are only stored and read back here; the mix command does not use them.
     */
    private int startDuration;
    private int endDuration;
    private int startDuration1;
    private int endDuration1;
    private CustomDialog customDialog;
    private int concatStep = 0;

    public MixAudioViewModel(@NonNull Application application) {
        super(application);
        // Creates the cache and library folders on external storage so that save can copy into
        // FILE_LIB_DIR.
        FileUtil.ensureDir(FileUtil.getSDPath() + FileUtil.FILE_CACHE_DIR);
        FileUtil.ensureDir(FileUtil.getSDPath() + FileUtil.FILE_LIB_DIR);
    }


    /**
     * Takes FFmpegHandler's messages and the save codes 200 and 404; unknown codes are ignored and
     * every message returns false.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case FFmpegHandler.MSG_BEGIN:
                    LogUtils.d("MSG_BEGIN");
                    mediaLiveData.postValue(0);
                    break;
                case FFmpegHandler.MSG_FINISH:
                    LogUtils.d("MSG_FINISH");
                    mediaLiveData.postValue(1);
                    ToastUtils.showToast("合并完成");
                    // Plays the merged file as soon as FFmpeg reports it is done.
                    playAudio(targetPath);
                    concatStep=0;
                    break;
                case FFmpegHandler.MSG_PROGRESS:
                    LogUtils.d("MSG_PROGRESS");
                    mediaProgressLiveData.postValue(msg.arg1+"%");
                    break;
                // Code 200 closes the save dialog once; save sends it after a 1500 ms delay.
                case 200:
                    saveDialogLiveData.postValue(0);
                    handler.removeMessages(200);
                    break;
                case 404:
                    ToastUtils.showToast("请先编辑->播放后再保存");
                    break;
            }
            return false;
        }
    });


    /**
     * Field initialisers run in source order, so handler is already set when it is passed here;
     * declaring this field above handler would pass null.
     */
    private FFmpegHandler fFmpegHandler = new FFmpegHandler(handler);

    public void startMix(String file1, String file2) {
        // Removes the previous output so that a failed or skipped mix leaves no stale file for
        // save to copy.
        FileUtil.deleteFile(targetPath);
        if (!FileUtil.checkFileExist(this.srcFile)) {
            FileUtil.copySdcardFile(file1, this.srcFile);
        }
        if (!FileUtil.checkFileExist(this.srcFile1)) {
            FileUtil.copySdcardFile(file2, this.srcFile1);
        }
        doHandleAudio(this.srcFile,this.srcFile1);
    }


    //合并音频
    public void doHandleAudio(String file1,String file2) {
        // Returns without any message when either input is missing, for example if the copy in
        // startMix failed.
        if (!FileUtil.checkFileExist(file1) || !FileUtil.checkFileExist(file2)){
            return;
        }
        if (!FileUtil.isAudio(file1) || !FileUtil.isAudio(file2)) {
            ToastUtils.showToast("文件不是音频文件");
            return;
        }
        // A null command runs nothing, so no begin or finish message is posted and the UI state
        // does not change.
        String[] cmd = FFmpegUtil.mixAudio(file1, file2, targetPath);
        if (fFmpegHandler != null) {
            if (cmd != null) {
                fFmpegHandler.executeFFmpegCmd(cmd);
            }
        }
    }

    public void setDuration(int startDuration, int endDuration) {
        this.startDuration = startDuration;
        this.endDuration = endDuration;
    }

    public void setDuration2(int startDuration, int endDuration) {
        this.startDuration1 = startDuration;
        this.endDuration1 = endDuration;
    }

    public int getStartDuration() {
        return startDuration;
    }

    public int getEndDuration() {
        return endDuration;
    }
    public int getStartDuration1() {
        return startDuration1;
    }

    public int getEndDuration1() {
        return endDuration1;
    }

    public void playAudio(String filePath){
        LogUtils.d(filePath);
        MediaPlayManager.getInstance().playAudio(filePath);
    }
    public void pause(){
        MediaPlayManager.getInstance().pause();
    }
    public void reStart(){
        MediaPlayManager.getInstance().replay();
    }

    public void deleteTempFile() {
        FileUtil.deleteFile(targetPath);
        FileUtil.deleteFile(srcFile);
        FileUtil.deleteFile(srcFile1);
    }
    public boolean isPlay(){
        return MediaPlayManager.getInstance().getMediaPlayer().isPlaying();
    }
    public void stop(){
        MediaPlayManager.getInstance().stop();
    }
    public void save(String name) {
        if (FileUtil.checkFileExist(targetPath)) {
            // The name is appended directly after "Mix", so "a.mp3" is saved as "Mixa.mp3" in the
            // library folder. Only a return value of 0 counts as success; any other value posts
            // nothing.
            int error = FileUtil.copySdcardFile(targetPath, FileUtil.getSDPath() + FileUtil.FILE_LIB_DIR + "/Mix" + name);
           if (error==0){
               // Deleting the temp files also removes targetPath, so saving again without a new
               // mix takes the 404 branch.
               deleteTempFile();
               saveDialogLiveData.postValue(1);
               // Drops any pending 200 before sending a new one, so repeated saves close the
               // dialog 1500 ms after the last save, not the first.
               handler.removeMessages(200);
               handler.sendEmptyMessageDelayed(200,1500);
           }
        } else {
            handler.sendEmptyMessage(404);
        }
    }

    public void release(){

    }

}
