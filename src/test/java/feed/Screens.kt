package feed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** Test helper: the fragments [fm] holds, with those their own managers hold, at any depth. */
fun allFragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager) }

/**
 * Test helper: drops the app's stores that static fields keep (its preferences, with the signed-in user, and its database),
 * so that the next test's app, which may share this class loader, starts signed out and empty.
 */
fun forgetSession() {
    app.prefs.PrefStore.sharedPreferences = null
    com.cyderen.base.data.source.local.AppDatabase.instance = null
}
