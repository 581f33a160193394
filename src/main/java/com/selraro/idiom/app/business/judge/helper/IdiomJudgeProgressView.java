/*
 * Shows how far the player is through a level's questions: a bar, a marker with an "n/max题" label
 * that slides along it, and an image that widens inside a rounded head container, plus a tappable
 * reward box. The child views are bound once from the layout, and their widths are read 500 ms
 * later and cached. setProgressBar turns a question number into a margin and a width using those
 * cached widths and maxProgress. Callers set maxProgress first and then call setProgressBar for
 * each question.
 */
package com.selraro.idiom.app.business.judge.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selraro.idiom.app.R;
import com.selraro.idiom.app.widget.ext.MyImageView;

public class IdiomJudgeProgressView extends RelativeLayout {

    private TextView countText;
    private ProgressBar progressBar;
    private ImageView progressImage;
    private LinearLayout progressMarker;
    private RoundCornerRelativeLayout roundCornerLayout;
    private MyImageView boxRewardView; //宝箱领取

    /**
     * 每关最多的题目数，最大的进度
     */
    private int maxProgress = 20;

    /**
     * 进度条的实际宽度
     */
    private int progressBarWidth;

    /**
     * 题目进度展示效果圆头的实际宽度
     */
    private int roundCornerWidth;

    public IdiomJudgeProgressView(Context context) {
        super(context);
    }

    /**
     * This is the constructor used when the view is inflated from XML, and it is the one that
     * inflates the layout and binds the child views.
     */
    public IdiomJudgeProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public IdiomJudgeProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initViews(){
        View localView = LayoutInflater.from(getContext()).inflate(R.layout.layout_idiom_judge_progress_view, this);

        progressMarker = localView.findViewById(R.id.llProgress);
        countText = localView.findViewById(R.id.tv_count);
        progressBar = localView.findViewById(R.id.progress_bar);

        roundCornerLayout = localView.findViewById(R.id.roundCornerLayout);
        progressImage = localView.findViewById(R.id.iv_progress);

        boxRewardView = localView.findViewById(R.id.iv_box_reward);

        // The widths are read after a delay because they are 0 before layout. Until those reads
        // run, setProgressBar computes a zero margin and a zero image width.
        progressBar.setMax(maxProgress);

        //异步，进度条长度
        progressBar.postDelayed(() -> progressBarWidth = progressBar.getWidth(), 500); //延迟拿到宽度值

        // Taps made before a listener is set do nothing.
        boxRewardView.setMyOnClickListener(v -> {
            if (boxClickListener != null) {
                boxClickListener.onBoxClick();
            }
        });

        //异步，题目进度条头部宽度
        roundCornerLayout.postDelayed(() -> {
            roundCornerWidth = roundCornerLayout.getWidth();
        }, 500);
    }

    //获取最大的进度
    public int getMaxProgress(){
        return maxProgress;
    }

    //获取当前进度
    public int getProgress(){
        return progressBar.getProgress();
    }

    //设置最大的进度，根据配置动态修改UI
    public void setMaxProgress(int max){
        this.maxProgress = max;

        progressBar.setMax(max);
        // Resets the label to question 1 of the new total without moving the marker or the image.
        countText.setText("1/" + max + "题");
    }

    //设置进度 = 当前题目id，从1开始
    public void setProgressBar(int progress){
        // Numbers above the maximum are ignored, and the view keeps its last state.
        if(progress > maxProgress){
            return;
        }

        // 移动进度条上的指示器
        RelativeLayout.LayoutParams countTextParams = (LayoutParams) progressMarker.getLayoutParams();

        // The integer division runs first. With a 600 px bar and 20 questions each step is 30 px,
        // so question 5 places the marker at 150 px.
        countTextParams.leftMargin = progressBarWidth / maxProgress * progress;
        progressMarker.setLayoutParams(countTextParams);
        countText.setText(progress + "/" + maxProgress + "题");


        //跟随指示器的进度图片
        RelativeLayout.LayoutParams progressImageParams = (LayoutParams) progressImage.getLayoutParams();
        // On the last question the image fills the head exactly. Any other question uses the same
        // stepped division: a 100 px head with 20 questions gives 5 px per step, so question 8
        // gives 40 px.
        if(progress == maxProgress){
            //到达终点，宽度不超过圆头容器
            progressImageParams.width = roundCornerWidth;
        }else{
            progressImageParams.width = roundCornerWidth / maxProgress * progress;
        }
        progressImage.setLayoutParams(progressImageParams);

        progressBar.setProgress(progress);
    }

    public void setOnBoxClickListener(OnBoxClickListener listener) {
        boxClickListener = listener;
    }
    private OnBoxClickListener boxClickListener;
    public interface OnBoxClickListener {
        void onBoxClick();
    }
}
