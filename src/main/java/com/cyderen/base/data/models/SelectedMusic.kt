/*
 * A mutable record of a chosen music track in which every field may be null, made
 * Java-Serializable so it can be passed as one object.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SelectedMusic(
    var id: String? = null,
    var path: String? = null,
    var imageUrl: String? = null,
    var title: String?=null,
    var musicId: String ?= null,
    var artist: String ?= null,
    var album: String ?= null,
) : Serializable
