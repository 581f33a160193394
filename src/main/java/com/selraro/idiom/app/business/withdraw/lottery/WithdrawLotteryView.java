/*
 * Runs a 3x3 grid lottery whose centre cell starts the draw. setData must come first, since it
 * stores the prize bean and loads the cells. A tap on the centre then calls startSpin, which marks
 * the draw used, counts the steps needed to land on a random cell of the target type, and posts
 * spinRunnable. Each tick moves the highlight one cell clockwise and reposts itself, with a delay
 * that grows with the step count. After the last step it resets stepCount, reports the target type
 * and removes pending ticks.
 */
package com.selraro.idiom.app.business.withdraw.lottery;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import audio.player.SoundEffectPlayer;
import withdraw.lottery.WithdrawLotteryAdapter;
import app.analytics.AnalyticsHelper;
import app.util.RandomUtils;
import app.animation.AnimationHelper;

import com.selraro.idiom.app.R;
import com.selraro.idiom.app.business.withdraw.entity.WithdrawLotteryPrizeBean;
import com.selraro.idiom.app.widget.view.CommonRecyclerview;

import java.util.ArrayList;
import java.util.List;

public class WithdrawLotteryView extends RelativeLayout {

    public LotteryListener listener = null;
    public CommonRecyclerview recyclerView;
    public WithdrawLotteryAdapter adapter;

    public WithdrawLotteryView(Context context) {
        super(context);
    }

    // Cells of the 3x3 grid in clockwise order around the centre cell (4), which is the start button
    public static final int[] ringPositions = new int[]{0, 1, 2, 5, 8, 7, 6, 3};

    /**
     * Never reset, so each spin starts from the cell the previous one ended on; read modulo 8 when
     * indexing ringPositions.
     */
    public int positionIndex = 0;
    /**
     * Replaced in startSpin by 24 plus the steps from the current cell to the landing index.
     */
    public int totalSteps = ringPositions.length * 3;
    public int stepCount = 0;

    public WithdrawLotteryPrizeBean prizeBean;

    public Runnable spinRunnable = new Runnable() {
        @Override
        public void run() {
            // Exactly totalSteps ticks move the highlight; the tick after them takes the else
            // branch, so the end is reported one delay after the last move.
            if (stepCount < totalSteps) {
                stepCount++;
                adapter.setSelectedPosition(getLotteryPosition());
                adapter.notifyDataSetChanged();
                // The delay per tick is getTime()/8 with integer division: 62 ms for steps 1 to 7,
                // 125 for 8 to 15, 187 for 16 to 23, then 250.
                handler.postDelayed(this, getTime() / ringPositions.length);
            } else {
                stepCount = 0;
                if (listener != null) {
                    listener.onLotteryEnd(prizeBean.getTargetType());
                }
                stopSpin();
            }
        }
    };

    /**
     * Picks a random prize cell of the target type and returns its index in {@link #ringPositions}.
     */
    private int getEndPositionCount() {
        // Collects grid indices whose cell type equals the target type; at least one match is
        // needed for list.get below to have an element.
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (prizeBean.getTargetType() == adapter.getData().get(i).getType()) {
                list.add(i);
            }
        }
        int random = RandomUtils.randomInt(0, list.size() - 1);
        int position = 0;
        for (int i = 0; i < ringPositions.length; i++) {
            if (list.get(random) == ringPositions[i]) {
                position = i;
            }
        }
        return position;
    }

    private int getLotteryPosition() {
        return ringPositions[(++positionIndex) % ringPositions.length];
    }

    private int getTime() {
        return stepCount < ringPositions.length ? 500 : (stepCount < ringPositions.length * 2 ? 1000 : (stepCount < ringPositions.length * 3 ? 1500 : 2000));
    }

    public static Handler handler = new Handler();

    public WithdrawLotteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_withdraw_lottery_view, this);
        recyclerView = view.findViewById(R.id.rv_withdraw_lottery_view);
        initRecyclerView();
    }

    public WithdrawLotteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new WithdrawLotteryAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Only the centre cell starts a draw, and startSpin sets the drawn flag, so further
            // taps do nothing until setStart(false).
            if (position == 4 && !this.adapter.isLotteryDrawn()) {
                SoundEffectPlayer.getInstance(getContext()).playCommon();
                AnimationHelper.popIn(view);
                startSpin();
            }
        });
    }

    /**
     * Becomes true at the first tick and false when the end tick resets stepCount; stopSpin alone
     * leaves it unchanged.
     */
    public boolean isSpinning() {
        return stepCount != 0;
    }

    public void stopSpin() {
        handler.removeCallbacks(spinRunnable);
    }

    public void startSpin() {
        AnalyticsHelper.recordEvent(getContext(), "phone_login_popup+verification_tab+get+button.setting_logout");
        adapter.setLotteryDrawn(true);
        // Adds the ring distance from the current cell to the landing index onto three full laps.
        // Example: positionIndex 0 and landing index 5 give 24 + (5 - 0 + 8) % 8 = 29 ticks,
        // ending on positionIndex 29, and 29 % 8 = 5.
        totalSteps = ringPositions.length * 3 + (getEndPositionCount() - positionIndex % ringPositions.length + ringPositions.length) % ringPositions.length;
        handler.post(spinRunnable);
        if (listener != null) {
            listener.onLotteryStart(adapter.getSelectedPosition());
        }
    }

    public void setData(WithdrawLotteryPrizeBean bean) {
        prizeBean = bean;
        List<WithdrawLotteryPrizeBean.PrizeListBean> list = bean.getPrizeList();
        for (int i = 0; i < list.size(); i++) {
            // Removes only the first type-0 entry, editing the bean's own list; nine entries with
            // one such entry become eight, then nine again after the insert, filling the grid.
            if (list.get(i).getType() == LotteryState.STATE_ZERO) {
                list.remove(i);
                break;
            }
        }
        // placeholder for the centre start button
        list.add(4, new WithdrawLotteryPrizeBean.PrizeListBean());
        this.adapter.setNewInstance(list);
    }

    public void setOnLotterViewListener(LotteryListener sListener) {
        this.listener = sListener;
    }

    public void setStart(boolean isStart) {
        this.adapter.setLotteryDrawn(isStart);
        this.adapter.notifyDataSetChanged();
    }

    public interface LotteryListener {

        void onLotteryStart(int position);

        void onLotteryEnd(int position);
    }

    public interface LotteryState {
        int STATE_ZERO = 0;
        int STATE_SEVEN = 7;
        int STATE_NINE = 9;
        int STATE_TEN = 10;
    }
}
