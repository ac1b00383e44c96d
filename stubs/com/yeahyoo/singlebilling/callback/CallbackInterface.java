// Stand-in for the YeahYoo billing SDK's pay callback (com.yeahyoo.singlebilling.callback.CallbackInterface).
package com.yeahyoo.singlebilling.callback;

public interface CallbackInterface {
	void callback(int status);
}
