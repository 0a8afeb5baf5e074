/*
 * Checks ContactActivity's teacher and student lists after signing in: both fill from the backend,
 * one search field narrows both by name or by phone, clearing it restores them, and clicking a
 * teacher row opens TeacherDetailInfoActivity with that teacher's id.
 */
package com.elrenor.teacher.ui.activity.user;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.elrenor.teacher.AppTest;
import com.elrenor.teacher.R;
import com.elrenor.teacher.ui.fragment.contact.StudentContactFragment;
import com.elrenor.teacher.ui.fragment.contact.TeacherContactFragment;

import org.junit.Test;

import static com.elrenor.teacher.Screen.*;
import static org.junit.Assert.*;

public class ContactTest extends AppTest {

    @Test
    public void bothListsNarrowByNameOrPhoneAndATeacherOpensTheCard() {
        signIn();
        ContactActivity contacts = open(ContactActivity.class, new Intent(app, ContactActivity.class)).get();
        RecyclerView teachers = list(fragment(contacts.getSupportFragmentManager(), TeacherContactFragment.class));
        RecyclerView students = list(fragment(contacts.getSupportFragmentManager(), StudentContactFragment.class));
        // The two lists fill from separate answers, so the test waits until both have at least one
        // row's output.
        waitFor(() -> rows(teachers).length() > 0 && rows(students).length() > 0);
        assertEquals("王老师|13800000001|\n李老师|13800000002|\n", rows(teachers));
        assertEquals(5, students.getAdapter().getItemCount());

        EditText search = contacts.findViewById(R.id.et_search);
        // The filter applies while setText runs, since the assertions follow with no idle; a list
        // with no match has no items, and rows then gives "".
        search.setText("李");
        assertEquals("李老师|13800000002|\n", rows(teachers));
        assertEquals("", rows(students));
        // A full phone number matches one student and no teacher, so the phone is searched as well
        // as the name.
        search.setText("13900000003");
        assertEquals("", rows(teachers));
        assertEquals("小刚|13900000003|\n", rows(students));
        search.setText("");
        // An empty search restores all five students.
        assertEquals(5, students.getAdapter().getItemCount());

        clickRow(teachers, "李老师");
        Intent card = nextStarted();
        assertEquals(TeacherDetailInfoActivity.class.getName(), card.getComponent().getClassName());
        // The teacher's id, here t2, travels as EXTRA_ID rather than the shown name or phone.
        assertEquals("t2", card.getStringExtra(TeacherDetailInfoActivity.EXTRA_ID));
    }
}
