package com.elvano.sdk.gtarcade;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.cocos.game.AppActivity;
import com.cocos.game.sdk.PrinodorSdk;
import com.cocos.lib.JsbBridge;
import com.elvano.sdk.gtarcade.module.login.LoginManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.Accounts;
import stubserver.StubServer;

/** Runs the account screens the way the game reaches them: AppActivity, PrinodorSdk calls, the SDK's screens. */
public final class AccountRun {
    private static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<?>> SCREENS = new java.util.HashMap<>();
    private AccountRun() {
    }

    /** Starts the server stand-in and the game, and waits until init has reached the game. */
    public static AppActivity start() throws Exception {
        StubServer.start();
        JsbBridge.clear();
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        await("PRINODOR_SDK_INIT_SUCCESS");
        return activity;
    }

    /** Waits (HTTP answers arrive on the main looper) until the condition holds. */
    public static boolean until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /** The line of the first game event with this name, or "" when none came. */
    public static String await(String event) throws InterruptedException {
        final String[] found = {""};
        until(() -> {
            for (String line : JsbBridge.received()) {
                if (line.equals(event) || line.startsWith(event + " ")) {
                    found[0] = line;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Opens the screen the SDK started for this model (hosted by SdkActivity or WebActivity). */
    public static <A extends Activity> A open(Class<A> host, String model) throws InterruptedException {
        final Intent[] found = {null};
        until(() -> {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (model.equals(intent.getStringExtra("model"))) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        assertNotNull("no screen " + model, found[0]);
        org.robolectric.android.controller.ActivityController<A> controller = Robolectric.buildActivity(host, found[0]).setup();
        SCREENS.put(controller.get(), controller);
        return controller.get();
    }

    /** Leaves a screen opened by open(): the system then destroys it. */
    public static void leave(Activity screen) {
        screen.finish();
        SCREENS.remove(screen).pause().stop().destroy();
    }

    /** Logs a GTA account in as the login screen does (PrinodorSdk.login opens it). */
    public static void gtaLogin(Activity activity, String name, String password) throws InterruptedException {
        PrinodorSdk.login();
        LoginManager.getInstance().loginRequest(activity, name, password, null, null, false, null);
        await("PRINODOR_LOGIN_SUCCESS");
    }

    /** A registered GTA account (the server keeps the MD5 of the password). */
    public static void account(String name, String password) {
        Accounts.create(name, Accounts.md5(password), 1);
    }

    /** The views of a type under root, in layout order. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    /** Taps the row or button that shows this text, as a player would. */
    public static void clickText(View root, String text) {
        for (android.widget.TextView view : views(root, android.widget.TextView.class)) {
            if (text.contentEquals(view.getText())) {
                View target = view;
                while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                target.performClick();
                return;
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    /** Taps the close button of a screen's title bar. */
    public static void close(Activity screen) {
        views(content(screen), com.elvano.sdk.gtarcade.common.view.TitleLayoutCommon.class).get(0).getChildAt(1).performClick();
    }

    public static View content(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
