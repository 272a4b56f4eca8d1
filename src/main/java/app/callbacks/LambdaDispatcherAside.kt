// Branches of LambdaDispatcher that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.callbacks

import groups.GroupVisibilityListener
import listing.ListingViewModel
import player.PlaybackErrorHandler
import player.PlayerEventListener
import player.VideoViewHolder
import query.QueryLoader
import query.QueryViewModel
import dispatchers.AppDispatchers

/**
 * Each branch casts captures, and p1 where it is used, to the types its kind expects and yields
 * Unit; a kind with no branch here does nothing.
 */
object LambdaDispatcherAside {
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
            0 -> {
                // Kinds 0 and 3 report a failed load the same way, posting a failure value to the
                // view model's networkState; they differ only in the view model type and the
                // LoadState value.
                val viewModel = captures as StateViewModel
                viewModel.networkState.postValue(LoadState.ERROR)
                Unit
            }
            3 -> {
                val viewModel = captures as ListingViewModel
                viewModel.networkState.postValue(LoadState.FAILED)
                Unit
            }
            11 -> {
                val self = captures as VideoViewHolder
                val playback = p1 as kohii.v1.core.Playback
                val exoPlayerView = self.binding.playerView
                // The controls are made visible first; the event listener is added only when the
                // view already holds a player, while the error handler is set in either case.
                exoPlayerView.setControllerVisible(true)
                exoPlayerView.player?.addListener(PlayerEventListener(self, exoPlayerView))
                exoPlayerView.setPlaybackErrorListener(PlaybackErrorHandler(self))
                Unit
            }
            13 -> {
                val viewModel = captures as QueryViewModel
                val model = p1 as String
                // The load runs on the IO dispatcher within viewModelScope, so it stops when the
                // view model is cleared; this branch returns at once without waiting for it.
                viewModel.viewModelScope.launch(
                    AppDispatchers.io,
                    block = QueryLoader(viewModel, model, null)
                )
                Unit
            }
            19 -> {
                val self = captures as UserListActivity
                val data = p1 as List<User>
                // Append the new users; the shown list follows only while no filter is set
                if (data.isNotEmpty()) {
                    val adapter = self.userListAdapter
                    // allUsers is replaced by data, not extended, so the inserted count is the
                    // growth over the old item count: 20 rows shown and 30 users in data inserts
                    // 10 rows from position 20, which is right only when data starts with the
                    // users already shown.
                    val previousCount = adapter.itemCount
                    adapter.allUsers = ArrayList(data)
                    val insertedCount = adapter.allUsers.size - previousCount
                    if (adapter.query.isEmpty()) {
                        val visibleUsers = ArrayList<User>()
                        // With no search query, the shown list becomes a new list of every user
                        // before the insert is announced; with a query set, the adapter's shown
                        // list is left as it was.
                        adapter.filteredUsers = visibleUsers
                        visibleUsers.addAll(adapter.allUsers)
                        adapter.notifyItemRangeInserted(previousCount, insertedCount)
                    }
                }
                // This runs even for an empty page, so the loader is hidden and isLoadingMore is
                // cleared whatever came back.
                hideLoader(self)
                self.isLoadingMore = false
                Unit
            }
            22 -> {
                val viewModel = captures as SearchTypeViewModel
                val model = p1 as PagedList<*>
                viewModel.pagedList.i(model)
                Unit
            }
        // end of moved branches
        }
    }

    /**
     * Kind 12's PAYTM path as it was: the Paytm SDK's transaction start inlined under minified names (zq.*).
     * Kind 12 now calls the SDK's public API, com.paytm.pgsdk.TransactionManager (stand-in under stubs/).
     */
    fun asidePaytmInline(activity: Any?, orderId: String, transactionId: String, amount: String, callbackUrl: String) {
                        // The request is built from the order, transaction, amount and callback
                        // URL, and the payment object from the request and the activity; the
                        // request's map a supplies the order, token, merchant and amount values
                        // read below.
                        val checkSum: zq.b_2 = zq.b_2(
                            orderId, transactionId, amount, callbackUrl
                        )
                        val paytmPayment: zq.k_2 = zq.k_2(
                            checkSum, activity
                        )
                        // Both flags are set true here, so the branch taken rests on
                        // zq.f_2.d(activity) and on the installed version's result against "0.0.0"
                        // being at least zero; when either check fails, the web branch runs.
                        paytmPayment.d = true
                        paytmPayment.c = true
                        zq.a_2.b()
                            .e("SDK_initialized", "", zq.a_2.b().a(checkSum), "")
                        val paytmVersion = zq.k_2.a(activity)
                        if (zq.f_2.d(activity) && paytmPayment.c && zq.k_2.c(
                                paytmVersion, "0.0.0"
                            ) >= 0
                        ) {

                            val poozolIntent = Intent()
                            // amt stays 0.0 when TXN_AMOUNT is not a number; the parse error is
                            // only logged and the launch goes on with that amount.
                            var amt = 0.0
                            val extras = Bundle()
                            val stringStringHashMap = checkSum.a
                            val price = stringStringHashMap["TXN_AMOUNT"]
                            try {
                                amt = price!!.toDouble()
                            } catch (ex: NumberFormatException) {
                                zq.a_2.b().c("AppInvoke", ex.message)
                            }
                            // The bill bundle holds the order ID, token, merchant ID and parsed
                            // amount, and it is put into the intent whichever component is chosen.
                            extras.putBoolean("nativeSdkEnabled", true)
                            extras.putString("orderid", stringStringHashMap["ORDER_ID"])
                            extras.putString("txnToken", stringStringHashMap["TXN_TOKEN"])
                            extras.putString("mid", stringStringHashMap["MID"])
                            extras.putDouble("nativeSdkForMerchantAmount", amt)
                            val version = zq.k_2.a(activity)

                            zq.a_2.b().e(
                                "app-invoke-bridge",
                                "AppInvoke",
                                zq.a_2.b().a(checkSum),
                                version
                            )
                            try {
                                // A negative result against "8.6.0" aims the intent at the splash
                                // activity with only the shared extras; any other result aims it
                                // at the payment activity and also adds the invoke flags, the raw
                                // price string and the order, token and merchant values as direct
                                // extras.
                                if (zq.k_2.c(version, "8.6.0") < 0) {
                                    poozolIntent.component = ComponentName(
                                        "net.one97.paytm", "net.one97.paytm.AJRJarvisSplash"
                                    )
                                } else {
                                    poozolIntent.component = ComponentName(
                                        "net.one97.paytm",
                                        "net.one97.paytm.AJRRechargePaymentActivity"
                                    )
                                    poozolIntent.putExtra("enable_paytm_invoke", true)
                                    poozolIntent.putExtra("paytm_invoke", true)
                                    poozolIntent.putExtra("price", price)
                                    poozolIntent.putExtra("nativeSdkEnabled", true)
                                    poozolIntent.putExtra(
                                        "orderid", stringStringHashMap["ORDER_ID"]
                                    )
                                    poozolIntent.putExtra(
                                        "txnToken", stringStringHashMap["TXN_TOKEN"]
                                    )
                                    poozolIntent.putExtra("mid", stringStringHashMap["MID"])
                                    poozolIntent.addFlags(0x8000000)
                                }
                                // These extras follow the component choice, so both targets get
                                // the AIO flag, the payment mode and the bill bundle.
                                poozolIntent.putExtra("isFromAIO", true)
                                poozolIntent.putExtra("paymentmode", 2)
                                poozolIntent.putExtra("bill", extras)
                                poozolIntent.putExtra("isFromAIO", true)
                                var extraParams: HashMap<*, *>? = HashMap<Any?, Any?>()
                                extraParams = if (extraParams!!.isEmpty()) null else extraParams
                                if (extraParams != null) {
                                    poozolIntent.putExtra(
                                        "extraParams",
                                        extraParams as java.io.Serializable?
                                    )
                                }
                                zq.a_2.b()
                                    .e("Paytm_App_invoke", "AppInvoke", "status=" + "success", version)
                                // The payment result returns to the activity's onActivityResult
                                // under PAYMENT_REQUEST_CODE.
                                activity.startActivityForResult(poozolIntent, PAYMENT_REQUEST_CODE)
                            } catch (e: Exception) {
                                // Any exception while starting the intent, such as no matching
                                // activity, is logged as a failure, and the flow falls back to
                                // paytmPayment.b(activity), as the web branch does.
                                zq.a_2.b()
                                    .e("Paytm_App_invoke", "AppInvoke", "status=" + "fail", version)
                                paytmPayment.b(activity)
                            }
                        } else if (paytmPayment.d) { // web redirection flow
                            zq.a_2.b()
                                .d("Paytm_App_invoke", "AppInvoke", "status", "fail")
                            val bundle = zq.a_2.b().a(checkSum)
                            zq.a_2.b().e("webview-bridge", "Redirection", bundle, "")
                            paytmPayment.b(activity)
                        } else {
                            paytmPayment.a.z()
                            zq.f_2.a("No payment flow opted")
                        }
    }
}
