/*
 * Static ad configuration: placeholder app and position ids, plus lists filled once in the static
 * block and read by GdtNativeAdView. layoutIds and largeButtonLayoutIds are indexed by the daily
 * rotation index. fullScreenScenes decides which list is used, the button background and how the
 * ad is bound, while monitorScenes forces one large-button layout.
 */
package app.ads.config;

import com.selraro.idiom.app.R;
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告配置。
 */

public class AdLayoutConfig {


    /**
     * 应用申请的appId
     */
    public final static String APP_ID = "YOUR_APP_ID";


    /**
     * 原生广告id
     */
    public final static String POS_ID_NATIVE = "YOUR_NATIVE_POS_ID";






    /**
     * 视频广告的PosId
     */
    public final static String POS_ID_VIDEO = "YOUR_VIDEO_POS_ID";



    /**
     * 大图广告布局
     */
    public static List<Integer> layoutIds;


    public static String currentAdTag;

    /**
     * 大按钮广告布局
     */
    public static List<Integer> largeButtonLayoutIds;


    /**
     * Scene values that take layoutIds, the shape button background and binding with null layout
     * params.
     */
    public static List<Integer> fullScreenScenes;


    /**
     * 手机监控相关广告的广告场景id列表
     */
    public static List<Integer> monitorScenes;


    static {
        // Keep both layout lists the same length: the daily index wraps on the size of layoutIds
        // but also indexes largeButtonLayoutIds, where an out-of-range index falls back to the
        // default layout.
        layoutIds = new ArrayList<Integer>();
        layoutIds.add(R.layout.layout_gdt_ads_unified_oneimage_1);
        layoutIds.add(R.layout.layout_gdt_ads_unified_oneimage_2);
        layoutIds.add(R.layout.layout_gdt_ads_unified_oneimage_3);
        layoutIds.add(R.layout.layout_gdt_ads_unified_oneimage_4);

        largeButtonLayoutIds = new ArrayList<Integer>();
        largeButtonLayoutIds.add(R.layout.layout_gdt_ads_unified_oneimage_largebtn_1);
        largeButtonLayoutIds.add(R.layout.layout_gdt_ads_unified_oneimage_largebtn_2);
        largeButtonLayoutIds.add(R.layout.layout_gdt_ads_unified_oneimage_largebtn_3);
        largeButtonLayoutIds.add(R.layout.layout_gdt_ads_unified_oneimage_largebtn_4);

        fullScreenScenes = new ArrayList<Integer>();
        fullScreenScenes.add(AppScenRewardEnum.USER_CENTER_AD.getValue());
        fullScreenScenes.add(AppScenRewardEnum.COMPLETE_GAME_AD.getValue());
        fullScreenScenes.add(AppScenRewardEnum.GUESS_COMPLETE_GAME_AD.getValue());
        fullScreenScenes.add(AppScenRewardEnum.REDENVELOPE_RAIN_UPPER.getValue());


        monitorScenes = new ArrayList<Integer>();
        monitorScenes.add(AppScenRewardEnum.MONITOR_PHONE_INSTALL_AD.getValue());
        monitorScenes.add(AppScenRewardEnum.MONITOR_PHONE_UNINSTALL_AD.getValue());
        monitorScenes.add(AppScenRewardEnum.MONITOR_PHONE_LOCKSCREEN_AD.getValue());
    }


}
