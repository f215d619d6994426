// Stand-in for the unserved Didomi SDK: user location helpers (shells).
package io.didomi.sdk.location

import android.content.Context
import io.didomi.sdk.config.ConfigurationRepository
import io.didomi.sdk.remote.ConnectivityHelper
import io.didomi.sdk.remote.HttpRequestHelper

class LocationHelper(context: Context)
class CountryHelper(
    configurationRepository: ConfigurationRepository, connectivityHelper: ConnectivityHelper, httpRequestHelper: HttpRequestHelper, locationHelper: LocationHelper
)
