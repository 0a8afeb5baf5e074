/*
 * Fetches the live room, its open status and the push address from the server through CategoryApi.
 * Each call is asynchronous, and its result or failure reaches the given ResultCallback through
 * CallbackDelegate. A single instance is shared and is created on the first getInstance call.
 */
package com.elrenor.teacher.service;

import android.content.Context;

import com.elrenor.teacher.api.CategoryApi;
import com.elrenor.teacher.model.classroom.ClassIdRequest;
import com.elrenor.teacher.model.live.LiveInfo;
import com.elrenor.teacher.model.live.LiveRoom;
import com.elrenor.teacher.model.live.LiveStatus;
import com.elrenor.teacher.utils.api.ApiClient;
import com.elrenor.teacher.utils.api.CallbackDelegate;
import com.elrenor.teacher.utils.api.ResultCallback;

/**
 * Live room: the room, its open status and the push address.
 */
public class CourseCategoryService {
    private Context appContext;
    private static CourseCategoryService instance = null;

    CourseCategoryService(Context context) {
        // Keeps the application context, so the shared instance never holds on to an activity.
        this.appContext = context.getApplicationContext();
    }

    public static CourseCategoryService getInstance(Context context) {
        // The instance is created on the first call; later calls return the same instance and
        // ignore their context.
        if (instance == null) instance = new CourseCategoryService(context);
        return instance;
    }

    public void getLiveRoom(ResultCallback<LiveRoom> callback) {
        ApiClient.createService(CategoryApi.class).getLiveRoom().enqueue(new CallbackDelegate<>(callback));
    }

    public void getLiveStatus(ClassIdRequest request, ResultCallback<LiveStatus> callback) {
        ApiClient.createService(CategoryApi.class).getLiveStatus(request).enqueue(new CallbackDelegate<>(callback));
    }

    public void getPushUrl(ResultCallback<LiveInfo> callback) {
        ApiClient.createService(CategoryApi.class).getPushUrl().enqueue(new CallbackDelegate<>(callback));
    }
}
