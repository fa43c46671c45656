/*
 * Holds the VK ID services for one app context. Each service sits behind a Lazy whose initializer
 * is ServiceFactory with a fixed kind, or PkceGeneratorFactory for the PKCE generator. A service
 * is built on its first .value read and then cached, and the default lazy is synchronized, so
 * concurrent first reads build it once. Only packageManagerHolder, eventLogger and listeners are
 * built at construction, and the lazy fields can be declared in any order because their factories
 * run only on access. Client data comes from AuthActivity's manifest meta-data through
 * loadServiceCredentials.
 */
package app.vkid

import android.content.ComponentName
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Build
import apiconfig.ApiConfig
import app.api.ApiHolder
import app.callback.CallbackForwarder
import app.dispatch.MultiFacetAdapter
import auth.AuthFlowCoordinator
import auth.SessionManager
import auth.TokensHandler
import caller.ApiCaller
import com.facebook.appevents.g_2
import com.vk.id.internal.auth.AuthActivity
import credentials.ServiceCredentials
import device.DeviceIdProvider
import device.DeviceIdStore
import events.EventLogger
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import oauth.OAuthRequestFactory
import prefs.PrefsStore
import refresh.TokenRefresher
import services.AppInfoProvider
import services.ServicesProvider
import session.SessionHolder
import jalsavel.SilentAuthorizer
import silentinfo.JalsaVelInfoHolder
import state.StateGenerator
import storage.PrefsStorage
import storage.TokenStorage
import vk.auth.UserDataProvider

class VkIdServiceLocator(private val appContext: Context) {

    /**
     * Exposes the constructor's context; the factories read it for packageName and
     * applicationContext.
     */
    val context
    get() = appContext

    /**
     * lazy over a () -> Any yields Lazy<Any>, so each field is cast unchecked to its service type,
     * and a wrong kind fails only at first use, with ClassCastException.
     */
    val serviceCredentials: Lazy<ServiceCredentials> =
        lazy(ServiceFactory(this, 0)) as Lazy<ServiceCredentials>

    val servicesProvider: Lazy<ServicesProvider> = lazy(ServiceFactory(this, 2)) as Lazy<ServicesProvider>

    /**
     * Built eagerly with the package manager as its target; kinds 2 and 11 pass this holder
     * itself, not a Lazy.
     */
    val packageManagerHolder = CallbackForwarder().also {
        it.target = appContext.packageManager
    }

    val eventLogger = EventLogger(appContext, 2)

    val apiConfig = lazy(ServiceFactory(this, 5)) as Lazy<ApiConfig>

    val api: Lazy<ApiHolder> =
        lazy(ServiceFactory(this, 6)) as Lazy<ApiHolder>


    val appInfoProvider = lazy(ServiceFactory(this, 7)) as Lazy<AppInfoProvider>

    val jalsaVelInfoHolder: Lazy<JalsaVelInfoHolder> = lazy(ServiceFactory(this, 8)) as Lazy<JalsaVelInfoHolder>

    val silentAuthorizer: Lazy<SilentAuthorizer> = lazy(ServiceFactory(this, 9)) as Lazy<SilentAuthorizer>

    /**
     * Left uncast as Lazy<Any>, so callers get Any from value.
     */
    val authenticator = lazy(ServiceFactory(this, 11))

    val sessionManager: Lazy<SessionManager> = lazy(ServiceFactory(this, 12)) as Lazy<SessionManager>

    /**
     * The payload is a Set backed by ConcurrentHashMap, so adding or removing while another thread
     * iterates does not throw ConcurrentModificationException; kind 13 hands this object to
     * AuthFlowCoordinator.
     */
    val listeners: MultiFacetAdapter = MultiFacetAdapter(13).also {
        it.payload = Collections.newSetFromMap(
            ConcurrentHashMap<Any, Boolean>()
        )
    }

    val authFlowCoordinator: Lazy<AuthFlowCoordinator> = lazy(ServiceFactory(this, 13)) as Lazy<AuthFlowCoordinator>

    val tokenRefresher: Lazy<TokenRefresher> = lazy(ServiceFactory(this, 10)) as Lazy<TokenRefresher>

    val sessionHolder = lazy(ServiceFactory(this, 14)) as Lazy<SessionHolder>

    val apiCaller: Lazy<ApiCaller> = lazy(ServiceFactory(this, 15)) as Lazy<ApiCaller>

    val userDataProvider: Lazy<UserDataProvider> =
        lazy(ServiceFactory(this, 16)) as Lazy<UserDataProvider>

    val prefsStorage: Lazy<PrefsStorage> = lazy(ServiceFactory(this, 17)) as Lazy<PrefsStorage>

    /**
     * Kept private, and callers go through getTokenStorage, which builds the storage on its first
     * call.
     */
    private val tokenStorage: Lazy<TokenStorage> =
        lazy(ServiceFactory(this, 18)) as Lazy<TokenStorage>

    fun getTokenStorage(): TokenStorage = tokenStorage.value

    val oAuthRequestFactory: Lazy<OAuthRequestFactory> =
        lazy(ServiceFactory(this, 19)) as Lazy<OAuthRequestFactory>

    val tokensHandler: Lazy<TokensHandler> = lazy(ServiceFactory(this, 20)) as Lazy<TokensHandler>

    val stateGenerator: Lazy<StateGenerator> = lazy(ServiceFactory(this, 21)) as Lazy<StateGenerator>

    val pkceGenerator = lazy(PkceGeneratorFactory())

    val prefsStore: Lazy<PrefsStore> = lazy(ServiceFactory(this, 1)) as Lazy<PrefsStore>

    val deviceIdStore: Lazy<DeviceIdStore> = lazy(ServiceFactory(this, 3)) as Lazy<DeviceIdStore>

    val deviceIdProvider: Lazy<DeviceIdProvider> = lazy(ServiceFactory(this, 4)) as Lazy<DeviceIdProvider>

    companion object {
        // Looks up AuthActivity's meta-data and builds the client ID, the secret and the redirect
        // URI from it.
        fun loadServiceCredentials(locator: VkIdServiceLocator): ServiceCredentials {
            val context = locator.appContext
            val name = ComponentName(context, AuthActivity::class.java)
            // API 33 added the ComponentInfoFlags overload, which takes the flags as a long.
            val activityInfo: ActivityInfo = if (Build.VERSION.SDK_INT >= 33) {
                context.packageManager.getActivityInfo(
                    name,
                    PackageManager.ComponentInfoFlags.of(
                        (PackageManager.GET_META_DATA or PackageManager.GET_ACTIVITIES).toLong()
                    )
                )
            } else {
                context.packageManager.getActivityInfo(
                    name, PackageManager.GET_META_DATA or PackageManager.GET_ACTIVITIES
                )
            }
            // -1 marks a missing key: getInt returns the default, and check then throws
            // IllegalStateException with the formatted message.
            val clientID = activityInfo.metaData.getInt("VKIDClientID", -1)
            check(clientID != -1) {
                String.format(
                    "VKID initialization error. Missing %s parameter in manifest placeholders",
                    "VKIDClientID"
                )
            }
            // The ID is kept as text, so 123 becomes "123".
            val clientId = clientID.toString()
            val clientSecret = g_2.a(activityInfo.metaData, "VKIDClientSecret")
            val redirectScheme = g_2.a(activityInfo.metaData, "VKIDRedirectScheme")
            val redirectHost = g_2.a(activityInfo.metaData, "VKIDRedirectHost")
            val redirectUri = "$redirectScheme://$redirectHost/blank.html"
            return ServiceCredentials(
                clientId,
                clientSecret,
                redirectUri
            )
        }
    }
}
