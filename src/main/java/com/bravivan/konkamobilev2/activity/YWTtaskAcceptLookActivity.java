package com.bravivan.konkamobilev2.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.model.TaskAcceptInfo;
import com.bravivan.konkamobilev2.model.TaskPublishInfo;
import com.bravivan.konkamobilev2.services.TaskAcceptServices;
import com.bravivan.konkamobilev2.services.TasklListServices;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.KonkaLog;
import com.bravivan.util.ListViewUtil;

import java.util.List;
import java.util.Map;

public class YWTtaskAcceptLookActivity extends BaseFullActivity{
private Button btnBack, btnSave;//返回键,保存键
Bundle bud;
	private TextView tast_id;
	private TextView txt_tast_zname;
	private TextView txt_is_receive;
	private TextView txt_state;
	private TextView txt_audit_state;
	private TextView txt_ztask_fqname;//发起人
	private TextView txt_reveUser;//接收人
	private TextView edtend_taskdate;//计划完成时间
	private TextView audit_name;//上级
	private TextView task_content;//描述
	private CheckBox chkis_upload;//上传附件
	private TaskAcceptServices ts;
	String task_id="";
	String id="";
	String _task_id;
	String is_receive="";
	String state="";
	String ztask_name="";
	String real_name="";
	String type_task="";
	boolean sontaskstate=true;
	private String audit_info;
	private int selectDatePicker=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bud=this.getIntent().getExtras();
		id=bud.getString("task_id");
		_task_id=bud.getString("_task_id");
		System.out.println("_task_id"+_task_id);
		ztask_name=bud.getString("ztask_name");
		real_name=bud.getString("real_name");
		state=bud.getString("state");
		is_receive=bud.getString("is_receive");
		type_task=bud.getString("type_task");
		String typetask=type_task;
		if(typetask!=null && "2".equals(typetask)){
			setContentView(R.layout.activity_accept_publishtastlook_zuiz); 
		   }else{
			   setContentView(R.layout.activity_accept_publishtastlook); 
		   }
		TextView  mTitle = (TextView)findViewById(R.id.tvTitle);
		mTitle.setText(getResources().getString(R.string.title_activity_task_alist));
		init();
		initData();
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave  = (Button)findViewById(R.id.btnCustom);
		StyleComm styleComm = new StyleComm(this);
		styleComm.setViewStyle(btnSave);
		styleComm.setViewStyle(btnBack);
		LinearLayout  lntopbg = (LinearLayout)findViewById(R.id.lntopbg);
		styleComm.setLinerBGStyle(lntopbg);
		styleComm.setLogoStyle(mTitle);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener(){		
			@Override
			public void onClick(View arg0) {
				YWTtaskAcceptLookActivity.this.finish();
			}			
		});
        btnSave.setVisibility(View.GONE);
  		LinearLayout  lnback = (LinearLayout)findViewById(R.id.lnback);
  		LinearLayout  lncustom = (LinearLayout)findViewById(R.id.lncustom);
  		lnback.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				YWTtaskAcceptLookActivity.this.finish();
			}
		});
  		lncustom.setOnClickListener(new View.OnClickListener(){
  			public void onClick(View v) {
  				btnSave.performClick();
  			}
  		});
	}
	
	private void init() {
		 btnBack = (Button) findViewById(R.id.btnBack);
		 btnSave = (Button) findViewById(R.id.btnCustom);
		 tast_id=(TextView) findviewbyid(R.id.tast_id);
		 txt_tast_zname=(TextView) findviewbyid(R.id.txt_tast_zname);
		 txt_is_receive=(TextView) findviewbyid(R.id.txt_is_receive);
		 txt_state=(TextView) findviewbyid(R.id.txt_state);
		 txt_audit_state=(TextView) findviewbyid(R.id.txt_audit_state);
		 txt_ztask_fqname=(TextView) findviewbyid(R.id.txt_ztask_fqname);
		 txt_reveUser=(TextView) findviewbyid(R.id.txt_reveUser);
		 edtend_taskdate=(TextView) findviewbyid(R.id.edtend_taskdate);
		 audit_name=(TextView) findviewbyid(R.id.audit_name);
		 task_content=(TextView) findviewbyid(R.id.task_content);
		 chkis_upload=(CheckBox) findviewbyid(R.id.chkis_upload);
	}

	/**
	 * 查看任务详情
	 */
	public void initData() {
		sontaskstate=true;
		 TaskAcceptServices tservice=new TaskAcceptServices(this.getBaseContext(),YWTtaskAcceptLookActivity.this);
		 TaskAcceptInfo aInfo=tservice.LookTask(id);
		 TasklListServices tservice1=new TasklListServices(this.getBaseContext(),YWTtaskAcceptLookActivity.this);
		 System.out.println("_task_id"+_task_id);
		 plist=tservice1.getPublishLookData("", "", "", "", _task_id);
		 System.out.println("size"+(plist != null ? plist.size() : 0));
		 if(plist != null && plist.size()>0){
			 for(int i=0;i<plist.size();i++){
				 TaskPublishInfo d=plist.get(i);
				 System.out.println(d.getTask_state());
				 if("1".equals(d.getTask_state())){
					 if(d.getTask_state()!= null && !d.getIsreceive().equals("1")){
						 sontaskstate=false;
					 }
				 }
			 }
		 }
		 task_id=aInfo.getId();
		 if(txt_tast_zname!=null) txt_tast_zname.setText(aInfo.getTask_name());
		 if(txt_is_receive!=null &&aInfo.getIs_receive().equals("0")) txt_is_receive.setText("接收");
		 if(txt_is_receive!=null &&aInfo.getIs_receive().equals("1")) txt_is_receive.setText("拒绝");
		 if(txt_is_receive!=null &&aInfo.getIs_receive().equals("2")) txt_is_receive.setText("未接收");
		 if(txt_state!=null &&aInfo.getState().equals("0")) txt_state.setText("完成");
		 if(txt_state!=null &&aInfo.getState().equals("1")) txt_state.setText("未完成");
		 if(txt_audit_state!=null &&aInfo.getAudit_state().equals("0")) txt_audit_state.setText("已审核");
		 if(txt_audit_state!=null &&aInfo.getAudit_state().equals("1")) txt_audit_state.setText("未审核");
		 if(txt_ztask_fqname!=null) txt_ztask_fqname.setText(aInfo.getUser_name());
		 if(txt_reveUser!=null) txt_reveUser.setText(aInfo.getReve_name());
		 if(edtend_taskdate!=null)edtend_taskdate.setText(aInfo.getFinsh_date());
		 if(audit_name!=null) audit_name.setText(aInfo.getAudit_name());
		 if(task_content!=null) task_content.setText(aInfo.getContent());
		 List<Map<String,Object>> listpaths= tservice.LookTaskFJ(id);
		 System.out.println("id"+id+" size"+listpaths.size());
		 refreshListView(listpaths);
	}
	@SuppressLint("NewApi")
	public void tasktodoacc(View v){
		ts=new TaskAcceptServices(this.getBaseContext(),this);
		audit_info=null;
		 bud=new Bundle();
		 Button button=(Button)findviewbyid(v.getId());
		 String res;
		  switch (v.getId()) {
		case R.id.task_pub_back://是审核
			   if(type_task!=null && type_task.equals("2")){
				   if(!state.equals("未完成")&&!is_receive.equals("拒绝")){
					   Intent mainIntent  = new Intent(this,YWTAccepttaskSHListActivity.class); 
	   				    KonkaLog.i("111111  id = " +task_id);
	   					bud.putString("id",task_id);
	   					mainIntent.putExtras(bud);
	   					startActivityForResult(mainIntent, 0);  
				   }else{
		   			   Toast.makeText(getBaseContext(), "该任务已被拒绝或者未完成", Toast.LENGTH_SHORT).show();
		   		   }
			   }else{
			    this.finish();
			   }
			   break;
		case R.id.task_pub_new://接收
			if(type_task!=null && type_task.equals("2")){
				if(!state.equals("已完成")&&!txt_is_receive.getText().toString().equals("拒绝")&&!txt_is_receive.getText().toString().equals("未接收")){
						inputInfoAboutTask("任务未完成", 20);
				}else{
		   			   Toast.makeText(getBaseContext(), "任务处于拒绝或者完成状态!暂不能操作", Toast.LENGTH_SHORT).show();
		   		   }
			}else{
				if(!state.equals("已完成")&&!is_receive.equals("拒绝")){
					if(!is_receive.equals("接收")){
						res=ts.todo("", "1", id, "0");
						if(!"".equals(res)&&(res.equals("修改成功"))){
							Toast.makeText(getBaseContext(), "接收成功", Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(getBaseContext(), "接收失败", Toast.LENGTH_SHORT).show();
						}
							this.finish();
					}else{
			   			Toast.makeText(getBaseContext(), "任务已经是接受状态!暂不能接收操作", Toast.LENGTH_SHORT).show();
					}
				}else{
		   			Toast.makeText(getBaseContext(), "任务处于拒绝或者完成状态!暂不能操作", Toast.LENGTH_SHORT).show();
			    }
			}
			break;
		case R.id.task_pub_track://拒绝
		    System.out.println("sontaskstate"+sontaskstate);
			if(type_task!=null && type_task.equals("2")){
				if(!state.equals("已完成")&&!txt_is_receive.getText().toString().equals("拒绝")&&!txt_is_receive.getText().toString().equals("未接收")){
					if(sontaskstate){
						inputInfoAboutTask("任务完成", 10);
					}else{
						 Toast.makeText(getBaseContext(), "请您先完成子任务", Toast.LENGTH_SHORT).show();
					}
				}else{
		   			 Toast.makeText(getBaseContext(), "任务处于拒绝或者完成状态!暂不能操作", Toast.LENGTH_SHORT).show();
		   		}			
			}else{
				if(!state.equals("已完成")&&!is_receive.equals("拒绝")){
					if((is_receive.equals("未接收"))){
						res=ts.todo("", "", id, "1");
						if(!"".equals(res)&&(res.equals("修改成功"))){
							Toast.makeText(getBaseContext(), "拒绝成功", Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(getBaseContext(), "拒绝失败", Toast.LENGTH_SHORT).show();
						}
						this.finish();
				   }else{
			   			Toast.makeText(getBaseContext(), "暂不能操作", Toast.LENGTH_SHORT).show();
				   }
				}else{
					Toast.makeText(getBaseContext(), "任务处于拒绝或者完成状态!暂不能操作", Toast.LENGTH_SHORT).show();
				}
			}
			break;
}
}
 private void showAfuse(){
	  String res;
	  if(audit_info!=null){
		 res=ts.todo(audit_info,"1",id,"");
	  }else{
		 res=ts.todo(audit_info,"1",id,"");
	  }
		Toast.makeText(getBaseContext(), res, Toast.LENGTH_SHORT).show();
  }
 private void showOk(){
	 String res;
	  if(audit_info!=null){
		 res=ts.todo(audit_info,"0",id,"");
	  }else{
		 res=ts.todo("","0",id,"");
	  }
		if(!"".equals(res)&&(res.equals("修改成功"))){
			Toast.makeText(getBaseContext(), "完成成功", Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(getBaseContext(), "完成失败", Toast.LENGTH_SHORT).show();
		}

		this.finish();
}
 List<TaskPublishInfo> plist;//存储查询出来是子任务
 private void inputInfoAboutTask(String title,int number) {
		final int selectata=number;
		LayoutInflater inflater;  
        LinearLayout layout;  
        inflater = getLayoutInflater();  
        layout = (LinearLayout) inflater.inflate(R.layout.item_task_sh,null);//找到布局文件 
        final View v1=layout;
        new AlertDialog.Builder(this)  
        .setTitle(title)
        .setView(layout)  
        .setPositiveButton("确认", new DialogInterface.OnClickListener(){  
  
            @Override  
            public void onClick(DialogInterface arg0, int arg1) {//点击按钮后触发事件  
                EditText txt_audit_info = (EditText) v1.findViewById(R.id.txt_audit_info);
                audit_info=txt_audit_info.getText().toString();
                KonkaLog.i("task_id="+task_id);
                KonkaLog.i("audit_info="+audit_info);
                progressHandler.sendEmptyMessage(selectata);
            }  
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {  
            	public void onClick(DialogInterface dialog, int which) { 
            		return;
             }
        }).show(); 
	}
  private Handler progressHandler = new Handler() {
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10:
			showOk();
			break;
		case 20:
			showAfuse();
			break;
		}
	}
}; 
	public void refreshListView(final List<Map<String,Object>> tmpData)  
	  {
		if (tmpData!=null){
		  SimpleAdapter adapter = new SimpleAdapter(this, tmpData, R.layout.layout_attachment_ywt, new String[]{"file_desc", "imgurl"},
		      new int[]{R.id.file_desc,R.id.txtfilename});  
		  ListView  myList = (ListView) findViewById(R.id.list_img);
		  myList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
					   ListView ll = (ListView)parent;
					   Map<String,Object> map = (Map<String,Object>)ll.getItemAtPosition(position);
					   String img_url= (String)map.get("imgurl");
					   String attachment_url=YWTtaskAcceptLookActivity.this.getString(R.string.url_context)+"/"+img_url;
					   Bundle buddle=new Bundle();
					   System.out.println("url"+attachment_url);
					   buddle.putString("attachment_url",attachment_url);
					   buddle.putString("isAlowBill","1");
					   Intent mainIntent  = new Intent(YWTtaskAcceptLookActivity.this,AttachViewActivity.class); 
					   mainIntent.putExtras(buddle);
					   YWTtaskAcceptLookActivity.this.startActivity(mainIntent);
				}
				public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				}				
		      });		  
		      myList.setAdapter(adapter);
		      ListViewUtil.setListViewHeightBasedOnChildren(myList); 
		  }
	   }
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		this.getMenuInflater().inflate(R.menu.sell_list, menu);
		return true;
	}
}
