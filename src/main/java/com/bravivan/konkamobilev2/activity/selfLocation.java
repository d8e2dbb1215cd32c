/*
 * Application subclass that holds state for the whole process: the login session in static fields,
 * base-data JSON arrays, home statistics, a bitmap LruCache, the location client and the menu
 * list. onCreate stores the instance for getInstance, reads the version and the isShop flag, sizes
 * the cache, builds the menu on the main thread and registers a listener that keeps the latest
 * coordinates. getMenuData is the only synchronized member.
 */
package com.bravivan.konkamobilev2.activity;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.util.LruCache;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.model.AnaylysisData;
import com.bravivan.konkamobilev2.model.AppMenu;
import com.bravivan.konkamobilev2.model.KonkaOrderMessageProcess;
import com.bravivan.konkamobilev2.model.Product;
import com.bravivan.konkamobilev2.model.Version;
import com.bravivan.konkamobilev2.util.SystemPermissionUtil;
import com.bravivan.util.KonkaLog;
import com.bravivan.util.VersionComm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 应用对象：保存登录会话（静态字段）、基础数据列表、菜单、统计数据、定位客户端和图片缓存，供所有界面共用。
 */
public class selfLocation extends Application {
	/**
	 * Set in onCreate; getInstance returns null until the Application has been created.
	 */
	private static selfLocation instance;

	/** 登录名；null 或 "" 表示未登录 */
	public static String user;
	public static String user_id;
	/** 明文密码 */
	public static String pwd;
	/** DESPlus 加密后的登录名和密码，随每个请求发给服务端 */
	public static String secret_username;
	public static String secret_pwd;
	public static String realname;
	public static String link_tel;
	public static String link_phone;
	public static String dept_id;
	public static String sid;

	/** 登录成功后返回的地址 */
	public String accessUrl;
	/** 用户类型："10" "20" "30" "40" */
	public String mobile_user_type = "";
	/** 是否允许录单（登录返回的 appVersion） */
	public String isAllowBill;
	/** "0" 时启动后进入商城 */
	public String isShop;
	public String ec_user_id;
	public String ec_user_name;
	public String ec_userpass;
	/** 门店列表的原始 JSON 文本 */
	public String storeString;
	public Version version;
	/** 服务端的版本说明文字（启动页显示） */
	public String Version;

	// 基础数据列表（BaseDataComm、登录和各服务填写，DataComm 读取）
	public JSONArray storeArray = new JSONArray();
	public JSONArray storeArray_cx = new JSONArray();
	public JSONArray storeArray_ywt = new JSONArray();
	public JSONArray productArray = new JSONArray();
	public JSONArray plArray = new JSONArray();
	public JSONArray proSizeArray = new JSONArray();
	public JSONArray famusArray = new JSONArray();
	public JSONArray otherProductArray = new JSONArray();
	public JSONArray otherProductSizesArray = new JSONArray();
	public JSONArray adjunctArray = new JSONArray();
	public JSONArray rejectArray = new JSONArray();
	public JSONArray feedBackArray = new JSONArray();
	public JSONArray konkaR3Shop = new JSONArray();
	public JSONArray taskArray_ps = new JSONArray();
	/** 其他产品尺寸：名称到 id */
	public HashMap<String, String> size = new HashMap<String, String>();
	public boolean isLoadBaseData = false;
	/** 进入销售登记时产品列表首项为“全部”，建好一次后清除 */
	public boolean isFirsToSalesRegistor = true;

	// 首页统计与消息
	public AnaylysisData AnalysisPreDayData;
	public AnaylysisData AnalysisThisDayData;
	public AnaylysisData AnalysisThisMonthData;
	public AnaylysisData AnalysisThisSeaonDayData;
	public AnaylysisData AnalysisThisYearData;
	public int AlermOrderCount = 0;
	public Integer AuditingOACount = 0;
	public Integer AuditingOrderCount = 0;
	public Integer newMessageCount = 0;
	public List<KonkaOrderMessageProcess> OrderMessageList;
	public List<Product> productList;

	// 定位
	public LocationClient mLocationClient;
	/** 最近一次定位的纬度和经度 */
	public double getLatitude;
	public double getLongitude;
	/** 显示定位结果的文本（界面设置） */
	public TextView mTv;
	public Vibrator mVibrator01;

	// 消息提示音
	public SoundPool soundPool;
	public int soundId;

	/** 图片缓存（CacheUtil 共用） */
	@SuppressWarnings("rawtypes")
	public LruCache mLruCache;

	private List<Map<String, Object>> menuData;
	/**
	 * Bound to the main looper so that location callbacks arriving on another thread can update
	 * mTv on the UI thread.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static selfLocation getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		version = VersionComm.getAppVersionName(this);
		isShop = getResources().getString(R.string.isShop);
		// The cache budget is one eighth of the heap limit in bytes; a 256 MB limit gives 33554432
		// bytes.
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		mLruCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Measures each bitmap in bytes so the budget counts bytes; for example, a 100x100
				// ARGB_8888 bitmap has 400 row bytes and weighs 40000.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
		// 菜单项里有界面对象，要在主线程建立（登录在后台线程读取菜单）
		try {
			// If this fails, the error is logged and menuData stays null, so the next getMenuData
			// call builds the menu again.
			getMenuData();
		} catch (RuntimeException e) {
			KonkaLog.i("selfLocation", "menu: " + e.getMessage());
		}
		mLocationClient = new LocationClient(this);
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				saveLocation(location);
			}

			@Override
			public void onReceivePoi(BDLocation location) {
				saveLocation(location);
			}
		});
	}

	private void saveLocation(BDLocation location) {
		// A null fix leaves the previous coordinates unchanged.
		if (location == null) {
			return;
		}
		getLatitude = location.getLatitude();
		getLongitude = location.getLongitude();
		// The text is only posted to the handler, because a TextView may be changed only from the
		// main thread.
		final String text = "纬度：" + getLatitude + "  经度：" + getLongitude;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// mTv is null until a screen assigns it; until then the coordinates are stored but
				// not shown.
				if (mTv != null) {
					mTv.setText(text);
				}
			}
		});
	}

	public void setIsAllowBill(String isAllowBill) {
		this.isAllowBill = isAllowBill;
	}

	/**
	 * 全部菜单项（AppMenu），首次使用时建立；权限标记（Permission）写在同一组菜单项上。
	 * 菜单里的网页地址带着建立时的用户，所以换了用户后在主线程重新建立，并按其类型标记权限。
	 */
	public synchronized List<Map<String, Object>> getMenuData() {
		// The menu is stale when it was built for another login name; String.valueOf makes a null
		// user compare as "null".
		boolean userChanged = menuData != null && !String.valueOf(user).equals(menuUser);
		// The first build happens on any thread, but a rebuild after a user change happens only on
		// the main thread; a background caller gets the old menu until the main thread calls.
		if (menuData == null || userChanged && Looper.myLooper() == Looper.getMainLooper()) {
			menuData = AppMenu.initAllMenuData(null);
			menuUser = String.valueOf(user);
			// Permissions are marked only on a rebuild for a changed user; the first build leaves
			// them unmarked.
			if (userChanged) SystemPermissionUtil.initUserMenuData(menuData, mobile_user_type);
		}
		return menuData;
	}

	/**
	 * The login name that the current menuData was built for, stored as String.valueOf(user).
	 */
	private String menuUser;

	/** 按用户类型标记权限后的菜单项 */
	public List<Map<String, Object>> getMenuData(String mobile_user_type) {
		// Marks the shared menu with this user type's permissions and returns the result of
		// initUserMenuData.
		return SystemPermissionUtil.initUserMenuData(getMenuData(), mobile_user_type);
	}

	/** 设备标识：取不到 IMEI 时用 ANDROID_ID */
	public String getImei() {
		String imei = null;
		try {
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			// Any failure reading the IMEI, such as a SecurityException when the phone permission
			// is missing, falls through to ANDROID_ID.
			imei = tm.getDeviceId();
		} catch (Exception e) {
			imei = null;
		}
		if (imei == null || "".equals(imei)) {
			imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return imei;
	}

	/** 手机型号 */
	public String getPhone_model() {
		return Build.MODEL;
	}
}
