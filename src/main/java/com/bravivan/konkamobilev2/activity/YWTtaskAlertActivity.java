/*
 * Lets the user edit an existing task: it loads the task's stored data by the id passed in the
 * intent, fills a form with it and with the receiver, name and date extras, and on save sends the
 * edited task through TaskServices.addTask on a background thread. The save result flows back
 * through the handler, which updates the progress dialog text, and through runnableUi, which opens
 * image capture or the task list. Spinner listeners keep the chosen priority and enabled state in
 * taskLevel and taskIs_del, which the save thread reads. The intent extras must be read before
 * init(), because initSpinnerData() already uses id, the dates and the receiver lists.
 */
package com.bravivan.konkamobilev2.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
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
import com.bravivan.konkamobilev2.model.AddTaskInfo;
import com.bravivan.konkamobilev2.model.TaskPublishInfo;
import com.bravivan.konkamobilev2.services.TaskServices;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.konkamobilev2.util.overridePendingTransitionComm;
import com.bravivan.util.KonkaLog;

import java.util.Map;

public class YWTtaskAlertActivity extends BaseFullActivity {
	
	private EditText edt_tast_zname;
	private TextView txt_task_fname;
	private EditText edtbegin_taskdate;
	private EditText edtend_taskdate;
	private TextView receive_s_id;
	private TextView txt_ztask_fqname;
	private EditText txt_task_content;
	private EditText txt_task_memo;
	private CheckBox chkis_upload;
	
	EditText edt_ztask_person;
	Button btnBusiSave;
	Button btnBusiClose;
	private Spinner spnr3_ztask, spnr3_ztask_person, spnr3_level,spnr3_is_del;
	private AutoCompleteTextView autocompr3_ztask, autocompr3_ztask_person,autocompr3_level,autocompr3_is_del;
	private TextView tast_id;
	private TextView txt_task_state;
	TextView txt_task_personnum;
	EditText edttask_id;
	String tasktype;
	
	/**
	 * Filled from the intent extras in onCreate; initSpinnerData() copies the dates and receivers
	 * into the form, and id selects the task to load and is sent back as the task id.
	 */
	String id = "",start_date = "",end_date = "", reveUser = "",reveUser_id="";
	
	private Button btnBack;
	private Button btnSave;
	/**
	 * Spinner positions kept by the selection listeners; taskLevel and taskIs_del are sent on save
	 * as the priority and is_del codes.
	 */
	int taskIs_del,ptasktype,taskLevel;
	String zreal_name,ztask_name,ztask_add_id;
	/**
	 * Holds the state code read from the server in initSpinnerData(); the save thread sends it
	 * back unchanged.
	 */
	String taskState = "0";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_publishtastson);

		// Every extra is read with getString, so a missing key leaves its field null, and the
		// later split calls on reveUser_id need it present.
		Bundle bud = getIntent().getExtras();
		id = bud.getString("id");
		zreal_name = bud.getString("real_name");
		ztask_name = bud.getString("ztask_name");
		start_date = bud.getString("start_date");
		end_date = bud.getString("end_date");
		reveUser = bud.getString("reveUser");
		reveUser_id = bud.getString("reveUser_id");
		KonkaLog.i("reveUser"+reveUser+"\nreveUser_id"+reveUser_id);
		//初始化标题
		TextView mTitle = (TextView) findViewById(R.id.tvTitle);
		mTitle.setText(getResources().getString(R.string.title_activity_task_xg));
		
		Bundle  buddle = getIntent().getExtras();
		zreal_name = buddle.getString("real_name");
		ztask_name = buddle.getString("ztask_name");
		ztask_add_id = buddle.getString("ztask_add_id");
		
		// init() finds the views and loads the stored task, so the stored priority, type and
		// enabled state are on screen before the save handler below can read them.
		init();
		btnBack = (Button)findViewById(R.id.btnBack);
		btnSave = (Button)findViewById(R.id.btnCustom);
		
		//设置页面样式
		StyleComm styleComm = new StyleComm(this);
		styleComm.setViewStyle(btnSave);
		styleComm.setViewStyle(btnBack);
		LinearLayout lntopbg = (LinearLayout)findViewById(R.id.lntopbg);
		styleComm.setLinerBGStyle(lntopbg);
		styleComm.setLogoStyle(mTitle);
		
		
		//返回按钮
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}     
        });
		
		// 保存按钮
		btnSave.setVisibility(View.VISIBLE);
		btnSave.setText(R.string.save);
		// Saving runs the network call off the UI thread; form fields are read from that thread,
		// and results come back through handler messages and a posted runnable.
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog = YWTtaskAlertActivity.this
						.getProgressDialog(getResources().getString(
								R.string.saving));
				dialog.show();
				new Thread(new Runnable() {
					public void run() {
						TaskServices tss = new TaskServices(
								YWTtaskAlertActivity.this.getBaseContext(),
								YWTtaskAlertActivity.this);
						AddTaskInfo task = new AddTaskInfo(); 
						/**task_name*/
						if (edt_tast_zname != null) {//任务名称
							task.setTask_name(edt_tast_zname.getText()
									.toString());
						}
						if (txt_task_fname != null) {//上级任务
							task.setPar_task_name(txt_task_fname.getText()
									.toString());
						}
						if (tast_id != null) {//上级任务ID
							task.setPar_task_id(ztask_add_id);
						}
						if (autocompr3_ztask != null) {//任务类型
							// The task type is sent as the id that TaskServices maps from the type
							// name shown in the text box, not from the spinner position.
							String task_type = tss.getTaskTypeId(autocompr3_ztask
									.getText().toString());
							task.setTask_type(task_type + "");
						}
						if (autocompr3_level != null) {
							// The priority is the spinner position, so position 0 ("高") is sent as
							// "0".
							task.setPriority(taskLevel + "");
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
							task.setRemark(txt_task_memo.getText()
									.toString());
						}
						// Receivers are sent as "id*name," pairs built from the two parallel comma
						// lists; ids "3,7" with names "A" give "3*A,7*,", since a missing name
						// becomes empty.
						if (edttask_id != null && edt_ztask_person!= null) {
							String temparr_id = edttask_id.getText().toString();
							String temparr_name = edt_ztask_person.getText().toString();
							
							KonkaLog.i(temparr_id+"----"+temparr_name);
							// Splitting an empty id text yields one empty element, so an empty
							// list still sends "*,".
							String [] receive_id = temparr_id.split(",");
							String [] receive_name = temparr_name.split(",");
							
							String tempReveUser= "";
							for(int i=0;i<receive_id.length;i++){
								tempReveUser =tempReveUser+receive_id[i]+"*"+(i < receive_name.length ? receive_name[i] : "")+",";
								
							}
							task.setReceive_user_id(tempReveUser);
						}
						if (txt_ztask_fqname != null) {//负责人姓名
							task.setTask_state(txt_ztask_fqname.getText()
									.toString());
						}
						if (autocompr3_is_del != null) {
							task.setIs_del(taskIs_del + "");
						}
						// The state sent is the stored one, whatever was set from txt_ztask_fqname
						// above, so an edit keeps a task in progress or completed.
						task.setTask_state(taskState);
						// The assigned user is the ztask_add_id and real_name extras, not the
						// person picked in the form.
						task.setAssigned_user_id(ztask_add_id);
						task.setAssigned_user_name(zreal_name);
						task.setPar_task_id(id);
						task.setId(id);
						
						// 调用任务接口的addTask函数
						TaskServices ts = new TaskServices(YWTtaskAlertActivity.this.getBaseContext(),
								YWTtaskAlertActivity.this);
						// A second TaskServices is built for the save; addTask returns a map whose
						// "res" text decides success and whose "result" text becomes the error
						// message.
						Map<String, String> status = ts.addTask(task);
						String res = status.get("res");
						String result = status.get("result");
						// Only this exact server text counts as success; any other or missing
						// "res" goes to the error branch and message 1000.
						if (res != null && res.equals("修改成功")) {
							// link_id and link_tab are saved so upload() can hand them to the
							// image capture screen.
							link_id = status.get("link_id");
							link_tab = status.get("link_tab");
							handler.sendEmptyMessage(POST_SUCCESS);
							handler.post(runnableUi);
						} else {
							errMsg = result;
							handler.sendEmptyMessage(1000);
						}
						// The one-second pause leaves the success or error text visible in the
						// progress dialog before it is dismissed.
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
		
		//返回按钮布局事件
		LinearLayout lnback = (LinearLayout) findViewById(R.id.lnback);
		LinearLayout lncustom = (LinearLayout) findViewById(R.id.lncustom);
		lnback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		//保存按钮布局事件
		lncustom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnSave.performClick();				
			}
		});
	}//end oncreate()
	/**
	 * Runs on the UI thread after a successful save; with the upload box checked it opens image
	 * capture and closes this screen, otherwise it opens the task list and leaves this screen on
	 * the back stack.
	 */
	Runnable runnableUi = new Runnable() {
		public void run() {
				if (chkis_upload != null && chkis_upload.isChecked()) {
					upload(chkis_upload);
					finish(); 
				}else{
					Intent intent = new Intent(YWTtaskAlertActivity.this,YWTPublishtaskListActivity.class);
					startActivity(intent);
				}
				// 关闭进度框
				dialog.dismiss();
		}
	};

	// 根据保存结果更新进度框提示
	private Handler handler = new Handler() {
		// Only changes the progress dialog's text; codes 500 and 1000 show the same error string
		// with errMsg, and any other code is ignored.
		@Override
		public void handleMessage(Message msg) {
			if (dialog != null) {
				switch (msg.what) {
				case 200:
					dialog.setMessage(getResources().getString(R.string.save_success));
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
				default:
					break;
				}
			}
		}
	};

	/**
	 * Opens CaptureImageActivity for the saved task, passing its link_tab and link_id with capture
	 * set to "old"; both are only set after a successful save.
	 */
	public void upload(View v) {
		Intent mainIntent = new Intent(this, CaptureImageActivity.class);
		Bundle budd = new Bundle();
		budd.putString("link_tab", link_tab);
		budd.putString("link_id", link_id);
		budd.putString("capture", "old");
		mainIntent.putExtras(budd);
		startActivity(mainIntent);
	}
	/**
	 * The Busi save and close buttons delegate through performClick, so they run the same
	 * listeners that onCreate attaches to the title bar buttons.
	 */
	private void init() {
        btnBack = (Button)findViewById(R.id.btnBack);
        btnSave = (Button)findViewById(R.id.btnCustom);

		
		tast_id = (TextView) findviewbyid(R.id.tast_id);
		edt_tast_zname = (EditText) findviewbyid(R.id.edt_tast_zname);
		txt_task_fname = (TextView) findviewbyid(R.id.txt_task_fname);
		spnr3_ztask = (Spinner) findviewbyid(R.id.spnr3_ztask);
		autocompr3_ztask = (AutoCompleteTextView) findviewbyid(R.id.autocompr3_ztask);
		spnr3_level = (Spinner) findviewbyid(R.id.spnr3_level);
		autocompr3_level = (AutoCompleteTextView) findviewbyid(R.id.autocompr3_level);
		edtbegin_taskdate = (EditText) findviewbyid(R.id.edtbegin_taskdate);  /**起始日期*/
		edtend_taskdate = (EditText) findviewbyid(R.id.edtend_taskdate);      /**结束时间*/
		receive_s_id = (TextView) findviewbyid(R.id.receive_s_id);
		spnr3_is_del = (Spinner) findviewbyid(R.id.spnr3_is_del);
		autocompr3_is_del = (AutoCompleteTextView) findviewbyid(R.id.autocompr3_is_del);
		txt_ztask_fqname = (TextView) findviewbyid(R.id.txt_ztask_fqname);   /**负责人*/
		txt_task_state= (TextView) findviewbyid(R.id.txt_task_state);      
		edttask_id = (EditText) findviewbyid(R.id.edttask_id);      
		edt_ztask_person = (EditText)findviewbyid(R.id.edt_ztask_person);
		txt_task_personnum= (TextView)findviewbyid(R.id.txt_task_personnum);
		spnr3_ztask_person = (Spinner) findviewbyid(R.id.spnr3_ztask_person);
		autocompr3_ztask_person = (AutoCompleteTextView) findviewbyid(R.id.autocompr3_ztask_person);
		txt_task_content = (EditText) findviewbyid(R.id.txt_task_content);
		txt_task_memo = (EditText) findviewbyid(R.id.txt_task_memo);
		chkis_upload = (CheckBox) findviewbyid(R.id.chkis_upload);
		// Loads the stored task and fills the form here, so every view must already be looked up
		// above.
		initSpinnerData(); // 为spinner赋值
		
		
		btnBusiSave = (Button)findViewById(R.id.btnBusiSave);
		if(btnBusiSave!=null){
			btnBusiSave.setText("修改");
			btnBusiSave.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					
					btnSave.performClick();
					
				}     
	        });
		}
		
		btnBusiClose = (Button)findViewById(R.id.btnBusiClose);
		if(btnBusiClose!=null){
			btnBusiClose.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					
					btnBack.performClick();
					
				}     
	        });
		}
		
	}

	public void initSpinnerData() {

		TaskServices tservice = new TaskServices(YWTtaskAlertActivity.this.getBaseContext(), 	YWTtaskAlertActivity.this);
		// Fetches the stored task synchronously by id; its state, priority, type and enabled codes
		// drive the form's initial values.
		TaskPublishInfo tInfo = tservice.getPublishLookData(id);
		taskState = tInfo.getTask_state();
		
		if (edt_tast_zname != null) {
			edt_tast_zname.setText(tInfo.getTask_name());
		}
		if (tast_id != null) {
			tast_id.setText(tInfo.getPar_task_id());
		}
			
		// This text is overwritten further down with the real_name extra, so the extra is what
		// stays shown.
		if (txt_ztask_fqname != null) {
			txt_ztask_fqname.setText(tInfo.getReal_name());
		}
		// Shows the receiver count as the number of comma-separated ids; "3,7,9" gives 3, and an
		// empty string still gives 1.
		if (txt_task_personnum != null) {
			
			String [] nums =reveUser_id.split(","); 
			txt_task_personnum.setText(""+nums.length);
		}

		if (edtend_taskdate != null) {
			
			edtend_taskdate.setText(end_date);
		}
		if (edtbegin_taskdate != null) {
			
			edtbegin_taskdate.setText(start_date);
		}

		if (edt_ztask_person != null) {
			
			edt_ztask_person.setText(reveUser);
		}
		if (edttask_id != null) {
			edttask_id.setText(reveUser_id);

		}
		// State codes "0", "1" and "2" map to three labels; any other code leaves the view's text
		// untouched.
		if (txt_task_state != null&&tInfo.getTask_state().equals("0")) {
			
			txt_task_state.setText("未开始");
		}
		if (txt_task_state != null&&tInfo.getTask_state().equals("1")) {
			txt_task_state.setText("进行中");
		}
		if (txt_task_state != null&&tInfo.getTask_state().equals("2")) {
			txt_task_state.setText("已完成");
		}
		if (txt_task_content != null) {
			txt_task_content.setText(tInfo.getContent());

		}
		if (txt_task_memo != null) {
			txt_task_memo.setText(tInfo.getRemark());

		}
		if (txt_task_fname != null) {
			txt_task_fname.setText(tInfo.getPar_task_name());

		}
		if (txt_ztask_fqname != null) {
			txt_ztask_fqname.setText(zreal_name);
		}

		//优先级
		String[] arr = { "高","中", "低" };
		autocompr3_level = (AutoCompleteTextView) findViewById(R.id.autocompr3_level);
		spnr3_level = (Spinner) findViewById(R.id.spnr3_level);
		ArrayAdapter<String> phototype = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arr);
		phototype
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnr3_level.setAdapter(phototype);
		// Starts at the stored priority, whose code "0", "1" or "2" is the position in arr.
		for (int i = 0; i < arr.length; i++) {
			if (String.valueOf(i).equals(tInfo.getPriority())) {
				spnr3_level.setSelection(i);
			}
		}
		// The listener also runs once for the initial selection after layout, so taskLevel matches
		// the stored priority before any user choice.
		spnr3_level.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, final View arg1,
					int arg2, long arg3) {
				autocompr3_level.setText(arr[arg2]);
				taskLevel = arg2;
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		
		// 任务类型,填充下拉框
		String storedTypeName = "" + tservice.getTaskTypeName(tInfo.getTask_type());
		// The adapter's items are type names; the loop selects the first item whose text equals
		// the stored type's name, and with no match the spinner stays at its first item.
		spnr3_ztask.setAdapter(tservice.getTaskType(this,getBaseContext()));
		for (int i = 0; i < spnr3_ztask.getCount(); i++) {
			if (storedTypeName.equals(String.valueOf(spnr3_ztask.getItemAtPosition(i)))) {
				spnr3_ztask.setSelection(i);
				break;
			}
		}
		spnr3_ztask.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				autocompr3_ztask.setText(spnr3_ztask.getSelectedItem()
						.toString());
				
				 // tasktype is set here, but the save thread looks up the type again from the text
				 // box.
				 tasktype  = tservice.getTaskTypeId(spnr3_ztask.getSelectedItem().toString());
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		
		// Picking a receiver here only fills the text box and records the position in ptasktype;
		// the receivers sent on save come from edttask_id and edt_ztask_person.
		spnr3_ztask_person.setAdapter(tservice.getTaskAccept(this,getBaseContext()));
		spnr3_ztask_person.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				autocompr3_ztask_person.setText(spnr3_ztask_person.getSelectedItem()
						.toString());
				ptasktype = arg2;
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		
		// 启用状态spinner控件
		String[] arris_del = { "启用", "未启用" };
		
		ArrayAdapter<String> isdelAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, arris_del);
		isdelAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnr3_is_del.setAdapter(isdelAdapter);
		// Starts at the stored is_del, whose code "0" or "1" is the position in arris_del.
		for (int i = 0; i < arris_del.length; i++) {
			if (String.valueOf(i).equals(tInfo.getIs_del())) {
				spnr3_is_del.setSelection(i);
			}
		}
		// taskIs_del becomes the position, so "启用" is sent as "0" and "未启用" as "1", the same codes
		// the loop above matched.
		spnr3_is_del.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, final View arg1,
					int arg2, long arg3) {
				autocompr3_is_del.setText(arris_del[arg2]);
				taskIs_del = arg2;
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		
		
	}
	
	// ////////////////////////////////////日期控件Start////////////////////////////////////////
	static final int DATE_DIALOG_ID = 0;
	private int selectDatePicker = 0;

	/**
	 * Called from the date fields; selectDatePicker records which field the shared date dialog
	 * fills, 0 for begin and 1 for end.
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
		default:
			break;
		}
	}

	/**
	 * DatePicker months run from 0, so one is added before storing; onCreateDialog subtracts it
	 * again when building the dialog.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			selectYear = year;
			selectMonth = monthOfYear + 1;// 月份+1，因为是从0开始的
			selectDay = dayOfMonth;
			setMonthView();
		}
	};

	/**
	 * Writes the chosen date as year-month-day into the field picked by rqClick; months and days
	 * are not zero-padded.
	 */
	public void setMonthView() {
		KonkaLog.i("run this setMonthView" + selectDatePicker);
		switch (selectDatePicker) {
		case 0:
			if (edtbegin_taskdate != null)
				edtbegin_taskdate.setText(selectYear + "-" + selectMonth + "-"
						+ selectDay);
			break;
		case 1:
			if (edtend_taskdate != null)
				edtend_taskdate.setText(selectYear + "-" + selectMonth + "-"
						+ selectDay);
			break;
		}
	}

	// ////////////////////////////////////日期控件End////////////////////////////////////////

	// ///////////////////////////////////弹出框enter////////////////
	public void getEdt(View v) {
		// Opens a dialog with a blank text box; on confirm its text replaces the task content, and
		// cancel leaves the content as it was.
		final EditText inputServer = new EditText(YWTtaskAlertActivity.this);
		AlertDialog.Builder builder = new AlertDialog.Builder(
				YWTtaskAlertActivity.this);
		builder.setTitle("任务内容").setIcon(android.R.drawable.ic_dialog_info)
				.setView(inputServer).setNegativeButton("取消", null);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			
			public void onClick(DialogInterface dialog, int which) {
				txt_task_content.setText(inputServer.getText()
						.toString());

			}
		});
		builder.show();

	}

	// ///////////////////////////////////弹出框end////////////////
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sell_list, menu);
		return true;
	}
	

	// ////////////////////////////////////日期控件Start////////////////////////////////////////
	/**
	 * 显示年，月，日选择框
	 * */
	@Override
	protected Dialog onCreateDialog(int id) {
		// With the managed dialog calls, this runs once for DATE_DIALOG_ID and later showDialog
		// calls reuse the same dialog, so it starts from the selectYear, selectMonth and selectDay
		// held when it was first built.
		DatePickerDialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this, mDateSetListener, selectYear,
					selectMonth - 1, selectDay);
			break;
		}
		return dialog;
	}

	// ///////////////////////////////////////日期控件end////////////////////

	/**
	 * 选择接收人
	 * @param v
	 */
	public void SelectShop(View v) {

		Bundle buddle = new Bundle();
		Intent mainIntent = new Intent(YWTtaskAlertActivity.this,
				TaskPersonListActivity.class);
		mainIntent.putExtras(buddle);
		// Request code 0 opens the receiver picker; onActivityResult handles its reply by result
		// code only.
		this.startActivityForResult(mainIntent, 0);
		new overridePendingTransitionComm(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK with extras changes the form; the picked codes and names replace the
		// receiver lists that the save thread splits.
		switch (resultCode) {
		// 点击确定按钮
		case RESULT_OK:
			Bundle b = data.getExtras();

			if (b != null) {
				String code = b.getString("customer_code");
				String name = b.getString("customer_name");
				/** 赋值 */
				if (edttask_id != null) {
					edttask_id.setText(code);
				}
				if (edt_ztask_person != null) {
					edt_ztask_person.setText(name);
				}
				// Here the count comes from the names list, while initSpinnerData counts the ids
				// list.
				if (txt_task_personnum!=null) {
					
					if(name.split(",").length>=0){
						String [] str =name.split(",");
						txt_task_personnum.setText(""+str.length);
					} 
					
				}
			}
			break;

		}
	}
}
