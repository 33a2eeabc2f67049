/*
 * Describes a wrapped value of type Z together with its class, a size and a recycle step.
 */
package app.core;

import androidx.annotation.NonNull;

public interface Resource<Z> {
  @NonNull
  Class<Z> getResourceClass();
  @NonNull
  Z get();
  int getSize();
  void recycle();
}
