/*
 * Settings screen that routes taps on its rows to other screens, web pages, a version check, a
 * cache rebuild or exit. init sets up the header: title, styled back button and a hidden custom
 * button. It also adds focus effects to most rows. OnViewClick then dispatches on the tapped
 * view's id. The version check compares the server's version number with the installed one and
 * keeps the server's info text in update_info for UpdateManager.
 */
package com.bravivan.konkamobilev2.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.baseactivity.BasePdListActivity;
import com.bravivan.konkamobilev2.model.Version;
import com.bravivan.konkamobilev2.services.BaseDataServices;
import com.bravivan.konkamobilev2.services.CleanCacheService;
import com.bravivan.konkamobilev2.services.FeedBackServices;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.konkamobilev2.util.overridePendingTransitionComm;
import com.bravivan.util.DrawBtnComm;
import com.bravivan.util.HttpComm;
import com.bravivan.util.KonkaLog;
import com.bravivan.util.UpdateManager;

import org.json.JSONObject;

public class SysConfActivity extends BaseFullActivity {

	private LinearLayout lnsearchwage,lnabout,lnuserManager,lncpxhset,lndeductionset,lnset,lnsign,lnpzsc,lnnewCheck,lntask,cleancache;
	/**
	 * Appended to url_context to form the wage query page opened in WebViewActivity.
	 */
	private String method_url="/wage/";
	private Button btnBack,btnSave;
	/**
	 * Filled by CheckVersion and passed to UpdateManager; it keeps its previous value when the
	 * server reply has no info key.
	 */
	private String update_info;
	private TextView mTitle;
	public static String dispatch;
	private Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sys_conf);
		init();
	}
	
	private void init()
	{
		context=this.getBaseContext();
		mTitle=(TextView)findViewById(R.id.tvTitle);
		mTitle.setText(getResources().getString(R.string.title_activity_sys_conf));
		btnBack=(Button) findViewById(R.id.btnBack);
		btnSave=(Button) findViewById(R.id.btnCustom);
		// The custom header button is hidden on this screen, but lncustom still forwards taps to
		// it.
		btnSave.setVisibility(View.GONE);
		StyleComm styleComm=new StyleComm(this);
		styleComm.setViewStyle(btnSave);
		styleComm.setViewStyle(btnBack);
		LinearLayout lntopbg=(LinearLayout)findViewById(R.id.lntopbg);
		styleComm.setLinerBGStyle(lntopbg);
		styleComm.setLogoStyle(mTitle);
		// Only some rows get the focus effect; lnsearchwage and lndeductionset are looked up
		// without it.
		styleComm.setLogoStyle(mTitle);

		
		lnsearchwage=(LinearLayout)findViewById(R.id.lnsearchwage);
		
		lnabout=(LinearLayout)findViewById(R.id.lnabout);
		DrawBtnComm.setButtonFocusChanged(lnabout);
		lnuserManager=(LinearLayout)findViewById(R.id.lnuserMager);
		DrawBtnComm.setButtonFocusChanged(lnuserManager);
		lntask=(LinearLayout)findViewById(R.id.lntask);
		DrawBtnComm.setButtonFocusChanged(lntask);
		
		
		lncpxhset=(LinearLayout)findViewById(R.id.lncpxhset);
		DrawBtnComm.setButtonFocusChanged(lncpxhset);
		lnsign=(LinearLayout)findViewById(R.id.lnsign);
		DrawBtnComm.setButtonFocusChanged(lnsign);
		
		lndeductionset=(LinearLayout)findViewById(R.id.lndeductionset);
		lnset=(LinearLayout)findViewById(R.id.lnset);
		DrawBtnComm.setButtonFocusChanged(lnset);
		lnnewCheck=(LinearLayout)findViewById(R.id.lnnewcheck);
		DrawBtnComm.setButtonFocusChanged(lnnewCheck);
		lnpzsc=(LinearLayout)findViewById(R.id.lnpzsc);
		DrawBtnComm.setButtonFocusChanged(lnpzsc);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				finish();				
			}
		});
		LinearLayout lnback=(LinearLayout)findViewById(R.id.lnback);
		LinearLayout lncustom=(LinearLayout)findViewById(R.id.lncustom);
		lnback.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				finish();
			}
		});
		// Forwards taps on the custom header area to btnSave; this class attaches no click
		// listener to btnSave.
		lncustom.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				btnSave.performClick();
			}
		});
	}
	
	
	
	/**
	 * Dispatches on the tapped view's id. Ids with no case here do nothing.
	 */
	public void OnViewClick(View v){		
		int id=v.getId();
		
		KonkaLog.i("id onclikc", ""+id);
		Intent mainIntent;
		Bundle buddle=new Bundle();
		switch (id) {
		case R.id.lnguide:
			showGuideActivity();
			break;
		case R.id.lnlogout:
			showLoginActivity();
			break;
		case R.id.lnabout:	
			mainIntent = new Intent(this, AboutActivity.class);	
			startActivity(mainIntent);	
			break;
		case R.id.lncpxhset:
			mainIntent = new Intent(this, BasePdListActivity.class);	
			startActivity(mainIntent);	
			break;
		case R.id.lndeductionset:
			mainIntent = new Intent(this, DeductionSetActivity.class);	
			startActivity(mainIntent);	
			break;
		case R.id.lnset:
			mainIntent = new Intent(this, ConfigActivity.class);	
			startActivity(mainIntent);	
			break;
		case R.id.lnuserMager:
			mainIntent = new Intent(this, UserManagerActivity.class);	
			startActivity(mainIntent);	
			break;
		case R.id.lnpzsc:
			mainIntent = new Intent(this, PhototaskListActivity.class);	
			startActivity(mainIntent);	
			break;
		case R.id.lntask:
			mainIntent = new Intent(this, YWTPublishtaskListActivity.class);
			startActivity(mainIntent);	
			break;
		case R.id.lnnewcheck:
			// A true result means the server reported a higher version number, and update_info
			// then holds its info text.
			if(CheckVersion())
			{
				UpdateManager mUpdateManager=new UpdateManager(this, update_info);
				mUpdateManager.checkUpdateInfo();
			}else {
				Toast.makeText(
						getApplicationContext(),
						R.string.nonewversin,
						Toast.LENGTH_SHORT).show();
			}
				
			break;
		case R.id.lnsearchwage:			
			// The page URL and title are passed in the Bundle as access_url and model_name for
			// WebViewActivity to read.
			buddle.putString("access_url", 
					getResources().getString(R.string.url_context)+
					method_url);
			buddle.putString("model_name", "工资查询");
			mainIntent = new Intent(this, WebViewActivity.class);
			mainIntent.putExtras(buddle);
			startActivity(mainIntent);
			// Constructed only for what its constructor does with this activity right after the
			// new screen starts.
			new overridePendingTransitionComm(this);
			break;
		case R.id.lnsign:
			mainIntent = new Intent(this, SininActivity.class);
			startActivity(mainIntent);
			new overridePendingTransitionComm(this);
			break;
		case R.id.cleacache:
			cleanCache();
			break;
		case R.id.lnfeedback:
			FeedBackServices fservice=new FeedBackServices();
			buddle.putString("access_url", 
					getResources().getString(R.string.url_context)+
							fservice.getFEEDURL(
									getResources().getString(R.string.url_context))
					);
			buddle.putString("model_name", "意见反馈");
			mainIntent = new Intent(this, WebViewActivity.class);
			mainIntent.putExtras(buddle);
			startActivity(mainIntent);
			new overridePendingTransitionComm(this);
			break;
		case R.id.lnExit:
			// Closes this screen first, then calls ExitApp.
			finish();
			ExitApp();
			break;
		}
	}
	private void cleanCache()
	{
		// Not cancelable, so the user stays on this screen until the worker dismisses it.
		final ProgressDialog pb=ProgressDialog.show(this, "提示", "正在清理缓存");
		pb.setCancelable(false);
		final CleanCacheService clenservice=new CleanCacheService(this, this);
		try {
			// The order matters: ReloadData runs, the database is cleared, and then ReInsertData
			// restores the data.
			new Thread(){
				public void run()
				{
					clenservice.ReloadData();
					BaseDataServices bServices=new BaseDataServices(SysConfActivity.this, SysConfActivity.this);
					bServices.clearAllDataBase();
					clenservice.ReInsertData();
					pb.dismiss();
					// A toast needs the UI thread, so the completion message is posted with
					// runOnUiThread.
					runOnUiThread(new Runnable(){

						@Override
						public void run() {
							Toast.makeText(SysConfActivity.this, "缓存清理完成", Toast.LENGTH_LONG).show();
						}
						
					});
					
					
				}
			}.start();
			
		} catch (Exception e) {
			pb.dismiss();
		}
		
	}
	//版本检测
	public boolean CheckVersion()
	{
		// Fetches a JSON object from the version_url resource; its version value must parse as an
		// int.
		String upadateVersionUrl=getResources().getString(R.string.version_url);
		String strResult;
		boolean result=false;
		try {
			strResult = HttpComm.getUrlData(upadateVersionUrl);
			JSONObject json=new JSONObject(strResult); 
			KonkaLog.i("info",json.toString());
			selfLocation self=(selfLocation)getApplication();
			Version ver=self.version;
			
			try {
				update_info=json.get("info").toString();
			} catch (Exception e) {
				
			}
			
			// For example, installed version 5 and server version "6" make 5 < 6, so the result is
			// true. Equal or lower versions return false.
			int newVersion=Integer.parseInt(json.get("version").toString());
			KonkaLog.i("ver.getVersion() < newVersion"+ver.getVersion()+" <"+newVersion)
;			if(ver.getVersion() < newVersion)
			{
				result=true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		};
		return result;
	}
}
