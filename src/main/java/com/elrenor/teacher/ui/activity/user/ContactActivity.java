/*
 * Shows teacher and student contact pages under tabs, below a search box. Each edit reruns
 * showMatchingContacts, which walks the fragments the manager currently holds. It gives each
 * contact page a filtered copy of its contacts through getContacts and setContacts, so the
 * matching happens here rather than in the pages.
 */
package com.elrenor.teacher.ui.activity.user;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.elrenor.teacher.R;
import com.elrenor.teacher.ui.base.BaseActivity;
import com.elrenor.teacher.ui.base.TabPagerAdapter;
import com.elrenor.teacher.ui.fragment.contact.StudentContactFragment;
import com.elrenor.teacher.ui.fragment.contact.TeacherContactFragment;
import com.elrenor.teacher.utils.widget.contact.ContactItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Teacher and student contacts, one tab each, under a search field. The search text narrows both
 * lists to the contacts whose name or phone contains it.
 */
public class ContactActivity extends BaseActivity {

    TabLayout tabLayout;
    ViewPager viewPager;
    EditText etSearch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTransparentStatusBar();
        showBackButton(true);
        setToolbarTitle("通讯录");

        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        etSearch = findViewById(R.id.et_search);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new TeacherContactFragment());
        fragments.add(new StudentContactFragment());
        // A limit of two pages on each side is more than a two-page pager needs. Both pages
        // therefore stay created, and showMatchingContacts can reach both.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, "老师", "学生"));
        tabLayout.setupWithViewPager(viewPager);

        // Only afterTextChanged acts, once per edit, after the field's text is final.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showMatchingContacts();
            }
        });
    }

    /**
     * Shows in both lists the loaded contacts that match the current search text. The fragments
     * call it after each load; typing calls it again. The pages are looked up in the fragment
     * manager, so pages restored after a recreation are found too; one without a view yet is
     * skipped.
     */
    public void showMatchingContacts() {
        // The key is trimmed, so spaces around the query are ignored; the match itself is
        // case-sensitive.
        String key = etSearch.getText().toString().trim();
        // getFragments() may also hold fragments of other kinds; only the two contact page types
        // are touched.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment.getView() == null) {
                continue;
            }
            if (fragment instanceof TeacherContactFragment) {
                TeacherContactFragment teacher = (TeacherContactFragment) fragment;
                teacher.setContacts(filter(teacher.getContacts(), key));
            } else if (fragment instanceof StudentContactFragment) {
                StudentContactFragment student = (StudentContactFragment) fragment;
                student.setContacts(filter(student.getContacts(), key));
            }
        }
    }

    /**
     * Returns a new list in the original order, holding each contact whose name or phone contains
     * key as a substring; a contact with both fields null is never kept. Example: key "123" keeps
     * a contact with phone "5551234" and drops one named "Li" with no phone.
     */
    private List<ContactItem> filter(List<ContactItem> contacts, String key) {
        List<ContactItem> result = new ArrayList<>();
        for (ContactItem item : contacts) {
            if ((item.getName() != null && item.getName().contains(key))
                    || (item.getPhone() != null && item.getPhone().contains(key))) {
                result.add(item);
            }
        }
        return result;
    }
}
