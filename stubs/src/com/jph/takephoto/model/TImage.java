// Stand-in for the TakePhoto library's TImage (camera/gallery library, not served): the image file
// a take produced.
package com.jph.takephoto.model;

public class TImage {

    private final String compressPath;

    public TImage(String compressPath) {
        this.compressPath = compressPath;
    }

    /** Path of the cropped JPEG file. */
    public String getCompressPath() {
        return compressPath;
    }
}
