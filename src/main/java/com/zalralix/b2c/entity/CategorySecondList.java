/*
 * Holds the second category level with its children: each list entry has a name and a sub list of
 * third-level entries, which reuse CategoryFirstList.CategoryFirstSub so both responses share one
 * item shape.
 */
package com.zalralix.b2c.entity;

import java.util.List;

/**
 * 分类列表 response_data（is_all_sub 为 1）：二级分类，各带其三级分类 sub
 */
public class CategorySecondList {
	/**
	 * response_data : {"list":[{"id":"11","name":"手机通讯","sub":[{"id":"111","name":"手机","thumb":""}]}]}
	 */

	private CategorySecondData response_data;

	public CategorySecondData getResponse_data() {
		return response_data;
	}

	public class CategorySecondData {
		private List<CategorySecondSub> list;

		public List<CategorySecondSub> getList() {
			return list;
		}
	}

	public class CategorySecondSub {
		private String name;
		private List<CategoryFirstList.CategoryFirstSub> sub;

		public String getName() {
			return name;
		}

		/**
		 * Entries in sub carry id, name and thumb, and thumb may be an empty string, as in the
		 * sample.
		 */
		public List<CategoryFirstList.CategoryFirstSub> getSub() {
			return sub;
		}
	}
}
