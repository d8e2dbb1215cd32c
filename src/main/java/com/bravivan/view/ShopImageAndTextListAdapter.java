/*
 * Lists ShopInfo items, each row showing an image loaded through afinal's FinalBitmap and the shop
 * name, link, cpxh, ms, xj, yj, hp, rs and xl values. Instead of convertView, the adapter keeps a
 * map from position to inflated row and returns that same row whenever the position is asked for
 * again. Views therefore live as long as the adapter, one per position shown. The constructor
 * configures FinalBitmap once, and getView rebinds the image and every text field on each call, so
 * a cached row still reflects the current item.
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
import com.bravivan.konkamobilev2.model.ShopInfo;
import com.bravivan.util.KonkaLog;
import com.bravivan.util.MemoryCache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

public class ShopImageAndTextListAdapter extends ArrayAdapter<ShopInfo> {


	/**
	 * Position-to-row cache. Rows are only added and reused, never evicted.
	 */
	private Map<Integer, View> map;
	private  ListView listView;
	private AsyncImageLoader asyncImageLoader;
	 FinalBitmap finaBitmap;

	MemoryCache memoryCache = new MemoryCache();

	public ShopImageAndTextListAdapter(Activity context,
			List<ShopInfo> imageAndTexts, ListView listView) {
		super(context, 0, imageAndTexts);
		this.map = new HashMap<Integer, View>();
		this.listView = listView;

	    asyncImageLoader = new AsyncImageLoader();
	    // Three loader threads, a disk cache in the app's files directory capped at 10485760 bytes
	    // (10*1024*1024), and news_default while loading.
	    finaBitmap = FinalBitmap.create(context);//初始化FinalBitmap模块 
	    finaBitmap.configBitmapLoadThreadSize(3);//设置图片加载线程数
        KonkaLog.i(context.getFilesDir().toString());

	    finaBitmap.configDiskCachePath(context.getFilesDir().toString());//配置硬盘级缓存路径
	    finaBitmap.configDiskCacheSize(10*1024*1024);//硬盘总缓存大小
       finaBitmap.configLoadingImage(R.drawable.news_default);//设置默认下载中图片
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
			view = inflater.inflate(R.layout.item_leader_shop, parent, false);
			viewCache = new ViewCache(view);
			map.put(position, view);
			view.setTag(viewCache);
			// The row id is position + 21, e.g. 21 for the first row.
			view.setId(position + 21);
		} else {
			// A reused row already holds its ViewCache in the tag set when it was inflated.
			viewCache = (ViewCache) view.getTag();
		}
		// Retrieve the object instance
		ShopInfo shopInfo = getItem(position);

		// set image

		final String imageUrl = shopInfo.getImg_url();

		ImageView imageView = viewCache.getImageView();

		if (imageUrl != null) {
			// The tag is set only for a non-null URL, so a null URL keeps any tag from earlier
			// binds, while an empty one is tagged but not loaded.
			imageView.setTag(imageUrl);// 给每个image对应一个 imgUrl
		}
		if (imageUrl != null && !imageUrl.equals("")) {// 避免传出来的数据有些是""
			try {
				// The cache size is re-sent on every bind. Load failures are printed and text
				// binding continues.
				finaBitmap.configMemoryCacheSize(40);// 配置下载图片对应的内存缓存大小
				finaBitmap.display(imageView, imageUrl);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// set text

		TextView txt_shop_name = (TextView) view
				.findViewById(R.id.txt_shop_name);
		// Each field is filled only when the row layout contains that TextView id.
		if (txt_shop_name != null) {
			txt_shop_name.setText(shopInfo.getShop_name());
		}
		TextView txt_shop_cpxh = (TextView) view
				.findViewById(R.id.txt_shop_cpxh);
		if (txt_shop_cpxh != null) {
			txt_shop_cpxh.setText(shopInfo.getShop_cpxh());
		}
		TextView txt_shop_ms = (TextView) view
				.findViewById(R.id.txt_shop_ms);
		if (txt_shop_ms != null) {
			txt_shop_ms.setText(shopInfo.getShop_ms());
		}
		TextView txtUrl = (TextView) view.findViewById(R.id.txtUrl);
		if (txtUrl != null) {
			txtUrl.setText(shopInfo.getLink_url());
		}
		TextView txt_shop_xj = (TextView) view
				.findViewById(R.id.txt_shop_xj);
		if (txt_shop_xj != null) {
			txt_shop_xj.setText(shopInfo.getShop_xj());
		}
		TextView txt_shop_yj = (TextView) view
				.findViewById(R.id.txt_shop_yj);
		if (txt_shop_yj != null) {
			txt_shop_yj.setText(shopInfo.getShop_yj());
		}
		TextView txt_shop_hp = (TextView) view
				.findViewById(R.id.txt_shop_hp);
		if (txt_shop_hp != null) {
			txt_shop_hp.setText(shopInfo.getShop_hp() );
		}
		TextView txt_shop_rs = (TextView) view
				.findViewById(R.id.txt_shop_rs);
		if (txt_shop_rs != null) {
			txt_shop_rs.setText(shopInfo.getShop_rs());
		}
		TextView txt_shop_xl = (TextView) view
				.findViewById(R.id.txt_shop_xl);
		if (txt_shop_xl != null) {
			txt_shop_xl.setText(shopInfo.getShop_xl());
		}
		// The same cached row is returned for this position on every later call.
		return view;
	}
}
