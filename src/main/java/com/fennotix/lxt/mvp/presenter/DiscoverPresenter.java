/*
 * Fetches discover-list pages from the shared App.service Retrofit API and hands the outcome to a
 * DiscoverView. Both request methods build an asynchronous call, enqueue it and map the reply the
 * same way. An HTTP status other than 200 or a transport failure goes to showNetError, a body
 * whose success string is "0" passes its data list to showData, and any other success string
 * passes the server message to showError. Only the view reference is kept between calls, so
 * overlapping requests each report to the view in the order their replies arrive.
 */
package com.fennotix.lxt.mvp.presenter;

import com.fennotix.lxt.App;
import com.fennotix.lxt.mvp.model.DiscoverModel;
import com.fennotix.lxt.mvp.view.DiscoverView;
import com.fennotix.lxt.retrofit.JsonArrayResult;
import com.fennotix.lxt.retrofit.JsonObjectResult;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiscoverPresenter {

    /**
     * Receives every outcome; set once in the constructor and used from the callbacks after the
     * request returns.
     */
    private DiscoverView mDiscoverView;

    public DiscoverPresenter(DiscoverView discoverView) {
        mDiscoverView = discoverView;
    }

    /**
     * The five arguments are passed to the service's getTypeSearchList unchanged.
     */
    public void getTypeSearchList(int areaId, int type, int order, int page, String coordinate) {
        Call<JsonObjectResult<JsonArrayResult<DiscoverModel>>> call = App.service.getTypeSearchList(areaId, type, order, page, coordinate);
        call.enqueue(new Callback<JsonObjectResult<JsonArrayResult<DiscoverModel>>>() {
            @Override
            public void onResponse(Call<JsonObjectResult<JsonArrayResult<DiscoverModel>>> call,
                                   Response<JsonObjectResult<JsonArrayResult<DiscoverModel>>> response) {
                // Only exactly 200 counts as a usable reply, so a 201 or 204 is reported as a
                // network error just like a 500.
                if (response.code() != 200) {
                    mDiscoverView.showNetError();
                } else {
                    String success = response.body().getSuccess();
                    String message = response.body().getMessage();
                    // The body carries its own status string, so a 200 reply can still end in
                    // showError, for example a success of "1" with its message.
                    if (success.equals("0")) {
                        List<DiscoverModel> list = response.body().getData().getDataList();
                        mDiscoverView.showData(list);
                    } else {
                        mDiscoverView.showError(message);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObjectResult<JsonArrayResult<DiscoverModel>>> call, Throwable t) {
                mDiscoverView.showNetError();
            }
        });
    }

    /**
     * Keyword search with the same reply handling as getTypeSearchList; only the request differs.
     */
    public void getSearchList(String keyWord, int areaId, int page) {
        Call<JsonObjectResult<JsonArrayResult<DiscoverModel>>> call = App.service.getSearchList(keyWord, areaId, page);
        call.enqueue(new Callback<JsonObjectResult<JsonArrayResult<DiscoverModel>>>() {
            @Override
            public void onResponse(Call<JsonObjectResult<JsonArrayResult<DiscoverModel>>> call,
                                   Response<JsonObjectResult<JsonArrayResult<DiscoverModel>>> response) {
                if (response.code() != 200) {
                    mDiscoverView.showNetError();
                } else {
                    String success = response.body().getSuccess();
                    String message = response.body().getMessage();
                    if (success.equals("0")) {
                        List<DiscoverModel> list = response.body().getData().getDataList();
                        mDiscoverView.showData(list);
                    } else {
                        mDiscoverView.showError(message);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObjectResult<JsonArrayResult<DiscoverModel>>> call, Throwable t) {
                mDiscoverView.showNetError();
            }
        });
    }
}
