/*
 * Builds one Retrofit client for the app's REST backend and wraps each endpoint in a method that
 * returns an unexecuted Call. initNet must run first, because it sets retrofitInstance and
 * service, and every other method dereferences one of them. loadArea and getCategoryList reuse the
 * cached APIService proxy, while the other wrappers create a new client proxy from
 * retrofitInstance on every call. checkResult takes a finished response, shows a toast when it
 * fails and opens the login screen when the session has expired.
 */
package com.fennotix.lxt.net;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.renrera.common.widget.YToast;
import com.fennotix.lxt.MainApp;
import com.fennotix.lxt.R;
import com.fennotix.lxt.activity.LoginActivity_;
import com.fennotix.lxt.constant.REST_STATUS;
import com.fennotix.lxt.model.AreaModel;
import com.fennotix.lxt.model.Bank;
import com.fennotix.lxt.model.Banner;
import com.fennotix.lxt.model.Block;
import com.fennotix.lxt.model.CategoryListModel;
import com.fennotix.lxt.model.Message;
import com.fennotix.lxt.model.MyRemark;
import com.fennotix.lxt.model.Popular;
import com.fennotix.lxt.model.Post;
import com.fennotix.lxt.model.RecommendStore;
import com.fennotix.lxt.model.Reg;
import com.fennotix.lxt.model.Remark;
import com.fennotix.lxt.model.SessionID;
import com.fennotix.lxt.model.Store;
import com.fennotix.lxt.model.StoreInfo;
import com.fennotix.lxt.model.UserInfo;
import com.fennotix.lxt.model.Zijin;
import com.fennotix.lxt.net.client.BankClient;
import com.fennotix.lxt.net.client.BannerClient;
import com.fennotix.lxt.net.client.BlockClient;
import com.fennotix.lxt.net.client.ContactsClient;
import com.fennotix.lxt.net.client.GetReommendStoreClient;
import com.fennotix.lxt.net.client.LogClient;
import com.fennotix.lxt.net.client.MessageClient;
import com.fennotix.lxt.net.client.MobileCodeClient;
import com.fennotix.lxt.net.client.MoneyClient;
import com.fennotix.lxt.net.client.PopularClient;
import com.fennotix.lxt.net.client.PotsClient;
import com.fennotix.lxt.net.client.RegClient;
import com.fennotix.lxt.net.client.SearchClient;
import com.fennotix.lxt.net.client.StoreClient;
import com.fennotix.lxt.utils.DataUtil;
import com.fennotix.lxt.utils.LogCat;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashSet;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;

import retrofit.Call;
import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

/**
 * Singleton scope makes NetHandler_.getInstance_ hand out one shared object, so the client built
 * in initNet serves the whole app.
 */
@EBean(scope = EBean.Scope.Singleton)
public class NetHandler {

    /**
     * The interceptor reads the session from this object on every request, so a session that
     * changes later is picked up without rebuilding the client.
     */
    @App
    MainApp mainApp;

    /**
     * Stays null until initNet runs. The endpoint wrappers call create on it to obtain their
     * client proxies.
     */
    Retrofit retrofitInstance;
    APIService service;

    HashSet<String> cookies = new HashSet<>();

    /**
     * Builds a new OkHttp client and Retrofit instance each time it runs. Calls created earlier
     * keep the client they were created with.
     */
    public void initNet(){
        OkHttpClient client=new OkHttpClient();
        client.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // OkHttp requests are immutable, so the interceptor copies the request in order to
                // add a header.
                Request.Builder builder = chain.request().newBuilder();
                // With a null or empty session no Cookie header is sent, for example before login.
                // Otherwise a session value of abc becomes the header JSESSIONID=abc.
                if(!TextUtils.isEmpty(mainApp.getSession())){
                    builder.addHeader("Cookie","JSESSIONID="+mainApp.getSession());
                }
                // Logs the URL of the request as it was actually sent, then returns the response
                // unchanged.
                Response response=chain.proceed(builder.build());
                LogCat.d(response.request().urlString());
                return response;
            }
        });
        // Relative paths in the client interfaces, such as getAreaList, resolve against this base
        // URL. The trailing slash keeps the app segment in the resolved path. Gson maps the JSON
        // bodies onto the model classes.
        retrofitInstance=new Retrofit.Builder()
                .baseUrl("https://www.shopguide.example/app/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        service=retrofitInstance.create(APIService.class);
    }

    /**
     * Expects result to be a retrofit.Response whose body is an LxtObjectResult; any other type
     * fails the cast. Returns true unless the call failed at the HTTP level or the success field
     * equals the fail or session-overdue status.
     */
    public boolean checkResult(Context context, Object result) {
        retrofit.Response<LxtObjectResult> response = (retrofit.Response) result;
        boolean isSuccess = true;
        // Branches on whether an error body exists. After a non-successful HTTP call errorBody()
        // returns a body, so a connection-failure toast is shown and the result is false. After a
        // successful call it returns null, the toString call throws, and the catch block examines
        // the parsed body instead.
        try {
            response.errorBody().toString();
            YToast.makeText(context, context.getString(R.string.server_connect_fail), Toast.LENGTH_LONG).show();
            isSuccess = false;
        } catch (Throwable throwable) {
            String success = response.body().getSuccess();
            // A fail status shows the server's message as a short toast, after
            // DataUtil.unicodeToUtf8 converts it.
            if (REST_STATUS.FAIL.equals(success)) {
                YToast.makeText(context, DataUtil.unicodeToUtf8(response.body().getMessage()), Toast.LENGTH_SHORT).show();
                isSuccess = false;
            } else if (REST_STATUS.SESSION_OVERDUE.equals(success)) {
                YToast.makeText(context, "请重新登录", Toast.LENGTH_SHORT).show();
                LoginActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_NEW_TASK).startForResult(5000);           //session过期
                isSuccess = false;
            }
        }

        // Any other success value, including null, leaves the result true.
        return isSuccess;
    }


    /**
     * The ver argument becomes the ver query parameter of getAreaList on the shared proxy.
     */
    public Call<LxtObjectResult<AreaModel>> loadArea(int ver) {
        return service.loadArea(ver);
    }

    public Call<LxtObjectResult<CategoryListModel>> getCategoryList() {
        return service.getCategoryList();
    }

    /**
     * Creates a new GetReommendStoreClient proxy on every call and passes the area string through
     * unchanged.
     */
    public Call<LxtObjectResult<LxtArrayData<RecommendStore>>> getRecommendStore(String area){
        GetReommendStoreClient reommendStoreClient=retrofitInstance.create(GetReommendStoreClient.class);
        return reommendStoreClient.getRecommendStore(area);
    }

    public Call<LxtObjectResult<LxtArrayData<Banner>>> getCarouselList () {
        BannerClient bannerClient=retrofitInstance.create(BannerClient.class);
        return bannerClient.getCarouselList();
    }

    /**
     * The session is passed as an explicit argument, separate from the JSESSIONID cookie the
     * interceptor adds when a session is stored.
     */
    public Call<LxtObjectResult<Store>> getStore(String storeId, String session){
        StoreClient storeClient=retrofitInstance.create(StoreClient.class);
        return storeClient.getStore(storeId,session);
    }

    public Call<LxtObjectResult<LxtArrayData<Block>>> getSearchBlock(String area){
        BlockClient blockClient=retrofitInstance.create(BlockClient.class);
        return blockClient.getSearchBlock(area);
    }

    /**
     * Logs the page and area before building the call, for example "getPopularList page 2 area
     * 10".
     */
    public Call<LxtObjectResult<LxtArrayData<Popular>>> getPopularList(int page,String area) {
        LogCat.d("getPopularList page " + page + " area " + area);
        PopularClient popularClient=retrofitInstance.create(PopularClient.class);
        return popularClient.getPopularList(page, area);
    }

    /**
     * Unpacks the Reg model into four arguments in this order: inviter id, phone, user name,
     * password. A null reg throws before any request is built.
     */
    public Call<LxtObjectResult> postUserRegister(Reg reg) {
        RegClient regClient=retrofitInstance.create(RegClient.class);
        return regClient.postUserRegister(reg.getInviteID(), reg.getPhone(), reg.getUserName(), reg.getPassword());
    }

    public Call<LxtObjectResult<UserInfo>> getUserLogin(String userName, String userPassword){
        LogClient logClient=retrofitInstance.create(LogClient.class);
        return logClient.getUserLogin(userName, userPassword);
    }

    public Call<LxtObjectResult> getUserLogout(String sessionID){
        LogClient logClient=retrofitInstance.create(LogClient.class);
        return logClient.getUserLogout(sessionID);
    }

    /**
     * The arguments reach ContactsClient as sessionID then page, the reverse of this method's own
     * parameter order.
     */
    public Call<LxtObjectResult<LxtConnectionList>> getMyContacts(int page, String sessionID) {
        ContactsClient contactsClient=retrofitInstance.create(ContactsClient.class);
        LogCat.d("getMyContacts "+page);
        return contactsClient.getMyContacts(sessionID,page);
    }

    public Call<LxtObjectResult<SessionID>> getMobileCode(String mobile){
        MobileCodeClient mobileCodeClient=retrofitInstance.create(MobileCodeClient.class);
        return mobileCodeClient.getMobileCode(mobile);
    }

    /**
     * Passes code before mobile, so the order the client receives differs from this method's
     * signature.
     */
    public Call<LxtObjectResult> getCheckCode(String mobile, String code, String sessionID) {
        MobileCodeClient mobileCodeClient=retrofitInstance.create(MobileCodeClient.class);
        return mobileCodeClient.getCheckCode(code,mobile,sessionID);
    }

    public Call<LxtObjectResult> postChangePassword(String oldPassword, String newPassword, String sessionID) {
        LogClient logClient=retrofitInstance.create(LogClient.class);
        return logClient.postChangePassword(oldPassword,newPassword,sessionID);
    }

    public Call<LxtObjectResult> postFindPassword(String phone, String newPassword) {
        LogClient logClient=retrofitInstance.create(LogClient.class);
        return logClient.postFindPassword(phone,newPassword);
    }

    public Call<LxtObjectResult<LxtArrayData<Post>>> getMyPosts(String sessionID, int page) {
        PotsClient potsClient=retrofitInstance.create(PotsClient.class);
        return potsClient.getMyPosts(sessionID,page);
    }

    public Call<LxtObjectResult<LxtArrayData<Message>>> getMyMessage(String sessionID, int page) {
        MessageClient messageClient=retrofitInstance.create(MessageClient.class);
        return messageClient.getMyMessage(sessionID, page);
    }

    public Call<LxtObjectResult<LxtArrayData<MyRemark>>> getMyRemark(String sessionID, int page) {
        StoreClient storeClient=retrofitInstance.create(StoreClient.class);
        return storeClient.getMyRemark(sessionID,page);
    }

    /**
     * Forwards to StoreClient.PostGrade with star, content and orderID as given; the values are
     * not checked here.
     */
    public Call<LxtObjectResult> postGrade(String storeID, String sessionID, int star, String content, String orderID) {
        StoreClient storeClient=retrofitInstance.create(StoreClient.class);
        return storeClient.PostGrade(storeID,sessionID,star,content,orderID);
    }

    /**
     * Results come wrapped in LxtCommentArrayData rather than LxtArrayData. star and page go to
     * the client unchanged.
     */
    public Call<LxtObjectResult<LxtCommentArrayData<Remark>>> getRemarkMeByUser(String storeID, String sessionID,
                                                                                     int star, int page) {
        StoreClient storeClient=retrofitInstance.create(StoreClient.class);
        return storeClient.getRemarkMeByUser(storeID,sessionID,star,page);
    }

    public Call<LxtObjectResult> postBookmark(String storeID, String sessionID) {
        StoreClient storeClient=retrofitInstance.create(StoreClient.class);
        return storeClient.postBookmark(storeID, sessionID);
    }

    public Call<LxtObjectResult<LxtArrayData<StoreInfo>>> getMyFavorite(String sessionID, int page) {
        StoreClient storeClient=retrofitInstance.create(StoreClient.class);
        return storeClient.getMyFavorite(sessionID, page);
    }

    public Call<LxtObjectResult<LxtArrayData<Zijin>>> getTopUpListForUser(String sessionID, int page, String type) {
        MoneyClient moneyClient=retrofitInstance.create(MoneyClient.class);
        return moneyClient.getTopUpListForUser(sessionID,page,type);
    }

    public Call<LxtObjectResult<Bank>> getBoundBankCard(String sessionID) {
        BankClient bankClient=retrofitInstance.create(BankClient.class);
        return bankClient.getBoundBankCard(sessionID);
    }

    public Call<LxtObjectResult> bindBankCard(String sessionID, String cardID, String certifID, String name) {
        BankClient bankClient=retrofitInstance.create(BankClient.class);
        return bankClient.bindBankCard(sessionID, cardID, certifID, name);
    }

    /**
     * area is an int here but a String in getRecommendStore and getSearchBlock, so callers pass it
     * in the form each method takes.
     */
    public Call<LxtObjectResult<LxtArrayData<StoreInfo>>> getSearchList(String keyword, int area, int page) {
        SearchClient searchClient=retrofitInstance.create(SearchClient.class);
        return searchClient.getSearchList(keyword, area, page);
    }

    /**
     * The coordinate is sent as a string, so any location formatting happens before this call.
     */
    public Call<LxtObjectResult<LxtArrayData<StoreInfo>>> getTypeSearchList(int area, int type, int sort, int page, String coordinate) {
        SearchClient searchClient=retrofitInstance.create(SearchClient.class);
        return searchClient.getTypeSearchList(area, type, sort, page, coordinate);
    }

    /**
     * The amount travels as text, and its value is not checked before the call is built.
     */
    public Call<LxtObjectResult> withDraw(String sessionID, String amount) {
        BankClient bankClient=retrofitInstance.create(BankClient.class);
        return bankClient.withDraw(sessionID, amount);
    }

    public Call<LxtObjectResult> unBindingBankCard(String sessionID) {
        BankClient bankClient=retrofitInstance.create(BankClient.class);
        return bankClient.unBindingBankCard(sessionID);
    }

    public Call<LxtObjectResult<UserInfo>> getUserInfo(String sessionID) {
        LogClient logClient=retrofitInstance.create(LogClient.class);
        return logClient.getUserInfo(sessionID);
    }
}
