// Stand-in for the Umeng share SDK's ShareBoardConfig (a share service, not served): options of
// the share board. The stand-in's board is a plain list with no page indicator to show.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {

    /**
     * Ignored here; Umeng's board toggles its indicator.
     */
    public void setIndicatorVisibility(boolean visible) {
    }
}
