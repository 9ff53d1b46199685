/*
 * Backs a RecyclerView of Audio items in one of two behaviours fixed at construction. In types 1
 * and 4, tapping a row hands it to the listener. In types 2 and 3, tapping a row toggles it into
 * one of two numbered selection slots. Every row also has a play/pause button, and playIndex marks
 * the one row drawn as playing. Each state change calls notifyDataSetChanged, so onBindViewHolder
 * redraws badges and icons from selectA, selectB and playIndex.
 */
package com.calratra.simpleaudioedit.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calratra.simpleaudioedit.R;
import com.calratra.simpleaudioedit.utils.Audio;
import com.calratra.simpleaudioedit.utils.FileUtil;
import com.calratra.simpleaudioedit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频列表适配器
 */
public class AudioRecycleAdapter extends RecyclerView.Adapter<AudioRecycleAdapter.AudioRecycleViewHolder> {
    //数据
    private List<Audio> data = new ArrayList<>();
    //当前播放位置
    private int playIndex = -1;
    //事件回调
    private OnAudioRecycleEventListener listener;
    //1、4为点击进入模式，2、3为选择模式
    private int type = 1;
    //选择的两个位置
    private int selectA = -1;
    /**
     * The click handler keeps one rule: selectB is only set while selectA is set, so a lone pick
     * always sits in selectA.
     */
    private int selectB = -1;
    private int last = -1;

    public AudioRecycleAdapter(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public AudioRecycleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycle_audio, parent, false);
        return new AudioRecycleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AudioRecycleViewHolder holder, final int position) {
        // Selection types replace the arrow with a badge: slot A shows 1, slot B shows 2, and
        // unselected rows get an empty badge on the normal background.
        if (type == 2 || type==3) {
            holder.mIntoImg.setVisibility(View.GONE);
            holder.mIndexTv.setVisibility(View.VISIBLE);
            //判断是否被选中
            if (position == selectA) {
                holder.mIndexTv.setBackgroundResource(R.drawable.shape_audio_choose_select_bac);
                holder.mIndexTv.setText("1");
            } else if (position == selectB) {
                holder.mIndexTv.setBackgroundResource(R.drawable.shape_audio_choose_select_bac);
                holder.mIndexTv.setText("2");
            } else {
                holder.mIndexTv.setBackgroundResource(R.drawable.shape_audio_choose_normal_bac);
                holder.mIndexTv.setText("");
            }
        } else {
            holder.mIntoImg.setVisibility(View.VISIBLE);
            holder.mIndexTv.setVisibility(View.GONE);
        }
        holder.mAudioNameTv.setText(FileUtil.getFileName(data.get(position).getPath()));
        // getDuration() is divided by 1000 before FileUtil.secondToTime formats it, so for example
        // 125400 becomes 125.
        holder.mTimeTv.setText(FileUtil.secondToTime(data.get(position).getDuration() / 1000));
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((type==1 || type==4) && listener!=null) {   //点击列表进入播放页面
                    listener.onItemClick(position, data.get(position));
                } else {   //选择列表，点击选择
                    //点击已经被选中，选取下一个，或者取消
                    if (selectA == position) {
                        // Clearing slot A promotes slot B into it. For example, with A=3 and B=5,
                        // tapping row 3 leaves A=5 and B=-1, so row 5's badge changes from 2 to 1.
                        selectA = selectB;
                        selectB=-1;
                    } else if (selectB == position) {
                        selectB=-1;
                    } else {   //填充一个空位置，或者提示只能选两个
                        if (selectA == -1 && selectB == -1) {
                            selectA = position;
                        } else if (selectA != -1 && selectB == -1) {
                            selectB = position;
                        } else {
                            // Both slots are already full and a third row was tapped, so the
                            // selection stays unchanged.
                            ToastUtils.showToast("最多选择两首");
                        }
                    }
                    // A full refresh is needed because the tapped row and any row whose slot moved
                    // must all be rebound.
                    notifyDataSetChanged();
                }
            }
        });
        //播放和暂停
        holder.mControlImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudio(position);
            }
        });
        //更换图片,标记歌正在播放
        if (position == playIndex) {
            holder.mControlImg.setBackgroundResource(R.mipmap.icon_pause);
        } else {
            holder.mControlImg.setBackgroundResource(R.mipmap.icon_play);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the row's views once, so each bind only sets values.
     */
    class AudioRecycleViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        ImageView mControlImg,mIntoImg;
        TextView mAudioNameTv, mTimeTv,mIndexTv;

        public AudioRecycleViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rl_audio_item);
            mControlImg = itemView.findViewById(R.id.iv_audio_item_control);
            mIntoImg = itemView.findViewById(R.id.iv_audio_item_into);
            mAudioNameTv = itemView.findViewById(R.id.tv_audio_item_name);
            mTimeTv = itemView.findViewById(R.id.tv_audio_item_time);
            mIndexTv = itemView.findViewById(R.id.tv_audio_item_index);
        }
    }

    /**
     * 播放或暂停
     *
     * @param index
     */
    private void playAudio(int index) {
        // Tapping the control of the row already playing clears playIndex and reports a pause.
        // Tapping any other row makes it the single playing row, and the refresh turns the
        // previous row's icon back to play.
        if (index == playIndex) {
            playIndex = -1;
            notifyDataSetChanged();
            if (listener != null) {
                listener.onAudioPause();
            }
        } else {
            playIndex = index;
            if (listener != null) {
                listener.onAudioPlay(data.get(index));
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 设置数据并刷新列表
     *
     * @param data
     */
    public void setData(List<Audio> data) {
        // Stores the given list itself, so getData returns that same list and its contents show
        // after the next refresh.
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * 播放完毕后重置状态
     */
    public void resetPlayState(){
        // Only clears the playing marker; unlike a pause tap, the listener is not called.
        playIndex=-1;
        notifyDataSetChanged();
    }

    /**
     * 获取选择A
     *
     * @return
     */
    public int getSelectA() {
        return selectA;
    }

    /**
     * 获取被选择B
     *
     * @return
     */
    public int getSelectB() {
        return selectB;
    }

    /**
     * 获取被选择的音频数据
     *
     * @return
     */
    public List<Audio> getSelectedAudio() {
        List<Audio> temp = new ArrayList<>();
        // Returns an empty list unless both slots are filled; otherwise the audio in slot A comes
        // first, then slot B.
        if (selectA != -1 && selectB != -1) {
            temp.add(data.get(selectA));
            temp.add(data.get(selectB));
        }
        return temp;
    }

    public interface OnAudioRecycleEventListener {
        //点击列表条目
        void onItemClick(int pos, Audio audio);

        //音乐播放
        void onAudioPlay(Audio audio);

        //音乐播放暂停
        void onAudioPause();
    }

    public interface OnAudioRecycleSelectChangeListener {
        void onChange(int a, int b);
    }

    public void setOnAudioRecycleEventListener(OnAudioRecycleEventListener listener) {
        this.listener = listener;
    }

    public List<Audio> getData() {
        return data;
    }
}
