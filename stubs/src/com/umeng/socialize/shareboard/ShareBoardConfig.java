// Stand-in for the Umeng share SDK's ShareBoardConfig (a share service, not served): options of
// the share board. The stand-in's board is a plain list with no page indicator to show.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {

    private boolean indicatorVisible = true;

    public void setIndicatorVisibility(boolean visible) {
        indicatorVisible = visible;
    }
}
