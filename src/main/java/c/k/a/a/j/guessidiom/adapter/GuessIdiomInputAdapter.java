/*
 * Binds each answer-input bean to one stroked text cell whose text, background and text colour
 * follow the bean's status. convert reads the status for all three and uses getStatusBackground
 * only for the background. A null bean returns early and leaves the cell untouched.
 */
package c.k.a.a.j.guessidiom.adapter;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.business.guessidiom.entity.GuessIdiomInputBean;
import com.selraro.idiom.app.business.guessidiom.entity.GuessIdiomInputBean.InputIdiomTextStatus;
import com.selraro.idiom.app.widget.view.StrokeTextView;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GuessIdiomInputAdapter extends BaseQuickAdapter<GuessIdiomInputBean, BaseViewHolder> {

    public GuessIdiomInputAdapter(@Nullable List<GuessIdiomInputBean> datas) {
        super(R.layout.item_guess_idiom_input, datas);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @Nullable GuessIdiomInputBean item) {
        if (item == null) return;
        StrokeTextView mTvInfo = helper.findView(R.id.tv_input);
        // Status BOX_EMPTY always shows blank text, whatever text the bean holds.
        mTvInfo.setText((item.getStatus() == InputIdiomTextStatus.BOX_EMPTY) ? ("") : (item.getText()));
        // Selection outranks status for the background: a selected cell always gets
        // box_selected_pro, so getStatusBackground is consulted only for unselected cells. A
        // selected BOX_FAILED cell, for example, shows the selected box but keeps the BOX_FAILED
        // text colour set below.
        mTvInfo.setBackgroundResource(item.isSelected() ? R.drawable.box_selected_pro : getStatusBackground(item.getStatus()));
        // BOX_UNCOMPLET and BOX_FAILED each get their own text colour; every other status is white.
        mTvInfo.setTextColor(item.getStatus() == InputIdiomTextStatus.BOX_UNCOMPLET
                ? getContext().getResources().getColor(R.color.color_483C2C) :
                item.getStatus() == InputIdiomTextStatus.BOX_FAILED
                        ? getContext().getResources().getColor(R.color.color_C83E3C)
                        : getContext().getResources().getColor(R.color.white));
    }

    /**
     * Maps a status code to the drawable resource id handed to setBackgroundResource. Success,
     * failure and partly filled boxes each get their own drawable.
     */
    private int getStatusBackground(int status) {
        int bg;
        switch (status) {
            case InputIdiomTextStatus.BOX_SUCCESS:
                bg = R.drawable.box_correct_pro;
                break;
            case InputIdiomTextStatus.BOX_FAILED:
                bg = R.drawable.box_error_pro;
                break;
            case InputIdiomTextStatus.BOX_UNCOMPLET:
                bg = R.drawable.box_empty_filled_pro;
                break;
            // BOX_EMPTY and any unknown status both fall back to the empty box.
            case InputIdiomTextStatus.BOX_EMPTY:
            default:
                bg = R.drawable.box_empty_pro;
                break;
        }
        return bg;
    }
}
