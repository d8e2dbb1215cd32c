package com.bravivan.konkamobilev2.epp;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.activity.BaseFullActivity;
import com.bravivan.konkamobilev2.activity.selfLocation;
import com.bravivan.konkamobilev2.services.WebViewServices;

/**
 * The 购物车 tab of the shop bottom bar: the shopping-cart page (extra access_url, title in
 * model_name) in a WebView, with the user info appended for pages of the app's own server, as on
 * the other shop tabs.
 */
public class LeaderEppShoppingActivity extends BaseFullActivity {

	private WebView webView;
	private ProgressBar barLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		nosensor = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leader_activity_epp_shopping);
		if (pre_layout == null) {
			pre_layout = (LinearLayout) findviewbyid(R.id.shop_gouwuche);
		}
		initMainMenuShopLayout(pre_layout);

		Bundle buddle = getIntent().getExtras();
		String access_URL = buddle == null ? null : buddle.getString("access_url");
		String model_name = buddle == null ? null : buddle.getString("model_name");
		String method_name = buddle == null ? null : buddle.getString("method_name");
		setTitle(model_name);
		TextView mTitle = (TextView) findViewById(R.id.tvTitle);
		if (mTitle != null && model_name != null) {
			mTitle.setText(model_name);
		}
		Button btnBack = (Button) findViewById(R.id.btnBack);
		Button btnSave = (Button) findViewById(R.id.btnCustom);
		btnBack.setVisibility(View.GONE);
		btnSave.setVisibility(View.GONE);
		// the bar back to the home screen is hidden when not in shop mode, as on the other tabs
		String isShop = ((selfLocation) getApplication()).isShop;
		if ("0".equals(isShop)) {
			findviewbyid(R.id.shop_back).setVisibility(View.GONE);
		}

		barLoading = (ProgressBar) findviewbyid(R.id.barLoading);
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new MyWebChromeClinet() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				barLoading.setMax(100);
				barLoading.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
				barLoading.setProgress(newProgress);
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		if (access_URL != null) {
			String host = Uri.parse(access_URL).getHost();
			String baseHost = Uri.parse(getResources().getString(R.string.url_context)).getHost();
			if (host != null && host.equalsIgnoreCase(baseHost)) {
				access_URL += (access_URL.indexOf("?") >= 0 ? "&" : "?")
						+ WebViewServices.getPostUserInfo1(method_name);
			}
			postPage(webView, access_URL);
		}
	}
}
