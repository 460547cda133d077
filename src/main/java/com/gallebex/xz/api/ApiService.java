/*
 * Declares the app's HTTP endpoints as a Retrofit interface: sign-in and registration, posts and
 * their comments, groups and friends, cart and orders, addresses, wallet, lotteries, chat and
 * feedback. Retrofit resolves each relative path against the base URL of the Retrofit instance
 * that creates the interface. It turns arguments into form fields, query parameters or a raw body
 * according to their annotations. Every method returns an RxJava Observable of HttpResponse, so an
 * RxJava 2 call adapter must be registered, and no request is sent until the Observable is
 * subscribed. Methods declaring raw HttpResponse give no type for the payload, so only the
 * envelope fields are typed.
 */
package com.gallebex.xz.api;

import com.gallebex.xz.bean.ActivityBean;
import com.gallebex.xz.bean.AddressBean;
import com.gallebex.xz.bean.AliBean;
import com.gallebex.xz.bean.AttentionBean;
import com.gallebex.xz.bean.AttentionShopBean;
import com.gallebex.xz.bean.BannerBean;
import com.gallebex.xz.bean.BiJiDetail;
import com.gallebex.xz.bean.Brand;
import com.gallebex.xz.bean.CarBean;
import com.gallebex.xz.bean.ChaoWen;
import com.gallebex.xz.bean.ChaoWenClass;
import com.gallebex.xz.bean.ChaoWenDetail;
import com.gallebex.xz.bean.ChatBean;
import com.gallebex.xz.bean.ChatList;
import com.gallebex.xz.bean.ChatMsg;
import com.gallebex.xz.bean.ChatRed;
import com.gallebex.xz.bean.CheckZfbBean;
import com.gallebex.xz.bean.City;
import com.gallebex.xz.bean.CommentMeBean;
import com.gallebex.xz.bean.FansBean;
import com.gallebex.xz.bean.Friend;
import com.gallebex.xz.bean.GoodDetailImg;
import com.gallebex.xz.bean.Goods;
import com.gallebex.xz.bean.GoodsDetail;
import com.gallebex.xz.bean.GoodsInventory;
import com.gallebex.xz.bean.GroupBean;
import com.gallebex.xz.bean.HeadBean;
import com.gallebex.xz.bean.HttpResponse;
import com.gallebex.xz.bean.Income;
import com.gallebex.xz.bean.IndexImg;
import com.gallebex.xz.bean.LikeMeBean;
import com.gallebex.xz.bean.Lottery;
import com.gallebex.xz.bean.LotteryDetail;
import com.gallebex.xz.bean.LotteryDetailShop;
import com.gallebex.xz.bean.LotteryPeople;
import com.gallebex.xz.bean.MarkerItem;
import com.gallebex.xz.bean.Message;
import com.gallebex.xz.bean.MineBean;
import com.gallebex.xz.bean.MsgBean;
import com.gallebex.xz.bean.MyFeedBack;
import com.gallebex.xz.bean.MyOrder;
import com.gallebex.xz.bean.MyTudi;
import com.gallebex.xz.bean.NewMsg;
import com.gallebex.xz.bean.PayInfo;
import com.gallebex.xz.bean.SecondGoods;
import com.gallebex.xz.bean.ShopGoods;
import com.gallebex.xz.bean.ShopGoodsContainer;
import com.gallebex.xz.bean.ShowBean;
import com.gallebex.xz.bean.ShowComment;
import com.gallebex.xz.bean.StatementBean;
import com.gallebex.xz.bean.TopicBean;
import com.gallebex.xz.bean.UserInfo;
import com.gallebex.xz.bean.VersionInfo;
import com.gallebex.xz.bean.VideoBean;
import com.gallebex.xz.bean.WaitBean;
import com.gallebex.xz.bean.Wallet;
import com.gallebex.xz.bean.WalletBean;
import com.gallebex.xz.bean.WalletDetail;
import com.gallebex.xz.bean.WuLiuBean;
import com.gallebex.xz.bean.WuLiuInfo;
import com.gallebex.xz.bean.XiLie;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Holds no state. Retrofit builds a proxy implementation, and each subscription to a returned
 * Observable performs its own HTTP request, so subscribing twice sends the request twice.
 */
public interface ApiService {
    /**
     * Each entry of params becomes a form field of the POST body. Retrofit throws if the map, any
     * key or any value is null, so callers must leave out absent fields rather than store null.
     */
    @FormUrlEncoded
    @POST("login")
    Observable<HttpResponse<UserInfo>> login(@FieldMap() Map<String, String> params);


    /**
     * URL paths are case-sensitive, so "Register" here and "register" in registerNew below are
     * different paths. This variant sends form fields; registerNew sends a prebuilt body.
     */
    @FormUrlEncoded
    @POST("Register")
    Observable<HttpResponse<UserInfo>> register(@FieldMap() Map<String, String> params);

    /**
     * The RequestBody is sent unchanged with its own content type, so the caller picks the
     * encoding, for example multipart with files. Retrofit rejects a null body argument.
     */
    @POST("register")
    Observable<HttpResponse<UserInfo>> registerNew(@Body() RequestBody build);


    @FormUrlEncoded
    @POST("memberUpgrade")
    Observable<HttpResponse<UserInfo>> memberUpgrade(@FieldMap() Map<String, String> params);

    /**
     * Raw HttpResponse return: the payload has no declared type, so callers can rely only on what
     * HttpResponse itself exposes.
     */
    @POST("addShow")
    Observable<HttpResponse> addShow(@Body() RequestBody build);

    @FormUrlEncoded
    @POST("delShow")
    Observable<HttpResponse> delShow(@Field("id") String id
    );

    /**
     * The array is sent as one form field per element, all under the key "user_id_arr[]". For ids
     * {"7","9"} the body carries user_id_arr[]=7 and user_id_arr[]=9, with the brackets
     * percent-encoded. Null elements are skipped.
     */
    @FormUrlEncoded
    @POST("addUserGroup")
    Observable<HttpResponse> addUserGroup(@Field("group_id") String group_id,
                                          @Field("group_name") String group_name,
                                          @Field("user_id_arr[]") String[] chooseId
    );

    /**
     * Unlike addUserGroup and moveUserGroup, member ids travel in a single field "user_id_arr"
     * holding one string, so several ids must be combined into that string by the caller. The
     * reply is parsed as a GroupBean.
     */
    @FormUrlEncoded
    @POST("createGroup")
    Observable<HttpResponse<GroupBean>> createGroup(@Field("group_main_id") String group_main_id,
                                                    @Field("group_name") String group_name,
                                                    @Field("user_id_arr") String user_id_arr
    );

    @FormUrlEncoded
    @POST("modifyGroupName")
    Observable<HttpResponse> modifyGroupName(@FieldMap() Map<String, String> params);


    /**
     * Uses the same repeated "user_id_arr[]" encoding as addUserGroup, paired with the target
     * group_id.
     */
    @FormUrlEncoded
    @POST("moveUserGroup")
    Observable<HttpResponse> moveUserGroup(@Field("group_id") String group_id,
                                           @Field("user_id_arr[]") String[] chooseId
    );

    @FormUrlEncoded
    @POST("disbandGroup")
    Observable<HttpResponse> disbandGroup(@FieldMap() Map<String, String> params);

    @FormUrlEncoded
    @POST("notDisturb")
    Observable<HttpResponse> notDisturb(@Field("group_id") String group_id,
                                        @Field("type") String type
    );


    @FormUrlEncoded
    @POST("shareDynamic")
    Observable<HttpResponse> shareDynamic(@Field("dynamic_id") String dynamic_id,
                                          @Field("user_id") String user_id
    );


    /**
     * The Java name is shorter than the path "dynamicCollection"; search by path when matching
     * calls to server routes.
     */
    @FormUrlEncoded
    @POST("dynamicCollection")
    Observable<HttpResponse> collection(@Field("dynamic_id") String dynamic_id
    );

    /**
     * Two overloads share the dynamicCommentLike path. This one sends only comment_id; the next
     * also sends comment_user_id. Java picks between them by argument count.
     */
    @FormUrlEncoded
    @POST("dynamicCommentLike")
    Observable<HttpResponse> postAddUserDynamicCommentLike(@Field("comment_id") String commentId
    );

    @FormUrlEncoded
    @POST("dynamicCommentLike")
    Observable<HttpResponse> postAddUserDynamicCommentLike(@Field("comment_id") String commentId,
                                                           @Field("comment_user_id") String comment_user_id
    );

    @FormUrlEncoded
    @POST("bindingPay")
    Observable<HttpResponse> bindZFB(@FieldMap() Map<String, String> params);

    /**
     * The reply is parsed as PayInfo. order_number, goods_name and pay_type are plain form fields,
     * so none is validated here.
     */
    @FormUrlEncoded
    @POST("pay")
    Observable<HttpResponse<PayInfo>> pay(@Field("order_number") String order_number,
                                          @Field("goods_name") String goods_name,
                                          @Field("pay_type") String pay_type
    );

    /**
     * Uses the map form like login, so every key and value in params must be non-null.
     */
    @FormUrlEncoded
    @POST("bindUserRegistrationId")
    Observable<HttpResponse> bindJpush(@FieldMap() Map<String, String> params);

    /**
     * For a GET, each params entry is appended to the URL as a percent-encoded query parameter.
     * The map, its keys and its values must all be non-null or Retrofit throws when building the
     * request.
     */
    @GET("getDynamic")
    Observable<HttpResponse<List<ShowBean>>> getDynamic(@QueryMap() Map<String, String> params
    );

    @GET("getFindShowList")
    Observable<HttpResponse<List<ShowBean>>> getFindShowList(@QueryMap() Map<String, String> params
    );

    @GET("getVideoPayList")
    Observable<HttpResponse<List<VideoBean>>> getVideoPayList(@QueryMap() Map<String, String> params
    );


    @GET("getGoodsDynamicList")
    Observable<HttpResponse<List<ShowBean>>> getGoodsDynamicList(@QueryMap() Map<String, String> params
    );


    @GET("getNearbyShowList")
    Observable<HttpResponse<List<ShowBean>>> getNearbyShowList(@QueryMap() Map<String, String> params
    );

    @GET("getVideoList")
    Observable<HttpResponse<List<VideoBean>>> getVideoList(@QueryMap() Map<String, String> params
    );

    /**
     * Takes no arguments, so the request URL is fixed: the base URL plus getArea.
     */
    @GET("getArea")
    Observable<HttpResponse<List<City>>> getCityList();


    @GET("getMessageList")
    Observable<HttpResponse<List<Message>>> getMessageList(@QueryMap() Map<String, String> params
    );

    @GET("clickRecommend")
    Observable<HttpResponse<UserInfo>> clickRecommend();

    /**
     * The Java name differs from the path "getMessageListByType"; trace server calls by the path.
     */
    @GET("getMessageListByType")
    Observable<HttpResponse<List<Message>>> getMessageDetailList(@QueryMap() Map<String, String> params
    );

    @GET("getAttentionUser")
    Observable<HttpResponse<List<UserInfo>>> getAttentionUser(@QueryMap() Map<String, String> params
    );


    @GET("getFanUser")
    Observable<HttpResponse<List<UserInfo>>> getFanUser(@QueryMap() Map<String, String> params
    );


    @GET("getDynamicCommentList")
    Observable<HttpResponse<List<ShowComment>>> getDynamicCommentList(@QueryMap() Map<String, String> params
    );


    @GET("getCode")
    Observable<HttpResponse> getCode(@QueryMap() Map<String, String> params
    );


    @FormUrlEncoded
    @POST("checkCode")
    Observable<HttpResponse> checkCode(@FieldMap() Map<String, String> params
    );

    @GET("getClassList")
    Observable<HttpResponse<List<SecondGoods>>> getClassList(@Query("label_id") String label_id);

    @GET("appAliPayAuthorization")
    Observable<HttpResponse<AliBean>> appAliPayAuthorization();


    /**
     * Posts one form field, alipay_user_id, and parses the reply as CheckZfbBean.
     */
    @FormUrlEncoded
    @POST("isBindingAlipay")
    Observable<HttpResponse<CheckZfbBean>> checkIsBindZFB(@Field("alipay_user_id") String id);

    @FormUrlEncoded
    @POST("changePassword")
    Observable<HttpResponse> modifPassword(@FieldMap() Map<String, String> params
    );

    /**
     * Sends a comment on a dynamic as two form fields. Replies use postAddUserDynamicCommentReply
     * with a map, while dynamicComment and dynamicCommentReply below send prebuilt bodies to other
     * paths.
     */
    @FormUrlEncoded
    @POST("InsertComment")
    Observable<HttpResponse> postAddUserDynamicComment(@Field("dynamic_id") String dynamic_id,
                                                       @Field("content") String content

    );

    @FormUrlEncoded
    @POST("InsertCommentReply")
    Observable<HttpResponse> postAddUserDynamicCommentReply(@FieldMap() Map<String, String> params
    );

    /**
     * Goes to "dynamicComment", not "InsertComment", so this body-based method and
     * postAddUserDynamicComment reach different paths.
     */
    @POST("dynamicComment")
    Observable<HttpResponse> dynamicComment(@Body() RequestBody build
    );

    @GET("dynamicCommentDetails")
    Observable<HttpResponse<List<ShowComment>>> dynamicCommentDetails(@QueryMap() Map<String, String> params
    );

    @POST("dynamicCommentReply")
    Observable<HttpResponse> dynamicCommentReply(@Body() RequestBody build
    );

    /**
     * Both order methods key the order by the form field "order_number"; cancelOrder adds
     * cancel_reason, requestRefund below adds return_reason.
     */
    @FormUrlEncoded
    @POST("cancelOrder")
    Observable<HttpResponse> cancelOrder(@Field("order_number") String orderNumber,
                                         @Field("cancel_reason") String cancel_reason
    );

    @FormUrlEncoded
    @POST("delOrder")
    Observable<HttpResponse> delOrder(@Field("order_number") String orderNumber
    );

    @FormUrlEncoded
    @POST("requestRefund")
    Observable<HttpResponse> requestRefund(@Field("order_number") String orderNumber,
                                           @Field("return_reason") String return_reason
    );

    /**
     * Returns a list of MyOrder from getMyOrder, while orderInfo below returns one MyOrder for a
     * single order_number.
     */
    @GET("getMyOrder")
    Observable<HttpResponse<List<MyOrder>>> myOrder(@QueryMap() Map<String, String> params
    );

    @GET("getMyGroupList")
    Observable<HttpResponse<List<GroupBean>>> getMyGroupList(@QueryMap() Map<String, String> params
    );


    @FormUrlEncoded
    @POST("returnGoods")
    Observable<HttpResponse> returnGoods(@FieldMap() Map<String, String> params
    );

    /**
     * The data field is parsed as a map from string keys to lists of CarBean, so the JSON payload
     * must be an object whose values are arrays. The token argument is sent under the query key
     * "username", next to userid.
     */
    @GET("showCart")
    Observable<HttpResponse<Map<String, List<CarBean>>>> showCart(@Query("userid") String userid,
                                                                  @Query("username") String token
    );

    /**
     * Like showCart, sends its token argument as the "username" query parameter.
     */
    @GET("mine")
    Observable<HttpResponse<MineBean>> mine(@Query("username") String token);

    /**
     * A POST with form fields whose reply is parsed as WaitBean, unlike most lookups here, which
     * are GETs.
     */
    @FormUrlEncoded
    @POST("waitPay")
    Observable<HttpResponse<WaitBean>> waitPay(@FieldMap() Map<String, String> params
    );

    @GET("statement")
    Observable<HttpResponse<StatementBean>> statement();

    @GET("myWallet")
    Observable<HttpResponse<WalletBean>> myWallet();

    @GET("serviceReddot")
    Observable<HttpResponse<ChatRed>> serviceReddot();

    @GET("newFriendMsg")
    Observable<HttpResponse<NewMsg>> newFriendMsg();

    @GET("orderInfo")
    Observable<HttpResponse<MyOrder>> orderInfo(@Query("order_number") String order_number);

    @GET("getDynamicCollectionList")
    Observable<HttpResponse<List<ShowBean>>> myCollect(@QueryMap() Map<String, String> params
    );


    @GET("myLike")
    Observable<HttpResponse<List<ShowBean>>> myLike(@QueryMap() Map<String, String> params
    );

    /**
     * Sends its id under the query key "id", while lotteryDetails below sends its id under "lid".
     */
    @GET("showLottery")
    Observable<HttpResponse<LotteryDetailShop>> showLottery(@Query("id") String id);

    @GET("showDetails")
    Observable<HttpResponse<List<BiJiDetail>>> biJiDetailList(@QueryMap() Map<String, String> params
    );

    @GET("lotteryDetails")
    Observable<HttpResponse<LotteryDetail>> lotteryDetails(@Query("lid") String id);

    @GET("getContentDetails")
    Observable<HttpResponse<ChaoWenDetail>> getContentDetails(@QueryMap() Map<String, String> params
    );

    @GET("getTopic")
    Observable<HttpResponse<List<TopicBean>>> getTopic();

    @GET("getCarouselMap")
    Observable<HttpResponse<List<BannerBean>>> getBanner(@QueryMap() Map<String, String> params
    );

    @GET("userDetails")
    Observable<HttpResponse<UserInfo>> getUserDetail(@QueryMap() Map<String, String> params
    );

    @GET("dynamicDetails")
    Observable<HttpResponse<BiJiDetail>> getUserDynamicDetail(@QueryMap() Map<String, String> params
    );


    /**
     * Same field names as the two-argument postAddUserDynamicCommentLike, but posted to
     * "showCommentLike", so show comments and dynamic comments use separate paths.
     */
    @FormUrlEncoded
    @POST("showCommentLike")
    Observable<HttpResponse> showCommentLike(@Field("comment_id") String id,
                                             @Field("comment_user_id") String user_id
    );

    @POST("showComment")
    Observable<HttpResponse> showComment(@Body() RequestBody build
    );

    @GET("showCommentDetails")
    Observable<HttpResponse<List<ShowComment>>> showCommentDetails(@QueryMap() Map<String, String> params
    );

    @GET("showCommentList")
    Observable<HttpResponse<List<ShowComment>>> showCommentList(@QueryMap() Map<String, String> params
    );

    @POST("showCommentReply")
    Observable<HttpResponse> showCommentReply(@Body() RequestBody build
    );

    /**
     * showLike and showCollect send identical fields, show_id and release_show_user_id; only the
     * path differs.
     */
    @FormUrlEncoded
    @POST("showLike")
    Observable<HttpResponse> showLike(@Field("show_id") String show_id,
                                      @Field("release_show_user_id") String release_show_user_id
    );

    @FormUrlEncoded
    @POST("showCollection")
    Observable<HttpResponse> showCollect(@Field("show_id") String show_id,
                                         @Field("release_show_user_id") String release_show_user_id
    );

    @GET("getSystemConfig")
    Observable<HttpResponse<IndexImg>> getIndexImg();


    /**
     * Body-based like addShow; the caller builds the RequestBody and its content type.
     */
    @POST("addLotteryUser")
    Observable<HttpResponse> addLotteryUser(@Body() RequestBody build);

    @GET("tributeIncome")
    Observable<HttpResponse<List<Income>>> tributeIncome(@QueryMap() Map<String, String> params
    );

    @FormUrlEncoded
    @POST("userWithdraw")
    Observable<HttpResponse> withdrawal(@FieldMap() Map<String, String> params
    );

    /**
     * Sends the target user id and type as two form fields; either one, if null, is left out of
     * the body.
     */
    @FormUrlEncoded
    @POST("addAttention")
    Observable<HttpResponse> addAttention(
            @Field("user_id_to") String user_id_to,
            @Field("user_type_to") String user_type_to
    );


    /**
     * Posts to the path "attention" with the single field user_id_from_id.
     */
    @FormUrlEncoded
    @POST("attention")
    Observable<HttpResponse> subFav(
            @Field("user_id_from_id") String user_id_from_id
    );


    @GET("getUserList")
    Observable<HttpResponse<List<UserInfo>>> getUserList(@QueryMap() Map<String, String> params
    );

    @GET("getMapCityName")
    Observable<HttpResponse<List<MarkerItem>>> getMapCityName(@QueryMap() Map<String, String> params
    );

    @GET("getMapFriend")
    Observable<HttpResponse<List<UserInfo>>> getMapFriend(@QueryMap() Map<String, String> params
    );

    @FormUrlEncoded
    @POST("setAddressDefault")
    Observable<HttpResponse> setAddressDefault(@FieldMap() Map<String, String> params
    );

    @GET("getBrandList")
    Observable<HttpResponse<List<Brand>>> getBrandList(@QueryMap() Map<String, String> params
    );

    @GET("getAddress")
    Observable<HttpResponse<List<AddressBean>>> getAddress();

    /**
     * Unlike updateAddress and delAddress, the reply is typed, so the created AddressBean can be
     * read from the response.
     */
    @FormUrlEncoded
    @POST("addAddress")
    Observable<HttpResponse<AddressBean>> addAddress(@FieldMap() Map<String, String> params
    );

    @FormUrlEncoded
    @POST("updateAddress")
    Observable<HttpResponse> updateAddress(@FieldMap() Map<String, String> params
    );

    @FormUrlEncoded
    @POST("delAddress")
    Observable<HttpResponse> delAddress(@FieldMap() Map<String, String> params
    );

    @FormUrlEncoded
    @POST("addCart")
    Observable<HttpResponse> addCart(@FieldMap() Map<String, String> params
    );

    /**
     * Identifies the cart entry by userid and key form fields, while addCart takes a free-form
     * map.
     */
    @FormUrlEncoded
    @POST("delCart")
    Observable<HttpResponse> delCart(@Field("userid") String userid, @Field("key") String key
    );

    @FormUrlEncoded
    @POST("diamondUserPay")
    Observable<HttpResponse<PayInfo>> diamondUserPay(@FieldMap() Map<String, String> params
    );


    @POST("logout")
    Observable<HttpResponse> loginOut();

    @POST("logoutUser")
    Observable<HttpResponse> logoutUser();

    @GET("getShow")
    Observable<HttpResponse<List<ShowBean>>> getShow(@QueryMap() Map<String, String> params
    );

    /**
     * getMyFriend and getFriendList both request "getMyFriend"; the same JSON is parsed into
     * UserInfo or Friend depending on which method is called.
     */
    @GET("getMyFriend")
    Observable<HttpResponse<List<UserInfo>>> getMyFriend(@QueryMap() Map<String, String> params
    );

    @FormUrlEncoded
    @POST("damagedGoods")
    Observable<HttpResponse> baosun(@FieldMap() Map<String, String> params
    );

    @GET("shopGoods")
    Observable<HttpResponse<List<ShopGoods>>> shopGoods(@QueryMap() Map<String, String> params
    );

    @GET("queryGroupUser")
    Observable<HttpResponse<List<UserInfo>>> queryGroupUser(@QueryMap() Map<String, String> params
    );

    @GET("sysRecommend")
    Observable<HttpResponse<List<UserInfo>>> sysRecommend();


    @GET("msg")
    Observable<HttpResponse<MsgBean>> msg();

    /**
     * Same path as getMyFriend above, parsed into Friend elements instead of UserInfo.
     */
    @GET("getMyFriend")
    Observable<HttpResponse<List<Friend>>> getFriendList(@QueryMap() Map<String, String> params
    );

    /**
     * Three form fields; a null check_message is omitted from the body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("addFriend")
    Observable<HttpResponse> addFriend(@Field("friend_id") String friend_id,
                                       @Field("status") String status,
                                       @Field("check_message") String check_message

    );

    @FormUrlEncoded
    @POST("settingAddFriendCheck")
    Observable<HttpResponse> settingAddFriendCheck(@Field("status") String status
    );

    @GET("getAttentionShop")
    Observable<HttpResponse<List<AttentionShopBean>>> attentionShop(@QueryMap() Map<String, String> params
    );

    @GET("getBrandToGoodsList")
    Observable<HttpResponse<List<ShopGoods>>> getBrandToGoodsList(@QueryMap() Map<String, String> params
    );

    @GET("getSeriesList")
    Observable<HttpResponse<List<XiLie>>> getSeriesList(@QueryMap() Map<String, String> params
    );

    @GET("getSeriesToGoodsList")
    Observable<HttpResponse<List<ShopGoods>>> getSeriesToGoodsList(@QueryMap() Map<String, String> params
    );

    @GET("getGoodsSeriesList")
    Observable<HttpResponse<List<ShopGoods>>> getGoodsSeriesList(@QueryMap() Map<String, String> params
    );

    @GET("footprint")
    Observable<HttpResponse<List<ShopGoods>>> zuJi(@QueryMap() Map<String, String> params
    );

    @GET("searchGoods")
    Observable<HttpResponse<List<ShopGoods>>> searchGoods(@QueryMap() Map<String, String> params
    );

    @GET("getRecommendUserList")
    Observable<HttpResponse<List<UserInfo>>> getRecommendUser(@QueryMap() Map<String, String> params
    );

    @FormUrlEncoded
    @POST("inviteUser")
    Observable<HttpResponse> bindVip(@FieldMap() Map<String, String> params
    );


    @GET("detail")
    Observable<HttpResponse<WalletDetail>> detail(@QueryMap() Map<String, String> params
    );

    @GET("walletDetail")
    Observable<HttpResponse<List<Wallet>>> walletDetail(@QueryMap() Map<String, String> params
    );

    @GET("getClassToGoodsList")
    Observable<HttpResponse<List<ShopGoods>>> getClassToGoodsList(@QueryMap() Map<String, String> params
    );

    @GET("getClassToSeriesList")
    Observable<HttpResponse<List<XiLie>>> getClassToSeriesList(@QueryMap() Map<String, String> params
    );

    /**
     * Returns ShopGoodsContainer elements rather than ShopGoods directly, so the home list is one
     * level deeper than the other goods lists.
     */
    @GET("getHomeGoodsList")
    Observable<HttpResponse<List<ShopGoodsContainer>>> getHome(@QueryMap() Map<String, String> params
    );

    @GET("getLabelList")
    Observable<HttpResponse<List<Goods>>> getGoodsClass();

    @GET("logisticsDetails")
    Observable<HttpResponse<WuLiuInfo>> wuliuInfo(@QueryMap() Map<String, String> params
    );

    @GET("attentionList")
    Observable<HttpResponse<List<AttentionBean>>> attentionList(@QueryMap() Map<String, String> params
    );

    /**
     * myTuDiList and newTudi below declare identical requests to "apprenticeList"; any difference
     * comes only from the params the caller passes.
     */
    @GET("apprenticeList")
    Observable<HttpResponse<List<MyTudi>>> myTuDiList(@QueryMap() Map<String, String> params
    );

    @GET("wishOrder")
    Observable<HttpResponse<List<ShopGoods>>> wishOrder(@QueryMap() Map<String, String> params
    );

    @GET("apprenticeList")
    Observable<HttpResponse<List<MyTudi>>> newTudi(@QueryMap() Map<String, String> params
    );

    @GET("myVipUserList")
    Observable<HttpResponse<List<UserInfo>>> myVipUserList(@QueryMap() Map<String, String> params
    );

    @GET("myReceiveLike")
    Observable<HttpResponse<List<LikeMeBean>>> likeMe(@QueryMap() Map<String, String> params
    );

    @GET("commentToMyDynamic")
    Observable<HttpResponse<List<CommentMeBean>>> commentMe(@QueryMap() Map<String, String> params
    );

    @GET("getFan")
    Observable<HttpResponse<List<FansBean>>> fans(@QueryMap() Map<String, String> params
    );

    @GET("getGoodsInventory")
    Observable<HttpResponse<GoodsInventory>> getGoodsInventory(@QueryMap() Map<String, String> params
    );

    /**
     * Looks up one item by the "id" query parameter and parses the reply as GoodsDetail;
     * getGoodsInventory above takes a map and returns GoodsInventory.
     */
    @GET("getGoodsInfo")
    Observable<HttpResponse<GoodsDetail>> getGoodsInfo(@Query("id") String id);

    @GET("getGroupDetails")
    Observable<HttpResponse<GroupBean>> getGroupDetails(@Query("group_id") String id);

    @GET("getGroupFriendList")
    Observable<HttpResponse<List<UserInfo>>> getGroupFriendList(@QueryMap() Map<String, String> params
    );

    /**
     * Same path as getMapFriend, parsed into MarkerItem elements instead of UserInfo.
     */
    @GET("getMapFriend")
    Observable<HttpResponse<List<MarkerItem>>> getNearUsers(@QueryMap() Map<String, String> params
    );

    @GET("getNewChatList")
    Observable<HttpResponse<List<ChatList>>> getNewChatList(@QueryMap() Map<String, String> params
    );

    @GET("getNewFriend")
    Observable<HttpResponse<List<UserInfo>>> getNewFriend(@QueryMap() Map<String, String> params
    );

    @GET("getProtocolImgList")
    Observable<HttpResponse<List<GoodDetailImg>>> getProtocolImgList();

    @GET("getUserShowLotteryList")
    Observable<HttpResponse<List<Lottery>>> getLottery(@QueryMap() Map<String, String> params
    );

    @GET("getLotteryList")
    Observable<HttpResponse<List<Lottery>>> getLotteryRecord(@QueryMap() Map<String, String> params
    );

    @GET("getUserJoinLotteryList")
    Observable<HttpResponse<List<Lottery>>> getUserJoinLotteryList(@QueryMap() Map<String, String> params
    );

    @GET("getLotteryBrowseUserList")
    Observable<HttpResponse<List<LotteryPeople>>> getLotteryBrowseUserList(@QueryMap() Map<String, String> params
    );

    @GET("getLotteryJoinUserList")
    Observable<HttpResponse<List<LotteryPeople>>> getLotteryJoinUserList(@QueryMap() Map<String, String> params
    );

    @GET("getLotteryShareUserList")
    Observable<HttpResponse<List<LotteryPeople>>> getLotteryShareUserList(@QueryMap() Map<String, String> params
    );

    @GET("getLotteryUserList")
    Observable<HttpResponse<List<LotteryPeople>>> getLotteryPeople(@QueryMap() Map<String, String> params
    );

    /**
     * Takes no arguments and parses the reply as ChatBean; the URL is fixed.
     */
    @GET("getRongYunToken")
    Observable<HttpResponse<ChatBean>> getRongYunToken();

    @GET("getChatContentList")
    Observable<HttpResponse<List<ChatMsg>>> getChatContentList(@QueryMap() Map<String, String> params
    );

    @FormUrlEncoded
    @POST("addFavorite")
    Observable<HttpResponse> addFavorite(@Field("goods_id") String id
    );

    @GET("getChaosList")
    Observable<HttpResponse<List<ChaoWen>>> getChaoWen(@QueryMap() Map<String, String> params
    );

    @GET("getChaosClass")
    Observable<HttpResponse<List<ChaoWenClass>>> getChaoWenClass();

    @GET("getChaosSeriesList")
    Observable<HttpResponse<List<ChaoWen>>> getChaosSeriesList(@QueryMap() Map<String, String> params
    );

    @GET("getChaosSearchList")
    Observable<HttpResponse<List<ChaoWen>>> searchChaoWen(@QueryMap() Map<String, String> params
    );

    /**
     * Six form fields; any null argument is dropped from the body, so the server then receives
     * fewer than six fields.
     */
    @FormUrlEncoded
    @POST("userClickLottery")
    Observable<HttpResponse> userClickLottery(@Field("lid") String lid,
                                              @Field("areaid") String areaid,
                                              @Field("receive_name") String name,
                                              @Field("phone") String phone,
                                              @Field("address") String address,
                                              @Field("goods_remark") String goods_remark);

    /**
     * Path "editShipAddress" differs from the Java name; parameters are a form map.
     */
    @FormUrlEncoded
    @POST("editShipAddress")
    Observable<HttpResponse> updateLotteryAddress(@FieldMap() Map<String, String> params
    );

    @POST("editLotteryUser")
    Observable<HttpResponse> editLotteryUser(@Body() RequestBody build
    );

    @POST("editLottery")
    Observable<HttpResponse> editLottery(@Body() RequestBody build
    );

    @FormUrlEncoded
    @POST("postTip")
    Observable<HttpResponse> userReport(@FieldMap() Map<String, String> params
    );

    @FormUrlEncoded
    @POST("bindThirdPartyLogin")
    Observable<HttpResponse> bindThirdPartyLogin(@Field("openid") String openid,
                                                 @Field("type") String type
    );

    @POST("bindPhone")
    Observable<HttpResponse<UserInfo>> wxBindPhone(@Body() RequestBody build);

    @POST("perfectData")
    Observable<HttpResponse<UserInfo>> perfectInfo(@Body() RequestBody build);

    @FormUrlEncoded
    @POST("remindShip")
    Observable<HttpResponse> remindShip(@Field("order_number") String order_number
    );

    /**
     * dynamicLike and postAddUserDynamicLike below declare identical requests to "dynamicLike", so
     * both produce the same HTTP call for the same arguments.
     */
    @FormUrlEncoded
    @POST("dynamicLike")
    Observable<HttpResponse> dynamicLike(@Field("dynamic_id") String id,
                                         @Field("release_dynamic_user_id") String user_id
    );

    @FormUrlEncoded
    @POST("dynamicLike")
    Observable<HttpResponse> postAddUserDynamicLike(@Field("dynamic_id") String id,
                                                    @Field("release_dynamic_user_id") String user_id
    );

    @POST("sendContent")
    Observable<HttpResponse> sendContent(@Body() RequestBody build
    );

    @FormUrlEncoded
    @POST("delDynamic")
    Observable<HttpResponse> postDeleteUserDynamic(@Field("dynamic_id") String id
    );

    @POST("postUserFeedback")
    Observable<HttpResponse> feedBack(@Body() RequestBody build
    );

    /**
     * Both values go in the query string as cur_version and platform; a null value omits that
     * parameter.
     */
    @GET("versionUpdate")
    Observable<HttpResponse<VersionInfo>> versionUpdate(@Query("cur_version") String cur_version,
                                                        @Query("platform") String platform
    );


    @GET("getDeliveryList")
    Observable<HttpResponse<List<WuLiuBean>>> getDeliveryList();

    @FormUrlEncoded
    @POST("receipt")
    Observable<HttpResponse> receipt(@Field("order_number") String order_number
    );

    @FormUrlEncoded
    @POST("remindPayYongJin")
    Observable<HttpResponse> remindPayYongJin(@Field("order_number") String order_number
    );

    @POST("release")
    Observable<HttpResponse> release(@Body() RequestBody build
    );

    @GET("getUserFeedbackList")
    Observable<HttpResponse<MyFeedBack>> getFeedBackList(@QueryMap() Map<String, String> params
    );

    @POST("uploadUserPhoto")
    Observable<HttpResponse> uploadUserPhoto(@Body() RequestBody build
    );

    @FormUrlEncoded
    @POST("uploadVideo")
    Observable<HttpResponse> uploadVideo(@FieldMap() Map<String, String> params
    );

    @POST("releaseLottery")
    Observable<HttpResponse> releaseLottery(@Body() RequestBody build
    );

    /**
     * Body-based upload whose reply is parsed as HeadBean, unlike uploadUserPhoto above, whose
     * payload is untyped.
     */
    @POST("modifyHeadImg")
    Observable<HttpResponse<HeadBean>> modifUserHeadImg(@Body() RequestBody build
    );

    @POST("userPerfectData")
    Observable<HttpResponse> perfectUserInfo(@Body() RequestBody build
    );

    @GET("openPopUps")
    Observable<HttpResponse<List<ActivityBean>>> getActivityList();

    /**
     * errorlog is sent as a percent-encoded form field in the POST body rather than in the URL,
     * next to the platform field.
     */
    @FormUrlEncoded
    @POST("errorLogs")
    Observable<HttpResponse> errorLogs(@Field("errorlog") String errorlog,
                                       @Field("platform") String platform
    );

}
