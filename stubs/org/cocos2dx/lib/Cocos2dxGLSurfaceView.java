/*
 * Stand-in for the cocos2d-x engine's GL view (no registry serves the engine). It keeps the
 * renderer and text field it is handed and starts no GL thread: nothing is rendered.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	private Cocos2dxRenderer renderer;
	private Cocos2dxEditText textField;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}

	/**
	 * Stores only; the engine also calls setRenderer.
	 */
	public void setCocos2dxRenderer(Cocos2dxRenderer renderer) {
		this.renderer = renderer;
	}

	public Cocos2dxRenderer getCocos2dxRenderer() {
		return renderer;
	}

	public void setTextField(Cocos2dxEditText textField) {
		this.textField = textField;
	}

	public Cocos2dxEditText getTextField() {
		return textField;
	}
}
