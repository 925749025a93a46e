/*
 * Loads four sections of the home screen: popular items, banner carousel, recommended stores and
 * category templates. Each section has its own request and reports to a HomeFragmentView through
 * its own success and failure methods. The requests are independent and enqueued asynchronously,
 * so their replies may reach the view in any order. getPopularList reports errors through
 * showNetError and showError like the other presenters. The other three collapse every error into
 * one failure callback per section.
 */
package com.fennotix.lxt.mvp.presenter;

import com.fennotix.lxt.App;
import com.fennotix.lxt.mvp.model.BannerModel;
import com.fennotix.lxt.mvp.model.HomeCategorModel;
import com.fennotix.lxt.mvp.model.HomePopularModel;
import com.fennotix.lxt.mvp.model.HomeRecommendModel;
import com.fennotix.lxt.mvp.view.HomeFragmentView;
import com.fennotix.lxt.retrofit.JsonArrayResult;
import com.fennotix.lxt.retrofit.JsonObjectResult;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomePresenter {

    /**
     * Shared by all four callbacks; set once in the constructor.
     */
    private HomeFragmentView homeFragmentView;

    public HomePresenter(HomeFragmentView homeFragmentView) {
        this.homeFragmentView = homeFragmentView;
    }

    /**
     * Both arguments go to the service's getPopularList unchanged; a "0" reply hands its list to
     * showPopularList.
     */
    public void getPopularList(int page, String area) {
        Call<JsonObjectResult<JsonArrayResult<HomePopularModel>>> call = App.service.getPopularList(page, area);
        call.enqueue(new Callback<JsonObjectResult<JsonArrayResult<HomePopularModel>>>() {
            @Override
            public void onResponse(Call<JsonObjectResult<JsonArrayResult<HomePopularModel>>> call,
                                   Response<JsonObjectResult<JsonArrayResult<HomePopularModel>>> response) {
                // Exactly 200 is required; any other status, including other 2xx codes, ends in
                // showNetError.
                if (response.code() != 200) {
                    homeFragmentView.showNetError();
                } else {
                    String success = response.body().getSuccess();
                    String message = response.body().getMessage();
                    if (success.equals("0")) {
                        List<HomePopularModel> populars = response.body().getData().getDataList();
                        homeFragmentView.showPopularList(populars);
                    } else {
                        homeFragmentView.showError(message);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObjectResult<JsonArrayResult<HomePopularModel>>> call, Throwable t) {
                homeFragmentView.showNetError();
            }
        });
    }

    /**
     * Takes no arguments, so every call asks for the same banner list.
     */
    public void getCarouselList() {
        Call<JsonObjectResult<JsonArrayResult<BannerModel>>> call = App.service.getCarouselList();
        call.enqueue(new Callback<JsonObjectResult<JsonArrayResult<BannerModel>>>() {
            @Override
            public void onResponse(Call<JsonObjectResult<JsonArrayResult<BannerModel>>> call,
                                   Response<JsonObjectResult<JsonArrayResult<BannerModel>>> response) {
                // A non-200 reply reaches neither getBannerSuccess nor getBannerFail. Only a
                // non-"0" success string or a transport failure calls getBannerFail.
                if (response.code() == 200) {
                    String success = response.body().getSuccess();
                    String message = response.body().getMessage();
                    if (success.equals("0")) {
                        List<BannerModel> bannerModelList = response.body().getData().getDataList();
                        homeFragmentView.getBannerSuccess(bannerModelList);
                    } else {
                        homeFragmentView.getBannerFail();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObjectResult<JsonArrayResult<BannerModel>>> call, Throwable t) {
                homeFragmentView.getBannerFail();
            }
        });
    }

    /**
     * area is passed through unchanged; as with the banner request, a non-200 status produces no
     * call on the view.
     */
    public void getRecommendStore(String area) {
        Call<JsonObjectResult<JsonArrayResult<HomeRecommendModel>>> call = App.service.getRecommendStore(area);
        call.enqueue(new Callback<JsonObjectResult<JsonArrayResult<HomeRecommendModel>>>() {
            @Override
            public void onResponse(Call<JsonObjectResult<JsonArrayResult<HomeRecommendModel>>> call,
                                   Response<JsonObjectResult<JsonArrayResult<HomeRecommendModel>>> response) {
                if (response.code() == 200) {
                    String success = response.body().getSuccess();
                    // Only the success string is read for this section; the server message is not
                    // consulted.
                    if (success.equals("0")) {
                        List<HomeRecommendModel> recommendList = response.body().getData().getDataList();
                        homeFragmentView.getRecommendsSuccess(recommendList);
                    } else {
                        homeFragmentView.getRecommendsFail();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObjectResult<JsonArrayResult<HomeRecommendModel>>> call, Throwable t) {
                homeFragmentView.getRecommendsFail();
            }
        });
    }

    /**
     * Follows the same pattern as getRecommendStore. "0" passes the list to getCategorSuccess, a
     * non-"0" string or a transport failure calls getCategorFail, and a non-200 status calls
     * nothing.
     */
    public void getCategorTemplates() {
        Call<JsonObjectResult<JsonArrayResult<HomeCategorModel>>> call = App.service.getCategorTemplates();
        call.enqueue(new Callback<JsonObjectResult<JsonArrayResult<HomeCategorModel>>>() {
            @Override
            public void onResponse(Call<JsonObjectResult<JsonArrayResult<HomeCategorModel>>> call,
                                   Response<JsonObjectResult<JsonArrayResult<HomeCategorModel>>> response) {
                if (response.code() == 200) {
                    String success = response.body().getSuccess();
                    if (success.equals("0")) {
                        List<HomeCategorModel> categorModelList = response.body().getData().getDataList();
                        homeFragmentView.getCategorSuccess(categorModelList);
                    } else {
                        homeFragmentView.getCategorFail();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObjectResult<JsonArrayResult<HomeCategorModel>>> call, Throwable t) {
                // Together with a non-"0" success string, this is the only path to getCategorFail.
                homeFragmentView.getCategorFail();
            }
        });
    }
}
