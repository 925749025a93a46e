/*
 * Binds Message entries to rows of the item_wdxx_layout layout, showing the contact, the time and
 * the message content. The constructor keeps the caller's list, and addData appends to it and
 * redraws. getView reuses a recycled row through the holder in its tag, which it sets before
 * returning. Errors are logged and the row comes back as null.
 */
package com.fennotix.lxt.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fennotix.lxt.R;
import com.fennotix.lxt.holder.ItemWdxxLayoutHolder;
import com.fennotix.lxt.mvp.model.Message;
import com.fennotix.lxt.util.LogCat;

import java.util.ArrayList;
import java.util.List;

public class Wdxxadapter extends BaseAdapter {

    Context context;
    LayoutInflater layoutInflater;
    /**
     * Overwritten by the constructor, so this empty list is only the value before construction
     * finishes; a null argument gives zero rows.
     */
    List<Message> messages = new ArrayList<>();

    public Wdxxadapter(Context context, List<Message> messages) {
        this.context = context;
        this.messages = messages;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Calls addAll on the list given at construction, so that list must be non-null and
     * modifiable.
     */
    public void addData(List<Message> myRemarks) {
        messages.addAll(myRemarks);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            Message message = messages.get(position);
            ItemWdxxLayoutHolder holder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_wdxx_layout, null);
                holder = new ItemWdxxLayoutHolder(convertView);
            } else {
                holder = (ItemWdxxLayoutHolder) convertView.getTag();
            }

            if (!TextUtils.isEmpty(message.getContact())) {
                holder.getTvName().setText(message.getContact());
            }
            if (!TextUtils.isEmpty(message.getTime())) {
                holder.getTvTime().setText(message.getTime());
            }
            if (!TextUtils.isEmpty(message.getContent())) {
                holder.getTvXiaoxi().setText(message.getContent());
            }
            convertView.setTag(holder);
            return convertView;
        } catch (Throwable t) {
            LogCat.d(t.getMessage());
        }
        return null;
    }
}
