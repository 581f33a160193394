/*
 * Binds each IdiomChapterBean to one row of the item_complet_idiom_explantation layout and shows
 * only its idiom text. BaseQuickAdapter inflates that layout and calls convert once for each bound
 * position.
 */
package app.retainer.ui;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.business.game.entity.IdiomChapterBean;
import com.selraro.idiom.app.widget.view.StrokeTextView;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class IdiomExplanationAdapter extends BaseQuickAdapter<IdiomChapterBean, BaseViewHolder> {
    public IdiomExplanationAdapter(List<IdiomChapterBean> data) {
        super(R.layout.item_complet_idiom_explantation, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, @Nullable IdiomChapterBean idiomChapterBean) {
        // The view is looked up and cast on every bind, so tv_idiom in the layout must be a
        // StrokeTextView or the cast fails.
        StrokeTextView tvIdiom = (StrokeTextView) baseViewHolder.findView(R.id.tv_idiom);
        tvIdiom.setText(idiomChapterBean.getIdiom());
    }
}
