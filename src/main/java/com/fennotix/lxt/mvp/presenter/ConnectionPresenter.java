/*
 * Loads, page by page, the user's direct contacts and, for a given phone value, indirect contacts,
 * and passes them to a ConnectionView. Both methods follow the same flow. Non-200 statuses and
 * transport failures call showNetError, success "0" delivers the data, "2" shows the server
 * message and opens LoginActivity from the stored context, and other codes show the message. The
 * view receives a different type from each: a whole ConnectionModel for direct contacts, and an
 * unwrapped list for indirect ones.
 */
package com.fennotix.lxt.mvp.presenter;

import android.content.Context;
import android.content.Intent;

import com.fennotix.lxt.App;
import com.fennotix.lxt.activity.LoginActivity;
import com.fennotix.lxt.mvp.model.ConnectionModel;
import com.fennotix.lxt.mvp.model.IndirectConnectionModel;
import com.fennotix.lxt.mvp.view.ConnectionView;
import com.fennotix.lxt.retrofit.JsonArrayResult;
import com.fennotix.lxt.retrofit.JsonObjectResult;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConnectionPresenter {
    private ConnectionView mConnectionView;
    /**
     * Starts LoginActivity without FLAG_ACTIVITY_NEW_TASK, so an activity context is expected
     * here.
     */
    private Context mContext;

    public ConnectionPresenter(Context context, ConnectionView connectionView) {
        this.mConnectionView = connectionView;
        this.mContext = context;
    }

    /**
     * page is only passed to the service and the callback never uses it, so a result does not say
     * which page it belongs to.
     */
    public void getMyContacts(String sessionId, final int page) {
        Call<JsonObjectResult<ConnectionModel>> call = App.service.getMyContacts(sessionId, page);
        call.enqueue(new Callback<JsonObjectResult<ConnectionModel>>() {
            @Override
            public void onResponse(Call<JsonObjectResult<ConnectionModel>> call, Response<JsonObjectResult<ConnectionModel>> response) {
                if (response.code() != 200) {
                    mConnectionView.showNetError();
                } else {
                    String success = response.body().getSuccess();
                    String message = response.body().getMessage();
                    if (success.equals("0")) {
                        // The direct-contacts data is passed whole, with no getDataList step.
                        ConnectionModel connectionModel = response.body().getData();
                        mConnectionView.showData(connectionModel);
                    } else if (success.equals("2")) {
                        mConnectionView.showError(message);
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        mConnectionView.showError(message);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObjectResult<ConnectionModel>> call, Throwable t) {
                mConnectionView.showNetError();
            }
        });
    }

    /**
     * phone and page go to the service unchanged. phone is not checked here, so an empty or
     * malformed value is left for the server to reject through message.
     */
    public void getIndirectContacts(String sessionId, String phone, final int page) {
        Call<JsonObjectResult<JsonArrayResult<IndirectConnectionModel>>> call = App.service.getIndirectContacts(sessionId, phone, page);
        call.enqueue(new Callback<JsonObjectResult<JsonArrayResult<IndirectConnectionModel>>>() {
            @Override
            public void onResponse(Call<JsonObjectResult<JsonArrayResult<IndirectConnectionModel>>> call, Response<JsonObjectResult<JsonArrayResult<IndirectConnectionModel>>> response) {
                if (response.code() != 200) {
                    mConnectionView.showNetError();
                } else {
                    String success = response.body().getSuccess();
                    String message = response.body().getMessage();
                    if (success.equals("0")) {
                        // Unlike getMyContacts, the data here is a JsonArrayResult, and only its
                        // item list reaches the view.
                        List<IndirectConnectionModel> indirectConnectionModel = response.body().getData().getDataList();
                        mConnectionView.showData(indirectConnectionModel);
                    } else if (success.equals("2")) {
                        mConnectionView.showError(message);
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        mConnectionView.showError(message);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObjectResult<JsonArrayResult<IndirectConnectionModel>>> call, Throwable t) {
                // A transport failure is reported the same way as a non-200 status.
                mConnectionView.showNetError();
            }
        });
    }
}
