/*
 * Serves both as the user bean parsed from the backend and as a row of the Room user table. Room
 * reads and writes every field through the getters and setters, and stores the boolean as 0 or 1.
 */
package com.belbevik.core.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** The signed-in user, as the backend sends it and as it is kept in UserDatabase (one row). */
@Entity(tableName = "user")
public class UserEntity {

    /**
     * autoGenerate: a user inserted with uid 0 gets a new id. UserDao's REPLACE overwrites an
     * existing row only on a matching uid, so keeping a single row depends on passing the stored
     * uid or calling deleteAll first.
     */
    @PrimaryKey(autoGenerate = true)
    private int uid;
    private String token;
    private String memberToken;
    private String nickname;
    private String avatar;
    private String sex;
    private String birthday;
    private String signature;
    /**
     * Stored together with needAuditMsg, the message that goes with this flag.
     */
    private boolean editNeedAudit;
    private String needAuditMsg;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMemberToken() {
        return memberToken;
    }

    public void setMemberToken(String memberToken) {
        this.memberToken = memberToken;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public boolean isEditNeedAudit() {
        return editNeedAudit;
    }

    public void setEditNeedAudit(boolean editNeedAudit) {
        this.editNeedAudit = editNeedAudit;
    }

    public String getNeedAuditMsg() {
        return needAuditMsg;
    }

    public void setNeedAuditMsg(String needAuditMsg) {
        this.needAuditMsg = needAuditMsg;
    }
}
