/*
 * Lists audio files for the user to pick, and sends the pick to an editing screen chosen by the
 * integer type. Type 1 opens the cut screen, 2 and 3 need two selections and open concat or mix,
 * and 4 loads the works library instead of device audio. initView builds the adapter from the
 * current type and sets up an optional banner ad. initData starts the load under a wait dialog and
 * wires the row callbacks, and initViewModel observes the view model's list and playback LiveData.
 * EventBus events drop deleted files from the list and reset the rows when playback ends.
 */
package com.calratra.simpleaudioedit.ui.activity.edit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calratra.simpleaudioedit.APPConfig;
import com.calratra.simpleaudioedit.R;
import com.calratra.simpleaudioedit.adapter.AudioRecycleAdapter;
import com.calratra.simpleaudioedit.adcontroller.BannerLoadListener;
import com.calratra.simpleaudioedit.adcontroller.utils.BannerAdManager;
import com.calratra.simpleaudioedit.adcontroller.utils.UIUtils;
import com.calratra.simpleaudioedit.base.BaseActivity;
import com.calratra.simpleaudioedit.event.AudioDeleteEvent;
import com.calratra.simpleaudioedit.event.MusicStateEvent;
import com.calratra.simpleaudioedit.ui.viewmodel.ChooseAudioViewModel;
import com.calratra.simpleaudioedit.utils.Audio;
import com.calratra.simpleaudioedit.utils.JumpUtils;
import com.calratra.simpleaudioedit.utils.LogUtils;
import com.calratra.simpleaudioedit.utils.MediaPlayManager;
import com.calratra.simpleaudioedit.utils.SPUtils;
import com.calratra.simpleaudioedit.utils.ToastUtils;
import com.kongzue.dialog.v2.MessageDialog;
import com.kongzue.dialog.v2.WaitDialog;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 选择音频
 */
public class ChooseAudioActivity extends BaseActivity<ChooseAudioViewModel> {

    /**
     * Posted to mediaLiveData when playback finishes. ConcatAudioActivity's observer also matches
     * it beside its own codes 0 and 1, so it must stay distinct from those.
     */
    public static final int STATE_FINISH = 200;

    private AudioRecycleAdapter audioRecycleAdapter;

    @BindView(R.id.rv_audio)
    RecyclerView recyclerView;

    @BindView(R.id.tv_choose_audio_next)
    TextView mNextTv;

    @BindView(R.id.tv_title_choose)
    TextView mTitleTv;

    @BindView(R.id.tv_choose_no_audio)
    TextView mNoAudioTv;

    @BindView(R.id.rl_ad)
    RelativeLayout mAdLayout;

    /**
     * Set from the Intent's "type" extra: 1 cut, 2 concat, 3 mix, 4 works library. Any other value
     * takes the single-audio detail path.
     */
    int type;

    private WaitDialog waitDialog;

    private BannerAdManager bannerAdManager;
    private BannerLoadListener bannerLoadListener;

    /**
     * Reload attempts left after a banner error; it counts down from 3, and retrying stops at 0.
     */
    private int retryAd = 3;

    @Override
    protected void initView(Bundle savedInstanceState) {
        audioRecycleAdapter = new AudioRecycleAdapter(type);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(audioRecycleAdapter);
        // The banner is shown only when ads are enabled and a non-empty id is stored under
        // "adBannerAd"; otherwise the ad area is hidden.
        String bannerId = (String) SPUtils.getParam("adBannerAd", "");
        if(APPConfig.isShowAd()&&!TextUtils.isEmpty(bannerId)){
            mAdLayout.setVisibility(View.VISIBLE);
            int width = UIUtils.getScreenWidthInPx(activity);
            int height = 75;
            bannerAdManager = new BannerAdManager(this,mAdLayout);
            bannerLoadListener = new BannerLoadListener() {
                @Override
                public void onLoadFinish() {
                    mAdLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadError() {
                    // Each error hides the ad area and, while retries remain, requests again; a
                    // later onLoadFinish shows it. With retryAd at 3, at most three reloads follow
                    // the first failure.
                    if(retryAd > 0) {
                        bannerAdManager.loadExpressAd(bannerId, width, height, bannerLoadListener);
                        retryAd--;
                    }
                    mAdLayout.setVisibility(View.GONE);
                }
            };
            bannerAdManager.loadExpressAd(bannerId,width,height,bannerLoadListener);
        }else {
            mAdLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // Closed by the audioListLiveData observer once a list arrives, or in onDestroy.
        waitDialog = WaitDialog.show(this, "文件读取中");
        if(type == 4){
            viewModel.getMusicLib();
        }else {
            viewModel.getMusicData();
        }

        // Only the two-audio modes show the Next button; the other modes act on a single row tap.
        if(type == 2||type ==3){
            mNextTv.setVisibility(View.VISIBLE);
            mTitleTv.setText("选择两个音频");

        }else if(type ==4){
            mTitleTv.setText("我的作品库");
        }else {
            mTitleTv.setText("选择音频");
        }

        audioRecycleAdapter.setOnAudioRecycleEventListener(new AudioRecycleAdapter.OnAudioRecycleEventListener() {
            @Override
            public void onItemClick(int position,Audio audio) {
                LogUtils.d("cqc"+audio.getPath());
                // Type 1 goes to the cut screen; every other type, including the library, goes to
                // detail. The view model is released after the jump.
                if(type == 1) {
                    JumpUtils.goAudioCut(audio.getPath(),  audio.getDuration());
                }else {
                    JumpUtils.goAudioDetail(audio.getPath(), audio.getDuration());
                }
                viewModel.release();

            }

            @Override
            public void onAudioPlay(Audio data) {
                viewModel.playAudio(data.getPath());
            }

            @Override
            public void onAudioPause() {
                viewModel.pause();
            }
        });
    }

    @OnClick({R.id.rl_choose_back,R.id.tv_choose_audio_next})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.rl_choose_back:
                finish();
                break;
            case R.id.tv_choose_audio_next:
                // Next proceeds only with exactly two selections, used in list order as the first
                // and second source; any other count shows a toast. With two selected and a type
                // other than 2 or 3, nothing happens.
                if(audioRecycleAdapter.getSelectedAudio().size() == 2){
                    List<Audio> audios = audioRecycleAdapter.getSelectedAudio();
                    if(type == 2){ //合并
                        JumpUtils.goAudioConcat(audios.get(0).getPath(),audios.get(0).getDuration(),audios.get(1).getPath(),audios.get(1).getDuration());
                    }else if(type == 3){ //混音
                        JumpUtils.goAudioMix(audios.get(0).getPath(),audios.get(0).getDuration(),audios.get(1).getPath(),audios.get(1).getDuration());
                    }
                }else {
                    ToastUtils.showToast("请选择两首音频");
                }
                break;
        }
    }

    @Override
    protected void initViewModel() {
        // STATE_FINISH clears the play indicator on every row; other values are ignored.
        viewModel.mediaLiveData.observe(this, integer -> {
            if(integer == STATE_FINISH){
                audioRecycleAdapter.resetPlayState();
            }
        });

        viewModel.audioListLiveData.observe(this, audios -> {
            if(audioRecycleAdapter!=null) {
                audioRecycleAdapter.setData(audios);
                // An empty list shows the empty-state text, plus an explanatory dialog in every
                // mode except type 4.
                if(audios.size() == 0){
                    mNoAudioTv.setVisibility(View.VISIBLE);
                    if(type!=4) {
                        MessageDialog.show(this, "温馨提示", "没有发现音频文件，请检查手机存储中是否存在MP3文件；如果音频文件存储在第三方应用的缓存目录，因为权限问题，本软件无法访问，请将文件移动到内部存储的公共位置后再试。");
                    }
                }else {
                    mNoAudioTv.setVisibility(View.GONE);
                }

                if(waitDialog!=null){
                    waitDialog.doDismiss();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the shared MediaPlayManager and resetting the rows keeps a preview from playing,
        // or showing as playing, once the screen is left.
        MediaPlayManager.getInstance().pause();
        if(audioRecycleAdapter!=null) {
            audioRecycleAdapter.resetPlayState();
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_audio_choose;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteEvent(AudioDeleteEvent event){
        if(audioRecycleAdapter!=null){
            // Removes only the first entry whose path equals the deleted path, then passes the
            // same list back to setData so the adapter redraws.
            List<Audio> audios = audioRecycleAdapter.getData();
            Iterator<Audio> iterator = audios.iterator();
            while (iterator.hasNext()){
                Audio audio = iterator.next();
                if(audio.getPath().equals(event.path)){
                    iterator.remove();
                    break;
                }
            }
            audioRecycleAdapter.setData(audios);
        }
    }

    /**
     * Hands the end of a preview on to mediaLiveData, whose observer resets the rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MusicStateEvent event) {
        // Other states are ignored.
        if (event.state == 1) {
            viewModel.mediaLiveData.setValue(STATE_FINISH);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases playback, closes a still-open wait dialog and tears down the banner before the
        // base onDestroy.
        viewModel.release();
        if(waitDialog!=null){
            waitDialog.doDismiss();
        }
        if(bannerAdManager!=null){
            bannerAdManager.onDestroy();
        }
        super.onDestroy();
    }
}
