package cz.galrirex.ekstraklasa

import android.app.Application
import cz.galrirex.ekstraklasa.utils.ImageLoaderHelper
import io.didomi.sdk.Didomi

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        /* Universal Image Loader is set up once for the whole app. */
        ImageLoaderHelper.getImageLoaderInstance(this)
        /* Consent SDK: builds its component; activities then call onReady/setupUI. */
        Didomi.getInstance().initialize(this)
    }

    companion object {
        const val TAG = "Ekstraklasa"
        val DEVELOPER_MODE = BuildConfig.DEBUG
        const val GA_TRACKER_SECOND = "UA-00000000-2"
        const val GA_GLOBAL_TEST = "UA-00000000-3"
        const val BLOCK__NEWS_GALLERY_ADS = false
    }
}
