package org.cocos2d.actions;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the cocos2d-android engine's scheduler: each tick calls the public update(float)
 * of every target that is scheduled and not paused, in the order they were scheduled.
 */
public class CCScheduler {
	private static CCScheduler sharedScheduler;

	private final Map<Object, Boolean> updateTargets = new LinkedHashMap<Object, Boolean>();

	public static CCScheduler sharedScheduler() {
		if (sharedScheduler == null) {
			sharedScheduler = new CCScheduler();
		}
		return sharedScheduler;
	}

	public void scheduleUpdate(Object target, int priority, boolean paused) {
		updateTargets.put(target, paused);
	}

	public void unscheduleUpdate(Object target) {
		updateTargets.remove(target);
	}

	public void tick(float dt) {
		List<Object> targets = new ArrayList<Object>(updateTargets.keySet());
		for (Object target : targets) {
			if (updateTargets.get(target) == Boolean.FALSE) {
				try {
					Method update = target.getClass().getMethod("update", float.class);
					update.invoke(target, dt);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}
	}
}
