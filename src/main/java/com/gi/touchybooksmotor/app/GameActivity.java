/*
 * Starts the engine from Android's lifecycle. onCreate registers the Activity in GameContext and
 * sets an empty FrameLayout root. Once that root is laid out, it attaches the GL view and runs a
 * first actor that wraps a bare cocos2d node. Pause, resume, configuration changes and destroy are
 * each forwarded to the DirectorManager singleton.
 */
package com.gi.touchybooksmotor.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.gi.touchybooksmotor.actors.Actor;
import com.gi.touchybooksmotor.managers.display.DirectorManager;
import com.gi.touchybooksmotor.nodes.TBMNode;

import org.cocos2d.nodes.CCNode;

/**
 * The start: it attaches the engine's GL view once its root is laid out, runs the first actor, and
 * hands the Activity's lifecycle to DirectorManager.
 */
public class GameActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GameContext.getInstance().setActivity(this);
		final FrameLayout root = new FrameLayout(this);
		setContentView(root);
		// Posted rather than run at once, so attachView sees the root's laid-out size, which FIT
		// scales the GL view into.
		root.post(new Runnable() {
			public void run() {
				DirectorManager.getInstance().attachView(root);
				DirectorManager.getInstance().runWithActor(new Actor(new TBMNode(CCNode.node())));
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		DirectorManager.getInstance().pauseAll();
	}

	@Override
	protected void onResume() {
		super.onResume();
		DirectorManager.getInstance().resumeAll();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		DirectorManager.getInstance().applyOrientation(newConfig);
	}

	@Override
	protected void onDestroy() {
		DirectorManager.release();
		super.onDestroy();
	}
}
