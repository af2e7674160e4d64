/*
 * Drives the pay screen through Robolectric. open builds JumpPayActivity from an intent and waits
 * until a PayDialog is showing, while text and click read and press views in the latest dialog.
 * The Purchase singleton's paying flag decides whether an order succeeds, so the test that sets it
 * resets it in finally to keep the other tests unpaid. Assertions rest on the activity's toasts
 * and log lines.
 */
package com.dallelia.findjc;

import static com.dallelia.findjc.GameStart.launch;
import static com.dallelia.findjc.GameStart.logged;
import static com.dallelia.findjc.GameStart.press;
import static com.dallelia.findjc.GameStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallelia.findjc.dialog.PayDialog;

import mm.purchasesdk.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JumpPayActivityTest {
	@Test
	public void buyNotPaidClosesWithoutSuccess() throws Exception {
		// The game must be running for callPayFromC; the pay screen it starts comes back only as
		// an intent, so open builds it.
		launch();
		TestAndroid.callPayFromC(2);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(JumpPayActivity.class.getName(), intent.getComponent().getClassName());
		// Index 2 must travel unchanged as payIndex; in the dialog it maps to the 100000 gold
		// goods.
		assertEquals(2, intent.getIntExtra("payIndex", -1));
		JumpPayActivity pay = open(intent);
		// Purchase answers init with 100 once app info is set, so the toast carries that code's
		// reason.
		assertEquals("初始化结果：" + Purchase.getReason(100), ShadowToast.getTextOfLatestToast());
		ImageView pic = (ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.googspic);
		assertEquals(R.drawable.gold_100k, shadowOf(pic.getDrawable()).getCreatedFromResId());
		assertEquals("100000金币", text(R.id.googsname));
		assertEquals("购买", text(R.id.positive_button));
		assertEquals("取消", text(R.id.negative_button));
		// With paying left false the order answers unpaid, so the screen closes and no success
		// line is logged.
		click(R.id.positive_button);
		assertTrue(pay.isFinishing());
		assertFalse(logged("购买成功"));
	}

	@Test
	public void buyPaidTellsTheGame() throws Exception {
		// The flag lives in a shared singleton, so it must be reset in finally or later tests
		// would see paid orders.
		Purchase.getInstance().setPaying(true);
		try {
			JumpPayActivity pay = open(new Intent().putExtra("payIndex", 2));
			click(R.id.positive_button);
			// Index 2 must order with this paycode, and the success log carries the index.
			assertTrue(logged("order paycode=30000283637403"));
			assertTrue(logged("购买成功------payIndex=2"));
			assertTrue(pay.isFinishing());
		} finally {
			Purchase.getInstance().setPaying(false);
		}
	}

	@Test
	public void cancelBackAndStopCloseTheScreen() throws Exception {
		// Each close path uses its own instance; an intent without payIndex is enough for all
		// three.
		JumpPayActivity cancelled = open(new Intent());
		click(R.id.negative_button);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(cancelled.isFinishing());

		JumpPayActivity back = open(new Intent());
		back.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(back.isFinishing());

		JumpPayActivity stopped = open(new Intent());
		// The static call must close the open screen without being handed a reference to it.
		JumpPayActivity.stopJumpActivity();
		assertTrue(stopped.isFinishing());
	}

	@Test
	public void withoutPayIndexTheFirstGoodsShows() throws Exception {
		open(new Intent());
		// With no payIndex extra the dialog must show the first goods.
		assertEquals("5000金币", text(R.id.googsname));
	}

	@Test
	public void resultDialogs() throws Exception {
		JumpPayActivity pay = open(new Intent());
		// A null message becomes Undefined error, and confirming an error closes the screen, while
		// confirming a plain result below only closes its dialog.
		pay.showErrorDialog("错误", null);
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Undefined error", shadowOf(error).getMessage().toString());
		press(error.getButton(DialogInterface.BUTTON_POSITIVE));
		assertTrue(pay.isFinishing());

		pay = open(new Intent());
		pay.showDialog("结果", "订购成功");
		AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("订购成功", shadowOf(result).getMessage().toString());
		press(result.getButton(DialogInterface.BUTTON_POSITIVE));
		assertFalse(result.isShowing());
		assertFalse(pay.isFinishing());
	}

	/** Opens the pay screen and waits for its pay dialog. */
	private static JumpPayActivity open(Intent intent) throws Exception {
		JumpPayActivity pay = Robolectric.buildActivity(JumpPayActivity.class, intent).setup().get();
		// The dialog may appear only after posted work runs, so open polls the looper for up to
		// ten seconds instead of asserting at once.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayDialog && ShadowDialog.getLatestDialog().isShowing());
		return pay;
	}

	private static String text(int id) {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
	}

	private static void click(int id) {
		press(ShadowDialog.getLatestDialog().findViewById(id));
	}
}
