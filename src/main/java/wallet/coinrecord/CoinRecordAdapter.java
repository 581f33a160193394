/*
 * Binds coin-record rows from the item_walletcoin_record layout: the record name, a signed amount
 * followed by the coin unit text, and the record time.
 */
package wallet.coinrecord;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.business.wallet.entity.CoinRecordObj;

import org.jetbrains.annotations.NotNull;

public final class CoinRecordAdapter extends BaseQuickAdapter<CoinRecordObj, BaseViewHolder> {
    public CoinRecordAdapter() {
        super(R.layout.item_walletcoin_record, null);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, @NotNull CoinRecordObj coinRecordObj) {
        baseViewHolder.setText(R.id.tv_channel, coinRecordObj.getName());
        if (coinRecordObj.getNum() != null) {
            Integer num = coinRecordObj.getNum();
            String numText = null;
            if (num != null) {
                numText = String.valueOf(num.intValue());
            }
            int coinTextId = R.id.tv_title;
            // The unit comes from the R.string.str_coin resource and is fetched again on each
            // bind.
            String coinUnit = getContext().getString(R.string.str_coin);
            // negative amounts already carry their sign, others get a "+"
            if (numText != null && numText.startsWith("-")) {
                baseViewHolder.setText(coinTextId, numText + " " + coinUnit);
            } else {
                baseViewHolder.setText(coinTextId, "+" + numText + ' ' + coinUnit);
            }
        }
        baseViewHolder.setText(R.id.tv_time, coinRecordObj.getTime());
    }
}
