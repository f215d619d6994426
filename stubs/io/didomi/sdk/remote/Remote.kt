// Stand-in for the unserved Didomi SDK: network helpers (shells: nothing is fetched from Didomi's servers).
package io.didomi.sdk.remote

import android.content.Context
import io.didomi.sdk.ContextHelper

class ConnectivityHelper(context: Context) {
    val listeners = mutableListOf<Any>()

    fun addListener(listener: Any) {
        listeners.add(listener)
    }
}

class HttpRequestHelper(contextHelper: ContextHelper)
class RemoteFilesHelper(context: Context, connectivityHelper: ConnectivityHelper, httpRequestHelper: HttpRequestHelper)
