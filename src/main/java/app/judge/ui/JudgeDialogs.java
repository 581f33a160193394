/*
 * Builds the judge-game dialogs. Each method passes a layout to CustomDialog.showDialog with a
 * callback that looks up the views, fills them from the arguments, logs analytics events and wires
 * the clicks. Most buttons only forward an integer action code and the dialog to a
 * DialogActionListener, so the caller decides whether to dismiss and what comes next. The
 * challenge-success dialog reports box taps through ChallengeBoxListener, and the box-description
 * dialog dismisses itself. A single int argument (dialogType or mode) picks texts, visible views,
 * event names and action codes, and nothing is kept between calls.
 */
package app.judge.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.analytics.AnalyticsHelper;
import app.adapter.IdiomLetterAdapter;
import app.animation.AnimationHelper;
import app.lottery.adapter.LotteryPrizePoolAdapter;
import app.ui.NoDoubleClickListener;
import app.ui.ClickListener;
import app.util.DensityUtil;
import app.util.SharedPrefs;
import app.util.StringUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.business.game.entity.IdiomDetailBean;
import com.selraro.idiom.app.business.game.entity.IdiomPyBean;
import com.selraro.idiom.app.util.dlg.CustomDialog;
import com.selraro.idiom.app.widget.ext.MyImageView;
import com.selraro.idiom.app.widget.ext.MyLinearLayout;
import com.selraro.idiom.app.widget.ext.MyRelativeLayout;
import com.selraro.idiom.app.widget.view.CommonButtonView;
import com.selraro.idiom.app.widget.view.CommonRecyclerview;
import com.selraro.idiom.app.widget.view.ImgNumberView;
import com.selraro.idiom.app.widget.view.StrokeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 判案模块对话框管理类
 * 负责创建和管理各种判案相关的对话框
 */
public class JudgeDialogs {

    /**
     * 显示放弃游戏对话框
     * @param context 上下文
     * @param dialogType 对话框类型
     * @param actionListener 按钮事件监听器
     * @return 创建的对话框
     */
    public static CustomDialog showGiveUpDialog(final Context context, final int dialogType, final DialogActionListener actionListener) {
        // The dialog returned by showDialog is handed back, so the caller can dismiss it after an
        // action arrives.
        return new CustomDialog(context).showDialog(R.layout.dlg_judge_give_up, new CustomDialog.OnCustomDialogListener() {
            @Override
            public void onCustomDialog(final CustomDialog dialog, View view) {
                // 根据对话框类型记录不同的事件分析
                if (dialogType == 1) {
                    // Logged each time the content is bound. dialogType 1, 2 and any other value
                    // each log a different event name, and every click handler below repeats the
                    // same three-way split.
                    AnalyticsHelper.recordEvent(context, "delete_login_popup+yes+button.me_delete");
                } else if (dialogType == 2) {
                    AnalyticsHelper.recordEvent(context, "sign_in_video+button.home");
                } else {
                    AnalyticsHelper.recordEvent(context, "me+setting+suggest-back+button.");
                }

                StrokeTextView tvContent = (StrokeTextView) view.findViewById(R.id.tv_give_up_content);
                MyImageView ivClose = (MyImageView) view.findViewById(R.id.iv_cancel);
                StrokeTextView btnGiveUp = (StrokeTextView) view.findViewById(R.id.btn_give_up);
                MyLinearLayout llContinue = (MyLinearLayout) view.findViewById(R.id.ll_continue);
                ImageView ivVideo = (ImageView) view.findViewById(R.id.iv_video);

                // 设置提示文字
                String tips = "放弃将浪费一次挑战机会\n是否放弃本次判案？";
                // Only type 1 gets the back-to-home prompt; type 2 and all other types share the
                // default text.
                if (dialogType == 1) {
                    tips = "回首页将浪费一次挑战机会\n是否放弃本次判案？";
                }
                tvContent.setText(tips);

                // 根据类型显示/隐藏元素
                ivVideo.setVisibility(dialogType == 1 ? View.GONE : View.VISIBLE);
                // Type 1 shows the close icon and hides the video icon, and other types do the
                // reverse. Since a GONE view takes no clicks, action 1 can only come from a type 1
                // dialog.
                ivClose.setVisibility(dialogType == 1 ? View.VISIBLE : View.GONE);

                // 设置点击监听和事件分析
                ivClose.setMyOnClickListener(new ClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialogType == 1) {
                            AnalyticsHelper.recordEvent(context, "delete_login_popup+no+button.me_delete");
                        } else if (dialogType == 2) {
                            AnalyticsHelper.recordEvent(context, "me+setting+service_info-back+button.");
                        } else {
                            AnalyticsHelper.recordEvent(context, "me+setting+push+button.");
                        }
                        if (actionListener != null) {
                            // Action 1 is the close icon. The dialog stays open until the listener
                            // dismisses it, and with a null listener the tap only logs.
                            actionListener.onDialogAction(dialog, 1);
                        }
                    }
                });

                btnGiveUp.setOnMyClickListener(new ClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialogType == 1) {
                            AnalyticsHelper.recordEvent(context, "login+close+button.me_delete");
                        } else if (dialogType == 2) {
                            AnalyticsHelper.recordEvent(context, "reward_popup+ad+button.home_sign_in");
                        } else {
                            AnalyticsHelper.recordEvent(context, "me+setting+QA+page.");
                        }
                        if (actionListener != null) {
                            // Action 2 is the give-up button.
                            actionListener.onDialogAction(dialog, 2);
                        }
                    }
                });

                llContinue.setMyOnClickListener(new ClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialogType == 1) {
                            AnalyticsHelper.recordEvent(context, "me+setting+about_us-service+button.");
                        } else if (dialogType == 2) {
                            AnalyticsHelper.recordEvent(context, "me+ad+button.");
                        } else {
                            AnalyticsHelper.recordEvent(context, "me+setting+QA-back+button.");
                        }
                        if (actionListener != null) {
                            // Action 3 is the continue row, which is reachable in every type.
                            actionListener.onDialogAction(dialog, 3);
                        }
                    }
                });
            }
        }, Gravity.CENTER);
    }

    /**
     * 显示获得奖励对话框
     * @param context 上下文
     * @param mode 游戏模式
     * @param remainNum 剩余次数
     * @param prizeType 奖励类型
     * @param prizeNum 奖励数量
     * @param actionListener 按钮事件监听器
     * @return 创建的对话框
     */
    public static CustomDialog showGetRewardDialog(final Context context, final int mode,
                                                  final int remainNum, final int prizeType,
                                                  final int prizeNum, final DialogActionListener actionListener) {
        // Returns the created dialog. Mode 1 and mode 2 differ in visible hints, button size and
        // label, event names and the code sent by the continue row.
        return new CustomDialog(context).showDialog(R.layout.dlg_judge_get_reward, new CustomDialog.OnCustomDialogListener() {
            @Override
            public void onCustomDialog(final CustomDialog dialog, View view) {
                TextView tvPlayAgain = (TextView) view.findViewById(R.id.tv_play_again);
                TextView tvHaveChance = (TextView) view.findViewById(R.id.tv_have_chance);
                // Play-again shows only for mode 1 with chances left, and the chance counter only
                // for mode 2 with chances left. With remainNum 0, both are gone whatever the mode.
                tvPlayAgain.setVisibility(mode == 1 && remainNum > 0 ? View.VISIBLE : View.GONE);
                tvHaveChance.setVisibility(mode == 2 && remainNum > 0 ? View.VISIBLE : View.GONE);

                // Logged on every show regardless of mode, before the mode-specific event below.
                AnalyticsHelper.recordEvent(context, "serve_popup+retry+button.");
                // The counter text is set even when the view is hidden.
                tvHaveChance.setText("今天还有" + remainNum + "次机会");

                if (mode == 1) {
                    AnalyticsHelper.recordEvent(context, "login+service_agreement+button.me_delete");
                } else {
                    AnalyticsHelper.recordEvent(context, "me+setting+about_us+page.");
                }

                StrokeTextView tvRewardNum = (StrokeTextView) view.findViewById(R.id.tv_reward_num);
                MyImageView ivCancel = (MyImageView) view.findViewById(R.id.iv_cancel);
                // The reward icon is chosen just below by LotteryPrizePoolAdapter.iconForType from
                // prizeType.
                ImageView ivReward = (ImageView) view.findViewById(R.id.iv_reward_type);

                // 根据奖励类型设置奖励图标
                ivReward.setImageResource(LotteryPrizePoolAdapter.iconForType(prizeType));
                MyLinearLayout llContinue = (MyLinearLayout) view.findViewById(R.id.ll_continue);
                StrokeTextView tvContinue = (StrokeTextView) view.findViewById(R.id.tv_continue);
                ImageView ivVideo = (ImageView) view.findViewById(R.id.iv_video);

                // 判案模式2的特殊处理
                if (mode == 2) {
                    // Mode 2 hides the video icon and sets the continue row to 155 x 55 dp,
                    // converted to pixels by DensityUtil; the params are changed in place while
                    // the content is being bound. Its label becomes a play-again text when chances
                    // remain, and an acknowledgement otherwise.
                    ivVideo.setVisibility(View.GONE);
                    ViewGroup.LayoutParams layoutParams = llContinue.getLayoutParams();
                    layoutParams.width = DensityUtil.dp2px(context, 155.0F);
                    layoutParams.height = DensityUtil.dp2px(context, 55.0F);
                    tvContinue.setText(remainNum > 0 ? "再玩一次" : "好的");
                }

                // The amount is shown with a plus prefix; for example, prizeNum 50 shows "+ 50".
                tvRewardNum.setText("+ " + prizeNum);

                // 设置关闭按钮点击监听
                ivCancel.setMyOnClickListener(new ClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mode == 1) {
                            AnalyticsHelper.recordEvent(context, "login+privacy_agreement+button.me_delete");
                        } else {
                            AnalyticsHelper.recordEvent(context, "me+setting+about_us-back+button.");
                        }
                        if (actionListener != null) {
                            // Action 1 is the close icon in both modes.
                            actionListener.onDialogAction(dialog, 1);
                        }
                    }
                });

                // 设置继续按钮点击监听
                llContinue.setMyOnClickListener(new ClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The event name depends only on remainNum, not on mode.
                        AnalyticsHelper.recordEvent(context, remainNum > 0 ? "serve_popup+close+button." : "judge_2nd_reward_popup+ok_click");
                        if (actionListener != null) {
                            // Mode 1 always sends 2. Any other mode sends 3 when chances remain
                            // and 4 when none do; for example, mode 2 with remainNum 3 sends 3,
                            // and mode 2 with remainNum 0 sends 4.
                            actionListener.onDialogAction(dialog, mode == 1 ? 2 : (remainNum > 0 ? 3 : 4));
                        }
                    }
                });

                // 设置再玩一次按钮点击监听
                tvPlayAgain.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // This text uses NoDoubleClickListener rather than ClickListener. It can
                        // only fire while visible, that is, in mode 1 with remainNum above 0, and
                        // it sends action 5.
                        AnalyticsHelper.recordEvent(context, "serve+popup.");
                        if (actionListener != null) {
                            actionListener.onDialogAction(dialog, 5);
                        }
                    }
                });
            }
        }, Gravity.CENTER);
    }

    /**
     * 显示超时对话框
     * @param context 上下文
     * @param rewardNum 奖励数量
     * @param correctCount 正确数量
     * @param actionListener 按钮事件监听器
     * @return 创建的对话框
     */
    public static CustomDialog showTimeoutDialog(final Context context, final int rewardNum,
                                                 final int correctCount, final DialogActionListener actionListener) {
        // Returns the created dialog, which shows how many answers were right and the reward; the
        // close icon sends action 1 and the continue row sends action 2.
        return new CustomDialog(context).showDialog(R.layout.dlg_judge_timeout, new CustomDialog.OnCustomDialogListener() {
            @Override
            public void onCustomDialog(final CustomDialog dialog, View view) {
                // Logged each time the content is bound, before any tap.
                AnalyticsHelper.recordEvent(context, "me+setting+service_info-QQ+button.");
                StrokeTextView tvCount = (StrokeTextView) view.findViewById(R.id.tv_count);
                MyImageView ivCancel = (MyImageView) view.findViewById(R.id.iv_cancel);
                ImgNumberView imgNumberView = (ImgNumberView) view.findViewById(R.id.number_view);
                MyLinearLayout llContinue = (MyLinearLayout) view.findViewById(R.id.ll_continue);

                // correctCount is passed as a format argument, so the string resource needs a
                // matching placeholder for the number to appear.
                tvCount.setText(context.getResources().getString(R.string.str_judge_right_topic_count, correctCount));
                // The reward amount is drawn by ImgNumberView rather than set as text.
                imgNumberView.setNumber(rewardNum);

                // 设置关闭按钮点击监听
                ivCancel.setMyOnClickListener(new ClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsHelper.recordEvent(context, "me+setting+suggest+page.");
                        if (actionListener != null) {
                            // The dialog is not dismissed here; the listener gets it together with
                            // the code.
                            actionListener.onDialogAction(dialog, 1);
                        }
                    }
                });

                // 设置继续按钮点击监听
                llContinue.setMyOnClickListener(new ClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsHelper.recordEvent(context, "me+setting+suggest-submit+button.");
                        if (actionListener != null) {
                            actionListener.onDialogAction(dialog, 2);
                        }
                    }
                });
            }
        }, Gravity.CENTER);
    }

    /**
     * 显示错误对话框
     * @param context 上下文
     * @param idiomDetailBean 成语详情Bean
     * @param actionListener 按钮事件监听器
     * @return 创建的对话框
     */
    public static CustomDialog showErrorDialog(final Context context, final IdiomDetailBean idiomDetailBean,
                                             final DialogActionListener actionListener) {
        // Returns the created dialog, which shows the idiom character by character with pinyin,
        // its description and its source. The close icon sends 1 and the enter button sends 2.
        return new CustomDialog(context).showDialog(R.layout.dlg_judge_error, new CustomDialog.OnCustomDialogListener() {
            @Override
            public void onCustomDialog(final CustomDialog dialog, View view) {
                AnalyticsHelper.recordEvent(context, "power_no_chance+popup.home_popup_next");
                MyImageView ivCancel = (MyImageView) view.findViewById(R.id.iv_cancel);
                CommonButtonView btnViewEnter = (CommonButtonView) view.findViewById(R.id.btnview_enter);

                // 设置关闭按钮点击监听
                ivCancel.setMyOnClickListener(new ClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsHelper.recordEvent(context, "power_no_chance_popup+close+button.home_popup_next");
                        if (actionListener != null) {
                            actionListener.onDialogAction(dialog, 1);
                        }
                    }
                });

                // 设置继续按钮点击监听
                btnViewEnter.setOnMyClickListener(new ClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsHelper.recordEvent(context, "power_free_popup+next+button.home_popup_next");
                        if (actionListener != null) {
                            // Action 2 is the enter button, and the dialog is also left open for
                            // the listener.
                            actionListener.onDialogAction(dialog, 2);
                        }
                    }
                });

                CommonRecyclerview commonRecyclerview = (CommonRecyclerview) view.findViewById(R.id.id_open_vrc_idiom_view);
                View viewLl = view.findViewById(R.id.ll_text_from);
                // A horizontal layout keeps the characters in one row, one list item each.
                commonRecyclerview.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

                // 构建拼音数据
                List<IdiomPyBean> pyBeanList = new ArrayList<>();
                // Any exception while building stops the loop but is caught, so the dialog still
                // binds with the items already added, or with none if reading the idiom text
                // itself fails.
                try {
                    String[] pinyin = null;
                    String[] pinyinEn = null;
                    if (!StringUtils.isEmpty(idiomDetailBean.getPinyin())) {
                        // Tokens are split on single spaces and matched to characters by index;
                        // two spaces in a row give an empty token that shifts every later match.
                        pinyin = idiomDetailBean.getPinyin().split(" ");
                    }
                    if (!StringUtils.isEmpty(idiomDetailBean.getFullPinyin())) {
                        pinyinEn = idiomDetailBean.getFullPinyin().split(" ");
                    }

                    // 为每个字创建拼音对象
                    for (int i = 0; i < idiomDetailBean.getIdiom().length(); i++) {
                        IdiomPyBean bean = new IdiomPyBean();
                        // Each item takes one char of the idiom text as its word.
                        bean.setWord(idiomDetailBean.getIdiom().substring(i, i + 1));
                        // The length checks leave a character without pinyin when the tokens run
                        // out instead of throwing; for example, four characters with three tokens
                        // give the fourth no pinyin.
                        if (pinyin != null && pinyin.length > i) {
                            bean.setPy(pinyin[i]);
                        }
                        if (pinyinEn != null && pinyinEn.length > i) {
                            bean.setPyEn(pinyinEn[i]);
                        }
                        pyBeanList.add(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                IdiomLetterAdapter adapter = new IdiomLetterAdapter(pyBeanList); // 创建Adapter并传入拼音数据
                commonRecyclerview.setAdapter(adapter); // 设置适配器
                adapter.notifyDataSetChanged();

                // 设置描述
                TextView tvDes = (TextView) dialog.findViewById(R.id.tv_des);
                // The description and source views are found through the dialog, unlike the views
                // above, which come from the inflated view.
                tvDes.setText(idiomDetailBean.getDescription());

                // 设置来源
                TextView tvSource = (TextView) dialog.findViewById(R.id.tv_source);
                // An empty source hides the whole source row with INVISIBLE, so its space stays;
                // otherwise the row shows and gets the text.
                if (StringUtils.isEmpty(idiomDetailBean.getSource())) {
                    viewLl.setVisibility(View.INVISIBLE);
                } else {
                    viewLl.setVisibility(View.VISIBLE);
                    tvSource.setText(idiomDetailBean.getSource());
                }
                // This is the only dialog in this class that calls setCancelable(true).
                dialog.setCancelable(true);
            }
        }, Gravity.CENTER);
    }

    /**
     * 显示挑战成功对话框
     * @param context 上下文
     * @param boxListener 宝箱点击监听器
     * @return 创建的对话框
     */
    public static CustomDialog showChallengeSuccessDialog(final Context context, final ChallengeBoxListener boxListener) {
        // Returns the created dialog with three boxes, each a spinning light behind a wobbling
        // animation view. Taps go to boxListener, and nothing here dismisses the dialog.
        return new CustomDialog(context).showDialog(R.layout.dlg_judge_challenge_success, new CustomDialog.OnCustomDialogListener() {
            @Override
            public void onCustomDialog(final CustomDialog dialog, View view) {
                AnalyticsHelper.recordEvent(context, "power_free_popup+next+button.home_not_start_tips");
                // One instance is started on all three views below.
                WobbleAnimation wobbleAnimation = new WobbleAnimation();

                // 初始化宝箱组件
                final MyRelativeLayout mRelBox1 = (MyRelativeLayout) view.findViewById(R.id.rl_box_1);
                ImageView ivLightBg1 = (ImageView) view.findViewById(R.id.iv_light_1);
                final LottieAnimationView lottieViewImg1 = (LottieAnimationView) view.findViewById(R.id.lottie_view_1);

                final MyRelativeLayout mRelBox2 = (MyRelativeLayout) view.findViewById(R.id.rl_box_2);
                ImageView ivLightBg2 = (ImageView) view.findViewById(R.id.iv_light_2);
                final LottieAnimationView lottieViewImg2 = (LottieAnimationView) view.findViewById(R.id.lottie_view_2);

                final MyRelativeLayout mRelBox3 = (MyRelativeLayout) view.findViewById(R.id.rl_box_3);
                ImageView ivLightBg3 = (ImageView) view.findViewById(R.id.iv_light_3);
                final LottieAnimationView lottieViewImg3 = (LottieAnimationView) view.findViewById(R.id.lottie_view_3);

                // 开始动画
                AnimationHelper.spin(ivLightBg1, 2000);
                AnimationHelper.spin(ivLightBg2, 2000);
                AnimationHelper.spin(ivLightBg3, 2000);
                // startWobble sets a 500 ms linear loop that repeats without end.
                wobbleAnimation.startWobble(lottieViewImg1);
                wobbleAnimation.startWobble(lottieViewImg2);
                wobbleAnimation.startWobble(lottieViewImg3);

                // 设置宝箱点击监听
                mRelBox1.setMyOnClickListener(new ClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (boxListener != null) {
                            // Every box passes index 1, so a listener tells the boxes apart only
                            // by the layout and animation view it receives.
                            boxListener.onBoxClicked(dialog, 1, mRelBox1, lottieViewImg1);
                        }
                    }
                });

                mRelBox2.setMyOnClickListener(new ClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (boxListener != null) {
                            boxListener.onBoxClicked(dialog, 1, mRelBox2, lottieViewImg2);
                        }
                    }
                });

                mRelBox3.setMyOnClickListener(new ClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (boxListener != null) {
                            boxListener.onBoxClicked(dialog, 1, mRelBox3, lottieViewImg3);
                        }
                    }
                });
            }
        }, Gravity.CENTER);
    }

    /**
     * 显示宝箱描述对话框
     * @param num 数量
     * @param contentText 内容文本
     * @param context 上下文
     */
    public static void showBoxDescDialog(final String num, final String contentText, final Context context) {
        // Returns nothing; both buttons just log and dismiss, so no listener is needed.
        CustomDialog dialog = new CustomDialog(context);
        dialog.showDialog(R.layout.dlg_judge_box_desc, new CustomDialog.OnCustomDialogListener() {
            @Override
            public void onCustomDialog(final CustomDialog dialog, View view) {
                AnalyticsHelper.recordEvent(context, "reward_popup+ad+button.home_pass");
                MyImageView ivCancel = (MyImageView) view.findViewById(R.id.iv_cancel);
                // The views are cast to StrokeTextView, but only setText is used on them.
                TextView tvNum = (StrokeTextView) view.findViewById(R.id.tv_power);
                TextView tvContent = (StrokeTextView) view.findViewById(R.id.tv_look_video_td);
                CommonButtonView btnOk = (CommonButtonView) view.findViewById(R.id.btn_ok);

                // num is shown as given, with no formatting.
                tvNum.setText(num);
                tvContent.setText(contentText);

                // 设置关闭按钮点击监听
                ivCancel.setMyOnClickListener(new ClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsHelper.recordEvent(context, "power_claim_popup+ad+button.home_popup_next");
                        // Closing and the OK button both dismiss through doDismiss after logging.
                        dialog.doDismiss();
                    }
                });

                // 设置确定按钮点击监听
                btnOk.setOnMyClickListener(new ClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsHelper.recordEvent(context, "power_claim_popup+next+button.home_popup_next");
                        dialog.doDismiss();
                    }
                });
            }
        }, Gravity.CENTER);
    }

    /**
     * 显示首次开始对话框
     * @param context 上下文
     * @param mode 游戏模式
     * @param leftTime 剩余时间
     * @param correctCount 正确数量
     * @param actionListener 按钮事件监听器
     */
    public static void showFirstStartDialog(final Context context, final int mode, final int leftTime,
                                           final int correctCount, final DialogActionListener actionListener) {
        // Returns nothing. In mode 1 it explains the goal and starts on tap; in any other mode it
        // says today's chances are used up.
        CustomDialog customDialog = new CustomDialog(context);
        customDialog.showDialog(R.layout.dlg_judge_first_start, new CustomDialog.OnCustomDialogListener() {
            @Override
            public void onCustomDialog(final CustomDialog dialog, View view) {
                AnalyticsHelper.recordEvent(context, mode == 1 ? "internet_popup+retry+button." : "home+not_start+page.");
                TextView tvDesc = view.findViewById(R.id.tv_desc);
                StrokeTextView btnStart = view.findViewById(R.id.btn_start);

                // 根据模式设置不同的描述和按钮样式
                tvDesc.setText(mode == 1 ? leftTime + "秒内选" + correctCount + "个字，即可获得体力或金币" : "当日判案次数用完，明天再来哦~");
                btnStart.setText(mode == 1 ? "立刻开始" : "好的");
                // The button background is blue in mode 1 and green otherwise.
                btnStart.setBackground(context.getResources().getDrawable(mode == 1 ? R.mipmap.ic_com_btn_blue : R.mipmap.ic_com_btn_green));

                btnStart.setOnMyClickListener(new ClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsHelper.recordEvent(context, mode == 1 ? "internet_popup+close+button." : "power_no_chance_popup+close+button.home_candidate_word");
                        if (mode == 1) {
                            // Only mode 1 stores the flag as true. It is saved before the listener
                            // runs, so it is set even when actionListener is null.
                            SharedPrefs.putValue(context, "sp_judge_first_start_dialog_flag", true);
                        }
                        if (actionListener != null) {
                            // Sends 1 in mode 1 and 2 otherwise; the dialog is left for the
                            // listener to dismiss.
                            actionListener.onDialogAction(dialog, mode == 1 ? 1 : 2);
                        }
                    }
                });
            }
        }, Gravity.CENTER);
    }

    /**
     * 对话框按钮事件监听器接口
     */
    public interface DialogActionListener {
        /**
         * Codes are defined per dialog. Give-up uses 1 for close, 2 for give up and 3 for
         * continue. Get-reward uses 1 for close, 2 to 4 for continue depending on mode and
         * chances, and 5 for play again. Timeout and error use 1 for close and 2 for continue.
         * First-start sends 1 in mode 1 and 2 otherwise.
         */
        void onDialogAction(CustomDialog dialog, int action);
    }

    /**
     * 挑战宝箱点击监听器接口
     */
    public interface ChallengeBoxListener {
        /**
         * boxIndex is 1 for all three boxes of showChallengeSuccessDialog.
         */
        void onBoxClicked(CustomDialog dialog, int boxIndex, MyRelativeLayout boxView, LottieAnimationView lottieView);
    }
}
