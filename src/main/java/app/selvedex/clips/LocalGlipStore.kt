/*
 * Keeps the device's clip records as one map from clip id to LocalGlip in ApiCache under
 * "local_glips". Every change loads the whole map, edits it and writes it all back, so nothing is
 * held in memory between calls.
 */
package app.selvedex.clips

import android.util.Log
import app.callback2.ApiCache
import com.google.gson.reflect.TypeToken
import java.util.ArrayList
import java.util.HashMap
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.glipping.model.LocalGlip

object LocalGlipStore {
	fun addClip(groups: ArrayList<Group>): String {
		val clips = loadLocalGlips()
		val time = System.currentTimeMillis()
		// The key is "glip_" plus the current millis; two clips added in the same millisecond
		// share it and the later replaces the earlier.
		val clip = LocalGlip(
			clipId = "glip_$time",
			clippedAt = time,
			filePath = null,
			groups = groups.map { it.id },
			status = "Clipped",
		)

		clips.put(clip.clipId, clip)
		saveLocalGlips(clips)
		Log.e("lol", "new clip: " + clip.clipId)
		return clip.clipId
	}

	/**
	 * returns task id
	 */
	fun addRecordTask(clipId: String?, taskId: String?): String {
		val clips = loadLocalGlips()
		val time = System.currentTimeMillis()
		// With both ids null at millis 500 the key is "record_task_500"; clipId "a" with taskId
		// "7" gives "a7". The composed key is what is returned.
		val clip = LocalGlip(
			clipId = (clipId ?: "record_task_") + (taskId ?: time),
			clippedAt = time,
			filePath = null,
			groups = listOf(),
			status = "Clipped",
		)

		clips.put(clip.clipId, clip)
		saveLocalGlips(clips)
		Log.e("lol", "new clip: " + clip.clipId)
		return clip.clipId
	}

	/**
	 * A missing cache entry yields a new empty map, never null.
	 */
	fun loadLocalGlips() : HashMap<String, LocalGlip> {
		@Suppress("UNCHECKED_CAST")
		return ApiCache.readCached(
			"local_glips",
			type = object : TypeToken<HashMap<String, LocalGlip>>() {}.type
		) as HashMap<String, LocalGlip>? ?: HashMap()
	}

	fun saveLocalGlips(map: HashMap<String, LocalGlip>) {
		ApiCache.writeCache(
			map,
			"local_glips",
			type = object : TypeToken<HashMap<String, LocalGlip>>() {}.type
		)
	}

	fun updateClipStatus(clipId: String, status: String) {
		Log.e("lol", "update clip status: $clipId")
		val map = loadLocalGlips()
		val clip = map.get(clipId)
		if(clip != null) {
			clip.status = status
		}
		// The map is saved even when the id is unknown, which rewrites it unchanged.
		saveLocalGlips(map)
	}

	fun markClipError(clipId: String) {
		val map = loadLocalGlips()
		map.get(clipId)?.error = true
		saveLocalGlips(map)
	}

	fun setClipFilePath(clipId: String, filePath: String) {
		val map = loadLocalGlips()
		map.get(clipId)?.filePath = filePath
		saveLocalGlips(map)
	}
}
