package com.jalriren.myvault;

import android.app.Application;
import android.database.Cursor;
import android.os.Looper;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/* Room works off the main thread, which is the test's: these wait for it and read its tables */
abstract class VaultTestBase {

    final Application app = RuntimeEnvironment.getApplication();

    /* Each test gets a new database file: drop the one the last test opened */
    @After
    public void closeDatabase() throws Exception {
        Field instance = VaultDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        VaultDatabase db = (VaultDatabase) instance.get(null);
        if (db != null) db.close();
        instance.set(null, null);
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) return;
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /* The first column of the first row, or null when there is no row */
    String query(String sql, Object... args) {
        try (Cursor c = VaultDatabase.getDatabase(app).getOpenHelper().getReadableDatabase().query(sql, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }
}
