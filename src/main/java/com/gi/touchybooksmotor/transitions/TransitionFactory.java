package com.gi.touchybooksmotor.transitions;

import org.cocos2d.layers.CCScene;

import java.lang.reflect.Method;

/**
 * Resolves cocos2d transitions by their short name and makes them by reflection.
 */
public class TransitionFactory {
	/**
	 * "Fade" gives org.cocos2d.transitions.CCFadeTransition, and "PageTurn" CCPageTurnTransition.
	 */
	public static Class<?> getTransitionClass(String name) throws ClassNotFoundException {
		return Class.forName("org.cocos2d.transitions.CC" + name + "Transition");
	}

	/**
	 * Calls the class's static transition(float, CCScene). A class without it gives the scene
	 * itself.
	 */
	public static CCScene createTransition(float duration, CCScene scene, Class<?> transitionClass) {
		try {
			Method transition = transitionClass.getMethod("transition", float.class, CCScene.class);
			return (CCScene) transition.invoke(null, duration, scene);
		} catch (NoSuchMethodException e) {
			return scene;
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
