/*
 * A product's price in yuan, gold amount and label; for example gold "600" gives the label
 * "600金币".
 */
package com.lanmelix.loligo.joy;

/*商品配置：价格(元)、金币数和商品描述*/
public class ProductConfig {
	public int rmb;
	public String gold;
	public String type;

	public ProductConfig(int rmb, String gold) {
		this.rmb = rmb;
		this.gold = gold;
		this.type = gold + "金币";
	}
}
