/*
 * Empty marker type that SoundManager.playSound attaches to each track it starts.
 */
package com.gi.touchybooksmotor.managers;

public interface SoundCallback {
		
}
