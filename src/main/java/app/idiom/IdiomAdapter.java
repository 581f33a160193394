/*
 * List adapter that binds each CommonUseIdiomBean to one row of a fixed item layout: convert
 * writes the bean's pinyin into the letter view and its idiom into the name view.
 */
package app.idiom;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.marketcheck.entity.CommonUseIdiomBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class IdiomAdapter extends BaseQuickAdapter<CommonUseIdiomBean, BaseViewHolder> {

    public IdiomAdapter(@Nullable List<CommonUseIdiomBean> data) {
        // The initial list may be null, as the annotation allows.
        super(R.layout.item_common_use_idiom, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, @Nullable CommonUseIdiomBean item) {
        TextView tv_idiom_letter = (TextView) baseViewHolder.findView(R.id.tv_idiom_letter);
        TextView tv_idiom_name = (TextView) baseViewHolder.findView(R.id.tv_idiom_name);
        // A null item clears both views to empty text instead of throwing.
        tv_idiom_letter.setText(item != null ? item.getPinyin() : "");
        tv_idiom_name.setText(item != null ? item.getIdiom() : "");
    }
}
