/*
 * Runs one of several small zero-argument actions chosen by an integer case, each working on a
 * single captured object. The actions are: starting the library screen, changing a view's
 * visibility, reading an activity value and returning a list. The
 * caller must pair each case number with a captured object of the type that case casts to. The
 * side-effect cases return Unit.
 */
package app.library

import android.content.Intent
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import com.example.testapp.HomeActivity
import com.example.testapp.LibraryActivity
import com.example.testapp.MainActivity
import java.io.File
import java.io.IOException
import java.net.URI
import java.util.ArrayList
import java.util.Collections
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.jvm.internal.Lambda
import okio.FileSystem
import okio.Path
import okio.buffer

/**
 * The case number is fixed at construction, so one instance always runs the same branch. A wrong
 * pairing of caseIndex and captured fails with ClassCastException only when invoke runs, not when
 * the object is built.
 */
class CaseDispatcher(@JvmField val caseIndex: Int, @JvmField val captured: Any) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        return when (caseIndex) {
        0 -> {
            val activity = captured as HomeActivity
            // The extra tells LibraryActivity which section to open first, and the intent is
            // started from the captured activity itself.
            Intent(activity, LibraryActivity::class.java).apply { putExtra("extra_start_section", "live") }.also(activity::startActivity)
            Unit
        }
        1 -> {
            val target = captured as View
            target.visibility = 8
            Unit
        }
        2 -> (captured as MainActivity).resumePositionMs
        5 -> captured as List<*>
        else -> throw IllegalArgumentException("CaseDispatcher has no case $caseIndex")
    }
    }
}
