package sharevideo

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** Returns the activity hosting the fragment. */
class RequireActivityLambda(private val fragment: Fragment) : () -> Any {
    /**
     * Throws IllegalStateException when the fragment is not attached to an activity.
     */
    override fun invoke(): FragmentActivity {
        return fragment.requireActivity()
    }
}
