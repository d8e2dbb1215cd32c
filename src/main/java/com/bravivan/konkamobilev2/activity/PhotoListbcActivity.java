/*
 * Shows the photo-upload reports of the type given by the "id" extra, fetched with
 * getPhotoInfos("list", type_id) on a worker thread while a progress dialog is shown. The worker
 * reports success or failure to progressHandler as message 10 or 11. On message 10, refresh maps
 * each KonkaPhotoUploads to a row for BaseImageListAdapter. A row tap offers viewing in
 * PhotoLookActivity, re-uploading in PhotoTtaskActivity, or cancelling. Unlike PhotoListActivity,
 * rows carry no address, dealer code or shop code, and the new-report button starts
 * PhotoTtaskActivity without a type id.
 */
package com.bravivan.konkamobilev2.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.model.KonkaPhotoUploads;
import com.bravivan.konkamobilev2.services.PhotoTaskServices;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.view.BaseImageListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拍照上传
 */
public class PhotoListbcActivity extends BaseFullActivity
{
	private Button btnBack;
	private Button btnSave;
	/**
	 * New for each row tap; holds the extras for whichever dialog choice is picked.
	 */
	Bundle buddle;
	private ListView myList;
	/**
	 * Written by the worker thread before message 10 is posted, then read by refresh.
	 */
	List<KonkaPhotoUploads> plist;
	KonkaPhotoUploads photoInfos;
	/**
	 * First argument of getPhotoInfos; PhotoListActivity passes "list1" instead.
	 */
	private String method = "list";
	List<Map<String, Object>> tmpData;
	/**
	 * Report type read from the launching intent; here it is used only for loading.
	 */
	String type_id="";
	AlertDialog dialog;
	/**
	 * Set while a load runs so that initDataS does not start a second worker.
	 */
	boolean isInitDating = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_task_list);
		// The launching intent must carry extras holding "id", or getExtras() yields null and this
		// line throws.
		type_id=this.getIntent().getExtras().getString("id");
		TextView mTitle = (TextView) findViewById(R.id.tvTitle);
		mTitle.setText(getResources().getString(R.string.title_activity_photo));
		init();
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);
		// set style
		StyleComm styleComm = new StyleComm(this);
		styleComm.setViewStyle(btnSave);
		styleComm.setViewStyle(btnBack);
		LinearLayout lntopbg = (LinearLayout) findViewById(R.id.lntopbg);
		styleComm.setLinerBGStyle(lntopbg);
		styleComm.setLogoStyle(mTitle);
		
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				PhotoListbcActivity.this.finish();
			}

		});
		// Kept invisible; lncustom forwards taps to it through performClick.
		btnSave.setVisibility(View.INVISIBLE);
		btnSave.setText(R.string.newXiaoShou);
		btnSave.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				try
				{
					// Starts the task screen with no extras and then closes this list; if the
					// launch throws, the exception is printed and the list stays open.
					startActivity(new Intent(PhotoListbcActivity.this, PhotoTtaskActivity.class));
					PhotoListbcActivity.this.finish();
					
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}

		});
		
		initDataS();
		
		LinearLayout lnback=(LinearLayout)this.findViewById(R.id.lnback);
		LinearLayout lncustom=(LinearLayout)this.findViewById(R.id.lncustom);
		lnback.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v)
			{
				PhotoListbcActivity.this.finish();
			}
			
		});
		lncustom.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v)
			{
				btnSave.performClick();
			}
			
		});
	}

	private void init()
	{
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);
	}

	public void refresh()
	{
		tmpData = new ArrayList<Map<String, Object>>();
		// An empty plist leaves tmpData empty, and the adapter shows no rows.
		for (int i = 0; i < plist.size(); i++)
		{
			Map<String, Object> map = new HashMap<String, Object>();
			photoInfos=plist.get(i);
			map.put("txt_customer", photoInfos.getCustomer_name());
			map.put("txt_type_title", photoInfos.getType_tilte());
			map.put("txt_report_date",photoInfos.getReport_date());
			map.put("img_fj", photoInfos.getFj_paths());
			map.put("txt_id", photoInfos.getId());
			map.put("txt_store", photoInfos.getStore_name());
			map.put("txt_remark", photoInfos.getRemark());
			map.put("txt_report_user_name", photoInfos.getReport_user_name());
			map.put("txt_report_date", photoInfos.getReport_date());
			map.put("txt_report_memo", photoInfos.getReport_memo());
			// Null and "" both count as no attachment, so the attachment icon flag is false; any
			// other text sets it true.
			if(photoInfos.getFj_paths()!=null && !"".equals(photoInfos.getFj_paths())){
				map.put("img_fj_paths",true);
			}else{
				map.put("img_fj_paths",false);
			}
			// The address flag follows the same rule, but the address text itself is not stored in
			// the row.
			if(photoInfos.getReport_addr()!=null && !"".equals(photoInfos.getReport_addr()))
			{
				map.put("img_addr",true);
			}else
			{
				map.put("img_addr",false);
			}
			tmpData.add(map);
		}

		myList = (ListView) this.findViewById(R.id.lsttasklist);

		// 载入列表数据源
		BaseImageListAdapter adapter = new BaseImageListAdapter(this,R.layout.item_task_photos,tmpData,
				new String[] { "txt_id", "txt_type_title", "txt_report_date",
						"txt_report_user_name","img_fj_paths","img_addr" }, new int[] { R.id.txt_id,
						R.id.txt_type_title, R.id.txt_report_date,
						R.id.txt_report_user_name,R.id.img_fj,R.id.img_addr });
		if (adapter != null)
		{
			myList.setAdapter(adapter);
			// 侦听列表点击事件
			myList.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3)
				{
				}

				public void onNothingSelected(AdapterView<?> arg0)
				{

				}

				public void onItemClick(AdapterView<?> parent, View arg1,
						int position, long arg3)
				{
					final ListView listView = (ListView) parent;
					buddle = new Bundle();
					// The cast gives the row map from refresh a String-valued type; each get below
					// assigns its value as a String.
					@SuppressWarnings("unchecked")
					final HashMap<String, String> map = (HashMap<String, String>) listView
							.getItemAtPosition(position);

					// Final copies let the dialog listener read the row's values after onItemClick
					// returns.
					final String ids = map.get("txt_id");
					final String txt_customer = map.get("txt_customer");
					final String txt_type_title = map.get("txt_type_title");
					final String txt_report_date = map.get("txt_report_date");
					final String img_fj = map.get("img_fj");
					final String txt_store = map.get("txt_store");
					final String txt_remark = map.get("txt_remark");
					final String txt_report_user_name = map
							.get("txt_report_user_name");
					final String txt_report_memo = map.get("txt_report_memo");

					DialogInterface.OnClickListener onselect = new DialogInterface.OnClickListener()
					{

						// Here dialog is the choice-dialog parameter, not the progress dialog
						// field, so case 2 closes the choice list.
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							switch (which)
							{
								// View passes the row's nine fields; upload passes only the id, as
								// the fresh bundle holds nothing else.
								case 0:
									Intent mainIntent = new Intent(PhotoListbcActivity.this, PhotoLookActivity.class);
									buddle.putString("id", ids);
									buddle.putString("txt_customer", txt_customer);
									buddle.putString("txt_type_title",txt_type_title);
									buddle.putString("txt_report_date",txt_report_date);
									buddle.putString("img_fj", img_fj);
									buddle.putString("txt_store", txt_store);
									buddle.putString("txt_remark", txt_remark);
									buddle.putString("txt_report_user_name",txt_report_user_name);
									buddle.putString("txt_report_memo",txt_report_memo);
									mainIntent.putExtras(buddle);
									PhotoListbcActivity.this.startActivityForResult(mainIntent, 0);
									break;
								case 1:
									Intent mainIntent1 = new Intent(PhotoListbcActivity.this, PhotoTtaskActivity.class);
									buddle.putString("id", ids);
									mainIntent1.putExtras(buddle);
									PhotoListbcActivity.this.startActivityForResult(mainIntent1, 0);
									break;
								case 2:
									if (dialog != null)
										dialog.dismiss();
									break;
							}
						}

					};
					// Item indexes 0, 1 and 2 match the switch cases above.
					String[] choices =
					{ "查看", "拍照上传", "取消" };
					new AlertDialog.Builder(PhotoListbcActivity.this)
							.setIcon(R.drawable.bottom_menu_shop_selected)
							.setTitle("拍照上传").setItems(choices, onselect)
							.create().show();
				}

			});

		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sell_list, menu);
		// Returning true lets the sell_list menu be shown.
		return true;
	}

	private void initDataS()
	{
		if (!isInitDating)
		{
			// Set before the dialog and worker start; the worker clears it once it has posted a
			// result.
			isInitDating = true;
			dialog = ProgressDialog.show(this,
					getResources().getString(R.string.app_name), getResources()
							.getString(R.string.loading), true);
			dialog.show();
			if (dialog != null)
			{
				new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						try
						{
							// 获取拍照上传数据
							PhotoTaskServices pservice = new PhotoTaskServices(
									PhotoListbcActivity.this.getBaseContext(),
									PhotoListbcActivity.this);
							plist = pservice.getPhotoInfos(method,type_id);
							// plist is set first, so refresh reads the new data when message 10 is
							// handled.
							progressHandler.sendEmptyMessage(10);
						} catch (Exception e)
						{
							// On failure message 11 is posted, so refresh never runs and the user
							// is told that loading failed.
							e.printStackTrace();
							dialog.dismiss();
							progressHandler.sendEmptyMessage(11);
						}
						// Runs after either outcome, so a later reload is allowed.
						isInitDating = false;
					}
				}).start();
			}
		}
	}

	// 消息触发器
	private Handler progressHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			// Message 10 rebuilds the list before the progress dialog is dismissed; message 11
			// reports a failed load.
			switch (msg.what)
			{

				case 10:
					refresh();
					if (dialog != null)
					{
						dialog.dismiss();
					}
                    break;
				case 11:
					Toast.makeText(PhotoListbcActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};

}
