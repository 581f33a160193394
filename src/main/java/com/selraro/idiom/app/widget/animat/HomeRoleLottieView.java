/*
 * Wraps a Lottie animation view that plays either a doormen or a role animation loaded from app
 * assets. The two-argument constructor inflates the layout and finds the animation view. setRole
 * picks the asset folder and JSON by type and id, and play starts it, so setRole comes before
 * play. Both return this for chaining.
 */
package com.selraro.idiom.app.widget.animat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.selraro.idiom.app.R;

public class HomeRoleLottieView extends LinearLayout {
    public static final int TYPE_DOORMEN = 1;
    public static final int TYPE_ROLE = 2;
    public HomeRoleLottieView(Context context) {
        super(context);
    }

    public HomeRoleLottieView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public HomeRoleLottieView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private void initView(Context context, @Nullable AttributeSet attrs){
        View root = LayoutInflater.from(context).inflate(R.layout.layout_home_role_lottie_view,this);
        lottieView = (LottieAnimationView) root.findViewById(R.id.iv_body);
    }

    /**
     * Any type other than TYPE_DOORMEN or TYPE_ROLE changes nothing, and the view keeps whatever
     * it had loaded.
     */
    public HomeRoleLottieView setRole(int type, int id){
        switch (type){
            case TYPE_DOORMEN:
                // For example, type 1 with id 3 uses the folder "lottie/doormen/3/images" and the
                // file "lottie/doormen/3/data.json".
                lottieView.setImageAssetsFolder("lottie/doormen/"+id+"/images");
                lottieView.setAnimation("lottie/doormen/"+id+"/data.json");
                break;
            case TYPE_ROLE:
                lottieView.setImageAssetsFolder("lottie/role/"+id+"/images");
                lottieView.setAnimation("lottie/role/"+id+"/data.json");
                break;
            default:
                break;
        }

        return this;
    }

    public HomeRoleLottieView play(){
        lottieView.playAnimation();
        return this;
    }

    /**
     * Filled only by the two-argument constructor, so setRole and play need a view built that way.
     */
    public LottieAnimationView lottieView;

}
