// Stand-in for the unserved Didomi SDK: the callback of Didomi.onReady (object expression or lambda).
package io.didomi.sdk.functionalinterfaces

fun interface DidomiCallable<E : Exception> {
    fun call()
}
