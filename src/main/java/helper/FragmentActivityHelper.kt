package helper

import androidx.fragment.app.FragmentActivity

/**
 * The activity a BaseFragment is attached to, kept from onCreateView.
 */
class FragmentActivityHelper(val activity: FragmentActivity)
