/*
 * Phone and SMS-code form that either logs in or binds a phone. Each tap chooses the path by
 * comparing bussinessCode with LoginRegByPhoneAct's business code. Taps record analytics, check
 * the input, show a loading dialog and call UserLoginRegVm. The observers registered in
 * observeViewModels then hide the dialog, start the resend countdown, store the returned user
 * through UserInfoManager, post an EventBus event and finish the host activity. When a visitor's
 * bind fails with code "-142", a dialog offers a switch to login; accepting sets logOffPending, so
 * the next successful login logs the visitor off through UserCenterVm before the new user is
 * saved. The host context must be a BaseAct, because these paths cast it.
 */
package com.selraro.idiom.app.business.user.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.database.UserInfoManager;
import audio.player.SoundEffectPlayer;
import app.login.event.LoginStateEvent;
import app.login.event.LoginSuccessEvent;
import app.analytics.AnalyticsHelper;
import app.analytics.TrackingEvents;
import app.tracking.ClickTagTable;
import app.tracking.TrackingHelper;
import app.util.DensityUtil;
import app.util.ErrorUtil;
import app.util.FontManager;
import app.util.NetworkUtil;
import app.util.StringUtils;

import com.selraro.idiom.app.R;
import com.selraro.idiom.app.base.BaseAct;
import com.selraro.idiom.app.business.game.entity.TempObj;
import com.selraro.idiom.app.business.user.act.LoginRegByPhoneAct;
import com.selraro.idiom.app.business.user.entity.UserInfoObj;
import com.selraro.idiom.app.business.user.vm.UserCenterVm;
import com.selraro.idiom.app.business.user.vm.UserLoginRegVm;
import com.selraro.idiom.app.business.withdraw.WithdrawAct;
import com.selraro.idiom.app.net.response.CommonResponse;
import com.selraro.idiom.app.util.dlg.AppConfirmDlg;
import com.selraro.idiom.app.widget.ext.MyRelativeLayout;
import com.selraro.idiom.app.widget.view.EditWithDeleteView;
import com.selraro.idiom.app.widget.view.StrokeTextView;

import org.greenrobot.eventbus.EventBus;

/**
 * Field initializers, countdownHandler included, run after super() and before initView in the
 * constructor body, so the handler and the default flags exist when the listeners and observers
 * are wired.
 */
public class LoginRegSMSView extends LinearLayout {

    public EditWithDeleteView phoneInput;
    public EditWithDeleteView smsCodeInput;
    public TextView getSmsButton;
    public MyRelativeLayout commitLayout;
    public StrokeTextView commitButton;

    /**
     * Both view models come from ViewModelProviders.of on the host activity, so any other code in
     * that activity asking for the same classes gets the same instances.
     */
    public UserLoginRegVm loginRegVm;
    public UserCenterVm userCenterVm;

    /**
     * When true, a failed bind with code "-142" opens the visitor dialog instead of showing a
     * toast; it is set through setIs4visitor.
     */
    public boolean visitor = false;
    /**
     * What-code of the countdown tick messages; removeMessages uses it to drop pending ticks
     * before a restart.
     */
    public int smsMessageWhat = 1;
    /**
     * Seconds left in the resend countdown; each tick decrements it first, so a start at 60 shows
     * 59 down to 1.
     */
    public int countdownSeconds = 60;
    /**
     * Every branch compares against getBusinessCode(), the bind code. Any other value takes the
     * login requests and login analytics.
     */
    public int bussinessCode = LoginRegByPhoneAct.Companion.getBindCode();
    /**
     * Compared with WithdrawAct's class name; on a match, each bind analytics event also records a
     * ".withdraw" variant.
     */
    public String fromClass = "";

    /**
     * 游客绑定时，需要注销游客账户
     */
    public boolean logOffPending = false;
    /**
     * User returned by the login that follows a visitor log-off; it is saved only after the
     * log-off response succeeds.
     */
    public UserInfoObj pendingUserInfo;

    public LoginRegSMSView(Context context) {
        this(context, null);
    }

    public LoginRegSMSView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginRegSMSView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    /**
     * Read at every tap, so a change applies to the next request; the visitor dialog also
     * overwrites it.
     */
    public void setBussinessCode(int bussinessCode) {
        this.bussinessCode = bussinessCode;
    }

    public String getFromClass() {
        return fromClass;
    }

    public void setFromClass(String fromClass) {
        this.fromClass = fromClass;
    }

    private void initView(final Context context) {
        // Passing this as root attaches the inflated layout to this LinearLayout, so the returned
        // view is this view and findViewById searches its children.
        View view = View.inflate(context, R.layout.view_loginreg_sms, this);

        phoneInput = view.findViewById(R.id.ewd_input_phone);
        phoneInput.setEwdTextWatcher(editable -> onInputChanged());

        smsCodeInput = view.findViewById(R.id.ewd_input_smscode);
        smsCodeInput.setEwdTextWatcher(editable -> onInputChanged());

        getSmsButton = view.findViewById(R.id.text_getsms);

        commitLayout = view.findViewById(R.id.line_sms_commit);
        commitButton = view.findViewById(R.id.text_sms_commit);

        // The phone field gets a phone keypad and the code field gets digits.
        phoneInput.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        smsCodeInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);

        // If anything here throws, such as loading the font, every listener after that point in
        // this block is skipped, but the SMS and commit listeners below are still set.
        try{
            Typeface typeface = FontManager.getInstance(context).getRoundFont();
            phoneInput.getEditText().setTypeface(typeface);
            smsCodeInput.getEditText().setTypeface(typeface);

            // The focus listeners below record the same event names as these click listeners.
            phoneInput.getEditText().setOnClickListener(v -> {
                // 埋点
                if(bussinessCode == LoginRegByPhoneAct.Companion.getBusinessCode()){
                    AnalyticsHelper.recordEvent(getContext(), "bind_phone_popup+phone_input_click.");

                    //如果从提现页面进入
                    if(WithdrawAct.class.getName().equals(fromClass)){
                        AnalyticsHelper.recordEvent(getContext(), "bind_phone_popup+phone_input_click.withdraw");
                    }
                } else {
                    AnalyticsHelper.recordEvent(getContext(), "login_phone_popup+phone_input_click.");
                }
            });

            smsCodeInput.getEditText().setOnClickListener(v -> {
                // 埋点
                if(bussinessCode == LoginRegByPhoneAct.Companion.getBusinessCode()){
                    AnalyticsHelper.recordEvent(getContext(), "bind_phone_popup+code_input_click.");

                    //如果从提现页面进入
                    if(WithdrawAct.class.getName().equals(fromClass)){
                        AnalyticsHelper.recordEvent(getContext(), "bind_phone_popup+code_input_click.withdraw");
                    }
                } else {
                    AnalyticsHelper.recordEvent(getContext(), "login_phone_popup+code_input_click.");
                }
            });

            phoneInput.setOnMyExtFocusChangeListener((v, hasFocus) -> {
                // Only gaining focus is recorded; losing focus returns without an event.
                if(!hasFocus)return;
                // 埋点
                if(bussinessCode == LoginRegByPhoneAct.Companion.getBusinessCode()){
                    AnalyticsHelper.recordEvent(getContext(), "bind_phone_popup+phone_input_click.");

                    //如果从提现页面进入
                    if(WithdrawAct.class.getName().equals(fromClass)){
                        AnalyticsHelper.recordEvent(getContext(), "bind_phone_popup+phone_input_click.withdraw");
                    }
                } else {
                    AnalyticsHelper.recordEvent(getContext(), "login_phone_popup+phone_input_click.");
                }
            });

            smsCodeInput.setOnMyExtFocusChangeListener((v, hasFocus) -> {
                if(!hasFocus)return;
                // 埋点
                if(bussinessCode == LoginRegByPhoneAct.Companion.getBusinessCode()){
                    AnalyticsHelper.recordEvent(getContext(), "bind_phone_popup+code_input_click.");

                    //如果从提现页面进入
                    if(WithdrawAct.class.getName().equals(fromClass)){
                        AnalyticsHelper.recordEvent(getContext(), "bind_phone_popup+code_input_click.withdraw");
                    }
                } else {
                    AnalyticsHelper.recordEvent(getContext(), "login_phone_popup+code_input_click.");
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }

        // Analytics and the sound run before the network and input checks, so a rejected tap is
        // still recorded.
        getSmsButton.setOnClickListener(v -> {
            // 埋点
            if(bussinessCode == LoginRegByPhoneAct.Companion.getBusinessCode()){
                AnalyticsHelper.recordEvent(getContext(), "bind_phone_popup+get_code_click.");

                //如果从提现页面进入
                if(WithdrawAct.class.getName().equals(fromClass)){
                    AnalyticsHelper.recordEvent(getContext(), "bind_phone_popup+get_code_click.withdraw");
                }
            } else {
                //埋点
                AnalyticsHelper.recordEvent(getContext(), "login_phone_popup+get_code_click.");
                TrackingHelper.trackWithKeys(getContext(), ClickTagTable.tag100003PageClick2);
            }

            // 音效
            SoundEffectPlayer.getInstance(context).playCommon();

            // With no network the tap ends here, before validation and without a loading dialog.
            if(!NetworkUtil.isNetworkAvailable((BaseAct) context)){
                return;
            }

            // Empty input and an invalid number each get their own toast; the request is sent only
            // when StringUtils.isPhoneNumber accepts the trimmed text.
            String phoneInputTxt = phoneInput.getEditInput().trim();
            if(TextUtils.isEmpty(phoneInputTxt)){
                ((BaseAct)getContext()).showCusToast(getResources().getString(R.string.use_please_input_phone));
                return;
            }
            if (!StringUtils.isPhoneNumber(phoneInputTxt)) {
                ((BaseAct)getContext()).showCusToast(getResources().getString(R.string.use_please_input_correct_phone));
                return;
            }

            ((BaseAct)context).showNetLoadingProgressDialog();
            // The loading dialog shown above is hidden by the matching observer in
            // observeViewModels when the response arrives.
            if(bussinessCode == LoginRegByPhoneAct.Companion.getBusinessCode()){
                loginRegVm.sendBindSms(phoneInputTxt, getContext());
            }else{
                loginRegVm.sendLoginSms(phoneInputTxt, getContext());
            }
        });

        // Runs in the same order as the SMS button: analytics, network check, phone validation,
        // then a non-empty check on the code before the request.
        commitLayout.setMyOnClickListener(v -> {
            // 埋点
            if(bussinessCode == LoginRegByPhoneAct.Companion.getBusinessCode()){
                AnalyticsHelper.recordEvent(getContext(), "bind_phone_popup+confirm_click.");

                //如果从提现页面进入
                if(WithdrawAct.class.getName().equals(fromClass)){
                    AnalyticsHelper.recordEvent(getContext(), "bind_phone_popup+confirm_click.withdraw");

                }
            } else {
                AnalyticsHelper.recordEvent(getContext(), "login_phone_popup+confirm_click.");
                //新版埋点
                TrackingHelper.trackWithKeys(getContext(), ClickTagTable.tag100003PageClick1);
            }

            if(!NetworkUtil.isNetworkAvailable((BaseAct) context)){
                return;
            }

            String phoneInputTxt = phoneInput.getEditInput().trim();
            if(TextUtils.isEmpty(phoneInputTxt)){
                ((BaseAct)getContext()).showCusToast(getResources().getString(R.string.use_please_input_phone));
                return;
            }
            if (!StringUtils.isPhoneNumber(phoneInputTxt)) {
                ((BaseAct)getContext()).showCusToast(getResources().getString(R.string.use_please_input_correct_phone));
                return;
            }

            // The code is checked only for being non-empty after trimming.
            String smsCodeInputTxt = smsCodeInput.getEditInput().trim();
            if(TextUtils.isEmpty(smsCodeInputTxt)){
                ((BaseAct)getContext()).showCusToast(getResources().getString(R.string.use_please_input_sms));
                return;
            }

            ((BaseAct)context).showNetLoadingProgressDialog();
            // Bind responses arrive on getUserinfoBindData and login responses on getUserinfoData.
            if(bussinessCode == LoginRegByPhoneAct.Companion.getBusinessCode()){
                loginRegVm.bindPhoneBySms(phoneInputTxt, smsCodeInputTxt, getContext());
            }else{
                loginRegVm.loginByPhoneSms(phoneInputTxt, smsCodeInputTxt, getContext());
            }
        });

        // Observers are registered during construction, with the host activity as lifecycle owner.
        observeViewModels(context);
    }

    /**
     * 观察数据变化
     * @param context
     */
    public void observeViewModels(final Context context){
        // Throws ClassCastException if the view is inflated with a context that is not a BaseAct.
        BaseAct baseAct = (BaseAct) context;
        loginRegVm = ViewModelProviders.of(baseAct).get(UserLoginRegVm.class);

        // 获取验证码
        loginRegVm.getUserLoginRegSMSData().observe(baseAct, response -> {
            ((BaseAct)context).hideNetLoadingProgressDialog();
            // Restarts the countdown: pending ticks are dropped, the counter goes back to 60 and
            // one tick is sent at once, which disables the button and schedules the next tick.
            if(response.isSuccess()){
                countdownHandler.removeMessages(smsMessageWhat);
                countdownSeconds = 60;
                Message message = new Message();
                message.what = smsMessageWhat;
                countdownHandler.sendMessage(message);

                ((BaseAct)context).showCusToast(getResources().getString(R.string.user_sms_success));
            }else{
                ((BaseAct)context).showCusToast(ErrorUtil.getErrorOrDefault(response.getErrorInfo(), getResources().getString(R.string.user_sms_fail)));
            }
        });

        // 获取绑定验证码
        loginRegVm.getUserBindSMSData().observe(baseAct, response -> {
            ((BaseAct)context).hideNetLoadingProgressDialog();

            if(response.isSuccess()){
                Message message = new Message();
                message.what = smsMessageWhat;
                countdownHandler.sendMessage(message);

                ((BaseAct)context).showCusToast(getResources().getString(R.string.user_sms_success));
            }else{
                // For a visitor, code "-142" opens the switch-to-login dialog and other failures
                // toast the raw error text; non-visitors go through ErrorUtil with user_sms_fail
                // as the fallback.
                if(visitor){
                    if("-142".equals(response.getCode())){
                        // 绑定的号码已注册
                        showVisitorBindDialog();
                    }else{
                        ((BaseAct)context).showCusToast(response.getErrorInfo());
                    }
                }else{
                    ((BaseAct)context).showCusToast(ErrorUtil.getErrorOrDefault(response.getErrorInfo(), getResources().getString(R.string.user_sms_fail)));
                }
            }
        });

        // 登录返回

        loginRegVm.getUserinfoData().observe(baseAct, response -> {
            ((BaseAct)context).hideNetLoadingProgressDialog();

            if(response.isSuccess()){
                // The visitor dialog sets this flag; the login result is then kept in
                // pendingUserInfo and the visitor account is logged off first, and the
                // userDestoryData observer saves the user and finishes.
                if(logOffPending){
                    // 注销本地游客账户
                    pendingUserInfo = response.getData();
                    userCenterVm.doUserLogOff(context);
                }else{
                    // Inserts when no user is stored yet, otherwise updates the stored one.
                    UserInfoManager userInfoManager = UserInfoManager.getInstance(context);
                    if(!userInfoManager.hasUserInfo()){
                        userInfoManager.insertUser(response.getData());
                    }else{
                        userInfoManager.updateUserInfo(response.getData());
                    }

                    // LoginSuccessEvent is posted before the host activity is finished.
                    EventBus.getDefault().post(new LoginSuccessEvent());
                    ((BaseAct)context).finish();
                }
            }else{
                ((BaseAct)context).showCusToast(response.getErrorInfo());
            }
        });

        loginRegVm.getUserinfoBindData().observe(baseAct, response -> {
            ((BaseAct)context).hideNetLoadingProgressDialog();

            // On success, LoginStateEvent is posted and the activity finishes even when the
            // response carries no user; only the save is skipped for null data.
            if(response.isSuccess()){
                UserInfoManager userInfoManager = UserInfoManager.getInstance(context);
                UserInfoObj userInfoObj = response.getData();
                if(userInfoObj != null){
                    // Marks the user as bound before it is written locally.
                    userInfoObj.setStatus(UserInfoObj.STATUS_BIND);

                    if(!userInfoManager.hasUserInfo()){
                        userInfoManager.insertUser(response.getData());
                    }else{
                        userInfoManager.updateUserInfo(response.getData());
                    }
                }

                EventBus.getDefault().post(new LoginStateEvent());
                ((BaseAct)context).finish();
            }else{
                // Unlike the SMS observer, a non-visitor failure here toasts the raw error text
                // with no fallback.
                if(visitor){
                    if("-142".equals(response.getCode())){
                        // 手机号已注册
                        showVisitorBindDialog();
                    }else{
                        ((BaseAct)context).showCusToast(response.getErrorInfo());
                    }
                }else{
                    ((BaseAct)context).showCusToast(response.getErrorInfo());
                }
            }
        });


        // doUserLogOff is called only from the login observer above while logOffPending is set;
        // its result is handled here.
        userCenterVm = ViewModelProviders.of(baseAct).get(UserCenterVm.class);
        userCenterVm.getUserDestoryData().observe(baseAct, new Observer<CommonResponse<TempObj>>() {
            @Override
            public void onChanged(CommonResponse<TempObj> response) {
                if (response.isSuccess()) {
                    // resetAll runs first and pendingUserInfo is stored after it; with no pending
                    // user, the data is reset but the activity stays open.
                    UserInfoManager.getInstance(context).resetAll();

                    if (pendingUserInfo != null) {
                        UserInfoManager userInfoManager = UserInfoManager.getInstance(context);
                        if(!userInfoManager.hasUserInfo()){
                            userInfoManager.insertUser(pendingUserInfo);
                        }else{
                            userInfoManager.updateUserInfo(pendingUserInfo);
                        }

                        EventBus.getDefault().post(new LoginSuccessEvent());
                        ((BaseAct)context).finish();
                    }
                } else {
                    ((BaseAct)context).showCusToast(getResources().getString(R.string.opt_fail));
                }
            }
        });
    }

    /**
     * Returns the form to its first state, with both fields empty and the default button text;
     * cancelling the pending ticks keeps a running countdown from disabling the button again.
     */
    public void resetView(){
        phoneInput.clearText();
        smsCodeInput.clearText();
        getSmsButton.setText(getContext().getResources().getString(R.string.user_phone_getsms));
        countdownHandler.removeMessages(smsMessageWhat);
        countdownSeconds = 60;
        getSmsButton.setEnabled(true);
    }

    private void onInputChanged(){

    }

    public void setIs4visitor(boolean is4visitor){
        visitor = is4visitor;
    }

    public boolean isVisitor(){
        return visitor;
    }

    /**
     * The negative button closes the host activity; the positive button switches the form to login
     * and requests a login code for the number already typed.
     */
    public void showVisitorBindDialog(){
        // 通知本地埋点
        AnalyticsHelper.recordEvent(getContext(), TrackingEvents.deleteLoginPopupStart);

        AppConfirmDlg commDialog = new AppConfirmDlg(getContext());
        commDialog.setOnBtnClickListener(new AppConfirmDlg.OnBtnClickListener() {
            @Override
            public void onBtnNegClick(View view) {
                // 通知本地埋点
                AnalyticsHelper.recordEvent(getContext(), TrackingEvents.phoneLoginPopupVerificationTabRegainButtonStart);

                ((BaseAct)getContext()).finish();
            }

            @Override
            public void onBtnPosClick(View view) {
                // 通知本地埋点
                AnalyticsHelper.recordEvent(getContext(), TrackingEvents.deleteLoginPopupNoButtonStart);

                // 切换到登录流程
                bussinessCode = LoginRegByPhoneAct.Companion.getDefaultCode();
                // The code already typed is cleared before a login code is requested.
                smsCodeInput.getEditText().setText("");

                try{
                    // If the title view is not found, the failure is printed and the login code
                    // is still requested.
                    StrokeTextView stvTitle = ((BaseAct)getContext()).findViewById(R.id.tv_title);
                    stvTitle.setText4Update(getResources().getString(R.string.user_phone_login_page_title));
                }catch (Exception e){
                    e.printStackTrace();
                }

                // 获取登录验证码
                String phoneInputTxt = phoneInput.getEditInput().trim();
                // If validation fails here, bussinessCode has already switched to the default code
                // but logOffPending stays false.
                if(TextUtils.isEmpty(phoneInputTxt)){
                    ((BaseAct)getContext()).showCusToast(getResources().getString(R.string.use_please_input_phone));
                    return;
                }
                if (!StringUtils.isPhoneNumber(phoneInputTxt)) {
                    ((BaseAct)getContext()).showCusToast(getResources().getString(R.string.use_please_input_correct_phone));
                    return;
                }

                // 注销当前游客账户
                logOffPending = true;

                // The response arrives on getUserLoginRegSMSData, which restarts the countdown;
                // the next commit takes the login path as long as the default code differs from
                // the business code.
                loginRegVm.sendLoginSms(phoneInputTxt, getContext());
            }
        });
        commDialog.setMsg(getResources().getString(R.string.str_visitor_hasbind));
        commDialog.show();

        // Margins are adjusted after show(); if the view is missing or its parameters are not
        // LinearLayout ones, the exception is only printed.
        try{
            View titleView = commDialog.findViewById(R.id.tv_content);
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) titleView.getLayoutParams();
            // 40 dp and 70 dp are converted to pixels for the current screen density.
            llp.bottomMargin = DensityUtil.dp2px(getContext(), 40f);
            llp.topMargin = DensityUtil.dp2px(getContext(), 70f);
            titleView.setLayoutParams(llp);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the view, so ticks run
     * on that thread and can update the button.
     */
    public Handler countdownHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Example: after a restart at 60, the first tick shows 59 and disables the button; the
            // tick that brings the counter to 0 enables it again, shows the retry text and sets 60
            // again, about 59 seconds later.
            if(msg.what == smsMessageWhat){
                countdownSeconds--;
                if(countdownSeconds > 0){
                    getSmsButton.setText(getContext().getResources().getString(R.string.user_phone_getsms_countdown, countdownSeconds));
                    getSmsButton.setEnabled(false);

                    Message message = new Message();
                    message.what = smsMessageWhat;
                    // Each tick schedules the next one a second later; removeMessages with
                    // smsMessageWhat stops the chain.
                    countdownHandler.sendMessageDelayed(message, 1000);
                }else{
                    getSmsButton.setEnabled(true);
                    countdownSeconds = 60;
                    getSmsButton.setText(getContext().getResources().getString(R.string.user_phone_getsms_re));
                }
            }
        }
    };
}
