package com.jaltavan.audiojoy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;

import com.android.vending.billing.BillingServiceStandIn;
import com.jaltavan.audiojoy.content.SavedContentManager;
import com.jaltavan.audiojoy.ui.front.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ContentServer;

/**
 * Joins the app to its stand-ins the way a device and the store would: the content server, the
 * billing service, the services the app starts and binds, and the launcher.
 */
public final class TestApp {
    private static final Map<ComponentName, Service> created = new HashMap<>();
    private TestApp() {
    }

    /** The content server that AppTestRunner started. */
    public static ContentServer server() {
        return AppTestRunner.server;
    }

    /** Registers a billing service for the billing intent, as the store would. */
    public static void registerBilling(BillingServiceStandIn billing) {
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"), billing);
    }

    /**
     * Starts the app from its launcher as it stands (unpaid store) and gives its main screen once
     * the start's content sync is done.
     */
    public static MainActivity launch() {
        // An exception handed to the main thread's uncaught handler ends the app on a device.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> {
            throw new IllegalStateException("the app crashed", e);
        });
        shadowOf(app()).clearStartedServices();
        created.clear();
        registerBilling(new BillingServiceStandIn(app()));
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity splash = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        startServices();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        SavedContentManager content = ReflectionHelpers.getField(main, "savedContentManager");
        waitUntil(() -> content.getContentSyncing().hasCompleted());
        return main;
    }

    /**
     * Creates the services the app asked to start, once each, and answers their binding as Android
     * would (Robolectric lists bound services among the started ones too).
     */
    public static void startServices() {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            if (intent.getComponent() == null || created.containsKey(intent.getComponent())) {
                continue;
            }
            Service service = Robolectric.buildService(serviceClass(intent), intent).create().startCommand(0, 1).get();
            created.put(intent.getComponent(), service);
            IBinder binder = service.onBind(intent);
            shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(
                    new Intent().setComponent(intent.getComponent()), intent.getComponent(), binder);
        }
    }

    /** The service of that class that startServices created. */
    public static <S extends Service> S service(Class<S> cls) {
        return cls.cast(created.get(new ComponentName(app(), cls)));
    }

    /** Lets background work and the main looper run until done holds (10 s at most). */
    public static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Measures and lays out the activity's window on a 1080x1920 screen. */
    public static void layOut(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        return (Class<? extends Activity>) load(intent);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Service> serviceClass(Intent intent) {
        return (Class<? extends Service>) load(intent);
    }

    private static Class<?> load(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
