/*
 * Caches one image view and five text views of a row so binding code reads them through getters
 * instead of searching the view tree each time.
 */
package com.fennotix.lxt.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotix.lxt.R;

public class ItemZxhdLayoutHolder {
	private ImageView ivActIamge;
	private TextView tvActName,tvActContent,tvActTitle,tvActNum,tvActDistance;
	/**
	 * Every lookup searches the whole row from its root. An id missing from the inflated layout
	 * leaves that field, and its getter, null.
	 */
	public ItemZxhdLayoutHolder(View view) {
		this.ivActIamge=(ImageView) view.findViewById(R.id.iv_act_iamge);
		this.tvActName=(TextView) view.findViewById(R.id.tv_act_name);
		this.tvActContent=(TextView) view.findViewById(R.id.tv_act_content);
		this.tvActTitle=(TextView) view.findViewById(R.id.tv_act_title);
		this.tvActNum=(TextView) view.findViewById(R.id.tv_act_num);
		this.tvActDistance=(TextView) view.findViewById(R.id.tv_act_distance);
	}
	public ImageView getIvActIamge() {
		return ivActIamge;
	}
	public TextView getTvActName() {
		return tvActName;
	}
	public TextView getTvActContent() {
		return tvActContent;
	}
	public TextView getTvActTitle() {
		return tvActTitle;
	}
	public TextView getTvActNum() {
		return tvActNum;
	}
	public TextView getTvActDistance() {
		return tvActDistance;
	}
	
	
}
