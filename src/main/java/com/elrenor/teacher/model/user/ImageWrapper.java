/*
 * Reply of UserApi.getOfficeImage, holding one image string.
 */
package com.elrenor.teacher.model.user;

public class ImageWrapper {

    private String image;

    public String getImage() {
        return image;
    }
}
