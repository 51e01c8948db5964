/*
 * A process-wide holder, made on first use: each GameActivity.onCreate stores itself here,
 * replacing any earlier Activity, and the sound data is built once.
 */
package com.gi.touchybooksmotor.app;

import android.app.Activity;

import com.gi.touchybooksmotor.app.data.GameSoundData;
import com.gi.touchybooksmotor.config.GameConfig;

/**
 * Singleton that holds the running Activity and the game's sound data.
 */
public class GameContext {
	private static GameContext instance;

	private Activity activity;
	/**
	 * Reads GameConfig.soundsFolder only when the singleton is first made; later changes to that
	 * field don't reach it.
	 */
	private final GameSoundData soundData = new GameSoundData(GameConfig.soundsFolder);

	public static GameContext getInstance() {
		if (instance == null) {
			instance = new GameContext();
		}
		return instance;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}

	public GameSoundData getSoundData() {
		return soundData;
	}
}
