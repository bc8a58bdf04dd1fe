/*
 * Sits between callers and VaultDao. Both lists are queried once in the constructor and the same
 * LiveData objects are handed to every caller. Each write starts a new AsyncTask, so the DAO call
 * runs off the main thread and the public method returns before the write happens.
 * AsyncTask.execute runs tasks one at a time on a shared background executor, so writes apply in
 * the order they were submitted. No write reports completion or failure back to the caller.
 */
package com.jalriren.myvault;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.os.AsyncTask;

import java.util.List;

public class Repository {

    private VaultDao vVaultDao;
    private LiveData<List<Vault>> vAllRecs;
    private LiveData<List<User>> uAllUsers;

    /**
     * Looks up the database through VaultDatabase.getDatabase and keeps only its DAO and the two
     * LiveData queries.
     */
    Repository(Application application) {
        VaultDatabase db = VaultDatabase.getDatabase(application);
        vVaultDao = db.vaultDao();
        vAllRecs = vVaultDao.getAllRecs();
        uAllUsers = vVaultDao.getAllUsers();
    }

    LiveData<List<Vault>> getvAllRecs() {
        return vAllRecs;
    }

    LiveData<List<User>> getvAllUsers() {
        return uAllUsers;
    }

    /**
     * Fire-and-forget: the row is not yet stored when this returns.
     */
    public void insert(Vault vault) {
        new insertAsyncTask(vVaultDao).execute(vault);
    }

    public void update(Vault vault) {
        new updateVaultAsyncTask(vVaultDao).execute(vault);
    }

    public void update_user(User user) {
        new updateUserAsyncTask(vVaultDao).execute(user);
    }

    public void deleteAll() {
        new deleteAllVaultAsyncTask(vVaultDao).execute();
    }

    public void delete(Vault vault) {
        new deleteVaultAsyncTask(vVaultDao).execute(vault);
    }

    /**
     * Each task class is static and holds only the DAO, so a running task keeps no reference to
     * the Repository. Only params[0] is used: extra arguments are ignored, and calling with none
     * would throw.
     */
    private static class updateUserAsyncTask extends AsyncTask<User, Void, Void> {
        private VaultDao mAsyncTaskDao;
        updateUserAsyncTask(VaultDao dao) {
            mAsyncTaskDao = dao;
        }
        @Override
        protected Void doInBackground(final User... params) {
            mAsyncTaskDao.update_user(params[0]);
            return null;
        }
    }

    private static class updateVaultAsyncTask extends AsyncTask<Vault, Void, Void> {
        private VaultDao mAsyncTaskDao;
        updateVaultAsyncTask(VaultDao dao) {
            mAsyncTaskDao = dao;
        }
        @Override
        protected Void doInBackground(final Vault... params) {
            mAsyncTaskDao.update(params[0]);
            return null;
        }
    }

    private static class deleteVaultAsyncTask extends AsyncTask<Vault, Void, Void> {
        private VaultDao mAsyncTaskDao;
        deleteVaultAsyncTask(VaultDao dao) {
            mAsyncTaskDao = dao;
        }
        @Override
        protected Void doInBackground(final Vault... params) {
            mAsyncTaskDao.delete(params[0]);
            return null;
        }
    }

    /**
     * Takes no parameters, because the DAO call clears every row.
     */
    private static class deleteAllVaultAsyncTask extends AsyncTask<Void, Void, Void> {

        private VaultDao mAsyncTaskDao;

        deleteAllVaultAsyncTask(VaultDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final Void... params) {
            mAsyncTaskDao.deleteAll();
            return null;
        }
    }

    private static class insertAsyncTask extends AsyncTask<Vault, Void, Void> {

        private VaultDao mAsyncTaskDao;

        insertAsyncTask(VaultDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final Vault... params) {
            mAsyncTaskDao.insert(params[0]);
            return null;
        }
    }

}
