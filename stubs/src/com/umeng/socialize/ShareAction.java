// Stand-in for the Umeng share SDK's ShareAction (a share service, not served): open(config) shows
// a dialog listing the display list; picking a platform reports onStart then onResult to the
// callback (no share service is reached).
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ShareAction {

    private final Activity activity;
    private UMWeb web;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        callback = listener;
        return this;
    }

    /**
     * Unlike the Umeng SDK, which hands the content to the chosen platform, this stub ignores
     * config, shares nothing and always reports success through onResult, never calling onError or
     * onCancel.
     */
    public void open(ShareBoardConfig config) {
        String[] labels = new String[displayList.length];
        for (int i = 0; i < displayList.length; i++) {
            labels[i] = displayList[i].toString();
        }
        new AlertDialog.Builder(activity)
                .setTitle(web != null && web.getTitle() != null ? web.getTitle() : "分享")
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callback != null) {
                            callback.onStart(displayList[which]);
                            callback.onResult(displayList[which]);
                        }
                    }
                })
                .show();
    }
}
