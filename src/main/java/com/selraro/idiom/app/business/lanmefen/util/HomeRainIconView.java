/*
 * Home-screen icon that counts down to a red envelope rain and starts the rain when tapped. show
 * decides whether the icon appears and starts or resets the countdown. The timer writes
 * zero-padded minutes and seconds into the two text views; when it ends, it sets ready and swaps
 * the clock for the free-use label. A tap checks freeTimes and ready: with no free uses it shows a
 * toast, before ready it shows a toast with the time left, and when ready requestReward posts the
 * start request. On success it opens LanmeFenActivity with the returned id and the ranges from
 * config.
 */
package com.selraro.idiom.app.business.lanmefen.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ads2.AdsSettings;
import app.analytics.AnalyticsHelper;
import app.config.ApiUrls;
import app.config.CommonParams;
import app.database.UserInfoManager;
import audio.player.SoundEffectPlayer;
import app.lanmefen.dialog.CountdownListener;
import app.lanmefen.dialog.CountdownTimer;
import app.net.http.HttpClient;
import app.ui.NoDoubleClickListener;

import com.selraro.idiom.app.R;
import com.selraro.idiom.app.base.BaseAct;
import com.selraro.idiom.app.business.lanmefen.LanmeFenActivity;
import com.selraro.idiom.app.business.lanmefen.entity.PagBean;
import com.selraro.idiom.app.business.lanmefen.entity.RainV2ConfigBean;
import com.selraro.idiom.app.business.user.UserRightEnum;
import com.selraro.idiom.app.net.http.HttpCallback;
import com.selraro.idiom.app.net.response.CommonResponse;
import com.selraro.idiom.app.widget.view.SingleLineZoomTextView;

import java.util.LinkedHashMap;

/**
 * 红包雨图标控件
 */

public class HomeRainIconView extends LinearLayout {
    public BaseAct activity;
    public Context context;
    public View rootView;
    public LinearLayout iconLayout;
    public LinearLayout timeLayout;
    public TextView minuteText;
    public TextView secondText;
    public SingleLineZoomTextView todayNumView;
    public CountdownTimer countDown;
    /**
     * Becomes true when the countdown reaches zero or when show gets a zero countdown; it decides
     * whether a tap requests the rain.
     */
    public boolean ready;
    /**
     * 红包雨配置
     */
    public RainV2ConfigBean config;
    /**
     * 免费次数
     */
    public int freeTimes;


    public HomeRainIconView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.home_icon_red_rain, this);
        ready = false;
        findViews();
        bindClick();
    }

    /**
     * 绑定点击事件
     */
    private void bindClick() {
        iconLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                SoundEffectPlayer.getInstance(context).playCommon();
                onIconClick();
            }
        });

    }

    /**
     * 查找视图
     */
    private void findViews() {
        iconLayout = (LinearLayout) rootView.findViewById(R.id.iconLayout);
        timeLayout = (LinearLayout) rootView.findViewById(R.id.timeLayout);
        minuteText = (TextView) rootView.findViewById(R.id.minuteText);
        secondText = (TextView) rootView.findViewById(R.id.secondText);
        todayNumView = (SingleLineZoomTextView) rootView.findViewById(R.id.todayNum);
        // The clock stays hidden until startCountDown runs, so at first only the free-use label
        // shows.
        timeLayout.setVisibility(GONE);
        todayNumView.setVisibility(VISIBLE);
        todayNumView.setTextMaxSize(8);
    }

    /**
     * 图标点击
     */
    private void onIconClick() {
        AnalyticsHelper.recordEvent(context, "home+how_popup4+next+button.");
        //免费次数用完，不可以再点击
        if (freeTimes == 0) {
            if (activity == null) {
                return;
            }
            activity.showCusToast("明天再来吧!");
            return;
        }
        if (ready) {
            requestReward();
        } else {
            AnalyticsHelper.recordEvent(context, "home+how_popup4+previous+button.");

            //红包雨未准备时不可以点击
            String minute = minuteText.getText().toString();
            String second = secondText.getText().toString();
            // Prefixes minutes only when they are not "00". For example, "02" and "30" give
            // "02分30", shown as "红包雨将在02分30秒后降临".
            if (minute != null && minute.length() > 0 && !minute.equals("00")) {
                minute += "分";
                second = minute + second;
            }
            if (activity == null) {
                return;
            }
            activity.showCusToast("红包雨将在" + second + "秒后降临");
        }
    }

    /**
     * 显示红包雨icon
     * confg 参与红包雨配置
     */
    public void show(BaseAct activity, RainV2ConfigBean config) {
        // Reset to 1 on each show, so a tap is allowed until showFreeTimes replaces the value.
        freeTimes = 1;
        setVisibility(VISIBLE);
        // When the user lacks the rain right or ads are not shown, the icon stays hidden and
        // activity and config are left unset.
        if (!UserInfoManager.getInstance(activity).getCurrentUser().getRightListItem(UserRightEnum.RED_ENVELOPE_RAIN)) {
            setVisibility(GONE);
            return;
        }
        if (!AdsSettings.isAdsShown(context)) {
            setVisibility(GONE);
            return;
        }
        this.activity = activity;
        if (config.getRedEnvelopeRainCountDown() == 0) {
            ready = true;
        } else {
            ready = false;
        }
        this.config = config;
        startCountDown(config.getRedEnvelopeRainCountDown());
    }

    /**
     * 开始倒计时
     *
     * @param count 倒计时秒数
     */
    private void startCountDown(long count) {
        // Only the first call builds the timer and its listener; later calls just move the
        // remaining time of that same timer. requestReward clears countDown on success, so the
        // next show builds a new timer.
        if (countDown == null) {
            // Seconds to milliseconds, e.g. 150 s becomes 150000 ms.
            countDown = new CountdownTimer((long) (count * 1000));
            timeLayout.setVisibility(VISIBLE);
            todayNumView.setVisibility(GONE);
            countDown.setListener(new CountdownListener() {
                @Override
                public void onMinutes(int minutes) {
                    String before = "";
                    // Pads single digits, so 5 shows as "05"; onIconClick relies on this when it
                    // compares the minutes with "00".
                    if (minutes >= 0 && minutes < 10) {
                        before = "0";
                    }
                    minuteText.setText(before + minutes);
                }

                @Override
                public void onSeconds(int seconds) {
                    String before = "";
                    if (seconds >= 0 && seconds < 10) {
                        before = "0";
                    }
                    secondText.setText(before + seconds);
                }

                @Override
                public void onUpDate(long remaining) {
                }

                @Override
                public void onTimerEnd() {
                    // From here a tap requests the rain. The label shows the current freeTimes and
                    // stays hidden when it is 0.
                    ready = true;
                    todayNumView.setText("今日免费" + freeTimes + "次");
                    todayNumView.setVisibility(freeTimes == 0 ? GONE : VISIBLE);
                    timeLayout.setVisibility(GONE);
                }
            });
            countDown.start();

        } else {
            countDown.resetRemaining((long) (count * 1000));
        }
    }

    /**
     * 显示免费次数，如果是0次免费则不显示
     */
    public void showFreeTimes(BaseAct activity, int freeTime) {
        this.activity = activity;
        // Read by onIconClick, so 0 makes taps show only the come-back-tomorrow toast until show
        // resets the value to 1.
        freeTimes = freeTime;
        todayNumView.setText("今日免费" + freeTime + "次");
        // Hiding the clock as well leaves the icon with no label while a countdown runs. When that
        // timer ends it sets the label text but keeps the label hidden, because freeTimes is 0.
        if (freeTime == 0) {
            todayNumView.setVisibility(GONE);
            timeLayout.setVisibility(GONE);
        }

    }

    /**
     * 请求获取红包雨奖励
     */
    public void requestReward() {
        // Uses activity, which show or showFreeTimes sets, and on success config, which only show
        // sets.
        activity.showNetLoadingProgressDialog();
        // Disabling the icon blocks further taps while the request is pending; both response
        // branches enable it again.
        iconLayout.setEnabled(false);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        HttpClient.postAsync(context, ApiUrls.URL_RAIN_START_V2, CommonParams.buildParams(context, map), new HttpCallback<PagBean>() {
            @Override
            public void onResponse(CommonResponse<PagBean> response) {
                if (response.isSuccess()) {
                    // Dropping the timer makes the next show create a fresh one instead of
                    // resetting this one.
                    countDown=null;
                    activity.hideNetLoadingProgressDialog();
                    // numRange and amountRange are passed on unparsed.
                    LanmeFenActivity.launch(context, response.getData().getRewardId(), config.getNumRange(), config.getAmountRange());
                    iconLayout.setEnabled(true);
                } else {
                    iconLayout.setEnabled(true);
                    activity.hideNetLoadingProgressDialog();
                    if (activity == null) {
                        return;
                    }
                    activity.showCusToast("加载失败，请重试!");
                }
            }
        });

    }
}
