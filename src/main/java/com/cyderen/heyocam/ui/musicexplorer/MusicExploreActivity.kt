/*
 * Hosts a music explorer made of a three-tab pager of MusicExplorerFragment pages, a search box
 * whose results show in a RecyclerView fed by the view model's adapter, and an upload button.
 * onCreate builds the views and binding by hand and gets MusicSearchViewModel and its
 * AudioPlayerController. It then hooks tabs, text changes, focus, clicks and LiveData observers to
 * helper objects that each receive this activity. Search text goes through onSearchTextChanged,
 * which either clears the search or pushes a new query into the view model's pager source. The
 * audio player is set up in onStart and released in onStop, and a picked file result starts a trim
 * job on the IO dispatcher.
 */
package com.cyderen.heyocam.ui.musicexplorer

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import app.media2.AudioPlayerController

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import glip.gg.R

import app.binding.MusicExploreBinding

import java.util.Timer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.click2.ClickDispatcher as ActivityClickListener

import app.click.ActionObserver
import app.click.CallbackDispatcher
import app.click.ClickDispatcher
import app.click.ClickHandler
import app.click.MusicEventType
import app.click.MusicSearchViewModel
import app.click.SearchEditorActionListener
import app.click.SearchFocusListener
import app.click.SwitchingObserver
import app.click.UiEventObserver
import app.click.handleTrimAudio

import state.LoadState
import app.state.MusicEvent as StateEvent

import app.callbacks7.gone

import app.ui.util.LambdaTextWatcher

class MusicExploreActivity
    : AppCompatActivity() {

    lateinit var binding: MusicExploreBinding
    lateinit var viewModel: MusicSearchViewModel
    lateinit var audioManager: AudioPlayerController
    // Lazy, so the Timer is created only on first access; onStop and onDestroy both read value,
    // which creates the Timer if nothing has touched it before.
    internal val timer = lazy { Timer() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent; every child is then looked up by id, so a missing view fails
        // at once and names its resource.
        val rootView = layoutInflater.inflate(R.layout.activity_music_explorer, null, false)

        // Finds a required child view or fails with its resource name
        fun requireView(id: Int): View =
            ViewBindings.findChildViewById<View>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        val backBtn = requireView(R.id.back_btn) as ImageView
        val clSearchData = requireView(R.id.cl_search_data) as ConstraintLayout
        val divider = requireView(R.id.divider)
        val etSearch = requireView(R.id.et_search) as EditText
        // Looked up only to check that it exists; the binding does not take it.
        requireView(R.id.et_search_layout) as LinearLayout
        val progressBar = requireView(R.id.progress_bar) as ProgressBar
        val progressLayout = requireView(R.id.progress_layout) as ConstraintLayout
        val rvSearchAudio = requireView(R.id.rv_search_audio) as RecyclerView
        val searchClearBtn = requireView(R.id.search_clear_btn) as ImageView
        val tabLayout = requireView(R.id.tab_layout) as TabLayout
        val uploadBtn = requireView(R.id.upload_btn) as ImageView
        val viewPager = requireView(R.id.viewPager) as ViewPager2
        val root = rootView as ConstraintLayout
        binding = MusicExploreBinding(
            root, backBtn, clSearchData, divider, etSearch, progressBar,
            progressLayout, rvSearchAudio, searchClearBtn, tabLayout, uploadBtn, viewPager
        )
        setContentView(root)
        viewModel = ViewModelProvider(this).get(MusicSearchViewModel::class.java)
        audioManager = viewModel.preferences

        binding.viewPager.adapter = SearchPagerAdapter(this)
        // Tab titles follow the same position order as createFragment: 0 is memes, 1 is electro,
        // and any other position is popular.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = when (position) { 0 -> "Memes"; 1 -> "Electro"; else -> "Popular" }
        }.attach()
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {

            }

            // Pauses playback when the user leaves a tab, without releasing the player.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                audioManager.player?.playWhenReady = false
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
        binding.rvSearchAudio.adapter = viewModel.adapter
        binding.uploadBtn.setOnClickListener(ClickDispatcher(this, 0))

        // Each text change is passed to the dispatcher's invoke; the search box also gets its own
        // editor-action and focus listeners.
        binding.etSearch.addTextChangedListener(LambdaTextWatcher(CallbackDispatcher(this, 0)::invoke))
        binding.etSearch.setOnEditorActionListener(SearchEditorActionListener(this))

        binding.etSearch.setOnFocusChangeListener(SearchFocusListener(this))

        (viewModel.playerController as LiveData<Any?>).observe(this, SwitchingObserver(this, 0))

        viewModel.searchResults.observe(this, UiEventObserver(this, 0))

        viewModel.events.observe(this, ActionObserver(this, 0))

        binding.backBtn?.setOnClickListener(ActivityClickListener(this, 1))

        binding.searchClearBtn.setOnClickListener(ClickHandler(this, 0))
    }

    class SearchPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
        override fun getItemCount(): Int {
            // Fixed at three pages, matching the three tab titles set above.
            return 3
        }

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> MusicExplorerFragment("memes")
                1 -> MusicExplorerFragment("electro")
                else -> MusicExplorerFragment("popular")
            }
        }
    }

    // Empty text clears the search. Otherwise playback pauses, and the query is applied only when
    // it differs from pendingMusicId in a case-sensitive comparison. Example: with "rock" pending,
    // "rock" again skips reloading, while "Rock" reloads.
    fun onSearchTextChanged(text: String) {
        if (text.isEmpty()) {
            clearSearch()
        } else {
            audioManager.player?.playWhenReady = false
            if (text.isNotEmpty() && !viewModel.pendingMusicId.equals(text, false)) {
                viewModel.pendingMusicId = text
                viewModel.searchPager.query = text
                // If a source already exists, it reports LOADING, disposes its pending
                // subscriptions and is invalidated, so the new query set just above is used.
                viewModel.searchPager.sourceLiveData.value?.let { source ->
                    source.loadState.postValue(LoadState.LOADING)
                    source.compositeDisposable.clear()
                    source.invalidate()
                }
            }
        }
    }

    // Back first closes an open search panel; the activity handles back normally only when that
    // panel is hidden.
    override fun onBackPressed() {
        if (binding.clSearchData.visibility == View.VISIBLE) {
            clearSearch()
        } else {
            super.onBackPressed()
        }
    }

    // Empties the results and resets pendingMusicId, so the same query can run again later. It
    // then swaps the search panel for the pager and pauses playback.
    fun clearSearch() {
        viewModel.adapter.submitList(null)
        viewModel.pendingMusicId = ""
        binding.etSearch.setText("")
        binding.etSearch.clearFocus()
        binding.clSearchData.visibility = View.GONE
        binding.viewPager.visibility = View.VISIBLE
        audioManager.player?.playWhenReady = false
    }

    fun setProgressLayoutVisible(visible: Boolean) {
        if (visible) {
            binding.progressLayout?.visibility = View.VISIBLE
        } else {
            binding.progressLayout?.let {
                it.gone()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles the file chosen in the picker
        if (requestCode == 236 && resultCode == RESULT_OK) {
            if (data != null) {
                data.data?.let { uri ->
                    uri.path?.let {
                        // Only a non-blank path starts the work. The DOWNLOADING_START event is
                        // posted first, then the trim runs on the IO dispatcher inside the view
                        // model's scope rather than the activity's.
                        if (!it.isBlank()) {
                            viewModel.events.postValue(StateEvent(MusicEventType.DOWNLOADING_START, null))
                            viewModel.viewModelScope.launch(Dispatchers.IO) {
                                viewModel.handleTrimAudio(uri)
                            }
                        }
                    }


                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    // Sets up the player each time the activity becomes visible and reloads the current item
    // paused, so returning to the screen does not resume audio on its own.
    override fun onStart() {
        super.onStart()
        audioManager.initPlayer(true)
        viewModel.currentPlayItem.value?.let {
            audioManager.loadAudio(it.id, it.url, false)
            audioManager.player?.playWhenReady = false
        }
    }

    // purge only removes cancelled tasks from the queue; the timer itself is cancelled in
    // onDestroy. The audio player is released here, pairing with initPlayer in onStart.
    override fun onStop() {
        super.onStop()
        timer.value.purge()
        audioManager.release()
    }

    override fun onDestroy() {
        super.onDestroy()
        timer.value.cancel()
    }

}
