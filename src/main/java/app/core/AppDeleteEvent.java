/*
 * Event that carries the id of a deleted clone.
 */
package app.core;

/**
 * Posted when a clone is deleted; id is its MultiInfo id.
 */
public class AppDeleteEvent {
    public long id;

    public AppDeleteEvent(long id) {
        this.id = id;
    }
}
