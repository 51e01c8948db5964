package com.gi.touchybooksmotor.managers;

import android.util.Size;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.gi.touchybooksmotor.config.GameConfig;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCNode;

/**
 * Makes scenes, and the layout of the GL view inside its parent.
 */
public class SceneFactory {
	private static SceneFactory instance;

	public enum LayoutMode {
		FIT,
		FILL
	}

	public static SceneFactory getInstance() {
		if (instance == null) {
			instance = new SceneFactory();
		}
		return instance;
	}

	public static CCScene createScene(CCNode node) {
		CCScene scene = CCScene.node();
		scene.addChild(node);
		return scene;
	}

	public static Size getScreenSize() {
		return new Size(GameConfig.screenWidth, GameConfig.screenHeight);
	}

	public static LayoutMode getLayoutMode() {
		return GameConfig.layoutMode;
	}

	/**
	 * FILL takes the whole parent. FIT keeps the design size's aspect ratio at the largest size
	 * that fits in the parent, centred.
	 */
	public FrameLayout.LayoutParams createLayoutParams(LayoutMode mode, int parentWidth, int parentHeight) {
		if (mode == LayoutMode.FILL) {
			return new FrameLayout.LayoutParams(parentWidth, parentHeight);
		}
		Size screenSize = getScreenSize();
		float scale = Math.min((float) parentWidth / screenSize.getWidth(), (float) parentHeight / screenSize.getHeight());
		return new FrameLayout.LayoutParams(Math.round(screenSize.getWidth() * scale), Math.round(screenSize.getHeight() * scale), Gravity.CENTER);
	}
}
