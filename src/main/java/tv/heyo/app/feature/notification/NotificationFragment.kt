package tv.heyo.app.feature.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import analytics.AnalyticsManager
import app.explore.viewmodel.ExploreViewModel
import app.media3.hide
import app.media3.show
import app.feed.CommentListener
import app.feed.NotificationAdapter
import glip.gg.databinding.FragmentNotificationBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import tv.heyo.app.glip.ProfileActivity
import tv.heyo.app.glip.IntentLauncher
import state.LoadState
import app.callbacks7.ActionLambda

class NotificationFragment : Fragment(), CommentListener {

  private val viewModel: ExploreViewModel by viewModel()

  internal lateinit var notificationAdapter: NotificationAdapter

  internal var binding: FragmentNotificationBinding? = null

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    // Inflate the layout for this fragment
    return FragmentNotificationBinding.inflate(inflater, container, false).apply {
      // The binding is stored here before onViewCreated runs, so the non-null assertions below
      // depend on this order.
      binding = this
    }.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    AnalyticsManager.trackScreenVisited("notification")
    notificationAdapter =
        NotificationAdapter(this)

    binding!!.rvNotifications.adapter = notificationAdapter

    binding!!.progressBar.show()

    // The paged list is observed with the view's lifecycle, so paging stops when the view is
    // destroyed rather than when the fragment is.
    // Each page list fills the adapter, or shows the empty state (ActionLambda kind 10).
    viewModel.lazyPager.value.observe(viewLifecycleOwner, Observer { pagedList ->
      ActionLambda(this, 10).invoke(pagedList)
    })

    // The first page's load state: the spinners stop once it is no longer loading.
    viewModel.items.observe(viewLifecycleOwner, Observer { state ->
      // The empty message shows once the first page answers with nothing, not over the pager's placeholder list.
      binding!!.emptyContainer.isVisible = state == LoadState.EMPTY
      if (state != LoadState.LOADING) {
        binding!!.progressBar.hide()
        binding!!.swipeRefreshView.isRefreshing = false
      }
    })

    // A refresh drops the current source; the factory makes a new one from the first page.
    binding!!.swipeRefreshView.setOnRefreshListener { viewModel.dataSource.sourceLiveData.value?.invalidate() }

    // ivBack is nullable because that view exists only in some layout variants. Without it there
    // is no back handler.
    binding!!.ivBack?.setOnClickListener {
      findNavController().navigateUp()
    }
  }

  override fun onCommentEdited(id: String) {
    // The id passed here is opened as a post detail.
    IntentLauncher.openPostDetail(requireContext(), id)
  }

  override fun onCommentPosted(profileId: String) {
    IntentLauncher.openProfile(requireContext(),
        ProfileActivity.ProfileArgs(
            profileId,
            "notification_center"
        )
    )
  }

  companion object {
    const val DEFAULT_VALUE = 0
  }

}
