/*
 * Lets the user move products between two lists held in the local base_pd_list table. Page 0 of a
 * ViewPager shows rows with is_own=1, and page 1 shows rows with is_own=0; both pages are built
 * from the same layout. A radio group and the pager keep each other in step, each switching the
 * other when it changes. Tapping a row or its toggle rewrites that row's is_own value and then
 * reloads both lists from the database, so the row leaves one page and appears on the other. Each
 * page keeps its own 1-based page number and keyword box, and every load goes through getData,
 * which turns query rows into maps keyed for SimpleAdapter.
 */
package com.bravivan.konkamobilev2.baseactivity;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.activity.BaseFullActivity;
import com.bravivan.konkamobilev2.util.BaseDataComm;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.sqllite.DataBaseHelper;
import com.bravivan.util.DrawBtnComm;
import com.bravivan.util.KonkaLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasePdListActivity extends BaseFullActivity {
	private LayoutInflater mInflater;
	/**
	 * Page 0 of the pager; its list, keyword box and paging labels show products with is_own=1.
	 */
	private View pdlistall;
	private View pdpayset;
	/**
	 * Page 1, inflated from the same layout as pdlistall; it shows products with is_own=0.
	 */
	private View pdlistSelected;
	/**
	 * Pager pages in index order: pdlistall at 0, pdlistSelected at 1.
	 */
	private List<View> mListViews;
	/**
	 * Keyword box of whichever page was current at the last refreshListView or onSearchClick;
	 * initPaySetView reads this field, while initSelectView and initUnSelectView look up their own
	 * page's box.
	 */
	EditText edtkeyword;
	ListView unSelectedView, SelectedView;
	List<Map<String, Object>> baseSelectedData;
	List<Map<String, Object>> baseUnSelectData;
	/**
	 * 1-based page numbers, ten rows per page, one for each list; each becomes the query offset
	 * (page - 1) * 10.
	 */
	private int unSelectedcurPage = 1,SelectedcurPage = 1;
	private int unSelectedAllPage = 1,SelectedAllPage = 1;
	private ViewPager awesomePager;
	private AwesomePagerAdapter awesomeAdapter;
	private RadioGroup radioGroup;
	private Context cxt;
	private ToggleButton tbtn,tbtnSelected;
	private Button btnBack, btnSave;
	private TextView mTitle;
	TextView txtCur;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_pd_list);
		awesomeAdapter = new AwesomePagerAdapter();
		awesomePager = (ViewPager) findViewById(R.id.awesomepager);
		// Keeps the radio tabs in step when the user swipes; position 0 maps to rdo_pie and 1 to
		// rdo_zhu.
		awesomePager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				switch (position) {
				case 0:
					setRadioBackgroup(R.id.rdo_pie);
					radioGroup.check(R.id.rdo_pie);
					break;
				case 1:
					setRadioBackgroup(R.id.rdo_zhu);
					radioGroup.check(R.id.rdo_zhu);
					break;

				default:
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		mListViews = new ArrayList<View>();
		mInflater = getLayoutInflater();
		// Both pages are inflated without a parent; the pager attaches them later in
		// instantiateItem.
		pdlistall = mInflater.inflate(R.layout.layout_base_pd_list, null);
		mListViews.add(pdlistall);
		pdlistSelected = mInflater.inflate(R.layout.layout_base_pd_list, null);
		mListViews.add(pdlistSelected);
		// The adapter counts mListViews, so it is set once both pages are in it.
		awesomePager.setAdapter(awesomeAdapter);
		// initControl must run before refreshListView, which uses unSelectedView and SelectedView
		// looked up there.
		initControl();
		refreshListView();
	}

	public void init() {

	}
	/**
	 * Resets only the current page's number to 1, so a new keyword starts from its first match,
	 * then reloads that page alone.
	 */
	public void onSearchClick(View v){
		KonkaLog.i("click search","clikced is me!!");
		if(awesomePager.getCurrentItem() == 0) {
			edtkeyword = (EditText)pdlistall.findViewById(R.id.edtkeyword);
			unSelectedcurPage = 1;
		} else {
			edtkeyword = (EditText)pdlistSelected.findViewById(R.id.edtkeyword);
			SelectedcurPage = 1;
		}
		initListView();
	}
	private void initControl() {
		mTitle = (TextView) findViewById(R.id.tvTitle);
		mTitle.setText(R.string.title_activity_base_pd_list);

		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);

		btnSave.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.btn_save_blue));

		btnBack.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.btn_back_blue));

		btnBack.setVisibility(View.VISIBLE);
		btnBack.setText(R.string.back);
		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		DrawBtnComm.setButtonFocusChanged(btnSave);
		DrawBtnComm.setButtonFocusChanged(btnBack);
		StyleComm styleComm = new StyleComm(this);
		styleComm.setViewStyle(btnSave);
		styleComm.setViewStyle(btnBack);

		styleComm.setLogoStyle(mTitle);
		LinearLayout lntopbg = (LinearLayout) findViewById(R.id.lntopbg);
		styleComm.setLinerBGStyle(lntopbg);
		LinearLayout lnback = (LinearLayout) findViewById(R.id.lnback);
		LinearLayout lncustom = (LinearLayout) findViewById(R.id.lncustom);
		lnback.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();

			}
		});

		// Tapping the custom area forwards to btnSave, so both share whatever click handling
		// btnSave has.
		lncustom.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				btnSave.performClick();
			}
		});
		txtCur = (TextView)pdlistall.findViewById(R.id.txtCurPage);
		unSelectedView = (ListView)pdlistall.findViewById(R.id.lstbasepdlist);
		SelectedView =  (ListView)pdlistSelected.findViewById(R.id.lstbasepdlist);
		radioGroup = (RadioGroup)findViewById(R.id.tab_radiogroup);
		setRadioBackgroup(R.id.rdo_pie);
		// A radio click moves the pager, and the pager's onPageSelected then checks the same radio
		// again; that does not re-fire this listener because the checked id is unchanged.
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			@Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            	switch (checkedId) {
            	case R.id.rdo_pie:
					
					awesomePager.setCurrentItem(0);
					setRadioBackgroup(checkedId);
					break;
				case R.id.rdo_zhu:
					
					awesomePager.setCurrentItem(1);
					setRadioBackgroup(checkedId);
					break;
				default:
            		
					break;
				}
            }
		});
	}
	/**
	 * Paints every tab with the unselected drawable first, then gives the chosen tab and the group
	 * itself a red background, so only one tab stands out.
	 */
	public void setRadioBackgroup(int radioid){
		for (int i = 0; i < radioGroup.getChildCount(); i++) {
			radioGroup.getChildAt(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_bg_unselect));
        }
		findViewById(radioid).setBackgroundColor(Color.RED);
    	radioGroup.setBackgroundColor(Color.RED);
	}
	/**
	 * Handles the toggle in a row: a checked toggle sets is_own to 0, moving the row to page 1,
	 * and an unchecked one sets it to 1; the row is found from the toggle's position in the
	 * current page's list.
	 */
	public void btnOnClick(View view){
		
		ListView lst;
		if(awesomePager.getCurrentItem() == 0) {
			lst = (ListView)pdlistall.findViewById(R.id.lstbasepdlist);
		} else {
			lst = (ListView)pdlistSelected.findViewById(R.id.lstbasepdlist);
		}
		try{
		    // getPositionForView walks up from the toggle to its row, giving the adapter index
		    // whose map holds txtpd_id.
		    int position = lst.getPositionForView(view);
		    String strpd_id = (String) ((HashMap<String,String>) lst.getItemAtPosition(position)).get("txtpd_id");
		    DataBaseHelper dbHelp = new DataBaseHelper(this, "");
			ContentValues values = new ContentValues();
			if(((ToggleButton) view).isChecked()) {
				values.put("is_own", 0);
			} else {
				values.put("is_own", 1);
			}
			dbHelp.update(this, "base_pd_list", values, "id=?",
					new String[] { strpd_id });
			dbHelp.close();
			// Both lists reload because the changed row leaves one list and joins the other.
			initUnSelectView();
			initSelectView();
			BaseDataComm comm = new BaseDataComm(getApplicationContext(),this);
		}catch(Exception e){}
	}
	/**
	 * 按关键字分页显示 is_own=0 的产品（有关键字时取50条）
	 */
	public void initPaySetView(){
		// Reads the edtkeyword field, so refreshListView or onSearchClick must have set it first;
		// on page 3 the limit string is "20,50" with a keyword and "20,10" without one.
		if(!"".equals(edtkeyword.getText().toString())){
			baseSelectedData = getData("is_own=? and base_name like ?", new String[]{"0","%"+edtkeyword.getText().toString()+"%"},((SelectedcurPage - 1) * 10) + "," + 50);
		}else{
			baseSelectedData = getData("is_own=?", new String[]{"0",},((SelectedcurPage - 1) * 10) + "," + 10);
		}
		SimpleAdapter adapter1 = new SimpleAdapter(this, baseSelectedData,
				R.layout.base_pd_list_selected,new String[] { "txtpd_id", "txtpd_name" },
				new int[] { R.id.txtpdid, R.id.txtpdname });
		ListView SelectedView =  (ListView)pdlistSelected.findViewById(R.id.lstbasepdlist);
		SelectedView.setAdapter(adapter1);
	}
	/**
	 * 按关键字分页显示 is_own=0 的产品
	 */
	public void initSelectView(){
		EditText edtkeyword = (EditText)pdlistSelected.findViewById(R.id.edtkeyword);
		if(!"".equals(edtkeyword.getText().toString())){
			// The keyword is wrapped in % for LIKE, so "tv" matches any base_name containing tv;
			// the limit string is offset,count, so page 2 gives "10,10".
			baseSelectedData = getData("is_own=? and base_name like ?", new String[]{"0","%"+edtkeyword.getText().toString()+"%"},((SelectedcurPage - 1) * 10) + "," + 10);
		}else{
			baseSelectedData = getData("is_own=?", new String[]{"0",},((SelectedcurPage - 1) * 10) + "," + 10);
		}
		SimpleAdapter adapter1 = new SimpleAdapter(this, baseSelectedData,
				R.layout.base_pd_list_selected,new String[] { "txtpd_id", "txtpd_name" },
				new int[] { R.id.txtpdid, R.id.txtpdname });
		ListView SelectedView =  (ListView)pdlistSelected.findViewById(R.id.lstbasepdlist);
		SelectedView.setAdapter(adapter1);
	}
	/**
	 * 按关键字分页显示 is_own=1 的产品
	 */
	public void initUnSelectView(){
		EditText edtkeyword = (EditText)pdlistall.findViewById(R.id.edtkeyword);
		if(!"".equals(edtkeyword.getText().toString())){
			// Placeholders bind in order, so here the keyword comes first and the is_own value "1"
			// second, matching the clause.
			baseUnSelectData = getData("base_name like ? and is_own=?", new String[]{"%"+edtkeyword.getText().toString()+"%","1",},((unSelectedcurPage - 1) * 10) + "," + 10);
		}else{
			baseUnSelectData = getData(" is_own=?", new String[]{"1",},((unSelectedcurPage - 1) * 10) + "," + 10);
		}
		// Uses the base_pd_list row layout, not page 1's base_pd_list_selected; both bind txtpd_id
		// and txtpd_name to the same two view ids.
		SimpleAdapter adapter = new SimpleAdapter(this, baseUnSelectData,
				R.layout.base_pd_list,new String[] { "txtpd_id", "txtpd_name" },
				new int[] { R.id.txtpdid, R.id.txtpdname });
		ListView SelectedView =  (ListView)pdlistall.findViewById(R.id.lstbasepdlist);
		SelectedView.setAdapter(adapter);
	}
	/**
	 * Reloads only the list on the pager's current page.
	 */
	public void initListView(){
		
		if(awesomePager.getCurrentItem() == 0) {
			initUnSelectView();
		} else {
			initSelectView();
		}
	}
	/**
	 * Wires the paging labels and row clicks for both pages and does the first load of both lists;
	 * onCreate calls it once.
	 */
	public void refreshListView() {
		if(awesomePager.getCurrentItem() == 0) {
			edtkeyword = (EditText)pdlistall.findViewById(R.id.edtkeyword);
			
		} else {
			edtkeyword = (EditText)pdlistSelected.findViewById(R.id.edtkeyword);
		}
		TextView txtPre = (TextView)pdlistall.findViewById(R.id.txtprePage);
		TextView txtNext = (TextView)pdlistall.findViewById(R.id.txtNextPage);
		txtPre.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Going back clamps at page 1; going forward has no upper bound, so a page past
				// the last row shows an empty list.
				unSelectedcurPage = unSelectedcurPage - 1;
				if (unSelectedcurPage < 1) {
					unSelectedcurPage = 1;
				}
				initUnSelectView();
			}
		});
		txtNext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				unSelectedcurPage = unSelectedcurPage + 1;
				initUnSelectView();
			}
		});
		TextView txtPre1 = (TextView)pdlistSelected.findViewById(R.id.txtprePage);
		TextView txtNext1= (TextView)pdlistSelected.findViewById(R.id.txtNextPage);
		txtPre1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SelectedcurPage = SelectedcurPage - 1;
				if (SelectedcurPage < 1) {
					SelectedcurPage = 1;
				}
				initSelectView();
			}
		});
		txtNext1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectedcurPage = SelectedcurPage + 1;
				initSelectView();
			}
		});
		
		// Tapping a row on page 0 sets its is_own to 0, so it moves to page 1; the item is the map
		// built in getData.
		unSelectedView.setOnItemClickListener(new OnItemClickListener(){  

	         public void onItemClick(AdapterView<?> parent, View view, int position,  
	                 long id) {  
	         	//直接用转化后的ListView直接getItemAtPosition(position)就可以得到选中项  
	             ListView lst=(ListView)parent;  
	             String strpd_id = (String) ((HashMap<String,String>) lst.getItemAtPosition(position)).get("txtpd_id");
	             //更新数据库内容
	             
	             DataBaseHelper dbHelp = new DataBaseHelper(BasePdListActivity.this, "");
	 			ContentValues values = new ContentValues();
	 			values.put("is_own", 0);
	 			dbHelp.update(BasePdListActivity.this, "base_pd_list", values, "id=?",
	 					new String[] { strpd_id });
	 			dbHelp.close();
	 			initUnSelectView();
	 			initSelectView();
	 			BaseDataComm comm = new BaseDataComm(getApplicationContext(),BasePdListActivity.this);
	         }  

	         public void onItemSelected(AdapterView<?> parent, View view, int position,  
	                 long id) {  
	             onItemClick(parent,view,position,id);  
	         }  

	         public void onNothingSelected(AdapterView<?> parent) {  
	             KonkaLog.i("", "nothing");
	         }  
	      });
		initUnSelectView();
		initSelectView();
		// Mirrors the page 0 handler: tapping a row here sets is_own back to 1.
		SelectedView.setOnItemClickListener(new OnItemClickListener(){  

	         public void onItemClick(AdapterView<?> parent, View view, int position,  
	                 long id) {  
	         	//直接用转化后的ListView直接getItemAtPosition(position)就可以得到选中项  
	             ListView lst=(ListView)parent;  
	             String strpd_id = (String) ((HashMap<String,String>) lst.getItemAtPosition(position)).get("txtpd_id");
	             //更新数据库内容
	             
	             DataBaseHelper dbHelp = new DataBaseHelper(BasePdListActivity.this, "");
	 			ContentValues values = new ContentValues();
	 			values.put("is_own", 1);
	 			dbHelp.update(BasePdListActivity.this, "base_pd_list", values, "id=?",
	 					new String[] { strpd_id });
	 			dbHelp.close();
	 			initUnSelectView();
	 			initSelectView();
	 			BaseDataComm comm = new BaseDataComm(getApplicationContext(),BasePdListActivity.this);
	         }  

	         public void onItemSelected(AdapterView<?> parent, View view, int position,  
	                 long id) {  
	             onItemClick(parent,view,position,id);  
	         }  

	         public void onNothingSelected(AdapterView<?> parent) {  
	             KonkaLog.i("", "nothing");
	         }  
	      });
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.base_pd_list, menu);
		return true;
	}


	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Builds a BaseDataComm on a back press, as the row-update paths do after writing, then
		// lets the base class handle the key.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			BaseDataComm comm = new BaseDataComm(getApplicationContext(),
					BasePdListActivity.this);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Serves the two prebuilt views from mListViews; each view is its own key object, so
	 * isViewFromObject compares by identity.
	 */
	private class AwesomePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public Object instantiateItem(View collection, int position) {
			((ViewPager) collection).addView(mListViews.get(position), 0);
			return mListViews.get(position);
		}

		@Override
		public void destroyItem(View collection, int position, Object object) {
			((ViewPager) collection).removeView(mListViews.get(position));
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void finishUpdate(View collection) {

		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		/**
		 * No pager state is saved; onCreate rebuilds both pages and reloads them from the
		 * database.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View collection) {

		}

	}


	/**
	 * Runs one query on base_pd_list for id and base_name with the given selection, arguments and
	 * limit, and returns one map per row keyed by txtpd_id and txtpd_name for SimpleAdapter. Any
	 * exception is printed and swallowed, so the caller gets whatever rows were read, possibly
	 * none.
	 */
	private List<Map<String, Object>> getData(String whereSql,String[] WhereValue,String LimitValue) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			DataBaseHelper dbHelp = new DataBaseHelper(this, "");
			String[] col = new String[]{"id","base_name"};
			Cursor cur = dbHelp.query(this, "base_pd_list", col, whereSql,
					WhereValue, null, null, null,LimitValue);
			// The loop is driven by the row count after moveToFirst, so with zero rows its body
			// never runs.
			cur.moveToFirst();
			int rownum = cur.getCount();
			for (int i = 0; i < rownum; i++) {
				Map<String, Object> map1 = new HashMap<String, Object>();
				map1.put("txtpd_id", cur.getString(cur.getColumnIndex("id")));
				map1.put("txtpd_name", cur.getString(cur.getColumnIndex("base_name")));
				list.add(map1);
				cur.moveToNext();
			}
			cur.close();
			dbHelp.close();
		} catch (Resources.NotFoundException e) {
				e.printStackTrace();
		} catch (Exception e) {
				e.printStackTrace();
		}
		return list;
	}

}
