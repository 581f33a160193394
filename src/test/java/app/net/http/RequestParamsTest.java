/*
 * Checks how request parameters are built and sealed. CommonParams.buildParams merges a caller's
 * own entries with the stored user's token and userId and the app version.
 * ParamsHelper.encryptParams turns those entries into a JSON body whose "data" field
 * EncryptUtil.decrypt opens back into the parameters, next to the params' "t" and a "sign"
 * computed from data and t. A user must be inserted through UserInfoManager before building, since
 * token and userId come from the current stored user.
 */
package app.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import app.config.CommonParams;
import app.database.UserInfoManager;

import com.selraro.idiom.app.business.user.entity.UserInfoObj;
import com.selraro.idiom.app.util.encryptutil.EncryptUtil;

import java.util.LinkedHashMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What a request sends: CommonParams' parameters, sealed by ParamsHelper with native-lib. */
@RunWith(RobolectricTestRunner.class)
public class RequestParamsTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Without this, getInstance below would return the manager an earlier test built.
        UserInfoManager.instance = null; // its DAO belongs to this test's database
    }

    @Test
    public void paramsCarryTheUserAndBuildingTwiceChangesNothing() {
        UserInfoObj user = new UserInfoObj();
        user.setUserId("u42");
        user.setToken("tok-1");
        UserInfoManager.getInstance(context).insertUser(user);

        LinkedHashMap<String, String> own = new LinkedHashMap<>();
        own.put("chapter", "3");
        LinkedHashMap<String, String> once = CommonParams.buildParams(context, own);
        assertEquals("3", once.get("chapter"));
        assertEquals("tok-1", once.get("token"));
        assertEquals("u42", once.get("userId"));
        assertEquals("1.0.0", once.get("version"));
        // HttpClient.postAsync builds again what callers already built
        assertEquals(once, CommonParams.buildParams(context, once));
        // Comparing the key lists as strings also checks their order, which LinkedHashMap equality
        // ignores: a second build must neither add keys nor reorder them.
        assertEquals(once.keySet().toString(), CommonParams.buildParams(context, once).keySet().toString());
    }

    @Test
    public void sealedBodyOpensToTheParamsWithASignOfDataAndT() throws Exception {
        // A null own map still yields the common entries, including the "t" that the sealed body
        // must repeat.
        LinkedHashMap<String, String> params = CommonParams.buildParams(context, null);
        params.put("phone", "13800000000");
        params.put("extra", "{\"a\":1}");
        JSONObject body = new JSONObject(ParamsHelper.encryptParams(params));

        String data = body.getString("data");
        // The phone number must not appear in clear inside the sealed data.
        assertFalse(data.contains("13800000000"));
        JSONObject inner = new JSONObject(EncryptUtil.decrypt(data));
        assertEquals("13800000000", inner.getString("phone"));
        // "extra" went in as a JSON string and comes out as a nested object, so the sealed JSON
        // embeds it rather than quoting it.
        assertEquals(1, inner.getJSONObject("extra").getInt("a"));
        assertEquals(params.get("t"), body.getString("t"));
        assertEquals(EncryptUtil.getSign(data, body.getString("t")), body.getString("sign"));
        // decrypt gives null, not an exception, for input it cannot open.
        assertNull(EncryptUtil.decrypt("not base64!"));
    }

    @Test
    public void signDependsOnDataAndTime() {
        String data = EncryptUtil.encrypt("{\"a\":\"1\"}");
        // The two times differ only in their last digit and the two data values in one field, so a
        // sign that ignored either input would fail one of the asserts below.
        String sign = EncryptUtil.getSign(data, "1700000000000");
        assertEquals(sign, EncryptUtil.getSign(data, "1700000000000"));
        assertNotEquals(sign, EncryptUtil.getSign(data, "1700000000001"));
        assertNotEquals(sign, EncryptUtil.getSign(EncryptUtil.encrypt("{\"a\":\"2\"}"), "1700000000000"));
    }
}
