/*
 * Builds the app's menu as a flat, ordered list of string-keyed maps, one map per menu button, in
 * one static method that initMenuData forwards to. Each map bundles an icon, a button id, a newly
 * constructed activity instance, a title, a position number under "function", an optional
 * parameter map under "ywtmap", and a two-level grouping made of class_type and child_class_type
 * with their names and icons. Web entries put an "access_url" into ywtmap, made by prefixing a
 * path from OAServices, OrderServices or DarAnalysisServices with one of two server bases read
 * from string resources. Nothing is cached: every call reads the resources and builds every map
 * and activity instance again.
 */
package com.bravivan.konkamobilev2.model;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.activity.Busines_listActivity;
import com.bravivan.konkamobilev2.activity.BusinessAddPlanActivity;
import com.bravivan.konkamobilev2.activity.BusinessAddShopDevActivity;
import com.bravivan.konkamobilev2.activity.BusinessReportActivity;
import com.bravivan.konkamobilev2.activity.CustomerAnalysisActivity;
import com.bravivan.konkamobilev2.activity.DayReportListActivity;
import com.bravivan.konkamobilev2.activity.KhjxcfxWebViewActivity;
import com.bravivan.konkamobilev2.activity.MySininActivity;
import com.bravivan.konkamobilev2.activity.OtherProActivity;
import com.bravivan.konkamobilev2.activity.OtherProListActivity;
import com.bravivan.konkamobilev2.activity.PayCalcActivity;
import com.bravivan.konkamobilev2.activity.PayCalcBillActivity;
import com.bravivan.konkamobilev2.activity.PhototaskListActivity;
import com.bravivan.konkamobilev2.activity.R3OrderActivity;
import com.bravivan.konkamobilev2.activity.SellActivity;
import com.bravivan.konkamobilev2.activity.SellAnalysisSizeActivity;
import com.bravivan.konkamobilev2.activity.SellListActivity;
import com.bravivan.konkamobilev2.activity.ShopManagertActivity;
import com.bravivan.konkamobilev2.activity.ShowMachineActivity;
import com.bravivan.konkamobilev2.activity.ShowMachineListActivity;
import com.bravivan.konkamobilev2.activity.SininActivity;
import com.bravivan.konkamobilev2.activity.WebViewActivity;
import com.bravivan.konkamobilev2.activity.YWTAccepttaskListActivity;
import com.bravivan.konkamobilev2.activity.YWTPublishtaskListActivity;
import com.bravivan.konkamobilev2.activity.YWTtaskActivity;
import com.bravivan.konkamobilev2.activity.selfLocation;
import com.bravivan.konkamobilev2.baseactivity.BasePdListActivity;
import com.bravivan.konkamobilev2.services.DarAnalysisServices;
import com.bravivan.konkamobilev2.services.OAServices;
import com.bravivan.konkamobilev2.services.OrderServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 构建菜单数据
 */
public class AppMenu {

	/**
	 * 初始化菜单数据
	 */
	public static List<Map<String, Object>> initMenuData(
			List<Map<String, Object>> menuBaseData) {

		// Delegates the whole build to initAllMenuData, passing the caller's list straight
		// through, so both public methods yield the same kind of result and share its ordering
		// rules.
		List<Map<String, Object>> tmp = initAllMenuData(menuBaseData);

		// Returns the ArrayList built by initAllMenuData itself, not a copy, so a caller that
		// sorts, filters or removes entries changes the only list this call produced; a later call
		// builds a separate list.
		return tmp;
	}

	/**
	 * 初始化全部的菜单数据
	 */
	public static List<Map<String, Object>> initAllMenuData(
			List<Map<String, Object>> baseData) {
		// 每个菜单项：图标、按钮、目标界面、标题、参数(ywtmap)、大类与子类及其名称和图标
		List<Map<String, Object>> menuBaseData = new ArrayList<Map<String, Object>>();
		// 网页菜单的服务器地址取自设置 url_context / url_context_customer（去掉末尾的 /）
		String portal = selfLocation.getInstance().getString(R.string.url_context).replaceAll("/$", "");
		// The regex "/$" removes only one trailing slash. For example, "ctx/" becomes "ctx" and
		// "ctx//" becomes "ctx/", because only the last slash sits before the end of the string.
		// The shop base is used by the 在线下单 entry alone; every other web entry uses portal.
		String shop = selfLocation.getInstance().getString(R.string.url_context_customer).replaceAll("/$", "");

		 // First entry of class_type 1 (零售通). Each entry is a fresh HashMap with the same set of
		 // keys. Only ywtmap is optional, so a reader that calls get("ywtmap") must expect null
		 // for entries such as 样机上报 that never set it.
		 Map<String, Object> map5 = new HashMap<String, Object>();
		 map5.put("img", R.drawable.leader_activity_lssb);
		 // btn_id is an R.id constant, and entries reuse the same id (for example lnyjsb appears
		 // twice and Imgmdgl on most later entries), so this value cannot serve as a unique key
		 // for an entry.
		 map5.put("btn_id", R.id.Imgbxs);
		 // A plain instance is created with new and stored as the "act" value; each call of
		 // initAllMenuData makes a new one per entry, so two calls never share these objects.
		 SellActivity act5=new SellActivity();
		 map5.put("act", act5);
		 map5.put("title", "销售上报");
		 // "function" is stored as an Integer, and class_type and child_class_type below become
		 // Integer through autoboxing, so all three numeric keys read back as Integer and can be
		 // compared with equals.
		 map5.put("function", Integer.valueOf(1));
		 Map<String ,Object> lssbmap=new HashMap<String, Object>();
		 // ywtmap values here are Strings, so "1" and not the number 1 is what the receiving
		 // screen sees for sell_type.
		 lssbmap.put("sell_type", "1");
		 map5.put("ywtmap", lssbmap);
		 // class_type 1 pairs with class_type_name 零售通 in every entry of this group. The name is
		 // repeated in each map rather than looked up, so renaming a group means changing it in
		 // all of that group's entries.
		 map5.put("class_type", 1);
		 map5.put("child_class_type", 1);
		 map5.put("class_type_name", "零售通");
		 map5.put("child_class_type_name", "销售管理");
		 map5.put("class_type_img", R.drawable.lst_jpxx);
		 // Each subgroup keeps two icons, child_class_type_img and the _nswitch variant. Within
		 // one child_class_type, every entry repeats the same pair so that all of them show the
		 // same subgroup icon.
		 map5.put("child_class_type_img", R.drawable.xsgl_red);
		 map5.put("child_class_type_img_nswitch", R.drawable.xsgl_grey);
		 // List order equals the order of add calls, not the numbers in the variable names: map5
		 // is added first and map4 comes after map9.
		 menuBaseData.add(map5);
		 
		 Map<String, Object> map6 = new HashMap<String, Object>();
			 map6.put("img", R.drawable.leader_activity_xsdj);
		 
		 // The same entry shape as map5, but with no ywtmap, so this screen gets no extra
		 // parameters from the menu.
		 SellListActivity act6=new SellListActivity();
		 map6.put("act", act6);
		 map6.put("btn_id", R.id.Imgbxsmx);
		 map6.put("title", "销售登记");
		 // function 2 follows map5's 1 inside child_class_type 1; values 1 to 5 run through the
		 // five 销售管理 entries in the order they are added.
		 map6.put("function", Integer.valueOf(2));
		 map6.put("class_type", 1);
		 map6.put("child_class_type", 1);
		 map6.put("class_type_name", "零售通");
		 map6.put("child_class_type_name", "销售管理");
		 map6.put("class_type_img", R.drawable.lst_jpxx);
		 map6.put("child_class_type_img", R.drawable.xsgl_red);
		 map6.put("child_class_type_img_nswitch", R.drawable.xsgl_grey);
		 menuBaseData.add(map6);
		 
		 Map<String, Object> map7 = new HashMap<String, Object>();
			 map7.put("img", R.drawable.leader_activity_xsfx);
		 
		 map7.put("btn_id", R.id.Imgcpfx);
		 // The activity class is imported from the activity package like the others; only its
		 // instance is stored, under "act".
		 SellAnalysisSizeActivity act7=new SellAnalysisSizeActivity();
		 map7.put("act", act7);
		 map7.put("title", "销售分析");
		 map7.put("function", Integer.valueOf(3));
		 map7.put("class_type", 1);
		 map7.put("child_class_type", 1);
		 map7.put("class_type_name", "零售通");
		 map7.put("child_class_type_name", "销售管理");
		 map7.put("class_type_img", R.drawable.lst_jpxx);
		 map7.put("child_class_type_img", R.drawable.xsgl_red);
		 map7.put("child_class_type_img_nswitch", R.drawable.xsgl_grey);
		 menuBaseData.add(map7);
		 
		 Map<String, Object> map8 = new HashMap<String, Object>();
			 map8.put("img", R.drawable.leader_activity_tccx);
		 
		 map8.put("btn_id", R.id.imgtccx);
		 // The list screen of the pay-calculation pair is added before PayCalcActivity, so 提成查询
		 // comes before 提成测算 in the returned list.
		 PayCalcBillActivity act8=new PayCalcBillActivity();
		 map8.put("act", act8);
		 map8.put("title", "提成查询");
		 map8.put("function", Integer.valueOf(4));
		 map8.put("class_type", 1);
		 map8.put("child_class_type", 1);
		 map8.put("class_type_name", "零售通");
		 map8.put("child_class_type_name", "销售管理");
		 map8.put("class_type_img", R.drawable.lst_jpxx);
		 map8.put("child_class_type_img", R.drawable.xsgl_red);
		 map8.put("child_class_type_img_nswitch", R.drawable.xsgl_grey);
		 menuBaseData.add(map8);
		 
		 Map<String, Object> map9 = new HashMap<String, Object>();
			 // This entry uses lst_tjcs for its button icon, whereas the other 销售管理 entries use
			 // leader_activity_* drawables.
			 map9.put("img", R.drawable.lst_tjcs);
		 map9.put("btn_id", R.id.imggzjsq);
		 PayCalcActivity act9=new PayCalcActivity();
		 map9.put("act", act9);
		 map9.put("title", "提成测算");
		 // function 5 closes the 销售管理 subgroup; the next entry starts child_class_type 2 and
		 // restarts function at 1.
		 map9.put("function", Integer.valueOf(5));
		 map9.put("class_type", 1);
		 map9.put("child_class_type", 1);
		 map9.put("class_type_name", "零售通");
		 map9.put("child_class_type_name", "销售管理");
		 map9.put("class_type_img", R.drawable.lst_jpxx);
		 map9.put("child_class_type_img", R.drawable.xsgl_red);
		 map9.put("child_class_type_img_nswitch", R.drawable.xsgl_grey);
		 menuBaseData.add(map9);
		 
		 // Opens child_class_type 2 (样机管理) inside class_type 1, with its own red and grey subgroup
		 // icons.
		 Map<String, Object> map4 = new HashMap<String, Object>();
			 map4.put("img", R.drawable.leader_activity_yjsb);
		 map4.put("btn_id", R.id.lnyjsb);
		 ShowMachineActivity act4=new ShowMachineActivity();
		 map4.put("act", act4);
		 map4.put("title", "样机上报");
		 // function restarts at 1 here because numbering runs within each child_class_type, not
		 // across the whole class_type.
		 map4.put("function", Integer.valueOf(1));
		 map4.put("class_type", 1);
		 map4.put("child_class_type", 2);
		 map4.put("class_type_name", "零售通");
		 map4.put("child_class_type_name", "样机管理");
		 map4.put("class_type_img", R.drawable.lst_jpxx);
		 map4.put("child_class_type_img", R.drawable.yjgl_red);
		 map4.put("child_class_type_img_nswitch", R.drawable.yjgl_grey);
		 menuBaseData.add(map4);
		 
		 Map<String, Object> map4a = new HashMap<String, Object>();
		 map4a.put("img", R.drawable.lst_sjsb);
		 // Same btn_id as map4 (lnyjsb), so the two 样机 entries differ only by act, title and img.
		 map4a.put("btn_id", R.id.lnyjsb);
		 ShowMachineListActivity act4a=new ShowMachineListActivity();
		 map4a.put("act", act4a);
		 map4a.put("title", "样机查询");
		 // function is also 1 here, equal to map4's value, so within 样机管理 this key does not
		 // separate the two entries; list order does.
		 map4a.put("function", Integer.valueOf(1));
		 map4a.put("class_type", 1);
		 map4a.put("child_class_type", 2);
		 map4a.put("class_type_name", "零售通");
		 map4a.put("child_class_type_name", "样机管理");
		 map4a.put("class_type_img", R.drawable.lst_jpxx);
		 map4a.put("child_class_type_img", R.drawable.yjgl_red);
		 map4a.put("child_class_type_img_nswitch", R.drawable.yjgl_grey);
		 menuBaseData.add(map4a);
		 Map<String, Object> map1 = new HashMap<String, Object>();
		 // Opens child_class_type 3 (竞品管理); it and map1a below repeat the same grouping values and
		 // share btn_id Imgbjpxx.
		 map1.put("img", R.drawable.leader_activity_jpxx);
		 map1.put("btn_id", R.id.Imgbjpxx);
		 OtherProActivity act1=new OtherProActivity();
		 map1.put("act", act1);
		 map1.put("title", "竞品信息");
		 map1.put("function", Integer.valueOf(1));
		 map1.put("class_type", 1);
		 map1.put("child_class_type", 3);
		 map1.put("class_type_name", "零售通");
		 map1.put("child_class_type_name", "竞品管理");
		 map1.put("class_type_img", R.drawable.lst_jpxx);
		 map1.put("child_class_type_img", R.drawable.jjgl_red);
		 map1.put("child_class_type_img_nswitch", R.drawable.jpgl_grey);
		 menuBaseData.add(map1);
		 
		 Map<String, Object> map1a = new HashMap<String, Object>();
		 map1a.put("img", R.drawable.lst_jpxx);
		 map1a.put("btn_id", R.id.Imgbjpxx);
		 // The list screen paired with OtherProActivity above; the pair follows the same pattern
		 // as ShowMachineActivity and ShowMachineListActivity.
		 OtherProListActivity act1a=new OtherProListActivity();
		 map1a.put("act", act1a);
		 map1a.put("title", "竞品查询");
		 map1a.put("function", Integer.valueOf(1));
		 map1a.put("class_type", 1);
		 map1a.put("child_class_type", 3);
		 map1a.put("class_type_name", "零售通");
		 map1a.put("child_class_type_name", "竞品管理");
		 map1a.put("class_type_img", R.drawable.lst_jpxx);
		 map1a.put("child_class_type_img", R.drawable.jjgl_red);
		 map1a.put("child_class_type_img_nswitch", R.drawable.jpgl_grey);
		 menuBaseData.add(map1a);
		 
		 // Puts are not in the usual key order here (title before act), which is harmless because
		 // a HashMap ignores insertion order.
		 Map<String, Object> map2 = new HashMap<String, Object>();
		 map2.put("img", R.drawable.leader_activity_xhsd);
			 map2.put("title", "型号设定");
			 // The only act here taken from the baseactivity package rather than the activity
			 // package.
			 BasePdListActivity act2=new BasePdListActivity ();
			 map2.put("act", act2);	
		 
		 map2.put("btn_id", R.id.Imgbgrsd);
		
		
		 map2.put("function", Integer.valueOf(1));
		 map2.put("class_type", 1);
		 // child_class_type 4 in class_type 1 is named 其他; the same name is used later as child 4
		 // of class_type 5, so names are only unique together with class_type.
		 map2.put("child_class_type", 4);
		 map2.put("class_type_name", "零售通");
		 map2.put("child_class_type_name", "其他");
		 map2.put("class_type_img", R.drawable.lst_jpxx);
		 map2.put("child_class_type_img", R.drawable.ta_red);
		 map2.put("child_class_type_img_nswitch", R.drawable.qt_grey);
		 menuBaseData.add(map2);
		 Map<String, Object> map3 = new HashMap<String, Object>();
		 map3.put("img", R.drawable.lst_sjsb);
		 
		  ShopManagertActivity act3sh=new ShopManagertActivity();//门店
		 map3.put("act", act3sh);
		 map3.put("btn_id", R.id.Imgmdgl);
		 map3.put("title", "门店管理");
		 // function 2 follows map2's 1 within the 其他 subgroup of class_type 1.
		 map3.put("function", Integer.valueOf(2));
		 map3.put("class_type", 1);
		 map3.put("child_class_type", 4);
		 map3.put("class_type_name", "零售通");
		 map3.put("child_class_type_name", "其他");
		 map3.put("class_type_img", R.drawable.lst_jpxx);
		 map3.put("child_class_type_img", R.drawable.ta_red);
		 map3.put("child_class_type_img_nswitch", R.drawable.qt_grey);
		 menuBaseData.add(map3);
		 
		 // Start of class_type 2 (业务通), where every entry reuses btn_id Imgmdgl; entries in this
		 // and later groups are told apart only by their act, title and ywtmap.
		 Map<String, Object> map10 = new HashMap<String, Object>();
		 map10.put("img", R.drawable.leader_activity_gd);
		 // BusinessReportActivity is used again by map12; the two entries differ only in the
		 // report_type value passed through ywtmap, "1" here and "4" there.
		 BusinessReportActivity actBusinesslist=new BusinessReportActivity();
		 map10.put("act", actBusinesslist);
		 map10.put("btn_id", R.id.Imgmdgl);
		 map10.put("title", "新增拜访");
		 Map<String ,Object> newbfmap=new HashMap<String, Object>();
		 // report_type is carried as a String inside ywtmap, as are all other parameters in this
		 // class_type.
		 newbfmap.put("report_type", "1");
		 map10.put("ywtmap", newbfmap);
		 map10.put("function", Integer.valueOf(1));
		 map10.put("class_type", 2);
		 map10.put("child_class_type", 1);
		 map10.put("class_type_name", "业务通");
		 map10.put("child_class_type_name", "拜访");
		 map10.put("class_type_img", R.drawable.lst_jpxx);
		 map10.put("child_class_type_img", R.drawable.ba_red);
		 map10.put("child_class_type_img_nswitch", R.drawable.bf_grey);
		 menuBaseData.add(map10);
		 Map<String, Object> map101 = new HashMap<String, Object>();
			 map101.put("img", R.drawable.epp_06);
		 
		 // Busines_listActivity backs four entries (拜访查询, 开拓日志, 计划查询, 统计); each gets a different
		 // ywtmap, which is what makes the same screen show different data.
		 Busines_listActivity actBusinesslistreport=new Busines_listActivity();
		 map101.put("act", actBusinesslistreport);
		 map101.put("btn_id", R.id.Imgmdgl);
		 map101.put("title", "拜访查询");
		 Map<String ,Object> bfmap=new HashMap<String, Object>();
		 // Same report_type "1" as 新增拜访, which pairs the entry that creates visits with the entry
		 // that lists them.
		 bfmap.put("report_type", "1");
		 map101.put("ywtmap", bfmap);
		 map101.put("function", Integer.valueOf(2));
		 map101.put("class_type", 2);
		 map101.put("child_class_type", 1);
		 map101.put("class_type_name", "业务通");
		 map101.put("child_class_type_name", "拜访");
		 map101.put("class_type_img", R.drawable.lst_jpxx);
		 map101.put("child_class_type_img", R.drawable.ba_red);
		 map101.put("child_class_type_img_nswitch", R.drawable.bf_grey);
		 menuBaseData.add(map101);
		 
		 Map<String, Object> map111 = new HashMap<String, Object>();
			 map111.put("img", R.drawable.leader_activity_lssb);
		 
		 // No ywtmap is set, so the receiving screen gets null if it looks up menu parameters for
		 // this entry.
		 BusinessAddShopDevActivity actAddDev=new BusinessAddShopDevActivity();
		 map111.put("act", actAddDev);
		 map111.put("btn_id", R.id.Imgmdgl);
		 map111.put("title", "新增客户");
		 map111.put("function", Integer.valueOf(3));
		 map111.put("class_type", 2);
		 map111.put("child_class_type", 1);
		 map111.put("class_type_name", "业务通");
		 map111.put("child_class_type_name", "拜访");
		 map111.put("class_type_img", R.drawable.lst_jpxx);
		 map111.put("child_class_type_img", R.drawable.ba_red);
		 map111.put("child_class_type_img_nswitch", R.drawable.bf_grey);
		 menuBaseData.add(map111);
		 
		 Map<String, Object> map112 = new HashMap<String, Object>();
		 map112.put("img", R.drawable.epp_05);
		 
		 Busines_listActivity actBusinesslistreport3=new Busines_listActivity();
		 map112.put("act", actBusinesslistreport3);
		 map112.put("btn_id", R.id.Imgmdgl);
		 map112.put("title", "开拓日志");
		 Map<String ,Object> ktmap=new HashMap<String, Object>();
		 // This ywtmap carries two keys at once: list_type "2" and report_type "3". Other
		 // Busines_listActivity entries set only one of them or a different combination.
		 ktmap.put("list_type", "2");
		 ktmap.put("report_type", "3");
		 map112.put("ywtmap", ktmap);
		 map112.put("function", Integer.valueOf(4));
		 map112.put("class_type", 2);
		 map112.put("child_class_type", 1);
		 map112.put("class_type_name", "业务通");
		 map112.put("child_class_type_name", "拜访");
		 map112.put("class_type_img", R.drawable.lst_jpxx);
		 map112.put("child_class_type_img", R.drawable.ba_red);
		 map112.put("child_class_type_img_nswitch", R.drawable.bf_grey);
		 menuBaseData.add(map112);
		 
		 Map<String, Object> map12 = new HashMap<String, Object>();
			 map12.put("img", R.drawable.leader_activity_lssb);
		 
		 
		 // The second BusinessReportActivity entry; report_type "4" starts the 日志 subgroup,
		 // child_class_type 2.
		 BusinessReportActivity actBusiness=new BusinessReportActivity();
		 map12.put("act", actBusiness);
		 map12.put("btn_id", R.id.Imgmdgl);
		 map12.put("title", "日志上报");
		 Map<String ,Object> newswmap=new HashMap<String, Object>();
		 newswmap.put("report_type", "4");
		 map12.put("ywtmap", newswmap);
		 map12.put("function", Integer.valueOf(1));
		 map12.put("class_type", 2);
		 map12.put("child_class_type", 2);
		 map12.put("class_type_name", "业务通");
		 map12.put("child_class_type_name", "日志");
		 map12.put("class_type_img", R.drawable.lst_jpxx);
		 map12.put("child_class_type_img", R.drawable.sw_red);
		 map12.put("child_class_type_img_nswitch", R.drawable.sw_grey);
		 menuBaseData.add(map12);
		 Map<String, Object> map121 = new HashMap<String, Object>();
		 map121.put("img", R.drawable.order_btn_ddgl);
		 map121.put("title", "日志查询");
		 
		 // DayReportListActivity is given report_type "4" together with list_type "1", matching
		 // the report_type of 日志上报 above.
		 DayReportListActivity actShop=new DayReportListActivity();
		 map121.put("act", actShop);
		 map121.put("btn_id", R.id.Imgmdgl);
		 
		 Map<String ,Object> swmap=new HashMap<String, Object>();
		 swmap.put("report_type", "4");
		 swmap.put("list_type", "1");
		 map121.put("ywtmap", swmap);
		 map121.put("function", Integer.valueOf(2));
		 map121.put("class_type", 2);
		 map121.put("child_class_type", 2);
		 map121.put("class_type_name", "业务通");
		 map121.put("child_class_type_name", "日志");
		 map121.put("class_type_img", R.drawable.lst_jpxx);
		 map121.put("child_class_type_img", R.drawable.sw_red);
		 map121.put("child_class_type_img_nswitch", R.drawable.sw_grey);
		 menuBaseData.add(map121);
		 
		 // Opens child_class_type 3 (任务). None of the four 任务 entries sets a ywtmap, so these
		 // screens take no menu parameters.
		 Map<String, Object> map13a = new HashMap<String, Object>();
		 map13a.put("img", R.drawable.epp_04);
		 
		 YWTtaskActivity actyIaTtask=new YWTtaskActivity();
		 map13a.put("act", actyIaTtask);
		 map13a.put("btn_id", R.id.Imgmdgl);
		 map13a.put("title", "新建任务");
		 map13a.put("function", Integer.valueOf(1));
		 map13a.put("class_type", 2);
		 map13a.put("child_class_type", 3);
		 map13a.put("class_type_name", "业务通");
		 map13a.put("child_class_type_name", "任务");
		 map13a.put("class_type_img", R.drawable.lst_jpxx);
		 map13a.put("child_class_type_img", R.drawable.rw_red);
		 map13a.put("child_class_type_img_nswitch", R.drawable.rw_grey);
		 menuBaseData.add(map13a);
		 Map<String, Object> map13 = new HashMap<String, Object>();
		 map13.put("img", R.drawable.epp_07);
		// function 2 after 新建任务's 1; the 任务 subgroup runs from 1 to 4 across map13a, map13, map13b
		// and map14.
		YWTPublishtaskListActivity act13=new YWTPublishtaskListActivity();
		 map13.put("act", act13);
		 map13.put("btn_id", R.id.Imgmdgl);
		 map13.put("title", "任务发布");
		 map13.put("function", Integer.valueOf(2));
		 map13.put("class_type", 2);
		 map13.put("child_class_type", 3);
		 map13.put("class_type_name", "业务通");
		 map13.put("child_class_type_name", "任务");
		 map13.put("class_type_img", R.drawable.lst_jpxx);
		 map13.put("child_class_type_img", R.drawable.rw_red);
		 map13.put("child_class_type_img_nswitch", R.drawable.rw_grey);
		 menuBaseData.add(map13);
		 
		 Map<String, Object> map13b = new HashMap<String, Object>();
		 map13b.put("img", R.drawable.order_btn_wddd);
		
		YWTAccepttaskListActivity act13b=new YWTAccepttaskListActivity();
		 map13b.put("act", act13b);
		 map13b.put("btn_id", R.id.Imgmdgl);
		 map13b.put("title", "任务接收");
		 map13b.put("function", Integer.valueOf(3));
		 map13b.put("class_type", 2);
		 map13b.put("child_class_type", 3);
		 map13b.put("class_type_name", "业务通");
		 map13b.put("child_class_type_name", "任务");
		 map13b.put("class_type_img", R.drawable.lst_jpxx);
		 map13b.put("child_class_type_img", R.drawable.rw_red);
		 map13b.put("child_class_type_img_nswitch", R.drawable.rw_grey);
		 menuBaseData.add(map13b);
		 
		 Map<String, Object> map14 = new HashMap<String, Object>();
		 map14.put("img", R.drawable.lst_jpxx);
		 // The last 任务 entry, with function 4; its icon lst_jpxx is the same drawable that every
		 // entry uses as class_type_img.
		 PhototaskListActivity act14=new PhototaskListActivity();
		 map14.put("act", act14);
		 map14.put("btn_id", R.id.Imgmdgl);
		 map14.put("title", "拍照上传");
		 map14.put("function", Integer.valueOf(4));
		 map14.put("class_type", 2);
		 map14.put("child_class_type", 3);
		 map14.put("class_type_name", "业务通");
		 map14.put("child_class_type_name", "任务");
		 map14.put("class_type_img", R.drawable.lst_jpxx);
		 map14.put("child_class_type_img", R.drawable.rw_red);
		 map14.put("child_class_type_img_nswitch", R.drawable.rw_grey);
		 menuBaseData.add(map14);
		 
		 // This instance is created before map15 but stored only later, in map151 (计划查询); map15
		 // itself gets a BusinessAddPlanActivity.
		 Busines_listActivity actplaningpage=new Busines_listActivity();
		 // Declared as HashMap rather than Map; it is still added to the List of Map values, since
		 // HashMap implements Map.
		 HashMap<String, Object> map15=new HashMap<String, Object>();
			 map15.put("img", R.drawable.leader_activity_lssb);
		 
		 BusinessAddPlanActivity actaddpage=new BusinessAddPlanActivity();
		 map15.put("btn_id", R.id.Imgmdgl);
		 map15.put("act", actaddpage);
		 map15.put("title", "新增计划");  
		 HashMap<String,Object> newjhmap=new HashMap<String, Object>();
		 // report_type "5" opens the 计划 subgroup, child_class_type 4.
		 newjhmap.put("report_type", "5");
		 map15.put("ywtmap", newjhmap);
		 map15.put("function", Integer.valueOf(1));
		 map15.put("class_type", 2);
		 map15.put("child_class_type", 4);
		 map15.put("class_type_name", "业务通");
		 map15.put("child_class_type_name", "计划");
		 map15.put("class_type_img", R.drawable.lst_jpxx);
		 map15.put("child_class_type_img", R.drawable.jh_red);
		 map15.put("child_class_type_img_nswitch", R.drawable.jh_grey);
		 menuBaseData.add(map15);
		 
		 HashMap<String, Object> map151 = new HashMap<String, Object>();
			 map151.put("img", R.drawable.epp_08);
		 
		 // Here actplaningpage, built above at the start of the 计划 block, becomes this entry's
		 // act.
		 map151.put("act", actplaningpage);
		 map151.put("btn_id", R.id.Imgmdgl);
		 map151.put("title", "计划查询");
		 HashMap<String ,Object> jhmap=new HashMap<String, Object>();
		 // Only list_type "3" is set, with no report_type, unlike the 开拓日志 map that set both keys.
		 jhmap.put("list_type", "3");
		 map151.put("ywtmap", jhmap);
		 map151.put("function", Integer.valueOf(2));
		 map151.put("class_type", 2);
		 map151.put("child_class_type", 4);
		 map151.put("class_type_name", "业务通");
		 map151.put("child_class_type_name", "计划");
		 map151.put("class_type_img", R.drawable.lst_jpxx);
		 map151.put("child_class_type_img", R.drawable.jh_red);
		 map151.put("child_class_type_img_nswitch", R.drawable.jh_grey);
		 menuBaseData.add(map151);
		 
		 HashMap<String, Object> map16 = new HashMap<String, Object>();
			 map16.put("img", R.drawable.jcfx_btn_cxcp);
		 // Despite the variable name, tjmap is an activity instance; the parameter map for this
		 // entry is tjmap1.
		 Busines_listActivity tjmap=new Busines_listActivity();
		 map16.put("act", tjmap);
		 map16.put("btn_id", R.id.Imgmdgl);
		 map16.put("title", "统计");
		 HashMap<String,Object> tjmap1=new HashMap<String, Object>();
		 tjmap1.put("list_type", "4");
		 map16.put("ywtmap", tjmap1);
		 map16.put("function", Integer.valueOf(1));
		 map16.put("class_type", 2);
		 // The 统计 subgroup (child_class_type 5) holds this single entry, so its function is 1.
		 map16.put("child_class_type", 5);
		 map16.put("class_type_name", "业务通");
		 map16.put("child_class_type_name", "统计");
		 map16.put("class_type_img", R.drawable.lst_jpxx);
		 map16.put("child_class_type_img", R.drawable.tj_red);
		 map16.put("child_class_type_img_nswitch", R.drawable.tj_grey);
		 menuBaseData.add(map16);
		 
		 // Start of class_type 3 (行政办公). Its 文件 entries open WebViewActivity and pass the page
		 // address as "access_url", with a "model_name" that repeats the title.
		 HashMap<String, Object> map17 = new HashMap<String, Object>();
			 map17.put("img", R.drawable.oa_btn_wjsh);
			 map17.put("title", "待审文件");
			 WebViewActivity actkcdm=new WebViewActivity();
			 map17.put("act", actkcdm);
		
		 map17.put("btn_id", R.id.Imgmdgl);
		
		 HashMap<String,Object> dsmap=new HashMap<String, Object>();
		 // The address is portal with its trailing slash removed, followed by the path string from
		 // OAServices. For example, a portal value "ctx/" and a path "/a" give "ctx/a".
		 dsmap.put("access_url", portal+OAServices.getOAFileURL());
		 dsmap.put("model_name", "待审文件");
		 map17.put("ywtmap", dsmap);
		 map17.put("function", Integer.valueOf(1));
		 map17.put("class_type", 3);
		 map17.put("child_class_type", 1);
		 map17.put("class_type_name", "行政办公");
		 map17.put("child_class_type_name", "文件");
		 map17.put("class_type_img", R.drawable.lst_jpxx);
		 map17.put("child_class_type_img", R.drawable.wj_red);
		 map17.put("child_class_type_img_nswitch", R.drawable.wj_grey);
		 menuBaseData.add(map17);
		 
		 HashMap<String, Object> map18 = new HashMap<String, Object>();
			 map18.put("img", R.drawable.oa_btn_wjcx);
			 map18.put("title", "已审文件");
		
		 WebViewActivity actkcdmb=new WebViewActivity();
		 map18.put("act", actkcdmb);
		 map18.put("btn_id", R.id.Imgmdgl);
		 
		 HashMap<String,Object> ysmap=new HashMap<String, Object>();
		 ysmap.put("access_url", portal+OAServices.getOAWJCXFileURL());
		 // method_name "list1" is added next to the URL. Entries 已审文件 and 我的文件 share
		 // getOAWJCXFileURL, so this key is the only parameter that tells them apart ("list1"
		 // versus "list3").
		 ysmap.put("method_name", "list1");
		 ysmap.put("model_name", "已审文件");
		 map18.put("ywtmap", ysmap);
		 map18.put("function", Integer.valueOf(2));
		 map18.put("class_type", 3);
		 map18.put("child_class_type", 1);
		 map18.put("class_type_name", "行政办公");
		 map18.put("child_class_type_name", "文件");
		 map18.put("class_type_img", R.drawable.lst_jpxx);
		 map18.put("child_class_type_img", R.drawable.wj_red);
		 map18.put("child_class_type_img_nswitch", R.drawable.wj_grey);
		 menuBaseData.add(map18);
		 
		 HashMap<String, Object> map19 = new HashMap<String, Object>();
			 map19.put("img", R.drawable.oa_btn_xfcx);
			 map19.put("title", "下发文件");
		
		 WebViewActivity act19=new WebViewActivity();
		 map19.put("act", act19);
		 map19.put("btn_id", R.id.Imgmdgl);
		 
		 HashMap<String,Object> xfmap=new HashMap<String, Object>();
		 // Uses a different OAServices path (getOAXFFileURL) together with method_name "list2".
		 xfmap.put("access_url", portal+OAServices.getOAXFFileURL());
		 xfmap.put("method_name", "list2");
		 xfmap.put("model_name", "下发文件");
		 map19.put("ywtmap", xfmap);
		 map19.put("function", Integer.valueOf(3));
		 map19.put("class_type", 3);
		 map19.put("child_class_type", 1);
		 map19.put("class_type_name", "行政办公");
		 map19.put("child_class_type_name", "文件");
		 map19.put("class_type_img", R.drawable.lst_jpxx);
		 map19.put("child_class_type_img", R.drawable.wj_red);
		 map19.put("child_class_type_img_nswitch", R.drawable.wj_grey);
		 menuBaseData.add(map19);
		 
		 HashMap<String, Object> map20 = new HashMap<String, Object>();
			 map20.put("img", R.drawable.oa_btn_wdwj);
			 map20.put("title", "我的文件");
		
		 WebViewActivity ac21=new WebViewActivity();
		 map20.put("act", ac21);
		 
		 map20.put("btn_id", R.id.Imgmdgl);
		 
		 HashMap<String,Object> wdmap=new HashMap<String, Object>();
		 // Same URL as 已审文件; method_name "list3" distinguishes it.
		 wdmap.put("access_url", portal+OAServices.getOAWJCXFileURL());
		 wdmap.put("method_name", "list3");
		 wdmap.put("model_name", "我的文件");
		 map20.put("ywtmap", wdmap);
		 map20.put("function", Integer.valueOf(4));
		 map20.put("class_type", 3);
		 map20.put("child_class_type", 1);
		 map20.put("class_type_name", "行政办公");
		 map20.put("child_class_type_name", "文件");
		 map20.put("class_type_img", R.drawable.lst_jpxx);
		 map20.put("child_class_type_img", R.drawable.wj_red);
		 map20.put("child_class_type_img_nswitch", R.drawable.wj_grey);
		 menuBaseData.add(map20);
		
		 HashMap<String, Object> map21 = new HashMap<String, Object>();
			 map21.put("img", R.drawable.btn_qd);
			 map21.put("title", "考勤签到");
		
		 // Opens child_class_type 2 (签到) in class_type 3; neither 签到 entry sets a ywtmap.
		 SininActivity actkc=new SininActivity();
		 map21.put("act", actkc);
		 map21.put("btn_id", R.id.Imgmdgl);
		 
		 map21.put("function", Integer.valueOf(1));
		 map21.put("class_type", 3);
		 map21.put("child_class_type", 2);
		 map21.put("class_type_name", "行政办公");
		 map21.put("child_class_type_name", "签到");
		 map21.put("class_type_img", R.drawable.lst_jpxx);
		 map21.put("child_class_type_img", R.drawable.qd_red);
		 map21.put("child_class_type_img_nswitch", R.drawable.qd_grey);
		 menuBaseData.add(map21);
		 
		 HashMap<String, Object> map211 = new HashMap<String, Object>();
			 // Reuses btn_qd, the same icon as 考勤签到, so the two 签到 buttons look alike and differ
			 // only by title.
			 map211.put("img", R.drawable.btn_qd);
		
		 MySininActivity actkca=new MySininActivity();
		 map211.put("act", actkca);
		 map211.put("btn_id", R.id.Imgmdgl);
		 map211.put("title", "我的记录");
		 map211.put("function", Integer.valueOf(2));
		 map211.put("class_type", 3);
		 map211.put("child_class_type", 2);
		 map211.put("class_type_name", "行政办公");
		 map211.put("child_class_type_name", "签到");
		 map211.put("class_type_img", R.drawable.lst_jpxx);
		 map211.put("child_class_type_img", R.drawable.qd_red);
		 map211.put("child_class_type_img_nswitch", R.drawable.qd_grey);
		 menuBaseData.add(map211);
		 
		 // Start of class_type 4 (在线订单). Each of its five entries opens WebViewActivity with an
		 // order URL and a showImage flag.
		 HashMap<String, Object> map22 = new HashMap<String, Object>();
		 map22.put("img", R.drawable.order_btn_ddgl);
		 WebViewActivity actku2=new WebViewActivity();
		 map22.put("title", "待审订单");
		 map22.put("act", actku2);
		 map22.put("btn_id", R.id.Imgmdgl);
			 HashMap<String,Object> dsddmap=new HashMap<String, Object>();
			 // OrderServices.getDDSHURL receives portal as an argument, and its return value is
			 // then appended to portal again, so access_url is portal followed by whatever the
			 // helper returns for that portal.
			 dsddmap.put("access_url", portal+OrderServices.getDDSHURL(portal));
			 dsddmap.put("model_name", "待审订单");
			 // showImage is stored as the Integer 1, not as a String, so a reader of ywtmap must
			 // handle mixed value types in these maps.
			 dsddmap.put("showImage", 1);
			 map22.put("ywtmap", dsddmap);
		 map22.put("function", Integer.valueOf(1));
		 map22.put("class_type", 4);
		 map22.put("child_class_type", 1);
		 map22.put("class_type_name", "在线订单");
		 map22.put("child_class_type_name", "订单");
		 map22.put("class_type_img", R.drawable.lst_jpxx);
		 map22.put("child_class_type_img", R.drawable.dd_red);
		 map22.put("child_class_type_img_nswitch", R.drawable.dd_grey);
		 menuBaseData.add(map22);
		 
		 HashMap<String, Object> map23 = new HashMap<String, Object>();
		 map23.put("img", R.drawable.order_btn_ddcx);
		 map23.put("title", "已审订单");
		 WebViewActivity actyskc=new WebViewActivity();
		 map23.put("act", actyskc);
		 map23.put("btn_id", R.id.Imgmdgl);
		 
		 HashMap<String,Object> ysddmap=new HashMap<String, Object>();
		 // The same pattern as 待审订单, with OrderServices.getDDCXURL supplying the part after
		 // portal.
		 ysddmap.put("access_url", portal+OrderServices.getDDCXURL(portal));
		 ysddmap.put("model_name", "已审订单");
		 ysddmap.put("showImage", 1);
		 map23.put("ywtmap", ysddmap);
		 map23.put("function", Integer.valueOf(2));
		 map23.put("class_type", 4);
		 map23.put("child_class_type", 1);
		 map23.put("class_type_name", "在线订单");
		 map23.put("child_class_type_name", "订单");
		 map23.put("class_type_img", R.drawable.lst_jpxx);
		 map23.put("child_class_type_img", R.drawable.dd_red);
		 map23.put("child_class_type_img_nswitch", R.drawable.dd_grey);
		 menuBaseData.add(map23);
		 
		 HashMap<String, Object> map24 = new HashMap<String, Object>();
		 map24.put("img", R.drawable.order_btn_ddcx);
		 WebViewActivity actywtjhdh=new WebViewActivity();
		 map24.put("title", "我的订单");
		 map24.put("act", actywtjhdh);
		 map24.put("btn_id", R.id.Imgmdgl);
		 
			 HashMap<String,Object> wdddmap=new HashMap<String, Object>();
			 // The same pattern again, using OrderServices.getWDDDURL.
			 wdddmap.put("access_url", portal+OrderServices.getWDDDURL(portal));
			 wdddmap.put("model_name", "我的订单");
			 wdddmap.put("showImage", 1);
			 map24.put("ywtmap", wdddmap);
		 map24.put("function", Integer.valueOf(3));
		 map24.put("class_type", 4);
		 map24.put("child_class_type", 1);
		 map24.put("class_type_name", "在线订单");
		 map24.put("child_class_type_name", "订单");
		 map24.put("class_type_img", R.drawable.lst_jpxx);
		 map24.put("child_class_type_img", R.drawable.dd_red);
		 map24.put("child_class_type_img_nswitch", R.drawable.dd_grey);
		 menuBaseData.add(map24);
		 
		 HashMap<String, Object> map25 = new HashMap<String, Object>();
		 map25.put("img", R.drawable.order_btn_zxdd);
		 WebViewActivity actywtjhdha=new WebViewActivity();
		 map25.put("act", actywtjhdha);
		 
		 map25.put("btn_id", R.id.Imgmdgl);
		 map25.put("title", "在线下单");
		
		 HashMap<String,Object> zxxdmap=new HashMap<String, Object>();
		 // The only entry built on shop (url_context_customer) instead of portal, and shop is
		 // passed to getZXXDURL as well.
		 zxxdmap.put("access_url", shop+OrderServices.getZXXDURL(shop));
		 zxxdmap.put("model_name", "在线下单");
		 zxxdmap.put("showImage", 1);
		 map25.put("ywtmap", zxxdmap);
		 
		 map25.put("function", Integer.valueOf(4));
		 map25.put("class_type", 4);
		 map25.put("child_class_type", 1);
		 map25.put("class_type_name", "在线订单");
		 map25.put("child_class_type_name", "订单");
		 map25.put("class_type_img", R.drawable.lst_jpxx);
		 map25.put("child_class_type_img", R.drawable.dd_red);
		 map25.put("child_class_type_img_nswitch", R.drawable.dd_grey);
		 menuBaseData.add(map25);
		 
		 HashMap<String, Object> map26 = new HashMap<String, Object>();
		 map26.put("img", R.drawable.order_btn_wddd);
		 WebViewActivity actywtjhdhad=new WebViewActivity();
		 map26.put("act", actywtjhdhad);
		 map26.put("title", "催办订单");
		 map26.put("btn_id", R.id.Imgmdgl);
		 HashMap<String,Object> cbddmap=new HashMap<String, Object>();
		 // Back to the portal base, with OrderServices.getCBDDURL.
		 cbddmap.put("access_url", portal+OrderServices.getCBDDURL(portal));
		 cbddmap.put("model_name", "催办订单");
		 cbddmap.put("showImage", 1);
		 map26.put("ywtmap", cbddmap);
		 
		 map26.put("function", Integer.valueOf(5));
		 map26.put("class_type", 4);
		 map26.put("child_class_type", 1);
		 map26.put("class_type_name", "在线订单");
		 map26.put("child_class_type_name", "订单");
		 map26.put("class_type_img", R.drawable.lst_jpxx);
		 map26.put("child_class_type_img", R.drawable.dd_red);
		 map26.put("child_class_type_img_nswitch", R.drawable.dd_grey);
		 menuBaseData.add(map26);
		 
		 // Start of class_type 5 (决策分析). Its entries mix WebViewActivity, KhjxcfxWebViewActivity
		 // and R3OrderActivity, each chosen per entry.
		 HashMap<String, Object> map27 = new HashMap<String, Object>();
		 map27.put("img", R.drawable.khgl_btn_khmlfx);
		 WebViewActivity actywtjhdh3=new WebViewActivity();
		 map27.put("act", actywtjhdh3);
		 
		 map27.put("btn_id", R.id.Imgmdgl);
		 
		 HashMap<String,Object> tjfxmap=new HashMap<String, Object>();
		 // The data-analysis URLs come from DarAnalysisServices; most take no argument, and the
		 // sales and settlement ones take an int.
		 tjfxmap.put("access_url", portal+DarAnalysisServices.getJSLYURL());
		 tjfxmap.put("model_name", "综合数据统计分析");
		 map27.put("ywtmap", tjfxmap);
		 map27.put("title", "综合数据统计分析");
		 map27.put("function", Integer.valueOf(1));
		 map27.put("class_type", 5);
		 map27.put("child_class_type", 1);
		 map27.put("class_type_name", "决策分析");
		 map27.put("child_class_type_name", "综合分析");
		 map27.put("class_type_img", R.drawable.lst_jpxx);
		 map27.put("child_class_type_img", R.drawable.tjfx_red);
		 map27.put("child_class_type_img_nswitch", R.drawable.tjfx_grey);
		 menuBaseData.add(map27);
		 
		 HashMap<String, Object> map29 = new HashMap<String, Object>();
		 map29.put("img", R.drawable.jcfx_r3_xspm);
		 // R3OrderActivity receives an R.id value under "menu" instead of a URL; the same class
		 // serves four entries that differ only in this value.
		 R3OrderActivity actrwwcqkactds=new R3OrderActivity();
		 map29.put("act", actrwwcqkactds);
		 map29.put("btn_id", R.id.Imgmdgl);
		 map29.put("title", "任务完成情况");
		
		 HashMap<String,Object> rwwcmap=new HashMap<String, Object>();
		 // ""+R.id.lnjcfxr3ph turns the int id into its decimal String; an id of 42, for example,
		 // would be stored as "42".
		 rwwcmap.put("menu", ""+R.id.lnjcfxr3ph);
		 map29.put("ywtmap", rwwcmap);
		 map29.put("function", Integer.valueOf(1));
		 map29.put("class_type", 5);
		 map29.put("child_class_type", 1);
		 map29.put("class_type_name", "决策分析");
		 map29.put("child_class_type_name", "综合分析");
		 map29.put("class_type_img", R.drawable.lst_jpxx);
		 map29.put("child_class_type_img", R.drawable.rwtj_red);
		 map29.put("child_class_type_img_nswitch", R.drawable.rwtj_grey);
		 menuBaseData.add(map29);
		 HashMap<String, Object> map30 = new HashMap<String, Object>();
		 map30.put("img", R.drawable.jcfx_r3_xspm);
		 R3OrderActivity actwwcqkactds=new R3OrderActivity();
		 map30.put("act", actwwcqkactds);
		 map30.put("btn_id", R.id.Imgmdgl);
		 map30.put("title", "经办任务完成情况");
		
		 HashMap<String,Object> jbrwmap=new HashMap<String, Object>();
		 // Also stored as a String through ""+, unlike the later R3OrderActivity and
		 // CustomerAnalysisActivity entries, which put the raw int.
		 jbrwmap.put("menu", ""+R.id.lncxxr3phjb);
		 map30.put("ywtmap", jbrwmap);
		 map30.put("function", Integer.valueOf(2));
		 map30.put("class_type", 5);
		 map30.put("child_class_type", 1);
		 map30.put("class_type_name", "决策分析");
		 map30.put("child_class_type_name", "综合分析");
		 map30.put("class_type_img", R.drawable.lst_jpxx);
		 map30.put("child_class_type_img", R.drawable.rwtj_red);
		 map30.put("child_class_type_img_nswitch", R.drawable.rwtj_grey);
		 menuBaseData.add(map30);
		 HashMap<String, Object> map31 = new HashMap<String, Object>();
		 map31.put("btn_id", R.id.Imgmdgl);
		 
		 map31.put("img", R.drawable.jcfx_btn_lspm);
			
		 
		 KhjxcfxWebViewActivity actkcfxa=new KhjxcfxWebViewActivity();
		 map31.put("act", actkcfxa);
		 HashMap<String,Object> jxcmap=new HashMap<String, Object>();
			 // This entry opens in KhjxcfxWebViewActivity rather than WebViewActivity.
			 jxcmap.put("access_url", portal+DarAnalysisServices.getJXCFXURL());
		 jxcmap.put("model_name", "客户进销存分析");
		 map31.put("ywtmap", jxcmap);
		  
		 map31.put("title", "客户进销存分析");
		 map31.put("function", Integer.valueOf(1));
		 map31.put("class_type", 5);
		 // child_class_type 2 (库存分析) begins here and holds map31, map32 and map38.
		 map31.put("child_class_type", 2);
		 map31.put("class_type_name", "决策分析");
		 map31.put("child_class_type_name", "库存分析");
		 map31.put("class_type_img", R.drawable.lst_jpxx);
		 map31.put("child_class_type_img", R.drawable.kh_red);
		 map31.put("child_class_type_img_nswitch", R.drawable.kh_grey);
		 menuBaseData.add(map31);
		 
		 HashMap<String,Object> map32 = new HashMap<String,Object>();
		 map32.put("btn_id", R.id.Imgmdgl);
		 
		 map32.put("img", R.drawable.jcfx_btn_cxcp);
		
		 WebViewActivity actcpph=new WebViewActivity();
		 HashMap<String,Object> kccxmap=new HashMap<String, Object>();
			 // Library call built the same way as map27's: portal plus a fixed DarAnalysisServices
			 // path.
			 kccxmap.put("access_url", portal+DarAnalysisServices.getkccxURL());
		 kccxmap.put("model_name", "客户库存查询");
		 map32.put("ywtmap", kccxmap);
		 map32.put("act", actcpph);
		 map32.put("title", "客户库存查询");
		 map32.put("function", Integer.valueOf(2));
		 map32.put("class_type", 5);
		 map32.put("child_class_type", 2);
		 map32.put("class_type_name", "决策分析");
		 map32.put("child_class_type_name", "库存分析");
		 map32.put("class_type_img", R.drawable.lst_jpxx);
		 map32.put("child_class_type_img", R.drawable.kh_red);
		 map32.put("child_class_type_img_nswitch", R.drawable.kh_grey);
		 menuBaseData.add(map32);
		 
		 // Inside 库存分析, function values are 1, 2 and then 1 again here, so they repeat within the
		 // subgroup; list order is the only strict order.
		 HashMap<String,Object> map38 = new HashMap<String,Object>();
		 map38.put("img", R.drawable.jcfx_btn_cxcp);
		 WebViewActivity actfggkc=new WebViewActivity();
		 
		 map38.put("act", actfggkc);
		 
		 map38.put("btn_id", R.id.Imgmdgl);
		 map38.put("title", "分公司库存查询");
		 
		 HashMap<String,Object> fgskcmap=new HashMap<String, Object>();
			 fgskcmap.put("access_url", portal+DarAnalysisServices.getcxfgskcURL());
			 fgskcmap.put("model_name", "分公司库存查询");
		 map38.put("ywtmap", fgskcmap);
		 map38.put("function", Integer.valueOf(1));
		 map38.put("class_type", 5);
		 map38.put("child_class_type", 2);
		 map38.put("class_type_name", "决策分析");
		 map38.put("child_class_type_name", "库存分析");
		 map38.put("class_type_img", R.drawable.lst_jpxx);
		 // Uses the xs_red/xs_grey pair, while the other two 库存分析 entries use kh_red/kh_grey, so
		 // icons can differ within one child_class_type.
		 map38.put("child_class_type_img", R.drawable.xs_red);
		 map38.put("child_class_type_img_nswitch", R.drawable.xs_grey);
		 menuBaseData.add(map38);
		 HashMap<String,Object> map35 = new HashMap<String,Object>();
		 map35.put("img", R.drawable.jcfx_btn_cxcp);
		 R3OrderActivity actr3 = new R3OrderActivity();
		 
		 map35.put("act", actr3);
		 map35.put("btn_id", R.id.Imgmdgl);
		 map35.put("title", "零售明细查询");
		 HashMap<String,Object> lsmxmap=new HashMap<String, Object>();
		 // Here "menu" holds the R.id int, autoboxed to Integer, whereas map29 and map30 store a
		 // String. Code reading "menu" meets both types depending on the entry.
		 lsmxmap.put("menu", R.id.lnlsmxhz);
		 
		 map35.put("ywtmap", lsmxmap);
		 
		 map35.put("function", Integer.valueOf(1));
		 map35.put("class_type", 5);
		 map35.put("child_class_type", 3);
		 map35.put("class_type_name", "决策分析");
		 map35.put("child_class_type_name", "零售分析");
		 map35.put("class_type_img", R.drawable.lst_jpxx);
		 map35.put("child_class_type_img", R.drawable.ls_red);
		 map35.put("child_class_type_img_nswitch", R.drawable.ls_grey);
		 menuBaseData.add(map35);
		 HashMap<String,Object> map36 = new HashMap<String,Object>();
			 map36.put("img", R.drawable.jcfx_btn_cxcp);
		 
		 R3OrderActivity actjgych = new R3OrderActivity();
		 map36.put("act", actjgych);
		 map36.put("btn_id", R.id.Imgmdgl);
		 map36.put("title", "零售畅销型号");
		 
		 HashMap<String,Object> cxxhmap=new HashMap<String, Object>();
		 // Integer form again, as in map35.
		 cxxhmap.put("menu", R.id.lnjcfxlscpph);
		 
		 map36.put("ywtmap", cxxhmap);
		 map36.put("function", Integer.valueOf(1));
		 map36.put("class_type", 5);
		 map36.put("child_class_type", 3);
		 map36.put("class_type_name", "决策分析");
		 map36.put("child_class_type_name", "零售分析");
		 map36.put("class_type_img", R.drawable.lst_jpxx);
		 map36.put("child_class_type_img", R.drawable.ls_red);
		 map36.put("child_class_type_img_nswitch", R.drawable.ls_grey);
		 menuBaseData.add(map36); 
		 
		 HashMap<String,Object> map39 = new HashMap<String,Object>();
		 
			 map39.put("btn_id", R.id.Imgmdgl);
		 map39.put("img", R.drawable.jcfx_btn_cxcp);
		 
		 WebViewActivity actjfxs = new WebViewActivity();
		 map39.put("act", actjfxs);
		 
		 HashMap<String,Object> zrxsmap=new HashMap<String, Object>();
			 // getrxsfxURL is called with 0 here and with 2 for 昨日结算分析; the same pairing of 0 and
			 // 2 holds for the month, quarter and year helpers below.
			 zrxsmap.put("access_url", portal+DarAnalysisServices.getrxsfxURL(0));
		 zrxsmap.put("model_name", "昨日销售分析");
		 map39.put("ywtmap", zrxsmap);
		 map39.put("title", "昨日销售分析");
		 map39.put("function", Integer.valueOf(1));
		 map39.put("class_type", 5);
		 map39.put("child_class_type", 3);
		 map39.put("class_type_name", "决策分析");
		 map39.put("child_class_type_name", "零售分析");
		 map39.put("class_type_img", R.drawable.lst_jpxx);
		 map39.put("child_class_type_img", R.drawable.xs_red);
		 map39.put("child_class_type_img_nswitch", R.drawable.xs_grey);
		 menuBaseData.add(map39);
		 
		 
		 
		 HashMap<String,Object> map40 = new HashMap<String,Object>();
		 
			 map40.put("img", R.drawable.jcfx_btn_cxcp);
			 WebViewActivity act40 = new WebViewActivity();
			 map40.put("act", act40);
			 map40.put("btn_id", R.id.Imgmdgl);
		 HashMap<String,Object> yxsmap=new HashMap<String, Object>();
			 // The month helper follows the day helper's pattern: 0 here, 2 in map143.
			 yxsmap.put("access_url", portal+DarAnalysisServices.getyxsfxURL(0));
		 yxsmap.put("model_name", "月销售分析");
		 map40.put("ywtmap", yxsmap);
		 map40.put("title", "月销售分析");
		 map40.put("function", Integer.valueOf(1));
		 map40.put("class_type", 5);
		 map40.put("child_class_type", 3);
		 map40.put("class_type_name", "决策分析");
		 map40.put("child_class_type_name", "零售分析");
		 map40.put("class_type_img", R.drawable.lst_jpxx);
		 map40.put("child_class_type_img", R.drawable.xs_red);
		 map40.put("child_class_type_img_nswitch", R.drawable.xs_grey);
		 menuBaseData.add(map40);
		 
		 HashMap<String,Object> map411 = new HashMap<String,Object>();
			 
			 map411.put("img", R.drawable.jcfx_btn_cxcp);
			 WebViewActivity actjdxsfx = new WebViewActivity();
			 
			 map411.put("act", actjdxsfx);
			 map411.put("btn_id", R.id.Imgmdgl);
			 HashMap<String,Object> jxsmap=new HashMap<String, Object>();
				 // The quarter helper: 0 here, 2 in map144.
				 jxsmap.put("access_url", portal+DarAnalysisServices.getjdxsfxURL(0));
			 jxsmap.put("model_name", "季度销售分析");
			 map411.put("ywtmap", jxsmap);
			 map411.put("title", "季度销售分析");
			 map411.put("function", Integer.valueOf(1));
			 map411.put("class_type", 5);
			 map411.put("child_class_type", 3);
			 map411.put("class_type_name", "决策分析");
			 map411.put("child_class_type_name", "零售分析");
			 map411.put("class_type_img", R.drawable.lst_jpxx);
			 map411.put("child_class_type_img", R.drawable.xs_red);
			 map411.put("child_class_type_img_nswitch", R.drawable.xs_grey);
			 menuBaseData.add(map411);
		 HashMap<String,Object> map42 = new HashMap<String,Object>();
		 
			 map42.put("img", R.drawable.jcfx_btn_cxcp);
			 WebViewActivity act42 = new WebViewActivity();
			 map42.put("act", act42);
			 map42.put("btn_id", R.id.Imgmdgl);
		 HashMap<String,Object> nxsmap=new HashMap<String, Object>();
			 // The year helper: 0 here, 2 in map145.
			 nxsmap.put("access_url", portal+DarAnalysisServices.getnxsfxURL(0));
		 nxsmap.put("model_name", "年销售分析");
		 map42.put("ywtmap", nxsmap);
		 map42.put("title", "年销售分析");
		 map42.put("function", Integer.valueOf(1));
		 map42.put("class_type", 5);
		 map42.put("child_class_type", 3);
		 map42.put("class_type_name", "决策分析");
		 map42.put("child_class_type_name", "零售分析");
		 map42.put("class_type_img", R.drawable.lst_jpxx);
		 map42.put("child_class_type_img", R.drawable.xs_red);
		 map42.put("child_class_type_img_nswitch", R.drawable.xs_grey);
		 menuBaseData.add(map42);
		 HashMap<String,Object> map37 = new HashMap<String,Object>();
			 map37.put("img", R.drawable.jcfx_btn_cxcp);
		 map37.put("btn_id", R.id.Imgmdgl);
		 WebViewActivity act37=new WebViewActivity();
		 map37.put("act", act37);
		 map37.put("title", "零售申报统计");
		 HashMap<String,Object> sbtjmap=new HashMap<String, Object>();
		 sbtjmap.put("access_url", portal+DarAnalysisServices.getlssbtjURL());
		 sbtjmap.put("model_name", "零售申报统计");
		 map37.put("ywtmap", sbtjmap);
		 map37.put("function", Integer.valueOf(1));
		 map37.put("class_type", 5);
		 // child_class_type 4 of class_type 5, named 其他, gathers 零售申报统计 and the four 结算分析 entries.
		 map37.put("child_class_type", 4);
		 map37.put("class_type_name", "决策分析");
		 map37.put("child_class_type_name", "其他");
		 map37.put("class_type_img", R.drawable.lst_jpxx);
		 map37.put("child_class_type_img", R.drawable.ls_red);
		 map37.put("child_class_type_img_nswitch", R.drawable.ls_grey);
		 menuBaseData.add(map37);
		 
		 HashMap<String,Object> map142 = new HashMap<String,Object>();
		 
			 map142.put("img", R.drawable.jcfx_btn_cxcp);
			 WebViewActivity act142 = new WebViewActivity();
			 map142.put("act", act142);
			 map142.put("btn_id", R.id.Imgmdgl);
		 HashMap<String,Object> nxsmap142=new HashMap<String, Object>();
			 // The same helper as 昨日销售分析 but with argument 2; only this argument, the title and
			 // the model_name differ between the two entries.
			 nxsmap142.put("access_url", portal+DarAnalysisServices.getrxsfxURL(2));
		 nxsmap142.put("model_name", "昨日结算分析");
		 map142.put("ywtmap", nxsmap142);
		 map142.put("title", "昨日结算分析");
		 map142.put("function", Integer.valueOf(1));
		 map142.put("class_type", 5);
		 map142.put("child_class_type", 4);
		 map142.put("class_type_name", "决策分析");
		 map142.put("child_class_type_name", "其他");
		 map142.put("class_type_img", R.drawable.lst_jpxx);
		 map142.put("child_class_type_img", R.drawable.xs_red);
		 map142.put("child_class_type_img_nswitch", R.drawable.xs_grey);
		 menuBaseData.add(map142);
				 
		 HashMap<String,Object> map143 = new HashMap<String,Object>();
		 
			 map143.put("img", R.drawable.jcfx_btn_cxcp);
			 WebViewActivity act143 = new WebViewActivity();
			 map143.put("act", act143);
			 map143.put("btn_id", R.id.Imgmdgl);
		 HashMap<String,Object> nxsmap143=new HashMap<String, Object>();
			 // Argument 2 with the month helper, matching map40's use of 0.
			 nxsmap143.put("access_url", portal+DarAnalysisServices.getyxsfxURL(2));
		 nxsmap143.put("model_name", "月结算分析");
		 map143.put("ywtmap", nxsmap143);
		 map143.put("title", "月结算分析");
		 map143.put("function", Integer.valueOf(1));
		 map143.put("class_type", 5);
		 map143.put("child_class_type", 4);
		 map143.put("class_type_name", "决策分析");
		 map143.put("child_class_type_name", "其他");
		 map143.put("class_type_img", R.drawable.lst_jpxx);
		 map143.put("child_class_type_img", R.drawable.xs_red);
		 map143.put("child_class_type_img_nswitch", R.drawable.xs_grey);
		 menuBaseData.add(map143);
				 
		 HashMap<String,Object> map144 = new HashMap<String,Object>();
		 
			 map144.put("img", R.drawable.jcfx_btn_cxcp);
			 WebViewActivity act144 = new WebViewActivity();
			 map144.put("act", act144);
			 map144.put("btn_id", R.id.Imgmdgl);
		 HashMap<String,Object> nxsmap144=new HashMap<String, Object>();
			 // Argument 2 with the quarter helper, matching map411's use of 0.
			 nxsmap144.put("access_url", portal+DarAnalysisServices.getjdxsfxURL(2));
		 nxsmap144.put("model_name", "季度结算分析");
		 map144.put("ywtmap", nxsmap144);
		 map144.put("title", "季度结算分析");
		 map144.put("function", Integer.valueOf(1));
		 map144.put("class_type", 5);
		 map144.put("child_class_type", 4);
		 map144.put("class_type_name", "决策分析");
		 map144.put("child_class_type_name", "其他");
		 map144.put("class_type_img", R.drawable.lst_jpxx);
		 map144.put("child_class_type_img", R.drawable.xs_red);
		 map144.put("child_class_type_img_nswitch", R.drawable.xs_grey);
		 menuBaseData.add(map144);
				 
		 HashMap<String,Object> map145 = new HashMap<String,Object>();
		 
			 map145.put("img", R.drawable.jcfx_btn_cxcp);
			 WebViewActivity act145 = new WebViewActivity();
			 map145.put("act", act145);
			 map145.put("btn_id", R.id.Imgmdgl);
		 HashMap<String,Object> nxsmap145=new HashMap<String, Object>();
			 // Argument 2 with the year helper, matching map42's use of 0.
			 nxsmap145.put("access_url", portal+DarAnalysisServices.getnxsfxURL(2));
		 nxsmap145.put("model_name", "年结算分析");
		 map145.put("ywtmap", nxsmap145);
		 map145.put("title", "年结算分析");
		 map145.put("function", Integer.valueOf(1));
		 map145.put("class_type", 5);
		 map145.put("child_class_type", 4);
		 map145.put("class_type_name", "决策分析");
		 map145.put("child_class_type_name", "其他");
		 map145.put("class_type_img", R.drawable.lst_jpxx);
		 map145.put("child_class_type_img", R.drawable.xs_red);
		 map145.put("child_class_type_img_nswitch", R.drawable.xs_grey);
		 menuBaseData.add(map145);
		 
		 // Start of class_type 6 (客户管理). Each of its four entries has its own child_class_type (1
		 // to 4), so each subgroup holds exactly one button.
		 HashMap<String, Object> map43 = new HashMap<String, Object>();
			 map43.put("img", R.drawable.khgl_btn_khxxcx);
			 map43.put("title", "R3客户信息查询");
			 CustomerAnalysisActivity customerPrfitActivity=new CustomerAnalysisActivity();
		
		 
		 map43.put("act", customerPrfitActivity);
		 map43.put("btn_id", R.id.Imgmdgl);
		 HashMap<String,Object> r3khmap=new HashMap<String, Object>();
		 // An Integer R.id under "menu", the same form that R3OrderActivity gets in map35, here
		 // passed to CustomerAnalysisActivity.
		 r3khmap.put("menu", R.id.lnkhglkhcx);
		 
		 map43.put("ywtmap", r3khmap);
		 map43.put("function", Integer.valueOf(1));
		 map43.put("class_type", 6);
		 map43.put("child_class_type", 1);
		 map43.put("class_type_name", "客户管理");
		 map43.put("child_class_type_name", "客户查询");
		 map43.put("class_type_img", R.drawable.lst_jpxx);
		 map43.put("child_class_type_img", R.drawable.kh_red);
		 map43.put("child_class_type_img_nswitch", R.drawable.kh_grey);
		 menuBaseData.add(map43);
		 
		 HashMap<String, Object> map44 = new HashMap<String, Object>();
			 map44.put("img", R.drawable.khgl_btn_khmlfx);
			 CustomerAnalysisActivity customerAnalysisActivityd=new CustomerAnalysisActivity();
		 map44.put("act", customerAnalysisActivityd);
		 map44.put("btn_id", R.id.Imgmdgl);
		 map44.put("title", "客户毛利分析");
		 HashMap<String,Object> khmlmap=new HashMap<String, Object>();
		 // The second CustomerAnalysisActivity entry, told apart from map43 only by this id.
		 khmlmap.put("menu", R.id.lnkhglmlfx);
		 
		 map44.put("ywtmap", khmlmap);
		 
		 map44.put("function", Integer.valueOf(2));
		 map44.put("class_type", 6);
		 map44.put("child_class_type", 2);
		 map44.put("class_type_name", "客户管理");
		 map44.put("child_class_type_name", "客户毛利");
		 map44.put("class_type_img", R.drawable.lst_jpxx);
		 map44.put("child_class_type_img", R.drawable.kh_red);
		 map44.put("child_class_type_img_nswitch", R.drawable.kh_grey);
		 menuBaseData.add(map44);
		 
		 HashMap<String, Object> map33 = new HashMap<String, Object>();
			 map33.put("img", R.drawable.jcfx_btn_cxcp);
			 // Despite the variable name, this is a WebViewActivity, and the entry is driven by
			 // access_url rather than a menu id.
			 WebViewActivity customerAnalysisActivitya=new WebViewActivity();
		
		 map33.put("act", customerAnalysisActivitya);
		 map33.put("btn_id", R.id.Imgmdgl);
		 map33.put("title", "客户回款分析");
		 HashMap<String,Object> hkfxmap=new HashMap<String, Object>();
		
		 hkfxmap.put("access_url", portal+DarAnalysisServices.getkhhkfxURL());
		 hkfxmap.put("model_name", "客户回款分析");
		 
		 map33.put("ywtmap", hkfxmap);
		 // function is 2 although this is the only entry in child_class_type 3; the same holds for
		 // map34, so function is not always 1 in a single-entry subgroup.
		 map33.put("function", Integer.valueOf(2));
		 map33.put("class_type", 6);
		 map33.put("child_class_type", 3);
		 map33.put("class_type_name", "客户管理");
		 map33.put("child_class_type_name", "客户回款");
		 map33.put("class_type_img", R.drawable.lst_jpxx);
		 map33.put("child_class_type_img", R.drawable.kh_red);
		 map33.put("child_class_type_img_nswitch", R.drawable.kh_grey);
		 menuBaseData.add(map33);
		 
		 HashMap<String, Object> map34 = new HashMap<String, Object>();
		 map34.put("img", R.drawable.jcfx_btn_cxcp);
		 WebViewActivity customerPrfitActivitya=new WebViewActivity();
		
		 map34.put("title", "客户结算分析");
		 map34.put("act", customerPrfitActivitya);
		 map34.put("btn_id", R.id.Imgmdgl);
		 HashMap<String,Object> jsfxmap=new HashMap<String, Object>();
		 jsfxmap.put("access_url", portal+DarAnalysisServices.getkhjsfxURL());
		 jsfxmap.put("model_name", "客户结算分析");
		 map34.put("ywtmap", jsfxmap);
		 
		 map34.put("function", Integer.valueOf(2));
		 map34.put("class_type", 6);
		 map34.put("child_class_type", 4);
		 map34.put("class_type_name", "客户管理");
		 map34.put("child_class_type_name", "客户结算");
		 map34.put("class_type_img", R.drawable.lst_jpxx);
		 map34.put("child_class_type_img", R.drawable.kh_red);
		 map34.put("child_class_type_img_nswitch", R.drawable.kh_grey);
		 menuBaseData.add(map34);
		    
		    // Start of class_type 7 (促销预约), whose two entries share one child_class_type with the
		    // same name as the group.
		    HashMap<String, Object> map45 = new HashMap<String, Object>();
				 map45.put("img", R.drawable.leader_activity_yjsb);
				 map45.put("title", "上报管理");
			 
			 KhjxcfxWebViewActivity actsb = new KhjxcfxWebViewActivity();
			 
			 map45.put("act", actsb);
			 
			 map45.put("btn_id", R.id.Imgmdgl);
			 HashMap<String,Object> cxyymap=new HashMap<String, Object>();
			 // Unlike the other web entries, a "/" is inserted between portal and the path. Since
			 // portal's trailing slash was removed, "ctx/" with path "p" gives "ctx/p".
			 cxyymap.put("access_url", portal+"/"+DarAnalysisServices.getsbglURL());
			 // model_name (预约上报管理) differs from this entry's title (上报管理); elsewhere the two
			 // usually match.
			 cxyymap.put("model_name", "预约上报管理");
			 map45.put("ywtmap", cxyymap);
			 map45.put("function", Integer.valueOf(1));
			 map45.put("class_type", 7);
			 map45.put("child_class_type", 1);
			 map45.put("class_type_name", "促销预约");
			 map45.put("child_class_type_name", "促销预约");
			 map45.put("class_type_img", R.drawable.lst_jpxx);
			 map45.put("child_class_type_img", R.drawable.sw_red);
			 map45.put("child_class_type_img_nswitch", R.drawable.sw_grey);
			 menuBaseData.add(map45);
			 
			 HashMap<String, Object> map46 = new HashMap<String, Object>();
				 map46.put("img", R.drawable.leader_activity_xsfx);
				 map46.put("title", "预约点管理");
			
			 KhjxcfxWebViewActivity actyydgl = new KhjxcfxWebViewActivity();
			 map46.put("act", actyydgl);
			 
			 map46.put("btn_id", R.id.Imgmdgl);
			 HashMap<String,Object> yydmap=new HashMap<String, Object>();
			 // Same base-plus-slash construction as 上报管理, with the path from getyydglURL.
			 yydmap.put("access_url", portal+"/"+DarAnalysisServices.getyydglURL());
			 yydmap.put("model_name", "预约点管理");
			 map46.put("ywtmap", yydmap);
			 map46.put("function", Integer.valueOf(2));
			 map46.put("class_type", 7);
			 map46.put("child_class_type", 1);
			 map46.put("class_type_name", "促销预约");
			 map46.put("child_class_type_name", "促销预约");
			 map46.put("class_type_img", R.drawable.lst_jpxx);
			 map46.put("child_class_type_img", R.drawable.sw_red);
			 map46.put("child_class_type_img_nswitch", R.drawable.sw_grey);
			 menuBaseData.add(map46);
		 
		 // Returns 58 entries in add order, grouped in runs of class_type 1 through 7. Every entry
		 // carries the same class_type_img, lst_jpxx, and the group and subgroup names are
		 // repeated in each map.
		 return menuBaseData;
	}
	
}
