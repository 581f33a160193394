/*
 * Binds lottery record rows from item_lottery_record, showing the draw type label, prize name and
 * creation time.
 */
package app.lottery.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.business.lottery.entity.LotteryRecordBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LotteryRecordAdapter extends BaseQuickAdapter<LotteryRecordBean, BaseViewHolder> {

  public LotteryRecordAdapter(@Nullable List<LotteryRecordBean> data) {
    super(R.layout.item_lottery_record, data);
  }

  /**
   * Runs for each bound row. The name and createTime strings are shown as they come, with no
   * formatting.
   */
  @Override public void convert(@NotNull BaseViewHolder baseViewHolder, LotteryRecordBean s) {
    TextView tvType = baseViewHolder.findView(R.id.tv_type);
    TextView tvPrizeName = baseViewHolder.findView(R.id.tv_prize_name);
    TextView tvDate = baseViewHolder.findView(R.id.tv_date);
    tvType.setText(typeText(s.getLotteryType()));
    tvPrizeName.setText(s.getName());
    tvDate.setText(s.getCreateTime());
  }
  /**
   * Any value other than 0, including negative ones, gets the second label.
   */
  private String typeText(int type){
    //抽奖类型 0免费抽奖，其它为金币抽奖
    if(type == 0){
      return "免费抽奖";
    }else{
      return "金币抽奖";
    }
  }
}
