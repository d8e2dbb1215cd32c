/*
 * Builds a titleless dialog from layout/dialog_tip and shows in it the tip passed to the
 * constructor. The dialog closes when the user taps the confirm text or touches outside it.
 */
package com.bravivan.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;

/**
 * Small dialog (layout/dialog_tip) that shows one tip and a confirm text that closes it.
 */
public class MyTipDialog extends Dialog {

	private final String tip;

	public MyTipDialog(Context context, String tip) {
		super(context);
		this.tip = tip;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_tip);
		((TextView) findViewById(R.id.tip_tv)).setText(tip);
		findViewById(R.id.comfirm_tv).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		setCanceledOnTouchOutside(true);
	}
}
