/*
 * Base for full-screen ad dialogs that cannot be cancelled by the user. The constructor sizes the
 * feed ad width and builds the layout, placing the top and bottom layouts that subclasses supply
 * into fixed slots. Subclasses supply the ad inputs and slots. loadExpressAd fetches a feed ad and
 * renders it into mExpressContainer, while both loadRewardVideo methods go through one shared
 * RewardAdManager. onCreate runs on the first show: it sets up the window and installs one show
 * listener and one dismiss listener, which start or stop the background animation and LED view and
 * then call every listener added through addOnShowListener or addOnDismissListener, in the order
 * added.
 */
package com.selraro.idiom.app.ads.dlg;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads2.AdsSettings;
import app.ads.cache.AdLoadListener;
import app.ads.cache.AdsLoader;
import app.ads.cache.RewardAdManager;
import app.util.DensityUtil;

import app.util.Logger;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.ads.entity.AdsConfigBean;
import com.selraro.idiom.app.ads.entity.AdsInputObj;
import com.selraro.idiom.app.ads.entity.AdsVideoInputObj;
import com.selraro.idiom.app.base.BaseAct;
import com.selraro.idiom.app.util.dlg.DialogUtil;
import com.selraro.idiom.app.util.dlg.DlgAnimationUtil;
import com.selraro.idiom.app.widget.view.MarqueeLedView;

import java.util.ArrayList;
import java.util.List;

public abstract class AdSDlgBase extends Dialog {
    public static final String TAG = AdSDlgBase.class.getSimpleName();
    public BaseAct context = null;

    public TTNativeExpressAd mTTAd;
    public RelativeLayout mExpressContainer;
    /**
     * Feed ad width in dp; it stays 320 unless the constructor computes a positive width from the
     * screen.
     */
    public float expressViewWidth = 320, expressViewHeight = 0;
    public RelativeLayout adsContentView;
    public boolean showXinxiliuAds = false;
    public MarqueeLedView ledView;
    public RelativeLayout topView;
    public RelativeLayout bottomView;

    public View bg_dlg_light;

    /**
     * The dispatchers set in onCreate run these in insertion order; adding the same listener twice
     * runs it twice.
     */
    public List<OnShowListener> onShowListeners = new ArrayList<>();
    public List<OnDismissListener> onDismissListenerList = new ArrayList<>();

    /**
     * Both loadRewardVideo methods use this one instance, so every reward request from this dialog
     * goes through the same manager.
     */
    public RewardAdManager adsVideoLoaderProxy = new RewardAdManager();

    public AdSDlgBase(@NonNull BaseAct context, boolean showXinxiliuAds) {
        super(context, R.style.customdialog);
        this.context = context;
        this.showXinxiliuAds = showXinxiliuAds;

        // The width is the screen minus the margin on both sides, then converted to dp. For
        // example, a 1080 px screen with a 30 px margin gives 1020 px before conversion; a result
        // of zero or less keeps the 320 default.
        int padding = (int) context.getResources().getDimension(R.dimen.dlg_ads_margin);
        int width = DensityUtil.getScreenWidth(context) - padding * 2;
        if (width > 0) {
            expressViewWidth = DensityUtil.pxToDp(context, width);
        }

        // init runs from the constructor, so any override of init, initBaseLayout, settingLayout,
        // getTopLayout or getBottomLayout executes before a subclass constructor body has assigned
        // its fields.
        init();
    }

    public void addOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        this.onDismissListenerList.add(listener);
    }

    public void addOnShowListener(@Nullable DialogInterface.OnShowListener listener) {
        this.onShowListeners.add(listener);
    }

    public void bgani(View bg_dlg_light) {
        DlgAnimationUtil.bgani(bg_dlg_light);
    }

    public void doDismiss() {
        dismiss();
    }

    public abstract AdsInputObj getAdsInputObj();

    public abstract AdSlot getAdSlotVideo();

    public abstract AdSlot getAdSlot();

    public void init() {
        // The title feature has to be requested before initBaseLayout sets the content view,
        // because Android rejects feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 取消对话框标题
        initBaseLayout();
    }

    public void initBaseLayout() {
        // 初始化对话框布局
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dlg_ads_base);

        topView = findViewById(R.id.topView);
        bottomView = findViewById(R.id.bottomView);
        bg_dlg_light = findViewById(R.id.bg_dlg_light);

        adsContentView = findViewById(R.id.adsContentView);

        // The feed ad area is visible only when this dialog asked for feed ads and the ad settings
        // allow ads; otherwise it is GONE and takes no space.
        adsContentView.setVisibility(showXinxiliuAds && AdsSettings.isAdsShown(context) ? View.VISIBLE : View.GONE);

        // The slots are emptied first so that only the layouts inflated by settingLayout remain in
        // them.
        topView.removeAllViews();
        bottomView.removeAllViews();

        settingLayout();

        // Looked up after settingLayout so the container can also come from an inflated top or
        // bottom layout.
        mExpressContainer = findViewById(R.id.mExpressContainer);
    }

    public abstract int getTopLayout();

    /**
     * -1 means there is no bottom layout, and settingLayout then leaves that slot empty.
     */
    public int getBottomLayout() {
        return -1;
    }

    /**
     * Does nothing unless feed ads were requested, ads are allowed and the subclass returns a
     * non-null AdSlot. Load errors are ignored, and a successful load is rendered through
     * thisOnAdLoadSucc.
     */
    public void loadExpressAd(TTAdNative mTTAdNative) {
        if (!showXinxiliuAds) return;

        if (!AdsSettings.isAdsShown(context)) return;

        if (getAdSlot() == null) return;

        AdsLoader adsLoader = new AdsLoader();
        adsLoader.load(context,
                getAdsInputObj(),
                new AdLoadListener() {
                    @Override
                    public void onAdLoadSucc(AdsConfigBean adsConfigBean, Object o) {
                        thisOnAdLoadSucc(adsConfigBean, o);
                    }

                    @Override
                    public void onAdLoadError(String code, String msg) {
                    }
                });
    }

    public void loadRewardVideo(AdLoadListener listener) {
        // When ads are disabled, RewardAdManager reports it to the listener as a load error.
        adsVideoLoaderProxy.loadRewardAd(context, getAdsVideoInput(), listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With both flags off, neither the back button nor a touch outside closes the dialog; only
        // code that calls dismiss does.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        // Full size is set twice, through setLayout and through the window attributes, and the
        // decor padding is cleared so the black background reaches every edge.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(lp);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        // Ties the ad held in mTTAd to the hosting activity, so that ad is destroyed when the
        // activity is.
        context.setOnActDestroyListener(() -> {
            if (mTTAd != null) {
                mTTAd.destroy();
            }
        });

        // This is the only real show listener; it starts the background animation and LED view
        // before the added listeners run.
        setOnShowListener(di -> {
            bgani(findViewById(R.id.bg_dlg_light));

            if (ledView != null) ledView.start();

            for (OnShowListener listener : this.onShowListeners) {
                listener.onShow(di);
            }
        });

        // Stops the animation and LED view and logs the container size, then runs the added
        // dismiss listeners.
        setOnDismissListener(di -> {
            DlgAnimationUtil.bganiStop(findViewById(R.id.bg_dlg_light));

            if (ledView != null) ledView.stop();

            if (mExpressContainer != null) {
                Logger.debug(TAG, "mExpressContainer w:" + mExpressContainer.getWidth() + " mExpressContainer.h:" + mExpressContainer.getHeight());
            }

            for (OnDismissListener listener : this.onDismissListenerList) {
                listener.onDismiss(di);
            }
        });
    }

    public void setDlgFullScreen() {
        DialogUtil.fullScreen(getWindow());
    }

    /**
     * Deprecated because onCreate installs its own dispatcher through this method. A listener set
     * before the first show is replaced by that dispatcher; one set afterwards replaces the
     * dispatcher, and the added listeners stop running.
     */
    @Deprecated
    @Override
    public void setOnDismissListener(@Nullable OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

    /**
     * Same rule as setOnDismissListener: use addOnShowListener instead.
     */
    @Deprecated
    @Override
    public void setOnShowListener(@Nullable OnShowListener listener) {
        super.setOnShowListener(listener);
    }

    public abstract AdsVideoInputObj getAdsVideoInput();

    public void settingLayout() {
        int topLayoutId = getTopLayout();
        if (topLayoutId != -1) {
            View topLayout = View.inflate(context, topLayoutId, null);
            topView.addView(topLayout);
        }

        int bottomLayoutId = getBottomLayout();

        if (bottomLayoutId != -1) {
            View bottomLayout = View.inflate(context, bottomLayoutId, null);
            bottomView.addView(bottomLayout);
        }
    }

    @Override
    public void show() {
        Logger.debug(TAG, "dlg show");
        // The first show triggers onCreate, which wires up the window and the listeners.
        super.show();
    }

    /**
     * Hook that runs when a feed ad loads successfully; it renders the loaded ad into
     * mExpressContainer.
     */
    public void thisOnAdLoadSucc(AdsConfigBean adsConfigBean, Object expressAd) {
        AdsLoader.Companion.renderAd(context, mExpressContainer, adsConfigBean, expressAd, -1);
    }


    /**
     * Unlike the listener variant, this returns silently when ads are off. On success it dismisses
     * the dialog if dismissClickBtn returns true, and it ignores errors.
     */
    public void loadRewardVideo() {
        if (!AdsSettings.isAdsShown(context)) return;

        adsVideoLoaderProxy.loadRewardAd(context, getAdsVideoInput(), new AdLoadListener() {
            @Override
            public void onAdLoadSucc(AdsConfigBean adsConfigBean, Object o) {
                if (dismissClickBtn()) {
                    dismiss();
                }
            }

            @Override
            public void onAdLoadError(String s, String s1) {
            }
        });
    }

    /**
     * Subclasses return false to keep the dialog open after the no-argument loadRewardVideo
     * succeeds.
     */
    public boolean dismissClickBtn() {
        return true;
    }
}
