/*
 * Maps a product's image list: response_data wraps a list whose entries each hold only a relative
 * src path such as "img/101-1.png".
 */
package com.zalralix.b2c.entity;

import java.util.List;

/**
 * 商品图片 response_data
 */
public class ProductImage {
	/**
	 * response_data : {"list":[{"src":"img/101-1.png"}]}
	 */

	private ProductImageData response_data;

	public ProductImageData getResponse_data() {
		return response_data;
	}

	public class ProductImageData {
		private List<ProductImageDetail> list;

		public List<ProductImageDetail> getList() {
			return list;
		}
	}

	public class ProductImageDetail {
		private String src;

		public String getSrc() {
			return src;
		}
	}
}
