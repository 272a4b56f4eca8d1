/*
 * Builds one object per kind for dependency definitions. Each instance is a two-argument function,
 * and its kind is fixed at construction. The kind picks a branch that pulls collaborators out of
 * the Scope passed as the first argument. For the view models, that branch also reads String
 * arguments from the ParametersHolder passed as the second argument. Kinds 0 to 7 return a new
 * object on every call. Any other kind only checks its argument types and returns Unit.
 */
package unnamed

import api2.ProfileApi
import api2.UserApi
import session.SessionManager
import app.bookmark.BookmarkRepositoryImpl
import app.data.bookmark.BookmarkDao
import com.cyderen.base.data.models.NftData
import app.contact.UserContactRepository
import dispatchers.CoroutineDispatcherProvider
import data.local.UserContactDao
import feed.FeedRepository
import app.feed4.FeedViewModel
import app.guild.GuildViewModel
import interaction.InteractionRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.bralevex.profile.ProfileFeedViewModel
import avatar.repository.UserDataSource
import data.repository.UserPickerCallback as UserStatusUseCase

class ProfileDefinitions(@JvmField val kind: Int) : (Any?, Any?) -> Any? {

	override fun invoke(o: Any?, o1: Any?): Any? {
		when (this.kind) {
			0 -> {
				return SessionManager()
			}
			1 -> {
				val scope = o as Scope
				// The ProfileApi implementation comes from whatever Retrofit instance the scope
				// resolves, so it shares that instance's base URL and client.
				return scope.get<retrofit2.Retrofit>().create(ProfileApi::class.java)
			}
			2 -> {
				val scope = o as Scope
				return UserStatusUseCase(scope.get<UserDataSource>())
			}
			3 -> {
				val scope = o as Scope
				val bookmarkDao = scope.get<BookmarkDao>()
				val dispatchers = scope.get<CoroutineDispatcherProvider>()
				return BookmarkRepositoryImpl(bookmarkDao, dispatchers)
			}
			4 -> {
				val scope = o as Scope
				val userApi = scope.get<UserApi>()
				val userContactDao = scope.get<UserContactDao>()
				val dispatchers = scope.get<CoroutineDispatcherProvider>()
				return UserContactRepository(userApi, userContactDao, dispatchers)
			}
			5 -> {
				val scope = o as Scope
				val holder = o1 as ParametersHolder
				// Parameters are read by position: index 0 becomes the first constructor argument
				// and index 1 the second, so callers must supply them in that order.
				val first = holder.elementAt<String>(0, String::class)
				val second = holder.elementAt<String>(1, String::class)
				return FeedViewModel(
					first,
					second,
					scope.get<FeedRepository>(),
					scope.get<UserDataSource>(),
					scope.get<InteractionRepository>()
				)
			}
			6 -> {
				val scope = o as Scope
				val holder = o1 as ParametersHolder
				val first = holder.elementAt<String>(0, String::class)
				return ProfileFeedViewModel(first, scope.get<FeedRepository>(), scope.get<UserDataSource>())
			}
			7 -> {
				val scope = o as Scope
				return GuildViewModel(scope.get<UserDataSource>())
			}
			else -> {
				// Both casts throw when an argument has another type, so this branch only checks
				// the pair (NftData, Int) and builds nothing.
				o as NftData
				o1 as Int
				return Unit
			}
		}
	}
}
