/*
 * Shows the consent notice as a dialog that cannot be cancelled, using the Didomi dialog theme.
 * onCreate injects the view model and UI provider. onCreateView inflates the shared notice layout
 * and wires its buttons through ConsentNoticeFragmentHelper with the callback. onStart sizes the
 * window. Between onResume and onPause, a job watches the notice state and dismisses the dialog
 * when the notice is hidden.
 */
package io.didomi.sdk.notice.mobile

import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import io.didomi.sdk.Didomi
import io.didomi.sdk.R
import io.didomi.sdk.core.injection.DidomiComponentProvider
import io.didomi.sdk.exceptions.DidomiNotReadyException
import io.didomi.sdk.notice.mobile.helper.ConsentNoticeFragmentHelper
import io.didomi.sdk.ui.UIProvider
import io.didomi.sdk.utils.extension.registerStateFlow
import kotlinx.coroutines.Job
import javax.inject.Inject

/**
 * A fragment to display the consent popup dialog fragment notice
 */
class ConsentNoticePopupFragment :
    AppCompatDialogFragment() {

    @Inject
    lateinit var model: ConsentNoticeViewModel

    @Inject
    lateinit var uiProvider: UIProvider

    private var stateJob: Job? = null

    /**
     * Learn more and vendors open the preferences screen, and vendors opens it on the vendors
     * view. Only learn more reports to the view model first. A DidomiNotReadyException is printed
     * and nothing else happens. Agree and disagree only call the view model.
     */
    private val callback = object : ConsentNoticeFragmentHelper.Callback {
        override fun onLearnMore() {
            model.onLearnMoreButtonClicked()
            try {
                Didomi.getInstance().showPreferences(activity)
            } catch (e: DidomiNotReadyException) {
                e.printStackTrace()
            }
        }

        override fun onGoToVendors() {
            try {
                Didomi.getInstance().showPreferences(activity, "vendors")
            } catch (e: DidomiNotReadyException) {
                e.printStackTrace()
            }
        }

        override fun onAgree() {
            model.onAgreeButtonClicked()
        }

        override fun onDisagree() {
            model.onDisagreeButtonClicked()
        }
    }

    /**
     * The dialog fragment reads this style when it builds its dialog.
     */
    override fun getTheme(): Int {
        return R.style.Theme_Didomi_Dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must run before onCreateView, which reads model. Until then the lateinit fields are
        // unset.
        DidomiComponentProvider.component.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_consent_notice, container, false)

        ConsentNoticeFragmentHelper(view, model, callback).setupView()

        return view
    }

    override fun onPause() {
        // The job is cancelled before the fragment pauses, so no dismiss runs while it is paused.
        stateJob?.cancel()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // A new job is made on each resume. A false notice state dismisses the dialog.
        stateJob = registerStateFlow(uiProvider.noticeState) { isNoticeShown ->
            if (!isNoticeShown) {
                dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Fix dialog size
        val window = requireDialog().window ?: return
        // Example: if the max width is 480 px, a 360 px wide display gives MATCH_PARENT and a 1080
        // px display gives 480 px.
        val size = Point()
        requireActivity().windowManager.defaultDisplay.getSize(size)
        val maxWidth = requireContext().resources
            .getDimensionPixelOffset(R.dimen.didomi_notice_popup_max_width)
        val params = window.attributes
        // Set the dialog's width to maxWidth if we have enough space or to full screen width if not
        params.width = if (size.x < maxWidth) ViewGroup.LayoutParams.MATCH_PARENT else maxWidth
        // Set the dialog's height to WRAP_CONTENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Assigning attributes back is what pushes the new width and height to the window. Editing
        // params alone does not.
        window.attributes = params
    }

    companion object {
        const val TAG = "io.didomi.dialog.CONSENT_POPUP"

        /**
         * Show the notice
         * @param fragmentManager the [FragmentManager] to create the transaction
         */
        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            val modal = ConsentNoticePopupFragment()
            // Back presses and outside taps cannot close it. commitAllowingStateLoss allows
            // showing after the host saved state, but then the transaction may be lost on restore.
            modal.isCancelable = false
            fragmentManager
                .beginTransaction()
                .add(modal, TAG)
                .commitAllowingStateLoss()
        }
    }
}
