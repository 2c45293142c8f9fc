/*
 * Maps the item count of the purchase list to a single int num, 3 in the sample.
 */
package com.zalralix.b2c.entity;

/**
 * 进货单商品件数 response_data
 */
public class ProductDetailNum {
	/**
	 * response_data : {"num":3}
	 */

	private NumData response_data;

	public NumData getResponse_data() {
		return response_data;
	}

	public class NumData {
		private int num;

		public int getNum() {
			return num;
		}
	}
}
