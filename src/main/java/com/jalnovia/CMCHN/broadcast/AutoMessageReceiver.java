/*
 * Turns an incoming SMS broadcast into a code passed to the Handler given at construction.
 * onReceive rebuilds each message from its PDUs and looks only at those from one fixed sender
 * address. For those it takes the first run of digits with extractFirstNumber and, if SmsChecker
 * accepts it, posts a Message with what 17 and the code as obj.
 */
package com.jalnovia.CMCHN.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.jalnovia.CMCHN.util.SmsChecker;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AutoMessageReceiver extends BroadcastReceiver {
	private Handler handler;
	public AutoMessageReceiver(Handler handler) {
		super();
		this.handler=handler;
	}

	
	/**
	 * Returns right after the first accepted code, so later messages are not read and
	 * abortBroadcast is skipped. A message from that sender with an empty body or no accepted code
	 * aborts the broadcast, which only has an effect on an ordered broadcast.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		if ("android.provider.Telephony.SMS_RECEIVED".equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
				Object[] pdus = (Object[]) bundle.get("pdus");
				if (pdus == null || pdus.length <= 0) {
					return;
				}
				SmsMessage[] messages = new SmsMessage[pdus.length];
				for (int i = 0, length = messages.length; i < length; i++) {
					messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
				}
				for (SmsMessage message : messages) {
					String body = message.getMessageBody();
					String address = message.getOriginatingAddress();
					if("10086".equals(address)){
						if(!TextUtils.isEmpty(body)){
							String code=extractFirstNumber(body);
							if(!TextUtils.isEmpty(code) && SmsChecker.isValidCode(code)){
								Message codeMessage= new Message();
								codeMessage.what=17;
								codeMessage.obj=code;
								handler.sendMessage(codeMessage);
								return;
							}

						}
						abortBroadcast();
					}
				}
            }
        }
	}
	
	/**
	 * Returns the first run of ASCII digits: "Code 4821, valid 5 min" gives "4821", and a body
	 * with no digits gives "", which onReceive treats as no code.
	 */
	public String extractFirstNumber(String string){
		Pattern pattern = Pattern.compile("\\d+");
		Matcher matcher = pattern.matcher(string);
		while(matcher.find()){
			return matcher.group(0);
		}
		
		return "";
		
	}

}
