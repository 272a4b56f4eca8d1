// Kind 0 of ClickDispatcher (switch camera) as the first commit had it: the streaming library's
// switchCamera inlined (the screen now calls MultiRtpCamera2.switchCamera()). Not compiled
// (tools/excluded.txt).
package app.clicks2

import camera.Camera2Manager
import camera.CameraHelper
import stream.StreamState

object ClickDispatcherAside {
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
            // Kind 0 switches the camera between front and back.
            0 -> with(target as CameraStreamActivity) {
                    val controller = streamController
                    if (!controller.streaming) {
                        val status = controller.recordController.status
                        // Any of STARTED, RECORDING, RESUMED or PAUSED counts as recording. Either
                        // recording or streaming sends control to the reopen below.
                        val recording = status == StreamState.STARTED || status == StreamState.RECORDING ||
                                status == StreamState.RESUMED || status == StreamState.PAUSED
                        if (!recording && !controller.onPreview) {
                            // camera is closed: only remember the other facing for the next open
                            val camera = controller.cameraManager
                            // FRONT turns to BACK. Any other facing turns to FRONT.
                            val facing = if (camera.facing == CameraHelper.Facing.FRONT) {
                                CameraHelper.Facing.BACK
                            } else {
                                CameraHelper.Facing.FRONT
                            }
                            try {
                                val cameraId = Camera2Manager.getCameraIdForFacing(camera.cameraManager, facing)
                                // Facing and camera id change together, and only when a device
                                // exists for the new facing. Otherwise both keep their old values.
                                if (cameraId != null) {
                                    camera.facing = facing
                                    camera.cameraId = cameraId
                                }
                            } catch (e: CameraAccessException) {
                                Log.e("Camera2ApiManager", "Error", e)
                            }
                            // Returning here leaves the camera closed.
                            return
                        }
                    }
                    val camera = controller.cameraManager
                    try {
                        // A camera with no open device, or one facing front, reopens on the back
                        // id. An open back camera reopens on the front id.
                        val cameraId = if (camera.cameraDevice == null || camera.facing == CameraHelper.Facing.FRONT) {
                            Camera2Manager.getCameraIdForFacing(camera.cameraManager, CameraHelper.Facing.BACK)
                        } else {
                            Camera2Manager.getCameraIdForFacing(camera.cameraManager, CameraHelper.Facing.FRONT)
                        }
                        // If no id is found for the chosen facing, "0" is opened instead.
                        camera.reOpenCamera(cameraId ?: "0")
                    } catch (e: CameraAccessException) {
                        // A CameraAccessException is logged and not rethrown.
                        Log.e("Camera2ApiManager", "Error", e)
                    }
            }
        }
    }
}
