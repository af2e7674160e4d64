/*
 * The main cocos2d-x game activity. If the device supports OpenGL ES 2.0, it builds a FrameLayout
 * that holds a Cocos2dxEditText and a GL surface view. It then uses a background thread to check
 * for an app update and to send channel and device data to a web service. Update results are
 * posted back to freshListHandler, which shows the update dialog on the main thread. Pause and
 * resume are forwarded to the native library loaded in the static block, and the static entry
 * points callWebFromC and callPayFromC act through thisActivity.
 */
package com.dallelia.findjc;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dallelia.findjc.update.UpdateAppUtils;
import com.dallelia.findjc.util.CommonUtils;
import com.dallelia.findjc.util.LogTag;
import com.dallelia.findjc.webservice.WebServiceRequest;

import java.util.Map;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxRenderer;

public class TestAndroid extends Cocos2dxActivity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isFisrtRun = true;
		context = this;
		scontext = this;

		// Without GLES 2.0 the activity skips all setup, including the update check, and finishes.
		if (detectOpenGLES20()) {
			// 获取是否第一次运行
			boolean firstRun = nativeCloudIsFirstRun();
			LogTag.e("TestAndroid", "nativeCloudGetIsFirstRun=" + firstRun);

			String packageName = getApplication().getPackageName();
			super.setPackageName(packageName);

			// FrameLayout
			ViewGroup.LayoutParams framelayout_params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			FrameLayout framelayout = new FrameLayout(this);
			framelayout.setLayoutParams(framelayout_params);

			// Cocos2dxEditText layout
			ViewGroup.LayoutParams edittext_layout_params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			Cocos2dxEditText edittext = new Cocos2dxEditText(this);
			edittext.setLayoutParams(edittext_layout_params);

			// ...add to FrameLayout
			framelayout.addView(edittext);

			// Cocos2dxGLSurfaceView
			mGLView = new Cocos2dxGLSurfaceView(this);

			// FrameLayout draws later children on top, so the GL view covers the edit text that is
			// added before it.
			framelayout.addView(mGLView);

			// Set framelayout as the content view
			mGLView.setEGLContextClientVersion(2);
			mGLView.setCocos2dxRenderer(new Cocos2dxRenderer());
			mGLView.setTextField(edittext);
			setContentView(framelayout);
			// All three calls run in order on one thread. An exception escaping checkUpdate ends
			// the thread before the two send calls run, while each send call catches its own
			// exceptions.
			new Thread(() -> { checkUpdate(); sendWebserviceRequset(); sendDeviceRequset(); }).start();
		} else {
			Log.d("activity", "don't support gles2.0");
			finish();
		}
		// This is assigned even on the branch that finishes, so the static entry points still have
		// an activity.
		thisActivity = this;
	}

	protected void onPause() {
		super.onPause();
		// Native code is paused and resumed in step with the activity lifecycle.
		nativeCloudPause();
	}

	protected void onResume() {
		super.onResume();
		nativeCloudResume();
		LogTag.e("游戏", "------------onResume----------");
	}

	public static void callWebFromC(int index) {
		Intent it = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://a.10086.cn/pams2/s/s.do?gId=100001196211886100001897349300002770389&c=172&j=l&lnpsk=%E7%96%AF%E7%8B%82%E8%90%9D%E5%8D%9C&lnpsid=419a982173774b6094a8bdc5f5940a22&lnpspn=1&lnpsr=1&lnpst=0&lnpsgt=all&cuid=88349902&blockId=17317&p=72"));
		// The stock browser component is tried first. If it is not installed, the component is
		// cleared and a chooser is shown for any app that handles ACTION_VIEW.
		it.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
		try {
			thisActivity.startActivity(it);
		} catch (ActivityNotFoundException e) {// 没有自带浏览器时让用户选择其他浏览器
			it.setComponent(null);
			thisActivity.startActivity(Intent.createChooser(it, null));
		}
	}

	public static void callPayFromC(int payIndex) {
		// JumpPayActivity reads this extra with a default of -1.
		Intent intent = new Intent(thisActivity, JumpPayActivity.class);
		intent.putExtra("payIndex", payIndex);
		thisActivity.startActivity(intent);
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	private static native boolean nativeCloudIsFirstRun();

	private static native void nativeCloudPause();

	private static native void nativeCloudResume();

	private static Context scontext;
	private static Activity thisActivity;
	/**
	 * Messages are posted from the update thread and handled on the main thread. A what of 2 shows
	 * an optional update and 5 shows a forced one, each with the APK URL in obj. A what of 0 is
	 * only logged, and any other value is ignored.
	 */
	private Handler freshListHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				LogTag.e("游戏", " msg.what ==" + msg.what);
			} else if (msg.what == 2) {// 正常升级
				String apkURL = (String) msg.obj;
				try {
					UpdateAppUtils.showUpdateDialog(false, apkURL, TestAndroid.this);
				} catch (Exception e) {
				}
			} else if (msg.what == 5) {// 强制升级
				String apkURL = (String) msg.obj;
				try {
					UpdateAppUtils.showUpdateDialog(true, apkURL, TestAndroid.this);
				} catch (Exception e) {
				}
			}
		};
	};
	private IAPHandler iapHandler;
	private boolean mainIsRunning;
	// 支付类
	public static Purchase purchase;
	private static IAPListener mListener;
	private static String mPaycode;
	private boolean isFisrtRun;

	static {
		// The library is loaded when the class is initialised, before any native method here can
		// be called.
		System.loadLibrary("game");
	}

	private Cocos2dxGLSurfaceView mGLView;

	private Context context;

	private void checkUpdate() {
		// The host comes from the findjc.server system property and falls back to a fixed default
		// when the property is unset.
		String url = "http://" + System.getProperty("findjc.server", "203.0.113.10") + "/RTSys/getLastVersion.action?terminalType=22";
		Map<String, Object> map = UpdateAppUtils.checkUpdate(this, url, 3);
		// If the map has no isLastVersion entry, unboxing it throws NullPointerException, which
		// this method does not catch.
		int isLastVersion = (Integer) map.get("isLastVersion");
		String apkURL = (String) map.get("apkURL");

		LogTag.e("checkUpdate", "isLastVersion=" + isLastVersion);
		// Only results 2 and 5 post a message. Any other value shows no dialog.
		switch (isLastVersion) {
		case 2: {
			Message msg = new Message();
			msg.what = 2;
			msg.obj = apkURL;
			freshListHandler.sendMessage(msg);
		}
			break;
		case 5: {// 强制升级
			Message message = new Message();
			message.what = 5;
			message.obj = apkURL;
			freshListHandler.sendMessage(message);
		}
			break;
		}
	}

	/**
	 * 推送渠道信息
	 */
	private void sendWebserviceRequset() {
		String versionName = CommonUtils
				.getApplicationTrueVerson(getApplicationContext());
		try {
			// The channel value is a fixed prefix followed by an underscore and the version name.
			// For example, version 1.2 is sent with the suffix _1.2.
			boolean sendResult = new WebServiceRequest()
					.sendCannelWebServiceRequset("CrazyRadishTown_"
							+ versionName, getApplicationContext());

			LogTag.e("initApp", "webService请求发出---");
			if (sendResult) {
				LogTag.e("initApp", "渠道数据发送成功---");
			} else {
				LogTag.e("initApp", "渠道数据发送失败---");
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 推送设备信息
	 */
	private void sendDeviceRequset() {
		try {
			boolean sendRes = new WebServiceRequest()
					.sendIMEIWebServiceRequset(getApplicationContext());
			LogTag.e("initApp", "设备信息webService请求发出---");
			if (sendRes) {
				LogTag.e("initApp", "设备信息数据发送成功---");
			} else {
				LogTag.e("initApp", "设备信息数据发送失败---");
			}
		} catch (Exception e) {

		}
	}

	private boolean detectOpenGLES20() {
		ActivityManager am = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);
		ConfigurationInfo info = am.getDeviceConfigurationInfo();
		// reqGlEsVersion keeps the major version in its upper 16 bits and the minor version in its
		// lower 16 bits. So 0x30000 (3.0) passes, while 0x10001 (1.1) fails.
		return (info.reqGlEsVersion >= 0x20000);
	}
}
