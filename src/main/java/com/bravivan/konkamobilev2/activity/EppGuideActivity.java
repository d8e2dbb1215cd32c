/*
 * Shows an eight-page image tour in a ViewFlipper that the user advances with the button or a left
 * swipe. Each page is an ImageView whose id is set to the drawable it shows, and both handlers
 * compare the current page's id with the last two drawables. On the seventh page the button text
 * changes before moving on; on the eighth, the button closes the screen, while a swipe opens
 * LoginActivity and then closes this one.
 */
package com.bravivan.konkamobilev2.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.bravivan.konkamobilev2.R;

public class EppGuideActivity extends BaseFullActivity implements
		GestureDetector.OnGestureListener {

	GestureDetector detector;
	ViewFlipper flipper;
	Button btnStart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.epp_activity_guide);
		if (findviewbyid(R.id.shop_guide) != null && pre_layout == null)
			pre_layout = (LinearLayout) findviewbyid(R.id.shop_guide);
		initMainMenuShopLayout(pre_layout);
		btnStart = (Button) this.findViewById(R.id.btnStart);
		btnStart.setText("下一步");
		btnStart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// flipper is assigned later in onCreate, but clicks arrive only after onCreate
				// returns, so it is set by then; pages are told apart by the id addVew gave each
				// ImageView.
				if (flipper.getCurrentView().getId() == R.drawable.epp_guide_08) {
					EppGuideActivity.this.finish();
				} else {
					// The label changes while still on page seven, just before moving on, so the
					// last page shows the finishing text.
					if (flipper.getCurrentView().getId() == R.drawable.epp_guide_07) {
						btnStart.setText("开始体验");
					}
					flipper.setInAnimation(AnimationUtils.loadAnimation(
							EppGuideActivity.this, R.anim.push_left_in));
					flipper.setOutAnimation(AnimationUtils.loadAnimation(
							EppGuideActivity.this, R.anim.push_left_out));
					flipper.showNext();
				}

			}
		});

		detector = new GestureDetector(this, this);
		flipper = (ViewFlipper) this.findViewById((R.id.flipperGuid));

		// Pages are added in order, so showNext walks them from 01 to 08.
		flipper.addView(addVew(R.drawable.epp_guide_01));
		flipper.addView(addVew(R.drawable.epp_guide_02));
		flipper.addView(addVew(R.drawable.epp_guide_03));
		flipper.addView(addVew(R.drawable.epp_guide_04));
		flipper.addView(addVew(R.drawable.epp_guide_05));
		flipper.addView(addVew(R.drawable.epp_guide_06));
		flipper.addView(addVew(R.drawable.epp_guide_07));
		flipper.addView(addVew(R.drawable.epp_guide_08));

	}

	@SuppressLint("NewApi")
	public View addVew(int resid) {// 页面缓冲信息
		ImageView iamgview = new ImageView(this);
		try {
			Bitmap pdfImage = readBitMap(this, resid);
			iamgview.setImageBitmap(pdfImage);
			iamgview.setId(resid);
			iamgview.setScaleType(ImageView.ScaleType.FIT_CENTER);
		} catch (Exception ex) {

		}

		return iamgview;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.guide, menu);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch goes to the gesture detector, which calls onFling for swipes.
		return detector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean ret = false;
		// Advances only when the finger moved left by more than 50 pixels: a swipe from x 300 to x
		// 200 gives 100 and counts, while rightward swipes return false.
		if (e1.getX() - e2.getX() > 50) {
			ret = true;
			if (flipper.getCurrentView().getId() == R.drawable.epp_guide_08) {
				// 回到登陆页面
				Intent mainIntent = new Intent();
				mainIntent.setClass(this, LoginActivity.class);
				startActivity(mainIntent);
				this.finish();
			} else {
				if (flipper.getCurrentView().getId() == R.drawable.epp_guide_07) {
					btnStart.setText("开始体验");
				}
				flipper.setInAnimation(AnimationUtils.loadAnimation(this,
						R.anim.push_left_in));
				flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
						R.anim.push_left_out));
				flipper.showNext();
			}

		}
		return ret;

	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

}
