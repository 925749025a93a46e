/*
 * Home screen contract with a callback for the popular list plus success and fail pairs for
 * banners, categories and recommendations, so each of those three loads reports its outcome
 * separately; the popular list has no failure callback.
 */
package com.fennotix.lxt.mvp.view;

import com.fennotix.lxt.mvp.BaseView;
import com.fennotix.lxt.mvp.model.BannerModel;
import com.fennotix.lxt.mvp.model.HomeCategorModel;
import com.fennotix.lxt.mvp.model.HomePopularModel;
import com.fennotix.lxt.mvp.model.HomeRecommendModel;

import java.util.List;

public interface HomeFragmentView extends BaseView {

    void showPopularList(List<HomePopularModel> models);

    void getBannerSuccess(List<BannerModel> models);

    void getBannerFail();

    void getCategorSuccess(List<HomeCategorModel> models);

    void getCategorFail();

    void getRecommendsSuccess(List<HomeRecommendModel> models);

    void getRecommendsFail();
}
