package app.vocal.call

import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import tv.heyo.app.ui.vocal.VocalFragment

class VocalObserveViewModel(private val fragment: VocalFragment) {
    suspend fun observe() {
        // Collectors run only while the fragment is at least STARTED, are cancelled on stop and
        // restarted on the next start; this call returns only when the lifecycle is destroyed.
        fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                // Every emission, even an empty list, hides the error layout and shows the list.
                fragment.viewModel.items.collect { items ->
                    fragment.binding!!.errorLayout.visibility = View.GONE
                    fragment.binding!!.recyclerView.visibility = View.VISIBLE
                    fragment.adapter.submitList(items)
                }
            }

            launch {
                // Only users read from now on: the last one, replayed on a return, would cover the balance
                // that onResume shows from the store (a call spends credits meanwhile).
                fragment.viewModel.user.drop(1).collect { user ->
                    user?.let {
                        fragment.updateBalanceText(it.balance)
                        Log.d("VocalFragment", "User: $it")
                    }
                }
            }

            launch {
                fragment.viewModel.loading.collect { isLoading ->
                    // Only show the spinner while nothing has been loaded yet
                    fragment.binding!!.progressBar.visibility = if (
                        isLoading && fragment.adapter.itemCount == 0
                    ) View.VISIBLE else View.GONE
                }
            }

            launch {
                // A null error changes nothing, so the error layout stays until items emit again.
                fragment.viewModel.error.collect { error ->
                    error?.let {
                        Toast.makeText(fragment.requireContext(), it, Toast.LENGTH_SHORT).show()
                        fragment.binding!!.progressBar.visibility = View.GONE
                        fragment.binding!!.errorLayout.visibility = View.VISIBLE
                        fragment.binding!!.recyclerView.visibility = View.GONE
                        // Shown once: back on this screen, the list's items show again instead.
                        fragment.viewModel.error.value = null
                    }
                }
            }
        }
    }

}
