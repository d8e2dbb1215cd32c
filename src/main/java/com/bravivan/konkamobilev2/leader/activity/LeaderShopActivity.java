/*
 * Shows a list of outlet rows around the device's current position, pulls more rows when the list
 * is scrolled to either end, and opens a row's detail page in WebViewActivity. A tab click or a
 * name picked in WangdianFilterActivity first sets type, order_by and searchName and replaces
 * listproduct with a new empty list. Then getGPS or getGPSSearch asks the Baidu location client
 * for a fix, and the fix is handed to initData or initDataSearch. Those call
 * ShopServices.getShopDataInfo on a worker thread, merge the reply into a copy of listproduct, and
 * post the copy to progressHandler. On the UI thread, progressHandler writes the rows into
 * listproduct and either rebuilds the adapter or only redraws it. The fields type, order_by,
 * searchName, ScrollType, TERMINAL_ID and isLoading are shared between the UI thread and these
 * workers and steer every request.
 */
package com.bravivan.konkamobilev2.leader.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.activity.BaseFullActivity;
import com.bravivan.konkamobilev2.activity.WangdianFilterActivity;
import com.bravivan.konkamobilev2.activity.WebViewActivity;
import com.bravivan.konkamobilev2.model.LocationInfo;
import com.bravivan.konkamobilev2.model.ProductInfo;
import com.bravivan.konkamobilev2.services.ShopServices;
import com.bravivan.konkamobilev2.util.overridePendingTransitionComm;
import com.bravivan.util.DrawBtnComm;
import com.bravivan.util.GPSUtils;
import com.bravivan.util.KonkaLog;
import com.bravivan.view.ProductImageAndTextListAdapter;

import java.util.ArrayList;
import java.util.List;

public class LeaderShopActivity extends BaseFullActivity{
	private static final  String TAG="LeaderShopActivity";
	private ImageButton imgbset;
	private Button btnBack;
	private Button btnSave;

	GestureDetector detector;
	/**
	 * The progress dialog shown right now. onCreate, the two plain tabs and the name search each
	 * replace it with a new one, and loads dismiss whatever this field holds when they finish.
	 */
	ProgressDialog dialog;
	
	Intent mainIntent;
	private TextView mTitle;
	
    /**
     * Rows the list shows. Tabs and searches replace it with a new empty list; a running load
     * compares its captured list against this one to tell if it has been superseded. Rows are
     * written into it only by progressHandler on the UI thread.
     */
    private List<ProductInfo> listproduct;
    /**
     * Read only by progressHand's message 10.
     */
    private List<ProductInfo> lists;
    /**
     * Scratch reference reused by the workers' ID scans and by the item click handler.
     */
    private ProductInfo roductInfo;
	private ProductImageAndTextListAdapter productAdapter;
    private ListView productlist;	
    private LinearLayout calendar;
    
	private LinearLayout ln_xswd;
	private LinearLayout ln_fwwd;
	private LinearLayout ln_fjdd;
	
	TextView t;
	private LocationManager lm;    
	
    long exitTime;
    boolean isfling;
    float x1;
    float x2;
    /**
     * Set by the worker before each request: empty for a first page, the smallest loaded ID for a
     * top load, the largest for a bottom load.
     */
    String TERMINAL_ID="";// 网点编码
    boolean isFling=false;
    /**
     * Outlet kind sent as the third request argument: "0" is the ranked list, "1" and "2" are the
     * other two tabs.
     */
    String type="";
    String searchName=null;// 网点名称查询，null：不按名称查询
    int type_wangdian = 0;
    
    /**
     * Coordinates of the last fix; each worker writes them just before building its request.
     */
    private double lo1 = 0;
    private double la1 = 0;
 	/**
 	 * Sent as the seventh request argument, and only when type is "0".
 	 */
 	private int order_by = 1;
 	boolean isInitDating = false;
 	/**
 	 * One Bundle reused by every item click; each click overwrites the same two keys before
 	 * attaching it.
 	 */
 	Bundle buddle = new Bundle();
    overridePendingTransitionComm opt=null;
    /**
     * True from the start of a load until its worker finishes. While it is set, only scroll
     * requests (refreshView 1) are refused.
     */
    public boolean isLoading = false;
    /**
     * Which end the next load extends. 1 means top: the smallest ID is sent as the second argument
     * and new rows go in front. 2 means bottom: the largest ID is sent as the first argument and
     * rows are appended. Tabs and searches do not reset it.
     */
    private int ScrollType=1;
    
    /**
     * Both messages put a load's rows (msg.obj) into listproduct on the UI thread. Message 110
     * then only redraws the current adapter. Message 10 rebuilds the adapter from listproduct and
     * closes the progress dialog.
     */
    private Handler progressHandler = new Handler()
    {
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 110 : // 刷新数据
					// msg.obj already begins with a copy of the old rows, so clearing first keeps
					// every row from appearing twice.
					listproduct.clear();
					listproduct.addAll((List<ProductInfo>) msg.obj);
					try {
						if(productAdapter != null){
							productAdapter.notifyDataSetChanged();
						}	
						} catch (Exception e) {
							
						}
					break;
				case 10 : // 刷新数据
					listproduct.clear();
					listproduct.addAll((List<ProductInfo>) msg.obj);
					try {
						// A new adapter is needed here because a tab or search has just swapped
						// listproduct for a new list object, one the current adapter was not built
						// with.
						refresh(listproduct);
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Runs whether or not refresh threw, so the dialog always closes after a
					// first-page load.
					dialog.dismiss();		
					break;
			}
		}
	};	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leader_product); 
			
		init();
		dialog = getProgressDialog(getResources().getString(R.string.loading));
		dialog.show(); 
		// The first load is a type "0" list ranked by distance.
		type = "0";
		order_by=2;
		// The fix arrives through a callback; initData also creates listproduct if it is still
		// null when that happens.
		getGPS(0);
		listproduct = new ArrayList<ProductInfo>();
		
	    initActivity(this);
	    initSlidingMenuLayout(findViewById(R.id.ln_preday));
	}
	private void init(){		
		calendar = (LinearLayout)findviewbyid(R.id.calendar);	
		((ImageView)findviewbyid(R.id.img_calender)).setVisibility(View.VISIBLE);
		
		t = (TextView)findviewbyid(R.id.txtcust_addr);
		new GPSUtils();
		initControl();
	}
	  
	ViewFlipper flipper;
	private void initControl(){		
		mTitle = (TextView) findViewById(R.id.tvTitle);
		if(mTitle!=null){
		}
		flipper = (ViewFlipper) findviewbyid(R.id.flipperGuid);
		flipper = (ViewFlipper) findViewById(R.id.flipperGuid);
		Drawable dr=null;
		// Passing null clears the flipper's background.
		flipper.setBackgroundDrawable(dr);
		// Flips every 10000 ms, but only the one loading image is added below, so the flipper
		// keeps showing it.
		flipper.setFlipInterval(10000); 
		flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in)); 
		flipper.setOutAnimation(AnimationUtils.loadAnimation(this,R.anim.push_left_out)); 
		flipper.setAutoStart(true);
		flipper.startFlipping();
		
		ImageView view=new ImageView(this);
		view.setImageResource(R.drawable.sys_lunboloading);

		view.setScaleType(ImageView.ScaleType.FIT_XY);
		flipper.addView(view);
		btnBack =  (Button)findViewById(R.id.btnBack);
		btnSave =  (Button)findViewById(R.id.btnCustom);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setText(R.string.back);
		btnBack.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.main_menu_set));
		btnSave.setText("");
		// Opens the name filter with request code 0. Its answer comes back through
		// onActivityResult.
		calendar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent mainIntent = new Intent(LeaderShopActivity.this,WangdianFilterActivity.class);
				startActivityForResult(mainIntent, 0); 
			}
		});

		DrawBtnComm.setButtonFocusChanged(btnSave);
		DrawBtnComm.setButtonFocusChanged(imgbset);
		DrawBtnComm.setButtonFocusChanged(btnBack);
		
		ln_xswd = (LinearLayout)findviewbyid(R.id.ln_xswd);
		// Ranked tab. It clears the list and any name search at once, but the load starts only
		// after a ranking is picked, and no new progress dialog is shown for it.
		ln_xswd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				listproduct = new ArrayList<ProductInfo>();
				type="0";			
				searchName=null;
				AlertDialog.Builder builder = new AlertDialog.Builder(LeaderShopActivity.this);
				  builder.setIcon(R.drawable.leader_activity_tccx);
				  builder.setTitle("智能排序");
				  final String[] paixu = new String[] {"按销量排行", "按距离排行"};
				  builder.setItems(paixu, new DialogInterface.OnClickListener() {
				   @Override
				   public void onClick(DialogInterface dialog, int which) {
				    switch(which){
				     case 0:
				      // order_by：1 按销量排行，2 按距离排行
				    	order_by = 1; 
				    	getGPS(0);
				     break;
				     case 1:
				    	order_by = 2; 
				    	getGPS(0);
				     break;
				     case 2:
				    	if(dialog!=null){
				    		dialog.dismiss(); 
				    	}
				     break;
				    }  
				    }
				  });
				  builder.show();
				
			}
		});
		
		ln_fwwd = (LinearLayout)findviewbyid(R.id.ln_fwwd);
		// Tab type "1": the same reset as the ranked tab, plus a progress dialog and an immediate
		// first-page load (refreshView 0).
		ln_fwwd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				listproduct = new ArrayList<ProductInfo>();
				type="1";					
				searchName=null;
				type_wangdian=1;
            	dialog = getProgressDialog(getResources().getString(R.string.loading));
        		dialog.show();
        		getGPS(0);
			}
		});
		// Tab type "2": the same flow as type "1".
		ln_fjdd = (LinearLayout)findviewbyid(R.id.ln_fjdd);
		ln_fjdd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				listproduct = new ArrayList<ProductInfo>();
				type="2";					      
				searchName=null;
            	dialog = getProgressDialog(getResources().getString(R.string.loading));
        		dialog.show();
            	getGPS(0);
			}
		});
  }

	    /**
	     * Looks up the list view and attaches a new adapter and new scroll and click listeners on
	     * every call. Whole-list rebuilds (message 10) use it; scroll loads only redraw.
	     */
	    public void refresh(List<ProductInfo> list_product) {   
	    	productlist = (ListView) findviewbyid(R.id.list_wangdian); 
	        productAdapter = new ProductImageAndTextListAdapter(this, list_product, productlist);
	        productlist.setAdapter(productAdapter);
	        productlist.setOnScrollListener(new AbsListView.OnScrollListener() {
				
				boolean flag = false;
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
	                // flag is true exactly while the last row is visible, so the idle checks below
	                // act only once the end of the list is on screen.
	                if(firstVisibleItem+visibleItemCount == totalItemCount){
	                    flag = true;
	                }else{
	                    flag = false;
	                }							 
				}
				@Override
				public void onScrollStateChanged(AbsListView lv, int scrollState) {
					if (flag&&scrollState == SCROLL_STATE_IDLE) {
		                     if(lv.getLastVisiblePosition()==lv.getCount()-1){
		                    	 ScrollType=2;

							// While a name search is active, scroll loads go through getGPSSearch
							// so the name is sent again.
							if(searchName!=null){getGPSSearch(1,searchName);}else{getGPS(1);}
		                     } 
		                     // This branch also needs flag, so it runs only when the first and
		                     // last rows are both visible, as when the whole list fits on screen.
		                     // Then both branches call getGPS(1), or getGPSSearch(1) after a name
		                     // search. ScrollType is read only when initData's or initDataSearch's
		                     // worker thread runs, after a location has arrived.
		                     if(lv.getFirstVisiblePosition()==0){
		                    	 ScrollType=1;
		                    	 if(searchName!=null){getGPSSearch(1,searchName);}else{getGPS(1);}
		                     }
					}						
				}
			});
	        productlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
					// The clicked position indexes listproduct directly, which relies on
					// progressHandler having written the shown rows into it in the same order.
					if(listproduct!=null&&listproduct.size()>0){				
						roductInfo = listproduct.get(arg2);					
						String url = roductInfo.getTxtUrl();
						buddle.putString("access_url", url);
						buddle.putString("model_name", "网点详情");
						mainIntent = new Intent(LeaderShopActivity.this, WebViewActivity.class);
						mainIntent.putExtras(buddle);
				        startActivity(mainIntent);
				        opt = new overridePendingTransitionComm(LeaderShopActivity.this);
					}					
				}
			});
	    }
	    @Override
	    public boolean onCreateOptionsMenu(Menu menu) {	       
	        getMenuInflater().inflate(R.menu.leader_services, menu);
	        return true;
	    }  
	    
	    @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			boolean result = true;
			// A second Back press within 2000 ms of the toast sends the
			// user to the home screen instead of finishing the activity. Presses at 0 and 1500 ms
			// go home; presses at 0 and 2500 ms show the toast again.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
				if ((System.currentTimeMillis() - exitTime) > 2000) {
					Toast.makeText(getApplicationContext(),R.string.exit_title,
							Toast.LENGTH_SHORT).show();
					exitTime = System.currentTimeMillis();
				} else {
					try{
						Intent i = new Intent(Intent.ACTION_MAIN);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				        i.addCategory(Intent.CATEGORY_HOME);
				        startActivity(i);
					}catch(Exception e){}
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_HOME);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
			} else {
				// Other keys, and Back key releases, keep the default handling.
				result = super.onKeyDown(keyCode, event);
			}
		return result;
	}
	    /**
	     * Makes a new location client on each call and asks it for one fix. The parameter type
	     * shadows the field type and is passed on as refreshView, not as the outlet kind. A null
	     * fix starts no load and does not stop the client.
	     */
	    public void getGPS(int type){
	    	final LocationInfo loc = new LocationInfo();
	    	LocationClient locclient = new LocationClient(this);
			GPSUtils gpsutils = new GPSUtils();
			gpsutils.setLocationOptionbyBaidu(locclient);
			locclient.registerLocationListener(new BDLocationListener() {
				@Override
				public void onReceiveLocation(BDLocation location) {
					if(location!=null){
						loc.setX(location.getLongitude());
						loc.setLongitude(location.getLongitude());
						loc.setY(location.getLatitude());
						loc.setLatitude(location.getLatitude());
						loc.setErrCode(0);
						GPSUtils gpsutils = new GPSUtils();
						 gpsutils.getAddrOfBaidu(LeaderShopActivity.this, LeaderShopActivity.this,loc);
						 KonkaLog.i("location.getLatitude()"+loc.getLatitude());
						 KonkaLog.i("location.getLongitude()"+loc.getLongitude());
						 // The first non-null fix starts the load, and the client is stopped right
						 // after.
						 initData(type,loc); 
						 locclient.stop();
					}
				}
				@Override
				public void onReceivePoi(BDLocation arg0) {
				}					 
			});
			locclient.start();
			locclient.requestLocation();
	    }

	    /**
	     * Same flow as getGPS, except that the fix goes to initDataSearch together with the outlet
	     * name.
	     */
	    public void getGPSSearch(int type,final String name){
	    	final LocationInfo loc = new LocationInfo();
	    	LocationClient locclient = new LocationClient(this);
			GPSUtils gpsutils = new GPSUtils();
			gpsutils.setLocationOptionbyBaidu(locclient);
			locclient.registerLocationListener(new BDLocationListener() {
				@Override
				public void onReceiveLocation(BDLocation location) {
					if(location!=null){
						loc.setX(location.getLongitude());
						loc.setLongitude(location.getLongitude());
						loc.setY(location.getLatitude());
						loc.setLatitude(location.getLatitude());
						loc.setErrCode(0);
						GPSUtils gpsutils = new GPSUtils();
						 gpsutils.getAddrOfBaidu(LeaderShopActivity.this, LeaderShopActivity.this,loc);
						 KonkaLog.i("location.getLatitude()"+loc.getLatitude());
						 KonkaLog.i("location.getLongitude()"+loc.getLongitude());
						 initDataSearch(type,loc,name); 
						 locclient.stop();
					}
				}
				@Override
				public void onReceivePoi(BDLocation arg0) {
				}					 
			});
			locclient.start();
			locclient.requestLocation();
	    }
	    /**
	     * refreshView 1 (a scroll load) makes progressHandler only redraw the list. Any other
	     * value rebuilds the adapter and closes the dialog.
	     */
	    public void initData(final int refreshView,final LocationInfo loc) {
			if (listproduct == null) {
				listproduct = new ArrayList<ProductInfo>();
			}
			// A scroll request (refreshView 1) that arrives while another load runs is dropped, not
			// queued. A tab or search request still starts, and the older load drops its rows.
			if(isLoading && refreshView == 1){
				return;
			}
			isLoading = true;
			// A tab or a search replaces listproduct; a load that began on the replaced list
			// hands back no rows.
			final List<ProductInfo> from = listproduct;

			// The network request runs off the UI thread. Only the posted message touches the list
			// the adapter shows.
			new Thread(new Runnable() {

				public void run() {
					 // The shared coordinate fields are set from this load's fix, and the request
					 // below reads them.
					 la1 = loc.getLatitude();
					 lo1 = loc.getLongitude();
					 KonkaLog.i("-----------"+la1);
					KonkaLog.i(listproduct.toString());
					// The load works on a copy, so the list the adapter reads changes only on the
					// UI thread, when progressHandler takes these rows.
					List<ProductInfo> rows = new ArrayList<ProductInfo>(listproduct);
					try {
						ShopServices ss = new ShopServices(LeaderShopActivity.this,getBaseContext());

						List<ProductInfo> tmpData = null;

						// Worked example: with IDs "105", "98" and "120" loaded, ScrollType 1
						// scans down to "98" and sends it as the second argument, while ScrollType
						// 2 sends "120" as the first. With an empty list, both cases send "" for
						// both ID arguments.
						switch (ScrollType) {
						case 1:
							// An empty list means a first page. For type "0" with order_by 2, the
							// call is ("", "", "0", lo1, la1, city, "2", "").
							if(listproduct==null||listproduct.size()==0){
								TERMINAL_ID="";
								if("0".equals(type)){
									if(order_by==2){ 
										tmpData = ss.getShopDataInfo("", "", "0",lo1,la1,loc.getCity_name(),order_by+"","" );
									}else{
										tmpData = ss.getShopDataInfo("", "", "0",lo1,la1,loc.getCity_name(),order_by+"","" );
									}
								}
								else if("1".equals(type)){
									tmpData = ss.getShopDataInfo("", "", "1",lo1,la1,loc.getCity_name(),"","" );
								}
								else if("2".equals(type)){
									tmpData = ss.getShopDataInfo("", "", "2",lo1,la1,loc.getCity_name(),"","" );
								} 
								else{
									tmpData = ss.getShopDataInfo("", "", "0",lo1,la1,loc.getCity_name(),"","" );
								}
							}else{
								TERMINAL_ID=listproduct.get(0).getTERMINAL_ID();
								for(int ii=0;ii<listproduct.size();ii++){
									roductInfo = listproduct.get(ii);
									if(roductInfo!=null&&TERMINAL_ID!=null&&roductInfo.getTERMINAL_ID()!=null){
									// Rows with a null ID are skipped. A non-numeric ID makes
									// Long.parseLong throw, and the catch below then skips the
									// request, so rows goes back unchanged.
									if(Long.parseLong(roductInfo.getTERMINAL_ID())<Long.parseLong(TERMINAL_ID)){//取最小ID
										TERMINAL_ID=roductInfo.getTERMINAL_ID();
									}
									}		
								}
								KonkaLog.i("TERMINAL_ID=1-----:"+TERMINAL_ID);
//								type为0：排序 销量，距离。type为1，服务网点
								if("0".equals(type)){
									if(order_by==2){
										tmpData = ss.getShopDataInfo("", TERMINAL_ID, "0",lo1,la1,loc.getCity_name(),order_by+"","" );
									}
									else{
										tmpData = ss.getShopDataInfo("", TERMINAL_ID, "0",lo1,la1,loc.getCity_name(),order_by+"","" );
									}
								}
								else if ("1".equals(type)){
									tmpData = ss.getShopDataInfo("", TERMINAL_ID, "1",lo1,la1,loc.getCity_name(),"","" );
								}
								else if ("2".equals(type)){
									tmpData = ss.getShopDataInfo("", TERMINAL_ID, "2",lo1,la1,loc.getCity_name(),"","" );
								} 
								else{
									// Here an unknown type sends an empty kind, while the
									// first-page branch sends "0".
									tmpData = ss.getShopDataInfo("", TERMINAL_ID, "",lo1,la1,loc.getCity_name(),"","" );
								}
							}
							break;
						case 2:
							if(listproduct==null||listproduct.size()==0){
								TERMINAL_ID="";										
								if("0".equals(type)){  
									if(order_by==2){								
										tmpData = ss.getShopDataInfo(TERMINAL_ID, "", "0",lo1,la1,loc.getCity_name(),order_by+"","" );
									}
									else{
										tmpData = ss.getShopDataInfo(TERMINAL_ID, "", "0",lo1,la1,loc.getCity_name(),order_by+"","" );
									}
								}
								else if("1".equals(type)){
									tmpData = ss.getShopDataInfo(TERMINAL_ID, "", "1",lo1,la1,loc.getCity_name(),"","" );
								} 
								else if("2".equals(type)){
									tmpData = ss.getShopDataInfo(TERMINAL_ID, "", "2",lo1,la1,loc.getCity_name(),"","" );
								}
								else{
									tmpData = ss.getShopDataInfo(TERMINAL_ID, "","0",lo1,la1,loc.getCity_name(),"","" );
								}							
							}else{
								TERMINAL_ID=listproduct.get(0).getTERMINAL_ID();
								for(int ii=0;ii<listproduct.size();ii++){
									roductInfo = listproduct.get(ii);
									if(roductInfo!=null&&TERMINAL_ID!=null&&roductInfo.getTERMINAL_ID()!=null){
									if(Long.parseLong(roductInfo.getTERMINAL_ID())>Long.parseLong(TERMINAL_ID)){//取最大ID
										TERMINAL_ID=roductInfo.getTERMINAL_ID();
									}
									}		
								}
								KonkaLog.i("TERMINAL_ID=2-----:"+TERMINAL_ID);
//								type为0：排序 销量，距离。type为1，服务网点
								if("0".equals(type)){
									if(order_by==2){
										tmpData = ss.getShopDataInfo(TERMINAL_ID, "", "0",lo1,la1,loc.getCity_name(),order_by+"","" );
									}
									else{
										tmpData = ss.getShopDataInfo(TERMINAL_ID, "", "0",lo1,la1,loc.getCity_name(),order_by+"","" );
									}
								}
								else if ("1".equals(type)){
									tmpData = ss.getShopDataInfo(TERMINAL_ID, "", "1",lo1,la1,loc.getCity_name(),"","" );
								}
								else if ("2".equals(type)){
									tmpData = ss.getShopDataInfo(TERMINAL_ID, "", "2",lo1,la1,loc.getCity_name(),"","" );
								}
								else{
									tmpData = ss.getShopDataInfo(TERMINAL_ID, "","0",lo1,la1,loc.getCity_name(),"" ,"");
								}
							}
							break;
						default:
							break;
						}
						// If tmpData is still null, this line throws. The catch then leaves rows
						// as the unchanged copy, and that copy is still posted.
						KonkaLog.i(tmpData.toString());
						switch (ScrollType) {
						case 0:
							if (tmpData.size() > 0) {
								for(int i = 0; i < tmpData.size(); i++){
									rows.add(tmpData.get(i));
								}
							}
							break;
						case 1:
							// Inserting each row at index 0 reverses the reply. Old rows [x, y]
							// and reply [a, b] give [b, a, x, y]. With nothing loaded yet, the
							// reply keeps its order.
							if (tmpData.size() > 0) {
								if(listproduct.size()>0){
								for(int i = 0; i < tmpData.size(); i++){
									rows.add(0, tmpData.get(i));
								}
								}else{
									for(int i = 0; i < tmpData.size(); i++){
										rows.add(tmpData.get(i));
									}
								}							
							}
							break;
						case 2:
							if (tmpData.size() > 0) {
								for(int i = 0; i < tmpData.size(); i++){
									rows.add(tmpData.get(i));
								}
							}
							break;
						default:
							break;
						}
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Cleared whether the request succeeded or threw, so a failed load does not
					// block later scroll loads.
					isLoading = false;
					
					// This is an identity check: tabs and searches assign a new list object, so a
					// mismatch means this load's base rows belong to an older selection.
					if (from != listproduct) {
						// a newer tab or search replaced the list; its own load fills it
					} else if (refreshView != 1) {
						progressHandler.obtainMessage(10, rows).sendToTarget();
					} else {
						progressHandler.obtainMessage(110, rows).sendToTarget();
					}
					
					// Whichever dialog the field holds at this moment is dismissed, which is the
					// one made by the most recent tab or search.
					dialog.dismiss();
				}
			}).start();

		}
		/**
		 * Android location callbacks that only update la1 and lo1 from a fix. Enabled and disabled
		 * providers pass null, which leaves the coordinates unchanged.
		 */
		private final LocationListener locationListener = new LocationListener() {
		    @Override
		    public void onLocationChanged(Location location) {
		    	getLocationInfo(location);
		        Toast.makeText(LeaderShopActivity.this,"位置改变了::::::::::::", 3000).show();
		    }

		    @Override
		    public void onProviderDisabled(String provider) {
		    	getLocationInfo(null);
		    }

		    @Override
		    public void onProviderEnabled(String provider) {
		    	getLocationInfo(null);
		    }

		    @Override
		    public void onStatusChanged(String provider, int status, Bundle extras) {}
		  };
		  
		  private void getLocationInfo(Location location){
			  if(location!=null){
				  la1 = location.getLatitude();
		    	lo1 = location.getLongitude();
				}
		  }
			/**
			 * A second handler: message 20 only closes the dialog, and message 10 also rebuilds
			 * the list from lists instead of listproduct.
			 */
			private Handler progressHand = new Handler() {
				public void handleMessage(android.os.Message msg) {
					switch (msg.what) {

					case 20: // 关闭窗口
						if (dialog != null) {
							dialog.dismiss();
						}
						break;
					case 10: // 关闭窗口并刷新列表

						if (dialog != null) {
							dialog.dismiss();
						}
						refresh(lists);
						break;
					}
				};
			};		
	   @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		       Bundle b;
	    // Only RESULT_OK starts a name search. A new empty list and type "0" make the search begin
	    // from the first page; the list the adapter shows keeps its rows until the search's arrive.
	    switch (resultCode) {
	    case RESULT_OK:
	      type = "0";
	      // requestCode is not checked, so any RESULT_OK result is read as a name search.
	      b = data.getExtras();
	      if (listproduct != null) {
	        	listproduct = new ArrayList<ProductInfo>();
	      }
	      String name = b.getString("wangdian_name");
	      // Kept so later scroll loads repeat the name search. A null name turns scroll loads back
	      // into plain ones.
	      searchName = name;
	      KonkaLog.i("-------------"+name);
	      dialog = getProgressDialog(getResources().getString(R.string.loading));
	      dialog.show();
	      if (name != null) {
	        getGPSSearch(0,name);
	      }
	    }
	  }
	  /**
	  * 按网点名称查询网点
	  */
		public void initDataSearch(final int refreshView,final LocationInfo loc,final String name) {
		// Uses the same guard, base-list capture and posting as initData. The request differs: the
		// name always goes last and the seventh argument is always empty, so order_by has no
		// effect on searches.
		if (listproduct == null) {
			listproduct = new ArrayList<ProductInfo>();
		}
		if(isLoading && refreshView == 1){
			return;
		}
		isLoading = true;
		final List<ProductInfo> from = listproduct;

		new Thread(new Runnable() {

			public void run() {
				 la1 = loc.getLatitude();
				 lo1 = loc.getLongitude();
				KonkaLog.i(listproduct.toString());
				List<ProductInfo> rows = new ArrayList<ProductInfo>(listproduct);
				try {
					ShopServices ss = new ShopServices(LeaderShopActivity.this,getBaseContext());

					List<ProductInfo> tmpData = null;

					// Only ScrollType 1 and 2 are handled. The ID scans, insertion order and
					// failure handling match initData.
					switch (ScrollType) {
					case 1:
						if(listproduct==null||listproduct.size()==0){
							TERMINAL_ID="";
							if("0".equals(type)){
								//根据网点名字进行查询
								tmpData = ss.getShopDataInfo("", "", "0",lo1,la1,loc.getCity_name(),"" ,name);
							}
							else if("1".equals(type)){
								tmpData = ss.getShopDataInfo("", "", "1",lo1,la1,loc.getCity_name(),"",name );
							}
							else if("2".equals(type)){
								tmpData = ss.getShopDataInfo("", "", "2",lo1,la1,loc.getCity_name(),"",name );
							} 
							else{
								tmpData = ss.getShopDataInfo("", "", "0",lo1,la1,loc.getCity_name(),"",name );
							}
						}else{
							TERMINAL_ID=listproduct.get(0).getTERMINAL_ID();
							for(int ii=0;ii<listproduct.size();ii++){
								roductInfo = listproduct.get(ii);
								if(roductInfo!=null&&TERMINAL_ID!=null&&roductInfo.getTERMINAL_ID()!=null){
								if(Long.parseLong(roductInfo.getTERMINAL_ID())<Long.parseLong(TERMINAL_ID)){//取最小ID
									TERMINAL_ID=roductInfo.getTERMINAL_ID();
								}
								}		
							}

//							type为0：排序 销量，距离。type为1，服务网点
							if("0".equals(type)){ 
								tmpData = ss.getShopDataInfo("", TERMINAL_ID, "0",lo1,la1,loc.getCity_name(),"",name);
							}
							else if ("1".equals(type)){
								tmpData = ss.getShopDataInfo("", TERMINAL_ID, "1",lo1,la1,loc.getCity_name(),"",name );
							}
							else if ("2".equals(type)){
								tmpData = ss.getShopDataInfo("", TERMINAL_ID, "2",lo1,la1,loc.getCity_name(),"",name );
							} 
							else{
								// Here an unknown type sends an empty kind; every other branch of
								// this method sends "0".
								tmpData = ss.getShopDataInfo("", TERMINAL_ID,"",lo1,la1,loc.getCity_name(),"", name );
							}
						}
						break;
					case 2:
						if(listproduct==null||listproduct.size()==0){
							TERMINAL_ID="";										
							if("0".equals(type)){  
								tmpData = ss.getShopDataInfo(TERMINAL_ID, "", "0",lo1,la1,loc.getCity_name(),"",name );
							}
							else if("1".equals(type)){
								tmpData = ss.getShopDataInfo(TERMINAL_ID, "", "1",lo1,la1,loc.getCity_name(),"",name );
							} 
							else if("2".equals(type)){
								tmpData = ss.getShopDataInfo(TERMINAL_ID, "", "2",lo1,la1,loc.getCity_name(),"",name );
							}
							else{
								tmpData = ss.getShopDataInfo(TERMINAL_ID, "","0",lo1,la1,loc.getCity_name(),"",name );
							}							
						}else{
							TERMINAL_ID=listproduct.get(0).getTERMINAL_ID();
							for(int ii=0;ii<listproduct.size();ii++){
								roductInfo = listproduct.get(ii);
								if(roductInfo!=null&&TERMINAL_ID!=null&&roductInfo.getTERMINAL_ID()!=null){
								if(Long.parseLong(roductInfo.getTERMINAL_ID())>Long.parseLong(TERMINAL_ID)){//取最大ID
									TERMINAL_ID=roductInfo.getTERMINAL_ID();
								}
								}		
							}
							KonkaLog.i("TERMINAL_ID=2-----:"+TERMINAL_ID);
//							type为0：排序 销量，距离。type为1，服务网点
							if("0".equals(type)){

								tmpData = ss.getShopDataInfo(TERMINAL_ID, "", "0",lo1,la1,loc.getCity_name(),"",name );
							}
							else if ("1".equals(type)){
								tmpData = ss.getShopDataInfo(TERMINAL_ID, "", "1",lo1,la1,loc.getCity_name(),"",name );
							}
							else if ("2".equals(type)){
								tmpData = ss.getShopDataInfo(TERMINAL_ID, "", "2",lo1,la1,loc.getCity_name(),"",name );
							}
							else{
								tmpData = ss.getShopDataInfo(TERMINAL_ID, "","0",lo1,la1,loc.getCity_name(),"",name );
							}
						}
						break;
					default:
						break;
					}
					KonkaLog.i(tmpData.toString());
					// Same merge as initData: a top load reverses the reply in front of the old
					// rows, and a bottom load appends it.
					switch (ScrollType) {
					case 1:
						if (tmpData.size() > 0) {
							if(listproduct.size()>0){
							for(int i = 0; i < tmpData.size(); i++){
								rows.add(0, tmpData.get(i));
							}
							}else{
								for(int i = 0; i < tmpData.size(); i++){
									rows.add(tmpData.get(i));
								}
							}							
						}
						break;
					case 2:
						if (tmpData.size() > 0) {
							for(int i = 0; i < tmpData.size(); i++){
								rows.add(tmpData.get(i));
							}
						}
						break;
					default:
						break;
					}
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				isLoading = false;
				
				if (from != listproduct) {
					// a newer tab or search replaced the list; its own load fills it
				} else if (refreshView != 1) {
					progressHandler.obtainMessage(10, rows).sendToTarget();
				} else {
					progressHandler.obtainMessage(110, rows).sendToTarget();
				}
				
				dialog.dismiss();
			}
		}).start();

	}
}
