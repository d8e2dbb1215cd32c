/*
 * Shows the data analysis menu and opens a report screen for the row the user taps. initControl
 * sets up the title bar: the back button and the lnback area close the screen, and the lncustom
 * area forwards its tap to btnSave. txtonClick maps the tapped view id to a target activity and a
 * bundle. Most rows pass access_url, made from the url_context string resource followed by a path
 * from DarAnalysisServices, and a display name to WebViewActivity. The lnjxcfx row opens
 * LandScapeWebViewActivity instead. Other rows send the row id as a string "menu" to
 * R3OrderActivity, and lnlsfx sends an int menu to CustomerAnalysisActivity.
 */
package com.bravivan.konkamobilev2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.services.DarAnalysisServices;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.konkamobilev2.util.overridePendingTransitionComm;
import com.bravivan.util.DrawBtnComm;
import com.bravivan.util.KonkaLog;

/**
 *
 * 数据分析
 *
 */

public class DarAnalysisActivity extends BaseFullActivity implements View.OnClickListener {

    private Button btnBack;
    private Button btncutom;
    private Button btnset;
    private Button btnSave;
    private TextView mTitle;
    long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dar_analysis);
        initControl();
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
                    R.string.title_activity_dar_analysis));
        }
        btnBack = (Button) findViewById(R.id.btnBack);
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

        lnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Taps on the larger lncustom area are passed on to btnSave, so they run whatever click
        // behaviour btnSave has.
        lncustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnSave.performClick();
            }
        });
    }

    /**
     * 点击文本事件
     */
    public void txtonClick(View arg0) {
        // The bundle is filled by whichever case matches and attached to the intent once more
        // after the switch.
        Bundle buddle = new Bundle();
        // The intent stays null for an id that no case covers, and the check after the switch then
        // starts nothing.
        Intent intent = null;
        // Logs the raw view id as decimal text.
        KonkaLog.i(""+arg0.getId());
        new overridePendingTransitionComm(this); //切换页面特效
        switch (arg0.getId()) {
            case R.id.lncxxr3phjb:
                intent = new Intent(DarAnalysisActivity.this, R3OrderActivity.class);
                // R3OrderActivity gets "menu" as a String built by concatenation, not as an int,
                // so the receiver must read it with getString.
                buddle.putString("menu", ""+R.id.lncxxr3phjb);
                break;
            case R.id.lnyxsfx:
                // access_url is the url_context resource and the service path joined directly,
                // with no separator added between them.
                buddle.putString("access_url", this.getResources().getString(R.string.url_context) + DarAnalysisServices.getyxsfxURL(0));
                buddle.putString("model_name","月销售分析");
                intent = new Intent(DarAnalysisActivity.this, WebViewActivity.class);
                // The putExtras after the switch adds the same keys again with the same values, so
                // nothing changes for web rows.
                intent.putExtras(buddle);
                break;
            case R.id.lnrxsfx:
                buddle.putString("access_url", this.getResources().getString(R.string.url_context) + DarAnalysisServices.getrxsfxURL(0));
                buddle.putString("model_name","昨日销售分析");
                intent = new Intent(DarAnalysisActivity.this, WebViewActivity.class);
                intent.putExtras(buddle);
                break;
            case R.id.lnjdxsfx:
                buddle.putString("access_url", this.getResources().getString(R.string.url_context) + DarAnalysisServices.getjdxsfxURL(0));
                buddle.putString("model_name","季度销售分析");
                intent = new Intent(DarAnalysisActivity.this, WebViewActivity.class);
                intent.putExtras(buddle);
                break;
            case R.id.lnnxsfx:
                buddle.putString("access_url", this.getResources().getString(R.string.url_context) + DarAnalysisServices.getnxsfxURL(0));
                buddle.putString("model_name","年销售分析");
                intent = new Intent(DarAnalysisActivity.this, WebViewActivity.class);
                intent.putExtras(buddle);
                break;
            case R.id.lnkhjsfx:
                // The customer settlement, payment, stock and retail statistics paths are fetched
                // with no argument, unlike the four sales analysis rows above, which pass 0.
                buddle.putString("access_url", this.getResources().getString(R.string.url_context) + DarAnalysisServices.getkhjsfxURL());
                buddle.putString("model_name","客户结算分析");
                intent = new Intent(DarAnalysisActivity.this, WebViewActivity.class);
                intent.putExtras(buddle);
                break;
            case R.id.lnkhhkfx:
                buddle.putString("access_url", this.getResources().getString(R.string.url_context) + DarAnalysisServices.getkhhkfxURL());
                buddle.putString("model_name","客户回款分析");
                intent = new Intent(DarAnalysisActivity.this, WebViewActivity.class);
                intent.putExtras(buddle);
                break;
            case R.id.lncxfgskc:
                buddle.putString("access_url", this.getResources().getString(R.string.url_context) + DarAnalysisServices.getcxfgskcURL());
                buddle.putString("model_name","分公司库存查询");
                intent = new Intent(DarAnalysisActivity.this, WebViewActivity.class);
                intent.putExtras(buddle);
                break;
            case R.id.lnkccx:
                buddle.putString("access_url", this.getResources().getString(R.string.url_context) + DarAnalysisServices.getkccxURL());
                buddle.putString("model_name","客户库存查询");
                intent = new Intent(DarAnalysisActivity.this, WebViewActivity.class);
                intent.putExtras(buddle);
                break;
            case R.id.lnlsfx:
                // This is the only case that sends an int "menu" (100000000), matching the int
                // "menu" key CustomerAnalysisActivity is also given elsewhere.
                intent = new Intent(DarAnalysisActivity.this, CustomerAnalysisActivity.class);
                // r3_code and r3_name are sent as empty strings rather than left out, so the
                // receiver finds both keys present.
                buddle.putString("r3_code","");
                buddle.putInt("menu", 100000000);
                buddle.putString("r3_name","");
                break;
            case R.id.lnlssbtj:
                buddle.putString("access_url", this.getResources().getString(R.string.url_context) + DarAnalysisServices.getlssbtjURL());
                buddle.putString("model_name","零售申报统计");
                intent = new Intent(DarAnalysisActivity.this, WebViewActivity.class);
                intent.putExtras(buddle);
                break;
            case R.id.lnlsmxhz:
                intent = new Intent(DarAnalysisActivity.this,R3OrderActivity.class);
                buddle.putString("menu",""+R.id.lnlsmxhz);
                break;
            case R.id.lnlsmxcx:
                intent = new Intent(DarAnalysisActivity.this,R3OrderActivity.class);
                buddle.putString("menu",""+R.id.lnlsmxcx);
                break;
            case R.id.lnjxcfx:
                buddle.putString("access_url", this.getResources().getString(R.string.url_context) + DarAnalysisServices.getJXCFXURL());
                buddle.putString("model_name","进销存分析");
                // This row uses LandScapeWebViewActivity, with the same access_url and model_name
                // extras as the other web rows.
                intent = new Intent(this, LandScapeWebViewActivity.class);
                intent.putExtras(buddle);
                break;
            case R.id.lnjxls:
                buddle.putString("access_url", this.getResources().getString(R.string.url_context) + DarAnalysisServices.getJSLYURL());
                buddle.putString("model_name","综合数据统计分析");
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtras(buddle);
                break;
            case R.id.lnjcfxlscpph:
                intent = new Intent(DarAnalysisActivity.this, R3OrderActivity.class);
                buddle.putString("menu", ""+R.id.lnjcfxlscpph);
                break;
            case R.id.lnjcfxr3ph:
                intent = new Intent(DarAnalysisActivity.this, R3OrderActivity.class);
                buddle.putString("menu", ""+R.id.lnjcfxr3ph);
                break;
        }

        // Only a matched id produces an intent, so unknown ids neither start an activity nor run
        // the transition here.
        if(intent!=null) {
            intent.putExtras(buddle);
            startActivity(intent);
            new overridePendingTransitionComm(this); //切换页面特效
        }
    }

    /**
     * Satisfies View.OnClickListener; menu taps are handled by txtonClick, so this body is left
     * empty.
     */
    @Override
    public void onClick(View v) {
    }
}
