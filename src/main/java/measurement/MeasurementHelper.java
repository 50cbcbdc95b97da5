/*
 * Offers one static method that does nothing when it is called.
 */
package measurement;

public final class MeasurementHelper {

  public static void noOp() {
    /* do nothing */
  }
}
