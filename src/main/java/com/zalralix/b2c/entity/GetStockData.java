/*
 * Maps stock availability for a delivery area to a numeric status and display text; an absent
 * status reads as the int default 0, which is the in-stock code.
 */
package com.zalralix.b2c.entity;

/**
 * 商品在配送地区的库存 response_data
 */
public class GetStockData {
	/**
	 * response_data : {"status":0,"status_name":"有货"}，status 1 为无货
	 */

	private StockData response_data;

	public StockData getResponse_data() {
		return response_data;
	}

	public class StockData {
		private int status;
		private String status_name;

		public int getStatus() {
			return status;
		}

		public String getStatus_name() {
			return status_name;
		}
	}
}
