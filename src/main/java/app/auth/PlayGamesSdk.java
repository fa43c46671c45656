/*
 * Keeps a process-wide SDK singleton in an AtomicReference and builds it on the first initialize
 * call from the application, a shared AuthManager and a LifecycleTracker. initialize must run
 * before getApplication, which otherwise fails checkInitialized. Only the thread whose
 * compareAndSet publishes the instance registers activity lifecycle callbacks, for both the
 * authenticator and the tracker. Each registration is guarded by a flag, so it happens at most
 * once per object.
 */
package app.auth;

import android.app.Application;
import android.content.Context;

import app.common.Checks;
import app.games.LifecycleTracker;

import com.google.android.gms.internal.ads.ec_2;

import java.util.concurrent.atomic.AtomicReference;

public final class PlayGamesSdk {
    /**
     * Holds null until initialize publishes an instance; nothing here resets it.
     */
    public static final AtomicReference instance = new AtomicReference();
    public final Application application;
    public final AuthManager authenticator;
    public final LifecycleTracker sessionManager;

    public PlayGamesSdk(Application application, AuthManager authenticationManager, LifecycleTracker sessionManager) {
        this.application = application;
        this.authenticator = authenticationManager;
        this.sessionManager = sessionManager;
    }

    public static Application getApplication() {
        checkInitialized();
        return ((PlayGamesSdk) instance.get()).application;
    }

    public static void checkInitialized() {
        Checks.requireState("PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called.", instance.get() != null);
    }

    /**
     * Calls after a successful initialize do nothing; a null context fails requireArgument.
     */
    public static void initialize(Context context) {
        LifecycleTracker tracker;
        Checks.requireArgument(context != null);
        if (instance.get() == null) {
            Context applicationContext = context.getApplicationContext();
            // Falls back to the given context when it has no application context; either value is
            // cast to Application, so any other context type throws ClassCastException.
            Application application = applicationContext != null
                    ? (Application) applicationContext : (Application) context;
            AtomicReference atomicReference = AuthManager.instance;
            AuthManager authManager = (AuthManager) atomicReference.get();
            if (authManager == null) {
                // Builds a candidate AuthManager with a client from ClientFactory; if another
                // thread publishes first, this candidate is dropped.
                authManager = new AuthManager
                        (application, ClientFactory.create(application));
                // Retry only while no other thread has published an instance.
                while (!atomicReference.compareAndSet(null, authManager) && atomicReference.get() == null) {
                }
                // Rereads the reference so every thread ends up using the one published
                // AuthManager.
                authManager = (AuthManager) atomicReference.get();
                Checks.requireNonNull(authManager);
            }
            tracker = LifecycleTracker.create(application);

            PlayGamesSdk sdk = new PlayGamesSdk(application, authManager, tracker);
            AtomicReference atomicReference2 = instance;
            // A thread that loses the publish race exits once another instance is visible, without
            // registering callbacks; its tracker and SDK object are discarded.
            do {
                if (atomicReference2.compareAndSet(null, sdk)) {
                    AuthManager authenticator = sdk.authenticator;
                    AppLogger.logDebug("AutomaticGamesAuthenticator", "startWatching()");
                    ec_2 callbacks = authenticator.callbacks;
                    // The f flag keeps the authenticator's callbacks from being registered twice.
                    if (!callbacks.f) {
                        callbacks.c.registerActivityLifecycleCallbacks(callbacks);
                        callbacks.f = true;
                    }

                    LifecycleTracker watcher = sdk.sessionManager;
                    // The tracker's registered flag is checked and set under its lock, so
                    // concurrent callers register its callbacks once.
                    synchronized (watcher.lock) {
                        if (!watcher.registered) {
                            watcher.application.registerActivityLifecycleCallbacks(watcher.callbacks);
                            watcher.registered = true;
                        }
                    }
                    return;
                }
            } while (atomicReference2.get() == null);
        }
    }
}
