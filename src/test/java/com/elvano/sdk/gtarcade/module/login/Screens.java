package com.elvano.sdk.gtarcade.module.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.cocos.game.AppActivity;
import com.cocos.lib.JsbBridge;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Drives the app as a player does: starts it, opens the screens it starts, types and taps. */
final class Screens {
    /** The screens opened so far, to be destroyed once they finish, as Android does. */
    private static final List<ActivityController<? extends Activity>> OPEN = new ArrayList<>();

    private Screens() {
    }

    /** Starts the server stand-in and the game's Activity, and lets init finish. */
    static Activity start() throws Exception {
        StubServer.start();
        Activity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        settle();
        return game;
    }

    /** Logs in from the game's login call through the login menu and the account form. */
    static Activity logIn(String username, String password) throws Exception {
        com.cocos.game.sdk.PrinodorSdk.login();
        settle();
        Activity menu = open();
        tap(menu, com.elvano.sdk.gtarcade.common.util.Tools.getString(menu, "gta_use_gta_login"));
        Activity form = open();
        type(form, 0, username);
        type(form, 1, password);
        tap(form, com.elvano.sdk.gtarcade.common.util.Tools.getString(form, "gta_login"));
        return form;
    }

    /** Runs the main looper until background answers have landed. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            for (ActivityController<? extends Activity> controller : new ArrayList<>(OPEN)) {
                if (controller.get().isFinishing()) {
                    OPEN.remove(controller);
                    controller.pause().stop().destroy();
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens every screen the app has started since the last call, as Android would; returns the last. */
    static Activity open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity last = null;
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                continue;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, next).setup();
            OPEN.add(controller);
            last = controller.get();
            settle();
        }
        return last;
    }

    /** Comes back to a screen once the one it started has finished, as Android does: it pauses and resumes. */
    static void back(Activity screen) throws Exception {
        controller(screen).pause().resume();
        settle();
    }

    /** Hands an intent to an open screen that the intent names (a single-task screen gets it as a new intent). */
    static void deliver(Activity screen, Intent intent) throws Exception {
        controller(screen).newIntent(intent);
        settle();
    }

    private static ActivityController<? extends Activity> controller(Activity screen) {
        for (ActivityController<? extends Activity> controller : OPEN) {
            if (controller.get() == screen) {
                return controller;
            }
        }
        throw new AssertionError("not open: " + screen);
    }

    /** Taps the view that shows this text (or its nearest clickable parent). */
    static void tap(Activity screen, String text) throws Exception {
        View view = find(screen.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + texts(screen));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /** Types into the n-th text field of the screen. */
    static void type(Activity screen, int index, String text) {
        List<EditText> fields = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), fields);
        fields.get(index).setText(text);
    }

    /** The texts the screen shows. */
    static String texts(Activity screen) {
        StringBuilder out = new StringBuilder();
        texts(screen.getWindow().getDecorView(), out);
        return out.toString();
    }

    /** What the game received under this event name. */
    static List<String> received(String event) {
        List<String> found = new ArrayList<>();
        for (String line : JsbBridge.received()) {
            if (line.equals(event) || line.startsWith(event + " ")) {
                found.add(line);
            }
        }
        return found;
    }

    /** Requests the server stand-in got on this path. */
    static int requests(String path) {
        int count = 0;
        synchronized (StubServer.RECEIVED) {
            for (StubServer.Request request : StubServer.RECEIVED) {
                if (request.path.equals(path)) {
                    count++;
                }
            }
        }
        return count;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<EditText> fields) {
        if (view instanceof EditText && view.isShown()) {
            fields.add((EditText) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), fields);
            }
        }
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
