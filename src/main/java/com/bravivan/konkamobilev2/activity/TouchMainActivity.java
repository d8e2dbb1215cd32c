/*
 * Builds a two-page swipeable home screen and sends every button tap to one click handler.
 * onCreate inflates a leader page and a main menu page into mListViews, and the inner PagerAdapter
 * shows them. initControl then wires the header buttons and both pages' image buttons to onClick,
 * and disables five main-menu buttons and tints them sepia. onClick either moves the pager to the
 * main menu or starts another activity, sometimes with a "sell_type" extra. The back key must be
 * pressed twice within 2000 ms to end the process.
 */
package com.bravivan.konkamobilev2.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.konkamobilev2.util.overridePendingTransitionComm;
import com.bravivan.util.DrawBtnComm;

import java.util.ArrayList;
import java.util.List;

public class TouchMainActivity extends BaseFullActivity implements View.OnClickListener{
	/**
	 * Pager showing the pages in mListViews: page 0 is leadermain and page 1 is maimenu, in the
	 * order onCreate adds them.
	 */
	private ViewPager awesomePager;   
    private AwesomePagerAdapter awesomeAdapter;   

	private TextView mTitle;
	private Button btnBack;
	private Button btnSave;

	private ImageButton imgbsell;
	private ImageButton imgbagent;
	private ImageButton imgbbi;
	private ImageButton imgbservices;
	private ImageButton imgbset;	
	private ImageButton imgboa;

	private Context cxt;
	private LinearLayout lntopbg;
	 private LayoutInflater mInflater;    
	 private ImageButton imgbcustom;
     private ImageButton imgbonlinesell;
     private ImageButton imgbleadere;
     
     
    private View leadermain;      
    /**
     * Main menu page view, index 1 of mListViews; the imgbsell case in onClick moves the pager to
     * it by that index, so the add order in onCreate must stay as it is.
     */
    private View maimenu;      
    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
     * the first press always shows the toast instead of exiting.
     */
    long exitTime;
    
    /**
     * Pages owned by this activity and reused by the adapter, which never creates pages and only
     * adds and removes these views.
     */
    private List<View> mListViews; 
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_touchmain);
		cxt = this;

		awesomeAdapter = new AwesomePagerAdapter();   
        awesomePager = (ViewPager) findViewById(R.id.awesomepager);   
        mListViews = new ArrayList<View>();
         mInflater = this.getLayoutInflater();   
        // Pages are inflated with no parent; the pager attaches them later through
        // instantiateItem.
        leadermain = mInflater.inflate(R.layout.activity_leader_main, null);   
        mListViews.add(leadermain);
		maimenu = mInflater.inflate(R.layout.activity_main_menu, null);   
        mListViews.add(maimenu);
        // The adapter counts mListViews, so it is set once both pages are in it.
        awesomePager.setAdapter(awesomeAdapter);
        

		// Must come after the inflation above, because initControl looks up buttons inside
		// leadermain and maimenu.
		init();
	}
	/**
	 * 初始化
	 */
	private void init(){
		initControl();
	}

	
	/**
	 * 初始化按钮
	 * */
	private void initControl(){
		mTitle = (TextView) findViewById(R.id.tvTitle);
		// Fixed width in pixels, since TextView.setWidth takes pixels.
		mTitle.setWidth(331);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);		
		// Hidden on this screen; onClick has no case for btnBack, so a click on it would do
		// nothing.
		btnBack.setVisibility(View.GONE);
		btnBack.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		
		
		StyleComm styleComm = new StyleComm(this);
		styleComm.setViewStyle(btnSave);
		styleComm.setViewStyle(btnBack);


		lntopbg = (LinearLayout)findViewById(R.id.lntopbg);
		styleComm.setLinerBGStyle(lntopbg);
		styleComm.setLogoStyle(mTitle);
	 	
		
		// Leader buttons are looked up in the leadermain view itself, so the lookup works whether
		// or not the pager has attached that page yet.
		imgbsell = (ImageButton) leadermain.findViewById(R.id.imgbsell);
		imgbsell.setOnClickListener(this);
		
		imgbcustom = (ImageButton) leadermain.findViewById(R.id.imgbcustom);
		imgbcustom.setOnClickListener(this);
		
		imgbbi = (ImageButton) leadermain.findViewById(R.id.imgbbi);
		imgbbi.setOnClickListener(this);
		// Replaces this button's layout background with the leader_bi_no drawable; the oa and
		// agent buttons below get the same treatment with their own _no drawables.
		imgbbi.setBackgroundDrawable(getResources().getDrawable(R.drawable.leader_bi_no));
		
		imgbonlinesell = (ImageButton) leadermain.findViewById(R.id.imgbonlinesell);
		imgbonlinesell.setOnClickListener(this);
		
		imgboa = (ImageButton) leadermain.findViewById(R.id.imgboa);
		imgboa.setOnClickListener(this);
		imgboa.setBackgroundDrawable(getResources().getDrawable(R.drawable.leader_oa_no));
		
		imgbagent = (ImageButton) leadermain.findViewById(R.id.imgbagent);
		imgbagent.setOnClickListener(this);
		imgbagent.setBackgroundDrawable(getResources().getDrawable(R.drawable.leader_agent_no));
		
		imgbservices = (ImageButton) leadermain.findViewById(R.id.imgbnews);
		imgbservices.setOnClickListener(this);
		
		imgbset = (ImageButton) leadermain.findViewById(R.id.imgbset);
		imgbset.setOnClickListener(this);
		
		imgbleadere = (ImageButton) leadermain.findViewById(R.id.imgbleadere);
		imgbleadere.setOnClickListener(this);
		
		DrawBtnComm.setButtonFocusChanged(imgbsell);
		DrawBtnComm.setButtonFocusChanged(imgboa);
		DrawBtnComm.setButtonFocusChanged(imgbagent);
		DrawBtnComm.setButtonFocusChanged(imgbbi);
		DrawBtnComm.setButtonFocusChanged(imgbonlinesell);
		DrawBtnComm.setButtonFocusChanged(imgbservices);
		DrawBtnComm.setButtonFocusChanged(imgbset);
		DrawBtnComm.setButtonFocusChanged(imgbcustom);
		DrawBtnComm.setButtonFocusChanged(btnSave);
		DrawBtnComm.setButtonFocusChanged(imgbleadere);
		DrawBtnComm.setButtonFocusChanged(btnBack);

		 // Main menu buttons are kept only as locals; their registered listeners keep them wired
		 // after this method returns.
		 ImageButton ImgBotherpro = (ImageButton) maimenu.findViewById(R.id.ImgBotherpro);
		ImgBotherpro.setOnClickListener(this);
		 ImageButton Imgbxs = (ImageButton) maimenu.findViewById(R.id.Imgbxs);
		Imgbxs.setOnClickListener(this);
		 ImageButton Imgbkc = (ImageButton) maimenu.findViewById(R.id.Imgbkc);
		Imgbkc.setOnClickListener(this);
		 ImageButton Imgbyj = (ImageButton) maimenu.findViewById(R.id.Imgbyj);
		Imgbyj.setOnClickListener(this);
		 ImageButton Imgbwl = (ImageButton) maimenu.findViewById(R.id.Imgbwl);
		 Imgbwl.setOnClickListener(this);
		 ImageButton Imgbxw = (ImageButton) maimenu.findViewById(R.id.Imgbxw);
		 Imgbxw.setOnClickListener(this);
		 ImageButton Imgbjpxx = (ImageButton) maimenu.findViewById(R.id.Imgbjpxx);
		 Imgbjpxx.setOnClickListener(this);
		 ImageButton imggzjsq = (ImageButton) maimenu.findViewById(R.id.imggzjsq);
		imggzjsq.setOnClickListener(this);
		 ImageButton Imgcpcx = (ImageButton) maimenu.findViewById(R.id.Imgcpfx);
		 Imgcpcx.setOnClickListener(this);
		 ImageButton Imgbgrsd = (ImageButton) maimenu.findViewById(R.id.Imgbgrsd);
		Imgbgrsd.setOnClickListener(this);
		 ImageButton Imgbxsmx = (ImageButton) maimenu.findViewById(R.id.Imgbxsmx);
		 Imgbxsmx.setOnClickListener(this);
		 ImageButton Imgbth = (ImageButton) maimenu.findViewById(R.id.Imgbth);
		 Imgbth.setOnClickListener(this);
		 DrawBtnComm.setButtonFocusChanged(ImgBotherpro);
			DrawBtnComm.setButtonFocusChanged(imggzjsq);
			DrawBtnComm.setButtonFocusChanged(Imgbxs);
			DrawBtnComm.setButtonFocusChanged(Imgbkc);
			DrawBtnComm.setButtonFocusChanged(Imgbyj);
			DrawBtnComm.setButtonFocusChanged(Imgbwl);
			DrawBtnComm.setButtonFocusChanged(Imgbxw);
			DrawBtnComm.setButtonFocusChanged(Imgbjpxx);
			DrawBtnComm.setButtonFocusChanged(Imgcpcx);
			DrawBtnComm.setButtonFocusChanged(Imgbxsmx);
			 DrawBtnComm.setButtonFocusChanged(Imgbth);
	 
			 // Disabled buttons deliver no clicks, so taps never reach the onClick cases that open
			 // OtherProActivity, StockActivity, ShowMachineActivity, AdjunctActivity and
			 // NewsActivity.
			 Imgbyj.setEnabled(false);
			 Imgbwl.setEnabled(false);
			 Imgbxw.setEnabled(false);
			 Imgbkc.setEnabled(false);			 
			 ImgBotherpro.setEnabled(false);			 
			 
			 // Tints the backgrounds of the same five buttons; setSepiaColorFilter skips a null
			 // background.
			 setSepiaColorFilter(Imgbyj.getBackground());
			 setSepiaColorFilter(Imgbwl.getBackground());
			 setSepiaColorFilter(Imgbxw.getBackground());
			 setSepiaColorFilter(Imgbkc.getBackground());	
			 setSepiaColorFilter(ImgBotherpro.getBackground());		 

	}
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {  
		 	
		 	boolean ifcz = false;
	        // Two back presses within 2000 ms exit the app. Example: exitTime is 0 and the first
	        // press comes at 10000, a gap over 2000, so the toast shows and exitTime becomes
	        // 10000. A press at 11500 is 1500 later and exits. A press at 13000 instead is 3000
	        // later and only shows the toast again.
	        if((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getAction() == KeyEvent.ACTION_DOWN) ) {     
				if((System.currentTimeMillis()-exitTime) > 2000) {   
		        	Toast.makeText(getApplicationContext(), R.string.exit_title, Toast.LENGTH_SHORT).show();   
		        	exitTime = System.currentTimeMillis();   
				
		        } else {
		            finish();
		        	// finish alone would close only this activity; System.exit(0) then ends the
		        	// whole process.
		        	System.exit(0);
		        }
				// Back presses are consumed in both branches, so the base class never handles them
				// as well.
				ifcz = true;
	        }else{
	        	// Keys other than back, and back key-up events, keep the default behaviour.
	        	ifcz = super.onKeyDown(keyCode, event); 
	        }
	        
	        return ifcz;
	        
	} 
	 
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.zymain, menu);
		return true;
	}
	 /**
	  * Serves the two prebuilt views in mListViews as pages; the pages are never recreated, only
	  * attached and detached.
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
		    public void finishUpdate(View container) {   
		    }   
		  
		    @Override  
		    public void restoreState(Parcelable state, ClassLoader loader) {      
		    }   
		  
		    @Override  
		    public Parcelable saveState() {   
		        // No pager state is saved, and restoreState ignores whatever it gets, so the
		        // adapter does not restore the current page.
		        return null;   
		    }   
		  
		    @Override  
		    public void startUpdate(View container) {   
		    }      
		   
		}   
	 /**
	  * Makes a drawable look sepia by chaining two colour matrices: full desaturation, then a
	  * per-channel scale. setConcat(m2, m1) applies m1 first, then m2. Example: a pixel that greys
	  * to 200 ends up as red 200, green 190 and blue 164, with alpha unchanged.
	  */
	 public void setSepiaColorFilter(Drawable drawable) {
		  if (null != drawable) {
		   // Chain ColorMatrix to convert to gray scale
		   ColorMatrix m1 = new ColorMatrix();
		   m1.setSaturation(0.0f);

		   // Chain colors that create sepia effect
		   ColorMatrix m2 = new ColorMatrix();
		   m2.setScale(1f, 0.95f, 0.82f, 1.0f);
		   m1.setConcat(m2, m1);

		   ColorMatrixColorFilter sepiaColorFilter = new ColorMatrixColorFilter(m1);

		   drawable.setColorFilter(sepiaColorFilter);
		  }
		 }

	@Override
	 public void onClick(View v) {
		 
		  // The bundle is created on every click but filled only by the two SellActivity cases.
		  Bundle buddle = new Bundle();          
		 switch (v.getId()) {
		 case R.id.btnCustom:
			 startActivity(new Intent(this,
						SysConfActivity.class));

				new overridePendingTransitionComm(this);	
				break;
		 case R.id.imgbsell:
			 // Shows the main menu page (index 1) instead of starting an activity.
			 awesomePager.setCurrentItem(1);  
			new overridePendingTransitionComm(this);	
					break;
						
			case R.id.Imgbkc:
						Intent mainIntent = new Intent(this, StockActivity.class);
						startActivity(mainIntent);
						new overridePendingTransitionComm(this);
				break;
			
			case R.id.Imgbxw:
				Intent mainIntent2 = new Intent(this, NewsActivity.class);
				startActivity(mainIntent2);
				new overridePendingTransitionComm(this);
			break;
			
			case R.id.ImgBotherpro:
				Intent mainIntent3 = new Intent(this, OtherProActivity.class);
				startActivity(mainIntent3);
				new overridePendingTransitionComm(this);
			break;
			
			case R.id.Imgbyj:
				Intent mainIntent4 = new Intent(this, ShowMachineActivity.class);
				startActivity(mainIntent4);
				new overridePendingTransitionComm(this);
			break;
			
			case R.id.Imgbth:
				Intent mainIntent5 = new Intent(this, RejectActivity.class);
				startActivity(mainIntent5);
				new overridePendingTransitionComm(this);
			break;			

			case R.id.Imgbwl:
				Intent mainIntent6 = new Intent(this, AdjunctActivity.class);
				startActivity(mainIntent6);
				new overridePendingTransitionComm(this);
			break;
			
			case R.id.Imgbxs:
				  // Two buttons open SellActivity; sell_type "1" here and "2" for Imgbxsmx tell it
				  // which one was used.
				  buddle.putString("sell_type", "1");              
				  Intent mainIntent7 = new Intent(this, SellActivity.class);
				  mainIntent7.putExtras(buddle);
				startActivity(mainIntent7);
				new overridePendingTransitionComm(this);
			break;			
			case R.id.Imgbxsmx:
				  buddle.putString("sell_type", "2");              
				  Intent mainIntent8 = new Intent(this, SellActivity.class);
				  mainIntent8.putExtras(buddle);
				startActivity(mainIntent8);
				new overridePendingTransitionComm(this);
			break;
				
			case R.id.Imgbjpxx:
				Intent mainIntent9 = new Intent(this, SellListActivity.class);
				startActivity(mainIntent9);
				new overridePendingTransitionComm(this);
			break;
				
		 }
		
	 }

	 
}
