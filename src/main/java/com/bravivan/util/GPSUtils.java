/*
 * Finds the device's position either from the platform LocationManager's last known fix or from a
 * Baidu LocationClient, and turns latitude and longitude into an address by posting them to a
 * geocoder endpoint through HttpComm. Each public lookup first runs openGPSSettings, which may
 * send the user to the system location settings. Progress text goes into an optional TextView
 * through setProgress. getAddrOfBaidu is the shared reverse-geocoding step: getLocationbyGPS calls
 * it synchronously, while the two Baidu methods call it from the location listener and return
 * their LocationInfo before it is filled. Error codes on LocationInfo mark the outcome: -1 or 0
 * for a fix, 5000 for no fix, 5001 for a failed address parse.
 */
package com.bravivan.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bravivan.konkamobilev2.model.LocationInfo;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class GPSUtils {

	/*
	 * 打开gps
	 */
	public void openGPSSettings(Context context, Activity act) {
		// Returns early with a toast when the GPS provider is on. Otherwise the location settings
		// screen is started for result with request code 0, so the calling activity's
		// onActivityResult sees that code when the user comes back; callers do not wait and
		// continue at once.
		LocationManager alm = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		if (alm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
			Toast.makeText(context, "GPS模块正常", Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(context, "请开启GPS！", Toast.LENGTH_SHORT).show();
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		act.startActivityForResult(intent, 0); // 此为设置完成后返回到获取界面
	}

	/*
	 * 获取手机的位置信息（经、纬、以及地址信息）
	 */
	public LocationInfo getLocationbyGPS(Context context, Activity act,
			final TextView view) {
		setProgress(view, "GPS初始化...");
		openGPSSettings(context, act);

		setProgress(view, "定位中...");
		LocationInfo loc = new LocationInfo();
		// 获取地理位置管理器
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// 查找到服务信息
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE); // 高精度
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW); // 低功耗
		// With enabledOnly set to true, getBestProvider picks only among enabled providers that
		// fit the criteria and returns null when none does, hence the null check before asking for
		// a cached fix.
		String provider = locationManager.getBestProvider(criteria, true); // 获取最佳位置提供器
		// getLastKnownLocation returns a cached fix without requesting new updates, so a device
		// with no cached position lands in the 5000 branch.
		Location location = provider == null ? null : locationManager.getLastKnownLocation(provider);
		if (location != null) {
			//根据百度提供的API将取到的GPS坐标转为百度地址
			loc.setLatitude(location.getLatitude());
			loc.setLongitude(location.getLongitude());
			// -1 marks a fix from the platform provider; getAddrOfBaidu may later change it to
			// 5001 if the address response cannot be parsed.
			loc.setErrCode(-1);
			KonkaLog.i("location.getLatitude()" + location.getLatitude());
			KonkaLog.i("location.getLongitude()" + location.getLongitude());
			setProgress(view, "地址转换中...");
			// The HTTP lookup runs on the calling thread, and the result is the same LocationInfo
			// instance that was passed in.
			loc = getAddrOfBaidu(context, act, loc);
			if (view != null) {
				view.setText(loc.getAddr());
			}
		} else {
			// 5000 means no coordinates were found; latitude, longitude and address keep
			// LocationInfo's defaults.
			loc.setErrCode(5000);
			KonkaLog.i("发生错误，未获取到经度、维度信息");
		}
		return loc;
	}

	/*
	 * 利用百度接口获取位置信息（地址形式）
	 */
	public LocationInfo getAddrOfBaidu(Context context, Activity act,
			LocationInfo loc) {
		// Every reverse lookup re-checks GPS, so callers that already ran openGPSSettings show its
		// toast a second time.
		openGPSSettings(context, act);
		String method_url = context.getString(com.bravivan.konkamobilev2.R.string.url_context) + "geocoder/v2/"; //百度转换URL（替代服务器）
		String addr = "";
		String province = "";
		String city = "";
		String strresult = "";
		if (loc != null) {
			try {
				KonkaLog.i(strresult);
				//post请求发送URL，并获取返回json信息
				strresult = HttpComm.postUrlData(method_url, getAddr(context, act, loc));
				KonkaLog.i("get url data :" + strresult);
				try {
					//解析json
					JSONObject jResult = new JSONObject(strresult);
					JSONObject result = jResult.getJSONObject("result");
					// The address is formatted_address, then sematic_description, then the
					// coordinates; for latitude 22.5 and longitude 113.9 it ends with
					// ",22.5,113.9".
					addr = JSonParser.getJSONObjectValueByKey(result, "formatted_address")
							+ JSonParser.getJSONObjectValueByKey(result, "sematic_description")
							+ ","
							+ loc.getLatitude()
							+ ","
							+ loc.getLongitude();
					// addressComponent is read as a string and parsed again as its own JSON object
					// before city and province are taken from it.
					JSONObject oo = new JSONObject(JSonParser.getJSONObjectValueByKey(result, "addressComponent"));

					city = JSonParser.getJSONObjectValueByKey(oo, "city");
					province = JSonParser.getJSONObjectValueByKey(oo, "province");
				} catch (Exception e) {
					// On any parse failure, addr holds a fixed failure text and city and province
					// stay empty; these values are still written back to loc below.
					addr = "获取地址信息失败";
					loc.setErrCode(5001);
					e.printStackTrace();
					Toast.makeText(context, "定位失败,请检测您的gps信号或网络状况",
							Toast.LENGTH_SHORT).show();
				}
				if (loc != null) {
					loc.setAddr(addr);
					loc.setCity_name(city);
					loc.setProvince_name(province);
				}

			} catch (Exception e1) {
				// Reached only for exceptions outside the inner try; loc is then returned with its
				// address fields untouched.
				e1.printStackTrace();
			}
		}

		return loc;
	}

	/**
	 * Builds the geocoder form fields: output=json, location as "latitude,longitude" with latitude
	 * first, and the ak access key.
	 */
	private ArrayList<NameValuePair> getAddr(Context context, Activity act,
			LocationInfo loc) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		BasicNameValuePair sParam = new BasicNameValuePair("output", "json");
		params.add(sParam);
		//设定经、纬度
		sParam = new BasicNameValuePair("location", loc.getLatitude()
				+ "," + loc.getLongitude());
		params.add(sParam);
		//keyCode
		sParam = new BasicNameValuePair("ak", "YOUR_BAIDU_AK");
		params.add(sParam);

		return params;
	}

	/**
	 * Progress output shared by the lookup methods; a null view turns all progress text off.
	 */
	public void setProgress(TextView view, String log) {
		if (view != null) {
			view.setText(log);
		}
	}

	/**
	 * @param context
	 * @param act
	 * @param view 定位进度显示控件 获取位置信息
	 */
	public LocationInfo getLocationByBaidu(final Context context,
			final Activity act, final TextView view) {
		// loc is returned right after requestLocation, before the listener has run, so the caller
		// gets an empty object that is filled in place later; its fields are meaningful only after
		// the callback fires.
		final LocationInfo loc = new LocationInfo();
		setProgress(view, "定位中...");
		//弹窗确认定位服务是否启动(保证gps开启)
		openGPSSettings(context, act);
		//通用协议对象
		HttpClient httpClient = new DefaultHttpClient();
		HttpClientParams.setCookiePolicy(httpClient.getParams(),
				CookiePolicy.BROWSER_COMPATIBILITY);
		//初始化定位客户端
		final LocationClient locclient = new LocationClient(act);
		//定位客户端参数准备
		setLocationOptionbyBaidu(locclient);
		//注册监听函数
		locclient.registerLocationListener(new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {
				// Longitude goes into both X and longitude, and latitude into both Y and latitude;
				// errCode 0 marks a Baidu fix.
				if (location != null) {
					loc.setX(location.getLongitude());
					loc.setLongitude(location.getLongitude());
					loc.setY(location.getLatitude());
					loc.setLatitude(location.getLatitude());
					loc.setErrCode(0);
					setProgress(view, "地址转换中...");
					// The HTTP request runs inside the callback. loc1 is the same object as loc,
					// so city and province also end up on loc, not just the copied address.
					LocationInfo loc1 = getAddrOfBaidu(context, act, loc);
					loc.setAddr(loc1.getAddr());
					KonkaLog.i("location.getLatitude()" + loc.getLatitude());
					KonkaLog.i("location.getLongitude()" + loc.getLongitude());
					// Stopping after the first non-null fix prevents the one-hour scan span from
					// producing further callbacks; a null location leaves the client running.
					locclient.stop();
					if (view != null) {
						KonkaLog.i("dizhi+++__|||"+loc1.getAddr().toString());
						view.setText(loc1.getAddr());
					}
				}
			}

			public void onReceivePoi(BDLocation poiLocation) {
			}
		});
		// start comes before requestLocation; the result arrives later through the listener
		// registered above.
		locclient.start();
		locclient.requestLocation();
		return loc;

	}

	/*
	 * 通过百度定位获取位置信息（不显示定位进度）
	 */
	public LocationInfo getLocationByBaiduWD(final Context context,
			final Activity act) {
		// Same flow as getLocationByBaidu without progress text or writing the address to a view;
		// the returned object is filled later by the listener.
		final LocationInfo loc = new LocationInfo();
		openGPSSettings(context, act);

		final LocationClient locclient = new LocationClient(act);
		setLocationOptionbyBaidu(locclient);
		locclient.registerLocationListener(new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location != null) {
					loc.setX(location.getLongitude());
					loc.setLongitude(location.getLongitude());
					loc.setY(location.getLatitude());
					loc.setLatitude(location.getLatitude());
					loc.setErrCode(0);
					LocationInfo loc1 = getAddrOfBaidu(context, act, loc);
					loc.setAddr(loc1.getAddr());
					KonkaLog.i("location.getLatitude()" + loc.getLatitude());
					KonkaLog.i("location.getLongitude()" + loc.getLongitude());
					locclient.stop();
				}
			}

			public void onReceivePoi(BDLocation poiLocation) {
			}
		});
		locclient.start();
		locclient.requestLocation();
		return loc;

	}

	/**
	 * 设置百度定位参数
	 */
	public void setLocationOptionbyBaidu(LocationClient mLoc) {
		// These local flags are fixed, so the branches below always choose GPS on, no POI extra
		// info, no address type and network-first priority.
		int mGps = 1;
		String mCoor = "bd09ll";
		int mIsAddrInfo = 0;
		// 3600000 ms is a one-hour interval between scans.
		int mScanTime = 3600000;
		int mPriority = 1;
		LocationClientOption option = new LocationClientOption();

		if (mGps == 1)
			option.setOpenGps(true);
		else
			option.setOpenGps(false);

		option.setCoorType(mCoor);
		option.setServiceName("com.baidu.location.service_v2.9");
		// This setCoorType call comes after the one above, so its value is the one left on the
		// option.
		option.setCoorType("bd0911");
		
		if (mIsAddrInfo == 1)
			option.setPoiExtraInfo(true);
		else {
			option.setPoiExtraInfo(false);
		}
		if (mIsAddrInfo == 1)
			option.setAddrType("all");
		option.setScanSpan(mScanTime);

		if (mPriority == 1)
			option.setPriority(LocationClientOption.NetWorkFirst);
		else
			option.setPriority(LocationClientOption.GpsFirst);

		option.setPoiNumber(10);
		option.disableCache(true);

		// The options apply to the client passed in; callers set them before start.
		mLoc.setLocOption(option);
	}

}
