/*
 * Builds and shows the home screen's pop-up dialogs. Each one calls CustomDialog.showDialog with a
 * layout and an init lambda that finds views, fills them from a data bean, records analytics
 * events and wires up close sounds. The idiom explanation dialog is kept in a shared static field
 * so that opening a new one dismisses the old one. The other builders return their CustomDialog
 * and give its window a transparent background. A red-package row in the promotion dialog
 * dismisses that dialog and opens showPropRedPackageDialog. That dialog records its own on-screen
 * position in SharedPrefs. On close it plays playRedPackageFlyAnimation and on open it loads a
 * reward ad.
 */
package com.selraro.idiom.app.business.home.helper;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ads.cache.AdLoadListener;
import app.ads.cache.RewardAdManager;
import audio.player.SoundEffectPlayer;
import c.k.a.a.j.guessidiom.dialog.DialogCallback;
import app.adapter.IdiomLetterAdapter;
import c.k.a.a.j.e.home.HomeAssetUtils;
import c.k.a.a.j.e.home.adapter.HomeCareersAdapter;
import c.k.a.a.j.e.home.adapter.HomePromotionAdapter;
import app.analytics.AnalyticsHelper;
import app.tracking.ClickTagTable;
import app.tracking.TrackingHelper;
import app.util.DensityUtil;
import app.util.ImageLoader;
import app.util.NetworkUtil;
import app.util.SharedPrefs;
import app.util.StringUtils;
import app.animation.AnimationHelper;
import app.ui.NoDoubleClickListener;

import com.selraro.idiom.app.R;
import com.selraro.idiom.app.ads.entity.AdsConfigBean;
import com.selraro.idiom.app.ads.entity.AdsVideoInputObj;
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum;
import com.selraro.idiom.app.base.BaseAct;
import com.selraro.idiom.app.base.BaseObj;
import com.selraro.idiom.app.business.game.entity.IdiomDetailBean;
import com.selraro.idiom.app.business.game.entity.IdiomPyBean;
import com.selraro.idiom.app.business.home.entity.EventPropRedPkgOpenBean;
import com.selraro.idiom.app.business.home.entity.HomeCareersLocalBean;
import com.selraro.idiom.app.business.home.entity.HomeDoormenDetailInfoBean;
import com.selraro.idiom.app.business.home.entity.HomeHousePromotionDoormenBean;
import com.selraro.idiom.app.util.dlg.CustomDialog;
import com.selraro.idiom.app.widget.ext.MyImageView;
import com.selraro.idiom.app.widget.view.CommonButtonView;
import com.selraro.idiom.app.widget.view.CommonRecyclerview;
import com.selraro.idiom.app.widget.view.StrokeTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeDialogHelper {
    /**
     * The idiom explanation dialog that is currently or was last shown. Only
     * showIdiomExplanationDialog assigns it, so at most one such dialog is tracked across calls,
     * shared by every caller.
     */
    public static Dialog dialog;

    /**
     * 成语解释弹框
     */
    public static void showIdiomExplanationDialog(final Context context, IdiomDetailBean idiomBean) {
        // An empty idiom returns early, before the check below, so any dialog already showing is
        // left open.
        if (StringUtils.isEmpty(idiomBean.getIdiom())) {
            return;
        }
        // Dismisses the previous explanation dialog before the new one is built, so two never
        // stack.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Inside the init lambda, the parameter named dialog shadows the static field and refers
        // to the CustomDialog being built.
        dialog = new CustomDialog(context).showDialog(R.layout.dlg_idiom_explanation, (final CustomDialog dialog, View view) -> {
            ImageView iv_close = view.findViewById(R.id.iv_close);
            iv_close.setOnClickListener(v -> {
                SoundEffectPlayer.getInstance(context).playClose();
                dialog.doDismiss();
            });
            CommonRecyclerview rv_idiom = view.findViewById(R.id.rv_idiom);
            CommonButtonView btnview_enter = view.findViewById(R.id.btnview_enter);
            View ll_text_from = view.findViewById(R.id.ll_text_from);

            // Horizontal, non-reversed row with one cell per idiom character.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            rv_idiom.setLayoutManager(linearLayoutManager);
            List<IdiomPyBean> list = new ArrayList<>();
            try {
                // Both pinyin strings are split on single spaces, giving one syllable per
                // character by position. For example, with a four-character idiom and "yi ma dang
                // xian", py[0] = "yi" and py[3] = "xian". If there are fewer syllables than
                // characters, the extra characters keep no pinyin.
                String[] py = StringUtils.isEmpty(idiomBean.getPinyin()) ? null : idiomBean.getPinyin().split(" ");
                String[] pyEn = StringUtils.isEmpty(idiomBean.getFullPinyin()) ? null : idiomBean.getFullPinyin().split(" ");
                for (int i = 0; i < idiomBean.getIdiom().length(); i++) {
                    IdiomPyBean idiomPyBean = new IdiomPyBean();
                    // Takes one UTF-16 char at a time, so the list gets one entry per char of the
                    // idiom string.
                    idiomPyBean.setWord(idiomBean.getIdiom().substring(i, i + 1));
                    if (py != null && py.length > i) {
                        idiomPyBean.setPy(py[i]);
                    }
                    if (pyEn != null && pyEn.length > i) {
                        idiomPyBean.setPyEn(pyEn[i]);
                    }
                    list.add(idiomPyBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            IdiomLetterAdapter idiomAdapter = new IdiomLetterAdapter(list);
            rv_idiom.setAdapter(idiomAdapter);
            idiomAdapter.notifyDataSetChanged();
            ((TextView) dialog.findViewById(R.id.tv_des)).setText(idiomBean.getDescription());
            TextView tvSource = (TextView) dialog.findViewById(R.id.tv_source);
            if (StringUtils.isEmpty(idiomBean.getSource())) {
                // INVISIBLE rather than GONE keeps the source row's space in the layout when there
                // is no source.
                ll_text_from.setVisibility(View.INVISIBLE);
            } else {
                ll_text_from.setVisibility(View.VISIBLE);
                tvSource.setText(idiomBean.getSource());
            }
            // NoDoubleClickListener filters rapid repeat taps before onNoDoubleClick runs.
            btnview_enter.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    AnimationHelper.popIn(v);
                    SoundEffectPlayer.getInstance(context).playClose();
                    dialog.doDismiss();
                }
            });
            // The explanation dialog can be dismissed with the back key or an outside tap, as well
            // as with its two buttons.
            dialog.setCancelable(true);
        }, Gravity.CENTER);
    }

    /**
     * 晋升/豪宅弹框，scene 为 1 时显示晋升标题，否则显示豪宅标题
     *
     * @return CustomDialog
     */
    public static CustomDialog showHousePromotionDialog(final Context context, final int scene, HomeHousePromotionDoormenBean bean) {
        // scene picks the title image and analytics names. DialogStyle.STYLE_ONE is the promotion
        // variant and any other value is the house variant.
        final CustomDialog props = new CustomDialog(context).showDialog(R.layout.dlg_home_house_promotion,
                (CustomDialog dialog, View view) -> {
                    dialog.setCancelable(true);
                    MyImageView ivClose = (MyImageView) view.findViewById(R.id.iv_close);
                    CommonButtonView btn_view_title = view.findViewById(R.id.btn_view_title);
                    if(scene==HomeDialogHelper.DialogStyle.STYLE_ONE){
                        AnalyticsHelper.recordEvent(context,"home_promote_popup_show.");
                        TrackingHelper.trackWithKeys(context,ClickTagTable.tag100025PageShow);
                        btn_view_title.setFirstImg(R.mipmap.ic_text_shengguanzhilu);
                    }else{
                        AnalyticsHelper.recordEvent(context,"home_house_popup_show.");
                        TrackingHelper.trackWithKeys(context,ClickTagTable.tag100027PageShow);
                        btn_view_title.setFirstImg(R.mipmap.ic_text_maiwuzhidi);
                    }
                    CommonRecyclerview rv_prop = (CommonRecyclerview) view.findViewById(R.id.rv_house_promotion);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    // Reverse layout lays items out from the bottom, so the first prop in
                    // bean.getProps() appears at the bottom of the list.
                    linearLayoutManager.setReverseLayout(true);
                    rv_prop.setLayoutManager(linearLayoutManager);
                    // The adapter takes the prop list directly; the click handler below reads
                    // items back from it by position.
                    final HomePromotionAdapter homPropAdapter = new HomePromotionAdapter(bean.getProps());
                    rv_prop.setAdapter(homPropAdapter);
                    // Row taps only record the promotion or house click event; the red-package
                    // view has its own handler below.
                    homPropAdapter.setOnItemClickListener((adapter, view1, position) -> {
                        if(scene==HomeDialogHelper.DialogStyle.STYLE_ONE){
                            AnalyticsHelper.recordEvent(context,"home_promote_popup_click.");
                        }else{
                            AnalyticsHelper.recordEvent(context,"home_house_popup_click.");
                        }
                    });
                    // Tapping the red-package icon closes this dialog first and then opens the
                    // prop red-package dialog for that row. The current scene is passed in the
                    // propType slot, and the analytics scene is fixed at 3, which is
                    // DialogStyle.STYLE_THREE.
                    homPropAdapter.setClickListener((id, position) -> {
                        if (id == R.id.iv_red_package) {
                            dialog.doDismiss();
                            // The cast requires every adapter item to be a PropsBean; position is
                            // the adapter position that was tapped.
                            HomeHousePromotionDoormenBean.PropsBean resBean = (HomeHousePromotionDoormenBean.PropsBean) homPropAdapter.getData().get(position);
                            HomeDialogHelper.showPropRedPackageDialog(context, new HomePropRedPackageInfoBean(resBean.getRewardId(),
                                            resBean.getAmount(), resBean.getRemark(), scene, resBean.getLevel(), resBean.getSender()),
                                    new DialogCallback() {
                                        // The callback does nothing beyond the base DialogCallback
                                        // behaviour.
                                        @Override
                                        public void onAction(CustomDialog dialog) {
                                            super.onAction(dialog);
                                        }
                                    }, 3);

                        }
                    });
                    ivClose.setOnClickListener(v -> {
                        if(scene==HomeDialogHelper.DialogStyle.STYLE_ONE){
                            AnalyticsHelper.recordEvent(context,"home_promote_popup_close.");
                            TrackingHelper.trackWithKeys(context,ClickTagTable.tag100025PageClose);
                        }else{
                            AnalyticsHelper.recordEvent(context,"home_house_popup_close.");
                            TrackingHelper.trackWithKeys(context,ClickTagTable.tag100027PageClose);
                        }
                        SoundEffectPlayer.getInstance(context).playClose();
                        dialog.doDismiss();
                    });
                }, Gravity.CENTER);
        // getWindow is called after showDialog has returned, so the transparent background applies
        // to the dialog already built.
        props.getWindow().setBackgroundDrawableResource(R.color.transparent);
        return props;
    }

    /**
     * 招募弹框
     *
     * @param data     招募列表数据
     * @param callback 点击条目回调
     * @return CustomDialog
     */
    public static CustomDialog showCareersDialog(final Context context, HomeHousePromotionDoormenBean data, final DialogCallback callback) {
        // Flattens the props into header and item rows. A header is emitted before the first prop
        // and again whenever a prop's provenance differs from the one just before it. For example,
        // provenances A, A, B, A give header A, item, item, header B, item, header A, item, so
        // only neighbouring props are grouped. An empty list gives no rows.
        List<HomeCareersLocalBean> localBeans = new ArrayList<>();
        int orderIndex = 0;
        for (int i = 0; i < data.getProps().size(); i++) {
            if (i == 0) {
                // 第一条，先加分组头
                localBeans.add(new HomeCareersLocalBean(true, new HomeCareersLocalBean.HeaderContentBean(false, data.getProps().get(i).getProvenance())));
                localBeans.add(new HomeCareersLocalBean(false, data.getProps().get(0)));
            } else {
                // getProvenance() of each prop after the first must not be null, because equals is
                // called on it.
                if (!data.getProps().get(i).getProvenance().equals(data.getProps().get(i - 1).getProvenance())) {
                    // orderIndex counts headers after the first. The flag is true only when the
                    // count reaches 9, which is the tenth header; the first header always gets
                    // false.
                    localBeans.add(new HomeCareersLocalBean(true, new HomeCareersLocalBean.HeaderContentBean(++orderIndex == 9, data.getProps().get(i).getProvenance())));
                    localBeans.add(new HomeCareersLocalBean(false, data.getProps().get(i)));
                } else {
                    localBeans.add(new HomeCareersLocalBean(false, data.getProps().get(i)));
                }
            }
        }
        final CustomDialog customDialog = new CustomDialog(context).showDialog(R.layout.dlg_home_careers,
                (CustomDialog dialog, View view) -> {
                    //所有招募弹窗展示
                    AnalyticsHelper.recordEvent(context,"home_seek_out_popup_show.");
                    TrackingHelper.trackWithKeys(context,ClickTagTable.tag100029PageShow);
                    MyImageView ivClose = (MyImageView) view.findViewById(R.id.iv_close);
                    TextView tvRecruitNum = (StrokeTextView) view.findViewById(R.id.tv_recruit_num);
                    final CommonRecyclerview rvCareer = (CommonRecyclerview) view.findViewById(R.id.rv_careers);
                    // Three-column grid; header and item rows share the same adapter.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
                    rvCareer.setLayoutManager(gridLayoutManager);
                    final HomeCareersAdapter homPropAdapter = new HomeCareersAdapter(localBeans);
                    rvCareer.setAdapter(homPropAdapter);
                    ivClose.setMyOnClickListener(view1 -> {
                        //所有招募弹窗关闭
                        AnalyticsHelper.recordEvent(context,"home_seek_out_popup_close.");
                        TrackingHelper.trackWithKeys(context,ClickTagTable.tag100029PageClose);
                        SoundEffectPlayer.getInstance(context).playClose();
                        dialog.doDismiss();
                    });
                    homPropAdapter.setOnItemClickListener((adapter, view12, position) -> {
                        //点击任意招募券
                        AnalyticsHelper.recordEvent(context,"home_seek_out_popup_click.");
                        TrackingHelper.trackWithKeys(context,ClickTagTable.tag100029PageClick);
                        // callback may be null; if so, taps only record analytics. Otherwise the
                        // dialog, adapter and position are passed on, and the dialog is left open.
                        if (null != callback) {
                            callback.onSelectItem(dialog, homPropAdapter, position);
                        }
                    });
                    // Fills the format string R.string.str_have_recruit with the number already
                    // recruited and the total, both as decimal strings.
                    tvRecruitNum.setText(context.getString(R.string.str_have_recruit, String.valueOf(data.getHaveNum()),
                            String.valueOf(data.getTotal())));
                }, Gravity.CENTER);
        customDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        return customDialog;
    }

    /**
     * 门客详情弹框
     *
     * @param bean    门客属性
     * @return CustomDialog
     */
    public static CustomDialog showDoormenDetailDialog(final Context context, HomeDoormenDetailInfoBean bean) {
        // Shows a retainer's name, image, biography and allusions. Only the close icon dismisses
        // it, and analytics are recorded when it shows and when it closes.
        final CustomDialog customDialog = new CustomDialog(context).showDialog(R.layout.dlg_doormen_detail_info, (CustomDialog dialog, View view) -> {
            //门客信息详解弹窗展示
            AnalyticsHelper.recordEvent(context,"home_guset_popup_show.");
            TrackingHelper.trackWithKeys(context,ClickTagTable.tag100030PageShow);
            MyImageView ivClose = (MyImageView) view.findViewById(R.id.iv_close);
            TextView tvRoleName = (StrokeTextView) view.findViewById(R.id.tv_role_name);
            ImageView ivRoleImg = (ImageView) view.findViewById(R.id.iv_role_img);
            TextView tvRoleBio = (StrokeTextView) view.findViewById(R.id.tv_role_bio);
            TextView tv_allusion = (StrokeTextView) view.findViewById(R.id.tv_allusion);
            LinearLayout ll_text_allusion = (LinearLayout) view.findViewById(R.id.ll_text_allusion);
            ivClose.setOnClickListener(view1 -> {
                //门客信息详解弹窗关闭
                AnalyticsHelper.recordEvent(context,"home_guset_popup_close.");
                TrackingHelper.trackWithKeys(context,ClickTagTable.tag100030PageClose);
                SoundEffectPlayer.getInstance(context).playClose();
                dialog.doDismiss();
            });
            if (TextUtils.isEmpty(bean.getAllusions())) {
                // INVISIBLE keeps the allusion row's space when there is no allusion text.
                ll_text_allusion.setVisibility(View.INVISIBLE);
            } else {
                ll_text_allusion.setVisibility(View.VISIBLE);
                tv_allusion.setText(bean.getAllusions());
            }
            tvRoleName.setText(bean.getName());
            // The image is loaded only for a non-empty URL; otherwise ivRoleImg keeps whatever the
            // layout gives it.
            if (!StringUtils.isEmpty(bean.getImg())) {
                ImageLoader.loadImage(context, ivRoleImg, bean.getImg());
            }
            tvRoleBio.setText(bean.getBiographies());
        }, Gravity.CENTER);
        customDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        return customDialog;
    }

    /**
     * Shows the reward-received notice; only the OK button dismisses it, and no analytics are
     * recorded.
     */
    public static CustomDialog showNewRewardGetDialog(final Context context) {
        return new CustomDialog(context).showDialog(R.layout.dlg_new_reward_get_suc, (final CustomDialog dialog, View view) -> {
            CommonButtonView btn_ok = view.findViewById(R.id.btn_ok);
            btn_ok.setOnMyClickListener(v -> {
                dialog.doDismiss();
            });
        }, Gravity.CENTER);
    }

    /**
     * 道具红包弹框
     *
     * @param bean     道具信息
     * @param callback 关闭时回调
     * @param scene    打点场景，取 DialogStyle 中的值
     * @return CustomDialog
     */
    public static CustomDialog showPropRedPackageDialog(final Context context, final HomePropRedPackageInfoBean bean, final DialogCallback callback, final int scene) {
        // Records the show event for the analytics scene; a value other than 1, 2 or 3 records
        // nothing.
        switch (scene){
            case DialogStyle.STYLE_ONE:
                AnalyticsHelper.recordEvent(context,"reward_popup_show.guess_picture_pass");
                break;
            case DialogStyle.STYLE_TWO:
                AnalyticsHelper.recordEvent(context,"home+replay+button.");
                break;
            case DialogStyle.STYLE_THREE:
                AnalyticsHelper.recordEvent(context,"power_video_popup+video+button.home_not_start_tips");
                break;
        }
        // Filled by getLocationOnScreen inside the delayed runnable below: index 0 is x, index 1
        // is y.
        int[] position = new int[2];
        CustomDialog customDialog = new CustomDialog(context).showDialog(R.layout.dlg_home_porp_red_package,
                (final CustomDialog dialog, View view) -> {
                    RelativeLayout rlRedPackage = (RelativeLayout) view.findViewById(R.id.rl_red_package);
                    //记录动画看视频弹框：动画初始位置
                    rlRedPackage.postDelayed(() -> {
                        rlRedPackage.getLocationOnScreen(position);
                        if ((Integer) SharedPrefs.getValue(context, "sp_home_dialog_prop_red_package_position_x", 0) == 0) {
                            SharedPrefs.putValue(context, "sp_home_dialog_prop_red_package_position_x", position[0]);
                        }
                        if ((Integer) SharedPrefs.getValue(context, "sp_home_dialog_prop_red_package_position_y", 0) == 0) {
                            SharedPrefs.putValue(context, "sp_home_dialog_prop_red_package_position_y", position[1]);
                        }
                    }, 500);
                    ImageView iv_prop_img = (ImageView) view.findViewById(R.id.iv_prop_img);
                    TextView tv_title = (TextView) view.findViewById(com.lechuan.midunovel.view.R.id.tv_title);
                    TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);
                    MyImageView iv_open = (MyImageView) view.findViewById(R.id.iv_open);
                    MyImageView iv_close = (MyImageView) view.findViewById(R.id.iv_close);
                    // The prop image is chosen by both propType and propLevel.
                    iv_prop_img.setImageBitmap(HomeAssetUtils.loadPropImage(context, bean.getPropType(), bean.getPropLevel()));
                    // propType 3 shows the sender and the quoted remark, with desc 16sp and title
                    // 18sp. Any other type shows fixed advertiser text, with desc 24sp and title
                    // 15sp.
                    tv_title.setText((bean.getPropType() == 3) ? bean.getSender() + "\n发来祝贺红包" : "广告主发来祝贺红包");
                    tv_desc.setText((bean.getPropType() == 3) ? "“" + bean.getRemark() + "”" : "恭喜发财,大吉大利");
                    tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, (bean.getPropType() == 3) ? 16 : 24);
                    tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, (bean.getPropType() == 3) ? 18 : 15);
                    iv_close.setEnabled(true);
                    // Closing hides and disables the icon at once so a second tap can't start a
                    // second animation. The fly animation lasts 500 ms, and after the same delay
                    // the callback runs and then the dialog is dismissed.
                    iv_close.setMyOnClickListener(v -> {
                        switch (scene){
                            case DialogStyle.STYLE_ONE:
                                AnalyticsHelper.recordEvent(context,"reward_popup+ad_click.guess_picture_pass");
                                break;
                            case DialogStyle.STYLE_TWO:
                                AnalyticsHelper.recordEvent(context,"power_claim_popup+ad+button.home_candidate_word");
                                break;
                            case DialogStyle.STYLE_THREE:
                                AnalyticsHelper.recordEvent(context,"power_claim_popup+ad+button.home_not_start_replay");
                                break;
                        }
                        iv_close.setVisibility(View.GONE);
                        iv_close.setEnabled(false);
                        playRedPackageFlyAnimation(context, rlRedPackage);
                        new Handler().postDelayed(() -> {
                            if (null != callback) {
                                callback.onAction(dialog);
                            }
                            dialog.doDismiss();
                        }, 500);
                    });
                    // context must be a BaseAct or the cast throws. With no network the tap does
                    // nothing and the button stays enabled.
                    iv_open.setMyOnClickListener(v -> {
                        BaseAct act = (BaseAct) context;
                        if (!NetworkUtil.isAvailable(act)) {
                            return;
                        }
                        switch (scene){
                            case DialogStyle.STYLE_ONE:
                                AnalyticsHelper.recordEvent(context,"reward_popup+next_close.guess_picture_pass");
                                break;
                            case DialogStyle.STYLE_TWO:
                                AnalyticsHelper.recordEvent(context,"power_claim_popup+next+button.home_candidate_word");
                                break;
                            case DialogStyle.STYLE_THREE:
                                AnalyticsHelper.recordEvent(context,"power_video_popup+video+button.home_not_start_replay");
                                break;
                        }
                        //通知红包已打开
                        EventBus.getDefault().post(new EventPropRedPkgOpenBean(bean.getRewardId()));
                        // Disabled while the ad loads so repeat taps don't start more loads.
                        iv_open.setEnabled(false);
                        // The reward video request carries the package amount and the prop
                        // red-package scene.
                        AdsVideoInputObj adsExtraObj = new AdsVideoInputObj(0, HomePropRedPackageInfoBean.getAmountOf(bean), AppScenRewardEnum.PROP_RED_PKG_VIDEO);
                        new RewardAdManager().loadRewardAd(act, adsExtraObj, new AdLoadListener() {
                            @Override
                            public void onAdLoadSucc(AdsConfigBean adsConfigBean, Object extra) {
                                // On success the dialog is dismissed and the button is enabled
                                // again only after 5 seconds. On error it is enabled again at once
                                // so the user can retry.
                                iv_open.postDelayed(() -> iv_open.setEnabled(true), 5000);
                                dialog.doDismiss();
                            }

                            @Override
                            public void onAdLoadError(String code, String msg) {
                                iv_open.setEnabled(true);
                            }
                        });
                    });
                    // The close icon is made visible 3 seconds after the dialog is built.
                    iv_close.postDelayed(() -> iv_close.setVisibility(View.VISIBLE), 3000);
                }, Gravity.CENTER);
        customDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        return customDialog;
    }

    /**
     * 播放红包动画
     */
    public static void playRedPackageFlyAnimation(Context context, RelativeLayout rlRedPackage) {
        // Target point on screen for the fly animation. These keys are not written in this class,
        // and defaults of x 600 and y 356 apply when they are absent.
        int Y = (Integer) SharedPrefs.getValue(context, "sp_home_prop_red_package_position_y", 356);
        int X = (Integer) SharedPrefs.getValue(context, "sp_home_prop_red_package_position_x", 600);
        // Uses the layout params size, not the measured size.
        int W = rlRedPackage.getLayoutParams().width;
        int H = rlRedPackage.getLayoutParams().height;
        //平移
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rlRedPackage, "translationX", 0, X - W / 2).setDuration(500);
        //开始时Y轴上移
        int Y_dialog = (Integer) SharedPrefs.getValue(context, "sp_home_dialog_prop_red_package_position_y", 0);
        float densityOffset = DensityUtil.getDensityOffset(context);
        // Starts slightly above rest, by the density offset, and ends at Y - Y_dialog - H/2. For
        // example, Y = 356, Y_dialog = 900 and H = 240 give 356 - 900 - 120 = -664, an upward
        // move.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(rlRedPackage, "translationY", -densityOffset, Y - Y_dialog - H / 2).setDuration(500);
        //缩小
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(rlRedPackage, "scaleX", 1.0F, 0F).setDuration(500);
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(rlRedPackage, "scaleY", 1.0F, 0F).setDuration(500);
        AnimatorSet set = new AnimatorSet();
        // All four animators start together and share one 500 ms duration.
        set.playTogether(objectAnimator, objectAnimator1, objectAnimator2, objectAnimator3);
        set.start();
    }

    /**
     * 道具信息
     */
    public static class HomePropRedPackageInfoBean extends BaseObj {
        /**
         * Data for one prop red package. In the promotion flow, propType holds the promotion
         * dialog's scene value and propLevel holds the prop's level.
         */
        public int rewardId;
        public int amount;
        public String remark;
        public int propType;
        public int propLevel;
        public String sender;

        public HomePropRedPackageInfoBean(int rewardId, int amount, String remark, int propType, int propLevel, String sender) {
            this.rewardId = rewardId;
            this.amount = amount;
            this.remark = remark;
            this.propType = propType;
            this.propLevel = propLevel;
            this.sender = sender;
        }

        public int getPropLevel() {
            return propLevel;
        }

        public int getPropType() {
            return propType;
        }

        public void setPropType(int propType) {
            this.propType = propType;
        }

        public void setPropLevel(int propLevel) {
            this.propLevel = propLevel;
        }

        /**
         * Static form of getAmount, used when building the reward ad request.
         */
        public static int getAmountOf(HomePropRedPackageInfoBean t) {
            return t.amount;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getRewardId() {
            return rewardId;
        }

        public void setRewardId(int rewardId) {
            this.rewardId = rewardId;
        }

        public String getSender() {
            // A null or empty sender is returned as "", so the title text never shows "null".
            return TextUtils.isEmpty(sender) ? "" : sender;
        }

        public void setSender(String sender) {
            this.sender = sender;
        }
    }

    /**
     * 展示弹窗样式
     */
    public interface DialogStyle {
        /**
         * Scene values passed as the scene argument, which pick the analytics events the dialogs
         * record.
         */
        int STYLE_ONE = 1;
        int STYLE_TWO = 2;
        int STYLE_THREE = 3;
    }

    /**
     * 弹框操作回调
     */
    public interface DialogActionListener {
        /**
         * Two callback forms: one passes only the dialog, and the other also passes an index.
         */
        void onAction(CustomDialog dialog);

        void onAction(CustomDialog dialog, int index);
    }
}
