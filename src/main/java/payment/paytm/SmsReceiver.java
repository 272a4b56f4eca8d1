/*
 * Fills an OTP into the payment page whenever an SMS arrives. On the SMS_RECEIVED action it joins
 * the message parts and asks the activity to extract the OTP from the joined text. It then writes
 * that OTP into the page element with id "inp", escaping it first so it stays inside the quoted
 * JavaScript string. Any exception is logged and swallowed.
 */
package payment.paytm;

import app.media.ErrorHandler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.paytm.pgsdk.PaytmPGActivity;

public final class SmsReceiver extends BroadcastReceiver {

    public final PaytmPGActivity activity;

    public SmsReceiver(PaytmPGActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        PaytmPGActivity activity = this.activity;

        try {
            ErrorHandler.log(this, "Otp message received");
            if (intent != null && intent.getAction() != null && intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
                SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
                String sms = "";

                // The injection runs once per part over the text joined so far, so a multipart SMS
                // fills the field several times and the last run sees the full body.
                for (int i = 0; i < messages.length; ++i) {
                    sms += messages[i].getMessageBody();
                    ErrorHandler.log(this, "Calling checkSms from broadcast receiver");
                    // Puts the OTP into the page's input field
                    activity.mWebView.loadUrl("javascript:if(document.getElementById('inp')){document.getElementById('inp').focus();setTimeout(function(){document.getElementById('inp').value='" + escapeJsString(activity.extractOtp(sms)) + "'},0);}");
                }
            }
        } catch (Exception e) {
            // Any failure, such as a parse error in extractOtp, is logged and swallowed so the broadcast
            // never propagates an exception.
            EventLogger.getInstance().logError("Redirection", e.getMessage());
            e.printStackTrace();
            ErrorHandler.log(e, "EXCEPTION");
        }

    }

    private static String escapeJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if ((ch >= '0' && ch <= '9') || (ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || ch == ' ') {
                out.append(ch);
            } else {
                out.append(String.format("\\u%04x", (int) ch));
            }
        }
        return out.toString();
    }
}
