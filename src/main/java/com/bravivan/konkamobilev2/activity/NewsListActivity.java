/*
 * Shows a six-page swipeable news list in which each page stands for one module id, kept in
 * mod_id, chosen either by swiping or by the radio tabs. Both paths reset the shared tmpData list
 * and call initData. initData fetches on a worker thread, then posts the merge and the list
 * refresh back through progressHandler on the main thread. isLoading lets only one load run at a
 * time, and a load that finishes after the module changed is discarded and followed by a reload.
 * Scrolling a page to its top or bottom fetches newer or older items into the same list.
 */
package com.bravivan.konkamobilev2.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.model.NewsInfo;
import com.bravivan.konkamobilev2.services.NewListServices;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.konkamobilev2.util.overridePendingTransitionComm;
import com.bravivan.util.CalendarComm;
import com.bravivan.util.KonkaLog;
import com.bravivan.view.ImageAndTextListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯平台列表页面
 */

public class NewsListActivity extends BaseFullActivity implements View.OnClickListener {
	static final int DATE_DIALOG_ID = 0;
	ImageAndTextListAdapter adapter;
	private Button btnBack, btnSave;
	private TextView mTitle;
	private RadioGroup radioGroup;
	/**
	 * Items of the current module. The list adapter is built over this same list, so merges into
	 * it show after notifyDataSetChanged. Switching modules replaces the reference, which is how a
	 * running load notices it is stale.
	 */
	private List<NewsInfo> tmpData;
	/**
	 * 1 means insert the fetched batch in front (first load or top of list); 2 means append it
	 * (bottom of list). initData copies it into loadType when a load starts.
	 */
	private int ScrollType = 1;
	/**
	 * Date boundary for each fetch: empty on a first load, otherwise an extreme pub_date taken
	 * from tmpData.
	 */
	private String beginDate = "";
	/**
	 * Module of the current page. It starts as 1020 to match page 1 selected in onCreate, and it
	 * is the only module fetched without checking selfLocation.user.
	 */
	private String mod_id = "1020";
	/**
	 * True from the start of initData until its worker finishes; initData calls made meanwhile do
	 * nothing.
	 */
	public boolean isLoading = false;
	private LinearLayout lntopbg;
	private NewListServices newsService;
	private ViewPager awesomePager = null;
	private AwesomePagerAdapter awesomeAdapter = null;
	/**
	 * Six pages inflated from one layout; a page's index is the pager position that onPageSelected
	 * maps to a module id.
	 */
	private List<View> mListViews = null;
	private View news1 = null;
	private View news2 = null;
	private View news3 = null;
	private View news4 = null;
	private View news5 = null;
	private View news6 = null;
	private LayoutInflater mInflater;

	/**
	 * setCurrentItem(1) runs before init() registers the page listener, so it fires no
	 * onPageSelected; the only initial load is the explicit initData(0).
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_list);
		newsService = new NewListServices(getBaseContext(), this);
		awesomeAdapter = new AwesomePagerAdapter();
		awesomePager = (ViewPager) findViewById(R.id.awesomepager);
		mListViews = new ArrayList<View>();
		mInflater = getLayoutInflater();

		news1 = mInflater.inflate(R.layout.activity_news, null);
		mListViews.add(news1);
		news2 = mInflater.inflate(R.layout.activity_news, null);
		mListViews.add(news2);
		news3 = mInflater.inflate(R.layout.activity_news, null);
		mListViews.add(news3);
		news4 = mInflater.inflate(R.layout.activity_news, null);
		mListViews.add(news4);
		news5 = mInflater.inflate(R.layout.activity_news, null);
		mListViews.add(news5);
		news6 = mInflater.inflate(R.layout.activity_news, null);
		mListViews.add(news6);
		// 页面齐了再交给 ViewPager：setAdapter 当即读取页数
		awesomePager.setAdapter(awesomeAdapter);
		// 首次加载的 mod_id 为 "1020"，对应第 1 页
		awesomePager.setCurrentItem(1);

		//初始化
		init();
		//加载数据，refreshView=0
		initData(0);
	}

	/**
	 * Serves the fixed page views directly: each view is its own key object, so isViewFromObject
	 * is an identity check and pages are only attached and detached, never rebuilt. saveState
	 * returns null, so no pager state is kept.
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
		public void destroyItem(View collection, int position, Object view) {
			((ViewPager) collection).removeView(mListViews.get(position));
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

	}

	/**
	 * Builds a new adapter over tmpData for the ListView on the page now shown, so after a module
	 * switch that page shows the new list. Runs from progressHandler message 10 on the main
	 * thread.
	 */
	public void refreshListView() {
		try {
			ListView myList = (ListView) mListViews.get(awesomePager.getCurrentItem()).findViewById(R.id.lstnewslist);
			adapter = new ImageAndTextListAdapter(NewsListActivity.this, tmpData, myList);
			myList.setAdapter(adapter);
			myList.setOnScrollListener(new AbsListView.OnScrollListener() {
				// Set while the last item is visible or the first visible position is 0; a load
				// starts only when scrolling stops with it set.
				boolean flag;

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					// 滑动到底部时出下一页內容
					if (firstVisibleItem + visibleItemCount == totalItemCount || firstVisibleItem == 0) {
						flag = true;
					} else {
						flag = false;
					}
				}

				@Override
				public void onScrollStateChanged(AbsListView lv, int scrollState) {
					// When a short list shows both its first and last item, both branches run: the
					// first starts a load with ScrollType 2, and the second call is ignored
					// because isLoading is already true.
					if (flag && scrollState == SCROLL_STATE_IDLE) {
						if (lv.getLastVisiblePosition() == (lv.getCount() - 1)) {
							ScrollType = 2;
							initData(1);
						}
						if (lv.getFirstVisiblePosition() == 0) {
							ScrollType = 1;
							initData(1);
						}
					}
				}

			});

			// A tap opens the item's link in WebViewActivity, with a fixed module title and the
			// URL as extras.
			myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					ListView listView = (ListView) parent;
					NewsInfo newsInfo = (NewsInfo) listView.getItemAtPosition(position);
					String access_url = newsInfo.getLinkUrl();
					Bundle buddle = new Bundle();
					buddle.putString("model_name", "资讯平台");
					buddle.putString("access_url", access_url);
					Intent mainIntent = new Intent(NewsListActivity.this, WebViewActivity.class);
					mainIntent.putExtras(buddle);
					NewsListActivity.this.startActivity(mainIntent);
					new overridePendingTransitionComm(NewsListActivity.this);
				}

				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					ListView listView = (ListView) parent;
					NewsInfo newsInfo = (NewsInfo) listView.getItemAtPosition(position);
					String access_url = newsInfo.getLinkUrl();
					Bundle buddle = new Bundle();
					buddle.putString("model_name", "资讯平台");
					buddle.putString("access_url", access_url);
					Intent mainIntent = new Intent(NewsListActivity.this, WebViewActivity.class);
					mainIntent.putExtras(buddle);
					NewsListActivity.this.startActivity(mainIntent);
					new overridePendingTransitionComm(NewsListActivity.this);
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 填充数据
	public void initData(final int refreshView) {
		if (tmpData == null) {
			tmpData = new ArrayList<NewsInfo>();
		}

		if (!isLoading) {
			isLoading = true;
			// loadData and loadType capture the state at start; the posted runnables compare
			// loadData with tmpData to tell whether the module was switched during the fetch.
			final List<NewsInfo> loadData = tmpData;
			final int loadType = ScrollType;
			dialog = getProgressDialog(getResources().getString(R.string.loading));
			dialog.show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					KonkaLog.i(tmpData.toString());
					try {
						// 下载网络数据
						if (newsService == null) {
							newsService = new NewListServices(getBaseContext(), NewsListActivity.this);
						}
						List<NewsInfo> tmpData1 = null;
						// An empty list means a first load for the module, so the boundary date is
						// cleared.
						if ((tmpData == null) || (tmpData.size() == 0)) {
							beginDate = "";
							if((mod_id != null) && (mod_id.equals("1020"))){
								tmpData1 = newsService.getData(mod_id, beginDate);
							}else{
								if((selfLocation.user != null) && (selfLocation.user != null)){
								    tmpData1 = newsService.getData(mod_id, beginDate);
								}else{
								    dialog.dismiss();
								}
							}
						} else {
							switch (loadType) {
							case 1:
								// Starting from the first item, beginDate is replaced whenever
								// compareDate(item date, beginDate) returns 1, leaving the extreme
								// date by that comparison; case 2 does the same with -1 for the
								// opposite end.
								beginDate = tmpData.get(0).getPub_date();
								for (int ii = 0; ii < tmpData.size(); ii++) {
									if (CalendarComm.compareDate(tmpData.get(ii).getPub_date(), beginDate) == 1) {
										beginDate = tmpData.get(ii).getPub_date();
									}
								}
								if((mod_id != null) && (mod_id.equals("1020"))){
									tmpData1 = newsService.getNewsData(mod_id, beginDate);
								}else{
								    if((selfLocation.user != null) && (selfLocation.user != null)){
								    	tmpData1 = newsService.getData(mod_id, beginDate);
								    }else{
									    dialog.dismiss();
								    }
								}
								break;
							case 2:
								beginDate = tmpData.get(0).getPub_date();
								for (int ii = 0; ii < tmpData.size(); ii++) {
									if (CalendarComm.compareDate(tmpData.get(ii).getPub_date(), beginDate) == -1) {
										beginDate = tmpData.get(ii).getPub_date();
									}
								}
								if((mod_id != null) && (mod_id.equals("1020"))){
									tmpData1 = newsService.getNewsData(mod_id, beginDate);
								}else{
								    if((selfLocation.user != null) && (selfLocation.user != null)){
								    	tmpData1 = newsService.getData(mod_id, beginDate);
								    }else{
									    dialog.dismiss();
								    }
								}
								break;
							}
						}
						// When the login check skips the fetch, tmpData1 is still null, this call
						// throws into the catch below and no merge is posted; the flag and dialog
						// are still reset after the try.
						KonkaLog.i(tmpData1.toString());
						final List<NewsInfo> fetched = tmpData1;
						// 在主线程合并数据；加载期间切换了模块时丢弃旧结果
						progressHandler.post(new Runnable() {
							@Override
							public void run() {
								if (loadData != tmpData) {
									return;
								}
								switch (loadType) {
								case 1:
									// The fetched batch is inserted at the front in the order it
									// arrives. With an empty list the batch is appended in order.
									if ((fetched.size() > 0) && (tmpData.size() > 0)) {
										// For example, tmpData [c, d] and fetched [a, b] give [a,
										// b, c, d] after inserting at index 0 and then 1.
										for (int i = 0; i < fetched.size(); i++) {
											tmpData.add(i, fetched.get(i));
										}
									} else {
										for (int i = 0; i < fetched.size(); i++) {
											tmpData.add(fetched.get(i));
										}
									}
									break;
								case 2:
									// Older items go to the end: [a, b] plus fetched [c] gives [a,
									// b, c].
									if (fetched.size() > 0) {
										for (int i = 0; i < fetched.size(); i++) {
											tmpData.add(fetched.get(i));
										}
									}
									break;
								}
								// adapter stays null until refreshListView has run once, so the
								// first load only fills tmpData here and message 10 then builds
								// the adapter.
								if (adapter != null) {
									adapter.notifyDataSetChanged();
								}
							}
						});
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Cleared before the posted runnables run, so the reload posted below is able
					// to start a new load.
					isLoading = false;
					// refreshView 0 (first load or module switch) sends 10, which rebuilds the
					// adapter on the current page; 1 (scroll paging) sends 110, which only
					// notifies the existing adapter. Both queue after the merge runnable, so they
					// see the merged list.
					if (refreshView != 1) {
						progressHandler.sendEmptyMessage(10);
					} else {
						progressHandler.sendEmptyMessage(110);
					}
					if (dialog != null) {
						dialog.dismiss();
					}
					// 加载期间切换了模块时，重新加载新模块
					progressHandler.post(new Runnable() {
						@Override
						public void run() {
							// A switch made during a load had its own initData call ignored; this
							// reload is what fetches the new module.
							if (loadData != tmpData) {
								initData(0);
							}
						}
					});
				}
			}).start();
		}
	}

	/**
	 * Created on the main thread, so both cases touch views safely: 10 rebuilds the current page's
	 * list and closes the progress dialog, and 110 refreshes the existing adapter.
	 */
	private Handler progressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10:
				try {
					refreshListView();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (dialog != null) {
					dialog.dismiss();
				}
				break;
			case 110:
				try {
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};

	// 初始化页面内容
	public void init() {
		// Needs awesomePager from onCreate, since the page listener is registered on it.
		try {
			mTitle = ((TextView) findViewById(R.id.tvTitle));
			// Width in raw pixels, not scaled for screen density.
			mTitle.setWidth(331); // px
			btnBack = ((Button) findViewById(R.id.btnBack));
			btnSave = ((Button) findViewById(R.id.btnCustom));
			mTitle.setText(getResources().getString(R.string.title_activity_news_list));
			btnBack.setOnClickListener(this);
			btnSave.setOnClickListener(this);

			StyleComm styleComm = new StyleComm(this);
			styleComm.setViewStyle(btnSave);
			styleComm.setViewStyle(btnBack);
			lntopbg = (LinearLayout) findViewById(R.id.lntopbg);
			styleComm.setLinerBGStyle(lntopbg);

			styleComm.setLogoStyle(mTitle);

			awesomePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrollStateChanged(int arg0) {
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageSelected(int position) {
					// Swiping only changes tab backgrounds and does not check the radio button, so
					// onCheckedChanged does not run for swipes.
					switch (position) {
					case 0:
						mod_id = "1010";
						setRadioBackgroup(R.id.rdonews_all);
						break;
					case 1:
						mod_id = "1020";
						setRadioBackgroup(R.id.rdonews_gg);
						break;
					case 2:
						mod_id = "1040";
						setRadioBackgroup(R.id.rdonews_dt);
						break;
					case 3:
						mod_id = "-1";
						setRadioBackgroup(R.id.rdonews_xp);
						break;
					case 4:
						mod_id = "1060";
						setRadioBackgroup(R.id.rdonews_jpxx);
						break;
					case 5:
						mod_id = "-2";
						setRadioBackgroup(R.id.rdonews_qt);
						break;
					}
					// Module 1020 loads for anyone; other modules need selfLocation.user. Without
					// it only a toast shows, while mod_id has already changed and the previous
					// items stay on screen.
					if((mod_id != null) && (mod_id.equals("1020"))){
						ScrollType = 1;
						tmpData = new ArrayList<NewsInfo>();
						initData(0);
					}else{
						if((selfLocation.user != null) && (selfLocation.user != null)){
							ScrollType = 1;
							tmpData = new ArrayList<NewsInfo>();
							initData(0);
						}else{
							Toast.makeText(NewsListActivity.this, "未登录!无法查看相关资讯!", Toast.LENGTH_SHORT).show(); 
						}
					}
				}
			});
			radioGroup = (RadioGroup) findViewById(R.id.rdg_newstype);
			radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				public void onCheckedChanged(RadioGroup v, int checkedId) {
					switch (checkedId) {
					case R.id.rdonews_all:
						mod_id = "1010";
						setRadioBackgroup(R.id.rdonews_all);
						// When this changes the page, onPageSelected also resets tmpData and
						// starts a load. The reset below replaces tmpData again, so that load's
						// result is discarded and the reload posted at the end of initData fetches
						// this module.
						awesomePager.setCurrentItem(0);
						break;
					case R.id.rdonews_gg:
						mod_id = "1020";
						setRadioBackgroup(R.id.rdonews_gg);
						awesomePager.setCurrentItem(1);
						break;
					case R.id.rdonews_dt:
						mod_id = "1040";
						setRadioBackgroup(R.id.rdonews_dt);
						awesomePager.setCurrentItem(2);
						break;
					case R.id.rdonews_xp:
						mod_id = "-1";
						setRadioBackgroup(R.id.rdonews_xp);
						awesomePager.setCurrentItem(3);
						break;
					case R.id.rdonews_jpxx:
						mod_id = "1060";
						setRadioBackgroup(R.id.rdonews_jpxx);
						awesomePager.setCurrentItem(4);
						break;
					case R.id.rdonews_qt:
						mod_id = "-2";
						setRadioBackgroup(R.id.rdonews_qt);
						awesomePager.setCurrentItem(5);
						break;
					}
					if((mod_id != null) && (mod_id.equals("1020"))){
						ScrollType = 1;
						tmpData = new ArrayList<NewsInfo>();
						initData(0);
					}else{
						if((selfLocation.user != null) && (selfLocation.user != null)){
							ScrollType = 1;
							tmpData = new ArrayList<NewsInfo>();
							initData(0);
						}else{
							Toast.makeText(NewsListActivity.this, "未登录!无法查看相关资讯!", Toast.LENGTH_SHORT).show(); 
						}
					}
				}
			});
			// Highlights the tab for page 1, which onCreate selected before the listeners existed.
			setRadioBackgroup(R.id.rdonews_gg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Back closes the screen; the title bar's custom button opens SysConfActivity with the shared
	 * transition.
	 */
	public void onClick(View v) {
		Intent mainIntent;
		Bundle buddle = new Bundle();
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnCustom:
			mainIntent = new Intent(NewsListActivity.this, SysConfActivity.class);
			startActivity(mainIntent);
			new overridePendingTransitionComm(this);
			break;
		}
	}

	/**
	 * Gives every child of radioGroup the plain background, then the red underline to checkedId;
	 * radioGroup must already be set by init.
	 */
	public void setRadioBackgroup(int checkedId) {
		for (int i = 0; i < radioGroup.getChildCount(); i++) {
			radioGroup.getChildAt(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.nav_none_line));
		}
		findViewById(checkedId).setBackgroundDrawable(getResources().getDrawable(R.drawable.nag_red_line));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.news_list, menu);
		return true;
	}

}
