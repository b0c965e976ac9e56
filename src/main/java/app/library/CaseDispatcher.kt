/*
 * Runs one of several small zero-argument actions chosen by an integer case, each working on a
 * single captured object. The actions are: starting the library screen, changing a view's
 * visibility, reading an activity value, listing class-loader resource roots as file-system and
 * path pairs, finding or creating the saved-state view model in a store, and returning a list. The
 * caller must pair each case number with a captured object of the type that case casts to. The
 * side-effect cases return Unit.
 */
package app.library

import android.content.Intent
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.SAVED_STATE_REGISTRY_OWNER_KEY
import androidx.lifecycle.SavedStateHandlesVM
import androidx.lifecycle.VIEW_MODEL_STORE_OWNER_KEY
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import app.util.PathUtils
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
import okio.ZipFileSystem
import okio.buffer
import okio.internal.EocdRecord
import okio.internal.ResourceFileSystem
import okio.internal.ZipEntry
import okio.internal.buildIndex
import okio.internal.hex
import okio.internal.readEntry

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
        2 -> (captured as MainActivity).providedValue
        3 -> {
            // File roots of the class loader first, then the roots of its jars.
            val resourceFileSystem = captured as ResourceFileSystem
            val loader = resourceFileSystem.classLoader
            val fileSystem = resourceFileSystem.systemFileSystem
            val result = ArrayList<Pair<FileSystem, Path>>()
            // Only roots served by the file protocol are kept, and mapNotNull drops every other
            // URL returned for the empty resource name.
            result.addAll(Collections.list(loader.getResources("")).mapNotNull { if (it.protocol == "file") Pair(fileSystem, PathUtils.toPath(File(it.toURI()))) else null })
            // Each jar on the class path is found through its manifest and opened as a
            // ZipFileSystem rooted at ResourceFileSystem.ROOT. An exception while reading any one
            // jar leaves invoke, so no partial list is ever returned.
            result.addAll(Collections.list(loader.getResources("META-INF/MANIFEST.MF")).mapNotNull { url ->
                val text = url.toString()
                if (!text.startsWith("jar:file:")) return@mapNotNull null
                // For jar:file:/a/b.jar!/META-INF/MANIFEST.MF the separator is the exclamation
                // mark. Then substring(4, separator) drops the jar: prefix and gives
                // file:/a/b.jar, the path of the archive itself rather than of the manifest.
                val separator = text.indexOf("!", 6)
                if (separator == -1) return@mapNotNull null
                val manifest = PathUtils.toPath(File(URI.create(text.substring(4, separator))))
                val fileHandle = fileSystem.openReadOnly(manifest)
                val zipFileSystem = try {
                    // The end of central directory record is searched backwards from the end of the file.
                    var scanOffset = fileHandle.size() - 22
                    if (scanOffset < 0L) {
                        throw IOException("not a zip: size=" + fileHandle.size())
                    }
                    // The comment length is an unsigned 16-bit field, so the record cannot start
                    // more than 65535 bytes before the last possible position. For a 100-byte file
                    // the scan runs from offset 78 down to 0.
                    val stopOffset = Math.max(scanOffset - 65536L, 0L)
                    lateinit var record: EocdRecord
                    var commentByteCount = 0
                    while (true) {
                        val eocdSource = fileHandle.source(scanOffset).buffer()
                        try {
                            // A matching signature starts parsing at this offset. Otherwise the
                            // source is closed and the scan moves back one byte.
                            if (eocdSource.readIntLe() == 101010256) {
                                val diskNumber = eocdSource.readShortLe().toInt() and 0xffff
                                val diskWithCentralDir = eocdSource.readShortLe().toInt() and 0xffff
                                val entryCount = (eocdSource.readShortLe().toInt() and 0xffff).toLong()
                                val totalEntryCount = (eocdSource.readShortLe().toInt() and 0xffff).toLong()
                                // Archives split over several disks are rejected. Both disk
                                // numbers must be 0, and this disk's entry count must equal the
                                // total.
                                if (entryCount != totalEntryCount || diskNumber != 0 || diskWithCentralDir != 0) {
                                    throw IOException("unsupported zip: spanned")
                                }
                                // Skips the four-byte central directory size, which the index does
                                // not use.
                                eocdSource.skip(4L)
                                // The offset is read as a signed int and masked back to its
                                // unsigned 32-bit value, so offsets above 2 GiB stay positive.
                                val centralDirectoryOffset = eocdSource.readIntLe().toLong() and 0xffffffffL
                                commentByteCount = eocdSource.readShortLe().toInt() and 0xffff
                                record = EocdRecord(commentByteCount, entryCount, centralDirectoryOffset)
                                eocdSource.readUtf8(commentByteCount.toLong())
                                break
                            }
                        } finally {
                            eocdSource.close()
                        }
                        scanOffset += -1L
                        if (scanOffset < stopOffset) {
                            throw IOException("not a zip: end of central directory signature not found")
                        }
                    }
                    // A zip64 locator, when present, replaces the record read above.
                    val zip64LocatorOffset = scanOffset - 20
                    if (zip64LocatorOffset > 0L) {
                        fileHandle.source(zip64LocatorOffset).buffer().use { zip64LocatorSource ->
                            if (zip64LocatorSource.readIntLe() == 117853008) {
                                val diskWithCentralDir = zip64LocatorSource.readIntLe()
                                val zip64EocdRecordOffset = zip64LocatorSource.readLongLe()
                                // The field after the 64-bit offset is the total disk count, and
                                // only a single-disk archive is accepted.
                                if (zip64LocatorSource.readIntLe() != 1 || diskWithCentralDir != 0) {
                                    throw IOException("unsupported zip: spanned")
                                }
                                fileHandle.source(zip64EocdRecordOffset).buffer().use { zip64EocdSource ->
                                    val signature = zip64EocdSource.readIntLe()
                                    if (signature != 101075792) {
                                        throw IOException("bad zip: expected " + 101075792.hex + " but was " + signature.hex)
                                    }
                                    // Skips the record size and the two version fields to reach
                                    // the disk numbers.
                                    zip64EocdSource.skip(12L)
                                    val diskNumber = zip64EocdSource.readIntLe()
                                    val diskWithCentralDirStart = zip64EocdSource.readIntLe()
                                    val entryCount = zip64EocdSource.readLongLe()
                                    if (entryCount != zip64EocdSource.readLongLe() || diskNumber != 0 || diskWithCentralDirStart != 0) {
                                        throw IOException("unsupported zip: spanned")
                                    }
                                    // Skips the central directory size again. Only the 64-bit
                                    // entry count and offset replace the earlier values, while the
                                    // comment length from the first record is kept.
                                    zip64EocdSource.skip(8L)
                                    val centralDirectoryOffset = zip64EocdSource.readLongLe()
                                    record = EocdRecord(commentByteCount, entryCount, centralDirectoryOffset)
                                }
                            }
                        }
                    }
                    val entries = ArrayList<ZipEntry>()
                    fileHandle.source(record.centralDirectoryOffset).buffer().use { source ->
                        var index = 0L
                        while (index < record.entryCount) {
                            val entry = readEntry(source)
                            // Every local file header must lie before the central directory, so an
                            // entry pointing into or past it marks the archive as corrupt.
                            if (entry.offset >= record.centralDirectoryOffset) {
                                throw IOException("bad zip: local file header offset >= central directory offset")
                            }
                            // Only entries accepted by PathUtils.keepPath enter the index. The
                            // loop still reads all entryCount records, so the source stays aligned
                            // on each record.
                            if (PathUtils.keepPath(entry.canonicalPath)) {
                                entries.add(entry)
                            }
                            index += 1L
                        }
                    }
                    ZipFileSystem(manifest, fileSystem, buildIndex(entries))
                } catch (e: Throwable) {
                    // On failure the handle is closed and any close error is attached to the
                    // original exception as suppressed before that exception is rethrown.
                    try {
                        fileHandle.close()
                    } catch (closeError: Throwable) {
                        e.addSuppressed(closeError)
                    }
                    throw e
                }
                // Errors while closing the archive after a successful read are ignored.
                try {
                    fileHandle.close()
                } catch (ignored: Throwable) {
                }
                Pair(zipFileSystem, ResourceFileSystem.ROOT)
            })
            result
        }
        4 -> {
            val storeOwner = captured as ViewModelStoreOwner
            val store = storeOwner.viewModelStore
            // Creation extras are built only for owners with a default factory, and such an owner
            // is cast to ComponentActivity. The application and the intent extras are added only
            // when they are non-null.
            val defaultExtras = if (storeOwner is HasDefaultViewModelProviderFactory) {
                val activity = storeOwner as ComponentActivity
                MutableCreationExtras(CreationExtras.Empty).apply {
                    if (activity.application != null) {
                        this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] = activity.application
                    }
                    this[SAVED_STATE_REGISTRY_OWNER_KEY] = activity
                    this[VIEW_MODEL_STORE_OWNER_KEY] = activity
                    if (activity.intent != null && activity.intent.extras != null) {
                        this[DEFAULT_ARGS_KEY] = activity.intent.extras
                    }
                }
            } else {
                CreationExtras.Empty
            }
            // The same key string is used for lookup and put, so later calls on the same store
            // return the instance saved here instead of a new one.
            val candidate = store.get("androidx.lifecycle.internal.SavedStateHandlesVM")
            if (SavedStateHandlesVM::class.java.isInstance(candidate)) candidate as SavedStateHandlesVM else {
                val instance = try {
                    MutableCreationExtras(defaultExtras).apply { this[ViewModelProvider.NewInstanceFactory.VIEW_MODEL_KEY] = "androidx.lifecycle.internal.SavedStateHandlesVM" }.let { SavedStateHandlesVM() }
                } catch (exception: AbstractMethodError) {
                    throw UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.")
                }
                store.put("androidx.lifecycle.internal.SavedStateHandlesVM", instance)
                instance
            }
        }
        5 -> captured as List<*>
        else -> try {
            (captured as Function0<*>).invoke() as List<*>
        } catch (exception: SSLPeerUnverifiedException) {
            // Only SSLPeerUnverifiedException becomes an empty list. Any other exception from the
            // captured function propagates to the caller, and so does a failed cast when the
            // result is not a List.
            emptyList<Unit>()
        }
    }
    }
}
