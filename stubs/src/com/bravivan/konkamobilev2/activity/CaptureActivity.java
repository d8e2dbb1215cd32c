/*
 * Stand-in for the barcode scanner screen (a ZXing demo's CaptureActivity, which needs the camera).
 * A plain screen where the user types the code the camera would have read: 确定 returns it to the
 * caller as the "SCAN_RESULT" extra with RESULT_OK; back cancels (RESULT_CANCELED).
 */
package com.bravivan.konkamobilev2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("扫描条码");
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(32, 32, 32, 32);
		TextView prompt = new TextView(this);
		prompt.setText("请输入条码");
		final EditText code = new EditText(this);
		code.setSingleLine(true);
		code.setInputType(InputType.TYPE_CLASS_TEXT);
		code.setHint("条码");
		Button ok = new Button(this);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String text = code.getText().toString().trim();
				if (text.length() == 0) {
					// a scan always reads something, so an empty code is not returned
					Toast.makeText(CaptureActivity.this, "请输入条码", Toast.LENGTH_SHORT).show();
					return;
				}
				setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
				finish();
			}
		});
		layout.addView(prompt);
		layout.addView(code);
		layout.addView(ok);
		setContentView(layout);
	}
}
