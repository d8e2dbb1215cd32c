/*
 * Fetches a list of sales rows from the MobileList endpoint using caller-built parameters and maps
 * each row to display keys. Along the way it sums quantity and price into private totals that
 * getData resets to zero on each call.
 */
package com.bravivan.konkamobilev2.services;

import android.content.Context;
import android.content.res.Resources;

import com.bravivan.konkamobilev2.R;
import com.bravivan.util.HttpComm;
import com.bravivan.util.KonkaLog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class SellTotalListServices {

	private Context mContext;
	private String methodURL = "/MobileList.do";
	private BigDecimal total_sl;
	private BigDecimal total_jg;

	public SellTotalListServices(Context context) {
		mContext = context;
	}

	/**
	 * 获取列表数据
	 */
	public List<Map<String, Object>> getData(ArrayList<NameValuePair> params) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		total_sl = new BigDecimal("0");
		total_jg = new BigDecimal("0");

		String strUrl;
		String strresult;
		try {
			strUrl = mContext.getResources().getString(R.string.url_context)
					+ methodURL;
			strresult = HttpComm.postUrlData(strUrl, params);
			KonkaLog.i("strResult", strresult);

			// A literal "null" reply means no rows, and an empty list is returned without parsing.
			if (!"null".equals(strresult)) {
				JSONArray arr = new JSONArray(strresult);

				for (int i = 0; i < arr.length(); i++) {
					JSONObject obj = arr.getJSONObject(i);
					Map<String, Object> map = new HashMap<String, Object>();
					// 销售列表
					map.put("txtsell_cpxh",
							obj.getString("model_name"));
					map.put("txtsell_sl",
							obj.getString("num"));
					// num and all_price go straight to BigDecimal, so a missing or non-numeric
					// value throws and stops the loop, and the list holds only the rows before it.
					total_sl = total_sl.add(new BigDecimal(obj.getString("num")));
					map.put("txtsell_jg",
							obj.getString("all_price"));
				    total_jg = total_jg.add(new BigDecimal(obj.getString("all_price")));
				    map.put("txtsell_date",
							obj.getString("sale_date"));
					list.add(map);
				}
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

}
