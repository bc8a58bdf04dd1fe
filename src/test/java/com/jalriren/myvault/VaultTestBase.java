package com.jalriren.myvault;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.ViewModelProvider.AndroidViewModelFactory;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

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

    /* Each test has a new Application: drop the database and the view model factory that hold the last one */
    @After
    public void closeDatabase() throws Exception {
        VaultDatabase db = (VaultDatabase) clearStatic(VaultDatabase.class, "INSTANCE");
        if (db != null) db.close();
        clearStatic(AndroidViewModelFactory.class, "sInstance");
    }

    private static Object clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        Object value = field.get(null);
        field.set(null, null);
        return value;
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) return;
            Thread.sleep(10);
        }
        fail("timed out");
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    String count() {
        return query("SELECT COUNT(*) FROM vault_table");
    }

    /* The first column of the first row, or null when there is no row */
    String query(String sql, Object... args) {
        try (Cursor c = VaultDatabase.getDatabase(app).getOpenHelper().getReadableDatabase().query(sql, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }
}
