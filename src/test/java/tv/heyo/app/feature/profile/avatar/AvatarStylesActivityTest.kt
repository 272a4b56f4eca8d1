/*
 * Opens CreateAvatarInfoActivity and runs ClickHandler2 with kind 3 and an info response, as the
 * screen's button would. It then builds the next started activity and checks that the style screen
 * received the info's price.
 */
package tv.heyo.app.feature.profile.avatar

import android.view.View
import app.click.ClickHandler2
import app.prefs.PrefStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The avatar style picker, opened from the create-avatar screen's button (ClickHandler2 kind 3) with its info. */
@RunWith(RobolectricTestRunner::class)
class AvatarStylesActivityTest {

    @After
    fun tearDown() {
        org.koin.core.context.stopKoin()
    }

    @Test
    fun theStylePickerOpensWithTheAvatarInfo() {
        PrefStore.sharedPreferences = null // no avatar generation under way
        // 30 is the value the style screen must carry across in the started intent.
        val info = CreateAvatarInfoResponse("", "", "Pick a style", 30, emptyList(), false)
        val create = Robolectric.buildActivity(CreateAvatarInfoActivity::class.java).setup().get()
        // Any View will do here, since the handler is called directly rather than through a real
        // tap.
        ClickHandler2(3, info, create).onClick(View(create))

        val styles = Robolectric.buildActivity(AvatarStylesActivity::class.java, shadowOf(create).nextStartedActivity).setup().get()
        // The price is read from the avatarInfo the new activity holds, proving the info travelled
        // with the intent.
        assertEquals(30, styles.avatarInfo.price)
    }
}
