// Stand-in for the unserved Didomi SDK: a use case's result: a value or an error.
package io.didomi.sdk.core.io

class Completion<T> private constructor(val value: T?, val error: Exception?) {
    companion object {
        fun <T> success(value: T) = Completion(value, null)
        fun <T> fail(error: Exception) = Completion<T>(null, error)
        fun <T> fail(message: String) = fail<T>(Exception(message))
    }
}
