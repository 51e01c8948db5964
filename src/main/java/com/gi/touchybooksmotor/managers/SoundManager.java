/*
 * Singleton that plays game audio through AudioPlayer when that player is active, and otherwise
 * through AudioEngine. It sorts each file into a music list or an effects list by the tag in its
 * name, and keeps one background track apart from both lists. Volume changes, stops and background
 * swaps are fades on SoundTrack objects. The constructor registers the instance with the cocos2d
 * scheduler, so update runs every frame, advances those fades and sends the volumes to the engine.
 * A new background name that arrives while the current one is still audible is queued, and update
 * swaps it in once the old track reaches Stopped. releaseInstance unschedules and clears the
 * instance, and the next getInstance builds a fresh one.
 */
package com.gi.touchybooksmotor.managers;

import android.util.Log;

import com.gi.androidutilities.audio.AudioPlayer;
import com.gi.touchybooksmotor.config.GameConfig;
import com.gi.touchybooksmotor.sound.engine.AudioEngine;
import com.gi.touchybooksmotor.app.GameContext;
import com.gi.touchybooksmotor.app.data.GameSoundData;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2d.actions.CCScheduler;

public class SoundManager {
	/**
	 * Created lazily by getInstance and set back to null by releaseInstance.
	 */
	private static SoundManager instance;
	
	private final static String TAG = SoundManager.class.getSimpleName();
	
	/**
	 * When one of these flags is false, the matching getter returns 0.0001 instead of the stored
	 * volume.
	 */
	private boolean bgMusicEnabled = true;
	private boolean sfxEnabled = true;
	private boolean musicEnabled = true;
	
	/**
	 * Last levels passed to the setters; each setter compares against the old value to decide
	 * which tracks to refade.
	 */
	private float bgVolume = 1;
	private float sfxVolume = 1;
	private float musicVolume = 1;
	
	/**
	 * pauseAllAudio and resumeAllAudio set and clear these together; playSound starts nothing of a
	 * kind whose flag is set.
	 */
	private boolean bgPaused = false;
	private boolean sfxPaused = false;
	private boolean musicPaused = false;
	
	/**
	 * Finished tracks are never removed; only releaseInstance clears these lists.
	 */
	private List<SoundTrack> sfxList;
	private List<SoundTrack> musicList;
	/**
	 * Background name waiting for the current background to fade out to Stopped; update then moves
	 * it into currentBgName.
	 */
	private String queuedBgName;
	private String currentBgName;
	
	/**
	 * Fade state for the background, rebuilt by playBgMusic with id "0" and no name; currentBgName
	 * is non-null only while this is non-null.
	 */
	private SoundTrack currentBgSound;

	/**
	 * After releaseInstance, the next call here builds a new manager, which registers with the
	 * scheduler again.
	 */
	public static SoundManager getInstance() {
		if (instance == null){
			instance = new SoundManager();
		}
		return instance;
	}
	
	public SoundManager() {
		AudioEngine.getInstance().initialize(0f, 0f);
		
		setBgMusicVolume(1);
		setSfxVolume(1);
		setMusicVolume(1);
		
		sfxList = new ArrayList<SoundTrack>();
		musicList = new ArrayList<SoundTrack>();
		queuedBgName = null;
		currentBgName = null;
		// Registers this instance so the scheduler calls update(dt) each frame; releaseInstance
		// unregisters it.
		CCScheduler.sharedScheduler().scheduleUpdate(this, 0, false);
	}
	
	
	/**
	 * A null name counts as a sound effect. Only the part after the last File.separator is
	 * checked for GameConfig.musicFileTag.
	 */
	public boolean isMusicFile(String filename) {
		boolean result = false;
		if (filename != null) {
			// Only the last path segment is tested, so for "a/b/c.ogg" only "c.ogg" is checked,
			// and a tag in a folder name does not count.
			String[] filenameParts = filename.split(File.separator);
			String name = filenameParts[filenameParts.length -1]; 
			result = name.contains(GameConfig.musicFileTag);
		}
		return result;
	}
	
	public void addSound(SoundTrack trackInfo) {
		// Tracks without a name are dropped, because the list they belong to is chosen by name.
		if (trackInfo == null || trackInfo.getName() == null) {
			return;
		}
		List<SoundTrack> list = getSoundList(trackInfo.getName());
		// The lists are null only after releaseInstance has run.
		if (list != null) {
			list.add(trackInfo);
		}
	}
	
	public List<SoundTrack> getSoundList(String filename) {
		return isMusicFile(filename)?musicList:sfxList;
	}
	
	public void setSfxVolume(float sfxVol) {
		// A track is refaded when its target is above the new level, or when its current volume
		// equals the old level. Example with old 1 and new 0.5: a track at 1 with target 1 fades
		// from 1 to 0.5. A track at 0.3 fading toward 0 is left alone, so its stop still
		// completes.
		if (sfxVol != sfxVolume) {
			if (sfxList != null) {
				for (SoundTrack eachSfx: sfxList) {
					float curVol = eachSfx.getVolume();
					if (eachSfx.getTargetVolume() > sfxVol || curVol == sfxVolume) {
						eachSfx.fadeVolume(curVol, sfxVol, 1f);
					}
				}
			}
			// Stored after the loop so that the loop compares against the old level.
			sfxVolume = sfxVol;
		}
	}
	
	public float getSfxVolume() {
		return sfxEnabled?sfxVolume:.0001f; // Near-silent volume when disabled
	}
	
	/**
	 * stopSound fades every track that has the given name, so a name that appears n times here is
	 * faded n times over.
	 */
	public void muteSfx() {
		if (sfxList != null) {
			for (SoundTrack eachTrack: sfxList) {
				stopSound(eachTrack.getName());
			}
		}
	}

	/**
	 * Same refade rule as setSfxVolume, applied to musicList.
	 */
	public void setMusicVolume(float musicVol) {
		if (musicVol != musicVolume) {
			if (musicList != null) {
				for (SoundTrack eachMusic: musicList) {
					float curVol = eachMusic.getVolume();
					if (eachMusic.getTargetVolume() > musicVol || curVol == musicVolume) {
						eachMusic.fadeVolume(curVol, musicVol, 1f);
					}
				}
			}
			musicVolume = musicVol;
		}
	}
	
	public float getMusicVolume() {
		return musicEnabled?musicVolume:.0001f;
	}
	
	public void muteMusic() {
		if (musicList != null) {
			for (SoundTrack eachTrack: musicList) {
				stopSound(eachTrack.getName());
			}
		}
	}
	
	public float getBgMusicVolume() {
		return bgMusicEnabled?bgVolume:.0001f;
	}
	
	public void setBgMusicVolume(float bgVol) {
		if (bgVol != bgVolume) {
			if (currentBgSound != null) {
				float curVol = currentBgSound.getVolume();
				float trackVol = currentBgSound.getTargetVolume();
				// Unlike the list setters, this compares the target, not the current volume,
				// against the old level.
				if (trackVol > bgVol || trackVol == bgVolume) {
					currentBgSound.fadeVolume(curVol, bgVol, 1f);
				}
			}
			bgVolume = bgVol;
		}
	}
	
	public void pauseBgMusic() {
		// The flag keeps pauseBackground from being sent twice in a row.
		if (!bgPaused) {
			Log.i(TAG, "Se llama a pauseBgMusic");
			AudioEngine.getInstance().pauseBackground();
			bgPaused = true;
		}
	}
	
	public void resumeBgMusic() {
		if (bgPaused) {
			AudioEngine.getInstance().resumeBackground();
			bgPaused = false;
		}
	}
	
	/**
	 * With AudioPlayer active, this pauses by name once per matching track; otherwise it pauses
	 * each matching track's engine id and skips tracks that have none.
	 */
	public void pauseSound(String filename) {
		filename = toOggName(filename);
		List<SoundTrack> list = getSoundList(filename);
		if (list != null) {
			for (SoundTrack eachTrack: list) {
				if (filename.equals(eachTrack.getName())) {
					if (AudioPlayer.getInstance().isActive()) {
						AudioPlayer.getInstance().pause(filename);
					} else if (eachTrack.getGlobalId() != null) {
						AudioEngine.getInstance().pause(eachTrack.getGlobalId());
					}
				}
			}
		}
	}

	public void resumeSound(String filename) {
		filename = toOggName(filename);
		List<SoundTrack> list = getSoundList(filename);
		if (list != null) {
			for (SoundTrack eachTrack: list) {
				if (filename.equals(eachTrack.getName())) {
					if (AudioPlayer.getInstance().isActive()) {
						AudioPlayer.getInstance().resume(filename);
					} else if (eachTrack.getGlobalId() != null) {
						AudioEngine.getInstance().resume(eachTrack.getGlobalId());
					}
				}
			}
		}
	}

	public void pauseSounds() {
		// AudioPlayer pauses everything in one call; the engine path goes name by name, so
		// repeated names are paused more than once.
		if (AudioPlayer.getInstance().isActive()) {
			AudioPlayer.getInstance().pauseAll();
		} else {
			if (musicList != null) {
				for (SoundTrack eachMusic: musicList) {
					pauseSound(eachMusic.getName());
				}
			}
			
			if (sfxList != null) {
				for (SoundTrack eachSFX: sfxList) {
					pauseSound(eachSFX.getName());
				}
			}
		}
	}
	
	public void resumeSounds() {
		// Mirrors pauseSounds, resuming instead of pausing.
		if (AudioPlayer.getInstance().isActive()) {
			AudioPlayer.getInstance().resumeAll();
		} else {
			if (musicList != null) {
				for (SoundTrack eachMusic: musicList) {
					resumeSound(eachMusic.getName());
				}
			}
			
			if (sfxList != null) {
				for (SoundTrack eachSFX: sfxList) {
					resumeSound(eachSFX.getName());
				}
			}
		}
	}
	
	/**
	 * A new name plays at once when there is no background or the current one is Stopped.
	 * Otherwise it is queued, and the replacement track fades from the current volume to 0.
	 * Example: "a" plays at 1 and "b" is requested; the track fades 1→0, then update makes "b"
	 * current and fades it 0→bg volume.
	 */
	public void playBgMusic(String filename) {
		if (filename != null) {
			// Read before currentBgSound is replaced, so the new track starts from the old level
			// without a jump.
			float curVol = currentBgSound != null?currentBgSound.getVolume():0f;
			if (!filename.equals(currentBgName) && !filename.equals(queuedBgName)) {
				float targetVol = 0f;
				if (currentBgName == null) {
					// The first time the user starts this scene it will play immediately
					// without the need to wait for the fade out.
					targetVol = getBgMusicVolume();
					currentBgName = filename;
				} else {
					// currentBgSound is non-null here because currentBgName is set only alongside
					// it.
					if (currentBgSound.getStatus() == SoundStatus.TBMSoundStatusStopped) {
						targetVol = getBgMusicVolume();
						currentBgName = filename;
					} else {
						queuedBgName = filename;
					}
				}
				
				// Target 0 in the queued case is the fade-out of the old background.
				SoundTrack trackInfo = new SoundTrack("0", null, curVol, targetVol, 1f);
				currentBgSound = trackInfo;
				
			} else if (filename.equals(currentBgName) && currentBgSound != null) {
				switch (currentBgSound.getStatus()) {
					case TBMSoundStatusFadeOut:
						currentBgSound.fadeVolume(curVol, getBgMusicVolume(), 1f);
						break;
					case TBMSoundStatusStopped:
						currentBgSound.fadeVolume(curVol, getBgMusicVolume(), 1f);
						break;
						
						default:
							// If it is already playing or fading in there is
							// no need to do anything
							break;
				}
			}
		}
	}
	
	public void stopBgMusic() {
		if (currentBgName != null) {
			// Dropping the queued name keeps update from swapping in another track after this
			// fade-out. currentBgName is kept, so a later request for the same name fades back in
			// through the Stopped case.
			queuedBgName = null;
			
			float curVol = currentBgSound.getVolume();
			currentBgSound.fadeVolume(curVol, 0f, 1f);
		}
	}
	
	public void playSound(String filename) {
		playSound(filename, null);
	}
	
	/**
	 * Converts .aac names to .ogg and refuses kinds that are disabled or paused. The AudioPlayer
	 * path plays by name and records no SoundTrack, so update, fades and stopSound do not reach
	 * those sounds. Exceptions are printed and swallowed.
	 */
	public void playSound(String filename, SoundCallback callback) {
		if (filename != null) {
			filename = toOggName(filename);

			try {
				boolean isMusic = isMusicFile(filename);
				if (isMusic && musicEnabled && !musicPaused) {
					GameSoundData soundData = GameContext.getInstance().getSoundData();
					if (AudioPlayer.getInstance().isActive()) {
						AudioPlayer.getInstance().play(GameContext.getInstance().getActivity(), filename, true);
					} else {
						String idSoundTrack = AudioEngine.getInstance().play(GameContext.getInstance().getActivity(), filename, soundData, getMusicVolume(), getMusicVolume(), true);
						// Start and target are equal, so no fade runs. musicEnabled is true on
						// this path, so the getter returns the real level, never 0.0001.
						SoundTrack trackInfo = new SoundTrack(idSoundTrack, filename, getMusicVolume(), getMusicVolume(), 1f);
						addSound(trackInfo);
						trackInfo.setCallback(callback);
					}
				} else if (!isMusic && sfxEnabled && !sfxPaused) {
					GameSoundData soundData = GameContext.getInstance().getSoundData();
					if (AudioPlayer.getInstance().isActive()) {
						AudioPlayer.getInstance().play(GameContext.getInstance().getActivity(), filename, true);
					} else {
						String idSoundTrack = AudioEngine.getInstance().play(GameContext.getInstance().getActivity(), filename, soundData, getSfxVolume(), getSfxVolume(), true);
						// The same reasoning holds for effects: sfxEnabled is true here.
						SoundTrack trackInfo = new SoundTrack(idSoundTrack, filename, getSfxVolume(), getSfxVolume(), 1f);
						addSound(trackInfo);
						trackInfo.setCallback(callback);
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Called by the scheduler every frame. Each track's fade moves and its volume reaches the
	 * engine. A queued background name becomes current once the current track has faded out to
	 * Stopped. Music and effect tracks that have faded out are stopped in the engine and stay in
	 * their lists.
	 */
	public void update(float dt) {
		// The background advances first, so a fade-out that reaches Stopped in this frame swaps in
		// the queued name before playBackground and setVolume are sent.
		AudioEngine engine = AudioEngine.getInstance();
		if (currentBgSound != null) {
			currentBgSound.update(dt);
			if (queuedBgName != null && currentBgSound.getStatus() == SoundStatus.TBMSoundStatusStopped) {
				currentBgName = queuedBgName;
				queuedBgName = null;
				currentBgSound.fadeVolume(0f, getBgMusicVolume(), 1f);
			}
			engine.playBackground(GameContext.getInstance().getActivity(), currentBgName, GameContext.getInstance().getSoundData());
			engine.setVolume(currentBgSound.getGlobalId(), currentBgSound.getVolume());
		}
		// Stopped tracks stay in the lists, so engine.stop is sent for them again on every later
		// frame.
		for (List<SoundTrack> list : Arrays.asList(musicList, sfxList)) {
			for (SoundTrack eachTrack : list) {
				eachTrack.update(dt);
				if (eachTrack.getStatus() == SoundStatus.TBMSoundStatusStopped) {
					engine.stop(eachTrack.getGlobalId());
				} else {
					engine.setVolume(eachTrack.getGlobalId(), eachTrack.getVolume());
				}
			}
		}
	}
	
	/**
	 * Stopping is a one-second fade to 0, and update sends engine.stop once the track reports
	 * Stopped. Sounds played through AudioPlayer are not affected.
	 */
	public void stopSound(String filename) {
		filename = toOggName(filename);
				
		List<SoundTrack> list = getSoundList(filename);
		
		if (list != null) {
			for (SoundTrack eachTrack: list) {
				if (filename.equals(eachTrack.getName())) {
					eachTrack.fadeVolume(eachTrack.getVolume(), 0f, 1f);
				}
			}
		}
	}
	
	public void pauseAllAudio() {
		// Acts only when no flag is set. If pauseBgMusic alone already set bgPaused, this call
		// does nothing.
		if (!sfxPaused && !musicPaused && !bgPaused) {
			pauseBgMusic();
			pauseSounds();
			sfxPaused = true;
			musicPaused = true;
			bgPaused = true;
		}
	}
	
	public void resumeAllAudio() {
		// Requires all three flags, so a partial pause is not undone here.
		if (sfxPaused && musicPaused && bgPaused) {
			resumeBgMusic();
			resumeSounds();
			sfxPaused = false;
			musicPaused = false;
			bgPaused = false;
		}
	}
	
	public void muteAll() {
		muteMusic();
		muteSfx();
	}

	public static void releaseInstance() {
		// If no instance exists, these getInstance calls first create one, which is then
		// unscheduled and cleared. The fades requested here do not advance, because update is
		// unscheduled right after.
		SoundManager.getInstance().stopBgMusic();
		SoundManager.getInstance().muteAll();
		CCScheduler.sharedScheduler().unscheduleUpdate(instance);
		AudioEngine.getInstance().releaseAll();
		
		if (instance != null) {
			instance.queuedBgName = null;
			instance.currentBgName = null;
			instance.currentBgSound = null;
			if (instance.musicList != null) {
				instance.musicList.clear();
				instance.musicList = null;
			}
			if (instance.sfxList != null) {
				instance.sfxList.clear();
				instance.sfxList = null;
			}
			instance = null;
		}
	}
	
	public String toOggName(String filename) {
		// Example: "sfx/pop.aac" becomes "sfx/pop.ogg". Only the exact lowercase suffix is
		// matched.
		if (filename.endsWith(".aac")) {
			return filename.substring(0, filename.lastIndexOf(".aac")) + ".ogg";
		}
		return filename;
	}
	
	public void setBgMusicEnabled(boolean enabled) {
		if (enabled != bgMusicEnabled) {
			bgMusicEnabled = enabled;
			
			// Disabling fades the background toward 0.0001; enabling fades it back to bgVolume.
			if (currentBgSound != null) {
				float curVol = currentBgSound.getVolume();
				currentBgSound.fadeVolume(curVol, this.getBgMusicVolume(), 1f);
			}
		}
	}
	
	public void setSfxEnabled(boolean enabled) {
		if (enabled != sfxEnabled) {
			sfxEnabled = enabled;
			// Disabling fades effects out. Enabling restarts nothing; playSound simply accepts
			// effects again.
			if (!sfxEnabled) {
				muteSfx();
			}
		}
	}
	
	public void setMusicEnabled(boolean enabled) {
		if (enabled != musicEnabled) {
			musicEnabled = enabled;
			if (!musicEnabled) {
				muteMusic();
			}
		}
	}
	
	public boolean isSfxEnabled() {
		return sfxEnabled;
	}


	/**
	 * Fade states reported by SoundTrack.getStatus. playBgMusic and update branch on Stopped and
	 * FadeOut.
	 */
	public enum SoundStatus{
		TBMSoundStatusPlaying,
		TBMSoundStatusStopped,
		TBMSoundStatusFadeOut,
		TBMSoundStatusFadeIn
	}
	

}
