/*
 * Adapts a caller-owned list of string maps to a ListView. Each row is a single padded TextView
 * built in code without a layout file, and the position serves as the item id.
 */
package com.fennotix.lxt.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennotix.lxt.util.StringsUtil;

import java.util.List;
import java.util.Map;

/**
 * 搜索历史列表，每行显示记录的"content"
 */
public class HistoryAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Kept by reference: the caller clears this list and then notifies.
     */
    private List<Map<String, String>> mList;

    public HistoryAdapter(Context context, List<Map<String, String>> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Map<String, String> getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // A new row is built only when no recycled view is given; a recycled view can be cast to
        // TextView because this adapter creates nothing else.
        if (convertView == null) {
            textView = new TextView(mContext);
            int padding = StringsUtil.dip2px(mContext, 12);
            textView.setPadding(padding, padding, padding, padding);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // AbsListView.LayoutParams is the params type list rows expect; rows fill the width
            // and wrap their height.
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            textView = (TextView) convertView;
        }
        // A map without "content" gives null, which shows an empty row.
        textView.setText(mList.get(position).get("content"));
        return textView;
    }
}
