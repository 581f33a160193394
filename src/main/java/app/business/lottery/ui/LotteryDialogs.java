/*
 * Builds the lottery screen's dialogs through CustomDialog: a paged win-record list, a
 * coins-insufficient prompt, a rule text and a prize reveal. Each dialog logs show and click
 * events to MobclickAgent and draws its window over the shared dialogBackground color. The record
 * dialog owns a one-element page counter shared by its pull listeners and requestRecords:
 * pull-down resets it to 1, pull-up advances it, and a failed later page steps it back. Record
 * responses that arrive after the dialog closes are dropped. The record dialog expects a context
 * that is both a LotteryAct and a BaseAct.
 */
package app.business.lottery.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lottery.adapter.LotteryPrizePoolAdapter;
import app.lottery.adapter.LotteryRecordAdapter;
import app.config.ApiUrls;
import app.config.CommonParams;
import app.net.http.HttpClient;
import app.util.NetworkUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.umeng.analytics.MobclickAgent;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.base.BaseAct;
import com.selraro.idiom.app.business.lottery.LotteryAct;
import com.selraro.idiom.app.business.lottery.entity.LotteryRecordBean;
import com.selraro.idiom.app.net.http.HttpCallback;
import com.selraro.idiom.app.net.response.CommonResponse;
import com.selraro.idiom.app.util.dlg.CustomDialog;
import com.selraro.idiom.app.widget.ext.MyImageView;
import com.selraro.idiom.app.widget.view.StrokeTextView;
import com.selraro.idiom.app.widget.view.pulltorefresh.PullToRefreshBase;
import com.selraro.idiom.app.widget.view.pulltorefresh.PullToRefreshRecyclerView;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 抽奖相关的4个弹窗
 */
public class LotteryDialogs {

    /**
     * This field is static, so changing it affects every dialog shown afterwards; each dialog
     * applies it as its window background.
     */
    public static int dialogBackground = R.color.black_50;
    public int state = 0;

    /**
     * Only forwards to requestRecords; the pull listeners call through here.
     */
    public static void loadRecordPage(Context context, int page, int pageSize, Dialog recordDialog, PullToRefreshRecyclerView refreshView, LotteryRecordAdapter recordAdapter, int[] nowPage) {
        LotteryDialogs.requestRecords(context, page, pageSize, recordDialog, refreshView, recordAdapter, nowPage);
    }

    /**
     * Drives a record dialog's list: stops the pull indicators, then replaces the list for page 1
     * or appends for later pages. A later page that fails steps nowPage, the dialog's page
     * counter, back to the page before it.
     */
    public static void requestRecords(Context context, int page, int pageSize, Dialog recordDialog, PullToRefreshRecyclerView refreshView, LotteryRecordAdapter recordAdapter, int[] nowPage) {
        LinkedHashMap<String, String> extraParams = new LinkedHashMap<>();
        extraParams.put("page", "" + page);
        extraParams.put("pageSize", "" + pageSize);
        HttpClient.postAsync(context, ApiUrls.URL_LOTTERY_RECORD,
                CommonParams.buildParams(context, extraParams),
                new HttpCallback<List<LotteryRecordBean>>() {
                    @Override
                    public void onResponse(CommonResponse<List<LotteryRecordBean>> result) {
                        try {
                            // Once the dialog is dismissed its views are off screen, so a late
                            // response is ignored here instead of touching them.
                            if (null == recordDialog || !recordDialog.isShowing()) return;
                            if (result.isSuccess()) {
                                refreshView.onPullDownRefreshComplete();
                                refreshView.onPullUpRefreshComplete();
                                refreshView.updateLastRefreshTime();
                                if (1 == page) {
                                    // The context must be a LotteryAct. When its getSpinElapsed()
                                    // is nonzero, the first record of page 1 is dropped before
                                    // display; on an empty page remove(0) throws and the catch
                                    // below ends handling.
                                    int elapsed = ((LotteryAct) context).getSpinElapsed();
                                    if (elapsed != 0)
                                        result.getData().remove(0);
                                }
                                if (1 == page) {
                                    // Page 1 replaces the whole list, so a pull-down refresh
                                    // discards earlier pages; later pages append.
                                    recordAdapter.setNewInstance(result.getData());
                                } else {
                                    recordAdapter.addData(result.getData());
                                }
                                // Pull-up loading stays on while a page brings at least pageSize -
                                // 1 records. With pageSize 10, a page of 9 still allows another
                                // pull-up and 8 stops it, so a full page 1 that lost its first
                                // record still qualifies.
                                refreshView.setPullLoadEnabled(result.getData().size() >= pageSize - 1);
                                // With no records at all, the header row is hidden and the
                                // adapter's empty view shows instead.
                                if (0 == recordAdapter.getData().size()) {
                                    recordDialog.findViewById(R.id.headView).setVisibility(View.GONE);
                                }
                            } else {
                                // On failure, both pull states are still completed so the
                                // indicators stop; the list is left as it was, and a failed later
                                // page is asked for again on the next pull-up.
                                if (nowPage[0] == page && page > 1) nowPage[0]--;
                                refreshView.onPullDownRefreshComplete();
                                refreshView.onPullUpRefreshComplete();
                                refreshView.updateLastRefreshTime();
                            }
                        } catch (Exception e) {
                            // Any exception while updating the views, such as a context of the
                            // wrong type, is printed and the rest of the update is skipped.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 展示抽奖记录弹窗
     */
    public static void showRecordDialog(final Context context, boolean showCoin) {
        new CustomDialog(context).showDialog(R.layout.dlg_lottery_record, (dialog, view) -> {
            // A one-element array lets the lambdas, the refresh listener and the request callbacks
            // all read and change the same page number.
            final int[] nowPage = new int[]{1};
            MobclickAgent.onEvent(context, "record_popup_show.");
            MyImageView btnClose = view.findViewById(R.id.btn_close);
            PullToRefreshRecyclerView pullToRefresh = view.findViewById(R.id.pull_to_refresh);
            RecyclerView pullableView = pullToRefresh.getRefreshableView();
            pullToRefresh.updateLastRefreshTime();

            btnClose.setMyOnClickListener(v -> {
                MobclickAgent.onEvent(context, "record_popup_close.");
                dialog.doDismiss();
            });

            pullableView.setLayoutManager(new LinearLayoutManager(context));
            // The adapter starts empty; requestRecords fills it on the first response.
            final LotteryRecordAdapter adapter = new LotteryRecordAdapter(Collections.<LotteryRecordBean>emptyList());
            pullableView.setAdapter(adapter);
            adapter.setEmptyView(R.layout.layout_lottery_empty_view);

            // The first page of 10 loads as soon as the dialog is built, without waiting for a
            // pull.
            requestRecords(context, nowPage[0], 10, dialog, pullToRefresh, adapter, nowPage);
            pullableView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Only the start of a drag is logged, not every scroll step.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        MobclickAgent.onEvent(context, "record_popup+slip_click.");
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });

            pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                    // An offline pull only stops the indicators and leaves nowPage unchanged, so
                    // no page is skipped. The context must be a BaseAct for this check.
                    if (!NetworkUtil.isAvailable((BaseAct) context)) {
                        pullToRefresh.onPullDownRefreshComplete();
                        pullToRefresh.onPullUpRefreshComplete();
                        pullToRefresh.updateLastRefreshTime();
                        return;
                    }
                    // Pull-down always restarts from page 1, which requestRecords treats as a full
                    // replace.
                    nowPage[0] = 1;
                    LotteryDialogs.loadRecordPage(context, nowPage[0], 10, dialog, pullToRefresh, adapter, nowPage);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                    if (!NetworkUtil.isAvailable((BaseAct) context)) {
                        pullToRefresh.onPullDownRefreshComplete();
                        pullToRefresh.onPullUpRefreshComplete();
                        pullToRefresh.updateLastRefreshTime();
                        return;
                    }
                    // The counter advances before the request; if that page fails, requestRecords
                    // steps it back.
                    nowPage[0]++;
                    LotteryDialogs.loadRecordPage(context, nowPage[0], 10, dialog, pullToRefresh, adapter, nowPage);
                }
            });
        }, Gravity.CENTER).getWindow().setBackgroundDrawableResource(dialogBackground);
    }

    /**
     * 金币不足弹窗
     */
    public static void showCoinInsufficientDialog(Context context, OnDialogActionListener listener) {
        // Neither choice button closes the dialog. The listener gets it with choice 1 for
        // btn_earn_more or 2 for btn_continue and decides what to do; without a listener, those
        // buttons only log.
        new CustomDialog(context).showDialog(R.layout.dlg_lottery_gold_insufficient, (dialog, view) -> {
            MobclickAgent.onEvent(context, "coin_popup_show.");
            MyImageView btnClose = view.findViewById(R.id.btn_close);
            StrokeTextView btnEarn = view.findViewById(R.id.btn_earn_more);
            StrokeTextView btnContinue = view.findViewById(R.id.btn_continue);
            btnClose.setMyOnClickListener(v -> {
                dialog.doDismiss();
                MobclickAgent.onEvent(context, "coin_popup_close.");
            });
            btnEarn.setOnMyClickListener(v -> {
                MobclickAgent.onEvent(context, "coin_popup+continue_click.");
                if (listener != null) listener.onChoice(dialog, 1);
            });
            btnContinue.setOnMyClickListener(v -> {
                MobclickAgent.onEvent(context, "coin_popup+more_click.");
                if (listener != null) listener.onChoice(dialog, 2);
            });
        }, Gravity.CENTER).getWindow().setBackgroundDrawableResource(dialogBackground);
    }

    /**
     * 规则弹窗
     */
    public static void showRuleDialog(Context context, String ruleText) {
        new CustomDialog(context).showDialog(R.layout.dlg_lottery_rule, (dialog, view) -> {
            MobclickAgent.onEvent(context, "rule_popup_show.");
            MyImageView btnClose = view.findViewById(R.id.btn_close);
            StrokeTextView tvRule = view.findViewById(R.id.tv_rule);
            btnClose.setMyOnClickListener(v -> {
                MobclickAgent.onEvent(context, "rule_popup_close.");
                dialog.doDismiss();
            });
            tvRule.setText(ruleText);
        }, Gravity.CENTER).getWindow().setBackgroundDrawableResource(dialogBackground);
    }

    /**
     * 中奖弹窗
     */
    public static void showPrizeDialog(Context context, int prizeId, int winningValue) {
        new CustomDialog(context).showDialog(R.layout.dlg_lottery_prize_show, (dialog, view) -> {
            MobclickAgent.onEvent(context, "reward_popup_show.draw");
            ImageView ivPrize = view.findViewById(R.id.iv_prize);
            LottieAnimationView lottieAnim = view.findViewById(R.id.lottie_light);
            StrokeTextView tvCoin = view.findViewById(R.id.tv_coin);
            StrokeTextView btnContinue = view.findViewById(R.id.btn_continue);
            lottieAnim.playAnimation();
            // The amount is shown with an x prefix, e.g. winningValue 50 displays as "x50".
            tvCoin.setText4Update("x" + winningValue);
            btnContinue.setOnMyClickListener(v -> {
                dialog.doDismiss();
                MobclickAgent.onEvent(context, "reward_popup+continue_click.draw");
            });
            // The image comes from the prize pool adapter's type-to-icon mapping, keyed by
            // prizeId.
            int icon = LotteryPrizePoolAdapter.iconForType(prizeId);
            ivPrize.setImageResource(icon);
        }, Gravity.CENTER).getWindow().setBackgroundDrawableResource(dialogBackground);
    }

    /**
     * Receives the coins-insufficient dialog's choice, 1 or 2, along with the dialog, which stays
     * open until the receiver closes it.
     */
    public interface OnDialogActionListener {
        void onChoice(CustomDialog customDialog, int choice);
    }
}
