package unnamed

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module

/** What Koin's inline single { } does: builds the singleton factory and indexes it in the module. */
@OptIn(KoinInternalApi::class)
object SingleFactoryHelper {
    fun <T> register(definition: BeanDefinition<T>, module: Module): SingleInstanceFactory<T> =
        SingleInstanceFactory(definition).also { module.indexPrimaryType(it) }
}

/** What Koin's inline factory { } does: builds the factory and indexes it in the module. */
@OptIn(KoinInternalApi::class)
object KoinFactoryRegistrar {
    fun <T> register(definition: BeanDefinition<T>, module: Module): FactoryInstanceFactory<T> =
        FactoryInstanceFactory(definition).also { module.indexPrimaryType(it) }
}
