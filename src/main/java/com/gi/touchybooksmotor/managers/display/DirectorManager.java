/*
 * Singleton that configures the shared cocos2d CCDirector and controls scene changes. The
 * constructor binds the activity, sets a 25-frame-per-second interval and landscape orientation,
 * then resumes the director. attachView must run before scenes can render, since it creates the GL
 * surface and attaches the director to it. changeScene either starts the first scene or replaces
 * the running one, optionally through a transition. pauseAll and resumeAll pair the director with
 * SoundManager, and release drops both singletons.
 */
package com.gi.touchybooksmotor.managers.display;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.ViewGroup;

import com.gi.touchybooksmotor.app.GameContext;
import com.gi.touchybooksmotor.actors.Actor;
import com.gi.touchybooksmotor.config.GameConfig;
import com.gi.touchybooksmotor.transitions.TransitionFactory;
import com.gi.touchybooksmotor.managers.SceneFactory;
import com.gi.touchybooksmotor.managers.SoundManager;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.transitions.CCPageTurnTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class DirectorManager {
	private static DirectorManager instance;
	
	private CCDirector director;

	/**
	 * Used when changeScene gets no transition name; changeScene treats a null class as a fade.
	 */
	private Class<?> defaultTransition;
	private float transitionDuration;

	/**
	 * RGB_565 for JPEG and ARGB_8888 for PNG by default; jpgTextureFormat is also the fallback
	 * that parseTextureFormat returns.
	 */
	private Bitmap.Config jpgTextureFormat;
	private Bitmap.Config pngTextureFormat;
	
	
	CCGLSurfaceView glView;
	
	public static DirectorManager getInstance() {
		if (instance == null){
			instance = new DirectorManager();
		}
		
		return instance;
	}
	
	// Implemented as singleton to abstract access to CCDirector
	
	public DirectorManager() {
		CCDirector.theApp = GameContext.getInstance().getActivity();	
		Log.i(DirectorManager.class.getSimpleName(), "Initializing singleton instance");
		director = CCDirector.sharedDirector();
		defaultTransition = CCPageTurnTransition.class;
		// 1/25 s between frames, that is 25 frames per second.
		director.setAnimationInterval(1.0f/25);
		director.setDisplayFPS(false);
		director.setDeviceOrientation(CCDirector.kCCDeviceOrientationLandscapeLeft);
		director.resume();
		
		transitionDuration = GameConfig.defaultTransitionDuration;
		
		jpgTextureFormat = Bitmap.Config.RGB_565;
		pngTextureFormat = Bitmap.Config.ARGB_8888;
	}
	

	public void setJpgTextureFormat(String format) {
		// An unknown or null string parses to the current JPEG format, so it leaves this field
		// unchanged.
		Bitmap.Config parsedFormat = this.parseTextureFormat(format);
		if (jpgTextureFormat != parsedFormat) {
			jpgTextureFormat = parsedFormat;
		}
	}
	
	public void setPngTextureFormat(String format) {
		// An unknown string here sets the PNG format to the current JPEG format, for example
		// RGB_565.
		Bitmap.Config parsedFormat = this.parseTextureFormat(format);
		if (pngTextureFormat != parsedFormat) {
			pngTextureFormat = parsedFormat;
		}
	}
	
	public void setAlphaPixelFormat(Bitmap.Config format, String source) {
		// Changes the static default for textures created afterwards; source is not used.
		CCTexture2D.setDefaultAlphaPixelFormat(format);
	}
	
	public void applyTextureFormat(String format, String parameter) {
		setAlphaPixelFormat(chooseTextureFormat(format, parameter), parameter);
	}
	
	public void setStubFlag(Boolean flag){}
	
	public void applyOrientation(Configuration config) {
		// Orientations other than landscape and portrait return early and leave the director
		// unchanged.
		int orientation = CCDirector.kCCDeviceOrientationLandscapeLeft;
		if (config.orientation ==  Configuration.ORIENTATION_LANDSCAPE) {
			orientation = CCDirector.kCCDeviceOrientationLandscapeLeft;
		} else if (config.orientation ==  Configuration.ORIENTATION_PORTRAIT) {
			orientation = CCDirector.kCCDeviceOrientationPortrait;
		} else {
			return;
		}
		
		director.setDeviceOrientation(orientation);
	}
	
	public void attachView(final ViewGroup parentView) {
		

		CCDirector.sharedDirector().setDisplayFPS(false);

		// create OpenGL view
		glView = new CCGLSurfaceView(GameContext.getInstance().getActivity());

		// Sized from the parent's current width and height, which are 0 if the parent has not been
		// laid out yet.
		glView.setLayoutParams(SceneFactory.getInstance().createLayoutParams(SceneFactory.getLayoutMode(), parentView.getWidth(), parentView.getHeight()));
		// Index 0 places the GL view beneath the parent's other children.
		parentView.addView(glView, 0);
		director.attachInView(glView);
		CCDirector.sharedDirector().setScreenSize(SceneFactory.getScreenSize().getWidth(), SceneFactory.getScreenSize().getHeight());
	}
	
	public void setTransitionClass(String className) {
		try {
			// On failure the previous default transition is kept.
			defaultTransition = TransitionFactory.getTransitionClass(className);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	
	public void setTransitionDuration(float duration) {
		transitionDuration = duration;
	}
	
	public void setStubFlagAlt(Boolean flag) {
	}

	
	public CCDirector getDirector() {
		return director;
	}
	
	public CGSize getWinSize() {
		return director.winSize();
	}
	
	public void runWithActor(Actor actor) {
		director.runWithScene(SceneFactory.createScene(actor.getNode().getCCNode()));
	}
	
	public void pauseAll() {
		director.pause();
		SoundManager.getInstance().pauseAllAudio();
	}
	
	public void purgeSpriteCache() {
		CCSpriteFrameCache.purgeSharedSpriteFrameCache();
	}
	
	public void purgeTexture(CCTexture2D target) {
		if (target != null) {
			Log.d(this.getClass().getSimpleName(), "Purging texture with id "+target.name());
			CCTextureCache.sharedTextureCache().removeTexture(target);
		} else {
			Log.e(this.getClass().getSimpleName(), "Can't purge a null texture");
		}
	}
	
	public void changeScene(Actor toActor, String transitionName, Float transitionSpeed, Boolean firstAttach, Boolean backwards) {
		// If it is the first actor we run the new scene instead of replacing it
		CCScene newScene= null;

		// With no running scene, the actor starts directly, and the transition arguments are
		// ignored.
		if(director.getRunningScene() == null) { 
			this.runWithActor(toActor);
		} else {
			if (firstAttach) {
				Class<?> selectedTransition = defaultTransition;
				if (transitionName != null) {
					try {
						// Names are resolved with Class.forName, not TransitionFactory; on failure
						// the default is kept.
						selectedTransition = Class.forName(transitionName);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				}
				
				Float selectedSpeed = transitionDuration;
				// -1 selects the configured default: -1 gives
				// GameConfig.defaultTransitionDuration, while 0.5 gives 0.5.
				if (transitionSpeed != -1) {
					selectedSpeed = transitionSpeed;
				}

				CCScene nextScene = SceneFactory.createScene(toActor.getNode().getCCNode());

				// Only page turn takes the backwards flag; a null class becomes a fade, and any
				// other class goes through TransitionFactory.
				if (selectedTransition == CCPageTurnTransition.class) {
					newScene = CCPageTurnTransition.transition(selectedSpeed, nextScene, backwards);
				} else if (selectedTransition == null) {
					newScene = CCFadeTransition.transition(selectedSpeed, nextScene);
				} else {
					newScene = TransitionFactory.createTransition(selectedSpeed, nextScene, selectedTransition);
				}
			} else {
				// Without firstAttach, the actor is shown in a bare scene with no transition.
				newScene = CCScene.node();
				newScene.addChild(toActor.getNode().getCCNode());
			}
			
			director.replaceScene(newScene);
		}
		
	}
	
	public void resumeAll() {
		director.resume();
		SoundManager.getInstance().resumeAllAudio();
	}
	
	public CGPoint toGLPoint(CGPoint point) {
		return director.convertToGL(point);
	}
	
	
	// Releases this singleton and the sound manager
	public static void release() {
		instance = null;
		SoundManager.releaseInstance();
	}	
	
	/**
	 * A format that parses to the JPEG format is refined by the file name: "jpg" or "jpeg" keeps
	 * it, and anything else uses the PNG format. Example: format "x" with "bg.png" gives the PNG
	 * format. The check is case-sensitive, so "BG.JPG" also gets the PNG format.
	 */
	private Bitmap.Config chooseTextureFormat(String format, String parameter) {
		Bitmap.Config chosenTexture = this.parseTextureFormat(format);
		if (jpgTextureFormat == chosenTexture) {
			// Only try to use JPG if the texture is really JPEG
			if (parameter.contains("jpg") || parameter.contains("jpeg")) {
				chosenTexture = jpgTextureFormat;
			} else {
				chosenTexture = pngTextureFormat;
			}
		}
		
		return chosenTexture;
	}
	
	private Bitmap.Config parseTextureFormat(String textureFormat) {
		// A null string returns this fallback without logging.
		Bitmap.Config result = jpgTextureFormat;
		if ("RGBA4444".equalsIgnoreCase(textureFormat)) {
			result = Bitmap.Config.ARGB_4444;
		} else if ("RGBA8888".equalsIgnoreCase(textureFormat)) {
			result = Bitmap.Config.ARGB_8888;
		} else if (textureFormat != null){
			Log.e(DirectorManager.class.getSimpleName(), "Unknow texture format "+textureFormat);
		}
		return result;
	}

}
