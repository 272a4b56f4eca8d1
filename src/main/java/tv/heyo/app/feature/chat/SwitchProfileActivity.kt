/*
 * Shows which profile is active and lists the other profiles the account may switch to. onCreate
 * inflates the binding. When a custom profile is active, it shows that profile's username and a
 * button that clears the custom-profile preferences. It then fetches the allowed profiles on an IO
 * thread, returns to the UI thread, drops the current user's own entry and hands the rest to
 * ProfileAdapter, which binds one name and image per row.
 */
package tv.heyo.app.feature.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyderen.base.data.models.AllowedProfile
import databinding.ActivitySwitchUserProfileBinding
import databinding.ItemSwitchProfileBinding
import app.media3.show
import glip.gg.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.prefs.PrefStore
import app.media3.hide
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import app.prefs.UserPrefs
import avatar.repository.UserDataSource
import tv.heyo.app.BaseActivity

class SwitchProfileActivity : BaseActivity() {
    internal lateinit var binding: ActivitySwitchUserProfileBinding
    private val profileService: UserDataSource by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySwitchUserProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The button stays in its layout default state unless a custom profile is active, so it is
        // only shown and wired here.
        if (UserPrefs.isCustomUserProfile) {
            binding.tvCurrentProfile.text =
                getString(R.string.current_active_profile) + UserPrefs.CountryPrefs.customUserProfileUsername
            binding.btnOriginalProfile.show()
            binding.btnOriginalProfile.setOnClickListener {
                lifecycleScope.getUserById(UserPrefs.userId)
            }
        }

        // GlobalScope is not tied to this activity, so the fetch and the runOnUiThread block can
        // still run after the activity is finished.
        GlobalScope.launch(Dispatchers.IO) {
            val allowedProfiles = profileService.getAllowedProfiles()
            runOnUiThread {
                val customProfiles =
                    allowedProfiles.filter { it.username != UserPrefs.username }
                binding.rvAllowedProfiles.run {
                    layoutManager = LinearLayoutManager(this@SwitchProfileActivity)
                    adapter = ProfileAdapter(customProfiles)
                }
                // Receives the same filtered list that the adapter shows, wrapped in
                // AllowedProfiles.
                app.dispatch5.TaskActionRunnable(6, this@SwitchProfileActivity, com.cyderen.base.data.models.AllowedProfiles(customProfiles)).run()
            }
        }
    }

    /** Goes back to the user's own profile ([userId]): the custom profile is cleared. */
    private fun CoroutineScope.getUserById(userId: String) = launch {
        // The preferences are reset before the views change, so the screen text matches what is
        // stored.
        PrefStore.putValue(false, "custom_user_profile")
        PrefStore.putValue("", "custom_user_profile_username")
        binding.btnOriginalProfile.hide()
        binding.tvCurrentProfile.text = getString(R.string.current_active_profile) + UserPrefs.userName
    }

    /**
     * Binds a fixed list given at construction; nothing here replaces or updates it later.
     */
    class ProfileAdapter(
        private val profiles: List<AllowedProfile>
    ) : RecyclerView.Adapter<ProfileAdapter.ProfileViewHolder>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ProfileViewHolder {
            val binding = ItemSwitchProfileBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ProfileViewHolder(binding)
        }

        override fun onBindViewHolder(
            holder: ProfileViewHolder,
            position: Int
        ) {
            val binding = holder.binding
            binding.tvUserName.text = profiles[position].username
            // The row image URL is built from the profile id, not from the username.
            val imageUrl = getProfileImageUrl(profiles[position].id)
            loadImageWithOptions(imageUrl, binding.ivUser)
        }

        override fun getItemCount(): Int {
            return profiles.size
        }

        class ProfileViewHolder(val binding: ItemSwitchProfileBinding) :
            RecyclerView.ViewHolder(binding.root)
    }
}
