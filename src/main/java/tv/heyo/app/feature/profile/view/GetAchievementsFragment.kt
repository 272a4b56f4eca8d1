/*
 * Bottom sheet that lists achievements in a RecyclerView under a title. onCreateView looks up the
 * two required views, builds the binding and gives the dialog window a translucent background;
 * onViewCreated then attaches an adapter whose item clicks do nothing. The binding is cleared in
 * onDestroyView, so it is usable only while the view exists.
 */
package tv.heyo.app.feature.profile.view

import achievementbinding.DokiCustomizedBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import glip.gg.R
import app.profile.adapter.AchievementListAdapter

class GetAchievementsFragment : BottomSheetDialogFragment() {
    lateinit var getAchievmentListAdapter: AchievementListAdapter
    var binding: DokiCustomizedBinding? = null

    companion object{
        const val initialCount = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.get_achievements_layout, container, false)
        // id of the view being looked up, reported if it is missing from the layout
        var missingId = R.id.recycler_view
        // missingId is updated before each lookup, so the exception names the first view not
        // found; title is looked up only once recycler_view exists.
        val recyclerView = ViewBindings.findChildViewById<android.view.View>(view, R.id.recycler_view) as RecyclerView?
        if (recyclerView != null) {
            missingId = R.id.title
            val title = ViewBindings.findChildViewById<android.view.View>(view, R.id.title) as TextView?
            if (title != null) {
                binding = DokiCustomizedBinding(view as ConstraintLayout, recyclerView, title)
                // The safe calls skip the background change when the fragment has no dialog or the
                // dialog has no window.
                dialog?.window?.setBackgroundDrawableResource(R.drawable.translucent_50bg)
                return binding!!.root
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both click arguments are ignored, so tapping an achievement has no effect in this sheet.
        getAchievmentListAdapter = AchievementListAdapter { _, _ ->
        }
        binding!!.recyclerView.adapter = getAchievmentListAdapter
    }
}
