/*
 * Sets up process-wide state in onCreate. It stores the application context, records the screen
 * height in pixels, installs an ad params maker that returns the builder's result unchanged, and
 * starts GuardService with type 0 and no screen, which shows the ready notifications.
 */
package com.secure.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.cs.bd.ad.manager.extend.AdController;
import com.cs.bd.ad.manager.extend.LoadAdParameter;
import com.cs.bd.ad.params.AdSdkParamsBuilder;
import com.ralrobex.eventbus.MainThreadEventBus;
import com.ralrobex.service.GuardService;

import app.core.util.display.ScreenMetrics;

/**
 * The application: holds the context, resources and the one event bus that all code uses, and
 * starts the guard service.
 */
public class SecureApplication extends Application {

    public static Context sAppContext;
    /**
     * Created when the class loads, so getEventBus works even before onCreate, unlike
     * getAppContext.
     */
    public static MainThreadEventBus sEventBus = new MainThreadEventBus();

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = getApplicationContext();
        ScreenMetrics.screenHeight = getResources().getDisplayMetrics().heightPixels;
        AdController.setParamsBuilderMaker(new AdController.AdParamsBuilderMaker() {
            @Override
            public AdSdkParamsBuilder make(int moduleId, LoadAdParameter parameter,
                    AdSdkParamsBuilder.Builder builder) {
                return builder.build();
            }
        });
        startService(GuardService.createIntent(this, 0, null));
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public static Resources getAppResources() {
        // Needs onCreate to have run, since the context is set there.
        return sAppContext.getResources();
    }

    public static MainThreadEventBus getEventBus() {
        return sEventBus;
    }
}
