/*
 * Home screen of tiles that open other screens. onCreate sets the layout, adds focus effects to
 * each tile and the top buttons, and fills in the user's picture and name, then passes the
 * activity to initLSTActivity. Tile clicks arrive in OnViewClick, which maps the view id to the
 * activity to start. The back key is consumed: a first press shows a hint, and a second press
 * within two seconds sends the app to the home screen instead of finishing this activity.
 */
package com.bravivan.konkamobilev2.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.util.overridePendingTransitionComm;
import com.bravivan.util.DrawBtnComm;
import com.bravivan.util.KonkaLog;
import com.bravivan.util.PictureUtil;
import com.bravivan.util.SPUtil;

public class KJFS_lstActivity extends BaseFullActivity{
	

	private TextView mTitle;

	// 定义我的首页控件
	private ImageButton imgbset;

	private LinearLayout my_dbsx;
	private LinearLayout my_jcfx;
	private LinearLayout my_lst;
	private LinearLayout my_ywt;
	private LinearLayout my_xzbg;
	private LinearLayout my_zxdd;
	private LinearLayout my_zxpt;
	private LinearLayout my_kqqd;

	private Button btnBack;

	private Button btnSave;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leader_my);
		init();
		initLSTActivity(this);
	}
	
	 /**
	  * The picture path comes from SPUtil under "my_picutre". With no path or no image view, the
	  * layout's default picture stays.
	  */
	 @Override
		public void loadMyInfo() {
		 SPUtil sputil = new SPUtil(this);
			 String mypicutre = sputil.getValue("my_picutre",null);		
			  
			
			 //更换用户头像
				ImageView iv_myinfo= (ImageView)findViewById(R.id.iv_my_info0);
				
				if(iv_myinfo!=null && mypicutre!=null)
				{
	 
					PictureUtil.getSmallBitmap(mypicutre);
					new ThumbnailUtils();
					Bitmap mmt = PictureUtil.getSmallBitmap(mypicutre);
					BitmapDrawable bd = new BitmapDrawable(mmt);
					iv_myinfo.setImageDrawable(bd);
				}
				
	 
				// The name label shows realname when it is non-empty, otherwise a fixed
				// not-logged-in text.
				selfLocation p = selfLocation.getInstance();
				//实名认证
				if(p.realname!=null && !p.realname.equals(""))		
				{
					TextView tv_welcome= (TextView)findViewById(R.id.tv_user0);
					if(tv_welcome!=null)
					{
						tv_welcome.setText(p.realname);
					}		
				}
				else			  
				{
					TextView tv_welcome= (TextView)findViewById(R.id.tv_user0);
					if(tv_welcome!=null)
					{
						tv_welcome.setText("未登录");
					}				  
				}
		}
	private void init()
	{
		initControl();	
		loadMyInfo();
	}
	
	/**
	 * Each tile and the top buttons get DrawBtnComm.setButtonFocusChanged. The back and custom
	 * buttons are shown and restyled only when the layout has them.
	 */
	private void initControl() {
		
		// 定义公用的Logo
		mTitle = (TextView)findViewById(R.id.tvTitle);
		if(mTitle!=null)
		{
		}
		
		
		my_lst = (LinearLayout)findViewById(R.id.my_lst);
		DrawBtnComm.setButtonFocusChanged(my_lst);
		
		my_ywt = (LinearLayout)findViewById(R.id.my_ywt);
		DrawBtnComm.setButtonFocusChanged(my_ywt);
		
		my_xzbg = (LinearLayout)findViewById(R.id.my_xzbg);
		DrawBtnComm.setButtonFocusChanged(my_xzbg);
		
		my_zxdd = (LinearLayout)findViewById(R.id.my_zxdd);
		DrawBtnComm.setButtonFocusChanged(my_zxdd);

		my_jcfx = (LinearLayout)findViewById(R.id.my_jcfx);
		DrawBtnComm.setButtonFocusChanged(my_jcfx);

		my_dbsx = (LinearLayout)findViewById(R.id.my_dbsx);
		DrawBtnComm.setButtonFocusChanged(my_dbsx);
		
		my_zxpt = (LinearLayout)findViewById(R.id.my_zxpt);
		DrawBtnComm.setButtonFocusChanged(my_zxpt);
		
		my_kqqd = (LinearLayout)findViewById(R.id.my_kqqd);
		DrawBtnComm.setButtonFocusChanged(my_kqqd);
		
		btnBack = (Button)findViewById(R.id.btnBack);
		btnSave = (Button)(Button)findViewById(R.id.btnCustom);
		if(btnBack!=null)
		{
			btnBack.setVisibility(View.VISIBLE);
			btnBack.setText(R.string.back);
			btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_menu_set));
			DrawBtnComm.setButtonFocusChanged(btnBack);
		}
		if(btnSave!=null)
		{
			btnSave.setVisibility(View.VISIBLE);
			btnSave.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_menu_search));
			DrawBtnComm.setButtonFocusChanged(btnSave);
		}

		DrawBtnComm.setButtonFocusChanged(imgbset);
	}
	
 
 

	/**
	 * 定义单击我的首页的工具条按钮相应的事件
	 * 
	 * @param v
	 */
	public void OnViewClick(View v) {
		
		// The id is logged and then matched against the tile ids; any other id does nothing.
		int id = v.getId();
		KonkaLog.i("id onclikc",""+id);
		switch (id) {
		case R.id.my_lst:
				startActivity(new Intent(this, MainMenuActivity.class));

			break;
			
		case R.id.my_ywt:{
			Intent mainIntent = new Intent(KJFS_lstActivity.this,
					BusinessActivity.class);
			KJFS_lstActivity.this.startActivity(mainIntent);
			break;
		}
		case R.id.my_xzbg:
		{
			Intent mainIntent = new Intent(KJFS_lstActivity.this,
					OAMainActivity.class);
			KJFS_lstActivity.this.startActivity(mainIntent);
			break;			
		}
		case R.id.my_zxdd:
			
			startActivity(new Intent(this, OrderManagerActivity.class));
			break;
		case R.id.my_jcfx:
			
			startActivity(new Intent(this, DarAnalysisActivity.class));		
			break;
		case R.id.my_dbsx:
			
			 startActivity(new Intent(this, UserManagerActivity.class));
			break;
		// Only these two tiles create an overridePendingTransitionComm after starting the next
		// screen.
		case R.id.my_zxpt:
			
			startActivity(new Intent(this, NewsListActivity.class));
			new overridePendingTransitionComm(this);
			break;
		case R.id.my_kqqd:
			startActivity(new Intent(this, SininActivity.class));
			new overridePendingTransitionComm(this);
			break;			
		default:
			break;
		}
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.leader_services, menu);
		return true;
	}
	
	
	/**
	 * Time of the last back press that showed the exit hint. It starts at 0, so the first press
	 * always shows the hint.
	 */
	long exitTime;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// Example: a press at 10000 ms sets exitTime. A second press at 11500 ms is 1500 ms
			// later, not over 2000, so the home screen opens. A press at 12500 ms would be 2500 ms
			// later, so the hint shows again and the timer restarts.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), R.string.exit_title,
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				
				// An ACTION_MAIN intent with CATEGORY_HOME and NEW_TASK brings up the launcher,
				// leaving this activity alive in the background.
				Intent i = new Intent(Intent.ACTION_MAIN);

				try{  
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
					i.addCategory(Intent.CATEGORY_HOME);  
				    startActivity(i);  
				} catch(Exception e){  
					    
				}
				
				i = new Intent(Intent.ACTION_MAIN);
				i.addCategory(Intent.CATEGORY_HOME);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			}
			// Returning true consumes the back key, so the default handling does not finish the
			// activity.
			return true;
		}
		// Other keys, and back key events that are not a press, go to the default handling.
		return super.onKeyDown(keyCode, event);
	}
	
	
}
