/*
 * Holds a replaceable, non-null list of widget items, with no parceling or JSON keys.
 */
package com.cyderen.base.data.models.banner

import androidx.annotation.Keep

@Keep
data class BannerWidgetViewResponse(

	var widgetList: List<WidgetsItem>

)
