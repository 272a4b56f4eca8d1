// Stand-in for Cloud Storage for Firebase (com.google.firebase:firebase-storage, not served here), not the library:
// objects are files in a folder on this machine (java.io.tmpdir/firebase-storage, or the folder set by the
// system property firebase.storage.dir); uploads copy into it, download URLs are file URIs of the stored copy.
package com.google.firebase.storage

import android.app.Activity
import android.net.Uri
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class FirebaseStorage private constructor(internal val dir: File) {

    fun getReference(): StorageReference = StorageReference(this, "")

    fun getReference(location: String): StorageReference = StorageReference(this, location.trim('/'))

    companion object {
        internal val worker: Executor = Executors.newCachedThreadPool()
        private val shared by lazy {
            FirebaseStorage(File(System.getProperty("firebase.storage.dir") ?: File(System.getProperty("java.io.tmpdir"), "firebase-storage").path))
        }

        @JvmStatic
        fun getInstance(): FirebaseStorage = shared
    }
}

class StorageReference internal constructor(val storage: FirebaseStorage, val path: String) {
    val name: String get() = path.substringAfterLast('/')

    private val file: File get() = File(storage.dir, path)

    fun child(pathString: String): StorageReference = StorageReference(storage, "$path/${pathString.trim('/')}".trim('/'))

    /**
     * The copy runs on the worker as soon as the task is made, and a failing uri fails the task
     * with whatever exception was thrown; the library reports its failures as StorageException
     * instead.
     */
    fun putFile(uri: Uri): UploadTask = UploadTask(this).also { task ->
        task.start {
            val input: InputStream = if (uri.scheme == null || uri.scheme == "file") FileInputStream(uri.path!!)
            else FirebaseApp.getInstance().applicationContext.contentResolver.openInputStream(uri)!!
            file.parentFile?.mkdirs()
            val bytes = input.use { ins -> file.outputStream().use { ins.copyTo(it) } }
            UploadTask.TaskSnapshot(this, bytes, bytes)
        }
    }

    fun putBytes(bytes: ByteArray): UploadTask = UploadTask(this).also { task ->
        task.start {
            file.parentFile?.mkdirs()
            file.writeBytes(bytes)
            UploadTask.TaskSnapshot(this, bytes.size.toLong(), bytes.size.toLong())
        }
    }

    val downloadUrl: Task<Uri>
        get() = if (file.isFile) Tasks.forResult(Uri.fromFile(file)) else Tasks.forException(StorageException.notFound(path))

    val stream: StreamDownloadTask
        get() = StreamDownloadTask(this).also { task ->
            task.start {
                if (!file.isFile) throw StorageException.notFound(path)
                StreamDownloadTask.TaskSnapshot(file.inputStream(), file.length())
            }
        }

    fun delete(): Task<Void> =
        if (file.delete()) Tasks.forResult(null) else Tasks.forException(StorageException.notFound(path))

    override fun toString() = "gs://local/$path"
}

class StorageException internal constructor(message: String, val errorCode: Int) : Exception(message) {
    companion object {
        const val ERROR_OBJECT_NOT_FOUND = -13010
        const val ERROR_CANCELED = -13040

        internal fun notFound(path: String) = StorageException("Object does not exist at location: $path", ERROR_OBJECT_NOT_FOUND)
    }
}

/** A task whose work runs on a worker thread and that can be cancelled while it runs. */
abstract class StorageTask<R : Any> : Task<R>() {
    /**
     * Unlike the library's StorageTask, this one has no progress listeners, pause or resume, and
     * its snapshots carry no metadata.
     */
    private val canceller = CancellationTokenSource()
    private val source = TaskCompletionSource<R>(canceller.token)
    private val task: Task<R> get() = source.task

    internal fun start(work: () -> R) {
        FirebaseStorage.worker.execute {
            try {
                source.trySetResult(work())
            } catch (e: Exception) {
                source.trySetException(e)
            }
        }
    }

    val isInProgress: Boolean get() = !task.isComplete

    /**
     * Cancelling only marks the task cancelled through the token. Work already handed to the
     * worker keeps running and still writes or reads the file, whereas the library stops the
     * transfer.
     */
    fun cancel(): Boolean {
        if (task.isComplete) return false
        canceller.cancel()
        return true
    }

    override fun isComplete() = task.isComplete
    override fun isSuccessful() = task.isSuccessful
    override fun isCanceled() = task.isCanceled
    override fun getResult(): R = task.result
    override fun <X : Throwable?> getResult(exceptionType: Class<X>): R = task.getResult(exceptionType)
    override fun getException(): Exception? = task.exception
    override fun addOnSuccessListener(listener: OnSuccessListener<in R>): Task<R> = task.addOnSuccessListener(listener)
    override fun addOnSuccessListener(activity: Activity, listener: OnSuccessListener<in R>): Task<R> = task.addOnSuccessListener(activity, listener)
    override fun addOnSuccessListener(executor: Executor, listener: OnSuccessListener<in R>): Task<R> = task.addOnSuccessListener(executor, listener)
    override fun addOnFailureListener(listener: OnFailureListener): Task<R> = task.addOnFailureListener(listener)
    override fun addOnFailureListener(activity: Activity, listener: OnFailureListener): Task<R> = task.addOnFailureListener(activity, listener)
    override fun addOnFailureListener(executor: Executor, listener: OnFailureListener): Task<R> = task.addOnFailureListener(executor, listener)
    override fun addOnCompleteListener(listener: OnCompleteListener<R>): Task<R> = task.addOnCompleteListener(listener)
    override fun addOnCompleteListener(executor: Executor, listener: OnCompleteListener<R>): Task<R> = task.addOnCompleteListener(executor, listener)
    override fun addOnCanceledListener(listener: OnCanceledListener): Task<R> = task.addOnCanceledListener(listener)
    override fun <T> continueWith(continuation: Continuation<R, T>): Task<T> = task.continueWith(continuation)
    override fun <T> continueWithTask(continuation: Continuation<R, Task<T>>): Task<T> = task.continueWithTask(continuation)
    override fun <T> onSuccessTask(continuation: SuccessContinuation<R, T>): Task<T> = task.onSuccessTask(continuation)
}

class UploadTask internal constructor(val storage: StorageReference) : StorageTask<UploadTask.TaskSnapshot>() {
    class TaskSnapshot internal constructor(val storage: StorageReference, val bytesTransferred: Long, val totalByteCount: Long)
}

class StreamDownloadTask internal constructor(val storage: StorageReference) : StorageTask<StreamDownloadTask.TaskSnapshot>() {
    class TaskSnapshot internal constructor(val stream: InputStream, val totalByteCount: Long)
}
