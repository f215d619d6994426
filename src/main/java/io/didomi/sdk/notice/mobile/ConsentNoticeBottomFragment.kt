/*
 * Shows the mobile consent notice as a bottom sheet that cannot be cancelled. onCreate injects the
 * view model and UI provider. onCreateView inflates the shared notice layout and hands its buttons
 * to ConsentNoticeFragmentHelper through the callback, and a show listener sets the peek height.
 * Between onResume and onPause, a job watches the notice state and dismisses the sheet once the
 * notice is no longer shown.
 */
package io.didomi.sdk.notice.mobile

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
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
 * A fragment to display the consent bottom dialog fragment notice for mobile devices
 */
class ConsentNoticeBottomFragment : com.google.android.material.bottomsheet.BottomSheetDialogFragment() {

    @Inject
    lateinit var model: ConsentNoticeViewModel

    @Inject
    lateinit var uiProvider: UIProvider

    private var stateJob: Job? = null

    /**
     * Learn more and vendors open the preferences screen, and vendors opens it on the vendors
     * view. Only learn more also notifies the view model. If the SDK is not ready, the exception
     * is only printed. Agree and disagree just forward to the view model.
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
     * Runs after the sheet is shown, so it has a measured height, and makes that height the peek
     * height. The collapsed state then shows the whole sheet. The layout request on the
     * coordinator's parent applies the new value. The cast assumes the dialog is a
     * BottomSheetDialog.
     */
    private fun applyPeekHeight(dialogInterface: DialogInterface) {
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val coordinator = bottomSheet.parent as CoordinatorLayout
            val behaviour = BottomSheetBehavior.from(bottomSheet)
            behaviour.peekHeight = bottomSheet.height
            coordinator.parent.requestLayout()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must happen before onCreateView reads model. Otherwise the lateinit fields
        // throw on access.
        DidomiComponentProvider.component.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_consent_notice, container, false)

        ConsentNoticeFragmentHelper(view, model, callback).setupView()

        // Configure the dialog so that it doesn't appear "half-opened".
        requireDialog().setOnShowListener {
            applyPeekHeight(it)
        }

        return view
    }

    override fun onPause() {
        // The job is cancelled before super.onPause, so nothing dismisses the sheet while it is
        // paused. onResume starts a fresh job.
        stateJob?.cancel()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Each resume replaces stateJob. A false notice state dismisses the sheet.
        stateJob = registerStateFlow(uiProvider.noticeState) { isNoticeShown ->
            if (!isNoticeShown) {
                dismiss()
            }
        }
    }

    companion object {
        const val TAG = "io.didomi.dialog.CONSENT_BOTTOM"

        /**
         * Show the notice
         * @param fragmentManager the [FragmentManager] to create the transaction
         */
        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            val modal = ConsentNoticeBottomFragment()
            // Back presses and outside taps do not close it. commitAllowingStateLoss lets show run
            // even after the host has saved its state, but then the transaction can be lost on
            // restore.
            modal.isCancelable = false
            fragmentManager
                .beginTransaction()
                .add(modal, TAG)
                .commitAllowingStateLoss()
        }
    }
}
