/*
 * Builds one of nine Koin definitions from an index fixed at construction, each called with the
 * resolving Scope and the request's ParametersHolder. Each branch casts both arguments, then
 * returns a database DAO, a Retrofit service interface, an upload API from ApiServices, or a
 * repository or view model whose constructor arguments the scope resolves by type.
 */
package unnamed

import api.ApiServices
import api2.GalleryApi
import api2.ValroLinApi
import app.rentenor.SymeRoRepositoryImpl
import app.profile.ui.InviteContactViewModel
import app.repository.adapter.VideoSourceImpl
import app.eltevia.TopClipsViewModel
import com.cyderen.base.data.source.local.AppDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import video.SearchVideosViewModel

/** Koin definitions selected by [index]. */
class DataDefinitionLambda(@JvmField val index: Int) : Function2<Any?, Any?, Any?> {
    /**
     * The second-argument cast runs in every branch even where the value goes unused, so a second
     * argument that is not a ParametersHolder throws ClassCastException before anything is built.
     */
    override fun invoke(param1: Any?, param2: Any?): Any? {
        return when (index) {
            0 -> {
                val param1 = param1 as Scope
                val param2 = param2 as ParametersHolder
                // androidContext() only works if an Android context was registered with Koin when
                // it started; otherwise resolution throws.
                val applicationContext = param1.androidContext()
                val instance = AppDatabase.getInstance(applicationContext)
                val bookmarkDao = instance.getBookmarkDao()
                bookmarkDao
            }
            1 -> {
                val param1 = param1 as Scope
                val param2 = param2 as ParametersHolder
                // Needs a Retrofit definition without qualifier in the graph; create builds a
                // GalleryApi implementation from it, and index 2 does the same for ValroLinApi.
                val builder = param1.get<retrofit2.Retrofit>(retrofit2.Retrofit::class, null, null)
                val create: GalleryApi = builder.create(GalleryApi::class.java)
                create
            }
            2 -> {
                val param1 = param1 as Scope
                val param2 = param2 as ParametersHolder
                val builder = param1.get<retrofit2.Retrofit>(retrofit2.Retrofit::class, null, null)
                val create: ValroLinApi = builder.create(ValroLinApi::class.java)
                create
            }
            3 -> {
                val param1 = param1 as Scope
                val param2 = param2 as ParametersHolder
                // The constructor's parameter type decides which definition get() resolves, so the
                // graph needs exactly one match for it.
                VideoSourceImpl(param1.get())
            }
            4 -> {
                val param1 = param1 as Scope
                val param2 = param2 as ParametersHolder
                ApiServices.createRawUploadApi()
            }
            5 -> {
                val param1 = param1 as Scope
                val param2 = param2 as ParametersHolder
                SymeRoRepositoryImpl(
                    param1.androidContext(), param1.get(), param1.get()
                )
            }
            6 -> {
                val param1 = param1 as Scope
                val param2 = param2 as ParametersHolder
                // The first injected parameter must be a String that the caller supplies when
                // requesting the view model; elementAt fails if it is missing or has another type.
                SearchVideosViewModel(param2.elementAt(0, String::class), param1.get(), param1.get())
            }
            7 -> {
                val param1 = param1 as Scope
                val param2 = param2 as ParametersHolder
                TopClipsViewModel(param1.get())
            }
            else -> {
                val param1 = param1 as Scope
                val param2 = param2 as ParametersHolder
                InviteContactViewModel(param1.get(), param1.get())
            }
        }
    }
}
