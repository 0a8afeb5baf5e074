/*
 * Body of UserApi.updateHeadPortrait, carrying the new image's address.
 */
package com.elrenor.teacher.model.user2;

public class ImageUrlRequest {

    private String imageUrl;

    public ImageUrlRequest(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
