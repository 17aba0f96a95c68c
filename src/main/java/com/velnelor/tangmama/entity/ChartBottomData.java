/*
 * Generates time-axis labels for charts. Each static method builds a list of title and timestamp
 * pairs, starting at a boundary just after now and stepping backwards. The variants differ in step
 * size, label count and date format, and only getDayData1 stores offsets within a day instead of
 * absolute times.
 */
package com.velnelor.tangmama.entity;

import android.annotation.SuppressLint;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ChartBottomData {
	private String title;
	private long timestamp;

	public ChartBottomData(String title, long timestamp) {
		this.title = title;
		this.timestamp = timestamp;
	}

	@SuppressLint("SimpleDateFormat")
	public static List<ChartBottomData> getDayData(int numbers) {
		List<ChartBottomData> listss = new ArrayList<>();
		Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		// Moves to the next whole hour; at 23:xx the lenient Calendar rolls hour 24 over to the
		// next day's 00:00.
		c.set(Calendar.HOUR_OF_DAY, hour + 1);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		SimpleDateFormat df = new SimpleDateFormat("HH:mm");
		long ss = c.getTimeInMillis();
		// Produces 4 * numbers + 1 labels 6 hours apart; for example, numbers = 1 at 13:20 gives
		// 14:00, 08:00, 02:00, 20:00 and 14:00.
		int total = 4 * numbers + 1;
		for (int i = 0; i < total; i++) {
			long times = ss - i * 6 * 60 * 60 * 1000L;
			listss.add(new ChartBottomData(df.format(times), times));
		}
		return listss;
	}

	@SuppressLint("SimpleDateFormat")
	public static List<ChartBottomData> getDayData1(int numbers) {
		List<ChartBottomData> listss = new ArrayList<>();
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 24);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		SimpleDateFormat df = new SimpleDateFormat("HH:mm");
		long ss = c.getTimeInMillis();
		// Timestamps here are milliseconds from the start of a day, not epoch times; the first
		// label is fixed as 24:00 because HH:mm would print midnight as 00:00.
		listss.add(new ChartBottomData("24:00", 24 * 60 * 60 * 1000L));
		int total = 4 * numbers + 1;
		for (int i = 1; i < total; i++) {
			int p = i * 6 * 60 * 60;
			String times = df.format(ss - p * 1000L);
			// For i = 1, p = 21,600, so the label is 18:00 and the timestamp is 86,400,000 -
			// 21,600,000 = 64,800,000.
			listss.add(new ChartBottomData(times, 86400 * 1000 - p * 1000));
		}
		return listss;
	}

	@SuppressLint("SimpleDateFormat")
	public static List<ChartBottomData> getMonthData(int numbers) {
		List<ChartBottomData> listss = new ArrayList<>();
		Calendar c = Calendar.getInstance();
		int day = c.get(Calendar.DAY_OF_MONTH);
		c.set(Calendar.DAY_OF_MONTH, day + 1);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		SimpleDateFormat df = new SimpleDateFormat("MM-dd");
		long ss = c.getTimeInMillis();
		int total = 4 * numbers + 1;
		for (int i = 0; i < total; i++) {
			// Steps back one week at a time from tomorrow's midnight; numbers = 1 gives five
			// labels covering 28 days.
			long times = ss - i * 7 * 24 * 60 * 60 * 1000L;
			listss.add(new ChartBottomData(df.format(times), times));
		}
		return listss;
	}

	@SuppressLint("SimpleDateFormat")
	public static List<ChartBottomData> getTZData(int number) {
		List<ChartBottomData> listss = new ArrayList<>();
		Calendar c = Calendar.getInstance();
		int day = c.get(Calendar.DAY_OF_MONTH);
		// The anchor is the next 1st or 15th: on day 15 or later it moves to the 1st of next
		// month, and on days 1 to 14 to this month's 15th.
		if (day > 14) {
			c.set(Calendar.MONTH, c.get(Calendar.MONTH) + 1);
			c.set(Calendar.DAY_OF_MONTH, 1);
		} else {
			c.set(Calendar.DAY_OF_MONTH, 15);
		}
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		SimpleDateFormat df = new SimpleDateFormat("MM-dd");
		long ss = c.getTimeInMillis();
		listss.add(new ChartBottomData(df.format(ss), ss));
		int total = 2 * number;
		for (int i = 0; i < total; i++) {
			// Alternates backwards between the 15th and the 1st; for example, on 20 March with
			// number = 2 this gives 04-01, 03-15, 03-01, 02-15 and 02-01.
			if (c.get(Calendar.DAY_OF_MONTH) == 15) {
				c.set(Calendar.DAY_OF_MONTH, 1);
			} else {
				c.set(Calendar.MONTH, c.get(Calendar.MONTH) - 1);
				c.set(Calendar.DAY_OF_MONTH, 15);
			}
			listss.add(new ChartBottomData(df.format(c.getTimeInMillis()), c.getTimeInMillis()));
		}
		return listss;
	}

	@SuppressLint("SimpleDateFormat")
	public static List<ChartBottomData> getYearData(int numbers) {
		List<ChartBottomData> listss = new ArrayList<>();
		Calendar c = Calendar.getInstance();
		int month = c.get(Calendar.MONTH);
		month++;
		c.set(Calendar.MONTH, month);
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		SimpleDateFormat df = new SimpleDateFormat("MM月");
		long ss = c.getTimeInMillis();
		listss.add(new ChartBottomData(df.format(ss), ss));
		// Starts at the 1st of next month, then steps back one month at a time for 12 * numbers +
		// 1 labels in total; Calendar.add carries across year boundaries.
		int total = 12 * numbers;
		for (int i = 0; i < total; i++) {
			c.add(Calendar.MONTH, -1);
			long times = c.getTimeInMillis();
			listss.add(new ChartBottomData(df.format(times), times));
			Log.e("TAG", "getYearData: " + df.format(times));
		}
		return listss;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getTitle() {
		return title;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
