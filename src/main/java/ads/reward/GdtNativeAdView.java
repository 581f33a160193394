/*
 * Loads and displays one GDT native unified ad (com.qq.e SDK) inside a host RelativeLayout,
 * serving both as the SDK's load listener and as an AdLoader for the ad cache layer. loadAd starts
 * a request, and the SDK callbacks onADLoaded and onNoAD post messages to AdHandler, which passes
 * the result to the AdLoadListener. showAd later chooses a layout with pickLayoutId, inflates it
 * into the container, fills the optional custom bottom view, and has bindAdViews register
 * clickable views, the media view and an event listener. Fields such as adsConfig, requestTime,
 * nativeAd and clickableViews carry state between these steps. Each stage reports request,
 * acquire, create, exposure and click to analytics.
 */
package ads.reward;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.cache.AdLoadListener;
import app.ads.cache.AdLoader;
import app.ads.cache.AdsCacheManager;
import app.ads2.AdsSettings;
import app.analytics.AnalyticsHelper;
import app.tracking.TrackingHelper;
import app.ads.config.AdLayoutConfig;
import app.ads.statistic.AdsStatistic;
import app.util.ClientInfo;
import app.util.DensityUtil;
import app.util.ImageLoader;
import app.util.Logger;
import app.util.SharedPrefs;
import app.util.StringUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.VideoPreloadListener;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.ads.entity.AdsConfigBean;
import com.selraro.idiom.app.ads.entity.AdsInputObj;
import com.selraro.idiom.app.adsgdt.constant.GDTLayoutUseObj;
import com.selraro.idiom.app.base.BaseAct;
import com.selraro.idiom.app.business.statistic.AdsStatisticPlat;
import com.selraro.idiom.app.business.statistic.AdsStatisticTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 特殊处理GDT版的视图操作
 *
 */
public class GdtNativeAdView  implements NativeADUnifiedListener, AdLoader<NativeUnifiedADData>{

    /**
     * Log tag used by the load callbacks.
     */
    public static final String TAG = "a";
    // 设置广告布局
    public int layoutId = R.layout.layout_gdt_ads_unified_oneimage_1;

    /**
     * 广告位的容器
     */
    public RelativeLayout adContainer;

    /**
     * 广告的内容
     */
    public NativeUnifiedADData nativeAd;

    /**
     * Recreated on every loadAd call, with this object registered as its listener.
     */
    public NativeUnifiedAD  nativeUnifiedAd;


    /**
     * Time in milliseconds of the last loadAd or showAd; onADLoaded and onADExposed subtract it to
     * report latency. showAd resets it, so exposure latency is measured from display, not from the
     * request.
     */
    public long         requestTime    =0;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object, so
     * that thread must have a Looper; SDK results are relayed to it.
     */
    public AdHandler    handler        = new AdHandler();


    /**
     * 是否在加载广告中
     */
    public boolean  loading = false;


    /**
     * 预加载视频
     */
    public boolean  preloadVideo = true;

    /**
     * 广告视图的容器
     */
    public View adView;

    /**
     * 自定义的视图
     */
    public RelativeLayout customView = null;

    /**
     * 每次请求的广告数量
     */
    public static final int AD_COUNT = 1;

    /**
     * showAd moves adState to STATE_SHOWN, and nothing here sets it back to STATE_LOADED.
     */
    public final static int STATE_LOADED = 1;
    public final static int STATE_SHOWN  = 2;

    public int adState = STATE_LOADED;


    /**
     * ------------------下面全是广告内部视图----------------------
     */

    public NativeAdContainer nativeAdContainer;
    public TextView          titleText;
    public MediaView         mediaView;
    public ImageView         posterImage;
    public Button            downloadButton;

    /**
     * bottomView receives customView when one was inflated; customContainer is null when the
     * layout lacks that id, and bindAdViews branches on it.
     */
    public RelativeLayout    bottomView;
    public View              customContainer;

    /**
     * Context for inflation, image loading, the SDK request and every analytics call.
     */
    public BaseAct activity;

    /**
     * Set by loadAd and read by AdHandler, which skips the call when it is null.
     */
    public AdLoadListener loadCallback;
    public AdsConfigBean adsConfig;


    /**
     * 需要点击的视图列表
     */
    public List<View> clickableViews = new ArrayList<>();



    /**
     * 自动播放时是否静音
     */
    public boolean autoPlayMuted = true;

    /**
     * 是否封面图片优先
     */
    public boolean needCoverImage = true;


    /**
     * 进入详情页是否开启静音
     */
    public boolean detailPageMuted = false;


    /**
     * 是否需要显示进度条
     */
    public boolean needProgressBar = true;

    /**
     * 是否可进入详情页
     */
    public boolean enableDetailPage = false;

    /**
     * 是否允许用户控制
     */
    public boolean enableUserControl = false;



    /**
     * Codes posted to AdHandler; MSG_AD_ERROR carries the error code in arg1 and the message text
     * in obj.
     */
    public static final int MSG_AD_LOADED   = 0;
    public static final int MSG_AD_EXPOSED  = 1;
    public static final int MSG_AD_ERROR  = -100;


    /**
     * 输入参数
     */
    public AdsInputObj adsInput;


    /**
     * Builds fresh options from the flags above each time a video ad is bound, so flag changes
     * take effect at the next bind.
     */
    private VideoOption buildVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(1);
        builder.setAutoPlayMuted(autoPlayMuted); // 自动播放视频时是否静音
        builder.setDetailPageMuted(detailPageMuted); // 进入详情页后是否静音
        builder.setNeedCoverImage(needCoverImage); // 是否在用户点击开始播放前显示封面图
        builder.setNeedProgressBar(needProgressBar); // 是否需要进度条
        builder.setEnableDetailPage(enableDetailPage); // 点击广告是否进入详情页
        builder.setEnableUserControl(enableUserControl); // 是否显示自定义用户控制
        return builder.build();

    }


    /**
     * 获取广告的视图，渲染布局
     * @param activity
     */
    public GdtNativeAdView(BaseAct activity) {

        super();



        // autoPlayMuted is set from the voice setting only here: voice off means muted autoplay.
        this.activity = activity;
        autoPlayMuted =  !AdsSettings.isVoiceEnabled(activity);

    }

    /**
     * 获取广告的视图
     */
    private void inflateAdView() {

        // Inflates whatever layoutId holds, so showAd calls selectLayout first; the root is added
        // to adContainer, which showAd assigns just before.
        adView = View.inflate(activity, layoutId, null);

        // Forces the inflated root visible in case the layout declares it hidden or gone.
        if (adView.getVisibility()!=View.VISIBLE){
            adView.setVisibility(View.VISIBLE);

        }

        this.adContainer.addView(adView);

        customContainer = adView.findViewById(R.id.custom_container);

        nativeAdContainer = (NativeAdContainer) adView.findViewById(R.id.native_ad_container);
        titleText = (TextView) adView.findViewById(R.id.tv_gdt_title);
        downloadButton = (Button) adView.findViewById(R.id.btn_download);
        mediaView = (MediaView) adView.findViewById(R.id.gdt_media_view);
        posterImage = (ImageView) adView.findViewById(R.id.img_poster);


        /**
         * 下方自定义视图
         */
        bottomView =  (RelativeLayout)adView.findViewById(R.id.bottomView);
        // A view can have only one parent, so showAd detaches customView from any earlier
        // bottomView before this runs again.
        if (this.customView!=null){
            bottomView.addView(this.customView);
        }

    }


    public boolean isLoading() {
        return loading;
    }


    /**
     * Does nothing before the first showAd or after loadAd has cleared nativeAd.
     */
    public void resumeAd() {
        if (nativeAd!=null) {
            nativeAd.resume();
        }
    }

        /********************************/
    /**************** 渲染广告试图****************/
    /********************************/   /********************************/

    public void showAdViews() {
        // Reverses hideAdViews.
        downloadButton.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);

    }


    /********************************/
    /**************** 加载广告 ********************/
    /********************************/
    @Override
    public void onADLoaded(List<NativeUnifiedADData> adList) {

        Log.v(TAG, "onADLoaded  success");

        // Reports the acquired ad count and the time elapsed since loadAd.
        AdsStatistic.reportTencentAdWithName(activity,adsConfig.getCodeId(),
                AdsStatisticTypeEnum.ACQUIRE,"", adList.size(), System.currentTimeMillis() - requestTime);

        // Clearing the flag lets the next loadAd start a request.
        this.loading = false;

        // A null or empty list is passed on as a load error with the text "no data".
        if (adList != null && adList.size() > 0) {


            // Posted instead of called directly, so the listener runs on the handler's thread.
            Message msg = Message.obtain();
            msg.what = MSG_AD_LOADED;
            msg.obj = adList;
            handler.sendMessage(msg);


        }else {


            Message msg = Message.obtain();
            msg.what = MSG_AD_ERROR;
            msg.arg1 = -9527;
            msg.obj = "no data";
            handler.sendMessage(msg);


        }

    }

    @Override
    public void onNoAD(AdError adError) {

        // Clearing loading first allows a retry; the failure label appends the SDK error code to
        // the code id when an error object exists.
        this.loading = false;

        if (adError!=null){

            AnalyticsHelper.recordEventWithLabel(activity,"ads_gdt_request_fail",adsConfig.getCodeId()+"_"+adError.getErrorCode());


            TrackingHelper.trackResult(activity, adsConfig.getCodeId(), adError.getErrorCode() + "", adError.getErrorMsg(), false);

        }else {

            AnalyticsHelper.recordEventWithLabel(activity,"ads_gdt_request_fail", adsConfig.getCodeId());
        }

        Log.v(TAG, "onNoAD  error");

        Message msg = Message.obtain();
        msg.what = MSG_AD_ERROR;
        msg.arg1 = adError.getErrorCode();
        msg.obj = adError.getErrorMsg();
        handler.sendMessage(msg);

    }



    /**
     * 把图标、标题和描述填入下方自定义视图
     */
    private void bindCustomView(NativeUnifiedADData  ad) {

        // Runs only when inflateCustomView was called. It fills the icon, title and description
        // from the ad and hides the layout's own title so the text is not shown twice. It also
        // adds those three views to clickableViews, which bindAdViews later hands to the SDK, so
        // it must come after inflateAdView and after showAd clears the list.
        if (customView!=null){

            ImageView imageView = (ImageView) customView.findViewById(com.common.lib.R.id.icon);
            TextView tvTitle = (TextView) customView.findViewById(com.common.lib.R.id.title);
            TextView tvDesc = (TextView) customView.findViewById(com.common.lib.R.id.content);

            String title = ad.getTitle();
            String desc = ad.getDesc();
            String iconUrl = ad.getIconUrl();

            Glide.with(activity).load(iconUrl).into(imageView);
            tvTitle.setText(title);
            tvDesc.setText(desc);

            titleText.setVisibility(View.GONE);


            /**
             * 设置可点击
             */
            clickableViews.add(imageView);
            clickableViews.add(tvTitle);
            clickableViews.add(tvDesc);

        }
    }


    /**
     * Returns without binding anything when ads are switched off in AdsSettings, leaving the
     * inflated layout empty. Otherwise it fills the poster and text, reports creation, and binds
     * the clickable views to nativeAdContainer. For video ads it attaches the media view, and it
     * installs an event listener that refreshes the button and reports exposure, errors and
     * clicks.
     */
    private void bindAdViews(final NativeUnifiedADData  ad) {


        if (!AdsSettings.isAdsShown(activity))
            return;

        updateContent(ad);

        AnalyticsHelper.recordEventWithLabel(activity,"ads_gdt_create",adsConfig.getCodeId());

        AdsStatistic.reportTencentAd(activity, adsConfig.getCodeId(),AdsStatisticTypeEnum.CREATE,0);


        /**
         * 设置可点击
         */
        clickableViews.add(downloadButton);
        // The list may already hold the custom view's icon, title and description from
        // bindCustomView.
        clickableViews.add(titleText);

        clickableViews.add(posterImage);


        /**
         *   广告绑定
         */
        if (AdLayoutConfig.fullScreenScenes.contains(adsConfig.getAppScen())) {
            ad.bindAdToView(activity, nativeAdContainer, null, clickableViews);
        } else {

            if (customContainer != null) {
                int screenWidth = DensityUtil.getScreenWidth(activity);

                //设置关闭
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT);



                // The box is 9.02% of the screen width, and its height is 33.84% of that unrounded
                // width. It is placed so its bottom edge is 212dp from the top and its right edge
                // falls twice dlg_ads_margin_gdt short of the screen width. Example: a width of
                // 1080 px gives 97.416, so width 97, and height 97.416 × 0.3384 = 32.97, so 32.
                double closedWidth = screenWidth * 0.0902;
                layoutParams.width = (int)closedWidth;

                double closedHeight = closedWidth * 0.3384;
                layoutParams.height = (int)closedHeight;

                layoutParams.topMargin = DensityUtil.dpToPx(activity,212f) - (int)closedHeight;
                layoutParams.leftMargin = screenWidth - (int)activity.getResources().getDimension(R.dimen.dlg_ads_margin_gdt)*2 - (int)closedWidth;

                ad.bindAdToView(activity, nativeAdContainer, layoutParams, clickableViews);
            } else {
                ad.bindAdToView(activity, nativeAdContainer, null, clickableViews);
            }
        }

        /**
         * 视频广告，绑定MediaView
         */
        if (ad.getAdPatternType() == 2) {


            // For pattern type 2, which showAd treats as video, this message is sent at bind time
            // rather than from onADExposed. The handler then swaps the poster for the media view
            // on its next pass.
            handler.sendEmptyMessage(MSG_AD_EXPOSED);

            VideoOption videoOption = buildVideoOption();


            // Every media callback only logs.
            ad.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {

                @Override
                public void onVideoInit() {
                    Logger.debug(Logger.TAG, "onVideoInit: ");
                }

                @Override
                public void onVideoLoading() {
                    Logger.debug(Logger.TAG, "onVideoLoading: ");
                }

                @Override
                public void onVideoReady() {
                    Logger.debug(Logger.TAG, "onVideoReady");
                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                    Logger.debug(Logger.TAG, "onVideoLoaded: ");
                }

                @Override
                public void onVideoStart() {
                    Logger.debug(Logger.TAG, "onVideoStart");
                }

                @Override
                public void onVideoPause() {
                    Logger.debug(Logger.TAG, "onVideoPause: ");
                }

                @Override
                public void onVideoResume() {
                    Logger.debug(Logger.TAG, "onVideoResume: ");
                }

                @Override
                public void onVideoCompleted() {
                    Logger.debug(Logger.TAG, "onVideoCompleted: ");
                }

                @Override
                public void onVideoError(AdError error) {
                    Logger.debug(Logger.TAG, "onVideoError: ");
                }

                @Override
                public void onVideoStop() {
                    Logger.debug(Logger.TAG, "onVideoStop");

                }

                @Override
                public void onVideoClicked() {
                    Logger.debug(Logger.TAG, "onVideoClicked");
                }

            });

        } else if (ad.getAdPatternType() != 1) {

            ad.getAdPatternType();

        }
        ad.setNativeAdEventListener(new NativeADEventListener() {

            @Override
            public void onADExposed() {


                Logger.debug(Logger.TAG, "onADExposed: ");

                // The Lottie badge is shown only when the chosen layout contains lottie_ad.
                LottieAnimationView adTag = (LottieAnimationView) adContainer.findViewById(R.id.lottie_ad);
                if (adTag != null){
                    adTag.setVisibility(View.VISIBLE);
                    adTag.playAnimation();
                }

                // Drops this config's entry from the ad cache once the ad is exposed.
                AdsCacheManager.Companion.getInstance().removeByConfig(adsConfig);

                AnalyticsHelper.recordEventWithLabel(activity,"ads_gdt_exposure",adsConfig.getCodeId());


                AdsStatistic.reportTencentAd(activity, adsConfig.getCodeId(),AdsStatisticTypeEnum.EXPOSURE,System.currentTimeMillis() - requestTime);

            }

            @Override
            public void onADStatusChanged() {

                Logger.debug(Logger.TAG, "onADStatusChanged: ");
                // Called again on each status change, so the button label follows the app's
                // install and download state.
                updateButtonText(downloadButton, ad);
            }

            @Override
            public void onADError(AdError error) {


                Logger.debug(Logger.TAG, "onADError error code :" + error.getErrorCode() + "  error msg: " + error.getErrorMsg());

                if (error!=null){

                    AnalyticsHelper.recordEventWithLabel(activity,"ads_gdt_exposure_fail",adsConfig.getCodeId()+"_"+error.getErrorCode());
                    TrackingHelper.trackResult(activity, adsConfig.getCodeId(), error.getErrorCode() + "", error.getErrorMsg(), true);

                }else {

                    AnalyticsHelper.recordEventWithLabel(activity,"ads_gdt_exposure_fail", adsConfig.getCodeId());
                }
            }

            @Override
            public void onADClicked() {
                Logger.debug(Logger.TAG, "onADClicked:  clickUrl: " + NativeUnifiedADData.ext.get("clickUrl"));
                AnalyticsHelper.recordEventWithLabel(activity,"ads_gdt_click",adsConfig.getCodeId());

                AdsStatistic.reportTencentAd(activity, adsConfig.getCodeId(),AdsStatisticTypeEnum.CLICK,0);

            }
        });
        // Sets the initial label before any status change arrives.
        updateButtonText(downloadButton, ad);
    }

    /********************************/
    /****************隐藏广告的试图****************/
    /********************************/

    public void hideAdViews() {
        downloadButton.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
    }

    /********************************/
    /****************选择广告展示的视图****************/
    /********************************/

    public void selectLayout(AdsConfigBean adsConfig) {
        // Stores the chosen layout id for the next inflateAdView.
        layoutId = pickLayoutId(activity, adsConfig.getAppScen());
    }

    /**
     * 按天轮换广告布局
     */
    public static int pickLayoutId(Context context, int appScen) {


        // This default is returned when the stored index is out of range for the chosen list, or
        // when anything in the try block throws.
        int layoutId = R.layout.layout_gdt_ads_unified_oneimage_2;

        try {

            // 根据时间选择图片,每天轮一轮

            GDTLayoutUseObj useObj = new GDTLayoutUseObj();
            useObj.setTimeYMD(ClientInfo.getTodayYMD());
            useObj.setLayoutIndex(0);

            // The rotation state is persisted as JSON of a GDTLayoutUseObj holding the date and
            // the layout index.
            String ad_json = (String) SharedPrefs.getValue(context, "ads.layout.json.data", "");
            if (StringUtils.isEmpty(ad_json)) {
                // First run: today is stored with index 0, and index 0 is used.
                SharedPrefs.putValue(context, "ads.layout.json.data", JSON.toJSON(useObj));

            } else {
                useObj = JSON.parseObject(ad_json, GDTLayoutUseObj.class);
                String todayYMD = useObj.getTimeYMD();
                // On a new day the index advances by one and wraps on the size of layoutIds. With
                // four layouts, stored index 1 becomes 2, and stored index 3 becomes 0 because 3 +
                // 1 < 4 fails. On the same day the stored index is reused unchanged.
                if (!todayYMD.equals(ClientInfo.getTodayYMD())) {
                    useObj.setTimeYMD(ClientInfo.getTodayYMD());
                    int index = useObj.getLayoutIndex();
                    if (index + 1 < AdLayoutConfig.layoutIds.size()) {
                        ++index;
                        useObj.setLayoutIndex(index);
                    } else {
                        useObj.setLayoutIndex(0);
                    }
                    SharedPrefs.putValue(context, "ads.layout.json.data", JSON.toJSON(useObj));
                }
            }
            int selectIndex = useObj.getLayoutIndex();
            // Full-screen scenes pick from layoutIds and all other scenes from
            // largeButtonLayoutIds, each only when the index is within that list's bounds.
            if (AdLayoutConfig.fullScreenScenes.contains(appScen)) {
                if (selectIndex >= 0 && selectIndex < AdLayoutConfig.layoutIds.size()) {
                    layoutId = AdLayoutConfig.layoutIds.get(selectIndex);
                }
            } else {
                if (selectIndex >= 0 && selectIndex < AdLayoutConfig.largeButtonLayoutIds.size()) {
                    layoutId = AdLayoutConfig.largeButtonLayoutIds.get(selectIndex);
                }

            }

            // Monitor scenes override the rotation with one fixed large-button layout.
            if (AdLayoutConfig.monitorScenes.contains(appScen)) {
                layoutId = R.layout.layout_gdt_ads_unified_oneimage_largebtn_5;
            }
        } catch (Exception e) {
            // Any exception, such as unparsable JSON or a null stored date, returns whatever
            // layoutId held at that point.
            e.printStackTrace();
        }

        return layoutId;
    }

    /********************************/
    /****************广告布局id设置****************/
    /********************************/

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    /********************************/
    /****************inflateCustomView****************/
    /********************************/

    public void inflateCustomView(int layoutId) {

        // Must run before showAd for bindCustomView to fill it. It is inflated without a parent
        // and attached to bottomView by inflateAdView.
        customView = (RelativeLayout)LayoutInflater.from(activity).inflate(layoutId, null);
    }


    public NativeUnifiedADData getNativeAd() {
        return nativeAd;
    }


    @Override
    public void loadAd(AdsConfigBean adConfig, AdsInputObj inputObj,  AdLoadListener  callback) {

        // Calls made while a request is pending are ignored; only onADLoaded or onNoAD clear the
        // flag.
        if (loading)
            return;

        this.adsConfig = adConfig;


        this.adsInput  = inputObj;


        this.loadCallback = callback;

        nativeUnifiedAd = new NativeUnifiedAD(activity, adConfig.getCodeId(), this);
        nativeUnifiedAd.setVideoPlayPolicy(1);



        nativeUnifiedAd.setVideoADContainerRender(1);

        loading = true;

        // The previously shown ad is destroyed and cleared, so getNativeAd returns null until the
        // next showAd.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;

        }



        requestTime = System.currentTimeMillis();

        // Reports one requested ad with zero latency before the request starts.
        AdsStatistic.reportTencentAdWithName(activity,adsConfig.getCodeId(),AdsStatisticTypeEnum.REQUEST,"",1,0);

        AnalyticsHelper.recordEventWithLabel(activity,"ads_gdt_request",adsConfig.getCodeId());
        nativeUnifiedAd.loadData(AD_COUNT);

    }


    @Override
    public void showAd(NativeUnifiedADData ad, AdsConfigBean adConfig, RelativeLayout adContainer) {


        this.adContainer = adContainer;
        adState = STATE_SHOWN;

        // Clears clickable views from any earlier show and detaches the old adView and customView,
        // because re-adding a view that still has a parent throws.
        clickableViews.clear();
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        if (customView != null && customView.getParent() != null) {
            ((ViewGroup) customView.getParent()).removeView(customView);
        }

        // For the GDT platform, the container's horizontal margins are zeroed; its layout params
        // must be RelativeLayout.LayoutParams for this cast to work.
        if ( adConfig.getPlatform() == AdsStatisticPlat.TENGXUN_GDT.getValue()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adContainer.getLayoutParams();
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            adContainer.setLayoutParams(layoutParams);
        }

        // The order matters: selectLayout sets layoutId, inflateAdView looks up views from it, and
        // bindCustomView needs titleText from that lookup.
        selectLayout(adConfig);
        inflateAdView();

        bindCustomView(ad);

        requestTime = System.currentTimeMillis();

        this.adsConfig = adConfig;
        this.nativeAd = ad;
        if (ad.getAdPatternType() == 2) {//视频广告

            // When preloading is on, binding waits until the video is cached. If caching fails,
            // only a log is written and the ad is not bound.
            if (preloadVideo) {
                ad.preloadVideo(new VideoPreloadListener() {
                    @Override
                    public void onVideoCached() {
                        Logger.debug(Logger.TAG, "onVideoCached");
                        bindAdViews(ad);
                    }

                    @Override
                    public void onVideoCacheFailed(int i, String s) {

                        Logger.debug(Logger.TAG, "onVideoCacheFailed : " + s);

                    }
                });
            } else {
                bindAdViews(ad);
            }
        } else {
            bindAdViews(ad);
        }

    }

    /**
     * 根据广告数据绑定广告视图
     * @param nativeADData
     */
    private void updateContent(NativeUnifiedADData nativeADData) {

        // Types 1 and 2 show the poster image, and type 4 clears it; any other type leaves both
        // views as the layout set them. titleText always shows the description, not the title.
        int adType = nativeADData.getAdPatternType();
        switch (adType) {
            case 1:
            case 2:
                //图片设置为预览图
                posterImage.setVisibility(View.VISIBLE);
                ImageLoader.load(activity,posterImage, nativeADData.getImgUrl());

                //只显示描述文字
                titleText.setText(nativeADData.getDesc());
                break;

            case 4:
                posterImage.setImageBitmap(null);
                titleText.setText(nativeADData.getDesc());
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateButtonText(Button btnDownload, NativeUnifiedADData adItem) {





        // Full-screen scenes use the shape background, and others use the download image.
        if (AdLayoutConfig.fullScreenScenes.contains(adsConfig.getAppScen())) {
            btnDownload.setBackgroundResource(R.drawable.unified_ads_btn_shape);
        } else {
            btnDownload.setBackgroundResource(R.mipmap.ads_btn_download);

        }
        // 拉起浏览器的按钮文案
        if (!adItem.isAppAd()) {
            btnDownload.setText(R.string.gdt_ads_btn_skim);
            return;
        }

        // Each app status picks its own label, and unknown values fall back to skim. Status 4
        // shows the progress number, for example 37 shows as "37%".
        switch (adItem.getAppStatus()) {

            case 0:
                btnDownload.setText(R.string.gdt_ads_btn_download);
                break;
            case 1:
                btnDownload.setText(R.string.gdt_ads_btn_start);
                break;
            case 2:
                btnDownload.setText(R.string.gdt_ads_btn_update);
                break;
            case 4:
                btnDownload.setText(adItem.getProgress() + "%");
                break;
            case 8:
                btnDownload.setText(R.string.gdt_ads_btn_install);
                break;

            case 16:
                btnDownload.setText(R.string.gdt_ads_btn_download_failed);
                break;

            default:
                btnDownload.setText(R.string.gdt_ads_btn_skim);

        }
    }

    /**
     * Releases the current ad without clearing the field; loadAd also destroys it before each new
     * request.
     */
    public void destroyAd() {

        if (nativeAd!=null)
            nativeAd.destroy();
    }


    /**
     * 处理广告的结构
     *
     */
    public class AdHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                /**
                 * 广告是否加载成功
                 */
                case MSG_AD_LOADED:
                    // The list posted by onADLoaded is forwarded together with the config saved by
                    // loadAd.
                    List<NativeUnifiedADData> dataList = (List<NativeUnifiedADData>)msg.obj;
                    // 处理广告加载回调
                    if (loadCallback!=null)
                        loadCallback.onAdLoadSucc(adsConfig, dataList);

                break;
                case MSG_AD_ERROR:

                    if (loadCallback!=null)
                        loadCallback.onAdLoadError(""+msg.arg1, (String)msg.obj);

                    break;
                case MSG_AD_EXPOSED:

                    // Sent from bindAdViews for video ads: it hides the poster and shows the media
                    // view.
                    GdtNativeAdView.this.posterImage.setVisibility(View.GONE);
                    GdtNativeAdView.this.mediaView.setVisibility(View.VISIBLE);

                break;
                default:
                            break;
            }

        }


    }
}
