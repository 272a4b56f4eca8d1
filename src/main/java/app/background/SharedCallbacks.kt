/*
 * Holds two captured values in one object and serves several unrelated callbacks, each of which
 * casts them to its own types. A bubble click opens the glipping permission screen, debounced
 * through a shared time holder. A product details reply stores the matching products in GcManager
 * and signals that loading is done. f reads a cached API response into a Single, and a mention tap
 * opens the tagged user's profile.
 */
package app.background

import android.content.Intent
import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.cyderen.base.widget.socialedit.SocialView

import glip.gg.R

import kotlin.jvm.internal.Ref

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import io.reactivex.rxjava3.core.SingleEmitter

import tv.heyo.app.creator.creator.FloatingBubbleService
import tv.heyo.app.creator.creator.floatingbubble.BubbleLayout
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.glipping.GlippingPermissionActivity
import tv.heyo.app.glip.ProfileActivity
import tv.heyo.app.glip.IntentLauncher

import app.selvedex.ui.GcManager
import app.callback2.ApiCache
import bindings.MessageBinding as MessageItemBinding
import ui.feedback.ViewFeedback.vibrate

import java.lang.reflect.Type

/** Shared callback; each interface method interprets the two captured values for its own purpose. */
class SharedCallbacks : BubbleLayout.OnBubbleClickListener, SocialView.OnClickListener,
    ProductDetailsResponseListener {
    private val first: Any?
    private val second: Any?


    constructor(first: Any?, second: Any?) {
        this.first = first
        this.second = second
    }

    /**
     * Only the save button acts, and only if at least 3000 ms have passed since the time stored in
     * the shared LongRef. For example, with a last click at 10000, a click at 12500 is ignored
     * while one at 13000 goes through and stores 13000.
     */
    override fun onBubbleClick(layout: BubbleLayout?, integer: Int?) {
        val lastClickTime = first as Ref.LongRef
        val floatingBubbleService =  second as FloatingBubbleService

        if (integer != null && integer == R.id.saveButton) {
            if (System.currentTimeMillis() - lastClickTime.element >= 3000) {
                lastClickTime.element = System.currentTimeMillis()

                layout!!.vibrate()
                val intent = Intent(
                    floatingBubbleService.applicationContext,
                    GlippingPermissionActivity::class.java
                )
                // Starting an activity from a service context needs NEW_TASK. CLEAR_TASK also
                // clears whatever task that activity would otherwise join.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.putExtra("source", "floating_button")
                floatingBubbleService.startActivity(intent)
            }
        }
    }

    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>) {

        val billingProducts = first as Iterable<String>
        val onLoaded = second as (() -> Unit)?


        Log.d("GLIP_INAPP","query products billingResult responseCode : ${billingResult.responseCode} billingResult debugMessage : ${billingResult.debugMessage} productDetailsList : ${productDetailsList}")

        // Response code 0 is the billing library's OK. On any other code, or an empty list,
        // GcManager keeps its previous products and onLoaded is not called.
        if (billingResult.responseCode==0 && productDetailsList.isNotEmpty())
        {


            var productDetailMap: Map<String, ProductDetails> = mapOf()
            // If two details share the same product id, toMap keeps the last one.
            productDetailMap = productDetailsList.map { it.productId to it }.toMap()
            Log.d("GLIP_INAPP","productMap : ${productDetailMap}")
            Log.d("GLIP_INAPP","billingProducts : ${billingProducts}")

            // The result follows the order of billingProducts and not the reply's order. Ids with
            // no returned details are skipped, and an id listed twice adds its details twice. For
            // example, ["a","b","a"] against details for a and c gives [a, a].
            val list = arrayListOf<ProductDetails>()

            billingProducts.forEach {
                productDetailMap[it]?.let { productDetails ->
                    list.add(
                        productDetails
                    )
                }
            }
            Log.d("GLIP_INAPP","list : $list")

            GcManager.productDetailsList = list
            onLoaded?.invoke()

        }

        Log.v("GLIP_INAPP","query products billingResult responseCode : ${billingResult.responseCode} billingResult debugMessage : ${billingResult.debugMessage}")
    }


    // Library code merged in here by R8 (a web3j Flowable range, a work scheduler entry, a
    // Firestore local-store batch write and a lazy provider): the app hands none of those on.

    fun f(emitter: SingleEmitter<Any>) {
        // The cache text is parsed with ApiCache.gson into the given Type. A read or parse
        // exception is reported to Crashlytics and then treated like a miss.
        val name = first as String
        val type = second as Type
        var parsedCache: Any? = null

        try {
            val cacheText = ApiCache.readCacheText(name)
            if (cacheText != null) {
                parsedCache = ApiCache.gson.fromJson(cacheText, type)
            }

        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        // The emitter gets an error whenever no value came out, whether there was no cached text,
        // the parse gave null or it threw.
        if (parsedCache != null)
            emitter.onSuccess(parsedCache)
        else
            emitter.onError(Exception("error getting cache"))
    }


    override fun onClick(view: SocialView, text: CharSequence) {
        val message = first as Message
        val binding = second as MessageItemBinding

        // A tap matches the first mention whose name equals the tapped text with its ends trimmed.
        // No mentions, or no match, means the tap does nothing.
        if (!message.mentions.isNullOrEmpty()) {
            val user = message.mentions!!.firstOrNull { it.name == text.toString().trim() } ?: return

            with(binding) {
                IntentLauncher.openProfile(
                    textMessageBody.context,
                    ProfileActivity.ProfileArgs(user.uid, "user_tag")
                )
            }
        }
    }


}
