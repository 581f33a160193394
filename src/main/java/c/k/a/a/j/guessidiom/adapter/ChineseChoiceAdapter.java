package c.k.a.a.j.guessidiom.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.widget.TextView;

import c.k.a.a.j.guessidiom.dialog.GuessIdiomHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.business.guessidiom.GuessIdiomAct;
import com.selraro.idiom.app.business.guessidiom.entity.GuessIdiomChooseChineseBean;
import com.selraro.idiom.app.business.guessidiom.entity.GuessIdiomChooseChineseBean.GuessIdiomChooseFlag;
import com.selraro.idiom.app.business.guessidiom.entity.GuessIdiomChooseChineseBean.GuessIdiomChooseAnimFlag;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ChineseChoiceAdapter extends BaseQuickAdapter<GuessIdiomChooseChineseBean, BaseViewHolder> {
    public int guidePosition = -1;//item position that shows the guide, -1 for none
    public int guideStep = 0;
    public Context context;

    public ChineseChoiceAdapter(@Nullable List<GuessIdiomChooseChineseBean> datas, Context context) {
        super(R.layout.item_guess_idiom_alternatives_chinese, datas);
        this.context = context;
    }

    public void setGuide(int position, int step) {
        this.guidePosition = position;
        this.guideStep = step;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @Nullable GuessIdiomChooseChineseBean item) {
        if (item == null) return;
        TextView tvContent = helper.findView(R.id.tv_chinese);
        // Flag SHOW shows the character; any other flag hides it with INVISIBLE, so the cell keeps
        // its space and the grid does not shift.
        tvContent.setVisibility(GuessIdiomChooseFlag.SHOW == item.getFlag() ? View.VISIBLE : View.INVISIBLE);
        tvContent.setText(item.getText());
        if (guidePosition == helper.getAdapterPosition()) {
            // Posted so the guide is built after this item view is laid out; the adapter position
            // is read again when the post runs.
            helper.itemView.post(() -> new GuessIdiomHelper().showGuide((GuessIdiomAct) context, helper.itemView, helper.getAdapterPosition(), guideStep));
        }
        // Plays the shake once: animFlag is reset to STOP below, so rebinding the same item does not
        // replay it. The view goes 0 to 10px and back over 500 ms, repeated twice by the
        // interpolator.
        if (item.getAnimFlag() == GuessIdiomChooseAnimFlag.START) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(helper.itemView, View.TRANSLATION_X, 0, 10f, 0).setDuration(500);
            animator.setInterpolator(new CycleInterpolator(2f));
            animator.start();
            item.setAnimFlag(GuessIdiomChooseAnimFlag.STOP);
        }
    }
}
