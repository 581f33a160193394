/*
 * Shows the prize list as an endless cycle. The adapter reports Integer.MAX_VALUE rows and maps
 * each row to prizes at position modulo the list size. Each row gets a label and icon chosen from
 * the prize type, then "x" plus the value. A margin view is shown only for type 1. An empty prize
 * list makes the modulo divide by zero.
 */
package app.lottery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selraro.idiom.app.R;
import com.selraro.idiom.app.ads.enumads.BusinessRewardTypeEnum;
import com.selraro.idiom.app.business.lottery.entity.LotteryInitBean;
import com.selraro.idiom.app.widget.view.StrokeTextView;

import java.util.List;

public class LotteryPrizePoolAdapter extends RecyclerView.Adapter<LotteryPrizePoolAdapter.PrizePoolViewHolder> {

    public Context context;
    public List<LotteryInitBean.PrizeListBean> prizes;

    public LotteryPrizePoolAdapter(Context context, List<LotteryInitBean.PrizeListBean> prizes) {
        this.context = context;
        this.prizes = prizes;
    }

    @Override
    public int getItemCount() {
        // Fixed huge count so scrolling never reaches an end; real data repeats through the modulo
        // in onBindViewHolder.
        return Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(@NonNull PrizePoolViewHolder holder, int position) {
        // Example: with 3 prizes, position 7 reads prizes.get(1); the same index is used for every
        // field of the row.
        holder.prizeNameView.setText(nameForType(prizes.get(position % prizes.size()).getType()));
        holder.imageView.setImageResource(iconForType(prizes.get(position % prizes.size()).getType()));
        holder.coinView.setText4Update("x" + prizes.get(position % prizes.size()).getValue());
        // Only prizes of type 1 show the margin view; every other type sets it to GONE.
        if (prizes.get(position % prizes.size()).getType() == 1) {
            holder.marginView.setVisibility(View.VISIBLE);
        } else {
            holder.marginView.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public PrizePoolViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout_ attributes are not applied.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_lottery_prize_pool, null);
        return new PrizePoolViewHolder(inflate);
    }

    public static class PrizePoolViewHolder extends RecyclerView.ViewHolder {

        public StrokeTextView coinView;
        public StrokeTextView prizeNameView;
        public ImageView imageView;

        public View marginView;

        public PrizePoolViewHolder(@NonNull View itemView) {
            super(itemView);
            coinView = itemView.findViewById(R.id.tv_coin);
            prizeNameView = itemView.findViewById(R.id.tv_prize_name);
            imageView = itemView.findViewById(R.id.iv_prize_img);
            marginView = itemView.findViewById(R.id.marginView);
        }
    }

    /**
     * Starts from the coin icon, which stays for any type that maps to none of the four listed
     * constants.
     */
    public static int iconForType(int prizeType) {
        int iconId = R.mipmap.ic_lottery_prize_coin;
        switch (BusinessRewardTypeEnum.getValueByType(prizeType)) {
            default:
                break;
            case TIPS:
                iconId = R.mipmap.ic_light_bulb_solitaire;
                break;
            case TIPS_PIC:
                iconId = R.mipmap.ic_light_bulb_guess;
                break;
            case POWER:
                iconId = R.mipmap.ic_lottery_prize_power;
                break;
            case DISTURB:
                iconId = R.mipmap.ic_lottery_prize_disturb;
                break;
        }
        return iconId;
    }

    /**
     * Switches on the raw type number, not the enum used by iconForType. Types 3 and 4 share a
     * label, and unknown types fall back to the same label as type 1.
     */
    public static String nameForType(int prizeType) {
        String name = "金币";
        switch (prizeType) {
            case 1:
                name = "金币";
                break;
            case 2:
                name = "体力";
                break;
            case 3:
            case 4:
                name = "提示";
                break;
            case 5:
                name = "去干扰";
                break;
            default:
                break;
        }
        return name;
    }

}
