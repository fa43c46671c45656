/*
 * Builds one VK ID service for VkIdServiceLocator, chosen by kind, and is the initializer the
 * locator passes to lazy. Dependencies come from the owner's other Lazy fields, so reading .value
 * inside a branch builds that dependency first and caches it. This gives creation chains such as
 * kind 7 needing kinds 0 and 6, and kind 6 needing kind 5. The result is typed Any, so the locator
 * casts each Lazy to its service type. Kinds 0 to 20 are listed, and 21 or any other value falls
 * to StateGenerator. A branch whose dependencies lead back to its own kind would recurse without
 * end.
 */
package app.vkid

import apiconfig.DefaultApiConfig
import app.api.ApiHolder
import app.log.android.GlobalLogger
import auth.AuthFlowCoordinator
import auth.SessionManager
import auth.TokensHandler
import caller.ApiCaller
import credentials.Authenticator
import device.DeviceIdProvider
import device.DeviceIdStore
import dispatchers.DispatcherSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import oauth.OAuthRequestFactory
import prefs.PrefsStore
import refresh.TokenRefresher
import services.AppInfoProvider
import services.ServicesProvider
import session.SessionHolder
import jalsavel.SilentAuthorizer
import silentinfo.JalsaVelInfoHolder
import silentinfo.JalsaVelInfoStore
import state.StateGenerator
import storage.PrefsStorage
import storage.TokenStorage
import vk.auth.UserDataProvider

class ServiceFactory(
    val owner: VkIdServiceLocator,
    val kind: Int,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        // Throws if the manifest lacks the client ID, and every service that reads credentials
        // fails with it; lazy stores no value after a throw, so the next read tries again.
        0 -> VkIdServiceLocator.loadServiceCredentials(owner)
        1 -> PrefsStore(owner.context)
        // Reading appInfoProvider.value builds kind 7, which in turn needs the credentials and the
        // API holder.
        2 -> ServicesProvider(owner.packageManagerHolder, owner.context.packageName, owner.appInfoProvider.value)
        3 -> DeviceIdStore(owner.context)
        4 -> DeviceIdProvider(owner.context, owner.deviceIdStore.value)
        5 -> DefaultApiConfig(owner.context)
        6 -> ApiHolder(owner.apiConfig.value)
        7 -> {
            val credentials = owner.serviceCredentials.value
            AppInfoProvider(owner.api, credentials.clientId, credentials.clientSecret, DispatcherSet(11))
        }

        8 -> {
            val with = owner
            val context = with.context
            // Dependencies are only resolved; the holder keeps just the application context.
            with.servicesProvider.value
            with.deviceIdProvider.value
            TimeUnit.SECONDS.toMillis(30)
            val holder = JalsaVelInfoHolder()
            GlobalLogger.forTag(JalsaVelInfoStore::class.java.simpleName)
            ConcurrentHashMap<Any, Any>()
            GlobalLogger.forTag(JalsaVelInfoHolder::class.java.simpleName)
            holder.context = context.applicationContext
            holder
        }

        9 -> {
            // Dependencies are only resolved; the authorizer takes none of them.
            DispatcherSet(11)
            owner.serviceCredentials.value
            owner.jalsaVelInfoHolder.value
            SilentAuthorizer()
        }

        10 -> {
            val with = owner
            // Dependencies are only resolved; the refresher takes none of them.
            with.api.value
            with.getTokenStorage()
            with.deviceIdProvider.value
            with.serviceCredentials.value
            with.stateGenerator.value
            with.tokensHandler.value
            DispatcherSet(11)
            with.prefsStore.value
            TokenRefresher()
        }

        11 -> {
            val with = owner
            // Builds its own ServicesProvider instead of reading owner.servicesProvider, so this
            // instance is separate from the one kind 2 caches.
            Authenticator(
                with.packageManagerHolder,
                ServicesProvider(
                    with.packageManagerHolder,
                    with.context.packageName,
                    with.appInfoProvider.value,
                ),
                with.eventLogger,
            )
        }

        12 -> {
            val with = owner
            // pkceGenerator, prefsStore and serviceCredentials are passed as Lazy holders and are
            // built only when SessionManager reads them; stateGenerator is resolved here.
            SessionManager(
                with.context,
                with.pkceGenerator,
                with.prefsStore,
                with.serviceCredentials,
                with.stateGenerator.value,
            )
        }

        // Resolving tokensHandler builds kind 20, which needs kind 19, and userDataProvider builds
        // kind 16, so the first read of the coordinator can create much of the graph.
        13 -> AuthFlowCoordinator(
            DispatcherSet(11),
            owner.listeners,
            owner.deviceIdProvider.value,
            owner.prefsStore.value,
            owner.serviceCredentials.value,
            owner.api.value,
            owner.tokensHandler.value,
            owner.userDataProvider.value,
            owner.getTokenStorage(),
        )

        14 -> {
            val with = owner
            // Dependencies are only resolved; the holder keeps just its kind.
            with.api.value
            with.deviceIdProvider.value
            with.serviceCredentials.value
            with.stateGenerator.value
            with.tokensHandler.value
            DispatcherSet(11)
            with.prefsStore.value
            with.pkceGenerator.value
            SessionHolder(4)
        }

        15 -> {
            val with = owner
            // Dependencies are only resolved; the caller keeps just its kind.
            with.api.value
            with.getTokenStorage()
            with.deviceIdProvider.value
            with.serviceCredentials.value
            DispatcherSet(11)
            with.tokenRefresher.value
            ApiCaller(26)
        }

        16 -> {
            val with = owner
            UserDataProvider(
                with.api.value,
                with.getTokenStorage(),
                with.deviceIdProvider.value,
                with.serviceCredentials.value,
                DispatcherSet(11),
            )
        }

        17 -> PrefsStorage(owner.context)
        // Depends on the locator's PrefsStorage, so kind 17 is built first.
        18 -> TokenStorage(owner.prefsStorage.value)
        19 -> {
            val with = owner
            val api = with.api.value
            val credentials = with.serviceCredentials.value
            val dispatchers = DispatcherSet(11)
            OAuthRequestFactory(
                api,
                with.deviceIdProvider.value,
                credentials,
                dispatchers,
            )
        }

        20 -> {
            val with = owner
            // Takes the request factory from kind 19 and token storage from kind 18 through
            // getTokenStorage.
            TokensHandler(
                with.oAuthRequestFactory.value,
                with.getTokenStorage(),
                DispatcherSet(11),
            )
        }

        else -> StateGenerator(owner.prefsStore.value)
    }
}
