/*
 * Stand-in for the cocos2d-x engine's activity (no registry serves the engine): just what
 * TestAndroid calls. It renders nothing; the package name it is handed is logged.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.util.Log;

public class Cocos2dxActivity extends Activity {
	protected void setPackageName(String packageName) {
		Log.i("Cocos2dxActivity", "packageName=" + packageName);
	}
}
