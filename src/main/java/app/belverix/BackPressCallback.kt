/*
 * Back-press callback that forwards itself to a supplied lambda.
 */
package app.belverix

class BackPressCallback(enabled: Boolean, val onBackPressed: (BackCallback) -> Unit) : BackCallback(enabled){
    override fun handleBackPress() {
        onBackPressed(this)
    }
}
