package cz.galrirex.ekstraklasa.services

import android.app.Application
import com.octo.android.robospice.GsonSpringAndroidSpiceService
import com.octo.android.robospice.persistence.CacheManager

/**
 * Runs the API requests; nothing is cached (requests are executed without a cache key)
 */
class EkstraklasaSpiceService : GsonSpringAndroidSpiceService() {
    override fun createCacheManager(application: Application): CacheManager = CacheManager()
}
