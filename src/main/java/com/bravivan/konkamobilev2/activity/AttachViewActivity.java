/*
 * Shows a bill's attached image and, depending on the flags it is launched with, the bill's
 * number, memo, amount and pay flag, with an edit button that is enabled only for certain states.
 * onCreate reads all input from the intent extras, picks one of two layouts and fills whichever of
 * the optional views that layout provides. The image comes from an in-memory cache keyed by its
 * URL, or else is loaded through FinalBitmap. retryCapture sends the same bill fields on to
 * CaptureImageActivity. The nested Traffic_Service polls per-interface byte counters every 3000 ms
 * and shows the received-bytes rate in a floating view that is shared through a static field.
 */
package com.bravivan.konkamobilev2.activity;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.liuliang.FloatView;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.CacheUtil;
import com.bravivan.util.KonkaLog;
import com.zijunlin.Zxing.Demo.view.ImageTouchView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import net.tsz.afinal.FinalBitmap;

public class AttachViewActivity extends BaseFullActivity {

	/**
	 * Taken from the "attachment_url" extra and used both as the cache key and as the load URL;
	 * retryCapture passes it on unchanged.
	 */
	private String attachmentUrl;
	ImageView imageView;
	Button btnedit;// 修改按钮
	TextView txtbill_no, txtbill_memo, txtdec_money, txtis_valid_for_pay;
	TextView txtstate;
	/**
	 * Filled from the extras in onCreate; retryCapture sends these values back out, so each key
	 * read there must also be written there.
	 */
	String bill_no, bill_id, bill_mem, dec_money, is_valid_for_pay;
	SharedPreferences spf;
	String link_id = "";
	private Button btnSave, btnBack;
	/**
	 * Static, so every onCreate overwrites the values for all users of these fields.
	 */
	public static int screenWidth, screenHeight; // 屏幕宽度，高度
	/**
	 * Created in Traffic_Service.onCreate and released in its onDestroy; the handler writes its
	 * tv_show text in between.
	 */
	static FloatView view = null; // 网速的进程
	static WindowManager mWindowManager;
	boolean iscommons;
	String state;
	static TextView textView3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mWindowManager = (WindowManager) getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		super.onCreate(savedInstanceState);
		// getExtras returns null when the intent carries no extras, so this activity must be
		// started with a bundle or the reads below throw.
		Bundle buddle = this.getIntent().getExtras();
		attachmentUrl = buddle.getString("attachment_url");
		iscommons = buddle.getBoolean("iscommons", false);
		// The key is spelled "isAlowBill"; when it is absent, the application-wide value is used
		// instead.
		String isAllowBill = buddle.getString("isAlowBill");
		if (isAllowBill == null) {
			isAllowBill = ((selfLocation) getApplication()).isAllowBill;
		}

		// Only "0" together with iscommons false selects the bill layout. For example, "1", or "0"
		// with iscommons true, selects the plain layout.
		if (isAllowBill.equals("0") && !iscommons) {
			setContentView(R.layout.activity_attach_view_bill);
		} else {
			setContentView(R.layout.activity_attach_view);
		}
		screenWidth = AttachViewActivity.this.getWindow().getWindowManager()
				.getDefaultDisplay().getWidth();// 获得屏幕宽度
		screenHeight = AttachViewActivity.this.getWindow().getWindowManager()
				.getDefaultDisplay().getHeight();// 获得屏幕高度

		if (attachmentUrl != null) {
			KonkaLog.i(attachmentUrl);
		}
		// The view with id imageView1 must be an ImageTouchView in both layouts, or this cast
		// throws.
		imageView = (ImageTouchView) findViewById(R.id.imageView1);
		bill_no = buddle.getString("bill_no");
		bill_id = buddle.getString("bill_id");
		bill_mem = buddle.getString("bill_mem");
		dec_money = buddle.getString("dec_money");
		state = buddle.getString("state");
		is_valid_for_pay = buddle.getString("is_valid_for_pay");
		buddle.getString("status");
		link_id = buddle.getString("link_id");
		btnedit = (Button) findViewById(R.id.btnedit);
		txtbill_no = (TextView) findViewById(R.id.txtbill_no);
		txtbill_memo = (TextView) findViewById(R.id.txtbill_memo);
		txtdec_money = (TextView) findViewById(R.id.txtdec_money);
		txtis_valid_for_pay = (TextView) findViewById(R.id.txtis_valid_for_pay);
		// findViewById returns null for ids that the chosen layout lacks, so each bill field is
		// set only when its view exists.
		if (txtbill_no != null) {
			txtbill_no.setText(bill_no);
		}
		if (txtbill_memo != null) {
			txtbill_memo.setText(bill_mem);
		}
		if (txtdec_money != null) {
			txtdec_money.setText(dec_money);
		}
		// 状态为 0 或 4 时允许修改
		if (state != null && !"".equals(state) && (state.equals("0") || state.equals("4"))) {
			if (btnedit != null) {
				btnedit.setEnabled(true);
				btnedit.setClickable(true);
			}
		} else {
			if (btnedit != null) {
				btnedit.setEnabled(false);
				btnedit.setClickable(false);
			}
		}
		// "0" shows yes and any other non-empty value shows no; a null or empty flag leaves the
		// text as the layout defines it.
		if (is_valid_for_pay != null && !"".equals(is_valid_for_pay)) {
			if (is_valid_for_pay.equals("0")) {
				if (txtis_valid_for_pay != null) {
					txtis_valid_for_pay.setText("是否参与提成核算：是");
				}
			} else if (txtis_valid_for_pay != null) {
				txtis_valid_for_pay.setText("是否参与提成核算：否");
			}
		}

		// These two and the title-bar views are used without null checks, so both layouts must
		// contain them.
		LinearLayout lnback = (LinearLayout) findViewById(R.id.lnback);
		LinearLayout lncustom = (LinearLayout) findViewById(R.id.lncustom);
		lnback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		btnSave = (Button) this.findViewById(R.id.btnCustom);
		btnBack = (Button) findViewById(R.id.btnBack); // 为返回调用
		StyleComm styleComm = new StyleComm(AttachViewActivity.this);
		styleComm.setViewStyle(this.btnSave);
		styleComm.setViewStyle(this.btnBack);

		TextView mTitle = (TextView) this.findViewById(R.id.tvTitle);
		mTitle.setText(getResources().getString(R.string.title_activity_attach_view));
		styleComm.setLogoStyle(mTitle);

		LinearLayout lntopbg = (LinearLayout) this
				.findViewById(R.id.lntopbg);
		styleComm.setLinerBGStyle(lntopbg);

		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AttachViewActivity.this.finish();
			}
		});
		btnSave.setVisibility(View.GONE);
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		lncustom.setVisibility(View.GONE);
		// A click on the hidden custom area is forwarded to btnSave, so both share one handler.
		lncustom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnSave.performClick();
			}
		});

		// On a cache hit the bitmap is shown directly and the screen is kept on. On a miss,
		// FinalBitmap loads the image with 3 threads, a 10 MB disk cache in the app files
		// directory, a loading placeholder and a 540×960 target size.
		CacheUtil cacheUtil = new CacheUtil();
		Bitmap bitmap = cacheUtil.getBitmapFromLruCache(attachmentUrl);

		if (bitmap == null) {
			try {
				FinalBitmap fb = FinalBitmap
						.create(AttachViewActivity.this.getApplicationContext());
				fb.configBitmapLoadThreadSize(3);
				KonkaLog.i(getApplicationContext().getFilesDir().toString());
				fb.configDiskCachePath(getApplicationContext().getFilesDir()
						.toString()); // 缓存路径
				fb.configDiskCacheSize(1024 * 1024 * 10); // 缓存大小 10M。
				fb.configLoadingImage(R.drawable.sys_lunboloading);
				fb.display(imageView, attachmentUrl, 540, 960);

			} catch (OutOfMemoryError e) {
				System.gc();
				Toast.makeText(getApplicationContext(), "应用所使用内存已满，系统正在努力情理中，请稍后在试",
						Toast.LENGTH_SHORT).show();
			}

		} else {
			imageView.setImageBitmap(bitmap);
			imageView.setKeepScreenOn(true);
		}

	}

	/**
	 * Sends the current bill fields plus capture "", isQxtj "1" and ismulit 0 to
	 * CaptureImageActivity. This activity is not finished, so it stays on the back stack.
	 */
	public void retryCapture(View v) {
		Bundle buddle = new Bundle();
		buddle.putString("attachment_url", attachmentUrl);
		buddle.putString("bill_id", bill_id);
		buddle.putString("bill_no", bill_no);
		buddle.putString("capture", "");
		buddle.putString("bill_mem", bill_mem);
		buddle.putString("dec_money", dec_money);
		buddle.putString("state", state);
		buddle.putString("is_valid_for_pay", is_valid_for_pay);
		buddle.putString("link_id", link_id);
		buddle.putString("isQxtj", "1");
		buddle.putInt("ismulit", 0);
		Intent mainIntent = new Intent(this, CaptureImageActivity.class);
		mainIntent.putExtras(buddle);
		this.startActivity(mainIntent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.attach_view, menu);
		return true;
	}

	/**
	 * mHandler is created in onCreate, which runs before onStart posts the first refresh.
	 */
	public static class Traffic_Service extends Service {

		private Handler mHandler;
		/**
		 * Each line of this file holds one interface's counters in the Linux format: receive bytes
		 * and packets in fields 0 and 1, transmit bytes and packets in fields 8 and 9.
		 */
		public final String DEV_FILE = "/proc/self/net/dev"; // 系统流量文件
		/**
		 * Each array holds up to 16 counter fields from its interface's line. The "0" defaults let
		 * refresh parse them before any line has been read.
		 */
		String ethData[] = { "0", "0", "0", "0", "0", "0", "0", "0", "0", "0",
				"0", "0", "0", "0", "0", "0" };
		String gprsData[] = { "0", "0", "0", "0", "0", "0", "0", "0", "0", "0",
				"0", "0", "0", "0", "0", "0" };
		String wifiData[] = { "0", "0", "0", "0", "0", "0", "0", "0", "0", "0",
				"0", "0", "0", "0", "0", "0" };
		// 定时刷新，反复调用
		private Runnable mRunnable = new Runnable() {

			@Override
			public void run() {
				refresh(); // 刷新显示流量
				mHandler.postDelayed(mRunnable, 3000); // 反复调用
			}
		};
		/**
		 * Holds the previous snapshot, four slots per interface (fields 0, 1, 8, 9) for eth0,
		 * rmnet0 and wlan0 in that order.
		 */
		String[] data = { "0", "0", "0", "0", "0", "0", "0", "0", "0", "0",
				"0", "0" };
		final String ETHLINE = "eth0";
		final String WIFILINE = "wlan0";
		final String GPRSLINE = "rmnet0";

		@Override
		public void onStart(Intent intent, int startId)

		{
			// A delay of 0 runs the first refresh at once. After that, the runnable reschedules
			// itself every 3000 ms until onDestroy removes it.
			this.mHandler.postDelayed(this.mRunnable, 0);

		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// The loop is stopped before the floating view is released, so refresh cannot post
			// into a destroyed view.
			this.mHandler.removeCallbacks(this.mRunnable);

			view.Destory();

		}

		@Override
		public IBinder onBind(Intent intent) {

			return null;
		}

		@Override
		public void onCreate() {
			super.onCreate();

			view = new FloatView(this);
			view.show();

			// 初始化 网速进程

			mHandler = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);

					// arg1 is the number of bytes received over one 3-second period. For example,
					// 6291456 / 3 = 2097152 B/s, which is above 1 MB/s and takes this branch.
					if (msg.what == 1) {
						if ((msg.arg1 / 3f) > (1024f * 1024f)) { // 如果流量大于1M/s
							KonkaLog.i("流量:" + msg.arg1 + "B" + ",速度:"
									+ ((msg.arg1 / (1024f * 1024f * 3f)))
									+ "m/s");
							// The integer division drops the fraction: 7340032 / 3145728 gives 2,
							// so the text shows "2.0m/s" rather than 2.33.
							view.tv_show.setText("流量:"
									+ (float) (msg.arg1 / (1024 * 1024 * 3))
									+ "m/s");
							view.tv_show.setVisibility(View.VISIBLE);
							view.tv_show.setBackgroundColor(Color.GREEN);
						} else {
							view.tv_show.setVisibility(View.VISIBLE);
							KonkaLog.i("流量:" + msg.arg1 + "B" + ",速度:"
									+ ((msg.arg1 / 3072f)) + "k/s");
							// Dividing by 3072 (1024 × 3) gives KB/s; for example, 30720 bytes
							// becomes "10.0k/s".
							view.tv_show.setText((msg.arg1 / 3072f) + "k/s");
							view.tv_show.setBackgroundColor(Color.GREEN);
							view.tv_show.refreshDrawableState();
						}

					}
				}

			};

		}

		// 读取系统流量文件
		public void readDev() {
			// If the file cannot be opened, the arrays keep their previous values, so the next
			// delta is 0 for that period.
			FileReader fr = null;
			try {
				fr = new FileReader(DEV_FILE);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "系统流量文件读取失败", Toast.LENGTH_SHORT).show();
				return;
			}

			BufferedReader bufr = new BufferedReader(fr, 500);

			try {
				String line;

				while ((line = bufr.readLine()) != null) {
					line = line.trim();

					// A line reads "iface: counters"; the part after the colon is split into the
					// counters.
					String data_temp[] = line.split(":");

					if (line.contains("eth0")) {
						// Empty tokens from runs of spaces are skipped. For example, "100   5"
						// yields ["100","","","5"], and the counters stored are 100 and 5.
						String temp[] = data_temp[1].trim().split(" "); // 解析文件中的流量
						int i = 0;
						for (int j = 0; j < temp.length; j++) {
							if (temp[j].length() > 0) {
								ethData[i] = temp[j];
								i++;
							}
						}
					} else if (line.contains("rmnet0")) {
						String temp[] = data_temp[1].trim().split(" "); // 解析文件中的流量
						int i = 0;
						for (int j = 0; j < temp.length; j++) {
							if (temp[j].length() > 0) {
								gprsData[i] = temp[j];
								i++;
							}
						}
					} else if (line.contains("wlan0")) {
						String temp[] = data_temp[1].trim().split(" "); // 解析文件中的流量
						int i = 0;
						// For example, "100  5" stores 100, 0, 5, so wlan0 fields can shift
						// position when spacing varies.
						for (int j = 0; j < temp.length; j++) {
							// Here every token takes a slot, including empty ones. A token that is
							// not a number is stored as "0", and slots past 16 are dropped.
							if (i < wifiData.length) {
								try {
									Long.parseLong(temp[j]);
									wifiData[i] = temp[j]; // 解析文件中的流量
								} catch (Exception e) {
									wifiData[i] = "0";
								}
							}
							i++;
						}
					}
				}

				fr.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		// 计算当前流量并刷新
		public void refresh() {
			readDev(); // 读取系统文件
			// On the first pass the previous snapshot is still all "0", so the whole counter since
			// boot would otherwise be reported as one 3-second period.
			boolean first = "0".equals(data[0]) && "0".equals(data[4])
					&& "0".equals(data[8]);
			// 计算本次与上次的流量差：以太网、GPRS、wifi
			long deltaData[] = {
					Long.parseLong(ethData[0])
							- Long.parseLong(data[0]),
					Long.parseLong(ethData[1])
							- Long.parseLong(data[1]),
					Long.parseLong(ethData[8])
							- Long.parseLong(data[2]),
					Long.parseLong(ethData[9])
							- Long.parseLong(data[3]),

					Long.parseLong(gprsData[0])
							- Long.parseLong(data[4]),
					Long.parseLong(gprsData[1])
							- Long.parseLong(data[5]),
					Long.parseLong(gprsData[8])
							- Long.parseLong(data[6]),
					Long.parseLong(gprsData[9])
							- Long.parseLong(data[7]),

					Long.parseLong(wifiData[0])
							- Long.parseLong(data[8]),
					Long.parseLong(wifiData[1])
							- Long.parseLong(data[9]),
					Long.parseLong(wifiData[8])
							- Long.parseLong(data[10]),
					Long.parseLong(wifiData[9])
							- Long.parseLong(data[11]) };

			data[0] = ethData[0]; // 保存本次流量数据
			data[1] = ethData[1];
			data[2] = ethData[8];
			data[3] = ethData[9];

			data[4] = gprsData[0]; // 保存本次流量数据
			data[5] = gprsData[1];
			data[6] = gprsData[8];
			data[7] = gprsData[9];

			data[8] = wifiData[0]; // 保存本次流量数据
			data[9] = wifiData[1];
			data[10] = wifiData[8];
			data[11] = wifiData[9];
			// Sums the received-byte deltas (slots 0, 4 and 8) of eth0, rmnet0 and wlan0 since the
			// previous refresh.
			int traffic_data = first ? 0 : (int) (deltaData[0] + deltaData[4] + deltaData[8]);

			Message msg = new Message();

			// what = 1 is the only value that handleMessage acts on.
			msg.what = 1;
			msg.arg1 = traffic_data;
			mHandler.sendMessage(msg);

		}

	}
}
