/*
 * Supplies a dependency-injection container with API proxies, repositories and view models, and
 * the index fixed at construction chooses what to build. Each call casts its first argument to the
 * Koin Scope used for lookups and its second to the ParametersHolder of call-site values. Most
 * branches get their collaborators from the scope. Index 3 and the Firebase client in index 6 come
 * from static factories instead, so scope registrations do not replace them.
 */
package unnamed

import api.ApiServices
import app.auth.repository.AuthGateway
import avatar.repository.UserDataSource
import com.google.firebase.auth.FirebaseAuth
import dispatchers.CoroutineDispatcherProvider
import repository.DatabaseRepository
import app.pribeno.GalleryRepository
import gallery.GlipGalleryViewModel as GalleryViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.payment.PaymentApi
import api2.RawUrlApi
import api2.VideoApi
import app.search.SearchRepository
import search.SearchFactoryImpl
import tv.heyo.app.data.repository.faq.FaqRepositoryImpl
import tv.heyo.app.ui.login.LoginViewModel
import video.repository.VideoRepositoryImpl
import vocal.repository.VocalRepository
import app.vocal.call.VocalViewModel

class RepositoryDefinitions(val index: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (index) {
            0 -> {
                val param1 = p1 as Scope
                val param2 = p2 as ParametersHolder
                // Proxies for PaymentApi here and for RawUrlApi at index 1 come from the scope's
                // Retrofit instance, with a new proxy made on every call.
                val api: PaymentApi = param1.get<retrofit2.Retrofit>().create(PaymentApi::class.java) as PaymentApi
                return api
            }

            1 -> {
                val param1 = p1 as Scope
                val param2 = p2 as ParametersHolder
                val api: RawUrlApi = param1.get<retrofit2.Retrofit>().create(RawUrlApi::class.java) as RawUrlApi
                return api
            }

            2 -> {
                val param1 = p1 as Scope
                val param2 = p2 as ParametersHolder
                val it: SearchRepository = param1.get()
                return SearchFactoryImpl(it)
            }

            3 -> {
                val param1 = p1 as Scope
                val param2 = p2 as ParametersHolder
                // ApiServices.createCreatorApi builds this branch's result without any scope
                // lookup.
                return ApiServices.createCreatorApi()
            }

            4 -> {
                val param1 = p1 as Scope
                val param2 = p2 as ParametersHolder
                val context = param1.androidContext()
                val dispatcherProvider: CoroutineDispatcherProvider = param1.get()
                // FaqRepositoryImpl needs the container's Android context and a dispatcher
                // provider from the scope.
                return FaqRepositoryImpl(context, dispatcherProvider)
            }

            5 -> {
                val param1 = p1 as Scope
                val param2 = p2 as ParametersHolder
                val it: VideoApi = param1.get()
                val dispatcherProvider: CoroutineDispatcherProvider = param1.get()
                return VideoRepositoryImpl(it, dispatcherProvider)
            }

            6 -> {
                val param1 = p1 as Scope
                val param2 = p2 as ParametersHolder
                val database: DatabaseRepository = param1.get()
                val authGateway: AuthGateway = param1.get()
                val userDataSource: UserDataSource = param1.get()
                // FirebaseAuth.getInstance returns the client for the default Firebase app, taken
                // directly instead of from the scope.
                val firebaseAuth: FirebaseAuth = FirebaseAuth.getInstance()
                return LoginViewModel(
                    database,
                    authGateway,
                    userDataSource,
                    firebaseAuth
                )
            }

            7 -> {
                val param1 = p1 as Scope
                val param2 = p2 as ParametersHolder
                // Callers must pass a String as the first parameter, as in parametersOf("g1"), or
                // resolution fails.
                val id: String = param2.elementAt<String>(0, String::class)
                val galleryRepository: GalleryRepository = param1.get()
                return GalleryViewModel(galleryRepository)
            }

            else -> {
                // Every index other than 0 to 7 builds a VocalViewModel from the scope's
                // VocalRepository.
                val param1 = p1 as Scope
                val param2 = p2 as ParametersHolder
                val vocalRepository: VocalRepository = param1.get()
                return VocalViewModel(vocalRepository)
            }
        }
    }
}
