/*
 * Declares callbacks for the start and end of an event, each receiving the non-null
 * ComponentLifecycle it concerns.
 */
package app.core;

import androidx.annotation.NonNull;

public interface AdEventListener {

    void onEventStart(@NonNull ComponentLifecycle componentLifecycle);


    void onEventEnd(@NonNull ComponentLifecycle componentLifecycle);
}
