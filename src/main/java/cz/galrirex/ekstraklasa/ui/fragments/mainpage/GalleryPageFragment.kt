package cz.galrirex.ekstraklasa.ui.fragments.mainpage

import android.os.Bundle

import com.squareup.otto.Subscribe

import cz.galrirex.ekstraklasa.api.ApiConst
import cz.galrirex.ekstraklasa.api.Tags
import cz.galrirex.ekstraklasa.bus.events.FilterDialogFinishEvent
import cz.galrirex.ekstraklasa.ui.activities.GalleryGridActivity

/** Fragment obsahuje seznam fotogalerii, které se načítají ze serveru.
 * Slouží jako první krok pro zobrazení galerii
 */
class GalleryPageFragment : GridPageFragment() {
    override fun getGalleryTag(): String {
        return Tags.GALLERIES
    }

    override fun getGalleryType(): Int {
        return GalleryGridActivity.GALLERY_IMAGE
    }

    override fun getApiLinkLastPart(): String {
        return ApiConst.GALLERY_LIST
    }

    /**
     * The bus delivers to this annotated override. Paging and the request are handled by the
     * shared handler in the base class.
     */
    @Subscribe
    override fun onFilterDialogFinish(filterDialogFinishEvent: FilterDialogFinishEvent) {
        actionOnFilterDialogFinish(filterDialogFinishEvent)
    }

    companion object {

        /**
         * Metoda je pro vytvoreni Fragmentu s daty.
         * @return Vraci nova instanci Fragmentu.
         */
        fun newInstance(): GalleryPageFragment {
            val fragment = GalleryPageFragment()
            // An empty Bundle is set so the arguments are never null, although this list takes no
            // parameters.
            fragment.arguments = Bundle()
            return fragment
        }
    }

}
