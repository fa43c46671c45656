/* Stand-in for the consentmanager CMP SDK: only the members FrieBaseImplAd calls. Shows no layer: the first run "closes" the layer with the stored choice (reject all unless acceptAll is set), later runs report not opened. */
package net.consentmanager.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import net.consentmanager.sdk.common.CmpError;
import net.consentmanager.sdk.common.callbacks.OnButtonClickedCallback;
import net.consentmanager.sdk.common.callbacks.OnCloseCallback;
import net.consentmanager.sdk.common.callbacks.OnErrorCallback;
import net.consentmanager.sdk.common.callbacks.OnNotOpenedCallback;
import net.consentmanager.sdk.common.callbacks.OnOpenCallback;
import net.consentmanager.sdk.consentlayer.model.CmpConfig;
import net.consentmanager.sdk.consentlayer.model.valueObjects.CmpButtonEvent;

/**
 * Shows no consent layer, unlike the SDK: the first initialize for an id stores acceptAll under
 * that id and reports opened, the matching button and closed; later runs report not opened.
 */
public class CmpManager {
    /** The choice the (absent) user makes on the layer. */
    public static boolean acceptAll = false;

    private final Activity activity;
    private final CmpConfig config;
    private final OnOpenCallback onOpen;
    private final OnCloseCallback onClose;
    private final OnNotOpenedCallback onNotOpened;
    private final OnErrorCallback onError;
    private final OnButtonClickedCallback onButton;

    private CmpManager(Activity activity, CmpConfig config, OnOpenCallback onOpen, OnCloseCallback onClose,
            OnNotOpenedCallback onNotOpened, OnErrorCallback onError, OnButtonClickedCallback onButton) {
        this.activity = activity;
        this.config = config;
        this.onOpen = onOpen;
        this.onClose = onClose;
        this.onNotOpened = onNotOpened;
        this.onError = onError;
        this.onButton = onButton;
    }

    public static CmpManager createInstance(Activity activity, CmpConfig config, OnOpenCallback onOpen, OnCloseCallback onClose,
            OnNotOpenedCallback onNotOpened, OnErrorCallback onError, OnButtonClickedCallback onButton) {
        return new CmpManager(activity, config, onOpen, onClose, onNotOpened, onError, onButton);
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences("cmp_stand_in", Context.MODE_PRIVATE);
    }

    public void initialize_2(Activity activity, Object unused) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (config.getId() == null || config.getId().isEmpty()) {
                onError.onErrorOccurred(CmpError.InvalidId, "CMP id is empty");
                return;
            }
            if (prefs().contains(config.getId())) {
                onNotOpened.onConsentLayerNotOpened();
                return;
            }
            onOpen.onConsentLayerOpened();
            prefs().edit().putBoolean(config.getId(), acceptAll).apply();
            onButton.onButtonClicked(acceptAll ? consent.serializers.ButtonAcceptEvent.INSTANCE : consent.serializers.ButtonDenyEvent.INSTANCE);
            onClose.onConsentLayerClosed();
        });
    }

    /**
     * Ignores purposeId and returns the one stored choice, false before any run, where the SDK
     * answers per purpose.
     */
    public boolean hasPurposeConsent(String purposeId) {
        return prefs().getBoolean(config.getId(), false);
    }

    public boolean hasVendorConsent(String vendorId) {
        return prefs().getBoolean(config.getId(), false);
    }
}
