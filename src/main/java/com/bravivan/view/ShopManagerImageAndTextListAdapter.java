/*
 * Lists ProductInfo items, each row showing an image loaded through afinal's FinalBitmap and name,
 * phone, link, description and jl text. Instead of convertView, the adapter keeps a map from
 * position to inflated row, so each position reuses one view for as long as the adapter exists.
 * The constructor configures FinalBitmap once, and getView rebinds the image and texts from
 * getItem on every call.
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
import com.bravivan.konkamobilev2.model.ProductInfo;
import com.bravivan.util.KonkaLog;
import com.bravivan.util.MemoryCache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

public class ShopManagerImageAndTextListAdapter extends ArrayAdapter<ProductInfo> {


	/**
	 * Position-to-row cache. Entries are never removed, and rows are refilled on each bind.
	 */
	private Map<Integer, View> map;
	private  ListView listView;
	private AsyncImageLoader asyncImageLoader;
	 FinalBitmap finaBitmap;

	MemoryCache memoryCache = new MemoryCache();

	public ShopManagerImageAndTextListAdapter(Activity context,
			List<ProductInfo> imageAndTexts, ListView listView) {
		super(context, 0, imageAndTexts);
		this.map = new HashMap<Integer, View>();
		this.listView = listView;

	    asyncImageLoader = new AsyncImageLoader();
	    // Three loader threads, a 10485760-byte (10*1024*1024) disk cache in the app's files
	    // directory, and news_default while loading.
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
			view = inflater.inflate(R.layout.item_shop_manager, parent, false);
			viewCache = new ViewCache(view);
			map.put(position, view);
			view.setTag(viewCache);
			// The row id is position + 21, so the third row, position 2, gets id 23.
			view.setId(position + 21);
		} else {
			viewCache = (ViewCache) view.getTag();
		}
		// Retrieve the object instance
		ProductInfo shop = getItem(position);

		// set image

		final String imageUrl = shop.getImg_url();

		ImageView imageView = viewCache.getImageView();

		// The tag is set unconditionally, so a null URL clears any earlier tag. Only a non-empty
		// URL triggers a load.
		imageView.setTag(imageUrl);// 给每个image对应一个 imgUrl
		if (imageUrl != null && !imageUrl.equals("")) {// 避免传出来的数据有些是""
			try {
				// The memory cache size is reapplied each bind, and a load failure is printed
				// without stopping text binding.
				finaBitmap.configMemoryCacheSize(40);// 配置下载图片对应的内存缓存大小
				finaBitmap.display(imageView, imageUrl);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// set text

		TextView txtgps = (TextView) view
				.findViewById(R.id.txtgps);
		// txtgps and txt_product_addr both display getTxt_product_jl, and each is filled only if
		// the layout has it.
		if (txtgps != null) {
			txtgps.setText(shop.getTxt_product_jl());
		}
		TextView txtUrl = (TextView) view
				.findViewById(R.id.txtUrl);
		if (txtUrl != null) {
			txtUrl.setText(shop.getTxtUrl());
		}
		TextView txt_product_addr = (TextView) view
				.findViewById(R.id.txt_product_addr);
		if (txt_product_addr != null) {
			txt_product_addr.setText(shop.getTxt_product_jl());
		}
		
		TextView txtgpsjj = (TextView) view.findViewById(R.id.txtgpsjj);
		if (txtgpsjj != null) {
			txtgpsjj.setText(shop.getTxt_product_ms());
		}
		TextView txtname = (TextView) view
				.findViewById(R.id.txtname);
		if (txtname != null) {
			txtname.setText(shop.getTxt_product_name());
		}
		// The phone text comes from getTxt_product_phone. The row is returned from the cache on
		// later calls for this position.
		TextView txtphone = (TextView) view
				.findViewById(R.id.txtphone);
		if (txtphone != null) {
			txtphone.setText(shop.getTxt_product_phone());
		}
		return view;
	}

}
