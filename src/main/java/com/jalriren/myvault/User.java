package com.jalriren.myvault;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "user_table")
public class User {

    /**
     * With autoGenerate, an id of 0 on insert lets Room assign the next id.
     */
    @PrimaryKey(autoGenerate = true)
    private int user_id;

    @NonNull
    @ColumnInfo(name = "user_name")
    private String vuser_name;

    @NonNull
    @ColumnInfo(name = "user_pin")
    private String vuser_pin;

    @NonNull
    @ColumnInfo(name = "user_firstlogin")
    private String vuser_firstlogin;

    public User(@NonNull String vuser_name, @NonNull String vuser_pin, @NonNull String vuser_firstlogin) {
        this.vuser_name = vuser_name;
        this.vuser_pin = vuser_pin;
        this.vuser_firstlogin = vuser_firstlogin;
    }

    public User() {

    }

    @Ignore
    public User(int id, @NonNull String vuser_name, @NonNull String vuser_pin, @NonNull String vuser_firstlogin) {
        this.user_id = id;
        this.vuser_name = vuser_name;
        this.vuser_pin = vuser_pin;
        this.vuser_firstlogin = vuser_firstlogin;
    }
    public String getVuser_name(){ return this.vuser_name;}
    public String getVuser_pin(){ return this.vuser_pin;}
    public String getVuser_firstlogin(){ return this.vuser_firstlogin;}
    public int getUser_id(){ return this.user_id;}
    public void setUser_id(int id) { user_id = id; }
    public void setVuser_name(String vuser_name){ this.vuser_name = vuser_name; }
    public void setVuser_pin(String vuser_pin){ this.vuser_pin = vuser_pin; }
    public void setVuser_firstlogin(String vuser_firstlogin) {this.vuser_firstlogin = vuser_firstlogin;}
}
