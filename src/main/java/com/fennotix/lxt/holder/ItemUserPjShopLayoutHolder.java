/*
 * Same pattern as the other row holders, for a row with only name, star container and text views.
 * The constructor finds each by id once and the getters return those references.
 */
package com.fennotix.lxt.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennotix.lxt.R;

public class ItemUserPjShopLayoutHolder {
	private TextView tvName;
	private LinearLayout llStar;
	private TextView tvPinglun;
	public ItemUserPjShopLayoutHolder(View view) {
		this.tvName=(TextView) view.findViewById(R.id.tv_name);
		this.llStar=(LinearLayout) view.findViewById(R.id.ll_star);
		this.tvPinglun=(TextView) view.findViewById(R.id.tv_pinglun);
	}
	public LinearLayout getLlStar() {
		return llStar;
	}
	public TextView getTvPinglun() {
		return tvPinglun;
	}
	public TextView getTvName() {
		return tvName;
	}
}
