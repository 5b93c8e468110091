/*
 * Receives the engine's state, error and script-error callbacks and formats each message behind
 * its event name.
 */
package app.egret.bridge;

import java.util.Locale;

import org.egret.runtime.launcherInterface.INativePlayer;

public class JsEventCallback implements INativePlayer.INativeInterface {

	public String eventName;


	public JsEventCallback(String eventName) {
		super();
		this.eventName = eventName;

	}

	@Override
	public void callback(String message) {
		String msg = String.format(Locale.getDefault(), "%s: [%s]", this.eventName, message);

	}
}
