/*
 * Sends profile-change requests and an image-token request through App.service, and routes each
 * asynchronous result to a view. Each public method builds a Retrofit Call, enqueues it, and in
 * the callback sorts the outcome first by HTTP status and then by the body's success string. Each
 * of the two constructors fills one view field. The ChangeInfoView constructor serves the
 * postChange methods and the OssTokenView constructor serves postImageOss, so a presenter has to
 * be built with the view that matches the methods it will call. On code "2" the postChange methods
 * open LoginActivity from the view's own activity.
 */
package com.fennotix.lxt.mvp.presenter;

import android.content.Intent;

import com.fennotix.lxt.App;
import com.fennotix.lxt.R;
import com.fennotix.lxt.activity.LoginActivity;
import com.fennotix.lxt.mvp.model.OssTokenModel;
import com.fennotix.lxt.mvp.view.ChangeInfoView;
import com.fennotix.lxt.mvp.view.OssTokenView;
import com.fennotix.lxt.retrofit.JsonObjectResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeInfoPresenter {
    /**
     * Target of every postChange callback; only the ChangeInfoView constructor sets it, and it
     * stays null when the other constructor is used.
     */
    private ChangeInfoView mView;
    /**
     * Target of the postImageOss callbacks; only the OssTokenView constructor sets it.
     */
    private OssTokenView mOssTokenView;

    public ChangeInfoPresenter(ChangeInfoView changeInfoView){
        mView = changeInfoView;
    }

    public ChangeInfoPresenter(OssTokenView ossTokenView){
        mOssTokenView = ossTokenView;
    }

    /**
     * The seven postChange methods share one result rule: any HTTP status other than 200 shows a
     * network error, success "0" passes the server message to showData, "2" means the session is
     * no longer valid and opens the login screen, and any other code shows the server message as
     * an error.
     */
    public void postChangePassword(String oldPassword,String newPassword,String sessionId){
        // Retrofit builds the request from the service interface, but nothing is sent until
        // enqueue runs it in the background. On Android, onResponse and onFailure are then
        // delivered on the main thread by default, so they may touch the view directly.
        Call<JsonObjectResult> call =  App.service.postChangePassword(oldPassword,newPassword,sessionId);
        call.enqueue(new Callback<JsonObjectResult>() {
            @Override
            public void onResponse(Call<JsonObjectResult> call, Response<JsonObjectResult> response) {
                // Only exactly 200 lets the body be read; any other status, including other 2xx
                // codes such as 204, goes straight to showNetError.
                if(response.code() != 200){
                    mView.showNetError();
                }else{
                    // Codes are matched as exact strings, so a value such as "00" or "1" takes the
                    // last branch and shows the server message.
                    String success = response.body().getSuccess();
                    String message = response.body().getMessage();
                    if(success.equals("0")){
                        mView.showData(message);
                    }else if(success.equals("2")){
                        // Shows a fixed string resource instead of the server message, then starts
                        // LoginActivity from the view's activity. No flag is set and finish is not
                        // called, so the current screen stays on the back stack underneath the
                        // login screen.
                        mView.showError(R.string.sessionId_error);
                        Intent intent = new Intent(mView.getActivity(), LoginActivity.class);
                        mView.getActivity().startActivity(intent);
                    }else{
                        mView.showError(message);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObjectResult> call, Throwable t) {

            }
        });
    }

    /**
     * Same result handling as postChangePassword, except that a transport failure such as no
     * connection or a timeout also reaches showNetError through onFailure.
     */
    public void postChangePhone(String sessionId,String phone){
        Call<JsonObjectResult> call = App.service.postChangePhone(sessionId,phone);
        call.enqueue(new Callback<JsonObjectResult>() {
            @Override
            public void onResponse(Call<JsonObjectResult> call, Response<JsonObjectResult> response) {
                if(response.code() != 200){
                    mView.showNetError();
                }else{
                    String success = response.body().getSuccess();
                    String message = response.body().getMessage();
                    if(success.equals("0")){
                        mView.showData(message);
                    }else if(success.equals("2")){
                        mView.showError(R.string.sessionId_error);
                        Intent intent = new Intent(mView.getActivity(), LoginActivity.class);
                        mView.getActivity().startActivity(intent);
                    }else{
                        mView.showError(message);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObjectResult> call, Throwable t) {
                mView.showNetError();
            }
        });
    }

    /**
     * The birthday string is sent exactly as given; no format check happens here, so the server
     * decides what is valid and reports a rejection through message.
     */
    public void postChangeBirthday(String sessionId,String birthday){
        Call<JsonObjectResult> call = App.service.postChangeBirthday(sessionId,birthday);
        call.enqueue(new Callback<JsonObjectResult>() {
            @Override
            public void onResponse(Call<JsonObjectResult> call, Response<JsonObjectResult> response) {
                if(response.code() != 200){
                    mView.showNetError();
                }else{
                    String success = response.body().getSuccess();
                    String message = response.body().getMessage();
                    if(success.equals("0")){
                        mView.showData(message);
                    }else if(success.equals("2")){
                        mView.showError(R.string.sessionId_error);
                        Intent intent = new Intent(mView.getActivity(), LoginActivity.class);
                        mView.getActivity().startActivity(intent);
                    }else{
                        mView.showError(message);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObjectResult> call, Throwable t) {

            }
        });
    }

    /**
     * The email text is passed through unchecked; a rejection comes back as a code other than "0"
     * or "2", and its message is shown.
     */
    public void postChangeEmail(String sessionId,String email){
        Call<JsonObjectResult> call = App.service.postChangeEmail(sessionId,email);
        call.enqueue(new Callback<JsonObjectResult>() {
            @Override
            public void onResponse(Call<JsonObjectResult> call, Response<JsonObjectResult> response) {
                if(response.code() != 200){
                    mView.showNetError();
                }else{
                    String success = response.body().getSuccess();
                    String message = response.body().getMessage();
                    if(success.equals("0")){
                        mView.showData(message);
                    }else if(success.equals("2")){
                        mView.showError(R.string.sessionId_error);
                        Intent intent = new Intent(mView.getActivity(), LoginActivity.class);
                        mView.getActivity().startActivity(intent);
                    }else{
                        mView.showError(message);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObjectResult> call, Throwable t) {

            }
        });
    }

    /**
     * The sex value is sent as the caller supplies it; this presenter neither maps nor validates
     * it.
     */
    public void postChangeSex(String sessionId,String sex){
        Call<JsonObjectResult> call = App.service.postChangeSex(sessionId,sex);
        call.enqueue(new Callback<JsonObjectResult>() {
            @Override
            public void onResponse(Call<JsonObjectResult> call, Response<JsonObjectResult> response) {
                if(response.code() != 200){
                    mView.showNetError();
                }else{
                    String success = response.body().getSuccess();
                    String message = response.body().getMessage();
                    if(success.equals("0")){
                        mView.showData(message);
                    }else if(success.equals("2")){
                        mView.showError(R.string.sessionId_error);
                        Intent intent = new Intent(mView.getActivity(), LoginActivity.class);
                        mView.getActivity().startActivity(intent);
                    }else{
                        mView.showError(message);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObjectResult> call, Throwable t) {

            }
        });
    }

    /**
     * On success showData receives the server message, not the submitted nickname.
     */
    public void postChangeNickName(String sessionId,String nickName){
        Call<JsonObjectResult> call = App.service.postChangeNickName(sessionId,nickName);
        call.enqueue(new Callback<JsonObjectResult>() {
            @Override
            public void onResponse(Call<JsonObjectResult> call, Response<JsonObjectResult> response) {
                if(response.code() != 200){
                    mView.showNetError();
                }else{
                    String success = response.body().getSuccess();
                    String message = response.body().getMessage();
                    if(success.equals("0")){
                        mView.showData(message);
                    }else if(success.equals("2")){
                        mView.showError(R.string.sessionId_error);
                        Intent intent = new Intent(mView.getActivity(), LoginActivity.class);
                        mView.getActivity().startActivity(intent);
                    }else{
                        mView.showError(message);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObjectResult> call, Throwable t) {

            }
        });
    }

    /**
     * Passes sessionId, address_name, address_phone, address and postcode in that order. All five
     * are Strings, so swapping two of them would still compile but would send the wrong fields.
     */
    public void postChangeAddress(String sessionId,String address_name,String address_phone,String address,String postcode){
        Call<JsonObjectResult> call = App.service.postChangeAddress(sessionId,address_name,address_phone,address,postcode);
        call.enqueue(new Callback<JsonObjectResult>() {
            @Override
            public void onResponse(Call<JsonObjectResult> call, Response<JsonObjectResult> response) {
                if(response.code() != 200){
                    mView.showNetError();
                }else{
                    String success = response.body().getSuccess();
                    String message = response.body().getMessage();
                    if(success.equals("0")){
                        mView.showData(message);
                    }else if(success.equals("2")){
                        mView.showError(R.string.sessionId_error);
                        Intent intent = new Intent(mView.getActivity(), LoginActivity.class);
                        mView.getActivity().startActivity(intent);
                    }else{
                        mView.showError(message);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObjectResult> call, Throwable t) {

            }
        });
    }

    /**
     * Requests a token for bucketName and hands the parsed OssTokenModel to the token view. Unlike
     * the postChange methods, it reports code "2" with a fixed text and does not open the login
     * screen.
     */
    public void postImageOss(String bucketName){
        Call<JsonObjectResult<OssTokenModel>> call = App.service.postImageOss(bucketName);
        call.enqueue(new Callback<JsonObjectResult<OssTokenModel>>() {
            @Override
            public void onResponse(Call<JsonObjectResult<OssTokenModel>> call, Response<JsonObjectResult<OssTokenModel>> response) {
                if(response.code() != 200){
                    mOssTokenView.showNetError();
                }else{
                    String success = response.body().getSuccess();
                    String message = response.body().getMessage();
                    if(success.equals("0")){
                        // getData is read only on success; the typed
                        // JsonObjectResult<OssTokenModel> lets the data be used without a cast.
                        OssTokenModel ossTokenModel = response.body().getData();
                        mOssTokenView.showData(ossTokenModel);
                    }else if(success.equals("2")){
                        // A hard-coded literal is shown here rather than R.string.sessionId_error,
                        // so this text does not follow the app's string resources.
                        mOssTokenView.showError("登录超时");
                    }else{
                        mOssTokenView.showError(message);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObjectResult<OssTokenModel>> call, Throwable t) {
                // Transport failures reach the token view as a network error, the same way a
                // non-200 status does.
                mOssTokenView.showNetError();
            }
        });
    }
}
