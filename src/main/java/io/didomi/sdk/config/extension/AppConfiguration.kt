package io.didomi.sdk.config.extension

import io.didomi.sdk.Vendor
import io.didomi.sdk.common.ColorHelper
import io.didomi.sdk.common.extension.sanitize
import io.didomi.sdk.common.extension.toSafeLong
import io.didomi.sdk.config.AppConfiguration
import io.didomi.sdk.purpose.PurposeCategory
import io.didomi.sdk.resources.DateHelper
import io.didomi.sdk.utils.TextHelper
import java.util.Date
import java.util.Locale

/**
 * Extension methods to provide fallbacks for configuration properties
 */

/**
 * Notice: format of the deny button of the first layer.
 *
 * Uses [denyOptions] when present, otherwise falls back to the opt-in flags:
 * [PRIMARY] when the deny button is primary, [SECONDARY] otherwise, [NONE] when the deny action
 * is a link or the notice is not opt-in.
 */
fun AppConfiguration.Notice.denyButton(): AppConfiguration.Notice.DenyOptions.ButtonFormat {
    // When denyOptions is set it decides alone, even if the opt-in flags say otherwise.
    val options = this.denyOptions
    return if (options != null) {
        options.button()
    } else if (this.type == "optin" && !this.denyAsLink) {
        if (this.denyAsPrimary) {
            AppConfiguration.Notice.DenyOptions.ButtonFormat.PRIMARY
        } else {
            AppConfiguration.Notice.DenyOptions.ButtonFormat.SECONDARY
        }
    } else {
        AppConfiguration.Notice.DenyOptions.ButtonFormat.NONE
    }
}

/**
 * Notice: whether a cross icon is shown, from [denyOptions]; false when there are no deny options.
 */
fun AppConfiguration.Notice.denyCross(): Boolean {
    return this.denyOptions?.cross ?: false
}

/**
 * Notice: whether the deny action is shown as a link, from [denyOptions] when set,
 * otherwise from the opt-in link flag.
 */
fun AppConfiguration.Notice.denyLink(): Boolean {
    // An explicit link value in denyOptions wins, even false; the legacy flag only counts for
    // opt-in notices.
    return this.denyOptions?.link ?: (this.denyAsLink && this.type == "optin")
}

/**
 * Notice: button format parsed from the deny options' button string.
 */
fun AppConfiguration.Notice.DenyOptions.button(): AppConfiguration.Notice.DenyOptions.ButtonFormat {
    return AppConfiguration.Notice.DenyOptions.ButtonFormat.fromString(this.buttonAsString)
}

/**
 * Notice: [position] parsed from its string value.
 */
fun AppConfiguration.Notice.position(): AppConfiguration.Notice.Position {
    return AppConfiguration.Notice.Position.fromString(this.positionAsString)
}

/**
 * App: [consentDuration] may be a number or a number string.
 * Fallback 366 days in seconds (31622400) when the value has a wrong format or is not positive.
 */
fun AppConfiguration.App.consentDuration(): Long {
    // 31622400 is 366 × 86400 seconds. Numbers are cut to whole seconds, so 1.9 gives 1.
    val consentDurationSafe = when (val consentDuration = this.consentDuration) {
        is Number -> consentDuration.toLong()
        is String -> consentDuration.toSafeLong(31622400L)
        else -> 31622400L
    }

    // Zero or negative values, parsed or numeric, get the same 366-day fallback.
    return if (consentDurationSafe > 0L) {
        consentDurationSafe
    } else {
        31622400L
    }
}

/**
 * App: [deniedConsentDuration] may be a number or a number string.
 * Fallback -1 when the value has a wrong format or is not positive.
 */
fun AppConfiguration.App.deniedConsentDuration(): Long {
    val deniedConsentDurationSafe = when (val deniedConsentDuration = this.deniedConsentDuration) {
        is Number -> deniedConsentDuration.toLong()
        is String -> deniedConsentDuration.toSafeLong(-1L)
        else -> -1L
    }

    // Every value that is not positive becomes -1, so -1 is the only non-positive result.
    return if (deniedConsentDurationSafe > 0L) {
        deniedConsentDurationSafe
    } else {
        -1L
    }
}

/**
 * Ensure country value is always 2 letters in uppercase, 'AA' otherwise.
 */
fun AppConfiguration.App.countryCode(): String {
    return if (TextHelper.isTwoLetters(country)) {
        // The !! relies on isTwoLetters returning false for a null country.
        country!!.uppercase(Locale.ENGLISH)
    } else {
        // Set default country code for a user that has not been geo-located
        "AA"
    }
}

/**
 * Force custom vendors to have their ID prefixed by "c:" and their namespace set to "custom".
 */
fun AppConfiguration.App.Vendors.custom(): Set<Vendor> {
    // Changes the configured vendor objects in place, so a second call finds every ID prefixed and
    // changes nothing. An ID that already starts with "c:" keeps its namespace.
    val vendors = this.custom
    vendors.forEach {
        if (!it.id.startsWith("c:")) {
            it.id = "c:" + it.id
            it.namespace = "custom"
        }
    }

    return vendors
}

/**
 * IAB vendors are enabled only when they are both enabled and allowed to be enabled.
 */
fun AppConfiguration.App.Vendors.IABVendors.isEnabled(): Boolean {
    return this.enabled && this.canBeEnabled
}

/**
 * Whether the configured version equals the checked version
 */
fun AppConfiguration.App.Vendors.IABVendors.shouldUseVersion(checkedVersion: Int): Boolean {
    return this.version == checkedVersion
}

/**
 * Purpose categories, sanitized.
 */
internal fun AppConfiguration.Preferences.purposeCategories(): List<PurposeCategory> {
    return this.purposeCategories.sanitize()
}

/**
 * Essential purposes that match the ID of a custom purpose.
 */
fun AppConfiguration.App.essentialPurposes(): List<String> {
    val essentialPurposes = ArrayList<String>()

    // Keeps the configured order and any duplicates; IDs with no matching custom purpose are
    // dropped.
    this.essentialPurposes.forEach { id ->
        val purposeExists = this.customPurposes.any { purpose -> purpose.id == id }
        if (purposeExists) {
            essentialPurposes.add(id)
        }
    }
    return essentialPurposes
}

/**
 * Transform the String to a Date object, null when blank or not in the past
 */
fun AppConfiguration.User.ignoreConsentBefore(): Date? {
    if (this.ignoreConsentBeforeAsString.isNullOrBlank()) {
        return null
    }
    val date = DateHelper.fromISOString(this.ignoreConsentBeforeAsString)

    // A future date is ignored, as if none were set.
    if (!DateHelper.isDateInThePast(date)) {
        return null
    }
    return date
}

/**
 * Color string opposite to the theme color, to be used for text drawn on it.
 */
fun AppConfiguration.Theme.textOnColor(): String {
    return ColorHelper.getOppositeColorString(this.color)
}

/**
 * Vendor restriction type parsed from its string value.
 */
fun AppConfiguration.App.Vendors.IABVendors.PublisherRestriction.type(): AppConfiguration.App.Vendors.IABVendors.PublisherRestriction.Type {
    return AppConfiguration.App.Vendors.IABVendors.PublisherRestriction.Type.fromString(
        this.restrictionType
    )
}
