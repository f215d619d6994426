/*
 * Wires the mobile consent notice's views to ConsentNoticeViewModel values and forwards user taps
 * to a Callback. The constructor looks up every view once from the given root, and setupView is
 * the one public entry point. setupView styles the logo and agree button, then runs
 * setupDenyOptions and setupPopupContent. Each click listener goes through a companion function
 * that takes the helper and calls exactly one Callback method. The learn-more and disagree setups
 * hide the variant they replace, so only one form of each control shows.
 */
package io.didomi.sdk.notice.mobile.helper

import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import io.didomi.sdk.Didomi
import io.didomi.sdk.R
import io.didomi.sdk.common.extension.toHtml
import io.didomi.sdk.config.AppConfiguration
import io.didomi.sdk.notice.mobile.ConsentNoticeViewModel
import io.didomi.sdk.utils.CatchableLinkMovementMethod
import io.didomi.sdk.utils.TextHelper

internal class ConsentNoticeFragmentHelper(view: View, private val viewModel: ConsentNoticeViewModel, private val callback: Callback) {
    /**
     * Each of these nine views is resolved from the root at construction, so the root's layout
     * must contain every one of these ids.
     */
    private val logoView: ImageView = view.findViewById(R.id.app_logo)
    private val contentText: TextView = view.findViewById(R.id.text_view_content)
    private val vendorsLinkView: TextView = view.findViewById(R.id.button_vendors_link)
    private val agreeButton: Button = view.findViewById(R.id.button_agree)
    private val disagreeButton: Button = view.findViewById(R.id.button_disagree)
    private val disagreeCrossButton: ImageButton = view.findViewById(R.id.button_disagree_cross)
    private val disagreeLinkView: TextView = view.findViewById(R.id.button_disagree_link)
    private val learnMoreLinkView: TextView = view.findViewById(R.id.button_learn_more_link)
    private val learnMoreButton: Button = view.findViewById(R.id.button_learn_more)

    /**
     * Several controls share one intent: the disagree button, cross and link all call onDisagree,
     * and both learn-more variants call onLearnMore.
     */
    interface Callback {
        fun onAgree()
        fun onGoToVendors()
        fun onDisagree()
        fun onLearnMore()
    }

    companion object {
        /**
         * The handlers take the helper explicitly and ignore the View argument; only the forwarded
         * callback matters.
         */
        private fun onVendorsLinkClicked(helper: ConsentNoticeFragmentHelper, @Suppress("UNUSED_PARAMETER") view: View) {
            helper.callback.onGoToVendors()
        }

        /**
         * Intercepts taps on links in the content text. It returns true after opening vendors when
         * the view model recognizes the URL as a vendor link, and false for any other URL, so that
         * URL is not reported as handled.
         */
        private fun onVendorLinkClicked(helper: ConsentNoticeFragmentHelper, url: String): Boolean {
            return if (helper.viewModel.hasVendorLink(url)) {
                helper.callback.onGoToVendors()
                true
            } else {
                false
            }
        }

        private fun onDisagreeButtonClicked(helper: ConsentNoticeFragmentHelper, @Suppress("UNUSED_PARAMETER") view: View) {
            helper.callback.onDisagree()
        }

        private fun onDisagreeCrossClicked(helper: ConsentNoticeFragmentHelper, @Suppress("UNUSED_PARAMETER") view: View) {
            helper.callback.onDisagree()
        }

        private fun onLearnMoreLinkClicked(helper: ConsentNoticeFragmentHelper, @Suppress("UNUSED_PARAMETER") view: View) {
            helper.callback.onLearnMore()
        }

        private fun onAgreeClicked(helper: ConsentNoticeFragmentHelper, @Suppress("UNUSED_PARAMETER") view: View) {
            helper.callback.onAgree()
        }

        private fun onLearnMoreClicked(helper: ConsentNoticeFragmentHelper, @Suppress("UNUSED_PARAMETER") view: View) {
            helper.callback.onLearnMore()
        }

        private fun onDisagreeLinkClicked(helper: ConsentNoticeFragmentHelper, @Suppress("UNUSED_PARAMETER") view: View) {
            helper.callback.onDisagree()
        }
    }

    /**
     * Used when there is no disagree button: learn more becomes a full button in the regular style
     * and the link variant is hidden; false selects the button form of the label.
     */
    private fun setupLearnMoreButton() {
        learnMoreLinkView.visibility = View.GONE
        learnMoreButton.setOnClickListener { onLearnMoreClicked(this, it) }
        learnMoreButton.text = viewModel.getLearnMoreButtonLabel(false)
        learnMoreButton.background = viewModel.regularBackground
        learnMoreButton.setTextColor(viewModel.regularTextColor)
        learnMoreButton.visibility = View.VISIBLE
    }

    /**
     * Used alongside a disagree button: learn more shrinks to a link and the button variant is
     * hidden; true selects the link form of the label.
     */
    private fun setupLearnMoreLink() {
        learnMoreButton.visibility = View.GONE

        learnMoreLinkView.setOnClickListener { onLearnMoreLinkClicked(this, it) }
        learnMoreLinkView.text = viewModel.getLearnMoreButtonLabel(true)
        learnMoreLinkView.visibility = View.VISIBLE
    }

    /**
     * When true, the disagree button gets the same highlight style as the agree button (PRIMARY);
     * when false, it gets the regular style (SECONDARY).
     */
    private fun setupDisagreeButton(partOfCoupleButtons: Boolean) {
        // Hide the links that may be visible
        disagreeLinkView.visibility = View.GONE
        disagreeCrossButton.visibility = View.GONE

        disagreeButton.text = viewModel.getDisagreeButtonLabel(false)
        disagreeButton.setOnClickListener { onDisagreeButtonClicked(this, it) }
        if (partOfCoupleButtons) {
            disagreeButton.background = viewModel.highlightBackground
            disagreeButton.setTextColor(viewModel.highlightTextColor)
        } else {
            disagreeButton.background = viewModel.regularBackground
            disagreeButton.setTextColor(viewModel.regularTextColor)
        }
        disagreeButton.visibility = View.VISIBLE
    }

    /**
     * Only hides the button; the cross and link are decided afterwards in setupDenyOptions.
     */
    private fun hideDisagreeButton() {
        disagreeButton.visibility = View.GONE
    }

    private fun setupDisagreeLink() {
        disagreeLinkView.text = viewModel.getDisagreeButtonLabel(true)
        disagreeLinkView.setOnClickListener { onDisagreeLinkClicked(this, it) }
        disagreeLinkView.visibility = View.VISIBLE
    }

    private fun setupDisagreeCross() {
        disagreeCrossButton.setOnClickListener { onDisagreeCrossClicked(this, it) }
        disagreeCrossButton.visibility = View.VISIBLE
    }

    /**
     * Offers two ways to reach vendors. If the content text itself contains a vendor link, taps on
     * it are intercepted and the separate vendors link is hidden; otherwise the separate vendors
     * link is shown.
     */
    private fun setupPopupContent() {
        val text = viewModel.getPopupContentText()
        val movementMethod: MovementMethod
        if (viewModel.hasVendorLink(text)) {
            // Clicking a link won't always call onGoToVendors.
            // It only calls it if a vendor link is clicked.
            movementMethod = CatchableLinkMovementMethod { url -> onVendorLinkClicked(this@ConsentNoticeFragmentHelper, url) }
            // No need to show this link, the vendor link is in the text
            vendorsLinkView.visibility = View.GONE
        } else {
            movementMethod = LinkMovementMethod.getInstance()
            vendorsLinkView.text = viewModel.getVendorsViewLabel()
            vendorsLinkView.visibility = View.VISIBLE
            vendorsLinkView.setOnClickListener { onVendorsLinkClicked(this@ConsentNoticeFragmentHelper, it) }
        }
        // The movement method is installed before the text is set; the text is parsed as HTML and
        // its trailing blank lines are trimmed.
        contentText.movementMethod = movementMethod
        contentText.text = TextHelper.noTrailingWhiteLines(text.toHtml())
        // If the color is set, then override default textColorLink that applies to the
        // TextView element.
        if (viewModel.isLinkColorSet) {
            contentText.setLinkTextColor(viewModel.linkColor)
        }
    }

    private fun setupDenyOptions() {
        // NONE hides the disagree button and shows learn more as a button, while PRIMARY and
        // SECONDARY show the disagree button with learn more as a link. Any other value leaves
        // those views as they are.
        when (viewModel.denyButtonType) {
            AppConfiguration.Notice.DenyOptions.ButtonFormat.NONE -> {
                hideDisagreeButton()
                setupLearnMoreButton()
            }
            AppConfiguration.Notice.DenyOptions.ButtonFormat.PRIMARY -> {
                setupDisagreeButton(true)
                setupLearnMoreLink()
            }
            AppConfiguration.Notice.DenyOptions.ButtonFormat.SECONDARY -> {
                setupDisagreeButton(false)
                setupLearnMoreLink()
            }
            else -> { }
        }

        // These checks must run after the button setup: setupDisagreeButton hides the cross and
        // link, and they are shown again here when denyCross or denyLink is set. For example, a
        // PRIMARY button can coexist with a cross.
        if (viewModel.denyCross) {
            setupDisagreeCross()
        } else {
            disagreeCrossButton.visibility = View.GONE
        }
        if (viewModel.denyLink) {
            setupDisagreeLink()
        } else {
            disagreeLinkView.visibility = View.GONE
        }
    }

    fun setupView() {
        val logoResourceId = Didomi.getInstance().getLogoResourceId()
        // A resource id of 0 means no logo resource, so the view is hidden instead of loaded.
        if (logoResourceId == 0) {
            logoView.visibility = View.GONE
        } else {
            logoView.setImageResource(logoResourceId)
        }

        // The agree button always uses the highlight style, which a PRIMARY disagree button
        // shares.
        with(agreeButton) {
            background = viewModel.highlightBackground
            text = viewModel.getAgreeButtonLabel()
            setTextColor(viewModel.highlightTextColor)

            setOnClickListener { onAgreeClicked(this@ConsentNoticeFragmentHelper, it) }
        }

        setupDenyOptions()

        setupPopupContent()
    }
}
