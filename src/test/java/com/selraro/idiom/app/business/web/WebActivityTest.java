/*
 * Opens WebActivity or one of its subclasses with a title and a URL in the intent. It calls the
 * page side of the bridge directly: the JavascriptInterface registered as "app" is fetched from
 * the WebView's shadow, and its invok method is called with a JSON string of method and data.
 * Outcomes are checked on the server state, the activity finishing, the WebView's last loaded URL
 * and the WebViewClient's URL decisions. The draw test first stores the startup config's ad slots,
 * as the splash screen does.
 */
package com.selraro.idiom.app.business.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.config.ApiUrls;
import app.database.AdsConfigManager;
import app.database.UserInfoManager;

import com.selraro.idiom.app.R;
import com.selraro.idiom.app.business.appstartup.vm.AppStartupVM;
import com.selraro.idiom.app.business.user.ServerTest;

import gameserver.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The pages call the app through their "app" bridge and get an answer. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest extends ServerTest {

    /**
     * Generic over the subclass, so callers get their own activity type without a cast; "title"
     * and "openUrl" are the extras filled in.
     */
    private static <T extends WebActivity> T open(Class<T> type, String url) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), type).putExtra("title", "网页").putExtra("openUrl", url);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** What the page's script does: app.invok(json). */
    private static void invok(WebActivity act, String json) {
        // The object registered under "app" is cast to AndroidInjectJS, so the call runs the same
        // code a page script's call would.
        WebView web = act.findViewById(R.id.webview);
        ((WebActivity.AndroidInjectJS) shadowOf(web).getJavascriptInterface("app")).invok(json);
    }

    /**
     * The shadow records each loadUrl call; this returns the latest one, including javascript:
     * URLs.
     */
    private static String lastUrl(WebActivity act) {
        return shadowOf((WebView) act.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void feedbackIsSentAndThePageCloses() {
        WebFeedBackActivity act = open(WebFeedBackActivity.class, ApiUrls.URL_PAGE_FEEDBACK);
        // The loaded page URL must carry this user's invite code as the invitecode parameter.
        assertTrue(lastUrl(act).contains("invitecode=" + user().inviteCode));

        invok(act, "{\"method\":\"feedback\",\"data\":{\"item\":\"提现问题\",\"msg\":\"到账慢\"}}");

        // The page finishes only after the feedback request completes, so the server already holds
        // the message when it is checked.
        waitFor(act::isFinishing);
        assertEquals("到账慢", server.state().feedback.get(0).get("msg"));
    }

    @Test
    public void feedbackWithoutItsDataLeavesNoLoadingDialog() {
        WebFeedBackActivity act = open(WebFeedBackActivity.class, ApiUrls.URL_PAGE_FEEDBACK);

        invok(act, "{\"method\":\"feedback\"}");

        // With no data in the payload, no progress dialog is expected to be showing right after
        // the call.
        assertFalse(act.isProgressDialogShowing());
    }

    @Test
    public void closingThePageDestroysItsWebView() {
        Intent intent = new Intent(app, WebActivity.class).putExtra("title", "网页").putExtra("openUrl", ApiUrls.URL_PAGE_INVITE);
        // The controller is kept so the lifecycle can be driven through to destroy.
        ActivityController<WebActivity> page = Robolectric.buildActivity(WebActivity.class, intent).setup();
        WebView web = page.get().findViewById(R.id.webview);

        // Steps pause, stop and destroy in lifecycle order.
        page.pause().stop().destroy();

        assertTrue(shadowOf(web).wasDestroyCalled());
    }

    @Test
    public void aLinkToAnotherSiteOpensInTheBrowserAwayFromTheBridge() {
        WebActivity act = open(WebActivity.class, ApiUrls.URL_PAGE_INVITE);
        WebView web = act.findViewById(R.id.webview);
        WebViewClient client = shadowOf(web).getWebViewClient();

        // True means the client handled the link itself, here by starting an ACTION_VIEW intent;
        // the feedback page URL returns false and stays in the WebView.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://elsewhere.example/page"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(act).getNextStartedActivity().getAction());
        assertFalse(client.shouldOverrideUrlLoading(web, ApiUrls.URL_PAGE_FEEDBACK));
    }

    @Test
    public void logoffDestroysTheAccount() {
        // Held before the logoff so that the same object's status can be read afterwards.
        GameState.User me = user();
        WebLoginOffActivity act = open(WebLoginOffActivity.class, ApiUrls.URL_PAGE_LOGOFF);

        invok(act, "{\"method\":\"logoff\"}");

        waitFor(act::isFinishing);
        // The account ends destroyed on the server and the local user info is removed.
        assertEquals(GameState.User.STATUS_DESTROY, me.status);
        assertFalse(UserInfoManager.getInstance(act).hasUserInfo());
    }

    @Test
    public void drawAfterTheVideoAnswersThePage() {
        AppStartupVM startup = new AppStartupVM(); // the ad slots, as the splash screen stores them
        startup.requestStartupConfig(app);
        // Waits until the startup LiveData has received a value.
        waitFor(() -> startup.getStartupResult().getValue() != null);
        // The ad group list from the startup answer is written to AdsConfigManager, where the
        // video before the draw finds its slot.
        AdsConfigManager.getInstance(app).insertAll(startup.getStartupResult().getValue().getData().getAdvGroup().getAdvGroupList());
        WebActivity act = open(WebActivity.class, ApiUrls.URL_PAGE_INVITE);

        invok(act, "{\"method\":\"playDraw\",\"data\":{\"id\":3}}");

        // The answer reaches the page as a loaded javascript:appcallback( URL, and the server
        // records one lottery entry.
        waitFor(() -> lastUrl(act).startsWith("javascript:appcallback("));
        assertEquals(1, user().lotteryRecords.size());
    }
}
