/*
 * Body of UserApi.updatePhone; the value is fixed at construction.
 */
package com.elrenor.teacher.model.user2;

public class PhoneRequest {

    private String phone;

    public PhoneRequest(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }
}
