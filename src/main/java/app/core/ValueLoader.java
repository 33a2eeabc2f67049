/*
 * Single-method contract that loads a typed result for a request, taking an isProvision flag.
 */
package app.core;

public interface ValueLoader<R> {

  ValueResult<R> load(Request request, boolean isProvision);

}
