// Stand-in for zhpan's IndicatorOptions (com.github.zhpanvip:viewpagerindicator, not served here), not the library:
// the settings an IndicatorView draws with.
package com.zhpan.indicator.option

import android.graphics.Color

class IndicatorOptions(density: Float) {
    var indicatorStyle: Int = 0
    var slideMode: Int = 0
    var normalSliderColor: Int = Color.LTGRAY
    var checkedSliderColor: Int = Color.DKGRAY
    var sliderWidth: Float = 8 * density
    var sliderGap: Float = 8 * density
    /** 0 draws round dots; a height draws each slider as a bar sliderWidth x sliderHeight. */
    var sliderHeight: Float = 0f
}
