package org.cocos2d.nodes;

/**
 * Stand-in for the cocos2d-android engine's sprite frame cache. It holds no frames; purging drops
 * the shared instance.
 */
public class CCSpriteFrameCache {
	private static CCSpriteFrameCache sharedSpriteFrameCache;

	public static CCSpriteFrameCache sharedSpriteFrameCache() {
		if (sharedSpriteFrameCache == null) {
			sharedSpriteFrameCache = new CCSpriteFrameCache();
		}
		return sharedSpriteFrameCache;
	}

	public static void purgeSharedSpriteFrameCache() {
		sharedSpriteFrameCache = null;
	}
}
