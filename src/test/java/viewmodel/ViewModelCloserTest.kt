package viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** A cleared view model's scope is cancelled and what it holds is closed. */
class ViewModelCloserTest {

    @Test
    fun clearingCancelsTheScopeAndClosesWhatIsHeld() {
        val scope = CoroutineScope(Job())
        var closed = 0
        val closer = ViewModelCloser(scope, AutoCloseable { closed++ })
        closer.clear()
        assertFalse(scope.isActive)
        assertTrue(closed == 1)
        closer.addCloseable(AutoCloseable { closed++ })
        assertTrue(closed == 2)
    }
}
