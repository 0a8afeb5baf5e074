/*
 * Body of UserApi.updateEmail; the value is fixed at construction.
 */
package com.elrenor.teacher.model.user2;

public class EmailRequest {

    private String email;

    public EmailRequest(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
