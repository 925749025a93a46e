/*
 * Holds direct references to the child views of one list row so an adapter can fill them without
 * repeating id lookups on every bind. The constructor resolves each view once from the row view
 * passed in, and the getters return those same references. findViewById returns null for an id the
 * row does not contain, so the matching getter then returns null.
 */
package com.fennotix.lxt.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennotix.lxt.R;

public class ItemNearLayoutHolder {
	private ImageView ivImage;
	private TextView tvName;
	private LinearLayout llStar;
	private TextView tvCommentNum,tvAvePrice;;
	private LinearLayout llShop;
	private TextView tvTradeNum,tvDistance;
	private LinearLayout llAddress;
	private TextView tvAddress,tvAddressDistance;
	public ItemNearLayoutHolder(View view) {
		this.ivImage= (ImageView) view.findViewById(R.id.iv_image);
		this.tvName=(TextView) view.findViewById(R.id.tv_name);
		this.llStar=(LinearLayout) view.findViewById(R.id.ll_star);
		this.tvCommentNum=(TextView) view.findViewById(R.id.tv_comment_num);
		this.tvAvePrice=(TextView) view.findViewById(R.id.tv_ave_price);
		this.llShop=(LinearLayout) view.findViewById(R.id.ll_shop);
		// This lookup runs inside ll_shop rather than the whole row, so ll_shop must exist in the
		// layout or this call throws. The same holds for ll_address below.
		this.tvTradeNum=(TextView) llShop.findViewById(R.id.tv_trade_num);
		this.tvDistance=(TextView) llShop.findViewById(R.id.tv_distance);
		this.llAddress=(LinearLayout) view.findViewById(R.id.ll_address);
		this.tvAddress=(TextView) llAddress.findViewById(R.id.tv_address);
		this.tvAddressDistance=(TextView) llAddress.findViewById(R.id.tv_address_distance);
	}
	public TextView getTvAddressDistance() {
		return tvAddressDistance;
	}
	public LinearLayout getLlShop() {
		return llShop;
	}
	public LinearLayout getLlAddress() {
		return llAddress;
	}
	public LinearLayout getLlStar() {
		return llStar;
	}
	public TextView getTvCommentNum() {
		return tvCommentNum;
	}
	public TextView getTvTradeNum() {
		return tvTradeNum;
	}
	public ImageView getIvImage() {
		return ivImage;
	}
	public TextView getTvDistance() {
		return tvDistance;
	}
	public TextView getTvAvePrice() {
		return tvAvePrice;
	}
	public TextView getTvName() {
		return tvName;
	}
	public TextView getTvAddress() {
		return tvAddress;
	}
	
	

}
