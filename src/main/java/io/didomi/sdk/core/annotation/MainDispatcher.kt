/*
 * Qualifier annotation, kept in class files, selecting one binding among same-typed injections.
 */
package io.didomi.sdk.core.annotation

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
internal annotation class MainDispatcher
