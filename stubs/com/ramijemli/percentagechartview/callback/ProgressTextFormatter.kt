// Stand-in for PercentageChartView's text formatter (com.github.RamiJ3mli:PercentageChartView, not served here), not the library.
package com.ramijemli.percentagechartview.callback

fun interface ProgressTextFormatter {
    fun provideFormattedText(progress: Float): String
}
