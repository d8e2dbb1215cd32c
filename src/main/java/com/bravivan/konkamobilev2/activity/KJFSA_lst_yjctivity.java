/*
 * Shows a list screen with a single row for prototype reporting. The screen loads the same way as
 * its sibling screens: init shows a loading dialog and starts a thread that posts runnableUi1, and
 * runnableUi1 binds the getDATA list and dismisses the dialog. The click handler reads the tapped
 * row's btn_id and chooses among three routes. Two routes first check the selected product count
 * from BaseDataComm and show an alert when it is zero. The third route opens the stored activity
 * class with a transition. The dialog field from the base class is shared by the loading and
 * saving paths.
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
import com.bravivan.konkamobilev2.util.AlertDialogComm;
import com.bravivan.konkamobilev2.util.BaseDataComm;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.konkamobilev2.util.overridePendingTransitionComm;
import com.bravivan.util.KonkaLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KJFSA_lst_yjctivity extends BaseFullActivity {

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
            // This runs on the main thread because it arrives through the handler. The list is
            // bound first, and then whichever dialog the shared field currently holds is
            // dismissed.
            refreshListView();
            dialog.dismiss();
        }
    };
    /* 刷新需要用到的 */
    private   Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Messages do nothing in any case: there is no what other than 0 to handle, and this
            // file sends work only through post.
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
        // This writes a fixed marker string to the log before the screen is set up.
        KonkaLog.i("11111111111111:没有设置1" );
        // The loading thread starts inside init, before initControl runs. The posted refresh still
        // waits for onCreate to finish on the main thread.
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
        // This looks the list up again if a refresh ever arrives before initControl has run.
        if (myList == null)
            initControl();
        // Every refresh creates a new adapter over a newly built list.
        KJFSLSTAdapter kjfs = new KJFSLSTAdapter(
                getDATA(), KJFSA_lst_yjctivity.this);
        myList.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        myList.setAdapter(kjfs);

        myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Both the activity and btn_id come from a list that is rebuilt on each tap, at
                // the tapped position. The Integer cast works because every entry stores an int
                // resource id under "btn_id".
                Activity act = (Activity) getDATA().get(position).get("act");
                int btn_id=(Integer)getDATA().get(position).get("btn_id");
                KonkaLog.i("11111111111111:"+btn_id);
                // The bundle is filled and attached only in the Imgbxs branch.
                Bundle buddle = new Bundle();
                if (btn_id == R.id.Imgbxs)// 上报销售
                {
                    KonkaLog.i("11111111111111:没有设置3" );
                    // A selected product count of 0 shows an alert whose button is titled for
                    // product setup, and nothing is started. Any other count starts the stored
                    // class with sell_type "1" in its extras.
                    if(BaseDataComm.getSelectProductionAmount(getApplicationContext())==0)
                    {
                        AlertDialogComm alert = new AlertDialogComm(KJFSA_lst_yjctivity.this);
                        alert.setMbutton1Title(getResources().getString(R.string.product_set));
                        alert.showAlertDialog(getResources().getString(R.string.none_select_product));
                    }else
                    {
                        buddle.putString("sell_type","1");
                        Intent mainIntent = new Intent(KJFSA_lst_yjctivity.this,
                                act.getClass());
                        mainIntent.putExtras(buddle);
                        KJFSA_lst_yjctivity.this.startActivity(mainIntent);
                    }

                }else if(btn_id==R.id.lnyjsb)//样机上报
                {
                    // This is the same zero-count check as above. On a count above 0 it starts
                    // ShowMachineActivity directly, not the SellActivity class stored under "act".
                    if(BaseDataComm.getSelectProductionAmount(getApplicationContext())==0)
                    {
                        AlertDialogComm alert = new AlertDialogComm(KJFSA_lst_yjctivity.this);
                        alert.setMbutton1Title(getResources().getString(R.string.product_set));
                        alert.showAlertDialog(getResources().getString(R.string.none_select_product));
                    }else
                    {
                        Intent mainIntent=new Intent(KJFSA_lst_yjctivity.this,ShowMachineActivity.class);
                        KJFSA_lst_yjctivity.this.startActivity(mainIntent);
                    }


                }else
                {

                    // Any other btn_id opens the stored activity class. Only this branch applies
                    // overridePendingTransitionComm after starting.
                    Intent mainIntent = new Intent(KJFSA_lst_yjctivity.this,
                            act.getClass());
                    KJFSA_lst_yjctivity.this.startActivity(mainIntent);
                    new overridePendingTransitionComm(
                            KJFSA_lst_yjctivity.this);
                }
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
        // StyleComm styles the two title-bar buttons, the top bar background and the title text in
        // one place.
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
                finish();
            }
        });

        // The loading dialog goes into the shared field so that runnableUi1 can dismiss it after
        // binding the list.
        dialog = getProgressDialog(getResources().getString(R.string.loading));
        dialog.setCancelable(true);
        dialog.show();
        new Thread(new Runnable() {

            @Override
            public void run() {
                // 发送 haneler.post() , 的时候就对UI进行操作，必须是在UI线程中
                handler.post(runnableUi1);
                // The post has already queued the refresh, so this one-second sleep only holds the
                // background thread and does not delay the list.
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

        // Save is set up only when the layout contains btnCustom. It is made visible and given the
        // save label.
        if (btnSave != null) {
            btnSave.setVisibility(View.VISIBLE);
            btnSave.setText(R.string.save);
            btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap replaces the shared dialog field with a saving dialog and shows it.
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
        // btnBusiSave forwards to Save and btnBusiClose forwards to Back, and each is wired only
        // when the layout has it.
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
        // Returning true shows the menu inflated from select_list.
        getMenuInflater().inflate(R.menu.select_list, menu);
        return true;
    }

    /**
     * 创建加载提示框
     */
    @Override
    public ProgressDialog getProgressDialog(String string) {
        // The dialog is built indeterminate and cancelable and is returned unshown.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(string);
        progressDialog.setCancelable(true);
        return progressDialog;
    }
    /* 列表数据 */
    public List<Map<String, Object>> getDATA() {
        // The list is built new on every call. It holds one entry, whose btn_id lnyjsb selects the
        // prototype-report branch in the click handler.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        Map<String, Object> map1 = new HashMap<String, Object>();
        map1.put("img", R.drawable.lst_sjsb);
        map1.put("btn_id", R.id.lnyjsb);
        Activity act1 = new SellActivity();
        map1.put("act", act1);
        map1.put("title", "样机上报");
        map1.put("function", 1);
        map1.put("class_type", 1);
        list.add(map1);

        return list;
    }
}
