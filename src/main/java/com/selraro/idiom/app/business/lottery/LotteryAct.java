/*
 * Runs the prize wheel screen. The view model's init result fills a carousel of prizes, scrolling
 * news and two draw buttons, one paid in coins and one free. A successful draw response replaces
 * lotteryBean with the won prize. startSpin then posts spinRunnable on the shared handler, which
 * steps the carousel more and more slowly for three seconds and then until it rests on the winner,
 * and finally shows the prize dialog. A free draw with lock 0 first loads a rewarded video, and a
 * successful claim response unlocks the free draw and requests it. While a spin or video is
 * pending, both buttons are disabled and close and back do nothing.
 */
package com.selraro.idiom.app.business.lottery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.cache.RewardAdManager;
import audio.player.BgmPlayer;
import audio.player.SoundEffectPlayer;
import app.business.lottery.ui.LotteryAdCallback;
import app.business.lottery.ui.LotteryDialogs;
import app.business.lottery.ui.LotteryViewModel;
import app.lottery.adapter.LotteryPrizePoolAdapter;
import com.selraro.idiom.core.business.lottery.transform.ScaleTransformer;
import app.util.DensityUtil;
import app.util.Logger;
import app.util.NetworkUtil;

import com.umeng.analytics.MobclickAgent;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.ads.entity.AdsVideoInputObj;
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum;
import com.selraro.idiom.app.base.BaseAct;
import com.selraro.idiom.app.business.event.ads.EventOnVideoAdsClose;
import com.selraro.idiom.app.business.lottery.entity.EventStartHomeGameBean;
import com.selraro.idiom.app.business.lottery.entity.LotteryBean;
import com.selraro.idiom.app.business.lottery.entity.LotteryInitBean;
import com.selraro.idiom.app.business.lottery.prizepool.PrizePoolView;
import com.selraro.idiom.app.util.dlg.AppMsgDlg;
import com.selraro.idiom.app.widget.ext.MyImageView;
import com.selraro.idiom.app.widget.ext.MyLinearLayout;
import com.selraro.idiom.app.widget.view.ImgNumberView;
import com.selraro.idiom.app.widget.view.StrokeTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LotteryAct extends BaseAct {

    /**
     * This handler is static, so every instance shares it. onDestroy removes spinRunnable from it
     * so that a spin stops with the screen.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private final int totalSpinTime = 3000;
    private MyImageView closeButton;
    private View maskView;
    private Activity activity;
    /**
     * Adapter position of the focused carousel item. The slide and selection listeners overwrite
     * it, and spinRunnable advances it one step per frame.
     */
    private int currentIndex = 3;
    /**
     * Number of steps budgeted by startSpin. spinRunnable derives its frame delay from this value.
     */
    private int spinDistance = 50;
    /**
     * Milliseconds spun so far. It stays non-zero from the first frame until the spin ends and
     * resets it to 0.
     */
    private int spinElapsed = 0;
    private int frameDelay = 100;
    private List<LotteryInitBean.PrizeListBean> prizeList = new ArrayList<>();
    private LotteryPrizePoolAdapter prizeAdapter;
    private LotteryViewModel lotteryViewModel;
    private LotteryInitBean lotteryInit;
    private LotteryBean lotteryBean = new LotteryBean();
    private ImgNumberView numberView;
    private ImageView videoIcon;
    private StrokeTextView freeText;
    private MyLinearLayout coinButton, freeButton;
    private StrokeTextView useGoldText;
    private StrokeTextView consumeGoldText;
    private PrizePoolView prizePoolView;
    private VerticalScrollTextview rollNewsView;
    private RewardAdManager lotteryHelper = new RewardAdManager();
    private MyImageView backButton, ruleButton, recordButton;
    /**
     * Each run either advances one item and reposts itself, or, once the time budget is spent,
     * checks whether the focused item is the winner. With spinDistance 20 the delay is
     * 1000/ceil(10) = 100 ms up to 1 s, then 1000/ceil(7) = 142 ms up to 2 s, then 1000/ceil(3) =
     * 333 ms, so the carousel slows down.
     */
    private Runnable spinRunnable = new Runnable() {
        @Override
        public void run() {
            if (spinElapsed < totalSpinTime) {
                if (spinElapsed <= 1000) {
                    frameDelay = 1000 / (int) Math.ceil(0.5 * spinDistance);
                } else if (spinElapsed <= 2000) {
                    frameDelay = 1000 / (int) Math.ceil(0.35 * spinDistance);
                } else {
                    frameDelay = 1000 / (int) Math.ceil(0.15 * spinDistance);
                }
                // Each scroll animation takes a fifth of the frame delay, so it ends before the
                // next step.
                prizePoolView.setItemTransitionTimeMillis(frameDelay / 5);
                currentIndex++;
                Logger.debug(Logger.TAG, currentIndex + "");
                prizePoolView.smoothScrollToPosition(currentIndex);
                spinElapsed += frameDelay;
                mainHandler.postDelayed(this, frameDelay);
                // Every frame makes the mask clickable and disables both buttons. Because close
                // and back check coinButton, this also blocks them.
                maskView.setClickable(true);
                coinButton.setEnabled(false);
                freeButton.setEnabled(false);
            } else {
                // Past the time budget, the spin keeps stepping at the last delay until the
                // focused item modulo the list size equals the winner's index.
                if (prizePoolView.getCurrentItem() % prizeList.size() == findWinnerIndex()) {
                    coinButton.setEnabled(true);
                    freeButton.setEnabled(true);
                    // Restores the idle values and resyncs currentIndex with where the carousel
                    // actually stopped, so the next startSpin measures from that point.
                    frameDelay = 100;
                    spinElapsed = 0;
                    prizePoolView.setItemTransitionTimeMillis(200);
                    currentIndex = prizePoolView.getCurrentItem();
                    mainHandler.removeCallbacks(this);
                    maskView.setClickable(false);
                    LotteryDialogs.showPrizeDialog(activity, lotteryBean.getType(), lotteryBean.getValue());
                    SoundEffectPlayer.getInstance(activity).playWow();
                } else {
                    currentIndex++;
                    mainHandler.postDelayed(this, frameDelay);
                    prizePoolView.smoothScrollToPosition(currentIndex);
                }
            }
        }
    };

    public static void launch(Context context) {
        context.startActivity(new Intent(context, LotteryAct.class));
    }

    public static MyLinearLayout getCoinButton(LotteryAct act) {
        return act.coinButton;
    }

    public static MyLinearLayout getFreeButton(LotteryAct act) {
        return act.freeButton;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be found before initView uses them. The view model must exist before
        // requestLotteryInit and the click bindings call it.
        setContentView(R.layout.act_lottery);
        findViews();
        initView();
        initViewModel();
        requestLotteryInit();
        bindClickListeners();
    }

    private void initView() {
        // Pairs with unregister in onDestroy, and lets onVideoClose receive ad-close events.
        EventBus.getDefault().register(this);
        MobclickAgent.onEvent(this, "draw_page_show.");
        setupPrizePool();

        activity = this;
        rollNewsView.setTextStyle(15f, 2, getResources().getColor(R.color.color_a758));
    }

    private void initViewModel() {
        lotteryViewModel = ViewModelProviders.of(this).get(LotteryViewModel.class);

        observeInit();
        observeLottery();
        observeVideoUnlock();
    }

    private void observeInit() {
        // On success, the prize list is refilled in place, the counters are copied into
        // lotteryBean, and the carousel is rebuilt and jumped without animation to the starting
        // item.
        lotteryViewModel.initLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                lotteryInit = response.getData();
                prizeList.clear();
                prizeList.addAll(lotteryInit.getPrizeList());

                lotteryBean.setFreeLotteryTime(lotteryInit.getFreeLotteryTime());
                lotteryBean.setLock(lotteryInit.getLock());
                lotteryBean.setCoinLotteryTime(lotteryInit.getCoinLotteryTime());
                // Computed before the adapter is set, so the first scrollToPosition lands on it.
                currentIndex = findInitialIndex();

                prizeAdapter = new LotteryPrizePoolAdapter(this, prizeList);
                prizePoolView.setAdapter(prizeAdapter);
                prizePoolView.scrollToPosition(currentIndex);

                rollNewsView.setTextList(lotteryInit.getRollNews());
                rollNewsView.setTextStillTime(2000l);
                rollNewsView.setAnimTime(500l);
                rollNewsView.startScroll();
                updateLotteryState(lotteryInit.getCoinLotteryTime(), lotteryInit.getFreeLotteryTime(), lotteryInit.getLock());
            } else {
                //服务器原因/网络问题
                new AppMsgDlg(activity).showErrorMsg(activity.getResources().getString(R.string.net_work));

            }
        });
    }

    private void observeLottery() {

        lotteryViewModel.lotteryLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                // The response replaces the whole bean with the drawn prize's id, type, value and
                // updated counters. startSpin reads the id to find its target.
                lotteryBean = response.getData();
                startSpin();
                updateLotteryState(
                        response.getData().getCoinLotteryTime(),
                        response.getData().getFreeLotteryTime(),
                        response.getData().getLock()
                );
            } else {
                // The code "-118" opens the dialog from showCoinInsufficientDialog. Any other
                // failure shows the network message.
                if ("-118".equals(response.getCode())) {
                    LotteryDialogs.showCoinInsufficientDialog(this, (dialog, which) -> {
                        switch (which) {
                            // Choice 1 closes this screen and posts EventStartHomeGameBean on the
                            // default bus. Choice 2 only dismisses the dialog.
                            case 1:
                                //进行游戏，退出抽奖页面
                                dialog.doDismiss();
                                finish();

                                EventBus.getDefault().post(new EventStartHomeGameBean());
                                break;
                            case 2:
                                dialog.doDismiss();
                                break;
                            default:
                                break;
                        }
                    });

                } else {
                    new AppMsgDlg(activity).showErrorMsg(activity.getResources().getString(R.string.net_work));
                }
            }
        });
    }

    private void observeVideoUnlock() {
        lotteryViewModel.claimLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                // Marks the free draw as unlocked locally, then requests it with type 0, the same
                // type the free button uses.
                lotteryBean.setLock(1);
                lotteryViewModel.drawLottery(activity, 0);
            } else {
                new AppMsgDlg(activity).showErrorMsg(activity.getResources().getString(R.string.net_work));
            }
        });
    }

    private void requestLotteryInit() {
        lotteryViewModel.loadInit(this);
    }

    private void bindClickListeners() {
        closeButton.setMyOnClickListener(view -> {
            // Closing is ignored while coinButton is disabled, which covers a running spin and the
            // free-button video path.
            if (coinButton.isEnabled())
                finish();
        });
        backButton.setMyOnClickListener(view -> {
            finish();
        });
        recordButton.setMyOnClickListener(view -> {
            if (!NetworkUtil.isNetworkAvailable(this)) return;
            MobclickAgent.onEvent(this, "draw_page+record_click.");
            // The flag tells the record dialog whether a spin is in progress.
            LotteryDialogs.showRecordDialog(this, getSpinElapsed() != 0);
        });
        ruleButton.setMyOnClickListener(view -> {
            // Ignored until the init response has set lotteryInit.
            if (lotteryInit == null) return;
            MobclickAgent.onEvent(this, "draw_page+rule_click.");
            LotteryDialogs.showRuleDialog(this, lotteryInit.getRule());
        });
        coinButton.setMyOnClickListener(view -> {
            if (!NetworkUtil.isNetworkAvailable(this)) return;
            // Type 1 is the coin draw. With no coin chances left, only an analytics event is sent.
            if (lotteryBean.getCoinLotteryTime() > 0) {
                lotteryViewModel.drawLottery(this, 1);
                MobclickAgent.onEvent(this, "draw_page+coin_chance_click.");
            } else {
                MobclickAgent.onEvent(this, "draw_page+coin_no_chance_click.");
            }

        });
        freeButton.setMyOnClickListener(view -> {
            if (!NetworkUtil.isNetworkAvailable(this)) return;
            if (lotteryBean.getFreeLotteryTime() > 0) {
                // Lock 0 means the free draw needs a video first: both buttons are disabled and a
                // rewarded ad is loaded for the lottery-lock scene. Otherwise the free draw is
                // requested directly.
                if (lotteryBean.getLock() == 0) {
                    // The event name follows the remaining free count: 8 picks the first name, 5
                    // the second, and any other count the third.
                    MobclickAgent.onEvent(LotteryAct.this,
                            lotteryBean.getFreeLotteryTime() == 8 ? "draw_page+free_1_video_click." :
                                    lotteryBean.getFreeLotteryTime() == 5 ? "draw_page+free_2_video_click." :
                                            "draw_page+free_3_video_click.");
                    coinButton.setEnabled(false);
                    freeButton.setEnabled(false);
                    AdsVideoInputObj adsVideoInputObj = new AdsVideoInputObj(0, 0, AppScenRewardEnum.COMPLET_LOTTERY_LOCK_VIDEO);
                    lotteryHelper.loadRewardAd(this, adsVideoInputObj, new LotteryAdCallback(this));
                } else {
                    lotteryViewModel.drawLottery(this, 0);
                    MobclickAgent.onEvent(this, "draw_page+free_chance_click.");
                }
            } else {
                MobclickAgent.onEvent(this, "draw_page+free_no_chance_click.");
            }
        });
        // Both listeners keep currentIndex in step with manual swipes, so startSpin measures from
        // the item on screen.
        prizePoolView.setOnItemSelectedListener((holder, position) -> {
            currentIndex = position;
        });
        prizePoolView.setOnSlideListener(new PrizePoolView.OnSlideListener<RecyclerView.ViewHolder>() {
            @Override
            public void onSlideStart(@NonNull RecyclerView.ViewHolder holder, int position) {
                // A clickable mask marks a running spin, so only user swipes are counted.
                if (!maskView.isClickable())
                    MobclickAgent.onEvent(LotteryAct.this, "draw_page+slip_click.");
            }

            @Override
            public void onSlideScrolled(float scrollProgress,
                                        int position,
                                        int positionOffsetPixels,
                                        @Nullable RecyclerView.ViewHolder current,
                                        @Nullable RecyclerView.ViewHolder next) {
            }

            @Override
            public void onSlideSettled(@NonNull RecyclerView.ViewHolder holder, int position) {
                currentIndex = position;
            }
        });
    }

    private void setupPrizePool() {
        prizePoolView.setSlideOnFling(true);
        prizePoolView.setItemTransitionTimeMillis(200);
        prizePoolView.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.8f)
                .build());
    }

    private void findViews() {
        closeButton = findViewById(R.id.iv_close);
        rollNewsView = findViewById(R.id.tv_lottery_show);
        maskView = findViewById(R.id.view_mask);
        videoIcon = findViewById(R.id.iv_video);
        freeText = findViewById(R.id.tv_free_text);
        freeButton = findViewById(R.id.ll_lottery_by_free);
        numberView = findViewById(R.id.number_view);
        coinButton = findViewById(R.id.ll_lottery_by_gold);
        useGoldText = findViewById(R.id.tv_usegold);
        consumeGoldText = findViewById(R.id.tv_consume_gold_num);
        prizePoolView = findViewById(R.id.prize_pool_view);
        backButton = findViewById(R.id.iv_back);
        ruleButton = findViewById(R.id.iv_rule);
        recordButton = findViewById(R.id.iv_record);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BgmPlayer.getInstance(getApplication()).pauseBgm();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (SoundEffectPlayer.getInstance(this).isSoundEnabled()) {
            BgmPlayer.getInstance(getApplication()).startBgm();
        } else {
            BgmPlayer.getInstance(getApplication()).pauseBgm();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mainHandler.removeCallbacks(spinRunnable);
        MobclickAgent.onEvent(this, "draw_page_close.");
        EventBus.getDefault().unregister(this);

    }

    /**
     * Starts on the prize whose remark is 1, shifted by two list lengths. For example, 8 prizes
     * with that flag at index 2 gives 18. Without a match it uses index 3 of that span, which is
     * 19 for 8 prizes.
     */
    private int findInitialIndex() {
        for (int i = 0; i < lotteryInit.getPrizeList().size(); ++i) {
            if (lotteryInit.getPrizeList().get(i).getRemark() == 1)
                return i + lotteryInit.getPrizeList().size() * 2;
        }
        return lotteryInit.getPrizeList().size() * 2 + 3;
    }

    /**
     * Returns the index within the prize list of the focused item. For example, position 21 with 8
     * prizes gives 5.
     */
    private int getCurrentPrizeOffset() {
        return currentIndex % lotteryInit.getPrizeList().size();
    }

    /**
     * Looks up the drawn prize by id in the init list, and falls back to index 3 when no id
     * matches.
     */
    private int findWinnerIndex() {
        for (int i = 0; i < lotteryInit.getPrizeList().size(); ++i) {
            if (lotteryInit.getPrizeList().get(i).getId() == lotteryBean.getId())
                return i;
        }
        return 3;
    }

    /**
     * The distance is one full lap plus the forward gap to the winner, wrapping past the end,
     * minus 5. With 8 prizes, offset 6 and winner 2 give 8 + (8 - 4) - 5 = 7. Offset 2 and winner
     * 6 give 8 + 4 - 5 = 7.
     */
    private void startSpin() {
        int currentOffset = getCurrentPrizeOffset();

        if (findWinnerIndex() < currentOffset) {
            spinDistance = lotteryInit.getPrizeList().size() + (lotteryInit.getPrizeList().size() - (currentOffset - findWinnerIndex()));
            spinDistance -= 5;
        } else {
            spinDistance = lotteryInit.getPrizeList().size() + (findWinnerIndex() - currentOffset);
            spinDistance -= 5;
        }
        Logger.debug(Logger.TAG, spinDistance + "");
        // spinDistance only sets the pace. Where the spin stops is decided by spinRunnable's
        // winner check, not by a step count.
        mainHandler.post(spinRunnable);
        Logger.debug(Logger.TAG, currentOffset + "---" + findWinnerIndex());
    }

    /**
     * Copies the counters into lotteryBean and redraws both buttons. It reads lotteryInit, so it
     * relies on the init response having arrived.
     */
    private void updateLotteryState(int coinLotteryTime, int freeLotteryTime, int lock) {
        if (lotteryBean != null) {
            lotteryBean.setCoinLotteryTime(coinLotteryTime);
            lotteryBean.setFreeLotteryTime(freeLotteryTime);
            lotteryBean.setLock(lock);
        }
        if (freeLotteryTime > 0) {
            MobclickAgent.onEvent(LotteryAct.this, freeLotteryTime == 8 && lock == 0 ? "draw_page+free_1_video_show." :
                    freeLotteryTime == 5 && lock == 0 ? "draw_page+free_2_video_show." :
                            "draw_page+free_3_video_show.");
            freeButton.setBackgroundResource(R.mipmap.ic_com_btn_green);
            // With lock 0 the button shows a larger video icon and "继续抽奖". Once unlocked it shows
            // the smaller multiply icon, "免费抽奖" and the remaining free count.
            numberView.setVisibility(lock == 0 ? View.GONE : View.VISIBLE);

            LinearLayout.LayoutParams LP =
                    (LinearLayout.LayoutParams) videoIcon.getLayoutParams();
            LP.height = DensityUtil.dp2px(this, lock == 0 ? 22f : 15f);
            LP.width = DensityUtil.dp2px(this, lock == 0 ? 22f : 14f);

            videoIcon.setVisibility(View.VISIBLE);
            videoIcon.setLayoutParams(LP);
            numberView.setVisibility(lock != 0 ? View.VISIBLE : View.GONE);
            videoIcon.setImageResource(lock == 0 ? R.mipmap.ic_watch_video_ad_black : R.mipmap.ic_multiply);
            freeText.setText(lock == 0 ? "继续抽奖" : "免费抽奖");
            if (lock != 0) numberView.setNumber(freeLotteryTime);
        } else {
            videoIcon.setVisibility(View.GONE);
            numberView.setVisibility(View.GONE);
            freeText.setText("今日机会已用完");
            freeButton.setBackgroundResource(R.mipmap.ic_com_btn_gray);
        }

        // With no coin chances left, the coin button and its texts turn gray.
        if (coinLotteryTime <= 0) {
            useGoldText.setStrokeColor(getResources().getColor(R.color.color_7979));
            consumeGoldText.setStrokeColor(Color.parseColor("#B5B5B1"));
            coinButton.setBackgroundResource(R.mipmap.ic_com_btn_gray);
        }
        consumeGoldText.setText4Update("消耗 " + lotteryInit.getCoinLotteryExpend() + " 金币");

        MobclickAgent.onEvent(this, coinLotteryTime > 0 ? "draw_page+coin_chance_show." : "draw_page+coin_no_chance_show.");
        MobclickAgent.onEvent(this, freeLotteryTime > 0 ? "draw_page+free_chance_show." : "draw_page+free_no_chance_show.");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoClose(EventOnVideoAdsClose eventOnVideoAdsClose) {
        // Closes without a verified reward are ignored. Only the lottery-lock scene asks the view
        // model for the status.
        if (!eventOnVideoAdsClose.isRewardVerify()) {
            return;
        }

        if (eventOnVideoAdsClose.getAppScenRewardEnumVideo().getValue() == AppScenRewardEnum.COMPLET_LOTTERY_LOCK_VIDEO.getValue()) {
            lotteryViewModel.loadStatus(this);
        }

    }

    @Override
    public void onBackPressed() {
        // Back is ignored while coinButton is disabled, the same rule as the close button.
        if (coinButton.isEnabled()) {
            super.onBackPressed();
        }
    }

    public int getSpinElapsed() {
        return spinElapsed;
    }
}
