/*
 * Callback interface whose single method receives a ProfileViewModelV2.WinnerListAdapter.
 */
package app.media

interface ChangeListener {
    fun onChanged(change: ProfileViewModelV2.WinnerListAdapter)
}
