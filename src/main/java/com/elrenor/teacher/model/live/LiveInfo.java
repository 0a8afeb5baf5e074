/*
 * Reply of CategoryApi.getPushUrl, holding only the push address string.
 */
package com.elrenor.teacher.model.live;

public class LiveInfo {

    private String pushUrl;

    public String getPushUrl() {
        return pushUrl;
    }
}
