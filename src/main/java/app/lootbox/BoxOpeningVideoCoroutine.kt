/*
 * Chooses the box-opening video the view model plays and grows its cache of those videos.
 * videoPath first gets a random cached file. Then one missing file is downloaded, and if the
 * download returns a path, that path replaces the cached pick.
 */
package app.lootbox

import android.util.Log
import java.io.File

internal suspend fun boxOpeningVideoCoroutine(viewModel: LootboxViewModel) {
  val keys = viewModel.videoUrls.keys.toMutableList()
  keys.shuffle()
  
  val localVideoId = keys.firstOrNull { 
      File(LootboxViewModel.getVideoFilePath(viewModel, it.toString())).exists() 
  }
  
  // With nothing cached, videoPath keeps whatever value it already had.
  localVideoId?.let {
    viewModel.videoPath = LootboxViewModel.getVideoFilePath(viewModel, it.toString())
  }
  
  // Fetch at most one missing video per call
  viewModel.videoUrls.keys.filter {
      !File(LootboxViewModel.getVideoFilePath(viewModel, it.toString())).exists()
  }.take(1).forEach { videoId ->
    Log.d("Lootbox", "Downloading box opening video: $videoId")
    val videoPath = LootboxViewModel.getVideoFilePath(viewModel, videoId.toString())
    viewModel.downloadRepository.downloadFile(viewModel.videoUrls[videoId]!!, videoPath)
      ?.let { viewModel.videoPath = it }
  }
}
