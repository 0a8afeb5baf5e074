/*
 * Holds one contact's data with getters and setters only. No field has a default, so any may be
 * null; ContactActivity's search checks name and phone for null before matching.
 */
package com.elrenor.teacher.utils.widget.contact;

/**
 * One row of the contact lists: who it is, the number to reach them and the avatar address.
 */
public class ContactItem {

    /**
     * The search filter does not use the id; it looks only at name and phone.
     */
    private String id;
    private String name;
    private String phone;
    private String headPortrait;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }
}
