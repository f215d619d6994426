package io.didomi.sdk.user.sync.model

/**
 * Throwable to identify a failure case that happens when the api doesn't recognize the user.
 */
internal class SyncUserUnknownThrowable : Throwable()
