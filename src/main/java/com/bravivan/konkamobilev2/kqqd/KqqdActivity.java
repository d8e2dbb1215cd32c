/*
 * Shows an attendance-reminder settings screen with two pickers and a title bar. Tapping the time
 * label opens a single-choice dialog that writes the chosen lead time into that label. Tapping the
 * date label opens a multi-choice weekday dialog. Its checks live in a boolean array shared across
 * openings, and on confirm they are joined into sb, which becomes the label text. initControl then
 * sets up the header: the bottom save and close buttons forward their clicks to the header's
 * custom and back buttons through performClick.
 */
package com.bravivan.konkamobilev2.kqqd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.activity.BaseFullActivity;
import com.bravivan.util.DrawBtnComm;

import java.util.Calendar;

public class KqqdActivity extends BaseFullActivity {
			final Activity activity = this;
	
	private TextView mTitle;
	private TextView txt_time_setting, txt_date_setting;
	private Button btnBack, btnBusiSave, btnBusiClose, btnSave ;
	long time;
	Calendar calendar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		nosensor = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ywt_kqqd);
		init();
	}
	
	/**
	 * Holds the names of the checked weekdays, rebuilt on each confirm; when empty, the date label
	 * falls back to its placeholder text.
	 */
	StringBuilder sb = new StringBuilder();
	
	private void init() {
		calendar = Calendar.getInstance();
		txt_time_setting = (TextView)findviewbyid(R.id.txt_time_setting);
		// The dialog's which index picks the text from this array directly, so its order must
		// match the order the options are shown in.
		final String[] reminderOptions = {"提前五分钟提醒", "提前十分钟提醒", "提前十五分钟提醒"};
		// Index i here pairs with defaultSelectedStatus[i], Monday first, so both arrays must keep
		// seven entries in the same order.
		final String[] weekdayNames = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
		if (txt_time_setting != null) {
			txt_time_setting.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(KqqdActivity.this)
					.setTitle("时间提醒设置")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setSingleChoiceItems(reminderOptions, 0, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							txt_time_setting.setText(reminderOptions[which]);
							if (dialog != null) {
								dialog.dismiss();
							}
						}
					})
					.setNegativeButton("取消", null)
					.show();
				}
			});
		}
		// 设置工作日期
		txt_date_setting = (TextView)findviewbyid(R.id.txt_date_setting);
		// At start sb is still empty, so the label always begins as the placeholder.
		if (sb.toString() == null || "".equals(sb.toString())) {
			txt_date_setting.setText("工作日设置");
		}
		
		
		//状态记录复选框状态
		final boolean[] defaultSelectedStatus = {false,false,false,false,false,false,false};
		
		if (txt_date_setting != null) {
			txt_date_setting.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(KqqdActivity.this)
					.setTitle("工作日设置")
					.setMultiChoiceItems(weekdayNames, defaultSelectedStatus, new DialogInterface.OnMultiChoiceClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which, boolean isChecked) {
							// Written on every tap, before OK or Cancel is pressed, so the next
							// opening shows these checks even after Cancel.
							defaultSelectedStatus[which] = isChecked;
						}
					})
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Cleared before rebuilding so earlier picks are not appended twice;
							// checking Monday and Friday gives "周一周五" with no separator.
							sb.setLength(0);
							for (int i = 0; i < defaultSelectedStatus.length; i++) {
								if (defaultSelectedStatus[i]) {
									sb.append(weekdayNames[i]);
								}
							}
							if (sb.toString() == null || "".equals(sb.toString())) {
								txt_date_setting.setText("工作日设置");
							} else {
								txt_date_setting.setText(sb.toString());
							}
						}
					})
					.setNegativeButton("取消", null)
					.show();
				}
			});
		}
		
		
		initControl();
		
	}
private void initControl(){
		
		
		mTitle = (TextView) findViewById(R.id.tvTitle);	
		if (mTitle != null) {
			mTitle.setWidth(331);
			mTitle.setText("考勤提醒");
		}
		
		LinearLayout layout = (LinearLayout) findviewbyid(R.id.shop_back);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);
		
		btnBack.setVisibility(View.VISIBLE);
		// Hidden here and made visible again further down, once its text and listener are set.
		btnSave.setVisibility(View.GONE);
		btnBack.setText(R.string.back);
	
		DrawBtnComm.setButtonFocusChanged(btnBack);
		
		btnBusiSave = (Button) findViewById(R.id.btnBusiSave);
		if(btnBusiSave!=null){
			btnBusiSave.setOnClickListener(new View.OnClickListener() {
									
				@Override
				public void onClick(View arg0) {
					// Delegates to the header save button, so both buttons run the single handler
					// set on btnSave.
					btnSave.performClick();
				}
			});
		}
		btnBusiClose = (Button) findViewById(R.id.btnBusiClose);
		if(btnBusiClose!=null){
			btnBusiClose.setOnClickListener(new View.OnClickListener() {
									
				@Override
				public void onClick(View arg0) {
					// Delegates to the header back button, so closing behaves exactly like back.
					btnBack.performClick();
				}
			});
		}
		
		btnSave.setVisibility(View.VISIBLE);
		btnSave.setText(R.string.save);
		btnSave.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View arg0){
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// 将菜单添加到操作栏
		getMenuInflater().inflate(R.menu.leader_services, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}
	
}
