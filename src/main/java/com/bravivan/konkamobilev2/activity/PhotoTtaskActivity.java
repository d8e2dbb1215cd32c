/*
 * A screen for creating a photo report. On creation, initData loads customer, shop and photo-type
 * lists on a worker thread and signals progressHandler, which fills three spinners on the main
 * thread; picking a spinner item copies its name and code into paired text fields. Save reads
 * those fields into a PhotoInfo on another worker thread and sends it through
 * PhotoTaskServices.addPhoto. The outcome reaches handler, and on success runnableUi opens the
 * list screen, first opening the capture screen with the returned link values if the upload box is
 * checked.
 */
package com.bravivan.konkamobilev2.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.model.PhotoInfo;
import com.bravivan.konkamobilev2.services.PhotoTaskServices;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.KonkaLog;

import java.util.List;
import java.util.Map;

public class PhotoTtaskActivity extends BaseFullActivity {
	private Button btnBack;
	private Button btnSave;
	/**
	 * The code fields hold the code paired with the chosen name; spinner listeners fill them and
	 * the save thread reads them.
	 */
	private AutoCompleteTextView autocompr3_customer_code, autocompr3_shop_id,
			autocompr3_type_id;
	private TextView type_id;
	private Spinner spnr3_type_name, spnr3_customer, spnr3_shop;
	private AutoCompleteTextView autocompr3_type_name, autocompr3_customer,
			autocompr3_shop;
	private EditText edt_add_date, edt_photo_memo, txt_photo_remark;
	private CheckBox chkis_upload;
	private TextView txtcust_addr, txtshop_code;
	private selfLocation app = selfLocation.getInstance();
	/**
	 * These lists are filled by the initData worker thread and read by initSpinnerData only after
	 * progressHandler receives message 10.
	 */
	List<Map<String, Object>> customerList;
	List<Map<String, Object>> shopList;
	List<Map<String, Object>> photoList;
	/**
	 * Record id from the launching intent; it is passed to all three loaders and attached to the
	 * PhotoInfo on save.
	 */
	String id = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		// The launching Intent must carry extras, otherwise getExtras returns null and this line
		// throws.
		id = getIntent().getExtras().getString("id");
		TextView mTitle = (TextView) findViewById(R.id.tvTitle);
		mTitle.setText(getResources().getString(R.string.title_activity_photo));
		// init looks up the form views and starts the background load, so the progress dialog is
		// already up while the buttons below are styled.
		init();
		// 设置按钮样式
		this.btnBack = (Button) findViewById(R.id.btnBack);
		this.btnSave = (Button) findViewById(R.id.btnCustom);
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
				// 返回
				finish();
			}
		});

		btnSave.setVisibility(View.VISIBLE);
		btnSave.setText(R.string.save);
		btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The same dialog instance later receives the result message from handler and is
				// dismissed by the save thread.
				dialog = getProgressDialog(getResources().getString(
						R.string.saving));
				dialog.show();
				// Saving talks to the service off the main thread; the form views are only read
				// here, never written.
				new Thread(new Runnable() {
					@Override
					public void run() {
						PhotoInfo task = new PhotoInfo();
						// 提交参数
						if (type_id != null) {
							task.setId(id);
						}

						// The R3 code joins code and name as "code#name", e.g. "C001" and "North"
						// give "C001#North"; if either part is empty the code is sent as "".
						if (autocompr3_customer != null
								&& autocompr3_customer_code != null) {
							if (autocompr3_customer_code.getText().toString()
									.equals("")
									|| autocompr3_customer.getText().toString()
											.equals("")) {
								task.setR3_code("");
							} else {
								task.setR3_code(autocompr3_customer_code
										.getText().toString()
										+ "#"
										+ autocompr3_customer.getText()
												.toString());
							}
						}

						// The address text is split on commas. With three or more parts, the third
						// becomes position_x and the second position_y, so "addr,22.5,114.1" gives
						// x=114.1 and y=22.5. With fewer parts the address is sent empty and no
						// coordinates are set.
						if (txtcust_addr != null
								&& txtcust_addr.getText().toString() != null
								&& !txtcust_addr.getText().toString().equals("")) {
							String[] positon = txtcust_addr.getText().toString()
									.split(",");
							String position_x = "";
							String position_y = "";
							if (positon != null && positon.length > 2) {
								position_x = positon[2];
								position_y = positon[1];
								task.setAddr(txtcust_addr.getText().toString());
								task.setPosition_x(position_x);
								task.setPosition_y(position_y);
							} else {
								task.setAddr("");
							}
						}
						// Unlike the customer code, the store id is joined without an empty check,
						// so two empty fields give "#".
						if (autocompr3_shop != null
								&& autocompr3_shop_id != null) {
							task.setStore_id(autocompr3_shop_id.getText()
									.toString()
									+ "#" + autocompr3_shop.getText().toString());
						}
						if (autocompr3_type_id != null
								&& autocompr3_type_name != null) {
							task.setType_id(autocompr3_type_id.getText()
									.toString());
						}
						if (edt_add_date != null) {
							task.setReport_date(edt_add_date.getText()
									.toString());
						}
						if (edt_photo_memo != null) {
							task.setReport_memo(edt_photo_memo.getText()
									.toString());
						}
						if (txt_photo_remark != null) {
							task.setRemark(txt_photo_remark.getText()
									.toString());
						}
						// Every record saved from this screen carries status "2".
						task.set_status("2");
						PhotoTaskServices ts = new PhotoTaskServices(
								getBaseContext(), PhotoTtaskActivity.this);
						// Success requires "res" to match the exact success string; link_id and
						// link_tab are kept for the photo upload started by runnableUi.
						Map<String, String> status = ts.addPhoto(task);
						String res = status.get("res");
						if (res != null && res.equals("新增成功")) {
							link_id = status.get("link_id");
							link_tab = status.get("link_tab");
							handler.sendEmptyMessage(POST_SUCCESS);
						} else {
							// On any other result the service's error text is stored for handler,
							// which appends it to the dialog message.
							errMsg = ts.errorDesc;
							handler.sendEmptyMessage(1000);
						}
						// The one-second pause keeps the message set by handler visible before the
						// dialog is dismissed.
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						dialog.dismiss();
					}

				}).start();

			}
		});
		// 设置左下方菜单
		LinearLayout lnback = (LinearLayout) findViewById(R.id.lnback);
		// The bottom menu forwards to the top buttons with performClick, so back and save logic
		// stay in one place.
		LinearLayout lncustom = (LinearLayout) findViewById(R.id.lncustom);
		// 返回
		lnback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// 保存
		lncustom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				btnSave.performClick();
			}
		});

	}

	/**
	 * Posted by handler after a successful save. With the upload box checked, the capture screen
	 * is started before the list screen; otherwise only the list screen opens.
	 */
	Runnable runnableUi = new Runnable() {
		@Override
		public void run() {
			if(chkis_upload != null && chkis_upload.isChecked()){
				upload(chkis_upload);
				startActivity(new Intent(PhotoTtaskActivity.this,
						PhototaskListActivity.class));
			}else{
				startActivity(new Intent(PhotoTtaskActivity.this,
						PhototaskListActivity.class));
			}
			dialog.dismiss();
		}
	};

	/**
	 * Relies on link_tab and link_id from the last successful addPhoto; before that they are not
	 * set by this class. The extras ask for the "old" capture mode and ismulit 0.
	 */
	public void upload(View v){
		Intent mainIntent = new Intent(PhotoTtaskActivity.this,
				CaptureImageActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("link_tab", link_tab);
		bundle.putString("link_id", link_id);
		bundle.putString("capture", "old");
		bundle.putInt("ismulit", 0);
		mainIntent.putExtras(bundle);
		startActivity(mainIntent);
	}
	/**
	 * Finds every form view by id, then starts the async load and presets the date. The optional
	 * btnBusiSave and btnBusiClose, present only in some layouts, forward to the top buttons.
	 */
	private void init() {

		btnBack = (Button) findViewById(R.id.btnBack);

		btnSave = (Button) findViewById(R.id.btnCustom);

		type_id = (TextView) findviewbyid(R.id.type_id);
		spnr3_type_name = (Spinner) findviewbyid(R.id.spnr3_type_name);
		autocompr3_type_name = (AutoCompleteTextView) findviewbyid(R.id.autocompr3_type_name);
		edt_add_date = (EditText) findviewbyid(R.id.edt_add_date);
		spnr3_customer = (Spinner) findviewbyid(R.id.spnr3_customer);
		autocompr3_customer = (AutoCompleteTextView) findviewbyid(R.id.autocompr3_customer);
		spnr3_shop = (Spinner) findviewbyid(R.id.spnr3_shop);
		autocompr3_shop = (AutoCompleteTextView) findviewbyid(R.id.autocompr3_shop);
		edt_photo_memo = (EditText) findviewbyid(R.id.edt_photo_memo);
		txt_photo_remark = (EditText) findviewbyid(R.id.txt_photo_remark);

		autocompr3_customer_code = (AutoCompleteTextView) findviewbyid(R.id.autocompr3_customer_code);
		autocompr3_shop_id = (AutoCompleteTextView) findviewbyid(R.id.autocompr3_shop_id);
		autocompr3_type_id = (AutoCompleteTextView) findviewbyid(R.id.autocompr3_type_id);

		chkis_upload = (CheckBox) findviewbyid(R.id.chkis_upload);
		txtcust_addr = (TextView) findviewbyid(R.id.txtcust_addr);
		txtshop_code = (TextView) findviewbyid(R.id.shop_code);
		// initData returns at once; the spinners are filled later on the main thread.
		initData();
		setEditDefaultDate(edt_add_date);

		btnBusiSave = (Button) findViewById(R.id.btnBusiSave);
		if (btnBusiSave != null) {
			btnBusiSave.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					btnSave.performClick();

				}
			});
		}
		btnBusiClose = (Button) findViewById(R.id.btnBusiClose);
		if (btnBusiClose != null) {
			btnBusiClose.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					btnBack.performClick();
				}
			});
		}
	}

	/**
	 * Runs on the main thread after the lists are loaded. Each list becomes a two-row array, with
	 * row 0 holding codes and row 1 names at the same index, so the spinner position picks both.
	 */
	public void initSpinnerData() {
		new PhotoTaskServices(this, this);
		int cust_len = 0;
		ArrayAdapter<String> custadapter = null;
		// With no customers, the customer fields are cleared and the customer spinner gets no
		// adapter.
		if (customerList == null || customerList.size() == 0) {
			autocompr3_customer.setText("");
			autocompr3_customer_code.setText("");
		} else {
			cust_len = customerList.size();
			final String[][] strCusotmerId = new String[2][cust_len];
			Map<String, Object> cust_map;
			for (int i = 0; i < customerList.size(); i++) {
				cust_map = customerList.get(i);
				String customer_code = "";
				String customer_name = "";
				// A missing key yields null in the array; a value that is not a String throws
				// ClassCastException, which is caught here and leaves "".
				try {
					customer_name = (String) cust_map.get("customer_name");
					customer_code = (String) cust_map.get("customer_code");
				} catch (Exception e) {
					e.printStackTrace();
				}
				strCusotmerId[1][i] = customer_name;
				// Codes go in row 0 and names in row 1; only the names are shown in the spinner.
				strCusotmerId[0][i] = customer_code;
			}

			String[] strarysCustomer = strCusotmerId[1];
			custadapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, strarysCustomer);
			custadapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spnr3_customer.setAdapter(custadapter);
			spnr3_customer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					autocompr3_customer
							.setText(spnr3_customer.getSelectedItem()
									.toString());
					autocompr3_customer_code
							.setText(strCusotmerId[0][arg2]);
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
		}
		int shop_len = shopList.size();
		final String[][] strShopId = new String[3][shop_len];
		ArrayAdapter<String> shopadapter = null;
		Map<String, Object> shop_map;
		for (int i = 0; i < shopList.size(); i++) {
			shop_map = shopList.get(i);
			String store_name = "";
			String store_id = "";
			try {
				store_name = (String) shop_map.get("store_name");
				store_id = (String) shop_map.get("store_id");
			} catch (Exception e) {
				e.printStackTrace();
			}
			strShopId[1][i] = store_name;
			strShopId[0][i] = store_id;
		}

		String[] strarysShop = strShopId[1];
		shopadapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, strarysShop);
		shopadapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnr3_shop.setAdapter(shopadapter);
		spnr3_shop.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				autocompr3_shop.setText(spnr3_shop.getSelectedItem()
						.toString());
				// The store id is written both to the hidden id field used on save and to the
				// visible shop code label.
				autocompr3_shop_id.setText(strShopId[0][arg2]);
				txtshop_code.setText(strShopId[0][arg2]);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// Photo types follow the same pattern, keyed by "TYPE_TILTE" for the shown title and "ID"
		// for the saved type id.
		int type_len = photoList.size();
		final String[][] strTypeId = new String[2][type_len];
		ArrayAdapter<String> typeadapter = null;
		Map<String, Object> type_map;
		for (int i = 0; i < photoList.size(); i++) {
			type_map = photoList.get(i);
			String TYPE_TILTE = "";
			String ID = "";
			try {
				TYPE_TILTE = (String) type_map.get("TYPE_TILTE");
				ID = (String) type_map.get("ID");
			} catch (Exception e) {
				e.printStackTrace();
			}
			strTypeId[1][i] = TYPE_TILTE;
			strTypeId[0][i] = ID;
		}

		String[] strarysType = strTypeId[1];
		typeadapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, strarysType);
		typeadapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnr3_type_name.setAdapter(typeadapter);
		spnr3_type_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				autocompr3_type_name.setText(spnr3_type_name
						.getSelectedItem().toString());
				spnr3_type_name.getSelectedItemPosition();
				autocompr3_type_id.setText(strTypeId[0][arg2]);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

	/**
	 * Selector 0 tells setMonthView to write the chosen date into edt_add_date; the dialog itself
	 * is built in onCreateDialog.
	 */
	public void rqClick(View v) {
		selectDatePicker = 0;
		showDialog(DATE_DIALOG_ID);
	}

	/**
	 * Formats the picked date as year-month-day without zero padding, so month 3 and day 7 give
	 * text ending in "-3-7".
	 */
	public void setMonthView() {
		KonkaLog.i("run this setMonthView" + selectDatePicker);
		switch (selectDatePicker) {
		case 0:
			if (edt_add_date != null)
				edt_add_date.setText(selectYear + "-" + selectMonth + "-"
						+ selectDay);
			break;
		case 1:
			if (edt_add_date != null)
				edt_add_date.setText(selectYear + "-" + selectMonth + "-"
						+ selectDay);
			break;
		default:
			break;
		}

	}

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			selectYear = year;
			// DatePicker months are zero-based, so 1 is added here and subtracted again in
			// onCreateDialog.
			selectMonth = monthOfYear + 1;
			selectDay = dayOfMonth;
			setMonthView();
		}
	};

	/**
	 * Guards against overlapping loads; the worker clears it when it finishes, whether or not the
	 * load succeeded.
	 */
	boolean isInitDating = false;

	/**
	 * 加载数据API
	 */
	private void initData() {
		if (!isInitDating) {
			isInitDating = true;
			// ProgressDialog.show already displays the dialog and returns it, so the dialog is
			// non-null from here on.
			dialog = ProgressDialog.show(this,
					getResources().getString(R.string.app_name), getResources()
							.getString(R.string.loading), true);
			dialog.show();
			if (dialog != null) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							PhotoTaskServices pservice = new PhotoTaskServices(
									PhotoTtaskActivity.this, PhotoTtaskActivity.this);
							customerList = pservice.getCustomer(
									getBaseContext(), id);
							shopList = pservice.getShop(
									getBaseContext(), id);
							photoList = pservice.getPhotoType(
									getBaseContext(), id);
							// Message 10 hands control to the main thread, where views may be
							// touched. If any loader throws, the dialog is dismissed and the
							// spinners stay empty.
							progressHandler.sendEmptyMessage(10);
						} catch (Exception e) {
							dialog.dismiss();
						}
						isInitDating = false;
					}
				}).start();
			}
		}
	}

	// 需要进度条的响应事件
	private Handler progressHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10:
				initSpinnerData();
				if (dialog != null) {
					dialog.dismiss();
				}
				break;
			}
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sell_list, menu);
		return true;
	}

	Button btnBusiSave;
	Button btnBusiClose;

	/**
	 * Builds the date dialog from the current selection fields; any other id falls through to the
	 * superclass.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, mDateSetListener, selectYear,
					selectMonth - 1, selectDay);
		}
		return super.onCreateDialog(id);
	}

	/**
	 * Acts only while a dialog exists. Code 200 shows success and posts runnableUi. Codes 404, 500
	 * and 1000 show an error message with errMsg appended; the save thread sends 1000 on failure.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			if (dialog != null) {
				switch (what) {
				case 200:
					// 保存成功后跳转到任务列表
					dialog.setMessage(getResources().getString(
							R.string.save_success));
					handler.post(runnableUi);
					break;
				case 404:
					dialog.setMessage(getResources()
							.getString(R.string.save_fail) + ":" + errMsg);
					break;
				case 500:
					dialog.setMessage(getResources().getString(
							R.string.save_error)
							+ ":" + errMsg);
					break;
				case 1000:
					dialog.setMessage(getResources().getString(
							R.string.save_error)
							+ ":" + errMsg);
					break;
				}

			}

		}
	};
	/**
	 * Selects which field setMonthView updates; both 0 and 1 currently write edt_add_date.
	 */
	private int selectDatePicker = 0;
	static final int DATE_DIALOG_ID = 0;
}
