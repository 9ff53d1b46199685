/*
 * Cut screen: the user drags a start and end on a ConcatAudioProgress bar, previews the trimmed
 * clip through CutAudioViewModel, and saves it. Each range edit sends whole seconds to the view
 * model and sets isChange. The next press of play then cuts the file again with doHandleAudio
 * instead of resuming the old clip. Two LiveData streams open and close the wait and save dialogs,
 * while MusicStateEvent posts delivered on the main thread move the playhead and time labels.
 * Saving is allowed only when APPConfig reports no charging or an active membership; otherwise the
 * user is sent to payment.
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
import com.calratra.simpleaudioedit.ui.viewmodel.CutAudioViewModel;
import com.calratra.simpleaudioedit.utils.ClickUtils;
import com.calratra.simpleaudioedit.utils.FileUtil;
import com.calratra.simpleaudioedit.utils.JumpUtils;
import com.calratra.simpleaudioedit.utils.MediaPlayManager;
import com.calratra.simpleaudioedit.widget.ConcatAudioProgress;
import com.kongzue.dialog.v2.CustomDialog;
import com.kongzue.dialog.v2.WaitDialog;

import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 音频剪辑
 */
public class CutAudioActivity extends BaseActivity<CutAudioViewModel> {

    /**
     * srcPath and duration (ms) come from intent extras.
     */
    String srcPath;

    /**
     * This is in milliseconds and is divided by 1000 with integer truncation wherever seconds are
     * needed; for example, 65400 ms becomes 65 s.
     */
    int duration;

    @BindView(R.id.tv_cut_name)
    TextView mNameTv;
    @BindView(R.id.cp_cut)
    ConcatAudioProgress cutAudioProgress;
    @BindView(R.id.tv_cut_moment_time)
    TextView mMomentTime;
    @BindView(R.id.tv_cut_count_time)
    TextView mCountTime;
    @BindView(R.id.bt_cut_play)
    Button mPlayButton;

    private WaitDialog waitDialog;

    private CustomDialog customDialog;

    //范围变了，下次播放重新剪辑
    private boolean isChange = true;

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
        mNameTv.setText(FileUtil.getFileName(srcPath));
        // The bar works in milliseconds, while the labels and the view model work in seconds.
        cutAudioProgress.setMaxProgress(duration);
        mCountTime.setText(FileUtil.secondToTime(duration / 1000));
        cutAudioProgress.setOnCutAudioProgressEventListener(new ConcatAudioProgress.OnCutAudioProgressEventListener() {
            @Override
            public void onChangeProgress(int start, int end) {
                // Integer division drops fractions, so a selection from 1500 ms to 4999 ms reaches
                // the view model as 1 to 4 seconds.
                viewModel.setDuration(start / 1000, end / 1000);
                // The clip built for the old range is now stale, so the flag forces a new cut and
                // the label goes back to play.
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
        // The whole file starts selected, so pressing play before any drag cuts from 0 to the full
        // length in seconds.
        viewModel.setDuration(0, duration / 1000);
        // A value of 0 dismisses the save dialog if one was shown, and 1 shows a new one; any
        // other value is ignored.
        viewModel.saveDialogLiveData.observe(this, integer -> {
            if (integer == 0) {
                if (customDialog != null) {
                    customDialog.doDismiss();
                }
            } else if (integer == 1) {
                customDialog = CustomDialog.show(this, R.layout.save_dialog);
            }
        });
        // A value of 0 opens the wait dialog while the cut runs, and 1 closes it; other values
        // fall through the switch unhandled.
        viewModel.mediaLiveData.observe(this, integer -> {
            switch (integer) {
                case 0:
                    waitDialog = WaitDialog.show(this, "剪辑中，请稍后");
                    break;
                case 1:
                    if (waitDialog != null) {
                        waitDialog.doDismiss();
                    }
                    break;
            }
        });
    }

    @OnClick({R.id.iv_cut_back, R.id.bt_cut_play, R.id.tv_cut_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cut_back:
                finish();
                break;
            case R.id.bt_cut_play:
                // A second press too soon after the first is dropped, so one double tap cannot
                // start playback and stop it again straight away.
                if (ClickUtils.isFastDoubleClick()) {
                    break;
                }
                // There are three cases. When stopped with a changed range, it cuts again and
                // plays. When playing, it pauses. When stopped with an unchanged range, it resumes
                // the existing clip.
                if (!viewModel.isPlay() && isChange) {
                    // The flag is cleared before the cut starts, so later presses only toggle
                    // pause and resume until the range moves again.
                    isChange = false;
                    viewModel.doHandleAudio(srcPath);
                    mPlayButton.setText("停止");
                } else if (viewModel.isPlay()) { //播放中
                    viewModel.pause();
                    mPlayButton.setText("播放");
                } else {
                    viewModel.reStart();
                    mPlayButton.setText("停止");
                }
                break;
            case R.id.tv_cut_save:
                if (APPConfig.isToll() && !APPConfig.isVip()) {
                    JumpUtils.goPay();
                } else {
                    // Builds a name such as _417_ followed by the source file name, using a random
                    // number from 0 to 999; two saves can still draw the same number.
                    viewModel.save("_" + new Random().nextInt(1000) + "_" + FileUtil.getFileName(srcPath));
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MusicStateEvent event) {
        // State 0 carries the current position and total length in milliseconds. State 1 returns
        // the labels, the button and the playhead to the start.
        if (event.state == 0) {
            cutAudioProgress.setMomentProgress(event.progress);
            // The appended backslash separates the current time from the total shown in
            // mCountTime.
            mMomentTime.setText(FileUtil.secondToTime(event.progress / 1000) + "\\");
            mCountTime.setText(FileUtil.secondToTime(event.duration / 1000));
        } else if (event.state == 1) {
            mMomentTime.setText(FileUtil.secondToTime(0L) + "\\");
            mCountTime.setText(FileUtil.secondToTime(event.duration / 1000));
            mPlayButton.setText("播放");
            cutAudioProgress.setMomentProgress(0);
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_audio_cut;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sound stops whenever the screen leaves the foreground, and the label is reset to match.
        // Because isChange is left unchanged, a later press takes the resume path unless the range
        // was edited.
        MediaPlayManager.getInstance().pause();
        mPlayButton.setText("播放");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The wait dialog is dismissed so it does not outlive the window. The shared player is
        // then released, and the view model removes its temporary output.
        if (waitDialog != null) {
            waitDialog.doDismiss();
        }
        MediaPlayManager.getInstance().release();
        viewModel.deleteTempFile();
    }
}
