/*
 * Robolectric tests of the app's user flow: the welcome and guide screen timing, the shop
 * WebView's setup and clients, the network-error notice and the back key. Helpers start activities
 * from the real launcher intent and move the main looper past the 2.5 s welcome delay. They also
 * swap the ConnectivityManager's active network so NetUtil reads connected or not. openShop chains
 * these, so each shop test begins from a MainActivity opened the way the welcome screen opens it.
 */
package com.belbeto.deposit;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

import com.belbeto.deposit.utils.Constants;

@RunWith(RobolectricTestRunner.class)
public class DepositTest {

	/**
	 * The address MainActivity is expected to load; tests compare the WebView's last loaded URL
	 * against it.
	 */
	private static final String SHOP_URL = "https://wap.shop.example/";

	private final Application mApp = RuntimeEnvironment.getApplication();

	/* 像桌面图标一样按启动 Intent 打开应用 */
	@SuppressWarnings("unchecked")
	private Activity launch() throws Exception {
		// The launcher activity class is read from the package's launch intent, so the tests
		// follow the manifest instead of naming the class; setup() drives it through create, start
		// and resume.
		Intent intent = mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName());
		Class<? extends Activity> clazz = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(clazz, intent).setup().get();
	}

	/* 引导页看过后再次启动，按欢迎页发出的 Intent 打开主页 */
	private ActivityController<MainActivity> openShop() throws Exception {
		// Marking the guide as seen makes the welcome screen take its automatic forward path
		// instead of showing the guide.
		Constants.setGuideShowOver(mApp);
		Activity welcome = launch();
		// 2500 ms covers the welcome delay, after which the intent the welcome screen fired is
		// reused to build MainActivity.
		idleMainLooper(2500, MILLISECONDS);
		return Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup();
	}

	private void network(Context context, boolean connected) {
		// A null active network makes NetUtil return 0; a connected Wi-Fi NetworkInfo makes it
		// return 1.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(connected
				? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
						NetworkInfo.State.CONNECTED)
				: null);
	}

	@Test
	public void launcherOpensWelcomeLogo() throws Exception {
		Activity welcome = launch();
		assertTrue(welcome instanceof WelcomActivity);
		View logo = welcome.findViewById(R.id.app_welcome_logo);
		// getCreatedFromResId identifies which drawable resource the logo background was built
		// from.
		assertEquals(R.drawable.ic_welcome, shadowOf(logo.getBackground()).getCreatedFromResId());
		assertNotNull(logo.getAnimation());
		assertEquals(View.GONE, welcome.findViewById(R.id.welcome_start_btn).getVisibility());
	}

	@Test
	public void firstUseShowsGuideAfterDelay() throws Exception {
		Activity welcome = launch();
		View start = welcome.findViewById(R.id.welcome_start_btn);
		// On first use, passing the delay swaps the logo to the guide image and reveals the
		// animated start button, but starts nothing.
		idleMainLooper(2500, MILLISECONDS);
		View logo = welcome.findViewById(R.id.app_welcome_logo);
		assertEquals(R.drawable.ic_guide, shadowOf(logo.getBackground()).getCreatedFromResId());
		assertEquals(View.VISIBLE, start.getVisibility());
		assertNotNull(start.getAnimation());
		// getInt defaults to 0 here, so reading 1 proves the guide flag was written to
		// preferences.
		assertEquals(1, mApp.getSharedPreferences("first_show_info", Context.MODE_PRIVATE).getInt("guide_show", 0));
		assertNull(shadowOf(welcome).getNextStartedActivity());
		assertFalse(welcome.isFinishing());
	}

	@Test
	public void startButtonOpensShopAndIgnoresFastSecondTap() throws Exception {
		Activity welcome = launch();
		idleMainLooper(2500, MILLISECONDS);
		View start = welcome.findViewById(R.id.welcome_start_btn);
		start.performClick();
		// getNextStartedActivity consumes the intent it returns, so later calls see only
		// activities started after this point.
		assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		assertTrue(welcome.isFinishing());
		// 判定用的是真实时间
		Thread.sleep(10);
		// A second tap about 10 ms after the first falls inside the guard window and starts
		// nothing.
		start.performClick();
		assertNull(shadowOf(welcome).getNextStartedActivity());
		Thread.sleep(1000);
		// Roughly 1010 ms after the first tap the guard has passed, so the tap starts an activity
		// again.
		start.performClick();
		assertNotNull(shadowOf(welcome).getNextStartedActivity());
	}

	@Test
	public void laterLaunchGoesToShopByItself() throws Exception {
		Constants.setGuideShowOver(mApp);
		Activity welcome = launch();
		// Nothing starts before the delay has elapsed.
		assertNull(shadowOf(welcome).getNextStartedActivity());
		idleMainLooper(2500, MILLISECONDS);
		assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		assertTrue(welcome.isFinishing());
		assertEquals(View.GONE, welcome.findViewById(R.id.welcome_start_btn).getVisibility());
		// 2.5 秒内按返回键离开后不再打开主页
		ActivityController<WelcomActivity> left = Robolectric.buildActivity(WelcomActivity.class).setup();
		left.get().onBackPressed();
		// The activity is destroyed before its delayed forward would fire, so idling afterwards
		// must not start the shop.
		left.pause().stop().destroy();
		idleMainLooper(2500, MILLISECONDS);
		assertNull(shadowOf(left.get()).getNextStartedActivity());
	}

	@Test
	public void shopPageLoadsWithItsClients() throws Exception {
		WebView web = openShop().get().findViewById(R.id.m_webview);
		ShadowWebView shadow = shadowOf(web);
		// MainActivity is expected to clear the WebView's cache and history during setup.
		assertTrue(shadow.wasClearCacheCalled());
		assertTrue(shadow.wasClearHistoryCalled());
		assertEquals("UTF-8", web.getSettings().getDefaultTextEncodingName());
		assertEquals(WebSettings.LOAD_NO_CACHE, web.getSettings().getCacheMode());
		assertEquals(SHOP_URL, shadow.getLastLoadedUrl());
		assertTrue(shadow.getWebViewClient() instanceof MainActivity.BridgeWebViewClient);
		assertTrue(shadow.getWebChromeClient() instanceof MainActivity.WebChromeClient);
		// Image loading is switched off first so the test can tell that onPageStarted leaves it
		// off and onPageFinished turns it back on.
		web.getSettings().setLoadsImagesAutomatically(false);
		shadow.getWebViewClient().onPageStarted(web, SHOP_URL, null);
		// Rendering is expected to switch to a software layer once a page starts loading.
		assertEquals(View.LAYER_TYPE_SOFTWARE, web.getLayerType());
		assertFalse(web.getSettings().getLoadsImagesAutomatically());
		shadow.getWebViewClient().onPageFinished(web, SHOP_URL);
		assertTrue(web.getSettings().getLoadsImagesAutomatically());
	}

	@Test
	public void progressBarFollowsLoadAndHidesAfterOneSecond() throws Exception {
		MainActivity main = openShop().get();
		WebView web = main.findViewById(R.id.m_webview);
		ProgressBar bar = main.findViewById(R.id.m_progressbar);
		WebChromeClient chrome = shadowOf(web).getWebChromeClient();
		// Progress values go straight to the bar, so 40 reads back as 40.
		chrome.onProgressChanged(web, 40);
		assertEquals(40, bar.getProgress());
		chrome.onProgressChanged(web, 100);
		// At 999 ms the bar is still shown and one more millisecond hides it, which pins the hide
		// to exactly 1000 ms after progress reaches 100.
		idleMainLooper(999, MILLISECONDS);
		assertEquals(View.VISIBLE, bar.getVisibility());
		idleMainLooper(1, MILLISECONDS);
		assertEquals(View.INVISIBLE, bar.getVisibility());
	}

	@Test
	public void loadErrorShowsNoticeOnlyWithoutNetwork() throws Exception {
		MainActivity main = openShop().get();
		WebView web = main.findViewById(R.id.m_webview);
		View notice = main.findViewById(R.id.tx_net_error);
		WebViewClient client = shadowOf(web).getWebViewClient();
		network(main, false);
		// A load error while offline replaces the page with about:blank and shows the notice.
		client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "", SHOP_URL);
		assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
		assertEquals(View.VISIBLE, notice.getVisibility());
		network(main, true);
		// The same kind of error while connected leaves the notice hidden.
		client.onReceivedError(web, WebViewClient.ERROR_TIMEOUT, "", SHOP_URL);
		assertEquals(View.INVISIBLE, notice.getVisibility());
	}

	@Test
	public void connectivityChangeTogglesNoticeUntilDestroyed() throws Exception {
		ActivityController<MainActivity> shop = openShop();
		View notice = shop.get().findViewById(R.id.tx_net_error);
		network(shop.get(), false);
		// The broadcast reaches the receiver MainActivity registered; idleMainLooper delivers it
		// before the check.
		mApp.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idleMainLooper();
		assertEquals(View.VISIBLE, notice.getVisibility());
		network(shop.get(), true);
		mApp.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idleMainLooper();
		assertEquals(View.INVISIBLE, notice.getVisibility());
		shop.destroy();
		// After destroy no receiver is left for the connectivity action, so MainActivity must
		// unregister it.
		assertTrue(shadowOf(mApp).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).isEmpty());
	}

	@Test
	public void tapOnNoticeHidesIt() throws Exception {
		View notice = openShop().get().findViewById(R.id.tx_net_error);
		// Forcing the notice visible first makes the click's effect observable.
		notice.setVisibility(View.VISIBLE);
		notice.performClick();
		assertEquals(View.INVISIBLE, notice.getVisibility());
	}

	@Test
	public void backKeySendsAppToBackground() throws Exception {
		MainActivity main = openShop().get();
		// A non-back key must not move the task, which rules out a handler that reacts to any key.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		assertFalse(shadowOf(main).isTaskMovedToBack());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(shadowOf(main).isTaskMovedToBack());
		// Back moves the task to the background without finishing MainActivity.
		assertFalse(main.isFinishing());
	}
}
