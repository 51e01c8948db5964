package org.cocos2d.actions;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the cocos2d-android engine's scheduler: each tick calls the public update(float)
 * of every target that is scheduled and not paused, in the order they were scheduled.
 */
public class CCScheduler {
	private static CCScheduler sharedScheduler;

	// Each running target with its update(float), looked up once when it is scheduled
	private final Map<Object, Method> updateTargets = new LinkedHashMap<Object, Method>();

	public static CCScheduler sharedScheduler() {
		if (sharedScheduler == null) {
			sharedScheduler = new CCScheduler();
		}
		return sharedScheduler;
	}

	public void scheduleUpdate(Object target, int priority, boolean paused) {
		if (!paused) {
			try {
				updateTargets.put(target, target.getClass().getMethod("update", float.class));
			} catch (NoSuchMethodException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public void unscheduleUpdate(Object target) {
		updateTargets.remove(target);
	}

	public void tick(float dt) {
		for (Map.Entry<Object, Method> each : new ArrayList<Map.Entry<Object, Method>>(updateTargets.entrySet())) {
			try {
				each.getValue().invoke(each.getKey(), dt);
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
