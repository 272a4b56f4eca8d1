package app.background

import android.content.Intent
import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.cyderen.base.widget.socialedit.SocialView

import glip.gg.R

import kotlin.jvm.internal.Ref

import org.web3j.utils.Flowables

import tv.heyo.app.creator.creator.FloatingBubbleService
import tv.heyo.app.creator.creator.floatingbubble.BubbleLayout
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.glipping.GlippingPermissionActivity
import tv.heyo.app.glip.ProfileActivity
import tv.heyo.app.glip.IntentLauncher

import app.selvedex.ui.GcManager
import app.callback2.ApiCache
import app.ui.binding.MessageItemBinding
import ui.feedback.ViewFeedback.vibrate

import app.media.c0_2

import xx.v_2

import java.lang.reflect.Type
import java.math.BigInteger

/** Shared callback; each interface method interprets the two captured values for its own purpose. */
class SharedCallbacks : ud.a_2.a_3, xx.h_2, BubbleLayout.OnBubbleClickListener, v_2,
    bn.a_2.a_3, ym.j_2, SocialView.OnClickListener, ja.h_2 {
    /**
     * What these two values mean depends on which interface method is called. Each method casts
     * them to the types its creator stored.
     */
    private val first: Any?
    private val second: Any?


    constructor(first: Any?, second: Any?) {
        this.first = first
        this.second = second
    }

    override fun onBubbleClick(layout: BubbleLayout?, integer: Int?) {
        val lastClickTime = first as Ref.LongRef
        val floatingBubbleService =  second as FloatingBubbleService

        if (integer != null && integer == R.id.saveButton) {
            // This is a debounce that allows one launch per 3000 ms, and the LongRef keeps the
            // last time between clicks. For example, clicks at 0 and 2500 ms start one activity,
            // and a click at 3100 ms starts another.
            if (System.currentTimeMillis() - lastClickTime.element >= 3000) {
                lastClickTime.element = System.currentTimeMillis()

                layout!!.vibrate()
                val intent = Intent(
                    floatingBubbleService.applicationContext,
                    GlippingPermissionActivity::class.java
                )
                // NEW_TASK is required because the activity is started from a service context.
                // CLEAR_TASK clears any task already holding the activity before it starts.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.putExtra("source", "floating_button")
                floatingBubbleService.startActivity(intent)
            }
        }
    }

    override fun b(billingResult: com.android.billingclient.api.d_2, productDetailsList: ja.k_2) {

        val billingProducts = first as Ref.ObjectRef<Iterable<String>>
        val onLoaded = second as (() -> Unit)?


        Log.d("GLIP_INAPP","query products billingResult responseCode : ${billingResult.a} billingResult debugMessage : ${billingResult.c} productDetailsList : ${productDetailsList}")

        // The list is stored only when the code is 0 and at least one detail came back. In every
        // other case nothing is stored and onLoaded is not called.
        if (billingResult.a==0 && productDetailsList.a.isNotEmpty())
        {


            var productDetailMap: Map<String, com.android.billingclient.api.f_2> = mapOf()
            // If two details share the same c value, toMap keeps the last one.
            productDetailMap = productDetailsList.a.map { it.c to it }.toMap()
            Log.d("GLIP_INAPP","productMap : ${productDetailMap}")
            Log.d("GLIP_INAPP","billingProducts : ${billingProducts.element}")

            val list = arrayListOf<com.android.billingclient.api.f_2>()

            // The output follows the order of billingProducts, not the query response. Requested
            // ids that have no details are skipped.
            billingProducts.element.forEach {
                productDetailMap[it]?.let { productDetails ->
                    list.add(
                        productDetails
                    )
                }
            }
            Log.d("GLIP_INAPP","list : $list")

            // The global list is replaced before onLoaded runs, so the callback sees the new
            // products.
            GcManager.productDetailsList = list
            onLoaded?.invoke()

        }

        Log.v("GLIP_INAPP","query products billingResult responseCode : ${billingResult.a} billingResult debugMessage : ${billingResult.c}")
    }


    override fun c(emitter: hy.d_2.b_2) {
        val webId = first as BigInteger
        val websocket = second as BigInteger
        Flowables.a(webId, websocket, emitter)
    }

    override fun execute(): Any? {
        val scheduler = first as sd.l_2
        val entry = second as md.m_2
        return scheduler.c.i(entry)
    }

    override fun f(emitter: ly.a_2.a_3) {
        val name = first as String
        val type = second as Type
        var parsedCache: Any? = null

        // A read or parse failure is recorded and treated as a cache miss, so the emitter gets an
        // error instead of an exception escaping.
        try {
            val cacheText = ApiCache.readCacheText(name)
            if (cacheText != null) {
                parsedCache = ApiCache.gson.fromJson(cacheText, type)
            }

        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        // A null parse result, including a cache with no text, also ends as an error.
        if (parsedCache != null)
            emitter.b(parsedCache)
        else
            emitter.a(Exception("error getting cache"))
    }


    override fun get(): Any? {
        val store = first as tm.k_2
        val batchResult = second as zg.j_2

        val batch = batchResult.a as vm.f_2
        store.b.j(batch, batchResult.d as com.google.protobuf.i_2)
        val writtenBatch = batchResult.a as vm.f_2
        for (key: um.e_2 in writtenBatch.b() as HashSet<um.e_2>) {
            val documentCache = store.c
            val document = documentCache.b(key)
            val version = (batchResult.e as ul.c_2).b(key) as um.m_2?
            c0_2.B(version != null, "docVersions should contain every doc in the write.")
            // Mutations are applied only when the cached document is older than the version this
            // write reports for it.
            if (document.c.compareTo(version!!) < 0) {
                val mutations: List<vm.e_2> = writtenBatch.d
                val size = mutations.size

                val results = batchResult.c as List<*>
                c0_2.B(results.size == size,
                    "Mismatch between mutations length (%d) and results length (%d)",
                    size,
                    results.size
                )

                run {
                    var i = 0
                    while (i < size) {
                        val mutation = mutations[i]
                        // Only mutations whose a matches the document's a are applied, each with
                        // the result at the same index.
                        if (mutation.a == document.a) {
                            mutation.b(document, results[i] as vm.g_2)
                        }
                        i++
                    }
                }

                // Documents left INVALID after the mutations are not written back to the cache.
                if (document.b != um.i_2.b_2.INVALID) {
                    documentCache.d(document, batchResult.b as um.m_2)
                }
            }
        }

        // These calls run only after every document in the batch has been handled.
        store.b.g(writtenBatch)
        store.b.a()
        return store.d.b(batch.b())
    }


    override fun i(provider: bn.b_2) {
        (provider.get() as yk.a_2).b()
    }

    override fun onClick(view: SocialView, text: CharSequence) {
        val message = first as Message
        val binding = second as MessageItemBinding

        // The tapped text is trimmed and must equal a mention name exactly. If there are no
        // mentions or no match, nothing happens.
        if (!message.mentions.isNullOrEmpty()) {
            val user = message.mentions!!.firstOrNull { it.name == text.toString().trim() } ?: return

            with(binding) {
                IntentLauncher.openProfile(
                    textMessageBody.context,
                    ProfileActivity.ProfileArgs(user.uid, "user_tag", 12)
                )
            }
        }
    }


}
