/*
 * Declares the Retrofit endpoints of the app's server, grouped as startup, home and stores,
 * account, funds and contacts, and orders and payments. Each method only describes a request; the
 * caller executes the returned Call. The reply is converted into JsonObjectResult with the payload
 * type as its type argument, nested in JsonArrayResult for paged lists or in JsonCommentArrayData
 * for store comments. A raw JsonObjectResult is used where no payload type is bound and only
 * success and message are available.
 */
package com.fennotix.lxt.retrofit;

import com.fennotix.lxt.mvp.model.AreaModel;
import com.fennotix.lxt.mvp.model.BankModel;
import com.fennotix.lxt.mvp.model.BannerModel;
import com.fennotix.lxt.mvp.model.CommentModel;
import com.fennotix.lxt.mvp.model.CommodityModel;
import com.fennotix.lxt.mvp.model.ConnectionModel;
import com.fennotix.lxt.mvp.model.DiscoverModel;
import com.fennotix.lxt.mvp.model.FundsModel;
import com.fennotix.lxt.mvp.model.HomeCategorModel;
import com.fennotix.lxt.mvp.model.HomePopularModel;
import com.fennotix.lxt.mvp.model.HomeRecommendModel;
import com.fennotix.lxt.mvp.model.IndirectConnectionModel;
import com.fennotix.lxt.mvp.model.MapModel;
import com.fennotix.lxt.mvp.model.Message;
import com.fennotix.lxt.mvp.model.MyCommentModel;
import com.fennotix.lxt.mvp.model.OrderDetailModel;
import com.fennotix.lxt.mvp.model.OrderFormModel;
import com.fennotix.lxt.mvp.model.OssTokenModel;
import com.fennotix.lxt.mvp.model.PayModel;
import com.fennotix.lxt.mvp.model.SessionId;
import com.fennotix.lxt.mvp.model.StoreModel;
import com.fennotix.lxt.mvp.model.UpdateModel;
import com.fennotix.lxt.mvp.model.UserInfo;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

/**
 * 服务器接口（App.service），base url = App.URL + "app/"。
 * Conventions (the server stand-in matches them):
 * - path = the method name, relative to .../app/ (e.g. getUserLogin -> .../app/getUserLogin);
 * - methods whose name starts with "post" are @FormUrlEncoded @POST with @Field params,
 *   all others are @GET with @Query params;
 * - wire parameter names = the names in the annotations below (camelCase or snake_case as written);
 * - every reply is {"success","message","data"}; lists are data = {"dataList":[...]}.
 * retrofitDownload is the exception: it is used on a separate Retrofit with the download host.
 */
public interface APIService {

    // 启动

    @GET("getUpdate")
    Call<JsonObjectResult<UpdateModel>> getUpdate(@Query("clientType") String clientType, @Query("versionCode") String versionCode);

    /**
     * The body is the whole reply text, kept as the "category" preference.
     */
    @GET("getCategoryList")
    Call<ResponseBody> getCategoryList();

    /**
     * ver is sent as an int query value; the area data comes back as a single AreaModel object,
     * not as a JsonArrayResult.
     */
    @GET("getAreaList")
    Call<JsonObjectResult<AreaModel>> getAreaList(@Query("ver") int ver);

    @Streaming
    @GET("download/lxt.apk")
    Call<ResponseBody> retrofitDownload();

    // 首页、商家

    @GET("getCarouselList")
    Call<JsonObjectResult<JsonArrayResult<BannerModel>>> getCarouselList();

    /**
     * The area is sent here as a raw string, while the search calls below take an int areaId.
     */
    @GET("getRecommendStore")
    Call<JsonObjectResult<JsonArrayResult<HomeRecommendModel>>> getRecommendStore(@Query("area") String area);

    @GET("getPopularList")
    Call<JsonObjectResult<JsonArrayResult<HomePopularModel>>> getPopularList(@Query("page") int page, @Query("area") String area);

    @GET("getCategorTemplates")
    Call<JsonObjectResult<JsonArrayResult<HomeCategorModel>>> getCategorTemplates();

    /**
     * type, order and page are ints, while coordinate is a single string, so the caller must
     * format both coordinates into it.
     */
    @GET("getTypeSearchList")
    Call<JsonObjectResult<JsonArrayResult<DiscoverModel>>> getTypeSearchList(@Query("areaId") int areaId, @Query("type") int type, @Query("order") int order, @Query("page") int page, @Query("coordinate") String coordinate);

    @GET("getSearchList")
    Call<JsonObjectResult<JsonArrayResult<DiscoverModel>>> getSearchList(@Query("keyWord") String keyWord, @Query("areaId") int areaId, @Query("page") int page);

    /**
     * Unlike getTypeSearchList, areaId and type are strings here, so callers pass them already
     * formatted.
     */
    @GET("getMapList")
    Call<JsonObjectResult<JsonArrayResult<MapModel>>> getMapList(@Query("areaId") String areaId, @Query("coordinate") String coordinate, @Query("type") String type);

    /**
     * Uses store_id and session as key names, while getCommentByStore below uses storeId and
     * sessionId, so each key must be sent exactly as annotated.
     */
    @GET("getStore")
    Call<JsonObjectResult<StoreModel>> getStore(@Query("store_id") String store_id, @Query("session") String session);

    /**
     * star and page are ints; besides the dataList, the payload carries the per-star comment
     * counts.
     */
    @GET("getCommentByStore")
    Call<JsonObjectResult<JsonCommentArrayData<CommentModel>>> getCommentByStore(@Query("storeId") String storeId, @Query("sessionId") String sessionId, @Query("star") int star, @Query("page") int page);

    /**
     * Raw JsonObjectResult with no data type bound, so only success and message can be read.
     */
    @GET("setCollectShop")
    Call<JsonObjectResult> setCollectShop(@Query("store_id") String store_id, @Query("session") String session);

    @GET("getCommodityDetailInfo")
    Call<JsonObjectResult<CommodityModel>> getCommodityDetailInfo(@Query("commodityId") String commodityId, @Query("sessionId") String sessionId);

    /**
     * Same shape as setCollectShop, but with commodityId and sessionId as key names.
     */
    @GET("setCollectCommodity")
    Call<JsonObjectResult> setCollectCommodity(@Query("commodityId") String commodityId, @Query("sessionId") String sessionId);

    // 账号

    @GET("getMobileCode")
    Call<JsonObjectResult<SessionId>> getMobileCode(@Query("phone") String phone);

    /**
     * Unlike getMobileCode, this variant also sends a sessionId, and its reply binds no data.
     */
    @GET("getMobileCode1")
    Call<JsonObjectResult> getMobileCode1(@Query("sessionId") String sessionId, @Query("phone") String phone);

    @GET("getCheckCode")
    Call<JsonObjectResult> getCheckCode(@Query("code") String code, @Query("phone") String phone, @Query("sessionId") String sessionId);

    @FormUrlEncoded
    @POST("postUserRegister")
    Call<JsonObjectResult> postUserRegister(@Field("inviteId") String inviteId, @Field("phone") String phone, @Field("md5Password") String md5Password, @Field("code") String code, @Field("sessionId") String sessionId);

    @GET("getUserLogin")
    Call<JsonObjectResult<UserInfo>> getUserLogin(@Query("phone") String phone, @Query("md5Password") String md5Password);

    @GET("getUserLogout")
    Call<JsonObjectResult> getUserLogout(@Query("sessionId") String sessionId);

    /**
     * Raw result: only the success code and the message come back for this session check.
     */
    @GET("getCheckSessionId")
    Call<JsonObjectResult> getCheckSessionId(@Query("sessionId") String sessionId);

    @GET("getUserInfo")
    Call<JsonObjectResult<UserInfo>> getUserInfo(@Query("sessionId") String sessionId);

    @FormUrlEncoded
    @POST("postFindPassword")
    Call<JsonObjectResult> postFindPassword(@Field("phone") String phone, @Field("md5Password") String md5Password);

    @FormUrlEncoded
    @POST("postChangePassword")
    Call<JsonObjectResult> postChangePassword(@Field("md5Old") String md5Old, @Field("md5New") String md5New, @Field("sessionId") String sessionId);

    @FormUrlEncoded
    @POST("postChangePhone")
    Call<JsonObjectResult> postChangePhone(@Field("sessionId") String sessionId, @Field("phone") String phone);

    @FormUrlEncoded
    @POST("postChangeBirthday")
    Call<JsonObjectResult> postChangeBirthday(@Field("sessionId") String sessionId, @Field("birthday") String birthday);

    @FormUrlEncoded
    @POST("postChangeEmail")
    Call<JsonObjectResult> postChangeEmail(@Field("sessionId") String sessionId, @Field("email") String email);

    @FormUrlEncoded
    @POST("postChangeSex")
    Call<JsonObjectResult> postChangeSex(@Field("sessionId") String sessionId, @Field("sex") String sex);

    @FormUrlEncoded
    @POST("postChangeNickName")
    Call<JsonObjectResult> postChangeNickName(@Field("sessionId") String sessionId, @Field("nickName") String nickName);

    @FormUrlEncoded
    @POST("postChangeAddress")
    Call<JsonObjectResult> postChangeAddress(@Field("sessionId") String sessionId, @Field("address_name") String address_name, @Field("address_phone") String address_phone, @Field("address") String address, @Field("postcode") String postcode);

    /**
     * bucketName is the only field; the data of the reply binds to OssTokenModel.
     */
    @FormUrlEncoded
    @POST("postImageOss")
    Call<JsonObjectResult<OssTokenModel>> postImageOss(@Field("bucketName") String bucketName);

    @FormUrlEncoded
    @POST("postFeedback")
    Call<JsonObjectResult> postFeedback(@Field("sessionId") String sessionId, @Field("contact") String contact, @Field("content") String content, @Field("type") int type);

    // 资金、银行卡、人脉

    @GET("getBoundBankCard")
    Call<JsonObjectResult<BankModel>> getBoundBankCard(@Query("sessionId") String sessionId);

    /**
     * All card details are sent as query parameters of a GET. CheckBankCard provides a local Luhn
     * test for a card number.
     */
    @GET("bindBankCard")
    Call<JsonObjectResult> bindBankCard(@Query("sessionId") String sessionId, @Query("cardId") String cardId, @Query("certifId") String certifId, @Query("name") String name, @Query("identifyingCode") String identifyingCode, @Query("phone") String phone);

    @GET("unBindingBankCard")
    Call<JsonObjectResult> unBindingBankCard(@Query("sessionId") String sessionId);

    /**
     * amountFen is a string, so the caller formats the number itself; md5Password goes in the same
     * query.
     */
    @GET("withDraw")
    Call<JsonObjectResult> withDraw(@Query("sessionId") String sessionId, @Query("amountFen") String amountFen, @Query("md5Password") String md5Password);

    /**
     * type is a string filter and page an int; the records arrive as FundsModel items in dataList.
     */
    @GET("getTopUpListForUser")
    Call<JsonObjectResult<JsonArrayResult<FundsModel>>> getTopUpListForUser(@Query("sessionId") String sessionId, @Query("page") int page, @Query("type") String type);

    /**
     * Unlike getIndirectContacts, the reply binds ConnectionModel directly rather than a
     * JsonArrayResult.
     */
    @GET("getMyContacts")
    Call<JsonObjectResult<ConnectionModel>> getMyContacts(@Query("sessionId") String sessionId, @Query("page") int page);

    /**
     * Takes a phone in addition to sessionId and page; the list arrives as IndirectConnectionModel
     * items.
     */
    @GET("getIndirectContacts")
    Call<JsonObjectResult<JsonArrayResult<IndirectConnectionModel>>> getIndirectContacts(@Query("sessionId") String sessionId, @Query("phone") String phone, @Query("page") int page);

    // 订单、支付、评论、收藏、消息

    @FormUrlEncoded
    @POST("postPayForStore")
    Call<JsonObjectResult<PayModel>> postPayForStore(@Field("session") String session, @Field("total_fee") int total_fee, @Field("type") String type, @Field("is_balance_enough") boolean is_balance_enough, @Field("store_Id") String store_Id);

    @FormUrlEncoded
    @POST("postPayForActivity")
    Call<JsonObjectResult<PayModel>> postPayForActivity(@Field("session") String session, @Field("total_fee") int total_fee, @Field("type") String type, @Field("is_balance_enough") boolean is_balance_enough, @Field("store_Id") String store_Id, @Field("activity_id") String activity_id, @Field("activity_count") String activity_count, @Field("first_order") String first_order);

    /**
     * Takes product_id, series and acount instead of store fields, matching the extras
     * MyWebViewClient passes to PayActivity. The boolean is form-encoded as true or false.
     */
    @FormUrlEncoded
    @POST("postPayForIndiana")
    Call<JsonObjectResult<PayModel>> postPayForIndiana(@Field("session") String session, @Field("total_fee") int total_fee, @Field("type") String type, @Field("is_balance_enough") boolean is_balance_enough, @Field("product_id") String product_id, @Field("series") String series, @Field("acount") String acount);

    /**
     * A refund needs only session and order_id, and its reply binds no data.
     */
    @FormUrlEncoded
    @POST("postRefund")
    Call<JsonObjectResult> postRefund(@Field("session") String session, @Field("order_id") String order_id);

    /**
     * status and page are ints; the orders arrive as OrderFormModel items.
     */
    @GET("getOrderForm")
    Call<JsonObjectResult<JsonArrayResult<OrderFormModel>>> getOrderForm(@Query("session") String session, @Query("status") int status, @Query("page") int page);

    @GET("getOrderDetail")
    Call<JsonObjectResult<OrderDetailModel>> getOrderDetail(@Query("sessionId") String sessionId, @Query("orderId") String orderId);

    /**
     * The comment is created by a GET that carries level and content in the query, so Retrofit
     * URL-encodes the content text.
     */
    @GET("addComment")
    Call<JsonObjectResult> addComment(@Query("store_id") String store_id, @Query("session") String session, @Query("level") int level, @Query("order_id") String order_id, @Query("content") String content);

    @GET("getMyComment")
    Call<JsonObjectResult<JsonArrayResult<MyCommentModel>>> getMyComment(@Query("sessionId") String sessionId, @Query("page") int page);

    @GET("getMyShopCollect")
    Call<JsonObjectResult<JsonArrayResult<DiscoverModel>>> getMyShopCollect(@Query("sessionId") String sessionId, @Query("page") int page);

    /**
     * The items bind to StoreModel.CommodityListEntity, a type nested in StoreModel.
     */
    @GET("getMyCommodityCollect")
    Call<JsonObjectResult<JsonArrayResult<StoreModel.CommodityListEntity>>> getMyCommodityCollect(@Query("sessionId") String sessionId, @Query("page") int page);

    /**
     * Message here is the model class from mvp.model, not android.os.Message.
     */
    @GET("getMyMessage")
    Call<JsonObjectResult<JsonArrayResult<Message>>> getMyMessage(@Query("sessionId") String sessionId, @Query("page") int page);
}
