/*
 * Exercises engine bridges one at a time inside a running AppActivity: the native edit box, the
 * web view helper's tag lookup, the downloader's cancel-all and the orientation helper. Each is
 * checked by what reaches JsbBridge or a Robolectric shadow.
 */
package com.cocos.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.cocos.game.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EnginePiecesTest {
    @Test
    public void editBoxSendsTypedAndConfirmedTextToTheScript() {
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        CocosEditBoxActivity.showNative("", 20, false, false, "Done", "text");
        shadowOf(Looper.getMainLooper()).idle();
        // showNative has the game activity start CocosEditBoxActivity; the test takes that
        // recorded intent and builds the box as Android would.
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(CocosEditBoxActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<CocosEditBoxActivity> box = Robolectric.buildActivity(CocosEditBoxActivity.class, started).setup();
        box.get().mEditText.setText("hello");
        ((ViewGroup) box.get().mEditText.getParent()).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(JsbBridge.received().contains("onKeyboardInput hello"));
        assertTrue(JsbBridge.received().contains("onKeyboardConfirm hello"));
        assertTrue(box.get().isFinishing());
    }

    @Test
    public void webViewRunsScriptAndNavigationOnlyForKnownTags() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        int tag = CocosWebViewHelper.createWebView();
        shadowOf(Looper.getMainLooper()).idle();
        CocosWebViewHelper.evaluateJS(tag, "alert(1)");
        // tag + 1 was never created, so loadUrl and canGoBack on it must not throw, and canGoBack
        // returns false.
        CocosWebViewHelper.loadUrl(tag + 1, "http://127.0.0.1/none");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:alert(1)", shadowOf(CocosWebViewHelper.webViews.get(tag)).getLastLoadedUrl());
        assertFalse(CocosWebViewHelper.canGoBack(tag + 1));
    }

    @Test
    public void downloaderCancelsEveryTaskAndOrientationReachesTheScript() {
        Robolectric.buildActivity(AppActivity.class).setup();
        CocosDownloader downloader = new CocosDownloader();
        rl.u_2 task = new rl.u_2();
        downloader._taskMap.put(1, task);
        // The null entry checks that cancelAllRequests passes over empty slots while still
        // cancelling real tasks.
        downloader._taskMap.put(2, null);
        downloader.cancelAllRequests();
        new CocosOrientationHelper().onOrientationChanged(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(task.isCanceled());
        assertTrue(JsbBridge.received().contains("onOrientationChanged 2"));
    }
}
