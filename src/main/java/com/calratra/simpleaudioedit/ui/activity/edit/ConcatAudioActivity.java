/*
 * Joins two chosen audio clips, each trimmed to a range set on its own ConcatAudioProgress bar,
 * then previews the result and saves it. Ranges go to the view model in whole seconds. Any range
 * change sets isChange, so the next Play press runs startConcat again instead of restarting the
 * previous output. The view model reports through saveDialogLiveData, mediaLiveData and
 * mediaProgressLiveData, which open and close the save and wait dialogs. MusicStateEvent ticks
 * from EventBus move the playhead across the two bars and update the time labels.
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
import com.calratra.simpleaudioedit.ui.viewmodel.ConcatAudioViewModel;
import com.calratra.simpleaudioedit.utils.ClickUtils;
import com.calratra.simpleaudioedit.utils.FileUtil;
import com.calratra.simpleaudioedit.utils.JumpUtils;
import com.calratra.simpleaudioedit.utils.LogUtils;
import com.calratra.simpleaudioedit.utils.MediaPlayManager;
import com.calratra.simpleaudioedit.widget.ConcatAudioProgress;
import com.kongzue.dialog.v2.CustomDialog;
import com.kongzue.dialog.v2.WaitDialog;

import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 音频拼接
 */
public class ConcatAudioActivity extends BaseActivity<ConcatAudioViewModel> {

    String srcPath1;

    /**
     * Durations are treated as milliseconds: they are divided by 1000 before reaching secondToTime
     * and the view model.
     */
    int duration1;
    String srcPath2;

    int duration2;

    @BindView(R.id.tv_concat_name1)
    TextView mNameTv1;
    @BindView(R.id.tv_concat_name2)
    TextView mNameTv2;
    @BindView(R.id.cp_concat)
    ConcatAudioProgress concatAudioProgress;
    @BindView(R.id.cp_concat_b)
    ConcatAudioProgress concatAudioProgressB;
    @BindView(R.id.tv_concat_moment_time)
    TextView mMomentTime;
    @BindView(R.id.tv_concat_count_time)
    TextView mCountTime;
    @BindView(R.id.bt_concat_play)
    Button mPlayButton;

    private WaitDialog waitDialog;

    private CustomDialog customDialog;

    /**
     * Starts true so the first Play press builds the joined audio; it is cleared when a concat
     * starts and set again by any range change.
     */
    private boolean isChange = true;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The second bar is put in bottom-layout mode and hides its playhead until playback
        // reaches the second clip.
        concatAudioProgressB.setBottomLayout(true);
        concatAudioProgressB.setShowMomentBar(false);
    }

    @Override
    protected void initData() {
        mNameTv1.setText(FileUtil.getFileName(srcPath1));
        mNameTv2.setText(FileUtil.getFileName(srcPath2));
        concatAudioProgress.setMaxProgress(duration1);
        concatAudioProgressB.setMaxProgress(duration2);
        // The total starts as the full length of both clips; for example, 90000 and 60000 ms give
        // 150 seconds.
        mCountTime.setText(FileUtil.secondToTime((duration1+duration2)/1000));
        concatAudioProgress.setOnCutAudioProgressEventListener(new ConcatAudioProgress.OnCutAudioProgressEventListener() {
            @Override
            public void onChangeProgress(int start, int end) {
                // Range ends arrive in milliseconds and are truncated to whole seconds, so 12999
                // becomes 12.
                viewModel.setDuration(start/1000,end/1000);
                LogUtils.d("start="+start);
                isChange = true;
                mPlayButton.setText("播放");
            }

            @Override
            public void onPausePlay() {
                viewModel.pause();
            }
        });
        concatAudioProgressB.setOnCutAudioProgressEventListener(new ConcatAudioProgress.OnCutAudioProgressEventListener() {
            @Override
            public void onChangeProgress(int start, int end) {
                viewModel.setDuration2(start/1000,end/1000);
                LogUtils.d("start="+start);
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
        // Both ranges start as the whole clip, so an untouched join uses both files in full.
        viewModel.setDuration(0,duration1/1000);
        viewModel.setDuration2(0,duration2/1000);
        viewModel.saveDialogLiveData.observe(this, integer -> {
            if(integer == 0){
                if(customDialog!=null){
                    customDialog.doDismiss();
                }
            }else if(integer == 1){
                showSaveDialog();
            }
        });
        viewModel.mediaLiveData.observe(this, integer -> {
            // 0 opens the wait dialog, 1 closes it, and STATE_FINISH only resets the Play label.
            switch (integer){
                case 0:
                    waitDialog = WaitDialog.show(this, "拼接中，请稍后");
                    break;
                case 1:
                    if(waitDialog!=null) {
                        waitDialog.doDismiss();
                    }
                    break;
                case ChooseAudioActivity.STATE_FINISH:
                    mPlayButton.setText("播放");
                    break;
            }
        });
        viewModel.mediaProgressLiveData.observe(this,progress->{
            if(waitDialog!=null) {
                waitDialog.setText("拼接中，请稍后\n" + progress);
            }
        });
    }


    @OnClick({R.id.iv_concat_back,R.id.bt_concat_play,R.id.tv_concat_save})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_concat_back:
                finish();
                break;
            case R.id.bt_concat_play:
                // Fast repeat taps are dropped. Otherwise the checks run in order: stopped with a
                // changed range rebuilds the join, playing pauses, and stopped with no change
                // resumes the existing output.
                if(ClickUtils.isFastDoubleClick()){
                    break;
                }
                if(!viewModel.isPlay()&&isChange){
                    isChange = false;
                    viewModel.startConcat(srcPath1,srcPath2);
                    mPlayButton.setText("停止");
                }else if(viewModel.isPlay()){ //播放中
                   viewModel.pause();
                   mPlayButton.setText("播放");
                }else if(!viewModel.isPlay()){
                    viewModel.reStart();
                    mPlayButton.setText("停止");
                }

                break;
            case R.id.tv_concat_save:
                // When APPConfig.isToll() holds and the user is not VIP, Save opens the pay screen
                // instead. The saved name is "_", a random 0–999, "_" and the first file's name;
                // for example, 42 and a.mp3 give _42_a.mp3.
                if(APPConfig.isToll()&&!APPConfig.isVip()){
                    JumpUtils.goPay();
                }else {
                    viewModel.save("_" + new Random().nextInt(1000) +"_"+ FileUtil.getFileName(srcPath1));
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MusicStateEvent event){
        if(event.state == 0){
            // Progress past the first clip's trimmed length L = (end − start) × 1000 ms moves the
            // playhead to the second bar at progress − L. With a 10–40 s range, L is 30000, so
            // progress 35000 puts it at 5000.
            if(event.progress> (viewModel.getEndDuration()-viewModel.getStartDuration()) *1000){ //第二首
                concatAudioProgress.setShowMomentBar(false);
                concatAudioProgressB.setShowMomentBar(true);
                concatAudioProgressB.setMomentProgress(event.progress - (viewModel.getEndDuration()-viewModel.getStartDuration()) *1000);
            }else {
                concatAudioProgress.setMomentProgress(event.progress);
                concatAudioProgress.setShowMomentBar(true);
                concatAudioProgressB.setShowMomentBar(false);
            }
            // The literal "\\" puts a single backslash after the elapsed time.
            mMomentTime.setText(FileUtil.secondToTime(event.progress/1000)+"\\");
            mCountTime.setText(FileUtil.secondToTime(event.duration/1000));
        }else if(event.state == 1){
            mMomentTime.setText(FileUtil.secondToTime(0L)+"\\");
            mCountTime.setText(FileUtil.secondToTime(event.duration/1000));
            mPlayButton.setText("播放");
            concatAudioProgress.setMomentProgress(0);
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_audio_concat;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen pauses the shared player, so the label is reset to match.
        MediaPlayManager.getInstance().pause();
        mPlayButton.setText("播放");
    }


    private void showSaveDialog(){
        customDialog = CustomDialog.show(this, R.layout.save_dialog);
    }

    @Override
    protected void onDestroy() {
        // The shared player and the view model's temp files are released after the base teardown.
        super.onDestroy();
        if(waitDialog!=null){
            waitDialog.doDismiss();
        }
        MediaPlayManager.getInstance().release();
        viewModel.releaseTempFile();
    }
}
