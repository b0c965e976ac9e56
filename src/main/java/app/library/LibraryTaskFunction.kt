/*
 * Packs several small zero-argument tasks into one function object, choosing the task by the
 * integer kind and taking its input from the untyped source value. Kinds 0 to 4 build a section
 * label, read a pending seek position, fetch or create the saved-state holder view model, pass a
 * list through, or run a list-producing function. Every other kind lists the class loader's
 * resource roots, reading each jar's zip central directory directly. Each branch casts source with
 * as, so the caller must pair every kind with a source of the expected type or get a
 * ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.library

import androidx.activity.ComponentActivity
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.SAVED_STATE_REGISTRY_OWNER_KEY
import androidx.lifecycle.SavedStateHandlesVM
import androidx.lifecycle.VIEW_MODEL_STORE_OWNER_KEY
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import com.example.testapp.LibraryActivity
import com.example.testapp.MainActivity
import java.io.File
import java.io.IOException
import java.net.URI
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.jvm.internal.Lambda
import okio.Path.Companion.toOkioPath
import okio.ZipFileSystem
import okio.buffer
import okio.internal.EocdRecord
import okio.internal.ResourceFileSystem
import okio.internal.ZipEntry
import okio.internal.buildIndex
import okio.internal.getHex
import okio.internal.readEntry

/**
 * Extends Lambda with arity 0 and implements () -> Any?, so one instance can be handed wherever a
 * no-argument function is expected, with kind fixed at construction.
 */
class LibraryTaskFunction(
    val kind: Int,
    val source: Any?,
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Each branch returns its own result type, so the caller must know which type to expect for
     * the kind it built.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val activity = source as LibraryActivity
                // For LIVE with group "Sports" and subgroup "News" this gives "Package: Sports •
                // Group: News"; for MOVIES_HD it gives "Tab: movies_hd"; for LIVE with no group
                // and no subgroup both nulls are filtered and the result is an empty string.
                return listOf(
                    if (activity.currentSection == ContentType.LIVE)
                        activity.selectedGroup?.let { "Package: $it" }
                    else
                        "Tab: ${activity.currentSection.name.lowercase()}",
                    if (activity.currentSection == ContentType.LIVE)
                        activity.selectedSubgroup?.let { "Group: $it" }
                    else
                        null
                ).filterNotNull().joinToString(" • ")

            }

            1 -> {
                // Returns the value exactly as stored on the activity, without converting it.
                return (source as MainActivity).pendingSeekMs
            }

            2 -> {
                val owner = source as ViewModelStoreOwner
                val store = owner.viewModelStore
                val defaultExtras: CreationExtras
                // Extras are built only for owners that supply a default factory, and such an
                // owner is then cast to ComponentActivity, so any other kind of owner with a
                // default factory would throw here.
                if (owner is HasDefaultViewModelProviderFactory) {
                    val activity = owner as ComponentActivity
                    val activityExtras = MutableCreationExtras(CreationExtras.Empty)
                    // The application key is set only when the activity already has an application
                    // attached.
                    if (activity.application != null) {
                        activityExtras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] = activity.application
                    }
                    activityExtras[SAVED_STATE_REGISTRY_OWNER_KEY] = activity
                    activityExtras[VIEW_MODEL_STORE_OWNER_KEY] = activity
                    // Default args are added only when the launching intent exists and carries
                    // extras, so a bare intent leaves that key absent.
                    if (activity.intent != null && activity.intent.extras != null) {
                        activityExtras[DEFAULT_ARGS_KEY] = activity.intent.extras!!
                    }
                    defaultExtras = activityExtras
                } else {
                    defaultExtras = CreationExtras.Empty
                }
                val key = "androidx.lifecycle.internal.SavedStateHandlesVM"
                // The store is read under the fixed key before anything is created, so repeated
                // calls reuse the same holder.
                var viewModel: ViewModel? = store[key]
                // isInstance is false for null as well, so a new holder is made both when the key
                // is missing and when another type sits under it.
                if (!SavedStateHandlesVM::class.java.isInstance(viewModel)) {
                    val creationExtras = MutableCreationExtras(defaultExtras)
                    creationExtras[ViewModelProvider.NewInstanceFactory.VIEW_MODEL_KEY] = key
                    viewModel = try {
                        SavedStateHandlesVM()
                    } catch (e: AbstractMethodError) {
                        throw UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.")
                    }
                    // Replacing the stored view model clears the previous one.
                    store.put(key, viewModel)
                }
                return viewModel as SavedStateHandlesVM
            }

            3 -> {
                // Passes the source list through unchanged; only the List cast is checked, not the
                // element types.
                return source as List<*>
            }

            4 -> {
                // Only SSLPeerUnverifiedException is turned into an empty list; any other failure,
                // or a result that is not a List, escapes to the caller.
                return try {
                    @Suppress("UNCHECKED_CAST")
                    (source as () -> Any?).invoke() as List<*>
                } catch (e: SSLPeerUnverifiedException) {
                    emptyList<Any?>()
                }
            }

            else -> {
                val resourceFileSystem = source as ResourceFileSystem
                val classLoader = resourceFileSystem.classLoader
                val fileSystem = resourceFileSystem.systemFileSystem

                // Looking up the empty resource name yields the class loader's root locations;
                // only file: URLs are kept, each paired with the system file system.
                val fileRoots = classLoader.getResources("").toList()
                    .mapNotNull { resource ->
                        if (resource.protocol == "file") {
                            Pair(fileSystem, File(resource.toURI()).toOkioPath())
                        } else {
                            null
                        }
                    }

                // Each jar on the class path is found through its manifest resource, so a jar with
                // no manifest is not listed.
                val jarRoots = classLoader.getResources("META-INF/MANIFEST.MF").toList()
                    .mapNotNull { resource ->
                        val chunk = resource.toString()
                        if (!chunk.startsWith("jar:file:")) {
                            return@mapNotNull null
                        }
                        val suffixStart = chunk.lastIndexOf("!")
                        if (suffixStart == -1) {
                            return@mapNotNull null
                        }
                        // For "jar:file:/app/lib.jar!/META-INF/MANIFEST.MF" the substring from
                        // index 4 up to the last "!" is "file:/app/lib.jar", which becomes the zip
                        // path.
                        val zipPath = File(URI.create(chunk.substring(4, suffixStart))).toOkioPath()
                        val fileHandle = fileSystem.openReadOnly(zipPath)
                        val zipFileSystem = try {
                            // The end record is at least 22 bytes long, so the scan starts 22
                            // bytes before the end; for a 100-byte file with no comment it starts
                            // at 78.
                            var scanOffset = fileHandle.size() - 22
                            if (scanOffset < 0L) {
                                throw IOException("not a zip: size=" + fileHandle.size())
                            }
                            // The comment length is an unsigned 16-bit field, so the record can
                            // begin at most 65535 bytes before that point; for a 10,000-byte file
                            // the stop offset is max(9978 - 65536, 0) = 0.
                            val stopOffset = maxOf(scanOffset - 65536L, 0L)
                            var commentByteCount: Int
                            var record: EocdRecord
                            // Scan backwards for the end of central directory record.
                            while (true) {
                                // A fresh buffered source is opened at every candidate offset and
                                // closed in the finally block, so misses leave nothing open.
                                val sequence = fileHandle.source(scanOffset).buffer()
                                try {
                                    if (sequence.readIntLe() == 101010256) {
                                        val diskNumber = sequence.readShortLe().toInt() and 0xffff
                                        val diskWithCentralDir = sequence.readShortLe().toInt() and 0xffff
                                        val entryCount = (sequence.readShortLe().toInt() and 0xffff).toLong()
                                        val totalEntryCount = (sequence.readShortLe().toInt() and 0xffff).toLong()
                                        // Archives split over several disks are rejected, and so
                                        // is one whose count on this disk differs from its total
                                        // count.
                                        if (entryCount != totalEntryCount || diskNumber != 0 || diskWithCentralDir != 0) {
                                            throw IOException("unsupported zip: spanned")
                                        }
                                        sequence.skip(4L)
                                        // Masking with 4294967295 reads the 32-bit offset as
                                        // unsigned, so offsets above 2 GiB stay positive.
                                        val centralDirectoryOffset = sequence.readIntLe().toLong() and 4294967295L
                                        commentByteCount = sequence.readShortLe().toInt() and 0xffff
                                        record = EocdRecord(commentByteCount, entryCount, centralDirectoryOffset)
                                        // The comment bytes are read and dropped; only their
                                        // length is kept in the record.
                                        sequence.readUtf8(commentByteCount.toLong())
                                        break
                                    }
                                } finally {
                                    sequence.close()
                                }
                                // The scan moves back one byte at a time until the signature
                                // matches or the stop offset is passed.
                                scanOffset--
                                if (scanOffset < stopOffset) {
                                    throw IOException("not a zip: end of central directory signature not found")
                                }
                            }

                            // A zip64 locator, if present, sits right before the end record.
                            val locatorOffset = scanOffset - 20
                            // The locator is 20 bytes, so it is looked for only when there is room
                            // before the end record.
                            if (locatorOffset > 0L) {
                                fileHandle.source(locatorOffset).buffer().use { channel ->
                                    if (channel.readIntLe() == 117853008) {
                                        val diskWithCentralDir = channel.readIntLe()
                                        val zip64RecordOffset = channel.readLongLe()
                                        // The locator's total-disk count must be 1 and its disk
                                        // number 0, otherwise the archive is treated as spanned.
                                        if (channel.readIntLe() != 1 || diskWithCentralDir != 0) {
                                            throw IOException("unsupported zip: spanned")
                                        }
                                        fileHandle.source(zip64RecordOffset).buffer().use { utc ->
                                            val signature = utc.readIntLe()
                                            if (signature != 101075792) {
                                                throw IOException("bad zip: expected " + getHex(101075792) + " but was " + getHex(signature))
                                            }
                                            // Skips the record size and version fields to reach
                                            // the disk numbers.
                                            utc.skip(12L)
                                            val diskNumber = utc.readIntLe()
                                            val diskWithCentralDirStart = utc.readIntLe()
                                            val entryCount = utc.readLongLe()
                                            if (entryCount != utc.readLongLe() || diskNumber != 0 || diskWithCentralDirStart != 0) {
                                                throw IOException("unsupported zip: spanned")
                                            }
                                            // Skips the central directory size to reach its 64-bit
                                            // offset.
                                            utc.skip(8L)
                                            val centralDirectoryOffset = utc.readLongLe()
                                            // The 64-bit count and offset replace the 32-bit ones,
                                            // while the comment length from the end record is
                                            // kept.
                                            record = EocdRecord(commentByteCount, entryCount, centralDirectoryOffset)
                                        }
                                    }
                                }
                            }

                            val directory = ArrayList<ZipEntry>()
                            fileHandle.source(record.centralDirectoryOffset).buffer().use { writer ->
                                val entryCount = record.entryCount
                                var index = 0L
                                while (index < entryCount) {
                                    // Entries are read back to back from the central directory
                                    // offset, exactly entryCount times.
                                    val entry = writer.readEntry()
                                    // A local header at or beyond the central directory offset
                                    // cannot be valid, so the whole jar fails.
                                    if (entry.offset >= record.centralDirectoryOffset) {
                                        throw IOException("bad zip: local file header offset >= central directory offset")
                                    }
                                    // Only entries whose canonical path passes keepPath go into
                                    // the index; the rest are skipped but still counted.
                                    if (ResourceFileSystem.keepPath(entry.canonicalPath)) {
                                        directory.add(entry)
                                    }
                                    index += 1
                                }
                            }
                            ZipFileSystem(zipPath, fileSystem, buildIndex(directory))
                        } catch (e: Throwable) {
                            try {
                                fileHandle.close()
                            } catch (closeError: Throwable) {
                                e.addSuppressed(closeError)
                            }
                            throw e
                        }
                        // After the index is built the handle is closed, and errors from that
                        // close are ignored.
                        try {
                            fileHandle.close()
                        } catch (_: Throwable) {
                        }
                        Pair(zipFileSystem, ResourceFileSystem.ROOT)
                    }

                // Directory roots come first, then jar roots, each in the order the class loader
                // reported them.
                return fileRoots + jarRoots

            }
        }
    }
}
