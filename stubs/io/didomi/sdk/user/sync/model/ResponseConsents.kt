// Stand-in for the unserved Didomi SDK: the consents answered by the sync API (shell).
package io.didomi.sdk.user.sync.model

class ResponseConsents(val consentPurposes: Ids? = null, val consentVendors: Ids? = null, val liPurposes: Ids? = null, val liVendors: Ids? = null) {
    class Ids(val enabled: List<String>? = null, val disabled: List<String>? = null)
}
