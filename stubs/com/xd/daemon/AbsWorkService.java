package com.xd.daemon;

import android.app.Service;

/**
 * Stand-in for the engine's keep-alive daemon base service (com.xd.daemon, not published): a plain
 * Service; the daemon's own restart machinery is not rebuilt.
 */
public abstract class AbsWorkService extends Service {
}
