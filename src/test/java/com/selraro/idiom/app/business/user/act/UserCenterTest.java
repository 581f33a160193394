/*
 * Tests the user center screen against the server record of the visitor that ServerTest creates
 * for each test. openUserCenter marks that user bound with 1234 coins before the screen is built.
 * It then waits until the gold text shows 1234, proof that the figures were loaded from the
 * server. The invite test types the first account's invite code into the screen the center starts
 * and checks the invitee count, coins and reward dialog. The logout test goes through settings and
 * the confirm dialog, then checks that the stored user is cleared and the login screen is started.
 */
package com.selraro.idiom.app.business.user.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import app.config.CommonParams;
import app.database.UserInfoManager;

import com.bun.miitmdid.core.JLibrary;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.ads.dlg.AdsSignDoubleDlg;
import com.selraro.idiom.app.business.user.ServerTest;
import com.selraro.idiom.app.util.dlg.AppConfirmDlg;

import gameserver.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The "me" page, the invite code and logout from the settings. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest extends ServerTest {

    /** The user center of a user bound to a phone, with its figures loaded from the server. */
    private UserCenterAct openUserCenter() {
        // Set before the screen is built, so its first request already returns these values.
        user().status = GameState.User.STATUS_BIND;
        user().coins = 1234;
        UserCenterAct act = Robolectric.buildActivity(UserCenterAct.class).setup().get();
        TextView gold = act.findViewById(R.id.tv_gold);
        // The exact text "1234" is expected, a plain number with no grouping.
        waitFor(() -> gold.getText().toString().equals("1234"));
        return act;
    }

    @Test
    public void showsTheUsersCoins() {
        UserCenterAct act = openUserCenter();
        // The shown invite code must equal the server's code for this user.
        assertEquals(user().inviteCode, ((TextView) act.findViewById(R.id.tv_sharecode)).getText().toString());
    }

    @Test
    public void inviteCodeIsSentAndItsRewardShown() {
        JLibrary.InitEntry(app); // the device-id SDK's init, which the app's start makes
        UserCenterAct center = openUserCenter();
        center.findViewById(R.id.ll_invite_get_gold).performClick();
        Intent intent = shadowOf(center).getNextStartedActivity();
        InputInviteAct invite = Robolectric.buildActivity(InputInviteAct.class, intent).setup().get();

        ((EditText) invite.findViewById(R.id.et_invite_code)).setText(server.state().accounts.get(0).inviteCode);
        invite.findViewById(R.id.btn_enter).performClick();

        // The invite screen finishing marks the code as accepted.
        waitFor(invite::isFinishing);
        // One invitee is counted, and coins go from 1234 to 2234, the 1000-coin reward added.
        assertEquals(1, user().invitee);
        assertEquals(1234 + 1000, user().coins);
        // The reward is then shown as an AdsSignDoubleDlg, the latest dialog opened.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AdsSignDoubleDlg);
    }

    @Test
    public void logoutClearsTheUserAndOpensLogin() {
        UserCenterAct center = openUserCenter();
        center.findViewById(R.id.settingView).performClick();
        Intent intent = shadowOf(center).getNextStartedActivity();
        UserSettingUpAct settings = Robolectric.buildActivity(UserSettingUpAct.class, intent).setup().get();
        // The settings screen shows the version name that CommonParams reports.
        assertEquals(CommonParams.getVersionName(settings),
                ((TextView) settings.findViewById(R.id.text_app_version)).getText().toString());

        settings.findViewById(R.id.line_login_out).performClick();
        ((AppConfirmDlg) ShadowDialog.getLatestDialog()).findViewById(R.id.btn_argee).performClick();

        // After the confirm, the settings screen finishes, no user info is stored, and its next
        // started activity is the login entry.
        waitFor(settings::isFinishing);
        assertFalse(UserInfoManager.getInstance(app).hasUserInfo());
        assertEquals(LoginRegEnterAct.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
