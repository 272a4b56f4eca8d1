package tv.heyo.app.feature.w2e.ui

import android.app.Activity
import android.os.Parcelable
import androidx.fragment.app.Fragment
import tv.heyo.app.feature.chat.getFragmentArgs

/** The fragment's arguments set with withArgs, read on first use; throws when there are none. */
internal fun <T : Parcelable> Fragment.argsLazy(): Lazy<T> = lazy { getFragmentArgs<T>()!! }

/** The activity's arguments put into its intent with withArgs, read on first use. */
internal fun <T : Parcelable> Activity.argsLazy(): Lazy<T> = lazy { intent.getFragmentArgs<T>() }
