package org.cocos2d.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * Stand-in for the cocos2d-android engine's GL view: a GLSurfaceView with no renderer, so nothing
 * is drawn.
 */
public class CCGLSurfaceView extends GLSurfaceView {
	public CCGLSurfaceView(Context context) {
		super(context);
	}
}
