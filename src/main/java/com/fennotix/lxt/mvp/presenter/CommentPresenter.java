/*
 * Fetches one page of a store's comments, filtered by star, and gives the result to a CommentView.
 * On HTTP 200 with success "0", the whole JsonCommentArrayData wrapper is passed on rather than
 * unwrapped to a list. On "2" the server message is shown and LoginActivity opens from the stored
 * context, and other codes show the message. Non-200 statuses and transport failures both call
 * showNetError.
 */
package com.fennotix.lxt.mvp.presenter;

import android.content.Context;
import android.content.Intent;

import com.fennotix.lxt.App;
import com.fennotix.lxt.activity.LoginActivity;
import com.fennotix.lxt.mvp.model.CommentModel;
import com.fennotix.lxt.mvp.view.CommentView;
import com.fennotix.lxt.retrofit.JsonCommentArrayData;
import com.fennotix.lxt.retrofit.JsonObjectResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentPresenter {
    private CommentView mCommentView;
    private Context mContext;
    public CommentPresenter(Context context,CommentView commentView){
        mCommentView = commentView;
        mContext = context;
    }

    /**
     * star and page go to the service unchanged. The server decides what each star value selects,
     * and no paging state is kept here.
     */
    public void getComment(String storeId,String sessionId,int star,int page){
        Call<JsonObjectResult<JsonCommentArrayData<CommentModel>>> call = App.service.getCommentByStore(storeId,sessionId,star,page);
        call.enqueue(new Callback<JsonObjectResult<JsonCommentArrayData<CommentModel>>>() {
            @Override
            public void onResponse(Call<JsonObjectResult<JsonCommentArrayData<CommentModel>>> call, Response<JsonObjectResult<JsonCommentArrayData<CommentModel>>> response) {
                if(response.code() != 200){
                    mCommentView.showNetError();
                }else{
                    String success = response.body().getSuccess();
                    String message = response.body().getMessage();
                    if(success.equals("0")){
                        JsonCommentArrayData<CommentModel> commentModel = response.body().getData();
                        mCommentView.showData(commentModel);
                    }else if(success.equals("2")){
                        mCommentView.showError(message);
                        // The intent has no FLAG_ACTIVITY_NEW_TASK, so mContext needs to be an
                        // activity context for this start to work.
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    }else{
                        mCommentView.showError(message);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObjectResult<JsonCommentArrayData<CommentModel>>> call, Throwable t) {
                mCommentView.showNetError();
            }
        });
    }
}
