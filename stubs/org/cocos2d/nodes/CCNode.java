package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the cocos2d-android engine's CCNode (the engine is not served by any registry):
 * a node that keeps its children, and draws nothing.
 */
public class CCNode {
	private final List<CCNode> children = new ArrayList<CCNode>();

	public static CCNode node() {
		return new CCNode();
	}

	public CCNode addChild(CCNode child) {
		children.add(child);
		return this;
	}

	public List<CCNode> getChildren() {
		return children;
	}
}
