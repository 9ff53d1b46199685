/*
 * Mix screen for two files. The longer file is shown as the upper track and sets the bar's length,
 * while the shorter one's end is marked on the same MixAudioProgress. Range edits send whole
 * seconds to MixAudioViewModel and set isChange, so the next press of play runs startMix again
 * instead of resuming. The wait dialog opens and closes from mediaLiveData, and its text follows
 * mediaProgressLiveData. MusicStateEvent posts move the playhead, and saving follows the same
 * charging and membership check as the cut screen.
 */
package com.calratra.simpleaudioedit.ui.activity.edit;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calratra.simpleaudioedit.APPConfig;
import com.calratra.simpleaudioedit.R;
import com.calratra.simpleaudioedit.base.BaseActivity;
import com.calratra.simpleaudioedit.event.MusicStateEvent;
import com.calratra.simpleaudioedit.ui.viewmodel.MixAudioViewModel;
import com.calratra.simpleaudioedit.utils.ClickUtils;
import com.calratra.simpleaudioedit.utils.FileUtil;
import com.calratra.simpleaudioedit.utils.JumpUtils;
import com.calratra.simpleaudioedit.utils.MediaPlayManager;
import com.calratra.simpleaudioedit.widget.MixAudioProgress;
import com.kongzue.dialog.v2.CustomDialog;
import com.kongzue.dialog.v2.WaitDialog;

import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 音频混音
 */
public class MixAudioActivity extends BaseActivity<MixAudioViewModel> {

    /**
     * srcPath1, duration1, srcPath2 and duration2 (ms) come from intent extras.
     */
    String srcPath1;

    /**
     * Milliseconds, like duration2; both are divided by 1000 wherever seconds are needed.
     */
    int duration1;
    String srcPath2;

    int duration2;

    @BindView(R.id.tv_mix_name1)
    TextView mNameTv1;
    @BindView(R.id.tv_mix_name2)
    TextView mNameTv2;
    @BindView(R.id.mp_mix)
    MixAudioProgress mixAudioProgress;
    @BindView(R.id.tv_mix_moment_time)
    TextView mMomentTime;
    @BindView(R.id.tv_mix_count_time)
    TextView mCountTime;
    @BindView(R.id.bt_mix_play)
    Button mPlayButton;

    private WaitDialog waitDialog;

    private CustomDialog customDialog;

    //范围变了，下次播放重新混音
    private boolean isChange = true;

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
        // 上面一条是较长的一段（整条），下面一条是较短的一段；混音时长取较长的
        boolean firstLonger = duration1 >= duration2;
        mNameTv1.setText(FileUtil.getFileName(firstLonger ? srcPath1 : srcPath2));
        mNameTv2.setText(FileUtil.getFileName(firstLonger ? srcPath2 : srcPath1));
        // With 90000 ms and 40000 ms files, the bar spans 90000 ms, its label reads 90 s, and the
        // shorter track's end marker sits at 40000.
        mixAudioProgress.setMaxProgress(Math.max(duration1, duration2));
        mixAudioProgress.setEndProgress1(Math.min(duration1, duration2));
        mCountTime.setText(FileUtil.secondToTime(Math.max(duration1, duration2) / 1000));
        mixAudioProgress.setOnCutAudioProgressEventListener(new MixAudioProgress.OnCutAudioProgressEventListener() {
            @Override
            public void onChangeProgress(int start, int end) {
                // Only the first range is updated from the bar; a drag from 2500 ms to 7900 ms
                // arrives as 2 to 7 seconds.
                viewModel.setDuration(start / 1000, end / 1000);
                isChange = true;
                mPlayButton.setText("播放");
            }

            @Override
            public void onPausePlay() {
                viewModel.pause();
            }
        });
    }

    @Override
    protected void initViewModel() {
        // Initially the first range covers all of file 1 and the second range covers all of file
        // 2, both in whole seconds.
        viewModel.setDuration(0, duration1 / 1000);
        viewModel.setDuration2(0, duration2 / 1000);
        viewModel.saveDialogLiveData.observe(this, integer -> {
            if (integer == 0) {
                if (customDialog != null) {
                    customDialog.doDismiss();
                }
            } else if (integer == 1) {
                customDialog = CustomDialog.show(this, R.layout.save_dialog);
            }
        });
        // A value of 0 opens the wait dialog and 1 dismisses it if one exists; other values are
        // ignored.
        viewModel.mediaLiveData.observe(this, integer -> {
            if (integer == 0) {
                waitDialog = WaitDialog.show(this, "混音中，请稍后");
            } else if (integer == 1 && waitDialog != null) {
                waitDialog.doDismiss();
            }
        });
        // The latest progress value is shown on a new line under the message. Updates that arrive
        // before any wait dialog exists are dropped.
        viewModel.mediaProgressLiveData.observe(this, progress -> {
            if (waitDialog != null) {
                waitDialog.setText("混音中，请稍后\n" + progress);
            }
        });
    }

    @OnClick({R.id.iv_mix_back, R.id.bt_mix_play, R.id.tv_mix_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_mix_back:
                finish();
                break;
            case R.id.bt_mix_play:
                if (ClickUtils.isFastDoubleClick()) {
                    break;
                }
                // Same three-way logic as on the cut screen: mix again when stopped and the range
                // changed, pause when playing, and resume otherwise.
                if (!viewModel.isPlay() && isChange) {
                    // The flag is cleared before mixing starts, so later presses only toggle pause
                    // and resume until the range is edited again.
                    isChange = false;
                    viewModel.startMix(srcPath1, srcPath2);
                    mPlayButton.setText("停止");
                } else if (viewModel.isPlay()) { //播放中
                    viewModel.pause();
                    mPlayButton.setText("播放");
                } else {
                    viewModel.reStart();
                    mPlayButton.setText("停止");
                }
                break;
            case R.id.tv_mix_save:
                if (APPConfig.isToll() && !APPConfig.isVip()) {
                    JumpUtils.goPay();
                } else {
                    // The saved name always uses srcPath1, whichever file is longer; for example,
                    // it becomes _52_ followed by the first file's name.
                    viewModel.save("_" + new Random().nextInt(1000) + "_" + FileUtil.getFileName(srcPath1));
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MusicStateEvent event) {
        // State 0 moves the playhead to the reported millisecond position; state 1 returns labels,
        // button and playhead to zero.
        if (event.state == 0) {
            mixAudioProgress.setMomentProgress(event.progress);
            // The trailing backslash separates the elapsed time from the total shown in
            // mCountTime.
            mMomentTime.setText(FileUtil.secondToTime(event.progress / 1000) + "\\");
            mCountTime.setText(FileUtil.secondToTime(event.duration / 1000));
        } else if (event.state == 1) {
            mMomentTime.setText(FileUtil.secondToTime(0L) + "\\");
            mCountTime.setText(FileUtil.secondToTime(event.duration / 1000));
            mPlayButton.setText("播放");
            mixAudioProgress.setMomentProgress(0);
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_audio_mix;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing when the screen leaves the foreground stops sound in the background. Because
        // isChange is untouched, the next press can resume rather than mix again.
        MediaPlayManager.getInstance().pause();
        mPlayButton.setText("播放");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The wait dialog is dismissed before the shared player is released and the view model
        // deletes its temporary files.
        if (waitDialog != null) {
            waitDialog.doDismiss();
        }
        MediaPlayManager.getInstance().release();
        viewModel.deleteTempFile();
    }
}
