/*
 * Shows a list of published tasks and lets the user filter it by name, date range and completion
 * state, opening a detail screen for a tapped row. initData (unfiltered) and initData1 (filtered)
 * each fetch TaskPublishInfo records on a background thread through TasklListServices and turn
 * them into row maps. They hand the rows to progressHandler, which swaps them into tmpData and
 * calls refresh to rebuild the adapter on the UI thread. The isInitDating flag lets only one load
 * run at a time. The month label and the date fields are driven by one shared DatePickerDialog
 * whose target is chosen by selectDatePicker.
 */
package com.bravivan.konkamobilev2.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.model.TaskPublishInfo;
import com.bravivan.konkamobilev2.services.TasklListServices;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.CalendarComm;
import com.bravivan.util.KonkaLog;
import com.bravivan.util.ListViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YWTtaskLookListActivity extends BaseFullActivity{
	private Button btnBack, btnSave, btnNextMonth, btnPreMonth;
	private EditText edtbegin_date, edtfinish_date,edttask_name;
	private TextView  edttask_state , txt_kaituo_state;
	private ListView  myList;
	private Button btn_new_kaituo;
	/**
	 * Chooses which field the shared date picker writes into: 0 is the begin date and 1 is the
	 * finish date. It keeps its last value, so opening the picker from the month label also writes
	 * into whichever field was last chosen.
	 */
	private int selectDatePicker = 0 ;
	/**
	 * Filter code sent to getPublishLookData: "0" for 已完成, "1" for 未完成, empty for no state filter.
	 */
	String task_state = "";
	Bundle buddle;

	private TextView  txtMonth;
	AlertDialog dialog;
	/**
	 * Latest fetched records, reassigned by whichever load thread ran last.
	 */
	List<TaskPublishInfo> plist;

	private int selectMonth = CalendarComm.getNowMonth();
	private int selectYear = CalendarComm.getNowYear();
	/**
	 * Only the value 2 is ever assigned in this class, so setMonthView shows the month form.
	 */
	private int searchType = 2;// 2 for month, otherwise day
	/**
	 * Backing rows for the list adapter; the load threads replace this list on the UI thread and
	 * never change it in place.
	 */
	List<Map<String, Object>> tmpData = new ArrayList<Map<String, Object>>();

	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_task_look_list);
		TextView mTitle = (TextView) findViewById(R.id.tvTitle);
		mTitle.setText("任务查询");
		// init binds btnBack and btnSave too, so the two lookups below fetch the same views again.
		init();
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);
		
		StyleComm styleComm = new StyleComm(this);
    	styleComm.setViewStyle(btnSave);
    	styleComm.setViewStyle(btnBack);
    	LinearLayout lntopbg =  (LinearLayout)findViewById(R.id.lntopbg);
    	styleComm.setLinerBGStyle(lntopbg);
    	styleComm.setLogoStyle(mTitle);

		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view){
				finish();
			}		
		});

		// The button is hidden, but the lncustom click below still triggers it through
		// performClick.
		btnSave.setVisibility(View.GONE);
		btnSave.setText(R.string.newXiaoShou);
		btnSave.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view){
				try{
					startActivity(new Intent(YWTtaskLookListActivity.this, NewsKaituoActivity.class));
					finish();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
		setMonthView();
        // onResume also calls initData right after this; while the first load's thread is still
        // running, isInitDating turns that second call into a no-op.
        initData();
        LinearLayout lnback =  (LinearLayout)findViewById(R.id.lnback);
        LinearLayout lncustom =  (LinearLayout)findViewById(R.id.lncustom);
		lnback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lncustom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnSave.performClick();
			}
		});
	}

	private void init() {
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);
		btn_new_kaituo = (Button) findviewbyid(R.id.btn_new_kaituo);
		edttask_name = (EditText) findviewbyid(R.id.edttask_name);
		edtbegin_date = (EditText) findviewbyid(R.id.edtbegin_date);
		edtfinish_date = (EditText) findviewbyid(R.id.edtfinish_date);
		edttask_state = (TextView )findviewbyid(R.id.edttask_state);
		txt_kaituo_state = (TextView )findviewbyid(R.id.txt_kaituo_state);
		edttask_state.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAlertDialog(edttask_state);
			}
		});

		txtMonth = (TextView) findviewbyid(R.id.txtMonth);
		txtMonth = (TextView) findViewById(R.id.txtMonth);
		txtMonth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);
			}
		});
        btnPreMonth = (Button) findViewById(R.id.btnPreMonth);
        btnNextMonth = (Button) findviewbyid(R.id.btnNextMonth);
        btnNextMonth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchType = 2;
				v.setEnabled(false);
				addMonth(1);
				v.setEnabled(true);
			}
		});
        btnPreMonth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchType = 2;
				v.setEnabled(false);
				addMonth(-1);
				v.setEnabled(true);
			}
		});		
        btn_new_kaituo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				task_state = "";
				// Turns the visible state label into the service's filter code; any other text,
				// including an empty field, leaves task_state empty.
				if(edttask_state.getText().toString()!=null&&edttask_state.getText().toString().equals("已完成")){
					task_state = "0";
				}
				if(edttask_state.getText().toString()!=null&&edttask_state.getText().toString().equals("未完成")){
					task_state = "1";
				}
				initData1();
			}
		});
	}

	static final int DATE_DIALOG_ID = 0;

	/**
	 * Only -1 and 1 move the month; any other value leaves the month and year as they are but
	 * still redraws the label and reloads. For example, month 1 with -1 becomes month 12 of the
	 * previous year.
	 */
	public void addMonth(int addvalue) {
		switch (addvalue) {
			case -1:
				if (selectMonth > 1) {
					selectMonth--;
				} else {
					selectMonth = 12;
					selectYear--;
				}
				break;
			case 1:
				if (selectMonth < 12) {
					selectMonth++;
				} else {
					selectMonth = 1;
					selectYear++;
				}
				break;
		}
		setMonthView();
        // getPublishData is called without the selected month or year.
        initData();
	}

	private void setMonthView() {
		if (txtMonth != null) {
			if (searchType == 2) {// month
				txtMonth.setText("月份:" + selectYear + 
						getStringFromRes(R.string.year) + 
						selectMonth + 
						getStringFromRes(R.string.month));
			} else {// day
				txtMonth.setText("日期:" + selectYear + 
						getStringFromRes(R.string.year) + 
						selectMonth + 
						getStringFromRes(R.string.month) +
						selectDay +
						getStringFromRes(R.string.day));
			}
		}
	}
	/**
	 * Rebuilds the adapter each time from the current tmpData, so it must run on the UI thread
	 * after tmpData has been replaced.
	 */
	public void refresh(){
		KonkaLog.i(""+tmpData.size());
		
		LinearLayout layout = (LinearLayout)findviewbyid(R.id.ln_kaituo);

		myList = (ListView) findviewbyid(R.id.task_look_list);
		// The key array and the id array are paired by position, so each row-map key fills the
		// view at the same index; a row with no "txtkait_result" entry shows a blank state.
		SimpleAdapter adapter = new SimpleAdapter(this, tmpData,
				R.layout.item_task_look,
				new String[] {"txtid","txttask_name","txtsubcount","txttask_type","txtbegin_time","txtfinish_time","txtkait_result"},
				new int[] {R.id.txttask_id,R.id.txttask_name ,R.id.txttask_count,R.id.txttask_type,R.id.txttask_begintime,R.id.txtfinish_time,R.id.txttask_state});
		
		if (adapter != null && myList != null) {
			myList.setAdapter(adapter);
			// Sets the list's height from its children.
			ListViewUtil.setListViewHeightBasedOnChildren(myList);
			myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) { 
				} 
				public void onNothingSelected(AdapterView<?> arg0) {
				}
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					//传入数据
					ListView listView = (ListView) arg0; 
					buddle = new Bundle();
					// Each item is one of the row maps built by initData or initData1; its seven
					// values are copied under the same keys into the extras for the detail screen.
					HashMap<String, String> map = (HashMap<String, String>) listView.getItemAtPosition(arg2);
					Object txtid=map.get("txtid");  
					Object txttask_name=map.get("txttask_name");
					Object txtsubcount=map.get("txtsubcount");
					Object txttask_type=map.get("txttask_type");
					Object txtbegin_time=map.get("txtbegin_time");
					Object txtfinish_time=map.get("txtfinish_time");
					Object txtkait_result=map.get("txtkait_result");
					buddle.putString("txtid", (String)txtid);
					buddle.putString("txttask_name", (String)txttask_name);
					buddle.putString("txtsubcount", (String)txtsubcount);
					buddle.putString("txttask_type", (String)txttask_type);
					buddle.putString("txtbegin_time", (String)txtbegin_time);
					buddle.putString("txtfinish_time", (String)txtfinish_time);
					buddle.putString("txtkait_result", (String)txtkait_result);
					Intent mainIntent = new Intent( 
							YWTtaskLookListActivity.this,YWTtaskLookSonListActivity.class); 
					mainIntent.putExtras(buddle);
					YWTtaskLookListActivity.this.startActivity(mainIntent); 
				}
			});
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sell_list, menu);
		return true;
	}
	boolean isInitDating = false;

	/**
	 * Created as a field, so it is bound to the UI thread's looper and handleMessage runs there.
	 * Message 10 means the rows are ready and 20 means the load threw.
	 */
	private Handler progressHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10:
				// After a successful load, the filter inputs are cleared, but task_state keeps its
				// value until btn_new_kaituo recomputes it.
				edtbegin_date.setText("");
				edtfinish_date.setText("");
				edttask_state.setText("");
				refresh();
				if (dialog != null) {
					dialog.dismiss();
				}
				break;
			case 20:
				if (dialog != null) {
					dialog.dismiss();
				}
				Toast.makeText(YWTtaskLookListActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

	/**
	 * Loads every published task without filters and labels states as 0 = 未完成, 1 = 进行中, 2 = 已完成.
	 * Any other value, or null, gets no label.
	 */
	private void initData() {
		// A second call made while a load is still running is dropped instead of queued.
		if (!isInitDating) {
			isInitDating = true;
			dialog = ProgressDialog.show(YWTtaskLookListActivity.this,
					getResources().getString(R.string.app_name), getResources()
							.getString(R.string.loading), true);
			dialog.setCancelable(true);
			dialog.show();
			if (dialog != null) {
				new Thread(new Runnable() {
					public void run() {
						try {
							final List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
							TasklListServices tservice = new TasklListServices(getBaseContext(),YWTtaskLookListActivity.this);
							plist =  tservice.getPublishData();
							// A null or empty result still sends message 10, which leaves the list
							// empty.
							if(plist!=null&&plist.size()>0){
								for(int i = 0;i<plist.size();i++){
									Map<String, Object> map = new HashMap<String, Object>();
									TaskPublishInfo d  = plist.get(i);
									if(d!=null){
										map.put("txtid", d.getId());
										map.put("txttask_name", d.getTask_name());
										map.put("txtsubcount", d.getSubcount());
										map.put("txttask_type", d.getType_name());
										map.put("txtbegin_time", d.getBegin_date());
										map.put("txtfinish_time", d.getFinsh_date());
										if("0".equals(d.getTask_state())&&d.getTask_state()!=null){
											map.put("txtkait_result", "未完成");
										}
										if("1".equals(d.getTask_state())&&d.getTask_state()!=null){
											map.put("txtkait_result", "进行中");
										}
										if("2".equals(d.getTask_state())&&d.getTask_state()!=null){
											map.put("txtkait_result", "已完成");
										}
										data.add(map);
									}
								}
							}
							// The post and then message 10 go into the same handler queue in
							// order, so tmpData is replaced before refresh reads it.
							progressHandler.post(new Runnable() {
								public void run() {
									tmpData = data;
								}
							});
							progressHandler.sendEmptyMessage(10);
						} catch (Exception e) {
							progressHandler.sendEmptyMessage(20);
						}
						// Cleared on the worker thread after both outcomes, so a later load can
						// start.
						isInitDating = false;
					}
				}).start();
			}
		}
	}
	/**
	 * Filtered load. It reads the name and date fields and the last task_state chosen through
	 * btn_new_kaituo. task_state is empty when the state field is empty.
	 */
	private void initData1() {
		if (!isInitDating) {
			isInitDating = true;
			dialog = ProgressDialog.show(YWTtaskLookListActivity.this,
					getResources().getString(R.string.app_name), getResources()
							.getString(R.string.loading), true);
			dialog.setCancelable(true);
			dialog.show();
			if (dialog != null) {
				new Thread(new Runnable() {
					public void run() {
						try {
							final List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
							if(plist!=null)
								plist.clear();
							TasklListServices tservice = new TasklListServices(getBaseContext(),YWTtaskLookListActivity.this);
							// The last argument is always empty here.
							plist = tservice.getPublishLookData(edttask_name.getText().toString(), edtbegin_date.getText().toString(), edtfinish_date.getText().toString(), task_state, "");
							if(plist!=null&&plist.size()>0){
								for(int i = 0;i<plist.size();i++){
									Map<String, Object> map = new HashMap<String, Object>();
									TaskPublishInfo d  = plist.get(i);
									if(d!=null){
										map.put("txtid", d.getId());
										map.put("txttask_name", d.getTask_name());
										map.put("txtsubcount", d.getSubcount());
										map.put("txttask_type", d.getType_name());
										map.put("txtbegin_time", d.getBegin_date());
										map.put("txtfinish_time", d.getFinsh_date());
										// This filtered path maps state codes differently from
										// initData: 0 = 已完成 and 1 = 未完成, which matches the codes
										// that btn_new_kaituo sends.
										if("0".equals(d.getTask_state())&&d.getTask_state()!=null){
											map.put("txtkait_result", "已完成");
										}
										if("1".equals(d.getTask_state())&&d.getTask_state()!=null){
											map.put("txtkait_result", "未完成");
										}
										data.add(map);
									}
								}
							}
							progressHandler.post(new Runnable() {
								public void run() {
									tmpData = data;
								}
							});
							progressHandler.sendEmptyMessage(10);
						} catch (Exception e) {
							progressHandler.sendEmptyMessage(20);
						}
						isInitDating = false;
					}
				}).start();
			}
		}
	}
	
	
	private DatePickerDialog.OnDateSetListener mDateSetListener =
	new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
		int dayOfMonth) {
			// monthOfYear is zero-based, so 1 is added. Picking the 5th in picker month 2 gives
			// selectMonth 3 and the text year-3-5, without zero padding.
			selectYear = year;
			selectMonth = monthOfYear + 1;
			searchType = 2;
			// Only the label changes; no reload is started here.
			setMonthView();
			String date_p = selectYear + "-" + selectMonth  + "-" + dayOfMonth; 
			if(selectDatePicker==0){
				edtbegin_date.setText(date_p);
			}else if(selectDatePicker==1){
				edtfinish_date.setText(date_p);
			}
		}
	};
	/**
	 * 弹出对话框控件选择日期
	 */
	public void rqClick(View v){
		switch (v.getId()) {
			case R.id.edtbegin_date:
				selectDatePicker = 0 ;
				showDialog(DATE_DIALOG_ID);
				break;
			case R.id.edtfinish_date:
				selectDatePicker = 1 ;
				showDialog(DATE_DIALOG_ID);
				break;
		}
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
    switch (id) {
	    case DATE_DIALOG_ID:
	        // The picker always opens on day 1 of the selected month.
	        return new DatePickerDialog(this,
	                    mDateSetListener,
	                    selectYear, selectMonth-1, 1);
    }
    return null;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        if (id == DATE_DIALOG_ID) {
            ((DatePickerDialog) dialog).updateDate(selectYear, selectMonth - 1, 1);
        }
    }
	
	@Override
	public void onResume() { 
		super.onResume(); 
		setMonthView();
        initData();
	}

	/**
	 * Index of the choice that is checked in the state dialog; it starts at 0 to match the
	 * dialog's default checked item.
	 */
	int selectedIndex=0;

	private void showAlertDialog(final TextView stateView) {
		final String[] array = {"已完成", "未完成"};
		Dialog alertDialog = new	AlertDialog.Builder(this).
			setTitle("请选择？").
			setIcon(R.drawable.ic_launcher).
			setSingleChoiceItems(array, 0, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					selectedIndex = which;
				}
			}).
			setPositiveButton("确认", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Confirming without tapping a choice uses index 0, which is 已完成.
					stateView.setText(array[selectedIndex]);
					// Reset because each new dialog opens with index 0 checked; otherwise an
					// earlier pick would be applied when the user confirms straight away.
					selectedIndex = 0;
				}
			}).
			setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			}).	create();
		alertDialog.show();

	}
}
