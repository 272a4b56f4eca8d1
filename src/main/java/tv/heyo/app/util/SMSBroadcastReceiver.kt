/*
 * Receives SMS Retriever broadcasts and posts a code string to EventBus with key 8 on success or
 * timeout. On success it takes the first six-digit run in the message body. An empty or missing
 * body, no match, or a timeout all post an empty string, and other status codes post nothing.
 */
package tv.heyo.app.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import events.EventBus
import java.util.regex.Pattern

class SMSBroadcastReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras = intent.extras
            val status: Status = extras?.get(SmsRetriever.EXTRA_STATUS) as Status
            var code = ""
            when (status.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    // Get SMS message contents
                    val message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE)
                    if (message.isNullOrEmpty()) {
                        EventBus.post(8, code)
                        return
                    }

                    // The empty alternative lets a match start anywhere, so in "code 123456789"
                    // the first match is 123456.
                    val numbers = Pattern.compile("(|^)\\d{6}")
                    val matcher = numbers.matcher(message)
                    if (matcher.find()) code = matcher.group(0)

                    EventBus.post(8, code)
                }
                CommonStatusCodes.TIMEOUT -> {
                    EventBus.post(8, code)
                }
            }
        }
    }
}
