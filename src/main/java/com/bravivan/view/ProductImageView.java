/*
 * Shows Product rows with an image and five text fields. As in the other list adapters, it keeps
 * one view per position in a map and ignores convertView. The constructor sets up FinalBitmap in
 * the same way: three load threads, a 10 MB disk cache in the files directory, and a placeholder.
 * getView loads the first comma-separated entry of main_pic as the image and fills the text fields
 * without null checks.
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
import com.bravivan.konkamobilev2.model.Product;
import com.bravivan.util.KonkaLog;
import com.bravivan.util.MemoryCache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

/**
 * 产品展示列表适配器
 */
public class ProductImageView extends ArrayAdapter<Product> {

	private Map<Integer,View> map = new HashMap<Integer, View>();
	private ListView listView;
	//异步加载组件
	private AsyncImageLoader asyncImageLoader;
	//缓存组件
	MemoryCache memoryCache = new MemoryCache();
	FinalBitmap finaBitmap;

	public ProductImageView(Activity activity, List<Product> imageAndTexts, ListView listView) {
		super(activity, 0, imageAndTexts);
		this.listView = listView;
		asyncImageLoader = new AsyncImageLoader();
		finaBitmap = FinalBitmap.create(activity);//初始化FinalBitmap模块
		finaBitmap.configBitmapLoadThreadSize(3);//全局同时访问网络的线程数
		KonkaLog.i(activity.getFilesDir().toString());
		//设置硬盘缓存
		finaBitmap.configDiskCachePath(activity.getFilesDir().toString());
		finaBitmap.configDiskCacheSize(10*1024*1024);
		finaBitmap.configLoadingImage(R.drawable.news_default);
	
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Activity activity = (Activity) getContext();
		// A view is reused only for the position it was first built for.
		View itemView = map.get(position);
		ViewCache viewCache;
		if (itemView == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			itemView = inflater.inflate(R.layout.epp_layout_product , parent, false);
			
			viewCache = new ViewCache(itemView);
			
			map.put(position, itemView);
			itemView.setTag(viewCache);
			itemView.setId(position +21);
			
		}else{
			viewCache = (ViewCache) itemView.getTag();
		
		}
		
		Product product = getItem(position);
		
		// The empty default stays when the split yields no parts, e.g. main_pic "," gives an empty
		// array, so nothing is loaded.
		String imageUrl = "";
		if(product.getMain_pic().split(",").length>0){
		 // Example: "a.jpg,b.jpg" gives "a.jpg". main_pic must be non-null, because split is
		 // called on it directly.
		 imageUrl = product.getMain_pic().split(",")[0]; 
		}
		ImageView imageView = viewCache.getImageView();
		// The tag is set even when the URL is empty.
		imageView.setTag(imageUrl);
		if( ! imageUrl.equals("") ){
			try {
				finaBitmap.display(imageView, imageUrl);//显示图片
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// epp_layout_product must contain all five text ids, because these lookups are used
		// without a null check.
		TextView pd_name = (TextView) itemView.findViewById(R.id.txtpd_name);
		pd_name.setText(product.getPd_name());
		
		TextView original_price = (TextView) itemView.findViewById(R.id.txtoriginal_price);
		original_price.setText(product.getOriginal_price());
		
		TextView txtprice = (TextView) itemView.findViewById(R.id.txtprice);
		txtprice.setText(product.getPrice());
		
		TextView txtUrl = (TextView) itemView.findViewById(R.id.txtlinkurl);
		txtUrl.setText(product.getLinkUrl());
		
		TextView txtsale_num = (TextView) itemView.findViewById(R.id.txtsale_num);
		txtsale_num.setText(product.getSale_num());

		return itemView;
	}

}
