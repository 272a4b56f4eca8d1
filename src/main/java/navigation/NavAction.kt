package navigation

import android.os.Bundle
import androidx.navigation.NavDirections

/** A navigation action whose arguments the action class builds in [toBundle]. */
interface NavAction : NavDirections {
    fun toBundle(): Bundle

    override val arguments: Bundle
        get() = toBundle()
}
