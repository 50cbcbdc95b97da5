/*
 * Plays one loaded sound and a short vibration as feedback, each switched on or off through
 * configure. When sound is enabled, the sound is loaded ahead of time into a one-stream SoundPool.
 * play uses that pool once a load callback has reported success; otherwise it builds a new pool
 * that plays as soon as its own load completes. configure and play are synchronized on the
 * instance.
 */
package app.camera;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import app.res.SoundResource;

/**
 * Manages beeps and vibrations.
 */
public final class Beeper {
  private final Context context;
  private SoundPool soundPool;
  private int soundId;
  private boolean soundEnabled;
  private boolean vibrateEnabled;
  /**
   * Becomes true once any load callback reports status 0; only after that does play take the
   * preloaded path.
   */
  private boolean soundLoaded = false;

  public Beeper(final Context context, final boolean playBeep) {
	this(context, playBeep, true);
  }

  public Beeper(final Context context, final boolean playBeep, final boolean vibrate) {
	this.context = context;
	configure(playBeep, vibrate);
  }
  
  public synchronized void configure(final boolean playBeep, final boolean vibrate) {
	soundEnabled = playBeep;
	vibrateEnabled = vibrate;
	// The pool is built only once, so later calls just change the flags and a pool loaded earlier
	// stays ready if sound is turned back on.
	if (soundEnabled && soundPool==null) {
		try {
		AudioAttributes audioAttributes = new AudioAttributes.Builder()
    	 .setLegacyStreamType(AudioManager.STREAM_MUSIC)
    	 .build();
    	soundPool = new SoundPool.Builder()
    	 .setMaxStreams(1)
    	 .setAudioAttributes(audioAttributes)
    	 .build();
    	soundId = soundPool.load(context, SoundResource.soundResId, 1);
    	soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> {
   	    	markSoundLoaded(pool, sampleId, status);
   	    });
    	} catch(Exception e){e.printStackTrace();}
	}
  }

  public synchronized void play() {
	  if (soundEnabled && soundPool != null && soundLoaded) { // preloaded
		  soundPool.play(soundId, 1.0f, 1.0f, 1, 0, 1.0f);
	  }else if (soundEnabled) { // load at first play trial
		  // The new pool plays its sample from its load callback, so this call's beep waits until
		  // loading finishes; later calls use the preloaded branch once soundLoaded is set.
		  try {
			  AudioAttributes audioAttributes = new AudioAttributes.Builder()
		    	 .setLegacyStreamType(AudioManager.STREAM_MUSIC)
		    	 .build();
		  final SoundPool pool = new SoundPool.Builder()
		       .setMaxStreams(1)
		       .setAudioAttributes(audioAttributes)
		       .build();
		  final int id = pool.load(context, SoundResource.soundResId, 1);
		  pool.setOnLoadCompleteListener((loadedPool, sampleId, status) -> {
			  markSoundLoaded(loadedPool, sampleId, status);
			  playWhenLoaded(id, loadedPool, sampleId, status);
		    });
		  // The one-shot pool takes the place of the pending or failed one, which is released.
		  if (soundPool != null) soundPool.release();
		  soundPool = pool;
		  soundId = id;
		  }catch (Exception e) {e.printStackTrace();}
	  }
	if (vibrateEnabled) {
	  try {
	    final Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	    // Vibrates for 150 ms whether or not the sound played; any exception, such as one from a
	    // missing vibrator service, is caught and printed.
	    vibrator.vibrate(150);
	  } catch (Exception e) {  e.printStackTrace(); }
	}
  }
  
  private void markSoundLoaded(SoundPool pool, int sampleId, int status) {
	    // A non-zero status means the load failed, so the flag stays unchanged and the next play
	    // builds another pool.
	    if(status != 0) {	} else {
	      soundLoaded = true;
	    }
  }

  private static void playWhenLoaded(final int id, SoundPool pool, int sampleId, int status) {
	    if(status != 0) {
	    } else {
	    	pool.play(id, 1.0f, 1.0f, 1, 0, 1.0f);
	    }
  }
}
