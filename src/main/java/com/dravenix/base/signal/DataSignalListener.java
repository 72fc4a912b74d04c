/*
 * The data-carrying callbacks drop the JSON and fall back to the plain ones, which do nothing
 * here, so a subclass overrides only the callbacks it needs.
 */
package com.dravenix.base.signal;

import org.json.JSONObject;

/**
 * 用于分发处理事件，简单事件交由{@link #onSignalSuccess(String)}和{@link #onSignalFailure(String)}
 * 处理，携带{@code data}的事件交由{@link #onSignalSuccess(String,JSONObject)}和
 * {@link #onSignalFailure(String,JSONObject)}处理。
 */
public abstract class DataSignalListener implements SignalListener {

	public void onSignalSuccess(String maskSign, JSONObject data) {
		onSignalSuccess(maskSign);
	}

	public void onSignalFailure(String maskSign, JSONObject data) {
		onSignalFailure(maskSign);
	}

	@Override
	public void onSignalSuccess(String maskSign) {

	}

	@Override
	public void onSignalFailure(String maskSign) {

	}
}
