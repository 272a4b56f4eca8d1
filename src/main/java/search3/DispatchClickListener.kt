/*
 * Routes a click by kind: 0 passes the user at the stored position to UserAdapter's
 * userClickListener; any other kind passes the position to an OnboardingAdapter's onDotClick.
 */
package search3

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.faq2.OnboardingAdapter

class DispatchClickListener(
    private val owner: RecyclerView.Adapter<*>,
    private val position: Int,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(kind){
            0 -> {
                (owner as UserAdapter)
                // If the paged list or the item is null, no callback fires.
                owner.currentList?.get(position)?.let{owner.userClickListener.invoke(it) }

            }
            else -> {
                (owner as OnboardingAdapter).onDotClick.invoke(position)
            }
        }
    }
}
