/* Stand-in for the host game framework's user bean (com.torsato, not part of this project). */
package com.torsato.bean;

public class UserInfo {
    private String uid, username, token;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
