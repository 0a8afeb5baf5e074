/*
 * A named source URL, such as one quality of a video; the name labels the source in choice lists.
 */
package com.elrenor.teacher.ui.widget.video;

public class VideoSource {
    private String name;
    private String url;

    public VideoSource(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Returns only the name, so list displays and string concatenation show the label rather
        // than the URL.
        return name;
    }
}
