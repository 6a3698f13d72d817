/*
 * Defines int codes that tag the outcome of each operation named in the banner comments, most in
 * consecutive groups of two (_S/_F) or three (_T/_F/_Fail); SpinnerPop sends GET_SPINNER_S as a
 * Message.what. The groups follow the banners rather than numeric order, so declaration order and
 * value order differ in several places.
 */
package org.simple.cylavex.util;

/**
 * Every field is a static final int set from a literal, so each is a compile-time constant: it can
 * serve as a switch case label, and javac copies its value into the classes that use it, so a
 * changed value takes effect only in recompiled callers.
 */
public class Status_code {
	/*************************huoquhuo数据**************************************/
	//品牌
	public static final int Status_zheng = 100;
	//车型
	public static final int Status_fan = 101;
	//身份认证
	public static final int Status_shenfenrenzheng = 102;
	/**
	 * 车辆管理-１
	 */
	//车辆申请失败
	public static final int Status_Carshibai= 103;
	//车辆申请成功
	public static final int Status_Carchenggong= 104;
	//车辆获取成功
	public static final int Status_Carhuoquchenggong= 105;
	//车辆获取失败
	public static final int Status_Carhuoqushibai= 106;
	/**
	 * ..........................运城首页数据
	 */
	//首页横滚消息
	public static final int Status_SendCar = 107;
	//煤炭货源
	public static final int Status_MeitanGood = 108;
	//煤炭货源详情
	public static final int Status_MeitanGoodInfo = 109;
	//匹配
	public static final int Status_Matching = 110;
	//匹配详情
	public static final int Status_MatchingInfo = 111;
	//小宗货物数据
	public static final int Status_OrdinaryGoodSuccess = 112;
	//小宗货物数据加载失败
	public static final int Status_OrdinaryGoodFailure = 113;
	//小宗货物数据加载更多
	public static final int Status_OrdinaryGoodbeanSuccess = 114;
	//小宗货物数据加载更多失败
	public static final int Status_OrdinaryGoodbeanFailure = 115;
	//运城车辆信息
	public static final int Status_MycarInfo = 116;
	//我的运单正在进行中
	public static final int Status_MyOrderjinxing = 117;
	//我的运单
	public static final int Status_MyOrderSuccess = 118;
	//我的订单详情
	public static final int Status_MyOrderInfo = 119;
	//我的运城
	public static final int Status_MyYunCheng=120;
	//看货
	public static final int Status_SeeGoods=121;
	/**
	 * Error and Status_HomeCarouselInfo carry no suffix or comment; they sit inside the run 100 to
	 * 132, where each value from Status_zheng to Get_YunChengInfoFailyre is used once and in
	 * declaration order.
	 */
	public static final int Error=122;
	public static final int Status_HomeCarouselInfo=123;
	//评价
	public static final int Status_pingjia=124;
	//附件货源
	public static final int Status_BendiGood=125;
	//筛选煤炭货源
	public static final int Status_Screening=126;
	//大宗货物筛选
	public static final int Status_ScreeningOrdinary=127;
	//登录
	public static final int Status_LoginSuccess=128;
	public static final int GET_APPUERSION_S=129;
	public static final int GET_APPUERSION_F=130;
	public static final int Get_YunChengInfo=131;
	public static final int Get_YunChengInfoFailyre=132;
	/**
	 * .............................................新版煤炭品用状态信息
	 */
	//煤炭类型
	public static final int GET_COALTYPE_S=193;
	/**
	 * GET_COALTYPE_F is one above GET_COALTYPE_S, after which the block jumps back down to 174, so
	 * the last value seen is not the highest in use.
	 */
	public static final int GET_COALTYPE_F=194;
	/** 新版没炭 **/
	public static final int SEND_COALNEWA_S=174;
	/**
	 * From SEND_COALNEWA_S to GET_COALPRICENEWADETAIL_F the codes run 174 to 189 in declaration
	 * order, each _S even and its _F the next odd number, e.g. GET_COALNEWA_S 176 and
	 * GET_COALNEWA_F 177.
	 */
	public static final int SEND_COALNEWA_F=175;
	public static final int GET_COALNEWA_S=176;
	public static final int GET_COALNEWA_F=177;
	public static final int GET_COALNEWADETAIL_S=178;
	public static final int GET_COALNEWADETAIL_F=179;
	/** 新版求购　**/
	public static final int SEND_COALNEWANEED_S=180;
	public static final int SEND_COALNEWANEED_F=181;
	public static final int GET_COALNEWANEEDLIST_S=182;
	public static final int GET_COALNEWANEEDLIST_F=183;
	public static final int GET_COALNEEDNEWADETAIL_S=184;
	public static final int GET_COALNEEDNEWADETAIL_F=185;
	/**　新版　行情 **/
	public static final int GET_COALPRICENEWLIST_S=186;
	public static final int GET_COALPRICENEWLIST_F=187;
	public static final int GET_COALPRICENEWADETAIL_S=188;
	public static final int GET_COALPRICENEWADETAIL_F=189;
	/** 新版　base**/
	//发布成功
	public static final int BDlistSuccess=190;
	public static final int BDlistFailure=191;
	//市Id接口
	public static final int GET_AREA_S=192;
	/**
	 * BDscreen and Fail have no paired partner of their own, just as GET_AREA_S above has no _F.
	 */
	public static final int BDscreen=196;
	public static final int Fail=197;
	/**************************************新版公共****************************************/
	//二手车评估
	public static final int GET_USERCAR_SM_PG_S=253;
	/**
	 * From 251 to 264 each value is used exactly once across the used-car, coal-price, photo and
	 * chat codes: SEND_USERCAR_SM 251/252, this pair 253/254, PUBLIC＿GET_USERCAR_SM_PG 255/256,
	 * SEND_COALPRICE 257/258, Friends 259/260, PhotoHead 261 to 263 and Get_Error 264.
	 */
	public static final int GET_USERCAR_SM_PG_F=254;
	//个人二手车评估
	public static final int GET_USERCAR_SM_F=195;
	/**
	 * Here the _F constant is declared before its _S, though _F is still the larger value, 195
	 * against 194.
	 */
	public static final int GET_USERCAR_SM_S=194;
	//收购二手车
	public static final int SEND_USERCAR_QG_S=190;
	public static final int SEND_USERCAR_QG_F=191;
	//二手车收购列表
	public static final int GET_USERCAR_QG_S=192;
	public static final int GET_USERCAR_QG_F=193;
	//二手车售卖发布
	public static final int SEND_USERCAR_SM_S=251;
	public static final int SEND_USERCAR_SM_F=252;
	//发布成功获取车辆信息
	public static final int GET_USERCAR_SMINFO_S=196;
	public static final int GET_USERCAR_SMINFO_F=197;
	//城市信息
	public static final int shi_S=198;
	/**
	 * shi_S and xian_S exist only in _S form.
	 */
	public static final int xian_S=199;
	//上传头象
	public static final int PhotoHead_S = 261;
	public static final int PhotoHead_F = 262;
	/**
	 * PhotoHead_Mess gives the head-photo group a third code after its _S/_F pair.
	 */
	public static final int PhotoHead_Mess = 263;
	//公有二手车评估
	public static final int PUBLIC＿GET_USERCAR_SM_PG_S=255;
	public static final int PUBLIC＿GET_USERCAR_SM_PG_F=256;
	//下拉列表选中
	public static final int GET_SPINNER_S=195;
	//发布煤炭信息
	public static final int SEND_COALPRICE_S = 257;
	public static final int SEND_COALPRICE_F = 258;
    /**
	 * 主页状态码
	 */	
	//地址库-市名
	public static final int City=900;
	/**
	 * The request_ codes sit in the 2000 range, apart from the rest: success 2000, failure 2004,
	 * finish 2005, with finish declared before failure. City 900 and status_no_myfortune 1004 also
	 * lie outside the three-digit groups.
	 */
	public static final int request_success=2000;
	public static final int request_finish=2005;
	public static final int request_failure=2004;
	public static final int status_no_myfortune=1004;
	/**
	 * 获取到AcodeByName
	 */
	//获取到地区编码
	public static final int GetAcodeByName_S = 10000;
	//获取地区编码错误
	public static final int GetAcodeByName_F = 10001;
	/**
	 * 获取路况
	 */
	public static final int GetTraffic_S = 303;
	/**
	 * GetTrafficMore gives GetTraffic a third code beside its _S/_F pair; SendTraffic continues at
	 * 306/307.
	 */
	public static final int GetTraffic_F = 304;
	public static final int GetTrafficMore = 305;
	/**
	 * 发布路况
	 */
	public static final int SendTraffic_S = 306;
	public static final int SendTraffic_F = 307;
	/**
	 * 获取所有买车信息
	 */	
	public static final int GetBuy_T = 312;
	/**
	 * From here each operation gets three consecutive codes in _T, _F, _Fail order, starting with
	 * GetBuy at 312 to 314.
	 */
	public static final int GetBuy_F = 313;
	public static final int GetBuy_fail = 314;
	public static final int Delete_T = 315;
	public static final int Delete_F = 316;
	public static final int Delete_Fail = 317;
	/**
	 * 买车评论
	 */
	//获取评论
	public static final int Comment_T = 318;
	public static final int Comment_F = 319;
	public static final int Comment_Fail = 320;
	//删除评论
	public static final int DeleteComment_T = 324;
	/**
	 * DeleteComment 324 to 326 is declared before SendComment 321 to 323, so declaration order
	 * here runs against numeric order.
	 */
	public static final int DeleteComment_F = 325;
	public static final int DeleteComment_Fail = 326;
	//添加评论
	public static final int SendComment_T = 321;
	public static final int SendComment_F = 322;
	public static final int SendComment_Fail = 323;
	/**
	 * 获取用户评价
	 */
	public static final int UserComment_T = 330;
	public static final int UserComment_F = 331;
	public static final int UserComment_Fail = 332;
	/**
	 * 删除评价
	 */
	public static final int DeletePraise_T = 333;
	public static final int DeletePraise_F = 334;
	public static final int DeletePraise_Fail = 335;
	/**
	 * 筛选，收藏数据
	 */
	public static final int City_T = 315;
	public static final int City_F = 316;
	public static final int City_Fail = 317;
	public static final int Collection_T = 324;
	public static final int Collection_F = 325;
	public static final int CollectionList_T = 318;
	public static final int CollectionList_F = 319;
	public static final int CollectionList_Fail = 320;
	public static final int DeleteCollection_T = 321;
	public static final int DeleteCollection_F = 322;
	public static final int DeleteCollection_Fail = 323;
	/**
	 * 获取评论明细
	 */
	public static final int CommentDetails_T = 327;
	/**
	 * Together with UserComment and DeletePraise above and the blocks below, these triples cover
	 * 327 to 362 without a gap, ending with publishOldcar.
	 */
	public static final int CommentDetails_F = 328;
	public static final int CommentDetails_Fail=329;
	/**
	 * 删除运费
	 */
	public static final int DeleteCarriage_T = 336;
	public static final int DeleteCarriage_F = 337;
	public static final int DeleteCarriage_Fail = 338;
	/**
	 * 获取所有车辆
	 */
	public static final int GetAllCarType_T = 339;
	public static final int GetAllCarType_F = 340;
	public static final int GetAllCarType_Fail = 341;
	public static final int FindCarApprove_T = 342;
	public static final int FindCarApprove_F = 343;
	public static final int FindCarApprove_Fail = 344;
	/**
	 * 实名认证
	 */
	public static final int FindAutonym_T = 345;
	public static final int FindAutonym_F = 346;
	public static final int FindAutonym_Fail = 347;
	/**
	 * 通知列表
	 */
	//通知列表
	public static final int jPushInter_T = 348;
	public static final int jPushInter_F = 349;
	public static final int jPushInter_Fail = 350;
	//评估记录
	public static final int assessmentRecords_T = 351;
	public static final int assessmentRecords_F = 352;
	public static final int assessmentRecords_Fail = 353;
	/**
	 * 删除评估记录
	 */
	public static final int deleteAssessmentRecords_T = 354;
	public static final int deleteAssessmentRecords_F = 355;
	public static final int deleteAssessmentRecords_Fail = 356;
	/**
	 * 买车信息详情
	 */
	public static final int findNewsOldcarSell_T = 357;
	public static final int findNewsOldcarSell_F = 358;
	public static final int findNewsOldcarSell_Fail = 359;
	/**
	 * 求购添加
	 */
	//发布成功
	public static final int publishOldcar_T = 360;
	public static final int publishOldcar_F = 361;
	public static final int publishOldcar_Fail = 362;
	/**
     * 聊天好友列表返回的值
     */
   public static final int Friends_s =259;
   /**
    * Friends_s and Friends_f use lowercase suffixes. Get_Error follows PhotoHead_Mess at 264, and
    * ContactRequestCode below sits near status_no_myfortune in the thousands.
    */
   public static final int Friends_f =260;
	public static final int Get_Error =264;
	// 通讯录
	public static final int ContactRequestCode = 1000;
	
}
