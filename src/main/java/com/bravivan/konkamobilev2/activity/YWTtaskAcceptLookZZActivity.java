package com.bravivan.konkamobilev2.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.model.TaskAcceptInfo;
import com.bravivan.konkamobilev2.services.TaskAcceptServices;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.ListViewUtil;

import java.util.List;
import java.util.Map;

public class YWTtaskAcceptLookZZActivity extends BaseFullActivity {
	private TextView txt_tast_zname;
	private TextView txt_is_receive;
	private TextView txt_state;
	private TextView txt_audit_state;
	private TextView txt_reveUser;
	private TextView txt_ztask_fqname;
	private TextView edtend_taskdate;
	private TextView audit_name;
	private TextView task_content;
	private CheckBox chkis_upload;
	private TextView tast_id;
	
	private Button btnSave, btnBack;
	Button btnBusiClose,btnBusiSave;
	
	String id = "",state = "",is_receive = "";// 点击列表更新传过来的id
	
	// 任务信息
	TaskAcceptInfo aInfo;
	private int selectDatePicker = 0;
	// 附件列表
	List<Map<String, Object>> listpaths;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_accept_publishtastlookzz);
			
			Bundle bud = getIntent().getExtras();
			id = bud.getString("task_id");
			state = bud.getString("state");
			is_receive = bud.getString("is_receive");
			
			TextView mTitle = (TextView) findViewById(R.id.tvTitle);
			mTitle.setText(getResources().getString(R.string.title_activity_task_zz));
			
			init();
			// onResume calls initDatas again right after this. While the first thread is still
			// running, the guard flag turns that second call into a no-op.
			initDatas();
			
			btnBack = (Button) findViewById(R.id.btnBack);
			btnSave = (Button) findViewById(R.id.btnCustom);

			// 设置按钮图标，背景，字体颜色
			StyleComm styleComm = new StyleComm(this);
			styleComm.setViewStyle(btnSave);
			styleComm.setViewStyle(btnBack);
			LinearLayout lntopbg = (LinearLayout) findViewById(R.id.lntopbg);
			styleComm.setLinerBGStyle(lntopbg);
			styleComm.setLogoStyle(mTitle);

			btnBack.setVisibility(View.VISIBLE);
			btnBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					finish();
				}
			});

			btnSave.setVisibility(View.GONE);
		
	
			LinearLayout lnback = (LinearLayout) findViewById(R.id.lnback);
			LinearLayout lncustom = (LinearLayout) findViewById(R.id.lncustom);

			// 返回Button 事件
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
			
			this.tast_id = (TextView) findviewbyid(R.id.tast_id);
			this.txt_tast_zname = (TextView) findviewbyid(R.id.txt_tast_zname);
			this.txt_is_receive = (TextView) findviewbyid(R.id.txt_is_receive);
			this.txt_state = (TextView) findviewbyid(R.id.txt_state);
			this.txt_audit_state = (TextView) findviewbyid(R.id.txt_audit_state);
			this.txt_ztask_fqname = (TextView) findviewbyid(R.id.txt_ztask_fqname);
			this.txt_reveUser = (TextView) findviewbyid(R.id.txt_reveUser);
			this.edtend_taskdate = (TextView) findviewbyid(R.id.edtend_taskdate);
			this.audit_name= (TextView) findviewbyid(R.id.audit_name);
			this.task_content =  (TextView) findviewbyid(R.id.task_content);
			this.chkis_upload= (CheckBox) findviewbyid(R.id.chkis_upload);
			/* 保存 button 事件 */
			btnBusiSave = (Button) findViewById(R.id.btnBusiSave);
			if (btnBusiSave != null) {
				btnBusiSave.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						btnSave.performClick();
					}
				});
			}

			/* 关闭 button 事件 */
			btnBusiClose = (Button) findViewById(R.id.btnBusiClose);
			if (btnBusiClose != null) {
				btnBusiClose.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						btnBack.performClick();
					}
				});
			}
			
		}
		
		/**
		 * In this class it is called only from progressHandler after a successful load. It
		 * dereferences aInfo with no null check, so it relies on LookTask having returned a task.
		 */
		public void initData() {

			if (this.txt_tast_zname != null) {
				this.txt_tast_zname.setText(aInfo.getTask_name());
			}
			// Codes map to labels as follows: is_receive 0 is receive, 1 is refuse and 2 is not
			// received; state 0 is done and 1 is not done; audit_state 0 is audited and 1 is not
			// audited. Any other code leaves the view's previous text; for example, state 3 keeps
			// whatever was shown before.
			if (this.txt_is_receive != null&&aInfo.getIs_receive().equals("0")) {
				this.txt_is_receive.setText("接收");
			}
			if (this.txt_is_receive != null&&aInfo.getIs_receive().equals("1")) {
				this.txt_is_receive.setText("拒绝");
			}
			if (this.txt_is_receive != null&&aInfo.getIs_receive().equals("2")) {
				this.txt_is_receive.setText("未接收");
			}
			if (this.txt_state != null&&aInfo.getState().equals("0")) {
				this.txt_state.setText("完成");
			}
			if (this.txt_state != null&&aInfo.getState().equals("1")) {
				this.txt_state.setText("未完成");
			}
			if(txt_audit_state != null&&aInfo.getAudit_state().equals("0")){
				this.txt_audit_state.setText("已审核");
			}
			if(txt_audit_state != null&&aInfo.getAudit_state().equals("1")){
				this.txt_audit_state.setText("未审核");
			}
			
			
			if(txt_ztask_fqname != null){
				this.txt_ztask_fqname.setText(aInfo.getUser_name());
			}
			if(txt_reveUser != null){
				this.txt_reveUser.setText(aInfo.getReve_name());
			}
			if(edtend_taskdate != null){
				this.edtend_taskdate.setText(aInfo.getFinsh_date());
			}
			if(audit_name != null){
				this.audit_name.setText(aInfo.getAudit_name());
			}
			if(task_content != null){
				this.task_content.setText(aInfo.getContent());
			}
			
			refreshListView(listpaths);
		}
		
		public void refreshListView(List<Map<String, Object>> tmpData) {
			// A null list leaves the list view untouched. Otherwise each map's file_desc fills
			// R.id.file_desc and its imgurl fills R.id.txtfilename.
			if (tmpData != null) {
				SimpleAdapter adapter = new SimpleAdapter(this, tmpData,
						R.layout.layout_attachment_ywt, new String[] {
								"file_desc", "imgurl" }, new int[] {
								R.id.file_desc, R.id.txtfilename });

				ListView myList;

				myList = (ListView) findViewById(R.id.list_img);
				myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						ListView listView = (ListView) parent;
						@SuppressWarnings("unchecked")
						Map<String, Object> map = (Map<String, Object>) listView
								.getItemAtPosition(position);
						// The stored path is joined to the url_context string with a slash. For
						// example, imgurl uploads/a.jpg becomes url_context followed by
						// /uploads/a.jpg, which is passed to AttachViewActivity with isAlowBill
						// set to 1.
						String img_url = (String) map.get("imgurl");
						String attachment_url = getString(R.string.url_context)
								+ "/" + img_url;
						// 传入的参数对象
						Bundle buddle = new Bundle();
						buddle.putString("attachment_url", attachment_url);
						buddle.putString("isAlowBill", "1");
						// 启动附件查看的Activity
						Intent mainIntent = new Intent(
								YWTtaskAcceptLookZZActivity.this,
								AttachViewActivity.class);
						mainIntent.putExtras(buddle);
						YWTtaskAcceptLookZZActivity.this
								.startActivity(mainIntent);
					}

					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
					}

				});
				myList.setAdapter(adapter);
				ListViewUtil.setListViewHeightBasedOnChildren(myList);
			}
		}
		
		//todo事件处理函数
		public void todo(View v)
		{
			TaskAcceptServices ts = new TaskAcceptServices(this.getBaseContext(),this);
			String res = "";
			switch (v.getId()) {
			
			case R.id.btnback:
				finish();
				break;
			case R.id.btnrecevie:
				// A task whose passed-in label is 接收 is rejected locally without a server call.
				// Any other label, including 拒绝, is sent with code 0, and the screen closes
				// whatever the reply.
				if(is_receive.equals("接收"))
				{
					Toast.makeText(getBaseContext(), "任务已经是接受状态!暂不能接收操作", Toast.LENGTH_SHORT)
					.show();
				}else{
					res = ts.todo("","",this.id,"0");
					// Success is recognised only by the exact reply 修改成功. Any other reply,
					// including an empty one, shows the failure toast.
					if(!"".equals(res)&&res.equals("修改成功")){
						
						Toast.makeText(getBaseContext(), "接收成功", Toast.LENGTH_SHORT)
						.show();
					}else{
						Toast.makeText(getBaseContext(), "接收失败", Toast.LENGTH_SHORT)
						.show();
					}
					finish();
				}
				break;
			case R.id.btnrefuse:
				// Refusing is allowed only while the passed-in label is 未接收. Otherwise a toast is
				// shown and the screen stays open.
				if(is_receive.equals("未接收"))
				{
					res = ts.todo("","",this.id,"1");
					if(!"".equals(res)&&res.equals("修改成功")){
						Toast.makeText(getBaseContext(), "拒绝成功", Toast.LENGTH_SHORT)
						.show();
					}else{
						Toast.makeText(getBaseContext(), "拒绝失败", Toast.LENGTH_SHORT)
						.show();
					}
					finish();
				}else{
					Toast.makeText(getBaseContext(), "暂不能操作", Toast.LENGTH_SHORT)
					.show();
				}
				break;
			case R.id.btnfinish:
				res = ts.todo("","0",this.id,"");
				if(!"".equals(res)&&res.equals("修改成功")){
					Toast.makeText(getBaseContext(), "完成成功", Toast.LENGTH_SHORT)
					.show();
				}else{
					Toast.makeText(getBaseContext(), "完成失败", Toast.LENGTH_SHORT)
					.show();
				}
				finish();
				break;
			case R.id.btnnofinish:
				// Unlike the other actions, the raw server reply is shown and the screen is not
				// closed.
				res = ts.todo("","1",this.id,"");
				Toast.makeText(getBaseContext(), res, Toast.LENGTH_SHORT)
				.show();
				break;
			}
		}
		
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.sell_list, menu);
			return true;
		}

		@Override
		public void onResume() {
			super.onResume();
			initDatas();
		}

		/**
		 * Set on the UI thread before the loader thread starts, and cleared by that thread after
		 * its try block on success or failure, so a later onResume can load again.
		 */
		boolean isInitDating = false;// 防止重入

		private void initDatas() {
			if (!isInitDating) {
				isInitDating = true;
				dialog = ProgressDialog.show(YWTtaskAcceptLookZZActivity.this,
						getResources().getString(R.string.app_name),
						getResources().getString(R.string.loading), true);
				dialog.show();
				if (dialog != null) {
					new Thread(new Runnable() {
						public void run() {
							try {
								TaskAcceptServices tservice = new TaskAcceptServices(getBaseContext(),YWTtaskAcceptLookZZActivity.this);
								// Both fetches run off the UI thread. aInfo and listpaths are read
								// back only in initData after message 10 arrives, so this thread
								// never touches the views.
								aInfo= tservice.LookTask(id);
								listpaths = tservice.LookTaskFJ(id);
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

		/**
		 * 
		 * 异步加载等待框
		 */
		private Handler progressHandler = new Handler() {
			// The Handler is created with the activity on the UI thread, so this runs there. 10 is
			// the only code it acts on; any other what value is ignored.
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 10:
					initData();
					if (dialog != null)
						dialog.dismiss();
					break;
				}
			}
		};


}
