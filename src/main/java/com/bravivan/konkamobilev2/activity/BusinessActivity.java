/*
 * Shows a dashboard of business visit statistics. init binds the views and fills the day, week and
 * month date labels. initData then shows a loading dialog and, on a worker thread, runs four
 * BusinessServices queries with the same request object: one with no date range, then today, this
 * week and this month. It stores the results in the list fields and posts runnableUi to the
 * main-thread handler, which calls ShowTotal to write the counts into the text views by report
 * type and then dismisses the dialog. Click handlers open the list, report and web screens.
 */
package com.bravivan.konkamobilev2.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.model.KonkaMobileCustVisit;
import com.bravivan.konkamobilev2.model.KonkaMobileCustVisitTotal;
import com.bravivan.konkamobilev2.services.BusinessServices;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.konkamobilev2.util.overridePendingTransitionComm;
import com.bravivan.util.CalendarComm;
import com.bravivan.util.KonkaLog;

import java.util.List;

public class BusinessActivity extends BaseFullActivity {
	private Button btnBack;
	private Button btnSave;
	/**
	 * Overall totals from the query with no date range; ShowTotal writes these into the summary
	 * views. Each list is set by the worker thread in initData and read only after runnableUi is
	 * posted.
	 */
	List<KonkaMobileCustVisitTotal> totalList;
	List<KonkaMobileCustVisitTotal> totalList_week;
	List<KonkaMobileCustVisitTotal> totalList_month;

	List<KonkaMobileCustVisitTotal> totalList_day;

	TextView txtweek;
	TextView txtday;
	TextView txtmonth;

	TextView txtdetail_day;
	TextView txtdetail_week;
	TextView txtdetail_month;

	/**
	 * Summary views for report types 3, 4, and 1 or 2; ShowTotal replaces their text rather than
	 * appending to it.
	 */
	TextView txtdev_01;
	TextView txtdayreport_01;
	TextView txtaccess_01;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business);
		// init binds the view fields that ShowTotal fills later; ShowTotal checks each one for
		// null, so a view that is not bound is skipped instead of failing.
		init();
		initData();
	}

	/**
	 * Posted from the worker thread once all four lists are set, so it runs on the thread that
	 * owns handler, where views may be touched; it renders the totals and then closes the loading
	 * dialog.
	 */
	Runnable runnableUi = new Runnable() {
		@Override
		public void run() {
			ShowTotal();
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	};

	// 主界面的数据及事件
	public void initData() {
		// Indeterminate dialog that stays up until runnableUi or message 100 dismisses it.
		dialog = ProgressDialog.show(BusinessActivity.this, getResources()
				.getString(R.string.app_name), getResources().getString(
				R.string.loading), true);
		new Thread(new Runnable() {
			public void run() {
				BusinessServices business = new BusinessServices(
						getBaseContext(), BusinessActivity.this);				
				//全部数据统计
				KonkaMobileCustVisit vistors = new KonkaMobileCustVisit();
				// No dates are set yet, so this first call returns the overall totals; later steps
				// change the dates on this same object.
				totalList = business.getCustTotalData(vistors);
				//取当天时间				
				 String day = selectYear+"-"+selectMonth+"-"+selectDay;
				//当天数据统计
				 vistors.setBegin_date(day);
				 vistors.setEnd_date(day);
				 // Begin and end are both today, so this is a one-day total.
				 totalList_day = business.getCustTotalData(vistors);
				 //取当前星期
				 if (CalendarComm.getWeekDay() != null
							&& CalendarComm.getWeekDay().get("mon") != null
							&& CalendarComm.getWeekDay().get("sun") != null) {
				 // The week query runs only when the calendar helper gives both Monday and Sunday;
				 // otherwise totalList_week keeps its previous value (null on first load) and
				 // ShowTotal skips the week block.
				 vistors.setBegin_date(CalendarComm.getWeekDay().get("mon").toString());
				 vistors.setEnd_date(CalendarComm.getWeekDay().get("sun").toString());
				 totalList_week = business.getCustTotalData(vistors);
				 }
				//取当前月份
				 vistors.setBegin_date(CalendarComm.firstDayOfMonth(day));
				 // Month bounds are derived from today's string and overwrite whatever dates the
				 // day or week step left.
				 vistors.setEnd_date(CalendarComm.lastDayOfMonth(day));
				 totalList_month = business.getCustTotalData(vistors);
				 
				// Posted only after all four assignments, so ShowTotal sees every list; if any
				// query throws, the thread ends before this point and the dialog stays open.
				handler.post(runnableUi);
			}
		}).start();
	}

	/**
	 * Fills the summary views from totalList and appends lines to the day, week and month detail
	 * views from their lists; a null or empty list leaves its views unchanged. Because detail text
	 * is added to what the view already holds, calling this twice repeats every line.
	 */
	public void ShowTotal() {
		String spaceStr="      ";
		KonkaLog.i("run this method ShowTotal ---1");
		KonkaLog.i("run this method ShowTotal ---totalList.size()"+(totalList != null ? totalList.size() : 0));
		if (totalList != null && totalList.size() > 0) {
			for (int i = 0; i < totalList.size(); i++) {
				KonkaMobileCustVisitTotal vs = totalList.get(i);
				// Types 1 and 2 share the visit summary, and each match replaces the text, so the
				// last matching entry wins. Example: visit_count 5 and cust_count 3 give two
				// lines, with 5 after the first visit label and 3 after the second.
				if (vs.getReport_type() != null
						&& (vs.getReport_type().equals("1") || vs
								.getReport_type().equals("2"))) {
					String text1 = "计划数:" +spaceStr+ "访问数:"
							+ vs.getVisit_count()  + spaceStr+"完成率:\n\n";
					
					text1 += "计划客户数:" +spaceStr+ "访问数:"
							+ vs.getCust_count() +spaceStr +"完成率:";
					if(txtaccess_01!=null){
						txtaccess_01.setText(text1);
					}
				}
				if (vs.getReport_type() != null
						&& vs.getReport_type().equals("4")) {
					// Type 4 shows only the visit count, after the reported label.
					String text1 = "已报送:" + vs.getVisit_count() + spaceStr;
					
					if(txtdayreport_01!=null){
						txtdayreport_01.setText(text1);
					}
				}
				if (vs.getReport_type() != null
						&& vs.getReport_type().equals("3")) {
					String text1 = "计划数:" +spaceStr+ "访问数:"
							+ vs.getVisit_count()  + spaceStr+"完成率:";
					if(txtdev_01!=null){
						txtdev_01.setText(text1);
					}
					KonkaLog.i("run this method ShowTotal ---2");
				}
			}
		}
		// Each entry of type 1, 2, 3 or 4 adds one line; entries of any other type are ignored.
		if (totalList_day != null && totalList_day.size() > 0) {
			for (int i = 0; i < totalList_day.size(); i++) {
				KonkaMobileCustVisitTotal vs = totalList_day.get(i);
				// The visit line gets a leading newline only when text is already present, while the
				// other types always do. If a type "3" or
				// "4" entry comes first, the text starts with a blank line.
				if (vs.getReport_type() != null
						&& (vs.getReport_type().equals("1") || vs
								.getReport_type().equals("2"))) {
					if(txtdetail_day!=null){
					  txtdetail_day.setText(txtdetail_day.getText()+(txtdetail_day.getText().length()>0?"\n":"")+"客户拜访:" + vs.getVisit_count());
					}
				}
				if (vs.getReport_type() != null
						&& vs.getReport_type().equals("3")) {
					if(txtdetail_day!=null){					
						txtdetail_day.setText(txtdetail_day.getText()+"\n"+"客户开拓:" + vs.getVisit_count());
					}
					 
				}
				if (vs.getReport_type() != null
						&& vs.getReport_type().equals("4")) {
					if(txtdetail_day!=null){
						txtdetail_day.setText(txtdetail_day.getText()+"\n"+"事务:" + vs.getVisit_count());
					}					 
				}
			}
		}
		// Same rules as the day block, applied to the month view.
		if (totalList_month != null && totalList_month.size() > 0) {
			for (int i = 0; i < totalList_month.size(); i++) {
				KonkaMobileCustVisitTotal vs = totalList_month.get(i);
				if (vs.getReport_type() != null
						&& (vs.getReport_type().equals("1") || vs
								.getReport_type().equals("2") )) {
					if(txtdetail_month!=null){
					  txtdetail_month.setText(txtdetail_month.getText()+(txtdetail_month.getText().length()>0?"\n":"")+"客户拜访:" + vs.getVisit_count());
					}
				}
				if (vs.getReport_type() != null
						&& vs.getReport_type().equals("3")) {
					if(txtdetail_month!=null){
						txtdetail_month.setText(txtdetail_month.getText()+"\n"+"客户开拓:" + vs.getVisit_count());
					}
				}
				if (vs.getReport_type() != null
						&& vs.getReport_type().equals("4")) {
					if(txtdetail_month!=null){
						txtdetail_month.setText(txtdetail_month.getText()+"\n"+"事务:" + vs.getVisit_count());
					}
				}
			}
		}
		// Same rules for the week view; this list stays null when the week bounds were
		// unavailable.
		if (totalList_week != null && totalList_week.size() > 0) {
			for (int i = 0; i < totalList_week.size(); i++) {
				KonkaMobileCustVisitTotal vs = totalList_week.get(i);
				if (vs.getReport_type() != null
						&& (vs.getReport_type().equals("1") || vs
								.getReport_type().equals("2"))){
					if(txtdetail_week!=null){
					  txtdetail_week.setText(txtdetail_week.getText()+(txtdetail_week.getText().length()>0?"\n":"")+"客户拜访:" + vs.getVisit_count());
					}
				}
				if (vs.getReport_type() != null
						&& vs.getReport_type().equals("3")) {
					if(txtdetail_week!=null){
						txtdetail_week.setText(txtdetail_week.getText()+"\n"+"客户开拓:" + vs.getVisit_count());
					}
				}
				if (vs.getReport_type() != null
						&& vs.getReport_type().equals("4")) {
					if(txtdetail_week!=null){
						txtdetail_week.setText(txtdetail_week.getText()+"\n"+"事务:" + vs.getVisit_count());
					}
				}
			}
		}
	}

	/**
	 * Opens the task assignment form, a bundled HTML asset, in WebViewActivity and passes the URL,
	 * model name and method name as extras; it also changes this screen's title.
	 */
	public void taskClick(View v) {
		KonkaLog.i("任务交办");
		setTitle("任务交办");
		Bundle buddle = new Bundle();
		buddle.putString("access_url", "file:///android_asset/task/manager/ywt/wapAdd.html");
		buddle.putString("model_name", "任务交办");
		buddle.putString("method_name", "add");
		Intent mainIntent = new Intent(this,
				WebViewActivity.class);
		mainIntent.putExtras(buddle);
		startActivity(mainIntent);
		new overridePendingTransitionComm(this);

	}

	/**
	 * Maps each summary row to a report type and opens the list screen for it with request code 0:
	 * ln_access gives 1, ln_dayreport gives 4 and ln_dev gives 3. Any other id does nothing.
	 */
	public void btnClick(View v) {
		Bundle buddle = new Bundle();
		switch (v.getId()) {
		case R.id.ln_access:
			buddle.putString("report_type", "1");
			Intent mainIntent = new Intent(this,
					Busines_listActivity.class);
			mainIntent.putExtras(buddle);
			startActivityForResult(mainIntent, 0);
			break;
		case R.id.ln_dayreport:
			buddle.putString("report_type", "4");
			Intent mainIntent2 = new Intent(this, Busines_listActivity.class);

			mainIntent2.putExtras(buddle);
			startActivityForResult(mainIntent2, 0);
			break;
		case R.id.ln_dev:
			buddle.putString("report_type", "3");
			Intent mainIntent3 = new Intent(this, Busines_listActivity.class);
			mainIntent3.putExtras(buddle);
			startActivityForResult(mainIntent3, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * Finds and styles the header, wires back navigation and fills the date labels from the
	 * selected year, month and day. Other views are null-checked, but mTitle is used without a
	 * check, so the layout must contain tvTitle.
	 */
	public void init() {
		TextView mTitle = (TextView) findViewById(R.id.tvTitle);
		mTitle.setText(getResources()
				.getString(R.string.title_activity_business));
		btnSave = (Button) findViewById(R.id.btnCustom);
		btnBack = (Button) findViewById(R.id.btnBack);
		StyleComm styleComm = new StyleComm(this);
		if (btnBack != null) {
			styleComm.setViewStyle(btnBack);
			// Both the back button and the lnback area finish the activity; lnback is wired only
			// when btnBack exists.
			LinearLayout lnback = (LinearLayout) findViewById(R.id.lnback);
			if (lnback != null) {
				lnback.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						finish();

					}
				});
			}
			btnBack.setVisibility(View.VISIBLE);
			btnBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					finish();
				}
			});
		}
		// 保存按钮
		btnSave = (Button) findViewById(R.id.btnCustom);
		if (btnSave != null) {
			styleComm.setViewStyle(btnSave);
			LinearLayout lntopbg = (LinearLayout) findViewById(R.id.lntopbg);
			styleComm.setLinerBGStyle(lntopbg);
			styleComm.setLogoStyle(mTitle);
			// The save button is styled and labelled but hidden on this screen.
			btnSave.setVisibility(View.GONE);
			btnSave.setText(R.string.save);
		}
		txtdev_01=(TextView)findViewById(R.id.txtdev_01);	
		txtaccess_01=(TextView)findViewById(R.id.txtaccess_01);	
		txtdayreport_01=(TextView)findViewById(R.id.txtdayreport_01);	
		//取当前时间
		String day = selectYear+"-"+selectMonth+"-"+selectDay;
		 txtday=(TextView)findViewById(R.id.txtday);		
		 if(txtday!=null){
			 txtday.setText(day);
		 }
		 txtweek=(TextView)findViewById(R.id.txtweek);
			if (CalendarComm.getWeekDay() != null
					&& CalendarComm.getWeekDay().get("mon") != null
					&& CalendarComm.getWeekDay().get("sun") != null) {
			if(txtweek!=null&&CalendarComm.getWeekDay()!=null){
		        // substring(5) drops the first five characters (for a four-digit year, the year
		        // and its dash), so the label reads as month-day to month-day.
		        txtweek.setText(CalendarComm.getWeekDay().get("mon").toString().substring(5)+"至"+CalendarComm.getWeekDay().get("sun").toString().substring(5));
			}}
		 txtmonth=(TextView)findViewById(R.id.txtmonth);
		if(txtmonth!=null){
	        // Same trimming for the month range; both helper results must be at least five
	        // characters long, or substring throws.
	        txtmonth.setText(CalendarComm.firstDayOfMonth(day).substring(5) +"至"+CalendarComm.lastDayOfMonth(day).substring(5));
		}
		
		 txtdetail_day=(TextView)findViewById(R.id.txtdetail_day);
		 txtdetail_week=(TextView)findViewById(R.id.txtdetail_week);
		 txtdetail_month=(TextView)findViewById(R.id.txtdetail_month);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.business, menu);
		// Returning true lets the menu inflated from R.menu.business be shown.
		return true;
	}

	/**
	 * Opens BusinessReportActivity; unlike taskClick, this creates the transition helper before
	 * startActivity.
	 */
	public void AddReport(View v) {
		Intent mainIntent = new Intent();
		new overridePendingTransitionComm(this);
		mainIntent.setClass(this, BusinessReportActivity.class);
		startActivity(mainIntent);
	}

	/**
	 * A Handler built with no arguments binds to the looper of the thread that creates the
	 * activity, which is why runnableUi, posted from the worker, runs on the main thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (dialog != null) {
				switch (msg.what) {
				// Message 100 renders the totals and closes the dialog like runnableUi, but only
				// while a dialog exists; any exception from dismiss is ignored.
				case 100:
					ShowTotal();
					try {
						if (dialog != null) {
							dialog.dismiss();
						}
					} catch (Exception e) {
					}
					break;
				}
			}
		}
	};
}
