/*
 * Chooses a screen layout and marks each menu entry as enabled or disabled, based on a user type
 * code compared against "10", "40", "20" and "30". Both methods test the code only with equals. An
 * unrecognised non-empty code therefore gets the default layout, and its menu entries pass through
 * unchanged. For a known code, the menu method writes "Permission" as "true" or "false" into each
 * entry map. The value depends on whether the entry's title occurs inside that type's
 * disabled-title string.
 */
package com.bravivan.konkamobilev2.util;

import com.bravivan.konkamobilev2.R;
import com.bravivan.util.KonkaLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SystemPermissionUtil {
	// 用户类型
	static String USER_TYPE_MANAGER = "10";
	static String USER_TYPE_BUSINESS = "40";
	static String USER_TYPE_CUSTOMER = "20";
	static String USER_TYPE_SELLER = "30";

	/**
	 * The MOD and FUNC strings only feed checks with empty bodies, so editing them changes no
	 * output; a value of "*" merely skips that check.
	 */
	static String MANAGER_HAVE_PERMISSION_MOD = "在线进货,在线退货";// 允许的权限模块1级菜单
	static String CUSTOMER_HAVE_PERMISSION_MOD = "零售通,在线订单,资讯平台,系统设置";// 允许的权限模块
	static String BUSINESS_HAVE_PERMISSION_MOD = "*";// 允许的权限模块
	static String SELLER_HAVE_PERMISSION_MOD = "零售通,资讯平台,系统设置";// 允许的权限模块

	static String MANAGER_HAVE_PERMISSION_FUNC = "在线进货,在线退货";// 允许的权限子1级功能
	static String CUSTOMER_HAVE_PERMISSION_FUNC = "*";// 允许的权限子1级功能
	static String BUSINESS_HAVE_PERMISSION_FUNC = "*";// 允许的权限子1级功能
	static String SELLER_HAVE_PERMISSION_FUNC = "*";// 允许的权限子1级功能

	/**
	 * A title found anywhere inside one of these strings is marked "false", even as part of a
	 * longer entry: the title 订单 matches the business list because it occurs inside 订单查询. Setting
	 * a list to exactly "*" would mark every title of that type "false".
	 */
	static String MANAGER_HAVE_PERMISSION_NO_FUNC = "在线进货,在线退货";// 禁用的权限子1级功能
	static String CUSTOMER_HAVE_PERMISSION_NO_FUNC = "待审订单,已审订单，催办订单";// 禁用的权限子1级功能
	static String BUSINESS_HAVE_PERMISSION_NO_FUNC = "订单查询,在线进货,在线退货";// 禁用的权限子1级功能
	static String SELLER_HAVE_PERMISSION_NO_FUNC = "待审文件,已审文件,下发文件,我的文件";// 禁用的权限子1级功能

	/**
	 * 粗略的控制普通用户权限第零层*第一层*第二层
	 */
	public static int getLeaderMyLayout(String user_type) {
		// Seller, null and unmatched codes all get the cxy layout, because the seller branch sets
		// the same value as the default; manager and business share one layout.
		int i_layout = R.layout.activity_leader_my_cxy;// 默认配置层次
		if (USER_TYPE_MANAGER.equals(user_type)
				|| USER_TYPE_BUSINESS.equals(user_type)) {
			i_layout = R.layout.activity_leader_my;
		}
		if (USER_TYPE_CUSTOMER.equals(user_type)) {
			i_layout = R.layout.activity_leader_my_kh;
		}
		if (USER_TYPE_SELLER.equals(user_type)) {
			i_layout = R.layout.activity_leader_my_cxy;
		}
		return i_layout;
	}

	public static List<Map<String, Object>> initUserMenuData(
			List<Map<String, Object>> menuBaseData, String user_type) {
		// A null or empty type is filtered with the seller lists.
		if (user_type == null || "".equals(user_type)) {
			user_type = USER_TYPE_SELLER;
		}
		List<Map<String, Object>> tmp = menuBaseData;
		Map<String, Object> map1;
		List<Map<String, Object>> returnMap = new ArrayList<Map<String, Object>>();
		// Entries are changed in place: the same map objects from the input gain the Permission
		// key and go into the returned list in input order. An empty title matches every list at
		// index 0, so it is marked "false". For the four known types, a null title makes indexOf
		// throw NullPointerException.
		for (int i = 0; i < tmp.size(); i++) {
			map1 = tmp.get(i);
			// For manager, customer and seller, a null class_type_name also throws, because their
			// MOD strings are not "*" and the empty check still calls indexOf.
			String class_type_name = (String) map1.get("class_type_name");
			String menu_title = (String) map1.get("title");
			// 只有禁用列表决定Permission，模块与允许功能的判断不改变结果
			if (USER_TYPE_MANAGER.equals(user_type)) {
				if (!MANAGER_HAVE_PERMISSION_MOD.equals("*")) {
					if (MANAGER_HAVE_PERMISSION_MOD.indexOf(class_type_name) > -1) {
					}
				}

				if (!MANAGER_HAVE_PERMISSION_FUNC.equals("*")) {
					if (MANAGER_HAVE_PERMISSION_FUNC.indexOf(menu_title) > -1) {
					}
				}
				if (!MANAGER_HAVE_PERMISSION_NO_FUNC.equals("*")) {
					if (MANAGER_HAVE_PERMISSION_NO_FUNC.indexOf(menu_title) > -1) {
						map1.put("Permission", "false");
					} else {
						map1.put("Permission", "true");
					}
				} else {
					map1.put("Permission", "false");
				}
			}

			if (USER_TYPE_BUSINESS.equals(user_type)) {
				if (!BUSINESS_HAVE_PERMISSION_MOD.equals("*")) {
					if (BUSINESS_HAVE_PERMISSION_MOD.indexOf(class_type_name) > -1) {
					}
				}

				if (!BUSINESS_HAVE_PERMISSION_FUNC.equals("*")) {
					if (BUSINESS_HAVE_PERMISSION_FUNC.indexOf(menu_title) > -1) {
					}
				}

				// 设为disable不可见字段
				if (!BUSINESS_HAVE_PERMISSION_NO_FUNC.equals("*")) {
					if (BUSINESS_HAVE_PERMISSION_NO_FUNC.indexOf(menu_title) > -1) {
						map1.put("Permission", "false");
					} else {
						map1.put("Permission", "true");
					}
				} else {
					map1.put("Permission", "false");
				}
			}

			if (USER_TYPE_CUSTOMER.equals(user_type)) {
				if (!CUSTOMER_HAVE_PERMISSION_MOD.equals("*")) {
					if (CUSTOMER_HAVE_PERMISSION_MOD.indexOf(class_type_name) > -1) {
					}
				}

				if (!CUSTOMER_HAVE_PERMISSION_FUNC.equals("*")) {
					if (CUSTOMER_HAVE_PERMISSION_FUNC.indexOf(menu_title) > -1) {
					}
				}

				if (!CUSTOMER_HAVE_PERMISSION_NO_FUNC.equals("*")) {
					if (CUSTOMER_HAVE_PERMISSION_NO_FUNC.indexOf(menu_title) > -1) {
						map1.put("Permission", "false");
					} else {
						map1.put("Permission", "true");
					}
				} else {
					map1.put("Permission", "false");
				}
			}
			if (USER_TYPE_SELLER.equals(user_type)) {
				if (!SELLER_HAVE_PERMISSION_MOD.equals("*")) {
					if (SELLER_HAVE_PERMISSION_MOD.indexOf(class_type_name) > -1) {
					}
				}

				if (!SELLER_HAVE_PERMISSION_FUNC.equals("*")) {
					if (SELLER_HAVE_PERMISSION_FUNC.indexOf(menu_title) > -1) {
					}
				}
				if (!SELLER_HAVE_PERMISSION_NO_FUNC.equals("*")) {
					if (SELLER_HAVE_PERMISSION_NO_FUNC.indexOf(menu_title) > -1) {
						map1.put("Permission", "false");
					} else {
						map1.put("Permission", "true");
					}
				} else {
					map1.put("Permission", "false");
				}
			}

			returnMap.add(map1);
			KonkaLog.i(map1.values().toString());
		}// for
		return returnMap;
	}

}
