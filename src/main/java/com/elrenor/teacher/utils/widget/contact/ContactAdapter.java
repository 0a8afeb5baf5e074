/*
 * Binds each ContactItem to an item_contact row. The name and phone go into text views, and the
 * avatar address is loaded into the image view with a head placeholder and a circular crop.
 */
package com.elrenor.teacher.utils.widget.contact;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrenor.teacher.R;
import com.elrenor.teacher.app.ImageLoader;
import com.elrenor.teacher.utils.transform.CircleCropTransform;

/**
 * Shows a contact's round avatar, name and phone number (layout item_contact).
 */
public class ContactAdapter extends BaseQuickAdapter<ContactItem, BaseViewHolder> {

    public ContactAdapter() {
        super(R.layout.item_contact);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactItem item) {
        helper.setText(R.id.txt_name, item.getName())
                .setText(R.id.txt_phone, item.getPhone());

        ImageView avatar = helper.getView(R.id.iv_cover);
        // The load uses the image view's own context, so the adapter needs no context of its own.
        ImageLoader.with(avatar.getContext())
                .load(item.getHeadPortrait())
                .placeholder(R.mipmap.placeholder_head)
                .transform(new CircleCropTransform())
                .into(avatar);
    }
}
