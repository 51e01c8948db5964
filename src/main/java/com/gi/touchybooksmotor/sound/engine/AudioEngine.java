/*
 * Opens, pauses, resumes, re-levels and stops MediaPlayers, kept in one map by string id. Each
 * player is prepared and started as soon as it is opened. The background track lives under the
 * fixed id and is swapped only for a different file name. It is then opened looping, at the levels
 * set by initialize.
 */
package com.gi.touchybooksmotor.sound.engine;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import com.gi.touchybooksmotor.app.data.GameSoundData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Singleton that plays each track on its own MediaPlayer, opened from the assets. The background
 * player is kept under the id "0"; other players get "1", "2", and so on.
 */
public class AudioEngine {
	private static AudioEngine instance;

	private static final String BACKGROUND_ID = "0";

	private final Map<String, MediaPlayer> players = new HashMap<String, MediaPlayer>();
	private int lastId = 0;
	private String backgroundName;
	private float backgroundLeft;
	private float backgroundRight;

	public static AudioEngine getInstance() {
		if (instance == null) {
			instance = new AudioEngine();
		}
		return instance;
	}

	// The starting volume of the background player
	public void initialize(float left, float right) {
		backgroundLeft = left;
		backgroundRight = right;
	}

	public String play(Context context, String filename, GameSoundData soundData, float left, float right, boolean loop) throws IOException {
		MediaPlayer player = open(context, soundData.getAssetPath(filename), left, right, loop);
		// The id is taken only after open succeeds, so a missing asset throws without using an id.
		// Ids start at 1 and never clash with the background's.
		String id = String.valueOf(++lastId);
		players.put(id, player);
		return id;
	}

	// Only a new name switches the background player.
	public void playBackground(Context context, String filename, GameSoundData soundData) {
		// A null name is ignored as well.
		if (filename != null && !filename.equals(backgroundName)) {
			// The old background is stopped and released before the new one opens; stopping an
			// absent id does nothing.
			stop(BACKGROUND_ID);
			backgroundName = filename;
			try {
				players.put(BACKGROUND_ID, open(context, soundData.getAssetPath(filename), backgroundLeft, backgroundRight, true));
			} catch (IOException e) {
				Log.e(AudioEngine.class.getSimpleName(), "Can't play background " + filename, e);
			}
		}
	}

	public void pause(String id) {
		MediaPlayer player = players.get(id);
		if (player != null && player.isPlaying()) {
			player.pause();
		}
	}

	public void resume(String id) {
		MediaPlayer player = players.get(id);
		if (player != null && !player.isPlaying()) {
			player.start();
		}
	}

	public void setVolume(String id, float volume) {
		MediaPlayer player = players.get(id);
		if (player != null) {
			player.setVolume(volume, volume);
		}
	}

	public void stop(String id) {
		// Removing first means a stopped id is forgotten, so later pause, resume, setVolume or
		// stop calls with it do nothing.
		MediaPlayer player = players.remove(id);
		if (player != null) {
			player.stop();
			player.release();
		}
	}

	public void pauseBackground() {
		pause(BACKGROUND_ID);
	}

	public void resumeBackground() {
		resume(BACKGROUND_ID);
	}

	public void releaseAll() {
		// Iterates over a copy because stop removes entries from the map.
		for (String id : new ArrayList<String>(players.keySet())) {
			stop(id);
		}
		// Cleared so that the next playBackground opens a player even for the previous file name.
		backgroundName = null;
	}

	private MediaPlayer open(Context context, String path, float left, float right, boolean loop) throws IOException {
		MediaPlayer player = new MediaPlayer();
		AssetFileDescriptor fd = context.getAssets().openFd(path);
		player.setDataSource(fd);
		fd.close();
		// MediaPlayer.prepare() is synchronous, so the player can start at once below.
		player.prepare();
		player.setVolume(left, right);
		player.setLooping(loop);
		player.start();
		return player;
	}
}
