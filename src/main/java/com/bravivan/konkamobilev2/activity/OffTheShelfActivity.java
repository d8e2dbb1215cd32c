/*
 * Records a demo unit being taken off the shelf: the user picks a store, types or scans a serial
 * code, picks a reason and submits. On creation the store list is parsed from the JSON in
 * selfLocation.getInstance().storeString, and the first store is preselected. The reason list is
 * fetched through MyThreadPoolExecutor and delivered to onRequestResult. That call rebuilds
 * REASON_TYPE and posts message 1 to handler, which puts the adapter on the spinner. save posts
 * the form with FinalHttp, and callback reports the outcome, closing the screen on success.
 */
package com.bravivan.konkamobilev2.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.adpter.AutoCompleteAdapter;
import com.bravivan.konkamobilev2.model.BaseEntity;
import com.bravivan.konkamobilev2.model.MenDianEntity;
import com.bravivan.konkamobilev2.model.OffShelfReason;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.Constans;
import com.bravivan.util.KonkaLog;
import com.bravivan.util.MyGetRunnable;
import com.bravivan.util.MyRequestListener;
import com.bravivan.util.MyThreadPoolExecutor;
import com.bravivan.view.AdvancedAutoCompleteTextView;
import com.bravivan.view.selfSpinnerAdapter;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class OffTheShelfActivity extends BaseFullActivity implements OnClickListener,MyRequestListener, AutoCompleteAdapter.OnItemClick {

	private Button btnBack, btnCustom;
	private View btnQr;
	private TextView tvTitle;
	private AdvancedAutoCompleteTextView Spndshow_md;
	private Spinner xiajia_spinner;

	private MenDianEntity mSelMenDian;
	private View txtSellList;
	private List<MenDianEntity> menDianEntities;
	private TextView cm_et;
	private TextView bz_et;

	/**
	 * Convenience launcher; the intent carries no extras.
	 */
	public static void startActivity(Context context){
		Intent intent = new Intent(context,OffTheShelfActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_off_the_shelf);

		initView();
	}

	private void initView(){
		txtSellList = findviewbyid(R.id.txtSellList);
		txtSellList.setOnClickListener(this);

		Spndshow_md = (AdvancedAutoCompleteTextView)findviewbyid(R.id.Spndshow_md);
		btnCustom = (Button)findviewbyid(R.id.btnCustom);
		btnCustom.setOnClickListener(this);
		StyleComm styleComm =new StyleComm(this);
		styleComm.setViewStyle(btnCustom);
		LinearLayout lntopbg=(LinearLayout)findViewById(R.id.lntopbg);
		styleComm.setLinerBGStyle(lntopbg);
		btnCustom.setVisibility(View.VISIBLE);
		btnCustom.setText(R.string.save);
		
		btnBack = (Button)findViewById(R.id.btnBack);
		styleComm.setViewStyle(btnBack);
		btnBack.setVisibility(View.VISIBLE);
		xiajia_spinner = (Spinner) findviewbyid(R.id.xiajia_spinner);
		cm_et=(TextView)findviewbyid(R.id.cm_et);
		btnQr = findviewbyid(R.id.btnQr);
		bz_et=(TextView)findviewbyid(R.id.bz_et);
		btnQr.setOnClickListener(this);

		tvTitle = (TextView) findviewbyid(R.id.tvTitle);
		tvTitle.setText("样机下架");

		// If storeString yields null or an empty list, mSelMenDian stays null and no store text is
		// set. The adapter is still built with that list.
		menDianEntities = JSONArray.parseArray(selfLocation.getInstance().storeString,MenDianEntity.class);
		Spndshow_md.setThreshold(0);
		if (menDianEntities != null && menDianEntities.size() > 0) {
			mSelMenDian = menDianEntities.get(0);
			Spndshow_md.setText(mSelMenDian.name);
		}
		Spndshow_md.setAdapter(new AutoCompleteAdapter(this, menDianEntities, this));

		getOffShelfReason();
	}

	/**
	 * Turns the store list into an array of names for a selfSpinnerAdapter, in list order. A null
	 * or empty list gives an adapter over an empty array.
	 */
	private selfSpinnerAdapter getMenDianAdapter() {
		selfSpinnerAdapter selfSpinnerAdapter = null;
		if (menDianEntities != null && !menDianEntities.isEmpty() && menDianEntities.size() > 0) {
			String [] strings = new String[menDianEntities.size()];
			for (int i=0; i<menDianEntities.size(); i++) {
				strings[i] = menDianEntities.get(i).name;
			}
			selfSpinnerAdapter = new selfSpinnerAdapter(this, strings);
		} else {
			selfSpinnerAdapter = new selfSpinnerAdapter(this, new String[]{});
		}
		return selfSpinnerAdapter;
	}

	private void getOffShelfReason() {
		// The request code must match the case in onRequestResult.
		MyThreadPoolExecutor.onExcute(new MyGetRunnable(Constans.REQUEST_XIAJIA_YUANYIN, this, getResources().getString(R.string.url_context)+Constans.URL_XIAJIA_YUANYIN));
	}

	/**
	 * Spinner labels. handleOffShelfReason replaces them with the server's names in list order, so
	 * spinner position i lines up with offShelfReason.modify_reason entry i, which save relies on.
	 */
	public String [] REASON_TYPE = {"样机销售转结算", "退市", "损坏", "调整样机结构", "其他"};
	/**
	 * Request code for the scanner, matched again in onActivityResult.
	 */
	public static final int SCAN_REQUEST = 20;
	private OffShelfReason offShelfReason;

	/**
	 * Created while the activity is constructed, so it runs handleMessage on the main thread. This
	 * lets reason results be applied to the spinner from whatever thread delivers them.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1://下架原因已加载，刷新下拉框
					xiajia_spinner.setAdapter(new selfSpinnerAdapter(OffTheShelfActivity.this, REASON_TYPE));
					break;
			}
		}
	};

	/**
	 * Shared FinalHttp callback for save. Any transport failure shows the same retry tip.
	 */
	AjaxCallBack<String> callback = new AjaxCallBack<String>() {

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			showTipDialog("提交失败，请重试");
			t.printStackTrace();
		}

		public void onLoading(long count, long current) {
		};

		@Override
		public void onSuccess(String t) {
			Log.e("haoyu", t);
			BaseEntity entity = null;
			// When parsing fails, the tip is shown here and entity stays null, so nothing further
			// happens.
			try {
				entity = JSONObject.parseObject(t,BaseEntity.class);
			} catch (Exception e) {
				showTipDialog("提交失败，请重试");
			}
			if(entity!=null){

				// ret 0 means the server rejected the data, and its msg is shown. Any other ret
				// counts as success and closes the screen. An unparseable body is reported as a
				// failure; an empty one does nothing.
				if(entity.ret==0){
					showTipDialog(entity.msg);
				}else{
					Toast.makeText(OffTheShelfActivity.this,"提交成功",Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		}
	};

	/**
	 * An empty serial code only shows a prompt; no request is sent.
	 */
	private void save() {
		if (StringUtils.isEmpty(cm_et.getText().toString())) {
			showTipDialog("请输入串码");
		} else {
			AjaxParams params = new AjaxParams();
			selfLocation app =(selfLocation) getApplication();
			params.put("username", selfLocation.secret_username);
			params.put("userpass", selfLocation.secret_pwd);
			params.put("android_version", ""+app.version.getVersion());
			params.put("sn", cm_et.getText().toString());
			// If no store is selected, mSelMenDian is null and the exception is swallowed before
			// either field is added. If reasons never loaded, or the spinner position is -1, only
			// modify_reason is left out. Either way the request is still posted.
			try {
				params.put("store_r3", mSelMenDian.r3_code);
				// The value sent is the server's index field of the selected reason, not the
				// spinner position. Selecting position 2 sends modify_reason.get(2).index.
				params.put("modify_reason", "" + offShelfReason.modify_reason.get(xiajia_spinner.getSelectedItemPosition()).index);
			} catch (Exception e) {}
			params.put("remark", ""+bz_et.getText().toString());
			// modify_type "OUT" marks this submission as a removal.
			params.put("modify_type", "OUT");

			FinalHttp fh = new FinalHttp();
			fh.post(getResources().getString(R.string.url_context)+"/m/MKonkaSnPosition.do?method=save", params, callback);
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches by comparing the view with the stored references. The seller list opens
		// ShowMachineListActivity with an empty plan_flag, and the scan button waits for a result
		// under SCAN_REQUEST.
		if (txtSellList == v) {
			Bundle bud = new Bundle();
			bud.putString("plan_flag", "");
			Intent mainIntent = new Intent(OffTheShelfActivity.this, ShowMachineListActivity.class);
			mainIntent.putExtras(bud);
			startActivity(mainIntent);
		} else if (btnQr == v) {
    		Intent scanint =  new Intent();  
        	try {  
	            scanint.setClass(OffTheShelfActivity.this, CaptureActivity.class);
	            startActivityForResult(scanint, SCAN_REQUEST);
			} catch (Exception e) {  
	            e.printStackTrace();  
	        }  
		} else if (btnCustom == v) {
			save();
		}
	}
	
	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
	    // Only a successful scan with SCAN_REQUEST is used. Its "SCAN_RESULT" extra fills the
	    // serial field, and a missing intent is caught and logged.
	    if (resultCode == RESULT_OK) { 
	        switch (requestCode) { 
	        	case SCAN_REQUEST:
	            try {  
	               String num = data.getStringExtra("SCAN_RESULT");
	               KonkaLog.i("qrCode", num);
	               cm_et.setText(num);
	            } catch (Exception e) {
	               e.printStackTrace();
	            } 
	            break;
	        }  
	    }  
	}

	@Override
	public void onRequestResult(int request, String result) {
		switch (request) {
		case Constans.REQUEST_XIAJIA_YUANYIN:
			handleOffShelfReason(result);
			break;

		default:
			break;
		}
	}

	/**
	 * Only a parsed, non-empty reason list replaces REASON_TYPE and triggers the spinner refresh.
	 * An empty list or a parse error leaves the spinner as it was. For example, two reasons from
	 * the server make REASON_TYPE length 2.
	 */
	private void handleOffShelfReason(String res) {
		try {
			offShelfReason = JSONObject.parseObject(res, OffShelfReason.class);
			if (offShelfReason != null && offShelfReason.modify_reason != null &&  offShelfReason.modify_reason.size() > 0) {
				REASON_TYPE = new String[offShelfReason.modify_reason.size()];
				for (int i=0; i<offShelfReason.modify_reason.size(); i++) {
					REASON_TYPE[i] = offShelfReason.modify_reason.get(i).name;
				}
				handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {}
	}

	/**
	 * Called by AutoCompleteAdapter when a store row is picked. It sets the store used by save,
	 * shows its name and hides the dropdown.
	 */
	@Override
	public void onItemClick(MenDianEntity entity) {
		mSelMenDian = entity;
		Spndshow_md.setText(mSelMenDian.name);
		Spndshow_md.hideList();
	}

}
