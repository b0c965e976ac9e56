/*
 * Builds the library load on the IO dispatcher and returns it untyped.
 */
package app.library

import com.example.testapp.LibraryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadTilesSuspend(activity: LibraryActivity): Any? = withContext(Dispatchers.IO) { LoadLibraryCoroutine(activity) }
