/*
 * Shows a two-column vertical grid of picture URLs taken from the "pics" intent extra, which is a
 * "|"-separated string. onCreate parses the extra into bannerImageUrls before building the grid,
 * because the adapter is handed that list when the grid is set up. Tapping a cell opens
 * PicActivity with the tapped index and the whole URL list.
 */
package com.fennotix.lxt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fennotix.lxt.BaseToolBarActivity;
import com.fennotix.lxt.R;
import com.fennotix.lxt.adapter.PicGridAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopDetailPicActivity extends BaseToolBarActivity {

    @Bind(R.id.pic_recycler)
    RecyclerView mRecyclerView;
    private PicGridAdapter mAdapter;
    private List<String> bannerImageUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail_pic);
        ButterKnife.bind(this);
        initToolbar(R.id.toolbar, R.id.toolbar_title, R.string.shop_gallery);
        getIntentData();
        initRecyclerView();

    }

    /**
     * The "pics" extra must be present, because split on null throws. The "|" is escaped since
     * split takes a regex. "a.jpg|b.jpg" gives two items, "a|b|" also gives two (trailing empties
     * are dropped); empty items, such as the one "" gives, are left out.
     */
    private void getIntentData() {
        String intentData = getIntent().getStringExtra("pics");
        String[] images = intentData.split("\\|");
        bannerImageUrls.clear();
        for (String iamge : images) {
            if (!iamge.isEmpty())
                bannerImageUrls.add(iamge);
        }
    }

    private void initRecyclerView() {

        // A span count of 2 fills rows of two cells that scroll vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new PicGridAdapter(this, bannerImageUrls);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new PicGridAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(ShopDetailPicActivity.this, PicActivity.class);
                intent.putExtra("position", position);
                // The list is an ArrayList, so the Serializable cast holds. position refers to the
                // same filtered list that is sent: "a.jpg||b.jpg" gives 0 for a.jpg and 1 for
                // b.jpg.
                intent.putExtra("list", (Serializable)bannerImageUrls);
                startActivity(intent);
            }
        });
    }

}
