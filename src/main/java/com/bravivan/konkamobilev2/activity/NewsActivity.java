/*
 * Fetches the first page of news items from the server and shows them in a list. Tapping an item
 * shows its content in a toast. getParam builds the form fields for an HTTP POST to the
 * url_context resource plus methodURL, sending the stored login, the app version and the
 * GetListNews method. getData sends the request and turns the JSON array reply into one map per
 * item, keyed by the ids of the row views. onCreate runs getData on a worker thread and binds the
 * result to the list on the UI thread.
 */
package com.bravivan.konkamobilev2.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.HttpComm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class NewsActivity extends BaseFullActivity {
  
	/**
	 * Appended to the url_context string resource to form the request address.
	 */
	private String methodURL = "/MobileList.do";
	private Button btnBack;
	private Button btnSave;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		TextView mTitle = (TextView) findViewById(R.id.tvTitle);
		mTitle.setText(this.getResources().getString(
				R.string.title_activity_news));
		btnSave = (Button) findViewById(R.id.btnCustom);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);
		StyleComm styleComm  = new StyleComm(this);
		styleComm.setViewStyle(btnSave);
		styleComm.setViewStyle(btnBack);
		styleComm.setLogoStyle(mTitle);
		LinearLayout lntopbg = (LinearLayout) findViewById(R.id.lntopbg); 
		styleComm.setLinerBGStyle(lntopbg); 
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				NewsActivity.this.finish();
			}
		});

		// The refresh button is hidden; no click listener is attached to it here.
		btnSave.setVisibility(Button.INVISIBLE);
		btnSave.setText(R.string.refresh);

		final ListView myList=(ListView)findViewById(R.id.lstbasepdlist);
		myList.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				ListView listView=(ListView)arg0;
				@SuppressWarnings("unchecked")
				HashMap<String, Object> data=(HashMap<String, Object>)listView.getItemAtPosition(arg2);
				String text=(String)data.get("txtnewscontent");
			 Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();		    
			}

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				ListView listView=(ListView)parent;
				@SuppressWarnings("unchecked")
				HashMap<String, Object> data=(HashMap<String, Object>)listView.getItemAtPosition(position);
				String text=(String)data.get("txtnewscontent");
			 Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();		    
				
			}

			public void onNothingSelected(AdapterView<?> arg0) {
				 
				
			}});
		// The request runs off the UI thread, and the list is filled on it once the reply is in.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// getData returns an empty list, never null, when the request or parsing fails, so
				// the adapter then shows no rows.
				final List<Map<String, Object>> data = getData();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
		// The from keys and to view ids pair up by position: content, title and date go to their
		// matching row views.
		SimpleAdapter adapter = new SimpleAdapter(NewsActivity.this, 
	        data,
	        R.layout.layout_news,
	        new String[] {
	        		"txtnewscontent", "txtnewstitle", "txtnewsdate"}, 
	        new int[] {R.id.txtnewscontent, R.id.txtnewstitle, R.id.Txtnewsdate});
		myList.setAdapter(adapter);
					}
				});
			}
		}).start();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.news, menu);
		return true;
	}
	
	/**
	 * Reads the username and password from static fields of the selfLocation application class and
	 * the version from its instance. The fields start 0 and limit 10 request the first ten items,
	 * and type is always sent as "1".
	 */
	private ArrayList<NameValuePair> getParam(String type){
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		// post数据请求
		selfLocation sl = (selfLocation) getApplication(); 
		String secret_username = selfLocation.secret_username;
		BasicNameValuePair bu = new BasicNameValuePair("username",secret_username);
		params.add(bu);
		sl = (selfLocation) getApplication(); 
		String secret_pwd = selfLocation.secret_pwd;
		BasicNameValuePair bpwd = new BasicNameValuePair("userpass",
				secret_pwd);
		params.add(bpwd);
		sl = (selfLocation) getApplication(); 
		String ve = sl.version.getVersion() + "";
		BasicNameValuePair bver = new BasicNameValuePair("android_version",
				ve);
		params.add(bver);
		params.add(bver);
		BasicNameValuePair bmethod = new BasicNameValuePair(
				"method", "GetListNews");
		params.add(bmethod);
		BasicNameValuePair btype = new BasicNameValuePair("type",
				"1");
		params.add(btype);
		BasicNameValuePair bf = new BasicNameValuePair("start",
				"0");
		params.add(bf);
		BasicNameValuePair bl = new BasicNameValuePair("limit",
				"10");
		params.add(bl);
		return params;
	}
	/**
	 * Each array element must have title, content and report_date; getString throws on a missing
	 * key, and the catch keeps only the items added before it. For example, if the third element
	 * lacks a title, two rows are returned.
	 */
	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		String strresult = null;
		try {
			 
			 strresult = HttpComm.postUrlData(
					this.getResources().getString(R.string.url_context)
							+ methodURL, this.getParam("1"));
			// The reply must be a top-level JSON array; anything else makes the constructor throw
			// and yields an empty list.
			JSONArray arr = new JSONArray(strresult);
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("txtnewstitle", obj.getString("title"));
				map.put("txtnewscontent", obj.getString("content"));
				map.put("txtnewsdate", obj.getString("report_date"));
				list.add(map);	
			}
			
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
