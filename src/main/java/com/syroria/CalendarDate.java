/*
 * Converts a solar Date to the lunar calendar once, at construction. Both methods then read the
 * stored lunar value.
 */
package com.syroria;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.util.Date;

/**
 * Chinese lunar calendar date of a solar date.
 */
public class CalendarDate {
	private final Lunar lunar;

	public CalendarDate(Date date) {
		lunar = Solar.fromDate(date).getLunar();
	}

	// The library gives a leap month as a negative month number.
	public boolean isLeapMonth() {
		return lunar.getMonth() < 0;
	}

	/**
	 * Lunar month and day as "M/d", for example "8/15" on the Mid-Autumn Festival.
	 */
	public String toMonthDay() {
		// Math.abs drops the leap sign, so a leap month prints like the ordinary month of the same
		// number, and only isLeapMonth tells them apart.
		return Math.abs(lunar.getMonth()) + "/" + lunar.getDay();
	}
}
