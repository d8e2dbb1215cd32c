/*
 * Order menu that opens order pages in WebViewActivity and shows only the entries suited to the
 * user type. onCreate cancels notification 1214 and then sets up the header and rows. txtonClick
 * maps five row ids to a URL, title and intent and starts it once at the end. Review and query
 * pages use the url_context resource, while online ordering, urging and "my orders" use
 * url_context_customer. initControl hides rows according to
 * selfLocation.getInstance().mobile_user_type.
 */
package com.bravivan.konkamobilev2.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.services.OrderServices;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.konkamobilev2.util.overridePendingTransitionComm;
import com.bravivan.util.DrawBtnComm;

public class OrderManagerActivity extends BaseFullActivity implements OnClickListener{

	private TextView mTitle;
	private Button btnBack, btnSave, btncutom,btnset;
	long exitTime = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_manager);
		try {
			NotificationManager nm = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
			// Any exception from the notification service is ignored, so the screen still opens.
			nm.cancel(1214);
		} catch (Exception e) {
			
		}
		initControl();
	}
	/**
	 * One intent variable is shared by all cases, and it stays null for an id outside the switch,
	 * so the check below then starts nothing.
	 */
	public void txtonClick(View v) {
		Intent mainIntent=null;
		Bundle buddle = new Bundle();
			switch (v.getId()) {
			case R.id.lnddxtddsh://订单审核(待审订单)
				// The same base URL is both the prefix and the argument passed to the
				// OrderServices getter, so the path it returns is appended after the base.
				buddle.putString("access_url",getResources().getString(R.string.url_context) + OrderServices.getDDSHURL(getResources().getString(R.string.url_context)));
				buddle.putString("model_name", "待审订单");
				 mainIntent = new Intent(this,WebViewActivity.class);
				
				break;
			case R.id.lnddxtddcx://订单查询(已审订单)
				buddle.putString("access_url",getResources().getString(R.string.url_context) + OrderServices.getDDCXURL(getResources().getString(R.string.url_context)));
				buddle.putString("model_name", "已审订单");
				mainIntent = new Intent(this,WebViewActivity.class);
				
				break;
			case R.id.lnddxtzxxd://在线下单
				buddle.putString("access_url",getResources().getString(R.string.url_context_customer) + OrderServices.getZXXDURL(getResources().getString(R.string.url_context_customer)));
				buddle.putString("model_name", "在线下单");
				mainIntent = new Intent(this,WebViewActivity.class);
				
				 break;
			case R.id.lnddxtcbdd://催办订单
				buddle.putString("access_url",getResources().getString(R.string.url_context_customer) + OrderServices.getCBDDURL(getResources().getString(R.string.url_context_customer)));
				buddle.putString("model_name", "催办订单");
				mainIntent = new Intent(this,WebViewActivity.class);
				
				 break;
			case R.id.lnddxtwddd://我的订单
				buddle.putString("access_url",getResources().getString(R.string.url_context_customer) + OrderServices.getWDDDURL(getResources().getString(R.string.url_context_customer)));
				buddle.putString("model_name", "我的订单");
				mainIntent = new Intent(this,WebViewActivity.class);
				
				 break;
			}
			if(mainIntent!=null){
			mainIntent.putExtras(buddle);
			startActivity(mainIntent);
			new overridePendingTransitionComm(this);
			}
	}

	/**
	 * Header setup matches the OA menu: a fixed 331 px title, blue back and save buttons, and back
	 * areas that finish. btnBack, btnSave, lnback and lncustom must exist in the layout, since
	 * they are used without null checks.
	 */
	private void initControl() {
		
		mTitle = (TextView) findViewById(R.id.tvTitle);
		if (mTitle != null) {
			mTitle.setWidth(331);
			mTitle.setText(getResources().getString(R.string.title_activity_order_manager));
		}
		
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);
		btnSave.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_save_blue));
		btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_back_blue));
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setText(R.string.back);
		btnBack.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		DrawBtnComm.setButtonFocusChanged(btnSave);
		DrawBtnComm.setButtonFocusChanged(btnBack);
		StyleComm styleComm =new StyleComm(this);
		styleComm.setViewStyle(btnSave);
		styleComm.setViewStyle(btnBack);
		LinearLayout lntopbg =(LinearLayout)findViewById(R.id.lntopbg);
		styleComm.setLinerBGStyle(lntopbg);
		
		LinearLayout lnback=(LinearLayout)findViewById(R.id.lnback);
		LinearLayout lncustom=(LinearLayout)findViewById(R.id.lncustom);
		lnback.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// Forwards taps to btnSave via performClick; no listener is set on btnSave in this class.
		lncustom.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btnSave.performClick();
				
			}
		});		
		LinearLayout lnddshh=(LinearLayout)findViewById(R.id.lnddxtddsh);
		LinearLayout lnddcx=(LinearLayout)findViewById(R.id.lnddxtddcx);
		LinearLayout lnwddd=(LinearLayout)findViewById(R.id.lnddxtwddd);
		LinearLayout lnzxxd=(LinearLayout)findViewById(R.id.lnddxtzxxd);
		LinearLayout lncbdd=(LinearLayout)findViewById(R.id.lnddxtcbdd);
		//类型20隐藏审核相关入口，其他类型隐藏下单相关入口
		if("20".equals((selfLocation.getInstance().mobile_user_type))){
			if(lnddshh!=null){
				lnddshh.setVisibility(View.GONE);
			}
			if(lnddcx!=null){
				lnddcx.setVisibility(View.GONE);
			}
			if(lncbdd!=null){
				lncbdd.setVisibility(View.GONE);
			}
		}else{
			if(lnwddd!=null){
				lnwddd.setVisibility(View.GONE);
			}
			if(lnzxxd!=null){
				lnzxxd.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Required by OnClickListener but empty; the order rows are handled through txtonClick.
	 */
	@Override
	public void onClick(View v) {
				
	}
	
	
}
