/*
 * Shows a read-only detail view of one task and lets the user accept or reject it. onCreate reads
 * the task id and status labels from the launching intent, binds the views in init, then initData
 * loads the task through TaskAcceptServices and fills the labels. refreshListView then binds the
 * task's attachments, and tapping one opens AttachViewActivity. tasktodoacc gates accept and
 * reject on the state and is_receive values from the intent, not on the freshly loaded task, and
 * sends the new receive code through the same service.
 */
package com.bravivan.konkamobilev2.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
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

public class YWTtaskAcceptLookZhuizActivity extends BaseFullActivity {

	private Button btnBack;

	private Button btnSave;
	
	/**
	 * Assigned a new empty Bundle on each tasktodoacc call; onCreate uses its own local bud
	 * instead of this field.
	 */
	Bundle bud;
	String id = "";
	/**
	 * Holds the caller's display label (such as "未接收"), not a numeric code, because tasktodoacc
	 * compares it against those labels.
	 */
	String is_receive = "";
	String state = "";
	String ztask_name = "";
	String real_name = "";
	private TextView tast_id;
	
	private TextView txt_tast_zname;
	private TextView txt_is_receive;
	private TextView txt_state;
	private TextView txt_audit_state;
	private TextView txt_ztask_fqname;
	private TextView txt_reveUser;
	private TextView edtend_taskdate;
	private TextView audit_name;
	private TextView task_content;
	private CheckBox chkis_upload;
	
	private int selectDatePicker = 0;// 选择日期控件类型的标记



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accept_publishtastlook_zuiz);

		// These extras are read once here; later accept and reject decisions use these values even
		// if the server data differs.
		Bundle bud = getIntent().getExtras();

		id = bud.getString("task_id");
		ztask_name = bud.getString("ztask_name");
		real_name = bud.getString("real_name");
		state = bud.getString("state");
		is_receive = bud.getString("is_receive");
		
		TextView mTitle = (TextView) this.findViewById(R.id.tvTitle);

		mTitle.setText(getResources().getString(R.string.title_activity_task_plist_look));

		// init must run before initData, because initData writes into the views that init binds
		// and skips any that are still null.
		init();
		initData();
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);
		
		StyleComm styleComm = new StyleComm(YWTtaskAcceptLookZhuizActivity.this);
		styleComm.setViewStyle(btnSave);
		styleComm.setViewStyle(btnBack);
		
		LinearLayout lntopbg = (LinearLayout) this.findViewById(R.id.lntopbg);
		styleComm.setLinerBGStyle(lntopbg);
		
		styleComm.setLogoStyle(mTitle);
		
		
		
		/** 返回事件 **/
		btnBack.setVisibility(View.VISIBLE);

		btnBack.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				YWTtaskAcceptLookZhuizActivity.this.finish();
			}
		});

		// The custom button is hidden, and lncustom only forwards taps to it; no click listener is
		// attached to btnSave here.
		btnSave.setVisibility(View.GONE);
		
		LinearLayout lnback = (LinearLayout)this.findViewById(R.id.lnback);
        LinearLayout lncustom = (LinearLayout)this.findViewById(R.id.lncustom);
        
        lnback.setOnClickListener(new View.OnClickListener() {
            
            public void onClick(View v) {
                
                YWTtaskAcceptLookZhuizActivity.this.finish();
            }
        });
        
        lncustom.setOnClickListener(new View.OnClickListener() {
            
            public void onClick(View v) {
                
                btnSave.performClick();
            }
        });
		

	}

	private void init() {
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);
		tast_id = (TextView) findviewbyid(R.id.tast_id);

		txt_tast_zname = (TextView) findviewbyid(R.id.txt_tast_zname);
		txt_is_receive = (TextView) findviewbyid(R.id.txt_is_receive);
		txt_state = (TextView) findviewbyid(R.id.txt_state);
		txt_audit_state = (TextView) findviewbyid(R.id.txt_audit_state);
		txt_ztask_fqname = (TextView) findviewbyid(R.id.txt_ztask_fqname);
		txt_reveUser = (TextView) findviewbyid(R.id.txt_reveUser);
		edtend_taskdate = (TextView) findviewbyid(R.id.edtend_taskdate);
		audit_name = (TextView) findviewbyid(R.id.audit_name);
		task_content = (TextView) findviewbyid(R.id.task_content);
		chkis_upload = (CheckBox) findviewbyid(R.id.chkis_upload);
	}


	/**
	 * Fetches the task by id and turns its code strings into labels. A code outside the listed
	 * values leaves the view's text unchanged, so the views may show layout defaults.
	 */
	public void initData() {
		TaskAcceptServices tservice = new TaskAcceptServices(getBaseContext(),
				YWTtaskAcceptLookZhuizActivity.this);
		TaskAcceptInfo aInfo = tservice.LookTask(id);

		if (txt_tast_zname != null) {
			txt_tast_zname.setText(aInfo.getTask_name());
		}
		if (txt_is_receive != null) {
			// For example, is_receive "2" fails the "0" and "1" checks and ends as "未接收".
			if (aInfo.getIs_receive().equals("0")) {
				txt_is_receive.setText("接收");
			}
		}
		if (txt_is_receive != null) {
			if (aInfo.getIs_receive().equals("1")) {
				txt_is_receive.setText("拒绝");
			}
		}
		if (txt_is_receive != null) {
			if (aInfo.getIs_receive().equals("2")) {
				txt_is_receive.setText("未接收");
			}
		}
		// State "0" means done and "1" means not done. Audit state uses the same codes for
		// reviewed and not reviewed.
		if (txt_state != null) {
			if (aInfo.getState().equals("0")) {
				txt_state.setText("完成");
			}
		}
		if (txt_state != null) {
			if (aInfo.getState().equals("1")) {
				txt_state.setText("未完成");
			}
		}
		if (txt_audit_state != null) {
			if (aInfo.getAudit_state().equals("0")) {
				txt_audit_state.setText("已审核");
			}
		}
		if (txt_audit_state != null) {
			if (aInfo.getAudit_state().equals("1")) {
				txt_audit_state.setText("未审核");
			}
		}
		if (txt_ztask_fqname != null) {
			txt_ztask_fqname.setText(aInfo.getUser_name());
		}
		if (txt_reveUser != null) {
			txt_reveUser.setText(aInfo.getReve_name());
		}
		if (edtend_taskdate != null) {
			edtend_taskdate.setText(aInfo.getFinsh_date());
		}
		if (audit_name != null) {
			audit_name.setText(aInfo.getAudit_name());
		}
		if (task_content != null) {
			task_content.setText(aInfo.getContent());
		}
		
		// Attachments are fetched with the same task id; a null result leaves the list unbound.
		List<Map<String, Object>> listpaths = tservice.LookTaskFJ(id);
		//将数据 列表显示出来
		refreshListView(listpaths);

	}

	@SuppressLint("NewApi")
	public void tasktodoacc(View v) {
		TaskAcceptServices ts = new TaskAcceptServices(getBaseContext(),
				YWTtaskAcceptLookZhuizActivity.this);
		bud = new Bundle();
		Button b = (Button) findviewbyid(v.getId());

		switch (v.getId()) {
		case R.id.task_pub_back:// 返回事件
			finish();
			break;
		case R.id.task_pub_new:// 拒绝事件.拒绝的状态为1
			// Example: state "未完成" with is_receive "未接收" reaches the middle branch and submits a
			// rejection. An already accepted task ("接收") only gets the "暂不能操作" toast.
			if(state.equals("已完成")||is_receive.equals("拒绝")){
				Toast.makeText(getBaseContext(), "任务处于拒绝或者完成状态!暂不能操作", Toast.LENGTH_SHORT).show();
			}else if(is_receive.equals("未接收")){
				String res = ts.todo("", "", id,"1");
				if (!"".equals(res) && res.equals("修改成功")) {
					Toast.makeText(getBaseContext(), "拒绝成功", Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(getBaseContext(), "拒绝失败", Toast.LENGTH_SHORT)
							.show();
				}
				finish();
			}else{
				Toast.makeText(getBaseContext(), "暂不能操作", Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.task_pub_track:// 接收事件，把接收状态改为0
			
			// Accept is blocked for finished or rejected tasks and for tasks already accepted; any
			// other receive label, such as "未接收", submits code "0".
			if(state.equals("已完成")||is_receive.equals("拒绝")){
				Toast.makeText(getBaseContext(), "任务处于拒绝或者完成状态!暂不能操作", Toast.LENGTH_SHORT).show();
			}else if(is_receive.equals("接收")){
				Toast.makeText(getBaseContext(), "任务已经是接受状态!暂不能接收操作", Toast.LENGTH_SHORT).show();
			}else{
				String res = ts.todo("", "", id,"0");
				if (!"".equals(res) && res.equals("修改成功")) {
					Toast.makeText(getBaseContext(), "接收成功", Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(getBaseContext(), "接收失败", Toast.LENGTH_SHORT)
							.show();
				}
				finish();
			}
			
			break;
		default:
			break;
		}

	}

	
	/**附件列表数据
	 * @param tmpData
	 */
	public void refreshListView(List<Map<String, Object>> tmpData) {
		// A null list binds nothing, so the attachment list keeps whatever adapter it had.
		if (tmpData!=null) {
			// Each map's "file_desc" and "imgurl" values fill the row's file_desc and txtfilename
			// text views.
			SimpleAdapter adapter = new SimpleAdapter(YWTtaskAcceptLookZhuizActivity.this,
					tmpData, R.layout.layout_attachment_ywt, new String[] {
							"file_desc", "imgurl"}, new int[] { R.id.file_desc,
							R.id.txtfilename });
			final ListView myList = (ListView) this.findViewById(R.id.list_img);
			
			myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @SuppressWarnings("rawtypes")
                public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id) {

                    ListView listView = (ListView) parent;
                    // The clicked row's map is read back from the adapter, so "imgurl" is the same
                    // relative path shown in txtfilename.
                    Map map = (Map) listView.getItemAtPosition(position);
                    String img_url = (String) map.get("imgurl");
                    
                    // 下面是核心，组合跳转
                    String attachment_url = YWTtaskAcceptLookZhuizActivity.this
                            .getString(R.string.url_context)
                            + "/"
                            + img_url;

                    Bundle buddle = new Bundle();
                    buddle.putString("attachment_url", attachment_url);
                    buddle.putString("isAlowBill", "1");// 显示 参照单据
                    Intent mainIntent = new Intent(
                            YWTtaskAcceptLookZhuizActivity.this,
                            AttachViewActivity.class);
                    mainIntent.putExtras(buddle);
                    YWTtaskAcceptLookZhuizActivity.this.startActivity(mainIntent);
                }

                public void onItemSelected(AdapterView<?> parent, View view,
                        int position, long id) {
                }
            });
			
			 myList.setAdapter(adapter);
			 // Called after setAdapter so the helper works from the rows just bound.
			 ListViewUtil.setListViewHeightBasedOnChildren(myList);
		}

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sell_list, menu);
		// Returning true makes the inflated sell_list menu visible.
		return true;
	}

}
