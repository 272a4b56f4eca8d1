/*
 * Shows a followers or following list inside navigation, taking the type and user id from
 * navigation arguments and passing them to the view model as parameters. onCreateView builds the
 * binding by hand and onDestroyView clears it, so binding is non-null only between those two
 * calls. onViewCreated wires the title, back button, progress bar and list to the view model's
 * statusData and usersData LiveData. The observers use viewLifecycleOwner, so they stop before the
 * binding is nulled.
 */
package tv.heyo.app.feature.profile.view

import app.profile.adapter.UserProfileAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.UserListFragmentBinding as ScanBinding
import glip.gg.R
import main.viewmodel.MainViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.profile.ui.UserListFragmentArgs
import app.profile.ui.UserListType
import app.profile.ui.UserListViewModel
import state.LoadState

class UserListFragment : Fragment() {

    internal val argsViewModel by navArgs<UserListFragmentArgs>()
    internal lateinit var userListAdapter: UserProfileAdapter
    /**
     * Nullable because the fragment can outlive its view; each use asserts non-null and throws
     * outside the view lifecycle.
     */
    private var binding: ScanBinding? = null
    private val mainViewModel by activityViewModel<MainViewModel>()
    private val userListViewModel by viewModel<UserListViewModel> {
        parametersOf(argsViewModel.type, argsViewModel.userId)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.user_list_fragment, container, false)
        // Fails on the first required child view that the layout lacks
        fun missingView(id: Int): Nothing = throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )
        val errorTitle = ViewBindings.findChildViewById<TextView>(view, R.id.error_title) ?: missingView(R.id.error_title)
        val ivBack = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_back) ?: missingView(R.id.iv_back)
        val progressView = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_view) ?: missingView(R.id.progress_view)
        val title = ViewBindings.findChildViewById<TextView>(view, R.id.title) ?: missingView(R.id.title)
        val userResults = ViewBindings.findChildViewById<RecyclerView>(view, R.id.user_results) ?: missingView(R.id.user_results)
        // The layout root must be a ConstraintLayout, otherwise this cast throws.
        binding = ScanBinding(view as ConstraintLayout, errorTitle, ivBack, progressView, title, userResults)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any other type leaves the title as set in the layout.
        if (argsViewModel.type == UserListType.FOLLOWING.type) {
            (binding!!.title as TextView).text = getString(R.string.following)
        } else if (argsViewModel.type == UserListType.FOLLOWER.type) {
            (binding!!.title as TextView).text = getString(R.string.followers)
        }
        (binding!!.ivBack as ImageView).setOnClickListener {
            // Returns to the previous navigation destination rather than finishing the activity.
            findNavController().popBackStack()
        }
        // The progress bar is visible only while the state is LOADING; every other state hides it.
        userListViewModel.statusData.observe(viewLifecycleOwner) {
            (binding!!.progressView as ProgressBar).visibility = if (it == LoadState.LOADING) View.VISIBLE else View.GONE
        }
        // Each item click is passed to an ActionDispatcher built with this fragment and 20.
        userListAdapter = UserProfileAdapter {
            app.callbacks5.ActionDispatcher(this, 20).invoke(it)
        }
        (binding!!.userResults as RecyclerView).adapter = userListAdapter
        // Each new list replaces the adapter contents.
        userListViewModel.usersData.observe(viewLifecycleOwner) {
            userListAdapter.submitList(it)
        }
    }
}
