package com.valvirel.objects;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * Preloads raw sounds under their names into a SoundPool and plays one by name.
 */
public class SoundManager {

	private Context context;
	private SoundPool soundPool;
	// sound name -> id given by the SoundPool
	private HashMap<String, Integer> soundIds = new HashMap<String, Integer>();

	public SoundManager(Context context) {
		this.context = context;
		soundPool = new SoundPool.Builder()
				.setMaxStreams(4)
				.setAudioAttributes(new AudioAttributes.Builder()
						.setUsage(AudioAttributes.USAGE_MEDIA)
						.setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
						.build())
				.build();
	}

	public void addSound(String name, int resId) {
		soundIds.put(name, soundPool.load(context, resId, 1));
	}

	/**
	 * Plays the sound added under this name; a name never added plays nothing.
	 */
	public void playSound(String name) {
		Integer soundId = soundIds.get(name);
		if (soundId != null) {
			soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
		}
	}
}
