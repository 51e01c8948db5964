/*
 * Holds one track's volume and the target it fades toward. fadeVolume sets a linear fade, and each
 * update(dt) steps the volume toward the target without overshooting it. getStatus reads the
 * fade's direction from how the two values compare.
 */
package com.gi.touchybooksmotor.managers;

import com.gi.touchybooksmotor.managers.SoundManager.SoundStatus;

/**
 * One track of SoundManager, whose volume update() moves linearly toward the target over the
 * fade's duration.
 */
public class SoundTrack {
	private final String globalId;
	private final String name;
	private float volume;
	private float targetVolume;
	// Volume change per second of the current fade
	private float fadeSpeed;
	private SoundCallback callback;

	public SoundTrack(String globalId, String name, float volume, float targetVolume, float fadeDuration) {
		this.globalId = globalId;
		this.name = name;
		fadeVolume(volume, targetVolume, fadeDuration);
	}

	public void fadeVolume(float from, float to, float duration) {
		volume = from;
		targetVolume = to;
		// Example: a fade from 0 to 1 over 1 s gives a speed of 1 per second, so at dt = 1/60 each
		// update adds about 0.017, and the min clamp stops it at exactly 1.
		fadeSpeed = Math.abs(to - from) / duration;
	}

	public void update(float dt) {
		if (volume < targetVolume) {
			volume = Math.min(targetVolume, volume + fadeSpeed * dt);
		} else {
			volume = Math.max(targetVolume, volume - fadeSpeed * dt);
		}
	}

	public SoundStatus getStatus() {
		if (volume < targetVolume) {
			return SoundStatus.TBMSoundStatusFadeIn;
		} else if (volume > targetVolume) {
			return SoundStatus.TBMSoundStatusFadeOut;
		}
		// At rest, volume 0 counts as stopped and any other level as playing.
		return volume == 0 ? SoundStatus.TBMSoundStatusStopped : SoundStatus.TBMSoundStatusPlaying;
	}

	public String getGlobalId() {
		return globalId;
	}

	public String getName() {
		return name;
	}

	public float getVolume() {
		return volume;
	}

	public float getTargetVolume() {
		return targetVolume;
	}

	public void setCallback(SoundCallback callback) {
		this.callback = callback;
	}
}
