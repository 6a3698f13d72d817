/*
 * Joins the text of an incoming SMS broadcast and passes it to the single listener set through
 * setOnReceivedMessageListener. With no listener set, the text is dropped.
 */
package org.simple.kangnuo.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

/**
 * 短信广播接收: 把收到的短信内容交给MessageListener(注册页自动填验证码)
 */
public class SMSReceiver extends BroadcastReceiver {
    private MessageListener mMessageListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        // The SMS broadcast carries the raw PDUs under the pdus extra; if that extra is missing,
        // the call ends quietly.
        Object[] pdus = (Object[]) bundle.get("pdus");
        if (pdus == null) {
            return;
        }
        StringBuilder body = new StringBuilder();
        // A long message arrives as several PDUs, which are appended in order to rebuild the full
        // body.
        for (Object pdu : pdus) {
            SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdu);
            body.append(sms.getMessageBody());
        }
        if (mMessageListener != null) {
            mMessageListener.onReceived(body.toString());
        }
    }

    public void setOnReceivedMessageListener(MessageListener messageListener) {
        this.mMessageListener = messageListener;
    }

    public interface MessageListener {
        void onReceived(String message);
    }
}
