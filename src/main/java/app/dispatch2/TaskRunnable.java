/*
 * Runs one deferred action, chosen by kind, on two untyped operands, so one Runnable class can be
 * posted for many unrelated jobs. In most branches run() treats secondary as the object whose
 * state changes and primary as the value it acts with. The two general constructors take these
 * operands in opposite orders, and the kind 28 constructor gives primary a scratch list that is
 * reused on every run. The file branches, 14 to 17, finish by releasing the FileSystemModule lock.
 * Branch 17 uses isInsideTarget to check each output path before writing. toString() has its own
 * output only for kind 0.
 */
package app.dispatch2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.core.app.h_2;
import androidx.core.app.n0_2;
import androidx.lifecycle.z_2;

import ads.webview.AdColonyInstance;
import ads.webview.AdComponent;
import ads.webview.AdContainer;
import ads.webview.AdLogger;
import ads.webview.AdRequestFactory;
import ads.webview.AdWebView;
import ads.webview.AlertPresenter;
import ads.webview.ContainerMessageHandler;
import ads.webview.FileSystemModule;
import ads.webview.InterstitialHolder;
import ads.webview.JavascriptModule;
import ads.webview.JsonMessage;
import ads.webview.MainThreadPoster;
import ads.webview.ModuleRegistry;
import ads.webview.ModuleWebView;
import ads.webview.OverlayView;
import ads.webview.PlayAdContext;
import ads.webview.ServiceRequest;
import ads.webview.SessionMessageHandler;
import ads.webview.SessionTask;
import ads.webview.SignalStore;
import ads.webview.TimerTask2;
import ads.webview.ViewabilitySession;
import ads.webview.ViewabilityTask;
import ads.webview.ZoneRegistry;

import com.cocos.lib.CocosWebView;
import com.cocos.lib.CocosWebViewHelper;
import com.cocos.lib.DispatchingWebViewClient;
import com.google.ads.mediation.vungle.VungleMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks;
import com.google.gson.t_2;
import com.vungle.mediation.VungleInterstitialAdapter;
import com.vungle.warren.AdConfig;
import com.vungle.warren.Vungle;
import com.vungle.warren.g_2;
import com.vungle.warren.i0_2;
import com.vungle.warren.l_2;
import com.vungle.warren.m0_2;
import com.vungle.warren.model.c_2;
import com.vungle.warren.model.k_2;
import com.vungle.warren.model.p_2;
import com.vungle.warren.n2_2;
import com.vungle.warren.o1_2;
import com.vungle.warren.r1_2;

import app.sdk.helpers.HelperDispatcher;
import app.sdk.helpers.HelperOptions;
import app.sdk.helpers.HelperRequest;

import app.consent2.ConsentHandler;

import app.auth.ClaimRewardCall;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import measurement.TriggerRecord;
import measurement.TriggerService;

import app.core.MultiRoleHandler;

import mc.ActionHandler;

import colony.AdColonyContext;

import org.json.JSONArray;
import org.json.JSONException;

import app.callback.AdSessionManager;

import rewarded.RewardedAdRegistry;
import rewarded.RewardedAdSession;

import storage.StoreException;

import futures.FutureHelper;

import listeners.InterstitialListener;

import json.MessageQueue;

import fileio.FileHelper;

import data.JsonList;

import components.ComponentGroup;
import components.ComponentItem;

import mediation.InterstitialAdLoader;
import mediation.PlacementAdLoader;
import mediation.RewardedAdLoader;

import manager.AdManager;
import manager.BannerRequest;

import text.ToStringBuilder;

import network.ApiResponse;

import events.EventNames;

import tracking.ActivityTracker;

/**
 * Every branch casts its operands to the types it expects, so a kind paired with operands of the
 * wrong types fails with ClassCastException only when run() executes.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run() and toString(). Values 0 to 28 have their own branches in run(),
     * and any other value falls to the default branch that drives HelperDispatcher.
     */
    public final int kind;
    /**
     * run() copies this into obj. It is usually the handler, module or tracker whose state the
     * branch reads or changes.
     */
    public final Object secondary;
    /**
     * The value the action works with, such as a request, an error, a string, a response or the
     * scratch list for kind 28.
     */
    public final Object primary;

    /**
     * obj becomes primary and obj2 becomes secondary, so the first argument is the value acted on
     * and the last is the owner.
     */
    public TaskRunnable(Object obj, int i, Object obj2) {
        this.kind = i;
        this.primary = obj;
        this.secondary = obj2;
    }

    /**
     * Uses the opposite order from the first constructor: obj becomes secondary and obj2 becomes
     * primary. The boolean argument is not stored.
     */
    public TaskRunnable(Object obj, boolean z, Object obj2, int i) {
        this.kind = i;
        this.secondary = obj;
        this.primary = obj2;
    }

    /**
     * Fixes kind 28 and creates an empty list in primary. run() fills this list with the views it
     * finds visible and clears it before returning, so the same instance can be posted again and
     * starts empty each time.
     */
    public TaskRunnable(com.vungle.warren.utility.q_2 visibilityTracker) {
        this.kind = 28;
        this.secondary = visibilityTracker;
        this.primary = new ArrayList();
    }

    @Override
    public void run() {
        Object obj = this.secondary;
        switch (this.kind) {
            case 0:
                ConsentHandler consentHandler = (ConsentHandler) obj;
                TriggerService triggerService = (TriggerService) consentHandler.state;
                try {
                    // Reads the outcome of the pending trigger registration. An ExecutionException
                    // is unwrapped to its cause for logging, while a RuntimeException or Error
                    // thrown directly is logged as it is. All three exits check the worker thread,
                    // clear triggerRunning and call scheduleNextTrigger, so a failed registration
                    // does not stop later triggers. The exits differ only in the log line they
                    // write.
                    FutureHelper.getDone((PendingFuture) this.primary);
                } catch (ExecutionException executionException) {
                    Throwable cause = executionException.getCause();
                    triggerService.checkWorkerThread();
                    triggerService.triggerRunning = false;
                    triggerService.scheduleNextTrigger();
                    triggerService.getLogger().error.log(cause, "registerTriggerAsync failed with throwable");
                    return;
                } catch (RuntimeException | Error failure) {
                    triggerService.checkWorkerThread();
                    triggerService.triggerRunning = false;
                    triggerService.scheduleNextTrigger();
                    triggerService.getLogger().error.log(failure, "registerTriggerAsync failed with throwable");
                    return;
                }
                triggerService.checkWorkerThread();
                triggerService.triggerRunning = false;
                triggerService.scheduleNextTrigger();
                triggerService.getLogger().verbose.log(((TriggerRecord) consentHandler.owner).uri, "registerTriggerAsync ran. uri");
                return;
            // Detaches the lifecycle callbacks held in secondary from the Application held in
            // primary.
            case 1:
                ((Application) this.primary).unregisterActivityLifecycleCallbacks((h_2) obj);
                return;
            case 2:
                AdRequestFactory adRequestFactory = (AdRequestFactory) obj;
                String signal = (String) this.primary;
                // An empty signal string is reported through reportSignalFailure and is not passed
                // to onSuccess.
                if (signal.isEmpty()) {
                    ((ActionHandler) adRequestFactory.signalHandler).reportSignalFailure();
                    return;
                } else {
                    ((SignalCallbacks) ((ActionHandler) adRequestFactory.signalHandler).getPayload()).onSuccess(signal);
                    return;
                }
            // Cases 3 and 4 report no fill in the same way. Case 3 receives the zone id as a plain
            // string, while case 4 reads it from an InterstitialHolder.
            case 3:
                ((InterstitialListener) this.primary).onNotFilled(ZoneRegistry.lookup((String) obj));
                return;
            case 4:
                ((InterstitialListener) this.primary).onNotFilled(ZoneRegistry.lookup(((InterstitialHolder) obj).zoneId));
                return;
            case 5:
                AdComponent adComponent = (AdComponent) this.secondary;
                adComponent.overlay = new OverlayView(adComponent, (Context) this.primary);
                // The overlay is a square 4 density-independent units wide, converted to pixels.
                // For example, density 2.5 gives 10 px. The top margin of containerHeight minus
                // that size sets the square flush with the container's bottom edge at the left: a
                // height of 1000 gives a margin of 990.
                int size = (int) (adComponent.density * 4.0f);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
                AdContainer adContainer = adComponent.container;
                layoutParams.setMargins(0, adContainer.containerHeight - ((int) (adComponent.density * 4.0f)), 0, 0);
                layoutParams.gravity = 0;
                adContainer.addView(adComponent.overlay, layoutParams);
                return;
            case 6:
                View view;
                ContainerMessageHandler containerHandler = (ContainerMessageHandler) obj;
                AdContainer adContainer2 = containerHandler.container;
                ServiceRequest serviceRequest = (ServiceRequest) this.primary;
                // The id is removed from both childViews and webViews before the null check. A
                // view present in only one map is therefore still dropped from that map. If either
                // lookup is missing, the id is logged as an unknown session and nothing is removed
                // from the layout.
                int viewId = serviceRequest.payload.getInt("id");
                AdColonyInstance adColonyInstance = AdColonyContext.getInstance();
                view = (View) adContainer2.childViews.remove(Integer.valueOf(viewId));
                AdWebView adWebView = (AdWebView) adContainer2.webViews.remove(Integer.valueOf(viewId));
                if (adWebView == null || view == null) {
                    adColonyInstance.getSessionManager().logUnknownSession(serviceRequest.type, String.valueOf(viewId));
                    return;
                }
                // A module web view also has an entry in the module registry under its module id.
                // That entry is removed before the view leaves the container.
                if (adWebView instanceof ModuleWebView) {
                    ModuleRegistry moduleRegistry = adColonyInstance.getModuleRegistry();
                    ModuleWebView moduleWebView = (ModuleWebView) adWebView;
                    moduleRegistry.removeModule(((JavascriptModule) moduleWebView).getAdcModuleId());
                }
                adContainer2.removeView(adWebView);
                return;
            case 7:
                // Reads interstitials as a ConcurrentHashMap keyed by the payload id. A missing
                // holder or listener ends the branch. When a listener is present, only getClass()
                // is called on it.
                InterstitialHolder interstitialHolder = (InterstitialHolder) ((ConcurrentHashMap) ((SessionMessageHandler) obj).sessionManager.interstitials).get(((ServiceRequest) this.primary).payload.getString("id"));
                if (interstitialHolder != null) {
                    InterstitialListener interstitialListener = interstitialHolder.listener;
                    if (interstitialListener != null) {
                        interstitialListener.getClass();
                        return;
                    }
                    return;
                }
                return;
            case 8:
                AdContainer adContainer3;
                AdSessionManager adSessionManager = ((SessionMessageHandler) obj).sessionManager;
                ServiceRequest createRequest = (ServiceRequest) this.primary;
                // Without an application context nothing is built and no reply is sent.
                Context context = AdColonyContext.appContext;
                if (context != null) {
                    JsonMessage createPayload = createRequest.payload;
                    String adSessionId = createPayload.getString("ad_session_id");
                    Context applicationContext = context.getApplicationContext();
                    adContainer3 = new AdContainer(applicationContext);
                    adContainer3.viewablePercent = 0.0f;
                    adContainer3.volume = 0.0d;
                    adContainer3.visibleWidth = 0;
                    adContainer3.visibleHeight = 0;
                    adContainer3.appContext = applicationContext;
                    adContainer3.adSessionId = adSessionId;
                    // The background starts as opaque black. The transparent flag below replaces
                    // it with color 0, which is fully transparent.
                    adContainer3.setBackgroundColor(-16777216);
                    adContainer3.videoViews = new HashMap();
                    adContainer3.imageViews = new HashMap();
                    adContainer3.webViews = new HashMap();
                    adContainer3.textViews = new HashMap();
                    adContainer3.videoViewIds = new HashMap();
                    adContainer3.webViewIds = new HashMap();
                    adContainer3.childViews = new HashMap();
                    adContainer3.handlers = new ArrayList();
                    adContainer3.handlerNames = new ArrayList();
                    JsonMessage containerPayload = createRequest.payload;
                    if (containerPayload.getBoolean("transparent")) {
                        adContainer3.setBackgroundColor(0);
                    }
                    adContainer3.containerId = containerPayload.getInt("id");
                    adContainer3.containerWidth = containerPayload.getInt("width");
                    adContainer3.containerHeight = containerPayload.getInt("height");
                    adContainer3.moduleId = containerPayload.getInt("module_id");
                    adContainer3.viewabilityEnabled = containerPayload.getBoolean("viewability_enabled");
                    // Only container id 1 starts as the main container. A width-zero payload with
                    // a known interstitial keeps that value, and any other width clears it further
                    // down.
                    adContainer3.isMainContainer = adContainer3.containerId == 1;
                    AdColonyInstance colonyInstance = AdColonyContext.getInstance();
                    Rect rect;
                    // A width and height of both 0 mean the size comes from the device: the
                    // full-screen rect or the screen rect, chosen by fullScreen. This branch never
                    // sets fullScreen, so it keeps whatever value the field already holds. Any
                    // other pair, even with one side 0, becomes explicit layout params.
                    if (adContainer3.containerWidth == 0 && adContainer3.containerHeight == 0) {
                        if (adContainer3.fullScreen) {
                            rect = colonyInstance.getDeviceMetrics().getFullScreenRect();
                        } else {
                            rect = colonyInstance.getDeviceMetrics().getScreenRect();
                        }
                        adContainer3.containerWidth = rect.width();
                        adContainer3.containerHeight = rect.height();
                    } else {
                        adContainer3.setLayoutParams(new FrameLayout.LayoutParams(adContainer3.containerWidth, adContainer3.containerHeight));
                    }
                    // Registers eight handlers: create and destroy for video, web, text and image
                    // views, built with kinds 0 to 7 on this container. handlers and handlerNames
                    // are filled in the same order, so index i of one list pairs with index i of
                    // the other.
                    ContainerMessageHandler videoCreate = new ContainerMessageHandler(adContainer3, 0);
                    AdColonyContext.addHandler("VideoView.create", videoCreate);
                    adContainer3.handlers.add(videoCreate);
                    ContainerMessageHandler videoDestroy = new ContainerMessageHandler(adContainer3, 1);
                    AdColonyContext.addHandler("VideoView.destroy", videoDestroy);
                    adContainer3.handlers.add(videoDestroy);
                    ContainerMessageHandler webCreate = new ContainerMessageHandler(adContainer3, 2);
                    AdColonyContext.addHandler("WebView.create", webCreate);
                    adContainer3.handlers.add(webCreate);
                    ContainerMessageHandler webDestroy = new ContainerMessageHandler(adContainer3, 3);
                    AdColonyContext.addHandler("WebView.destroy", webDestroy);
                    adContainer3.handlers.add(webDestroy);
                    ContainerMessageHandler textCreate = new ContainerMessageHandler(adContainer3, 4);
                    AdColonyContext.addHandler("TextView.create", textCreate);
                    adContainer3.handlers.add(textCreate);
                    ContainerMessageHandler textDestroy = new ContainerMessageHandler(adContainer3, 5);
                    AdColonyContext.addHandler("TextView.destroy", textDestroy);
                    adContainer3.handlers.add(textDestroy);
                    ContainerMessageHandler imageCreate = new ContainerMessageHandler(adContainer3, 6);
                    AdColonyContext.addHandler("ImageView.create", imageCreate);
                    adContainer3.handlers.add(imageCreate);
                    ContainerMessageHandler imageDestroy = new ContainerMessageHandler(adContainer3, 7);
                    AdColonyContext.addHandler("ImageView.destroy", imageDestroy);
                    adContainer3.handlers.add(imageDestroy);
                    adContainer3.handlerNames.add("VideoView.create");
                    adContainer3.handlerNames.add("VideoView.destroy");
                    adContainer3.handlerNames.add("WebView.create");
                    adContainer3.handlerNames.add("WebView.destroy");
                    adContainer3.handlerNames.add("TextView.create");
                    adContainer3.handlerNames.add("TextView.destroy");
                    adContainer3.handlerNames.add("ImageView.create");
                    adContainer3.handlerNames.add("ImageView.destroy");
                    // A VideoView is added up front with visibility 8 (GONE), so it takes no space
                    // until it is shown.
                    adContainer3.videoView = new VideoView(adContainer3.appContext);
                    adContainer3.videoView.setVisibility(8);
                    adContainer3.addView(adContainer3.videoView);
                    adContainer3.setClipToPadding(false);
                    // When viewability is enabled, a ViewabilityTask for this container is posted
                    // 200 ms later, carrying the advanced_viewability flag from the payload.
                    if (adContainer3.viewabilityEnabled) {
                        MainThreadPoster.postDelayed(new ViewabilityTask(0, adContainer3, createRequest.payload.getBoolean("advanced_viewability")), 200);
                    }
                    ((HashMap) adSessionManager.containers).put(adSessionId, adContainer3);
                    // Tests the width in the payload, not containerWidth, which may have been
                    // replaced by the screen width above. A payload width of 0 ties the container
                    // to the interstitial with the same session id.
                    if (createPayload.getInt("width") == 0) {
                        InterstitialHolder interstitialHolder2 = (InterstitialHolder) ((ConcurrentHashMap) adSessionManager.interstitials).get(adSessionId);
                        if (interstitialHolder2 == null) {
                            adSessionManager.logUnknownSession(createRequest.type, adSessionId);
                            return;
                        } else {
                            interstitialHolder2.container = adContainer3;
                        }
                    } else {
                        adContainer3.isMainContainer = false;
                    }
                    // The success reply is reached only after the container has been stored and,
                    // for a width of 0, attached to its interstitial.
                    JsonMessage createResult = new JsonMessage();
                    MessageQueue.putBoolean(createResult, "success", true);
                    createRequest.reply(createResult).send();
                    return;
                }
                return;
            case 9:
                AdSessionManager adSessionManager2 = ((SessionMessageHandler) obj).sessionManager;
                ServiceRequest destroyRequest = (ServiceRequest) this.primary;
                String destroySessionId = destroyRequest.payload.getString("ad_session_id");
                // Looks up the container by ad_session_id. An unknown id is logged with the
                // request type, and a known container is handed to destroyContainer.
                AdContainer adContainer4 = (AdContainer) ((HashMap) adSessionManager2.containers).get(destroySessionId);
                if (adContainer4 == null) {
                    adSessionManager2.logUnknownSession(destroyRequest.type, destroySessionId);
                    return;
                } else {
                    adSessionManager2.destroyContainer(adContainer4);
                    return;
                }
            case 10:
                RewardedAdRegistry rewardedRegistry = ((AdColonyInstance) obj).rewardedRegistry;
                JsonMessage rewardPayload = ((ServiceRequest) this.primary).payload;
                int rewardAmount = rewardPayload.getInt("reward_amount");
                String rewardName = rewardPayload.getString("reward_name");
                boolean rewarded = rewardPayload.getBoolean("success");
                String zoneId = rewardPayload.getString("zone_id");
                RewardedAdSession rewardedSession = rewardedRegistry.findByZone(zoneId);
                // When both the session and its callback exist, onVideoComplete is always called.
                // onUserEarnedReward follows only when success is true, carrying reward_name and
                // reward_amount.
                if (!(rewardedSession == null || rewardedSession.callback == null)) {
                    rewardedSession.callback.onVideoComplete();
                    if (rewarded) {
                        rewardedSession.callback.onUserEarnedReward(new ClaimRewardCall(rewardName, rewardAmount));
                        return;
                    }
                    return;
                }
                return;
            case 11:
                JsonMessage hookMessage = new JsonMessage();
                JsonMessage hookData = new JsonMessage();
                ViewabilitySession viewabilitySession = (ViewabilitySession) obj;
                MessageQueue.putInt(viewabilitySession.sessionType, hookData, "session_type");
                MessageQueue.putString(hookData, "session_id", viewabilitySession.sessionId);
                MessageQueue.putString(hookData, "event", (String) this.primary);
                MessageQueue.putString(hookMessage, "type", "iab_hook");
                // The hook data is serialised to a string and stored under message. The outer
                // message therefore carries the nested JSON as text when it is sent on
                // CustomMessage.controller_send.
                MessageQueue.putString(hookMessage, "message", hookData.toString());
                new ServiceRequest(0, hookMessage, "CustomMessage.controller_send").send();
                return;
            case 12:
                AlertPresenter alertPresenter = (AlertPresenter) obj;
                // showing is set before show() runs, so it already reads true while the dialog is
                // being shown.
                alertPresenter.showing = true;
                alertPresenter.dialog = ((AlertDialog.Builder) this.primary).show();
                return;
            // Finishes the session task before flushing the controller log, so anything logged
            // during finish() is included in the flush.
            case 13:
                ((SessionTask) this.primary).finish();
                ((AdColonyInstance) obj).getControllerLog().flush();
                return;
            // Cases 14 to 17 serve file requests for a FileSystemModule. Each one refreshes
            // storage, answers the request with a success flag, and then releases the module's
            // lock after the reply.
            case 14:
                ServiceRequest deleteRequest = (ServiceRequest) this.primary;
                final File file = new File(deleteRequest.payload.getString("filepath"));
                FileSystemModule deleteModule = (FileSystemModule) obj;
                AdColonyContext.getInstance().getStorage().refresh();
                final JsonMessage deleteResult = new JsonMessage();
                // The result of the delete becomes the success flag. No other data is returned.
                if (FileHelper.delete(file)) {
                    AdLogger.replyStatus(deleteResult, "success", true, deleteRequest, deleteResult);
                } else {
                    AdLogger.replyStatus(deleteResult, "success", false, deleteRequest, deleteResult);
                }
                FileHelper.release(deleteModule.lock);
                return;
            case 15:
                FileSystemModule readModule = (FileSystemModule) obj;
                ServiceRequest readRequest = (ServiceRequest) this.primary;
                JsonMessage readPayload = readRequest.payload;
                String readPath = readPayload.getString("filepath");
                String encoding = readPayload.getString("encoding");
                // Only the exact string utf8 selects UTF-8 reading. A null or any other encoding
                // passes false.
                boolean utf8 = encoding != null && encoding.equals("utf8");
                AdColonyContext.getInstance().getStorage().refresh();
                JsonMessage readResult = new JsonMessage();
                try {
                    StringBuilder contents = FileHelper.read(readPath, utf8);
                    MessageQueue.putBoolean(readResult, "success", true);
                    MessageQueue.putString(readResult, "data", contents.toString());
                    readRequest.reply(readResult).send();
                } catch (IOException readException) {
                    AdLogger.replyStatus(readResult, "success", false, readRequest, readResult);
                }
                FileHelper.release(readModule.lock);
                return;
            case 16:
                FileSystemModule existsModule = (FileSystemModule) obj;
                ServiceRequest existsRequest = (ServiceRequest) this.primary;
                String existsPath = existsRequest.payload.getString("filepath");
                AdColonyContext.getInstance().getStorage().refresh();
                JsonMessage existsResult = new JsonMessage();
                try {
                    // Any exception, not only an I/O one, produces result false with success
                    // false, and the stack trace is printed.
                    File checkedFile = new File(existsPath);
                    boolean exists = checkedFile.exists();
                    MessageQueue.putBoolean(existsResult, "result", exists);
                    MessageQueue.putBoolean(existsResult, "success", true);
                    existsRequest.reply(existsResult).send();
                } catch (Exception existsException) {
                    MessageQueue.putBoolean(existsResult, "result", false);
                    AdLogger.replyStatus(existsResult, "success", false, existsRequest, existsResult);
                    existsException.printStackTrace();
                }
                FileHelper.release(existsModule.lock);
                return;
            case 17:
                final ServiceRequest unpackRequest = (ServiceRequest) this.primary;
                JsonMessage unpackPayload = unpackRequest.payload;
                String targetPath = unpackPayload.getString("filepath");
                String bundlePath = unpackPayload.getString("bundle_path");
                // bundle_filenames supplies the output names by index. The 32-byte names stored in
                // the bundle are read but not used for output.
                JsonList fileNames = MessageQueue.getArray(unpackPayload, "bundle_filenames");
                AdColonyContext.getInstance().getStorage().refresh();
                JsonMessage unpackResult = new JsonMessage();
                RandomAccessFile randomAccessFile = null;
                unpack:
                try {
                    File bundleFile = new File(bundlePath);
                    randomAccessFile = new RandomAccessFile(bundleFile, "r");
                    byte[] entryName = new byte[32];
                    // The header holds two ints: the first is skipped and the second is the number
                    // of entries.
                    randomAccessFile.readInt();
                    int fileCount = randomAccessFile.readInt();
                    JsonList fileSizes = new JsonList((byte) 0, 5);
                    byte[] buffer = new byte[1024];
                    int index = 0;
                    // Entries start at byte 8, 44 bytes each: a 32-byte name, an int, the data offset and the data size.
                    while (index < fileCount) {
                        // For example, index 2 seeks to 2*44+8 = 96. The 32-byte name and one int
                        // are then skipped to reach the offset and length.
                        randomAccessFile.seek((long) ((index * 44) + 8));
                        randomAccessFile.read(entryName);
                        randomAccessFile.readInt();
                        int offset = randomAccessFile.readInt();
                        int length = randomAccessFile.readInt();
                        // Each entry's length is added to fileSizes before its data is written,
                        // synchronising on the items array. The list becomes file_sizes in the
                        // success reply.
                        synchronized (fileSizes.items) {
                            ((JSONArray) fileSizes.items).put(length);
                        }
                        try {
                            // Built by plain concatenation, so targetPath acts as a directory only
                            // if it ends with a separator. isInsideTarget handles both forms.
                            String outputPath = targetPath + ((JSONArray) fileNames.items).get(index);
                            // A name whose canonical path leaves the target directory ends the
                            // unpack with success false. break unpack leaves the try block, so
                            // finally and the lock release still run, but deleting the bundle is
                            // skipped.
                            if (!isInsideTarget(targetPath, outputPath)) {
                                AdColonyContext.getInstance().getControllerLog().log(0, 0, "Invalid file name at index " + index + " unpacking ad unit bundle at " + bundlePath, false);
                                randomAccessFile.close();
                                MessageQueue.putBoolean(unpackResult, "success", false);
                                unpackRequest.reply(unpackResult).send();
                                break unpack;
                            }
                            randomAccessFile.seek((long) offset);
                            FileOutputStream fileOutputStream = new FileOutputStream(outputPath);
                            try {
                                // Copies the data in 1024-byte chunks plus a remainder. For
                                // example, a length of 2500 gives 2 full chunks and a final read
                                // of 452 bytes.
                                int fullChunks = length / 1024;
                                int remainder = length % 1024;
                                for (int chunk = 0; chunk < fullChunks; chunk++) {
                                    randomAccessFile.read(buffer, 0, 1024);
                                    fileOutputStream.write(buffer, 0, 1024);
                                }
                                randomAccessFile.read(buffer, 0, remainder);
                                fileOutputStream.write(buffer, 0, remainder);
                            } finally {
                                fileOutputStream.close();
                            }
                            index++;
                        } catch (JSONException jsonException) {
                            AdColonyContext.getInstance().getControllerLog().log(0, 0, "Couldn't extract file name at index " + index + " unpacking ad unit bundle at " + bundlePath, false);
                            MessageQueue.putBoolean(unpackResult, "success", false);
                            unpackRequest.reply(unpackResult).send();
                            break unpack;
                        }
                    }
                    // The bundle is deleted and success with file_sizes is sent only after every
                    // entry has been written.
                    randomAccessFile.close();
                    bundleFile.delete();
                    MessageQueue.putBoolean(unpackResult, "success", true);
                    MessageQueue.putArray(unpackResult, "file_sizes", fileSizes);
                    unpackRequest.reply(unpackResult).send();
                } catch (IOException unpackException) {
                    AdLogger.log(0, 0, "Failed to find or open ad unit bundle at path: ".concat(String.valueOf(bundlePath)), true);
                    AdLogger.replyStatus(unpackResult, "success", false, unpackRequest, unpackResult);
                } catch (OutOfMemoryError outOfMemoryError) {
                    // An OutOfMemoryError during unpacking disables the whole instance, not just
                    // this request, before replying with success false.
                    AdColonyContext.getInstance().getControllerLog().log(0, 0, "Out of memory error - disabling AdColony.", false);
                    AdColonyContext.getInstance().disable();
                    AdLogger.replyStatus(unpackResult, "success", false, unpackRequest, unpackResult);
                } finally {
                    if (randomAccessFile != null) {
                        try {
                            randomAccessFile.close();
                        } catch (IOException closeException) {
                        }
                    }
                }
                FileHelper.release(((FileSystemModule) obj).lock);
                return;
            case 18:
                TimerTask2 heartbeatTimer = (TimerTask2) this.primary;
                SignalStore signalStore = (SignalStore) obj;
                signalStore.executor = null;
                // If the context is not configured, nothing is reposted, so the heartbeat cycle
                // stops here.
                if (AdColonyContext.isConfigured()) {
                    AdColonyInstance heartbeatInstance = AdColonyContext.getInstance();
                    // A timeout counts only when the timer has no time left and the controller
                    // reports ready. The log then records the timeout, the interval and the last
                    // reply as JSON, or null if there was none, and the store is closed.
                    if (heartbeatTimer.remaining() == 0 && heartbeatInstance.controller.ready) {
                        heartbeatInstance.onControllerTimeout();
                        StringBuilder stringBuilder = new StringBuilder("Controller heartbeat timeout occurred. ");
                        stringBuilder.append("Timeout set to: " + heartbeatTimer.timeout + " ms. ");
                        stringBuilder.append("Interval set to: " + heartbeatInstance.heartbeatInterval + " ms. ");
                        stringBuilder.append("Heartbeat last reply: ");
                        MultiRoleHandler lastReply = (MultiRoleHandler) signalStore.store;
                        if (lastReply != null) {
                            stringBuilder.append(((JsonMessage) lastReply.value).toString());
                        } else {
                            stringBuilder.append("null");
                        }
                        AdColonyContext.getInstance().getControllerLog().log(0, 0, stringBuilder.toString(), true);
                        signalStore.close();
                    } else if (heartbeatInstance.stopping) {
                        signalStore.close();
                    } else {
                        // Otherwise the runnable held in source is posted again after
                        // heartbeatInterval ms, which continues the cycle.
                        MainThreadPoster.postDelayed((z_2) signalStore.source, heartbeatInstance.heartbeatInterval);
                    }
                }
                return;
            case 19:
                // Every waiting item is told about the same AdError in the way its kind requires.
                // The group is then cleared, so a later run does not notify them again.
                Iterator it = ((ComponentGroup) obj).items.iterator();
                while (it.hasNext()) {
                    ComponentItem componentItem = (ComponentItem) it.next();
                    switch (componentItem.kind) {
                        case 0:
                            Log.w(VungleMediationAdapter.TAG, ((AdError) this.primary).toString());
                            ((InitializationCompleteCallback) componentItem.target).onInitializationFailed(((AdError) this.primary).toString());
                            break;
                        case 1:
                            Log.w(VungleMediationAdapter.TAG, ((AdError) this.primary).toString());
                            VungleMediationAdapter vungleMediationAdapter = (VungleMediationAdapter) componentItem.target;
                            vungleMediationAdapter.mediationAdLoadCallback.onFailure((AdError) this.primary);
                            // After the failure callback, the adapter's placement is removed from
                            // placementsInUse.
                            VungleMediationAdapter.placementsInUse.remove(vungleMediationAdapter.placement);
                            break;
                        case 2:
                            Log.w(VungleMediationAdapter.TAG, ((AdError) this.primary).toString());
                            ((RewardedAdLoader) componentItem.target).loadCallback.onFailure((AdError) this.primary);
                            break;
                        case 3:
                            // Kind 3 removes the active ad before reporting the error. Unlike the
                            // other kinds, it logs at debug level rather than as a warning.
                            AdManager adManager = AdManager.getInstance();
                            PlacementAdLoader placementAdLoader = (PlacementAdLoader) componentItem.target;
                            adManager.removeActiveAd(placementAdLoader.placementId, placementAdLoader.adHolder);
                            Log.d(VungleMediationAdapter.TAG, ((AdError) this.primary).toString());
                            placementAdLoader.loadCallback.onFailure((AdError) this.primary);
                            break;
                        case 4:
                            Log.w(VungleMediationAdapter.TAG, ((AdError) this.primary).toString());
                            ((InterstitialAdLoader) componentItem.target).loadCallback.onFailure((AdError) this.primary);
                            break;
                        case 5:
                            BannerRequest bannerRequest = (BannerRequest) componentItem.target;
                            bannerRequest.manager.releaseBanner(bannerRequest.placementId, bannerRequest.adHolder);
                            // The banner is released first in every case. If no request was made,
                            // only a warning is logged and no callback runs. Otherwise the
                            // listener is used when both the adapter and the listener exist, and
                            // the load callback is the fallback, used only if it is non-null.
                            if (!bannerRequest.requested) {
                                Log.w(VungleMediationAdapter.TAG, "No Vungle banner ad request is made.");
                                break;
                            }
                            Log.w(VungleMediationAdapter.TAG, ((AdError) this.primary).toString());
                            VungleInterstitialAdapter vungleInterstitialAdapter = bannerRequest.adapter;
                            if (!(vungleInterstitialAdapter == null || bannerRequest.bannerListener == null)) {
                                bannerRequest.bannerListener.onAdFailedToLoad(vungleInterstitialAdapter, (AdError) this.primary);
                                break;
                            }
                            MediationAdLoadCallback mediationAdLoadCallback = bannerRequest.loadCallback;
                            if (mediationAdLoadCallback != null) {
                                mediationAdLoadCallback.onFailure((AdError) this.primary);
                            }
                            break;
                        // Any other kind is treated as an interstitial adapter. Nothing is logged
                        // or called when that adapter has no listener.
                        default:
                            VungleInterstitialAdapter interstitialAdapter = (VungleInterstitialAdapter) componentItem.target;
                            if (interstitialAdapter.mediationInterstitialListener != null) {
                                interstitialAdapter.mediationInterstitialListener.onAdFailedToLoad(interstitialAdapter, (AdError) this.primary);
                                Log.w(VungleMediationAdapter.TAG, ((AdError) this.primary).toString());
                            }
                            break;
                    }
                }
                ((ComponentGroup) obj).items.clear();
                return;
            case 20:
                com.cocos.lib.j_2 downloadTask = (com.cocos.lib.j_2) obj;
                downloadTask.k.nativeOnFinish(downloadTask.k._id, downloadTask.l, 0, (String) this.primary, null);
                return;
            case 21:
                // Passes the string in primary to _didFinishLoading together with the view tag of
                // the CocosWebView that hosts this client.
                CocosWebViewHelper._didFinishLoading(((CocosWebView) ((DispatchingWebViewClient) obj).host).mViewTag, (String) this.primary);
                return;
            // Forwards the Activity in primary to the tracker's callback.
            case 22:
                ((ActivityTracker) obj).callback.onActivityChanged((Activity) this.primary);
                return;
            case 23:
                g_2 loadTask = (g_2) obj;
                l_2 loader = loadTask.d;
                Throwable th = (Throwable) this.primary;
                // UnknownHostException is a subclass of IOException, so it must be tested first or
                // it would map to 20 instead of 11. A throwable that is neither also maps to 11.
                loader.q(th instanceof UnknownHostException ? new com.vungle.warren.error.a_2(11) : th instanceof IOException ? new com.vungle.warren.error.a_2(20) : new com.vungle.warren.error.a_2(11), loadTask.b.a, null);
                return;
            case 24:
                ((i0_2) obj).a.b((String) this.primary);
                return;
            case 25:
                ((m0_2) obj).d.a((c_2) this.primary);
                return;
            case 26:
                p_2 sessionData = (p_2) this.primary;
                o1_2 sessionTracker = (o1_2) obj;
                AtomicInteger atomicInteger = sessionTracker.k;
                try {
                    // Nothing is saved if m or the session data is null. The counter rises after
                    // each save, and once it reaches j all stored records are loaded and passed to
                    // o1_2.a. For example, with j at 5 the fifth save triggers the send. This
                    // branch never resets the counter.
                    if (!(sessionTracker.m == null || sessionData == null)) {
                        sessionTracker.m.save(sessionData);
                        atomicInteger.incrementAndGet();
                        Log.d("o1", "Session Count: " + atomicInteger + " " + EventNames.describe(sessionData.a));
                        if (atomicInteger.get() >= sessionTracker.j) {
                            o1_2.a(sessionTracker, (List) sessionTracker.m.loadAll(p_2.class).get());
                            Log.d("o1", "SendData " + atomicInteger);
                        }
                    }
                    return;
                } catch (StoreException storeException) {
                    n2_2.d("o1", "Could not save event to DB");
                    return;
                }
            case 27:
                PlayAdContext playAdContext = (PlayAdContext) obj;
                k_2 placement = (k_2) playAdContext.placement;
                com.vungle.warren.m_2 adRequest = (com.vungle.warren.m_2) playAdContext.request;
                r1_2 playback = (r1_2) playAdContext.playback;
                ApiResponse apiResponse = (ApiResponse) this.primary;
                c_2 advertisement = null;
                // A replacement advertisement can only come from a successful response whose body
                // has an ad key.
                if (apiResponse.raw.isSuccessful()) {
                    t_2 body = (t_2) apiResponse.body;
                    if (body != null && body.b.containsKey("ad")) {
                        try {
                            // advertisement is assigned before the config and the v call. If
                            // either of those throws, advertisement stays non-null and is still
                            // rendered on the streaming path.
                            advertisement = new c_2(body.y("ad"));
                            AdConfig adConfig = playback.h;
                            // A missing playback config is replaced by a new AdConfig, so x is
                            // non-null on this path.
                            if (adConfig == null) {
                                advertisement.x = new AdConfig();
                            } else {
                                advertisement.x = adConfig;
                            }
                            playback.g.v(advertisement, playback.c, 0);
                        } catch (IllegalArgumentException illegalArgumentException) {
                            n2_2.c("Vungle#playAd", "streaming ads IllegalArgumentException");
                            Log.v(Vungle.TAG, "Will Play Ad did not respond with a replacement. Move on.");
                        } catch (Exception playException) {
                            n2_2.d("Vungle#playAd", "streaming ads Exception :" + playException.getLocalizedMessage());
                            Log.e(Vungle.TAG, "Error using will_play_ad!", playException);
                        }
                    }
                }
                // The streaming path uses the response: with no advertisement it reports
                // onPlayError with code 1. The non-streaming path ignores the response and renders
                // fallbackAd.
                if (playAdContext.streaming) {
                    if (advertisement == null) {
                        Vungle.onPlayError(playback.c, playback.f, new com.vungle.warren.error.a_2(1));
                    } else {
                        Vungle.renderAd(adRequest, playback.f, placement, advertisement);
                    }
                } else {
                    Vungle.renderAd(adRequest, playback.f, placement, (c_2) playAdContext.fallbackAd);
                }
                return;
            case 28:
                ArrayList visibleViews = (ArrayList) this.primary;
                com.vungle.warren.utility.q_2 visibilityTracker = (com.vungle.warren.utility.q_2) obj;
                visibilityTracker.a = false;
                WeakHashMap<View, com.vungle.warren.utility.p_2> weakHashMap = (WeakHashMap) visibilityTracker.e;
                // A view counts as visible once its on-screen area reaches its required percentage.
                for (Map.Entry<View, com.vungle.warren.utility.p_2> entry : weakHashMap.entrySet()) {
                    // A view qualifies only if its visibility is 0 (VISIBLE), it has a parent, and
                    // getGlobalVisibleRect fills the shared Rect c. Areas are computed as long so
                    // that large views cannot overflow int, and a zero-area view never qualifies.
                    View trackedView = entry.getKey();
                    int minVisiblePercent = entry.getValue().a;
                    Rect visibleRect = (Rect) visibilityTracker.c;
                    if (!(trackedView == null || trackedView.getVisibility() != 0 || trackedView.getParent() == null || !trackedView.getGlobalVisibleRect(visibleRect))) {
                        // Example: a 300x250 view with a required 50 percent has a total area of
                        // 75000. A visible part of 300x130 is 39000, and 3,900,000 ≥ 3,750,000, so
                        // the view qualifies.
                        long visibleArea = (long) visibleRect.height() * visibleRect.width();
                        long totalArea = (long) trackedView.getHeight() * trackedView.getWidth();
                        if (totalArea > 0 && visibleArea * 100 >= minVisiblePercent * totalArea) {
                            visibleViews.add(trackedView);
                        }
                    }
                }
                // Views are notified and removed only after the scan, so the WeakHashMap is not
                // modified while its entry set is being iterated. Each qualifying view is removed
                // from the map, so it is reported once.
                Iterator it2 = visibleViews.iterator();
                while (it2.hasNext()) {
                    View visibleView = (View) it2.next();
                    com.vungle.warren.utility.p_2 trackedInfo = weakHashMap.get(visibleView);
                    if (!(trackedInfo == null || trackedInfo.b == null)) {
                        com.vungle.warren.t0_2 impressionTarget = (com.vungle.warren.t0_2) trackedInfo.b.b;
                        Log.d("t0", "onImpression() " + impressionTarget.hashCode());
                        // When d is null, only the flag j is set. Otherwise d receives
                        // reportViewability(100.0f, 1).
                        if (impressionTarget.d == null) {
                            impressionTarget.j.set(true);
                        } else {
                            impressionTarget.d.reportViewability(100.0f, 1);
                        }
                    }
                    weakHashMap.remove(visibleView);
                }
                // Clearing the list means the scratch list from the constructor starts empty on
                // the next run.
                visibleViews.clear();
                return;
            default:
                n0_2 helperRequest = (HelperRequest) this.primary;
                HelperDispatcher helperDispatcher = (HelperDispatcher) obj;
                // Prepares the dispatcher with the request's c, then applies its h as
                // HelperOptions.
                helperDispatcher.prepare(helperRequest.c);
                new Handler(((Context) helperDispatcher.config.context).getMainLooper());
                helperDispatcher.apply((HelperOptions) helperRequest.h);
                return;
        }
    }

    /**
     * Returns true only when the canonical form of outputPath lies under the directory that
     * targetPath names or prefixes. It throws IOException if canonicalisation fails.
     */
    private static boolean isInsideTarget(String targetPath, String outputPath) throws IOException {
        File base = new File(targetPath.isEmpty() ? "." : targetPath);
        // Without a trailing separator, targetPath is a name prefix, so its parent directory
        // becomes the base. For example, /data/ads/unit_ gives the base /data/ads.
        if (!targetPath.isEmpty() && !targetPath.endsWith(File.separator) && !targetPath.endsWith("/")) {
            base = base.getAbsoluteFile().getParentFile();
        }
        String basePath = base.getCanonicalPath();
        // The trailing separator keeps a base of /data/ads from matching a path such as
        // /data/ads2/x.
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        // Canonicalisation resolves .. and symbolic links. For example, a target of /data/ads/
        // with the name ../x becomes /data/x, which fails the prefix test.
        return new File(outputPath).getCanonicalPath().startsWith(basePath);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                // Kind 0 links a new ConsentHandler(27) holder after the builder's current tail,
                // makes it the new tail and stores the callback in its owner before building the
                // string. All other kinds use Object.toString().
                ToStringBuilder toStringBuilder = new ToStringBuilder(TaskRunnable.class.getSimpleName());
                ConsentHandler callback = (ConsentHandler) this.secondary;
                ConsentHandler valueHolder = new ConsentHandler(27);
                ((ConsentHandler) toStringBuilder.tail).state = valueHolder;
                toStringBuilder.tail = valueHolder;
                valueHolder.owner = callback;
                return toStringBuilder.toString();
            default:
                return super.toString();
        }
    }
}
