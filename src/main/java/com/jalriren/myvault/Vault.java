/*
 * Room entity for one vault_table row: a required site plus login, password and description. The
 * password column stores whatever string it is given; the edit form supplies Base64 ciphertext.
 */
package com.jalriren.myvault;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "vault_table")
public class Vault {

    /**
     * autoGenerate: an id of 0 on insert gets a new id from Room.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    /**
     * Site is the only NOT NULL column; login, password and description may be null.
     */
    @NonNull
    @ColumnInfo(name = "site")
    private String vsite;

    @ColumnInfo(name = "login")
    private String vlogin;

    @ColumnInfo(name = "password")
    private String vpassword;

    @ColumnInfo(name = "desc")
    private String vdesc;

    public Vault(@NonNull String vsite, String vlogin, String vpassword, String vdesc) {
        this.vsite = vsite;
        this.vlogin = vlogin;
        this.vpassword = vpassword;
        this.vdesc = vdesc;
    }

    public Vault() {

    }

    @Ignore
    public Vault(int id, @NonNull String vsite, String vlogin, String vpassword, String vdesc) {
        this.id = id;
        this.vsite = vsite;
        this.vlogin = vlogin;
        this.vpassword = vpassword;
        this.vdesc = vdesc;
    }
    public String getVsite(){ return this.vsite;}
    public String getVlogin(){ return this.vlogin;}
    public String getVpassword(){ return this.vpassword;}
    public String getVdesc(){ return this.vdesc;}
    public int getId(){ return this.id;}
    public void setId(int id) { this.id = id; }
    public void setVsite(String vsite){ this.vsite = vsite; }
    public void setVlogin(String vlogin){ this.vlogin = vlogin; }
    public void setVpassword(String vpassword) {this.vpassword = vpassword;}
    public void setVdesc(String vdesc) {this.vdesc = vdesc;}
}
