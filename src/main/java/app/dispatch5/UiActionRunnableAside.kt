// Branches of UiActionRunnable that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.dispatch5

import camera.UseCase
import remote.StreamHeadersHandler
import rpc.Headers

/**
 * Holds extra branches chosen by kind: 0 and 5 pass the argument straight to the target, and 1
 * resets a camera use case. Any other kind does nothing.
 */
object UiActionRunnableAside {
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
            0 -> (target as androidx.camera.core.impl.e_2).c(argument as androidx.camera.core.impl.g_2)
            1 -> {
                val camera = target as CameraImpl
                val useCase = argument as UseCase
                // The use case is registered again under its name followed by its hash code, with
                // its current session config. Then the session is reset and its config rebuilt,
                // and a session is reopened only if the camera is already OPENED.
                camera.debugLog("Use case $useCase RESET", null)
                camera.useCaseAttachState.updateUseCase("${useCase.name}${useCase.hashCode()}", useCase.sessionConfig)
                camera.resetSession()
                camera.updateSessionConfig()
                if (camera.state == CameraImpl.InternalState.OPENED) camera.openSession()
            }
            5 -> (target as StreamHeadersHandler).onHeaders(argument as Headers)
        }
    }
}
