// Stand-in for the Umeng share SDK's UMWeb (a share service, not served): a web page to share.
// The stand-in's share board shows only its title.
package com.umeng.socialize.media;

public class UMWeb {

    private String title;

    /**
     * Ignored here; Umeng's UMWeb keeps the URL.
     */
    public UMWeb(String url) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
    }

    public String getTitle() {
        return title;
    }
}
