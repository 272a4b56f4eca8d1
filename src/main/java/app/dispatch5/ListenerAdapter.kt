package app.dispatch5

import analytics.BundleListener
import android.os.Bundle
import app.api.Result
import auth.AuthCredentialsProvider
import auth.User
import authprovider.AuthProvider
import com.github.florent37.viewtooltip.ViewTooltip
import com.google.gson.JsonIOException
import com.cyderen.base.widget.socialedit.SocialTextCallbacks
import com.cyderen.base.widget.socialedit.SocialViewHelper
import construction.InstanceFactory
import deferred.Deferred
import deferred.DeferredValue
import functions.Mapper
import futures.FutureAdapter
import interop.CaptureOptionsControl
import app.prefs.PrefStore
import relay.BundleRelay
import app.functional.SearchViewModel
import app.follow.SearchType
import state.ListenerRegistry
import state.StateSource
import state.StateTracker
import tasks.SuccessListener
import tv.heyo.app.feature.glipping.model.MobileGlippingConfigActivity
import tv.heyo.app.feature.profile.view.ProfileFragment
import tv.heyo.app.feature.socialfeed.CreatePostActivity

/**
 * One adapter serves many interfaces, and target's type depends on which method is called. Only
 * describeRequest and onSocialTextSelected look at caseId.
 */
class ListenerAdapter(val target: Any?, val caseId: Int) : FutureAdapter.Resolver, BundleListener, Deferred.Handler,
    ListenerRegistry.Notifier, InstanceFactory, Mapper, ViewTooltip.ListenerHide, SocialTextCallbacks.OnSocialTextListener {

    override fun onHide(view: android.view.View) {
        val mobileGlippingConfigActivity: MobileGlippingConfigActivity = target as MobileGlippingConfigActivity
        // The shown flag is stored before the tooltip reference is dropped.
        PrefStore.putValue(true, "group_selection_tooltip_shown")
        mobileGlippingConfigActivity.groupSelectionTooltip = null
    }

    override fun apply(obj: Any?): Result {
        return (target as (Any?) -> Any?)(obj) as Result
    }

    override fun describeRequest(completer: FutureAdapter.Completer): Any {
        when (caseId) {
            0 -> {
                val camera = target as CameraImpl
                camera.executor.execute(CameraTaskRunnable(0, camera, completer))
                // The label numbers each release. getAndIncrement returns the old value, so the
                // first call gives "Release[request=0]" and the next gives 1.
                return "Release[request=" + camera.releaseRequestCount.getAndIncrement() + "]"
            }
            else -> {
                val optionsControl = target as CaptureOptionsControl
                optionsControl.executor.execute(RequestOptionsRunnable(1, optionsControl, completer))
                return "addCaptureRequestOptions"
            }
        }
    }

    override fun onSocialTextSelected(socialViewHelper: SocialViewHelper, charSequence: CharSequence) {
        when (caseId) {
            9 -> {
                val profileFragment = target as ProfileFragment
                // A search runs only above two characters: "#ab" (3) searches, "ab" does not.
                // Profile searches hashtags; the post screen below searches users.
                if (charSequence.length > 2) {
                    (profileFragment.feedViewModel.value as SearchViewModel).search(charSequence.toString().trim(), SearchType.HASHTAGS)
                }
            }
            else -> {
                val createPostActivity: CreatePostActivity = target as CreatePostActivity
                if (charSequence.length > 2) {
                    (createPostActivity.viewModel.value as SearchViewModel).search(charSequence.toString().trim(), SearchType.USERS)
                }
            }
        }
    }

    override fun restoreState(bundle: Bundle?) {
        (target as BundleRelay).listener.restoreState(bundle)
    }

    override fun deliver(listener: Any?, state: StateSource.State) {
        val source = target as StateSource
        val successListener = listener as SuccessListener
        // The source is tracked before the listener hears of the state.
        StateTracker.instance.track(source)
        successListener.onSuccess(state)
    }

    override fun throwError(): Any {
        throw JsonIOException(target as String?)
    }

    override fun onCredentialChanged(deferredValue: DeferredValue) {
        val provider = target as AuthCredentialsProvider
        synchronized(provider) {
            provider.authProvider = deferredValue.get() as AuthProvider
            synchronized(provider) {
                // The counter is bumped on every provider change, before the listener is told.
                provider.tokenCounter++
                val changeListener = provider.changeListener
                if (changeListener != null) {
                    val user = synchronized(provider) {
                        val authProvider = provider.authProvider
                        // A missing provider or a null uid both yield User.UNAUTHENTICATED.
                        val uid: String? = if (authProvider == null) null else authProvider.uid
                        if (uid != null) User(uid) else User.UNAUTHENTICATED
                    }
                    changeListener.onValue(user)
                }
            }
            // The token listener is attached after the change listener was notified, still under
            // the provider lock.
            provider.authProvider.addIdTokenListener(provider.idTokenListener)
        }
    }
}
