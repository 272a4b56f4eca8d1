/*
 * Works like a dispatcher keyed by symbols: each call casts target to the type its branch expects
 * and builds one value. That value is parcelled intent args, a Koin parameter holder, a DAO, an
 * OkHttp client, a LiveData of paged music search results, or Unit after a side effect. Only the
 * companion's fetch executor outlives a call, so every paged list built here fetches on the same
 * pool. Codes not listed fall into the BuyPremiumActivity branch.
 */
package app.click

import android.os.Parcelable
import android.util.Log
import app.selvedex.ui.GcManager
import app.media3.RecordingLimits
import network.OkHttpClientFactory as HttpClientFactory
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.voicecall.DeferredAction
import com.cyderen.base.data.source.local.GalleryDatabase
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.koin.core.parameter.parametersOf
import tv.heyo.app.creator.creator.stream.StreamAuthActivity
import tv.heyo.app.feature.chat.VideoTrimActivity
import tv.heyo.app.feature.glipping.RecordingLimiterFragment
import tv.heyo.app.feature.glipping.setting.VideoSettingsActivity
import tv.heyo.app.feature.leaderboard.views.SpinWheelActivity
import tv.heyo.app.feature.symero.SymeRoBookingActivity
import tv.heyo.app.feature.profile.view.ProfileFragmentV8
import tv.heyo.app.ui.BuyPremiumActivity

class ModuleSupplier(
    val target: Any,
    val symbols: Int,
) : () -> Any? {

    private companion object {
        // Shared by every music search paged list so repeated builds reuse the same two threads.
        val musicSearchFetchExecutor = Executors.newFixedThreadPool(2)
    }

    override fun invoke(): Any? = when (this.symbols) {
        5 -> {
            val activity = target as VideoSettingsActivity
            activity.intent.getParcelableExtra<Parcelable>("args")!! as VideoSettingsActivity.VideoSettingsArgs
        }

        1 -> {
            val factory = target as HttpClientFactory
            // Redirects are followed, including switches between HTTP and HTTPS, and connect,
            // write and read each time out after 300 seconds.
            val builder = OkHttpClient.Builder()
            builder.followRedirects(true)
            builder.followSslRedirects(true)
            val unit = TimeUnit.SECONDS
            builder.connectTimeout(300L, unit)
            builder.writeTimeout(300L, unit)
            builder.readTimeout(300L, unit)
            val interceptors = factory.interceptors
            // Interceptors are added in list order, so the first one listed sees each request
            // first. A null list adds none.
            if (interceptors != null) {
                for (interceptor in interceptors) {
                    builder.addInterceptor(interceptor)
                }
            }
            builder.build()
        }

        0 -> {
            val viewModel = target as MusicSearchViewModel
            // paged list: no placeholders, 10 items per page and on first load, fetched on two threads
            val configBuilder = PagedList.Config.Builder()
            configBuilder.setEnablePlaceholders(false)
            configBuilder.setInitialLoadSizeHint(10)
            configBuilder.setPageSize(10)
            val config = configBuilder.build()
            // Pages come from viewModel.searchPager. Each call to this branch builds a new
            // LiveData instance.
            val pagedListBuilder = LivePagedListBuilder(viewModel.searchPager, config)
            pagedListBuilder.setFetchExecutor(musicSearchFetchExecutor)
            pagedListBuilder.build()
        }
        7 -> {
            val activity = target as SymeRoBookingActivity
            activity.intent.getParcelableExtra<Parcelable>("args")!! as SymeRoBookingActivity.PWMBookingArgs
        }
        2 -> {
            val intent = (target as StreamAuthActivity).intent
            if (intent != null) {
                // Unlike the other args branches, a missing intent or extra yields null here
                // instead of throwing. The nullable cast still throws on a different Parcelable
                // type.
                intent.getParcelableExtra<Parcelable>("args") as StreamAuthActivity.StreamAuthArgs?
            } else {
                null
            }
        }
        8 -> {
            val userId = (target as ProfileFragmentV8).profileArgs.userId!!
            parametersOf(userId)
        }

        // The database instance is obtained with the activity as its context.
        3 -> GalleryDatabase.getInstance(target as VideoTrimActivity).glipDao()
        6 -> {
            val activity = target as SpinWheelActivity
            activity.intent.getParcelableExtra<Parcelable>("args")!! as SpinWheelActivity.LootBoxArgs
        }
        4 -> {
            val fragment = target as RecordingLimiterFragment
            val context = fragment.requireContext()
            // requireContext throws if the fragment is not attached. The unlock is recorded before
            // openChooser runs.
            RecordingLimits.recordAdUnlock(context)
            fragment.openChooser()
            Unit
        }
        else -> {
            val activity = target as BuyPremiumActivity
            Log.d("GLIP_IN_APP", "Billing client set up successfully")
            // Queries a single product id and passes the DeferredAction built on the activity as
            // the result callback.
            GcManager.queryAvailableProducts(
                listOf("glip.premium.lifetime"),
                DeferredAction(activity, 9)::invoke,
            )
            Unit
        }
    }
}
