/*
 * Drives the H5 web screen end to end under Robolectric. setUp starts StubServer and the game's
 * AppActivity, waits for SDK init, calls PrinodorSdk.openH5View, and builds the WebViewActivity
 * from the intent that call started. Each test calls the page's JS interface object directly, as
 * page script would, and reads the answer from the WebView shadow's last loaded URL, where
 * callbacks show up as javascript: calls. Work posted to the main looper runs only when a test
 * idles it, so lastJs and waitUntil idle before they read. Permission, gallery, camera and player
 * screens are played by hand through started intents and receiveResult.
 */
package com.elvano.h5sdklib.WebActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebView;

import com.cocos.game.AppActivity;
import com.cocos.game.sdk.PrinodorSdk;
import com.cocos.lib.JsbBridge;
import com.elvano.h5sdklib.PlayerActivity.MyPlayer;
import com.elvano.h5sdklib.bean.JSWebObject;
import com.elvano.h5sdklib.player.JCVideoPlayerStandard;
import com.wgame.resqrush.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The H5 screen: PrinodorSdk.openH5View → "h5sdk" → H5SDK.open → WebViewActivity + DialogView, driven through its JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class DialogViewTest {
    private static final String PAGE = "http://127.0.0.1:18080/h5/event.html";

    private Application app;
    private WebViewActivity screen;
    private WebView webView;
    private JSWebObject page;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(AppActivity.class).setup();
        // Init must reach the game before the H5 view is opened; clearing afterwards means later
        // checks only see events caused by the test itself.
        waitUntil(() -> JsbBridge.received().contains("PRINODOR_SDK_INIT_SUCCESS"));
        JsbBridge.clear();
        PrinodorSdk.openH5View(PAGE, "tk-77", "s3", "S3", "r7", "Rin", "5", "0");
        // getNextStartedActivity takes the intent off the application's queue, so it can be read
        // only once and the second open in the first test finds a fresh one.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        webView = screen.findViewById(R.id.h5sdk_webAc_wv);
        // This is the object WebViewActivity registered under DialogView.JS_INTERFACE, so calling
        // its methods takes the same path a page's script would.
        page = (JSWebObject) shadowOf(webView).getJavascriptInterface(DialogView.JS_INTERFACE);
    }

    @After
    public void tearDown() {
        // H5SDK is reached through getInstance(), so an open view would outlive the test unless it
        // is closed here.
        H5SDK.getInstance().closeView();
    }

    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds, each moving the looper clock 50 ms and sleeping 20 ms of real time,
        // so a wait gives up after about 25 s of looper time and 10 s of real time. The final
        // assert then reports everything the game received.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("not met; game got " + JsbBridge.received(), condition.getAsBoolean());
    }

    private String lastJs() {
        // Callbacks reach the WebView through posted loadUrl calls, so the looper is drained
        // first; otherwise an older URL would be returned.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void pageGetsUserInfoAndClosingTellsTheGame() throws Exception {
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        page.getUserInfo("onUser");
        String js = lastJs();
        // The ticket and roleId come from the openH5View arguments in setUp, which shows the
        // page's user info is built from what the game passed in.
        assertTrue(js, js.startsWith("javascript:onUser('") && js.contains("\"ticket\":\"tk-77\"") && js.contains("\"roleId\":\"r7\"") && js.contains("\"gameId\":\"1001\""));
        page.closeH5View();
        waitUntil(() -> JsbBridge.received().contains("PRINODOR_H5_VIEW_CLOSE"));
        assertTrue(screen.isFinishing());
        // A second open works once the first screen has closed.
        PrinodorSdk.openH5View(PAGE, "tk-78", "s3", "S3", "r7", "Rin", "5", "0");
        Intent again = shadowOf(app).getNextStartedActivity();
        assertNotNull(again);
        Robolectric.buildActivity(WebViewActivity.class, again).setup();
    }

    @Test
    public void diskCacheAndNavigation() {
        page.saveDisk("gold:12", "bag");
        page.getDisk("bag", "onDisk");
        assertEquals("javascript:onDisk('gold:12')", lastJs());
        // This gives goBack history to go back into, so the goBack invocation counted below is
        // recorded.
        shadowOf(webView).setCanGoBack(true);
        page.goBack();
        page.refreshView();
        // goBack and refreshView post their work, so the invocation counts are read only after the
        // looper has run it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }

    @Test
    public void payIsHandedToThePayPath() throws Exception {
        page.pay("{\"price\":\"0.99\",\"productId\":\"gem_1\",\"productName\":\"Gems\",\"productDesc\":\"10 gems\",\"pointRate\":\"10\","
                + "\"pointName\":\"gem\",\"orderTitle\":\"Gems\",\"payExtra\":\"h5\"}", "onPay");
        // The platform's pay answer reaches PrinodorSdk.onPlatform("pay"), which only logs it.
        waitUntil(() -> ShadowLog.getLogsForTag("BCore").toString().contains("onModule: platform/pay"));
        // The pay protocol's message is the pay request as JSON, handed to the same pay callback.
        ShadowLog.clear();
        page.payProtocol("{\"price\":\"0.99\",\"productId\":\"gem_1\",\"payExtra\":\"h5\"}", "onPayProtocol");
        waitUntil(() -> ShadowLog.getLogsForTag("BCore").toString().contains("onModule: platform/pay"));
    }

    @Test
    public void commonProtocolReachesTheGame() throws Exception {
        page.commonProtocol("{\"type\":\"gift\",\"id\":7}", "onProtocol");
        // The game receives the callback name followed by a JSON array of module, method and the
        // page's message, with the message embedded as an escaped string rather than as an object.
        waitUntil(() -> JsbBridge.received().contains("PRINODOR_SDK_CALLBACK [\"h5sdk\",\"commonProtocol\",\"{\\\"type\\\":\\\"gift\\\",\\\"id\\\":7}\"]"));
    }

    @Test
    public void shareFromThePageAnswersThePage() {
        // Storage permission is granted in advance, so share runs without a permission screen
        // being started.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.share("[1]", "{\"title\":\"ResQ\",\"text\":\"Play with me\",\"imageUrl\":\"\",\"url\":\"https://resqrush.example\"}", "onShare");
        String js = lastJs();
        assertTrue(js, js.startsWith("javascript:onShare('") && js.contains("\"success\":\"1\""));
    }

    @Test
    public void voiceIsRecordedPlayedAndUploaded() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The microphone gives 8 kHz, 16-bit mono sound in real time.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    // This paces reads like a real microphone: 8000 samples of 2 bytes is 16000
                    // bytes a second, so a 3200-byte read sleeps 200 ms.
                    Thread.sleep(sizeInBytes * 1000L / 16000);
                } catch (InterruptedException ignored) {
                }
                return sizeInBytes;
            }
        });
        page.startRecord("onRecord");
        shadowOf(Looper.getMainLooper()).idle();
        // Recording goes on in real time while this thread sleeps, so the file holds roughly 1.3 s
        // of audio before stopRecord.
        Thread.sleep(1300);
        page.stopRecord();
        waitUntil(() -> String.valueOf(shadowOf(webView).getLastLoadedUrl()).startsWith("javascript:onRecord("));
        String js = shadowOf(webView).getLastLoadedUrl();
        assertTrue(js, js.contains("\"code\":3"));
        // The marker "resId":" is 9 characters long, so the path starts right after it and runs
        // through ".wav". Removing backslashes undoes the JSON escaping of slashes.
        String wav = js.substring(js.indexOf("\"resId\":\"") + 9, js.indexOf(".wav") + 4).replace("\\", "");
        // A WAV header is 44 bytes, so any greater length shows that recorded samples were
        // written.
        assertTrue(new File(wav).length() > 44);
        // ShadowMediaPlayer has to know a data source before MediaPlayer can play it. Here the
        // file gets a 1500 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav), new ShadowMediaPlayer.MediaInfo(1500, 0));
        page.playVoice(wav, "onPlay");
        waitUntil(() -> String.valueOf(shadowOf(webView).getLastLoadedUrl()).startsWith("javascript:onPlay("));
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("\"code\":1"));
        // The upload host is pointed at the server stand-in by gta_hosts.json.
        page.uploadAudio(wav, "onProgress", "onUploaded", "onUploadFail");
        waitUntil(() -> String.valueOf(shadowOf(webView).getLastLoadedUrl()).startsWith("javascript:onUploaded("));
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith(new File(wav).getName() + "')"));
    }

    @Test
    public void playVideoOpensThePlayer() {
        page.playVideo("https://resqrush.example/trailer.mp4");
        shadowOf(Looper.getMainLooper()).idle();
        // The player is started from the H5 activity rather than the application, so the intent is
        // read from the screen's shadow.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyPlayer.class.getName(), intent.getComponent().getClassName());
        MyPlayer player = Robolectric.buildActivity(MyPlayer.class, intent).setup().get();
        JCVideoPlayerStandard video = player.findViewById(R.id.jc_video);
        assertEquals("https://resqrush.example/trailer.mp4", video.url);
    }

    /** The permission screen asks, the user answers, its result goes back to the H5 screen. */
    private void grantThroughPermissionActivity(int request, String... permissions) {
        // The permission screen is started for a result; its REQUEST extra must match the request
        // code this flow expects.
        Intent ask = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(request, ask.getIntExtra("REQUEST", 0));
        PermissionActivity asking = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        int[] granted = new int[permissions.length];
        // One PERMISSION_GRANTED entry per requested permission, as the system would report when
        // the user accepts all of them.
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        asking.onRequestPermissionsResult(request, permissions, granted);
        assertTrue(asking.isFinishing());
        // Passing the permission screen's result back is what lets the H5 screen go on to its next
        // step, such as the gallery or camera intent.
        shadowOf(screen).receiveResult(ask, shadowOf(asking).getResultCode(), shadowOf(asking).getResultIntent());
    }

    @Test
    public void selectedPhotoReachesThePage() throws Exception {
        page.selectPhoto("1", "onPhoto");
        shadowOf(Looper.getMainLooper()).idle();
        grantThroughPermissionActivity(5916, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The gallery is started only after the granted result has been handed back through the
        // helper above.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = new File(app.getCacheDir(), "gallery.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[]{1, 2, 3});
        }
        // The picked image comes back as a file URI in the result data, as a gallery app would
        // return it.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        String js = lastJs();
        assertTrue(js, js.startsWith("javascript:onPhoto('[") && js.contains("h5sdk_"));
        // The page uploads the photo its answer named and gets its URL.
        String keys = js.substring("javascript:onPhoto('".length(), js.length() - 2).replace("\\\\", "\\");
        page.uploadPhoto(keys, "onProgress", "onPhotoUrl", "onPhotoFail");
        waitUntil(() -> String.valueOf(shadowOf(webView).getLastLoadedUrl()).startsWith("javascript:onPhotoUrl("));
        // The first path in the array names the uploaded file, and the URL returned for it must
        // end with that name.
        String name = new File(new org.json.JSONArray(keys).getString(0)).getName();
        assertTrue(shadowOf(webView).getLastLoadedUrl(), shadowOf(webView).getLastLoadedUrl().endsWith("/" + name + "')"));
        // Keys that are not a list of paths fail at once.
        page.uploadPhoto("not-a-list", "onProgress", "onPhotoUrl", "onPhotoFail");
        // Text that is not a JSON list fails straight away, so no wait is needed before reading
        // the callback.
        assertTrue(lastJs(), lastJs().startsWith("javascript:onPhotoFail("));
    }

    @Test
    public void takenPhotoReachesThePage() throws Exception {
        page.takePhoto("onShot");
        shadowOf(Looper.getMainLooper()).idle();
        grantThroughPermissionActivity(5918, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera writes the picture where it was asked to.
        String path = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath().substring("/root".length());
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(new byte[]{4, 5, 6});
        }
        // The camera result carries no data, so the screen has to rely on the output location it
        // chose itself.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent());
        String js = lastJs();
        assertTrue(js, js.contains(new File(path).getName()));
    }
}
