/*
 * Shows the customer management screen and opens CustomerAnalysisActivity for each menu entry.
 * onCreate inflates the layout, styles and wires the title bar through initControl, then routes
 * taps on the Imgmlfx image to onClick. onClick and txtonClick share one mapping from the tapped
 * view's id to an int "menu" extra, then start the analysis screen with a transition effect.
 * Imgmlfx and lnkhglmlfx map to the same menu value, so both open the same page. The back button
 * and the lnback area close the screen, while the lncustom area forwards its tap to the save
 * button.
 */
package com.bravivan.konkamobilev2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.konkamobilev2.util.overridePendingTransitionComm;
import com.bravivan.util.DrawBtnComm;

/**
 *
 * 客户管理
 *
 */

public class CustomerManagerActivity extends BaseFullActivity implements View.OnClickListener {

    private Button btnBack;
    private Button btncutom;
    private Button btnset;
    private Button btnSave;
    private TextView mTitle;
    long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_manager);
        initControl();
        // Registering this activity as the listener sends image taps to onClick, not to
        // txtonClick.
        ImageView Imgmlfx = (ImageView) findViewById(R.id.Imgmlfx);
        Imgmlfx.setOnClickListener(this);
    }

    /**
     * Public with a single View parameter, the signature that layout onClick handlers need; its
     * mapping must stay the same as onClick's.
     */
    public void txtonClick(View v) {
        Bundle buddle = new Bundle();
        Intent mainIntent = new Intent(this, CustomerAnalysisActivity.class);
        // An id that matches no case still starts CustomerAnalysisActivity, but with an empty
        // bundle and no "menu" extra.
        switch (v.getId()) {
            case R.id.lnkhglmlfx:
            case R.id.Imgmlfx:
                buddle.putInt("menu", R.id.lnkhglmlfx);
                break;
            case R.id.lnkhglkhcx:
                buddle.putInt("menu", R.id.lnkhglkhcx);
                break;
        }
        mainIntent.putExtras(buddle);
        this.startActivity(mainIntent);
        new overridePendingTransitionComm(this); //切换页面特效
    }

    /**
     * Every view looked up here except tvTitle is used without a null check, so the layout must
     * contain btnBack, btnCustom, lntopbg, lnback and lncustom.
     */
    private void initControl() {
        mTitle = (TextView) findViewById(R.id.tvTitle);
        if (mTitle != null) {
            // setWidth takes pixels, so the title is a fixed 331 px wide whatever the screen
            // density.
            mTitle.setWidth(331);
            mTitle.setText(this.getResources().getString(
                    R.string.title_activity_customer_manager));
        }

        btnBack = (Button) findViewById(R.id.btnBack);
        // btnSave is the view with id btnCustom, the right-hand title bar button.
        btnSave = (Button) findViewById(R.id.btnCustom);

        btnSave.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_save_blue));
        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_back_blue));

        btnBack.setVisibility(View.VISIBLE);
        btnBack.setText(R.string.back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    finish();
            }
        });

        //设置按钮点击效果
        DrawBtnComm.setButtonFocusChanged(btnSave);
        DrawBtnComm.setButtonFocusChanged(btnBack);
        // 设置样式
        StyleComm styleComm = new StyleComm(this);
        styleComm.setViewStyle(btnSave);
        styleComm.setViewStyle(btnBack);
        LinearLayout lntopbg = (LinearLayout) findViewById(R.id.lntopbg);
        styleComm.setLinerBGStyle(lntopbg);

        LinearLayout lnback = (LinearLayout) findViewById(R.id.lnback);
        LinearLayout lncustom = (LinearLayout) findViewById(R.id.lncustom);

        // The whole lnback area closes the screen, the same as the back button, so a tap anywhere
        // in that area works.
        lnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                   finish();
            }
        });
        lncustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on the larger lncustom area are passed on to btnSave, so they run whatever
                // click behaviour btnSave has.
                btnSave.performClick();
            }
        });
    }

    /**
     * Reached from Imgmlfx, which onCreate registers; for example, a tap on it puts menu =
     * R.id.lnkhglmlfx, the same value a tap on that row gives.
     */
    @Override
    public void onClick(View v) {
        Bundle buddle = new Bundle();
        Intent mainIntent = new Intent(this, CustomerAnalysisActivity.class);
        switch (v.getId()) {
            case R.id.lnkhglmlfx:
            case R.id.Imgmlfx:
                buddle.putInt("menu", R.id.lnkhglmlfx);
                break;
            case R.id.lnkhglkhcx:
                buddle.putInt("menu", R.id.lnkhglkhcx);
                break;
        }
        mainIntent.putExtras(buddle);
        this.startActivity(mainIntent);
        new overridePendingTransitionComm(this); //切换页面特效
    }

}
