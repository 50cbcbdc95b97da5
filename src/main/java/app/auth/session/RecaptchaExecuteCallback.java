/*
 * Continuation that RecaptchaClientManager.getToken chains onto the client lookup. When task.q()
 * is true, it casts task.n() to RecaptchaTasksClient and runs the stored action with executeTask;
 * otherwise it sorts the exception from task.m().
 */
package app.auth.session;

import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.android.recaptcha.RecaptchaTasksClient;

final class RecaptchaExecuteCallback implements a6.c_2 {
    final RecaptchaAction action;

    RecaptchaExecuteCallback(RecaptchaClientManager recaptchaClientManager, RecaptchaAction action) {
        this.action = action;
    }

    @Override
    public final Object then(a6.l_2 task) throws Exception {
        if (task.q()) {
            RecaptchaTasksClient client = (RecaptchaTasksClient) task.n();
            return client.executeTask(this.action);
        }
        Exception exception = Preconditions.checkNotNull(task.m());
        // A RecaptchaConfigException is logged at INFO level (4) under the tag RecaptchaHandler
        // when that level is loggable, then replaced by an a6.o_2.e result. Any other exception
        // goes to a6.o_2.d.
        if (exception instanceof RecaptchaConfigException) {
            if (Log.isLoggable("RecaptchaHandler", 4)) {
                Log.i("RecaptchaHandler", "Ignoring error related to fetching recaptcha config - ".concat(String.valueOf(exception.getMessage())));
            }
            return a6.o_2.e("");
        }
        return a6.o_2.d(exception);
    }
}
