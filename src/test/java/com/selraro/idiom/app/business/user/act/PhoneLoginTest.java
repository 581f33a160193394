package com.selraro.idiom.app.business.user.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import app.database.UserInfoManager;

import com.selraro.idiom.app.R;
import com.selraro.idiom.app.business.user.ServerTest;
import com.selraro.idiom.app.business.user.entity.UserInfoObj;
import com.selraro.idiom.app.business.user.view.LoginRegSMSView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J1, J3, J4, J10: the phone popup logs in, or binds, with the SMS code the server sent. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest extends ServerTest {

    /** Types the phone, asks for the code, types the code the server keeps, commits. */
    private LoginRegByPhoneAct enterCode(android.content.Intent popup, String phone) {
        LoginRegByPhoneAct act = Robolectric.buildActivity(LoginRegByPhoneAct.class, popup).setup().get();
        LoginRegSMSView sms = act.findViewById(R.id.loginreg_sms);
        sms.phoneInput.getEditText().setText(phone);
        sms.getSmsButton.performClick();
        waitFor(() -> server.state().smsCodes.containsKey(phone));
        sms.smsCodeInput.getEditText().setText(server.state().smsCodes.get(phone));
        sms.commitLayout.performClick();
        waitFor(act::isFinishing);
        return act;
    }

    @Test
    public void loginWithSmsCodeSavesTheUser() {
        LoginRegEnterAct entry = Robolectric.buildActivity(LoginRegEnterAct.class).setup().get();
        entry.findViewById(R.id.iv_login_by_phone).performClick();

        enterCode(shadowOf(entry).getNextStartedActivity(), "13700002222");

        assertEquals("13700002222", UserInfoManager.getInstance(app).getCurrentUser().getPhone());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void bindingAPhoneSetsTheBoundFlag() {
        ActivityController<UserBindStatusAct> controller = Robolectric.buildActivity(UserBindStatusAct.class).setup();
        UserBindStatusAct status = controller.get();
        status.findViewById(R.id.line_bind_phone).performClick();

        enterCode(shadowOf(status).getNextStartedActivity(), "13700003333");
        controller.pause().resume();

        UserInfoObj user = UserInfoManager.getInstance(app).getCurrentUser();
        assertEquals(Integer.valueOf(1), user.getStatus());
        assertEquals("13700003333", user.getPhone());
        assertEquals(status.getString(R.string.user_bind_already),
                ((TextView) status.findViewById(R.id.text_bindphone_status)).getText().toString());
    }
}
