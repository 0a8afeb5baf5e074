/*
 * Holds a teacher's profile as returned by login, getMyInfo and the update endpoints. Profile
 * fields have setters so a single edit can be applied locally after its update call. The token has
 * no setter, so it arrives only through a reply. copyFrom refreshes the profile fields in place
 * and leaves token and pwd alone, so the signed-in object keeps its token across a refresh.
 */
package com.elrenor.teacher.model.user;

/**
 * The signed-in teacher (stored as JSON by UserRepository) or another teacher's card.
 * One id serves both getId() and getTeacherId().
 */
public class TeacherProfile {

    private String teacherId;
    private String teacherName;
    private String officeName;
    private String headProtrait;
    private String phone;
    private String email;
    private String qq;
    private String weixin;
    private String token;
    private transient String pwd;

    public String getId() {
        return teacherId;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getOfficeName() {
        return officeName;
    }

    public String getHeadProtrait() {
        return headProtrait;
    }

    public void setHeadProtrait(String headProtrait) {
        this.headProtrait = headProtrait;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getToken() {
        return token;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    /**
     * Takes the profile fields of a refreshed profile; the token and password stay as they are.
     * The password is kept in memory only: transient, so the stored JSON never holds it.
     */
    public void copyFrom(TeacherProfile other) {
        // The copy goes field by field. Any field missing from other becomes null here too, so
        // other should be a full profile reply.
        teacherId = other.teacherId;
        teacherName = other.teacherName;
        officeName = other.officeName;
        headProtrait = other.headProtrait;
        phone = other.phone;
        email = other.email;
        qq = other.qq;
        weixin = other.weixin;
    }
}
