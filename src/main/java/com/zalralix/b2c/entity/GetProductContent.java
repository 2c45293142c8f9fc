/*
 * Maps the product's rich-text detail: content is an HTML fragment such as "<p>...</p>", held as
 * an unparsed string.
 */
package com.zalralix.b2c.entity;

/**
 * 商品图文详情 response_data
 */
public class GetProductContent {
	/**
	 * response_data : {"content":"<p>...</p>"}
	 */

	private ContentData response_data;

	public ContentData getResponse_data() {
		return response_data;
	}

	public class ContentData {
		private String content;

		public String getContent() {
			return content;
		}
	}
}
