/*
 * Shows Popular entries as rows with an image, content, store name, title, a sold count, and the
 * distance from a stored position to the entry's coordinate. The latitude and longitude are read
 * from the MainApp_ instance once, in the constructor, so every distance in this adapter's life is
 * measured from that position. getItem returns the Popular itself. Errors while binding are
 * swallowed and the row is returned as far as it was bound.
 */
package com.fennotix.lxt.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fennotix.lxt.MainApp_;
import com.fennotix.lxt.R;
import com.fennotix.lxt.holder.ItemZxhdLayoutHolder;
import com.fennotix.lxt.image.ImageLoderUtil;
import com.fennotix.lxt.image.ImageLoderUtil_;
import com.fennotix.lxt.model.Popular;
import com.fennotix.lxt.utils.Utils;

import java.text.DecimalFormat;
import java.util.List;

public class ZxhdAdapter extends BaseAdapter {
	Context context;
	LayoutInflater layoutInflater;
	List<Popular> populars;
	ImageLoderUtil imageLoderUtil;
	MainApp_ mainApp;
	/**
	 * Latitude and longitude captured at construction; getView passes them to getDistance as
	 * longitude first, then latitude.
	 */
	double la,lo;
	
	public ZxhdAdapter(Context context, List<Popular> populars) {
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
		this.populars = populars;
		imageLoderUtil = ImageLoderUtil_.getInstance_(context);
		mainApp = (MainApp_) MainApp_.getInstance();
		la = mainApp.getLa();
		lo = mainApp.getLo();
	}

	@Override
	public int getCount() {
		return populars == null ? 0 : populars.size();
	}

	@Override
	public Popular getItem(int position) {
		return populars.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void addData(List<Popular> populars) {
		// A null or empty batch returns early and skips the redraw; otherwise items are appended
		// one by one to the constructor's list.
		if(populars==null || populars.isEmpty()){
			return;
		}
		for (Popular popular : populars) {
			this.populars.add(popular);
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			final Popular popular = populars.get(position);
			ItemZxhdLayoutHolder holder;
			if(convertView == null){
				convertView = layoutInflater.inflate(R.layout.item_zxhd_layout, null);
				holder = new ItemZxhdLayoutHolder(convertView);
				convertView.setTag(holder);
			}else{
				holder = (ItemZxhdLayoutHolder) convertView.getTag();
			}
			
			imageLoderUtil.loadImage(popular.getImageURL(), holder.getIvActIamge());
			if(!TextUtils.isEmpty(popular.getContent())){
				holder.getTvActContent().setText(popular.getContent());
			}else{
				holder.getTvActContent().setText("");
			}
			if(!TextUtils.isEmpty(popular.getStoreName())){
				holder.getTvActName().setText(popular.getStoreName());
			}else{
				holder.getTvActName().setText("");
			}
			if(!TextUtils.isEmpty(popular.getTitle())){
				holder.getTvActTitle().setText(popular.getTitle());
			}else{
				holder.getTvActTitle().setText("");
			}
			if(!TextUtils.isEmpty(popular.getNum())){
				// Prefixed with "已售", meaning "sold", so a count of "12" shows as 已售12.
				holder.getTvActNum().setText("已售"+popular.getNum());
			}else{
				holder.getTvActNum().setText("");
			}
			// Cleared first so that a missing coordinate or a failed parse leaves no stale
			// distance on a reused row.
			holder.getTvActDistance().setText("");
			if(!TextUtils.isEmpty(popular.getCoordinate())){
				// The coordinate must be "lon,lat" with the longitude first, matching the argument
				// order of getDistance. A value with no comma throws and the row is shown without a
				// distance.
				String[] ll=popular.getCoordinate().split(",");
				Double distacnce = Utils.getDistance(lo, la,Double.valueOf(ll[0]),Double.valueOf(ll[1]));
				// The result is treated as metres: 2345.6 becomes "2.35km", while 512.3 stays
				// "512.3m" in the double's default text form.
				if(distacnce >=1000){
					DecimalFormat df=new DecimalFormat("0.00");
					String	str = df.format(distacnce/1000);
					holder.getTvActDistance().setText(str+"km");
				}else{
					holder.getTvActDistance().setText(distacnce+"m");
				}
				
			}
			
			convertView.setTag(holder);
			return  convertView;
		} catch (Throwable e) {
		}
		return convertView;
	}
}
