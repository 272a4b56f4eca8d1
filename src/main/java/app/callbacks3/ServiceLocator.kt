package app.callbacks3

import android.content.Context
import kohii.v1.exoplayer.Kohii as KohiiManager
import singleton.SingletonHolder
import unnamed.ActionDispatcher

object ServiceLocator {
    private val componentFactory = SingletonHolder<KohiiManager, Context>(ActionDispatcher(2))
    fun getComponent(context: Context): KohiiManager {
        // The application context is passed so the held instance refers to no Activity.
        return componentFactory.getInstance(context.applicationContext)
    }
}
