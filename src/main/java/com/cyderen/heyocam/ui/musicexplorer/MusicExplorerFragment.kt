package com.cyderen.heyocam.ui.musicexplorer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.click.MusicSearchViewModel
import app.media2.AudioPlayerController

/**
 * One tab of MusicExploreActivity: the sound tracks found for [category], paged 10 at a time.
 */
class MusicExplorerFragment() : Fragment() {

    // The category travels in the arguments, so the tab rebuilt after a rotation or a process
    // restore loads its own.
    constructor(category: String) : this() {
        arguments = bundleOf("category" to category)
    }

    val category: String get() = requireArguments().getString("category")!!

    lateinit var viewModel: MusicSearchViewModel
    lateinit var audioManager: AudioPlayerController

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel = ViewModelProvider(this)[MusicSearchViewModel::class.java]
        audioManager = viewModel.preferences
        return RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = viewModel.adapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.searchPager.query = category
        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(10)
            .setInitialLoadSizeHint(10)
            .build()
        LivePagedListBuilder(viewModel.searchPager, config).build()
            .observe(viewLifecycleOwner) { viewModel.adapter.submitList(it) }
    }

    override fun onStart() {
        super.onStart()
        audioManager.initPlayer(true)
    }

    // Leaving the tab stops its preview.
    override fun onStop() {
        super.onStop()
        audioManager.release()
    }

    // The adapter lives in the view model, which outlives this view: the list lets go of it, so
    // the adapter keeps no torn-down list and its activity.
    override fun onDestroyView() {
        (requireView() as RecyclerView).adapter = null
        super.onDestroyView()
    }
}
