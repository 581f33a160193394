/*
 * Binds rows of a countdown list in which type 8 rows read as a chance that expires and type 9
 * rows show an amount to withdraw. Each bind sets the bar's maximum from a stored expiry, its
 * progress from the item's time, the wording by type, and a click handler that forwards
 * status-button taps to the ProgressClickListener held in clickListener.
 */
package withdraw.lottery;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.animation.AnimationHelper;
import app.util.SharedPrefs;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.business.user.entity.UserInfoObj;
import com.selraro.idiom.app.business.withdraw.entity.WithdrawLotteryProgressListBean;

import common.constant.SpKey;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WithdrawProgressAdapter extends BaseQuickAdapter<WithdrawLotteryProgressListBean.LotteryWithdrawListBean, BaseViewHolder> {
    public ProgressClickListener clickListener = null;

    public WithdrawProgressAdapter(@Nullable List<WithdrawLotteryProgressListBean.LotteryWithdrawListBean> data) {
        super(R.layout.item_withdraw_progress, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, final WithdrawLotteryProgressListBean.LotteryWithdrawListBean item) {
        final TextView tv_desc_1 = (TextView) helper.findView(R.id.tv_desc_1);
        final ProgressBar progressBar = (ProgressBar) helper.findView(R.id.progress_bar);
        final TextView tv_desc_2 = (TextView) helper.findView(R.id.tv_desc_2);
        final TextView tv_desc_3 = (TextView) helper.findView(R.id.tv_desc_3);
        final TextView tv_rmb = (TextView) helper.findView(R.id.tv_title);
        final TextView tv_time = (TextView) helper.findView(R.id.tv_time);
        final TextView tv_status = (TextView) helper.findView(R.id.tv_status);
        if (item.getType() == 8) {
            // Both maximums fall back to 600 when the key has no stored value.
            progressBar.setMax((int) SharedPrefs.getValue(helper.itemView.getContext(), SpKey.LOTTERY_EXPIRY, 600));
        } else {
            progressBar.setMax((int) SharedPrefs.getValue(helper.itemView.getContext(), SpKey.WITHDRAW_EXPIRY, 600));
        }
        long tot = item.getTime(helper.itemView.getContext());
        // The long from getTime is cast to int, and ProgressBar clamps progress to its maximum, so
        // a time above the expiry shows a full bar.
        progressBar.setProgress((int) tot);
        // A new handler is attached on every bind; it reads clickListener and the layout position
        // at tap time, so a listener set after binding, or a row that has since moved, is still
        // reported correctly.
        tv_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onChildClick(R.id.tv_status, tv_status, helper.getLayoutPosition());
                }
            }
        });
        tv_desc_1.setText(item.getType() == 8 ? "本次提现机会将在" : "可提现");
        tv_desc_2.setText("元,");
        tv_desc_3.setText("后失效");
        // The amount and its 元 label show only for type 9, so type 8 rows read as just the expiry
        // sentence.
        tv_rmb.setVisibility(item.getType() == 9 ? View.VISIBLE : View.GONE);
        tv_desc_2.setVisibility(item.getType() == 9 ? View.VISIBLE : View.GONE);
        tv_rmb.setText(" " + UserInfoObj.fenToYuan(String.valueOf(item.getNum())) + " ");

        tv_time.setText(" " + item.getFormatTime(helper.itemView.getContext()) + " ");
        tv_status.setText(item.getType() == 8 ? "抽取金额" : "立即提现");
        AnimationHelper.pulseScale(tv_status, item.getType());
    }

    public void setClickListener(ProgressClickListener listener) {
        this.clickListener = listener;
    }

    public interface ProgressClickListener {
        void onChildClick(int viewId, View view, int position);
    }
}
