// Stand-in for the unserved Didomi SDK: the TV privacy QR-code screen (shell).
package io.didomi.sdk.qrcode

import androidx.fragment.app.Fragment
import io.didomi.sdk.notice.ctv.TVConsentNoticeViewModel

class TVNoticePrivacyFragment : Fragment() {
    lateinit var model: TVConsentNoticeViewModel
}
