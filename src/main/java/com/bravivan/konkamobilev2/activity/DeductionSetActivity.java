/*
 * Lets the user assign a commission to a product model and stores these settings in the local
 * base_deduction_list table, which the list view shows. init wires the views, the
 * fixed-amount/percentage toggle and the save button. The save handler validates the model and
 * value, writes the row through DataBaseHelper, then calls refreshListView, which re-reads the
 * table through DataComm. A selected month (selectYear, selectMonth), changed through the date
 * dialog, feeds the server request that getParam builds and getData sends; getData fills the sales
 * totals and payObj.
 */
package com.bravivan.konkamobilev2.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.sqllite.DataBaseHelper;
import com.bravivan.util.CalendarComm;
import com.bravivan.util.DataComm;
import com.bravivan.util.DrawBtnComm;
import com.bravivan.util.HttpComm;
import com.bravivan.util.JSonParser;
import com.bravivan.util.KonkaLog;
import com.bravivan.util.ToastComm;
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

// 提成设置界面
public class DeductionSetActivity extends BaseFullActivity {

	private Button btnBack;
	TextView mTitle;
	private Button btnSave;

	private Button btnNextMonth, btnPreMonth;
	private AutoCompleteTextView autocpxh;
	private Button btnSaveDedu;
	private ListView myList;// 显示列表
	private List<Map<String, Object>> tmpData;
	private TextView txtMonth;
	private String methodURL = "/MobileList.do";
	/**
	 * Month is 1-based (1 to 12); the date dialog converts to and from the picker's 0-based month.
	 */
	private int selectMonth = CalendarComm.getNowMonth();
	private int selectYear = CalendarComm.getNowYear();
	/**
	 * Running totals of quantity, price and commission over the rows getData parses; getData
	 * resets all three to zero before each request.
	 */
	BigDecimal total_sl = new BigDecimal(0);
	BigDecimal total_jg = new BigDecimal(0);
	BigDecimal total_tj = new BigDecimal(0);
	private RadioGroup radioGroup;
	private JSONObject payObj;// 当前月的佣金情况
	/**
	 * Runs refreshListView when it receives message code 10 and ignores any other code; as a field
	 * it is bound to the thread that constructs the activity.
	 */
	private Handler progressHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10:
				refreshListView();
				break;
			}
		}

	};
	/**
	 * Id that onCreateDialog maps to the month picker.
	 */
	static final int DATE_DIALOG_ID = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deduction_set);
		// init must run before refreshListView and the DrawBtnComm call, because it assigns myList
		// and btnSaveDedu, which are null until then.
		init();
		initData();
		refreshListView();
		DrawBtnComm.setButtonFocusChanged(btnSaveDedu);
	}

	// 刷新列表
	public void refreshListView() {
		// A fresh adapter is built on every call, so each refresh re-queries the stored settings;
		// the three keys of each row map, in order, to the model, type and value text views.
		SimpleAdapter adapter = new SimpleAdapter(
				DeductionSetActivity.this,
				DataComm.getDeductionList(DeductionSetActivity.this
						.getBaseContext()), R.layout.layout_deduction_set,
				new String[] { "base_name", "deduction_type",
						"deduction_value" }, new int[] { R.id.Txtsell_cpxh,
						R.id.Txtsell_sl, R.id.Txtsell_tj });

		myList.setAdapter(adapter);
	}

	private void init() {

		mTitle = (TextView) this.findViewById(R.id.tvTitle);
		mTitle.setText(this.getResources().getString(
				R.string.title_activity_deduction_set));
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);
		radioGroup = (RadioGroup) findViewById(R.id.tab_radiogroup);

		// A RadioGroup holds only one checked-change listener, so the second listener set on this
		// same group later in init replaces this one, and only that later one runs.
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkId) {
						TextView txtunit = (TextView) findViewById(R.id.txtUnit);
						switch (checkId) {
						case R.id.radiogd:
							txtunit.setText("\u052a");
							break;
						case R.id.radiobl:
							txtunit.setText("%");
							break;
						}
					}
				});

		btnNextMonth = (Button) findViewById(R.id.btnNextMonth);
		btnPreMonth = (Button) findViewById(R.id.btnPreMonth);
		autocpxh = (AutoCompleteTextView) findViewById(R.id.autocpxh);
		StyleComm styleComm = new StyleComm(this);
		styleComm.setViewStyle(btnSave);
		styleComm.setViewStyle(btnBack);
		LinearLayout lntopbg = (LinearLayout) findViewById(R.id.lntopbg);
		styleComm.setLinerBGStyle(lntopbg);
		styleComm.setLogoStyle(mTitle);
		btnSaveDedu = (Button) findViewById(R.id.btnSaveDedu);
		myList = (ListView) findViewById(R.id.lstbasepdlist);
		btnBack.setVisibility(View.VISIBLE);
		// Checks run in order and stop at the first failure with a toast: empty model, model not
		// found in the product library, empty value, then for percentage mode a non-numeric value
		// or one above 100.
		btnSaveDedu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RadioGroup radiogroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
				RadioButton rb0 = (RadioButton) findViewById(R.id.radiogd);
				EditText edtvalue = (EditText) findViewById(R.id.edtvalue);
				DataBaseHelper dbHelp = new DataBaseHelper(
						DeductionSetActivity.this, "");
				if (autocpxh.getText().toString().equals("")) {
					ToastComm.ToastShort(DeductionSetActivity.this,
							"产品型号不能为空，请输入产品型号");
					return;
				}
				// 判断是否在产品库中
				if (DataComm
						.getPoroductIdByName(
								(selfLocation) DeductionSetActivity.this
										.getApplication(), autocpxh.getText()
										.toString()).equals("")) {
					ToastComm.ToastShort(DeductionSetActivity.this,
							"请检查你输入的产品型号，该产品型号在产品库中未找到");
					return;
				}

				if (edtvalue.getText().toString().equals("")) {
					ToastComm.ToastShort(DeductionSetActivity.this, "提成值不能为空");
					return;
				}
				// Only percentage mode is parsed and range-checked; exactly 100 passes because the
				// test is strictly greater, while a fixed amount is stored as typed.
				if (!rb0.isChecked())// 开始选择比例的情况下，判断是否超过100%

				{
					double ratio;
					try {
						ratio = Double.parseDouble(edtvalue.getText().toString());
					} catch (NumberFormatException e) {
						ToastComm.ToastShort(DeductionSetActivity.this, "提成值必须为数字");
						return;
					}
					if (ratio > 100) {
						ToastComm.ToastShort(DeductionSetActivity.this,
								"提成比例不能超过100%");
						return;
					}
				}
				ContentValues values = new ContentValues();
				// The product id is looked up a second time here to fill the id column.
				values.put("id", DataComm
						.getPoroductIdByName(
								(selfLocation) DeductionSetActivity.this
										.getApplication(), autocpxh.getText()
										.toString()));
				// Type code 1 stands for a fixed amount, 2 for a percentage.
				if (rb0.isChecked())
					values.put("deduction_type", "1");
				else
					values.put("deduction_type", "2");
				values.put("deduction_value", edtvalue.getText().toString());

				// For input 12:TV55, split gives [12, TV55] and index 1 is kept; text without a
				// colon yields one element, so the index access throws and the whole text is
				// stored.
				try {
					// 输入形如 "编号:名称" 时只保存名称部分
					values.put("base_name",
							autocpxh.getText().toString().split(":")[1]);
				} catch (Exception ex) {
					values.put("base_name", autocpxh.getText().toString());
				}
				try {

					// The insert is followed by an update keyed on base_name, so a row already
					// holding this name also receives the new id, type and value; if either call
					// throws, the inputs are not cleared and a failure toast is shown.
					dbHelp.insert(DeductionSetActivity.this.getBaseContext(),
							"base_deduction_list", null, values);
					// Recomputes the name for the update's where-clause; indexOf(":") > 0 requires
					// the colon to come after the first character.
					String base_name = "";
					if (autocpxh.getText().toString().indexOf(":") > 0)
						base_name = autocpxh.getText().toString().split(":")[1];
					else
						base_name = autocpxh.getText().toString();
					dbHelp.update(DeductionSetActivity.this.getBaseContext(),
							"base_deduction_list", values, "base_name=?",
							new String[] { base_name });

					ToastComm.ToastShort(DeductionSetActivity.this, "保存成功");
					// Clears both inputs and redraws the list so the saved row appears.
					edtvalue.setText("");
					autocpxh.setText("");
					refreshListView();
				} catch (Exception ex) {
					ToastComm.ToastShort(DeductionSetActivity.this, "保存失败");
				}

				// Reached after both the success and the failure toast.
				dbHelp.close();

			}
		});
		// The back button and its surrounding lnback layout both close the screen.
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DeductionSetActivity.this.finish();
			}
		});
		LinearLayout lnback = (LinearLayout) this.findViewById(R.id.lnback);
		LinearLayout lncustom = (LinearLayout) this
				.findViewById(R.id.lncustom);
		lnback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				DeductionSetActivity.this.finish();
			}
		});

		// 初始化产品型号对话框
		autocpxh.setAdapter(DataComm
				.getProductionList((selfLocation) getApplication(), this));

		// Same view as the radioGroup field, both found by tab_radiogroup.
		RadioGroup radiogroup = (RadioGroup) findViewById(R.id.tab_radiogroup);
		// From here on, changing the selection restyles the buttons and updates the unit label.
		radiogroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					public void onCheckedChanged(RadioGroup group, int checkId) {
						switch (checkId) {
						case R.id.radiogd:
							// 固定金额
							setRadioBackgroup(checkId);
							((TextView) findViewById(R.id.txtUnit)).setText("\u052a");
							break;
						case R.id.radiobl:
							setRadioBackgroup(checkId);
							((TextView) findViewById(R.id.txtUnit)).setText("%");
							break;
						}
					}
				});
		// Styles the fixed-amount button as selected at start; setRadioBackgroup only draws and
		// does not check the button.
		setRadioBackgroup(R.id.radiogd);
		setMonthView();
	}

	// 设置偏好按钮的样式
	public void setRadioBackgroup(int checkId) {
		// Every child of the tab group is reset to the unselected drawable first, so only the
		// button passed in stays red.
		for (int i = 0; i < radioGroup.getChildCount(); i++) {
			radioGroup.getChildAt(i).setBackgroundDrawable(
					getResources().getDrawable(R.drawable.btn_bg_unselect));
		}
		findViewById(checkId).setBackgroundColor(Color.RED);
		radioGroup.setBackgroundColor(Color.RED);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sell_list, menu);
		return true;
	}

	/**
	 * Builds the POST form for MobileList.do: the stored credentials, the app version, the method
	 * name, a type pair, and startime and endtime for the selected month.
	 */
	private ArrayList<NameValuePair> getParam(String method, String type) {

		if (type == null) {
			type = "1";
		}
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		NameValuePair pair = new BasicNameValuePair("username",
				selfLocation.secret_username);
		params.add(pair);
		pair = new BasicNameValuePair("userpass", selfLocation.secret_pwd);
		params.add(pair);
		pair = new BasicNameValuePair("android_version", ""
				+ ((selfLocation) this.getApplication()).version.getVersion());
		params.add(pair);
		params.add(pair);
		pair = new BasicNameValuePair("method", method);
		params.add(pair);
		if ("".equals(type)) {
		}

		pair = new BasicNameValuePair("type", "1");
		params.add(pair);
		// The month is written as year-month-1 with no zero padding; start and end come from
		// CalendarComm.firstDayOfMonth and lastDayOfMonth on that string.
		String startDate = CalendarComm.firstDayOfMonth(this.selectYear + "-"
				+ this.selectMonth + "-1");
		pair = new BasicNameValuePair("startime", startDate);
		params.add(pair);
		String endDate = CalendarComm.lastDayOfMonth(this.selectYear + "-"
				+ this.selectMonth + "-1");
		pair = new BasicNameValuePair("endtime", endDate);
		params.add(pair);
		return params;
	}

	public void initData() {

	}

	/**
	 * Writes the selected year and month with the year and month suffixes from resources, and does
	 * nothing while txtMonth is null.
	 */
	public void setMonthView() {
		if (txtMonth != null)
			txtMonth.setText("月份:" + selectYear
					+ getStringFromRes(R.string.year) + selectMonth
					+ getStringFromRes(R.string.month));
	}

	/**
	 * Posts GetHis and turns each object of the returned JSON array into a row keyed for the sell
	 * list layout, adding num, all_price and deduct to the BigDecimal totals; it then posts
	 * CalPayment and keeps the reply in payObj.
	 */
	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		total_sl = new BigDecimal("0");
		total_jg = new BigDecimal("0");
		total_tj = new BigDecimal("0");
		try {

			String strresult = HttpComm.postUrlData(getResources().getString(
					R.string.url_context)
					+ methodURL,
					getParam("GetHis", "1"));
			KonkaLog.i("strResult", strresult);
			// 当前数据
			try {
				// A parse failure or a missing all_price (getString throws) ends the loop; rows
				// added before it are kept and the CalPayment request still runs.
				JSONArray arr = new JSONArray(strresult);
				for (int i = 0; i < arr.length(); i++) {
					JSONObject obj = arr.getJSONObject(i);
					Map<String, Object> row = new HashMap<String, Object>();
					row.put("txtsell_cpxh",
							JSonParser.getJSONObjectValueByKey(obj,
									"model_name"));
					row.put("txtsell_sl",
							JSonParser.getJSONObjectValueByKey(obj, "num"));
					// For rows with num 2 and 3, total_sl ends at 5; a value that fails
					// Validate.isNumeric adds 0 instead.
					if (Validate.isNumeric(JSonParser.getJSONObjectValueByKey(
							obj, "num")))// 判断是否有数字
						total_sl = total_sl
								.add(new BigDecimal(JSonParser
										.getJSONObjectValueByKey(obj, "num")));
					else
						total_sl = total_sl.add(new BigDecimal("0"));
					row.put("txtsell_jg",
							obj.getString("all_price"));
					if (Validate.isNumeric(JSonParser.getJSONObjectValueByKey(
							obj, "all_price")))// 判断是否有数字
						total_jg = total_jg
								.add(new BigDecimal(JSonParser
										.getJSONObjectValueByKey(obj,
												"all_price")));
					else
						total_jg = total_jg.add(new BigDecimal("0"));
					row.put("txtsell_tj",
							JSonParser.getJSONObjectIntValueByKey(obj, "deduct"));
					if (Validate.isNumeric(JSonParser.getJSONObjectIntValueByKey(
							obj, "deduct")))// 判断是否有数字
						total_tj = total_tj
								.add(new BigDecimal(JSonParser
										.getJSONObjectIntValueByKey(obj,
												"deduct")));
					else
						total_tj = total_tj.add(new BigDecimal("0"));
					list.add(row);
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// 佣金设置
			strresult = HttpComm.postUrlData(getResources().getString(
					R.string.url_context)
					+ methodURL,
					getParam("CalPayment", "1"));
			// If either request or this parse throws, payObj keeps its previous value and whatever
			// rows were gathered are still returned.
			payObj = new JSONObject(strresult);// 把当前月的佣金设置保存一下
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID:
			// DatePickerDialog uses 0-based months, so month 3 is passed as 2; the day is always
			// 1.
			dialog = new DatePickerDialog(this, mDateSetListener,
					selectYear, selectMonth - 1, 1);
			break;
		}
		return dialog;
	}

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			selectYear = year;
			// Converts back to 1-based: index 2 becomes month 3.
			selectMonth = monthOfYear + 1;
			initData();
			setMonthView();
		}
	};

}
