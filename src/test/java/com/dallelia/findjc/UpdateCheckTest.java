/*
 * Launches the game against a local GameServer set to various latest versions and checks the
 * update dialog and the start-up reports. The tests together pin the installed version at 1: a
 * server at 1 shows nothing and a server at 2 offers an update. stopServer runs after each test so
 * the next one can bind the same port; the server-down test starts none.
 */
package com.dallelia.findjc;

import static com.dallelia.findjc.GameStart.launch;
import static com.dallelia.findjc.GameStart.logged;
import static com.dallelia.findjc.GameStart.press;
import static com.dallelia.findjc.GameStart.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import gameserver.GameServer;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
	private GameServer gameServer;

	@After
	public void stopServer() {
		if (gameServer != null) {
			gameServer.stop();
		}
	}

	@Test
	public void newerVersionShowsTheUpdateAndReportsReachTheServer() throws Exception {
		gameServer = server(2, false);
		Activity game = launch().get();
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		// A non-forced update stays cancelable, and after the download link opens the game keeps
		// running.
		assertTrue(shadowOf(update).isCancelable());
		press(update.getButton(DialogInterface.BUTTON_POSITIVE));
		Intent apk = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, apk.getAction());
		assertEquals("http://" + System.getProperty("findjc.server") + "/findjc-2.apk", apk.getDataString());
		assertFalse(game.isFinishing());
		// Both reports must arrive in this order, with the IMEI that launch gives the device.
		assertEquals(Arrays.asList("channel=CrazyRadishTown_1.0", "imei=860000000000001"), gameServer.reports);
		assertTrue(logged("渠道数据发送成功---"));
		assertTrue(logged("设备信息数据发送成功---"));
	}

	@Test
	public void forcedUpdateCannotBeCancelledAndClosesTheGame() throws Exception {
		gameServer = server(2, true);
		Activity game = launch().get();
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		// force true makes the dialog non-cancelable, and pressing update finishes the game.
		assertFalse(shadowOf(update).isCancelable());
		press(update.getButton(DialogInterface.BUTTON_POSITIVE));
		assertTrue(game.isFinishing());
	}

	@Test
	public void latestVersionShowsNoDialog() throws Exception {
		gameServer = server(1, false);
		launch();
		// Server version 1 is not newer than the app's, so no dialog appears.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void serverDownShowsNoDialogAndReportsFail() throws Exception {
		Activity game = launch().get();
		// A failed check must neither show a dialog nor close the game, and both reports log
		// failure.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(game.isFinishing());
		assertTrue(logged("渠道数据发送失败---"));
		assertTrue(logged("设备信息数据发送失败---"));
	}
}
