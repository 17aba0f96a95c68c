/*
 * Builds the SDK's server endpoint strings once, when the class loads. The static block first
 * picks production or test base addresses from Control.isTrue, then lets the tangmama.sdkserver
 * system property replace every base. Only after that are the final endpoint constants joined from
 * those bases, so each constant carries whichever base was chosen.
 */
package com.obnovio.sdk.net;

import com.obnovio.sdk.utils.Control;

public class Urls {

	/*
	   正式与测试地址
	 */
	static {
		// True selects the https production hosts; false selects the test hosts, several of which
		// use plain http and explicit ports.
		if (Control.isTrue) {
			URL_NEW = "https://api.vendor.example/BabyheartServer/wtxApi"; //正式
			URL_NEW_ASk = "https://api.vendor.example/BabyheartServer";
			URL_CLOUDRENT = "https://shop.vendor.example/wtxApi";
			URL_SHOPAPI = "https://shop.vendor.example";
			SDK_URL="https://sdk.vendor.example";
			URL_HOSPITAL = "https://android.vendor.example/BabyheartServer/wtxApi";     //正式
			PHP = "https://kf.vendor.example";
		}else {
			URL_SHOPAPI="https://shop.vendor.example";
			URL_HOSPITAL = "http://api.test-vendor.example/BabyheartServer/wtxApi";     //测试
			URL_NEW = "http://api.test-vendor.example/BabyheartServer/wtxApi";     //测试
			URL_NEW_ASk = "http://api.test-vendor.example/BabyheartServer";     //测试
			URL_CLOUDRENT = "http://203.0.113.10:8095/wtxApi";
			SDK_URL="http://abc.test-vendor.example:8092";	//新版解绑，绑定等其他操作  测试
			PHP = "http://kf.test-vendor.example/";

		}
		// The SDK server stand-in on this machine, when the property names it (e.g. http://127.0.0.1:8090).
		String base = System.getProperty("tangmama.sdkserver");
		// When the property is set, all seven bases come from it; e.g. a base B gives URL_NEW and
		// URL_HOSPITAL B/BabyheartServer/wtxApi, URL_CLOUDRENT B/wtxApi, and SDK_URL exactly B.
		if (base != null) {
			URL_NEW = URL_HOSPITAL = base + "/BabyheartServer/wtxApi";
			URL_NEW_ASk = base + "/BabyheartServer";
			URL_CLOUDRENT = base + "/wtxApi";
			URL_SHOPAPI = SDK_URL = PHP = base;
		}
	}
	/*
	获取监测信息
	 */

	public static String URL_NEW;
	/**
	 * These declarations have no initializers, so they keep the values the static block already
	 * assigned.
	 */
	public static String URL_NEW_ASk;

	public static String URL_CLOUDRENT;
	public static String URL_SHOPAPI;

	/*
	    解除绑定和绑定
	 */
	public static String SDK_URL;

	/*
	上传云端的地址
	 */
	public static String URL_HOSPITAL;

	/*
	消息通知
	 */
	public static String PHP;


	/**
	 * 医生跟宝妈沟通的接口
	 */

	public static final String POST_UPLOADADVICEDATA = URL_NEW + "/advice/uploadAdviceData"; //音频校验接口

	/**
	 * Each final constant is evaluated once, after the static block, in textual order. Moving the
	 * static block below these lines would build them from null. Later changes to the public base
	 * fields do not update them.
	 */
	public static final String POST_UPLOADTAIYIN = URL_NEW + "/advice/uploadTaiyin"; //上传胎音接口

	public static final String GET_DOCTORREPLY = URL_NEW + "/advice/doctorReply"; //获取医生回复信息

	public static final String GET_ADVICEINFOLIST = URL_NEW + "/advice/adviceInfoList"; //获取咨询列表接口


	public static final String GET_ADVICEINFODETAIL = URL_NEW + "/advice/adviceInfoDetail"; //获取咨询详情上报接口


	/**
	 *新版咨询 获取咨询ID
	 */

	public static final String NEW_GET_ADVICECOST = URL_CLOUDRENT + "/service/adviceCost"; //获取咨询ID


	/**
	 * 监测绑定硬件 再次 解除绑定 获取用户信息
	 */
	public static final String BIND_MOBILE = SDK_URL + "/api/zy/user/getUserByJiuzhenNum";



	/**
	 * 新版咨询 是否开通在线服务
	 */
	public static final String NEW_GET_ISONLINESERVICE = URL_SHOPAPI + "/shop/service/isOnlineService";

	//========================医院新版咨询==================

	public static final String ASK_DOC_LOAD_INFO = URL_NEW + "/user/getLinkMobile/";

	public static final String SN_FUWEI = URL_NEW + "/advice/findSNAndFuWei"; //查询宝妈所有SN 和 孕周

	/**
	 * Ends with a slash, so whatever is appended follows it directly.
	 */
	public static final String LOCATION_TAG_URL = URL_NEW + "/service/getInside/";

	public static final String UPLOAD_DATA_ASKDOC = URL_NEW + "/user/askdoctorForInside";    //使用远程咨询

	public static final String NEW_ASK_DOC = URL_NEW + "/advice/askDoctor";  //新版咨询接口地址


	/**
	 * A fixed address, the only endpoint here that ignores both Control.isTrue and the system
	 * property.
	 */
	public final static String MONITOR_IMAGE_URL = "https://media.vendor.example/upload/tjsmsdk.jpg";

	public final static String USER_PIC = URL_HOSPITAL + "/upload/"; //上传头像显示


	/**
	 * 判断医院是否可以显示咨询按钮
	 */
	public final static String CAN_ASK_URL = URL_NEW_ASk + "/v2/user/can_ask";

	public final static String CHECK_ASK = URL_NEW_ASk + "/app/advice/askDoctor/check";  //新版更多监测 咨询校验


	public final static String POST_ASK_DOCTOR = URL_NEW + "/user/askdoctor/";    //拨打电话

	/*
	判断是否开通ai的咨询功能
	 */
	public final static String AI_ASK_URL = URL_NEW + "/isOpenAiHospital";    //判断是否开通ai
}
