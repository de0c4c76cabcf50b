/*
 * Splash screen that shows an animated logo, then after 2.5 s either opens MainActivity or, on
 * first run, swaps in the guide image and slides in a start button. The first-run flag lives in
 * Constants, and the guide path marks it done at once, so later launches go straight to
 * MainActivity.
 */
package com.belbeto.deposit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.belbeto.deposit.utils.Constants;

public class WelcomActivity extends Activity {

	/** 第一次使用时显示蒙板用户广告显示后不再显示 */
	private ImageView welcomeView;
	private Handler mHandler = new Handler();

	/** Activity创建回调方法 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcom);
		welcomeView = (ImageView) findViewById(R.id.app_welcome_logo);
		welcomeView.setBackgroundResource(R.drawable.ic_welcome);

		// 显示LOGO动画必须设置否则无效
		Animation anim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.welcome_logo);
		welcomeView.setAnimation(anim);

		// 启动时触发线程判定是否需要进入主页
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				int isShowGuideOver = Constants.getGuideShow(WelcomActivity.this);
				if (isShowGuideOver == 0) {
					showGuideImage();
					Constants.setGuideShowOver(WelcomActivity.this);
				} else {

					goToHomePage();
				}
			}
		}, 2500);
	}

	/* 离开欢迎页时取消延时任务 */
	@Override
	protected void onDestroy() {
		// Drops the pending 2500 ms runnable so it cannot start MainActivity or touch views after
		// this screen is gone.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/* 展示引导页 */
	protected void showGuideImage() {
		welcomeView.setBackgroundResource(R.drawable.ic_guide);
		View view = findViewById(R.id.welcome_start_btn);
		Animation anim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.slide_in_from_bottom);
		view.setAnimation(anim);
		view.setVisibility(View.VISIBLE);
	}

	/* 跳转到HOME主界面 */
	private void goToHomePage() {
		startActivity(new Intent(this, MainActivity.class));
		// finish keeps the welcome screen out of the back stack.
		finish();
	}

	/* 驱动用户点击进入APP */
	public void startApp(View v) {
		// Taps within one second of the last accepted one are ignored, so a double tap cannot open
		// MainActivity twice.
		if(!Constants.isFastDoubleClick()) //判断点击是否过快
			goToHomePage();
	}

}
