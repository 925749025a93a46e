/*
 * Adapts TwoLevelConnection records to rows of item_rm_layout, showing name, phone and time and
 * hiding the row's invite button. The list given to the constructor is the one kept and appended
 * to, so the caller's list grows with addData.
 */
package com.fennotix.lxt.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fennotix.lxt.R;
import com.fennotix.lxt.holder.ItemRmLayoutHolder;
import com.fennotix.lxt.model.TwoLevelConnection;

import java.util.List;

public class EJRMAdapter extends BaseAdapter {

    private List<TwoLevelConnection> twoLevelConnections;
    Context context;
    LayoutInflater layoutInflater;
    public EJRMAdapter(Context context, List<TwoLevelConnection> twoLevelConnections) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.twoLevelConnections = twoLevelConnections;
    }

    /**
     * Appends to the kept list and redraws; this needs a non-null list, while getCount alone also
     * accepts null.
     */
    public void addData(List<TwoLevelConnection> myRemarks) {
        twoLevelConnections.addAll(myRemarks);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return twoLevelConnections == null ? 0: twoLevelConnections.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the record, just as getItemId does.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rootView = null;
        ItemRmLayoutHolder itemRmLayoutHolder;

        try {
            TwoLevelConnection twoLevelConnection = twoLevelConnections.get(position);

            // A row is inflated only when none is recycled; the holder stored as its tag saves
            // repeated view lookups.
            if (convertView == null){
                convertView = layoutInflater.inflate(R.layout.item_rm_layout, null);

                itemRmLayoutHolder = new ItemRmLayoutHolder(convertView);
                convertView.setTag(itemRmLayoutHolder);

            } else {
                itemRmLayoutHolder = (ItemRmLayoutHolder) convertView.getTag();
            }

            // Missing values are written as empty text so a recycled row never keeps the previous
            // record's values.
            if (!TextUtils.isEmpty(twoLevelConnection.getName())) {
                itemRmLayoutHolder.getTvName().setText(twoLevelConnection.getName());
            } else {
                itemRmLayoutHolder.getTvName().setText("");
            }
            if (!TextUtils.isEmpty(twoLevelConnection.getPhone())) {
                itemRmLayoutHolder.getTvPhone().setText(twoLevelConnection.getPhone());
            } else {
                itemRmLayoutHolder.getTvPhone().setText("");
            }
            if (!TextUtils.isEmpty(twoLevelConnection.getTime())) {
                itemRmLayoutHolder.getTvTime().setText(twoLevelConnection.getTime());
            } else {
                itemRmLayoutHolder.getTvTime().setText("");
            }
            // The shared layout's invite button is hidden for every row of this list.
            itemRmLayoutHolder.getBtYq().setVisibility(View.GONE);
            rootView = convertView;

        } catch (Throwable e) {
        }
        // An error anywhere in binding leaves rootView null, and null is returned for that row.
        return rootView;
    }
}
