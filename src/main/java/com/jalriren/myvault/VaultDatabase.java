/*
 * Opens one shared Room database holding the Vault and User tables and hands out its VaultDao.
 * getDatabase builds it lazily, once per process. A callback on the builder runs each time the
 * database opens and starts a background task that adds a single user row when the user table is
 * empty.
 */
package com.jalriren.myvault;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;

@Database(entities = {Vault.class, User.class}, version = 1, exportSchema = false)
public abstract class VaultDatabase extends RoomDatabase {

    public abstract VaultDao vaultDao();

    private static volatile VaultDatabase INSTANCE;

    static VaultDatabase getDatabase(final Context context) {
        if (INSTANCE == null) {
            synchronized (VaultDatabase.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from building two databases; volatile makes the assigned instance
                // visible to both.
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            VaultDatabase.class, "vault_database")
                            .addCallback(sRoomDatabaseCallback)
                            .build();
                }
            }
        }
        return INSTANCE;
    }

    /* Add the one user, still to choose a PIN, when the database has none */
    private static RoomDatabase.Callback sRoomDatabaseCallback = new RoomDatabase.Callback() {
        @Override
        public void onOpen(@NonNull SupportSQLiteDatabase db) {
            super.onOpen(db);
            // INSTANCE is already set here because Room opens the database on first use, after
            // build() has returned.
            new populateUserAsyncTask(INSTANCE.vaultDao()).execute();
        }
    };

    private static class populateUserAsyncTask extends AsyncTask<Void, Void, Void> {
        private VaultDao mAsyncTaskDao;
        populateUserAsyncTask(VaultDao dao) {
            mAsyncTaskDao = dao;
        }
        @Override
        protected Void doInBackground(final Void... params) {
            // Runs off the main thread, where Room refuses queries by default.
            if (mAsyncTaskDao.getAnyUser().length < 1) {
                mAsyncTaskDao.insert_user(new User("user", "", "y"));
            }
            return null;
        }
    }
}
