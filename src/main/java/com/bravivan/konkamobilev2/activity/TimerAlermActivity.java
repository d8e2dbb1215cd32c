/*
 * Shows the timer alarm screen's title bar: it sets the title, skins the back and save buttons,
 * and makes both the back button and the lnback area close the activity, while the lncustom area
 * forwards its tap to the save button. All wiring happens once, in initControl called from
 * onCreate.
 */
package com.bravivan.konkamobilev2.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.DrawBtnComm;

public class TimerAlermActivity extends Activity {
    private TextView mTitle;
    private Button btnBack;
    private Button btnSave;
    private Button btncutom;
    private Button btnset;
    long exitTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer_alerm);
        initControl();
    }

    private void initControl() {
        ImageView imgWjsp = (ImageView) findViewById(R.id.Imgwjsp);
        ImageView imgWjcx = (ImageView) findViewById(R.id.Imgwjcx);
        ImageView imgXfcx = (ImageView) findViewById(R.id.Imgxfcx);
        mTitle = (TextView)findViewById(R.id.tvTitle);
        // The title view is optional in this layout; when present its width is fixed at 331 pixels
        // before the text is set.
        if(mTitle!=null){
            mTitle.setWidth(331);
            mTitle.setText(getResources().getString(R.string.title_activity_timer_alerm));
        }
        btnBack = (Button)findViewById(R.id.btnBack);
        btnSave= (Button)findViewById(R.id.btnCustom);
        // btnSave and btnBack are used without a null check, so the layout must contain both.
        btnSave.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_save_blue));
        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_back_blue));
        btnBack.setVisibility(Button.VISIBLE);
        btnBack.setText(R.string.back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        DrawBtnComm.setButtonFocusChanged(btnSave);
        DrawBtnComm.setButtonFocusChanged(btnBack);
        StyleComm styleComm = new StyleComm(this);
        styleComm.setViewStyle(btnSave);
        styleComm.setViewStyle(btnBack);
        LinearLayout lntopbg = (LinearLayout)findViewById(R.id.lntopbg);
        styleComm.setLinerBGStyle(lntopbg);
        LinearLayout lnback=(LinearLayout)findViewById(R.id.lnback);
        LinearLayout lncustom=(LinearLayout)findViewById(R.id.lncustom);
        // The surrounding areas act as larger tap targets: lnback closes the screen directly and
        // lncustom runs whatever click handler btnSave has.
        lnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        lncustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnSave.performClick();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.timer_alerm, menu);
        return true;
    }
}
