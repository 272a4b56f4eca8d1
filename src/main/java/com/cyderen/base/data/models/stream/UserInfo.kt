/*
 * Models one account with a name, id, email, access token and an optional error.
 */
package com.cyderen.base.data.models.stream

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * userName accepts the login, name or username keys; only accessToken lacks a default.
 */
@Keep
data class UserInfo(
    @b_2("login", alternate = ["name", "username"])
    val userName: String? = "",

    @b_2("id")
    val userId: String? = null,

    @b_2("email")
    val email: String? = "",

    @b_2("accessToken")
    val accessToken: String,

    @b_2("error")
    val error: Error? = null,
)
