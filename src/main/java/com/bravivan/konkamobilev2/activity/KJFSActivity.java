/*
 * Lets the user pick up to seven entries from the menu list and stores the chosen list positions
 * in a properties file under the app's files directory, with one file for each user type. onCreate
 * builds the views and initData loads the saved positions into isSelected. The list is built
 * later, when the runnable posted by init runs on the main thread, so it runs after initData has
 * filled the picks. The adapter is handed the same isSelected map, so both read and write one
 * shared set of checked positions. Saving joins the keys and writes the file on a worker thread;
 * handler then returns RESULT_OK and finishes.
 */
package com.bravivan.konkamobilev2.activity;

import android.app.ProgressDialog;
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
import com.bravivan.konkamobilev2.leader.activity.LeaderMainActivity;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.GroupAdapter;
import com.bravivan.util.KonkaLog;
import com.bravivan.util.ProperitesComm;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class KJFSActivity extends BaseFullActivity {

	private Button btnBack;

	private Button btnSave;
	LinearLayout select_type;
	/**
	 * Each screen starts with an empty map, which initData fills with the current user's saved
	 * picks. Keys are list positions as strings, such as "0" or "3". Only checked positions are
	 * kept here.
	 */
	private HashMap<String, Boolean> isSelected = new HashMap<String, Boolean>();
	/**
	 * Rebuilt on every refreshListView call, with its static selection map pointed at isSelected.
	 */
	KJFSPersonAdapter kjfs;
	ListView myList;
	TextView mTitle;
	Button btnBusiSave;
	Button btnBusiClose;
	
	/**
	 * Singleton whose mobile_user_type picks the properties file that both initData and the save
	 * thread use. A null instance, or a type other than 10, 20, 30 or 40, falls back to
	 * configMenu.properties.
	 */
	selfLocation self = selfLocation.getInstance();
	int num=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_kjfs);
		init();
		initControl();
		initData();
	}

	/**
	 * Reads the comma-separated SaveSelectedMenu value and marks each listed position as true, so
	 * "0,3,5" adds the keys "0", "3" and "5". A null Properties, a missing key or an empty value
	 * leaves the map empty, so nothing starts checked.
	 */
	public void initData(){
		ProperitesComm comm = new ProperitesComm();
		Properties p;
		if(self!=null && self.mobile_user_type.equals("10"))
		{	p = comm.loadConfig(getBaseContext(),getBaseContext().getFilesDir().getPath().toString() + "/configMenu10.properties");	}
		else if(self!=null && self.mobile_user_type.equals("20"))
		{	p = comm.loadConfig(getBaseContext(),getBaseContext().getFilesDir().getPath().toString() + "/configMenu20.properties");	}
		else if(self!=null && self.mobile_user_type.equals("30"))
		{	p = comm.loadConfig(getBaseContext(),getBaseContext().getFilesDir().getPath().toString() + "/configMenu30.properties");	}
		else if(self!=null && self.mobile_user_type.equals("40"))
		{	p = comm.loadConfig(getBaseContext(),getBaseContext().getFilesDir().getPath().toString() + "/configMenu40.properties");	}
		else
		{	p = comm.loadConfig(getBaseContext(),getBaseContext().getFilesDir().getPath().toString() + "/configMenu.properties");	}
		if(p!=null){
			String str_selected_menu = p.getProperty("SaveSelectedMenu");
			KonkaLog.i("str_selected_menu"+str_selected_menu);
			if(str_selected_menu!=null && !str_selected_menu.equals("")){
				String menu[] = str_selected_menu.split(",");
				for(int i=0;i<menu.length;i++){
					isSelected.put(menu[i], true);
					KonkaLog.i("menu[i]="+menu[i]);
				}
			}
		}
	}
	public void initControl() {
		myList = (ListView) findViewById(R.id.list_select);
	}

	/**
	 * Posted from the worker thread in init, it runs on the main thread through handler, where
	 * views may be touched, and closes the loading dialog once the list is set up.
	 */
	Runnable runnableUi1 = new Runnable() {
		@Override
		public void run() {
			refreshListView();
			dialog.dismiss();
		}
	};
	
	public void refreshListView() {
		if (myList == null) {
			initControl();
		}
		// The new adapter first fills its own all-false map; setSelectedData then swaps in
		// isSelected, so the adapter and this activity share one map and the saved picks show as
		// checked.
		kjfs = new KJFSPersonAdapter(getDATA(), this);
		kjfs.setSelectedData(isSelected);
		kjfs.notifyDataSetChanged();
		myList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);		
		myList.setAdapter(kjfs);
		myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ListView l = (ListView) parent;
				HashMap<String, String> map = (HashMap<String, String>) l.getItemAtPosition(position);
				try {					
					// The row's tag is the holder set in the adapter's getView; toggling its
					// checkbox flips the shown state before that state is recorded.
					GroupAdapter.ViewHolder holder = (GroupAdapter.ViewHolder) view.getTag();
					holder.mCheckBox.toggle();
					KonkaLog.i("---====-----====--:" + isSelected.size());
					// The adapter's map is isSelected itself, so this put adds or overwrites the
					// key and the size test below counts the click just made. An unchecked row
					// briefly holds false until it is removed.
					kjfs.getIsSelected().put(position + "", holder.mCheckBox.isChecked());
					// Example: with seven rows checked, checking an eighth makes the size 8, so
					// the else branch unchecks it, removes its key and shows a toast. Unchecking
					// one of the seven keeps the size at 7 here, then removes the key, leaving 6.
					if (kjfs.getIsSelected().size() <= 7) {
						if (holder.mCheckBox.isChecked() == true) {
							isSelected.put(position + "", true);
						} else {
							isSelected.remove(position + "");
						}
						
					} else {
						holder.mCheckBox.setChecked(false);
						isSelected.remove(position + "");
						Toast.makeText(KJFSActivity.this, "不能大于7", Toast.LENGTH_SHORT).show();
						KonkaLog.i("---====++++====--:" + isSelected.size());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Sets up the title bar and the back and save buttons, and shows the loading dialog that
	 * runnableUi1 later closes.
	 */
	public void init() {
		 
		select_type = (LinearLayout) findViewById(R.id.selectreport_type);

		mTitle = (TextView) findViewById(R.id.tvTitle);
		mTitle.setText(getResources().getString(R.string.title_activity_select_kjfs));
		btnSave = (Button) findViewById(R.id.btnCustom);
		
		// 显示返回按钮
		btnBack = (Button) findViewById(R.id.btnBack);
		
		btnSave = (Button) findViewById(R.id.btnCustom);
		StyleComm _style = new StyleComm(this);
		_style.setViewStyle(btnSave);
		_style.setViewStyle(btnBack);
		LinearLayout mlntopbg = (LinearLayout)findViewById(R.id.lntopbg);
		_style.setLinerBGStyle(mlntopbg);
		_style.setLogoStyle(mTitle);
		
		// 初始化“返回”按钮，并且为其添加“单击”事件
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		dialog = getProgressDialog(getResources().getString(R.string.loading));
		dialog.setCancelable(true);
		dialog.show();
		// The worker only posts runnableUi1 to handler; the sleep comes after the post, so it does
		// not delay the refresh.
		new Thread(new Runnable() {
			@Override
			public void run() {
				handler.post(runnableUi1);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
		if (btnSave != null) {
			btnSave.setVisibility(View.VISIBLE);
			btnSave.setText(R.string.save);
			btnSave.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog = getProgressDialog(getResources().getString(R.string.saving));
					dialog.show();
					new Thread(new Runnable() {
						@Override
						public void run() {
							// Keys are joined with commas in HashMap iteration order, which is not
							// sorted, so the picks "0" and "3" may be written as "3,0"; initData
							// reads either order the same way. No picks gives an empty string.
							String str_selected_menu = "";
							Iterator<String> iterator = isSelected.keySet().iterator();							
							while (iterator.hasNext()) {
								if(!str_selected_menu.equals("")) str_selected_menu+=",";
								String key = iterator.next();
								str_selected_menu+=key;
								KonkaLog.i("SELECTED MENU STR = ",str_selected_menu);
							}
							
							ProperitesComm comm = new ProperitesComm();
							// A fresh Properties holding only SaveSelectedMenu is written to the
							// same per-user-type file that initData reads.
							Properties p = new Properties();
							p.setProperty("SaveSelectedMenu", str_selected_menu);
							if(self!=null && self.mobile_user_type.equals("10"))
							{	comm.saveConfig(getBaseContext(), getBaseContext().getFilesDir().getPath().toString() + "/configMenu10.properties", p); }
							else if(self!=null && self.mobile_user_type.equals("20"))
							{	comm.saveConfig(getBaseContext(), getBaseContext().getFilesDir().getPath().toString() + "/configMenu20.properties", p); }
							else if(self!=null && self.mobile_user_type.equals("30"))
							{	comm.saveConfig(getBaseContext(), getBaseContext().getFilesDir().getPath().toString() + "/configMenu30.properties", p); }
							else if(self!=null && self.mobile_user_type.equals("40"))
							{	comm.saveConfig(getBaseContext(), getBaseContext().getFilesDir().getPath().toString() + "/configMenu40.properties", p); }
							else
							{	comm.saveConfig(getBaseContext(), getBaseContext().getFilesDir().getPath().toString() + "/configMenu.properties", p); }
							
							// Sent to handler so the dialog is dismissed and the activity finished
							// on the main thread; 20 is the only what value handleMessage acts on.
							Message msg = new Message();
							msg.what = 20;
							handler.sendMessage(msg);
						}
					}).start();
				}
			});
		}
		//下面代码是为了实现 Cancel Save
		btnBusiSave = (Button)findViewById(R.id.btnBusiSave);
		// Only when the layout has these buttons do they get listeners; they reuse the top bar's
		// save and back handlers through performClick.
		if(btnBusiSave!=null)
		{
			btnBusiSave.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{	btnSave.performClick();		}
			});
		}
		btnBusiClose = (Button)findViewById(R.id.btnBusiClose);
		if(btnBusiClose!=null)
		{
			btnBusiClose.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{	btnBack.performClick();	}
			});
		}
		
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Messages are ignored while dialog is null.
			if (dialog != null) {
				switch (msg.what) {
				case 20:
				{
					if (dialog != null) {
						dialog.dismiss();
					}
					
					// The result intent carries an empty bundle, so RESULT_OK is the only
					// information returned to the caller.
					Intent intent = new Intent(KJFSActivity.this,LeaderMainActivity.class);
		        	Bundle b = new Bundle();  
		        	intent.putExtras(b);  
		        	
		        	setResult(RESULT_OK, intent);  
		        	
		        	//销毁当前Activity
		        	finish();
		        	
					break;
				}
					
				default:
					break;
				}
			}
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.select_list, menu);
		return true;
	}

	/**
	 * Builds an indeterminate dialog that the back key can cancel; it does not show it.
	 */
	public ProgressDialog getProgressDialog(String Messages) {
		ProgressDialog pdialog = new ProgressDialog(this);
		pdialog.setIndeterminate(true);
		pdialog.setMessage(Messages);
		pdialog.setCancelable(true);
		return pdialog;
	}
	
	//************************************
	//此处读取经过用户特制的内容
	//************************************	

	public List<Map<String, Object>> getDATA() {
		
		// The adapter reads each row map's "img" drawable id and "title" text. Positions in this
		// list are the keys stored in isSelected.
		selfLocation self = selfLocation.getInstance();
		return self.getMenuData();
	}
}
