/*
 * Shows ProductInfo rows with one image and several text fields. The constructor sets up a
 * FinalBitmap loader with three load threads, a disk cache in the app's files directory, and a
 * loading placeholder. getView keeps one view per position in a map, takes the ImageView from that
 * view's ViewCache, hands the URL to FinalBitmap, then fills each text field the layout contains.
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

public class ProductImageAndTextListAdapter extends ArrayAdapter<ProductInfo> {

	private Map<Integer, View> map = new HashMap<Integer, View>();
	private ListView listView;
	// 异步加载组件
	private AsyncImageLoader asyncImageLoader;
	// 缓存组件
	MemoryCache memoryCache = new MemoryCache();
	FinalBitmap finaBitmap;

	public ProductImageAndTextListAdapter(Activity activity,
			List<ProductInfo> imageAndTexts, ListView listView) {
		super(activity, 0, imageAndTexts);
		this.listView = listView;
		asyncImageLoader = new AsyncImageLoader();
		finaBitmap = FinalBitmap.create(activity);// 初始化FinalBitmap模块
		finaBitmap.configBitmapLoadThreadSize(3);// 全局同时访问网络的线程数
		KonkaLog.i(activity.getFilesDir().toString());
		// 设置硬盘缓存
		finaBitmap.configDiskCachePath(activity.getFilesDir().toString());
		// 10 * 1024 * 1024 = 10,485,760 bytes of disk cache.
		finaBitmap.configDiskCacheSize(10 * 1024 * 1024);
		finaBitmap.configLoadingImage(R.drawable.news_default);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Activity activity = (Activity) getContext();
		// convertView is ignored; a view is built once per position and returned again on later
		// calls.
		View itemView = map.get(position);
		ViewCache viewCache;
		if (itemView == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			itemView = inflater.inflate(R.layout.item_leader_product, parent,
					false);

			viewCache = new ViewCache(itemView);

			map.put(position, itemView);
			itemView.setTag(viewCache);
			itemView.setId(position + 21);

		} else {
			viewCache = (ViewCache) itemView.getTag();

		}

		ProductInfo pInfo = getItem(position);

		String imageUrl = pInfo.getImg_url();
		ImageView imageView = viewCache.getImageView();
		// A null URL leaves the image's tag as it was, since each view belongs to a single
		// position.
		if (imageUrl != null) {
			imageView.setTag(imageUrl);
		}
		// Null or empty URLs skip loading, so the image keeps whatever the layout or the
		// placeholder gave it.
		if (imageUrl != null && !imageUrl.equals("")) {
			try {
				// Runs on every bind, right before display; any exception from loading is printed
				// and the text fields are still filled.
				finaBitmap.configMemoryCacheSize(40);// 内存缓存
				finaBitmap.display(imageView, imageUrl);// 显示图片
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		TextView txtUrl = (TextView) itemView.findViewById(R.id.txtUrl);
		if (txtUrl != null) {
			txtUrl.setText(pInfo.getTxtUrl());
		}

		TextView txt_product_name = (TextView) itemView
				.findViewById(R.id.txt_product_name);
		if (txt_product_name != null)
			txt_product_name.setText(pInfo.getTxt_product_name());
		TextView txt_product_addr = (TextView) itemView
				.findViewById(R.id.txt_product_addr);
		if (txt_product_addr != null)
			txt_product_addr.setText(pInfo.getTxt_product_addr());
		TextView txt_product_phone = (TextView) itemView
				.findViewById(R.id.txt_product_phone);
		if (txt_product_phone != null)
			txt_product_phone.setText(pInfo.getTxt_product_phone());
		TextView txt_product_xsl = (TextView) itemView
				.findViewById(R.id.txt_product_xsl);
		// String concatenation turns a null value into "null台".
		if (txt_product_xsl != null)
			txt_product_xsl.setText(pInfo.getTxt_product_xsl() + "台");
		TextView txt_product_jl = (TextView) itemView
				.findViewById(R.id.txt_product_jl);
		if (txt_product_jl != null)
			txt_product_jl.setText(pInfo.getTxt_product_jl());
		TextView txt_product_pf = (TextView) itemView
				.findViewById(R.id.txt_product_pf);
		if (txt_product_pf != null)
			txt_product_pf.setText(pInfo.getTxt_product_pf());

		return itemView;
	}

}
