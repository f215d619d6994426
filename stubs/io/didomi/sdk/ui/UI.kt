// Stand-in for the unserved Didomi SDK: the UI state: [noticeState] is true while the notice must be shown.
package io.didomi.sdk.ui

import kotlinx.coroutines.flow.MutableStateFlow

abstract class UIProvider {
    val noticeState = MutableStateFlow(false)
}

class MobileUIProvider : UIProvider()
class TVUIProvider : UIProvider()
class UIStateRepository
