package app.chat.callbacks

import android.graphics.drawable.GradientDrawable
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import analytics.AnalyticsManager
import app.stream.WebSocketListenerHolder
import cn.iwgang.countdownview.CountdownView
import com.google.gson.JsonIOException
import glip.gg.R
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumSet
import java.util.Locale
import java.util.concurrent.TimeUnit
import tv.heyo.app.feature.chat.GroupDetailActivity
import tv.heyo.app.feature.chat.muteGroup
import tv.heyo.app.feature.chat.unmuteGroup
import tv.heyo.app.feature.guild.GuildOnboardingFragment
import tv.heyo.app.feature.profile.view.ProfileFragment
import tv.heyo.app.feature.profile.view.ProfileFragmentV6
import tv.heyo.app.feature.search.ui.SearchFragment
import tv.heyo.app.feature.search.ui.SearchScreenViewModel

/**
 * Each interface method casts target to the type it expects. Calling a method whose expected type
 * differs from the target's actual type throws ClassCastException.
 */
class UiEventAdapter(
    private val target: Any?,
    private val tag: Int,
) : ay.d_2<Any?>, k2.i_2, xf.n_2.b_2<Any?>, rn.g_2<Any?>, androidx.appcompat.widget.x0_2.a_2,
    CountdownView.b_2, o6.b_2.d_2, SwipeRefreshLayout.f_2, `is`.c_2 {

    override fun c(palette: o6.b_2?) {
        val fragment = target as ProfileFragment
        // Any failure while styling the background is printed and swallowed. This includes
        // requireContext on a detached fragment.
        try {
            val binding = fragment.binding
            if (binding != null) {
                val profileBackground = binding.profileBackground
                if (profileBackground != null) {
                    val drawable: GradientDrawable?
                    if (palette != null) {
                        val requireContext = fragment.requireContext()
                        val backgroundColor = ContextCompat.getColor(
                            requireContext, R.color.default_profile_grey
                        )
                        val swatchTarget = o6.d_2.g
                        drawable = ProfileFragment.createGradientBackground(
                            (palette.c.get(swatchTarget) as o6.b_2.e_2?)?.d ?: backgroundColor
                        )
                    } else {
                        // A null palette clears the background rather than keeping the previous
                        // one.
                        drawable = null
                    }
                    profileBackground.background = drawable
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun b() {
        val fragment = target as GuildOnboardingFragment
        fragment.showScholarshipEnd()
    }

    override fun e(p: Float): String? {
        val pair = target as Pair<*, *>
        val total = pair.second!!
        // p is a percentage of the pair's second value, truncated toward zero. For example, total
        // 200 and p 37.5 give "75/200". A null second value throws.
        return ((((total as Number).toFloat() * p / 100).toInt()).toString() + "/" + total)
    }

    override fun d() {
        val fragment = target as SearchFragment
        (fragment.searchViewModel.value as SearchScreenViewModel)
            .loadExploreFeed(true)
    }

    override fun accept(t: Any?) {
        // Tags 0 to 6 forward t unchanged. Any other tag ignores t and passes the holder's stored
        // payload instead.
        when (tag) {
            0 -> {
                val callback = target as (Any?) -> Any?
                callback.invoke(t)
                return
            }
            1 -> {
                val callback = target as (Any?) -> Any?
                callback.invoke(t)
                return
            }
            2 -> {
                val callback = target as (Any?) -> Any?
                callback.invoke(t)
                return
            }
            3 -> {
                val callback = target as (Any?) -> Any?
                callback.invoke(t)
                return
            }
            4 -> {
                val callback = target as (Any?) -> Any?
                callback.invoke(t)
                return
            }
            5 -> {
                val callback = target as (Any?) -> Any?
                callback.invoke(t)
                return
            }
            6 -> {
                val callback = target as (Any?) -> Any?
                callback.invoke(t)
                return
            }
            else -> {
                val holder = target as WebSocketListenerHolder
                holder.handler.handle(holder.payload)
                return
            }
        }
    }

    override fun f(listener: Any?, flags: xf.i_2?) {
        (listener as com.google.android.exoplayer2.q_2.b_2).O(com.google.android.exoplayer2.q_2.c_2(flags))
    }

    override fun g(p: Double): Double {
        val params = target as k2.r_2
        // This is piecewise. Below the threshold e * d, the input is divided by d. At or above it,
        // the a-th root is taken, c is subtracted and the result is divided by b. For example,
        // with a 2, b 1, c 0, d 1 and e 0.5, an input of 4 gives 2.
        return if (p >= params.e.toDouble() * params.d.toDouble()) {
            (Math.pow(p, 1.0 / params.a)
                    - params.c) / params.b.toDouble()
        } else {
            p / params.d.toDouble()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun h(): Any? {
        val type = target as Type
        // Only a parameterized type whose first argument is a class can yield an EnumSet. Anything
        // else fails with JsonIOException.
        if ((type !is ParameterizedType)) {
            throw JsonIOException(
                "Invalid EnumSet type: " + type.toString()
            )
        }
        val rawType: Type = type.actualTypeArguments[0]
        if ((rawType !is Class<*>)) {
            throw JsonIOException(
                "Invalid EnumSet type: " + type.toString()
            )
        }
        // the enum type is erased at runtime, so any enum class satisfies the compiler here
        return EnumSet.noneOf(rawType as Class<TimeUnit>)
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (tag) {
            3 -> {
                val activity = target as GroupDetailActivity
                val itemId = item?.itemId

                if (itemId == R.id.menu_btn_mute) {
                    muteGroup(activity.groupInfo.id)
                    return true
                } else if ((itemId == R.id.menu_btn_unmute)) {
                    unmuteGroup(activity.groupInfo.id)
                    return true
                } else {
                    // Returning false for other items leaves the click unhandled.
                    return false
                }
            }
            else -> {
                val menuItem = item
                val fragment = target as ProfileFragmentV6
                if ((menuItem?.itemId == R.id.menu_btn_time)) {
                    // The binding must still exist, so a click after the view is destroyed throws.
                    val binding = fragment.binding!!
                    binding.sortByText.text = fragment.getString(
                        R.string.sort_by_filter, fragment.getString(R.string.newest)
                    )
                    // The value sortFeed returns is stored as the loading-more flag.
                    fragment.isLoadingMore = fragment.getViewModel().sortFeed("time")
                    AnalyticsManager.sendTrackedEvent("sortBy", "newest", "profile_sort_click", "general")
                    return true
                } else if ((menuItem?.itemId == R.id.menu_btn_views)) {
                    val binding = fragment.binding!!
                    val stringResId = R.string.views
                    val string: String = fragment.getString(stringResId)
                    val objects = arrayOfNulls<Any>(1)
                    // Locale.ROOT keeps the lowercasing independent of the device locale.
                    val string2: String = string.lowercase(Locale.ROOT)
                    objects[0] = string2
                    binding.sortByText.text = fragment.getString(
                        R.string.sort_by_filter, *objects
                    )
                    fragment.isLoadingMore = fragment.getViewModel().sortFeed("views")
                    AnalyticsManager.sendTrackedEvent("sortBy", "views", "profile_sort_click", "general")
                    return true
                } else {
                    return false
                }
            }
        }
    }

}
