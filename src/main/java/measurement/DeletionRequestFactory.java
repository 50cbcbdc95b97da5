/*
 * Returns a new Android ad services measurement DeletionRequest.Builder on each call, for callers
 * to configure.
 */
package measurement;

import android.adservices.measurement.DeletionRequest;

public final class DeletionRequestFactory {

    public static DeletionRequest.Builder newBuilder() {
        return new DeletionRequest.Builder();
    }
}
