/*
 * Builds a form for creating a new top-level task and submits it to the task service on a
 * background thread. On creation it finds the form's views, then a worker thread loads the
 * task-type and receiver adapters and hands control back to the UI thread through progressHandler
 * to fill the spinners. Spinner listeners keep tasktype, taskLevel and taskIs_del current, and a
 * shared date dialog writes the begin or end date depending on selectDatePicker. Saving reads
 * these fields into an AddTaskInfo and calls TaskServices.addTask. The result goes to handler,
 * whose success path runs runnableUi to either open image capture for the new record or reopen
 * this form.
 */
package com.bravivan.konkamobilev2.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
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
import android.widget.Toast;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.model.AddTaskInfo;
import com.bravivan.konkamobilev2.services.TaskServices;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.konkamobilev2.util.overridePendingTransitionComm;
import com.bravivan.util.KonkaLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class YWTtaskActivity extends BaseFullActivity {

	private Button btnSave;
	private TextView tast_id;
	private EditText edt_tast_zname;
	private TextView txt_task_fname;
	private Spinner spnr3_ztask;
	private AutoCompleteTextView autocompr3_ztask;
	private Spinner spnr3_level;
	private AutoCompleteTextView autocompr3_level;
	private EditText edtbegin_taskdate;
	private EditText edtend_taskdate;
	private TextView receive_s_id;
	private Spinner spnr3_is_del;
	private AutoCompleteTextView autocompr3_is_del;
	private Spinner spnr3_ztask_person;
	private AutoCompleteTextView autocompr3_ztask_person;
	private EditText txt_task_content;
	private EditText txt_task_memo;
	private CheckBox chkis_upload;
	private Button btnBack;
	EditText edttask_id;
	EditText edt_ztask_person;
	/**
	 * Task type id looked up from the selected spinner label, not the label itself; it stays null
	 * until a type spinner callback fires, and save then sends the string "null".
	 */
	String tasktype;
	ArrayAdapter<String> tasktypeAdapter;
	ArrayAdapter<String> taskpersonAdapter;
	/**
	 * Position of the selected receiver in spnr3_ztask_person; it is written by the listener but
	 * not read when saving.
	 */
	int ptasktype;
	/**
	 * Zero-based spinner position of the chosen priority, sent as text, so the first entry is
	 * saved as "0".
	 */
	int taskLevel;
	int taskIs_del;
	TextView txnum;
	String list_type = "";
	/**
	 * Tells the shared date dialog which field to fill: 0 means the begin date and 1 means the end
	 * date.
	 */
	private int selectDatePicker = 0;
	/**
	 * Guards initData so a second call is ignored while a load thread is still running; the thread
	 * clears it when it finishes.
	 */
	boolean isInitDating = false;
	Button btnBusiSave;
	Button btnBusiClose;
	/**
	 * Created as a field initializer, so it runs on the thread that builds the activity; message
	 * 10 from the loader thread moves spinner setup back onto the UI thread.
	 */
	private Handler progressHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10:
				initSpinnerData();
				break;
			}
		}
	};

	/**
	 * Posted by handler after a successful save. It reads link_id and link_tab through upload, so
	 * those must already be set by the save thread.
	 */
	Runnable runnableUi = new Runnable() {
		@Override
		public void run() {
			if (chkis_upload != null && chkis_upload.isChecked()) {
				upload(chkis_upload);
				finish();
			} else {
				// When the checkbox is unchecked, this opens a fresh copy of this form so another
				// task can be entered; the current screen is not finished here.
				startActivity(new Intent(YWTtaskActivity.this,
						YWTtaskActivity.class));
			}
			dialog.dismiss();
		}
	};

	/**
	 * Starts the asynchronous load of the spinner adapters. The adapters become usable only after
	 * message 10 reaches progressHandler.
	 */
	private void initData() {
		if (!isInitDating) {
			isInitDating = true;
			dialog = ProgressDialog.show(YWTtaskActivity.this,
					getResources().getString(R.string.app_name),
					getResources().getString(R.string.loading), true);
			dialog.show();
			if (dialog != null) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							TaskServices tService = new TaskServices(
									getBaseContext(), YWTtaskActivity.this);
							tasktypeAdapter = tService.getTaskType(
									YWTtaskActivity.this, getBaseContext());
							taskpersonAdapter = tService
									.getTaskAccept(YWTtaskActivity.this,getBaseContext());
							// Sent only when both adapter loads return without throwing, so on an
							// exception the spinners are never filled.
							progressHandler.sendEmptyMessage(10);
						} catch (Exception e) {
							dialog.dismiss();
						}
						// Cleared on both the success and the failure path, which lets a later
						// call to initData reload.
						isInitDating = false;
					}
				}).start();
			}
			if (dialog != null) {
				dialog.dismiss();
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_publishtast);

		TextView mTitle = (TextView) findViewById(R.id.tvTitle);
		mTitle.setText(this.getResources().getString(
				R.string.title_activity_task_son));
		init();

		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);
		StyleComm styleComm = new StyleComm(this);
		styleComm.setViewStyle(btnSave);
		styleComm.setViewStyle(btnBack);
		LinearLayout lntopbg = (LinearLayout) findViewById(R.id.lntopbg);
		styleComm.setLinerBGStyle(lntopbg);
		styleComm.setLogoStyle(mTitle);
		// ---back
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// ---save record
		btnSave.setVisibility(View.VISIBLE);
		btnSave.setText(R.string.save);
		btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog = getProgressDialog(getResources().getString(
						R.string.saving));
				dialog.show();
				new Thread(new Runnable() {
					public void run() {

						// Runs off the UI thread. Every field is copied from the current view
						// state at the moment Save is pressed.
						AddTaskInfo task = new AddTaskInfo();
						if (edt_tast_zname != null)
							task.setTask_name(edt_tast_zname.getText()
									.toString());
						if (txt_task_fname != null)
							task.setPar_task_name("顶级");
						// A new task is always stored as top level, with a fixed parent id of "0".
						if (tast_id != null) {
							task.setPar_task_id("0");
						}
						if (autocompr3_ztask != null) {
							task.setTask_type("" + tasktype);
						}
						// 优先级
						if (autocompr3_level != null) {
							task.setPriority("" + taskLevel);
							System.out.println("autocompr3" + taskLevel);
						}
						if (edtbegin_taskdate != null) {
							task.setBegin_date(edtbegin_taskdate.getText()
									.toString());
						}
						if (edtend_taskdate != null) {
							task.setFinsh_date(edtend_taskdate.getText()
									.toString());
						}
						if (txt_task_content != null) {
							task.setContent(txt_task_content.getText()
									.toString());
						}
						if (txt_task_memo != null) {
							task.setRemark(txt_task_memo.getText().toString());
						}
						// receive_s_id
						if (receive_s_id != null) {
							// Pairs each receiver id with the name at the same index. For example,
							// ids "12,15" and names "A,B" give "12*A,15*B,", which keeps a
							// trailing comma.
							String temparr_id = edttask_id.getText().toString();
							String temparr_name = edt_ztask_person.getText()
									.toString();
							KonkaLog.i(temparr_id + "----" + temparr_name);
							String[] receive_id = temparr_id.split(",");
							String[] receive_name = temparr_name.split(",");
							String tempReveUser = "";
							// The loop count comes from the name list, so it relies on the id
							// field holding at least as many comma-separated entries as the name
							// field.
							for (int i = 0; i < receive_name.length; i++) {
								tempReveUser = tempReveUser + receive_id[i]
										+ "*" + receive_name[i] + ",";
							}
							task.setReceive_user_id(tempReveUser);
						}
						if (autocompr3_is_del != null) {
							task.setIs_del("" + taskIs_del);
						}
						System.out.println("taskdel" + taskIs_del
								+ " tasktype" + tasktype + "taskLevel "
								+ taskLevel);
						// The new task gets a fixed state of "0". The assigner is the current user
						// taken from selfLocation.
						task.setTask_state("0");
						task.setAssigned_user_id(selfLocation.user_id);
						task.setAssigned_user_name(selfLocation.user);
						TaskServices ts = new TaskServices(getBaseContext(),
								YWTtaskActivity.this);
						Map<String, String> status = ts.addTask(task);
						for (Map.Entry<String, String> entry : status
								.entrySet()) {
							String key = entry.getKey();
							String value = entry.getValue();
							System.out.println("key=" + key + "value=" + value);
						}

						// The service reports its outcome as a map. "res" is compared against the
						// exact success text, and "result" carries the error detail.
						String res = status.get("res");
						String result = status.get("result");

						if (res != null && res.equals("添加成功")) {
							// These identify the saved record for a later image upload. They are
							// assigned before the success message so runnableUi sees them.
							link_id = status.get("link_id");
							link_tab = status.get("link_tab");
							SystemClock.sleep(1000);
							handler.sendEmptyMessage(POST_SUCCESS);
						} else {
							// The "" + prefix turns a missing "result" entry into the text "null"
							// instead of failing.
							errMsg = "" + result;
							handler.sendEmptyMessage(1000);
						}

						// The extra pause keeps the progress dialog open long enough for the
						// handler's success or error text to be read before dismissal.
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

		LinearLayout lnback = (LinearLayout) findViewById(R.id.lnback);
		LinearLayout lncustom = (LinearLayout) findViewById(R.id.lncustom);
		lnback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The whole custom area in the title bar acts as the Save button by replaying its click.
		lncustom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				btnSave.performClick();
			}
		});

	}

	/**
	 * Opens image capture tied to the saved task through link_tab and link_id. Calling it before a
	 * successful save passes whatever those fields hold at the time.
	 */
	public void upload(View v) {
		Intent mainIntent = new Intent(this, CaptureImageActivity.class);
		Bundle budd = new Bundle();
		budd.putString("link_tab", link_tab);
		budd.putString("link_id", link_id);
		budd.putString("capture", "old");
		budd.putInt("ismulit", 0);
		budd.putBoolean("iscommoms", true);
		mainIntent.putExtras(budd);
		this.startActivity(mainIntent);
	}
	/**
	 * Opens the receiver picker with list type "3" and request code 0. The chosen ids and names
	 * come back through onActivityResult.
	 */
	public void SelectShop(View v) {
		Bundle buddle = new Bundle();
		list_type = "3";
		buddle.putString("list_type", "3");
		Intent mainIntent = new Intent(this, TaskPersonListActivity.class);

		mainIntent.putExtras(buddle);
		this.startActivityForResult(mainIntent, 0);
		new overridePendingTransitionComm(this);
	}

	private void init() {
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);
		tast_id = (TextView) findviewbyid(R.id.tast_id);
		edt_tast_zname = (EditText) findviewbyid(R.id.edt_tast_zname);
		txt_task_fname = (TextView) findviewbyid(R.id.txt_task_fname);
		spnr3_ztask = (Spinner) findviewbyid(R.id.spnr3_ztask);
		autocompr3_ztask = (AutoCompleteTextView) findviewbyid(R.id.autocompr3_ztask);
		spnr3_level = (Spinner) findviewbyid(R.id.spnr3_level);
		autocompr3_level = (AutoCompleteTextView) findviewbyid(R.id.autocompr3_level);
		edtbegin_taskdate = (EditText) findviewbyid(R.id.edtbegin_taskdate);
		edtend_taskdate = (EditText) findviewbyid(R.id.edtend_taskdate);
		receive_s_id = (TextView) findviewbyid(R.id.receive_s_id);
		spnr3_is_del = (Spinner) findviewbyid(R.id.spnr3_is_del);
		autocompr3_is_del = (AutoCompleteTextView) findviewbyid(R.id.autocompr3_is_del);
		edttask_id = (EditText) findviewbyid(R.id.edttask_id);
		edt_ztask_person = (EditText) findviewbyid(R.id.edt_ztask_person);
		spnr3_ztask_person = (Spinner) findviewbyid(R.id.spnr3_ztask_person);
		autocompr3_ztask_person = (AutoCompleteTextView) findviewbyid(R.id.autocompr3_ztask_person);
		txt_task_content = (EditText) findviewbyid(R.id.txt_task_content);
		txt_task_memo = (EditText) findviewbyid(R.id.txt_task_memo);
		chkis_upload = (CheckBox) findviewbyid(R.id.chkis_upload);
		txnum = (TextView) findviewbyid(R.id.txt_task_personnum);
		// Loading runs in the background, so the spinners are still empty when the rest of init
		// continues.
		initData();
		setEditDefaultDate(edtbegin_taskdate);

		// The bottom-bar buttons are optional in the layout. When present, they forward to the
		// title-bar Save and Back buttons.
		btnBusiSave = (Button) findViewById(R.id.btnBusiSave);
		if (btnBusiSave != null) {
			btnBusiSave.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					btnSave.performClick();
				}
			});
		}

		btnBusiClose = (Button) findViewById(R.id.btnBusiClose);
		if (btnBusiClose != null) {
			btnBusiClose.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					btnBack.performClick();
				}
			});
		}
	}

	public void initSpinnerData() {
		if (txt_task_fname != null) {
			txt_task_fname.setText("顶级");
		}
		// Priority entries in order; their array index becomes taskLevel.
		final String[] arr = { "高", "中", "低" };
		autocompr3_level = (AutoCompleteTextView) findViewById(R.id.autocompr3_level);
		spnr3_level = (Spinner) findViewById(R.id.spnr3_level);
		final ArrayAdapter<String> phototype = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arr);
		phototype
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnr3_level.setAdapter(phototype);
		spnr3_level.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				autocompr3_level.setText(arr[position]);
				taskLevel = position;
				System.out.println("优先级" + position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				taskLevel = 0;

			}
		});

		final TaskServices tService = new TaskServices(getBaseContext(), this);
		// This requests a fresh adapter from the service instead of reusing tasktypeAdapter, which
		// the loader thread filled.
		spnr3_ztask.setAdapter(tService.getTaskType(this, getBaseContext()));
		spnr3_ztask.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				autocompr3_ztask
						.setText(spnr3_ztask.getSelectedItem().toString());
				tasktype = tService.getTaskTypeId(spnr3_ztask.getSelectedItem()
						.toString());
				KonkaLog.i("-------------------------------------------"+tasktype);
			}

			// Falls back to a fixed type label and resolves its id the same way a real selection
			// would.
			public void onNothingSelected(AdapterView<?> parent) {
				autocompr3_ztask.setText("回款任务");
				tasktype = tService.getTaskTypeId("回款任务");
			}

		});

		// Uses the adapter that the loader thread stored before sending message 10.
		spnr3_ztask_person.setAdapter(taskpersonAdapter);
		spnr3_ztask_person
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						autocompr3_ztask_person.setText(spnr3_ztask_person
								.getSelectedItem().toString());
						ptasktype = spnr3_ztask_person.getSelectedItemPosition();
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		// Position 0 is the first entry, so taskIs_del is 0 for it and 1 for the second.
		String[] arris_del = { "启用", "未启用" };
		ArrayAdapter<String> isdelAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arris_del);
		phototype
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnr3_is_del.setAdapter(isdelAdapter);
		final String[] arr2 = arris_del;
		spnr3_is_del.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				autocompr3_is_del.setText(arr2[position]);
				taskIs_del = position;
				System.out.println("启用" + position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				taskIs_del = 0;
			}

		});

	}

	/**
	 * Both date fields share one dialog id. The switch only records which field the chosen date
	 * should go to.
	 */
	public void rqClick(View v) {
		switch (v.getId()) {
		case R.id.edtend_taskdate:
			selectDatePicker = 1;
			showDialog(DATE_DIALOG_ID);
			break;
		case R.id.edtbegin_taskdate:
			selectDatePicker = 0;
			showDialog(DATE_DIALOG_ID);
			break;
		}
	}

	// DialongDatePicker
	static final int DATE_DIALOG_ID = 0;

	/**
	 * Called after the user picks a date. A begin date is written without checks, while an end
	 * date must pass DateComparess against the current begin text.
	 */
	public void setMonthView() {
		KonkaLog.i("run this setMonthView" + selectDatePicker);
		switch (selectDatePicker) {
		case 0:
			// 設定開始時間
			if (edtbegin_taskdate != null)
				edtbegin_taskdate.setText(String.valueOf(selectYear) + "-"
						+ selectMonth + "-" + selectDay);
			break;
		case 1:
			// 结束时间不能早于开始时间
			String date2 = String.valueOf(selectYear) + "-" + selectMonth + "-"
					+ selectDay;
			String date1 = edtbegin_taskdate.getText().toString();
			// If the begin field is empty or unparsable, the comparison returns false and the end
			// date is rejected with a toast.
			boolean timeisFit = DateComparess(date1, date2);
			if (timeisFit) {
				if (edtend_taskdate != null)
					edtend_taskdate.setText(String.valueOf(selectYear) + "-"
							+ selectMonth + "-" + selectDay);
			} else {
				Toast.makeText(this, "请您设置合法的时间", Toast.LENGTH_LONG).show();
			}
			break;
		}
	}

	/**
	 * Returns true when date2 is on or after date1, so equal dates are accepted. A parse failure
	 * of either string returns false.
	 */
	private boolean DateComparess(String date1, String date2) {
		boolean z = false;
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Date date1s;
		try {
			date1s = df.parse(date1);
			Date date2s = df.parse(date2);
			if (date2s.getTime() - date1s.getTime() >= 0)
				z = true;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return z;
	}

	private DatePickerDialog.OnDateSetListener mDateSetListener =

	new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			selectYear = year;
			// DatePicker months are zero-based; adding one stores the calendar month that
			// setMonthView writes out.
			selectMonth = monthOfYear + 1;
			selectDay = dayOfMonth;
			setMonthView();
		}
	};

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages are ignored when no progress dialog exists. Error codes only change the
			// dialog text and leave it for the save thread to dismiss.
			if (dialog != null)
				switch (msg.what) {
				case 200:
					dialog.setMessage(getResources().getString(
							R.string.save_success));
					// Only this branch continues the flow after a successful save, by posting
					// runnableUi to this same handler.
					handler.post(runnableUi);
					break;
				case 404:
					dialog.setMessage(getResources().getString(
							R.string.save_fail) + ":" + errMsg);
					break;
				case 500:
					dialog.setMessage(getResources().getString(
							R.string.save_error) + ":" + errMsg);
					break;
				// Code 1000 is what the save thread sends when the response is not the success
				// text; it shows errMsg with the error prefix.
				case 1000:
					dialog.setMessage(getResources().getString(
							R.string.save_error) + ":" + errMsg);
					break;
				default:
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

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// Subtracting one converts the stored calendar month back to the zero-based month that
		// DatePickerDialog expects. The activity's managed dialog is built here once and reused on
		// later showDialog calls.
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this, mDateSetListener, selectYear,
					selectMonth - 1, selectDay);
			break;

		}
		return dialog;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK; any other result code leaves the receiver fields unchanged.
		switch (resultCode) {
		case -1:
			Bundle b = data.getExtras();
			if (b != null) {
				String code = b.getString("customer_code");
				String name = b.getString("customer_name");

				if (edttask_id != null)
					edttask_id.setText(code);
				if (edt_ztask_person != null)
					edt_ztask_person.setText(name);
				if (name != null && name.split(",").length >= 0) {
					String[] str = name.split(",");
					// Shows how many receivers were picked by counting comma-separated names; for
					// example, "A,B" shows 2.
					txnum.setText(str.length + "");
				}
			}
			break;
		}
	}
}
