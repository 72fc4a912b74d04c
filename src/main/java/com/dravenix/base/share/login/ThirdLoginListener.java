/*
 * Receives either the parsed login result or a readable error message.
 */
package com.dravenix.base.share.login;

public interface ThirdLoginListener {

	void onLoginSuccess(LoginResultBean bean);

	void onError(String errMsg);
}
