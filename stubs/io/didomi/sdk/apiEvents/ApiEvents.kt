// Stand-in for the unserved Didomi SDK: the API events (shells: nothing is sent to Didomi's servers).
package io.didomi.sdk.apiEvents

import io.didomi.sdk.ConsentRepository
import io.didomi.sdk.ContextHelper
import io.didomi.sdk.config.ConfigurationRepository
import io.didomi.sdk.location.CountryHelper
import io.didomi.sdk.remote.ConnectivityHelper
import io.didomi.sdk.remote.HttpRequestHelper
import io.didomi.sdk.user.OrganizationUserRepository
import io.didomi.sdk.user.UserRepository
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Both classes only take their dependencies as constructor parameters, keep none of them and
 * expose no members.
 */
class ApiEventsFactory(
    configurationRepository: ConfigurationRepository, consentRepository: ConsentRepository, organizationUserRepository: OrganizationUserRepository,
    userRepository: UserRepository, contextHelper: ContextHelper, countryHelper: CountryHelper
)

class ApiEventsRepository(
    apiEventsFactory: ApiEventsFactory, connectivityHelper: ConnectivityHelper, contextHelper: ContextHelper,
    httpRequestHelper: HttpRequestHelper, coroutineDispatcher: CoroutineDispatcher
)
