/*
 * Shows a five-row list screen in which each row opens a sales or commission activity. init shows
 * a loading dialog and starts a thread that posts runnableUi1 to the main-thread handler.
 * runnableUi1 then binds an adapter over getDATA and dismisses the dialog. Every tap, whatever the
 * row, starts the activity class stored under "act" at the tapped position and then applies the
 * shared transition. The dialog field from the base class is reused by the Save button.
 */
package com.bravivan.konkamobilev2.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.konkamobilev2.util.overridePendingTransitionComm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KJFSA_lstctivity extends BaseFullActivity {

    LinearLayout select_type;
    ListView myList;
    TextView mTitle;
    private Button btnSave;
    private Button btnBack;
    Button btnBusiSave;
    Button btnBusiClose;

    /**
     * initial runnableUi refresh ui
     */
    Runnable runnableUi1 = new Runnable() {
        @Override
        public void run() {
            // This runs on the main thread because it comes through handler.post. It binds the
            // list and then dismisses whatever dialog the shared field holds.
            refreshListView();
            dialog.dismiss();
        }
    };
    /* 刷新需要用到的 */
    private   Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Nothing happens for any message: a null dialog skips the switch, and what 0 is an
            // empty case.
            if(dialog!=null){
                switch(msg.what){
                    case 0:
                        break;
                }
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_kjfs_lst);
        // init queues the refresh before initControl has found the list. The refresh runs only
        // after onCreate returns, and refreshListView can also look the list up itself.
        init();
        initActivity(this);
        initControl();

    }

    /*
	 * 初始化页面控件
	 */
    public void initControl() {
        myList = (ListView) findViewById(R.id.list_select);
    }

    /*
	 * 刷新数据
	 */
    public void refreshListView() {
        // This re-finds the list when it is null, so the adapter calls below always have a target.
        if (myList == null)
            initControl();
        // A new adapter over a newly built list replaces any earlier adapter each time this method
        // runs.
        KJFSLSTAdapter kjfs = new KJFSLSTAdapter(
                getDATA(), KJFSA_lstctivity.this);
        myList.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        myList.setAdapter(kjfs);

        myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // A tap rebuilds getDATA and indexes it by position, which matches the adapter
                // because the order never changes. For example, position 3 yields
                // PayCalcBillActivity, and only its class is passed to the Intent.
                Activity act = (Activity) getDATA().get(position).get("act");

                    Intent mainIntent = new Intent(KJFSA_lstctivity.this,
                            act.getClass());
                    KJFSA_lstctivity.this.startActivity(mainIntent);
                    // This is constructed with this activity right after the new screen is
                    // started. The instance is not kept.
                    new overridePendingTransitionComm(
                            KJFSA_lstctivity.this);
            }
        });
    }

    /*
     * 初始化公共控件
     */
    public void init() {
        select_type = (LinearLayout) findViewById(R.id.selectreport_type);
        mTitle = (TextView) findViewById(R.id.tvTitle);
        mTitle.setText(getResources().getString(
                R.string.title_activity_select_kjfs));
        btnSave = (Button) findViewById(R.id.btnCustom);
        btnBack = (Button) findViewById(R.id.btnBack);
        btnSave = (Button) findViewById(R.id.btnCustom);
        // StyleComm applies the shared look to both title-bar buttons, the top bar background and
        // the title text.
        StyleComm styleComm = new StyleComm(this);
        styleComm.setViewStyle(btnSave);
        styleComm.setViewStyle(btnBack);
        LinearLayout lntopbg = (LinearLayout) findViewById(R.id.lntopbg);
        styleComm.setLinerBGStyle(lntopbg);
        styleComm.setLogoStyle(mTitle);

        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back closes the screen. btnBusiClose calls it through performClick.
                finish();
            }
        });

        // The loading dialog is stored in the shared field for runnableUi1 to dismiss once the
        // list is bound.
        dialog = getProgressDialog(getResources().getString(R.string.loading));
        dialog.setCancelable(true);
        dialog.show();
        new Thread(new Runnable() {

            @Override
            public void run() {
                // 发送 haneler.post() , 的时候就对UI进行操作，必须是在UI线程中
                handler.post(runnableUi1);
                // The post has already been made, so this one-second sleep does not hold back the
                // refresh.
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

        // Save appears only if the layout has btnCustom.
        if (btnSave != null) {
            btnSave.setVisibility(View.VISIBLE);
            btnSave.setText(R.string.save);
            btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on Save puts a new saving dialog into the shared field and shows it.
                    dialog = getProgressDialog(getResources().getString(
                            R.string.saving));
                    dialog.show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    }).start();

                }
            });
        }
        btnBusiSave = (Button) findViewById(R.id.btnBusiSave);
        // Both optional buttons forward their clicks, to Save and to Back, so their behaviour
        // follows those handlers.
        if (btnBusiSave != null) {
            btnBusiSave.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    btnSave.performClick();

                }
            });
        }

        btnBusiClose = (Button) findViewById(R.id.btnBusiClose);
        if (btnBusiClose != null) {
            btnBusiClose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    btnBack.performClick();
                }
            });
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated select_list menu visible.
        getMenuInflater().inflate(R.menu.select_list, menu);
        return true;
    }

    /**
     * 创建加载提示框
     */
    @Override
    public ProgressDialog getProgressDialog(String string) {
        // The dialog is indeterminate and cancelable. It is not shown here.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(string);
        progressDialog.setCancelable(true);
        return progressDialog;
    }
    /* 列表数据 */
    public List<Map<String, Object>> getDATA() {
        // Every call builds five new entries, each with its own new activity instance. The
        // "function" and "class_type" values run from 1 to 5 and equal the position plus one.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        Map<String, Object> map1 = new HashMap<String, Object>();
        map1.put("img", R.drawable.lst_sjsb);
        map1.put("btn_id", R.id.Imgbxs);
        Activity act1 = new SellActivity();
        map1.put("act", act1);
        map1.put("title", "销售上报");
        map1.put("function", 1);
        map1.put("class_type", 1);
        list.add(map1);


        // This is position 1, which opens SellListActivity.
        Map<String, Object> map2 = new HashMap<String, Object>();
        map2.put("img", R.drawable.lst_xsdj);
        Activity act2 = new SellListActivity();
        map2.put("act", act2);
        map2.put("btn_id", R.id.Imgbxsmx);
        map2.put("title", "销售登记");
        map2.put("function", 2);
        map2.put("class_type", 2);
        list.add(map2);

        // This is position 2, which opens SellAnalysisActivity.
        Map<String, Object> map3 = new HashMap<String, Object>();
        map3.put("img", R.drawable.lst_xsfx);
        Activity act3 = new SellAnalysisActivity();
        map3.put("act", act3);
        map3.put("btn_id", R.id.Imgcpfx);
        map3.put("title", "销售分析");
        map3.put("function", 3);
        map3.put("class_type", 3);
        list.add(map3);

        // This is position 3, which opens PayCalcBillActivity.
        Map<String, Object> map4 = new HashMap<String, Object>();
        map4.put("img", R.drawable.lst_tccx_android);
        Activity act4 = new PayCalcBillActivity();
        map4.put("act", act4);
        map4.put("btn_id", R.id.imgtccx);
        map4.put("title", "提成查询");
        map4.put("function", 4);
        map4.put("class_type", 4);
        list.add(map4);

        // This is position 4. It is stored in map5 with an activity named act6, and it opens
        // PayCalcActivity.
        Map<String, Object> map5 = new HashMap<String, Object>();
        map5.put("img", R.drawable.lst_tjcs);
        Activity act6 = new PayCalcActivity();
        map5.put("act", act6);
        map5.put("btn_id", R.id.imggzjsq);
        map5.put("title", "提成测算");
        map5.put("function", 5);
        map5.put("class_type", 5);
        list.add(map5);


        return list;
    }
}
