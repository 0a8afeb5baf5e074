/*
 * Keeps the logged-in teacher's profile and sends user, school and notice requests to the server.
 * The profile lives in a volatile field that is loaded lazily from FileCacheUtils under one key
 * and written back on every save, so memory and file stay in step. Login saves the profile the
 * server returns. Each update method changes one field of the cached profile only after the server
 * accepts it, then saves it and hands that cached profile to the caller in place of the server's
 * data. The remaining methods pass results straight to the callback without touching the cache.
 */
package com.elrenor.teacher.service;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.elrenor.teacher.api.SchoolApi;
import com.elrenor.teacher.api.UserApi;
import com.elrenor.teacher.model.PageResult;
import com.elrenor.teacher.model.user.ImageWrapper;
import com.elrenor.teacher.model.user.MovementRecord;
import com.elrenor.teacher.model.user.NoticeMessage;
import com.elrenor.teacher.model.user.StudentProfile;
import com.elrenor.teacher.model.user.TeacherProfile;
import com.elrenor.teacher.model.user.TeacherSummary;
import com.elrenor.teacher.model.user2.EmailRequest;
import com.elrenor.teacher.model.user2.ImageUrlRequest;
import com.elrenor.teacher.model.user2.LoginRequest;
import com.elrenor.teacher.model.user2.NoticeIdRequest;
import com.elrenor.teacher.model.user2.PhoneRequest;
import com.elrenor.teacher.model.user2.QqRequest;
import com.elrenor.teacher.model.user2.TeacherIdRequest;
import com.elrenor.teacher.model.user2.TeacherProfileRequest;
import com.elrenor.teacher.model.user2.WechatRequest;
import com.elrenor.teacher.model2.PageParam;
import com.elrenor.teacher.utils.api.ApiCallback;
import com.elrenor.teacher.utils.api.ApiClient;
import com.elrenor.teacher.utils.api.BaseResponse;
import com.elrenor.teacher.utils.api.CallbackDelegate;
import com.elrenor.teacher.utils.api.ResultCallback;
import com.elrenor.teacher.utils.extra.FileCacheUtils;

public class UserRepository {
   private Context appContext;
   /**
    * In-memory copy of the profile: null until it is first loaded and again after clearUser. It is
    * volatile so that a write on one thread is seen by reads on other threads.
    */
   private  volatile TeacherProfile user;
   private static UserRepository instance=null;

    /**
     * Single cache key for the profile, shared by getUser, saveUser and clearUser.
     */
    private static final String USER_KEY = "userManager/teacher";

    UserRepository(Context context) {
        this.appContext=context.getApplicationContext();
    }

    public static UserRepository getInstance(Context context) {
        if (instance==null)instance=new UserRepository(context);
        return instance;
    }

    /**
     * Reads the file cache only while the field is null, so after the first load or a save the
     * in-memory object is returned without touching the file.
     */
    public TeacherProfile getUser() {
        if (user==null){
           user =  FileCacheUtils.readObject(USER_KEY, TeacherProfile.class);
        }
        return user;
    }

    /**
     * The field is replaced before the write, so the new profile is used in memory even when the
     * write returns false.
     */
    public boolean saveUser(TeacherProfile newUser) {
        user = newUser;
        return FileCacheUtils.writeObject(USER_KEY, newUser);
    }

    /**
     * Clears memory first, so a later getUser goes back to the file cache, which has just been
     * deleted.
     */
    public boolean clearUser() {
        user = null;
        return FileCacheUtils.deleteObject(USER_KEY);
    }

    /**
     * On success the password from the request is put into the returned profile before it is
     * saved, so the stored profile carries it. The login name goes to SPUtils under
     * "login_account". Failures pass through unchanged and save nothing.
     */
    public void login(final LoginRequest request,final ResultCallback<TeacherProfile> callback) {
        ApiClient.createService(UserApi.class).teacherLogin(request).enqueue(new ApiCallback<TeacherProfile>() {
            @Override
            public void onSuccess(BaseResponse<TeacherProfile> response) {
                response.getData().setPwd(request.getLoginPassword());
                saveUser(response.getData());
                SPUtils.getInstance().put("login_account", request.getLoginName());
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(String errorCode, Throwable t) {
                callback.onFailure(errorCode, t);
            }
        });
    }

    public void updateEmail(final EmailRequest request,final ResultCallback<TeacherProfile> callback) {
        ApiClient.createService(UserApi.class).updateEmail(request).enqueue(new ApiCallback<TeacherProfile>() {
            @Override
            public void onSuccess(BaseResponse<TeacherProfile> response) {
                // Assumes a profile is already cached, as it is after login. The new email is
                // taken from the request and applied locally, not from the server's reply.
                TeacherProfile user = getUser();
                user.setEmail(request.getEmail());
                saveUser(user);
                response.setData(user);
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(String errorCode, Throwable t) {
                callback.onFailure(errorCode, t);
            }
        });
    }

    public void updatePhone(final PhoneRequest request,final ResultCallback<TeacherProfile> callback) {
        ApiClient.createService(UserApi.class).updatePhone(request).enqueue(new ApiCallback<TeacherProfile>() {
            @Override
            public void onSuccess(BaseResponse<TeacherProfile> response) {
                // Same pattern as updateEmail, applied to the phone number.
                TeacherProfile user = getUser();
                user.setPhone(request.getPhone());
                saveUser(user);
                response.setData(user);
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(String errorCode, Throwable t) {
                callback.onFailure(errorCode, t);
            }
        });
    }

    public void updateHeadPortrait(final ImageUrlRequest request,final ResultCallback<TeacherProfile> callback) {
        ApiClient.createService(UserApi.class).updateHeadPortrait(request).enqueue(new ApiCallback<TeacherProfile>() {
            @Override
            public void onSuccess(BaseResponse<TeacherProfile> response) {
                // Same pattern, storing the image URL through setHeadProtrait.
                TeacherProfile user = getUser();
                user.setHeadProtrait(request.getImageUrl());
                saveUser(user);
                response.setData(user);
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(String errorCode, Throwable t) {
                callback.onFailure(errorCode, t);
            }
        });
    }

    public void updateQq(final QqRequest request,final ResultCallback<TeacherProfile> callback) {
        ApiClient.createService(UserApi.class).updateQq(request).enqueue(new ApiCallback<TeacherProfile>() {
            @Override
            public void onSuccess(BaseResponse<TeacherProfile> response) {
                // Same pattern, applied to the QQ number.
                TeacherProfile user = getUser();
                user.setQq(request.getQqNumber());
                saveUser(user);
                response.setData(user);
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(String errorCode, Throwable t) {
                callback.onFailure(errorCode, t);
            }
        });
    }

    public void updateWechat(final WechatRequest request,final ResultCallback<TeacherProfile> callback) {
        ApiClient.createService(UserApi.class).updateWechat(request).enqueue(new ApiCallback<TeacherProfile>() {
            @Override
            public void onSuccess(BaseResponse<TeacherProfile> response) {
                // Same pattern, storing the WeChat id through setWeixin.
                TeacherProfile user = getUser();
                user.setWeixin(request.getWechatId());
                saveUser(user);
                response.setData(user);
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(String errorCode, Throwable t) {
                callback.onFailure(errorCode, t);
            }
        });
    }

    /**
     * From here on, pass-through methods each enqueue one call and let CallbackDelegate deliver
     * the result.
     */
    public void getOfficeImage(TeacherIdRequest teacherId, ResultCallback<ImageWrapper> callback) {
        ApiClient.createService(UserApi.class).getOfficeImage(teacherId).enqueue(new CallbackDelegate<>(callback));
    }

    /**
     * copyFrom merges the server's data into the existing cached object, so every holder of the
     * reference from getUser sees the refresh. That same object is then saved and returned.
     */
    public void refreshMyInfo(final TeacherProfileRequest request,final ResultCallback<TeacherProfile> callback) {
        ApiClient.createService(UserApi.class).getMyInfo(request).enqueue(new ApiCallback<TeacherProfile>() {
            @Override
            public void onSuccess(BaseResponse<TeacherProfile> response) {

                TeacherProfile user = getUser();
                user.copyFrom(response.getData());
                response.setData(user);
                saveUser(user);
                callback.onSuccess(response);

            }

            @Override
            public void onFailure(String errorCode, Throwable t) {
                callback.onFailure(errorCode, t);
            }
        });
    }

    /**
     * Calls the same getMyInfo endpoint as refreshMyInfo but leaves the cache untouched, so a
     * profile can be loaded without replacing the stored one.
     */
    public void getTeacherInfo(final TeacherProfileRequest request, final ResultCallback<TeacherProfile> callback) {
        ApiClient.createService(UserApi.class).getMyInfo(request).enqueue(new ApiCallback<TeacherProfile>() {
            @Override
            public void onSuccess(BaseResponse<TeacherProfile> response) {
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(String errorCode, Throwable t) {
                callback.onFailure(errorCode, t);
            }
        });
    }

    public void getMovements(PageParam pageParam,ResultCallback<PageResult<MovementRecord>> callback) {
        ApiClient.createService(UserApi.class).getMovements(pageParam).enqueue(new CallbackDelegate<>(callback));
    }

    /**
     * Takes no paging parameter, unlike getMovements, yet still returns a PageResult.
     */
    public void getSchoolStudents(ResultCallback<PageResult<StudentProfile>> callback) {
        ApiClient.createService(SchoolApi.class).getSchoolStudents().enqueue(new CallbackDelegate<>(callback));
    }

    public void getSchoolTeachers(ResultCallback<PageResult<TeacherSummary>> callback) {
        ApiClient.createService(SchoolApi.class).getSchoolTeachers().enqueue(new CallbackDelegate<>(callback));
    }
    public void getRecentNotices(ResultCallback<PageResult<NoticeMessage>> callback) {
        ApiClient.createService(UserApi.class).getOfficeRecentlyNotice().enqueue(new CallbackDelegate<>(callback));
    }

    /**
     * The reply carries no data, hence Void; the callback only signals success or failure.
     */
    public void markNoticeRead(NoticeIdRequest request, ResultCallback<Void> callback) {
        ApiClient.createService(UserApi.class).markNoticeRead(request).enqueue(new CallbackDelegate<>(callback));
    }
}
