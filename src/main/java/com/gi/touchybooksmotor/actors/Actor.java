package com.gi.touchybooksmotor.actors;

import com.gi.touchybooksmotor.nodes.TBMNode;

/**
 * What the director shows: an actor and its node.
 */
public class Actor {
	private final TBMNode node;

	public Actor(TBMNode node) {
		this.node = node;
	}

	public TBMNode getNode() {
		return node;
	}
}
