/*
 * Broadcast receiver that, on every broadcast it gets, asks NetUtil for the connection state and
 * shows the given view when it is 0, otherwise hides it.
 */
package com.belbeto.deposit.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * 
 * 功能说明：  监听网络变化，断网时显示提示，联网后隐藏
 *
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

	private View mNetErrTx;

	public ConnectionChangeReceiver(View mNetErrTx) {
		this.mNetErrTx = mNetErrTx;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (NetUtil.getNetworkState(context) == 0) {
			mNetErrTx.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the view's layout space reserved.
			mNetErrTx.setVisibility(View.INVISIBLE);
		}
	}

}
