/*
 * Shows a coming-soon screen whose only dynamic content is a fixed lootbox image loaded from a
 * remote URL. onCreateView inflates the layout and keeps its image view in a MontageType holder,
 * and onViewCreated then loads the image into that view.
 */
package tv.heyo.app.feature.leaderboard.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import glip.gg.R
import montage.MontageType
import tv.heyo.app.BaseFragment
import tv.heyo.app.feature.chat.loadImageWithOptions

class EarnPrizesComingSoonFragment : BaseFragment() {

    /**
     * Set in onCreateView, which runs before onViewCreated, so the non-null assertion there holds.
     */
    private var binding: MontageType? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.earn_prizes_coming_soon_fragment, container, false)
        // Fails fast, naming the missing view by resource name, if the layout lacks iv_lootbox.
        val ivLootbox = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_lootbox)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.iv_lootbox)
            )
        val root = view as LinearLayout
        binding = MontageType(root, ivLootbox)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadImageWithOptions(LOOTBOX_IMG, binding!!.ivLootbox, size = null)
    }

    companion object{
        private const val LOOTBOX_IMG = "https://cdn-m.assets.example/crypto/prizes/lootboxes/glodenlootbox.png"
    }

}
