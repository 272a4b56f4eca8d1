package app.dispatch2

import actions.ProfileAction
import analytics.AnalyticsManager
import android.database.sqlite.SQLiteDatabase
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.camera.core.impl.o_2
import blocking.BlockedUsers
import callbacks.FragmentCallback
import callbacks.FragmentTask
import com.cyderen.base.data.models.NotificationItem
import com.cyderen.base.data.models.UserProfile
import com.cyderen.base.widget.socialedit.SocialView
import com.cyderen.base.widget.socialedit.SocialViewHelper
import glip.gg.R
import app.chat.groupmember.GroupMemberAdapter
import h30.o0_2
import handlers.FragmentHandler
import listeners.FragmentListener
import md.m_2
import app.ui.autocomplete.MentionAdapter
import app.feed.NotificationAdapter
import oc.h_2
import org.apache.commons.io.function.IOFunction
import org.apache.commons.io.function.IOSupplier
import app.background.l_2
import sh.w9_2
import share.ShareHelper
import app.dispatch4.i_2
import app.dispatch4.t_2
import tm.f0_2
import tm.g0_2
import tm.k_2
import tm.q_2
import tm.w0_2
import app.callbacks7.showFragmentToast
import tv.heyo.app.feature.chat.models.User
import tv.heyo.app.feature.customview.MessageInputBar
import tv.heyo.app.feature.profile.view.ProfileFragmentV8
import tv.heyo.app.glip.IntentLauncher
import ym.j_2
import java.util.Locale

/**
 * One object serving several callback interfaces; [index] picks the behaviour
 * where the same interface method is shared by more than one callback.
 */
class MultiDispatcher(val index: Int, val callback: Any?, val argument: Any?) :
    a4.d_2.c_2, h_2, t_2.a_2, j_2, IOSupplier<Any?>, ud.a_2.a_3,
    SocialView.OnClickListener, PopupMenu.OnMenuItemClickListener, SocialView.OnChangedListener {

    /**
     * Events of the context's own priority come first, capped at the page size config.c(). The
     * rest of the page is then filled from the other priorities, and each event gets its metadata
     * attached.
     */
    override fun apply_2(o: Any?): Any? {
        val store = callback as t_2
        val context = argument as m_2
        val database = o as SQLiteDatabase
        val config = store.d
        val events = store.p(database, context, config.c())
        // Fill the remaining page size with events of the other priorities
        for (priority in jd.d_2.values()) {
            // The context's own priority was already loaded above.
            if (priority != context.d()) {
                // With a page size of 50 and 30 events loaded so far, the next priority may add at
                // most 20.
                val remaining = config.c() - events.size
                if (remaining <= 0) {
                    break
                }
                val builder = m_2.a()
                builder.b(context.b())
                builder.c(priority)
                builder.b = context.c()
                events.addAll(store.p(database, builder.a(), remaining))
            }
        }
        val metadata = HashMap<Any?, Any?>()
        val where = StringBuilder("event_id IN (")
        var i = 0
        while (i < events.size) {
            where.append((events[i] as i_2).b())
            if (i < events.size - 1) {
                where.append(',')
            }
            i++
        }
        where.append(')')
        t_2.x(
            database.query(
                "event_metadata", arrayOf("event_id", "name", "value"), where.toString(), null,
                null, null, null
            ), o_2(metadata, 2)
        )
        // ListIterator.set swaps each event for a copy carrying its metadata without disturbing
        // the iteration. Events with no metadata rows stay as they are.
        val iterator = events.listIterator()
        while (iterator.hasNext()) {
            val event = iterator.next() as i_2
            if (!metadata.containsKey(event.b())) {
                continue
            }
            val eventBuilder = event.a().i()
            @Suppress("UNCHECKED_CAST")
            for (entry in metadata[event.b()] as Set<t_2.b_2>) {
                eventBuilder.a(entry.a, entry.b)
            }
            iterator.set(td.b_2(event.b(), event.c(), eventBuilder.b()))
        }
        return events
    }

    /**
     * The completer is registered with the job, and argument is the value handed back.
     */
    override fun b(completer: a4.d_2.a_2): Any? {
        val job = callback as o0_2
        job.a0(r6.a_2(completer, job))
        return argument
    }

    override fun onChanged(helper: SocialViewHelper, text: CharSequence) {
        MessageInputBar.handleTextChange(
            callback as MentionAdapter,
            argument as MessageInputBar,
            helper,
            text
        )
    }

    override fun execute(): Any? {
        val store = callback as l_2
        @Suppress("UNCHECKED_CAST")
        val events = argument as Iterable<Nothing>
        store.c.g(events)
        return null
    }

    override fun get(): Any? {
        when (index) {
            4 -> {
                val localStore = callback as k_2
                val garbageCollector = argument as q_2
                val activeTargets = localStore.h
                val params = garbageCollector.b
                var upperBound = -1L
                // A threshold of -1 turns collection off completely.
                if (params.a == -1L) {
                    ym.i_2.a("LruGarbageCollector", "Garbage collection skipped; disabled")
                    return q_2.b_2()
                }
                val delegate = garbageCollector.a as g0_2
                val persistence = delegate.a
                val pageCount = persistence.W("PRAGMA page_count").c(td.k_2(9)) as Long
                // On-disk size is page_size × page_count; 4096-byte pages × 25,000 pages gives
                // 102,400,000 bytes.
                val cacheSize = (persistence.W("PRAGMA page_size").c(k2.m_2(8)) as Long) * pageCount
                val threshold = params.a
                if (cacheSize >= threshold) {
                    val startTime = System.currentTimeMillis()
                    val targetCount = persistence.g.f
                    // Collect the least recently used 10 percent of sequence numbers
                    var sequenceNumberCount = (10 / 100.0f
                            * ((persistence.W("SELECT COUNT(*) FROM (SELECT sequence_number FROM target_documents GROUP BY path HAVING COUNT(*) = 1 AND target_id = 0)")
                        .c(k2.m_2(7)) as Long) + targetCount)).toInt()
                    // A single pass never collects more than 1000 sequence numbers.
                    if (sequenceNumberCount > 1000) {
                        ym.i_2.a(
                            "LruGarbageCollector",
                            "Capping sequence numbers to collect down to the maximum of 1000 from $sequenceNumberCount"
                        )
                        sequenceNumberCount = 1000
                    }
                    val countedTime = System.currentTimeMillis()
                    val targetCache = persistence.g
                    // When the count is 0, no sequence numbers are gathered. upperBound then stays
                    // -1, and -1 is the bound used by both removal queries.
                    if (sequenceNumberCount != 0) {
                        // Every target's sequence number and every orphaned document's sequence
                        // number is offered to the buffer. upperBound is then read from the head
                        // of its queue.
                        val buffer = q_2.c_2(sequenceNumberCount)
                        targetCache.a.W("SELECT target_proto FROM targets").f().use { cursor ->
                            while (cursor.moveToNext()) {
                                buffer.a(targetCache.j(cursor.getBlob(0)).c)
                            }
                        }
                        persistence.W("select sequence_number from target_documents group by path having COUNT(*) = 1 AND target_id = 0")
                            .f().use { cursor ->
                                while (cursor.moveToNext()) {
                                    buffer.a(cursor.getLong(0))
                                }
                            }
                        upperBound = buffer.a.peek()
                    }
                    val determinedTime = System.currentTimeMillis()
                    // One-element arrays act as counters that the row callbacks increment and this
                    // method reads afterwards.
                    val removedTargetsHolder = IntArray(1)
                    val targetsQuery =
                        targetCache.a.W("SELECT target_id FROM targets WHERE last_listen_sequence_number <= ?")
                    targetsQuery.a(upperBound)
                    targetsQuery.d(w0_2(targetCache, activeTargets, removedTargetsHolder))
                    targetCache.l()
                    val removedTargets = removedTargetsHolder[0]
                    val removedTargetsTime = System.currentTimeMillis()
                    val removedDocumentsHolder = IntArray(1)
                    // Orphaned documents are removed in batches of 100 until a batch comes back short
                    var removedInBatch: Int
                    // A batch of exactly 100 means more may remain. With 250 orphans the batches
                    // are 100, 100, 50. With exactly 200 they are 100, 100, 0, so one extra empty
                    // query runs.
                    do {
                        val documentsQuery =
                            persistence.W("select path from target_documents group by path having COUNT(*) = 1 AND target_id = 0 AND sequence_number <= ? LIMIT ?")
                        documentsQuery.a(upperBound, 100)
                        removedInBatch = documentsQuery.d(f0_2(delegate, removedDocumentsHolder))
                    } while (removedInBatch == 100)
                    val removedDocuments = removedDocumentsHolder[0]
                    val endTime = System.currentTimeMillis()
                    // The summary is only built when the check passes, which avoids the formatting
                    // work otherwise. Locale.ROOT keeps the numbers independent of the device
                    // locale.
                    if (ym.i_2.c()) {
                        val locale = Locale.ROOT
                        ym.i_2.a(
                            "LruGarbageCollector",
                            "LRU Garbage Collection:\n\tCounted targets in " + (countedTime - startTime) + "ms\n" +
                                    String.format(
                                        locale, "\tDetermined least recently used %d sequence numbers in %dms\n",
                                        sequenceNumberCount, determinedTime - countedTime
                                    ) +
                                    String.format(
                                        locale, "\tRemoved %d targets in %dms\n",
                                        removedTargets, removedTargetsTime - determinedTime
                                    ) +
                                    String.format(
                                        locale, "\tRemoved %d documents in %dms\n",
                                        removedDocuments, endTime - removedTargetsTime
                                    ) +
                                    String.format(locale, "Total Duration: %dms", endTime - startTime)
                        )
                    }
                    return q_2.b_2()
                }
                ym.i_2.a(
                    "LruGarbageCollector",
                    "Garbage collection skipped; Cache size $cacheSize is lower than threshold $threshold"
                )
                return q_2.b_2()
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                return IOFunction.l(
                    callback as IOFunction<Any?, Any?>,
                    argument as IOSupplier<Any?>
                )
            }
        }
    }

    override fun onClick(view: SocialView, text: CharSequence) {
        val holder = callback as NotificationAdapter.ViewHolder
        val item = argument as NotificationItem
        // A null userId throws here.
        holder.listener.openUserProfile(item.userId!!)
    }

    /**
     * Returning false for an id not listed tells the caller the click was not consumed. Every
     * handled id returns true.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (index) {
            2 -> {
                val holder = callback as GroupMemberAdapter.ViewHolder
                val user = argument as User
                val listener = holder.listener
                when (item?.itemId) {
                    R.id.menu_btn_remove_user -> listener.removeUser(user)
                    R.id.menu_btn_revoke_admin -> listener.revokeAdmin(user.uid)
                    R.id.menu_btn_make_admin -> listener.makeAdmin(user)
                    R.id.menu_btn_revoke_mod -> listener.revokeMod(user.uid)
                    R.id.menu_btn_make_mod -> listener.makeMod(user)
                    R.id.menu_btn_make_member -> listener.makeMember(user)
                    R.id.menu_btn_revoke_member -> listener.revokeMember(user)
                    R.id.menu_btn_restrict_glip -> listener.restrictGlip(user)
                    R.id.menu_btn_allow_glip -> listener.allowGlip(user)
                    R.id.menu_btn_restrict_call -> listener.restrictCall(user)
                    R.id.menu_btn_allow_call -> listener.allowCall(user)
                    else -> return false
                }
                return true
            }

            else -> {
                val fragment = callback as ProfileFragmentV8
                val profile = argument as UserProfile
                when (item?.itemId) {
                    R.id.menu_btn_logout -> fragment.profileViewModel.logout(FragmentTask(fragment, 19))

                    R.id.menu_btn_share -> {
                        AnalyticsManager.logEvent(
                            if (fragment.profileViewModel.isOwnProfile()) "shared_own_profile" else "shared_other_user_profile",
                            "android_profile"
                        )
                        val context = fragment.requireContext()
                        val userId = fragment.profileViewModel.userId
                        profile.username
                        ShareHelper.shareProfile(context, userId, FragmentListener(fragment, 17))
                    }

                    R.id.menu_btn_report -> fragment.profileViewModel.setReported(true, FragmentHandler(fragment, 24))

                    R.id.menu_btn_unreport -> fragment.profileViewModel.setReported(false, FragmentCallback(fragment, 14))

                    R.id.menu_btn_block -> {
                        val blockedIds = BlockedUsers.ids
                        val userId = fragment.profileArgs.userId
                        // A missing userId throws before anything is changed. The id goes into the
                        // shared blocked set before the content views are hidden.
                        blockedIds.add(userId!!)
                        fragment.binding!!.glipRecyclerview.visibility = View.GONE
                        fragment.binding!!.countLayout.visibility = View.GONE
                        fragment.showFragmentToast(fragment.getString(R.string.user_blocked))
                        // Blocking leaves the screen. Unblocking stays on it and shows the views
                        // again.
                        fragment.activity?.onBackPressed()
                    }

                    R.id.menu_btn_unblock -> {
                        val blockedIds = BlockedUsers.ids
                        val userId = fragment.profileArgs.userId
                        blockedIds.remove(userId)
                        fragment.binding!!.glipRecyclerview.visibility = View.VISIBLE
                        fragment.binding!!.countLayout.visibility = View.VISIBLE
                        fragment.showFragmentToast(fragment.getString(R.string.user_unblocked))
                    }

                    R.id.menu_btn_desktop_login -> IntentLauncher.openDesktopLogin(fragment.requireContext())

                    R.id.menu_btn_remove_friend ->
                        fragment.profileViewModel.setFriend(profile.userId, false, ProfileAction(5, profile, fragment))

                    else -> return false
                }
                return true
            }
        }
    }

    /**
     * Referrer click and install-begin times and the referrer URL are copied onto the owner. Any
     * NullPointerException while reading them is logged, and then the client is torn down and the
     * referrer flagged as not set.
     */
    override fun onSuccess(o: Any?) {
        val controller = callback as zb.c_2
        val referrerClient = argument as ka.a_2
        val details = o as ka.d_2
        val owner = controller.b
        val error = try {
            val referrerUrl = details.a.getString("install_referrer")
            val extras = details.a
            val metaData = owner.f
            val config = owner.d
            metaData.q = extras.getLong("referrer_click_timestamp_seconds")
            metaData.a = extras.getLong("install_begin_timestamp_seconds")
            owner.a.J(referrerUrl)
            metaData.i = true
            com.clevertap.android.sdk.b_2.e(config.a, "Install Referrer data set [Referrer URL-$referrerUrl]")
            // Returning here skips the teardown below.
            return
        } catch (e: NullPointerException) {
            e
        }
        com.clevertap.android.sdk.b_2.e(
            owner.d.a,
            "Install referrer client null pointer exception caused by Google Play Install Referrer library - "
                    + error.message
        )
        val client = referrerClient as ka.b_2
        client.a = 3
        // The service is unbound only while a connection is held. The connection is nulled
        // afterwards, so a repeated call does not unbind it twice.
        if (client.d != null) {
            w9_2.v("Unbinding from service.")
            client.b.unbindService(client.d)
            client.d = null
        }
        client.c = null
        // This flag was only set to true on the success path above. Clearing it records that no
        // referrer data was stored.
        owner.f.i = false
    }
}
