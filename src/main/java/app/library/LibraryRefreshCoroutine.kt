/*
 * Runs buildLibraryLoad for the given activity on the IO dispatcher and returns its result.
 */
package app.library

import com.example.testapp.LibraryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun refreshLibrary(b: LibraryActivity): LibraryLoadResult {
    return withContext(Dispatchers.IO) { buildLibraryLoad(b) }
}
