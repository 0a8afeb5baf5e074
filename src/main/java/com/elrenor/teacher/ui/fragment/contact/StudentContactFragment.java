/*
 * Fetches the school's students through UserRepository.getSchoolStudents and turns each
 * StudentProfile into a ContactItem shown in a pull-to-refresh list. onViewCreated wires the
 * refresh listener and starts an automatic refresh, so every load, first or retried, runs from
 * onRefreshBegin into loadContacts. The contacts field keeps the last non-empty converted list,
 * while setContacts changes only the adapter's rows, so a caller can show a subset and still read
 * the full list back through getContacts.
 */
package com.elrenor.teacher.ui.fragment.contact;

import obteren.core.RefreshState;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrenor.teacher.R;
import com.elrenor.teacher.model.PageResult;
import com.elrenor.teacher.model.user.StudentProfile;
import com.elrenor.teacher.service.UserRepository;
import com.elrenor.teacher.ui.activity.user.ContactActivity;
import com.elrenor.teacher.ui.base.BaseFragment;
import com.elrenor.teacher.utils.api.BaseResponse;
import com.elrenor.teacher.utils.api.ResultCallback;
import com.elrenor.teacher.utils.widget.ThemeRefreshLayout;
import com.elrenor.teacher.utils.widget.contact.ContactAdapter;
import com.elrenor.teacher.utils.widget.contact.ContactItem;
import com.elrenor.teacher.utils.widget.status.EmptyView;
import com.elrenor.teacher.utils.widget.status.ErrorView;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the student contact list into a ContactAdapter. After every successful load it calls
 * showMatchingContacts on the host, which must be a ContactActivity.
 */
public class StudentContactFragment extends BaseFragment {

    @BindView(R.id.refresh_layout)
    ThemeRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recycle;

    private BaseQuickAdapter<ContactItem,BaseViewHolder> adapter;
    /**
     * Set in onViewCreated before the first refresh starts.
     */
    UserRepository contactService;
    /**
     * Starts empty, so getContacts returns an empty list until the first non-empty load. Each such
     * load replaces it rather than adding to it.
     */
    private List<ContactItem> contacts = new ArrayList<>();

    /**
     * Returns the field itself, so a caller changing this list changes the fragment's copy as
     * well.
     */
    public List<ContactItem> getContacts(){
        return contacts;
    }

    /**
     * Changes only what is displayed. contacts keeps the full loaded list, so getContacts still
     * returns it after a filtered setContacts.
     */
    public void setContacts(List<ContactItem> contacts){
        adapter.setNewData(contacts);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recycle;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contactService = UserRepository.getInstance(getContext());
        refreshLayout.initRefreshStyle();
        refreshLayout.setOnRefreshListener(new RefreshState.StateListener() {
            @Override
            public void onRefreshBegin(boolean isAutoRefresh) {
                // Every refresh reloads the whole list; there is no page state to reset.
                loadContacts();
            }
            @Override
            public void onRefreshComplete(boolean isAutoRefresh) {

            }
        });
        adapter = new ContactAdapter();
        recycle.setLayoutManager(new LinearLayoutManager(getContext()));
        recycle.setAdapter(adapter);
        // Comes last so that the load it starts finds the adapter already attached.
        refreshLayout.autoRefresh();
    }

    private void loadContacts(){
        contactService.getSchoolStudents(new ResultCallback<PageResult<StudentProfile>>() {
            @Override
            public void onSuccess(BaseResponse<PageResult<StudentProfile>> response) {
                // Skips the update once the fragment has left its activity, since the code below
                // needs getContext and getActivity.
                if (isAdded()){
                    // The empty branch only swaps in an EmptyView with a retry; it does not touch
                    // the adapter rows or contacts.
                    if (response.getData().getDataList().size() == 0){
                        adapter.setEmptyView(new EmptyView(getContext(),"暂无联系人").withRetryListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                refreshLayout.autoRefresh();
                            }
                        }));
                    }else {
                        List<StudentProfile> contactList = response.getData().getDataList();
                        List<ContactItem> items = new ArrayList<>();
                        // Students get their list position as id
                        int i = 0;
                        for (StudentProfile contact : contactList) {
                            ContactItem contactItem = new ContactItem();
                            // For example, the third student gets id "2", and the count starts
                            // again at "0" on every load.
                            contactItem.setId(String.valueOf(i));
                            contactItem.setPhone(contact.getPhone());
                            contactItem.setHeadPortrait(contact.getHeadProtrait());
                            contactItem.setName(contact.getStudentName());
                            items.add(contactItem);
                            i++;
                        }
                        // contacts is set to the same items list that is handed to setNewData.
                        adapter.setNewData(items);
                        contacts = items;
                    }
                    // showMatchingContacts runs after both empty and non-empty results, but never after a
                    // failure.
                    refreshLayout.refreshComplete();
                    ((ContactActivity)getActivity()).showMatchingContacts();
                }
            }

            @Override
            public void onFailure(String errorCode, Throwable e) {
                // On failure the rows and contacts from the last success stay, and the error view
                // appears only if the adapter has no rows.
                if (isAdded()){
                    showToast(e.getMessage());
                    adapter.setEmptyView(new ErrorView(getContext()).withRetryListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            refreshLayout.autoRefresh();
                        }
                    }));
                    // Stops the refresh header; unlike success, the host is not called back here.
                    refreshLayout.refreshComplete();
                }
            }
        });
    }
}
