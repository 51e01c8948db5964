/*
 * Checks DirectorManager through the cocos2d singletons: texture formats chosen by name and file
 * extension, and the transition changeScene builds. It also covers the short-name transition
 * setting, cache purges, coordinate flipping and the FILL layout.
 */
package com.gi.touchybooksmotor.managers.display;

import static org.junit.Assert.*;

import android.graphics.Bitmap.Config;

import com.gi.touchybooksmotor.actors.Actor;
import com.gi.touchybooksmotor.app.EngineTest;
import com.gi.touchybooksmotor.managers.SceneFactory;
import com.gi.touchybooksmotor.nodes.TBMNode;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.*;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.transitions.*;
import org.cocos2d.types.CGPoint;
import org.junit.Test;

public class DirectorManagerTest extends EngineTest {
	private final CCNode page = CCNode.node();

	/**
	 * Returns what the director runs after the change, so a transition or a plain scene can be
	 * checked.
	 */
	private CCScene changeScene(String transitionName, float speed, boolean firstAttach, boolean backwards) {
		DirectorManager.getInstance().changeScene(new Actor(new TBMNode(page)), transitionName, speed, firstAttach, backwards);
		return CCDirector.sharedDirector().getRunningScene();
	}

	private Config textureFormat(String format, String file) {
		DirectorManager.getInstance().applyTextureFormat(format, file);
		return CCTexture2D.defaultAlphaPixelFormat();
	}

	@Test
	public void textureFormatsFollowTheNameAndTheFile() {
		// An explicit name wins for a JPEG, and a null name gives a JPEG RGB_565. A PNG gets
		// ARGB_8888 even when RGB565 is asked for.
		assertEquals(Config.ARGB_4444, textureFormat("rgba4444", "bg.jpg"));
		assertEquals(Config.RGB_565, textureFormat(null, "bg.jpg"));
		assertEquals(Config.ARGB_8888, textureFormat("RGB565", "bg.png"));
		DirectorManager.getInstance().setJpgTextureFormat("RGBA4444");
		DirectorManager.getInstance().setPngTextureFormat("RGBA8888");
		// After the setters, the upper-case BG.JPG gets the PNG format, while bg.jpeg gets the
		// JPEG one.
		assertEquals(Config.ARGB_8888, textureFormat(null, "BG.JPG"));
		assertEquals(Config.ARGB_4444, textureFormat(null, "bg.jpeg"));
		DirectorManager.getInstance().setPngTextureFormat("unknown");
		// An unknown PNG name leaves ARGB_4444, the format the call before set.
		assertEquals(Config.ARGB_4444, textureFormat(null, "bg.png"));
	}

	@Test
	public void theFirstSceneRunsWithoutTransition() throws Exception {
		// A released manager and a fresh director mean no scene is running yet. The Fade name then
		// gives a plain scene holding the page.
		DirectorManager.release();
		newDirector();
		CCScene scene = changeScene("Fade", 1f, true, false);
		assertSame(CCScene.class, scene.getClass());
		assertSame(page, scene.getChildren().get(0));
	}

	@Test
	public void changeSceneTakesTheTransitionAsked() {
		DirectorManager.getInstance().setTransitionDuration(2f);
		// A null name uses the default page turn, and the negative speed falls back to the 2 s set
		// above.
		CCPageTurnTransition turn = (CCPageTurnTransition) changeScene(null, -1f, true, true);
		assertTrue(turn.isBackwards());
		assertEquals(2f, turn.getDuration(), 0);
		assertSame(page, turn.getInScene().getChildren().get(0));
		String fade = CCFadeTransition.class.getName();
		// A full class name works, and its speed becomes the duration.
		assertEquals(0.5f, ((CCFadeTransition) changeScene(fade, 0.5f, true, false)).getDuration(), 0);
		// A short name is unknown to Class.forName: the default stays
		assertFalse(((CCPageTurnTransition) changeScene("Fade", 0.5f, true, false)).isBackwards());
		// String has no static transition(float, CCScene), so TransitionFactory hands back the
		// plain scene. With firstAttach false the scene is plain too.
		assertSame(CCScene.class, changeScene("java.lang.String", 0.5f, true, false).getClass());
		CCScene plain = changeScene(fade, 0.5f, false, false);
		assertSame(CCScene.class, plain.getClass());
		assertSame(page, plain.getChildren().get(0));
	}

	@Test
	public void setTransitionClassKeepsTheOldOneOnAnUnknownName() {
		// setTransitionClass takes short names through TransitionFactory, unlike changeScene; an
		// unknown name leaves Fade in place.
		DirectorManager.getInstance().setTransitionClass("Fade");
		DirectorManager.getInstance().setTransitionClass("Nothing");
		assertTrue(changeScene(null, 1f, true, false) instanceof CCFadeTransition);
		DirectorManager.getInstance().setTransitionClass("PageTurn");
		assertTrue(changeScene(null, 1f, true, false) instanceof CCPageTurnTransition);
	}

	@Test
	public void purgeDropsTheCachedTexturesAndFrames() {
		CCTextureCache cache = CCTextureCache.sharedTextureCache();
		CCTexture2D page1 = cache.addImage("page1.png");
		CCTexture2D page2 = cache.addImage("page2.png");
		// Only page1 is dropped: re-adding it makes a new texture while page2 comes back the same,
		// and a null texture is accepted.
		DirectorManager.getInstance().purgeTexture(page1);
		DirectorManager.getInstance().purgeTexture(null);
		assertNotSame(page1, cache.addImage("page1.png"));
		assertSame(page2, cache.addImage("page2.png"));
		CCSpriteFrameCache frames = CCSpriteFrameCache.sharedSpriteFrameCache();
		DirectorManager.getInstance().purgeSpriteCache();
		assertNotSame(frames, CCSpriteFrameCache.sharedSpriteFrameCache());
	}

	@Test
	public void coordinatesFlipAgainstTheDesignSize() {
		assertEquals(1024f, DirectorManager.getInstance().getWinSize().width, 0);
		CGPoint point = DirectorManager.getInstance().toGLPoint(CGPoint.ccp(10, 100));
		assertEquals(10f, point.x, 0);
		// y flips against the 768 design height: 768 - 100 = 668, with x unchanged.
		assertEquals(668f, point.y, 0);
	}

	@Test
	public void fillLayoutTakesTheWholeParent() {
		// FILL ignores the 1024x768 design size and takes the parent's full width.
		assertEquals(2048, SceneFactory.getInstance().createLayoutParams(SceneFactory.LayoutMode.FILL, 2048, 800).width);
	}
}
