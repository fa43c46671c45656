/*
 * Finds the launcher Activity through the package manager, so the runner follows whichever class
 * the manifest marks as launcher. After each step, settle drains the main looper, and showStarted
 * builds each Activity the app asked to start, printing the screens in request order. Game calls
 * are matched to PrinodorSdk methods by name and argument count through reflection.
 */
package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.cocos.game.sdk.PrinodorSdk;
import com.cocos.lib.JsbBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.List;

import stubserver.StubServer;

/**
 * The program's start (README): launches the launcher Activity in Robolectric with the server
 * stand-in running, lets init finish, then makes the game calls named in -Dgame.calls
 * ("name" or "name(arg1|arg2)", separated by ";") as static calls on PrinodorSdk, the way the
 * game's scripts make them. It prints each event the game receives and what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        StubServer.start();
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launch, 0);
        // found.get(0) requires at least one launcher activity; with none, an
        // IndexOutOfBoundsException is thrown.
        String name = found.get(0).activityInfo.name;
        System.out.println("[start] launching " + name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(cls, launch.setClassName(context, name)).setup().get();
        settle();
        showStarted();
        String calls = System.getProperty("game.calls", "");
        // An empty property splits into one empty string, which the isEmpty check skips, so no
        // calls are made.
        for (String call : calls.split(";")) {
            call = call.trim();
            if (call.isEmpty()) {
                continue;
            }
            int open = call.indexOf('(');
            String method = open < 0 ? call : call.substring(0, open);
            // Arguments are the text between the first "(" and the last ")", split on "|" with
            // limit -1, so empty arguments are kept. For example, "openAd(AdMob|u1||shop)" gives
            // four, the third empty. "name()" gives one empty argument, so write "name" for a call
            // with no arguments.
            String[] args = open < 0 ? new String[0] : call.substring(open + 1, call.lastIndexOf(')')).split("\\|", -1);
            System.out.println("[game call] PrinodorSdk." + call);
            Object result = invoke(method, args);
            if (result != null) {
                System.out.println("[game call] returned " + result);
            }
            settle();
            showStarted();
        }
        System.out.println("[screen] " + activity.getClass().getName() + ": " + texts(activity.getWindow().getDecorView()));
        System.out.println("[start] the game received " + JsbBridge.received().size() + " events");
    }

    /** Opens the screens that the app started, as Android would, and prints what each shows. */
    private static void showStarted() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent next;
        // Each getNextStartedActivity call removes one recorded start, so the loop also handles
        // starts made by the screens it builds here.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            // An intent without a component cannot be built as an app Activity, so it is only
            // printed.
            if (next.getComponent() == null) {
                System.out.println("[screen] outside the app: " + next);
                continue;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(cls, next).setup().get();
            settle();
            System.out.println("[screen] " + cls.getName() + ": " + texts(screen.getWindow().getDecorView()));
        }
    }

    private static Object invoke(String name, String[] args) throws Exception {
        for (Method m : PrinodorSdk.class.getMethods()) {
            // The first public method with this name and arity is used; overloads that differ only
            // in parameter types are not told apart.
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                Object[] values = new Object[args.length];
                Class<?>[] types = m.getParameterTypes();
                for (int i = 0; i < args.length; i++) {
                    // Only boolean parameters are converted; any other parameter gets the raw
                    // String, so a method taking an int is rejected by Method.invoke.
                    values[i] = types[i] == boolean.class ? Boolean.parseBoolean(args[i]) : args[i];
                }
                return m.invoke(null, values);
            }
        }
        throw new IllegalArgumentException("no game call " + name + " with " + args.length + " arguments");
    }

    /** Runs the main looper until the app's background requests have answered. */
    public static void settle() throws InterruptedException {
        // 30 rounds of idling plus a 100 ms sleep give background threads about three seconds to
        // post to the main looper. The final idle runs whatever the last sleep delivered.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Walks depth-first in child order and keeps only shown TextViews with non-empty text.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(texts(group.getChildAt(i)));
            }
        }
        return out.toString();
    }
}
