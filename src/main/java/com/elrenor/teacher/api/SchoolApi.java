/*
 * Declares two bodyless POST endpoints that list the school's students and teachers. Both return a
 * PageResult but take no page parameter, so the request cannot ask for a later page.
 */
package com.elrenor.teacher.api;

import com.elrenor.teacher.model.PageResult;
import com.elrenor.teacher.model.user.StudentProfile;
import com.elrenor.teacher.model.user.TeacherSummary;
import com.elrenor.teacher.utils.api.BaseResponse;

import retrofit2.Call;
import retrofit2.http.POST;

/**
 * Contacts of the teacher's school.
 */
public interface SchoolApi {

    @POST("school/getSchoolStudents")
    Call<BaseResponse<PageResult<StudentProfile>>> getSchoolStudents();

    @POST("school/getSchoolTeachers")
    Call<BaseResponse<PageResult<TeacherSummary>>> getSchoolTeachers();
}
