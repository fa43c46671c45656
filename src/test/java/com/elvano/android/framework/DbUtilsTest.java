/*
 * Runs an Account bean through DbUtils save, query, replace, count and delete calls against a
 * Robolectric SQLite database named test.db.
 */
package com.elvano.android.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.android.framework.db.sqlite.WhereBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbUtilsTest {

    private static Account account(int type, String uuid, long loginTime) {
        Account account = new Account();
        account.setType(type);
        account.setUuid(uuid);
        account.setLoginTime(loginTime);
        return account;
    }

    @Test
    public void beanIsSavedFoundReplacedAndDeleted() {
        DbUtils db = DbUtils.create(RuntimeEnvironment.getApplication(), "test.db", 1, null);
        Account guest = account(0, "u1", 10);
        db.saveOrUpdate(guest);
        // Checks that a value containing quotes is stored and later read back verbatim.
        db.saveOrUpdate(account(1, "u2' OR '1'='1", 20));
        // saveOrUpdate writes the generated row id back into the bean; the first row of the fresh
        // database gets id 1.
        assertEquals(1, guest.getId());

        Account found = db.findFirst(Selector.from(Account.class).where(WhereBuilder.b("uuid", "=", "u1")));
        assertEquals(10, found.getLoginTime());
        // orderBy with true sorts login_time descending, so time 20 comes before time 10.
        Account latest = db.findFirst(Selector.from(Account.class).orderBy("login_time", true));
        assertEquals("u2' OR '1'='1", latest.getUuid());

        // same unique uuid: the row is replaced, not added
        db.saveOrUpdate(account(0, "u1", 30));
        // After the replace there are still two rows, one per type, counted through an OR of two
        // conditions.
        assertEquals(2, db.count(Selector.from(Account.class).where("type", "=", 1).or("type", "=", 0)));

        db.delete(Account.class, WhereBuilder.b("type", "=", 0));
        assertNull(db.findFirst(Selector.from(Account.class).where("uuid", "=", "u1")));
        List<Account> rest = db.findAll(Selector.from(Account.class));
        db.deleteAll(rest);
        assertEquals(0, db.count(Account.class));
    }
}
