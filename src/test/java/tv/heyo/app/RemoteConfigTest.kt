/*
 * Reads RemoteConfig's getters from FirebaseRemoteConfig defaults alone, with no fetch. It first
 * loads the app's shipped XML, then swaps in a map of values that are split, or that fail to parse
 * and fall back.
 */
package tv.heyo.app

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import glip.gg.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {

    @After
    fun tearDown() {
        org.koin.core.context.stopKoin()
    }

    @Test
    fun shippedDefaultsAreReadAndBadValuesFallBack() {
        // As BaseMainActivity sets them up before any fetch.
        val config = FirebaseRemoteConfig.getInstance()
        config.setDefaultsAsync(R.xml.remote_config_defaults)
        // 50 comes from the shipped defaults file.
        assertEquals(50L, RemoteConfig.chatMediaUploadLimit)
        assertTrue(RemoteConfig.isCloudUploadEnabled())
        assertEquals(emptyList<Any>(), RemoteConfig.guildScholarshipWinners)

        // "7,9" is split on commas, and "[{" is malformed JSON, so the winners getter falls back
        // to an empty list instead of throwing.
        config.setDefaultsAsync(mapOf("support_admin_ids" to "7,9", "guild_scholarship_winners" to "[{"))
        assertEquals(listOf("7", "9"), RemoteConfig.supportAdminIds)
        assertEquals(emptyList<Any>(), RemoteConfig.guildScholarshipWinners)
    }
}
