/*
 * Both lifecycle hooks take the application's context or instance and have empty bodies, so
 * calling them has no effect in any order.
 */
package com.alvirex.apphider.base;

import android.content.Context;

import com.alvirex.apphider.MApp;

/**
 * Engine bootstrap of the application. The engine is a stand-in (stubs/app/core/AppManagerService)
 * that sets itself up on first use, so there is nothing to start here.
 */
public class CommonApp {

    public void attachBaseContext(Context context) {
    }

    public void onCreate(MApp app) {
    }
}
