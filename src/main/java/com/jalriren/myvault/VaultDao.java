/*
 * Room data access for both tables. Inserts ignore conflicts, updates and deletes match rows by
 * primary key, and the list queries return LiveData that emits again whenever the table changes.
 * The getAny queries return at most one row, so an empty array means the table is empty.
 */
package com.jalriren.myvault;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface VaultDao {

    // conflicting inserts are ignored
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(Vault vault);

    /**
     * Conflicts can arise only from an explicit id already present, because an id of 0 is always
     * assigned fresh.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert_user(User user);

    /**
     * Rows whose id matches nothing are silently left unchanged.
     */
    @Update
    void update(Vault...vault);

    @Update
    void update_user(User...user);

    // getAnySite method to check if the db is empty
    @Query("SELECT * from vault_table LIMIT 1")
    Vault[] getAnySite();


    // getAnyUser method to check if the db is empty
    @Query("SELECT * from user_table LIMIT 1")
    User[] getAnyUser();


    /**
     * Removes every vault row; user_table is untouched.
     */
    @Query("DELETE FROM vault_table")
    void deleteAll();

    @Delete
    void delete(Vault vault);

    /**
     * SQLite's default BINARY collation sorts case-sensitively, so "Zeta" comes before "apple".
     */
    @Query("SELECT * from vault_table ORDER BY site ASC")
    LiveData<List<Vault>> getAllRecs();

    @Query("SELECT * from user_table ORDER BY user_name ASC")
    LiveData<List<User>> getAllUsers();
}
