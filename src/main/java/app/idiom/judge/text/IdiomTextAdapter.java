/*
 * Fills each row of a judge puzzle list from one idiom text item. The item's status code chooses
 * the text shown, its color and the cell background. BaseQuickAdapter calls convert for each row,
 * and convert uses the two private helpers to map the status to resource ids.
 */
package app.idiom.judge.text;

import android.os.Build;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.RequiresApi;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.business.judge.entity.IdiomJudgeInfoBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class IdiomTextAdapter extends BaseQuickAdapter<IdiomJudgeInfoBean.IdiomTextBean, BaseViewHolder> {

    public IdiomTextAdapter(@Nullable List<IdiomJudgeInfoBean.IdiomTextBean> data) {
        super(R.layout.item_idiom_judge_text, data);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void convert(@NotNull BaseViewHolder holder, IdiomJudgeInfoBean.IdiomTextBean item) {
        final TextView tvAnswer = holder.findView(R.id.tv_text);
        // Status 1 shows an empty cell; every other status shows the item's text.
        tvAnswer.setText(item.getStatus() == 1 ? "" : item.getText());
        // The helper returns a color resource id, and it is resolved to an actual color through
        // the row's context resources.
        tvAnswer.setTextColor(
                holder.itemView.getContext().getResources().getColor(getStatusTextColorRes(item.getStatus())));
        holder.setBackgroundResource(R.id.tv_text, getStatusBackgroundRes(item.getStatus()));
    }

    @DrawableRes
    private int getStatusBackgroundRes(int status) {
        // Unfinished is the default background, so statuses 1, 2 and any unknown value share it.
        // Status 3 gets the success background and status 4 the error background.
        @DrawableRes
        int statusBackgroundRes = R.mipmap.ic_idiom_judge_text_unfinsh;
        switch (status) {
            case 1:
            case 2:
                statusBackgroundRes = R.mipmap.ic_idiom_judge_text_unfinsh;
                break;
            case 3:
                statusBackgroundRes = R.mipmap.ic_idiom_judge_text_success;
                break;
            case 4:
                statusBackgroundRes = R.mipmap.ic_idiom_judge_text_error;
                break;
        }
        return statusBackgroundRes;
    }


    @ColorRes
    private int getStatusTextColorRes(int status) {
        // Black is the default text color, used for status 2 and for any unknown status. Statuses
        // 1 and 3 use white, and status 4 uses color_eb2e. For example, status 3 gives white text
        // on the success background.
        @ColorRes
        int statusTextColorRes = R.color.black;
        switch (status) {
            case 1:
                statusTextColorRes = R.color.white;
                break;
            case 2:
                statusTextColorRes = R.color.black;
                break;
            case 3:
                statusTextColorRes = R.color.white;
                break;
            case 4:
                statusTextColorRes = R.color.color_eb2e;
                break;
        }
        return statusTextColorRes;
    }
}
