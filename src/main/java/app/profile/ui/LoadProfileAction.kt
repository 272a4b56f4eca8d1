package app.profile.ui

import app.callbacks5.ErrorCallback
import app.callbacks4.CallbackDispatcher
import app.paging.ForwardingConsumer
import app.paging.ActionConsumer
import tv.heyo.app.feature.profile.view.ProfileViewModel

internal suspend fun ProfileViewModel.loadProfile() {
    val compositeDisposable = disposables
    val profileSource = getUserProfileUseCase.execute(userId)
    val observer = fy.i_2(
        ForwardingConsumer(3, CallbackDispatcher(this, 17)),
        ActionConsumer(ErrorCallback(1), 3),
        io.reactivex.rxjava3.internal.functions.Functions.EMPTY_ACTION
    )
    profileSource.e(io.reactivex.rxjava3.schedulers.Schedulers.io()).h(io.reactivex.rxjava3.schedulers.Schedulers.io()).b(observer)
    // Registered right after subscribing, so clearing disposables also ends this request.
    compositeDisposable.b(observer)
}
