/*
 * Lets a fragment observe a StateFlow, handing each emitted value to a callback.
 */
package io.didomi.sdk.utils.extension

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect

fun <T> Fragment.registerStateFlow(stateFlow: StateFlow<T>, collector: (T) -> Unit): Job {
    // Collection pauses while the fragment is not resumed and ends when its lifecycle is destroyed
    // or the returned Job is cancelled.
    return lifecycleScope.launchWhenResumed {
        stateFlow.collect { collector(it) }
    }
}
