/*
 * Binds crossword cells to square views sized from GridLayoutHelper and picks each cell's
 * background from its state. While a bubble listener is set, it also shows a pet bubble on one
 * randomly picked free cell. Callers move the selection with setSelectedPos. lastPos keeps the
 * last real selection, so tips and fills still have a target after the selection is cleared. The
 * bubble position is picked lazily during a bind and reset when the bubble is tapped.
 */
package app.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import app.ads.completegame.GridLayoutHelper;
import app.guide.page.GuideManager;
import app.util.DensityUtil;
import app.util.SharedPrefs;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.business.game.GamePageUtil;
import com.selraro.idiom.app.business.game.MainActivity;
import com.selraro.idiom.app.business.game.entity.IdiomCellObj;
import com.selraro.idiom.app.widget.view.StrokeTextView;

import java.util.List;

import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The board of the crossword: one item per cell, side ApiUrls.BOARD_SIDE. Cells outside every
 * idiom stay empty; a cell's look follows its state (given, selected, wrong, solved).
 */
public class CellAdapter extends BaseQuickAdapter<IdiomCellObj, BaseViewHolder> {

    /**
     * -1 means no cell is selected, and getItem turns that into a null cell.
     */
    private int selectedPos = -1;
    private int preSelectedPos = -1;
    /**
     * The last cell selected, kept when the selection is cleared: fills and tips go there.
     */
    public int lastPos = -1;
    /**
     * Set once the pet bubble is offered; the bubble then shows in a free cell.
     */
    public View.OnClickListener bubbleClickListener;
    public int bubblePos = -1;

    public CellAdapter(@Nullable List<IdiomCellObj> data) {
        super(R.layout.item_game_cell, data);
    }

    /**
     * Null outside the board, as the callers test.
     */
    @Override
    public IdiomCellObj getItem(int position) {
        // The bounds check turns -1 and any other off-board position into null instead of an
        // exception, so getSelectedCell is null when nothing is selected.
        return position >= 0 && position < getData().size() ? super.getItem(position) : null;
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    public void setSelectedPos(int pos) {
        selectedPos = pos;
        // A negative pos clears the selection but keeps lastPos: selecting 12 and then setting -1
        // leaves selectedPos at -1 and lastPos at 12.
        if (pos >= 0) lastPos = pos;
    }

    public void setPreSelectedPos(int pos) {
        preSelectedPos = pos;
    }

    public IdiomCellObj getSelectedCell() {
        return getItem(selectedPos);
    }

    /**
     * The cell a tip fills.
     */
    public int getCorrectPosition() {
        // Stays -1 until some cell has been selected at least once.
        return lastPos;
    }

    public void clearCell(int pos) {
        IdiomCellObj cell = getItem(pos);
        if (cell == null) return;
        // Empty text, not null, keeps the text view visible in convert. Clearing the error flag
        // lets the background fall back to the selected, filled or empty box.
        cell.setText("");
        cell.setStatueError(false);
        notifyItemChanged(pos);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, @Nullable IdiomCellObj item) {
        int pos = holder.getAdapterPosition();
        View itemView = holder.getView(R.id.itemView);
        StrokeTextView tvIdiom = holder.getView(R.id.tv_idiom);
        // Every bind resizes the item, so a new grid size from GridLayoutHelper applies to each
        // cell on its next redraw.
        int side = DensityUtil.dp2px(getContext(), GridLayoutHelper.gridSizeFor());
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        lp.width = side;
        lp.height = side;
        itemView.setLayoutParams(lp);
        tvIdiom.setTextSize(TypedValue.COMPLEX_UNIT_PX, GridLayoutHelper.getTextSize(getContext()));
        tvIdiom.setText(item.getText());
        tvIdiom.setVisibility(item.getText() == null ? View.INVISIBLE : View.VISIBLE);
        tvIdiom.setTextColor(item.isGroupAni() ? Color.WHITE : getContext().getResources().getColor(R.color.color_483C2C));
        tvIdiom.setBackgroundResource(cellBackground(item, pos));

        View bubble = holder.getView(R.id.iv_bubble);
        // The bubble cell is picked once per offer, by the first bind that sees the listener set;
        // later binds reuse that bubblePos.
        if (bubbleClickListener != null && bubblePos == -1 && getContext() instanceof MainActivity) {
            bubblePos = GamePageUtil.INSTANCE.pickRandomUnusedPos(((MainActivity) getContext()).chapterList);
        }
        bubble.setVisibility(bubbleClickListener != null && pos == bubblePos ? View.VISIBLE : View.GONE);
        bubble.setOnClickListener(v -> {
            // The listener and position are cleared and the whole board redrawn before the call.
            // The bubble therefore hides on every cell, and a listener set during the call starts
            // a fresh pick.
            View.OnClickListener listener = bubbleClickListener;
            bubbleClickListener = null;
            bubblePos = -1;
            notifyDataSetChanged();
            if (listener != null) listener.onClick(v);
        });

        // A wrong cell shows the wrong-answer guide until that guide has been tapped once.
        if (item.isStatueError() && getContext() instanceof MainActivity && !(Boolean) SharedPrefs.getValue(getContext(),
                GuideManager.buildStepKey(3, (MainActivity) getContext()), false)) {
            Ref.ObjectRef<StrokeTextView> viewRef = new Ref.ObjectRef<>();
            viewRef.element = tvIdiom;
            tvIdiom.post(new CellClickRunnable(viewRef, this, holder, item));
        }
    }

    private int cellBackground(IdiomCellObj item, int pos) {
        // The checks run in priority order: solved beats error and error beats selection, so a
        // selected wrong cell shows the error box.
        if (item.isGroupAni()) return R.drawable.box_correct_pro;
        if (item.isStatueError()) return R.drawable.box_error_pro;
        if (pos == selectedPos) return R.drawable.box_selected_pro;
        if (!item.isBlank() || item.getFromFillPos() != -1) return R.drawable.box_empty_filled_pro;
        return R.drawable.box_empty_pro;
    }
}
