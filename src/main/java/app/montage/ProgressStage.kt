/*
 * Names the progress stages a montage step can report.
 */
package app.montage

enum class ProgressStage {
  NumMomentsFound,
  AudioSelected,
  MixingClips,
  AddingEffects,
  FinalMerge
}
