/*
 * Checks SoundManager inside the running game. Each test plays tracks, advances frames so fades
 * progress, and reads the recorded MediaPlayers by creation order. Effects, music and the
 * background each have their own level, enable flag and pause calls.
 */
package com.gi.touchybooksmotor.managers;

import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowMediaPlayer.State.*;

import com.gi.androidutilities.audio.AudioPlayer;
import com.gi.touchybooksmotor.app.EngineTest;

import org.junit.Test;

public class SoundManagerTest extends EngineTest {
	/**
	 * Taken when JUnit builds the test instance, before startGame runs; releaseStopsEveryPlayer
	 * compares it with the instance made after release.
	 */
	private final SoundManager sound = SoundManager.getInstance();

	/** Players 0 and 1: a music track and an effect; player 2: the background, faded in. */
	private void playAll() {
		sound.playSound("intro_music.ogg");
		sound.playSound("click.ogg");
		sound.playBgMusic("bg1.ogg");
		frames(1200);
	}

	@Test
	public void backgroundMusicCrossfadesThroughTheQueueAndFadesBackIn() {
		sound.playBgMusic("bg1.ogg");
		frames(1200);
		assertEquals(1f, volume(0), 0);
		// Asking for bg2 fades bg1 (player 0) out first. It is mid-fade after 500 ms and ended
		// after 1800 ms more, with bg2 on player 1 at full volume.
		sound.playBgMusic("bg2.ogg");
		frames(500);
		assertTrue(volume(0) < 1f && volume(0) > 0f);
		frames(1800);
		assertEquals(END, state(0));
		assertEquals(1f, volume(1), 0);
		// Stopping fades the background to 0 but keeps its player, so bg2 again reuses player 1
		// and only two players are made.
		sound.stopBgMusic();
		frames(1200);
		assertEquals(0f, volume(1), 0);
		sound.playBgMusic("bg2.ogg");
		frames(1200);
		assertEquals(1f, volume(1), 0);
		assertEquals(2, players.size());
	}

	@Test
	public void playSoundSortsMusicFromEffectsOrHandsThemToAnActiveAudioPlayer() {
		sound.setSfxVolume(0.5f);
		// The .aac request becomes a track named intro_music.ogg. The music loops at 1, while the
		// effect takes the 0.5 effects level.
		sound.playSound("intro_music.aac");
		sound.playSound("click.ogg");
		assertEquals("intro_music.ogg", sound.getSoundList("any_music").get(0).getName());
		assertEquals("click.ogg", sound.getSoundList(null).get(0).getName());
		assertTrue(players.get(0).isLooping());
		assertEquals(1f, volume(0), 0);
		assertEquals(0.5f, volume(1), 0);
		// With the AudioPlayer active, the folder prefix is dropped from the track name.
		// pauseSounds then pauses that player but leaves effect player 1 playing.
		AudioPlayer.getInstance().setActive(true);
		sound.playSound("sounds/pop.ogg");
		assertEquals(1, sound.getSoundList("pop.ogg").size());
		assertEquals(STARTED, state(2));
		sound.pauseSounds();
		assertEquals(PAUSED, state(2));
		assertEquals(STARTED, state(1));
	}

	@Test
	public void stopAndMuteFadeTracksOutAndKeepThem() {
		playAll();
		// The .aac name finds click.ogg; that effect fades out and its player ends while the music
		// keeps playing.
		sound.stopSound("click.aac");
		frames(1200);
		assertEquals(END, state(1));
		assertEquals(STARTED, state(0));
		// muteAll fades the music out too but leaves the background at full volume, and ended
		// tracks stay listed.
		sound.muteAll();
		frames(1200);
		assertEquals(END, state(0));
		assertEquals(1, sound.getSoundList("click.ogg").size());
		assertEquals(1f, volume(2), 0);
	}

	@Test
	public void volumeLevelsRefadeTheirTracks() {
		playAll();
		sound.setMusicVolume(0.5f);
		sound.setSfxVolume(0.25f);
		sound.setBgMusicVolume(0.6f);
		frames(1200);
		assertEquals(0.5f, volume(0), 1e-6);
		assertEquals(0.25f, volume(1), 1e-6);
		assertEquals(0.6f, volume(2), 1e-6);
	}

	@Test
	public void volumeSettersLeaveATrackHeldBelowTheLevel() {
		sound.playSound("click.ogg");
		sound.setSfxVolume(0.3f);
		frames(400);
		// Mid-fade to 0.3: neither at the old level nor above the new one
		sound.setSfxVolume(1f);
		// pop plays at the restored level 1, and the later 0.5 pulls it down, while player 0, held
		// at 0.3, stays there.
		sound.playSound("pop.ogg");
		frames(1200);
		sound.setSfxVolume(0.5f);
		frames(1200);
		assertEquals(0.3f, volume(0), 1e-6);
		assertEquals(0.5f, volume(1), 1e-6);
	}

	@Test
	public void disabledCategoriesFadeOutAndDropRequests() {
		playAll();
		sound.setMusicEnabled(false);
		sound.setSfxEnabled(false);
		sound.setBgMusicEnabled(false);
		frames(1200);
		assertEquals(END, state(0));
		assertEquals(END, state(1));
		// Disabled, the background fades only to 0.0001 rather than to 0.
		assertEquals(0.0001f, volume(2), 0);
		sound.playSound("theme_music.ogg");
		sound.playSound("pop.ogg");
		// Requests in disabled categories open no player.
		assertEquals(3, players.size());
		// The background's target is below the new level and not the old one: it stays
		sound.setBgMusicVolume(0.5f);
		frames(1200);
		assertEquals(0.0001f, volume(2), 0);
		// Re-enabling fades the background up to the level set while it was disabled.
		sound.setBgMusicEnabled(true);
		frames(1200);
		assertEquals(0.5f, volume(2), 0);
	}

	@Test
	public void pauseAndResumeOneAllAndTheBackground() {
		playAll();
		sound.pauseSound("click.aac");
		assertEquals(PAUSED, state(1));
		assertEquals(STARTED, state(0));
		sound.resumeSound("click.ogg");
		assertEquals(STARTED, state(1));
		sound.pauseSounds();
		assertEquals(PAUSED, state(0));
		assertEquals(PAUSED, state(1));
		sound.resumeSounds();
		assertEquals(STARTED, state(0));
		sound.pauseBgMusic();
		assertEquals(PAUSED, state(2));
		sound.resumeBgMusic();
		assertEquals(STARTED, state(2));
	}

	@Test
	public void pauseAndResumeAllAudioActOnAllOrNone() {
		playAll();
		sound.pauseBgMusic();
		// With the background paused, pauseAllAudio does nothing. Once the background plays again,
		// all three players pause, and a new sound then opens no player.
		sound.pauseAllAudio();
		assertEquals(STARTED, state(0));
		sound.resumeBgMusic();
		sound.pauseAllAudio();
		assertEquals(PAUSED, state(0));
		assertEquals(PAUSED, state(1));
		assertEquals(PAUSED, state(2));
		sound.playSound("pop.ogg");
		assertEquals(3, players.size());
		sound.resumeBgMusic();
		// resumeAllAudio likewise acts only while the background is paused.
		sound.resumeAllAudio();
		assertEquals(PAUSED, state(0));
		sound.pauseBgMusic();
		sound.resumeAllAudio();
		assertEquals(STARTED, state(0));
		assertEquals(STARTED, state(1));
		assertEquals(STARTED, state(2));
	}

	@Test
	public void releaseStopsEveryPlayer() {
		playAll();
		SoundManager.releaseInstance();
		assertEquals(END, state(0));
		assertEquals(END, state(1));
		assertEquals(END, state(2));
		assertNotSame(sound, SoundManager.getInstance());
		// Frames still run after the release; the test fails if any tick throws.
		frames(200);
	}
}
