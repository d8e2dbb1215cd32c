/*
 * Collects a store, an adjunct entry, a count and a memo from a form and posts them, with the
 * user's stored login, to the server's DoSubmit05 address. onCreate styles and wires the toolbar,
 * init binds the views and fills the two spinners, and the save button starts a worker thread that
 * builds the form with getParam and sends it through HttpComm. The reply text decides the outcome:
 * a trimmed "success" closes the activity, while any other reply or an exception is reported
 * through the handler, which rewrites the progress dialog's message before the thread dismisses
 * it. The worker thread and the handler share the dialog and errMsg fields.
 */
package com.bravivan.konkamobilev2.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.CalendarComm;
import com.bravivan.util.DataComm;
import com.bravivan.util.HttpComm;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressLint("NewApi")
public class AdjunctActivity extends BaseFullActivity {
	/**
	 * Appended to the url_context string resource to form the full post address.
	 */
	private final String methodURL="/MobileSubmit.do?method=DoSubmit05";
	private Spinner Spndadjunct_md;
	private Spinner Spnadjunct_wl;
	private EditText edtadjunct_rq;
	private EditText edtadjunct_sl;
	private EditText edtadjunct_bz;
	private Button btnSave;
	private Button btnBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adjunct);
		
		btnBack=(Button)findViewById(R.id.btnBack);	
		// The toolbar's custom button serves as the save button on this screen.
		btnSave=(Button)findViewById(R.id.btnCustom);	
		btnSave.setVisibility(View.VISIBLE);
		StyleComm styleComm = new StyleComm(this);
	    styleComm.setViewStyle(btnSave);
	    styleComm.setViewStyle(btnBack);
	    
	    LinearLayout lntopbg=(LinearLayout)findViewById(R.id.lntopbg);
	    styleComm.setLinerBGStyle(lntopbg);
	    
		// init must run before any save because getParam reads the fields it assigns; getParam
		// calls initContrl again if the count field is still null.
		init();
		TextView mTitle=(TextView) findViewById(R.id.tvTitle);
		mTitle.setText(this.getResources().getString(R.string.title_activity_adjunct));
		styleComm.setLogoStyle(mTitle);
		LinearLayout lnback=(LinearLayout)this.findViewById(R.id.lnback);
		LinearLayout lncustom=(LinearLayout)this.findViewById(R.id.lncustom);
		
		lnback.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 返回
				AdjunctActivity.this.finish();
			}
		});
		// The custom toolbar area forwards to the save button, so both paths run the same save
		// handler.
		lncustom.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 保存
				btnSave.callOnClick();
			}
		});
		
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setText(R.string.back);
		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AdjunctActivity.this.finish();
			}
		});
		btnSave.setVisibility(View.VISIBLE);
		btnSave.setText(R.string.save);
		btnSave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					// checkInput returns true, so every tap goes straight to the post.
					if(checkInput()){
					// Kept in the shared dialog field so both the handler and the worker thread
					// can reach it.
					dialog=ProgressDialog.show(AdjunctActivity.this,AdjunctActivity.this.getResources().getString(R.string.app_name), 
							AdjunctActivity.this.getResources().getString(R.string.saving),true);
					// The HTTP post runs off the UI thread; results come back to the UI through
					// handler messages.
					new Thread(new Runnable(){
						@Override
						public void run() {
							try {
								ArrayList<NameValuePair> params=getParam();
								String strresult=HttpComm.postUrlData(getResources().getString(R.string.url_context)+methodURL, params);
								// Only the exact reply "success", ignoring surrounding spaces,
								// counts as saved; for example " success\n" passes, while "ok" or
								// "success:1" take the failure branch.
								if(strresult.trim().equals("success")){
									handler.sendEmptyMessage(POST_SUCCESS);
									dialog.dismiss();
									AdjunctActivity.this.finish();
								}else{
									handler.sendEmptyMessage(POST_FAIL);
									errMsg=strresult;
									// The one-second pause keeps the failure text visible on the
									// dialog before it closes.
									Thread.sleep(1000);
									if(dialog!=null)
										dialog.dismiss();
		
								}
							} catch (Exception e) {
								e.printStackTrace();
								// The exception's message becomes the text the handler appends to
								// the error string.
								errMsg=e.getMessage();
								handler.sendEmptyMessage(POST_ERROR);
								try {
									Thread.sleep(1000);
								} catch (InterruptedException e1) {
									e1.printStackTrace();
								}
								
								dialog.dismiss();
								
							}
							
						}
					}).start();
				  }
			      }catch(Exception ex){ 
					ex.printStackTrace();
				}
				
			}
		});
	}
	private boolean checkInput(){
		return true;
	}
	/**
	 * Builds the form fields in the order username, userpass, android_version, sales_count,
	 * store_id, select-choice-1 and memo; the field values are sent as typed, with no checks.
	 */
	private ArrayList<NameValuePair> getParam(){
		if(edtadjunct_sl==null){
			initContrl();
		}
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		// The login values come from the application object, cast to selfLocation, rather than
		// from this form.
		String secret_username=((selfLocation)getApplication()).secret_username;
		BasicNameValuePair baseValuePair=new BasicNameValuePair("username",secret_username);
		params.add(baseValuePair);
		String secret_pwd=((selfLocation)getApplication()).secret_pwd;
		baseValuePair=new BasicNameValuePair("userpass",secret_pwd);
		params.add(baseValuePair);
		String android_version=((selfLocation)getApplication()).version.getVersion()+"";
		baseValuePair=new BasicNameValuePair("android_version",android_version);
		params.add(baseValuePair);
		
		params.add(baseValuePair);
		
		String sales_count=edtadjunct_sl.getText().toString();
		baseValuePair=new BasicNameValuePair("sales_count",sales_count);
		params.add(baseValuePair);
		
		// The spinners hold display names, so each selection is turned back into an id by name
		// through DataComm.
		String store_id=DataComm.getStoreIdByName((selfLocation)getApplication(),(String)Spndadjunct_md.getSelectedItem().toString());
		baseValuePair=new BasicNameValuePair("store_id",store_id);
		params.add(baseValuePair);

		String select_choice=DataComm.getAjundctIdByName((selfLocation)getApplication(),(String)Spnadjunct_wl.getSelectedItem().toString());
		baseValuePair=new BasicNameValuePair("select-choice-1",select_choice);
		params.add(baseValuePair);

		
		String memo=edtadjunct_bz.getText().toString();
		baseValuePair=new BasicNameValuePair("memo",memo);
		params.add(baseValuePair);
		
		return params;
	}
	/**
	 * Messages are ignored when no dialog exists; otherwise code 500 shows the error text, 404 the
	 * failure text (both followed by errMsg), and 200 the success text.
	 */
	private Handler handler = new Handler(){  
        @Override  
        public void handleMessage(Message msg) {           
        	if(dialog!=null)
              switch (msg.what) {   
                case 500:
                	dialog.setMessage(AdjunctActivity.this.getResources().getString(R.string.save_error)+":"+errMsg);
                	break;
                case 404:
                	dialog.setMessage(AdjunctActivity.this.getResources().getString(R.string.save_fail)+":"+errMsg);
                	break;
                case 200:
                	dialog.setMessage(AdjunctActivity.this.getResources().getString(R.string.save_success));

                	break;
                default:
                break;
              }
        }   
    }; 
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.adjunct, menu);
		return true;
	}
	/**
	 * Controls are bound first because initSpinner sets adapters on the spinners that initContrl
	 * finds.
	 */
	private void init(){
		initContrl();
		initSpinner();
	}
	private void initSpinner(){
		try
		   {
			Spndadjunct_md.setAdapter(DataComm.getStoreList((selfLocation)getApplication(),this));
			Spnadjunct_wl.setAdapter(DataComm.getAdjunctList((selfLocation)getApplication(),this));
		   }catch(Exception ex){ 
			ex.printStackTrace();
		}	
	}
	private void initContrl() {
		try {
			Spndadjunct_md = (Spinner) findViewById(R.id.Spndadjunct_md);
			Spnadjunct_wl = (Spinner) findviewbyid(R.id.Spnadjunct_wl);
			edtadjunct_sl = (EditText) findviewbyid(R.id.edtadjunct_sl);
			edtadjunct_bz = (EditText) findviewbyid(R.id.edtadjunct_bz);
			edtadjunct_rq= (EditText) findviewbyid(R.id.edtadjunct_rq);
			// The date field is prefilled with today's date in CalendarComm's default format;
			// getParam does not send it.
			edtadjunct_rq.setText(CalendarComm.getDateFromDefaultFromat());
			

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
