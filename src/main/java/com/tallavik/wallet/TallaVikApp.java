package com.tallavik.wallet;

import app.wallet.core.CrashReporter;
import app.wallet.core.CrashReportingHandler;

import android.app.Application;

import com.tallavik.wallet.notify.PushRegistration;
import com.tallavik.wallet.notify.TxNotificationHelper;
import com.tallavik.wallet.notify.TxWatchWorker;

public final class TallaVikApp extends Application {
    private static TallaVikApp instance;

    public static final TallaVikApp access$getInstance$cp() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the work below so that access$getInstance$cp returns this during those calls;
        // it is null before onCreate runs.
        instance = this;
        // Install the crash-reporting handler only once per process
        if (CrashReporter.installed.compareAndSet(false, true)) {
            // The previous default handler is captured and handed to CrashReportingHandler before
            // it is replaced.
            Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new CrashReportingHandler(defaultHandler, this));
        }
        // Channels are created first so they exist before the worker or push sync can post
        // anything.
        TxNotificationHelper.INSTANCE.ensureChannels(this);
        TxWatchWorker.Companion.schedule(this);
        PushRegistration.INSTANCE.syncAsync(this);
    }
}
