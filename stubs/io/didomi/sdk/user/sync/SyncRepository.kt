// Stand-in for the unserved Didomi SDK: the consent sync with Didomi's servers (shell: sync is off, never built).
package io.didomi.sdk.user.sync

import io.didomi.sdk.ConsentRepository
import io.didomi.sdk.events.EventsRepository
import io.didomi.sdk.remote.HttpRequestHelper
import io.didomi.sdk.user.OrganizationUserRepository

class SyncRepository(
    consentRepository: ConsentRepository, eventsRepository: EventsRepository, httpRequestHelper: HttpRequestHelper, organizationUserRepository: OrganizationUserRepository
)
