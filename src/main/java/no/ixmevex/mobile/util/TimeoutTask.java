/*
 * Timer task that, when fired, hands a timeout step to a Handler; that step stops the SMS
 * listener, marks binary SMS as failed and requests the activation code again with the caller's
 * stored details.
 */
package no.ixmevex.mobile.util;

import android.os.Handler;

import java.util.TimerTask;

import no.ixmevex.mobile.IxmevexSecure;
import no.ixmevex.mobile.fw.abs.BPApplication;

public class TimeoutTask extends TimerTask {
	
	public Handler handler;
	public TimerTaskCallback callback;
	
	public TimeoutTask(TimerTaskCallback callback)
	{
		// Created here so it binds to the constructing thread's Looper.
		this.handler = new Handler();
		this.callback = callback;
	}
	
	@Override
	public void run() 
	{
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				IxmevexSecure secure = (IxmevexSecure) callback;
				BPApplication.logDebug("IxmevexSecure", "In updateAction: timeout waiting for sms");
				secure.stopSmsListener();
				secure.binarySmsFailed = true;
				secure.requestActivationCode(secure.remoteCaller, secure.callerRequestType, secure.phoneNumber,
						secure.userAgent, secure.identifier);
			}
		});
		
	}

}
