/*
 * Navigation arguments for the video clips screen, with one nullable type that defaults to "all".
 */
package app.video3

import android.os.Bundle
import androidx.navigation.NavArgs

data class VideoClipsFragmentArgs(
  val type: String? = "all"
) : NavArgs {
  public companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): VideoClipsFragmentArgs {
      bundle.setClassLoader(VideoClipsFragmentArgs::class.java.classLoader)
      val __type : String?
      if (bundle.containsKey("type")) {
        __type = bundle.getString("type")
      } else {
        __type = "all"
      }
      return VideoClipsFragmentArgs(__type)
    }
  }
}
