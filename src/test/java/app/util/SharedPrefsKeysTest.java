package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import app.kit.lib.core.util.prefs.PrefsHelper;

import common.base.app.data.KeyValueStore;
import common.constant.CacheKey;
import common.constant.SpKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Keys that one class writes and another reads must land in SharedPrefs' one store. */
@RunWith(RobolectricTestRunner.class)
public class SharedPrefsKeysTest {

    @Test
    public void writersWithoutAndWithContextShareSharedPrefsStore() {
        Context context = RuntimeEnvironment.getApplication();
        // AppInstallReceiver writes the package through PrefsHelper; the out-of-app screen reads it
        PrefsHelper.putString(CacheKey.CACHE_APP_INSTALL_PACKAGE_NAME, "com.example.game");
        assertEquals("com.example.game", SharedPrefs.getValue(context, CacheKey.CACHE_APP_INSTALL_PACKAGE_NAME, ""));

        // DeviceIdHelper caches its id through KeyValueStore: absent is null, not ""
        assertNull(KeyValueStore.get(context, "local_utdid"));
        KeyValueStore.put(context, "local_utdid", "abc");
        assertEquals("abc", SharedPrefs.getValue(context, "local_utdid", null));

    }

    @Test
    public void versionedTipKeysCarryTheAppVersion() {
        // read when SpKey loads, so ClientInfo must find the application through AppHolder by then
        assertEquals("sp_home_guess_idiom_tips_click1.0.0", SpKey.HOME_GUESS_IDIOM_TIPS_CLICK);
    }
}
