/*
 * Receives incoming SMS broadcasts, rebuilds the message text from its PDUs, and posts it through
 * BusUtil as an SmsEvent.
 */
package com.ralritor.punchcard.utils.retrieve_sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

import com.ralritor.punchcard.utils.BusUtil;
import com.ralritor.punchcard.utils.eventbus.SmsEvent;

public class SmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // The pdus extra holds one raw PDU for each part of a possibly multi-part message.
        final Object[] pdus = (Object[]) intent.getExtras().get("pdus");

        final SmsMessage[] messages = new SmsMessage[pdus.length];
        for (int i = 0; i < pdus.length; i++) {
            messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
        }

        // Needs at least one PDU, because the first part decides whether the body is taken whole
        // or rebuilt.
        final SmsMessage message = messages[0];
        try {
            final String fullMessage;
            // A single part or a replace message uses the first part's display body; otherwise the
            // parts are joined in pdus order, so three parts give body1 + body2 + body3.
            if (messages.length == 1 || message.isReplace()) {
                fullMessage = message.getDisplayMessageBody();
            } else {
                StringBuilder bodyText = new StringBuilder();
                for (int i = 0; i < messages.length; i++) {
                    bodyText.append(messages[i].getMessageBody());
                }
                fullMessage = bodyText.toString();
            }
            // Any exception while building or posting is caught below, and then no event is
            // posted.
            BusUtil.sendBusEvent(new SmsEvent(fullMessage));
        } catch (Exception e) {
        }
    }
}
