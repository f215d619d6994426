// Stand-in for the unserved Didomi SDK: the system language change receiver (shell).
package io.didomi.sdk.receivers

import android.content.Context

class LanguageReceiver(context: Context)
