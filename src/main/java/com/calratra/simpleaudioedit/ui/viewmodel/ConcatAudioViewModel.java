/*
 * Cuts a chosen range from each of two audio files, joins the two pieces with FFmpeg, plays the
 * result, and on save copies it into the library folder. The work is chained through concatStep:
 * startConcat cuts the first file, and each MSG_FINISH from FFmpegHandler, arriving at handler,
 * starts the next stage. setDuration and setDuration2 must therefore be called before startConcat.
 * Intermediate and output files sit at fixed paths under the app's files directory and are reused
 * between runs.
 */
package com.calratra.simpleaudioedit.ui.viewmodel;

import android.app.Application;
import android.os.Handler;
import android.os.Message;

import androidx.lifecycle.MutableLiveData;

import com.calratra.simpleaudioedit.base.BaseViewModel;
import com.calratra.simpleaudioedit.handler.FFmpegHandler;
import com.calratra.simpleaudioedit.utils.FFmpegUtil;
import com.calratra.simpleaudioedit.utils.FileUtil;
import com.calratra.simpleaudioedit.utils.LogUtils;
import com.calratra.simpleaudioedit.utils.MediaPlayManager;
import com.calratra.simpleaudioedit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ConcatAudioViewModel extends BaseViewModel {

    public final MutableLiveData<Integer> saveDialogLiveData = new MutableLiveData<>();
    public final MutableLiveData<Integer> mediaLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> mediaProgressLiveData = new MutableLiveData<>();
    //开始时间
    private int startDuration;
    //结束时间
    private int endDuration;

    private int startDuration1;
    private int endDuration1;

    /**
     * Fixed paths for the two cut pieces and their re-encoded copies; each run overwrites them and
     * deleteTempFile removes them.
     */
    private String cutFile1 = getApplication().getFilesDir() + "/concat_cut1.mp3";
    private String cutFile2 = getApplication().getFilesDir() + "/concat_cut2.mp3";
    private String outputPath1 = getApplication().getFilesDir() + "/concat_output1.mp3";
    private String outputPath2 = getApplication().getFilesDir() + "/concat_output2.mp3";

    /**
     * Private copies of the two chosen sources, named with the time the view model was created;
     * releaseTempFile deletes them.
     */
    private String srcFile = getApplication().getFilesDir() + "/temp_concat_cut1" + System.currentTimeMillis() + ".mp3";
    private String srcFile1 = getApplication().getFilesDir() + "/temp_concat_cut2" + System.currentTimeMillis() + ".mp3";

    String targetPath = getApplication().getFilesDir() + "/tempConcatAudio.mp3";
    /**
     * Stage of the concat chain: 0 idle, 1 first cut running, 2 second cut running, 3 join
     * running.
     */
    private int concatStep = 0;
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Arrives 1500 ms after a successful save and posts 0, following the 1 that save
                // posted to saveDialogLiveData.
                case 200:
                    saveDialogLiveData.postValue(0);
                    handler.removeMessages(200);
                    break;
                case 404:
                    ToastUtils.showToast("请先编辑->播放后再保存");
                    break;
                case FFmpegHandler.MSG_BEGIN:
                    LogUtils.d("MSG_BEGIN");
                    break;
                case FFmpegHandler.MSG_PROGRESS:
                    LogUtils.d("MSG_PROGRESS");
                    // arg1 is posted as a percentage string, so 42 becomes "42%".
                    mediaProgressLiveData.postValue(msg.arg1 + "%");
                    break;
                case FFmpegHandler.MSG_FINISH:
                    LogUtils.d("MSG_FINISH");
                    // Each finished FFmpeg job moves the chain on one stage; a MSG_FINISH that
                    // arrives while concatStep is 0 does nothing.
                    if (concatStep == 2) {
                        concatAudio(cutFile1, cutFile2);
                        concatStep = 3;
                    } else if (concatStep == 1) {
                        doHandleAudio(srcFile1, 1);
                        concatStep = 2;
                    } else if (concatStep == 3) {
                        ToastUtils.showToast("拼接完成");
                        mediaLiveData.postValue(1);
                        playAudio(targetPath);
                        concatStep = 0;
                    }
                    break;
            }
            return false;
        }
    });

    private FFmpegHandler fFmpegHandler = new FFmpegHandler(handler);

    public ConcatAudioViewModel(Application application) {
        super(application);
        FileUtil.ensureDir(FileUtil.getSDPath() + FileUtil.FILE_CACHE_DIR);
        FileUtil.ensureDir(FileUtil.getSDPath() + FileUtil.FILE_LIB_DIR);
    }

    /**
     * The copies are made only when the files don't exist yet, so after the first call, later
     * calls keep using the first sources until releaseTempFile deletes them. Old outputs are then
     * cleared and 0 is posted to mediaLiveData before the first cut starts.
     */
    public void startConcat(String originSource, String originSource1) {
        if (!FileUtil.checkFileExist(srcFile))
            FileUtil.copySdcardFile(originSource, srcFile);
        if (!FileUtil.checkFileExist(srcFile1))
            FileUtil.copySdcardFile(originSource1, srcFile1);

        concatStep = 1;
        deleteTempFile();
        mediaLiveData.postValue(0);
        doHandleAudio(srcFile, 0);
    }

    /**
     * Step 0 cuts the first range into cutFile1; any other step cuts the second range into
     * cutFile2. The length passed is end minus start, so start 2000 and end 5000 give start 2000
     * and length 3000. An end of 0, or an end below the start, returns without running FFmpeg; no
     * MSG_FINISH then arrives and the chain stays at its current step.
     */
    public void doHandleAudio(String path, int step) {
        if (!FileUtil.checkFileExist(path)) {
            return;
        }

        if (!FileUtil.isAudio(path)) {
            ToastUtils.showToast("文件不是音频文件");
            return;
        }

        LogUtils.d("start = " + startDuration + ",endDuration=" + endDuration);

        String[] cmd = null;
        if (step == 0) {
            LogUtils.d("start = " + startDuration + ",endDuration=" + endDuration);
            if (endDuration == 0 || endDuration < startDuration) {
                return;
            }
            cmd = FFmpegUtil.cutAudio(path, startDuration, endDuration - startDuration, cutFile1);
        } else {
            LogUtils.d("start1 = " + startDuration + ",endDuration=" + endDuration);
            if (endDuration1 == 0 || endDuration1 < startDuration1) {
                return;
            }
            cmd = FFmpegUtil.cutAudio(path, startDuration1, endDuration1 - startDuration1, cutFile2);
        }
        if (null != fFmpegHandler && null != cmd) {
            fFmpegHandler.executeFFmpegCmd(cmd);
        }

    }

    /**
     * Builds three commands, one to re-encode each cut piece with libmp3lame and one to join the
     * two re-encoded files into targetPath, and hands them to FFmpegHandler as one list; the old
     * target is deleted first.
     */
    private void concatAudio(String file1, String file2) {
        if (null != fFmpegHandler && !file1.isEmpty() && !file2.isEmpty()) {
            FileUtil.deleteFile(targetPath);
            String[] cmd1 = FFmpegUtil.transformAudio(file1, "libmp3lame", outputPath1);
            String[] cmd2 = FFmpegUtil.transformAudio(file2, "libmp3lame", outputPath2);
            List<String> audioList = new ArrayList<>();
            audioList.add(outputPath1);
            audioList.add(outputPath2);
            String[] cmd = FFmpegUtil.concatAudio(audioList, targetPath);

            List<String[]> cmdList = new ArrayList<>();
            cmdList.add(cmd1);
            cmdList.add(cmd2);
            cmdList.add(cmd);

            fFmpegHandler.executeFFmpegCmds(cmdList);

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

    /**
     * Removes the intermediate and output files but keeps the source copies; releaseTempFile
     * removes those as well.
     */
    public void deleteTempFile() {
        FileUtil.deleteFile(cutFile1);
        FileUtil.deleteFile(cutFile2);
        FileUtil.deleteFile(outputPath1);
        FileUtil.deleteFile(outputPath2);
        FileUtil.deleteFile(targetPath);

    }

    public void releaseTempFile() {
        deleteTempFile();
        FileUtil.deleteFile(srcFile);
        FileUtil.deleteFile(srcFile1);
    }

    public boolean isPlay() {
        return MediaPlayManager.getInstance().getMediaPlayer().isPlaying();
    }

    public void stop() {
        MediaPlayManager.getInstance().stop();
    }

    public void release() {

    }

    /**
     * Runs on the calling thread. The file is copied to the library folder with "Concat" put
     * directly before fileName, so "a.mp3" becomes "Concata.mp3". A copy result of zero counts as
     * success: temp files are cleared and message 200 is rescheduled. With no joined file, message
     * 404 shows a toast asking the user to edit and play first.
     */
    public void save(String fileName) {
        if (FileUtil.checkFileExist(targetPath)) {
            int error = FileUtil.copySdcardFile(targetPath, FileUtil.getSDPath() + FileUtil.FILE_LIB_DIR + "/Concat" + fileName);
            if (0 == error) {
                deleteTempFile();
                saveDialogLiveData.postValue(1);
                handler.removeMessages(200);
                handler.sendEmptyMessageDelayed(200, 1500);
            }
        } else {
            handler.sendEmptyMessage(404);
        }

    }

}
