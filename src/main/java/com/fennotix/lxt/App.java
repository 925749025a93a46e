package com.fennotix.lxt;

import android.app.Application;
import android.content.Context;

import com.baidu.mapapi.SDKInitializer;
import com.fennotix.lxt.retrofit.APIService;
import com.fennotix.lxt.util.SaveValueToShared;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class App extends Application {
    public static App app;
    public static APIService service;
    /**
     * 服务器地址，以"/"结尾，关于我们页面可切换（重新打开APP生效）
     */
    public static String URL;
    /**
     * 服务器域名，用于网页Cookie
     */
    public static String DOMAIN;
    public static String URL_pic;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        initService();
        SDKInitializer.initialize(this.getApplicationContext());
    }

    /**
     * 按保存的服务器地址创建接口
     */
    public static void initService() {
        URL = SaveValueToShared.getStringValueFromSharedPreference(app, "URL", "https://www.app.example/");
        DOMAIN = SaveValueToShared.getStringValueFromSharedPreference(app, "DOMAIN", "www.app.example");
        URL_pic = URL;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL + "app/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient.Builder().build())
                .build();
        service = retrofit.create(APIService.class);
    }

    public static Context getContext() {
        return app.getApplicationContext();
    }
}
