/*
 * Main menu screen that turns taps on image buttons and row layouts into launches of the matching
 * feature activities. initControl finds each view, registers this activity as its click listener,
 * applies styling and greys out four buttons. onClick then gates every tap on the linked-store
 * count, and the sales and sample entries also on the selected-product count. txtonClick forwards
 * taps on text rows to those views with performClick, so the taps pass through the same checks in
 * onClick.
 */
package com.bravivan.konkamobilev2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.baseactivity.BasePdListActivity;
import com.bravivan.konkamobilev2.util.AlertDialogComm;
import com.bravivan.konkamobilev2.util.BaseDataComm;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.DrawBtnComm;
import com.bravivan.util.KonkaLog;

public class MainMenuActivity extends BaseFullActivity implements
		OnClickListener {
	long exitTime;

	private Button btnSave;

	private Button btnset;

	private Button btnBack;

	private Button btncutom;

	private TextView mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_menu);
		initControl();

	}

	private void initControl() {

		this.mTitle = (TextView) findViewById(R.id.tvTitle);
		if (mTitle != null) {
			// setWidth takes pixels, so the title is 331 px wide whatever the screen density.
			mTitle.setWidth(331);
			mTitle.setText(getResources().getString(
					R.string.title_activity_main_menu));
		}

		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);
		btnSave.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.btn_save_blue));
		btnBack.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.btn_back_blue));
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setText(R.string.back);

		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MainMenuActivity.this.finish();

			}
		});

		ImageButton ImgBotherpro = (ImageButton) findViewById(R.id.ImgBotherpro);
		// Every view registered with this shares the one onClick below, which tells them apart by
		// id.
		ImgBotherpro.setOnClickListener(this);

		ImageButton Imgbxs = (ImageButton) findViewById(R.id.Imgbxs);
		Imgbxs.setOnClickListener(this);
		ImageButton Imgbkc = (ImageButton) findViewById(R.id.Imgbkc);

		Imgbkc.setOnClickListener(this);

		ImageButton Imgbyj = (ImageButton) findViewById(R.id.Imgbyj);
		Imgbyj.setOnClickListener(this);
		ImageButton Imgbwl = (ImageButton) findViewById(R.id.Imgbwl);
		Imgbwl.setOnClickListener(this);
		ImageButton Imgbxw = (ImageButton) findViewById(R.id.Imgbxw);
		Imgbxw.setOnClickListener(this);
		ImageButton Imgbjpxx = (ImageButton) findViewById(R.id.Imgbjpxx);
		Imgbjpxx.setOnClickListener(this);
		ImageButton Imgbgrsd = (ImageButton) findViewById(R.id.Imgbgrsd);
		Imgbgrsd.setOnClickListener(this);
		ImageButton Imgbxsmx = (ImageButton) findViewById(R.id.Imgbxsmx);
		Imgbxsmx.setOnClickListener(this);

		ImageButton Imgbth = (ImageButton) findViewById(R.id.Imgbth);
		Imgbth.setOnClickListener(this);
		ImageButton imggzjsq = (ImageButton) findViewById(R.id.imggzjsq);
		imggzjsq.setOnClickListener(this);
		ImageButton Imgcpfx = (ImageButton) findViewById(R.id.Imgcpfx);
		Imgcpfx.setOnClickListener(this);

		LinearLayout lnyjsb = (LinearLayout) findViewById(R.id.lnyjsb);
		lnyjsb.setOnClickListener(this);

		LinearLayout lntccx = (LinearLayout) findViewById(R.id.lntccx);
		lntccx.setOnClickListener(this);

		LinearLayout lnlstmdgl = (LinearLayout) findViewById(R.id.lnlstmdgl);
		lnlstmdgl.setOnClickListener(this);

		// 美观
		DrawBtnComm.setButtonFocusChanged(ImgBotherpro);
		DrawBtnComm.setButtonFocusChanged(Imgbxs);
		DrawBtnComm.setButtonFocusChanged(Imgbkc);
		DrawBtnComm.setButtonFocusChanged(Imgbyj);
		DrawBtnComm.setButtonFocusChanged(Imgbwl);
		DrawBtnComm.setButtonFocusChanged(Imgbxw);
		DrawBtnComm.setButtonFocusChanged(Imgbjpxx);
		DrawBtnComm.setButtonFocusChanged(Imgbgrsd);
		DrawBtnComm.setButtonFocusChanged(Imgbxsmx);
		DrawBtnComm.setButtonFocusChanged(Imgbth);
		DrawBtnComm.setButtonFocusChanged(btnSave);
		DrawBtnComm.setButtonFocusChanged(btnBack);

		StyleComm styleComm = new StyleComm(this);
		styleComm.setViewStyle(btnSave);
		styleComm.setViewStyle(btnBack);
		LinearLayout lntopbg = (LinearLayout) findViewById(R.id.lntopbg);
		styleComm.setLinerBGStyle(lntopbg);

		// 变灰
		Imgbyj.setEnabled(false);
		// Together with the line above, this disables four buttons so touches on them no longer
		// become clicks. txtonClick forwards to none of these four.
		Imgbwl.setEnabled(false);
		Imgbkc.setEnabled(false);
		ImgBotherpro.setEnabled(false);

		LinearLayout lnback = (LinearLayout) findViewById(R.id.lnback);
		LinearLayout lncustom = (LinearLayout) findViewById(R.id.lncustom);

		// lnback and lncustom repeat the back and save actions for taps on their surrounding
		// layouts.
		lnback.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MainMenuActivity.this.finish();
			}
		});
		lncustom.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Delegates to btnSave, so whatever handles its click also handles taps on this
				// layout.
				btnSave.performClick();
			}
		});

	}

	/**
	 * This public method takes a View, the form Android uses for handlers named in a layout's
	 * onClick attribute. It maps a row's id to the view whose click that row stands for.
	 */
	public void txtonClick(View v) {

		ImageButton Imgbxs = (ImageButton) findViewById(R.id.Imgbxs);
		ImageButton Imgbjpxx = (ImageButton) findViewById(R.id.Imgbjpxx);
		ImageButton Imgbgrsd = (ImageButton) findViewById(R.id.Imgbgrsd);
		ImageButton Imgbxsmx = (ImageButton) findViewById(R.id.Imgbxsmx);

		ImageButton imggzjsq = (ImageButton) findViewById(R.id.imggzjsq);
		ImageButton Imgcpfx = (ImageButton) findViewById(R.id.Imgcpfx);

		LinearLayout lnyjsb = (LinearLayout) findViewById(R.id.lnyjsb);
		LinearLayout lntjcx = (LinearLayout) findViewById(R.id.lntccx);

		LinearLayout lnlstmdgl = (LinearLayout) findViewById(R.id.lnlstmdgl);

		KonkaLog.i("" + v.getId());
		// Ids not listed fall through and do nothing beyond the log line.
		switch (v.getId()) {

		case R.id.lnlstxssb:
			Imgbxs.performClick();
			break;
		case R.id.lnlstxsmx:
			Imgbxsmx.performClick();
			break;
		case R.id.lnlstjpxx:
			Imgbjpxx.performClick();
			break;
		case R.id.lnlsttccs:
			imggzjsq.performClick();
			break;
		case R.id.lnlstxhsd:
			Imgbgrsd.performClick();
			break;
		case R.id.lnlstxsfx:
			Imgcpfx.performClick();
			break;
		// For these three ids, performClick runs the listener set in initControl, which is this
		// activity's onClick.
		case R.id.lnyjsb:

			lnyjsb.performClick();

			break;
		case R.id.lntccx:
			lntjcx.performClick();
			break;
		case R.id.lnlstmdgl:
			lnlstmdgl.performClick();
			break;
		}

	}

	@Override
	public void onClick(View v) {

		// 得到活动状态店铺
		Bundle buddle = new Bundle();

		// With no linked store, every tap, whatever its id, only shows this alert and launches
		// nothing.
		if (BaseDataComm.getStoreAmount(getApplicationContext()) == 0) {
			AlertDialogComm alert = new AlertDialogComm(this);
			// This alert titles its second button; the product alerts below title the first.
			alert.setMbutton2Title(getResources()
					.getString(R.string.app_exit));
			alert.showAlertDialog(getResources().getString(
					R.string.none_link_store));
		}

		else {
			// Each test is a separate if. Since a view has one id, at most one branch runs.
			if (v.getId()==R.id.ImgBotherpro) {
				Intent mainIntent = new Intent(this, OtherProActivity.class);
				startActivity(mainIntent);
			}
			// TextView06 and TextView07 open the same sales screen as Imgbxs.
			if (v.getId() == R.id.Imgbxs||v.getId()==R.id.TextView06||v.getId()==R.id.TextView07) {

				// With no selected product, an alert offering product settings is shown instead of
				// the sales screen.
				if (BaseDataComm
						.getSelectProductionAmount(getApplicationContext()) == 0) {
					AlertDialogComm alert = new AlertDialogComm(this);
					alert.setMbutton1Title(getResources().getString(
							R.string.product_set));
					alert.showAlertDialog(getResources().getString(
							R.string.none_select_product));
				} else {

					// sell_type "1" reaches SellActivity through the bundle extras. The bundle
					// built at the top is used only here.
					String sell_type = "1";
					buddle.putString("sell_type", sell_type);
					Intent mainIntent = new Intent(this, SellActivity.class);
					mainIntent.putExtras(buddle);
					startActivity(mainIntent);

				}
			}
			if (v.getId() == R.id.Imgbxsmx) {
				Intent mainIntent = new Intent(this, SellListActivity.class);
				startActivity(mainIntent);
			}
			if (v.getId() == R.id.Imgbkc) {
				Intent mainIntent = new Intent(this, StockActivity.class);
				startActivity(mainIntent);
			}
			if (v.getId() == R.id.Imgbth) {
				Intent mainIntent = new Intent(this, RejectActivity.class);
				startActivity(mainIntent);
			}
			if (v.getId() == R.id.Imgbyj) {
				Intent mainIntent = new Intent(this, ShowMachineActivity.class);
				startActivity(mainIntent);
			}

			if (v.getId() == R.id.Imgbwl) {
				Intent mainIntent = new Intent(this, AdjunctActivity.class);
				startActivity(mainIntent);
			}
			if (v.getId() == R.id.Imgbgrsd) {
				Intent mainIntent = new Intent(this, BasePdListActivity.class);
				startActivity(mainIntent);
			}

			// Same target as ImgBotherpro above.
			if (v.getId() == R.id.Imgbjpxx) {
				Intent mainIntent = new Intent(this, OtherProActivity.class);
				startActivity(mainIntent);
			}
			if (v.getId() == R.id.Imgbxw) {
				Intent mainIntent = new Intent(this, NewsActivity.class);
				startActivity(mainIntent);
			}
			if (v.getId() == R.id.imggzjsq) {
				Intent mainIntent = new Intent(this, PayCalcActivity.class);
				startActivity(mainIntent);
			}
			if (v.getId() == R.id.lntccx) {
				Intent mainIntent = new Intent(this, PayCalcBillActivity.class);
				startActivity(mainIntent);
			}
			if (v.getId() == R.id.Imgcpfx) {
				Intent mainIntent = new Intent(this,
						SellAnalysisSizeActivity.class);
				startActivity(mainIntent);
			}
			// lnyjsb opens the same ShowMachineActivity as Imgbyj, but only after the
			// selected-product check, which Imgbyj skips.
			if (v.getId() == R.id.lnyjsb) {

				if (BaseDataComm
						.getSelectProductionAmount(getApplicationContext()) == 0) {
					AlertDialogComm alert = new AlertDialogComm(this);
					alert.setMbutton1Title(getResources().getString(
							R.string.product_set));

					alert.showAlertDialog(getResources().getString(
							R.string.none_select_product));
				} else {

					Intent mainIntent = new Intent(this,
							ShowMachineActivity.class);

					startActivity(mainIntent);

				}
			}

			// lnlstmdgl opens shop management with no count check beyond the store gate above.
			if (v.getId() == R.id.lnlstmdgl) {

				// 说明自己要去店铺管理
				Intent mainIntent = new Intent(this, ShopManagertActivity.class);

				startActivity(mainIntent);

			}

		}
	}

}
