/*
 * Builds ad request slots for the ByteDance ad SDK from a placement config and caller input, and
 * returns null whenever a slot can't be made. The video path works out a reward amount, needs a
 * logged-in user for the user ID, and sizes the express view to the full screen. The general path
 * takes its size from the input. Callers such as NativeAdLoader treat a null result as "no slot".
 */
package app.ads.cache;

import android.app.Activity;
import android.content.Context;

import app.util.DensityUtil;
import app.util.StringUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.selraro.idiom.app.ads.entity.AdsConfigBean;
import com.selraro.idiom.app.ads.entity.AdsInputObj;
import com.selraro.idiom.app.ads.entity.AdsVideoInputObj;
import com.selraro.idiom.app.ads.enumads.BusinessRewardTypeEnum;
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum;
import com.selraro.idiom.app.business.user.entity.UserInfoObj;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.database.UserInfoManager;

public final class AdSlotFactory {
    /**
     * Shared instance; the class has no other fields, so each call works only from its arguments.
     */
    public static final AdSlotFactory instance = new AdSlotFactory();

    @Nullable
    public final AdSlot buildVideoAdSlot(@NotNull Context context, @NotNull AdsConfigBean bean,
                                           @NotNull AdsVideoInputObj adsVideoInputObj) {
        AdSlot adSlot;
        AppScenRewardEnum appScenEnum = adsVideoInputObj.getAppScenRewardEnumVideo();
        if (StringUtils.isEmpty(bean.getCodeId())) {
            adSlot = null;
        } else {
            Integer rewardAmount = adsVideoInputObj.getRewardAmount();
            // The config amount is used only when the input gives no amount and the config's
            // reward type is set and isn't COIN; an unset config amount then becomes 1. For
            // example, input null with config amount 5 gives 5, while a COIN type leaves the
            // amount null here.
            if (rewardAmount == null && bean.getRewardType() != null && BusinessRewardTypeEnum.COIN.getValue() != bean.getRewardType().intValue()) {
                if (bean.getRewardAmount() == null) {
                    rewardAmount = 1;
                } else {
                    rewardAmount = bean.getRewardAmount();
                }
            }

            // Any missing or non-positive amount ends up as 1: input -3, or a config amount of 0,
            // both give 1.
            if (rewardAmount == null || rewardAmount.intValue() <= 0) {
                rewardAmount = 1;
            }

            UserInfoManager dbController = UserInfoManager.getInstance(context);
            UserInfoObj userInfoObj = dbController.getCurrentUser();
            // Without a current user no slot is built; when the user's own ID is empty, the user
            // ID falls back to the device ID.
            if (userInfoObj != null) {
                // The scene's name becomes the reward name, so here the scene must be non-null,
                // unlike buildAdSlot, which returns null for a missing scene.
                AdSlot.Builder builder = (new AdSlot.Builder()).setCodeId(bean.getCodeId()).setSupportDeepLink(true).setAdCount(1).setRewardName(appScenEnum.getName()).setRewardAmount(
                        rewardAmount).setUserID(StringUtils.isEmpty(userInfoObj.getUserId()) ? StringUtils.getDeviceId(context) : "" + userInfoObj.getUserId()).setMediaExtra("media_extra");

                // The context is cast to Activity to read the screen size, so a non-Activity
                // context throws ClassCastException here; screen pixels are converted to dp for
                // the accepted size.
                adSlot = builder.setExpressViewAcceptedSize(DensityUtil.pxToDp(context, DensityUtil.getScreenWidth((Activity) context)),
                        DensityUtil.pxToDp(context, DensityUtil.getScreenHeight((Activity) context))).setOrientation(1).build();
            } else {
                adSlot = null;
            }
        }

        return adSlot;
    }

    @Nullable
    public final AdSlot buildAdSlot(@NotNull Context context, @NotNull AdsConfigBean bean, @NotNull AdsInputObj adsInputObj) {
        AdSlot adSlot;
        AppScenRewardEnum scene = adsInputObj.getAppScenRewardEnum();
        // A missing scene or an empty code ID gives null; otherwise one ad is requested at the
        // caller's express view width and height.
        if (scene == null) {
            return null;
        } else if (!StringUtils.isEmpty(bean.getCodeId())) {
            adSlot = (new AdSlot.Builder()).setCodeId(bean.getCodeId()).setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize(adsInputObj.getExpressViewWidth(),
                    adsInputObj.getExpressViewHeight()).build();

        } else {
            adSlot = null;
        }

        return adSlot;
    }
}
