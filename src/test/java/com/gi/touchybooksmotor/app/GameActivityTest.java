/*
 * Drives GameActivity through Android's lifecycle and checks that start-up, configuration changes,
 * pause, resume and destroy reach the GL view, the cocos2d director and the sound.
 */
package com.gi.touchybooksmotor.app;

import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowMediaPlayer.State.*;

import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gi.touchybooksmotor.managers.SoundManager;
import com.gi.touchybooksmotor.managers.display.DirectorManager;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.junit.Test;
import org.robolectric.annotation.Config;

public class GameActivityTest extends EngineTest {
	@Test
	public void startAttachesTheGLViewAndRunsTheFirstScene() {
		ViewGroup content = game.get().findViewById(android.R.id.content);
		// The content view's first child is the FrameLayout root from onCreate, and its first
		// child is the GL view.
		View glView = ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		assertTrue(glView instanceof CCGLSurfaceView);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) glView.getLayoutParams();
		// 1024x768 fitted into the 320x470 root
		assertEquals(320, params.width);
		// scale = min(320/1024, 470/768) = 0.3125, so 1024 x 0.3125 = 320 and 768 x 0.3125 = 240.
		assertEquals(240, params.height);
		assertEquals(Gravity.CENTER, params.gravity);
		assertNotNull(CCDirector.sharedDirector().getRunningScene());
	}

	@Test
	@Config(qualifiers = "land")
	public void configurationChangesReachTheDirector() {
		CCDirector director = CCDirector.sharedDirector();
		Configuration portrait = new Configuration(game.get().getResources().getConfiguration());
		portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
		game.configurationChange(portrait);
		assertEquals(CCDirector.kCCDeviceOrientationPortrait, director.getDeviceOrientation());
		// An undefined orientation must leave the director at the last orientation it was given.
		portrait.orientation = Configuration.ORIENTATION_UNDEFINED;
		game.configurationChange(portrait);
		assertEquals(CCDirector.kCCDeviceOrientationPortrait, director.getDeviceOrientation());
	}

	@Test
	public void pauseAndResumeReachTheDirectorAndTheSound() {
		SoundManager.getInstance().playBgMusic("bg1.ogg");
		frames(1200);
		game.pause();
		assertTrue(CCDirector.sharedDirector().getIsPaused());
		assertEquals(PAUSED, state(0));
		frames(1200);
		game.resume();
		assertFalse(CCDirector.sharedDirector().getIsPaused());
		assertEquals(STARTED, state(0));
	}

	@Test
	public void destroyReleasesTheEngine() {
		DirectorManager director = DirectorManager.getInstance();
		SoundManager sound = SoundManager.getInstance();
		sound.playSound("click.ogg");
		// A full teardown: the effect's player ends, and both managers are new singletons
		// afterwards.
		game.pause().stop().destroy();
		assertEquals(END, state(0));
		assertNotSame(director, DirectorManager.getInstance());
		assertNotSame(sound, SoundManager.getInstance());
	}
}
