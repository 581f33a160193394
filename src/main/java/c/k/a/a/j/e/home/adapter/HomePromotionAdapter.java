/*
 * Binds promotion props to rows whose icon, arrow, background and text colours come from the
 * prop's status through statusResources. It shows a chapter count on some rows and a red-pack icon
 * on reward props. A tap on that icon records an analytics event. If a listener has been set, the
 * tap also reports the icon id and the row's current position to it.
 */
package c.k.a.a.j.e.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.ads2.AdsSettings;
import app.analytics.AnalyticsHelper;
import app.database.UserInfoManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.business.home.entity.HomeHousePromotionDoormenBean;
import com.selraro.idiom.app.business.user.UserRightEnum;
import com.selraro.idiom.app.widget.view.StrokeTextView;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HomePromotionAdapter extends BaseQuickAdapter<HomeHousePromotionDoormenBean.PropsBean, BaseViewHolder> {
    public interface OnRedPackClickListener {
        void onRedPackClick(int viewId, int position);
    }

    /**
     * Optional and read at click time, so a listener set after rows are bound still receives their
     * taps.
     */
    public HomePromotionAdapter.OnRedPackClickListener clickListener;
    public HomePromotionAdapter(@Nullable List<HomeHousePromotionDoormenBean.PropsBean> data) {
        super(R.layout.item_dlg_home_house_promotion, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, @Nullable HomeHousePromotionDoormenBean.PropsBean myItemBean) {
        ImageView ivArrow = baseViewHolder.findView(R.id.iv_arrow);
        ImageView ivRedPackArrow = baseViewHolder.findView(R.id.iv_red_package);
        ImageView ivStatus = baseViewHolder.findView(R.id.iv_status);
        RelativeLayout rlRoot = baseViewHolder.findView(R.id.rl_root);
        StrokeTextView tvName = baseViewHolder.findView(R.id.tv_name);
        StrokeTextView tvChapter = baseViewHolder.findView(R.id.tv_chapter);
        // The chapter text shows only when status is not 1, the chapter count is non-zero and the
        // prop is not a reward. Status 0 with 5 chapters and isReward 0 shows it; the same prop
        // with isReward 1 hides it.
        tvChapter.setVisibility(myItemBean.getStatus() != 1 && myItemBean.getChapterNum() != 0 && myItemBean.getIsReward() != 1?View.VISIBLE:View.GONE);
        // statusResources builds a fresh array on each of these five calls. All five read the same
        // status, so the icon, arrow, background and colours always come from one set.
        ivStatus.setImageResource(statusResources(myItemBean.getStatus())[0]);
        ivArrow.setImageResource(statusResources(myItemBean.getStatus())[1]);
        rlRoot.setBackgroundResource(statusResources(myItemBean.getStatus())[2]);
        tvName.setTextColor(getContext().getResources().getColor(statusResources(myItemBean.getStatus())[3]));
        tvChapter.setTextColor(getContext().getResources().getColor(statusResources(myItemBean.getStatus())[4]));
        tvName.setText(myItemBean.getName());
        // The text is set even when the view is hidden, with the count formatted as a string into
        // str_complet_chapter_.
        tvChapter.setText(getContext().getResources().getString(R.string.str_complet_chapter_, String.valueOf(myItemBean.getChapterNum())));
        // Same three-part condition as in the careers list: reward flag, the UNLOCK_PROPS right,
        // and ads shown.
        boolean showRedPack = myItemBean.getIsReward() == 1 && UserInfoManager.getInstance(getContext()).getCurrentUser().getRightListItem(UserRightEnum.UNLOCK_PROPS) && AdsSettings.isAdsShown(getContext());
        ivRedPackArrow.setVisibility(showRedPack?View.VISIBLE:View.GONE);
        if (myItemBean.getIsReward() == 1) { //事件上报
            AnalyticsHelper.recordEvent(getContext(), "power_free+popup.home_candidate_word");
        }
        // getLayoutPosition is read when tapped, not when bound, so the reported position follows
        // the row if items move afterwards. A new listener replaces the old one on each bind.
        ivRedPackArrow.setOnClickListener(v -> {
            //打点
            AnalyticsHelper.recordEvent(getContext(), "home+not_start+tips+button.");
            if (this.clickListener != null) {
                this.clickListener.onRedPackClick(R.id.iv_red_package, baseViewHolder.getLayoutPosition());
            }
        });
    }

    // icon, arrow, background, name color and chapter color for the given status
    private int[] statusResources(int status) {
        // The defaults match case 0, so any status other than 1 or 2, such as 3 or -1, renders
        // with the gray set.
        int[] ret = new int[]{
                R.mipmap.ic_prop_circle_gray, R.mipmap.ic_three_arrow_gray, R.mipmap.ic_props_item_bg_gray,
                R.color.color_9494, R.color.color_9494};
        switch (status) {
            case 0:
                ret[0] = R.mipmap.ic_prop_circle_gray;
                ret[1] = R.mipmap.ic_three_arrow_gray;
                ret[2] = R.mipmap.ic_props_item_bg_gray;
                ret[3] = R.color.color_9494;
                ret[4] = R.color.color_9494;
                break;
            case 1:
                ret[0] = R.mipmap.ic_prop_circle_blue;
                ret[1] = R.mipmap.ic_three_arrow_blue;
                ret[2] = R.mipmap.ic_props_item_bg_blue;
                ret[3] = R.color.color_36a0;
                ret[4] = R.color.color_36a0;
                break;
            // Status 2 is the only case where the name and chapter colours differ. It uses the
            // ic_run icon, the gray arrow and a yellow background.
            case 2:
                ret[0] = R.mipmap.ic_run;
                ret[1] = R.mipmap.ic_three_arrow_gray;
                ret[2] = R.mipmap.ic_props_item_bg_yellow;
                ret[3] = R.color.color_e129;
                ret[4] = R.color.color_8361;
                break;
        }
        return ret;
    }

    /**
     * Can be called at any time; taps that happen before it is set only record the analytics
     * event.
     */
    public void setClickListener(HomePromotionAdapter.OnRedPackClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
