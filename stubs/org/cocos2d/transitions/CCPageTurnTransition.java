package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

/**
 * Stand-in for the cocos2d-android engine's page turn transition, which also keeps its direction.
 */
public class CCPageTurnTransition extends CCTransitionScene {
	protected boolean back_;

	public static CCPageTurnTransition transition(float t, CCScene s, boolean backwards) {
		return new CCPageTurnTransition(t, s, backwards);
	}

	protected CCPageTurnTransition(float t, CCScene s, boolean backwards) {
		super(t, s);
		back_ = backwards;
	}

	public boolean isBackwards() {
		return back_;
	}
}
