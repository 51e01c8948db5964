package com.gi.touchybooksmotor.nodes;

import org.cocos2d.nodes.CCNode;

/**
 * An actor's node, around the cocos2d node that the director shows.
 */
public class TBMNode {
	private final CCNode ccNode;

	public TBMNode(CCNode ccNode) {
		this.ccNode = ccNode;
	}

	public CCNode getCCNode() {
		return ccNode;
	}
}
