/*
 * Checks the TestAndroid game activity: after a full launch its content holds the engine's text
 * field and GL view wired together, it finishes on a device without GLES 2.0, and callWebFromC
 * opens a web page either in the stock browser or, when that isn't installed, through a chooser.
 */
package com.dallelia.findjc;

import static com.dallelia.findjc.GameStart.launch;
import static com.dallelia.findjc.GameStart.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TestAndroidTest {
	@Test
	public void startShowsTheEngineViewsAndPausesAndResumes() throws Exception {
		ActivityController<? extends Activity> game = launch();
		ViewGroup screen = (ViewGroup) ((ViewGroup) game.get().findViewById(android.R.id.content)).getChildAt(0);
		// Exactly two children, text field first and GL view second; the casts below depend on
		// that order.
		assertEquals(2, screen.getChildCount());
		Cocos2dxEditText edittext = (Cocos2dxEditText) screen.getChildAt(0);
		Cocos2dxGLSurfaceView glView = (Cocos2dxGLSurfaceView) screen.getChildAt(1);
		assertTrue(glView.getCocos2dxRenderer() != null);
		// The GL view must hold the same text field instance that sits on screen.
		assertSame(edittext, glView.getTextField());
		assertTrue(logged("packageName=com.dallelia.findjc"));
		game.pause().resume();
		assertTrue(logged("------------onResume----------"));
	}

	@Test
	public void withoutGles2TheGameFinishes() {
		// Built without launch, so no GLES 2.0 configuration is set and create alone must finish
		// the activity.
		assertTrue(Robolectric.buildActivity(TestAndroid.class).create().get().isFinishing());
	}

	@Test
	public void callWebFromCOpensTheBrowser() throws Exception {
		Activity game = launch().get();
		TestAndroid.callWebFromC(0);
		Intent web = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("a.10086.cn", web.getData().getHost());
		// With activity checks off, the intent names the stock browser component directly.
		assertEquals("com.android.browser.BrowserActivity", web.getComponent().getClassName());
	}

	@Test
	public void withoutTheStockBrowserCallWebFromCLetsTheUserChoose() throws Exception {
		Activity game = launch().get();
		// the device's own chooser, but no com.android.browser
		ComponentName chooserActivity = new ComponentName("android", "com.android.internal.app.ChooserActivity");
		shadowOf(game.getPackageManager()).addActivityIfNotPresent(chooserActivity);
		IntentFilter choose = new IntentFilter(Intent.ACTION_CHOOSER);
		choose.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(game.getPackageManager()).addIntentFilterForActivity(chooserActivity, choose);
		// With checks on, only registered activities can start, and the stock browser isn't
		// registered; the test expects a chooser wrapping the web intent instead.
		shadowOf(game.getApplication()).checkActivities(true);
		TestAndroid.callWebFromC(0);
		Intent chooser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent web = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("a.10086.cn", web.getData().getHost());
		// The wrapped intent names no component, so the user's choice decides the browser.
		assertEquals(null, web.getComponent());
	}
}
