/*
 * Shows one category of the app menu as a row of up to six sub-category tabs above a list of menu
 * items, and opens a screen when an item is tapped. The category and starting sub-category come
 * from the launching intent. initMenu builds the tabs from the shared menu data in selfLocation
 * before init sets the title and shows a loading dialog. A worker thread then posts runnableUi1 to
 * the main-thread handler, which fills the list through refreshListView and getDATA and dismisses
 * the dialog. Tapping a tab changes child_class_type and repeats that same refresh.
 */
package com.bravivan.konkamobilev2.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.konkamobilev2.util.overridePendingTransitionComm;
import com.bravivan.util.KonkaLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KJFSA_lst_jpctivity extends BaseFullActivity {

    /**
     * Menu titles that the item click handler matches to open a dedicated screen; any other title
     * goes to systemActionClick.
     */
    public static final String LSSY = "临时上样";
    public static final String YJSY = "样机上样";
    public static final String YJXJ = "样机下架";
    public static final String YJXX = "样机查询";
    public static final String YJPD = "样机盘点";
    public static final String PDCY = "盘点差异";

    Button btnBusiSave;
    Button btnBusiClose;
    TextView mTitle;
    ListView myList;

    /**
     * Parallel arrays for the six tab slots: index i in txt, img and ln belongs to the same tab,
     * whose layout carries the tag i + 1.
     */
    Integer[] txt = new Integer[]{R.id.txt_menu_1, R.id.txt_menu_2, R.id.txt_menu_3, R.id.txt_menu_4,
            R.id.txt_menu_5, R.id.txt_menu_6};
    Integer[] img = new Integer[]{R.id.img_menu_1, R.id.img_menu_2, R.id.img_menu_3, R.id.img_menu_4,
            R.id.img_menu_5, R.id.img_menu_6};
    Integer[] ln = new Integer[]{R.id.ln_menu_1, R.id.ln_menu_2, R.id.ln_menu_3, R.id.ln_menu_4, R.id.ln_menu_5, R.id.ln_menu_6};
    LinearLayout select_type;
    /**
     * class_type is read once from the intent; child_class_type starts from the intent and is
     * overwritten with a tab's 1-based tag whenever a tab is clicked.
     */
    int class_type = 0;
    int child_class_type = 0;
    /**
     * Filled by initMenu with the class_type_name of the last tab entry it adds, so initMenu has
     * to run before init copies it into the title view.
     */
    String title = "";
    private Button btnBack;
    private Button btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_kjfs_lst);
        // getExtras() returns null when the intent carries no extras, which makes the next line
        // throw; a missing key gives getInt's default of 0.
        Bundle buddle = this.getIntent().getExtras();
        class_type = buddle.getInt("class_type");
        child_class_type = buddle.getInt("child_class_type");

        // Order matters: initMenu sets title and the tab row before init reads title, and init
        // starts the first list refresh.
        initMenu();
        init();
        initActivity(this);
        initControl();
    }

    public void initControl() {
        myList = (ListView) findViewById(R.id.list_select);
    }


    /**
     * Rebuilds mData from the current class_type and child_class_type, gives the list a fresh
     * adapter, and re-registers the item click handler.
     */
    public void refreshListView() {
        // Covers a refresh that runs before initControl has looked up the list view.
        if (myList == null) {
            initControl();
        }
        mData = getDATA();
        //生成adapter对象，获取动态数据
        KJFSLSTAdapter kjfs = new KJFSLSTAdapter(mData, this);
        // Multiple-choice mode only affects how rows are marked as checked; the click handler
        // below still acts on each single tap.
        myList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        myList.setAdapter(kjfs);
        myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter was built from mData, so a row position indexes the same entry; the
                // listener reads the field, so it always sees the list from the latest refresh.
                String menu_title = (String) mData.get(position).get("title");
                if (YJSY.equals(menu_title)) {
                    ShowMachineActivity1.startActivity(KJFSA_lst_jpctivity.this);
                } else if (YJXJ.equals(menu_title)) {
                    OffTheShelfActivity.startActivity(KJFSA_lst_jpctivity.this);
                } else if (YJXX.equals(menu_title)) {
                    MachineManageActivity.startActivity(KJFSA_lst_jpctivity.this);
                } else if (YJPD.equals(menu_title)) {
                    PandianActivity.startActivity(KJFSA_lst_jpctivity.this);
                } else if (PDCY.equals(menu_title)) {
                    PandianChayiActivity.startActivity(KJFSA_lst_jpctivity.this);
                } else {
                    systemActionClick(menu_title);
                }
            }
        });
    }

    /**
     * Wires the header: title text, styled back and custom buttons, and the top bar background. It
     * then shows the loading dialog and starts the first list refresh.
     */
    public void init() {
        select_type = (LinearLayout) findViewById(R.id.selectreport_type);
        mTitle = (TextView) findViewById(R.id.tvTitle);
        mTitle.setText(title);
        btnSave = (Button) findViewById(R.id.btnCustom);
        btnBack = (Button) findViewById(R.id.btnBack);
        btnSave = (Button) findViewById(R.id.btnCustom);
        StyleComm styleComm = new StyleComm(this);
        styleComm.setViewStyle(btnSave);
        styleComm.setViewStyle(btnBack);
        //菜单边条
        LinearLayout lntopbg = (LinearLayout) findViewById(R.id.lntopbg);
        styleComm.setLinerBGStyle(lntopbg);
        styleComm.setLogoStyle(mTitle);
        btnBack.setVisibility(View.VISIBLE);
        // The custom button stays hidden on this screen; only Back is shown.
        btnSave.setVisibility(View.GONE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KJFSA_lst_jpctivity.this.finish();
            }
        });

        // dialog is shared with runnableUi1, which dismisses it once the list has been filled.
        dialog = getProgressDialog(getResources().getString(R.string.loading));
        dialog.setCancelable(true);
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Posting hands runnableUi1 to the main thread, because views may only be touched
                // there. The post is queued before the sleep, so the refresh does not wait for it.
                handler.post(runnableUi1);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();


        if (btnSave != null) {
            btnSave.setVisibility(View.GONE);
            btnSave.setText(R.string.save);
            btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog = getProgressDialog(getResources().getString(R.string.saving));
                    dialog.show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }).start();
                }
            });
        }

        // This button may be absent from the layout, hence the null check; a click is forwarded to
        // the custom button's own listener.
        btnBusiSave = (Button) findViewById(R.id.btnBusiSave);
        if (btnBusiSave != null) {
            btnBusiSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btnSave.performClick();
                }
            });
        }

        // Forwards to Back, whose listener finishes the activity.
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
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.select_list, menu);
        return true;
    }

    @Override
    public ProgressDialog getProgressDialog(String msg) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(true);
        return progressDialog;
    }


    /**
     * Click entry point for a view passed in directly, such as one wired as an onClick target. The
     * view's tag must be an Integer, or the cast or unboxing below throws.
     */
    public void menuClic(View v) {
        if (v != null) {
            Intent mainIntent = new Intent();
            overridePendingTransitionComm limpendingTransition = new overridePendingTransitionComm(this);
            if (v instanceof LinearLayout) {
                initMainMenuLSTLayout((LinearLayout) v);
            }
            Bundle bund = new Bundle();
            mainIntent
                    .setClass(this, KJFSA_lst_yjctivity.class);
            // The tag becomes the sub-category that getDATA filters on in the refresh started
            // next.
            child_class_type = (Integer) v.getTag();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    handler.post(runnableUi1);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        }
    }

    /**
     * Collects the menu entries of this class_type into one entry per sub-category. It then turns
     * the six tab slots into clickable tabs, shows only as many as there are entries, and
     * highlights the first.
     */
    public void initMenu() {
        final List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        selfLocation self = selfLocation.getInstance();
        Integer tmp_child_class_type = -1;
        List<Map<String, Object>> menuData = self.getMenuData();
        if (menuData != null) {
            for (int i = 0; i < menuData.size(); i++) {
                Map<String, Object> map1 = menuData.get(i);
                // Keeps an entry only when it differs from the last added child_class_type, so a
                // run sharing a sub-category yields one tab. For example, child types 1,1,2,2,2
                // give two tabs.
                if ((Integer) map1.get("class_type") == class_type) {
                    if (tmp_child_class_type != (Integer) map1
                            .get("child_class_type")) {
                        tmp_child_class_type = (Integer) map1
                                .get("child_class_type");
                        list.add(map1);
                        KonkaLog.i("child_class_type=" + list.toArray().toString());
                        title = map1.get("class_type_name") + "" ;
                    }
                }
            }
        }
        // Capped at the six tab slots: eight distinct sub-categories still show six tabs, while
        // two show tabs 1 and 2 only.
        int menu_count = 6;
        if (list.size() < 6) {
            menu_count = list.size();
        }
        // All six slots get a listener and a tag and are hidden first, so slots beyond the entry
        // count stay hidden.
        for (int i = 0; i < 6; i++) {
            LinearLayout tmpln = (LinearLayout) findViewById(ln[i]);
            tmpln.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The outer menu_count is reassigned, so this anonymous class cannot capture
                    // it; the same cap is recomputed from list.
                    int menu_count = 6;
                    if (list.size() < 6) {
                        menu_count = list.size();
                    }
                    child_class_type = (Integer) v.getTag();
                    // Tags are 1-based and list indexes 0-based, so the third tab (tag 3) maps to
                    // list.get(2).
                    Map<String, Object> map1 = list.get(child_class_type - 1);
                    //image
                    LinearLayout tmpln = null;
                    ImageView tmpimg = null;
                    ImageView tmpimg1 = null;
                    TextView tmptxt = null;
                    //初始化所有button
                    for (int i = 0; i < menu_count; i++) {
                        tmpln = (LinearLayout) findViewById(ln[i]);
                        tmptxt = (TextView) findViewById(txt[i]);
                        tmpimg1 = (ImageView) findViewById(img[i]);
                        if (list.size() >= i) {
                            tmpimg1.setImageResource((Integer) list.get(i).get("child_class_type_img_nswitch"));
                        }
                        tmptxt.setTextColor(Color.BLACK);
                    }
                    //改变按钮
                    tmptxt = (TextView) findViewById(txt[child_class_type - 1]);
                    tmpimg = (ImageView) findViewById(img[child_class_type - 1]);
                    if (tmptxt != null) {
                        tmptxt.setTextColor(Color.RED);
                        // A missing or non-Integer image entry makes setImageResource fail; it is
                        // caught so the text highlight and refresh still happen.
                        try {
                            tmpimg.setImageResource((Integer) map1.get("child_class_type_img"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    //点击事件
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            handler.post(runnableUi1);
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            });
            // This 1-based tag is what both tab click handling and menuClic read back as
            // child_class_type.
            tmpln.setTag(i + 1);
            TextView tmptxt = (TextView) findViewById(txt[i]);
            ImageView tmpimg = (ImageView) findViewById(img[i]);
            tmpln.setVisibility(View.GONE);
        }
        //生成数据
        for (int i = 0; i < menu_count; i++) {
            LinearLayout tmpln = (LinearLayout) findViewById(ln[i]);
            TextView tmptxt = (TextView) findViewById(txt[i]);
            ImageView tmpimg = (ImageView) findViewById(img[i]);
            tmpln.setVisibility(View.VISIBLE);
            Map<String, Object> map1 = list.get(i);
            tmptxt.setText(map1.get("child_class_type_name") + "");
            if (i == 0) {
                tmpimg.setImageResource((Integer) map1.get("child_class_type_img"));
                tmptxt.setTextColor(Color.RED);
            } else {
                tmpimg.setImageResource((Integer) map1.get("child_class_type_img_nswitch"));
                tmptxt.setTextColor(Color.BLACK);
            }
        }
    }

    /**
     * Returns the menu entries whose class_type and child_class_type match the current fields and
     * whose Permission value is exactly the string "true".
     */
    public List<Map<String, Object>> getDATA() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        selfLocation self = selfLocation.getInstance();
        List<Map<String, Object>> menuData = self.getMenuData();
        if (menuData != null) {
            for (int i = 0; i < menuData.size(); i++) {
                Map<String, Object> map1 = menuData.get(i);

                // child_class_type here holds either the intent value or a tab's 1-based position,
                // so a tab lists the entries whose child_class_type equals that position.
                if ((Integer) map1.get("child_class_type") == child_class_type
                        && (Integer) map1.get("class_type") == class_type) {
                    // Stays "false" if the cast throws on a non-String value; a null or absent
                    // value is excluded by the check below.
                    String Permission = "false";
                    try {
                        Permission = (String) map1.get("Permission");
                    } catch (Exception e) {
                        e.printStackTrace();
                        KonkaLog.i("appmenu参数初始化错误");
                    }
                    if (Permission != null && Permission.equals("true")) {
                        list.add(map1);
                    }
                }
            }
        }

        return list;
    }



    /**
     * Appends entries with the keys the rest of the activity reads: title for click dispatch,
     * class_type and child_class_type for filtering, and the names and image resources used by the
     * tabs.
     */
    @SuppressWarnings("unused")
    private List<Map<String, Object>> addMap(List<Map<String, Object>> list) {
        Map<String, Object> map200 = new HashMap<String, Object>();
        map200.put("img", R.drawable.leader_activity_yjsb);
        map200.put("btn_id", R.id.lnyjsb);
        ShowMachineActivity1 act = new ShowMachineActivity1();
        map200.put("act", act);
        map200.put("title", YJSY);
        map200.put("function", 1);
        map200.put("class_type", 1);
        map200.put("child_class_type", 2);
        map200.put("class_type_name", "零售通");
        map200.put("child_class_type_name", "样机管理");
        map200.put("class_type_img", R.drawable.lst_jpxx);
        map200.put("child_class_type_img", R.drawable.yjgl_red);
        map200.put("child_class_type_img_nswitch", R.drawable.yjgl_grey);
        list.add(map200);

        Map<String, Object> map201 = new HashMap<String, Object>();
        map201.put("img", R.drawable.xiajia);
        map201.put("btn_id", R.id.lnyjsb);
        OffTheShelfActivity act1 = new OffTheShelfActivity();
        map201.put("act", act1);
        map201.put("title", YJXJ);
        map201.put("function", 1);
        map201.put("class_type", 1);
        map201.put("child_class_type", 2);
        map201.put("class_type_name", "零售通");
        map201.put("child_class_type_name", "样机管理");
        map201.put("class_type_img", R.drawable.lst_jpxx);
        map201.put("child_class_type_img", R.drawable.yjgl_red);
        map201.put("child_class_type_img_nswitch", R.drawable.yjgl_grey);
        list.add(map201);

        Map<String, Object> map203 = new HashMap<String, Object>();
        map203.put("img", R.drawable.guanli);
        map203.put("btn_id", R.id.lnyjsb);
        MachineManageActivity act2 = new MachineManageActivity();
        map203.put("act", act2);
        map203.put("title", YJXX);
        map203.put("function", 1);
        map203.put("class_type", 1);
        map203.put("child_class_type", 2);
        map203.put("class_type_name", "零售通");
        map203.put("child_class_type_name", "样机管理");
        map203.put("class_type_img", R.drawable.lst_jpxx);
        map203.put("child_class_type_img", R.drawable.yjgl_red);
        map203.put("child_class_type_img_nswitch", R.drawable.yjgl_grey);
        list.add(map203);

        Map<String, Object> map4 = new HashMap<String, Object>();
        map4.put("img", R.drawable.pandian);
        map4.put("btn_id", R.id.lnyjsb);
        PandianActivity act3 = new PandianActivity();
        map4.put("act", act3);
        map4.put("title", YJPD);
        map4.put("function", 1);
        map4.put("class_type", 1);
        map4.put("child_class_type", 2);
        map4.put("class_type_name", "零售通");
        map4.put("child_class_type_name", "样机管理");
        map4.put("class_type_img", R.drawable.lst_jpxx);
        map4.put("child_class_type_img", R.drawable.yjgl_red);
        map4.put("child_class_type_img_nswitch", R.drawable.yjgl_grey);
        list.add(map4);

        Map<String, Object> map5 = new HashMap<String, Object>();
        map4.put("img", R.drawable.yjgl_grey);
        map4.put("btn_id", R.id.lnyjsb);
        PandianChayiActivity act5 = new PandianChayiActivity();
        map4.put("act", act5);
        map4.put("title", PDCY);
        map4.put("function", 1);
        map4.put("class_type", 1);
        map4.put("child_class_type", 2);
        map4.put("class_type_name", "零售通");
        map4.put("child_class_type_name", "样机管理");
        map4.put("class_type_img", R.drawable.lst_jpxx);
        map4.put("child_class_type_img", R.drawable.yjgl_red);
        map4.put("child_class_type_img_nswitch", R.drawable.yjgl_grey);
        list.add(map5);
        return list;
    }

    private List<Map<String, Object>> mData = new ArrayList<Map<String, Object>>();

    /**
     * Runs on the main thread via handler.post; fills the list and then closes the loading dialog.
     */
    Runnable runnableUi1 = new Runnable() {
        @Override
        public void run() {
            //refresh ui
            refreshListView();

            if (this != null) {
                // Any failure while dismissing, such as a null dialog, is swallowed so the
                // refreshed list is kept.
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
            }

        }
    };

    /**
     * Created without a Looper, so it binds to the thread that builds the activity, the main
     * thread; runnables posted from worker threads run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // No message types are handled; the handler is used only to post runnableUi1.
            switch (msg.what) {
                default:
                    break;
            }
            if (dialog != null) {
            }
        }
    };
}
