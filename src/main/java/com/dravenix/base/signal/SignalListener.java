package com.dravenix.base.signal;

/**
 * Reports success or failure of an event identified by maskSign.
 */
public interface SignalListener {
	/**
	 * @param maskSign 标识符
	 */
	void onSignalSuccess(String maskSign);

	/**
	 * @param maskSign 标识符
	 */
	void onSignalFailure(String maskSign);
}
