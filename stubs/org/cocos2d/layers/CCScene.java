package org.cocos2d.layers;

import org.cocos2d.nodes.CCNode;

/**
 * Stand-in for the cocos2d-android engine's CCScene: the root node that the director runs.
 */
public class CCScene extends CCNode {
	public static CCScene node() {
		return new CCScene();
	}
}
