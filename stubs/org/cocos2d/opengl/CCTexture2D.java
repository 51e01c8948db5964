package org.cocos2d.opengl;

import android.graphics.Bitmap;

/**
 * Stand-in for the cocos2d-android engine's texture: a distinct id for each texture and the
 * default pixel format of textures loaded afterwards. No image is loaded.
 */
public class CCTexture2D {
	private static int lastName;
	private static Bitmap.Config defaultAlphaPixelFormat = Bitmap.Config.ARGB_8888;

	private final int name = ++lastName;

	public int name() {
		return name;
	}

	public static void setDefaultAlphaPixelFormat(Bitmap.Config format) {
		defaultAlphaPixelFormat = format;
	}

	public static Bitmap.Config defaultAlphaPixelFormat() {
		return defaultAlphaPixelFormat;
	}
}
