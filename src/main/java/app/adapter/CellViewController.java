/*
 * Binds the choice tiles, drawing the tile at selectedPos with the selected box. Used tiles are
 * hidden with INVISIBLE so the grid keeps its layout. Each bind attaches a touch listener to the
 * tile, and the selected, unused tile also posts a runnable carrying its text.
 */
package app.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.business.game.entity.FillCellObj;
import com.selraro.idiom.app.widget.view.StrokeTextView;

import java.util.List;

import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The choice tiles under the board, one per blank cell. A used tile keeps its place but hides its
 * character. The tile picked by selectAt is highlighted and carries the first-word guide.
 */
public class CellViewController extends BaseQuickAdapter<FillCellObj, BaseViewHolder> {

    public static final String TAG = CellViewController.class.getSimpleName();

    public int selectedPos = -1;

    public CellViewController(@Nullable List<FillCellObj> data) {
        super(R.layout.item_game_fill, data);
    }

    public void selectAt(int pos) {
        // Only the field changes; the highlight moves when the adapter next binds the old and new
        // tiles.
        selectedPos = pos;
    }

    public String logTag() {
        return TAG;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, @Nullable FillCellObj item) {
        int pos = holder.getAdapterPosition();
        StrokeTextView tvFill = holder.getView(R.id.tv_fill);
        tvFill.setText(item.getFillText());
        tvFill.setVisibility(item.isUsed() ? View.INVISIBLE : View.VISIBLE);
        tvFill.setBackgroundResource(pos == selectedPos ? R.drawable.box_selected_pro : R.drawable.box_empty_filled_pro);

        Ref.ObjectRef<View> viewRef = new Ref.ObjectRef<>();
        viewRef.element = holder.itemView;
        // Set again on every bind, replacing whatever listener the recycled view held before.
        holder.itemView.setOnTouchListener(new CellTouchLogger(viewRef, this, holder));
        if (pos == selectedPos && !item.isUsed()) {
            Ref.ObjectRef<String> textRef = new Ref.ObjectRef<>();
            textRef.element = item.getFillText();
            // Posted to the view, so it runs on a later turn of the main thread after this bind
            // has returned.
            holder.itemView.post(new DialogDismissRunnable(viewRef, textRef, this, holder));
        }
    }
}
