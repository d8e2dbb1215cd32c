/*
 * Lists ServiceInfo items, each row showing an image loaded through afinal's FinalBitmap plus
 * title, content and link text. Instead of convertView, the adapter keeps its own map from
 * position to inflated row and hands back that row on later calls. Each position therefore keeps
 * one view for the adapter's lifetime, and rows accumulate as more positions are shown. The
 * constructor configures FinalBitmap once, and getView refills the image and text fields on every
 * call.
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
import com.bravivan.konkamobilev2.model.ServiceInfo;
import com.bravivan.util.KonkaLog;
import com.bravivan.util.MemoryCache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

public class ServiceImageAndTextListAdapter extends ArrayAdapter<ServiceInfo> {

    /**
     * Position-to-row cache. Entries are only added, never removed, so a row stays tied to its
     * position while its contents are refreshed from getItem.
     */
    private Map<Integer, View> map;
    private ListView listView;
    private AsyncImageLoader asyncImageLoader;
    FinalBitmap finaBitmap;

    MemoryCache memoryCache = new MemoryCache();

    public ServiceImageAndTextListAdapter(Activity context,
            List<ServiceInfo> imageAndTexts, ListView listView) {
        super(context, 0, imageAndTexts);
        this.map = new HashMap<Integer, View>();
        this.listView = listView;

        asyncImageLoader = new AsyncImageLoader();
        // FinalBitmap setup: three loader threads, a disk cache in the app's files directory
        // capped at 10*1024*1024 = 10485760 bytes, and news_default shown while an image loads.
        finaBitmap = FinalBitmap.create(context);// 初始化FinalBitmap模块
        finaBitmap.configBitmapLoadThreadSize(3);// 设置图片加载线程数
        KonkaLog.i(context.getFilesDir().toString());

        finaBitmap.configDiskCachePath(context.getFilesDir().toString());// 配置硬盘级缓存路径
        finaBitmap.configDiskCacheSize(10 * 1024 * 1024); // 硬盘总缓存大小
        finaBitmap.configLoadingImage(R.drawable.news_default);// 设置默认下载中图片
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Activity activity = (Activity) getContext();

        // Inflate the view
        View view = map.get(position);// 获取数据存放的View
        ViewCache viewCache = null;

        if (view == null) {
            viewCache = null;
            LayoutInflater inflater = activity.getLayoutInflater();
            view = inflater.inflate(R.layout.item_leader_service, parent, false);
            viewCache = new ViewCache(view);
            map.put(position, view);
            view.setTag(viewCache);
            // The row id is position + 21, so position 0 gets id 21.
            view.setId(position + 21);
        } else {
            // A reused row carries the ViewCache stored in its tag when it was first inflated.
            viewCache = (ViewCache) view.getTag();
        }
        // Retrieve the object instance
        ServiceInfo myService = getItem(position);
        // set image
        final String imageUrl = myService.getImageUrl();
        KonkaLog.i("---图片----" + imageUrl);
        ImageView imageView = viewCache.getImageView();
        if (imageUrl != null) {
            // The URL goes into the image tag before loading. An empty URL still sets the tag but
            // skips loading, and a null URL leaves any earlier tag in place.
            imageView.setTag(imageUrl);// 给每个image对应一个 imgUrl
            if (!imageUrl.equals("")) {// 避免传出来的数据有些是""
                try {
                    // The memory cache size is reapplied on every bind. A loading error is printed
                    // and the row still gets its text.
                    finaBitmap.configMemoryCacheSize(40);// 配置下载图片对应的内存缓存大小
                    finaBitmap.display(imageView, imageUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // set text
        TextView textView = (TextView) view.findViewById(R.id.txtservicetitle);
        // Each TextView is looked up on the row and filled only if the layout contains it.
        if (textView != null) {
            textView.setText(myService.getTitle());
        }
        TextView txtnewscontent = (TextView) view.findViewById(R.id.txtservicecontent);
        if (txtnewscontent != null) {
            txtnewscontent.setText(myService.getContent());
        }
        // The date and count fields are always set to empty text.
        TextView Txtnewsdate = (TextView) view.findViewById(R.id.Txtnewsdate);
        if (Txtnewsdate != null) {
            Txtnewsdate.setText("");
        }
        TextView txtUrl = (TextView) view.findViewById(R.id.txtUrl);
        if (txtUrl != null) {
            txtUrl.setText(myService.getLinkUrl());
        }
        TextView txtviewcount = (TextView) view.findViewById(R.id.txtcount);
        if (txtviewcount != null) {
            txtviewcount.setText("");
        }
        return view;
    }
}
