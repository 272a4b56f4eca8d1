// Stand-in for vpbs's ViewPagerBottomSheetDialogFragment (biz.laenger.android:vpbs, JCenter-only, not served here),
// not the library: hands on to Material's served BottomSheetDialogFragment.
package biz.laenger.android.vpbs

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class ViewPagerBottomSheetDialogFragment : BottomSheetDialogFragment()
