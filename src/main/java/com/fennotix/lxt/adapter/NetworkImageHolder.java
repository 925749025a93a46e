/*
 * Banner page holder. createView makes one center-cropped ImageView per holder, and UpdateUI loads
 * the page's image URL into it with Picasso, so createView has to run before UpdateUI.
 */
package com.fennotix.lxt.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.fennotix.lxt.R;
import com.squareup.picasso.Picasso;

/**
 * 轮播图的一页：按图片地址加载网络图片
 */
public class NetworkImageHolder implements Holder<String> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        // The same default image stands for both loading and failure.
        Picasso.with(context).load(data)
                .placeholder(R.drawable.loading_pictrue)
                .error(R.drawable.loading_pictrue)
                .into(imageView);
    }
}
