/*
 * Event for the entry list. A non-null info names the one entry that changed; the no-argument
 * constructor leaves info null, which tells receivers to reload everything.
 */
package app.core;

import com.alvirex.apphider.model.MultiInfo;

/**
 * Posted when an entry changed (info) or a host package was removed (no info: refresh all).
 */
public class PackageRemovedEvent {
    public MultiInfo info;

    public PackageRemovedEvent() {
    }

    public PackageRemovedEvent(MultiInfo info) {
        this.info = info;
    }
}
