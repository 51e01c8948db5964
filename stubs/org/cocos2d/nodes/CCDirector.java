package org.cocos2d.nodes;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.cocos2d.actions.CCScheduler;
import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * Stand-in for the cocos2d-android engine's director. It renders nothing: its frame loop, a
 * Handler on the main looper, ticks the scheduler every animation interval while it is attached
 * to a view and not paused.
 */
public class CCDirector {
	public static final int kCCDeviceOrientationPortrait = Configuration.ORIENTATION_PORTRAIT;
	public static final int kCCDeviceOrientationLandscapeLeft = Configuration.ORIENTATION_LANDSCAPE;

	public static Activity theApp;

	private static CCDirector _sharedDirector;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable frame = new Runnable() {
		public void run() {
			// This stub ticks with the fixed animation interval as dt, whereas cocos2d's director
			// measures the time elapsed since the last frame.
			CCScheduler.sharedScheduler().tick((float) animationInterval);
			handler.postDelayed(this, (long) (animationInterval * 1000));
		}
	};

	private double animationInterval = 1.0 / 60;
	private int deviceOrientation;
	private boolean isPaused;
	private View openGLView;
	private CGSize winSize = CGSize.make(0, 0);
	private CCScene runningScene;

	public static CCDirector sharedDirector() {
		if (_sharedDirector == null) {
			_sharedDirector = new CCDirector();
		}
		return _sharedDirector;
	}

	public void setAnimationInterval(double interval) {
		animationInterval = interval;
		startAnimation();
	}

	// No frame counter is drawn.
	public void setDisplayFPS(boolean value) {
	}

	public void setDeviceOrientation(int orientation) {
		deviceOrientation = orientation;
	}

	public int getDeviceOrientation() {
		return deviceOrientation;
	}

	public void pause() {
		isPaused = true;
		handler.removeCallbacks(frame);
	}

	public void resume() {
		isPaused = false;
		startAnimation();
	}

	public boolean getIsPaused() {
		return isPaused;
	}

	public boolean attachInView(View view) {
		openGLView = view;
		startAnimation();
		return true;
	}

	public void setScreenSize(float width, float height) {
		winSize = CGSize.make(width, height);
	}

	public CGSize winSize() {
		return winSize;
	}

	public void runWithScene(CCScene scene) {
		runningScene = scene;
	}

	public void replaceScene(CCScene scene) {
		runningScene = scene;
	}

	public CCScene getRunningScene() {
		return runningScene;
	}

	public CGPoint convertToGL(CGPoint uiPoint) {
		return CGPoint.ccp(uiPoint.x, winSize.height - uiPoint.y);
	}

	private void startAnimation() {
		handler.removeCallbacks(frame);
		if (openGLView != null && !isPaused) {
			handler.postDelayed(frame, (long) (animationInterval * 1000));
		}
	}
}
