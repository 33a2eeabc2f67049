/*
 * Tracks the resources now in use, keyed by Key, through weak references that all share one
 * ReferenceQueue. activate stores a reference and deactivate removes it. get looks a reference up
 * and drops its entry if the referent has already been collected. A background task started in the
 * constructor blocks on the queue in cleanReferenceQueue. For each collected entry it calls
 * cleanupActiveReference, which removes the map entry and, when an inner Resource was retained,
 * wraps it again and hands it to the resource listener. That listener must be set through
 * setResourceListener before any cacheable entry is cleaned up.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Contains a map of all the currently active or temporarily cached resources.
 */
public final class ActiveResources {
  /**
   * When true, each new reference keeps a strong pointer to its cacheable underlying Resource, so
   * the Resource can be handed back to the listener after the wrapper is collected.
   */
  public final boolean isCacheEnabled;

  @VisibleForTesting public final Map<Key, ResourceWeakReference> activeEngineResources = new HashMap<>();

  /**
   * The garbage collector enqueues collected wrappers here, and cleanReferenceQueue is the only
   * method that drains the queue.
   */
  public final ReferenceQueue<EngineResource<?>> resourceReferenceQueue = new ReferenceQueue<>();
  public final Executor executor;
  /**
   * Volatile so the monitor thread sees the flag that shutdown() sets and leaves its loop.
   */
  public volatile boolean shutdown;
  @Nullable public volatile CleanupListener cleanupListener;
  public EngineResource.ResourceListener listener;

  public ActiveResources(boolean isCacheEnabled) {
    this(
        isCacheEnabled,
        Executors.newSingleThreadExecutor(
            new ResourceThreadFactory()));
  }

  @VisibleForTesting
  public ActiveResources(boolean isCacheEnabled, Executor monitorExecutor) {
    this.isCacheEnabled = isCacheEnabled;
    this.executor = monitorExecutor;

    // The drain loop keeps running on this executor for as long as the object lives; with the
    // default single-thread executor, no other task ever gets to run on it.
    monitorExecutor.execute(
        new Runnable() {
          @Override
          public void run() {
            cleanReferenceQueue();
          }
        });
  }

  public synchronized void activate(Key key, EngineResource<?> resource) {
    ResourceWeakReference toPut = new ResourceWeakReference(key, resource, resourceReferenceQueue, isCacheEnabled);

    // If the key already had a reference, that reference is reset, so it drops its retained
    // Resource and its referent is cleared.
    ResourceWeakReference toRemove = activeEngineResources.put(key, toPut);
    if (toRemove != null) {
      toRemove.reset();
    }
  }

  public synchronized void deactivate(Key key) {
    ResourceWeakReference removed = activeEngineResources.remove(key);
    if (removed != null) {
      removed.reset();
    }
  }

  @Nullable
  public synchronized EngineResource<?> get(Key key) {
    ResourceWeakReference activeRef = activeEngineResources.get(key);

    if (activeRef == null) {
      return null;
    }

    // The referent can be null once the garbage collector has cleared it while the map entry still
    // exists; in that case the entry is cleaned up here instead of waiting for the queue.
    EngineResource<?> active = activeRef.get();

    if (active == null) {
      cleanupActiveReference(activeRef);
    }

    return active;
  }

  public void cleanReferenceQueue() {
    // Runs on the monitor thread. remove() blocks until a reference is enqueued, so each pass
    // handles exactly one collected reference.
    while (!shutdown) {
      try {
        ResourceWeakReference ref = (ResourceWeakReference) resourceReferenceQueue.remove();
        cleanupActiveReference(ref);

        CleanupListener cleanupListener = this.cleanupListener;
        if (cleanupListener != null) {
          cleanupListener.onCleanup();
        }
      } catch (InterruptedException e) {
        // Sets the interrupt status again and keeps looping; only the shutdown flag ends the loop.
        Thread.currentThread().interrupt();
      }
    }
  }

  public void setResourceListener(EngineResource.ResourceListener listener) {
    // Takes the lock on the new listener first and then the lock on this object before storing the
    // listener.
    synchronized (listener) {
      synchronized (this) {
        this.listener = listener;
      }
    }
  }

  public void cleanupActiveReference(@NonNull ResourceWeakReference ref) {
    Resource<?> resource;
    // The map removal and the read of the retained resource happen under this object's lock;
    // building the new wrapper and calling the listener happen outside it.
    synchronized (this) {
      activeEngineResources.remove(ref.key);

      // A non-cacheable reference never retained a Resource, so there is nothing to hand back.
      if (!ref.isCacheable) {
        return;
      }
      resource = ref.resource;
      // Null when retention was disabled, or when reset() already dropped the resource after a
      // replace or a deactivate.
      if (resource == null) {
        return;
      }
    }
    // The retained Resource is wrapped again as memory-cacheable and non-recyclable, then reported
    // to the listener as released under the same key.
    EngineResource<?> newResource =
        new EngineResource<>(resource, true /*isMemoryCacheable*/, false /*isRecyclable*/, ref.key, listener);
    listener.onResourceReleased(ref.key, newResource);
  }

  @VisibleForTesting
  public void setCleanupListener(CleanupListener listener) {
    cleanupListener = listener;
  }

  @VisibleForTesting
  public void shutdown() {
    shutdown = true;
    // Only an ExecutorService can be shut down; a plain Executor passed to the constructor is left
    // as it is.
    if (executor instanceof ExecutorService) {
      Util.shutdownExecutor((ExecutorService) executor);
    }
  }

  @VisibleForTesting
  public static final class ResourceWeakReference extends WeakReference<EngineResource<?>> {
    public final Key key;
    public final boolean isCacheable;

    /**
     * Strong pointer to the wrapped Resource. It is kept only when the referent is
     * memory-cacheable and retention is allowed, and it outlives collection of the referent.
     */
    @Nullable public Resource<?> resource;

    public ResourceWeakReference(
        @NonNull Key key,
        @NonNull EngineResource<?> referent,
        @NonNull ReferenceQueue<? super EngineResource<?>> queue,
        boolean isActiveResourceRetentionAllowed) {
      super(referent, queue);
      this.key = Preconditions.checkNotNull(key);
      // Example: with a memory-cacheable referent and retention allowed, resource holds the
      // referent's non-null Resource; in every other case it stays null, while isCacheable still
      // mirrors the referent.
      this.resource =
          referent.isMemoryCacheable() && isActiveResourceRetentionAllowed
              ? Preconditions.checkNotNull(referent.getResource()) : null;
      isCacheable = referent.isMemoryCacheable();
    }

    /**
     * Drops the retained Resource and clears the referent. activate calls it on a replaced entry
     * and deactivate on a removed one.
     */
    public void reset() {
      resource = null;
      clear();
    }
  }

  private static class ResourceThreadFactory implements ThreadFactory {

    @Override
    public Thread newThread(@NonNull final Runnable r) {
      return new Thread(
          new PriorityRunnable(this,r),
          "glide-active-resources");
    }

    private static class PriorityRunnable implements Runnable {
      private final ResourceThreadFactory outer;
      private final Runnable runnable;

      PriorityRunnable(ResourceThreadFactory outer,Runnable runnable) {
        this.outer=outer;
        this.runnable = runnable;
      }

      @Override
      public void run() {
        // Lowers the new thread to background priority before running its task, so the cleanup
        // loop runs at background priority.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        runnable.run();
      }
    }
  }

  /**
   * Notified after each reference taken from the queue has been cleaned up.
   */
  @VisibleForTesting
  public interface CleanupListener {
    void onCleanup();
  }
}
