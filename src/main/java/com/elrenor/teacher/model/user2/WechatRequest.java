/*
 * Body of UserApi.updateWechat; the field is wechatId, where TeacherProfile calls it weixin.
 */
package com.elrenor.teacher.model.user2;

public class WechatRequest {

    private String wechatId;

    public WechatRequest(String wechatId) {
        this.wechatId = wechatId;
    }

    public String getWechatId() {
        return wechatId;
    }
}
