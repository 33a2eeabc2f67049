// Stand-in for the attribution SDK behind ServiceFacade (not available here): its logger, writing
// to the Android log.
package app.core;

import android.util.Log;

public class Logger {
    private static final Logger LOGGER = new Logger();

    public static Logger getLogger() {
        return LOGGER;
    }

    public static void configure(Object logOptions) {
    }

    public void error(String message) {
        Log.e("ServiceClient", message);
    }
}
