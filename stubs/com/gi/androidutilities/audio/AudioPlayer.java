package com.gi.androidutilities.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * A small working replacement for the maker's audio utility library, which no registry serves:
 * one MediaPlayer for each file name, opened from the app's assets at that name. It is the player
 * in use only while the app has made it active.
 */
public class AudioPlayer {
	private static AudioPlayer instance;

	private boolean active = false;
	private final Map<String, MediaPlayer> players = new HashMap<String, MediaPlayer>();

	public static AudioPlayer getInstance() {
		if (instance == null) {
			instance = new AudioPlayer();
		}
		return instance;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * A file name already open restarts from the beginning on its own player.
	 */
	public void play(Context context, String filename, boolean loop) throws IOException {
		MediaPlayer player = players.get(filename);
		if (player == null) {
			player = new MediaPlayer();
			AssetFileDescriptor fd = context.getAssets().openFd(filename);
			player.setDataSource(fd);
			fd.close();
			player.prepare();
			players.put(filename, player);
		}
		player.setLooping(loop);
		player.seekTo(0);
		player.start();
	}

	public void pause(String filename) {
		MediaPlayer player = players.get(filename);
		if (player != null && player.isPlaying()) {
			player.pause();
		}
	}

	public void resume(String filename) {
		MediaPlayer player = players.get(filename);
		if (player != null && !player.isPlaying()) {
			player.start();
		}
	}

	public void pauseAll() {
		for (String filename : players.keySet()) {
			pause(filename);
		}
	}

	public void resumeAll() {
		for (String filename : players.keySet()) {
			resume(filename);
		}
	}
}
