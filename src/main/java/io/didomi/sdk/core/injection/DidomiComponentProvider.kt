/*
 * Holds the DidomiComponent used by the SDK and builds it from the initialization inputs. build
 * always supplies the context, events, organization-user and parameter modules. It also uses any
 * of the four optional module fields that are non-null at that moment. reset clears those fields
 * but leaves the current component in place.
 */
package io.didomi.sdk.core.injection

import android.content.Context
import io.didomi.sdk.DidomiInitializeParameters
import io.didomi.sdk.core.injection.module.ApiEventModule
import io.didomi.sdk.core.injection.module.ConfigurationModule
import io.didomi.sdk.core.injection.module.ConsentModule
import io.didomi.sdk.core.injection.module.ContextModule
import io.didomi.sdk.core.injection.module.EventModule
import io.didomi.sdk.core.injection.module.HelperModule
import io.didomi.sdk.core.injection.module.ParameterModule
import io.didomi.sdk.core.injection.module.RepositoryModule
import io.didomi.sdk.events.EventsRepository
import io.didomi.sdk.user.OrganizationUserRepository
import kotlin.jvm.JvmStatic

object DidomiComponentProvider {

    @JvmStatic
    var helperModule: HelperModule? = null

    /**
     * Because this is lateinit, reading it before the first build throws. The private setter means
     * only build can replace it.
     */
    @JvmStatic
    lateinit var component: DidomiComponent
        private set

    @JvmStatic
    var consentModule: ConsentModule? = null

    @JvmStatic
    var configurationModule: ConfigurationModule? = null

    @JvmStatic
    var repositoryModule: RepositoryModule? = null

    @JvmStatic
    fun build(
        context: Context,
        eventsRepository: EventsRepository,
        organizationUserRepository: OrganizationUserRepository,
        parameters: DidomiInitializeParameters
    ) {
        val newBuilder = DaggerDidomiComponent.builder()
            .apiEventModule(ApiEventModule(organizationUserRepository))
            .contextModule(ContextModule(context))
            .eventModule(EventModule(eventsRepository))
            .parameterModule(ParameterModule(parameters))

        // Overrides are read only during build, so a module assigned after build has no effect
        // until build is called again.
        configurationModule?.let {
            newBuilder.configurationModule(it)
        }

        consentModule?.let {
            newBuilder.consentModule(it)
        }

        helperModule?.let {
            newBuilder.helperModule(it)
        }

        repositoryModule?.let {
            newBuilder.repositoryModule(it)
        }

        component = newBuilder.build()
    }

    @JvmStatic
    fun reset() {
        // Clearing these does not rebuild component. The existing graph keeps its overridden
        // modules until the next build.
        consentModule = null
        configurationModule = null
        helperModule = null
        repositoryModule = null
    }
}
