/*
 * Defines SDK start-up: initialize takes an Android Context and an Executor, and both methods
 * report a nullable SdkInitResult through a ResultCallback instead of returning it.
 */
package app.sdk2

import android.content.Context
import app.sdk.SdkInitResult
import java.util.concurrent.Executor
import util.collection.ResultCallback

interface SdkInitializer {

    fun initialize(context: Context, executor: Executor, callback: ResultCallback<SdkInitResult?>)

    fun loadConfig(callback: ResultCallback<SdkInitResult?>)
}
