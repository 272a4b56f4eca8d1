/*
 * Saved favourite that points to another item through refId. isBookmarked and name are transient,
 * so Gson neither writes them to JSON nor reads them from it.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import kotlin.jvm.Transient
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class FavoriteItem(
    @b_2("_id")
    val id : String,
    @b_2("type")
    val type : String,
    @b_2("refId")
    val refId : String,
    @Transient
    var isBookmarked: Boolean,
    @Transient
    var name: String
)
