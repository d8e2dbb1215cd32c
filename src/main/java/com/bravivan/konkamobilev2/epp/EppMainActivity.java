/*
 * Builds a home screen with shortcut buttons, a seven-slot product panel and a swipeable carousel
 * of news images. On create it configures FinalBitmap's loader and disk cache, starts a Timer that
 * fetches carousel news every ten minutes, and runs initData, which loads products on a worker
 * thread. Both background paths hand off to main-thread Handlers: progressHandler fills the
 * product slots from the list field, and handler rebuilds the carousel from ImgNews. All touches
 * reach one GestureDetector, whose fling callback flips the carousel and sets isFling, so the same
 * gesture does not also count as a click on an image.
 */
package com.bravivan.konkamobilev2.epp;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.location.LocationClient;
import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.activity.BaseFullActivity;
import com.bravivan.konkamobilev2.activity.WebViewActivity;
import com.bravivan.konkamobilev2.model.NewsInfo;
import com.bravivan.konkamobilev2.model.Product;
import com.bravivan.konkamobilev2.services.EppProductServices;
import com.bravivan.konkamobilev2.services.NewListServices;
import com.bravivan.konkamobilev2.util.overridePendingTransitionComm;
import com.bravivan.util.KonkaLog;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalBitmap;

public class EppMainActivity extends BaseFullActivity implements View.OnClickListener, android.view.GestureDetector.OnGestureListener, View.OnTouchListener
{
    /**
     * Carousel news items; assigned by the timer task on its own thread and read on the main
     * thread by initFliperImage and the image click handler.
     */
    private List<NewsInfo>   ImgNews;
    private Button btnBack;
    private Button btnSave;
    private TextView mTitle;
    private ImageButton imgbsell, imgbcustom, imgbbi, imgbonlinesell, imgboa,
    imgbagent, imgbnews, imgbset,imgbleadere;
    private long exitTime;
    
    
    public String oaFilePath = "/OaFile.do";
    private Vibrator mVibrator01 = null;

    /**
     * True from a fling until the next down event; image clicks are ignored while it is set.
     */
    boolean isFling = false;
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_epp_main);
        initControl();
        // Loader shared by the product slots and the carousel; at most three images decode at
        // once, and up to 10*1024*1024 = 10485760 bytes are cached under the files directory.
        finalBitmap = FinalBitmap.create(this.getApplicationContext());
        // 配置加载图片的线程并发数
        finalBitmap.configBitmapLoadThreadSize(3);
        KonkaLog.i(getApplicationContext().getFilesDir().toString());
        finalBitmap.configDiskCachePath(getApplicationContext().getFilesDir().toString());
        finalBitmap.configDiskCacheSize(10*1024*1024);
        finalBitmap.configLoadingImage(R.drawable.sys_lunboloading);
        
        // The first run comes after 1000 ms, then every 1000*60*10 = 600000 ms, on the Timer's own
        // thread rather than the main thread.
        newsTimer.schedule(newsTask, 1000, 1000*60*10); //十分钟刷新一次

        // Product loading starts after the timer is scheduled; the two run independently and
        // update different views.
        initData();
    }

    @Override
    protected void onDestroy()
    {
        // Cancelling stops any further fetches once the activity is gone; a run already in
        // progress is not interrupted.
        newsTimer.cancel();
        super.onDestroy();
    }
    private void initControl()
    {
        mTitle = (TextView) findViewById(R.id.tvTitle);
        // When the title view is absent, its styling is skipped; the buttons below are used
        // without a check.
        if (mTitle != null)
        {
            mTitle.setBackgroundDrawable(getResources().getDrawable(R.drawable.leader_top));
            mTitle.setWidth(331);
        }
        btnBack = (Button) findViewById(R.id.btnBack);
        btnSave = (Button) findViewById(R.id.btnCustom);
        // Only the custom button is visible; the back button is hidden but still wired to onClick,
        // which does nothing.
        btnBack.setVisibility(Button.GONE);
        btnSave.setVisibility(Button.VISIBLE);
        btnSave.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_set_red));
        btnBack.setText(R.string.back);
        btnBack.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        imgbsell = (ImageButton) findViewById(R.id.imgbsell);
        imgbcustom = (ImageButton) findViewById(R.id.imgbcustom);
        imgbbi = (ImageButton) findViewById(R.id.imgbbi);
        imgbonlinesell = (ImageButton) findViewById(R.id.imgbonlinesell);
        imgboa = (ImageButton) findViewById(R.id.imgboa);
        imgbagent = (ImageButton) findViewById(R.id.imgbagent);
        imgbnews = (ImageButton) findViewById(R.id.imgbnews);
        imgbset = (ImageButton) findViewById(R.id.imgbset);
        imgbleadere = (ImageButton) findViewById(R.id.imgbleadere);
        flipper = (ViewFlipper) findViewById(R.id.flipperGuid);
        flipper.setBackgroundResource(R.drawable.sys_lunboloading);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.epp_main, menu);
        return true;
    }
    private LayoutInflater mInflater;
    private LocationClient mLocClient;
    /**
     * 刷新视图展示
     */
    private void refreshListView(List<Product> list)
    {
        // Fills up to seven fixed slots by position: item i goes to the image, price and name
        // views numbered i+1. Items past index 6 match no case and are skipped, and a null list
        // leaves the slots as they are.
        ImageView image01 = (ImageView) findViewById(R.id.ImageView001);
        ImageView image02 = (ImageView) findViewById(R.id.ImageView002);
        ImageView image03 = (ImageView) findViewById(R.id.ImageView003);
        ImageView image04 = (ImageView) findViewById(R.id.ImageView004);
        ImageView image05 = (ImageView) findViewById(R.id.ImageView005);
        ImageView image06 = (ImageView) findViewById(R.id.ImageView006);
        ImageView image07 = (ImageView) findViewById(R.id.ImageView007);

        TextView text01 = (TextView) findViewById(R.id.TextView001);
        TextView text02 = (TextView) findViewById(R.id.TextView002);
        TextView text03 = (TextView) findViewById(R.id.TextView003);
        TextView text04 = (TextView) findViewById(R.id.TextView004);
        TextView text05 = (TextView) findViewById(R.id.TextView005);
        TextView text06 = (TextView) findViewById(R.id.TextView006);
        TextView text07 = (TextView) findViewById(R.id.TextView007);

        TextView pdTextView001 = (TextView) findViewById(R.id.pdTextView001);
        TextView pdTextView002 = (TextView) findViewById(R.id.pdTextView002);
        TextView pdTextView003 = (TextView) findViewById(R.id.pdTextView003);
        TextView pdTextView004 = (TextView) findViewById(R.id.pdTextView004);
        TextView pdTextView005 = (TextView) findViewById(R.id.pdTextView005);
        TextView pdTextView006 = (TextView) findViewById(R.id.pdTextView006);
        TextView pdTextView007 = (TextView) findViewById(R.id.pdTextView007);
        if (list != null)
        {
            for (int i = 0; i < list.size(); i++)
            {
                Product p1 = list.get(i);
                String imgurl = "";
                // Only the first comma-separated entry of main_pic is used, so "a.jpg,b.jpg"
                // yields the prefix followed by "a.jpg".
                if (p1.getMain_pic().split(",").length > 0)
                {
                    imgurl = "http://epp.example/" + p1.getMain_pic().split(",")[0];
                }

                switch (i)
                {
                case 0:
                    finalBitmap.display(image01, imgurl);
                    text01.setText(p1.getPrice());
                    pdTextView001.setText(p1.getPd_name());
                    break;
                case 1:
                    finalBitmap.display(image02, imgurl);
                    text02.setText(p1.getPrice());
                    pdTextView002.setText(p1.getPd_name());
                    break;
                case 2:
                    finalBitmap.display(image03, imgurl);
                    text03.setText(p1.getPrice());
                    pdTextView003.setText(p1.getPd_name());
                    break;
                case 3:
                    finalBitmap.display(image04, imgurl);
                    text04.setText(p1.getPrice());
                    pdTextView004.setText(p1.getPd_name());
                    break;
                case 4:
                    finalBitmap.display(image05, imgurl);
                    text05.setText(p1.getPrice());
                    pdTextView005.setText(p1.getPd_name());
                    break;
                case 5:
                    finalBitmap.display(image06, imgurl);
                    text06.setText(p1.getPrice());
                    pdTextView006.setText(p1.getPd_name());
                    break;
                case 6:
                    finalBitmap.display(image07, imgurl);
                    text07.setText(p1.getPrice());
                    pdTextView007.setText(p1.getPd_name());
                    break;
                }

            }
        }

    }

    /**
     * Loads products one run at a time: isInitDating blocks a second call until the worker thread
     * finishes, whether it succeeded or failed.
     */
    private void initData()
    {
        if(isInitDating) {
            return;
        }
        else {
            isInitDating=true;
        }
        
        
        dialog = ProgressDialog.show(this, getResources().getString(R.string.app_name), getResources().getString(R.string.loading), true);
        dialog.show();
        new Thread(new Runnable()
        {
            public void run()
            {
                try
                {
                    // The service is only constructed; message 10 is sent once construction
                    // returns without throwing, and refreshListView then reads the list field.
                    new EppProductServices(getBaseContext(), EppMainActivity.this);
                    progressHandler.sendEmptyMessage(10);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                    // On failure no message is sent, so the dialog is dismissed here instead of by
                    // progressHandler.
                    dialog.dismiss();
                }
                isInitDating = false;
            }
        }).start();
    }
    /**
     * Runs on the main thread, so the views are updated here rather than in the worker.
     */
    private Handler progressHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
            case 10:
                refreshListView(list);
                dialog.dismiss();
                break;
            default:
                break;
            }

        }
    };
    public void onClick(View v)
    {
   
    }

    ViewFlipper flipper;// 图片播放器
    GestureDetector detector;//手势监听器
    FinalBitmap finalBitmap ; 
    /**
     * Products shown by refreshListView; read when message 10 arrives.
     */
    List<Product> list ;
    float x1 = 0;
    float x2 = 0;

    /** 处理手势滑动 **/
    @SuppressLint("NewApi") @SuppressWarnings("deprecation")
    public void initFliperImage()
    {
        // 创建手势检测器第二个参数就是上面监听的对象
        detector = new GestureDetector(this, this);
        // Runs on every news update, so the detector is recreated and the flipper's touch listener
        // is attached again each time.
        flipper = (ViewFlipper) findViewById(R.id.flipperGuid);
        flipper.setOnTouchListener(this);
        // Making the flipper long-clickable lets it consume the whole touch sequence, so the
        // detector sees the full gesture.
        flipper.setLongClickable(true);
        // 向flipper添加图像

        if (ImgNews != null)
        {
            if (ImgNews.size() != 0)
            {

                if (ImgNews == null ||ImgNews.size() == 0)
                {
                    ImageView view = new ImageView(this);
                    view.setImageResource(R.drawable.sys_lunboloading);
                    view.setScaleType(ImageView.ScaleType.FIT_XY);
                    flipper.addView(view);
                }

                // Old images are cleared before new ones are added, so each refresh replaces the
                // carousel instead of appending to it.
                flipper.removeAllViews();
                for (int i = 0; i < ImgNews.size(); i++)
                {
                    NewsInfo newsinfoa = ImgNews.get(i);
                    ImageView imageView = new ImageView(this);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    try
                    {
                        imageView.setImageResource(R.drawable.sys_lunboloading);
                        finalBitmap.display(imageView, newsinfoa.getImageUrl());
                        // The id encodes the position: the third image gets 100000000 + 2 =
                        // 100000002, and the click handler subtracts 100000000 to recover index 2.
                        imageView.setId(100000000 + i);
                        imageView.setOnClickListener(new View.OnClickListener()
                        {
                            public void onClick(View v)
                            {
                                if (isFling == false)
                                {
                                    int i = v.getId() - 100000000;
                                    // The size check matters because the timer may have replaced
                                    // ImgNews with a shorter list since this view was built.
                                    if (ImgNews.size() > i)
                                    {
                                        NewsInfo newsinfo = ImgNews.get(i);
                                        Bundle buddle = new Bundle();
                                        buddle.putString("access_url", newsinfo.getLinkUrl());
                                        buddle.putString("model_name", "资讯平台");
                                        Intent mainIntent = new Intent(EppMainActivity.this, WebViewActivity.class);
                                        mainIntent.putExtras(buddle);
                                        startActivity(mainIntent);

                                        new overridePendingTransitionComm(EppMainActivity.this);
                                    }
                                }
                            }
                        });
                    }
                    catch (Exception ex)
                    {
                        imageView.setImageResource(R.drawable.sys_lunboloading);

                        ex.printStackTrace();
                    }
                    

                    KonkaLog.i("imgnews is null" + i+newsinfoa.getImageUrl());

                    flipper.addView(imageView);
                }

                // Drops the loading background once the real images are in place.
                flipper.setBackgroundDrawable(null);
                // 设置自动播放
                flipper.setFlipInterval(10000);
                // 动画事件
                flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
                flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
                flipper.setAutoStart(true);
                // 开始播放
                flipper.startFlipping();
            }
        
        }
        else
        {
        	KonkaLog.i("imgnews is null" );
        }

    }

    /**
     * Main-thread target for the timer task: message 20 rebuilds the carousel here, because views
     * cannot be changed from the Timer thread.
     */
    private Handler handler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
            case 20:
                initFliperImage();
                break;
            }
        }
    };
    Timer newsTimer = new Timer();
    TimerTask newsTask = new TimerTask()
    {
        public void run()
        {
            // 获取资讯数据
            NewListServices services = new NewListServices(getBaseContext(),EppMainActivity.this);
            // ImgNews is assigned before the message is sent, so the handler sees the new list.
            ImgNews = services.getData_Img("2100");
            Message msg = new Message();
            msg.what = 20;
            handler.sendMessage(msg);
        }
    };

    boolean isInitDating = false;
    /***
     * 触屏监听
     */
    public boolean onTouchEvent(MotionEvent me)
    {
        super.onTouchEvent(me);
        return detector.onTouchEvent(me);
    }

    /**
     * Each event goes to the detector before normal dispatch, so flings are seen even when a child
     * view takes the touch. Exceptions from either step are swallowed, and the event is always
     * reported as handled.
     */
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        try
        {
            if (detector != null)
            {
                detector.onTouchEvent(ev);
            }
            super.dispatchTouchEvent(ev);
        }
        catch (Exception ex)
        {
        }
        return true;
    }

    public boolean onDown(MotionEvent e)
    {
        // A new gesture starts here: clearing isFling lets a plain tap on an image open its link
        // again.
        flipper.setClickable(true);
        isFling = false;
        return false;
    }

    /**
     * 处理手势滑动的事件 e1 = MotionEvent.ACTION_DOWN
     */

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        boolean result = false;
        // Set before the distance check, so even a fling too short to flip blocks the click for
        // this gesture.
        isFling = true;
        
        flipper.setClickable(false);
        KonkaLog.i("onTouchEvent 1");
        // Horizontal travel over 50 pixels decides the direction. Down at x=300 and up at x=200
        // gives 100, which shows the next image; down at 200 and up at 300 gives -100, which shows
        // the previous one. Travel of 50 or less either way does nothing.
        if (e1.getX() - e2.getX() > 50)
        {

            // 如果向左滑动加载向左滑出和滑入的动画
            flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
            flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
            flipper.showNext();
            result = true;
        }
        else if (e1.getX() - e2.getX() < -50)
        {
            // 如果向右滑动加载向右滑出和滑入的动画
            flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_rigth_in));
            flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
            flipper.showPrevious();
            result = true;
        }
        return result;
    }

    /**
     * 长按事件
     */

    public void onLongPress(MotionEvent e)
    {

    }

    /**
     * 处理手势滚动
     */

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {

        return false;
    }

    /**
     * 处理手势按下
     */

    public void onShowPress(MotionEvent e)
    {

    }

    /**
     * 处理手势放开
     */

    public boolean onSingleTapUp(MotionEvent e)
    {
        KonkaLog.i("Tag", "singletagup");
        return false;
    }

    public boolean onTouch(View v, MotionEvent event)
    {
        boolean result = false;
        // Only the carousel's touches go to the detector; for other views this returns false and
        // their default handling continues.
        if (v.getId() == R.id.flipperGuid) {
            super.onTouchEvent(event);
            result = detector.onTouchEvent(event);
        }
        return result;
        
    }

}
