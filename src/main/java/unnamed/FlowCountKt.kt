package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * Returns the number of elements in this flow.
 */
public suspend fun <T> Flow<T>.count(): Int {
    // Collects the whole flow, so this returns only when the flow completes.
    var i = 0
    collect {
        i++
    }
    return i
}

/**
 * Returns the number of elements matching the given [predicate].
 */
public suspend fun <T> Flow<T>.count(predicate: suspend (T) -> Boolean): Int {
    var i = 0
    // The predicate is run once for each element, in order.
    collect { value ->
        if (predicate(value)) {
            i++
        }
    }
    return i
}
