/*
 * Shows a read-only summary of one task, built from values passed in the launching intent, and
 * lets the user submit an audit comment for it. onCreate copies the extras into string fields,
 * init looks up the views and wires the bottom buttons, and initData copies those strings into the
 * views, so init must run before initData. The audit action hangs on the hidden custom button,
 * which the top-bar area and the bottom save button forward to. It sends the task id and the typed
 * comment to TaskServices.getSH and shows the returned text.
 */
package com.bravivan.konkamobilev2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.model.TaskAcceptInfo;
import com.bravivan.konkamobilev2.services.TaskServices;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.KonkaLog;

public class YWTtaskAcceptLookSHActivity extends BaseFullActivity {
	private TextView txt_tast_zname;
	private TextView txt_is_receive;
	private TextView txt_state;
	private TextView txt_audit_state;
	private TextView txt_reveUser;
	private TextView edtend_taskdate;
	private TextView audit_name;
	private TextView audit_info;
	private TextView edtbegin_taskdate;
 
	private Button btnSave, btnBack;
	Button btnBusiClose,btnBusiSave;
	
	/**
	 * Every one of these is overwritten from the intent extras in onCreate, so the empty-string
	 * defaults matter only before that. A key absent from the extras yields null here.
	 */
	String task_id = "", task_name = "", add_date = "", audit_state = "", finish_date = "", txt_audit_info = "",
			is_receive = "",state = "",txt_reve_name ="",txt_audit_name="";
	
	TaskServices tservice;
	// 任务信息
	TaskAcceptInfo aInfo;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accept_publishtastlooksh);
		
		// getExtras is dereferenced directly, so the launching intent must carry an extras bundle.
		// Its keys must match the ones read here; for example, the audit comment comes from
		// txt_audit_info.
		Bundle buddle = getIntent().getExtras();
		task_id = buddle.getString("task_id");
		task_name = buddle.getString("txt_task_name");
		add_date = buddle.getString("txt_add_date");
		audit_state= buddle.getString("txt_audit_state");
		finish_date= buddle.getString("txt_finish_date");
		txt_audit_info =  buddle.getString("txt_audit_info");
		is_receive = buddle.getString("txt_is_receive");
		state = buddle.getString("txt_state");
		txt_audit_name= buddle.getString("txt_audit_name");
		txt_reve_name = buddle.getString("txt_reve_name");
		TextView mTitle = (TextView) findViewById(R.id.tvTitle);
		mTitle.setText(getResources().getString(R.string.title_activity_task_sh));
		
		// init assigns the view fields that initData writes into. Reversing these two calls would
		// leave every field null, and initData would then skip all of them through its null
		// checks.
		init();
		initData();
		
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

		// The custom button is hidden but keeps its listener, so the audit flow still runs when
		// lncustom or btnBusiSave calls performClick on it.
		btnSave.setVisibility(View.INVISIBLE);
		btnSave.setText(R.string.newXiaoShou);
	
		/* 审核 Button 事件 */
		btnSave.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				// The audit_info view holds the comment passed in as txt_audit_info. Any non-empty
				// text there is taken to mean the task was already audited, and the dialog is not
				// opened.
				if(!"".equals(audit_info.getText().toString())){
					Toast.makeText(YWTtaskAcceptLookSHActivity.this, "任务已经被审核", Toast.LENGTH_LONG).show();
				}else{
					final LinearLayout v = (LinearLayout) getLayoutInflater().inflate(R.layout.item_task_sh, null);
        
		        AlertDialog.Builder imgDialog = new AlertDialog.Builder(YWTtaskAcceptLookSHActivity.this)
		                .setTitle("任务审核").setView(v)
		                .setPositiveButton("审核", new DialogInterface.OnClickListener() {
		                    @Override
		                    public void onClick(DialogInterface dialogInterface, int which) {
		                    	// Inside this callback, txt_audit_info and audit_info are new
		                    	// locals that shadow the fields of the same names. The first is
		                    	// the EditText in the inflated dialog layout and the second is its
		                    	// typed text, not the on-screen TextView.
		                    	EditText txt_audit_info=(EditText)v.findViewById(R.id.txt_audit_info);
		                    	String audit_info=txt_audit_info.getText().toString();
		                    	KonkaLog.i("task_id="+task_id);
		                    	KonkaLog.i("audit_info="+audit_info);
								// The call is made from the dialog callback on the UI thread. Its
								// result string is shown in a toast whether or not it equals the
								// success text.
								tservice = new TaskServices(getBaseContext(), YWTtaskAcceptLookSHActivity.this);
								String res = tservice.getSH(task_id, audit_info);
								if(res!=null&&res.equals("审核成功")){
									Toast.makeText(YWTtaskAcceptLookSHActivity.this, res, Toast.LENGTH_SHORT).show();
								}else{
									Toast.makeText(YWTtaskAcceptLookSHActivity.this, res, Toast.LENGTH_SHORT).show();
								}
		                    }
		                })
		                .setNegativeButton("取消", null);
		        imgDialog.show();
				}
				
			}
		});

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

		// onCreate repeats these two lookups with the same ids, so the fields end up pointing at
		// the same views either way.
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);
		
		this.txt_tast_zname = (TextView) findviewbyid(R.id.txt_tast_zname);
		this.txt_is_receive = (TextView) findviewbyid(R.id.txt_is_receive);
		this.txt_state = (TextView) findviewbyid(R.id.txt_state);
		this.txt_audit_state = (TextView) findviewbyid(R.id.txt_audit_state);
		this.txt_reveUser = (TextView) findviewbyid(R.id.txt_reveUser);
		this.edtend_taskdate = (TextView) findviewbyid(R.id.edtend_taskdate);
		this.audit_name= (TextView) findviewbyid(R.id.audit_name);
		this.audit_info= (TextView) findviewbyid(R.id.audit_info);
		this.edtbegin_taskdate =  (TextView) findviewbyid(R.id.edtbegin_taskdate);
		
		/* 保存 button 事件 */
		btnBusiSave = (Button) findViewById(R.id.btnBusiSave);
		// The bottom buttons are optional in the layout. When present they only forward to btnSave
		// and btnBack, so audit and close behave the same as from the top bar.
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
	
	public void initData() {

		// Each view is null-checked so the layout may omit any of them. The text is set verbatim
		// from the extras, with no mapping from codes to labels.
		if (this.txt_tast_zname != null) {
			this.txt_tast_zname.setText(task_name);
		}
		if (this.txt_is_receive != null) {
			this.txt_is_receive.setText(is_receive);
		}
		if (this.txt_state != null) {
			this.txt_state.setText(state);
		}
		if(txt_audit_state != null){
			this.txt_audit_state.setText(audit_state);
		}
		if(txt_reveUser != null){
			this.txt_reveUser.setText(txt_reve_name);
		}
		if(edtend_taskdate != null){
			this.edtend_taskdate.setText(finish_date);
		}
		if(audit_name != null){
			this.audit_name.setText(txt_audit_name);
		}
		if(audit_info != null){
			this.audit_info.setText(txt_audit_info);
		}
		if(edtbegin_taskdate != null){
			this.edtbegin_taskdate.setText(add_date);
		}
		
	

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sell_list, menu);
		return true;
	}

	

}
