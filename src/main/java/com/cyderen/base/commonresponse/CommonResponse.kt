package com.cyderen.base.commonresponse

import androidx.annotation.Keep
import qn.b_2

@Keep
data class CommonResponse(
    @b_2("detail")
    val detail: String? = null
)
