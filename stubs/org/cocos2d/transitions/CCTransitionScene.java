package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

/**
 * Stand-in for the cocos2d-android engine's CCTransitionScene: it keeps the duration and the
 * incoming scene, and animates nothing.
 */
public class CCTransitionScene extends CCScene {
	protected float duration;
	protected CCScene inScene;

	protected CCTransitionScene(float t, CCScene s) {
		duration = t;
		inScene = s;
	}

	public float getDuration() {
		return duration;
	}

	public CCScene getInScene() {
		return inScene;
	}
}
