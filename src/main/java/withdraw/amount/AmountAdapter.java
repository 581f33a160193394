/*
 * Renders withdrawal amount options in which one row can be selected and one disabled, both
 * tracked as adapter positions in public fields. Each bind applies the disabled style first, then
 * the selected one, then the normal one, and shows the amount as a formatted title plus a coin
 * figure computed with coinRate. The setters only store values, so rows change on their next bind
 * and callers must refresh the list themselves.
 */
package withdraw.amount;

import android.view.View;

import app.util.DecimalUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.business.user.entity.UserInfoObj;
import com.selraro.idiom.app.business.withdraw.entity.AmountItemObj;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AmountAdapter extends BaseQuickAdapter<AmountItemObj, BaseViewHolder> {
    /**
     * Defaults to 0, so the first row draws as selected until another position is set.
     */
    public int selectedPosition;

    public final int getDisabledPosition() {
        return disabledPosition;
    }

    /**
     * -1 means no row is disabled, since bound rows have positions from 0 up.
     */
    public int disabledPosition = -1;

    /**
     * Stays 0 until setCoinRate is called, and that 0 is what reaches the coin computation.
     */
    public int coinRate;

    public AmountAdapter() {
        super(R.layout.item_amount, null);
    }

    public final int getCoinRate() {
        return coinRate;
    }

    public final void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    public final void setDisabledPosition(int position) {
        this.disabledPosition = position;
    }

    public final void setCoinRate(int rate) {
        this.coinRate = rate;
    }

    @Nullable
    public final AmountItemObj getSelectedItem() {
        AmountItemObj obj;
        // Only a negative position yields null; any other value goes straight to getItem.
        if (selectedPosition >= 0) {
            obj = getItem(selectedPosition);
        } else {
            obj = null;
        }
        return obj;
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, @NotNull AmountItemObj item) {
        View itemView = baseViewHolder.getView(R.id.itemView);

        if (AmountItemObj.Companion.getNEWER_YES() == item.getNewer()) {
            baseViewHolder.setVisible(R.id.imgNewer, true);
            baseViewHolder.setImageResource(R.id.imgNewer, R.mipmap.ic_amount_newer);
        } else {
            baseViewHolder.setVisible(R.id.imgNewer, false);
        }

        // Checked before selection, so a row that is both disabled and selected draws disabled.
        // Each branch sets selected, enabled, the check icon and both colours, so a recycled
        // holder drops the state of its previous row.
        if (disabledPosition == baseViewHolder.getAdapterPosition()) {
            itemView.setSelected(false);
            itemView.setEnabled(false);
            baseViewHolder.setVisible(R.id.imgCheck, false);
            // Only the image is swapped here; visibility still comes from the newer check above,
            // so a disabled row that is not marked newer keeps the icon hidden.
            baseViewHolder.setImageResource(R.id.imgNewer, R.mipmap.ic_amount_newer_disable);
            baseViewHolder.setTextColorRes(R.id.tv_title, R.color.item_amount_disable_title);
            baseViewHolder.setTextColorRes(R.id.tv_subtitle, R.color.item_amount_disable_subtitle);
        } else if (selectedPosition == baseViewHolder.getAdapterPosition()) {
            baseViewHolder.setVisible(R.id.imgCheck, true);
            itemView.setSelected(true);
            itemView.setEnabled(true);
            baseViewHolder.setTextColorRes(R.id.tv_title, R.color.item_amount_select_title);
            baseViewHolder.setTextColorRes(R.id.tv_subtitle, R.color.item_amount_select_subtitle);
        } else {
            baseViewHolder.setVisible(R.id.imgCheck, false);
            itemView.setSelected(false);
            itemView.setEnabled(true);
            baseViewHolder.setTextColorRes(R.id.tv_title, R.color.item_amount_normal_title);
            baseViewHolder.setTextColorRes(R.id.tv_subtitle, R.color.item_amount_normal_subtitle);
        }
        String s = UserInfoObj.fenToYuan(item.getAmount());
        String value = String.format(getContext().getString(R.string.amount_value), DecimalUtils.trimTrailingZeros(s));
        baseViewHolder.setText(R.id.tv_title, value);
        // The untrimmed string s is passed here with coinRate boxed as an Integer, while the title
        // above shows the trimmed form.
        String coinValue = String.format(getContext().getString(R.string.amount_to_coine_value), UserInfoObj.getCanCoinByRMB(s, Integer.valueOf(coinRate)));
        baseViewHolder.setText(R.id.tv_subtitle, coinValue);
    }
}
