package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

/**
 * Stand-in for the cocos2d-android engine's fade transition.
 */
public class CCFadeTransition extends CCTransitionScene {
	public static CCFadeTransition transition(float t, CCScene s) {
		return new CCFadeTransition(t, s);
	}

	protected CCFadeTransition(float t, CCScene s) {
		super(t, s);
	}
}
