/*
 * Body of UserApi.teacherLogin. Both fields are fixed at construction and can only be read
 * afterwards, so different credentials need a new request.
 */
package com.elrenor.teacher.model.user2;

/**
 * loginPassword is the lower-case MD5 hex of the typed password.
 */
public class LoginRequest {

    private String loginName;
    private String loginPassword;

    public LoginRequest(String loginName, String loginPassword) {
        this.loginName = loginName;
        this.loginPassword = loginPassword;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getLoginPassword() {
        return loginPassword;
    }
}
