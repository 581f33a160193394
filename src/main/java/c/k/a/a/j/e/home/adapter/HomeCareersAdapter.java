/*
 * Fills a sectioned list in which header rows show a provenance title and an optional find-fairy
 * block. Content rows show a prop's name, its role image and a red-pack marker. Both kinds of row
 * take their data from HomeCareersLocalBean.getObject. It is cast to PropsBean for content rows
 * and to HeaderContentBean for headers, so each bean's object must match its row kind or the cast
 * fails.
 */
package c.k.a.a.j.e.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.ads2.AdsSettings;
import app.analytics.AnalyticsHelper;
import app.database.UserInfoManager;
import app.util.ImageLoader;

import c.k.a.a.j.e.home.HomeAssetUtils;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.business.home.entity.HomeCareersLocalBean;
import com.selraro.idiom.app.business.home.entity.HomeHousePromotionDoormenBean;
import com.selraro.idiom.app.business.user.UserRightEnum;
import com.selraro.idiom.app.widget.view.StrokeTextView;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HomeCareersAdapter extends BaseSectionQuickAdapter<HomeCareersLocalBean, BaseViewHolder> {
    public HomeCareersAdapter(@Nullable List<HomeCareersLocalBean> data) {
        super(R.layout.item_home_careers_header, R.layout.item_home_careers_content, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, @Nullable HomeCareersLocalBean homeCareersLocalBean) {
        // The cast assumes every content row's object is a PropsBean.
        HomeHousePromotionDoormenBean.PropsBean propsBean = (HomeHousePromotionDoormenBean.PropsBean) homeCareersLocalBean.getObject();
        ImageView ivProp = baseViewHolder.findView(R.id.iv_prop_red_pkg);
        StrokeTextView tvName = baseViewHolder.findView(R.id.tv_role_name);
        ImageView ivRole = baseViewHolder.findView(R.id.iv_role_img);
        // The red-pack marker is shown only when all three hold: isReward equals 1, the current
        // user has the UNLOCK_PROPS right, and ads are shown.
        boolean showRedPack = propsBean.getIsReward() == 1 && UserInfoManager.getInstance(getContext()).getCurrentUser().getRightListItem(UserRightEnum.UNLOCK_PROPS) && AdsSettings.isAdsShown(getContext());
        ivProp.setVisibility(showRedPack ? View.VISIBLE : View.GONE);
        // The event is recorded on every bind of a reward item, even when the marker stays hidden.
        // Scrolling such a row back into view records it again.
        if (propsBean.getIsReward() == 1) { //事件上报
            AnalyticsHelper.recordEvent(getContext(), "power_free+popup.home_candidate_word");
        }
        tvName.setText(propsBean.getName());
        HomeAssetUtils.loadPropImage(getContext(), HomeAssetUtils.AssetType.TYPE_DOORMEN, propsBean.getId())
        ;
        // Any exception while loading the role image is caught and ignored. The row keeps the name
        // and marker state already set above.
        try {
            ImageLoader.loadImage(getContext(), ivRole, propsBean.getImg());
        } catch (Exception e) {

        }

    }

    @Override
    public void convertHeader(@NotNull BaseViewHolder baseViewHolder, @Nullable HomeCareersLocalBean homeCareersLocalBean) {
        LinearLayout linearLayout = baseViewHolder.findView(R.id.ll_find_fairy);
        StrokeTextView tvHeader = baseViewHolder.findView(R.id.tv_header);
        // The cast assumes every header row's object is a HeaderContentBean.
        HomeCareersLocalBean.HeaderContentBean headerContentBean = (HomeCareersLocalBean.HeaderContentBean) homeCareersLocalBean.getObject();
        tvHeader.setText(headerContentBean.getProvenance());
        // isShowFairy decides whether the ll_find_fairy block takes up space (GONE) or is shown.
        linearLayout.setVisibility(headerContentBean.isShowFairy() ? View.VISIBLE : View.GONE);
    }
}
