/*
 * Base for coroutine use cases: invoking one runs the subclass's execute on the injected
 * dispatcher and returns any thrown Exception as a failed Completion.
 */
package io.didomi.sdk.core.base

import io.didomi.sdk.core.io.Completion
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

abstract class BaseUseCase<in Param, Type>(private val dispatcher: CoroutineDispatcher) {

    protected abstract suspend fun execute(param: Param): Completion<Type>

    suspend operator fun invoke(param: Param): Completion<Type> {
        return try {
            withContext(dispatcher) {
                execute(param)
            }
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (throwable: Exception) {
            Completion.fail(throwable)
        }
    }
}
