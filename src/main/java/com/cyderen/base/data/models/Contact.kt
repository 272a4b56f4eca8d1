/*
 * Holds a phone contact's name and number, plus fields for a matched app user that default to
 * empty strings or false when not supplied.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class Contact(
    @b_2("name")
    val name: String,

    @b_2("phone")
    val phone: String,

    @b_2("profile_pic")
    var profilePic: String= "",

    @b_2("userId")
    var userId: String= "",

    @b_2("username")
    var username: String= "",

    @b_2("isFriend")
    var isFriend: Boolean = false,

    @b_2("requestType")
    var requestType: String= "")
