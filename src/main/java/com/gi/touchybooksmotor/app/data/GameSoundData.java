package com.gi.touchybooksmotor.app.data;

/**
 * Where the game's sound files are in the assets.
 */
public class GameSoundData {
	private final String soundsFolder;

	public GameSoundData(String soundsFolder) {
		this.soundsFolder = soundsFolder;
	}

	public String getAssetPath(String filename) {
		return soundsFolder + "/" + filename;
	}
}
