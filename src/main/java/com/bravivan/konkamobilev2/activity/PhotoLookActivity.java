/*
 * Shows the details of one photo report, passed in through Intent extras, as read-only text, and
 * lists its attachments so each one can be opened in a viewer. onCreate copies the extras into
 * string fields, init looks up the text views and the optional footer buttons, and initData writes
 * the fields into those views and builds the attachment list. The order matters because initData
 * fills only the views that init has already found, and it skips any that are null. Tapping an
 * attachment row starts AttachViewActivity with a full URL, and upload starts
 * CaptureImageActivity.
 */
package com.bravivan.konkamobilev2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.model.TaskPublishInfo;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.KonkaLog;
import com.bravivan.util.ListViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoLookActivity extends BaseFullActivity {

	private Button btnBack;
	private Button btnSave;
	private TextView txt_id;
	private TextView txt_customer_name;
	private TextView txt_remark;
	private TextView txt_report_date;
	private TextView txt_report_memo;
	private TextView txt_report_user_name;
	private TextView txt_type_title;
	private TextView txt_customer_code;
	private TextView txt_store_code;
	private TextView txt_addr;
	private TextView txt_store_name;
	
	TaskPublishInfo tInfo;
	Button btnBusiSave;
	Button btnBusiClose;
	
	/**
	 * These fields start empty, but onCreate overwrites every one of them with getString, which
	 * gives null for any key the extras lack.
	 */
	String id="";
	String type_title="";
	String customer_name="";
	String store_name = "";
	String report_date = "";
	String report_user_name = "";
	String remark = "";
	String report_memo = "";
	String fj_paths = "";
	String customer_code = "";
	String store_code = "";
	String addr = "";
	private int selectDatePicker = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_look);
		// getExtras returns null when the launching Intent has no extras, so this screen must be
		// started with a Bundle holding the keys read below.
		Bundle bud = getIntent().getExtras();
		id = bud.getString("id");
		type_title = bud.getString("txt_type_title");
		customer_name = bud.getString("txt_customer");
		store_name = bud.getString("txt_store");
		report_date = bud.getString("txt_report_date");
		report_user_name = bud.getString("txt_report_user_name");
		remark = bud.getString("txt_remark");
		report_memo = bud.getString("txt_report_memo");
		fj_paths = bud.getString("img_fj");
		customer_code = bud.getString("txt_customer_code");
		// The store code is read from the key "txt_shop_code", not "txt_store_code".
		store_code = bud.getString("txt_shop_code");
		addr = bud.getString("txt_addr");
		KonkaLog.i(id+"=----!"+type_title+"=----!"+store_name+"=----!"+customer_name+"=----!"+
				report_date+"=----!"+report_user_name+"=----!"+remark+"=----!"+report_memo+"=----!"+fj_paths+"=");
		TextView mTitle =  (TextView)findViewById(R.id.tvTitle);
		mTitle.setText(getResources().getString(R.string.title_activity_task_photo_look));
		// 初始化控件
		init();
		// 加载数据
		initData();
		// Same ids as in init, so these lookups return the same button views again.
		btnBack=(Button)findViewById(R.id.btnBack);
		btnSave=(Button)findViewById(R.id.btnCustom);
		
		StyleComm  styleComm= new StyleComm(PhotoLookActivity.this);
		
		styleComm.setViewStyle(btnSave);
		styleComm.setViewStyle(btnBack);
		
		LinearLayout lntopbg=(LinearLayout)findViewById(R.id.lntopbg);
		styleComm.setLinerBGStyle(lntopbg);
		
		styleComm.setLogoStyle(mTitle);
		
		
		//返回
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PhotoLookActivity.this.finish();
			}
		});
		
		// The custom button stays hidden, but lncustom and btnBusiSave still forward their clicks
		// to it through performClick.
		btnSave.setVisibility(View.GONE);
		
		LinearLayout lnback=(LinearLayout)findViewById(R.id.lnback);
		LinearLayout lncustom=(LinearLayout)findViewById(R.id.lncustom);
		
		// A tap anywhere in the back area closes the screen, just as the back button does.
		lnback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PhotoLookActivity.this.finish();
			}
		});
		lncustom.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btnSave.performClick();
			}
		});
		
		
	}
	
	/**
	 * btnBusiSave and btnBusiClose are null-checked because the layout may not contain them; each
	 * one only forwards its click to btnSave or btnBack.
	 */
	private void init() {
		btnBack=(Button)findViewById(R.id.btnBack);
		btnSave=(Button)findViewById(R.id.btnCustom);
		  txt_id = (TextView)findviewbyid(R.id.txt_id); 
		  txt_customer_name= (TextView)findviewbyid(R.id.txt_customer_name); 
		  txt_remark= (TextView)findviewbyid(R.id.txt_remark); 
		  txt_report_date= (TextView)findviewbyid(R.id.txt_report_date); 
		  txt_report_memo= (TextView)findviewbyid(R.id.txt_report_memo); 
		  txt_report_user_name= (TextView)findviewbyid(R.id.txt_report_user_name); 
		  txt_type_title= (TextView)findviewbyid(R.id.txt_type_title); 
		  txt_customer_code = (TextView)findviewbyid(R.id.txt_customer_code); 
		  txt_store_code = (TextView)findviewbyid(R.id.txt_store_code); 
		  txt_addr = (TextView)findviewbyid(R.id.txt_addr); 
		  txt_store_name = (TextView)findviewbyid(R.id.txt_store_name); 
		  
		  
		  btnBusiSave = (Button)findViewById(R.id.btnBusiSave);	// 暂存的save按钮	
		  if(btnBusiSave != null){
			  btnBusiSave.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v){
						btnSave.performClick();
				     }
                  });
		  }
		 btnBusiClose = (Button)findViewById(R.id.btnBusiClose);	
			if(btnBusiClose != null){
				btnBusiClose.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						btnBack.performClick();
					}
				});
		  }
	}

	public void initData() { 
		// Each view is null-checked, so a layout without that field skips it instead of failing.
		if (txt_id != null) {
			txt_id.setText(id);
		}
		if (txt_customer_name != null) {
			txt_customer_name.setText(customer_name);
		}
		if (txt_remark != null) {
			txt_remark.setText(remark);
		}
		if (txt_report_date != null) {
			txt_report_date.setText(report_date);
		}
		if (txt_report_memo != null) {
			txt_report_memo.setText(report_memo);
		}
		if (txt_report_user_name != null) {
			txt_report_user_name.setText(report_user_name);
		}
		if (txt_type_title != null) {
			txt_type_title.setText(type_title);
		}
		if (txt_store_name != null) {
			txt_store_name.setText(store_name);
		}
		if (txt_addr != null) {
			txt_addr.setText(addr);
		}
		if (txt_customer_code != null) {
			txt_customer_code.setText(customer_code);
		}
		if (txt_store_code != null) {
			txt_store_code.setText(store_code);
		}
		// fj_paths is a comma-separated list of relative paths, and each path becomes one row
		// labelled 附件 plus its 1-based index; "a.jpg,b.jpg" gives 附件1 -> a.jpg and 附件2 -> b.jpg.
		// When the string is null or empty, refreshListView is never called and no adapter is set.
		List<Map<String,Object>> listpaths = new ArrayList<Map<String,Object>>();
		String imgPaths = fj_paths;
		if(imgPaths!=null && imgPaths.length()>0){
			// String.split drops trailing empty strings, so "a.jpg," yields one row, not two.
			String[] paths =imgPaths.split(",");
			for(int i=0;i<paths.length;i++){
				Map<String, Object> tempMap1 = new HashMap<String, Object>();
				tempMap1.put("file_desc", "附件"+(i+1));
				tempMap1.put("imgurl", paths[i]);
				listpaths.add(tempMap1);
			}
			refreshListView(listpaths);
		}
	}
	public void refreshListView(List<Map<String,Object>> tmpData)
	{
		 // Each row of layout_attachment_ywt shows "file_desc" in R.id.file_desc and the path
		 // "imgurl" in R.id.txtfilename.
		 if(tmpData != null){
			 SimpleAdapter adapter = new SimpleAdapter(this,tmpData,R.layout.layout_attachment_ywt,
					 new String[]{"file_desc","imgurl"}, 
					 new int[]{R.id.file_desc,R.id.txtfilename}); 
			 //设置适配器
			 ListView myList = (ListView)findViewById(R.id.list_img);
			 myList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                 @Override
                 public void onItemClick(AdapterView<?> parent, View view, int position,
                		 long id) {
                	 	//点击列表项时的立即执行的方法
				       	ListView listView = (ListView) parent;  
				  		@SuppressWarnings("unchecked")
						Map<String, Object> map = (Map<String, Object>) listView.getItemAtPosition(position);  
						
						String img_url = (String) map.get("imgurl");
						// The relative path is joined to the url_context string resource with a
						// slash; a context C and a path "a.jpg" give "C/a.jpg".
						String attachment_url = getString(R.string.url_context)+"/"+img_url;
						Bundle buddle = new Bundle();  
						buddle.putString("attachment_url", attachment_url);
						// Both extras are read by AttachViewActivity; "isAlowBill" is always
						// passed as "1" from this screen.
						buddle.putString("isAlowBill", "1");
						Intent mainIntent = new Intent(PhotoLookActivity.this, AttachViewActivity.class);
						mainIntent.putExtras(buddle);
						PhotoLookActivity.this.startActivity(mainIntent); 
                 }

				  public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
				  }
			 });

			    myList.setAdapter(adapter);
			    // Called after setAdapter so that the helper works on the rows just bound.
			    ListViewUtil.setListViewHeightBasedOnChildren(myList);	; 
		 }
	}
	/**
	 * 上传照片
	 * 
	 * @param v
	 */
	public void upload(View v) { 
		// Opens the capture screen for the record named by link_tab and link_id, with capture set
		// to "old" and ismulit set to 0.
		Intent mainIntent = new Intent(this, CaptureImageActivity.class);
		Bundle budd = new Bundle();
		budd.putString("link_tab", link_tab);
		budd.putString("link_id", link_id);
		budd.putString("capture", "old");
		budd.putInt("ismulit", 0);
		mainIntent.putExtras(budd);
		startActivity(mainIntent);
	} 
	
	/**
	 * Inflates the sell_list menu; returning true lets it be shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sell_list, menu);
		return true;
	}
	

}
