package com.gi.touchybooksmotor.config;

import com.gi.touchybooksmotor.managers.SceneFactory;

/**
 * The engine's settings.
 */
public class GameConfig {
	// A file name that holds this tag is a music track; any other is a sound effect.
	public static String musicFileTag = "_music";
	// In seconds.
	public static float defaultTransitionDuration = 1.0f;
	// The assets folder that holds the game's sounds.
	public static String soundsFolder = "sounds";
	// The design screen size, which the GL view keeps its aspect ratio to in FIT mode.
	public static int screenWidth = 1024;
	public static int screenHeight = 768;
	public static SceneFactory.LayoutMode layoutMode = SceneFactory.LayoutMode.FIT;
}
