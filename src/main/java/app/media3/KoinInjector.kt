package app.media3

import app.contact.ContactRepository
import dispatchers.CoroutineDispatcherProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.mp.KoinPlatformTools

object KoinInjector : KoinComponent {

    /**
     * Both dependencies are resolved from Koin on first access, not when this object is
     * initialized.
     */
    private val contactRepository: Lazy<ContactRepository> = lazy(KoinPlatformTools.defaultLazyMode()) { get<ContactRepository>() }
    private val dispatcherProvider: Lazy<CoroutineDispatcherProvider> = lazy(KoinPlatformTools.defaultLazyMode()) { get<CoroutineDispatcherProvider>() }

    const val zero = 0

    /** Resolves both now, so the first screen that needs them finds them ready (LoginActivity's start). */
    fun prepare() {
        contactRepository.value
        dispatcherProvider.value
    }
}
