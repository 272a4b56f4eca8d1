/*
 * Keeps API responses as JSON files in a ggtv_api_cache folder under the app's files directory.
 * Writing goes through getCacheFile, which creates the folder and file on demand, then through
 * gson. Reading goes through readCacheText, which creates nothing, then readCached, which parses
 * the text and turns any failure into null. submitTransaction and fetchJson run these on the IO
 * scheduler and observe the outcome on the main thread.
 */
package app.callback2

import app.callbacks.ConsumerDispatch as ErrorConsumer
import app.callbacks.ObserverDispatch
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.lang.reflect.Type
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.google.gson.FieldNamingPolicy
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers as IoSchedulers
import tv.heyo.app.HeyoApplication
import unnamed.KoinSecondaryModuleDispatcher
import unnamed.LambdaHandler

/**
 * to cache api data
 */
object ApiCache {
    /**
     * Used for both writing and reading, so a field userName is written and read back as
     * user_name.
     */
    val gson: Gson

    init {
        val builder = GsonBuilder()
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        gson = builder.create()
    }

    /**
     * Returns null when the folder or the file cannot be created, and an IOException from
     * createNewFile reaches the caller.
     */
    @Throws(IOException::class)
    fun getCacheFile(fileName : String): File? {
        val packageName = HeyoApplication.getInstance2().filesDir
        val filesCache = File(packageName, "ggtv_api_cache")
        // on error state return null
        if (!filesCache.exists() && !filesCache.mkdir()) {
            return null
        }

        val cacheFile = File(filesCache, fileName)
        if (!cacheFile.exists() && !cacheFile.createNewFile())
            return null

        return cacheFile
    }

    /**
     * Exceptions from serialization or file access are printed and swallowed, so callers get no
     * failure signal. FileWriter truncates the file, so only the latest value remains.
     */
    fun writeCache(data: Any?, fileName : String, type: Type) {
        try {
            val serialize = gson.toJson(data, type)
            val cacheFile = getCacheFile(fileName)
            val writer = FileWriter(cacheFile)
            writer.use { writer.write(serialize) }
        } catch (e : Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A missing folder or file gives null. Lines are joined without separators, which keeps gson's
     * compact one-line JSON intact.
     */
    @Throws(Exception::class)
    fun readCacheText(fileName: String) : String?{
        val packageName = HeyoApplication.getInstance2().filesDir
        val filesCache = File(packageName, "ggtv_api_cache")
        // on error state return null
        if (!filesCache.exists()) {
            return null
        }

        val cacheFile = File(filesCache, fileName)
        if (!cacheFile.exists())
            return null

        val fReader = FileReader(cacheFile)
        val bReader = BufferedReader(fReader)
        val text = StringBuilder()
        bReader.use {
            var line = bReader.readLine()
            while (line != null){
                text.append(line)
                line = bReader.readLine()
            }
        }
        bReader.close()
        fReader.close()
        return text.toString()
    }

    /**
     * Failures are recorded in Crashlytics, and if recording throws, the trace is only printed.
     * Either way null is returned.
     */
    fun readCached(fileName: String, type: Type) : Any? {
        return try {
            val text = readCacheText(fileName) ?: return null
            gson.fromJson<Any>(text, type)
        } catch (e : Exception) {
            try {
                FirebaseCrashlytics.getInstance().recordException(e)
            } catch (e2: Exception) {
                e2.printStackTrace()
                return null
            }
            return null
        }
    }

    /**
     * Errors go through ConsumerForwarder to ResultMapper kind 0, which prints the throwable. The
     * subscription is not kept.
     */
    fun submitTransaction(newValue: Any?, fileName: String, type: Type) {
        val source = Observable.fromCallable { writeCache(newValue, fileName, type) }
            .subscribeOn(IoSchedulers.io())
        source.observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    ConsumerBridge(0, KoinSecondaryModuleDispatcher(2)),
                    ConsumerForwarder(0, ResultMapper(0))
            )
    }

    /**
     * CallbackInvoker kind 0 hands the parsed value to callback unchanged, on the main thread.
     */
    fun fetchJson(fileName: String, type: Type, callback: (Any?) -> Any?) {
        // A missing or unreadable cache ends as an error, like a parse result of null.
        val source = Single.fromCallable { readCached(fileName, type) ?: throw Exception("error getting cache") }
            .subscribeOn(IoSchedulers.io())
        source.observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    ObserverDispatch(1, CallbackInvoker(0, callback)),
                    ErrorConsumer(1, LambdaHandler(2))
            )
    }
}
