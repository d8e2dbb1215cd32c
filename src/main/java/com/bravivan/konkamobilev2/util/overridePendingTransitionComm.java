/*
 * Plays an activity transition the moment the object is built, so it must be created right after
 * starting or finishing an activity; a null activity does nothing.
 */
package com.bravivan.konkamobilev2.util;

import android.app.Activity;

import com.bravivan.konkamobilev2.R;

public class overridePendingTransitionComm {
	private Activity mActivity;

	public overridePendingTransitionComm(Activity activity,int overridePendingId) {
		mActivity = activity;
		if (mActivity != null) {
			// Ids 0 and 100 fade both ways; any other id slides in from the right and out to the
			// left, as the one-argument constructor does.
			switch (overridePendingId) {
			case 0:
				mActivity.overridePendingTransition(R.anim.fade, R.anim.fade);
				break;
			case 100:
				mActivity.overridePendingTransition(R.anim.fade, R.anim.fade);
				break;
			default:
				mActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				break;
			}
		}
	}
	
	public overridePendingTransitionComm(Activity activity) {
		mActivity = activity;
		if (mActivity != null) {
			mActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
	}
}
