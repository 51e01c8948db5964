/*
 * Base for the Robolectric tests. Before each test it resets the cocos2d director, makes players
 * report media info and records them in creation order. It then builds GameActivity through
 * create, start and resume. After each test it releases the engine. The helpers advance the main
 * looper so the director's frame loop ticks, and read a recorded player's volume or state by
 * index.
 */
package com.gi.touchybooksmotor.app;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import com.gi.androidutilities.audio.AudioPlayer;
import com.gi.touchybooksmotor.managers.display.DirectorManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.nodes.CCDirector;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the game as Android does, with a new director each test, and records every MediaPlayer.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class EngineTest {
	protected final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
	protected ActivityController<GameActivity> game;

	@Before
	public void startGame() throws Exception {
		newDirector();
		// Each data source is reported as 300 ms long, with no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(300, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		game = Robolectric.buildActivity(GameActivity.class).setup();
	}

	@After
	public void releaseGame() {
		DirectorManager.release();
		// The AudioPlayer flag is static, so it is reset to keep one test's setting from reaching
		// the next.
		AudioPlayer.getInstance().setActive(false);
	}

	protected static void newDirector() throws Exception {
		Field sharedDirector = CCDirector.class.getDeclaredField("_sharedDirector");
		sharedDirector.setAccessible(true);
		sharedDirector.set(null, null);
	}

	/** Lets the director's frame loop run for that long. */
	protected static void frames(long millis) {
		// The director posts a frame every 16 ms, and each frame ticks with dt = 1/60 s. So 1200
		// ms runs about 75 ticks, about 1.25 s of fade time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected float volume(int player) {
		return shadowOf(players.get(player)).getLeftVolume();
	}

	protected ShadowMediaPlayer.State state(int player) {
		return shadowOf(players.get(player)).getState();
	}
}
