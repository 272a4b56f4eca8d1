/*
 * Carries one progress step: its stage, texts and a count.
 */
package app.montage

data class MontageProgressData(
    val type: ProgressStage,
    val title: String = "",
    val subtitle: String = "",
    val count: Int = 0
)
