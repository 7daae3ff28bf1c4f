/*
 * Orders car brands by their sort letter, with "#" after every other letter.
 */
package com.altetro.wheel.service.selectbrand;

import com.altetro.wheel.bean.CarBrand;

import java.util.Comparator;

/**
 * 按拼音首字母排序，"#"排在A-Z之后
 */
public class PinyinComparator implements Comparator<CarBrand> {

	@Override
	public int compare(CarBrand o1, CarBrand o2) {
		String l1 = o1.getSortLetters(), l2 = o2.getSortLetters();
		// When exactly one side is "#", that side sorts last, so "#" against "Z" gives 1; two "#"
		// values compare as equal.
		if (l1.equals("#") != l2.equals("#")) {
			return l1.equals("#") ? 1 : -1;
		}
		return l1.compareTo(l2);
	}
}
