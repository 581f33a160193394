/*
 * Drives login and binding through two routes. enterCode builds the phone popup from the intent a
 * screen started, types a phone and asks for an SMS code. It reads the code the server recorded
 * for that phone and commits, waiting until the popup finishes. wechatAnswer builds the Intent
 * that WXEntryActivity receives, carrying a SendAuth.Resp with the given code. Each test then
 * checks the user saved by UserInfoManager against the server's current user, or checks the bind
 * screen's status text. closeAll runs after every test to close the screens opened with open.
 */
package com.selraro.idiom.app.business.user.act;

import static com.selraro.idiom.app.business.home.HomeActTest.closeAll;
import static com.selraro.idiom.app.business.home.HomeActTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.database.UserInfoManager;

import com.selraro.idiom.app.R;
import com.selraro.idiom.app.business.user.ServerTest;
import com.selraro.idiom.app.business.user.entity.UserInfoObj;
import com.selraro.idiom.app.business.user.view.LoginRegSMSView;
import com.selraro.idiom.app.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The phone popup logs in, or binds, with the SMS code the server sent; WeChat's
 * answer logs in, or binds, with the account its code is exchanged for.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest extends ServerTest {

    /** Types the phone, asks for the code, types the code the server keeps, commits. */
    private LoginRegByPhoneAct enterCode(android.content.Intent popup, String phone) {
        // Built from the given intent, so the extras set by the screen that started it reach the
        // popup unchanged.
        LoginRegByPhoneAct act = Robolectric.buildActivity(LoginRegByPhoneAct.class, popup).setup().get();
        LoginRegSMSView sms = act.findViewById(R.id.loginreg_sms);
        sms.phoneInput.getEditText().setText(phone);
        sms.getSmsButton.performClick();
        // The code can only be typed once the server has stored one under this phone, so the test
        // waits for that request to arrive.
        waitFor(() -> server.state().smsCodes.containsKey(phone));
        // The same phone string keys the server's code map, so the code typed is the one just
        // issued.
        sms.smsCodeInput.getEditText().setText(server.state().smsCodes.get(phone));
        sms.commitLayout.performClick();
        // The popup finishing is the sign that the commit went through.
        waitFor(act::isFinishing);
        return act;
    }

    /**
     * WeChat's answer to the app's auth request, as WeChat sends it: an Intent to WXEntryActivity
     * with a SendAuth.Resp holding the code, and the marks the SDK's handleIntent checks.
     */
    private Intent wechatAnswer(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        Bundle extras = new Bundle();
        // toBundle writes the response's fields into the bundle, which putExtras then copies into
        // the Intent.
        resp.toBundle(extras);
        // An explicit component within the app, so the Intent reaches WXEntryActivity directly.
        return new Intent(app, WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(null, Build.SDK_INT, "com.tencent.mm"));
    }

    @After
    public void closeScreens() {
        closeAll();
    }

    @Test
    public void loginWithSmsCodeSavesTheUser() {
        LoginRegEnterAct entry = open(LoginRegEnterAct.class, null);
        entry.findViewById(R.id.iv_login_by_phone).performClick();

        // The entry screen's next started activity is the popup that the phone icon's click
        // opened.
        enterCode(shadowOf(entry).getNextStartedActivity(), "13700002222");

        assertEquals("13700002222", UserInfoManager.getInstance(app).getCurrentUser().getPhone());
        // The entry screen is expected to finish as well once the login succeeds.
        assertTrue(entry.isFinishing());
    }

    @Test
    public void bindingAPhoneSetsTheBoundFlag() {
        ActivityController<UserBindStatusAct> controller = Robolectric.buildActivity(UserBindStatusAct.class).setup();
        UserBindStatusAct status = controller.get();
        status.findViewById(R.id.line_bind_phone).performClick();

        enterCode(shadowOf(status).getNextStartedActivity(), "13700003333");
        // The screen is cycled through pause and resume before its text is read; the assertions
        // below expect the bound state to be shown after that resume.
        controller.pause().resume();

        UserInfoObj user = UserInfoManager.getInstance(app).getCurrentUser();
        // The status integer 1 is the bound value this test expects after the bind.
        assertEquals(Integer.valueOf(1), user.getStatus());
        assertEquals("13700003333", user.getPhone());
        assertEquals(status.getString(R.string.user_bind_already),
                ((TextView) status.findViewById(R.id.text_bindphone_status)).getText().toString());
    }

    @Test
    public void wechatsAnswerLogsInItsAccount() {
        LoginRegEnterAct entry = open(LoginRegEnterAct.class, null);

        // Delivers the answer the way the platform would, by starting WXEntryActivity with the
        // prepared intent.
        open(WXEntryActivity.class, wechatAnswer("code-login"));
        waitFor(entry::isFinishing);

        UserInfoObj user = UserInfoManager.getInstance(app).getCurrentUser();
        // The account's openId is the code prefixed with wx-, so "code-login" gives
        // "wx-code-login", which shows that this very code was exchanged.
        assertEquals("wx-code-login", user().openId);
        // The token stored on the device must equal the server account's token.
        assertEquals(user().token, user.getToken());
        assertTrue(user.getWechatBind());
    }

    @Test
    public void wechatsAnswerBindsItsAccount() {
        UserBindStatusAct status = open(UserBindStatusAct.class, null);

        TextView wechat = status.findViewById(R.id.text_bindwechat_status);
        open(WXEntryActivity.class, wechatAnswer("code-bind"));
        // Polls the visible status text, since no flag is read here and that text is what changes
        // on the screen.
        waitFor(() -> status.getString(R.string.user_bind_already).equals(wechat.getText().toString()));

        assertEquals("wx-code-bind", user().openId);
        assertTrue(UserInfoManager.getInstance(app).getCurrentUser().getWechatBind());
    }
}
