package com.fennotix.lxt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.fennotix.lxt.BaseToolBarActivity;
import com.fennotix.lxt.R;
import com.fennotix.lxt.util.LogCat;
import com.fennotix.lxt.util.Utils;
import com.squareup.picasso.Picasso;

import java.net.URISyntaxException;

/**
 * 商家在地图上的位置：一个标记和它的信息（名称、地址、人均），可导航到店。
 * Extras from ShopDetailActivity: "lo", "la", "storeName", "address", "price", "storeId" and the
 * optional "imgUrl".
 */
public class MapActivity extends BaseToolBarActivity {

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private BitmapDescriptor mBitmap;
    private String lo, la, storeName, storeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        Intent data = getIntent();
        lo = data.getStringExtra("lo");
        la = data.getStringExtra("la");
        storeName = data.getStringExtra("storeName");
        storeId = data.getStringExtra("storeId");
        initToolbar(R.id.toolbar, R.id.toolbar_title, storeName);

        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_marka);
        // ShopDetailActivity sends the parts of a "longitude,latitude" coordinate.
        LatLng latLng = new LatLng(Double.valueOf(la), Double.valueOf(lo));
        mBaiduMap.addOverlay(new MarkerOptions().position(latLng).icon(mBitmap));
        MapStatus.Builder msbuilder = new MapStatus.Builder();
        msbuilder.target(latLng).zoom(18.0f);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(msbuilder.build()));
        mBaiduMap.showInfoWindow(new InfoWindow(initShopView(data, latLng), latLng, -50));
    }

    private View initShopView(Intent data, final LatLng latLng) {
        View view = getLayoutInflater().inflate(R.layout.map_shop_layout, null);
        ImageView img = (ImageView) view.findViewById(R.id.shop_img);
        ((TextView) view.findViewById(R.id.shop_title)).setText(storeName);
        ((TextView) view.findViewById(R.id.shop_address)).setText(data.getStringExtra("address"));
        ((TextView) view.findViewById(R.id.price)).setText(getString(R.string.map_price, data.getStringExtra("price")));
        String imgUrl = data.getStringExtra("imgUrl");
        if (imgUrl != null && !imgUrl.equals("")) {
            Picasso.with(this).load(imgUrl)
                    .placeholder(R.mipmap.loading_default)
                    .error(R.mipmap.loading_default)
                    .into(img);
        }
        view.findViewById(R.id.iv_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigate(latLng);
            }
        });
        view.findViewById(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MapActivity.this, ShopDetailActivity.class);
                intent.putExtra("storeName", storeName);
                intent.putExtra("storeId", storeId);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Driving directions from the saved user position, in the Baidu Map app when it is installed,
     * otherwise through BaiduMapNavigation, as the map tab does it.
     */
    private void navigate(LatLng latLng) {
        if (Utils.isInstallByread("com.baidu.BaiduMap")) {
            StringBuffer sb = new StringBuffer("intent://map/direction?");
            sb.append("origin=" + Utils.getla(this) + "," + Utils.getlo(this));
            sb.append("&destination=" + la + "," + lo);
            sb.append("&mode=driving");
            sb.append("#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            try {
                startActivity(Intent.parseUri(sb.toString(), Intent.URI_ANDROID_APP_SCHEME));
                Toast.makeText(this, R.string.map_navi_app, Toast.LENGTH_LONG).show();
            } catch (URISyntaxException e) {
                LogCat.i("MapActivity " + e);
            }
        } else {
            Toast.makeText(this, R.string.map_navi_other, Toast.LENGTH_LONG).show();
            LatLng mylatlng = new LatLng(Double.valueOf(Utils.getla(this)), Double.valueOf(Utils.getlo(this)));
            NaviParaOption para = new NaviParaOption().startPoint(mylatlng).endPoint(latLng);
            try {
                BaiduMapNavigation.openBaiduMapNavi(para, this);
            } catch (BaiduMapAppNotSupportNaviException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        mBitmap.recycle();
    }
}
