package montage

import android.widget.ImageView
import android.widget.LinearLayout

/**
 * View binding of earn_prizes_coming_soon_fragment (EarnPrizesComingSoonFragment): its root and
 * the lootbox image.
 */
class MontageType(val root: LinearLayout, val ivLootbox: ImageView)
