/*
 * A detail screen for one saved audio file that plays, pauses, seeks, shares or deletes it.
 * srcPath and duration in milliseconds arrive as ARouter extras. Playback goes through the view
 * model and the shared MediaPlayManager. Progress and end-of-track updates come back as
 * MusicStateEvent on EventBus and drive the time labels, seek bar and button text. On delete the
 * screen posts AudioDeleteEvent so other screens can drop the file.
 */
package com.calratra.simpleaudioedit.ui.activity.edit;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.calratra.simpleaudioedit.R;
import com.calratra.simpleaudioedit.base.BaseActivity;
import com.calratra.simpleaudioedit.event.AudioDeleteEvent;
import com.calratra.simpleaudioedit.event.MusicStateEvent;
import com.calratra.simpleaudioedit.ui.viewmodel.CutAudioViewModel;
import com.calratra.simpleaudioedit.utils.ClickUtils;
import com.calratra.simpleaudioedit.utils.FileUtil;
import com.calratra.simpleaudioedit.utils.MediaPlayManager;
import com.calratra.simpleaudioedit.utils.ToastUtils;
import com.calratra.simpleaudioedit.widget.TouchProgressView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AudioDetailActivity extends BaseActivity<CutAudioViewModel> {

    @BindView(R.id.tv_detail_name)
    TextView mNameTv;

    @BindView(R.id.bt_detail_play)
    Button mPlayButton;

    @BindView(R.id.tv_detail_moment_time)
    TextView mMomentTime;

    @BindView(R.id.tv_detail_count_time)
    TextView mCountTime;

    @BindView(R.id.sb_audio_detail)
    TouchProgressView mAudioSeekBar;

    @Autowired
    String srcPath;

    @Autowired
    int duration;

    /**
     * Stays true until the first play. After that, taps on the play button only pause or resume,
     * and the file is not loaded again.
     */
    private boolean isChange = true;

    @Override
    protected int layoutId() {
        return R.layout.activity_audio_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
          mNameTv.setText(FileUtil.getFileName(srcPath));

          // duration is in milliseconds, so 125000 becomes 125 seconds for secondToTime.
          mCountTime.setText(FileUtil.secondToTime(duration/1000));

          mAudioSeekBar.setOnProgressChangedListener(new TouchProgressView.OnProgressChangedListener() {
              @Override
              public void onStartChange(View view) {
                  // Pausing while the user drags stops playback from moving the thumb under their
                  // finger.
                  MediaPlayManager.getInstance().pause();
              }

              @Override
              public void onProgressChange(View view, int progress) {

              }

              @Override
              public void onProgressChanged(View view, int progress) {
                  // The bar's max is set to the event duration in milliseconds, so progress is a
                  // millisecond position. 30000 seeks to the 30-second mark, and playback then
                  // resumes.
                  MediaPlayManager.getInstance().seekTo(progress);
                  MediaPlayManager.getInstance().replay();
                  mPlayButton.setText("暂停");
              }
          });
    }

    @Override
    protected void initViewModel() {
         // The view model gets a range from 0 to the length in seconds.
         viewModel.setDuration(0,duration/1000);

         viewModel.mediaLiveData.observe(this, status -> {
             //如果自然播放结束则
             if (status == 200){
                 mPlayButton.setText("播放");
             }
         });

        viewModel.saveDialogLiveData.observe(this, status -> status.intValue());
    }

    @OnClick({R.id.bt_detail_play,R.id.ll_audio_detail_delete,R.id.ll_audio_detail_share,R.id.iv_audio_detail_back})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.bt_detail_play:
                // Fast repeated taps are ignored so play and pause cannot flip twice at once.
                if (!ClickUtils.isFastDoubleClick()){
                    // The first tap loads and plays the file. Later taps pause while playing and
                    // otherwise resume from the paused position.
                    if (!viewModel.isPlay() && isChange){
                        isChange = false;
                        viewModel.playAudio(srcPath);
                        mPlayButton.setText("停止");
                    }else if (viewModel.isPlay()){
                        viewModel.pause();
                        mPlayButton.setText("播放");
                    }else if (!viewModel.isPlay()) {
                        viewModel.reStart();
                        mPlayButton.setText("停止");
                    }
                }
                break;
            case R.id.ll_audio_detail_share:
                shareAudio(srcPath);
                break;
            case R.id.ll_audio_detail_delete:
                // Deletion that fails leaves the screen open. Deletion that succeeds notifies
                // listeners, asks the media store to rescan the path and closes the screen.
                if (FileUtil.deleteFile(srcPath)){
                    //删除成功
                    EventBus.getDefault().post(new AudioDeleteEvent(srcPath));
                    ToastUtils.showToast("删除成功");
                    FileUtil.mediaScanner(srcPath);
                    finish();
                }else {
                    ToastUtils.showToast("删除失败，文件不存在");
                }
                break;
            case R.id.iv_audio_detail_back:
                finish();
                break;
        }
    }

    @Subscribe
    public void onEventBus(MusicStateEvent event){

        // State 0 is a progress tick and state 1 is the end of playback. For example, progress
        // 65000 and duration 125000 show 65 and 125 seconds through secondToTime.
        if (event.state == 0){
            // The Java literal is a single backslash, which separates the elapsed time from the
            // total.
            mMomentTime.setText(FileUtil.secondToTime(event.progress / 1000)+"\\");
            mCountTime.setText(FileUtil.secondToTime(event.duration / 1000));
            mAudioSeekBar.setMax(event.duration);
            mAudioSeekBar.setProgress(event.progress);
        }else if (event.state == 1){
            mMomentTime.setText(FileUtil.secondToTime(0) + "\\");
            mAudioSeekBar.setProgress(0);
            mCountTime.setText(FileUtil.secondToTime(event.duration / 1000));
            //如果播放结束了，更新播放按钮的状态
            mPlayButton.setText("播放");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the shared player keeps audio from continuing in the background. The label is
        // reset so returning shows "播放".
        MediaPlayManager.getInstance().pause();
        mPlayButton.setText("播放");
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the shared player here means any later screen must set it up again before
        // playing.
        viewModel.deleteTempFile();
        MediaPlayManager.getInstance().release();
    }


    private void shareAudio(String filePath){
        // 当前应用的包名
        String packageName = getApplicationContext().getPackageName();
        // FileProvider throws if the authority or the file's location does not match a configured
        // provider, so this authority string must stay in step with that setup.
        Uri audioUri = FileProvider.getUriForFile(this,packageName + ".provider",new File(filePath));
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, audioUri);
        shareIntent.setType("audio/*");
        startActivity(Intent.createChooser(shareIntent, "分享到"));
    }
}
