package app.rewards

import android.content.Context
import app.prefs.PrefStore
import tv.heyo.app.wallet.WalletHelper

/**
 * The watch-to-earn jobs that this device has downloaded or claimed, kept in [PrefStore] as
 * comma-separated ids, and the wallet gate that a job's actions go through.
 */
object W2ETaskStore {

    private const val DOWNLOAD_TASKS = "w2e_download_tasks"
    private const val CLAIMED_TASKS = "w2e_claimed_tasks"

    private fun ids(key: String): Set<String> =
        (PrefStore.getValue("", key) ?: "").split(",").map { it.trim() }.filter { it.isNotEmpty() }.toSet()

    private fun save(key: String, ids: Set<String>) = PrefStore.putValue(ids.joinToString(","), key)

    val downloadTasks: Set<String> get() = ids(DOWNLOAD_TASKS)

    val claimedTasks: Set<String> get() = ids(CLAIMED_TASKS)

    @JvmName("claimedTasksFn")
    fun getClaimedTasks(): Set<String> = claimedTasks

    fun claimedJobIds(): Set<String> = claimedTasks

    fun addDownloadTask(jobId: String) = save(DOWNLOAD_TASKS, downloadTasks + jobId)

    fun addClaimedTask(jobId: String) = save(CLAIMED_TASKS, claimedTasks + jobId)

    fun removeClaimedTask(jobId: String) = save(CLAIMED_TASKS, claimedTasks - jobId)

    /**
     * Runs [onReady] with the wallet address once a wallet is connected: at once when it is,
     * else after the wallet login that this starts (from [source]) has connected one.
     */
    fun runWithWallet(context: Context, source: String, onReady: (String) -> Unit) {
        if (WalletHelper.isWalletConnected()) {
            onReady(WalletHelper.getWalletAddress() ?: "")
        } else {
            WalletHelper.startLogin(context, source) {
                if (WalletHelper.isWalletConnected()) onReady(WalletHelper.getWalletAddress() ?: "")
            }
        }
    }

    fun runWithWallet(context: Context, source: String, onReady: Runnable) =
        runWithWallet(context, source) { _: String -> onReady.run() }
}
