/*
 * Runs the start screen's three background requests through App.service and reports each outcome
 * to WelcomeView. getUpdate either passes update info to the view or lets it move on.
 * getCategoryList stores the raw category JSON in shared preferences. getCityArea sends the local
 * area version and has the view rewrite its area database when the server has newer rows. Every
 * call is asynchronous through Retrofit's enqueue, so results arrive later in the callbacks. None
 * of the methods calls another, so any order between them comes from the caller.
 */
package com.fennotix.lxt.mvp.presenter;

import com.fennotix.lxt.App;
import com.fennotix.lxt.mvp.model.AreaModel;
import com.fennotix.lxt.mvp.model.UpdateModel;
import com.fennotix.lxt.mvp.view.WelcomeView;
import com.fennotix.lxt.retrofit.JsonObjectResult;
import com.fennotix.lxt.util.LogCat;
import com.fennotix.lxt.util.SaveValueToShared;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 启动页：检查更新、获取栏目、更新地区表
 */
public class WelcomePresenter {

    /**
     * The presenter's only state. It is called from network callbacks, so the view must still be
     * usable when a response arrives.
     */
    private WelcomeView mView;

    public WelcomePresenter(WelcomeView welcomeView) {
        this.mView = welcomeView;
    }

    /**
     * Asks whether a newer build exists for this client type and version code; each outcome maps
     * to one of showNetError, goNext, showData or showError.
     */
    public void getUpdate(String clientType, String versionCode) {
        Call<JsonObjectResult<UpdateModel>> call = App.service.getUpdate(clientType, versionCode);
        call.enqueue(new Callback<JsonObjectResult<UpdateModel>>() {
            @Override
            public void onResponse(Call<JsonObjectResult<UpdateModel>> call, Response<JsonObjectResult<UpdateModel>> response) {
                // Any status other than 200, including other 2xx codes, is treated as a network
                // error.
                if (response.code() != 200) {
                    mView.showNetError();// 服务器错误
                } else {
                    String success = response.body().getSuccess();
                    String message = response.body().getMessage();
                    // The server signals success with the string "0"; any other value shows the
                    // server's message through showError.
                    if (success.equals("0")) {
                        UpdateModel updateModel = response.body().getData();
                        if (updateModel == null) {
                            // 没有更新信息，直接进行下一步
                            mView.goNext();
                        } else {
                            mView.showData(updateModel);
                        }
                    } else {
                        mView.showError(message);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObjectResult<UpdateModel>> call, Throwable t) {
                mView.showNetError();// 服务器错误
            }
        });
    }

    /**
     * 获取栏目，成功时把返回的整段JSON保存到"category"，供筛选和地图页解析
     */
    public void getCategoryList() {
        // Takes the raw ResponseBody rather than JsonObjectResult, so the exact text can be saved
        // unchanged.
        Call<ResponseBody> call = App.service.getCategoryList();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() != 200) {
                    mView.getCategoryError();
                    return;
                }
                try {
                    // string() reads and consumes the whole body, so it is called only once; its
                    // IOException is handled in the catch below together with JSON errors.
                    String json = response.body().string();
                    JSONObject jsonObject = new JSONObject(json);
                    // getString throws JSONException when "success" is missing, and the catch
                    // turns that into getCategoryError.
                    if ("0".equals(jsonObject.getString("success"))) {
                        // 检查数据格式，解析失败时不保存
                        jsonObject.getJSONObject("data").getJSONArray("dataList");
                        // Saving happens only after the check above passed, so the stored JSON
                        // always has data.dataList as an array.
                        SaveValueToShared.saveDataToSharedpreference(App.app, "category", json);
                        mView.getCategorySuccess();
                    } else {
                        mView.getCategoryError();
                    }
                } catch (IOException | JSONException e) {
                    // Nothing is saved on this path, so whatever category JSON was stored before
                    // is left as it was.
                    LogCat.i("getCategoryList " + e);
                    mView.getCategoryError();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mView.getCategoryError();
            }
        });
    }

    /**
     * 服务器地区版本与本地不同且有数据时重写地区表并保存"ver"，否则稍等后进入下一步
     */
    public void getCityArea(final int ver) {
        // ver is the version the device already has; it is final so the anonymous callback can
        // compare it with the server's version.
        Call<JsonObjectResult<AreaModel>> call = App.service.getAreaList(ver);
        call.enqueue(new Callback<JsonObjectResult<AreaModel>>() {
            @Override
            public void onResponse(Call<JsonObjectResult<AreaModel>> call, Response<JsonObjectResult<AreaModel>> response) {
                if (response.code() != 200) {
                    mView.showNetError();// 服务器错误
                } else {
                    String success = response.body().getSuccess();
                    String message = response.body().getMessage();
                    if (success.equals("0")) {
                        AreaModel areaModel = response.body().getData();
                        // Rewrites only when all three hold: data is present, its version differs
                        // from ver (a lower one counts too), and the list is non-empty. Local 3
                        // and server 4 with 500 rows leads to writeDataBase and saving 4. Server
                        // 3, or server 4 with an empty list, leads to delayShow.
                        if (areaModel != null && areaModel.getVer() != ver
                                && areaModel.getDataList() != null && !areaModel.getDataList().isEmpty()) {
                            LogCat.i("verNew=" + areaModel.getVer());
                            mView.writeDataBase(areaModel.getDataList());
                            // Saved after the rows are handed to the view, so the next start sends
                            // this version as ver; if the server's version is unchanged, that
                            // start takes the delayShow path.
                            SaveValueToShared.saveDataToSharedpreference(App.app, "ver", areaModel.getVer());
                        } else {
                            mView.delayShow();
                        }
                    } else {
                        // A failed result shows the server's message and neither writes rows nor
                        // saves a version.
                        mView.showError(message);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObjectResult<AreaModel>> call, Throwable t) {
                mView.showNetError();// 服务器错误
            }
        });
    }
}
