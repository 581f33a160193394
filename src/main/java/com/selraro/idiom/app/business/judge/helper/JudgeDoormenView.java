/*
 * Shows the door guardian figure in one of three looks for a given level. updateState stores the
 * level and then does one of two things. It may show the face image with a JudgeAnimations bitmap
 * for the open or closed mouth and hide the static image. Or it may show the static image from
 * HomeAssetUtils and hide the face image. The Lottie view is only bound and handed out through its
 * getter.
 */
package com.selraro.idiom.app.business.judge.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import c.k.a.a.j.e.home.HomeAssetUtils;
import app.judge.ui.JudgeAnimations;

import com.airbnb.lottie.LottieAnimationView;
import com.selraro.idiom.app.R;

/**
 * 门神
 */
public class JudgeDoormenView extends RelativeLayout {

    private ImageView doormenImage;  //开口嘲笑/闭口无言
    private ImageView staticImage;  //静态
    private LottieAnimationView lottieViewDoormen; //lottie动画

    /**
     * Holds the last level passed to updateState, and is 0 until the first call.
     */
    private int level;  //门神等级

    public JudgeDoormenView(Context context) {
        super(context);
        initViews();
    }

    public JudgeDoormenView(Context context, AttributeSet attrs) {
        // Every constructor inflates the layout and binds the image and Lottie views.
        super(context, attrs);
        initViews();
    }

    public JudgeDoormenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews(){
        View localView = LayoutInflater.from(getContext()).inflate(R.layout.layout_judge_doorment_view, this);

        doormenImage = (ImageView) localView.findViewById(R.id.iv_doormen);
        staticImage = (ImageView) localView.findViewById(R.id.iv_doormen_static);
        lottieViewDoormen = (LottieAnimationView) localView.findViewById(R.id.lottie_view_doormen);
    }

    public int getLevel(){
        return level;
    }

    public LottieAnimationView getLottieViewDoormen(){
        return lottieViewDoormen;
    }

    /**
     * The level is stored even when the state matches no case. An unknown state leaves both images
     * as they were.
     */
    public void updateState(int state, int level){
        this.level = level;

        switch (state){
            case DoormenState.STATE_CLOSE:  //闭口无言
            {
                // The closed and open looks differ only in the second argument to
                // getCryLaughBitmap: 2 here and 1 in the open case.
                doormenImage.setImageBitmap(JudgeAnimations.getCryLaughBitmap(getContext(), 2, level));
                doormenImage.setVisibility(View.VISIBLE);
                staticImage.setVisibility(View.GONE);
            }
            break;

            case DoormenState.STATE_OPEN:   //张嘴笑（开口嘲笑）
            {
                doormenImage.setImageBitmap(JudgeAnimations.getCryLaughBitmap(getContext(), 1, level));
                doormenImage.setVisibility(View.VISIBLE);
                staticImage.setVisibility(View.GONE);
            }
            break;

            case DoormenState.STATE_STATIC:  //静态
            {
                doormenImage.setVisibility(View.GONE);
                staticImage.setVisibility(View.VISIBLE);

                // The static bitmap comes from a separate asset loader, called with true as its
                // third argument.
                staticImage.setImageBitmap(HomeAssetUtils.loadDoormenImage(getContext(), level, true));
            }
            break;

            default:

            break;
        }
    }

    /**
     * These are the values that updateState's switch compares against.
     */
    public interface DoormenState{
        int STATE_STATIC = 1;  //静态
        int STATE_OPEN = 2;    //张嘴笑（开口嘲笑）
        int STATE_CLOSE = 3;   //闭口无言
    }
}
