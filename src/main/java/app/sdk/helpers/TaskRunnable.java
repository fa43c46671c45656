package app.sdk.helpers;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import ads.webview.SerialQueue;
import ads.webview.SignalStore;

import com.google.ads.mediation.ironsource.IronSourceAdapter;
import com.google.ads.mediation.ironsource.IronSourceMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.internal.ads.ko;
import com.google.android.gms.internal.measurement.f9_2;
import com.google.android.gms.internal.measurement.j7_2;
import com.google.android.gms.internal.measurement.w9_2;
import com.google.android.gms.internal.measurement.y0_2;
import com.google.android.gms.internal.measurement.y8_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.ump.ConsentInformation;

import app.consent2.ConsentError;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import analytics.AnalyticsPreferences;
import analytics.AnalyticsRuntime;
import analytics.AnalyticsUtils;
import analytics.AppMetadata;
import analytics.ComponentHost;
import analytics.ConsentSettings;
import analytics.ConsentType;
import analytics.EventManager;
import analytics.LongPreference;
import analytics.PreferenceListener;
import analytics.ResourceHelper;
import analytics.RuntimeParams;
import analytics.ServiceClient;
import analytics.ServiceConnectionHandler;
import analytics.SessionHelper;
import analytics.SessionTracker;
import analytics.TcfTask;
import analytics.WorkerRunnable;
import analytics.WorkerScheduler;

import kotlin.Unit;

/**
 * Runs one of several unrelated tasks chosen by kind. The types of target and payload depend on
 * kind, and a mismatch throws ClassCastException in run(). Any kind not handled in run() falls
 * through to the rewarded-ad failure case.
 */
public final class TaskRunnable implements Runnable {
    // Selects which task run() performs.
    public final int kind;
    /**
     * In kind 24, payload is replaced by each task taken from the worker, so it always holds the
     * next task to run.
     */
    public Object target;
    public Object payload;

    public TaskRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Same fields as the other constructor with the argument order swapped. marker is not stored.
     */
    public TaskRunnable(Object payload, boolean marker, Object target, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Defaults to kind 11 with target and payload null. Both must be set before run().
     */
    public TaskRunnable() {
      kind = 11;
    }

    @Override public final void run() {
      switch (kind) {
        case 0: {
          TrackingHandler handler = (TrackingHandler) target;
          ResponseData responseData = (ResponseData) payload;
          handler.applyResponseData(responseData.response);
          // The deeplink is posted to the main looper, while the response and attribution are
          // applied on the current thread first.
          Handler mainHandler = new Handler(((Context) handler.trackerConfig.context).getMainLooper());
          handler.applyAttribution((AttributionData) responseData.attribution);
          Uri deeplink = responseData.deeplink;
          if (deeplink != null) {
            handler.logger.info("Deferred deeplink received (%s)", deeplink);
            Intent intent = new Intent("android.intent.action.VIEW", deeplink);
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK. setPackage limits the VIEW intent to
            // this app's own components.
            intent.setFlags(268435456);
            intent.setPackage(((Context) handler.trackerConfig.context).getPackageName());
            mainHandler.post(new ads.webview.ParameterTask(13, handler, deeplink, intent, false));
          }
          return;
        }
        case 1: {
          TrackingHandler handler = (TrackingHandler) target;
          InternalState internalState = handler.internalState;
          SdkLogger logger = handler.logger;
          // An event tracked before the first resume is still tracked. It is only logged, and the
          // handler is notified.
          if (!internalState.activityResumed) {
            logger.warn("Event tracked before first activity resumed.\nIf it was triggered in the Application class, it might timestamp or even send an install long before the user opens the app.\nPlease check https://github.com/adjust/android_sdk#can-i-trigger-an-event-at-application-launch for more information.");
            TrackingHandler.onEarlyEvent(handler);
          }
          TrackedEvent event = (TrackedEvent) payload;
          // Nothing is tracked while disabled or not ready, or while activity is paused, and no
          // log line is written in those cases. Only a null event token logs an error.
          if (handler.isEnabled() && handler.isReady()) {
            String eventToken = event.eventToken;
            if (eventToken != null) {
              if (!handler.activityState.paused) {
                long currentTimeMillis = System.currentTimeMillis();
                // The count is incremented before the builder is created, so event_count includes
                // this event. For example, the third event sends 3.
                handler.activityState.eventCount++;
                handler.updateState(currentTimeMillis);
                config.TrackerConfig trackerConfig;
                DeviceInfo deviceInfo;
                SessionParameters sessionParameters;
                PackageBuilder builder = new PackageBuilder(trackerConfig = handler.trackerConfig, deviceInfo = handler.deviceInfo, handler.activityState, sessionParameters = handler.sessionParameters, currentTimeMillis);
                handler.internalState.getClass();
                ActivityStateSnapshot activityState = builder.activityState;
                ContentResolver contentResolver = ((Context) trackerConfig.context).getContentResolver();
                HashMap parameters = new HashMap<>();
                Context context = (Context) trackerConfig.context;
                SdkLogger builderLogger = PackageBuilder.logger;
                Map imeiParameters = ReflectionHelper.loadImeiParameters(context, builderLogger);
                if (imeiParameters != null) {
                  parameters.putAll(imeiParameters);
                }
                Map oaidParameters = ReflectionHelper.loadOaidParameters((Context) trackerConfig.context, builderLogger);
                if (oaidParameters != null) {
                  parameters.putAll(oaidParameters);
                }
                PackageBuilder.addMapJson("callback_params", parameters, DeviceUtils.mergeParameters("Callback", sessionParameters.callbackParameters, event.callbackParameters));
                PackageBuilder.addMapJson("partner_params", parameters, DeviceUtils.mergeParameters("Partner", sessionParameters.partnerParameters, null));
                deviceInfo.reloadPlayIds((Context) trackerConfig.context);
                PackageBuilder.addString("android_uuid", activityState.uuid, parameters);
                PackageBuilder.addBoolean(parameters, "tracking_enabled", deviceInfo.trackingEnabled);
                PackageBuilder.addString("gps_adid", deviceInfo.gpsAdid, parameters);
                PackageBuilder.addString("gps_adid_src", deviceInfo.gpsAdidSrc, parameters);
                PackageBuilder.addInt(deviceInfo.gpsAdidAttempt, "gps_adid_attempt", parameters);
                // Non-Play identifiers are added only when no gps_adid entry ended up in the map.
                if (!parameters.containsKey("gps_adid")) {
                  builderLogger.warn("Google Advertising ID not detected, fallback to non Google Play identifiers will take place");
                  deviceInfo.reloadNonPlayIds((Context) trackerConfig.context);
                  PackageBuilder.addString("mac_sha1", deviceInfo.macSha1, parameters);
                  PackageBuilder.addString("mac_md5", deviceInfo.macMd5, parameters);
                  PackageBuilder.addString("android_id", deviceInfo.androidId, parameters);
                }
                PackageBuilder.addString("api_level", deviceInfo.apiLevel, parameters);
                PackageBuilder.addString("app_secret", null, parameters);
                PackageBuilder.addString("app_token", (String) trackerConfig.appToken, parameters);
                PackageBuilder.addString("app_version", deviceInfo.appVersion, parameters);
                Boolean trueValue = Boolean.TRUE;
                PackageBuilder.addBoolean(parameters, "attribution_deeplink", trueValue);
                PackageBuilder.addInt(DeviceUtils.getConnectivityType((Context) trackerConfig.context), "connectivity_type", parameters);
                PackageBuilder.addString("country", deviceInfo.country, parameters);
                PackageBuilder.addString("cpu_type", deviceInfo.cpuType, parameters);
                PackageBuilder.addDate(currentTimeMillis, "created_at", parameters);
                PackageBuilder.addString("currency", event.currency, parameters);
                PackageBuilder.addString("device_manufacturer", deviceInfo.deviceManufacturer, parameters);
                PackageBuilder.addString("device_name", deviceInfo.deviceName, parameters);
                PackageBuilder.addString("device_type", deviceInfo.deviceType, parameters);
                PackageBuilder.addString("display_height", deviceInfo.displayHeight, parameters);
                PackageBuilder.addString("display_width", deviceInfo.displayWidth, parameters);
                PackageBuilder.addString("environment", (String) trackerConfig.environment, parameters);
                PackageBuilder.addString("event_callback_id", null, parameters);
                PackageBuilder.addInt(activityState.eventCount, "event_count", parameters);
                PackageBuilder.addBoolean(parameters, "event_buffering_enabled", Boolean.FALSE);
                PackageBuilder.addString("event_token", eventToken, parameters);
                PackageBuilder.addString("external_device_id", null, parameters);
                PackageBuilder.addString("fb_id", deviceInfo.fbId, parameters);
                PackageBuilder.addString("fire_adid", DeviceUtils.getFireAdvertisingId(contentResolver), parameters);
                PackageBuilder.addBoolean(parameters, "fire_tracking_enabled", DeviceUtils.getFireTrackingEnabled(contentResolver));
                PackageBuilder.addString("hardware_name", deviceInfo.hardwareName, parameters);
                PackageBuilder.addString("language", deviceInfo.language, parameters);
                PackageBuilder.addString("mcc", DeviceUtils.getMcc((Context) trackerConfig.context), parameters);
                PackageBuilder.addString("mnc", DeviceUtils.getMnc((Context) trackerConfig.context), parameters);
                PackageBuilder.addBoolean(parameters, "needs_response_details", trueValue);
                PackageBuilder.addInt(DeviceUtils.getNetworkType((Context) trackerConfig.context), "network_type", parameters);
                PackageBuilder.addString("os_build", deviceInfo.osBuild, parameters);
                PackageBuilder.addString("os_name", deviceInfo.osName, parameters);
                PackageBuilder.addString("os_version", deviceInfo.osVersion, parameters);
                PackageBuilder.addString("package_name", deviceInfo.packageName, parameters);
                PackageBuilder.addString("push_token", activityState.pushToken, parameters);
                Double revenue = event.revenue;
                if (revenue != null) {
                  Object[] args = {revenue};
                  // Locale.US keeps '.' as the decimal separator on every device. For example,
                  // revenue 0.99 is sent as "0.99000".
                  PackageBuilder.addString("revenue", String.format(Locale.US, "%.5f", args), parameters);
                }
                PackageBuilder.addString("screen_density", deviceInfo.screenDensity, parameters);
                PackageBuilder.addString("screen_format", deviceInfo.screenFormat, parameters);
                PackageBuilder.addString("screen_size", deviceInfo.screenSize, parameters);
                PackageBuilder.addString("secret_id", null, parameters);
                PackageBuilder.addInt(activityState.sessionCount, "session_count", parameters);
                PackageBuilder.addDuration(activityState.sessionLength, "session_length", parameters);
                PackageBuilder.addInt(activityState.subsessionCount, "subsession_count", parameters);
                PackageBuilder.addDuration(activityState.timeSpent, "time_spent", parameters);
                PackageBuilder.finalizeParameters(parameters);
                ActivityKind activityKind = ActivityKind.EVENT;
                ActivityPackage activityPackage = builder.createActivityPackage(activityKind);
                activityPackage.path = "/event";
                Double packageRevenue = event.revenue;
                String suffix;
                if (packageRevenue == null) {
                  Locale locale = Locale.US;
                  suffix = com.huawei.hms.activity.a_2.h("'", eventToken, "'");
                } else {
                  // With revenue 0.99, currency EUR and token abc123, the suffix reads (0.99000
                  // EUR, 'abc123').
                  Object[] args = {packageRevenue, event.currency, eventToken};
                  suffix = String.format(Locale.US, "(%.5f %s, '%s')", args);
                }
                activityPackage.suffix = suffix;
                // Signing runs after every parameter has been added and before the map is attached
                // to the package.
                ReflectionHelper.signRequest(parameters, activityKind.toString(), activityPackage.clientSdk, (Context) trackerConfig.context, (SdkLogger) trackerConfig.logger);
                activityPackage.parameters = parameters;
                // The package is queued, which persists it, before sending starts.
                handler.packageHandler.addPackage(activityPackage);
                handler.packageHandler.sendPackages();
                handler.onEventTracked();
              }
            } else {
              logger.error("Event not initialized correctly");
            }
          }
          return;
        }
        case 2: {
          com.vungle.warren.utility.q_2 reference = (com.vungle.warren.utility.q_2) target;
          // The handler is read through a reference that may return null. In that case the result
          // is dropped.
          TrackingHandler handler = (TrackingHandler) reference.b.get();
          if (handler != null) {
            QueuedResult result = (QueuedResult) payload;
            reference.a(handler, result);
            handler.executor.submit(new tasks.HandlerTask(handler, false, result, 29));
          }
          return;
        }
        case 3: {
          Object[] args = new Object[2];
          PackageHandler packageHandler = (PackageHandler) target;
          ActivityPackage activityPackage = (ActivityPackage) payload;
          packageHandler.packageQueue.add(activityPackage);
          SdkLogger logger = packageHandler.logger;
          args[0] = packageHandler.packageQueue.size();
          args[1] = activityPackage;
          logger.debug("Added package %d (%s)", args);
          logger.verbose("%s", activityPackage.getExtendedString());
          // The queue is written out after every add, so a queued package survives a restart.
          packageHandler.writePackageQueue();
          return;
        }
        case 4: {
          Object[] args = new Object[1];
          SdkClickHandler clickHandler = (SdkClickHandler) target;
          ArrayList queue = clickHandler.packageQueue;
          ActivityPackage activityPackage = (ActivityPackage) payload;
          queue.add(activityPackage);
          SdkLogger logger = clickHandler.logger;
          args[0] = clickHandler.packageQueue.size();
          logger.debug("Added sdk_click %d", args);
          logger.verbose("%s", activityPackage.getExtendedString());
          // Adding a click only queues it. Sending is left to a separate task on the click
          // handler's executor.
          clickHandler.executor.submit(new SdkClickTask(clickHandler, 1));
          return;
        }
        case 5: {
          app.consent2.ConsentRequest request = (app.consent2.ConsentRequest) payload;
          app.consent2.ConsentLoader loader = (app.consent2.ConsentLoader) target;
          AtomicReference reference = request.reference;
          // The callback captures this reference, so it must not be null.
          Objects.requireNonNull(reference);
          loader.load(new app.consent2.ReferenceCallback(reference), new callbacks.LambdaCallback(17));
          return;
        }
        case 6: {
          ((ConsentInformation.OnConsentInfoUpdateFailureListener) payload).onConsentInfoUpdateFailure(((ConsentError) target).toFormError());
          return;
        }
        case 7: {
          Runnable task = (Runnable) payload;
          try {
            task.run();
          } catch (Throwable e) {
            Object[] args = new Object[1];
            SdkLogger logger = SdkFactory.getLogger();
            args[0] = e.getMessage();
            logger.warn("Execution failed: %s", args);
          }
          while (true) {
            Runnable runnable;
            // Checking for an empty list and clearing running happen under the same lock that
            // guards tasks. That way a task added concurrently is either taken by this loop or
            // finds running false and starts a new drain.
            synchronized ((ArrayList) ((SerialQueue) target).tasks) {
              if (((ArrayList) ((SerialQueue) target).tasks).isEmpty()) {
                ((SerialQueue) target).running = false;
                return;
              }
              runnable = (Runnable) ((ArrayList) ((SerialQueue) target).tasks).get(0);
              ((ArrayList) ((SerialQueue) target).tasks).remove(0);
            }
            // Each task runs outside the lock, so it may enqueue further work without deadlocking.
            // That work is picked up on a later pass of this loop.
            try {
              runnable.run();
            } catch (Throwable e) {
              Object[] args = new Object[1];
              SdkLogger logger = SdkFactory.getLogger();
              args[0] = e.getMessage();
              logger.warn("Execution failed: %s", args);
            }
          }
        }
        case 8: {
          taskutil.TaskProvider provider = (taskutil.TaskProvider) payload;
          TaskCompletionSource source = (TaskCompletionSource) target;
          provider.getTask().addOnCompleteListener(new taskutil.CompletionForwarder(source, 0));
          return;
        }
        case 9: {
          ((ComponentHost) payload).getEnvironment();
          // On the main thread the runnable re-posts itself to the scheduler instead of running
          // there. The check then repeats on the scheduler's thread.
          if (analytics.ThreadChecks.isMainThread()) {
            ((ComponentHost) payload).getScheduler().post(this);
          } else {
            // A scheduledTime of 0 means nothing is pending. It is reset before execute(), so a
            // second run of this runnable does nothing until the task is scheduled again.
            int hasPending = ((analytics.DelayedTask) target).scheduledTime != 0L ? 1 : 0;
            ((analytics.DelayedTask) target).scheduledTime = 0L;
            if (hasPending != 0) {
              ((analytics.DelayedTask) target).execute();
            }
          }
          return;
        }
        case 10:
          initMeasurement();
          return;
        case 11: {
          components.Component component = (EventManager) payload;
          String value = (String) target;
          analytics.AppIdentity appIdentity = ((AnalyticsRuntime) component.runtime).getAppIdentity();
          String previous = appIdentity.lastValue;
          // The change callback fires only when a previous value exists and differs. The first
          // value set, and setting the same value again, do not fire it.
          int changed = previous != null && !previous.equals(value) ? 1 : 0;
          appIdentity.lastValue = value;
          if (changed != 0) {
            ((AnalyticsRuntime) component.runtime).getAppIdentity().onValueChanged();
          }
          return;
        }
        case 12: {
          EventManager eventManager = ((AppMeasurementDynamiteService) target).b.eventManager;
          AnalyticsRuntime.verifyCreated(eventManager);
          app.consent2.EventInterceptor interceptor = (app.consent2.EventInterceptor) payload;
          eventManager.checkOnWorkerThread();
          eventManager.checkInitialized();
          app.consent2.EventInterceptor current = eventManager.eventInterceptor;
          // Setting the same interceptor again, or setting one while none is set, is allowed.
          // Replacing a different interceptor fails the state check.
          if (interceptor != current) {
            checks.Checks.checkState("EventInterceptor already set.", current == null);
          }
          eventManager.eventInterceptor = interceptor;
          return;
        }
        case 13: {
          com.google.android.gms.internal.measurement.s0_2 receiver = (com.google.android.gms.internal.measurement.s0_2) payload;
          EventManager eventManager = (EventManager) target;
          components.Component sessionComponent = eventManager.getSessionComponent();
          AnalyticsRuntime managerRuntime = (AnalyticsRuntime) eventManager.runtime;
          f9_2.c.get();
          AnalyticsRuntime componentRuntime = (AnalyticsRuntime) sessionComponent.runtime;
          Long sessionId;
          if (componentRuntime.config.isEnabled(null, analytics.AnalyticsFlags.sessionIdEnabled)) {
            if (!sessionComponent.getPreferences().getConsentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
              sessionComponent.getLogger().notice.log("Analytics storage consent denied; will not get session id");
              sessionId = null;
            } else {
              AnalyticsPreferences sessionPreferences = sessionComponent.getPreferences();
              componentRuntime.clock.getClass();
              // No session id is returned when the session has expired or the stored id is 0.
              if (!sessionPreferences.isSessionExpired(System.currentTimeMillis()) && sessionComponent.getPreferences().sessionId.get() != 0L) {
                sessionId = sessionComponent.getPreferences().sessionId.get();
              } else {
                sessionId = null;
              }
            }
          } else {
            sessionComponent.getLogger().notice.log("getSessionId has been disabled.");
            sessionId = null;
          }
          if (sessionId != null) {
            AnalyticsUtils utils = managerRuntime.utils;
            AnalyticsRuntime.verifyStarted(utils);
            utils.sendLong(receiver, sessionId);
          } else {
            try {
              if (false) {
                throw (RemoteException) null;
              }
              // The receiver gets null whenever no session id is available, whether because the
              // feature is off, consent is denied or the session is unknown.
              receiver.f(null);
            } catch (RemoteException e) {
              analytics.AnalyticsLogger logger = managerRuntime.logger;
              AnalyticsRuntime.verifyInitialized(logger);
              logger.error.logValue(e, "getSessionId failed with exception");
            }
          }
          return;
        }
        case 14: {
          ServiceClient client = ((ServiceConnectionHandler) target).client;
          ComponentName componentName = (ComponentName) payload;
          client.checkOnWorkerThread();
          // A reconnect is attempted only if a service was connected before. A second disconnect
          // callback does nothing.
          if (client.remoteService != null) {
            client.remoteService = null;
            client.getLogger().verbose.logValue(componentName, "Disconnected from device MeasurementService");
            client.checkOnWorkerThread();
            client.ensureConnected();
          }
          return;
        }
        case 15:
          // connecting is cleared and the new service adopted under the handler's lock. If the
          // client already reports connected, the incoming service is ignored.
          synchronized ((ServiceConnectionHandler) target) {
            ((ServiceConnectionHandler) target).connecting = false;
            if (!((ServiceConnectionHandler) target).client.isConnected()) {
              ((ServiceConnectionHandler) target).client.getLogger().debug.log("Connected to remote service");
              ServiceClient client = ((ServiceConnectionHandler) target).client;
              analytics.RemoteService service = (analytics.RemoteService) payload;
              client.checkOnWorkerThread();
              checks.Checks.checkNotNull(service);
              client.remoteService = service;
              // Queued work is flushed only after the service is stored and onConnected has run.
              client.onConnected();
              client.flushQueue();
            }
          }
          return;
        case 16:
          ((EditText) payload).removeTextChangedListener(((textfield.TextFieldDelegate) ((textfield.IconDelegateHolder) target).delegate).textWatcher);
          return;
        case 17:
          ((AutoCompleteTextView) payload).removeTextChangedListener(((textfield.DropdownDelegate) ((textfield.IconDelegateHolder) target).delegate).textWatcher);
          return;
        case 18: {
          Context context = (Context) payload;
          TaskCompletionSource source = (TaskCompletionSource) target;
          try {
            setup.Initializer.initialize(context);
            // The source completes with null on success or with the thrown exception. Errors are
            // never thrown out of run().
            source.setResult(null);
          } catch (Exception e) {
            source.setException(e);
          }
          return;
        }
        case 19:
          ((coroutines.ResumableTask) payload).resume((channels.ResumeTarget) target, Unit.INSTANCE);
          return;
        case 20: {
          loader.LoadTask task = (loader.LoadTask) target;
          Object data = payload;
          // Result of a cancelled load. The result is handed to onCanceled. If this was the task
          // being cancelled, a change that arrived meanwhile either restarts the load (when
          // started) or is kept as contentChanged. Then the next pending task may run.
          if (task.cancelled.get()) {
            loader.TaskLoader taskLoader = task.loader;
            taskLoader.onCanceled(data);
            if (taskLoader.cancellingTask == task) {
              if (taskLoader.processingChange) {
                if (taskLoader.started) {
                  taskLoader.cancelLoad();
                  taskLoader.currentTask = new loader.LoadTask(taskLoader);
                  taskLoader.executePendingTask();
                } else {
                  taskLoader.contentChanged = true;
                }
              }
              SystemClock.uptimeMillis();
              taskLoader.cancellingTask = null;
              taskLoader.executePendingTask();
            }
          } else {
            loader.TaskLoader taskLoader = task.loader;
            // A result from a task that is no longer current is treated as cancelled. It is never
            // delivered.
            if (taskLoader.currentTask != task) {
              taskLoader.onCanceled(data);
              if (taskLoader.cancellingTask == task) {
                if (taskLoader.processingChange) {
                  if (taskLoader.started) {
                    taskLoader.cancelLoad();
                    taskLoader.currentTask = new loader.LoadTask(taskLoader);
                    taskLoader.executePendingTask();
                  } else {
                    taskLoader.contentChanged = true;
                  }
                }
                SystemClock.uptimeMillis();
                taskLoader.cancellingTask = null;
                taskLoader.executePendingTask();
              }
            } else if (taskLoader.abandoned) {
              taskLoader.onCanceled(data);
            } else {
              taskLoader.processingChange = false;
              SystemClock.uptimeMillis();
              taskLoader.currentTask = null;
              taskLoader.deliverResult(data);
            }
          }
          // The status is set on every path, after the result has been either delivered or
          // discarded.
          task.status = 3;
          return;
        }
        case 21: {
          player.SurfaceController controller = (player.SurfaceController) target;
          player.SurfaceController.checkState(controller);
          // The message is sent only while the controller still has a handler.
          if (player.SurfaceController.getHandler(controller) != null) {
            player.SurfaceController.getHandler(controller).obtainMessage(110, (SurfaceHolder) payload).sendToTarget();
          }
          return;
        }
        case 22:
          ((events.EventSource) target).listener.onEvent((events.Event) payload);
          return;
        case 23:
          ((functions.ValueConsumer) payload).accept(target);
          return;
        // Runs the payload task and then keeps pulling tasks from the worker on this thread. It
        // returns as soon as the worker has nothing left.
        case 24: {
          dispatch.BoundedWorker worker = (dispatch.BoundedWorker) target;
          coroutines.TaskDispatcher dispatcher = worker.dispatcher;
          int count = 0;
          do {
            try {
              ((Runnable) payload).run();
            } catch (Throwable e) {
              coroutines.ExceptionHandlers.handle(kotlin.coroutines.g_2.b, e);
            }
            Runnable next = worker.nextTask();
            if (next == null) {
              return;
            }
            payload = next;
          } while (++count < 16 || !dispatcher.isDispatchNeeded());
          // Yield the thread after a batch of tasks when the dispatcher needs it.
          dispatcher.dispatch(worker, this);
          return;
        }
        case 25: {
          lifecycle.ActivityRef activityRef = (lifecycle.ActivityRef) payload;
          lifecycle.ActivityCallback callback = (lifecycle.ActivityCallback) target;
          Activity activity = activityRef.getActivity();
          // The referenced activity may no longer exist. In that case the callback is skipped.
          if (activity != null) {
            callback.onActivity(activity);
          }
          return;
        }
        case 26:
          com.vungle.warren.utility.l_2.f(((tracking.TrackingCall) target).destination, (HashMap) payload);
          return;
        case 27: {
          tracking.TrackingClient client = (tracking.TrackingClient) target;
          tracking.TrackingListener listener = (tracking.TrackingListener) payload;
          com.vungle.warren.error.a_2 error = new com.vungle.warren.error.a_2(39);
          // A null listener gets no error callback. The error object is still created.
          if (listener != null) {
            client.executor.execute(new app.consent2.CallbackTask(listener, 20, error));
          }
          return;
        }
        case 28: {
          IronSourceAdapter ironSourceAdapter = (IronSourceAdapter) target;
          MediationInterstitialListener mediationInterstitialListener = ironSourceAdapter.b;
          // Load and show failures are forwarded only while an ad callback is set. Otherwise they
          // are dropped.
          if (mediationInterstitialListener != null) {
            mediationInterstitialListener.onAdFailedToLoad(ironSourceAdapter, (AdError) payload);
          }
          return;
        }
        default: {
          MediationRewardedAdCallback mediationRewardedAdCallback = ((IronSourceMediationAdapter) target).b;
          if (mediationRewardedAdCallback != null) {
            mediationRewardedAdCallback.onAdFailedToShow((AdError) payload);
          }
          return;
        }
      }
    }

  // Initializes the measurement components, logs the collection state and applies startup consent defaults.
  private final void initMeasurement() {
    AnalyticsRuntime runtime = (AnalyticsRuntime) target;
    AnalyticsPreferences preferences = runtime.preferences;
    RuntimeParams params = (RuntimeParams) payload;
    WorkerScheduler scheduler = runtime.scheduler;
    AtomicInteger initializedComponents = runtime.initializedComponents;
    analytics.AnalyticsLogger logger = runtime.logger;
    // Initialization must run on the worker thread, and the check runs before any component is
    // created.
    AnalyticsRuntime.verifyInitialized(scheduler);
    scheduler.checkOnWorkerThread();
    analytics.InfoComponent infoComponent = new analytics.InfoComponent(runtime);
    infoComponent.initializeComponent();
    runtime.infoComponent = infoComponent;
    long creationTime = params.creationTime;
    analytics.AppIdentity newIdentity = new analytics.AppIdentity(runtime);
    newIdentity.pendingTime = 0L;
    newIdentity.lastValue = null;
    newIdentity.initTime = creationTime;
    newIdentity.initialize();
    runtime.appIdentity = newIdentity;
    analytics.DataComponent dataComponent = new analytics.DataComponent(runtime);
    dataComponent.initialize();
    runtime.dataComponent = dataComponent;
    ServiceClient serviceClient = new ServiceClient(runtime);
    serviceClient.initialize();
    runtime.serviceClient = serviceClient;
    AnalyticsUtils utils = runtime.utils;
    boolean utilsInitialized = utils.initialized;
    AnalyticsRuntime utilsRuntime = (AnalyticsRuntime) utils.runtime;
    // Each component throws if initialized twice, so this method may run only once per runtime.
    if (utilsInitialized) {
      throw new IllegalStateException("Can't initialize twice");
    }
    utils.checkOnWorkerThread();
    Random random = new SecureRandom();
    long nextLong = random.nextLong();
    // SecureRandom is retried once when it returns zero. A second zero is only logged and is still
    // stored as the id.
    if (nextLong == 0L) {
      nextLong = random.nextLong();
      if (nextLong == 0L) {
        utils.getLogger().warning.log("Utils falling back to Random for random id");
      }
    }
    utils.randomId.set(nextLong);
    utilsRuntime.initializedComponents.incrementAndGet();
    utils.initialized = true;
    if (preferences.initialized) {
      throw new IllegalStateException("Can't initialize twice");
    }
    // The first time the app is opened, has_been_opened is written as true. hasBeenOpened keeps
    // the value read before that write, so it is false only on that first run.
    if (!(preferences.hasBeenOpened = (preferences.sharedPreferences = ((AnalyticsRuntime) preferences.runtime).context.getSharedPreferences("com.google.android.gms.measurement.prefs", 0))
        .getBoolean("has_been_opened", false))) {
      SharedPreferences.Editor editor = preferences.sharedPreferences.edit();
      editor.putBoolean("has_been_opened", true);
      editor.apply();
    }
    // A negative window from the flag is clamped to 0.
    long max = Math.max(0L, ((Long) analytics.AnalyticsFlags.monitorWindow.get(null)).longValue());
    preferences.monitor = new ko(preferences, max);
    ((AnalyticsRuntime) preferences.runtime).initializedComponents.incrementAndGet();
    preferences.initialized = true;
    analytics.AppIdentity identity = runtime.appIdentity;
    boolean identityInitialized = identity.initialized;
    AnalyticsRuntime identityRuntime = (AnalyticsRuntime) identity.runtime;
    if (identityInitialized) {
      throw new IllegalStateException("Can't initialize twice");
    }
    Context runtimeContext = identityRuntime.context;
    String customPackageName = identityRuntime.customPackageName;
    String customAppId = identityRuntime.customAppId;
    String packageName = runtimeContext.getPackageName();
    Context context = identityRuntime.context;
    PackageManager packageManager = context.getPackageManager();
    String emptyValue = "";
    String installer = "unknown";
    String versionName = "Unknown";
    // Integer.MIN_VALUE marks a version code that could not be read, as do "Unknown" for the name
    // and "unknown" for the installer.
    int versionCode = Integer.MIN_VALUE;
    if (packageManager == null) {
      identity.getLogger().error
          .logValue(analytics.AnalyticsLogger.wrapAppId(packageName),
          "PackageManager is null, app identity information might be inaccurate. appId");
    } else {
      try {
        installer = packageManager.getInstallerPackageName(packageName);
      } catch (IllegalArgumentException e) {
        identity.getLogger().error.logValue(analytics.AnalyticsLogger.wrapAppId(packageName), "Error retrieving app installer package name. appId");
      }
      // A null installer is recorded as "manual_install". The com.android.vending installer is
      // recorded as an empty string. Any other installer name is kept as is.
      if (installer == null) {
        installer = "manual_install";
      } else if ("com.android.vending".equals(installer)) {
        installer = "";
      }
      String appName = "Unknown";
      try {
        PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        if (packageInfo != null) {
          CharSequence applicationLabel = packageManager.getApplicationLabel(packageInfo.applicationInfo);
          appName = !TextUtils.isEmpty(applicationLabel) ? applicationLabel.toString() : "Unknown";
          versionName = packageInfo.versionName;
          versionCode = packageInfo.versionCode;
        }
      } catch (PackageManager.NameNotFoundException e) {
        identity.getLogger().error.logValues(analytics.AnalyticsLogger.wrapAppId(packageName), appName, "Error retrieving package info. appId, appName");
      }
    }
    identity.packageName = packageName;
    identity.installerPackage = installer;
    identity.versionName = versionName;
    identity.versionCode = versionCode;
    identity.appTimestamp = 0L;
    // A custom app id counts only when it is non-empty and the runtime origin is exactly "am".
    int useCustomAppId = !TextUtils.isEmpty(customAppId) && "am".equals(identityRuntime.origin) ? 1 : 0;
    int collectionState = identityRuntime.getCollectionState();
    switch (collectionState) {
      case 0:
        identity.getLogger().verbose.log("App measurement collection enabled");
        break;
      case 1:
        identity.getLogger().info.log("App measurement deactivated via the manifest");
        break;
      case 2:
        identity.getLogger().verbose.log("App measurement deactivated via the init parameters");
        break;
      case 3:
        identity.getLogger().info.log("App measurement disabled by setAnalyticsCollectionEnabled(false)");
        break;
      case 4:
        identity.getLogger().info.log("App measurement disabled via the manifest");
        break;
      case 5:
        identity.getLogger().verbose.log("App measurement disabled via the init parameters");
        break;
      case 6:
        identity.getLogger().notice
            .log("App measurement deactivated via resources. This method is being deprecated. Please refer to https://firebase.google.com/support/guides/disable-analytics");
        break;
      case 7:
        identity.getLogger().info.log("App measurement disabled via the global data collection setting");
        break;
      case 8:
        identity.getLogger().info.log("App measurement disabled due to denied storage consent");
        break;
      default:
        identity.getLogger().info.log("App measurement disabled");
        identity.getLogger().internalError.log("Invalid scion state in identity");
        break;
    }
    // Only collection state 0 counts as enabled. States 1 to 8 and any unknown value count as
    // disabled.
    int measurementEnabled = collectionState == 0 ? 1 : 0;
    identity.gmpAppId = "";
    identity.admobAppId = "";
    if (useCustomAppId != 0) {
      identity.admobAppId = customAppId;
    }
    try {
      Resources resources = context.getResources();
      // Resources are looked up in the custom package when one is given, otherwise in the package
      // chosen by ResourceHelper.
      int identifier = resources.getIdentifier("google_app_id", "string", !TextUtils.isEmpty(customPackageName) ? customPackageName : ResourceHelper.getResourcePackage(context));
      String googleAppId;
      if (identifier != 0) {
        try {
          googleAppId = resources.getString(identifier);
        } catch (Resources.NotFoundException e) {
          googleAppId = null;
        }
      } else {
        googleAppId = null;
      }
      // A missing or unreadable google_app_id leaves gmpAppId empty and skips the admob lookup, so
      // a custom admob id set above is kept. When google_app_id is present, admobAppId is
      // overwritten by the resource, or by null if that is missing.
      identity.gmpAppId = !TextUtils.isEmpty(googleAppId) ? googleAppId : emptyValue;
      if (!TextUtils.isEmpty(googleAppId)) {
        Resources admobResources = context.getResources();
        int admobIdentifier = admobResources.getIdentifier("admob_app_id", "string",
            !TextUtils.isEmpty(customPackageName) ? customPackageName : ResourceHelper.getResourcePackage(context));
        String admobAppId;
        if (admobIdentifier != 0) {
          try {
            admobAppId = admobResources.getString(admobIdentifier);
          } catch (Resources.NotFoundException e) {
            admobAppId = null;
          }
        } else {
          admobAppId = null;
        }
        identity.admobAppId = admobAppId;
      }
      if (measurementEnabled != 0) {
        identity.getLogger().verbose
            .logValues(identity.packageName, TextUtils.isEmpty(identity.gmpAppId) ? identity.admobAppId : identity.gmpAppId,
            "App measurement enabled for app package, google app id");
      }
    } catch (IllegalStateException e) {
      identity.getLogger().error.logValues(analytics.AnalyticsLogger.wrapAppId(packageName), e, "Fetching Google App Id failed with exception. appId");
    }
    identity.safelistedEvents = null;
    analytics.AnalyticsConfig identityConfig = identityRuntime.config;
    identityConfig.getClass();
    checks.Checks.checkNotEmpty("analytics.safelisted_events");
    BaseBundle metadata = identityConfig.getMetadata();
    Integer resourceId;
    if (metadata == null) {
      identityConfig.getLogger().error.log("Failed to load metadata: Metadata bundle is null");
      resourceId = null;
    } else if (metadata.containsKey("analytics.safelisted_events")) {
      resourceId = metadata.getInt("analytics.safelisted_events");
    } else {
      resourceId = null;
    }
    List list;
    if (resourceId != null) {
      try {
        String[] stringArray = ((AnalyticsRuntime) identityConfig.runtime).context.getResources().getStringArray(resourceId);
        if (stringArray != null) {
          list = Arrays.asList(stringArray);
        } else {
          list = null;
        }
      } catch (Resources.NotFoundException e) {
        identityConfig.getLogger().error.logValue(e, "Failed to load string array from metadata: resource not found");
        list = null;
      }
    } else {
      list = null;
    }
    // A null list leaves safelistedEvents null. An empty list is logged and ignored. One name that
    // fails validation drops the whole list. Only a list whose names are all valid is stored.
    safelist: {
      validation: {
        if (list != null) {
          if (list.isEmpty()) {
            identity.getLogger().notice.log("Safelisted event list is empty. Ignoring");
            break safelist;
          }
          Iterator iterator = list.iterator();
          String eventName;
          do {
            if (!iterator.hasNext()) {
              break validation;
            }
            eventName = (String) iterator.next();
          } while (identity.getUtils().isValidName("safelisted event", eventName));
          break safelist;
        }
      }
      identity.safelistedEvents = list;
    }
    if (packageManager != null) {
      // Without a PackageManager the flag stays 0 and no context check is made.
      identity.contextFlag = platform.ContextChecks.matches(context) ? 1 : 0;
    } else {
      identity.contextFlag = 0;
    }
    identityRuntime.initializedComponents.incrementAndGet();
    identity.initialized = true;
    AnalyticsRuntime.verifyInitialized(logger);
    analytics.LogChannel info = logger.info;
    info.logValue(84002L, "App measurement initialized, version");
    AnalyticsRuntime.verifyInitialized(logger);
    info.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
    String appPackage = newIdentity.getAppPackageName();
    if (TextUtils.isEmpty(runtime.customAppId)) {
      // Faster debug logging is reported as on only when the system property equals this app's
      // package name. An empty package name never matches.
      if (TextUtils.isEmpty(appPackage) ? false : utilsRuntime.config.getSystemProperty("debug.firebase.analytics.app").equals(appPackage)) {
        AnalyticsRuntime.verifyInitialized(logger);
        info.log("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
      } else {
        AnalyticsRuntime.verifyInitialized(logger);
        info.log("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app "
            + appPackage);
      }
    }
    AnalyticsRuntime.verifyInitialized(logger);
    logger.debug.log("Debug-level message logging enabled");
    // Every component increments initializedComponents once, so a mismatch with expectedComponents
    // means one of them skipped initialization.
    if (runtime.expectedComponents != initializedComponents.get()) {
      AnalyticsRuntime.verifyInitialized(logger);
      logger.error.logValues(runtime.expectedComponents, initializedComponents.get(), "Not all components initialized");
    }
    runtime.started = true;
    y0_2 initParams = params.initParams;
    Context appContext = runtime.context;
    long startTime = runtime.startTime;
    EventManager eventManager = runtime.eventManager;
    AnalyticsRuntime.verifyInitialized(scheduler);
    scheduler.checkOnWorkerThread();
    y8_2.a();
    analytics.AnalyticsConfig runtimeConfig = runtime.config;
    if (runtimeConfig.isEnabled(null, analytics.AnalyticsFlags.triggersEnabled)) {
      AnalyticsRuntime.verifyStarted(utils);
      utils.checkOnWorkerThread();
      // The triggers receiver is registered only when the trigger mode is 1 and the triggers flag
      // is on.
      if ((utils.getTriggerMode() == 1L ? 1 : 0) != 0) {
        AnalyticsRuntime receiverRuntime = (AnalyticsRuntime) utils.runtime;
        utils.checkOnWorkerThread();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
        com.facebook.internal.d_2 receiver = new com.facebook.internal.d_2(13, receiverRuntime, false);
        compat.ReceiverCompat.register(receiverRuntime.context, receiver, filter, null);
        utils.getLogger().debug.log("Registered app receiver");
      }
    }
    AnalyticsRuntime.verifyStarted(preferences);
    SignalStore rollouts = preferences.rollouts;
    SignalStore cachedValue = preferences.cachedValue;
    LongPreference firstOpenTime = preferences.firstOpenTime;
    ConsentSettings storedConsent = preferences.getConsentSettings();
    int storedSource = storedConsent.source;
    Boolean defaultAdStorage = runtimeConfig.getMetadataBoolean("google_analytics_default_allow_ad_storage");
    Boolean defaultAnalyticsStorage = runtimeConfig.getMetadataBoolean("google_analytics_default_allow_analytics_storage");
    ConsentSettings consent;
    consentDefaults: {
      // Precedence of startup consent. Manifest defaults apply when at least one is set and source
      // -10 may overwrite the stored source. Otherwise, with a google app id and a stored source
      // of 0, 10, 30 or 40, consent is reset to unset values at source -10. Otherwise, with no
      // google app id, consent comes from the init bundle at source 30, but only if it sets at
      // least one state. In every other case the stored settings are kept.
      if (defaultAdStorage == null && defaultAnalyticsStorage == null || !preferences.isConsentSourceAllowed(-10)) {
        if (!TextUtils.isEmpty(runtime.getAppIdentity().getGmpAppId())
            && (storedSource == 0 || storedSource == 30 || storedSource == 10 || storedSource == 30 || storedSource == 30 || storedSource == 40)) {
          AnalyticsRuntime.verifyCreated(eventManager);
          eventManager.applyConsent(new ConsentSettings(null, null, -10), startTime);
        } else if (TextUtils.isEmpty(runtime.getAppIdentity().getGmpAppId()) && initParams != null) {
          Bundle initBundle = initParams.i;
          if (initBundle != null && preferences.isConsentSourceAllowed(30)) {
            consent = ConsentSettings.fromBundle(30, initBundle);
            Iterator iterator = consent.states.values().iterator();
            while (true) {
              int hasValue;
              if (iterator.hasNext()) {
                if ((Boolean) iterator.next() == null) {
                  continue;
                }
                hasValue = 1;
              } else {
                hasValue = 0;
              }
              if (hasValue != 0) {
                // Leaving the labeled block here keeps the consent built from the init bundle.
                // Falling through instead sets consent to null, which means the stored settings
                // are used.
                break consentDefaults;
              }
              break;
            }
          }
        }
        consent = null;
      } else {
        consent = new ConsentSettings(defaultAdStorage, defaultAnalyticsStorage, -10);
      }
    }
    // Consent is applied only when a new value was chosen above. onConsentUpdated runs in both
    // cases, with the stored settings when nothing new applies.
    if (consent != null) {
      AnalyticsRuntime.verifyCreated(eventManager);
      eventManager.applyConsent(consent, startTime);
    } else {
      consent = storedConsent;
    }
    AnalyticsRuntime.verifyCreated(eventManager);
    eventManager.onConsentUpdated(consent);
    j7_2.a();
    if (runtimeConfig.isEnabled(null, analytics.AnalyticsFlags.dmaConsentEnabled)) {
      preferences.checkOnWorkerThread();
      int dmaSource = analytics.DmaConsent.parse(preferences.getSharedPreferences().getString("dma_consent_settings", null)).source;
      Boolean defaultAdUserData = runtimeConfig.getMetadataBoolean("google_analytics_default_allow_ad_user_data");
      // The ad-user-data default posts a DMA consent at source -10 only when the stored DMA source
      // is -10 or higher. Otherwise the same gmp-id and init-bundle rules as for storage consent
      // apply.
      if (defaultAdUserData != null && -10 <= dmaSource) {
        AnalyticsRuntime.verifyCreated(eventManager);
        analytics.DmaConsent dmaConsent = new analytics.DmaConsent(defaultAdUserData, -10, null, null);
        eventManager.getScheduler().post(new MeasurementTask(eventManager, 13, dmaConsent));
      } else if (!TextUtils.isEmpty(runtime.getAppIdentity().getGmpAppId()) && (dmaSource == 0 || dmaSource == 30)) {
        AnalyticsRuntime.verifyCreated(eventManager);
        analytics.DmaConsent dmaConsent = new analytics.DmaConsent((Boolean) null, -10, (Boolean) null, (String) null);
        eventManager.getScheduler().post(new MeasurementTask(eventManager, 13, dmaConsent));
      } else {
        if (TextUtils.isEmpty(runtime.getAppIdentity().getGmpAppId()) && initParams != null) {
          Bundle initBundle = initParams.i;
          if (initBundle != null && 30 <= dmaSource) {
            analytics.DmaConsent dmaConsent = analytics.DmaConsent.fromBundle(30, initBundle);
            Iterator iterator = dmaConsent.states.values().iterator();
            while (true) {
              int hasValue;
              if (iterator.hasNext()) {
                if ((Boolean) iterator.next() == null) {
                  continue;
                }
                hasValue = 1;
              } else {
                hasValue = 0;
              }
              if (hasValue != 0) {
                AnalyticsRuntime.verifyCreated(eventManager);
                eventManager.getScheduler().post(new MeasurementTask(eventManager, 13, dmaConsent));
              }
              break;
            }
          }
        }
        if (TextUtils.isEmpty(runtime.getAppIdentity().getGmpAppId()) && initParams != null) {
          BaseBundle initBundle = initParams.i;
          // allow_personalized_ads is taken from the init bundle only when no personalization
          // setting is stored yet. An unparsable value yields null and nothing is written.
          if (initBundle != null && preferences.personalizationSetting.get() == null) {
            Boolean adPersonalization = ConsentSettings.parseConsent(initBundle.getString("ad_personalization"));
            if (adPersonalization != null) {
              AnalyticsRuntime.verifyCreated(eventManager);
              eventManager.setUserProperty(initParams.g, "allow_personalized_ads", adPersonalization.toString(), false);
            }
          }
        }
      }
    }
    w9_2.c.get();
    if (runtimeConfig.isEnabled(null, analytics.AnalyticsFlags.tcfEnabled)) {
      AnalyticsRuntime.verifyInitialized(logger);
      logger.debug.log("TCF client enabled.");
      AnalyticsRuntime.verifyCreated(eventManager);
      eventManager.checkOnWorkerThread();
      eventManager.getLogger().debug.log("Register tcfPrefChangeListener.");
      // The TCF task and listener are created only once. Registering the same listener again on
      // the default preferences does not add a second one.
      if (eventManager.preferenceListener == null) {
        AnalyticsRuntime managerRuntime = (AnalyticsRuntime) eventManager.runtime;
        eventManager.tcfTask = new TcfTask(eventManager, managerRuntime, 0);
        PreferenceListener listener = new PreferenceListener();
        listener.owner = eventManager;
        eventManager.preferenceListener = listener;
      }
      eventManager.getPreferences().getDefaultSharedPreferences().registerOnSharedPreferenceChangeListener(eventManager.preferenceListener);
      AnalyticsRuntime.verifyCreated(eventManager);
      eventManager.refreshTcfData();
    }
    // First open time is written only while it is still 0, so later starts keep the original time.
    if (firstOpenTime.get() == 0L) {
      AnalyticsRuntime.verifyInitialized(logger);
      logger.verbose.logValue(startTime, "Persisting first open");
      firstOpenTime.set(startTime);
    }
    AnalyticsRuntime.verifyCreated(eventManager);
    SessionHelper sessionHelper = eventManager.sessionHelper;
    // The pending value is cleared only when the session helper is both enabled and due.
    if (sessionHelper.isEnabled() && sessionHelper.isDue()) {
      AnalyticsPreferences helperPreferences = sessionHelper.runtime.preferences;
      AnalyticsRuntime.verifyStarted(helperPreferences);
      helperPreferences.pendingValue.set(null);
    }
    int defaultFlag;
    setupBlock: {
      if (runtime.isReady()) {
        appIdCheck: {
          // The app-id bookkeeping runs when a google app id or an admob app id is present. With
          // neither, it is skipped.
          if (TextUtils.isEmpty(runtime.getAppIdentity().getGmpAppId())) {
            analytics.AppIdentity currentIdentity = runtime.getAppIdentity();
            currentIdentity.checkInitialized();
            if (TextUtils.isEmpty(currentIdentity.admobAppId)) {
              break appIdCheck;
            }
          }
          runtime.checkState();
          String gmpAppId = runtime.getAppIdentity().getGmpAppId();
          preferences.checkOnWorkerThread();
          String storedGmpAppId = preferences.getSharedPreferences().getString("gmp_app_id", null);
          analytics.AppIdentity currentIdentity = runtime.getAppIdentity();
          currentIdentity.checkInitialized();
          String admobAppId = currentIdentity.admobAppId;
          preferences.checkOnWorkerThread();
          // On a changed app id, every stored preference is cleared. Only measurement_enabled is
          // read first and written back, and only if it was set. The local store and service data
          // are reset and first open time restarts at startTime.
          if (AnalyticsUtils.hasAppIdChanged(gmpAppId, storedGmpAppId, admobAppId, preferences.getSharedPreferences().getString("admob_app_id", null))) {
            AnalyticsRuntime.verifyInitialized(logger);
            logger.info.log("Rechecking which service to use due to a GMP App Id change");
            preferences.checkOnWorkerThread();
            preferences.checkOnWorkerThread();
            Boolean measurementEnabledPref;
            if (preferences.getSharedPreferences().contains("measurement_enabled")) {
              measurementEnabledPref = preferences.getSharedPreferences().getBoolean("measurement_enabled", true);
            } else {
              measurementEnabledPref = null;
            }
            // measurement_enabled must be read before clear(), otherwise the user's collection
            // choice would be lost with the rest.
            SharedPreferences.Editor clearEditor = preferences.getSharedPreferences().edit();
            clearEditor.clear();
            clearEditor.apply();
            if (measurementEnabledPref != null) {
              preferences.checkOnWorkerThread();
              SharedPreferences.Editor restoreEditor = preferences.getSharedPreferences().edit();
              restoreEditor.putBoolean("measurement_enabled", measurementEnabledPref);
              restoreEditor.apply();
            }
            runtime.getStore().clear();
            runtime.serviceClient.resetData();
            runtime.serviceClient.ensureConnected();
            firstOpenTime.set(startTime);
            cachedValue.set(null);
          }
          // The current ids are stored even when nothing changed, so the next start compares
          // against them.
          String updatedGmpAppId = runtime.getAppIdentity().getGmpAppId();
          preferences.checkOnWorkerThread();
          SharedPreferences.Editor appIdEditor = preferences.getSharedPreferences().edit();
          appIdEditor.putString("gmp_app_id", updatedGmpAppId);
          appIdEditor.apply();
          analytics.AppIdentity updatedIdentity = runtime.getAppIdentity();
          updatedIdentity.checkInitialized();
          String updatedAdmobAppId = updatedIdentity.admobAppId;
          preferences.checkOnWorkerThread();
          SharedPreferences.Editor admobEditor = preferences.getSharedPreferences().edit();
          admobEditor.putString("admob_app_id", updatedAdmobAppId);
          admobEditor.apply();
        }
        // A cached value is dropped whenever analytics storage consent is not granted, before it
        // is handed to the event manager.
        if (!preferences.getConsentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
          cachedValue.set(null);
        }
        AnalyticsRuntime.verifyCreated(eventManager);
        eventManager.applyStoredValue(cachedValue.get());
        AnalyticsRuntime.verifyStarted(utils);
        // If the remote config class cannot be loaded, stored rollouts no longer have an owner.
        // They are cleared after a warning.
        try {
          ((AnalyticsRuntime) utils.runtime).context.getClassLoader().loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
        } catch (ClassNotFoundException e) {
          if (!TextUtils.isEmpty(rollouts.get())) {
            AnalyticsRuntime.verifyInitialized(logger);
            logger.warning.log("Remote config removed with active feature rollouts");
            rollouts.set(null);
          }
        }
        // With neither app id set, setup ends here. Measurement is not enabled, the engagement
        // tracker is not started and no metadata is sent.
        if (TextUtils.isEmpty(runtime.getAppIdentity().getGmpAppId())) {
          analytics.AppIdentity latestIdentity = runtime.getAppIdentity();
          latestIdentity.checkInitialized();
          if (TextUtils.isEmpty(latestIdentity.admobAppId)) {
            defaultFlag = 0;
            break setupBlock;
          }
        }
        boolean enabled = runtime.isEnabled();
        SharedPreferences storedPreferences = preferences.sharedPreferences;
        // Deferred collection is written only once, when the key is absent. It is also skipped
        // when the manifest deactivates collection.
        if (storedPreferences == null ? true : !storedPreferences.contains("deferred_analytics_collection")) {
          Boolean deactivated = runtimeConfig.getMetadataBoolean("firebase_analytics_collection_deactivated");
          if ((deactivated != null && deactivated.booleanValue() ? 1 : 0) == 0) {
            preferences.setDeferredCollection(!enabled);
          }
        }
        if (enabled) {
          AnalyticsRuntime.verifyCreated(eventManager);
          eventManager.onMeasurementEnabled();
        }
        SessionTracker sessionTracker = runtime.sessionTracker;
        AnalyticsRuntime.verifyCreated(sessionTracker);
        sessionTracker.engagement.start();
        runtime.getServiceClient().requestValue(new AtomicReference<>());
        ServiceClient client = runtime.getServiceClient();
        Bundle defaultParams = preferences.defaultEventParams.getBundle();
        client.checkOnWorkerThread();
        client.checkInitialized();
        defaultFlag = 0;
        // App metadata is built now, but runOrQueue either sends it with the default event
        // parameters or holds it until the service client can run it.
        AppMetadata appMetadata = client.buildAppMetadata(false);
        client.runOrQueue(new ads.webview.ParameterTask(24, client, appMetadata, defaultParams, false));
      } else {
        // When the runtime is not ready, this branch only logs the missing permissions and
        // components that would block uploading. Nothing is started.
        if (runtime.isEnabled()) {
          AnalyticsRuntime.verifyStarted(utils);
          if (!utils.hasPermission("android.permission.INTERNET")) {
            AnalyticsRuntime.verifyInitialized(logger);
            logger.error.log("App is missing INTERNET permission");
          }
          if (!utils.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
            AnalyticsRuntime.verifyInitialized(logger);
            logger.error.log("App is missing ACCESS_NETWORK_STATE permission");
          }
          if (!platform.PackageWrapper.of(appContext).isRestricted() && !runtimeConfig.isStandalone()) {
            if (!AnalyticsUtils.isReceiverEnabled(appContext)) {
              AnalyticsRuntime.verifyInitialized(logger);
              logger.error.log("AppMeasurementReceiver not registered/enabled");
            }
            int serviceEnabled;
            try {
              PackageManager appPackageManager = appContext.getPackageManager();
              if (appPackageManager != null) {
                ServiceInfo serviceInfo = appPackageManager.getServiceInfo(new ComponentName(appContext,
                    "com.google.android.gms.measurement.AppMeasurementJobService"), 0);
                if (serviceInfo != null && serviceInfo.enabled) {
                  serviceEnabled = 1;
                } else {
                  serviceEnabled = 0;
                }
              } else {
                serviceEnabled = 0;
              }
            } catch (PackageManager.NameNotFoundException e) {
              serviceEnabled = 0;
            }
            if (serviceEnabled == 0) {
              AnalyticsRuntime.verifyInitialized(logger);
              logger.error.log("AppMeasurementService not registered/enabled");
            }
          }
          AnalyticsRuntime.verifyInitialized(logger);
          logger.error.log("Uploading is not possible. App measurement disabled");
        }
        defaultFlag = 0;
      }
    }
    y8_2.a();
    if (runtimeConfig.isEnabled(null, analytics.AnalyticsFlags.triggersEnabled)) {
      AnalyticsRuntime.verifyStarted(utils);
      utils.checkOnWorkerThread();
      // defaultFlag is 0 on every path above, so the trigger worker thread starts only when the
      // trigger mode is 1.
      if ((utils.getTriggerMode() == 1L ? 1 : defaultFlag) != 0) {
        AnalyticsRuntime.verifyCreated(eventManager);
        WorkerRunnable worker = new WorkerRunnable(0);
        worker.target = eventManager;
        new Thread(worker).start();
      }
    }
    // startupComplete is set last, only after every step above has finished without throwing.
    preferences.startupComplete.set(true);
  }
}
