/*
 * Stores the one-time guide flag in private preferences and throttles repeated clicks with a
 * static timestamp shared by all callers.
 */
package com.belbeto.deposit.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 
 * 功能说明：  获取第一次使用状态字段
 *
 */
public class Constants {

	private static final String APP_FIRSTUSE = "first_show_info";
	private static final String GUIDE_FIRSTSHOW = "guide_show";
	
	/** 点击判定时间间隔1s*/
	private static long lastClickTime;
    private static final long MAXIMUM_TIME_DIFFERENCE = 1000;

	
	/* 
	 * 获取实用状态
	 */
	public static int getGuideShow(Context mContext){
		
		SharedPreferences setPreferences = mContext.getSharedPreferences(APP_FIRSTUSE, Context.MODE_PRIVATE);
		// Reads 0 until setGuideShowOver stores 1.
		int isShowFlag = setPreferences.getInt(GUIDE_FIRSTSHOW, 0);
		
		return isShowFlag;
	}
	/* 
	 * 设置引导页显示状态 
	 */
	public static void setGuideShowOver(Context mContext) {
		SharedPreferences mPreferences = mContext.getSharedPreferences(APP_FIRSTUSE, Context.MODE_PRIVATE);
		SharedPreferences.Editor mPEditor = mPreferences.edit();
		mPEditor.putInt(GUIDE_FIRSTSHOW, 1);
		// commit writes synchronously, so the flag is saved before the caller goes on.
		mPEditor.commit();
	}

	public static boolean isFastDoubleClick() {
		long curClickTime = System.currentTimeMillis();
        long timeD = curClickTime - lastClickTime;
        
        // Example: after an accepted click at t=5000, a tap at 5400 gives timeD 400 and is
        // rejected without moving lastClickTime; a tap at 6100 gives 1100 and is accepted. If the
        // clock steps back (timeD ≤ 0), the tap counts as not fast.
        if (0 < timeD && timeD < MAXIMUM_TIME_DIFFERENCE) {
            return true;
        }
        lastClickTime = curClickTime;
        return false;
    }
	
}
