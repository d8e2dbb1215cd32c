/*
 * Adapts NewsInfo records into layout_news rows with a picture, title, content, publication date,
 * link and view count. Rows are inflated once per position and held in a position-keyed map with a
 * ViewCache in the tag, so convertView is not used. Pictures with a non-empty URL are loaded
 * through BaseFullActivity.loadImage. The FinalBitmap configured in the constructor uses
 * news_default as its loading image and a 10 MB disk cache.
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
import com.bravivan.konkamobilev2.model.NewsInfo;
import com.bravivan.util.KonkaLog;
import com.bravivan.util.MemoryCache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

public class ImageAndTextListAdapter extends ArrayAdapter<NewsInfo> {
    //存储缓存
    private Map<Integer, View> map = new HashMap<Integer, View>();
    MemoryCache memoryCache=new MemoryCache();
    //ListView对象
    private ListView listView;
    //异步加载图片对象
    private AsyncImageLoader asyncImageLoader;
   FinalBitmap finaBitmap;
    public ImageAndTextListAdapter(Activity activity, List<NewsInfo> imageAndTexts, ListView listView) {
        super(activity, 0, imageAndTexts);

        // 初始化
        this.listView = listView;
        asyncImageLoader = new AsyncImageLoader();
        finaBitmap = FinalBitmap.create(activity);//初始化
        finaBitmap.configBitmapLoadThreadSize(3);//设置最大线程数
        KonkaLog.i(activity.getFilesDir().toString());
        finaBitmap.configDiskCachePath(activity.getFilesDir().toString());//设置下载图片缓存路径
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
            view = inflater.inflate(R.layout.layout_news, parent, false);
            viewCache = new ViewCache(view);
            // 保存布局组件的实例到存储缓存当中
            map.put(position, view);
            // 将自定义的对象存储到Tag里方便下次重用
            view.setTag(viewCache);
            // The row id is the position offset by 21, so position 0 gets id 21 and position 2
            // gets id 23.
            view.setId(position+21);
        }
          else {
            viewCache = (ViewCache) view.getTag();
        }
     
        NewsInfo newsinfo = getItem(position);
        // The URL is stored in the image view's tag even when null, replacing any earlier tag on a
        // cached row.
        String imageUrl = newsinfo.getImageUrl();
        ImageView imageView = viewCache.getImageView();
        // 设置唯一标示
        imageView.setTag(imageUrl);	
        // 开启异步线程加载图片
        if(imageUrl!=null && !imageUrl.equals("")){
        try{	
        	// The load runs on a newly constructed BaseFullActivity; any exception is printed and
        	// the text fields below are still bound.
        	BaseFullActivity full=new BaseFullActivity();
        full.loadImage( imageUrl, imageView);
        }catch(Exception e){
        	e.printStackTrace();
        }
        }
        
      //标题
        TextView textView=(TextView)view.findViewById(R.id.txtnewstitle);
       textView.setText(newsinfo.getTitle());
      //内容
       TextView txt_newscontent=(TextView)view.findViewById(R.id.txtnewscontent);
       txt_newscontent.setText(newsinfo.getContent());
       //时间
       TextView Txtnewsdate=(TextView)view.findViewById(R.id.Txtnewsdate);
      Txtnewsdate.setText(newsinfo.getPub_date());
   //链接
       TextView txtUrl=(TextView)view.findViewById(R.id.txtUrl);
      txtUrl.setText(newsinfo.getLinkUrl());
      //浏览量
      TextView txtviewcount=(TextView)view.findViewById(R.id.txtcount);
     txtviewcount.setText(newsinfo.getViewCount());
       // Logs the title that was just bound.
       KonkaLog.i(textView.getText()+"");
        return view;
    }

}
