/*
 * Caches the views of one row: name, time and price text, a button and a further text view, each
 * found by id once in the constructor.
 */
package com.fennotix.lxt.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fennotix.lxt.R;

public class ItemWdddLayoutHolder {
	private TextView tvName;
	private TextView tvTime;
	private TextView tvPrice,tvPriceText;
	private Button btPinglun;
	private TextView tvYipinjia;
	/**
	 * Lookups run against the row root passed in. An id absent from that layout leaves its field
	 * null, and its getter returns null.
	 */
	public ItemWdddLayoutHolder(View view) {
		this.tvName=(TextView) view.findViewById(R.id.tv_name);
		this.tvPrice=(TextView) view.findViewById(R.id.tv_price);
		this.tvTime=(TextView) view.findViewById(R.id.tv_time);
		this.btPinglun=(Button) view.findViewById(R.id.bt_pinglun);
		this.tvYipinjia=(TextView) view.findViewById(R.id.tv_yipinjia);
	}
	public TextView getTvName() {
		return tvName;
	}
	public TextView getTvTime() {
		return tvTime;
	}
	public TextView getTvPrice() {
		return tvPrice;
	}
	public Button getBtPinglun() {
		return btPinglun;
	}
	public TextView getTvYipinjia() {
		return tvYipinjia;
	}
	
	
}
