/*
 * Adapts a list of AttachmentInfo records into rows of layout_item_attachment, each showing a
 * picture loaded from the record's path and its memo text. The constructor sets up one FinalBitmap
 * loader per adapter, and getView hands each row's picture to it. Row views are inflated once per
 * position and kept in a position-keyed map for the adapter's lifetime, so convertView is not
 * used. Tapping a picture passes the URL stored in its tag to the hosting activity's showImage.
 */
package com.bravivan.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.activity.BaseFullActivity;
import com.bravivan.konkamobilev2.model.AttachmentInfo;
import com.bravivan.util.KonkaLog;
import com.bravivan.util.MemoryCache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

public class AttachmentImageAndTextListAdapter extends ArrayAdapter<AttachmentInfo> {
    	BaseFullActivity mAct;
    	MemoryCache memoryCache=new MemoryCache();
    //存储缓存
    private Map<Integer, View> map = new HashMap<Integer, View>();
   
    //ListView对象
    private ListView listView;
    //异步加载图片对象
    private AsyncImageLoader asyncImageLoader;
    FinalBitmap finaBitmap;
    public AttachmentImageAndTextListAdapter(Activity act, List<AttachmentInfo> imageAndTexts, ListView listView) {
        super(act, 0, imageAndTexts);

        // 初始化
        this.listView = listView;
        // The activity passed in must be a BaseFullActivity, or this cast throws
        // ClassCastException and the adapter is never built.
        mAct=(BaseFullActivity)act;
        asyncImageLoader = new AsyncImageLoader();
        
        finaBitmap = FinalBitmap.create(act);//初始化
        finaBitmap.configBitmapLoadThreadSize(3);//设置最大线程数
        KonkaLog.i(act.getFilesDir().toString());
        finaBitmap.configDiskCachePath(act.getFilesDir().toString());//设置下载图片缓存路径
        // 1024*1024*10 = 10,485,760 bytes, a 10 MB disk cache under the app's files directory.
        finaBitmap.configDiskCacheSize(1024*1024*10);//设置缓存图片最大值
        finaBitmap.configLoadingImage(R.drawable.news_default);
         
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Activity activity = (Activity) getContext();
        // 判断缓存中是否存在数据，没有就执行里面代码
        View view = map.get(position);
        ViewCache viewCache;
        if (view == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            view = inflater.inflate(R.layout.layout_item_attachment, parent, false);
            viewCache = new ViewCache(view);
            // 保存布局组件的实例到存储缓存当中
            map.put(position, view);
            // 将自定义的对象存储到Tag里方便下次重用
            view.setTag(viewCache);
            
            // The row id is the position offset by 21, so position 0 gets id 21 and position 3
            // gets id 24.
            view.setId(position+21);
        } else {
            viewCache = (ViewCache) view.getTag();
        }
     
        AttachmentInfo pInfo = getItem(position);
        String imageUrl = pInfo.getPath();
       
        ImageView imageView = viewCache.getImageView();
         
        imageView.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	         //得到图片地址
	         //点击显示原图
	         String imgUrl=v.getTag()+"";
	         if(mAct!=null){
	        	 mAct.showImage(imgUrl);
	         }
	        }
	       });
        
        // 设置唯一标示
        if (imageUrl != null) {
        	
            // A null path leaves whatever tag the cached image view already had.
            imageView.setTag(imageUrl);	
        }
        
        // 开启异步线程加载图片
        if(imageUrl != null && !imageUrl.equals("")){
        try{	
       // The memory cache size is set again on every getView call, just before display.
       finaBitmap.configMemoryCacheSize(40);
        finaBitmap.display(imageView, imageUrl);
        }catch(Exception e){
        	e.printStackTrace();
        }
        }
        
        // The memo is written only if the inflated layout contains txtmemo.
        TextView txtname=(TextView)view.findViewById(R.id.txtmemo);
       if(txtname!=null){
    	   txtname.setText(pInfo.getMemo());
       }
       
        return view;
    }

   

}
