/*
 * Gathers the fixed strings the app uses for remote method names, web routes and keys into one
 * interface, whose fields Java makes implicitly public, static and final. Every API_ field except
 * API_GET_HELP_CATALOG_HOME holds a bare method name with no slash. PATH_ fields hold relative
 * routes, URL_ fields are whole addresses built from AppConfig.BASE_URL, and PREF_ fields hold key
 * names. There are no methods and no mutable state. Each initializer is a constant expression, so
 * the compiler copies the text into every class that reads a field, and those classes must be
 * recompiled after a value changes.
 */
package com.gallebex.xz.config;

/**
 * Declares only fields, so implementing it adds nothing but these names; callers can equally write
 * ApiConstants.API_LOGIN without implementing it.
 */
public interface ApiConstants {

    /**
     * 首页
     */
    String API_GET_MY_WALLET = "myWallet";//获取我的钱包;

    String API_GET_BRAND_LIST = "getBrandList";//获取品牌列表
    String API_GET_SERIES_LIST = "getSeriesList";//获取品牌系列列表
    String API_GET_SERIES_TO_GOODS_LIST = "getSeriesToGoodsList";//获取品牌系列商品列表
    String API_GET_BRAND_TO_GOODS_LIST = "getBrandToGoodsList";//获取品牌商品列表
    String API_GET_CLASS_LIST = "getClassList";//获取商品类型列表
    String API_GET_CLASS_TO_SERIES_LIST = "getClassToSeriesList";//获取商品类型系列列表
    String API_GET_HOME_GOODS_LIST = "getHomeGoodsList";//获取首页商品列表
    String API_SEARCH_GOODS = "searchGoods";//搜索商品
    String API_GET_AREA = "getArea";//获取地区代码

    String API_GET_GOODS_INVENTORY = "getGoodsInventory";//获取商品库存
    String API_GET_GOODS_INFO = "getGoodsInfo";//获取商品信息

    /**
     * 消息
     */
    String API_GET_RONG_YUN_TOKEN = "getRongYunToken";//获取融云token
    String API_MSG = "msg";//消息
    String API_GET_NEW_FRIEND = "getNewFriend";//获取新朋友
    /**
     * Holds the same text as API_GET_MY_FRIEND_ALT, so code comparing method strings cannot tell
     * which of the two constants a caller used.
     */
    String API_GET_MY_FRIEND = "getMyFriend";//获取我的好友列表
    String API_GET_MY_GROUP_LIST = "getMyGroupList";//获取我的群列表
    String API_GET_USER_LIST = "getUserList";//获取用户列表
    String API_GET_GROUP_FRIEND_LIST = "getGroupFriendList";//获取用户群
    String API_BIND_THIRD_PARTY_LOGIN = "bindThirdPartyLogin";//微信授权登录绑定
    String API_CREATE_GROUP = "createGroup";//创建群
    String API_GET_GROUP_DETAILS = "getGroupDetails";//获取群详情
    String API_ADD_USER_GROUP = "addUserGroup";//群加人
    String API_MODIFY_GROUP_NAME = "modifyGroupName";//群改名
    String API_NOT_DISTURB = "notDisturb";//消息免打扰
    String API_QUERY_GROUP_USER = "queryGroupUser";//查询群成员
    String API_MOVE_USER_GROUP = "moveUserGroup";//移除群成员
    String API_DISBAND_GROUP = "disbandGroup";//解散群

    String API_SERVICE_REDDOT = "serviceReddot";//服务器红点

    /**
     * 地图
     */
    String API_GET_MAP_FRIEND = "getMapFriend";//获取附近的好友
    String API_GET_MAP_CITY_NAME = "getMapCityName";//获取定位地址

    /**
     * 钻柜
     */
    String API_STATEMENT = "statement";//修改代付款账单
    String API_WISH_ORDER = "wishOrder";//抽奖
    String API_POST_TIP = "postTip";//我的钻柜系列红点
    String API_MY_LIKE = "myLike";//获取我的喜欢
    String API_RELEASE = "release";//发布商品
    String API_MAP_APPRENTICE_LIST = "mapApprenticeList";//我的收藏弟子列表
    String API_COMMENT_TO_MY_DYNAMIC = "commentToMyDynamic";//获取评论红点
    /**
     * A second name for getMyFriend. Java rejects two case labels with equal String constants, so
     * a switch over method names can list only one of these two.
     */
    String API_GET_MY_FRIEND_ALT = "getMyFriend";//获取好友列表

    String API_GET_NEW_CHAT_LIST = "getNewChatList";//获取钻柜聊天记录
    String API_GET_CHAOS_CLASS = "getChaosClass";//获取系统分类的栏目
    String API_GET_GOODS_SERIES_LIST = "getGoodsSeriesList";//商品管理系列列表
    String API_GET_CLASS_TO_GOODS_LIST = "getClassToGoodsList";//通过栏目获取档口统一商品列表
    String API_GET_CHAOS_LIST = "getChaosList";//搜索档口分类列表信息
    String API_GET_CHAOS_SERIES_LIST = "getChaosSeriesList";//获取档口系列列表
    String API_GET_LOTTERY_LIST = "getLotteryList";//获取抽奖列表
    String API_GET_USER_SHOW_LOTTERY_LIST = "getUserShowLotteryList";//获取用户私密圈列表
    String API_RELEASE_LOTTERY = "releaseLottery";//发布抽奖
    String API_LOTTERY_DETAILS = "lotteryDetails";//抽奖详情
    String API_ADD_LOTTERY_USER = "addLotteryUser";//抽奖后弟子和徒孙一键分享给好友
    String API_EDIT_LOTTERY = "editLottery";//发布好物后编辑私密圈
    String API_SHOW_LOTTERY = "showLottery";//抽奖定时器
    String API_FOOTPRINT = "footprint";//我的浏览记录
    String API_GET_LOTTERY_USER_LIST = "getLotteryUserList";//查询抽奖列表
    String API_USER_CLICK_LOTTERY = "userClickLottery";//用户点击抽奖接口
    String API_GET_LOTTERY_SHARE_USER_LIST = "getLotteryShareUserList";//获取抽奖分享用户
    String API_EDIT_LOTTERY_USER = "editLotteryUser";//抽奖分享完成
    String API_GET_USER_JOIN_LOTTERY_LIST= "getUserJoinLotteryList";//获取用户参与的抽奖列表
    String API_GET_LOTTERY_JOIN_USER_LIST = "getLotteryJoinUserList";//获取抽奖参与用户列表
    String API_GET_LOTTERY_BROWSE_USER_LIST = "getLotteryBrowseUserList";//获取抽奖浏览用户列表
    String API_USER_WITHDRAW = "userWithdraw";//用户提现接口

    /**
     * 商品管理
     */
    String API_SHOP_GOODS = "shopGoods";//我的钻柜商品
    String API_SYS_RECOMMEND = "sysRecommend";//档口推荐商品添加分类接口
    String API_CLICK_RECOMMEND = "clickRecommend";//点击推荐
    String API_GET_NEARBY_SHOW_LIST = "getNearbyShowList";//我的私密圈列表
    String API_GET_SHOW = "getShow";//获取档口内容
    String API_DEL_SHOW = "delShow";//删除私密圈列表
    String API_ADD_SHOW = "addShow";//从商品跳转发布私密圈
    String API_GET_FIND_SHOW_LIST = "getFindShowList";//商城列表
    String API_SEND_CONTENT = "sendContent";//发布档口内容
    String API_SHOW_DETAILS = "showDetails";//展示档口内容
    String API_SHOW_LIKE = "showLike";//档口内容点赞
    String API_SHOW_COMMENT = "showComment";//档口内容评论
    String API_SHOW_COMMENT_LIKE = "showCommentLike";//档口内容评论点赞
    String API_SHOW_COMMENT_REPLY = "showCommentReply";//档口内容评论回复
    String API_SHOW_COLLECTION = "showCollection";//档口内容收藏
    String API_SHOW_COMMENT_DETAILS = "showCommentDetails";//档口内容评论详情
    String API_SHOW_COMMENT_LIST = "showCommentList";//档口内容评论列表
    String API_GET_CHAOS_SEARCH_LIST = "getChaosSearchList";//搜索订阅
    String API_GET_ATTENTION_SHOP = "getAttentionShop";//订阅商家

    /**
     * 购物车
     */

    String API_SHOW_CART = "showCart";//获取购物车
    String API_ADD_CART = "addCart";//加入购物车
    String API_DEL_CART = "delCart";//删除购物车

    /**
     * 用户发布
     */
    String API_GET_VIDEO_PAY_LIST = "getVideoPayList"; //获取视频支持类型列表
    String API_CREATE_UPLOAD_VIDEO = "createUploadVideo";//创建视频上传
    String API_UPLOAD_VIDEO = "uploadVideo";//上传视频
    String API_GET_VIDEO_LIST = "getVideoList";//获取视频列表

    /**
     * 我的
     */
    String API_MINE = "mine";//个人中心
    String API_MY_VIP_USER_LIST = "myVipUserList";//获取徒弟徒孙
    String API_PERFECT_DATA = "perfectData";//完善个人信息
    String API_TRIBUTE_INCOME = "tributeIncome";//贡献值收益贡献
    String API_USER_DETAILS = "userDetails";//查看其它个人中心
    String API_WALLET_DETAIL = "walletDetail";//钱包明细
    /**
     * This field and API_WALLET_DETAIL_OTHER both equal API_WALLET_DETAIL's walletDetail. Any of
     * the three yields the same string, and only one of them may appear as a case label in a
     * single switch.
     */
    String API_WALLET_DETAIL_ALT = "walletDetail";//钱包明细
    String API_WALLET_DETAIL_OTHER = "walletDetail";//钱包明细
    String API_ATTENTION = "attention";//收藏商家管理
    String API_GET_FAN = "getFan";//获取冰丝爸爸
    String API_MY_RECEIVE_LIKE = "myReceiveLike";//获取我的被点赞
    String API_GET_FAN_USER = "getFanUser";//获取冰丝
    String API_GET_ATTENTION_USER = "getAttentionUser";//获取关注用户
    String API_ATTENTION_LIST = "attentionList";//收藏商品列表
    /**
     * Same apprenticeList text as API_APPRENTICE_LIST_ALT below, while API_MAP_APPRENTICE_LIST
     * above uses the distinct mapApprenticeList.
     */
    String API_APPRENTICE_LIST = "apprenticeList";//我的收藏弟子列表
    String API_GET_LABEL_LIST = "getLabelList";//获取用户标签
    String API_INVITE_USER = "inviteUser";//剩余分享列表
    String API_EDIT_SHIP_ADDRESS = "editShipAddress";//编辑收货地址
    String API_MEMBER_UPGRADE = "memberUpgrade";//会员升级
    String API_APPRENTICE_LIST_ALT = "apprenticeList";//徒孙
    String API_USER_PERFECT_DATA = "userPerfectData";//完善个人中心

    /**
     * 聊天
     */
    String API_GET_DYNAMIC_COLLECTION_LIST = "getDynamicCollectionList";//获取动态收藏列表

    /**
     * 发现
     */
    String API_GET_CAROUSEL_MAP = "getCarouselMap";//获取轮播图
    /**
     * Shares dynamicLike with API_DYNAMIC_LIKE_ALT. Likewise, API_DYNAMIC_COMMENT_LIKE and
     * API_DYNAMIC_COMMENT_LIKE_ALT share dynamicCommentLike.
     */
    String API_DYNAMIC_LIKE = "dynamicLike";
    String API_GET_DYNAMIC = "getDynamic";
    String API_DETAIL = "detail";//获取好物预览页web信息
    String API_DYNAMIC_COMMENT = "dynamicComment";//对动态点击评论
    String API_DYNAMIC_COMMENT_REPLY = "dynamicCommentReply";//对动态的评论点击回复
    String API_DYNAMIC_COMMENT_LIKE = "dynamicCommentLike";//对动态的评论点击点赞
    String API_DYNAMIC_COMMENT_DETAILS = "dynamicCommentDetails";//展示动态评论下拉列表
    String API_DYNAMIC_COLLECTION = "dynamicCollection";//动态收藏
    String API_DYNAMIC_LIKE_ALT = "dynamicLike";//动态点赞动作
    String API_DYNAMIC_DETAILS = "dynamicDetails";//动态详情
    String API_DYNAMIC_COMMENT_LIKE_ALT = "dynamicCommentLike";//动态评论点赞
    String API_SHARE_DYNAMIC = "shareDynamic";//分享动态 右上角右边
    String API_GET_DYNAMIC_COMMENT_LIST = "getDynamicCommentList";//动态评论列表
    /**
     * Begins with an upper-case I, unlike its neighbours. String equality is case-sensitive, so
     * insertComment would be a different value; the same holds for InsertCommentReply below.
     */
    String API_INSERT_COMMENT = "InsertComment";//添加评论
    String API_INSERT_COMMENT_REPLY = "InsertCommentReply";//添加评论回复

    /**
     * 登录注册
     */
    String API_BIND_USER_REGISTRATION_ID = "bindUserRegistrationId";//绑定设备id
    /**
     * The field name says GET, but the text is newFriendMsg with no get prefix. Any lookup by text
     * must match the value, not the field name.
     */
    String API_GET_NEW_FRIEND_MSG = "newFriendMsg";//新朋友消息
    String API_GET_CODE = "getCode";//获取手机验证码
    String API_BIND_PHONE = "bindPhone";//绑定手机号
    String API_CHANGE_PASSWORD = "changePassword";//修改密码
    String API_UPLOAD_USER_PHOTO = "uploadUserPhoto";//上传用户照片
    String API_LOGOUT_USER = "logoutUser";//注销用户
    String API_GET_PROTOCOL_IMG_LIST = "getProtocolImgList";//获取协议图片列表

    /**
     * 充值
     */
    String API_PAY = "pay";
    String API_WAIT_PAY = "waitPay";//待付款
    String API_DIAMOND_USER_PAY = "diamondUserPay";//钻柜代付款
    String API_APP_ALIPAY_AUTHORIZATION = "appAliPayAuthorization";//获取授权信息
    String API_MODIFY_HEAD_IMG = "modifyHeadImg";//上传用户头像
    String API_UPDATE_ADDRESS = "updateAddress";//修改地址
    String API_DEL_ORDER = "delOrder";//用户删除订单物品
    String API_CANCEL_ORDER = "cancelOrder";//取消订单
    String API_ORDER_INFO = "orderInfo";//订单详情
    String API_REQUEST_REFUND = "requestRefund";//申请退款
    String API_RECEIPT = "receipt";//确认收货
    String API_RETURN_GOODS = "returnGoods";//退货
    String API_GET_DELIVERY_LIST = "getDeliveryList";//获取物流列表
    String API_LOGISTICS_DETAILS = "logisticsDetails";//物流详情

    String API_IS_BINDING_ALIPAY = "isBindingAlipay";//检查是否绑定支付宝

    /**
     * 发现页
     */
    String API_GET_CONTENT_DETAILS = "getContentDetails";//获取动态信息
    String API_POST_USER_FEEDBACK = "postUserFeedback";//用户反馈
    String API_GET_USER_FEEDBACK_LIST = "getUserFeedbackList";//用户反馈列表

    String API_ADD_ADDRESS = "addAddress";//添加用户省市区地址
    String API_CHECK_CODE = "checkCode";//检查手机验证码
    String API_DEL_ADDRESS = "delAddress";//删除用户省市区地址
    /**
     * Lower-case register differs from API_REGISTER_UPPER's Register. equals treats them as two
     * separate strings, while equalsIgnoreCase would treat them as one.
     */
    String API_REGISTER = "register";//手机用户注册
    String API_LOGIN = "login";//手机用户登录
    String API_LOGOUT = "logout";//退出登录

    /**
     * 徒孙
     */
    String API_GET_RECOMMEND_USER_LIST = "getRecommendUserList";//弟子推荐话题列表
    String API_GET_SYSTEM_CONFIG = "getSystemConfig";//获取系统配置表
    String API_SETTING_ADD_FRIEND_CHECK = "settingAddFriendCheck";//(徒弟徒孙)是否允许通过手机号加好友

    String API_GET_GOODS_DYNAMIC_LIST = "getGoodsDynamicList";//获取用户发布的动态商品列表
    /**
     * getMessageListByType and API_MESSAGE_LIST's getMessageList are distinct strings despite
     * their shared start.
     */
    String API_GET_MESSAGE_LIST_BY_TYPE = "getMessageListByType";//消息列表
    String API_VERSION_UPDATE = "versionUpdate";//版本更新
    String API_REGISTER_UPPER = "Register";//升级后天注册
    String API_ERROR_LOGS = "errorLogs";//程序错误记录

    String API_BINDING_PAY = "bindingPay";//绑定支付宝账号
    String API_REMIND_SHIP = "remindShip";//用户催货
    String API_ADD_FRIEND = "addFriend";//添加好友
    String API_OPEN_POP_UPS = "openPopUps";//查询
    String API_MESSAGE_LIST = "getMessageList";//消息列表
    String API_DEL_DYNAMIC = "delDynamic";//用户删除自己发布的动态

    /**
     * A relative route rather than a bare method name. With no leading slash, it joins a base that
     * ends in a slash, such as AppConfig.BASE_URL, without doubling the slash.
     */
    String PATH_SELECT_DETAIL = "index/index/selectdetail";//好物预览

    String API_GET_ADDRESS_LIST = "getAddress";//地址列表
    String API_SET_ADDRESS_DEFAULT = "setAddressDefault";//设置默认地址
    String API_DAMAGED_GOODS = "damagedGoods";

    String API_ADD_ATTENTION = "addAttention";//根据id关注档口商家
    String API_GET_TOPIC = "getTopic";//获取品牌话题列表
    String API_ADD_FAVORITE = "addFavorite";//点赞
    String API_GET_CHAT_CONTENT_LIST = "getChatContentList";//聊天列表
    String API_REMIND_PAY_YONG_JIN = "remindPayYongJin";//用户催收益
    String API_GET_MY_ORDER = "getMyOrder";//获取用户订单列表

    //重要string配置
    String PREF_OPEN_WX = "KEY_OPEN_WX";//打开微信点击次数
    /**
     * From here on, the values are key names, not method names. The key text is the value, so two
     * fields with different names but equal values would address the same entry.
     */
    String PREF_OPEN_GOOD = "KEY_OPEN_GOOD";//销售打开商品详情点击次数
    String PREF_GET_CHAOWEN_SUCCESS = "KEY_GET_CHAOWEN_SUCCESS";//销售获取导購返回成功图片集合
    String PREF_GET_GOOD_SUCCESS = "KEY_GET_GOOD_SUCCESS";//导購获取销售推送信息返回成功
    String PREF_IS_FROM_USERDETAIL_CHAT = "KEY_IS_FROM_USERDETAIL_CHAT";//是否从用户详情聊天
    String PREF_SETTING_SEARCH = "KEY_SETTING_SEARCH";//是否允许通过用户id搜索到我
    String PREF_SETTING_TUIJIAN = "KEY_SETTING_TUIJIAN";//是否推荐通讯录朋友
    String PREF_SETTING_BROWSE = "KEY_SETTING_BROWSE";//是否允许查看我的浏览
    /**
     * Latitude and longitude sit under two separate keys with a SEL_ prefix instead of KEY_, as
     * the MODIF_ pair below does. One coordinate needs both halves of its pair.
     */
    String PREF_SEL_LAT = "SEL_KEY_LAT";//查看用户地址坐标
    String PREF_SEL_LON = "SEL_KEY_LON";//查看用户地址坐标
    String PREF_MODIF_LAT = "MODIF_KEY_LAT";//建议修改地址坐标
    String PREF_MODIF_LON = "MODIF_KEY_LON";//建议修改地址坐标
    String PREF_GROUP_NAME = "KEY_GROUP_NAME";//群名称
    String PREF_GROUP_IMG = "KEY_GROUP_IMG";//群图片
    String PREF_CIRCLE_GROUP_NUM = "KEY_CIRCLE_GROUP_NUM";//圈子或群名称
    String PREF_CIRCLE_FRIEND_NUM = "KEY_CIRCLE_FRIEND_NUM";//圈子或朋友名称
    String PREF_ZHUXIAO_IMG = "KEY_ZHUXIAO_IMG";//注销图片
    /**
     * The value carries an extra _KEY suffix, KEY_NUM_PHOTO_KEY, so it does not follow the field
     * name the way most keys here do.
     */
    String PREF_NUM_PHOTO = "KEY_NUM_PHOTO_KEY";
    String PREF_NUM_STR = "KEY_NUM_STR";//注册个数
    String PREF_IMG_STR = "KEY_IMG_STR";//注册集合
    String PREF_HOME_TYPE = "KEY_HOME_TYPE";//获取首页类型
    String PREF_IS_LOGIN = "KEY_IS_LOGIN";//用户登录还是已登录标示
    String PREF_DEVICE_ID = "KEY_DEVICE_ID";//已登录设备ID
    String PREF_BRAND_ID = "KEY_BRAND_ID";//品牌ID
    String PREF_BRAND_NAME = "KEY_BRAND_NAME";//品牌名称
    String PREF_BRAND_CHINA_NAME = "KEY_BRAND_CHINA_NAME";//品牌中文名称
    String PREF_BRAND_ENGLISH_NAME = "KEY_BRAND_ENGLISH_NAME";//品牌英文名称
    String PREF_BRAND_IMG = "KEY_BRAND_IMG";//品牌图片
    String PREF_AD_SETTING_OPEN = "KEY_AD_SETTING_OPEN";//广告是否开闭
    String PREF_MINE_TYPE = "KEY_MINE_TYPE";//个人中心页面类型
    String PREF_RONGYUN_TOKEN = "KEY_RONGYUN_TOKEN";//融云Token
    String PREF_RONGYUN_USER_ID = "KEY_RONGYUN_USER_ID";//融云userID
    String PREF_CAR_GOOD_NUM = "KEY_CAR_GOOD_NUM";//购物车商品数量
    String PREF_SERIES_NUM = "KEY_SERIES_NUM";//系列
    String PREF_SERIES = "KEY_SERIES";//系列
    String PREF_GOOD_ZULIN = "KEY_GOOD_ZULIN";//租金相关
    String PREF_GOOD_WENTI = "KEY_GOOD_WENTI";//问题相关
    String PREF_DOWNLOAD = "KEY_DOWNLOAD";//下载路径
    String PREF_OPEN_VIDEO = "KEY_OPEN_VIDEO";//打开视频上传
    String PREF_FIRST_INTER = "KEY_FIRST_INTER";//是否第一次进入
    String PREF_COMMENT_NUM = "KEY_COMMENT_NUM";//评论数量
    String PREF_LIKE = "KEY_LIKE";//评论点赞
    String PREF_LAT = "KEY_LAT";//纬度
    String PREF_LON = "KEY_LON";//经度
    String PREF_LOCATION_SUC = "KEY_LOCATION_SUC";//定位成功和失败
    /**
     * KEY_LACTION_ADDRESS and KEY_LOCATION_ADDRESS, two lines below, differ only in spelling and
     * are separate keys.
     */
    String PREF_LACTION_ADDRESS = "KEY_LACTION_ADDRESS";//百度返回地址
    String PREF_LACTION = "KEY_LACTION";//详细地址
    String PREF_LOCATION_ADDRESS = "KEY_LOCATION_ADDRESS";//定位选择地址
    String PREF_LOCATION_CITY_NAME = "KEY_LOCATION_CITY_NAME";//定位选择城市名字
    String PREF_CITY_NAME = "KEY_CITY_NAME";//定位城市名字
    String PREF_ALIAS = "KEY_ALIAS";//融云
    String PREF_COMPANY_NAME = "KEY_COMPANY_NAME";//档口名称
    String PREF_VERSION = "KEY_VERSION";//版本
    String PREF_MOBILE = "KEY_MOBILE";//查看服务器手机号
    String PREF_WX = "KEY_WX";//查看服务器微信
    String PREF_WX_SERVICE_TIME = "KEY_WX_SERVICE_TIME";//微信服务时间
    String PREF_SERVICE_VERSION = "KEY_SERVICE_VERSION";//服务器版本
    String PREF_SERVICE_ID = "KEY_SERVICE_ID";//服务器id
    String PREF_TOKEN = "KEY_TOKEN";//token
    String PREF_MSG_NUM = "KEY_MSG_NUM";//消息红点
    /**
     * The key text is KEY_IS_CITY, which does not echo the field name. Anything that reads or
     * writes this entry by text must use KEY_IS_CITY.
     */
    String PREF_RONGYUN_IS_SUC = "KEY_IS_CITY";//融云连接是否成功
    String PREF_IS_ATTENTION = "KEY_IS_ATTENTION";//搜索界面是否需要刷新
    String PREF_USERDETAIL_TYPE = "KEY_USERDETAIL_TYPE";//用户详情界面类型
    String PREF_JPUSH_ID = "KEY_JPUSH_ID";//jpush登录id



    /**
     * These three keys have no KEY_ prefix, so a search for KEY_ strings will not find them.
     */
    String PREF_SKIP_RIGHT = "SKIP_RIGHT";//跳转对应的view right
    String PREF_SKIP_LEFT = "SKIP_LEFT";//跳转对应的view left
    String PREF_SHARE_NUM = "SHARE_NUM";//分享次数

    /**
     * 外链
     */
    String PATH_DETAIL_227 = "index/index/detail?id=227";
    /**
     * Each PATH_DETAIL_ value is the same index/index/detail route with a different id query
     * value. The field's number suffix repeats that id, so PATH_DETAIL_228 requests id=228.
     */
    String PATH_DETAIL_228 = "index/index/detail?id=228";
    String PATH_DETAIL_229 = "index/index/detail?id=229";
    /**
     * From here the ids are not in numeric order, but each suffix still matches its id value.
     */
    String PATH_DETAIL_219 = "index/index/detail?id=219";//VIP协议
    String PATH_DETAIL_220 = "index/index/detail?id=220";//联系我们
    String PATH_DETAIL_126 = "index/index/detail?id=126";//关于我们
    String PATH_DETAIL_131 = "index/index/detail?id=131";//分享抽奖
    String PATH_DETAIL_144 = "index/index/detail?id=144";//用户账号注销说明、条件
    String PATH_DETAIL_143 = "index/index/detail?id=143";//徒弟徒孙认证说明
    String PATH_DETAIL_203 = "index/index/detail?id=203";//区域加盟代理协议
    String PATH_DETAIL_163 = "index/index/detail?id=163";//交易信用规则
    String PATH_DETAIL_123 = "index/index/detail?id=123";//打赏金币说明
    /**
     * Built by compile-time concatenation with AppConfig.BASE_URL. Because BASE_URL ends in a
     * slash, the result is BASE_URL followed directly by share.html#/helpCenter.
     */
    String URL_HELP_CENTER = AppConfig.BASE_URL+"share.html#/helpCenter";
    /**
     * Identical in value to URL_HELP_CENTER, so either field produces the same address.
     */
    String URL_HELP_CENTER_ALT = AppConfig.BASE_URL+"share.html#/helpCenter";//帮助中心
    /**
     * Ends in id= so the caller appends the id; id 42 gives an address ending in
     * share.html#/videoShare?id=42. Everything after # is a URL fragment, which browsers do not
     * send to the server, so the id reaches only the page's own script.
     */
    String URL_VIDEO_SHARE =  AppConfig.BASE_URL+"share.html#/videoShare?id=";//视频分享
    /**
     * Follows the same pattern as the video link: the product id is appended after id=.
     */
    String URL_PRODUCT_SHARE = AppConfig.BASE_URL+"share.html#/productShare?id=";//商品分享
    /**
     * The parameter here is dynamic_id, not id, so the appended value arrives under a different
     * name than for video or product links.
     */
    String URL_DYNAMIC_SHARE = AppConfig.BASE_URL+"share.html#/dynamicShare?dynamic_id=";//动态分享
    /**
     * Unlike the other API_ fields, this is a multi-segment path with slashes and no host.
     */
    String API_GET_HELP_CATALOG_HOME = "index/helpCenter/getHelpCatalogHome";//帮助中心type分类


}
