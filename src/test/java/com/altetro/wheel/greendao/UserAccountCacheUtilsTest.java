/*
 * Checks the account cache. Adding an account stores it with a DES-encrypted password and saves
 * its uid under Constant.USERID. Adding the same account again updates its single row, and
 * deleting it leaves getCache returning null.
 */
package com.altetro.wheel.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.altetro.wheel.ServerTest;
import com.altetro.wheel.application.AppConfig;
import com.altetro.wheel.common.Constant;
import com.altetro.wheel.utils.EncryptorUtil;
import com.altetro.wheel.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class UserAccountCacheUtilsTest extends ServerTest {

    @Test
    public void keepsFindsAndDeletesAnAccount() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UserAccountCacheUtils cache = UserAccountCacheUtils.getInstance(context);
        assertNull(cache.getCache());

        cache.addCache(context, "13800000001", "123456", 10001);
        UserAccountCache found = cache.getCache("13800000001");
        assertEquals("13800000001", found.toString());
        assertEquals(10001L, found.getUid().longValue());
        // The stored password must differ from the plain text and still decrypt back to it with
        // AppConfig.SEED.
        assertNotEquals("123456", found.getPwd());
        assertEquals("123456", EncryptorUtil.decryptDESStr(found.getPwd(), AppConfig.SEED));
        assertEquals(10001L, SharedPreferenceUtil.getlong(context, Constant.USERID));
        assertNull(cache.getCache("13800000002"));
        // the same account again with a new password and id keeps one row, updated
        cache.addCache(context, "13800000001", "654321", 10005);
        found = cache.getCache("13800000001");
        assertEquals("654321", EncryptorUtil.decryptDESStr(found.getPwd(), AppConfig.SEED));
        assertEquals(10005L, found.getUid().longValue());
        // A single row confirms that the second add replaced the entry rather than adding a
        // duplicate.
        assertEquals(1, cache.getCache().size());

        cache.deleteCace(found);
        assertNull(cache.getCache("13800000001"));
        // With nothing stored, getCache with no argument returns null, not an empty list, the same
        // as at the start.
        assertNull(cache.getCache());
    }
}
