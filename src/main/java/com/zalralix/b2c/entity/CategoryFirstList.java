/*
 * Holds one level of the category tree: response_data wraps a list of entries, each with an id, a
 * display name and a thumbnail path.
 */
package com.zalralix.b2c.entity;

import java.util.List;

/**
 * 分类列表 response_data：某分类的下一级分类
 */
public class CategoryFirstList {
	/**
	 * response_data : {"list":[{"id":"1","name":"数码家电","thumb":""}]}
	 */

	private CategoryFirstData response_data;

	public CategoryFirstData getResponse_data() {
		return response_data;
	}

	public class CategoryFirstData {
		private List<CategoryFirstSub> list;

		public List<CategoryFirstSub> getList() {
			return list;
		}
	}

	/**
	 * Static, so CategorySecondList can hold these entries for its third level without a
	 * CategoryFirstList around them.
	 */
	public static class CategoryFirstSub {
		private String id;
		private String name;
		private String thumb;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getThumb() {
			return thumb;
		}
	}
}
