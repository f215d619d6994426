/*
 * A view model for the consent notice screen: it reads notice and theme settings from the
 * configuration repository, turns configured labels into translated text with built-in fallback
 * keys, and styles link-style labels as uppercase underlined spans. Agree and disagree clicks save
 * the user's choice through the consent repository, publish a click event, and then hide the
 * notice through the Didomi instance. Learn-more and partners clicks only publish events. Theme
 * colours and deny options are lazy, so they are read from the configuration on first access and
 * kept for the view model's life.
 */
package io.didomi.sdk.notice.mobile

import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import androidx.lifecycle.ViewModel
import io.didomi.sdk.ConsentRepository
import io.didomi.sdk.Didomi
import io.didomi.sdk.apiEvents.ApiEventsRepository
import io.didomi.sdk.common.ButtonThemeHelper
import io.didomi.sdk.config.ConfigurationRepository
import io.didomi.sdk.config.extension.denyButton
import io.didomi.sdk.config.extension.denyCross
import io.didomi.sdk.config.extension.denyLink
import io.didomi.sdk.events.Event
import io.didomi.sdk.events.EventsRepository
import io.didomi.sdk.events.NoticeClickAgreeEvent
import io.didomi.sdk.events.NoticeClickDisagreeEvent
import io.didomi.sdk.events.NoticeClickMoreInfoEvent
import io.didomi.sdk.events.NoticeClickViewVendorsEvent
import io.didomi.sdk.resources.LanguagesHelper
import io.didomi.sdk.resources.ResourcesHelper
import io.didomi.sdk.resources.StringTransformation
import io.didomi.sdk.utils.CenterVerticalSpan
import javax.inject.Inject

open class ConsentNoticeViewModel @Inject constructor(
    private val apiEventsRepository: ApiEventsRepository,
    private val configurationRepository: ConfigurationRepository,
    private val consentRepository: ConsentRepository,
    private val eventsRepository: EventsRepository,
    private val languagesHelper: LanguagesHelper,
    resourcesHelper: ResourcesHelper
) : ViewModel() {
    /**
     * Resolved on first use rather than at construction, so the view model can be built before it
     * is needed.
     */
    val didomi: Didomi by lazy { Didomi.getInstance() }

    private val theme by lazy {
        configurationRepository.appConfiguration.theme
    }

    /**
     * Each button colour is computed from the theme once, on first read; later theme changes are
     * not picked up.
     */
    val highlightBackground by lazy { ButtonThemeHelper.calculateHighlightBackground(resourcesHelper, theme) }
    val regularBackground by lazy { ButtonThemeHelper.calculateRegularBackground(resourcesHelper, theme) }
    val highlightTextColor by lazy { ButtonThemeHelper.calculateHighlightTextColor(theme) }
    val regularTextColor by lazy { ButtonThemeHelper.calculateRegularTextColor(theme) }
    val linkColor by lazy { ButtonThemeHelper.calculateLinkColor(theme) }
    val isLinkColorSet by lazy { ButtonThemeHelper.isLinkColorSet(theme) }

    /**
     * Deny options are read once from the notice configuration and decide which disagree controls
     * the view shows.
     */
    val denyButtonType by lazy { configurationRepository.appConfiguration.notice.denyButton() }
    val denyCross by lazy { configurationRepository.appConfiguration.notice.denyCross() }
    val denyLink by lazy { configurationRepository.appConfiguration.notice.denyLink() }

    /**
     * Uses the same configured notice text and fallback key as getBannerContentText, so both give
     * the same string.
     */
    fun getPopupContentText(): String {
        return languagesHelper.getCustomTranslationWithDefault(
            configurationRepository.appConfiguration.notice.content.noticeText,
            "notice_banner_message"
        )
    }

    fun getBannerContentText(): String {
        return languagesHelper.getCustomTranslationWithDefault(
            configurationRepository.appConfiguration.notice.content.noticeText,
            "notice_banner_message"
        )
    }

    fun getAgreeButtonLabel(): String {
        return languagesHelper.getCustomTranslationWithDefault(
            configurationRepository.appConfiguration.notice.content.agreeButtonLabel,
            "agree_close_ea00d5ff"
        )
    }

    /**
     * Returns the label of the disagree button.
     * @param asLink is this button displayed as a link?
     */
    fun getDisagreeButtonLabel(asLink: Boolean): CharSequence {
        // The fallback key depends on how the button is shown; the configured disagreeButtonLabel
        // is passed with it either way.
        val key = if (asLink) {
            "continue_without_agreeing"
        } else {
            "decline_7eeb5ff4"
        }
        val label = languagesHelper.getCustomTranslationWithDefault(
            configurationRepository.appConfiguration.notice.content.disagreeButtonLabel,
            key
        )
        if (asLink) {
            // Example: a label of "Skip" becomes "SKIP →", length 6, uppercased with the selected
            // locale rather than the device default.
            val result = SpannableString(label.uppercase(languagesHelper.selectedLocale) + " " + '\u2192')
            // The last two characters are the space and the arrow, so in the example arrowPosition
            // is 4: the underline covers 0 to 4 and the vertical centring covers 4 to 6.
            val arrowPosition = result.length - 2
            result.setSpan(
                UnderlineSpan(),
                0,
                arrowPosition,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            result.setSpan(
                CenterVerticalSpan(5),
                arrowPosition,
                result.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return result
        }
        // Plain text without spans when the button is not shown as a link.
        return label
    }

    fun getLearnMoreButtonLabel(asLink: Boolean): CharSequence {
        val label = languagesHelper.getCustomTranslationWithDefault(
            configurationRepository.appConfiguration.notice.content.learnMoreButtonLabel,
            "learn_more_7a8d626"
        )
        // In link form the whole uppercased label is underlined, with no arrow.
        return if (asLink) {
            SpannableString(label.uppercase(languagesHelper.selectedLocale)).apply {
                setSpan(UnderlineSpan(), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } else {
            label
        }
    }

    open fun getPartnersButtonLabel(): String {
        return languagesHelper.getCustomTranslationWithDefault(
            configurationRepository.appConfiguration.notice.content.partnersButtonLabel,
            "view_our_partners"
        )
    }

    fun getPrivacyButtonLabel(): String {
        return languagesHelper.getCustomTranslationWithDefault(
            configurationRepository.appConfiguration.notice.content.privacyButtonLabel,
            "our_privacy_policy"
        )
    }

    fun onAgreeButtonClicked() {
        // Agree enables every vendor, purpose and special feature, and events from the status
        // change are published through eventsRepository.
        consentRepository.setUserStatus(
            consentToAll = true,
            enableAllVendors = true,
            enableAllPurposes = true,
            enableAllSpecialFeatures = true,
            source = "click",
            apiEventsRepository = apiEventsRepository,
            eventPublisher = eventsRepository
        )
        // The status is saved before the click event fires and before the notice is hidden.
        triggerEvent(NoticeClickAgreeEvent())
        didomi.hideNotice()
    }

    fun onDisagreeButtonClicked() {
        // When deny does not apply to legitimate interest, enableAllVendors stays true; when it
        // does, vendors are disabled as well. Purposes and special features are always disabled
        // here.
        val enableLI = !configurationRepository.appConfiguration.notice.denyAppliesToLI
        consentRepository.setUserStatus(
            consentToAll = false,
            enableAllVendors = enableLI,
            enableAllPurposes = false,
            enableAllSpecialFeatures = false,
            source = "click",
            apiEventsRepository = apiEventsRepository,
            eventPublisher = eventsRepository
        )
        triggerEvent(NoticeClickDisagreeEvent())
        didomi.hideNotice()
    }

    /**
     * Only publishes an event; consent is unchanged and the notice stays open.
     */
    fun onLearnMoreButtonClicked() {
        triggerEvent(NoticeClickMoreInfoEvent())
    }

    fun onPartnersButtonClicked() {
        triggerEvent(NoticeClickViewVendorsEvent())
    }

    /**
     * Every click handler above publishes its event through this method.
     */
    fun triggerEvent(event: Event) {
        eventsRepository.triggerEvent(event)
    }

    fun getVendorsViewLabel(): CharSequence {
        // Uses the fixed "view_our_partners" key uppercased by the translation helper, ignoring
        // the configured partners label, and underlines all of it.
        return SpannableString(languagesHelper.getTranslation("view_our_partners", StringTransformation.UPPER_CASE)).apply {
            setSpan(UnderlineSpan(), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    // Quotes are stripped so that every quoting style of the vendors link matches
    fun hasVendorLink(contentText: String): Boolean {
        // Example: javascript:Didomi.preferences.show('vendors') matches once the single quotes
        // are removed. The match is case-sensitive.
        return contentText.replace("\'", "").replace("`", "").replace("\"", "")
            .contains("javascript:Didomi.preferences.show(vendors)")
    }
}
