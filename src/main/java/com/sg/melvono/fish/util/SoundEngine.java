/*
 * Plays short sound effects through one shared engine, created on first use, that owns a single
 * SoundPool. Each raw resource is loaded once, and its pool sound id is kept in effects. A request
 * that arrives while its sound is still loading goes into pending, and the pool's load-complete
 * listener plays it once loading ends. playMusic is the game-facing entry: it checks the sound
 * switch, maps a MUSIC_* id to a raw resource and plays it. Every method that reads or changes the
 * two collections, the listener included, holds the engine's lock.
 */
package com.sg.melvono.fish.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.umeng.share.R;

import java.util.HashMap;
import java.util.HashSet;

import org.cocos2d.nodes.CCDirector;

/**
 * 音效: short effects played through one SoundPool, loaded once per raw resource.
 */
public class SoundEngine {
	/**
	 * The one instance, built lazily by sharedEngine and never replaced.
	 */
	private static SoundEngine engine;

	/**
	 * Up to 8 effects can sound at once, on the music stream; the last argument is the sample-rate
	 * quality, left at 0.
	 */
	private SoundPool pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
	// raw resource id -> SoundPool sound id
	private HashMap<Integer, Integer> effects = new HashMap<Integer, Integer>();
	// sounds asked to play before they finished loading
	private HashSet<Integer> pending = new HashSet<Integer>();

	/**
	 * Synchronized so that two threads asking for the first time still get a single engine and a
	 * single pool.
	 */
	public static synchronized SoundEngine sharedEngine() {
		if (engine == null) {
			engine = new SoundEngine();
		}
		return engine;
	}

	private SoundEngine() {
		// The listener may run on another thread than playEffect, so it takes the same lock before
		// touching pending.
		pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
				synchronized (SoundEngine.this) {
					// remove is true only for a sound that someone asked to play while it loaded;
					// status 0 means the load succeeded, and a failed load just drops the request.
					if (pending.remove(sampleId) && status == 0) {
						// Full volume on both channels, priority 0, no loop, normal rate: the same
						// settings playEffect uses.
						soundPool.play(sampleId, 1f, 1f, 0, 0, 1f);
					}
				}
			}
		});
	}

	public synchronized void preloadEffect(Context ctx, int resId) {
		// Loads only on the first request for a resource, so repeated preloads or plays never load
		// a second copy under a new sound id.
		if (!effects.containsKey(resId)) {
			effects.put(resId, pool.load(ctx, resId, 1));
		}
	}

	/**
	 * Plays at once if the effect is loaded, otherwise as soon as it has loaded.
	 */
	public synchronized void playEffect(Context ctx, int resId) {
		// Makes sure the map holds resId, so the unboxing on the next line never meets null.
		preloadEffect(ctx, resId);
		int soundId = effects.get(resId);
		// SoundPool does not play a sound that is still loading.
		if (pool.play(soundId, 1f, 1f, 0, 0, 1f) == 0) {
			// play gives stream id 0 when it did not start, here taken to mean still loading; the
			// listener then plays the sound when its load completes.
			pending.add(soundId);
		}
	}

	/**
	 * Unloads every sound and forgets both the ids and the queued requests; the next playEffect
	 * loads its resource again from scratch.
	 */
	public synchronized void realesAllEffects() {
		for (Integer soundId : effects.values()) {
			pool.unload(soundId);
		}
		effects.clear();
		pending.clear();
	}

	/**
	 * Plays the effect of a ContextConfigure.MUSIC_* id, unless sound is switched off. An id with
	 * no effect plays nothing.
	 */
	public static void playMusic(int id) {
		// MUSIC_SOUND is the global sound switch; when it is off, nothing is loaded or played.
		if (!ContextConfigure.MUSIC_SOUND) {
			return;
		}
		int resId = effect(id);
		// 0 is effect's answer for an id without a sound, e.g. MUSIC_spincoin.
		if (resId != 0) {
			// The director's activity is the Context the pool loads the raw resource with.
			sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), resId);
		}
	}

	/**
	 * Maps each MUSIC_* constant to its raw resource, e.g. MUSIC_pause to R.raw.pause; any other
	 * id gives 0.
	 */
	private static int effect(int id) {
		switch (id) {
		case ContextConfigure.MUSIC_coinanimate: return R.raw.coinanimate;
		case ContextConfigure.MUSIC_coinsnone: return R.raw.coinsnone;
		case ContextConfigure.MUSIC_fire: return R.raw.fire;
		case ContextConfigure.MUSIC_firechange: return R.raw.firechange;
		case ContextConfigure.MUSIC_highpoints: return R.raw.highpoints;
		case ContextConfigure.MUSIC_hundredpoints: return R.raw.hundredpoints;
		case ContextConfigure.MUSIC_laserpush: return R.raw.laserpush;
		case ContextConfigure.MUSIC_laserfire: return R.raw.laserfire;
		case ContextConfigure.MUSIC_level: return R.raw.level;
		case ContextConfigure.MUSIC_opennet: return R.raw.opennet;
		case ContextConfigure.MUSIC_syspermincoins: return R.raw.syspermincoins;
		case ContextConfigure.MUSIC_pause: return R.raw.pause;
		case ContextConfigure.MUSIC_tide: return R.raw.tide;
		case ContextConfigure.MUSIC_seamaid: return R.raw.seamaid;
		case ContextConfigure.MUSIC_achieve: return R.raw.achieve;
		case ContextConfigure.MUSIC_camera: return R.raw.camera;
		case ContextConfigure.MUSIC_yulei1fire: return R.raw.yulei1fire;
		case ContextConfigure.MUSIC_yulei1push: return R.raw.yulei1push;
		case ContextConfigure.MUSIC_lunpanspin: return R.raw.lunpanspin;
		case ContextConfigure.MUSIC_monster1: return R.raw.monster1;
		case ContextConfigure.MUSIC_spinyulei1: return R.raw.spinyulei1;
		case ContextConfigure.MUSIC_lunpanbt: return R.raw.lunpanbt;
		case ContextConfigure.MUSIC_lunpanGetCoin: return R.raw.lunpangetcoin;
		case ContextConfigure.MUSIC_lunpanyulei1luodai: return R.raw.lunpanyulei1luodai;
		case ContextConfigure.MUSIC_lunpanluodai: return R.raw.lunpanluodai;
		case ContextConfigure.MUSIC_spinstarfish: return R.raw.spinstarfish;
		case ContextConfigure.MUSIC_lunpanstarfishluodai: return R.raw.lunpanstarfishluodai;
		case ContextConfigure.MUSIC_starfishbt: return R.raw.starfishbt;
		case ContextConfigure.MUSIC_petLevelup: return R.raw.petlevelup;
		case ContextConfigure.MUSIC_petpetpenguin: return R.raw.petpenguin;
		case ContextConfigure.MUSIC_petbear: return R.raw.petbear;
		case ContextConfigure.MUSIC_petcat: return R.raw.petcat;
		case ContextConfigure.MUSIC_petseal: return R.raw.petseal;
		default: return 0;// MUSIC_spincoin has no sound
		}
	}
}
