/*
 * Keeps an android.hardware.Camera focused by repeatedly requesting autofocus on a central area,
 * and switches to a continuous focus mode when the camera supports one. The constructor records
 * whether the current mode allows autoFocus calls, then calls start. start either issues
 * Camera.autoFocus with this object as the callback or reports a failure straight to onAutoFocus.
 * Each onAutoFocus schedules an AutoFocusTask that waits autoFocusDelayMs on a background thread,
 * reapplies the focus areas and calls start again, so focusing repeats until stop sets the stopped
 * flag. The flags and the outstanding task are shared across threads and are read and written
 * under the instance lock in the synchronized methods.
 */
package app.camera;

import android.graphics.Rect;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

/**
 * Wraps focus calls.
 * It manages focus by calling {@link Camera#autoFocus} at appropriate times.
 */
final class CameraFocusManager implements Camera.AutoFocusCallback {
  /**
   * Modes in which Camera.autoFocus is called; in any other mode start reports a failed focus
   * instead.
   */
  private static final Collection<String> focusModesWithAutoFocus;
  /**
   * Pause before each rescheduled focus attempt: 1500 ms, or 1.5 seconds.
   */
  private static long autoFocusDelayMs = 1500L;
  private final Camera camera;
  /**
   * The scheduled AutoFocusTask; while it is set, scheduleAutoFocus queues no other task.
   */
  private AsyncTask<?, ?, ?> outstandingTask;
  private boolean autoFocusSupported;
  private boolean stopped;
  private boolean focusRequested;
  /**
   * Counts callbacks since the last reset; starting at 2 makes the first onAutoFocus apply the
   * focus mode.
   */
  private int focusAttempts = 2;
  
  static {
	focusModesWithAutoFocus = new ArrayList<>(2);
    focusModesWithAutoFocus.add(Camera.Parameters.FOCUS_MODE_AUTO);
	focusModesWithAutoFocus.add(Camera.Parameters.FOCUS_MODE_MACRO);
  }


  CameraFocusManager(Camera camera) {
    this.camera = camera;
    // auto focus is used only when the current mode is auto or macro:
    String currentFocusMode = "";
    try { currentFocusMode = camera.getParameters().getFocusMode(); }
    catch (Exception e) { e.printStackTrace(); }
    autoFocusSupported = focusModesWithAutoFocus.contains(currentFocusMode);
    start();
  }

  private synchronized void scheduleAutoFocus() {
    if (!stopped && outstandingTask==null) {
    	final AutoFocusTask newTask = new AutoFocusTask();
    	try {
    		// A rejected submission leaves outstandingTask null, so a later callback can try
    		// again.
    		newTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    		outstandingTask = newTask;
    	} catch (RejectedExecutionException ree) {
    		Log.w("CameraFocusManager", "Could not request auto focus", ree);
    	}
    }
  }

  private synchronized void cancelOutstandingTask() {
    if (outstandingTask != null) {
      // cancel(true) interrupts the task's sleep; the reference is dropped either way so that a
      // new task can be scheduled.
      if (outstandingTask.getStatus() != AsyncTask.Status.FINISHED) {
        outstandingTask.cancel(true);
      }
      outstandingTask = null;
    }
  }

  public void setFocusAndMeteringAreas(Camera.Parameters parameters) {
		  if (!stopped) {
		  try {
		       final List<String> focusModes = parameters.getSupportedFocusModes(); 
		       if (focusModes != null) {
		           // check AUTO mode available:
		           if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
		               // create focus & metering area:
		               final Rect focusRect = new Rect(-350, -350, 350, 350);
		               // Camera area coordinates span -1000 to 1000 on each axis, so -350..350
		               // covers the central 35% of each side; 1000 is the highest allowed weight.
		               final int weight = 1000;
		               final Camera.Area focusArea = new Camera.Area(focusRect, weight);
		               List<Camera.Area> focusAndMeteringAreas = Collections.singletonList(focusArea);
		               if (parameters.getMaxNumFocusAreas() != 0) {
		            	   String flashode = parameters.getFocusMode();
				           // The areas are set, and the mode forced to AUTO, only when the current
				           // mode is auto, macro or one of the two continuous modes.
				           boolean bad = !flashode.equals(Camera.Parameters.FOCUS_MODE_AUTO) && 
				        		       !flashode.equals(Camera.Parameters.FOCUS_MODE_MACRO) && 
				        		       !flashode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) && 
				        		       !flashode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
				           if (!bad) {
				        	    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
				        	    parameters.setFocusAreas(focusAndMeteringAreas);
				        	    if (parameters.getMaxNumMeteringAreas()>0) { parameters.setMeteringAreas(focusAndMeteringAreas); }
				           }
			           }
		               // Metering is applied here even when the focus-area branch was skipped; the focus
		               // areas and mode stay as that branch left them.
		               if (parameters.getMaxNumMeteringAreas()>0) {
			        	    parameters.setMeteringAreas(focusAndMeteringAreas);
		               }
		           }
		       } 
		       // apply focus areas immediately:
		       camera.cancelAutoFocus();
               camera.setParameters(parameters);
		  } catch (Exception e) {  }
		  }
  }
  
	synchronized void start() {
		 try {
		  // double check focus area mode:
		  if (!autoFocusSupported) {
			  // Applying the areas may switch the mode to AUTO, so support is checked again right
			  // after.
			  setFocusAndMeteringAreas(camera.getParameters());
			  final boolean reShot = focusModesWithAutoFocus.contains(camera.getParameters().getFocusMode());
			  autoFocusSupported = reShot;
		  }
		  if (focusRequested) {
			// A pending request is cancelled first so that the autoFocus below is not issued while
			// another one is outstanding.
			try { camera.cancelAutoFocus(); focusRequested = false;
			} catch (Exception e) { e.printStackTrace(); }
		  }
		  if (autoFocusSupported) {
		    // Clearing the reference here lets this attempt's callback schedule a new task, even
		    // when start runs from inside that task.
		    outstandingTask = null;
		    if (!stopped && !focusRequested) {
		        try {
			        // focusRequested is set only after the call succeeds; the camera later reports
			        // the result through onAutoFocus.
			        camera.autoFocus(this);
			        focusRequested = true;
			    } catch (RuntimeException re) {
		            re.printStackTrace();
			        // schedule another attempt:
			        scheduleAutoFocus();
			    }
		    }
	      } else {
	        // report a failed focus directly:
	        onAutoFocus(false, camera);
	      }
		 } catch (Exception e) {
			// retry later:
			scheduleAutoFocus();
		 }
	}

	synchronized void stop() {
		try {
		    stopped = true;
            setFocusAndMeteringAreas(camera.getParameters());
		    if (autoFocusSupported) {
			      // Cancelling interrupts the task's wait; its later call to start finds stopped
			      // set and issues no autoFocus.
			      cancelOutstandingTask();
			      try { 
			    	  camera.cancelAutoFocus();
		    	  } catch (RuntimeException re) {  }
		    }
		} catch (Exception e) {
		}
	}

	@Override // autofocus interface
	public synchronized void onAutoFocus(boolean success, Camera camera) {
	   try {
		focusRequested = false;
		// Worked trace: focusAttempts begins at 2, so the first callback applies the focus mode. A
		// failure then resets the count to 0, and the next two callbacks only count up to 2 before
		// the mode is applied again. A success at 2 or more keeps incrementing, so the mode is
		// reapplied on every callback until a failure.
		if (focusAttempts >= 2) {
			this.applyFocusMode(this.camera.getParameters());
		}
	   } catch (Exception e) {e.printStackTrace();}
	  if (focusAttempts>=2 && !success) {
		  focusAttempts = 0;
	  } else {
		  focusAttempts++;
	  }
	  // Every callback, success or not, queues the next delayed attempt.
	  scheduleAutoFocus();
	}
  
	private void applyFocusMode(Camera.Parameters parameters) {
	 if (!stopped) {
	  // The parameters are written once unchanged before the mode is chosen, and again afterwards
	  // with the new mode.
	  camera.setParameters(parameters);
	  try {
		final List<String> modes = parameters.getSupportedFocusModes();
		if (modes != null) {
		  // The first supported mode wins, in the order continuous picture, continuous video,
		  // auto, then macro; with no supported list the mode is left as it is.
		  if (modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			  parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
		  } else if (modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
			  parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
		  } else if (modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
			  parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		  } else if (modes.contains(Camera.Parameters.FOCUS_MODE_MACRO)) {
			  parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
		  }
		}
		camera.cancelAutoFocus(); 
		camera.setParameters(parameters);
	   } catch (Exception nfe) {
	   } 
	 }
	}
	

private final class AutoFocusTask extends AsyncTask<Object,Object,Object> {
    @Override protected Object doInBackground(Object... voids) {
      // An interrupt from cancelOutstandingTask ends the wait early, and the task then carries on.
      try { Thread.sleep(autoFocusDelayMs);
      } catch (InterruptedException ie) { }
      try {
    	  if (camera != null) { 
    		  setFocusAndMeteringAreas(camera.getParameters());
    	  }
      } catch (Exception e) {}
      // start runs on this background thread and takes the manager's lock.
      start();
      return null;
    }
}

}
