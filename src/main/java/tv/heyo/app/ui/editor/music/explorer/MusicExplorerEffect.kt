/*
 * The side-effect type of the explorer state machine; every case is a data-free singleton.
 */
package tv.heyo.app.ui.editor.music.explorer

sealed class MusicExplorerEffect {
    object ShowToast : MusicExplorerEffect()
    object NavigateBack : MusicExplorerEffect()
    object OpenFilePicker : MusicExplorerEffect()
    object ScrollToTop : MusicExplorerEffect()
    object ShowError : MusicExplorerEffect()
}
