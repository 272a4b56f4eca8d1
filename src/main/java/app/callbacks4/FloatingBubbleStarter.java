/*
 * Runnable that posts a STARTED recording state on event channel 25 each time it runs.
 */
package app.callbacks4;

import events.EventBus;

import tv.heyo.app.creator.creator.FloatingBubbleService;

public final class FloatingBubbleStarter implements Runnable {
	@Override
	public final void run() {
		boolean recording = FloatingBubbleService.isRecording;
		EventBus.post(25, RecordingState.STARTED);
	}
}
