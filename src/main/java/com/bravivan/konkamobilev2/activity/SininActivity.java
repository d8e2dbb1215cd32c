/*
 * Shows a monthly sign-in calendar: it colours days by their sign-in records, lists the records of
 * a chosen day, and submits a new sign-in built from the address text. init wires up the calendar,
 * the month buttons and the sign button. setBg fetches one month's records through
 * InitSininServices and either paints a day with the focused drawable or gathers it into a mark
 * list. refreshView rebuilds the ListView for one day. LookSignInfo and getLookParam post the
 * user's credentials and a date to the attendance web service and turn its "signviewlist" array
 * into maps.
 */
package com.bravivan.konkamobilev2.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.model.SignInfo;
import com.bravivan.konkamobilev2.services.InitSininServices;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.HttpComm;
import com.bravivan.util.JSonParser;
import com.bravivan.util.KonkaLog;
import com.bravivan.util.ListViewUtil;
import com.bravivan.view.KCalendar;
import com.bravivan.view.SignImageAndTextListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class SininActivity extends BaseFullActivity {

	/**
	 * When non-null, init splits this on its first and last '-' as year-month-day, so "2015-3-12"
	 * shows March 2015 with that day highlighted.
	 */
	String date = null;
	private Button btnBack, btnSave;
	private TextView txtMonth;

	private Button btn_sign;
	private Button btn;
	private TextView txtaddr;
	int thisDate;// 日期
	/**
	 * Sent as the "method" parameter by getLookParam.
	 */
	private String methodLook = "mobileCalendarDay";
	/**
	 * Appended to the R.string.url_context resource to form the post URL.
	 */
	String methodURL = "/webservice/YwtAttendanceSign.do";
	/**
	 * Replaced on every setBg call and every sign-button click; the no-location dialog handler
	 * uses whichever instance the last of these left here.
	 */
	InitSininServices iss = null;
	private ListView listview;
	/**
	 * Holds the list from the most recent setBg call; refreshView uses its own local list and
	 * leaves this one unchanged.
	 */
	List<SignInfo> signList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sinin);

		TextView mTitle = (TextView) findViewById(R.id.tvTitle);
		mTitle.setText(getResources().getString(R.string.title_activity_sinnin));

		// init also looks up btnBack and btnSave, so both fields are assigned twice to the same
		// views.
		init();// 初始化事件

		// 头部控件
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);
		StyleComm styleComm = new StyleComm(this);
		styleComm.setViewStyle(btnSave);
		styleComm.setViewStyle(btnBack);
		LinearLayout lntopbg = (LinearLayout) findViewById(R.id.lntopbg);
		styleComm.setLinerBGStyle(lntopbg);
		styleComm.setLogoStyle(mTitle);

		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// The button stays hidden, but the lncustom area below still forwards taps to it through
		// performClick.
		btnSave.setVisibility(View.INVISIBLE);
		LinearLayout lnback = (LinearLayout) findViewById(R.id.lnback);
		LinearLayout lncustom = (LinearLayout) findViewById(R.id.lncustom);
		lnback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		lncustom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				btnSave.performClick();
			}
		});
		// 头部控件

	}

	/**
	 * 初始化
	 */
	private void init() {

		btn = (Button) findviewbyid(R.id.button1);
		// getLocation runs only when the layout supplies button1.
		if (btn != null) {
			getLocation(btn);
		}
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);
		txtMonth = (TextView) findviewbyid(R.id.txtMonth);
		// 日历
		final KCalendar calendar = (KCalendar) findViewById(R.id.popupwindow_calendar);
		KonkaLog.i("+=================================================月份:"
				+ calendar.getCalendarMonth() + "\n年:"
				+ calendar.getCalendarYear());

		// Values are not zero-padded, so March gives "3". setBg builds its day keys by plain
		// concatenation, so "3" and "03" produce different key strings.
		String y = calendar.getCalendarYear() + "";
		String m = calendar.getCalendarMonth() + "";
		setBg(calendar, m, y);// setbg
		setBg(calendar, "03", "2015");
		setBg(calendar, "01", "2015");
		setBg(calendar, "02", "2015");
		setBg(calendar, "04", "2015");
		setBg(calendar, "05", "2015");
		setBg(calendar, "06", "2015");
		setBg(calendar, "07", "2015");
		setBg(calendar, "08", "2015");
		// Previous month with a year wrap: January 2016 gives month "12" of "2015"; any other
		// month gives month-1 of the same year.
		setBg(calendar, (calendar.getCalendarMonth() == 1 ? 12 : calendar.getCalendarMonth() - 1) + "",
				(calendar.getCalendarMonth() == 1 ? calendar.getCalendarYear() - 1 : calendar.getCalendarYear()) + ""); // 切换成上个月

		txtMonth.setText(calendar.getCalendarYear() + "年"
				+ calendar.getCalendarMonth() + "月");
		if (date != null) {
			// For "2015-3-12", years is 2015 and month is 3 (the text between the first and last
			// '-').
			int years = Integer.parseInt(date.substring(0,
					date.indexOf("-")));
			int month = Integer
					.parseInt(date.substring(date.indexOf("-") + 1,
							date.lastIndexOf("-")));
			date.substring(date.lastIndexOf("-"), date.length());

			// The stored month is shown first, then its day is painted with the focused drawable.
			calendar.showCalendar(years, month);
			calendar.setCalendarDayBgColor(date,
					R.drawable.calendar_date_focused);
		}

		btn_sign = (Button) findviewbyid(R.id.btn_sign);
		txtaddr = (TextView) findviewbyid(R.id.txtcust_addr);
		btn_sign.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String ad = txtaddr.getText().toString();

				iss = new InitSininServices(SininActivity.this,
						getBaseContext());
				// Needs at least three comma-separated parts. For "Road,22.5,113.9", sign_addr is
				// "Road" and sign_latlng is "22.5,113.9"; any parts after the third are ignored.
				if (ad != null && !"".equals(ad) && ad.split(",").length > 2) {
					String sign_addr = ad.split(",")[0];
					String sign_latlng = ad.split(",")[1] + "," + ad.split(",")[2];

					// The sign type comes from getSignInfo("1"). A non-empty response counts as
					// success and is shown to the user as a toast.
					SignInfo signInfo = iss.getSignInfo("1");
					String signType = signInfo.getSignType();
					String res = iss.AddSignInfo(signType, sign_latlng,
							sign_addr);
					if (res != null && !"".equals(res)) {
						// The refresh uses the calendar's current date fields, not a day the user
						// clicked.
						String years = calendar.getCalendarYear() + "";
						String month = calendar.getCalendarMonth() + "";
						String day = calendar.getCalendarDate() + "";
						refreshView(day, month, years); // 刷新view

						Toast.makeText(getApplicationContext(), res,
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getApplicationContext(), "签到失败!",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					// With fewer than three parts, the user must confirm before a sign-in is sent
					// with an empty position and address.
					new AlertDialog.Builder(SininActivity.this).setTitle("签到:")
							.setMessage("没有定位信息,是否继续签到?")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									// The progress dialog is shown and dismissed inside this same
									// click handler, around the blocking AddSignInfo call.
									dialog = ProgressDialog.show(SininActivity.this, getResources()
											.getString(R.string.app_name), getResources().getString(R.string.loading), true);
									dialog.show();
									SignInfo signInfo = iss.getSignInfo("1");
									String signType = signInfo.getSignType();
									String res = iss.AddSignInfo(signType, "", "");// 没有定位信息时以空位置签到
									if (res != null && !"".equals(res)) {
										String years = calendar.getCalendarYear() + "";
										String month = calendar.getCalendarMonth() + "";
										String day = calendar.getCalendarDate() + "";
										refreshView(day, month, years); // 刷新view

										Toast.makeText(getApplicationContext(), res,
												Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(getApplicationContext(), "初始化定位信息失败!",
												Toast.LENGTH_SHORT).show();
									}
									if (dialog != null) {
										dialog.dismiss();
									}
								}
							}).setNegativeButton("取消", null)
							.show();
				}
			}
		});
		// 监听所选中的日期

		calendar
				.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {

					public void onCalendarClick(int row, int col,
							String dateFormat) {
						// For "2015-03-05", parseInt turns the month into "3" and the year into
						// "2015", but day keeps the raw "05" from split.
						int month = Integer
								.parseInt(dateFormat.substring(dateFormat
										.indexOf("-") + 1, dateFormat
										.lastIndexOf("-")));
						// 获得是哪一天
						String years = (Integer.parseInt(dateFormat.substring(0,
								dateFormat.indexOf("-")))) + "";
						String month1 = (Integer.parseInt(dateFormat
								.substring(dateFormat.indexOf("-") + 1,
										dateFormat.lastIndexOf("-")))) + "";
						String day = dateFormat.split("-")[2];
						// 刷新View
						refreshView(day, month1, years);
					}

				});

		// On a month change, the header text is updated and both the new month and the month
		// before it are repainted, with the same year wrap as in init.
		calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
			public void onCalendarDateChanged(int year, int month) {

				txtMonth.setText(year + "年" + month + "月");
				setBg(calendar, month + "", year + "");
				setBg(calendar, (month == 1 ? 12 : month - 1) + "", (month == 1 ? year - 1 : year) + "");// 切换成上个月
			}

		});
		// 监听所选中的日期
		Button btnPreMonth = (Button) findViewById(R.id.btnPreMonth);
		/*
		 * 点击上一月 同样返回年月
		 */
		btnPreMonth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				calendar.lastMonth();
			}

		});
		Button btnNextMonth = (Button) findViewById(R.id.btnNextMonth);
		/*
		 * 点击下一月
		 */
		btnNextMonth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				calendar.nextMonth();
			}

		});

	}

	/**
	 * 刷新日历,暂时不可用
	 */
	public void refreshCa() {
	}

	/**
	 * 处理签到日历变色操作
	 * 
	 * @param calendar
	 */
	public void setBg(KCalendar calendar, String months, String year) {
		// A fresh service object is created on each call, and it also replaces the field.
		iss = new InitSininServices(SininActivity.this, getBaseContext());
		signList = iss.LookSignInfoState(months, year);
		List<String> list = new ArrayList<String>();
		// Entries with a null SIGNTOTLE are skipped. A value of "4" paints the day with the
		// focused drawable, and any other value adds the day to the mark list.
		for (int l = 0; l < signList.size(); l++) {
			if (signList.get(l).getSIGNTOTLE() != null) {
				if (signList.get(l).getSIGNTOTLE().equals("4")) {// 签到次数
					// The key is year-months-day, built exactly from the strings passed in, so the
					// padding of months carries into it.
					calendar.setCalendarDayBgColor(year + "-" + months + "-"
							+ signList.get(l).getADD_DATA_DAY(),
							R.drawable.calendar_date_focused);

				} else {// 说明有签到几次,但都不全
					list.add(year + "-" + months + "-"
							+ signList.get(l).getADD_DATA_DAY());
				}
			}
		}
		// Called even when the list is empty.
		calendar.addMarks(list, 0);
	}

	/**
	 * 刷新view数据
	 */
	public void refreshView(String day, String month, String years) {

		// The local iss and signList shadow the fields of the same names, so this method changes
		// neither field.
		listview = (ListView) findviewbyid(R.id.lstsininlist);
		InitSininServices iss = new InitSininServices(SininActivity.this,
				getBaseContext());
		List<SignInfo> signList = iss.LookSignInfo(day, month, years);
		SignImageAndTextListAdapter sim = new SignImageAndTextListAdapter(
				SininActivity.this, signList, listview);
		listview.setAdapter(sim);
		// 解决ScrollView中不能完整显示listview的问题
		ListViewUtil.setListViewHeightBasedOnChildren(listview);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating anything, so the menu has no items.
		return true;
	}

	/**
	 * 查询当天 一共签到多少次
	 * 
	 * @return
	 */
	public List<Map<String, Object>> LookSignInfo(String day, String month,
			String year) {
		// If any step throws, the stack trace is printed and the maps collected so far are
		// returned; this can be an empty list.
		List<Map<String, Object>> listSign = new ArrayList<Map<String, Object>>();
		try {
			String strResult = HttpComm.postUrlData(
					getResources().getString(R.string.url_context)
							+ methodURL, getLookParam(day, month, year));
			KonkaLog.i(strResult);
			JSONObject obj = new JSONObject(strResult);
			// The "signviewlist" value is read as a string and parsed again as a JSON array.
			JSONArray arr = new JSONArray(JSonParser.getJSONObjectValueByKey(
					obj, "signviewlist"));
			for (int i = 0; i < arr.length(); i++) {
				JSONObject ooj = arr.getJSONObject(i);
				// Each map holds exactly two keys, SIGN_DATE and REAL_NAME, taken from one array
				// element.
				Map<String, Object> map = new HashMap<String, Object>();

				map.put("SIGN_DATE",
						JSonParser.getJSONObjectValueByKey(ooj, "SIGN_DATE"));
				map.put("REAL_NAME",
						JSonParser.getJSONObjectValueByKey(ooj, "REAL_NAME"));

				listSign.add(map);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listSign;
	}

	/**
	 * 初始化参数
	 * 
	 * @return
	 */
	private ArrayList<NameValuePair> getLookParam(String day, String month,
			String year) {
		// Order of parameters: userpass, user_id, sign_user_id, day, month, year, method.
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		/************begin公用参数*************/
		selfLocation locApp = (selfLocation) getApplication();
		String pwd = locApp.pwd;
		BasicNameValuePair userPassPair = new BasicNameValuePair("userpass", pwd);
		params.add(userPassPair);
		selfLocation locApp2 = (selfLocation) getApplication();
		String user_id = locApp2.user_id;
		BasicNameValuePair userIdPair = new BasicNameValuePair("user_id", user_id);
		params.add(userIdPair);
		/************end公用参数*************/
		selfLocation locApp3 = (selfLocation) getApplication();
		String user_id1 = locApp3.user_id;
		// The same user_id value is also sent as sign_user_id, so the query asks for the caller's
		// own sign-ins.
		BasicNameValuePair signUserIdPair = new BasicNameValuePair("sign_user_id", user_id1);
		params.add(signUserIdPair);
		BasicNameValuePair dayPair = new BasicNameValuePair("day", day);
		params.add(dayPair);
		BasicNameValuePair monthPair = new BasicNameValuePair("month", month);
		params.add(monthPair);
		BasicNameValuePair yearPair = new BasicNameValuePair("year", year);
		params.add(yearPair);
		// A local copy of the field; the request always uses "mobileCalendarDay" unless the field
		// is changed.
		String methodLook = this.methodLook;
		BasicNameValuePair methodPair = new BasicNameValuePair("method", methodLook);
		params.add(methodPair);
		return params;
	}


	@Override
	public void onResume() {
		// Nothing is refreshed on resume; the calendar keeps whatever init and the listeners last
		// painted.
		super.onResume();
	}
}
