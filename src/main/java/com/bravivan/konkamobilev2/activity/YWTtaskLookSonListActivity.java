/*
 * Shows one task's child tasks for a chosen month, or, when the task has no children, that task's
 * own details. onCreate reads the task's values from the intent extras and picks one of two
 * layouts by the child count. In the list branch, initData1 loads rows on a worker thread and
 * posts them as message 10 to progressHandler, which copies them into tmpData and calls refresh to
 * bind the list. Tapping a row reopens this same activity for that child, so the user walks down
 * the task tree one level at a time. In the detail branch, initDataS loads one TaskPublishInfo and
 * message 30 makes showTaskDetails fill the fields.
 */
package com.bravivan.konkamobilev2.activity;

import android.app.AlertDialog;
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.model.TaskPublishInfo;
import com.bravivan.konkamobilev2.services.TaskServices;
import com.bravivan.konkamobilev2.services.TasklListServices;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.CalendarComm;
import com.bravivan.util.KonkaLog;
import com.bravivan.util.ListViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YWTtaskLookSonListActivity extends BaseFullActivity {
  
	private Button btn_new_kaituo;
	private Button btnPreMonth, btnNextMonth;
	private TextView txtMonth;
	private Button btnBack, btnSave;
	private TextView txttask_name,txtsubcount,txttask_type,txtbegin_date,txtfinish_date,txttask_state,txt_kaituo_state;
	/**
	 * Records which date field last opened the picker (0 begin, 1 finish), set only by rqClick.
	 */
	private int selectDatePicker = 0;
	/**
	 * Selected month, kept in 1..12 by addMonth and onDateSet; it and selectYear decide which
	 * month initData1 loads.
	 */
	private int selectMonth = CalendarComm.getNowMonth();
	private int selectYear = CalendarComm.getNowYear();
	/**
	 * Picks the header format in setMonthView: 2 shows year and month only, any other value also
	 * shows a day.
	 */
	private int searchType =2;
	private TextView tast_id,txt_tast_zname,txt_ztask,txt_task_fname,txtbegin_taskdate,edtend_taskdate,receive_s_id,txt_is_del,txt_task_state,txt_ztask_fqname,receive_user_name,txt_level,txt_task_content,txt_task_memo,txt_task_audio;
	private LinearLayout ll;
	private ListView list_img;
	
    /**
     * Values of the task being viewed, taken from the intent extras in onCreate; task_id is the
     * parent id used by both loaders.
     */
    String task_id,task_name,tasksubcount,taskbegin_time,task_state,taskfinish_time,task_type;
    String task_type_name = "";
    /**
     * Backing list of the child-task adapter; it is cleared and refilled in place by handler
     * message 10, and refresh builds a new adapter over it.
     */
    List<Map<String, Object>> tmpData = new ArrayList<Map<String, Object>>();
	
	/**
	 * Guards initData1 and initData against overlapping loads: set before the worker starts and
	 * cleared at the end of its run, so a call made while a load is running returns without doing
	 * anything.
	 */
	boolean isInitDating = false;
	AlertDialog dialog;
	/**
	 * Last loaded child tasks; initData1 clears and replaces it on the worker thread.
	 */
	List<TaskPublishInfo> plist;
	/**
	 * Single task loaded by initDataS and read by showTaskDetails after message 30 arrives.
	 */
	TaskPublishInfo tInfo;
	private ListView myList;
	Bundle buddle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//接受bundle中数据
		Bundle bud = this.getIntent().getExtras();
		task_id = bud.getString("txtid");
		task_name = bud.getString("txttask_name");
		tasksubcount = bud.getString("txtsubcount");
		taskbegin_time = bud.getString("txtbegin_time");
		task_state = bud.getString("txtkait_result");
		taskfinish_time = bud.getString("txtfinish_time");
		task_type = bud.getString("txttask_type");
		
		// A child count other than "0" means the task has children, so the month-filtered child
		// list is shown; "0" shows this task's own detail layout.
		if(!(tasksubcount.equals("0"))){
			
		 setContentView(R.layout.business_task_look_son_list);
	
		TextView mTitle = (TextView) this.findViewById(R.id.tvTitle);
		mTitle.setText("任务查询");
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
			public void onClick(View view) {	
			    YWTtaskLookSonListActivity.this.finish();
			}
		});


	
		// The custom button is hidden, but the lncustom area below still forwards taps to it
		// through performClick, which runs its listener anyway.
		btnSave.setVisibility(View.GONE);
		btnSave.setText(R.string.newXiaoShou);
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent();
					intent.setClass(YWTtaskLookSonListActivity.this, NewsKaituoActivity.class);
					startActivity(intent);
					// Finishing here means Back from the new screen does not return to this list.
					YWTtaskLookSonListActivity.this.finish();
				} catch(Exception e) {
					e.printStackTrace();
					}
				}
			});
       
		
		// onResume calls initData1 again right after this; if this load is still running, the
		// isInitDating guard makes that second call return at once.
		setMonthView();
		initData1();
		
	   //返回
		LinearLayout lnback = (LinearLayout) this.findViewById(R.id.lnback);		
		LinearLayout lncustom = (LinearLayout) this.findViewById(R.id.lncustom);
		 //返回
		lnback.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				YWTtaskLookSonListActivity.this.finish();
			}
		});
		//自定义
		lncustom.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				btnSave.performClick();
			}
		});
		}else
		{
			setContentView(R.layout.include_access_publishtasklook_1);
			init_showtask();
			initDataS();
		}
	}
	
	/**
	 * Binds the detail layout's fields; the audio row, the ll block and the image list are hidden,
	 * so only the text fields are shown.
	 */
	private void init_showtask() {
		tast_id = (TextView) findviewbyid(R.id.tast_id);
		txt_tast_zname = (TextView) findviewbyid(R.id.txt_tast_zname);
		txt_task_fname = (TextView) findviewbyid(R.id.txt_task_fname);
		txt_ztask = (TextView) findviewbyid(R.id.txt_ztask);
		txt_level = (TextView) findviewbyid(R.id.txt_level);
		txtbegin_taskdate = (TextView) findviewbyid(R.id.txtbegin_taskdate);
		edtend_taskdate = (TextView) findviewbyid(R.id.edtend_taskdate);
		receive_s_id = (TextView) findviewbyid(R.id.receive_s_id);
		txt_is_del = (TextView) findviewbyid(R.id.txt_is_del);
		txt_task_state = (TextView) findviewbyid(R.id.txt_task_state);
		txt_ztask_fqname = (TextView) findviewbyid(R.id.txt_ztask_fqname);
		receive_user_name =(TextView) findviewbyid(R.id.receive_user_name);
		txt_task_content = (TextView) findviewbyid(R.id.txt_task_content);
		txt_task_memo = (TextView) findviewbyid(R.id.txt_task_memo);
		ll = (LinearLayout) findviewbyid(R.id.ll);
		LinearLayout liner_audio =(LinearLayout) findviewbyid(R.id.liner_audio);
		liner_audio.setVisibility(View.GONE);
		txt_task_audio = (TextView) findviewbyid(R.id.txt_task_audio);
		ll.setVisibility(View.GONE);
		list_img = (ListView) findviewbyid(R.id.list_img);
		list_img.setVisibility(View.GONE);
	}

	/**
	 * Binds the header views of the list layout, shows the parent task's values passed in the
	 * extras, and wires the month controls.
	 */
	private void init() { 
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);
		btn_new_kaituo = (Button) findviewbyid(R.id.btn_new_kaituo);
		txttask_name = (TextView) findviewbyid(R.id.txttask_name);
		txtsubcount = (TextView) findviewbyid(R.id.txtsubcount);
		txttask_type = (TextView) findviewbyid(R.id.txttask_type);
		txtbegin_date = (TextView) findviewbyid(R.id.txtbegin_date);
		txtfinish_date = (TextView) findviewbyid(R.id.txtfinish_date);
		txttask_state = (TextView) findviewbyid(R.id.txttask_state);
		txt_kaituo_state = (TextView) findviewbyid(R.id.txt_kaituo_state);
		txttask_name.setText(task_name);
		txtsubcount.setText(tasksubcount);
		txttask_type.setText(task_type);
		txtbegin_date.setText(taskbegin_time);
		txtfinish_date.setText(taskfinish_time);
		txttask_state.setText(task_state);
		txtMonth = (TextView) findviewbyid(R.id.txtMonth);
		// 年月设置
		txtMonth = (TextView) findViewById(R.id.txtMonth);
		txtMonth.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				showDialog(DATE_DIALOG_ID);
			}
		});
    //上月份和下月份按钮设置
		btnPreMonth = (Button) findViewById(R.id.btnPreMonth);
		btnNextMonth = (Button) findviewbyid(R.id.btnNextMonth);
		//下个月
		btnNextMonth.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Resetting to 2 keeps the header in the year-and-month format before the new
				// month is shown.
				searchType = 2;
				arg0.setEnabled(false);
				addMonth(1);
				arg0.setEnabled(true);
			}
		});
		btnPreMonth.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				searchType = 2;
				arg0.setEnabled(false);
				addMonth(-1);
				arg0.setEnabled(true);
			}
		});
	}

	/**
	 * Moves the selected month by one and reloads. Example: selectMonth 1 with -1 becomes 12 and
	 * the year drops by one; 12 with +1 becomes 1 and the year rises. Any value other than 1 or -1
	 * leaves the month unchanged but still redraws and reloads.
	 */
	public void addMonth(int addvalue) {
		
		switch (addvalue) {
		case -1: // 上个月份
			if (selectMonth > 1) {
				selectMonth--;
			} else {
				selectMonth = 12;
				selectYear--;
			}
			break;
		case 1: // 下个月份
			if (selectMonth < 12) {
				selectMonth++;
			} else {
				selectMonth = 1;
				selectYear++;
			}
			break;
		}
		setMonthView();
		initData1();
	}
	// 设置表头时间
	private void setMonthView() {
		
	// txtMonth is bound only in the list layout, so in the detail layout this does nothing.
	if (txtMonth != null) {
			if (searchType == 2) {
				txtMonth.setText("月份:" + selectYear+getStringFromRes(R.string.year)+ selectMonth +getStringFromRes(R.string.month));
			} else {
				txtMonth.setText("日期:" + selectYear+getStringFromRes(R.string.year)+ selectMonth +getStringFromRes(R.string.month)+selectDay+getStringFromRes(R.string.day));
			}
		}
	}
	/**
	 * Builds a new SimpleAdapter over tmpData. The key array and the view-id array pair by
	 * position, so "txtsubcount" fills R.id.txttask_count and "txtkait_result" fills
	 * R.id.txttask_state; a key missing from a row shows as empty text.
	 */
	public void refresh() {
		KonkaLog.i(""+tmpData.size());
		LinearLayout layout = (LinearLayout) findviewbyid(R.id.ln_kaituo);
		myList = (ListView) findviewbyid(R.id.task_look_list);
		SimpleAdapter adapter = new SimpleAdapter(this, tmpData,
			  R.layout.item_task_look,
			  new String[] {"txtid", "txttask_name", "txtsubcount","txttask_type","txtbegin_time","txtfinish_time","txtkait_result"},
			  new int[] {R.id.txttask_id,R.id.txttask_name,R.id.txttask_count,R.id.txttask_type,R.id.txttask_begintime,R.id.txtfinish_time,R.id.txttask_state}
			);
		//如果MyList或SimpleAdapter为null，则赋值不成功，影响后面的设置
		if(adapter!=null && myList!=null){
		   myList.setAdapter(adapter);
		   ListViewUtil.setListViewHeightBasedOnChildren(myList);
		  //  ListView 的监听 
		  myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		   public void onItemSelected(AdapterView<?> adapterView, View view,
			 int position, long id) {
		  }
		
		  public void onNothingSelected(AdapterView<?> arg0) {
		  }
		  
		  public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
			// The item is the row map from tmpData; its seven values are copied into a bundle
			// under the same keys onCreate reads.
			ListView listView = (ListView) arg0;
			buddle = new Bundle();
			
			@SuppressWarnings("unchecked")
			HashMap<String, String> map = (HashMap<String, String>) listView.getItemAtPosition(arg2);
		    
			
			   //数据检索，取出键值对
		    
			   String txtid = map.get("txtid");
			   String txttask_name = map.get("txttask_name");
			   String txtsubcount = map.get("txtsubcount");
			   String txttask_type = map.get("txttask_type");
			   String txtbegin_time = map.get("txtbegin_time");
			   String txtfinish_time = map.get("txtfinish_time");
			   String txtkait_result = map.get("txtkait_result");
			  
			   
			   buddle.putString("txtid", txtid);
			   buddle.putString("txttask_name", txttask_name);
			   buddle.putString("txtsubcount", txtsubcount);
			   buddle.putString("txttask_type", txttask_type);
			   buddle.putString("txtbegin_time", txtbegin_time);
			   buddle.putString("txtfinish_time", txtfinish_time);
			   buddle.putString("txtkait_result", txtkait_result);
			   // Opens a new instance of this activity for the tapped child and finishes this one,
			   // so Back skips the parent list.
			   Intent mainIntent = new Intent(YWTtaskLookSonListActivity.this,YWTtaskLookSonListActivity.class);
			   mainIntent.putExtras(buddle);
			   YWTtaskLookSonListActivity.this.startActivity(mainIntent);
			   YWTtaskLookSonListActivity.this.finish();
	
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
	
	/**
	 * Same loading pattern as initData1, but it calls getPublishData with no month or parent
	 * filter and uses different labels for states "0" and "1".
	 */
	private void initData() {
		if (!isInitDating) {
			isInitDating = true;
			 dialog = ProgressDialog.show(YWTtaskLookSonListActivity.this, getResources()
					.getString(R.string.app_name), getResources().getString(
					R.string.loading), true);
			dialog.setCancelable(true);
			dialog.show();

			if (dialog != null) {
				new Thread(new Runnable() {

					@Override
					public void run() {

						try {
							List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
							TasklListServices tservice = new TasklListServices(
									getBaseContext(), YWTtaskLookSonListActivity.this);
							//加载任务数据
							plist = tservice.getPublishData();
							//把任务数据添加到map
							if (null != plist && plist.size() > 0) {
								for (int i = 0; i < plist.size(); i++) {
									Map<String, Object> map = new HashMap<String, Object>();
									TaskPublishInfo d = plist.get(i);
									if (d != null) {
										map.put("txtid", d.getId());
										map.put("txttask_name",d.getTask_name());
										map.put("txtsubcount", d.getSubcount());
										map.put("txttask_type", d.getType_name());
										map.put("txtbegin_time", d.getBegin_date());
										map.put("txtfinish_time", d.getFinsh_date());
										//任务状态
										if("0".equals(d.getTask_state()) && null != d.getTask_state()){
											 map.put("txtkait_result", "未接收");
										   };
										if("1".equals(d.getTask_state()) && null != d.getTask_state()){
											 map.put("txtkait_result", "已接收");
										     };
										//把任务数据加到集合rows
										rows.add(map);
									}
								}
							}
						//	刷新数据
							progressHandler.obtainMessage(10, rows).sendToTarget();
						} catch (Exception e) {
							dialog.dismiss();
                           }
						isInitDating = false;
					 }
				  }).start();
			    }
		}

  } 
	   
	/**
	 * Loads the child tasks of task_id for the selected month on a worker thread and sends them to
	 * the main thread as message 10. On an exception no message is sent, so the list keeps its old
	 * rows and only the dialog is closed; the guard flag is cleared in either case.
	 */
	private void initData1() {
		if (!isInitDating) {
			isInitDating = true;
			 dialog = ProgressDialog.show(YWTtaskLookSonListActivity.this, getResources()
					.getString(R.string.app_name), getResources().getString(
					R.string.loading), true);
			dialog.setCancelable(true);
			dialog.show();

			if (dialog != null) {
				new Thread(new Runnable() {
					
					@Override
					public void run() {

						try {
							List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
							if (plist != null)
								plist.clear();
							//获取任务数据
							TasklListServices tservice = new TasklListServices(
									getBaseContext(), YWTtaskLookSonListActivity.this);
							// Child tasks are fetched by the parent task_id, those added in the
							// selected year and month.
							String monthBegin = selectYear + "-" + selectMonth + "-1";
							// The month string is built without zero padding: selectMonth 3 yields
							// the year followed by "-3-1".
							plist = tservice.getPublishLookData("", CalendarComm.firstDayOfMonth(monthBegin), CalendarComm.lastDayOfMonth(monthBegin), "",task_id);
							if (null != plist && plist.size() > 0) {
								for (int i = 0; i < plist.size(); i++) {
									Map<String, Object> map = new HashMap<String, Object>();
									TaskPublishInfo d = plist.get(i);
									if (d != null) {
										map.put("txtid", d.getId());
										map.put("txttask_name",d.getTask_name());
										map.put("txtsubcount", d.getSubcount());
										map.put("txttask_type", d.getType_name());
										map.put("txtbegin_time", d.getBegin_date());
										map.put("txtfinish_time", d.getFinsh_date());
										//任务状态
										if("0".equals(d.getTask_state()) && null != d.getTask_state()){
											 map.put("txtkait_result", "已完成");
										   }
										if("1".equals(d.getTask_state()) && null != d.getTask_state()){
											 map.put("txtkait_result", "未完成");
										     };
										//把任务数据加到集合rows
										rows.add(map);
										
									}
								}
							}
							//刷新数据
							progressHandler.obtainMessage(10, rows).sendToTarget();
						} catch (Exception e) {
							dialog.dismiss();
						}
						isInitDating = false;
					}
				}).start();
			}
		}
      }
		/**
		 * Loads this task's details and its type name on a worker thread without a progress
		 * dialog. Exceptions are swallowed, so on failure message 30 is never sent and the detail
		 * fields stay empty.
		 */
		private void initDataS() {
				
				 new Thread(new Runnable() {
							
						@Override
						public void run() {

						 try {
								TaskServices  tservice = new TaskServices(getBaseContext(), YWTtaskLookSonListActivity.this);
								tInfo = tservice.getPublishLookData(task_id);
								task_type_name = tservice.getTaskTypeName(tInfo.getTask_type());
								// Sent after tInfo and task_type_name are assigned, so
								// showTaskDetails sees both.
								progressHandler.sendEmptyMessage(30);
						  } catch(Exception e) {
							
						}
					}
				}).start();
		}
		private Handler progressHandler = new Handler() {
			public void handleMessage(Message msg) {
			switch (msg.what) {
			// Runs on the main thread, so the loaded rows (msg.obj) go into tmpData and the
			// adapter is rebuilt here and not in the worker. The dialog is closed after the list
			// is bound.
			case 10:
				tmpData.clear();
				tmpData.addAll((List<Map<String, Object>>) msg.obj);
				refresh();
				if(null != dialog) dialog.dismiss();
				break;
			// Closes the progress dialog and leaves the list as it is.
			case 20:
				if(null != dialog) dialog.dismiss();
				break;
			case 30:
				showTaskDetails();
				break;
			default:;
			}
		}
		// Copies tInfo into each detail view that was bound. Task state "0", "1" and "2", priority
		// "0", "1" and "2", and is_del "0" and "1" are each mapped to a fixed label; any other
		// code leaves that view's text unchanged.
		private void showTaskDetails() {
			KonkaLog.i("------------------------------------------------------"+tInfo.getType_name());
			//主任务
			if (null != txt_tast_zname) {
				txt_tast_zname.setText(tInfo.getTask_name());
			}
			//父任务
			if (null != txt_task_fname) {
				txt_task_fname.setText(tInfo.getPar_task_name());
			}
			//父任务id
			if (null != tast_id) {
				tast_id.setText(tInfo.getPar_task_id());
			}
		    if (null != txt_ztask_fqname) {
				txt_ztask_fqname.setText(tInfo.getReal_name());
			}
		    //任务类型
		    if (null != txt_ztask) {
				txt_ztask.setText(tInfo.getType_name());
			}
		   //任务状态
		    if (null != txt_task_state && tInfo.getTask_state().equals("0")) {
				txt_task_state.setText("未完成");
			}
		    if (null != txt_task_state && tInfo.getTask_state().equals("1")) {
				txt_task_state.setText("进行中");
			}
		    if (null != txt_task_state && tInfo.getTask_state().equals("2")) {
				txt_task_state.setText("已完成");
			}
		    //优先级
		    if (null != txt_level && tInfo.getPriority().equals("0")) {
				txt_level.setText("高");
			}
		    if (null != txt_level && tInfo.getPriority().equals("1")) {
				txt_level.setText("中");
			}
		    if (null != txt_level && tInfo.getPriority().equals("2")) {
				txt_level.setText("低");
			}
		    //接收人
		    if (null != receive_user_name) {
				receive_user_name.setText(tInfo.getReveUser());
			}
		    //开始日期
		    if (null != txtbegin_taskdate) {
				txtbegin_taskdate.setText(tInfo.getBegin_date());
			}
		    //完成日期
		    if (null != edtend_taskdate) {
				edtend_taskdate.setText(tInfo.getFinsh_date());
			}
		    //任务内容
		    if (null != txt_task_content) {
				txt_task_content.setText(tInfo.getContent());
			}
		    //备注
		    if (null != txt_task_memo) {
				txt_task_memo.setText(tInfo.getRemark());
			}
		    //是否删除
		    if (null != txt_is_del && tInfo.getIs_del().equals("0")) {
				txt_is_del.setText("是");
			}
		    if (null != txt_is_del && tInfo.getIs_del().equals("1")) {
				txt_is_del.setText("否");
			}
		    //接收人id
		    if (null != receive_s_id ) {
				receive_s_id.setText(tInfo.getReveUser_id());
			}
		    //音频
		    if (null != txt_task_audio) {
				txt_task_audio.setText(tInfo.getAudio_info());
			}
		 }
	};
	

 //日期控件
	static final int DATE_DIALOG_ID = 0;
	/**
	 * Both date fields open the same month picker; the field tapped is recorded in
	 * selectDatePicker before the dialog opens.
	 */
	public void rqClick(View v) {
		
		switch (v.getId()) {
		case R.id.edtbegin_date:
			selectDatePicker = 0;
			showDialog(DATE_DIALOG_ID);
			break;
		case R.id.edtfinish_date:
			selectDatePicker = 1;
			showDialog(DATE_DIALOG_ID);
			break;
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID:
			// DatePickerDialog counts months from 0, so selectMonth 3 opens at month index 2; the
			// day is always the 1st.
			dialog = new DatePickerDialog(this, mDateSetListener, selectYear,
					selectMonth - 1, 1);
			
			break;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		if (id == DATE_DIALOG_ID) {
			((DatePickerDialog) dialog).updateDate(selectYear, selectMonth - 1, 1);
		}
	}

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		// Only the year and month are used; the chosen day is ignored. monthOfYear is 0-based, so
		// index 11 becomes selectMonth 12.
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			selectYear = year;
			selectMonth = monthOfYear + 1;
			searchType = 2;
			setMonthView();
			initData1();
			}
		};
		
	/**
	 * Redraws the header and reloads the child list each time the screen comes back to the front.
	 */
	@Override
	public void onResume() {
		super.onResume();
		setMonthView();
		initData1();
		
	}
}
