// Stand-in for the RedTomato billing SDK's pay callback (com.gb.redtomato.interfaces.PayGoodsCallback).
package com.gb.redtomato.interfaces;

public interface PayGoodsCallback {
	void payGoodsSuccess(int code);

	void payGoodsFailed(String reason);
}
