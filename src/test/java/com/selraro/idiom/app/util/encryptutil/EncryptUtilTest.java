package com.selraro.idiom.app.util.encryptutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The traffic scheme of native-lib, as requests (ParamsHelper) and responses (HttpCallback) use it. */
@RunWith(RobolectricTestRunner.class)
public class EncryptUtilTest {

    @Test
    public void payloadIsHiddenAndComesBackWhole() {
        String json = "{\"phone\":\"13800000000\",\"idiom\":\"一马当先\"}";
        String sealed = EncryptUtil.encrypt(json);
        assertFalse(sealed.contains("phone"));
        assertEquals(json, EncryptUtil.decrypt(sealed));
        assertNull(EncryptUtil.decrypt("not base64!"));
    }

    @Test
    public void signDependsOnDataAndTime() {
        String data = EncryptUtil.encrypt("{\"a\":\"1\"}");
        String sign = EncryptUtil.getSign(data, "1700000000000");
        assertEquals(sign, EncryptUtil.getSign(data, "1700000000000"));
        assertNotEquals(sign, EncryptUtil.getSign(data, "1700000000001"));
        assertNotEquals(sign, EncryptUtil.getSign(EncryptUtil.encrypt("{\"a\":\"2\"}"), "1700000000000"));
    }
}
