/*
 * Checks JsonUtils mapping between JSON and Session. It covers snake_case keys in both directions,
 * a quoted number read into an int field, and a field absent from the input keeping Session's own
 * value. Separately it checks that untyped JSON parses into nested JSONObject and JSONArray
 * values.
 */
package com.elvano.android.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elvano.android.framework.json.JSONObject;
import com.elvano.sdk.gtarcade.module.base.response.Session;

import org.junit.Test;

public class JsonUtilsTest {

    @Test
    public void jsonFieldNamesAreHonouredBothWays() {
        Session session = JsonUtils.parseObject("{\"end_time\":\"99\",\"is_reset_lock\":\"1\",\"sequence\":\"3\"}", Session.class);
        assertEquals("99", session.getEndTime());
        assertEquals("1", session.getIsResetLock());
        // The JSON string "3" arrives as the int 3.
        assertEquals(3, session.getSequence());
        // captcha_type is not in the input, so "UZ" comes from Session itself.
        assertEquals("UZ", session.getCaptchaType());

        JSONObject written = JsonUtils.parseObject(JsonUtils.toJSONString(session));
        assertEquals("99", written.getString("end_time"));
        assertEquals("UZ", written.getString("captcha_type"));
        // Written keys use the JSON names, never the Java property names.
        assertFalse(written.containsKey("endTime"));
    }

    @Test
    public void untypedJsonBecomesMapsAndLists() {
        JSONObject data = JsonUtils.parseObject("{\"code\":\"0\",\"data\":{\"is_ad_device\":true,\"list\":[{\"a\":1},2]}}");
        // The string "0" is read as the int 0.
        assertEquals(0, data.getIntValue("code"));
        assertTrue(data.getJSONObject("data").getBoolean("is_ad_device"));
        assertTrue(data.getJSONObject("data").getJSONArray("list").get(0) instanceof JSONObject);
        // An object inside an array keeps its JSON form when printed back.
        assertEquals("{\"a\":1}", data.getJSONObject("data").getJSONArray("list").get(0).toString());
    }
}
