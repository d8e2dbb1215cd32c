/*
 * Fetches one sales record of another product by id and copies its fields into a SellInfo. It
 * reads the same reply fields as the main sales list, except that no status is read and there is
 * no attachment or invoice handling. getParam builds the POST form from the credentials and
 * version on the selfLocation application object and always sends the type it is given. getData
 * resets the public total_sl and total_jg before the request and refills them from the reply, so
 * they hold the figures of the last call only.
 */
package com.bravivan.konkamobilev2.services;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.activity.selfLocation;
import com.bravivan.konkamobilev2.model.SellInfo;
import com.bravivan.util.HttpComm;
import com.bravivan.util.JSonParser;
import com.bravivan.util.KonkaLog;
import com.bravivan.util.Validate;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 其他产品销售记录
 */
public class SellOtherProListServices {
	private SellInfo sellInfo;
	private Context mContext;
	private Activity mAct;
	private String method = "GetModel";
	String methodURL = "/MobileList.do";
	/**
	 * Quantity from the last getData call; it stays zero if the request fails before the sum step.
	 */
	public BigDecimal total_sl;
	public BigDecimal total_jg;

	/**
	 * The SellInfo is created here, and getData replaces it with a fresh instance on every call.
	 */
	public SellOtherProListServices(Activity act, Context context) {
		mContext = context;
		mAct = act;
		sellInfo = new SellInfo();
	}

	/**
	 * 获取销售记录
	 */
	public SellInfo getData(String strid) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		total_sl = new BigDecimal("0");
		total_jg = new BigDecimal("0");
		sellInfo = new SellInfo();

		String strUrl;
		String strresult;

		// Any failure is only printed. The fresh sellInfo is still returned, with only the fields
		// set before the failing step; a failed request or parse leaves its id null.
		try {
			strUrl = mContext.getResources().getString(R.string.url_context)
					+ methodURL;
			// getData always asks for type "1" and status "0"; only the id varies.
			strresult = HttpComm.postUrlData(strUrl,
					getParam("1", "0", strid));
			KonkaLog.i("strResult", strresult);
			JSONObject obj = new JSONObject(strresult);
			Map<String, Object> map = new HashMap<String, Object>();
			// 销售列表
			map.put("txtsell_cpxh",
					JSonParser.getJSONObjectValueByKey(obj, "model_name"));
			// 产品
			sellInfo.setGmjg(JSonParser.getJSONObjectValueByKey(obj,
					"all_price"));// 购买价格
			sellInfo.setBz(JSonParser.getJSONObjectValueByKey(obj, "memo")); // 备注
			sellInfo.setGmsl(JSonParser.getJSONObjectValueByKey(obj, "num"));// 购买数量
			sellInfo.setProduct(JSonParser.getJSONObjectValueByKey(obj,
					"model_name"));// 销售产品
			sellInfo.setGmrq(JSonParser.getJSONObjectValueByKey(obj,
					"sale_date"));// 购买时间
			sellInfo.setId(JSonParser.getJSONObjectValueByKey(obj, "id"));
			// 顾客信息
			sellInfo.setGmzxm(JSonParser.getJSONObjectValueByKey(obj,
					"realname"));// 姓名
			sellInfo.setStorename(JSonParser.getJSONObjectValueByKey(obj,
					"dept_name"));// 店面
			sellInfo.setGmzdh(JSonParser.getJSONObjectValueByKey(obj,
					"phonenum")); // 电话
			sellInfo.setGmzdz(JSonParser.getJSONObjectValueByKey(obj,
					"dept_name"));
			sellInfo.setGmzsfz(JSonParser.getJSONObjectValueByKey(obj,
					"mastercode"));// 身份证
			sellInfo.setGmzdz(JSonParser.getJSONObjectValueByKey(obj,
					"addresss"));// 地址
			sellInfo.setProductId(JSonParser
					.getJSONObjectValueByKey(obj, "model_id"));
			sellInfo.setStoreid(JSonParser
					.getJSONObjectValueByKey(obj, "dept_id"));

			// list
			map.put("txtsell_mdmc",
					JSonParser.getJSONObjectValueByKey(obj, "subcomp_name"));// 门店名称
			map.put("txtsell_sl",
					JSonParser.getJSONObjectValueByKey(obj, "num"));
			map.put("txtsell_id",
					JSonParser.getJSONObjectValueByKey(obj, "id"));
			// A num that Validate.isNumeric rejects counts as zero, so a reply with num "2" gives
			// total_sl 2, and one with num "" keeps it at 0.
			if (Validate.isNumeric(JSonParser
					.getJSONObjectValueByKey(obj, "num")))
				total_sl = total_sl.add(new BigDecimal(JSonParser
						.getJSONObjectValueByKey(obj, "num")));
			else
				total_sl = total_sl.add(new BigDecimal("0"));
			map.put("txtsell_jg",
					JSonParser.getJSONObjectValueByKey(obj, "all_price"));
			// The price uses the isDouble check, so a value like "1299.00" is accepted and added
			// to total_jg.
			if (Validate.isDouble(JSonParser.getJSONObjectValueByKey(obj,
					"all_price"))) {
				total_jg = total_jg.add(new BigDecimal(JSonParser
						.getJSONObjectValueByKey(obj, "all_price")));
			} else
				total_jg = total_jg.add(new BigDecimal("0"));
			KonkaLog.i("total_jg", "" + total_jg);
			map.put("txtsell_gmcmc",
					JSonParser.getJSONObjectValueByKey(obj, "realname"));// 购买人
			map.put("txtsell_date",
					JSonParser.getJSONObjectValueByKey(obj, "sale_date"));// 销售时间
			list.add(map);

		} catch (Resources.NotFoundException e) {

			e.printStackTrace();
		} catch (Exception e) {

			e.printStackTrace();
		}
		return sellInfo;
	}

	/**
	 * 获取参数
	 */
	public ArrayList<NameValuePair> getParam(String ftype, String fstate,
			String strid) {
		// Only ftype is defaulted; a null status or id is sent unchanged.
		if (ftype == null) {
			ftype = "1";
		}
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>(); // 创建参数类
		// Username, password and version come from the selfLocation application object, so mAct's
		// application must be of that class.
		params.add(new BasicNameValuePair("username",
				((selfLocation) mAct.getApplication()).secret_username));
		params.add(new BasicNameValuePair("userpass",
				((selfLocation) mAct.getApplication()).secret_pwd));
		params.add(new BasicNameValuePair("android_version",
				((selfLocation) mAct.getApplication()).version.getVersion()
						+ ""));
		params.add(new BasicNameValuePair("method", method));
		// Unlike SellListServices, the isAllowBill flag is not consulted, so the type sent is
		// exactly ftype.
		params.add(new BasicNameValuePair("type", ftype));
		params.add(new BasicNameValuePair("status", fstate));
		params.add(new BasicNameValuePair("id", strid));
		return params;
	}
}
