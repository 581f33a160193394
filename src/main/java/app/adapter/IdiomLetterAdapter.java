/*
 * Binds IdiomPyBean items to rows of the item_dlg_idiom_letter layout. BaseQuickAdapter calls
 * convert for each row it shows, and convert puts the word in one StrokeTextView and the pinyin
 * built by ErrorUtil.joinPinyin from getPy and getPyEn in the other.
 */
package app.adapter;

import app.util.ErrorUtil;
import app.util.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.business.game.entity.IdiomPyBean;
import com.selraro.idiom.app.widget.view.StrokeTextView;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class IdiomLetterAdapter extends BaseQuickAdapter<IdiomPyBean, BaseViewHolder> {

    public IdiomLetterAdapter(@Nullable List<IdiomPyBean> data) {
        super(R.layout.item_dlg_idiom_letter, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, @Nullable IdiomPyBean item) {
        StrokeTextView tvChinese = (StrokeTextView) holder.findView(R.id.tv_chinese);
        tvChinese.setText(item.getWord());

        StrokeTextView tvPY = (StrokeTextView) holder.findView(R.id.tv_py);
        String py = ErrorUtil.joinPinyin(item.getPy(), item.getPyEn());
        // The pinyin view shows the joined pinyin when it is non-empty. Otherwise it is cleared.
        if (!StringUtils.isEmpty(py)) {
            tvPY.setText(py);
        } else {
            // Clearing matters because recycled row views keep the text of the item they showed
            // before.
            tvPY.setText("");
        }
    }
}
