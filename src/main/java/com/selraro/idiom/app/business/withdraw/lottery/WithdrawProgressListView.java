/*
 * Shows a vertical list of timed entries and keeps it current with a self-rescheduling refresh
 * loop. startRefresh posts refreshRunnable on a static handler; each pass removes entries whose
 * getTime is zero or less, redraws, and reposts itself one second later, stopping once the list is
 * empty. setDataList records one analytics event per entry and replaces the adapter data without
 * starting the loop, and taps on an entry's status view go to the listener with that entry.
 */
package com.selraro.idiom.app.business.withdraw.lottery;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import withdraw.lottery.WithdrawProgressAdapter;
import app.analytics.AnalyticsHelper;

import com.selraro.idiom.app.R;
import com.selraro.idiom.app.business.withdraw.entity.WithdrawLotteryProgressListBean;
import com.selraro.idiom.app.widget.view.CommonRecyclerview;

import java.util.ArrayList;
import java.util.List;

public class WithdrawProgressListView extends RelativeLayout {
    public ItemButtonClickListener listener = null;

    public WithdrawProgressAdapter adapter;
    public CommonRecyclerview recyclerView;

    public WithdrawProgressListView(Context context) {
        super(context);
    }

    public static Handler handler = new Handler();

    /**
     * Only this constructor inflates the layout and builds the adapter; the other two leave both
     * null.
     */
    public WithdrawProgressListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRecyclerView();
    }

    public WithdrawProgressListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Posts without removing first, so each call starts another loop that reposts itself; pair it
     * with stopRefresh.
     */
    public void startRefresh() {
        handler.post(refreshRunnable);
    }

    public void stopRefresh() {
        handler.removeCallbacks(refreshRunnable);
    }

    /**
     * 刷新时间
     */
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Once the list is empty the loop ends, and only another startRefresh call revives it.
            if (adapter.getData().size() == 0) {
                stopRefresh();
                return;
            }
            List<WithdrawLotteryProgressListBean.LotteryWithdrawListBean> beanList = adapter.getData();
            for (int i = 0; i < beanList.size(); i++) {
                if (beanList.get(i).getTime(getContext()) <= 0) {
                    // Stepping i back keeps the entry that slides into slot i from being skipped:
                    // with A expired, B expired and C, A goes, B is then checked at index 0 and
                    // goes, and C stays.
                    beanList.remove(i);
                    i--;
                }
            }
            adapter.notifyDataSetChanged();
            handler.postDelayed(this, 1000);
        }
    };

    private void clearData() {
        adapter.getData().clear();
    }

    private void initRecyclerView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_withdraw_progress_list, this);
        recyclerView = view.findViewById(R.id.rv_withdraw_progress);
        initAdapter();
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new WithdrawProgressAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.setClickListener((type, view, position) -> {
            switch (type) {
                case R.id.tv_status:
                    // Only taps on the tv_status view are forwarded, together with the entry at
                    // that adapter position.
                    if (listener != null) {
                        listener.onItemButtonClick(adapter.getData().get(position), view);
                    }
            }
        });
    }

    public void setDataList(List<WithdrawLotteryProgressListBean.LotteryWithdrawListBean> lotteryWithdrawListBeans) {
        for (int i = 0; i < lotteryWithdrawListBeans.size(); i++) {
            // Type 8 picks one event name and any other type picks the second, the same split
            // getTime uses for its expiry key.
            AnalyticsHelper.recordEvent(getContext(), lotteryWithdrawListBeans.get(i).getType() == 8 ? "phone_login_popup+one_click_tab+popup.setting_logout" : "phone_login_popup+one_click_tab+login+button.setting_logout");
        }
        this.adapter.setNewData(lotteryWithdrawListBeans);
    }

    public void setOnItemButtonClickListener(ItemButtonClickListener sListener) {
        this.listener = sListener;
    }

    public interface ItemButtonClickListener {
        void onItemButtonClick(WithdrawLotteryProgressListBean.LotteryWithdrawListBean bean, View view);
    }
}
