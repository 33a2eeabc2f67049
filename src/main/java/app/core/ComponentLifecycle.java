/*
 * Declares three callbacks for a component's start, stop and destroy.
 */
package app.core;

public interface ComponentLifecycle {
	void onStart();

	void onStop();

	void onDestroy();
}
