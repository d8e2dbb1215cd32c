/*
 * Shows a scrolling list of shop records and keeps it filled from ShopManagerServices. onCreate
 * wires the header buttons and calls init, whose initData(0) starts the first load on a background
 * thread. Each load copies listshop, asks the service for rows beyond its largest or smallest
 * TERMINAL_ID, merges them into the copy and posts the result to progressHandler. The handler
 * refills listshop on the UI thread and either rebuilds the adapter through refresh (message 10)
 * or only notifies it (message 110). Scrolling to the top or bottom of the list starts another
 * load, and tapping a row opens AlertShopManagertActivity with that row's fields.
 */
package com.bravivan.konkamobilev2.activity;

import android.content.Intent;
import android.content.res.Resources;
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
import com.bravivan.konkamobilev2.model.ProductInfo;
import com.bravivan.konkamobilev2.services.ShopManagerServices;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.KonkaLog;
import com.bravivan.util.ListViewUtil;
import com.bravivan.view.ShopManagerImageAndTextListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 门店管理Ui的列表，用listview来展现出来，
 *
 */
public class ShopManagertActivity extends BaseFullActivity {

    private Button btnBack;
    private Button btnSave;
    private ListView myList;
    /**
     * Rows the adapter shows; the loader thread only reads it, to pick boundary ids and copy it,
     * while progressHandler on the UI thread changes its contents.
     */
    List<ProductInfo> listshop = null;
    ShopManagerImageAndTextListAdapter smi = null;
    /**
     * Holds the boundary id chosen by the last load and is written on the loader thread; the
     * item-click handler uses its own local of the same name.
     */
    String TERMINAL_ID = "";
    /**
     * Set on the UI thread before a load thread starts and cleared by that thread before it posts
     * its result, so initData calls in between do nothing.
     */
    public boolean isLoading = false;
    /**
     * 1 makes the next load query with the largest TERMINAL_ID as the first argument, 2 with the
     * smallest as the second; initData reads it once when a load starts.
     */
    private int ScrollType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shop_manager);

        TextView mTitle = (TextView) findViewById(R.id.tvTitle);
        mTitle.setText(getResources().getString(R.string.title_activity_shop_manager));

        // The first load runs asynchronously, so the adapter is set only later, when the handler
        // gets message 10.
        init();

        btnBack = (Button) findViewById(R.id.btnBack);
        btnSave = (Button) findViewById(R.id.btnCustom);
        StyleComm styleComm = new StyleComm(this);
        styleComm.setViewStyle(btnSave);
        styleComm.setViewStyle(btnBack);
        LinearLayout lntopbg = (LinearLayout) findViewById(R.id.lntopbg);
        styleComm.setLinerBGStyle(lntopbg);
        styleComm.setLogoStyle(mTitle);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });

        // The button stays hidden, so its listener is reached only through lncustom below.
        btnSave.setVisibility(View.GONE);
        btnSave.setText(R.string.newXiaoShou);
        btnSave.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    startActivity(new Intent(ShopManagertActivity.this, SellActivity.class));
                    finish();
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        });

        LinearLayout lnback = (LinearLayout) findViewById(R.id.lnback);
        LinearLayout lncustom = (LinearLayout) findViewById(R.id.lncustom);
        lnback.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        lncustom.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // performClick runs btnSave's listener even while the button is GONE, opening
                // SellActivity and closing this screen.
                btnSave.performClick();
            }
        });
    }

    /**
     * 初始化控件
     */
    private void init()
    {
        btnBack = (Button) findViewById(R.id.btnBack);
        btnSave = (Button) findViewById(R.id.btnCustom);
        myList = (ListView) findViewById(R.id.lstmdgl);
        // Argument 0 (not 1) makes the first result arrive as message 10, which builds the adapter
        // through refresh.
        initData(0);
    }

    /**
     *刷新页面
     */
    public void refresh()
    {
        smi = new ShopManagerImageAndTextListAdapter(this, listshop, myList);
        myList.setAdapter(smi);
        // Height is recomputed from the rows just bound; a message 110 update only notifies the
        // adapter and does not run this again.
        ListViewUtil.setListViewHeightBasedOnChildren(myList);

        myList.setOnScrollListener(new AbsListView.OnScrollListener() {
            // flag is true exactly while the first or the last row is visible, so another
            // onScroll at the same position keeps it set.
            boolean flag;
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                //首先判断是否已经滑动到最后一个Item
                if (firstVisibleItem + visibleItemCount == totalItemCount || firstVisibleItem == 0) {

                    flag=true;

                } else {
                    flag = false;
                }
            }
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Loads only once scrolling stops at an edge. When all rows fit on screen both
                // checks below pass: the first initData(1) captures ScrollType 2 and sets
                // isLoading, so the second call does nothing, yet it leaves ScrollType at 1 for
                // the next load.
                if (flag && scrollState == SCROLL_STATE_IDLE) {

                    //判断列表显示在最后一项时
                    if(view.getLastVisiblePosition() == view.getCount() - 1) {

                        ScrollType = 2;

                        initData(1);
                    }

                    if(view.getFirstVisiblePosition() == 0)
                    {
                        ScrollType = 1;

                        initData(1);
                    }

                }

            }
        });

        // 短按点击
        myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                // position is used as an index into listshop, the list the adapter was built over.
                String TERMINAL_ID = listshop.get(position).getTERMINAL_ID();
                String TERMINAL_TYPE = listshop.get(position).getTERMINAL_TYPE();
                String TERMINAL_NAME = listshop.get(position).getTxt_product_name();
                String TERMINAL_ADDR = listshop.get(position).getTxt_product_addr();
                String TERMINAL_PHONE = listshop.get(position).getTxt_product_phone();
                String TERMINAL_MEMO = listshop.get(position).getTxt_product_ms();
                // Each row value travels as a String extra under a key named after its field,
                // including both position coordinates.
                Intent intent=new Intent(ShopManagertActivity.this, AlertShopManagertActivity.class);
                Bundle budd = new Bundle();
                budd.putString("TERMINAL_ID", TERMINAL_ID);
                budd.putString("TERMINAL_TYPE", TERMINAL_TYPE);
                budd.putString("TERMINAL_NAME", TERMINAL_NAME);
                budd.putString("TERMINAL_ADDR", TERMINAL_ADDR);
                budd.putString("TERMINAL_PHONE", TERMINAL_PHONE);
                budd.putString("TERMINAL_MEMO", TERMINAL_MEMO);
                budd.putString("TERMINAL_POSITION_X", listshop.get(position).getTERMINAL_POSITION_X());
                budd.putString("TERMINAL_POSITION_Y", listshop.get(position).getTERMINAL_POSITION_Y());
                intent.putExtras(budd);
                startActivity(intent);
            }

        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Returning true lets the inflated sell_list menu be shown.
        getMenuInflater().inflate(R.menu.sell_list, menu);
        return true;
    }

    /**
     * 获取门店信息数据
     * @param refressview  1：只通知适配器数据变化；其他值：重建列表
     */
    public void initData(final int refressview)
    {

        // Created once and then refilled on the UI thread from each load's rows. The adapter is
        // built over this same list instance.
        if(listshop==null)
        {
            listshop = new ArrayList<ProductInfo>();
        }

        if(!isLoading)
        {
            isLoading = true;
            // Captured before the thread starts, so a later ScrollType change does not alter this
            // load.
            final int loadType = ScrollType;
            dialog = getProgressDialog(getResources().getString(R.string.loading));
            dialog.show();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    KonkaLog.i(listshop.toString());
                    // The load works on a copy, so the list the adapter reads changes only on the
                    // UI thread, when the handler takes these rows.
                    List<ProductInfo> rows = new ArrayList<ProductInfo>(listshop);
                    try
                    {
                        ShopManagerServices ss = new ShopManagerServices(ShopManagertActivity.this, getBaseContext());
                        List<ProductInfo> tmpData1 = null;
                        // An empty list gives nothing to page from, so the service is called with
                        // both ids empty.
                        if((listshop != null) && (listshop.size() != 0))
                        {
                            switch (loadType) {
                                case 1:
                                    // Example: ids "5", "9", "7" give TERMINAL_ID "9", sent as the
                                    // first argument. Ids are compared as numbers through
                                    // Integer.decode; a non-numeric id throws and ends the load in
                                    // the catch below.
                                    TERMINAL_ID = listshop.get(0).getTERMINAL_ID();
                                    for(int ii = 0; ii < listshop.size(); ii ++)
                                    {
                                        if(Integer.decode(listshop.get(ii).getTERMINAL_ID())
                                                > Integer.decode(TERMINAL_ID))
                                        {
                                            TERMINAL_ID = listshop.get(ii).getTERMINAL_ID();
                                        }
                                    }
                                    KonkaLog.i("TERMINAL_ID=-----:"+TERMINAL_ID);
                                    tmpData1 = ss.getShopDataInfo(TERMINAL_ID, "");
                                    break;
                                case 2:
                                    // With the same ids "5", "9", "7" this picks "5" and sends it
                                    // as the second argument.
                                    TERMINAL_ID = listshop.get(0).getTERMINAL_ID();
                                    for(int ii = 0; ii < listshop.size(); ii ++)
                                    {
                                        if(Integer.decode(listshop.get(ii).getTERMINAL_ID())
                                                < Integer.decode(TERMINAL_ID))
                                        {
                                            TERMINAL_ID = listshop.get(ii).getTERMINAL_ID();
                                        }
                                    }
                                    tmpData1 = ss.getShopDataInfo("", TERMINAL_ID);
                                    break;
                                default:
                                    break;
                            }
                        }else {
                            TERMINAL_ID = "";
                            tmpData1 = ss.getShopDataInfo("", "");
                        }

                        // A null result throws here and is caught below, leaving rows as the
                        // unchanged copy.
                        KonkaLog.i(tmpData1.toString());

                        switch (loadType) {
                            case 1:
                                // On the first load, with listshop empty, the batch is appended;
                                // otherwise it goes in front.
                                if((tmpData1.size() > 0) && (listshop.size() > 0))
                                {
                                    for (int i = 0; i < tmpData1.size(); i++) {
                                        // The batch goes in front in server order: [a, b, c]
                                        // ends up as [a, b, c, old...].
                                        rows.add(i, tmpData1.get(i));
                                    }
                                }else {
                                    for (int i = 0; i < tmpData1.size(); i++) {
                                        rows.add(tmpData1.get(i));
                                    }
                                }
                                break;
                            case 2:
                                if(tmpData1.size() > 0)
                                {
                                    for (int i = 0; i < tmpData1.size(); i++) {
                                        rows.add(tmpData1.get(i));
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    catch (Resources.NotFoundException e)
                    {
                        e.printStackTrace();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    // Also reached after any caught failure, so a failed load still posts rows,
                    // which then equal the previous list.
                    isLoading = false;

                    // refressview picks the message: 1 gives 110 (notify only), any other value
                    // gives 10 (rebuild through refresh).
                    if(refressview != 1)
                    {
                        progressHandler.obtainMessage(10, rows).sendToTarget();
                    }
                    else
                    {
                        progressHandler.obtainMessage(110, rows).sendToTarget();
                    }

                    dialog.dismiss();
                }
            }).start();
        }
    }

    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 10:
                    // Refilling the same list instance keeps listshop the object that any existing
                    // adapter reads.
                    listshop.clear();
                    listshop.addAll((List<ProductInfo>) msg.obj);
                    try
                    {
                        refresh();
                    }
                    catch (Resources.NotFoundException e)
                    {
                        e.printStackTrace();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    // The dialog is dismissed here as well as at the end of the loader thread.
                    dialog.dismiss();
                    break;
                case 110:
                    listshop.clear();
                    listshop.addAll((List<ProductInfo>) msg.obj);
                    try
                    {
                        // smi is null until the first refresh(), so a 110 message before then
                        // only refills listshop.
                        if(smi != null)
                        {
                            smi.notifyDataSetChanged();
                        }
                    }
                    catch (Exception ex)
                    {

                    }

                    break;
                default:
                    break;
            }
        }

        ;
    };
}
