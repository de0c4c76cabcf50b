/*
 * Shows one remote page in a WebView with caching off, with a progress bar and a network error
 * view laid over it. onCreate binds the views, registers the connectivity receiver with the error
 * view, then configures and loads the WebView; onDestroy unregisters that receiver. The chrome
 * client feeds progress to the bar. The page client sets a software layer when a page starts,
 * turns on image loading when it finishes, and on a load error blanks the page and sets the error
 * view from the network state.
 */
package com.belbeto.deposit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.belbeto.deposit.utils.ConnectionChangeReceiver;
import com.belbeto.deposit.utils.NetUtil;

public class MainActivity extends Activity {

	// 用来加载H5页面
	private BridgeWebView mWebView;
	private ProgressBar mProgressBar;
	private ConnectionChangeReceiver mConnectReceiver;
	private View mNetErrTx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mWebView = (BridgeWebView) findViewById(R.id.m_webview);
		mProgressBar = (ProgressBar) findViewById(R.id.m_progressbar);
		mNetErrTx = findViewById(R.id.tx_net_error);
		// Must run after mNetErrTx is bound, since the receiver is built with that view.
		registerReceiver();
		initWebViewSetting();
	}

	private void initWebViewSetting() {
		// Clearing the cache here and LOAD_NO_CACHE below make each load fetch from the network
		// rather than from stored copies.
		mWebView.clearCache(true);
		mWebView.clearHistory();
		// 设置默认编码
		mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		// 不使用缓存，每次都只从网络获取数据
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.loadUrl("about:blank");
		// 设置在WebView展示H5页面
		String url = "https://wap.shop.example/";
		mWebView.loadUrl(url);
		mWebView.setWebViewClient(new BridgeWebViewClient());
		mWebView.setWebChromeClient(new WebChromeClient());

	}

	/**
	 * Writes the setting only when it is off; called from onPageFinished after every page load.
	 */
	private void initImageAuto() {
		if (!mWebView.getSettings().getLoadsImagesAutomatically())
			mWebView.getSettings().setLoadsImagesAutomatically(true);
	}

	@SuppressLint("NewApi")
	private void setLayerType() {
		// Software layers exist only from Honeycomb on; older devices keep the default layer.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

	private void registerReceiver() {
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		mConnectReceiver = new ConnectionChangeReceiver(mNetErrTx);
		registerReceiver(mConnectReceiver, mFilter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mConnectReceiver);
		super.onDestroy();
	}

	/**
	 * Created during construction on the main thread, so it runs there; any message it gets hides
	 * the bar.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mProgressBar.setVisibility(View.INVISIBLE);
		}
	};

	/**
	 * Click handler that only hides the error view; it does not reload the page.
	 */
	public void hideNetErrorShow(View v) {
		mNetErrTx.setVisibility(View.INVISIBLE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back sends the whole task to the background instead of finishing the activity or
			// stepping back in WebView history.
			moveTaskToBack(true);
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	// 通过WebViewClient监听WebView加载状态
	class BridgeWebViewClient extends WebViewClient {

		// 重写该方法
		@Override
		@SuppressLint("NewApi")
		public WebResourceResponse shouldInterceptRequest(WebView view,
				String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@SuppressLint("DefaultLocale")
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			setLayerType();
			super.onPageStarted(view, url, favicon);
		}

		// 监听H5页面加载完成
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			initImageAuto();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// The failing page is swapped for a blank one before the error view is shown or hidden
			// by the network state.
			view.loadUrl("about:blank");
			int mNetState = NetUtil.getNetworkState(MainActivity.this);
			// 0 表示当前无网络连接
			if (mNetState != 0) {
				mNetErrTx.setVisibility(View.INVISIBLE);
			} else {
				mNetErrTx.setVisibility(View.VISIBLE);
			}
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	public class WebChromeClient extends android.webkit.WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// At 100 the bar is not filled; a message hides it 1000 ms later, so it stays at its
			// last value for that second.
			if (newProgress == 100) {
				mHandler.sendMessageDelayed(mHandler.obtainMessage(), 1000);
			} else {
				mProgressBar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}
	}

}
