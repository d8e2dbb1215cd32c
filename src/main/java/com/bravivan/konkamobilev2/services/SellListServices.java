/*
 * Loads one sales record by id from the server's list endpoint and turns the JSON reply into a
 * SellInfo holding customer, product and store fields, plus an attachment list whose shape depends
 * on the application's isAllowBill flag. getParam builds the POST form from the credentials and
 * version kept on the selfLocation application object, and getData sends it. getData then reads
 * the reply twice: once for the record fields and once for its nested "map" object. getData also
 * resets and refills the public total_sl and total_jg sums, so callers should read them only after
 * it returns.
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
import org.json.JSONArray;
import org.json.JSONObject;

public class SellListServices {
	private SellInfo sellInfo;
	private Context mContext;
	private Activity mAct;
	private String method = "GetModel";
	String methodURL = "/MobileList.do";
	private boolean iscommon;
	/**
	 * Running quantity total, reset to zero at the start of each getData call and public so
	 * callers can read it afterwards.
	 */
	public BigDecimal total_sl;
	/**
	 * Running price total, reset alongside total_sl in getData.
	 */
	public BigDecimal total_jg;

	/**
	 * The SellInfo is created here, and getData replaces it with a fresh instance on every call.
	 */
	public SellListServices(Activity act, Context context) {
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
		// Declared outside the try so the attachment step below can tell whether the reply parsed:
		// it stays null when the request or parse fails, and then no attachments are read.
		JSONObject obj = null;

		try {
			// The endpoint is the url_context string resource followed by methodURL; a missing
			// resource lands in the NotFoundException handler.
			strUrl = mContext.getResources().getString(R.string.url_context)
					+ methodURL;
			// Type "1" and status "0" are fixed here; getParam may still replace the type with
			// "99" when bills are allowed.
			strresult = HttpComm.postUrlData(strUrl,
					getParam("1", "0", strid));
			KonkaLog.i("strResult", strresult);
			obj = new JSONObject(strresult);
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
			sellInfo.setStatus(JSonParser
					.getJSONObjectValueByKey(obj, "status"));

			// list
			map.put("txtsell_mdmc",
					JSonParser.getJSONObjectValueByKey(obj, "subcomp_name"));// 门店名称
			map.put("txtsell_sl",
					JSonParser.getJSONObjectValueByKey(obj, "num"));
			map.put("txtsell_id",
					JSonParser.getJSONObjectValueByKey(obj, "id"));
			// A num that Validate.isNumeric rejects adds zero instead of reaching the BigDecimal
			// constructor, so num "3" makes total_sl 3 while num "" leaves it at 0.
			if (Validate.isNumeric(JSonParser
					.getJSONObjectValueByKey(obj, "num")))
				total_sl = total_sl.add(new BigDecimal(JSonParser
						.getJSONObjectValueByKey(obj, "num")));
			else
				total_sl = total_sl.add(new BigDecimal("0"));
			map.put("txtsell_jg",
					JSonParser.getJSONObjectValueByKey(obj, "all_price"));
			// Same guard for the price, using Validate.isDouble so a decimal such as "1999.50" is
			// summed into total_jg.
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
		// 处理发票数据
		List<Map<String, Object>> tmpData = new ArrayList<Map<String, Object>>();
		// isAllowBill "0" selects invoice records from map.konkaMobileSailDataBillList, and any
		// other value selects plain files from map.attachment; getParam uses the same flag to pick
		// the request type.
		if (((selfLocation) mAct.getApplication()).isAllowBill.equals("0")) {
			if (obj != null) {
				try {
					// A reply without "map" or without the bill array throws here; the catch
					// leaves tmpData empty, and it is still set on sellInfo.
					JSONObject mapObj = obj.getJSONObject("map");
					JSONArray attach = mapObj
							.getJSONArray("konkaMobileSailDataBillList");
					KonkaLog.i(attach.toString());

					for (int i = 0; i < attach.length(); i++) {
						Map<String, Object> mapFp = new HashMap<String, Object>();
						JSONObject baseinfo = attach.getJSONObject(i);
						KonkaLog.i("-----JSON解析发票数据:" + baseinfo.toString());
						mapFp.put("bill_id",
								JSonParser.getJSONObjectValueByKey(baseinfo,
										"bill_id"));
						mapFp.put("sail_id",
								JSonParser.getJSONObjectValueByKey(baseinfo,
										"sail_id"));
						mapFp.put("bill_no",
								JSonParser.getJSONObjectValueByKey(baseinfo,
										"bill_no"));
						mapFp.put("dec_money",
								JSonParser.getJSONObjectValueByKey(baseinfo,
										"dec_money"));
						mapFp.put("final_audit_money",
								JSonParser.getJSONObjectValueByKey(baseinfo,
										"final_audit_money"));
						mapFp.put("audit_money",
								JSonParser.getJSONObjectValueByKey(baseinfo,
										"audit_money"));
						mapFp.put("bill_mem",
								JSonParser.getJSONObjectValueByKey(baseinfo,
										"bill_mem"));
						// The raw code is stored as state_int, and the checks below map only 0, 2,
						// 4, 6, 8 and 10 to labels. For example, "4" gets 初审不通过, while "5" leaves
						// the "state" key absent and only state_int carries it.
						mapFp.put("state_int",
								JSonParser.getJSONObjectValueByKey(baseinfo,
										"state"));
						// 状态码转为显示文字：0，2，4，6，8，10
						if ("0".equals(JSonParser.getJSONObjectValueByKey(
								baseinfo, "state")))
							mapFp.put("state", "已上传待审");
						if ("2".equals(JSonParser.getJSONObjectValueByKey(
								baseinfo, "state")))
							mapFp.put("state", "初审通过");
						if ("4".equals(JSonParser.getJSONObjectValueByKey(
								baseinfo, "state")))
							mapFp.put("state", "初审不通过");
						if ("6".equals(JSonParser.getJSONObjectValueByKey(
								baseinfo, "state")))
							mapFp.put("state", "初审通过并转单");
						if ("8".equals(JSonParser.getJSONObjectValueByKey(
								baseinfo, "state")))
							mapFp.put("state", "终审通过");
						if ("10".equals(JSonParser.getJSONObjectValueByKey(
								baseinfo, "state")))
							mapFp.put("state", "终审不通过");
						mapFp.put("is_valid_for_pay",JSonParser.getJSONObjectValueByKey(baseinfo, "is_valid_for_pay"));
						// optJSONObject returns null when a bill has no "map", so the bill is kept
						// without an attachment link.
						JSONObject attMap = baseinfo.optJSONObject("map");
						// A present but empty map is treated like a missing one; otherwise
						// attachment_name is the server root joined to save_path with a slash.
						if (attMap != null && attMap.length() > 0) {
							mapFp.put(
									"attachment_name",
									mContext.getResources().getString(
											R.string.url_context)
											+ "/"
											+ JSonParser
													.getJSONObjectValueByKey(
															attMap,
															"save_path"));
						}
						
						// Each bill is added even without an attachment link, so tmpData gets one
						// entry per array element until a parse error stops the loop.
						tmpData.add(mapFp);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			if (obj != null) {
				try {
					JSONObject mapObj = obj.getJSONObject("map");
					JSONArray attach = mapObj.getJSONArray("attachment");

					for (int i = 0; i < attach.length(); i++) {
						Map<String, Object> mapFj = new HashMap<String, Object>();
						JSONObject baseinfo = attach.getJSONObject(i);
						// getString throws when save_path is missing, which ends the loop; files
						// already added stay in tmpData.
						mapFj.put(
								"attachment_name",
								mContext.getResources().getString(
										R.string.url_context)
										+ "/"
										+ baseinfo.getString("save_path"));
						// Labels are numbered from one by position, so the third file is shown as
						// 附件3.
						mapFj.put("file_desc", "附件" + (i + 1));
						tmpData.add(mapFj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Runs whether or not the earlier steps failed, so the returned SellInfo always carries a
		// list, possibly empty.
		sellInfo.setAttachment(tmpData);
		iscommon = false;
		return sellInfo;
	}

	/**
	 * 获取参数
	 */
	public ArrayList<NameValuePair> getParam(String ftype, String fstate,
			String strid) {
		// Only ftype gets a default; a null fstate or strid is passed on as is.
		if (ftype == null) {
			ftype = "1";
		}
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>(); // 创建参数类
		// Credentials and version are read from the selfLocation application object on every call,
		// so mAct's application must be of that class.
		params.add(new BasicNameValuePair("username",
				((selfLocation) mAct.getApplication()).secret_username));

		params.add(new BasicNameValuePair("userpass",
				((selfLocation) mAct.getApplication()).secret_pwd));
		params.add(new BasicNameValuePair("android_version",
				((selfLocation) mAct.getApplication()).version.getVersion()
						+ ""));
		params.add(new BasicNameValuePair("method", method));
		// With bills allowed, the type is forced to "99" and the ftype argument is ignored;
		// otherwise ftype, defaulted to "1", is sent.
		if (((selfLocation) mAct.getApplication()).isAllowBill.equals("0")) {
			params.add(new BasicNameValuePair("type", "99"));
		} else {
			params.add(new BasicNameValuePair("type", ftype));
		}
		params.add(new BasicNameValuePair("status", fstate));
		params.add(new BasicNameValuePair("id", strid));
		return params;
	}
}
