/*
 * Shows a list screen with two rows, each of which opens another activity. onCreate calls init,
 * which styles the title bar and buttons, shows a loading dialog and starts a background thread.
 * That thread posts runnableUi1 to the main-thread handler, and runnableUi1 binds the list to an
 * adapter built from getDATA and then dismisses the dialog. A tap on a row builds the list again
 * and starts the activity class stored under "act" at that position. The dialog field comes from
 * the base class and is shared by the loading and saving paths.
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
import com.bravivan.konkamobilev2.baseactivity.BasePdListActivity;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.konkamobilev2.util.overridePendingTransitionComm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KJFSA_lst_ortherctivity extends BaseFullActivity {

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
            // This runs on the main thread because it arrives through handler.post. Binding the
            // list comes first. dismiss then closes whichever dialog the shared field holds at
            // that moment.
            refreshListView();
            dialog.dismiss();
        }
    };
    /* 刷新需要用到的 */
    private   Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Any message is ignored when dialog is null. A what of 0 or any other value has no
            // effect, and this file uses the handler only through post.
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
        // init starts the loading thread before initControl finds the list. The posted refresh
        // cannot run until the main thread is free after onCreate, and refreshListView also looks
        // the list up itself if it is still null.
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
        // This covers a call that happens before initControl, so setChoiceMode and setAdapter
        // below always have a list to work on.
        if (myList == null)
            initControl();
        // Each call binds a new adapter over a newly built list, which replaces any adapter set
        // earlier.
        KJFSLSTAdapter kjfs = new KJFSLSTAdapter(
                getDATA(), KJFSA_lst_ortherctivity.this);
        myList.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        myList.setAdapter(kjfs);

        myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // getDATA builds a new list on every tap. The position still matches the adapter
                // because the entries always come back in the same order. The stored Activity
                // instance only supplies its class: a tap on position 1 opens
                // ShopManagertActivity.
                Activity act = (Activity) getDATA().get(position).get("act");
                Intent mainIntent = new Intent(KJFSA_lst_ortherctivity.this,
                        act.getClass());
                KJFSA_lst_ortherctivity.this.startActivity(mainIntent);
                // This is constructed right after startActivity, with this activity as its
                // argument. It is called for its effect, and the object is not kept.
                new overridePendingTransitionComm(
                        KJFSA_lst_ortherctivity.this);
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
        // One StyleComm applies the shared styling to both title-bar buttons, the top bar
        // background and the title text.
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
                // Back only closes this screen. btnBusiClose reaches the same code through
                // performClick.
                finish();
            }
        });

        // The dialog is kept in the shared field so that runnableUi1 can dismiss it once the list
        // is bound.
        dialog = getProgressDialog(getResources().getString(R.string.loading));
        dialog.setCancelable(true);
        dialog.show();
        new Thread(new Runnable() {

            @Override
            public void run() {
                // 发送 haneler.post() , 的时候就对UI进行操作，必须是在UI线程中
                handler.post(runnableUi1);
                // The sleep comes after the post, so it does not delay the refresh. It only keeps
                // this thread alive for about one second.
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

        // The btnCustom view is optional in the layout. When it is present, it becomes a visible
        // Save button.
        if (btnSave != null) {
            btnSave.setVisibility(View.VISIBLE);
            btnSave.setText(R.string.save);
            btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This replaces the shared dialog field with a new saving dialog and shows it.
                    // The loading dialog, if it is still open, is no longer referenced by the
                    // field.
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
        // btnBusiSave and btnBusiClose are looked up only here, and each is wired only if the
        // layout has it. Their clicks are forwarded to Save and Back, so both routes run the same
        // handlers.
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
        // Returning true lets the inflated select_list menu be shown.
        getMenuInflater().inflate(R.menu.select_list, menu);
        return true;
    }

    /**
     * 创建加载提示框
     */
    @Override
    public ProgressDialog getProgressDialog(String string) {
        // This returns a new indeterminate, cancelable dialog but does not show it. Callers call
        // show themselves.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(string);
        progressDialog.setCancelable(true);
        return progressDialog;
    }
    /* 列表数据 */
    public List<Map<String, Object>> getDATA() {
        // Each call creates new maps and new activity instances. This file reads only the "act"
        // key; all of the keys go to KJFSLSTAdapter.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        Map<String, Object> map1 = new HashMap<String, Object>();
        map1.put("img", R.drawable.lst_xhsd);
        map1.put("btn_id", R.id.Imgbgrsd);
        Activity act1 = new BasePdListActivity();
        map1.put("act", act1);
        map1.put("title", "型号设定");
        map1.put("function", 1);
        map1.put("class_type", 1);
        list.add(map1);


        // This is the second row, position 1. Its "act" value decides which screen a tap on it
        // opens.
        Map<String, Object> map2 = new HashMap<String, Object>();
        map2.put("img", R.drawable.lst_sjsb);
        Activity act2 = new ShopManagertActivity();
        map2.put("act", act2);
        map2.put("btn_id", R.id.Imgmdgl);
        map2.put("title", "门店管理");
        map2.put("function", 2);
        map2.put("class_type", 2);
        list.add(map2);

        return list;
    }
}
