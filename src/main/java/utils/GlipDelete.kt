package utils

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import app.media4.UiUtils
import app.pribeno.GalleryRepository
import com.cyderen.base.data.models.Glip
import events.EventBus
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get

/**
 * Deletes one glip from the local gallery (the "delete_glip" notification action), then asks
 * the home screen to show the gallery again (event 33).
 */
fun deleteGlip(activity: ComponentActivity, glip: Glip) {
    val repository = activity.get<GalleryRepository>()
    activity.lifecycleScope.launch(UiUtils.exceptionHandler) {
        repository.deleteGlips(arrayListOf(glip))
        EventBus.post(33, glip.id)
    }
}
