// Stand-in for the unserved Didomi SDK: the configuration. The SDK reads it from the Didomi console or a
// local JSON file; this one is the defaults below: an opt-in popup notice (Agree / Disagree / Learn more) whose texts
// come from the app's string resources (empty custom texts), IAB vendors and sync off.
package io.didomi.sdk.config

import android.content.Context
import io.didomi.sdk.ContextHelper
import io.didomi.sdk.DidomiInitializeParameters
import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import io.didomi.sdk.purpose.PurposeCategory
import io.didomi.sdk.remote.RemoteFilesHelper

/**
 * load ignores its context and the constructor's arguments, and each call replaces both
 * configurations with new defaults; reading appConfiguration before the first load throws
 * UninitializedPropertyAccessException, while sdkConfiguration stays null until then.
 */
class ConfigurationRepository(remoteFilesHelper: RemoteFilesHelper, contextHelper: ContextHelper, parameters: DidomiInitializeParameters) {
    lateinit var appConfiguration: AppConfiguration
    var sdkConfiguration: SDKConfiguration? = null

    fun load(context: Context) {
        appConfiguration = AppConfiguration()
        sdkConfiguration = SDKConfiguration()
    }
}

/**
 * Matches enum names ignoring case and falls back to the given default, so PublisherRestriction's
 * "req-consent" becomes REQ_CONSENT and an unknown name becomes UNKNOWN.
 */
private inline fun <reified E : Enum<E>> enumOf(value: String, default: E) = enumValues<E>().firstOrNull { it.name.equals(value, true) } ?: default

class AppConfiguration(
    val app: App = App(), val notice: Notice = Notice(), val preferences: Preferences = Preferences(), val theme: Theme = Theme(),
    val languages: Languages = Languages(), val sync: Sync = Sync(), val user: User = User(),
    val textsConfiguration: Map<String, Map<String, String>> = emptyMap()
) {
    class App(
        val name: String? = null, val privacyPolicyURL: String? = null, val vendors: Vendors = Vendors(), val country: String? = null,
        val consentDuration: Any? = null, val deniedConsentDuration: Any? = null,
        val essentialPurposes: List<String> = emptyList(), val customPurposes: List<Purpose> = emptyList()
    ) {
        class Vendors(val iab: IABVendors = IABVendors(), val custom: Set<Vendor> = emptySet()) {
            class IABVendors(val enabled: Boolean = false, val canBeEnabled: Boolean = false, val version: Int? = null) {
                class PublisherRestriction(val restrictionType: String = "") {
                    enum class Type {
                        UNKNOWN, ALLOW, DISALLOW, REQ_CONSENT, REQ_LI;

                        companion object {
                            fun fromString(value: String) = enumOf(value.replace('-', '_'), UNKNOWN)
                        }
                    }
                }
            }
        }
    }

    class Notice(
        val content: Content = Content(), val denyOptions: DenyOptions? = null, val type: String = "optin",
        val denyAsLink: Boolean = false, val denyAsPrimary: Boolean = false, val positionAsString: String = "popup",
        val denyAppliesToLI: Boolean = false
    ) {
        class Content(
            val noticeText: Map<String, String>? = null, val agreeButtonLabel: Map<String, String>? = null,
            val disagreeButtonLabel: Map<String, String>? = null, val learnMoreButtonLabel: Map<String, String>? = null,
            val partnersButtonLabel: Map<String, String>? = null, val privacyButtonLabel: Map<String, String>? = null
        )

        class DenyOptions(val cross: Boolean? = null, val link: Boolean? = null, val buttonAsString: String = "none") {
            enum class ButtonFormat {
                NONE, PRIMARY, SECONDARY;

                companion object {
                    fun fromString(value: String) = enumOf(value, NONE)
                }
            }
        }

        enum class Position {
            POPUP, BOTTOM;

            companion object {
                fun fromString(value: String) = enumOf(value, POPUP)
            }
        }
    }

    class Preferences(val content: Content = Content()) {
        internal val purposeCategories = emptyList<PurposeCategory>()

        class Content(
            val agreeToAll: Map<String, String>? = null, val disagreeToAll: Map<String, String>? = null, val save: Map<String, String>? = null,
            val text: Map<String, String>? = null, val title: Map<String, String>? = null, val textVendors: Map<String, String>? = null,
            val subTextVendors: Map<String, String>? = null
        )
    }

    class Theme(val color: String = "#05687b", val linkColor: String? = null)
    class Languages(val enabled: Set<String> = emptySet(), val defaultLanguage: String? = null)
    class Sync(val enabled: Boolean = false)
    class User(val ignoreConsentBeforeAsString: String? = null)
}

class SDKConfiguration(val purposes: List<Purpose> = emptyList(), val languages: Languages = Languages()) {
    /**
     * Both maps start empty, and nothing in this code fills them.
     */
    val iabPurposeIdsToDidomi = mutableMapOf<String, String>()
    val didomiPurposeIdsToIab = mutableMapOf<String, String>()

    class Languages(val defaultLanguage: String = "en", val available: Set<String> = setOf("en"), val defaultCountries: Map<String, String>? = null)
}
