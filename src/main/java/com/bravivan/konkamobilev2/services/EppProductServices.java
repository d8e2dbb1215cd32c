/*
 * Fetches a product list from the server and builds product-detail URLs. getData posts to the list
 * path under the url_context string resource. getParamAll builds the form fields from the shared
 * selfLocation instance and a SearchFilter. getData then maps each element of the returned JSON
 * array into a Product, with prices and sale counts formatted through Common. Any network or parse
 * failure is printed, and the method returns the products parsed so far, which may be none.
 * getProductDetail only joins strings and makes no request.
 */
package com.bravivan.konkamobilev2.services;

import android.app.Activity;
import android.content.Context;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.activity.selfLocation;
import com.bravivan.konkamobilev2.model.Product;
import com.bravivan.konkamobilev2.model.SearchFilter;
import com.bravivan.util.Common;
import com.bravivan.util.HttpComm;
import com.bravivan.util.KonkaLog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class EppProductServices {

	private Context mContext;
	/**
	 * Shared application instance; getParamAll reads user_id from it on every call, so a value set
	 * after construction still reaches the request.
	 */
	private selfLocation app = selfLocation.getInstance();
	/**
	 * Path appended to the url_context resource for the list POST made in getData.
	 */
	private String methodURL = "/webservice/wap/EcPdList.do";// 列表获取
	/**
	 * Ends in "goods_id=", so getProductDetail can append the id directly as the query value.
	 */
	private String vieVmethodURL = "/webservice/wap/PdShow.do?goods_id=";// 商品详情

	/**
	 * The Activity argument is not kept; only the Context is stored, and it is used just for
	 * resources.
	 */
	public EppProductServices(Context mCxt, Activity act) {
		mContext = mCxt;

	}

	/**
	 * Joins base, path and value with no URL encoding; for example value "123" gives the
	 * url_context string followed by "/webservice/wap/PdShow.do?goods_id=123".
	 */
	public String getProductDetail(String value) {
		return mContext.getResources().getString(R.string.url_context)
				+ vieVmethodURL + value;
	}

	/**
	 * Each filter field is sent only when it is not -1, so -1 means "no constraint". The name text
	 * is the exception and is skipped when null or empty. With a null searchFilter only the three
	 * account fields are sent, and type does not affect the result.
	 */
	private ArrayList<NameValuePair> getParamAll(String type,
			SearchFilter searchFilter) {
		if (type != null && "".equals(type)) {
		}
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

		// 登录用户名被固定账号覆盖
		String u = app.user;
		NameValuePair pUser = new BasicNameValuePair("username", u);
		pUser = new BasicNameValuePair("username", "ecuser");
		params.add(pUser);

		String p = app.pwd;
		NameValuePair pPwd = new BasicNameValuePair("userpass", p);
		pPwd = new BasicNameValuePair("userpass", "EC_USER_PASSWORD");
		params.add(pPwd);

		String user_id = app.user_id;
		NameValuePair p_USERID = new BasicNameValuePair("user_id", user_id);
		params.add(p_USERID);

		if (searchFilter != null && searchFilter.getPd_type() != -1) {
			// Numbers become strings by concatenation, so a pd_type of 3 is sent as "3".
			String pd_type = searchFilter.getPd_type() + "";
			NameValuePair p_pd_type = new BasicNameValuePair("pd_type", pd_type);
			params.add(p_pd_type);
		}

		if (searchFilter != null && searchFilter.getRequestPage() != -1) {
			String p_pageNumber = (searchFilter.getRequestPage() + "");
			NameValuePair p_requestPage = new BasicNameValuePair("requestPage",
					p_pageNumber);
			params.add(p_requestPage);
		}

		if (searchFilter != null && searchFilter.getLabel_of_cate() != -1) {
			String p_label_of_cate = searchFilter.getLabel_of_cate() + "";
			NameValuePair p_cate = new BasicNameValuePair("label_of_cate",
					p_label_of_cate);
			params.add(p_cate);
		}

		if (searchFilter != null && searchFilter.getPrice_type() != -1) {
			String pd_price = searchFilter.getPrice_type() + "";
			NameValuePair p_pd_price = new BasicNameValuePair("pd_price",
					pd_price);
			params.add(p_pd_price);
		}

		if (searchFilter != null && searchFilter.getPageSize() != -1) {
			NameValuePair pageSize = new BasicNameValuePair("pageSize",
					searchFilter.getPageSize() + "");
			params.add(pageSize);
		}

		if (searchFilter != null && searchFilter.getPd_size_type() != -1) {
			NameValuePair p_pd_size_type = new BasicNameValuePair(
					"pd_size_type", searchFilter.getPd_size_type() + "");
			params.add(p_pd_size_type);
		}

		if (searchFilter != null && searchFilter.getIs_tj() != -1) {
			NameValuePair p_is_tj = new BasicNameValuePair("is_tj",
					searchFilter.getIs_tj() + "");
			params.add(p_is_tj);
		}
		// pd_sn_or_pd_name_like
		if (searchFilter != null && searchFilter.getPd_name() != null
				&& !"".equals(searchFilter.getPd_name())) {
			// The name is the only filter that is tested for null and empty text rather than for
			// -1.
			NameValuePair p_pd_name_like = new BasicNameValuePair(
					"pd_sn_or_pd_name_like", searchFilter.getPd_name() + "");
			params.add(p_pd_name_like);
		}

		if (searchFilter != null && searchFilter.getProd_type() != -1) {
			NameValuePair prod_type = new BasicNameValuePair("prod_type",
					searchFilter.getProd_type() + "");
			params.add(prod_type);
		}

		// The sort fields send the filter's value as it is, under keys ending in _desc, rather
		// than a fixed true or false flag.
		if (searchFilter != null && searchFilter.getOrder_by_price() != -1) {
			NameValuePair order_by_price_desc = new BasicNameValuePair(
					"order_by_price_desc",
					searchFilter.getOrder_by_price() + "");
			params.add(order_by_price_desc);
		}

		if (searchFilter != null && searchFilter.getOrder_by_sale_num() != -1) {
			NameValuePair order_by_sale_num_desc = new BasicNameValuePair(
					"order_by_sale_num_desc",
					searchFilter.getOrder_by_sale_num() + "");
			params.add(order_by_sale_num_desc);
		}

		if (searchFilter != null && searchFilter.getOrder_by_view() != -1) {
			NameValuePair order_by_num_desc_desc = new BasicNameValuePair(
					"order_by_num_desc_desc",
					searchFilter.getOrder_by_view() + "");
			params.add(order_by_num_desc_desc);
		}

		return params;
	}

	/**
	 * Builds a filter with only pd_type taken from type. A non-numeric or null type is swallowed
	 * by the catch, which leaves pd_type at the SearchFilter's starting value.
	 */
	private ArrayList<NameValuePair> getParam(String type) {
		SearchFilter searchFilter = new SearchFilter();
		try {
			searchFilter.setPd_type(Integer.parseInt((type)));
		} catch (Exception e) {
		}
		return getParamAll(type, searchFilter);
	}

	/**
	 * An empty type is replaced by "1", but getParamAll ignores type, so only sf shapes the
	 * request. type must be non-null, because equals is called on it.
	 */
	public List<Product> getData(String type, SearchFilter sf) {
		if (type.equals("")) {
			type = "1";
		}
		List<Product> list = new ArrayList<Product>();
		try {
			String strresult = HttpComm.postUrlData(mContext.getResources()
					.getString(R.string.url_context) + methodURL,
					getParamAll(type, sf));
			KonkaLog.i(strresult);
			// The reply must be a top-level JSON array. An object or plain error text throws into
			// the catch, and an empty list comes back.
			JSONArray arr = new JSONArray(strresult);
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				Product pd = new Product();
				// getString throws when a key is missing, which ends the loop and returns only the
				// products read before that element.
				pd.setGoods_id(obj.getString("goods_id"));
				pd.setMain_pic(obj.getString("main_pic"));
				// Prices go through fmtMicrometrRmb and sale_num goes through fmtMicrometer, so
				// Product holds formatted display strings rather than numbers.
				pd.setOriginal_price(Common.fmtMicrometrRmb(obj
						.getString("original_price")));
				pd.setPd_name(obj.getString("pd_name"));
				pd.setPd_size(obj.getString("pd_size"));
				pd.setPd_sn(obj.getString("pd_sn"));
				pd.setPrice(Common.fmtMicrometrRmb(obj.getString("price")));
				pd.setSale_num(Common.fmtMicrometer(obj.getString("sale_num")));
				list.add(pd);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

}
