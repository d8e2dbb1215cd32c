/*
 * Provides a form for creating a child task under a parent task whose name, id and assigner name
 * and id arrive as intent extras. onCreate reads those extras, then init binds the views and
 * initSpinnerData fills the parent labels and the priority, type, receiver and enabled spinners.
 * Save builds an AddTaskInfo on a worker thread, sends it with TaskServices.addTask and reports
 * back through the handler, which on success either opens image capture for the new record or
 * opens the published task list. The date fields share one picker dialog, and the receiver fields
 * are filled from TaskPersonListActivity's result.
 */
package com.bravivan.konkamobilev2.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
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

/**
 * 子任务
 */
public class YWTtaskSonActivity extends BaseFullActivity{

	/**
	 * Each AutoCompleteTextView shows the label chosen in its matching spinner. Save only checks
	 * that the view exists and sends the value held in tasktype, taskLevel or taskIs_del rather
	 * than this text.
	 */
	private AutoCompleteTextView autocompr3_is_del;
	private AutoCompleteTextView autocompr3_level;
	private AutoCompleteTextView autocompr3_ztask_person;
	private AutoCompleteTextView autocompr3_ztask;
	private CheckBox chkis_upload;
	private EditText edt_tast_zname;
	private EditText edtend_taskdate;
	private EditText edtbegin_taskdate;
	private EditText txt_task_content;
	private EditText txt_task_memo;
	EditText edt_ztask_person;
	EditText edttask_id;
	private Button btnBack;
	private Button btnSave;
	private TextView receive_s_id;
	private TextView txt_task_fname;
	private TextView txt_ztask_fqname;
	private TextView txt_ztask;
	private TextView txttast_id;
	private Spinner spnr3_is_del;
	private Spinner spnr3_level;
	private Spinner spnr3_ztask;
	private Spinner spnr3_ztask_person;
	/**
	 * Set from intent extras in onCreate. zreal_name and ztask_add_id become the new task's
	 * assigner, and ztask_name and task_id are shown as the parent task's name and id.
	 */
	String zreal_name="";
	String ztask_name="";
	String ztask_add_id="";
	String task_id="";
	/**
	 * Spinner positions: taskLevel is 0, 1 or 2 for 高, 中, 低 and taskIs_del is 0 or 1 for 启用, 未启用.
	 * Both stay 0 until a listener runs, and save sends them as text, so 中 is saved as "1".
	 */
	int taskLevel ;
	int taskIs_del ;
	int ptasktype ;
	/**
	 * Holds the id that getTaskTypeId returns for the selected type label, not the label itself.
	 */
	String tasktype ;
	TextView txt_task_personnum;
	Button btnBusiSave;
	Button btnBusiClose;


	/**
	 * 初始化传进来的数据
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_publishtastson);
		TextView mTitle = (TextView) findViewById(R.id.tvTitle);
		mTitle.setText(getResources().getString(R.string.title_activity_task_son));

		// getExtras returns null when the intent carries no extras, so callers must supply a
		// bundle; a missing key gives a null string.
		Bundle buddle = getIntent().getExtras();
		zreal_name=buddle.getString("real_name");
		ztask_name=buddle.getString("ztask_name");
		ztask_add_id=buddle.getString("ztask_add_id");
		task_id=buddle.getString("task_id");

		// init has to run after the extras are read, because initSpinnerData copies ztask_name,
		// zreal_name and task_id into the form.
		init();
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

		//保存并上传
		btnSave.setVisibility(View.VISIBLE);
		btnSave.setText(R.string.save);

		btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The progress dialog goes into the shared dialog field so the handler can change
				// its message and the save thread can dismiss it.
				dialog = getProgressDialog(getResources().getString(R.string.saving));
				dialog.show();
				// The save runs off the UI thread. link_id, link_tab and errMsg are written before
				// the handler message is sent, so the handler and runnableUi read the values for
				// this save.
				new Thread(new Runnable() {
					/**
					 *  添加子任务。
					 */
					public void run() {
						AddTaskInfo task = new AddTaskInfo();

						// Each property is set only if its view was found, so a layout without
						// that view leaves the AddTaskInfo property unset.
						if (edt_tast_zname != null) {
							task.setTask_name(edt_tast_zname.getText().toString());
						}

						if (txt_task_fname != null) {
							task.setPar_task_name(txt_task_fname.getText()
									.toString());
						}
						if (txttast_id != null) {
							task.setPar_task_id(txttast_id.getText().toString());
						}


						if (autocompr3_ztask != null) {
							//保存任务类型
							task.setTask_type(""+tasktype);
						}
						//保存任务优先级别
						if (autocompr3_level != null) {
							task.setPriority(""+taskLevel+"");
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
							task.setContent(txt_task_content.getText().toString());
						}
						//任务备注
						if (txt_task_memo != null) {
							task.setRemark(txt_task_memo.getText().toString());
						}

						//接收人ID
						if (receive_s_id != null) {
							// The receiver id text comes from edttask_id, which onActivityResult
							// fills with the codes picked in TaskPersonListActivity.
							task.setReceive_user_id(edttask_id.getText().toString());
						}
						//分配人名称
						if (txt_ztask_fqname != null) {
							task.setZtask_fqname(txt_ztask_fqname.getText().toString());
						}
						//是否开启
						if (autocompr3_is_del != null) {
							task.setIs_del(""+taskIs_del+"");
						}

						// A new child task always starts in state "0", and its assigner is the
						// user passed in the extras rather than any form field.
						task.setTask_state("0");

						task.setAssigned_user_id(ztask_add_id);
						task.setAssigned_user_name(zreal_name);

						//任务的操作部分在TaskServices中。
						TaskServices ts = new TaskServices(getBaseContext(),YWTtaskSonActivity.this);
						// Success is recognised only when "res" equals 添加成功. Any other value,
						// including none, puts "result" into errMsg and sends message 1000.
						Map<String, String> status = ts.addTask(task);

						String res = status.get("res");
						String result = status.get("result");
						if (res != null && res.equals("添加成功")) {
							link_id = status.get("link_id");
							link_tab = status.get("link_tab");
							handler.sendEmptyMessage(POST_SUCCESS);
						} else {
							errMsg = result;
							handler.sendEmptyMessage(1000);
						}

						// Keeps the worker waiting one second before it dismisses the dialog; on
						// success runnableUi also dismisses it.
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

		//底部按钮
		LinearLayout lnback=(LinearLayout)findViewById(R.id.lnback);
		//保存
		LinearLayout lncustom=(LinearLayout)findViewById(R.id.lncustom);

		//返回
		lnback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// The bottom save area delegates to btnSave through performClick, so both start the same
		// save thread.
		lncustom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View activity) {
				YWTtaskSonActivity.this.btnSave.performClick();
			}
		});


	}

	/**
	 * 上传图片。 获取link_id 和link_tab 作为附件标识，关联附件。
	 */
	public void upload(View v){
		// link_tab and link_id are the values the save thread stored after a successful addTask;
		// they tie the captured images to the new task. The fixed capture value "old" is passed
		// along with them.
		Intent mainIntent = new Intent(this, CaptureImageActivity.class);
		Bundle budd = new Bundle();
		budd.putString("link_tab", link_tab);
		budd.putString("link_id", link_id);
		budd.putString("capture", "old");
		mainIntent.putExtras(budd);
		startActivity(mainIntent);
	}

	/**
	 * 控件绑定  初始化日期 初始化spinner控件。
	 */
	private void init(){
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);
		txttast_id = (TextView) findviewbyid(R.id.tast_id);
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
		txt_ztask_fqname = (TextView) findviewbyid(R.id.txt_ztask_fqname);
		// 接收人id
		edttask_id = (EditText) findviewbyid(R.id.edttask_id);
		edt_ztask_person = (EditText) findviewbyid(R.id.edt_ztask_person);
		txt_task_personnum  = (TextView) findviewbyid(R.id.txt_task_personnum);
		spnr3_ztask_person = (Spinner) findviewbyid(R.id.spnr3_ztask_person);
		autocompr3_ztask_person = (AutoCompleteTextView) findviewbyid(R.id.autocompr3_ztask_person);
		txt_task_content = (EditText) findviewbyid(R.id.txt_task_content);
		txt_task_memo = (EditText) findviewbyid(R.id.txt_task_memo);
		chkis_upload = (CheckBox) findviewbyid(R.id.chkis_upload);
		txt_ztask = (TextView) findviewbyid(R.id.txt_ztask);
		// Runs after every view is bound, since it writes the parent labels and attaches adapters
		// to the spinners found above.
		initSpinnerData();

		//初始化日期的样式
		setEditDefaultDate(edtbegin_taskdate);


		btnBusiSave = (Button)findViewById(R.id.btnBusiSave);
		// These lower buttons may be absent from the layout; when present they reuse btnSave's and
		// btnBack's click behaviour.
		if(btnBusiSave!=null){
			btnBusiSave.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					YWTtaskSonActivity.this.btnSave.performClick();
				}
			});
		}
		btnBusiClose = (Button)findViewById(R.id.btnBusiClose);
		if(btnBusiClose!=null){
			btnBusiClose.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					YWTtaskSonActivity.this.btnBack.performClick();
				}
			});
		}

	}

	/**
	 * Spinner 数据初始化。
	 */
	public void initSpinnerData() {

		if (txt_task_fname != null) {
			//父任务的名称。
			txt_task_fname.setText(ztask_name);
		}
		if(txt_ztask_fqname!=null){
			//分配人名称。
			txt_ztask_fqname.setText(zreal_name);
		}
		if(txttast_id!=null){
			txttast_id.setText(task_id);
		}
		if (txt_ztask != null) {

		}

		// One TaskServices instance supplies the type and receiver adapters and later maps a type
		// label back to its id.
		final TaskServices tService = new TaskServices(getBaseContext(), this);
		//优先级数组
		final String[] arr ={ "高", "中","低"};

		autocompr3_level = (AutoCompleteTextView) findViewById(R.id.autocompr3_level);
		spnr3_level = (Spinner) findViewById(R.id.spnr3_level);

		ArrayAdapter<String> phototype = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arr);
		phototype.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnr3_level.setAdapter(phototype);
		spnr3_level.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> arg0, View arg1,
									   int arg2, long arg3) {
				autocompr3_level.setText(arr[arg2]);
				taskLevel =arg2;
			}

			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});


		// Type labels come from TaskServices, and each selection asks getTaskTypeId for the id
		// matching the label; that id is what gets saved.
		spnr3_ztask.setAdapter(tService.getTaskType(this, getBaseContext()));
		spnr3_ztask.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				autocompr3_ztask.setText(spnr3_ztask.getSelectedItem().toString());

				tasktype = tService.getTaskTypeId(spnr3_ztask.getSelectedItem().toString());

			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// The receiver list comes from TaskServices; a selection puts its label in
		// autocompr3_ztask_person and its position in ptasktype.
		spnr3_ztask_person.setAdapter(tService.getTaskAccept(this, getBaseContext()));
		spnr3_ztask_person.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					public void onItemSelected(AdapterView<?> arg0, View arg1,
											   int arg2, long arg3) {
						autocompr3_ztask_person.setText(spnr3_ztask_person.getSelectedItem().toString());

						ptasktype = arg2;
					}

					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		// 任务状态的数组
		final String[] arris_del = new String[] { "启用", "未启用" };

		ArrayAdapter<String> isdelAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arris_del);
		isdelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnr3_is_del.setAdapter(isdelAdapter);
		spnr3_is_del.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				autocompr3_is_del.setText(arris_del[arg2]);
				taskIs_del = arg2;
			}
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
	}


	/**
	 * 点击 选择日期。
	 */
	public void rqClick(View v) {
		// Both date fields open the same dialog id, so selectDatePicker records which field the
		// picked date is for.
		switch (v.getId()) {
			case R.id.edtbegin_taskdate:
				selectDatePicker = 0;
				showDialog(DATE_DIALOG_ID);
				break;
			// 选择接受时间
			case R.id.edtend_taskdate:
				selectDatePicker = 1;
				showDialog(DATE_DIALOG_ID);
				break;
		}
	}

	/**
	 * 0 means the begin field and 1 means the end field; it starts at 0.
	 */
	private int selectDatePicker = 0;

	/**
	 * 设置日期。
	 */
	public void setMonthView() {
		KonkaLog.i("run this setMonthView" + selectDatePicker);
		// Dates are written as year-month-day without zero padding, so month 3 appears as "3";
		// yyyy-MM-dd parsing in DateComparess still reads such text.
		switch (selectDatePicker) {
			case 0:
				if (edtbegin_taskdate != null) {
					edtbegin_taskdate.setText(selectYear + "-" + selectMonth
							+ "-" + selectDay);
				}
				break;
			case 1:
				String date2 = selectYear + "-" + selectMonth
						+ "-" + selectDay;
				// The end date is accepted only if it is on or after the begin text. An empty or
				// unparsable begin date makes DateComparess return false, so the end field stays
				// unchanged and the toast is shown.
				String date1 = edtbegin_taskdate.getText().toString();
				boolean timeisFit = DateComparess(date1, date2);
				if (timeisFit) {
					if (edtend_taskdate != null) {
						edtend_taskdate.setText(selectYear + "-" + selectMonth
								+ "-" + selectDay);
					}
				} else {
					Toast.makeText(this, "请您设置合法的时间", Toast.LENGTH_LONG).show();
				}
				break;
		}
	}

	/**
	 * Parses both strings as yyyy-MM-dd and returns true when date2 is not earlier than date1; the
	 * same day gives a difference of 0 and so true. A ParseException leaves the result false.
	 */
	private boolean DateComparess(String date1, String date2) {

		boolean z = false;

		// 格式日期
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// 初始化两个日期
		try {
			java.util.Date date1s = format.parse(date1);
			java.util.Date date2s = format.parse(date2);

			// 相差的时间戳
			long tags = 0;

			tags = date2s.getTime() - date1s.getTime();

			if (tags>=0) {
				z =   true;
			}

		}
		catch(ParseException e)
		{
			e.printStackTrace();
		}
		return z;
	}




	/**
	 * Inflates the sell_list menu; returning true lets it be shown.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sell_list, menu);
		return true;
	}

	static final int DATE_DIALOG_ID = 0;

	/**
	 * Builds the date dialog from selectYear, selectMonth and selectDay. selectMonth is kept
	 * 1-based, so one is subtracted for DatePickerDialog's 0-based month. Any other id returns
	 * null.
	 */
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case DATE_DIALOG_ID:
				DatePickerDialog dialog = new DatePickerDialog(this, mDateSetListener, selectYear, selectMonth - 1, selectDay);
				return dialog;
		}
		return null;
	}

	/**
	 * Turns the picker's 0-based month back into the 1-based selectMonth before setMonthView
	 * formats it, so monthOfYear 2 becomes 3.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			selectYear = year;
			selectMonth = monthOfYear + 1;
			selectDay = dayOfMonth;
			setMonthView();
		}
	};

	/**
	 * 选择接收人 对分配人任务进行选择。
	 */
	public void SelectShop(View v) {
		// The person list is opened with an empty bundle and request code 0.
		Bundle buddle = new Bundle();
		Intent mainIntent = null;

		mainIntent = new Intent(this, TaskPersonListActivity.class);
		mainIntent.putExtras(buddle);
		startActivityForResult(mainIntent, 0);
		new overridePendingTransitionComm(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, whatever the request code. customer_code and customer_name go
		// into the receiver id and name fields.
		switch (resultCode) {
			case Activity.RESULT_OK:
				Bundle b = data.getExtras();
				if (b != null) {
					String code = b.getString("customer_code");
					String name = b.getString("customer_name");
					if (edttask_id != null) {
						edttask_id.setText(code);
					}
					if (edt_ztask_person != null) {
						edt_ztask_person.setText(name);
					}

					// The count is the number of comma-separated names; "a,b,c" shows 3.
					if(txt_task_personnum!=null &&name.split(",").length>=0){
						String[] str = name.split(",");
						txt_task_personnum.setText(""+str.length);
					}
				}
				break;

		}

	}

	/**
	 * Posted by the handler after a successful save. With the upload box ticked it opens image
	 * capture for the new record and closes this screen; otherwise it opens the published task
	 * list.
	 */
	Runnable runnableUi = new Runnable() {
		public void run() {
			if (chkis_upload != null && chkis_upload.isChecked()) {
				//-----------点击上传图片进入
				upload(chkis_upload);
				finish();
			} else {
				startActivity(new Intent(YWTtaskSonActivity.this, YWTPublishtaskListActivity.class));
			}
			dialog.dismiss();
		}
	};
	/**
	 * handler这个的作用：返回执行结果，并且进入图片上传。
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (dialog != null) {
				switch (msg.what) {
					// Only this case goes on to runnableUi, which chooses between image upload and
					// the task list.
					case 200:
						dialog.setMessage(getResources().getString(R.string.save_success));
						handler.post(runnableUi);
						break;
					case 404:
						dialog.setMessage(getResources().getString(R.string.save_fail) + ":" + errMsg);
						break;
					case 500:
						dialog.setMessage(getResources().getString(R.string.save_error) + ":" + errMsg);
						break;
					case 1000:
						dialog.setMessage(getResources().getString(R.string.save_error) + ":" + errMsg);
						break;
				}
			}
		};
	};
}
