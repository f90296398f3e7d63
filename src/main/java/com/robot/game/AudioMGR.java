/*
 * Keeps sound effects, music tracks and ambience loops in three name-keyed maps, each group with
 * its own master volume. Callers import already-loaded objects first and then play, stop, pause or
 * dispose them by the same name; ObjectMap.get returns null for an unknown name, so the play and
 * stop methods need the name to have been imported. The master-volume setters clamp to 0..1. Music
 * and ambience levels are pushed to every registered track at once, while the effects level takes
 * effect on the next playSFX.
 */
package com.robot.game;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.ObjectMap;
import com.robot.gamestate.GameStateManager;

public final class AudioMGR {
	/**
	 * Starting master volumes for effects, music and ambience; the setters keep each one within
	 * 0..1.
	 */
	private float sfxMV = 1f;
	private float musMV = 0.4f;
	private float ambMV = 0.2f;
	
	private GameStateManager gsm;
	private ObjectMap<String,Sound> sfx;
	private ObjectMap<String,Music> music;
	private ObjectMap<String,Music> ambience;
	
	public AudioMGR(GameStateManager gsm){
		this.gsm = gsm;
		
		music = new ObjectMap<String,Music>();
		ambience = new ObjectMap<String,Music>();
		sfx = new ObjectMap<String,Sound>();
		
	} //Constructor Music
	//-- import music,sfx,etc...
	public void importMusic(String pathN, Music track) {
		music.put(pathN, track);
	}
	
	public void importAmbience(String pathN, Music track) {
		ambience.put(pathN, track);
	}
	
	public void importSFX(String pathN, Sound each) {
		sfx.put(pathN,each);
	}
	//----------------------------------------
	//-- play sfx, music, etc..
	public void playSFX(String pathN, float x) {
		// Volume is a random 0.8-1 times sfxMV and pitch a random 0.9-1.1. Pan maps x from 0..3840
		// onto -0.8..0.8: x 0 gives -0.8, x 1920 gives 0, and x 3840 gives 0.8.
		sfx.get(pathN).play(MathUtils.random(0.8f,1)*sfxMV,MathUtils.random(0.9f,1.1f),x/ (3840f) * 2f * 0.8f - 0.8f);
	}
	
	public void playMusic(String pathN) {
		music.get(pathN).setVolume(musMV);
		music.get(pathN).play();
		
	}
	
	public void loopMusic(String pathN) {
		// Stopping first restarts the track from its beginning, even if it was already playing.
		music.get(pathN).stop();
		music.get(pathN).setVolume(musMV);
		music.get(pathN).setLooping(true);
		music.get(pathN).play();
	}
	
	public void startAmbience(String pathN) {
		ambience.get(pathN).setVolume(ambMV);
		ambience.get(pathN).setLooping(true);
		ambience.get(pathN).play();
	}
	
	public void stopMusic(String pathN) {
		music.get(pathN).stop();
	}
	
	//----------------------------------------
	//-- dispose case needed but its only situational
	public void disposeMusic(String name) {
		// Stops the track before disposing it and removes the entry, so existM then reports it
		// absent.
		if (music.containsKey(name)) {
			music.get(name).stop();
			music.get(name).dispose();
			music.remove(name);
		}
	}
	
	public void disposeAmbience(String name) {
		if (ambience.containsKey(name)) {
			ambience.get(name).stop();
			ambience.get(name).dispose();
			ambience.remove(name);
		}	
	}
	
	/**
	 * Frees every object in all three maps but leaves the entries in place, so nothing should be
	 * played or disposed again after this.
	 */
	public void dispose() {
		for (String each : ambience.keys()) {
			ambience.get(each).dispose();
		}
		for (String each : music.keys()) {
			music.get(each).dispose();
		}
		for (String each : sfx.keys()) {
			sfx.get(each).dispose();
			
		}
	}
	
	public void disposeSFX(String name) {
		if (sfx.containsKey(name)) {
			sfx.get(name).dispose();
			sfx.remove(name);
		}
	}
	//----------------------------------------
	
	//-----------volume------------------------
	public void setMusicMasterVolume(float volume) {
		if (volume > 1) volume = 1f;
		if (volume < 0) volume = 0;
		musMV = volume;
		for (String each : music.keys()) {
			music.get(each).setVolume(volume);
		}
	}
	
	public void setAmbienceMasterVolume(float volume) {
		if (volume > 1) volume = 1f; //check for weird volumeVals
		if (volume < 0) volume = 0;
		ambMV = volume;
		for (String each : ambience.keys()) {
			ambience.get(each).setVolume(ambMV);
		}
	}
	
	public void setSFXMasterVolume(float volume) {
		if (volume > 1) volume = 1f;
		if (volume < 0) volume = 0f;
		sfxMV = volume;
	}
	
	/**
	 * Sets one track only; the next setMusicMasterVolume or playMusic call overwrites it with
	 * musMV.
	 */
	public void setMusicVolume(String pathN, float volume) {
		music.get(pathN).setVolume(volume);
	}
	//----------------------------------------
	
	//-------get volumes------------
	public float getSFXMV() {
		return sfxMV;
	}
	public float getMusicMV() {
		return musMV;
	}
	public float getAmbMV() {
		return ambMV;
	}
	//----------------------------------------
	
	//exists music ambience etc
	public boolean existM(String name) {
		return (music.get(name) != null);
	}
	public boolean existA(String name) {
		return (ambience.get(name) != null);
	}
	public boolean existS(String name) {
		return (sfx.get(name) != null);
	}
	
	
	/**
	 * Ambience keeps running here; pauseAmbience handles it separately.
	 */
	public void pauseAll() {
		for (String each : music.keys()) {
			music.get(each).pause();
		}
		for (String each : sfx.keys()) {
			sfx.get(each).pause();
		}
	}
	
	public void stopSFX(String pathN) {
		sfx.get(pathN).stop();
	}
	
	public void unpauseAll() {
		for (String each : music.keys()) {
			music.get(each).play();
		}
		for (String each : sfx.keys()) {
			sfx.get(each).resume();
		}	
	}
	
	public void pauseAmbience() {
		for (String each : ambience.keys()) {
			ambience.get(each).pause();
		}
	}
	public void unpauseAmbience() {
		for (String each : ambience.keys()) {
			ambience.get(each).play();
		}
	}
	//----------------------------------------
}
