/*
 * Adapts OneLevelConnection records to rows of item_rm_layout, showing name, phone, time and an
 * invite button labelled with the record's count. When the count is present and not "0", tapping
 * the button hands that row's record to the GotoErjiRenmaiListening set by the caller. The
 * constructor's list is kept and appended to by addData.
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
import com.fennotix.lxt.model.OneLevelConnection;

import java.util.List;

public class RMAdapter extends BaseAdapter {


    private List<OneLevelConnection> oneLevelConnections;
    Context context;
    LayoutInflater layoutInflater;
    /**
     * Optional, and read only when the button is tapped, so it can be set after rows are bound.
     */
    private GotoErjiRenmaiListening gotoErjiRenmaiListening;
    public RMAdapter(Context context, List<OneLevelConnection> oneLevelConnections) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.oneLevelConnections = oneLevelConnections;
    }

    public void addData(List<OneLevelConnection> myRemarks) {
        oneLevelConnections.addAll(myRemarks);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return oneLevelConnections == null ? 0: oneLevelConnections.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the record.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setGotoErjiRenmaiListening(GotoErjiRenmaiListening gotoErjiRenmaiListening) {
        this.gotoErjiRenmaiListening = gotoErjiRenmaiListening;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rootView = null;
        ItemRmLayoutHolder itemRmLayoutHolder;
        try {
            // Final so the click listener created below refers to this row's record.
            final OneLevelConnection oneLevelConnection = oneLevelConnections.get(position);

            if (convertView == null){
                convertView = layoutInflater.inflate(R.layout.item_rm_layout, null);

                itemRmLayoutHolder = new ItemRmLayoutHolder(convertView);
                convertView.setTag(itemRmLayoutHolder);

            } else {
                itemRmLayoutHolder = (ItemRmLayoutHolder) convertView.getTag();
            }

            if (!TextUtils.isEmpty(oneLevelConnection.getName())) {
                itemRmLayoutHolder.getTvName().setText(oneLevelConnection.getName());
            } else {
                itemRmLayoutHolder.getTvName().setText("");
            }
            // A recycled row drops the listener of the person it showed before; only a count
            // above zero makes the button clickable again.
            itemRmLayoutHolder.getBtYq().setOnClickListener(null);
            itemRmLayoutHolder.getBtYq().setClickable(false);
            // Count "3" gives "邀请3人" and a clickable button, "0" shows the text but leaves the
            // button inert, and an empty count blanks it; the test compares text, so "00" counts
            // as non-zero.
            if (!TextUtils.isEmpty(oneLevelConnection.getNum())) {
                itemRmLayoutHolder.getBtYq().setText("邀请"+oneLevelConnection.getNum()+"人");
                if (!"0".equals(oneLevelConnection.getNum())) {
                    itemRmLayoutHolder.getBtYq().setClickable(true);

                    itemRmLayoutHolder.getBtYq().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (gotoErjiRenmaiListening != null) {
                                gotoErjiRenmaiListening.gotoErjiRenMai(oneLevelConnection);
                            }
                        }
                    });
                }

            } else {
                itemRmLayoutHolder.getBtYq().setText("");
            }
            // Phone and time are reset to empty when missing so recycled rows show nothing stale.
            if (!TextUtils.isEmpty(oneLevelConnection.getPhone())) {
                itemRmLayoutHolder.getTvPhone().setText(oneLevelConnection.getPhone());
            } else {
                itemRmLayoutHolder.getTvPhone().setText("");
            }
            if (!TextUtils.isEmpty(oneLevelConnection.getTime())) {
                itemRmLayoutHolder.getTvTime().setText(oneLevelConnection.getTime());
            } else {
                itemRmLayoutHolder.getTvTime().setText("");
            }
            rootView = convertView;

        } catch (Throwable e) {
        }
        // An error during binding leaves rootView null, and null is returned.
        return rootView;
    }

    /**
     * Callback through which a row hands over the record whose invite button was tapped.
     */
    public interface GotoErjiRenmaiListening{
        void gotoErjiRenMai(OneLevelConnection oneLevelConnection);
    }
}
