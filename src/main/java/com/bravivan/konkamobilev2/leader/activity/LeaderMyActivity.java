/*
 * Builds the leader's personal home screen: onCreate picks a layout by the user's
 * mobile_user_type, then fills in the avatar, the name and four message-count badges from the
 * shared selfLocation instance, and sets up the tiles. Tile clicks go through OnViewClick, which
 * maps each view id to a target activity and, for most tiles, a class_type code passed to
 * KJFSA_lst_jpctivity. Message rows go through messageClick to the inherited systemActionClick.
 * Because the layout differs by user type, every view this class writes to is null-checked first.
 * The back key needs two presses within two seconds and then sends the user to the home screen.
 */
package com.bravivan.konkamobilev2.leader.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.activity.BaseFullActivity;
import com.bravivan.konkamobilev2.activity.KJFSA_lst_jpctivity;
import com.bravivan.konkamobilev2.activity.NewsListActivity;
import com.bravivan.konkamobilev2.activity.SysConfActivity;
import com.bravivan.konkamobilev2.activity.WebViewActivity;
import com.bravivan.konkamobilev2.activity.selfLocation;
import com.bravivan.konkamobilev2.services.FeedBackServices;
import com.bravivan.konkamobilev2.util.SystemPermissionUtil;
import com.bravivan.konkamobilev2.util.overridePendingTransitionComm;
import com.bravivan.util.DrawBtnComm;
import com.bravivan.util.KonkaLog;
import com.bravivan.util.PictureUtil;
import com.bravivan.util.SPUtil;

public class LeaderMyActivity extends BaseFullActivity {
	private Button btnBack;
	private TextView mTitle;
	private ImageButton imgbset;

	private Button btnSave;
	private LinearLayout my_lst;
	private LinearLayout my_ywt;
	private LinearLayout my_xzbg;
	private LinearLayout my_zxdd;
	private LinearLayout my_jcfx;
	private LinearLayout my_dbsx;
	private LinearLayout my_zxpt;
	private LinearLayout my_cxyy;
	private LinearLayout my_kqqd;
	/**
	 * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
	 * the first press always shows the toast.
	 */
	long exitTime;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		selfLocation myApp = selfLocation.getInstance();
		// The layout must be set before init and the loaders below, since they all find their
		// views in it; the chosen layout may leave out some ids, so those lookups can return null.
		setContentView(SystemPermissionUtil.getLeaderMyLayout(myApp.mobile_user_type));
		SystemPermissionUtil.initUserMenuData(myApp.getMenuData(), myApp.mobile_user_type);

		init();
		loadMyInfoMY();
		initMessageInfo();
		initActivity(this);
		this.initSlidingMenuLayout(findViewById(R.id.ln_preday));
	}

	/**
	 * Sends the three message rows to systemActionClick with their label text; any other id, or a
	 * null view, does nothing.
	 */
	public void messageClick(View v) {
		if (v != null) {
			switch (v.getId()) {
			case R.id.ln_dd:
				systemActionClick("待审订单");
				break;
			case R.id.ln_cb:
				systemActionClick("催办订单");
				break;
			case R.id.ln_oa:
				systemActionClick("待审文件");
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Badge text is capped at two characters: count 12 shows "9+", 3 shows "3", and 0 shows "0" on
	 * a transparent background, so only a positive count gets the rounded badge. count must be
	 * non-null, because it is unboxed in both comparisons.
	 */
	public void setTextStyle(TextView tv, Integer count) {
		if (tv != null) {
			if (count > 9) {
				tv.setText("9+");
			} else {
				tv.setText(count + "");
			}
			if (count > 0) {
				tv.setBackgroundResource(R.drawable.textview_corner);
			} else {
				tv.setBackgroundResource(R.color.transparent);
			}
		}
	}

	/**
	 * Copies four counters from selfLocation into the badges in a fixed order; a badge missing
	 * from the layout is skipped by setTextStyle's null check.
	 */
	public void initMessageInfo() {
		int[] txt = { R.id.tv_message_1, R.id.tv_message_2, R.id.tv_message_3, R.id.tv_message_4 };
		Integer newMessageCount = 0;
		Integer AlermOrderCount = 0;
		Integer AuditingOACount = 0;
		Integer AuditingQualifyCount = 0;
		selfLocation self = selfLocation.getInstance();
		newMessageCount = self.newMessageCount;
		AlermOrderCount = self.AlermOrderCount;
		AuditingOACount = self.AuditingOACount;
		// The fourth badge shows AuditingOrderCount, despite the local variable's name.
		AuditingQualifyCount = self.AuditingOrderCount;
		TextView tv = (TextView) findViewById(txt[0]);
		this.setTextStyle(tv, newMessageCount);
		tv = (TextView) findViewById(txt[1]);
		this.setTextStyle(tv, AlermOrderCount);
		tv = (TextView) findViewById(txt[2]);
		this.setTextStyle(tv, AuditingOACount);
		tv = (TextView) findViewById(txt[3]);
		this.setTextStyle(tv, AuditingQualifyCount);

	}

	/**
	 * Shows the saved avatar only when SPUtil holds a path under "my_picutre" and the layout has
	 * the image view; otherwise the layout's own image stays. The name falls back to "未登录" when
	 * realname is null or empty.
	 */
	public void loadMyInfoMY() {
		String mypicutre = new SPUtil(this).getValue("my_picutre", null);
		ImageView iv_myinfo = (ImageView) findViewById(R.id.iv_my_info0);
		if (iv_myinfo != null && mypicutre != null) {
			Bitmap bm = PictureUtil.getSmallBitmap(mypicutre);
			ThumbnailUtils thumbUtil = new ThumbnailUtils();
			bm = PictureUtil.getSmallBitmap(mypicutre);
			BitmapDrawable bd = new BitmapDrawable(bm);
			iv_myinfo.setImageDrawable(bd);

		}
		selfLocation mySelf = selfLocation.getInstance();
		if (mySelf.realname != null && !mySelf.realname.equals("")) {
			TextView tv_welcome = (TextView) findViewById(R.id.tv_user0);
			if (tv_welcome != null) {
				tv_welcome.setText(selfLocation.realname);
			}

		} else {
			TextView tv_welcome = (TextView) findViewById(R.id.tv_user0);
			if (tv_welcome != null) {
				tv_welcome.setText("未登录");
			}
		}
	}

	/**
	 * The custom top button is labelled and shown before initControl, which later looks up the
	 * same btnCustom view as btnSave.
	 */
	private void init() {
		Button btnCustom = (Button) findviewbyid(R.id.btnCustom);
		if (btnCustom != null) {
			btnCustom.setText("签到");
			btnCustom.setVisibility(View.VISIBLE);
		}
		initControl();
	}

	private void initControl() {
		mTitle = (TextView) findViewById(R.id.tvTitle);
		if (mTitle != null) {
			// setWidth takes pixels, so the title is 331 px wide whatever the screen density.
			mTitle.setWidth(331);
		}
		my_lst = (LinearLayout) findViewById(R.id.my_lst);
		DrawBtnComm.setButtonFocusChanged(my_lst);
		my_ywt = (LinearLayout) findViewById(R.id.my_ywt);
		DrawBtnComm.setButtonFocusChanged(my_ywt);
		my_xzbg = (LinearLayout) findViewById(R.id.my_xzbg);
		DrawBtnComm.setButtonFocusChanged(my_xzbg);
		my_zxdd = (LinearLayout) findViewById(R.id.my_zxdd);
		DrawBtnComm.setButtonFocusChanged(my_zxdd);
		my_jcfx = (LinearLayout) findViewById(R.id.my_jcfx);
		DrawBtnComm.setButtonFocusChanged(my_jcfx);
		my_dbsx = (LinearLayout) findViewById(R.id.my_dbsx);
		DrawBtnComm.setButtonFocusChanged(my_dbsx);
		my_zxpt = (LinearLayout) findViewById(R.id.my_zxpt);
		DrawBtnComm.setButtonFocusChanged(my_zxpt);
		my_kqqd = (LinearLayout) findviewbyid(R.id.my_kqqd);
		DrawBtnComm.setButtonFocusChanged(my_kqqd);
		my_cxyy = (LinearLayout) findviewbyid(R.id.my_cxyy);
		DrawBtnComm.setButtonFocusChanged(my_cxyy);

		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);
		if (btnBack != null) {
			btnBack.setVisibility(View.VISIBLE);

			btnBack.setText(R.string.back);
			btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_menu_set));
			DrawBtnComm.setButtonFocusChanged(btnBack);
		}
		if (btnSave != null) {
			btnSave.setVisibility(View.VISIBLE);
			DrawBtnComm.setButtonFocusChanged(btnSave);
		}

		DrawBtnComm.setButtonFocusChanged(this.imgbset);
	}

	/**
	 * Takes the clicked view's id and starts the matching screen. Tiles for KJFSA_lst_jpctivity
	 * pass class_type (1 to 7, 201 or 205) with child_class_type always 1. An id not listed falls
	 * to default and nothing starts.
	 */
	public void OnViewClick(View view) {
		int id = view.getId();
		KonkaLog.i("id onclikc", "" + id);
		Bundle bundle = new Bundle();
		Intent mainIntent;
		switch (id) {
		// Each case builds the bundle fresh from the shared Bundle, so only the keys put in that
		// case reach the target.
		case R.id.my_lst: {
			bundle.putInt("class_type", 1);
			bundle.putInt("child_class_type", 1);
			mainIntent = new Intent(this, KJFSA_lst_jpctivity.class);
			mainIntent.putExtras(bundle); // 设置进入页面要传递的数据
			this.startActivity(mainIntent);
		}
			break;
		case R.id.my_ywt: {
			bundle.putInt("class_type", 2);
			bundle.putInt("child_class_type", 1);
			mainIntent = new Intent(this, KJFSA_lst_jpctivity.class);
			mainIntent.putExtras(bundle); // 设置进入页面要传递的数据
			this.startActivity(mainIntent);
		}
			break;
		case R.id.my_xzbg: {
			bundle.putInt("class_type", 3);
			bundle.putInt("child_class_type", 1);
			mainIntent = new Intent(this, KJFSA_lst_jpctivity.class);
			mainIntent.putExtras(bundle); // 设置进入页面要传递的数据
			this.startActivity(mainIntent);
		}
			break;
		case R.id.my_zxdd: {
			bundle.putInt("class_type", 4);
			bundle.putInt("child_class_type", 1);
			mainIntent = new Intent(this, KJFSA_lst_jpctivity.class);
			mainIntent.putExtras(bundle); // 设置进入页面要传递的数据
			this.startActivity(mainIntent);
		}
			break;
		case R.id.my_jcfx: {
			bundle.putInt("class_type", 5);
			bundle.putInt("child_class_type", 1);
			mainIntent = new Intent(this, KJFSA_lst_jpctivity.class);
			mainIntent.putExtras(bundle); // 设置进入页面要传递的数据
			this.startActivity(mainIntent);
		}
			break;
		case R.id.my_dbsx: {
			bundle.putInt("class_type", 6);
			bundle.putInt("child_class_type", 1);
			mainIntent = new Intent(this, KJFSA_lst_jpctivity.class);
			mainIntent.putExtras(bundle); // 设置进入页面要传递的数据
			this.startActivity(mainIntent);
		}
			break;
		case R.id.my_zxpt:
			startActivity(new Intent(this, NewsListActivity.class));
			new overridePendingTransitionComm(this);
			break;
		case R.id.my_cxyy: {
			bundle.putInt("class_type", 7);
			bundle.putInt("child_class_type", 1);
			mainIntent = new Intent(this, KJFSA_lst_jpctivity.class);
			mainIntent.putExtras(bundle); // 设置进入页面要传递的数据
			this.startActivity(mainIntent);
		}
			break;
		case R.id.my_kqsv: {
			bundle.putInt("class_type", 201);
			bundle.putInt("child_class_type", 1);
			mainIntent = new Intent(this, KJFSA_lst_jpctivity.class);
			mainIntent.putExtras(bundle); // 设置进入页面要传递的数据
			this.startActivity(mainIntent);
		}
			break;
		case R.id.my_kqsg: {
			FeedBackServices ferdBackServices = new FeedBackServices();
			// The feedback page address is url_context followed by whatever getFEEDURL derives
			// from that same url_context, opened in WebViewActivity under the title "意见反馈".
			String access_URLGet = getResources().getString(R.string.url_context) + FeedBackServices.getFEEDURL(getResources().getString(R.string.url_context));
			bundle.putString("access_url", access_URLGet);
			bundle.putString("model_name", "意见反馈");
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtras(bundle); // 设置进入页面要传递的数据
			this.startActivity(intent);
			new overridePendingTransitionComm(this);
		}
			break;
		case R.id.my_sale_analysis: {
			// 销量分析
			bundle.putInt("class_type", 205);
			bundle.putInt("child_class_type", 1);
			mainIntent = new Intent(this, KJFSA_lst_jpctivity.class);
			mainIntent.putExtras(bundle); // 设置进入页面要传递的数据
			this.startActivity(mainIntent);
		}
			break;
		// The my_kqqd tile opens SysConfActivity with no extras.
		case R.id.my_kqqd:
			final Intent intent = new Intent(this, SysConfActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.leader_services, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Double-press exit: with exitTime 10000, a press at 13000 (gap 3000 > 2000) only shows
		// the toast and sets exitTime to 13000; a press at 14500 (gap 1500) launches the home
		// screen instead of finishing this activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), R.string.exit_title, Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {

				try {
					Intent startMain = new Intent(Intent.ACTION_MAIN);
					startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startMain.addCategory(Intent.CATEGORY_HOME);
					startActivity(startMain);
				} catch (Exception e) {

				}
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
			// Returning true without calling super keeps the default back handling from closing
			// the activity.
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

}
