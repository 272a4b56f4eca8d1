/*
 * Holds a payment screen's state as LiveData: one-time ConsumableEvent messages and results, plus
 * a loading flag. postError and the payment callback classes write these fields. The companion's
 * logError decides which failures reach logException.
 */
package app.payment

import android.nfc.FormatException
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData as b0_2
import com.google.gson.JsonSyntaxException
import glip.gg.R
import payment.taxation.TaxationApi
import tv.heyo.app.HeyoApplication
import tv.heyo.app.feature.payment.model.ServerResponsePayment
import tv.heyo.app.feature.payment.model.Taxation
import app.media3.ConsumableEvent
import app.media3.logException

class PaymentViewModel(val paymentRepository: TaxationApi) : ViewModel() {

    val errorMessage: b0_2<ConsumableEvent<String>> = b0_2()
    val taxation: b0_2<ConsumableEvent<Taxation>> = b0_2()
    val paymentResult: b0_2<ConsumableEvent<ServerResponsePayment>> = b0_2()
    val loading: b0_2<Boolean> = b0_2()

    /**
     * A null message shows the generic retry string and logs nothing, while a non-null one is both
     * shown and logged. Because errorMessage uses setValue, this must run on the main thread.
     */
    fun postError(s: String?) {
        loading.postValue(false)
        if (s != null) {
            errorMessage.setValue(ConsumableEvent(s))
            PaymentViewModel.logError(Throwable(s))
        }else errorMessage.setValue(
            ConsumableEvent(HeyoApplication.instance.getString(R.string.something_went_wrong_try_again)))
    }

    companion object{
        // Only parsing and format related failures are reported.
        fun logError(e: Throwable) {
            try {
                // The when has no else branch, so other throwables are dropped. Every listed type
                // is an Exception, so the cast cannot fail.
                when (e) {
                    is JsonSyntaxException,
                    is NullPointerException,
                    is ClassCastException,
                    is FormatException,
                    is IllegalArgumentException ->
                        logException(e as Exception)
                }
            } catch (e: Exception) {
                // If reporting itself throws, that exception is reported instead of reaching the
                // caller.
                logException(e)
            }
        }
    }
}
