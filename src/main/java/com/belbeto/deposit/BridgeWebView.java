/*
 * Plain WebView subclass with just the two-argument constructor that layout inflation calls,
 * passing both arguments straight to WebView.
 */
package com.belbeto.deposit;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 
 * 功能说明：  加载H5页面的WebView，由布局 activity_main 创建
 *
 */
public class BridgeWebView extends WebView {

	public BridgeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
