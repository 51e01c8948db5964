package org.cocos2d.nodes;

import java.util.HashMap;
import java.util.Map;

import org.cocos2d.opengl.CCTexture2D;

/**
 * Stand-in for the cocos2d-android engine's texture cache: one texture for each path, made on
 * first use.
 */
public class CCTextureCache {
	private static CCTextureCache sharedTextureCache;

	private final Map<String, CCTexture2D> textures = new HashMap<String, CCTexture2D>();

	public static CCTextureCache sharedTextureCache() {
		if (sharedTextureCache == null) {
			sharedTextureCache = new CCTextureCache();
		}
		return sharedTextureCache;
	}

	public CCTexture2D addImage(String path) {
		CCTexture2D texture = textures.get(path);
		if (texture == null) {
			texture = new CCTexture2D();
			textures.put(path, texture);
		}
		return texture;
	}

	public void removeTexture(CCTexture2D tex) {
		textures.values().remove(tex);
	}
}
