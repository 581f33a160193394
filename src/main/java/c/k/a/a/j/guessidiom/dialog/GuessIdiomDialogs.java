/*
 * Builds the guess-idiom screen's modal dialogs, each through CustomDialog.showDialog with a
 * layout, an initializer that wires its views, and centre gravity. The initializers record
 * analytics events and route button presses to a DialogCallback, passing the dialog itself along.
 * Only the how-to-play dialog dismisses itself; the others never call dismiss and hand the dialog
 * to the callback instead. A null callback is allowed, and the buttons then only log, play sounds
 * or animate.
 */
package c.k.a.a.j.guessidiom.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import audio.player.SoundEffectPlayer;
import app.analytics.AnalyticsHelper;
import app.animation.AnimationHelper;
import app.util.DensityUtil;
import app.ui.NoDoubleClickListener;

import com.selraro.idiom.app.R;
import com.selraro.idiom.app.util.dlg.CustomDialog;
import com.selraro.idiom.app.widget.view.CommonButtonView;
import com.selraro.idiom.app.widget.view.StrokeTextView;

public class GuessIdiomDialogs {

    /**
     * Action codes passed to DialogCallback.onSelect. Values overlap across dialogs: ACTION_VIDEO
     * and ACTION_GOLD are both 1, and ACTION_HOME and ACTION_AD are both 0. A callback therefore
     * tells them apart only by which dialog it was handed to.
     */
    public static final int ACTION_VIDEO = 1;
    public static final int ACTION_HOME = 0;
    public static final int ACTION_GOLD = 1;
    public static final int ACTION_AD = 0;

    /**
     * The rules popup cannot be cancelled by back or by an outside touch, so the know button,
     * which dismisses it directly, is the only way to close it.
     */
    public static void showHowToPlayDialog(Context context, int superAwardCount, int coinCount, int eliminateWordsCount) {
        AnalyticsHelper.recordEvent(context, "guess_picture_page+how_click.");
        final TextView howToplayTV = (TextView) new CustomDialog(context).showDialog(R.layout.dlg_guess_idiom_how_play, (dialog, view) -> {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            AnalyticsHelper.recordEvent(context, "guess_picture_how_popup_show.");
            CommonButtonView mBtnKnow = view.findViewById(R.id.btn_know);
            mBtnKnow.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    AnimationHelper.popIn(v);
                    SoundEffectPlayer.getInstance(context).playClose();
                    AnalyticsHelper.recordEvent(context, "guess_picture_how_popup+got_it_close.");
                    dialog.doDismiss();
                }
            });
        }, Gravity.CENTER).findViewById(R.id.tv_msg);
        // The message is set after showDialog returns, on the tv_msg view found through the
        // returned dialog. The three counts fill the format string's placeholders in argument
        // order.
        howToplayTV.setText(String.format(context.getString(R.string.str_guess_idiom_how_play),
                superAwardCount, coinCount, eliminateWordsCount));
    }

    /**
     * Offers going home or watching a video ad. No cancel settings are changed here, and neither
     * button closes the dialog; each only logs and passes the dialog to onSelect with its action
     * code.
     */
    public static void showUnlockDialog(Context context, DialogCallback callback) {
        new CustomDialog(context).showDialog(R.layout.dlg_guess_idiom_unlock, (dialog, view) -> {
            AnalyticsHelper.recordEvent(context, "guess_unlock_popup_show.");
            ImageView goHomeView = view.findViewById(R.id.iv_home);
            CommonButtonView mBtnWatchVideoAd = view.findViewById(R.id.btn_unlock_watch_video_ad);
            goHomeView.setOnClickListener(v -> {
                AnalyticsHelper.recordEvent(context, "guess_unlock_popup+home_click.");
                if (callback != null) {
                    callback.onSelect(dialog, ACTION_HOME);
                }
            });
            mBtnWatchVideoAd.setOnMyClickListener(v -> {
                AnalyticsHelper.recordEvent(context, "guess_unlock_popup+video_click.");
                if (callback != null) {
                    callback.onSelect(dialog, ACTION_VIDEO);
                }
            });
        }, Gravity.CENTER);

    }


    /**
     * Returns the shown dialog so the caller can keep it. It cannot be cancelled, and its
     * back-home button hands it to callback.onAction; with a null callback the button only plays a
     * sound and animates.
     */
    public static CustomDialog showNoChangeDialog(Context context, DialogCallback callback) {
        return new CustomDialog(context).showDialog(R.layout.dlg_guess_idiom_no_change, (dlg, view) -> {
            dlg.setCancelable(false);
            dlg.setCanceledOnTouchOutside(false);
            View mBtnBackHome = view.findViewById(R.id.btnview_back_home);
            mBtnBackHome.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    SoundEffectPlayer.getInstance(context).playCommon();
                    AnimationHelper.popIn(v);
                    if (callback != null) callback.onAction(dlg);
                }
            });
        }, Gravity.CENTER);
    }


    /**
     * Same pattern as the no-change dialog: it cannot be cancelled, and a back-home press logs,
     * plays a sound, animates and hands the dialog to callback.onAction.
     */
    public static CustomDialog showCheckPointDialog(Context context, boolean military, boolean isSuperAward, int complteLevel, DialogCallback callback) {
        return new CustomDialog(context).showDialog(R.layout.dlg_guess_idiom_complete_check_point, (dlg, v) -> {
            dlg.setCancelable(false);
            dlg.setCanceledOnTouchOutside(false);

            AnalyticsHelper.recordEvent(context, "guess_picture_clearance_popup_show.");
            View mBtnBackHome = v.findViewById(R.id.btnview_back_home);
            mBtnBackHome.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    AnalyticsHelper.recordEvent(context, "guess_picture_clearance_popup+home_close.");
                    SoundEffectPlayer.getInstance(context).playCommon();
                    AnimationHelper.popIn(view);
                    if (callback != null) callback.onAction(dlg);

                }
            });
        }, Gravity.CENTER);
    }

    /**
     * Labels both buttons from the same string resource, the ad button with adGold and the plain
     * one with rewardGold, and plays the congratulation sound while setting up. The ad button
     * reports ACTION_AD and the plain one ACTION_GOLD. Text sizes are 18 and 16 dp converted to
     * pixels.
     */
    public static CustomDialog showSuperAwardDialog(Context context, int adGold, int rewardGold, DialogCallback callback) {
        return new CustomDialog(context).showDialog(R.layout.dlg_guess_idiom_super_award, (dlg, itemVie) -> {
            AnalyticsHelper.recordEvent(context, "guess_picture_pass_reward_popup_show.");
            SoundEffectPlayer.getInstance(context).playCongratulate();

            dlg.setCancelable(false);
            dlg.setCanceledOnTouchOutside(false);
            CommonButtonView mBtnGetGoldAward100 = itemVie.findViewById(R.id.btn_get_gold_award_ad);
            CommonButtonView mBtnGetGoldAward10 = itemVie.findViewById(R.id.btn_get_gold_award);
            mBtnGetGoldAward100.setTextSize(DensityUtil.dpToPx(context, 18f));
            mBtnGetGoldAward100.setText(context.getResources().getString(R.string.str_get_gold_award, adGold));
            mBtnGetGoldAward10.setText(context.getResources().getString(R.string.str_get_gold_award, rewardGold));
            mBtnGetGoldAward10.setTextSize(DensityUtil.dpToPx(context, 16f));
            mBtnGetGoldAward10.setTextColor(R.color.FAD114);
            mBtnGetGoldAward100.setOnMyClickListener(v -> {
                AnalyticsHelper.recordEvent(context, "guess_picture_pass_reward_popup+100_gold_video_click.");
                if (callback != null) callback.onSelect(dlg, ACTION_AD);
            });
            mBtnGetGoldAward10.setOnMyClickListener(v -> {
                AnalyticsHelper.recordEvent(context, "guess_picture_pass_reward_popup+10_gold_click.");
                if (callback != null) callback.onSelect(dlg, ACTION_GOLD);
            });
        }, Gravity.CENTER);
    }


    /**
     * Shows the count after an x, so a count of 3 reads x3. The cancel settings are left
     * unchanged. The button's click plays a sound, animates and logs the event before passing the
     * dialog to callback.onAction.
     */
    public static void showDefaultRewardDialog(Context context, int count, DialogCallback callback) {
        new CustomDialog(context).showDialog(R.layout.dlg_guess_idiom_default_reward, (dlg, itemValue) -> {
            View mBtnGetRelocate = itemValue.findViewById(R.id.btn_get_reward);
            StrokeTextView mTvRelocateCurrentCount = itemValue.findViewById(R.id.tv_coin);
            mTvRelocateCurrentCount.setText4Update("x" + count);
            mBtnGetRelocate.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    SoundEffectPlayer.getInstance(context).playCommon();
                    AnimationHelper.popIn(v);
                    AnalyticsHelper.recordEvent(context, "reward_popup_show.guess_picture_pass.");
                    if (callback != null) callback.onAction(dlg);
                }
            });
        }, Gravity.CENTER);
    }
}
