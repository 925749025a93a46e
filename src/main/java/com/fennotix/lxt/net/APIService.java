/*
 * Retrofit interface for the two endpoints that NetHandler calls through its shared proxy. Each
 * method returns an unexecuted Call whose body is an LxtObjectResult wrapper.
 */
package com.fennotix.lxt.net;

import com.fennotix.lxt.model.AreaModel;
import com.fennotix.lxt.model.CategoryListModel;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

public interface APIService {

    @GET("getAreaList")
    Call<LxtObjectResult<AreaModel>> loadArea(@Query("ver") int ver);


    @GET("getCategoryList")//商家分类
    Call<LxtObjectResult<CategoryListModel>> getCategoryList();
}
