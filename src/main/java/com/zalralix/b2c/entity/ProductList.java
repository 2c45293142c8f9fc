package com.zalralix.b2c.entity;

import java.util.List;

/**
 * 分类商品列表 response_data：一页商品，可按价格排序
 */
public class ProductList {
	/**
	 * response_data : {"list":[{"id":"101","title":"...","price":100900,"voucher":500,"thumb":"..."}]}
	 */

	private ProductData response_data;

	public ProductData getResponse_data() {
		return response_data;
	}

	public class ProductData {
		private List<Product> list;

		public List<Product> getList() {
			return list;
		}
	}

	/** 同首页商品：id、title、price、voucher、thumb */
	public static class Product extends HomeProductList.ProductItem {
	}
}
