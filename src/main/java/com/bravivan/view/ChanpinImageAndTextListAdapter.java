/*
 * Adapts a list of Product records into item_main_product rows showing a picture, name, market
 * price, link, current price and sales count. Each position's row is inflated once and cached in a
 * position-keyed map, with a ViewCache kept in its tag, so convertView is not used. The picture
 * URL is the file-server prefix string resource followed by the first comma-separated entry of the
 * product's main_pic. That URL is handed to BaseFullActivity.loadImage.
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
import com.bravivan.konkamobilev2.model.Product;
import com.bravivan.util.KonkaLog;
import com.bravivan.util.MemoryCache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

public class ChanpinImageAndTextListAdapter extends ArrayAdapter<Product> {
    //存储缓存
    private Map<Integer, View> map = new HashMap<Integer, View>();
    MemoryCache memoryCache=new MemoryCache();
    //ListView对象
    private ListView listView;
    //异步加载图片对象
    private AsyncImageLoader asyncImageLoader;
   FinalBitmap finaBitmap;
   	Activity mAct;
    public ChanpinImageAndTextListAdapter(Activity act, List<Product> imageAndTexts, ListView listView) {
        super(act, 0, imageAndTexts);

        // 初始化
        this.mAct=act;
        this.listView = listView;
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
            view = inflater.inflate(R.layout.item_main_product, parent, false);
            viewCache = new ViewCache(view);
            // 保存布局组件的实例到存储缓存当中
            map.put(position, view);
            // 将自定义的对象存储到Tag里方便下次重用
            view.setTag(viewCache);
            
            // The row id is the position offset by 21, so position 0 gets id 21 and position 5
            // gets id 26.
            view.setId(position+21);
        } else {
            viewCache = (ViewCache) view.getTag();
        }
     
        Product chanpinInfo = getItem(position);
        String main_pic="";
        
        // 取第一张主图
        if(chanpinInfo.getMain_pic()!=null)
        {
        	// Example: "a.jpg,b.jpg" gives "a.jpg"; a leading comma makes the first entry empty,
        	// so only the prefix is used, and a null main_pic keeps main_pic at "".
        	String[] pics=chanpinInfo.getMain_pic().split(",");
        	if(pics!=null&&pics.length>0)
        	 main_pic=pics[0];
        }
        // The prefix comes from the string resource file_server_url_context, read through the
        // activity kept by the constructor.
        String imageUrl =mAct.getResources().getString(R.string.file_server_url_context)+main_pic;
        ImageView imageView = viewCache.getImageView();
        // 设置唯一标示
        if (imageUrl != null) {
            imageView.setTag(imageUrl);	
        }
        
        // 开启异步线程加载图片
        if(!imageUrl.equals("")){

        try{	
        // The load runs on a newly constructed BaseFullActivity rather than the hosting activity;
        // any exception is printed and the row's text fields are still filled in.
        BaseFullActivity full=new BaseFullActivity();
        full.loadImage(imageUrl, imageView);
        }catch(Exception e){
        	e.printStackTrace();
        }
        }
        
        // Each text field is set only when the layout contains its id, so a layout lacking one of
        // them still renders the rest.
        TextView txt_product=(TextView)view.findViewById(R.id.txt_chanpin_name);
       if(txt_product!=null){
           txt_product.setText(chanpinInfo.getPd_name());
       }
      //内容
       TextView txt_product_content=(TextView)view.findViewById(R.id.txt_chanpin_ms);
       if(txt_product_content!=null){
    	   txt_product_content.setText(chanpinInfo.getPd_name());
       }

       //原价
       TextView txt_product_Date=(TextView)view.findViewById(R.id.txt_chanpin_scj);
       if(txt_product_Date!=null){
    	   // The market price follows the literal label 市场价: (market price), so an original price
    	   // of 1999 shows as "市场价:1999".
    	   txt_product_Date.setText("市场价:"+chanpinInfo.getOriginal_price());
       }
       //链接
       TextView txtUrl=(TextView)view.findViewById(R.id.txtUrl);
      if(txtUrl!=null){
    	  txtUrl.setText(chanpinInfo.getLinkUrl());
      }
      //现价
      TextView txtTitle=(TextView)view.findViewById(R.id.txt_chanpin_cxj);
     if(txtTitle!=null){
   	  txtTitle.setText(chanpinInfo.getPrice());
     }
      //销量
      TextView txt_view_count=(TextView)view.findViewById(R.id.txt_chanpin_xl);
     if(txt_view_count!=null){
    	 txt_view_count.setText(chanpinInfo.getSale_num());
     }
       
        return view;
    }

}
