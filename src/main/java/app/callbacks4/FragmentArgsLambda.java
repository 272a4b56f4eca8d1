/*
 * Zero-argument Kotlin function whose result is chosen by the id fixed at construction. Id 0
 * returns Unit, ids 1 and 2 return Koin parameter holders wrapping a fixed string, and any other
 * id returns a new VideoListFragment.
 */
package app.callbacks4;

import org.koin.core.parameter.ParametersHolderKt;

import kotlin.jvm.functions.Function0;

import tv.heyo.app.feature.leaderboard.LeaderboardListingFragment;
import tv.heyo.app.feature.w2e.ui.W2EHomeFragmentV2;
import tv.heyo.app.ui.base.VideoListFragment;
import tv.heyo.app.ui.feed.AvatarFeedFragment;

import kotlin.Unit;

public final class FragmentArgsLambda implements Function0 {
	/**
	 * Picks the branch taken by invoke; any value other than 0, 1 or 2 falls to the fragment case.
	 */
	public final int id;

	public FragmentArgsLambda(int id) {
		this.id = id;
	}

	@Override
	public final Object invoke() {
		switch (id) {
			case 0:
				return Unit.INSTANCE;
			case 1:
				int index = LeaderboardListingFragment.DEFAULT_INDEX;
				return ParametersHolderKt.parametersOf("leaderboard");
			case 2:
				int page = W2EHomeFragmentV2.DEFAULT_PAGE;
				return ParametersHolderKt.parametersOf("crypto");
			default:
				int requestCode = AvatarFeedFragment.IMAGE_PICK_REQUEST_CODE;
				return new VideoListFragment();
		}
	}
}
