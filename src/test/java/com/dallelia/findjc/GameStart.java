package com.dallelia.findjc;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;

import gameserver.GameServer;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The game's start as its host does it: a device with GLES 2.0 and an IMEI, the game's server
 * (the stand-in) on the address the setting gives, and the launcher activity from the manifest.
 * Prints what the screen holds. The tests start the game through it too.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	@Test
	public void start() throws Exception {
		// Version 1 offers no update, so no update dialog covers the screen.
		GameServer server = server(1, false);
		try {
			// The first child of android.R.id.content is the layout the activity set.
			ViewGroup screen = (ViewGroup) ((ViewGroup) launch().get().findViewById(android.R.id.content)).getChildAt(0);
			for (int i = 0; i < screen.getChildCount(); i++) {
				System.out.println("screen: " + screen.getChildAt(i).getClass().getName());
			}
		} finally {
			server.stop();
		}
	}

	/** The game's server, with the latest version it serves, on the setting's port. */
	static GameServer server(int versionCode, boolean forced) throws Exception {
		String address = System.getProperty("findjc.server");
		return new GameServer(Integer.parseInt(address.substring(address.indexOf(':') + 1)), versionCode,
				"http://" + address + "/findjc-" + versionCode + ".apk", forced);
	}

	/** Starts the launcher activity and waits for the start-up calls to the server to end. */
	static ActivityController<? extends Activity> launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ConfigurationInfo gles = new ConfigurationInfo();
		// 0x20000 is GLES 2.0, with the major version in the high 16 bits. Without it the launcher
		// activity finishes at once.
		gles.reqGlEsVersion = 0x20000;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles);
		// The IMEI report reads the device id, and that needs this permission.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// This id is what the server records as imei=860000000000001.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		// Starts whatever activity the manifest names as launcher, not a fixed class.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityController<? extends Activity> game = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
		// Both the success and the failure log lines contain this text, so the wait ends either
		// way.
		waitFor(() -> logged("设备信息数据发送"));
		return game;
	}

	static boolean logged(String text) {
		return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(text));
	}

	/** Clicks, and runs what the click posts. */
	static void press(View view) {
		view.performClick();
		// A click may post work to the main looper. Idling runs that work before the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until done, for at most ten seconds. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// 200 rounds of 50 ms give the ten-second limit. When time runs out it returns without
		// failing, and the assertions that follow catch it.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// One more idle runs whatever was posted after the condition turned true.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
