/*
 * Builds a dependency graph for consent handling and moves stored consent preferences from legacy
 * keys to current ones. buildComponent creates one ContextFactory from the held context and passes
 * it, with the providers it has just assigned, into the handler, session and connection objects it
 * wires. migrateLegacyPreferences works on the default SharedPreferences and is skipped once the
 * stored version marker matches the current version string.
 */
package app.consent

import ads.webview.ComponentContainer
import android.content.Context
import android.util.Log
import androidx.preference.PreferenceManager
import mc.ActionHandler
import app.adapter.ScopedAdapter
import app.bridge.DelegatingHandler
import app.callback.AdSessionManager
import app.connection.ConnectionController
import app.consent2.ConsentHandler
import app.consent2.ContextFactory
import app.di.AppComponent
import app.di.ModuleFactory
import app.dispatch.MultiFacetAdapter
import app.inject.Providers
import app.provider.ComponentProvider
import app.scope.ScopeHelper
import app.session.SessionFactory
import app.support.*
import com.google.android.gms.internal.ads.ws

class CmpMigrationManager : ComponentProvider {
    @JvmField
    var context: Context? = null

    constructor(context: Context) {
        this.context = context
    }

    constructor()

    fun buildComponent(): AppComponent {
        // Fails with IllegalStateException rather than building a graph around a missing context.
        val context = context ?: throw IllegalStateException(Context::class.java.canonicalName + " must be set")
        return AppComponent().apply {
            moduleProvider = Providers.wrap(ModuleFactory.INSTANCE)
            contextFactory = ContextFactory(context, 3)
            val delegatingHandler = DelegatingHandler(contextFactory, 23)
            consentHandlerProvider = Providers.wrap(ConsentHandler(contextFactory, 12, delegatingHandler))
            multiFacetAdapter = MultiFacetAdapter(contextFactory, 12)
            actionHandlerProvider = Providers.wrap(ActionHandler(contextFactory, 6))
            sessionProvider = Providers.wrap(ScopedAdapter(multiFacetAdapter, 1, actionHandlerProvider))
            val scopeHelper = ScopeHelper(4)
            val sessionFactory = SessionFactory(contextFactory, sessionProvider, scopeHelper, 8)
            // These locals read back the providers assigned above, so the container, session
            // manager and ws objects below all receive those same wrapped instances.
            val moduleProvider = moduleProvider
            val consentHandlerProvider = consentHandlerProvider
            val sessionProvider = sessionProvider
            val componentContainer = ComponentContainer(moduleProvider, consentHandlerProvider, sessionFactory, sessionProvider, sessionProvider, 17, false)
            val adSessionManager = AdSessionManager(contextFactory, consentHandlerProvider, sessionProvider, sessionFactory, moduleProvider, sessionProvider, sessionProvider, 6)
            val wsInstance = ws(moduleProvider, sessionProvider, sessionFactory, sessionProvider, 20)
            // Only the connection controller is stored on the component; the container, session
            // manager and ws instance are kept only inside it.
            connectionControllerProvider = Providers.wrap(ConnectionController(componentContainer, adSessionManager, wsInstance, 29))
        }
    }

    fun migrateLegacyPreferences() {
        // The version is logged only while retryLimit is 3 or less.
        if (retryLimit <= 3) {
            Log.d("CMP", "Cmp SDK Version - 2.3.4")
        }
        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val previousVersion = defaultSharedPreferences.getString("CMP_PreviousVersion", null)
        // Returning here makes the migration run once per version: after a completed run the
        // marker written at the end equals this string, so later calls do nothing.
        if (previousVersion != null && previousVersion == "2.3.4") {
            return
        }
        Log.w("CmpMigrationManager", "Remove deprecated keys")
        // These keys are dropped without copying their values anywhere.
        val deprecatedKeys = arrayOf("CMP_IS_PRESENT", "IABConsent_CMPAccepted")
        val editor = defaultSharedPreferences.edit()
        for (i in 0 until 2) {
            editor.remove(deprecatedKeys[i])
        }
        // Each legacy key below moves the same way: if present, its value is written under the new
        // name and the old key is removed in the same editor. With CMConsent_ConsentString =
        // "abc", the result is CMP_ConsentString = "abc" and no old key. An existing value under
        // the new name is overwritten, and an absent legacy key leaves the new key untouched.
        val consentString = defaultSharedPreferences.getString("CMConsent_ConsentString", null)
        if (consentString != null) {
            editor.putString("CMP_ConsentString", consentString)
            editor.remove("CMConsent_ConsentString")
            Log.v("CmpMigrationManager", "Migrated CMConsent_ConsentString to CMP_ConsentString")
        }
        val userConsent = defaultSharedPreferences.getString("CMP_CONSENT_ID", null)
        if (userConsent != null) {
            editor.putString("CMP_UserConsent", userConsent)
            editor.remove("CMP_CONSENT_ID")
            Log.v("CmpMigrationManager", "Migrated CMP_CONSENT_ID to CMP_UserConsent")
        }
        val lastUpdated = defaultSharedPreferences.getString("IABConsent_CMPRequest", null)
        if (lastUpdated != null) {
            editor.putString("CMP_ConsentLastUpdated", lastUpdated)
            editor.remove("IABConsent_CMPRequest")
            Log.v("CmpMigrationManager", "Migrated IABConsent_CMPRequest to CMP_ConsentLastUpdated")
        }
        val metaKeys = defaultSharedPreferences.getString("CMP_METALIST", null)
        if (metaKeys != null) {
            editor.putString("CMP_MetaKeys", metaKeys)
            editor.remove("CMP_METALIST")
            Log.v("CmpMigrationManager", "Migrated CMP_METALIST to CMP_MetaKeys")
        }
        val dryCheckLastUpdated = defaultSharedPreferences.getString("CMP_CHECKAPI_LASTUPDATE", null)
        if (dryCheckLastUpdated != null) {
            editor.putString("CMP_ConsentDryCheckLastUpdated", dryCheckLastUpdated)
            editor.remove("CMP_CHECKAPI_LASTUPDATE")
            Log.v("CmpMigrationManager", "Migrated CMP_CHECKAPI_LASTUPDATE to CMP_ConsentDryCheckLastUpdated")
        }
        val dryCheckStatus = defaultSharedPreferences.getString("CMP_CHECKAPI_RESPONSE", null)
        if (dryCheckStatus != null) {
            editor.putString("CMP_ConsentDryCheckStatus", dryCheckStatus)
            editor.remove("CMP_CHECKAPI_RESPONSE")
            Log.v("CmpMigrationManager", "Migrated CMP_CHECKAPI_RESPONSE to CMP_ConsentDryCheckStatus")
        }
        // All removals and copies are queued in one editor and applied together here.
        editor.apply()
        Log.w("CmpMigrationManager", "Migration completed.")
        // The marker is written in a separate edit after the migration edits, and the early return
        // above checks it.
        defaultSharedPreferences.edit().putString("CMP_PreviousVersion", "2.3.4").apply()
    }
}
