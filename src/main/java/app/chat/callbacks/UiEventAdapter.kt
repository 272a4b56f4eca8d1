/*
 * Implements several unrelated listener and callback interfaces in one class, and each override
 * casts target to the type it needs. Between them they tint a profile background from a palette,
 * react to a countdown end and a swipe refresh, format progress text, forward Rx values, dispatch
 * ExoPlayer events, apply a colour transfer function, build an EnumSet for Gson and handle popup
 * menu clicks. Only accept and onMenuItemClick read tag. An instance therefore works only for the
 * interface whose expected target type it was built with.
 */
package app.chat.callbacks

import android.graphics.drawable.GradientDrawable
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.appcompat.widget.PopupMenu
import androidx.compose.ui.graphics.colorspace.TransferParameters
import androidx.palette.graphics.Palette
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.ExoFlags
import com.google.android.exoplayer2.util.ListenerSet
import androidx.palette.graphics.Target
import com.google.gson.internal.ObjectConstructor
import com.ramijemli.percentagechartview.callback.ProgressTextFormatter
import analytics.AnalyticsManager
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

class UiEventAdapter(
    private val target: Any?,
    private val tag: Int,
) : io.reactivex.rxjava3.functions.Consumer<Any>, ListenerSet.IterationFinishedEvent<Any>, ProgressTextFormatter, PopupMenu.OnMenuItemClickListener,
    CountdownView.OnCountdownEndListener, Palette.PaletteAsyncListener, SwipeRefreshLayout.OnRefreshListener, ObjectConstructor<Any?> {

    /**
     * The dark vibrant swatch colour feeds the gradient, falling back to default_profile_grey when
     * that swatch is absent, and a null palette clears the background. Any exception, such as
     * requireContext failing on a detached fragment, is printed and swallowed.
     */
    override fun onGenerated(palette: Palette?) {
        val fragment = target as ProfileFragment
        try {
            val binding = fragment.binding
            if (binding != null) {
                val profileBackground = binding.rootBackground
                if (profileBackground != null) {
                    val drawable: GradientDrawable?
                    if (palette != null) {
                        val requireContext = fragment.requireContext()
                        val backgroundColor = ContextCompat.getColor(
                            requireContext, R.color.default_profile_grey
                        )
                        val swatchTarget = Target.DARK_VIBRANT
                        drawable = fragment.createGradientBackground(
                            palette.getSwatchForTarget(swatchTarget)?.rgb ?: backgroundColor
                        )
                    } else {
                        drawable = null
                    }
                    profileBackground.background = drawable
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onEnd(cv: CountdownView?) {
        val fragment = target as GuildOnboardingFragment
        fragment.showScholarshipEnd()
    }

    /**
     * target must be a Pair whose second value is a Number total, and p is a percentage. For
     * example, with total 40 and p 25, 40 * 25 / 100 gives 10, producing "10/40". toInt truncates
     * toward zero, and the total prints through its own toString, so a Float total of 40 appears
     * as "40.0".
     */
    override fun provideFormattedText(p: Float): String {
        val pair = target as Pair<*, *>
        val total = pair.second!!
        return ((((total as Number).toFloat() * p / 100).toInt()).toString() + "/" + total)
    }

    override fun onRefresh() {
        val fragment = target as SearchFragment
        fragment.searchViewModel.loadExploreFeed(true)
    }

    /**
     * With any tag outside 0 to 6, the value is dropped and target is never read.
     */
    override fun accept(t: Any) {
        // Tags 0 to 6 forward t unchanged.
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
        }
    }

    /**
     * ListenerSet calls this with one listener at a time, and target must be the Player reported
     * to each listener along with the flags wrapped as Player.Events.
     */
    override fun invoke(listener: Any, flags: ExoFlags) {
        (listener as Player.EventListener).onEvents(target as Player, Player.Events(flags))
    }

    /**
     * Not an override of any interface listed on this class, and target must be
     * TransferParameters.
     */
    fun invoke(p: Double): Double {
        val params = target as TransferParameters
        // This is piecewise. Below the threshold d * c, the input is divided by c. At or above it,
        // the gamma-th root is taken, b is subtracted and the result is divided by a. For example,
        // with gamma 2, a 1, b 0, c 1 and d 0.5, an input of 4 gives 2.
        return if (p >= params.d * params.c) {
            (Math.pow(p, 1.0 / params.gamma)
                    - params.b) / params.a
        } else {
            // For example, with c 2 and d 0.5 the threshold is 1, so an input of 0.5 takes this
            // branch and gives 0.25.
            p / params.c
        }
    }

    /**
     * Gson uses this to build an empty EnumSet for a field type. target must be a
     * ParameterizedType whose first type argument is a Class, such as EnumSet<TimeUnit>, otherwise
     * JsonIOException reports the full type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun construct(): Any? {
        val type = target as Type
        if ((type !is ParameterizedType)) {
            throw JsonIOException(
                "Invalid EnumSet type: " + type.toString()
            )
        }
        // Only the first type argument is read, and a wildcard or type variable there is not a
        // Class, so it is rejected below.
        val rawType: Type = type.actualTypeArguments[0]
        if ((rawType !is Class<*>)) {
            throw JsonIOException(
                "Invalid EnumSet type: " + type.toString()
            )
        }
        // the enum type is erased at runtime, so any enum class satisfies the compiler here
        return EnumSet.noneOf(rawType as Class<TimeUnit>)
    }

    /**
     * Tag 3 treats target as the group detail screen, and any other tag treats it as the profile
     * fragment. true marks the click as handled, while false is returned for items this code does
     * not recognise.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (tag) {
            3 -> {
                val activity = target as GroupDetailActivity
                val itemId = item?.itemId

                // A null item gives a null itemId that matches neither id, so false is returned.
                if (itemId == R.id.menu_btn_mute) {
                    muteGroup(activity.groupInfo.id)
                    return true
                } else if ((itemId == R.id.menu_btn_unmute)) {
                    unmuteGroup(activity.groupInfo.id)
                    return true
                } else {
                    return false
                }
            }
            else -> {
                val menuItem = item
                val fragment = target as ProfileFragmentV6
                // Both sort items update the sort title, switch the view model's sort order and
                // log the click with the chosen key, and the binding assertion throws if binding
                // is null at click time.
                if ((menuItem?.itemId == R.id.menu_btn_time)) {
                    val binding = fragment.binding!!
                    binding.sortTitle.text = fragment.getString(
                        R.string.sort_by_filter, fragment.getString(R.string.newest)
                    )
                    // The value setSortOrder returns is stored as the loading-more flag.
                    fragment.isLoadingMore = fragment.getViewModel().setSortOrder("time")
                    AnalyticsManager.logEventWithCategory("profile_sort_click", "general", mapOf("sortBy" to "newest"))
                    return true
                } else if ((menuItem?.itemId == R.id.menu_btn_views)) {
                    val binding = fragment.binding!!
                    val stringResId = R.string.views
                    val string: String = fragment.getString(stringResId)
                    val objects = arrayOfNulls<Any>(1)
                    // The views label is lowercased with Locale.ROOT before it is formatted into
                    // sort_by_filter, while the newest label above is used as it is.
                    val string2: String = string.lowercase(Locale.ROOT)
                    objects[0] = string2
                    binding.sortTitle.text = fragment.getString(
                        R.string.sort_by_filter, *objects
                    )
                    fragment.isLoadingMore = fragment.getViewModel().setSortOrder("views")
                    AnalyticsManager.logEventWithCategory("profile_sort_click", "general", mapOf("sortBy" to "views"))
                    return true
                } else {
                    return false
                }
            }
        }
    }

}
