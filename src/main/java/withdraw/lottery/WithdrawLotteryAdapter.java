/*
 * Binds the cells of a prize grid in which position 4 is always drawn as the draw button, whatever
 * its item holds, and every other cell shows a prize according to its type. selectpostion and
 * lotteryDrawn are public state set from outside; the setters only assign, so cells change on
 * their next bind.
 */
package withdraw.lottery;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.business.withdraw.entity.WithdrawLotteryPrizeBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WithdrawLotteryAdapter extends BaseQuickAdapter<WithdrawLotteryPrizeBean.PrizeListBean, BaseViewHolder> {

    public boolean lotteryDrawn = false;
    /**
     * -1 means no prize is chosen yet, which keeps every mask hidden.
     */
    public int selectpostion = -1;

    public WithdrawLotteryAdapter(@Nullable List<WithdrawLotteryPrizeBean.PrizeListBean> data) {
        super(R.layout.item_withdraw_lottery, data);
    }

    public void setSelectedPosition(int adapterPosition) {
        selectpostion = adapterPosition;
    }

    public boolean isLotteryDrawn() {
        return lotteryDrawn;
    }

    public int getSelectedPosition() {
        return selectpostion;
    }

    public void setLotteryDrawn(boolean isDrawn) {
        lotteryDrawn = isDrawn;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, final WithdrawLotteryPrizeBean.PrizeListBean item) {
        LinearLayout l_prize = (LinearLayout) helper.findView(R.id.l_prize);
        TextView tv_title = (TextView) helper.findView(R.id.tv_title);
        TextView tv_desc = (TextView) helper.findView(R.id.tv_desc);
        // once a prize is selected, every other prize (except the center button) is masked
        View shade = helper.findView(R.id.view_mask);
        // Example: with selectpostion 2, every cell other than 2 and 4 gets the mask, while cells
        // 2 and 4 stay clear.
        shade.setVisibility(helper.getLayoutPosition() != 4 && selectpostion != -1
                && helper.getLayoutPosition() != selectpostion ? View.VISIBLE : View.GONE);

        if (helper.getLayoutPosition() == 4) {
            // After the draw, the button switches to the unclick background.
            l_prize.setBackgroundResource(lotteryDrawn ? R.mipmap.ic_withdraw_lottery_unclick_bg : R.mipmap.ic_withdraw_lottery_click_bg);
            tv_title.setText("点击\n抽奖");
            tv_title.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.white));
            tv_desc.setVisibility(View.GONE);
        } else {
            l_prize.setBackgroundResource(R.mipmap.ic_withdraw_lottery_prize_bg);
            tv_title.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.color_d53a));
            // The 提现 label is set on every prize cell, but only types 9 and 10 make it visible.
            tv_desc.setText("提现");
            switch (item.getType()) {
                // Type 9 hides its amount behind a placeholder title, while type 10 shows the
                // item's remark as its title.
                case 9:
                    //提现
                    tv_title.setText("???元");
                    tv_desc.setVisibility(View.VISIBLE);
                    break;
                case 10:
                    tv_title.setText(item.getRemark());
                    tv_desc.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    //金币红包
                    tv_title.setText("金币\n礼包");
                    tv_desc.setVisibility(View.GONE);
                    break;

            }

        }
    }
}
