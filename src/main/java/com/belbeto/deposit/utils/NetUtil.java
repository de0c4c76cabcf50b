/*
 * Reports connectivity as 1 when the system's active network exists and is connected, else 0.
 */
package com.belbeto.deposit.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 
 * 功能说明：  获取当前网络连接状态
 *
 */
public class NetUtil {

	/* 
	 * 0 表示当前无网络连接，1 表示已连接
	 */
	public static int getNetworkState(Context mContext) {
		ConnectivityManager mConnManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mInfo = mConnManager.getActiveNetworkInfo();
		// A null active network, meaning none at all, also falls through to 0.
		if (mInfo != null && mInfo.isConnected()) {
			return 1;
		}
		return 0;
	}

}
