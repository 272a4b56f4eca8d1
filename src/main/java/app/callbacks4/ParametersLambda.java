/*
 * Zero-argument Kotlin function that switches on its constructor id. Ids 0 to 2 return Unit, id 3
 * returns Koin parameters holding a fixed string, and any other id returns Koin parameters holding
 * the current user id.
 */
package app.callbacks4;

import org.koin.core.parameter.ParametersHolderKt;

import kotlin.jvm.functions.Function0;

import tv.heyo.app.creator.creator.FloatingBubbleService;
import tv.heyo.app.creator.creator.stream.CameraStreamActivity;
import tv.heyo.app.feature.chat.ChatExtensionsKt;
import tv.heyo.app.feature.chat.GroupsFragment;

import app.notification2.SilentNotificationHandler;

import kotlin.Unit;

public final class ParametersLambda implements Function0 {
	public final int id;

	public ParametersLambda(int id) {
		this.id = id;
	}

	@Override
	public final Object invoke() {
		switch (id) {
			case 0:
				boolean recording = FloatingBubbleService.isRecording;
				return Unit.INSTANCE;
			case 1:
				int flags = CameraStreamActivity.NO_FLAGS;
				return Unit.INSTANCE;
			case 2:
				return Unit.INSTANCE;
			case 3:
				boolean deeplinkHandled = GroupsFragment.deeplinkHandled;
				return ParametersHolderKt.parametersOf("group");
			default:
				SilentNotificationHandler silentNotificationHandler = SilentNotificationHandler.INSTANCE;
				// The user id is read on every invoke rather than at construction, so each call
				// sees the value current at that moment.
				return ParametersHolderKt.parametersOf(ChatExtensionsKt.getCurrentUserId());
		}
	}
}
