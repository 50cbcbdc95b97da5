/*
 * Names the two camera directions, back and front.
 */
package app.camera;

public enum CameraFacing {
  BACK, FRONT
}
