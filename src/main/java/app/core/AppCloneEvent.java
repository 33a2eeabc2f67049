/*
 * Event that carries the RecommendInfo of the app picked for cloning.
 */
package app.core;

import com.alvirex.apphider.model.RecommendInfo;

/**
 * Posted when an app is picked for cloning; the home screen clones it.
 */
public class AppCloneEvent {
    private final RecommendInfo info;

    public AppCloneEvent(RecommendInfo info) {
        this.info = info;
    }

    public RecommendInfo getInfo() {
        return info;
    }
}
