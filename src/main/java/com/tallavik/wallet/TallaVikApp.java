package com.tallavik.wallet;

import app.wallet.core.CrashReporter;
import app.wallet.core.CrashReportingHandler;

import android.app.Application;

import coil3.ComponentRegistry;
import coil3.ImageLoader;
import coil3.SingletonImageLoader;
import coil3.Uri;
import coil3.disk.DiskCache;
import coil3.disk.DiskCacheKt;
import coil3.network.okhttp.OkHttpNetworkFetcher;
import com.tallavik.wallet.api.HostOverride;
import com.tallavik.wallet.notify.PushRegistration;
import com.tallavik.wallet.notify.TxNotificationHelper;
import com.tallavik.wallet.notify.TxWatchWorker;

import java.io.File;

import kotlin.jvm.JvmClassMappingKt;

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
        // Coil fetches http(s) images on a client that honours HostOverride, like the app's other clients, and caches
        // them in the app's cache dir (its default, java.io.tmpdir, is that dir on a device but one shared dir on a JVM).
        SingletonImageLoader.setUnsafe(context -> new ImageLoader.Builder(context)
                .components(new ComponentRegistry.Builder().add(OkHttpNetworkFetcher.factory(HostOverride.INSTANCE.getClient()), JvmClassMappingKt.getKotlinClass(Uri.class)).build())
                .diskCache(() -> DiskCacheKt.directory(new DiskCache.Builder(), new File(getCacheDir(), "coil3_disk_cache")).build())
                .build());
    }
}
