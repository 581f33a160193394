/*
 * Displays a character as separate head and body images and swings the head back and forth without
 * end. The two-argument constructor, which LayoutInflater uses when building the view from XML,
 * inflates the layout and finds both image views. setImages and swingAnimation rely on those
 * views. Each swingAnimation call starts one rotation and flips clockwise, and the animation's end
 * callback calls it again, so the direction alternates every swing.
 */
package com.selraro.idiom.app.widget.animat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.selraro.idiom.app.R;

public class HomeRoleAnimView extends LinearLayout {
    public static final int ROTATE_DURATION = 1000;

    public ImageView headView;
    public ImageView bodyView;

    public HomeRoleAnimView(Context context) {
        super(context);
    }

    public HomeRoleAnimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeRoleAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(){
        View root = LayoutInflater.from(this.getContext()).inflate(R.layout.layout_home_role_anim_view,this);
        headView = root.findViewById(R.id.iv_head);
        bodyView = root.findViewById(R.id.iv_body);
    }

    public HomeRoleAnimView setImages(int headRes, int bodyRes){
        headView.setImageResource(headRes);
        bodyView.setImageResource(bodyRes);
        return this;
    }

    /**
     * Rotates around the point (75, 160) in the head view's own pixels. The first call, with
     * clockwise true, goes from -10 to 10 degrees over 1000 ms. clockwise then becomes false, so
     * the next call goes from 10 to -10.
     */
    public void swingAnimation(){
        RotateAnimation rotateAnimation = new RotateAnimation(clockwise? -10 : 10 ,
                clockwise ? 10 : -10,
                75,
                160);
        rotateAnimation.setDuration(ROTATE_DURATION);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                swingAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        headView.startAnimation(rotateAnimation);
        clockwise = !clockwise;
    }

    public boolean clockwise = true;
}
