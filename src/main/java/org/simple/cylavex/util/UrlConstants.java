/*
 * Holds the server base address and the request paths the app uses, all as public static String
 * constants grouped under feature banners. IP comes from the qiyun.server system property, with a
 * built-in fallback. Every other value is a path beginning with "/" and carrying no host, so a
 * full address needs a base such as IP in front of it. Most paths end in .do or .action and a few
 * name .html or .jsp files. Two end in "?" or "?praiseid=", so query text can be appended straight
 * after them.
 */
package org.simple.cylavex.util;

/**
 * Only IP is computed at runtime. System.getProperty runs once while the class initialises and
 * returns the qiyun.server property if it is set, otherwise the fallback; because the field is
 * final, a later System.setProperty does not change it. Every other field is a string literal and
 * therefore a compile-time constant that javac copies into the classes using it, so editing a path
 * here takes effect only in callers that are recompiled.
 */
public class UrlConstants {
	// 服务器地址
	public static final String IP = System.getProperty("qiyun.server", "http://203.0.113.10");
	//软件更新
	public static final String UP_APPVERISON = "/sysinter/getQYApp.do";
	// 登录
	public static final String Login = "/sysinter/userLogin.do";
	// 自动登录
	public static final String LoginAutomatic = "/sysinter/userLogin2.do";
	// 获取短信验证码
	public static final String AuthCode = "/sysinter/getRegCode.do";
	// 注册
	public static final String Register = "/sysinter/regUser.do";
	// 忘记密码
	public static final String Forgetpwd = "/back/sjRegister.jsp";
	// 修改密码
	public static final String Modify = "/sysinter/revampPwd.do";
	//意见反馈
	public static final String SEND_FEEDBACK="/sysOpinion/setOpinion.do";
	//地址库1- 省份
	public static final String Province="/gooduserinter/access_province.do";
	//地址库2- 城市
	public static final String City="/gooduserinter/access_city.do";
	//地址库3-区域
	public static final String County="/gooduserinter/access_county.do";
	//发货人文章--get
	public static final String Newsinformation="/sysinter/truck_info.do";
	//更多
	public static final String Newgengduo="/sysinter/truck_info_more.do";
	/**
	 * NewInfo completes the truck_info group after Newsinformation and Newgengduo: all three live
	 * under /sysinter/ and differ only in what follows truck_info. Further down,
	 * RealName_Authentication and SaveAutonym hold the same path, as do Matching and
	 * ScreeningOrdinary, so changing one of these leaves its twin on the old endpoint.
	 */
	public static final String NewInfo="/sysinter/truck_info_detail.do";
	/************************************** 运城获取头象**********************************/
	// 发布二手车
	public static final String PUBLIC_SEND_USERCAR_SM_PG ="/sysinter/publishOldcar.do";
	//发送运城获取当前发货人的图片
	public static final String GET_USERIMG="/sysinter/user_photo.do";
	// 上传头像
	public static final String UploadImage="/sysinter/upload_head_picture.do";
	/****************************** 货源信息模块　煤炭货源　行情指数　*******************************/
	//新煤炭货源
	public static final String GET_COALNEW="/sysinter/newsCoalSupplyList.do";
	//新煤炭货源1/需求信息
	public static final String GET_NEEDCOALNEWLIST="/sysinter/newsCoalNeedList.do";
	//新煤炭货源发布信息
	public static final String  SEND_COALNEW="/sysinter/saveNewsCoalNe.do";
	//新煤炭求购发布信息
	public static final String  SEND_NEEDCOALNEW="/sysinter/saveNewsCoalNeed.do";
	//行情指数
	public static final String GET_COALPRICENEWLIST="/sysinter/newsAllList.do";
	/**************************二手车平台****************************************/
	//二手车收购列表
	public static final String  GET_USERCAR_QG ="/sysinter/newsSoldcarbuyList.do";
	//二手车售卖列表
	public static final String  GET_USERCAR_SM ="/sysinter/newsOldcarSellList.do";
	//二手车我的收购发布
	public static final String  SEND_USERCAR_QG ="/sysinter/saveNewsSoldcarbuy.do";
	//二手车我的售卖发布
	public static final String   SEND_USERCAR_SM="/sysinter/saveNewsOldcarSell.do";
	//二手车详情(个人)
	public static final String   GET_USERCAR_SM_INFO="/sysinter/findNewsOldcarSell.do";
	//二手车公共评估
	public static final String  SEND_USERCAR_SM_PG="/sysinter/newsOldcarResult.do";
	//最新行情-出货
	public static final String GET_COALNEWDETAIL="/sysinter/findNewsCoalSupply.do";
	//最新行情-求购
	public static final String GET_NEEDCOALNEWDETAIL="/sysinter/findNewsCoalNeed.do";
	//行情指数-详情
	public static final String GET_COALPRICENEWDETAIL="/sysinter/newsParticulars.do";
	//达到页面时获取身份信息
	public static final String CarMessage="/caruserinter/get_identity_authentication.do";
	//上传车辆认证信息
	public static final String CarcarMessage="/caruserinter/upload_car_authentication.do";
	//获取车辆认证状态信息
	public static final String CarMessagehuoqu="/caruserinter/get_car_authentication.do";
	//上传身份证信息
	public static final String attestation="/caruserinter/upload_identity_authentication.do";
	/** 司机 **/
	//首页横滚 get
	public static final String HomeCarousel="/caruserinter/car_carousel.do";
	//首页横滚内容
	public static final String HomeCarouselInfo="/caruserinter/car_carousel_detail.do";
	//获取路况
	public static final String GetTraffic="/roadCondition/findRoadConditions.do";
	//发布路况
	public static final String SendTraffic="/roadCondition/saveRoadConditions.do";
	//司机首页运费发布
	public static final String AddYfhq="/transpFeeAction_add.action";
	//首页发布statuascode和码
	public static final String BDlist="/caruserinter/cz_citylist.do";
	//获取全局基本地址信息
	public static final String Get_Citylist="/caruserinter/getCityWide.do";
	//煤炭货源
	public static final String MeitanGood="/caruserinter/coalsupply.do";
	//煤炭货源详情
	public static final String MeitanGoodInfo="/caruserinter/coalsupply_detail.do";
	//匹配：煤，小宗货源
	public static final String Matching="/caruserinter/goodsmall_mate.do";
	//匹配详情：煤，小宗货源
	public static final String MatchingInfo="/caruserinter/smallsupply_detail.do";
	//小宗货物
	public static final String OrdinaryGood="/caruserinter/getAllGoodsmallist.do";
	//我的车辆
	public static final String MycarInfo="/caruserinter/search_user_carline.do";
	//提交运城信息
	public static final String SendCar="/caruserinter/carline.do";
	//运城信息
	public static final String MyYunCheng="/caruserinter/carLineList.do";
	//运城信息三种状态状态，如连续运输
	public static final String MyYunChengStatus="/caruserinter/alterCarState.do";
	//删除行程
	public static final String YunChengDelete="/caruserinter/delline.do";
	//运城详情
	public static final String YunChengInfo="/caruserinter/carLineParticular.do";
	//运城状态设置
	public static final String YunChengStatus="/caruserinter/setcarstatu.do";
	//运城附近的货源
	public static final String BendiGood="/caruserinter/mapVisibleGoods.do";
	//我的订单
	public static final String MyOrderjinxing="/gooduserinter/ongoingOrderDetails.do";
	//我的运单详情
	public static final String MyOrderInfo="/gooduserinter/orderDetial.do";
	//大宗货物筛选分类
	public static final String ScreeningOrdinary="/caruserinter/goodsmall_mate.do";
	//大宗货物筛选接口
	public static final String Screening="/caruserinter/filter_coallist.do";
	//小宗货物评价
	public static final String Appraise="/gooduserinter/evaluate_gooduser.do";
	//货主发布小宗《地址库》２
	public static final String Delivergoods="/gooduserinter/createorder.do";
	///货主我的、实名认证
	public static final String RealName_Authentication="/gooduserinter/saveAutonym.do";
	//货主我的、实名认证-保存
	public static final String SaveAutonym="/gooduserinter/saveAutonym.do";
	//货主我的、实名认证-获取
	public static final String FindAutonym="/gooduserinter/findAutonym.do";
	//首页、专线获取车辆审核状态
	public static final String FindCarApprove="/caruserinter/findCarApprove.do";
	//上传专线资料
	public static final String saveCarApprove="/caruserinter/saveCarApprove.do";

	/**************************************煤炭品牌********新版*****************************/
	//煤炭类型
	public static final String GET_COALTYPE="/sysinter/coal_alltype.do";
	/**************************************煤炭品牌*************************************/
	//帮助
	public static final String HELPURL="/front/chezhinan.html";
	//协议
	public static final String Agreement="/front/xieyi.html";
	//违章
	public static final String ILLEGALQUERY = "/front/sysapk/trafficViolationQuery.jsp";
	/***************************************煤炭品牌＊＊＊＊＊＊＊车辆品牌＊＊＊＊＊＊＊＊＊＊＊＊＊*****************************************/
	//车辆类型
	public static final String Cartype="/sysinter/car_alltype.do";
	//供需列表
	public static final String GetSupplyDemand="/coalAction_coalList.action";
	//供需详情
	public static final String GetSupplyDemandInfo="/coalAction_coalInfo.action";
	//添加供需信息
	public static final String AddSupplyDemand="/coalAction_addCoal.action";
	//获取省份
	public static final String GetProvList="/commonAction_getProvList.action";
	//获取市级别信息
	public static final String GetCityList="/commonAction_getCityList.action";
	//获取县区信息
	public static final String GetXianyList="/commonAction_getTownList.action";
	//获取运费列表
	public static final String GetYfhq="/transpFeeAction_queryList.action";
	//获取市场
	public static final String GetMarketList="/coalAction_marketList.action";
	//获取详情
	public static final String GetMarketInfo="/coalAction_marketInfo.action";
	//获取新闻列表
	public static final String GetNewsList="/coalAction_coalNewsList.action";
	//获取新闻详情
	public static final String GetNewsInfo="/coalAction_coalNewsInfo.action";
	// 添加运费信息
	public static final String SendYF = "/carriage/saveCarriages.do?";
	// 获取运费信息
	public static final String Get_YF = "/carriage/findCarriage.do";
	// 邀请好友
	public static final String Friends = "/sysinter/inviteFriend.do";
	// 煤炭申请
	public static final String DownSingle = "/caruserinter/coalapplay.do";
	// 二手车求购详情
	public static final String BuyInfo="/sysinter/findNewsOldcarbuy.do";
	//煤炭确认
	public static final String Delivery="/caruserinter/coal_confirmation.do";
	/**
	 * Send_Comment posts under /roadPraise, as Delete_Comment below does. Get_Comment reads from
	 * /roadCondition, the same prefix as GetTraffic and SendTraffic, so the three Comment paths
	 * span two path prefixes.
	 */
	public static final String Send_Comment="/roadPraise/savePraise.do";
	//获取路况信息
	public static final String Get_Comment="/roadCondition/getRoadCondition.do";
	//删除路况点赞
	public static final String Delete_Comment="/roadPraise/deletePraise.do";
	//收藏货源
	public static final String Collection="/caruserinter/collectGoods.do";
	//获取用户收藏详情
	public static final String CollectionList="/caruserinter/myCollectGoods.do";
	//删除用户信息。收藏
	public static final String DeleteCollection="/caruserinter/deleteCollectGoods.do";
	//存储司机信息--获取
	public static final String SeeGoods="/caruserinter/getCarPushRecord.do";
	//根据名字获取地区Code
	public static final String getAcodeByName="/sysinter/getAcodeByName.do";
	//获取运费评论目录信息
	public static final String CommentDetails="/carriage/findIdCarriage.do";
	//删除运费中信息
	public static final String DeleteCarriage="/carriage/deleteCarriage.do";
	//删除运费点赞
	public static final String DeleteCarriagePraise="/carriagePraise/deleteCarriagePraise.do?praiseid=";
	/**
	 * UserComment saves a praise under /carriagePraise with no query part. DeleteCarriagePraise
	 * just above already ends in "?praiseid=", so its caller appends only the bare id, e.g. 42
	 * gives /carriagePraise/deleteCarriagePraise.do?praiseid=42. SendYF likewise ends in "?", so
	 * text appended to it starts the query string directly.
	 */
	public static final String UserComment="/carriagePraise/saveCarriagePraise.do";
	/**
	 * jPushInter is the only path under /jpush. Of the entries after it, findNewsOldcarSell
	 * repeats GET_USERCAR_SM_INFO and publishOldcar repeats PUBLIC_SEND_USERCAR_SM_PG, so each of
	 * those endpoints is reachable under two names and an edit must be made to both.
	 */
	public static final String jPushInter="/jpush/jPushInter.do";
	/**我的评估记录**/
	public static final String assessmentRecords="/sysinter/assessmentRecords.do";
	/**删除评估记录**/
	public static final String deleteAssessmentRecords="/sysinter/deleteAssessmentRecords.do";
	/**查询信息详情**/
	public static final String findNewsOldcarSell="/sysinter/findNewsOldcarSell.do";
	/**发布求购**/
	public static final String publishOldcar="/sysinter/publishOldcar.do";
}
