/*
 * Walks a first-run guide of ten full-screen images held in a ViewFlipper, advanced either by the
 * button or by a leftward fling. Each image view's id is set to its drawable resource id, so both
 * handlers find the ninth and last pages by comparing the current view's id. On the ninth page the
 * button text changes before advancing. On the last page the button only closes the guide, while a
 * fling opens LoginActivity and then closes it.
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
import android.widget.ViewFlipper;

import com.bravivan.konkamobilev2.R;

public class GuideActivity extends BaseFullActivity implements GestureDetector.OnGestureListener {

	Button btnStart;
	ViewFlipper flipper;
	GestureDetector detector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);

		btnStart = (Button) findViewById(R.id.btnStart);
		btnStart.setText("下一步");
		btnStart.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Ids come from addVew, which sets each view's id to its drawable. On the last
				// page the button ends the guide without starting another screen.
				if (flipper.getCurrentView().getId() == R.drawable.sys_nav_v2_10) {
					finish();
				} else {
					if (flipper.getCurrentView().getId() == R.drawable.sys_nav_v2_09) {
						btnStart.setText("开始体验");
					}
					flipper.setInAnimation(AnimationUtils.loadAnimation(GuideActivity.this, R.anim.push_left_in));
					flipper.setOutAnimation(AnimationUtils.loadAnimation(GuideActivity.this, R.anim.push_left_out));
					flipper.showNext();
				}
			}
		});

		detector = new GestureDetector(this, this);
		// Page order follows the order of the addView calls; the id checks in both handlers rely
		// on sys_nav_v2_09 and sys_nav_v2_10 being added last.
		flipper = (ViewFlipper) findViewById(R.id.flipperGuid);
		flipper.addView(addVew(R.drawable.sys_nav_v2_01));
		flipper.addView(addVew(R.drawable.sys_nav_v2_02));
		flipper.addView(addVew(R.drawable.sys_nav_v2_03));
		flipper.addView(addVew(R.drawable.sys_nav_v2_04));
		flipper.addView(addVew(R.drawable.sys_nav_v2_05));
		flipper.addView(addVew(R.drawable.sys_nav_v2_06));
		flipper.addView(addVew(R.drawable.sys_nav_v2_07));
		flipper.addView(addVew(R.drawable.sys_nav_v2_08));
		flipper.addView(addVew(R.drawable.sys_nav_v2_09));
		flipper.addView(addVew(R.drawable.sys_nav_v2_10));
	}

	@SuppressLint("NewApi")
	public View addVew(int resid) {
		ImageView iv = new ImageView(this);
		try {
			Bitmap bitmap = null;
			bitmap = readBitMap(this, resid);
			iv.setImageBitmap(bitmap);
			iv.setId(resid);
			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		} catch (Exception ex) {
		}
		return iv;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.guide, menu);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Passes each touch that reaches the activity to the gesture detector, which calls onFling
		// below when a fling completes.
		return this.detector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		boolean flag = false;
		// Only a leftward swipe of more than 50 pixels counts. A finger moving from x 300 to x 200
		// gives 100 and advances, while a rightward swipe gives a negative value and returns
		// false.
		if (e1.getX() - e2.getX() > 50) {
			// Unlike the button, a fling on the last page opens LoginActivity before finishing.
			if (flipper.getCurrentView().getId() == R.drawable.sys_nav_v2_10) {
				Intent mainIntent = new Intent();
				mainIntent.setClass(GuideActivity.this, LoginActivity.class);
				startActivity(mainIntent);
				finish();
			} else {
				if (flipper.getCurrentView().getId() == R.drawable.sys_nav_v2_09) {
					btnStart.setText("开始体验");
				}
				flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
				flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
				flipper.showNext();
			}
			flag = true;
		}
		return flag;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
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
