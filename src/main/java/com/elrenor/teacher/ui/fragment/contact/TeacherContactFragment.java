/*
 * Fetches the school's teachers through UserRepository.getSchoolTeachers and converts each
 * TeacherSummary into a ContactItem keyed by its teacher id. Loading runs only through the refresh
 * layout: onViewCreated starts an automatic refresh, and pulling down or the retry button on the
 * empty or error view re-enters loadContacts through onRefreshBegin. The contacts field keeps the
 * last non-empty converted list, while setContacts changes only what the adapter shows, so the id
 * sent to the detail screen comes from whichever rows are on display.
 */
package com.elrenor.teacher.ui.fragment.contact;

import obteren.core.RefreshState;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrenor.teacher.R;
import com.elrenor.teacher.model.PageResult;
import com.elrenor.teacher.model.user.TeacherSummary;
import com.elrenor.teacher.service.UserRepository;
import com.elrenor.teacher.ui.activity.user.ContactActivity;
import com.elrenor.teacher.ui.activity.user.TeacherDetailInfoActivity;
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
 * Loads the teacher contact list into a ContactAdapter. Tapping a row opens that teacher's
 * details, and each successful load calls showMatchingContacts on the host, which must be a
 * ContactActivity.
 */
public class TeacherContactFragment extends BaseFragment {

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
     * load replaces it.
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
     * Replaces only the displayed rows. contacts still holds the full loaded list, so getContacts
     * is unaffected.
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

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter's current data, so after a filtered setContacts the
                // position indexes the filtered rows, not contacts.
                final ContactItem item = (ContactItem) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                // Carries the teacher id that loadContacts stored in the item.
                bundle.putString("id",item.getId());
                // Started without a result; nothing comes back to this fragment from the detail
                // screen.
                ActivityUtils.startActivity(bundle,getActivity(),
                        TeacherDetailInfoActivity.class);
            }
        });

        recycle.setLayoutManager(new LinearLayoutManager(getContext()));
        recycle.setAdapter(adapter);
        // Comes last so that the load it starts finds the adapter and click listener already in
        // place.
        refreshLayout.autoRefresh();

    }

    private void loadContacts(){
        // The whole list comes back in one response. Nothing here pages it, and the refresh
        // listener's onRefreshComplete(...) does nothing.
        contactService.getSchoolTeachers(new ResultCallback<PageResult<TeacherSummary>>() {
            @Override
            public void onSuccess(BaseResponse<PageResult<TeacherSummary>> response) {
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
                        List<TeacherSummary> contactList = response.getData().getDataList();
                        List<ContactItem> items = new ArrayList<>();
                        for (TeacherSummary contact : contactList) {
                            ContactItem contactItem = new ContactItem();
                            // Unlike the student list, the id is the teacher's own id, which is
                            // what the detail screen is given on a tap.
                            contactItem.setId(contact.getTeacherId());
                            contactItem.setPhone(contact.getPhone());
                            contactItem.setHeadPortrait(contact.getHeadProtrait());
                            contactItem.setName(contact.getTeacherName());
                            items.add(contactItem);
                        }
                        // contacts is set to the same items list that is handed to setNewData.
                        adapter.setNewData(items);
                        contacts = items;
                    }
                    // showMatchingContacts follows both empty and non-empty results, never a failure.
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
