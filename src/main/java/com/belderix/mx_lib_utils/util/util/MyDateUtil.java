/*
 * Static helpers that read the device clock and convert between date strings, Date objects, epoch
 * timestamps and week or month boundaries. Each call builds its own SimpleDateFormat or Calendar,
 * so no state is shared between calls, and formatting uses the default time zone and locale unless
 * a method sets UTC. Several helpers chain together. getShortTime formats a seconds timestamp with
 * timestampToStr and reads it back with getDateByString, the week-number helpers reuse GetYear and
 * the Date overloads, and the UTC helpers pass epoch milliseconds to the string formatters. Most
 * parse failures are caught and turned into null or -1, while a few methods declare ParseException
 * instead.
 */
package com.belderix.mx_lib_utils.util.util;

import android.util.Log;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class MyDateUtil {
	/**
	 * 获取当前时间
	 * @return String yyyy-MM-dd HH:mm:ss
	 */
	public static String GetCurrentTime()
	{
		// The pattern uses HH, so hours run from 0 to 23; the lower-case getCurrentTime returns
		// only the clock part of the same pattern.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date=new Date();
		String time = sdf.format(date);
		return time;
	}
	public static  int  GetDay()
	{
		SimpleDateFormat sdf=new SimpleDateFormat("dd");
		Date date=new Date();
		// The zero-padded field is parsed back to a number, so a day shown as 07 returns 7.
		int time = Integer.parseInt(sdf.format(date));
		return time;
	}
	public static  int  GetMonth()
	{
		SimpleDateFormat sdf=new SimpleDateFormat("MM");
		Date date=new Date();
		// Returns 1 to 12, unlike Calendar.MONTH, which counts from 0.
		int time = Integer.parseInt(sdf.format(date));
		return time;
	}
	public static  int  GetYear()
	{
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy");
		Date date=new Date();
		int time = Integer.parseInt(sdf.format(date));
		return time;
	}
	/**比较两个日期大小**/
	public static final String FORMAT2 = "yyyy-MM-dd";
	/**
	 * Only the date part is compared: returns 1 when date1 is the same day as date2 or later, and
	 * -1 when it is earlier or when either string fails to parse, so two equal strings give 1.
	 */
	public static int compareDate(String date1, String date2) {
		DateFormat df = new SimpleDateFormat(FORMAT2);
		/** 日志工具**/
		Log.e("compare_date","date1:"+date1);
		Log.e("compare_date","date2:"+date2);
		try {
			Date dt1 = df.parse(date1);
			Date dt2 = df.parse(date2);
			if (dt1.getTime() >= dt2.getTime()) {
				Log.e("compare_date","return 1   date1:"+date1);
				return 1;
			} else { // 小于
				Log.e("compare_date","return -1   date2:"+date2);
				return -1;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return -1;
	}




	/** 2 将date类型转成时间戳**/
	public static String dateTo2Stamp(String s) throws ParseException {

		//设置时间格式
		String res;
		// The result is epoch milliseconds as text, read in the default time zone; input that does
		// not parse throws ParseException to the caller.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		//调用Date里面的parse方法进行解析，转换日期---------date--->时间戳
		Date date = simpleDateFormat.parse(s);
		//获取时间毫秒数
		long time = date.getTime();
		//输出時間戳
		res = String.valueOf(time);
		return res;
	}

	/**将字符串转换为时间戳*/
	public static String dateToStamp(String s) throws ParseException {
			//设置时间格式
			String res;
			// Same as dateTo2Stamp but for a date only, so the value is local midnight of that
			// day.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			//调用Date里面的parse方法进行解析，转换日期---------date--->时间戳
			Date date = simpleDateFormat.parse(s);
			//获取时间毫秒数
			long time = date.getTime();
			//输出時間戳
		    res =  String.valueOf(time);
		    return res;
	}

	/**
	 * Counts calendar-day boundaries between the dates and ignores the time of day; the result is
	 * positive when date2 is later. Example: date1 on day 365 of a non-leap year and date2 on day
	 * 1 of the next year gives 365 + (1 - 365) = 1.
	 */
	public static int differentDays(Date date1, Date date2) {

		Calendar cal1 = Calendar.getInstance();
		cal1.setTime(date1);
		Calendar cal2 = Calendar.getInstance();
		cal2.setTime(date2);
		int day1 = cal1.get(Calendar.DAY_OF_YEAR);
		int day2 = cal2.get(Calendar.DAY_OF_YEAR);
		int year1 = cal1.get(Calendar.YEAR);
		int year2 = cal2.get(Calendar.YEAR);
		if (year1 != year2)   //不同年
		{
			int timeDistance = 0;
			// Adds whole years from year1 up to, but not including, year2. If year1 is greater
			// than year2 this loop does not run, and the years from year2 up to year1 are subtracted below.
			for (int i = year1; i < year2; i++) {
				// Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400.
				if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0)  //闰年
				{
					timeDistance += 366;
				} else  //不是闰年
				{
					timeDistance += 365;
				}
			}
			for (int i = year2; i < year1; i++) {
				if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0)  //闰年
				{
					timeDistance -= 366;
				} else  //不是闰年
				{
					timeDistance -= 365;
				}
			}
			return timeDistance + (day2 - day1);
		} else   //同一年
		{
			System.out.println("判断day2 - day1 : " + (day2 - day1));
			return day2 - day1;
		}
	}
	/**
	 * Counts whole 24-hour periods from nowDate to endDate, truncated toward zero: 36 hours ahead
	 * gives 1, 36 hours behind gives -1, and 23 hours either way gives 0.
	 */
	public static int getDatePoor(Date endDate, Date nowDate) {
		long diff = endDate.getTime() - nowDate.getTime();
		long day=diff / (24 * 60 * 60 * 1000);
		return (int) day;
	}



	//获取i个月之前的年月
	public static String getBeforMonth(int i) {
		// Calendar.add borrows across years, so i = 13 goes back one year and one month, and a
		// negative i moves forward.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		//使用add方法，将月往回移动i个月
		cal.add(Calendar.MONTH, -i);
		String beforstr = sdf.format(cal.getTime());
		return beforstr;
	}

	//获取当前日期
	public static String getCurrentDate(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(new Date());
	}

	//获取i天之前的日期
	public static String getBeforeDay(int i){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c=Calendar.getInstance();
		// Days borrow across months and years in the same way; i = 0 gives today and a negative i
		// gives a future day.
		c.add(Calendar.DATE,-i);
		return sdf.format(c.getTime());
	}

	//获取当天时间
	public static String getCurrentTime(){
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		return sdf.format(new Date());
	}


	//获取实时时间时间戳
	public static Long getCurrentTimeDetial(){
		return  System.currentTimeMillis();
	}

	//获取字符类型时间
	public static Date getDateByString(String oldTime) {
		// Returns null both for null input and for text that does not match yyyy-MM-dd HH:mm:ss,
		// so callers cannot tell the two cases apart.
		if(oldTime==null){
			return null;
		}
		Date d=null;
		SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			d=myFmt2.parse(oldTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d;
	}

	//两个日期之间相差的月数（只比较月份）
	public static int getMonthSpace(String date1, String date2) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		c1.setTime(sdf.parse(date1));
		c2.setTime(sdf.parse(date2));
		// Years are ignored: month fields 0 and 2 give 2 even when the dates are a year apart, and
		// the same month in different years gives 0.
		return Math.abs(c2.get(Calendar.MONTH) - c1.get(Calendar.MONTH));
	}

	//将秒级时间戳转换为"多久之前"的描述
	public static String getShortTime(long time) {
		// The seconds timestamp is turned into text and parsed back, giving a Date at whole-second
		// precision in the default zone; null comes back only if that round trip fails.
		Date date = getDateByString(timestampToStr(time));
		if (date == null) {
			return null;
		}
		long delta = (Calendar.getInstance().getTimeInMillis() - date.getTime()) / 1000L;
		// The branches test the largest unit first and each one truncates: 9000 seconds fails the
		// day test, passes the 3600 test and gives 9000 / 3600 = 2, which is the hours text. A
		// year counts as 365 days.
		if (delta > 365 * 24 * 60 * 60L) {
			return (int) (delta / (365 * 24 * 60 * 60L)) + "年前";
		} else if (delta > 24 * 60 * 60L) {
			return (int) (delta / (24 * 60 * 60L)) + "天前";
		} else if (delta > 60 * 60L) {
			return (int) (delta / (60 * 60L)) + "小时前";
		} else if (delta > 60L) {
			return (int) (delta / 60L) + "分前";
		} else if (delta > 1L) {
			return delta + "秒前";
		} else {
			return "1秒前";
		}
	}

	//获取本年第一天
	public static String getStartDateTime() {
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);//获取年份
		// Built from the current year alone, so the result is midnight at the start of January in
		// yyyy-MM-dd HH:mm:ss form.
		String Date1=year+"-"+"01"+"-"+"01"+" 00:00:00";
		return Date1;
	}

	//获取本月天数
	public static int getDaysOfMonth(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// getActualMaximum follows the month and leap year of the given date, so the result is 28
		// to 31.
		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	//获取某周第一天日期
	public static Date getFirstDayOfWeek( int week) {
		// Starts from the first of January of the current year, keeping the current time of day,
		// then steps forward (week - 1) * 7 days: week 1 stays on that day and week 2 lands seven
		// days later.
		GregorianCalendar c = new GregorianCalendar();
		c.set(Calendar.YEAR, GetYear());
		c.set(Calendar.MONTH, Calendar.JANUARY);
		c.set(Calendar.DATE, 1);
		Calendar cd = (GregorianCalendar) c.clone();
		cd.add(Calendar.DATE, (week-1) * 7);
		// The Date overload then moves that day back to its Monday, which for week 1 can fall in
		// the previous year.
		return getFirstDayOfWeek(cd.getTime());
	}

	//一周的第一天（星期一，作为一周的第一天）
	public static Date getFirstDayOfWeek(Date date) {
		Calendar c = new GregorianCalendar();
		c.setFirstDayOfWeek(Calendar.MONDAY);
		c.setTime(date);
		// With Monday as the first day, setting DAY_OF_WEEK moves within the Monday-to-Sunday week
		// that contains date and keeps the time of day.
		c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
		return c.getTime();
	}

	//获取某周最后一天日期
	public static Date getLastDayOfWeek(int week) {
		GregorianCalendar c = new GregorianCalendar();
		c.set(Calendar.YEAR, GetYear());
		c.set(Calendar.MONTH, Calendar.JANUARY);
		c.set(Calendar.DATE, 1);
		Calendar cd = (GregorianCalendar) c.clone();
		cd.add(Calendar.DATE, (week-1) * 7);
		return getLastDayOfWeek(cd.getTime());
	}

	//一周的最后一天（星期日，作为一周的最后一天）
	public static Date getLastDayOfWeek(Date date) {
		Calendar c = new GregorianCalendar();
		c.setFirstDayOfWeek(Calendar.MONDAY);
		c.setTime(date);
		// MONDAY is 2, so 2 + 6 = 8 is one past SATURDAY; the lenient calendar carries this to the
		// Sunday that closes the week.
		c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek() + 6);
		return c.getTime();
	}

	/**
	 * 返回给定日期是一年中的第几周
	 */
	public static int getWeek(String strDate) {

		SimpleDateFormat dateformat=new SimpleDateFormat("yyyy-MM-dd");
		Date dt = null;
		try {
			dt = dateformat.parse(strDate);
		} catch (ParseException e) {
			e.printStackTrace();
			return -1;
		}
		Calendar aCalendar = Calendar.getInstance();
		// Weeks start on Sunday here, unlike the Monday-based helpers, and the week-one rule still
		// uses the default locale's minimal days. Returns -1 when the text is not yyyy-MM-dd.
		aCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
		aCalendar.setTime(dt);

		return aCalendar.get(Calendar.WEEK_OF_YEAR);

	}

	public static String getWeekMonday() {
		/** Monday */
		SimpleDateFormat dateformat=new SimpleDateFormat("MM/dd/yyyy");

		GregorianCalendar g = new GregorianCalendar();
		Date dat = new Date();
		g.setFirstDayOfWeek(GregorianCalendar.MONDAY);
		g.setTime(dat);
		// Moves today back to the Monday of the current week, which is then formatted as
		// month/day/year.
		g.set(GregorianCalendar.DAY_OF_WEEK, g.getFirstDayOfWeek());

		return dateformat.format(g.getTime());
	}

	public static String periodToDayString ( Long period ) {
		String forecastDay = "";
		// 86400000 ms is one day and the division truncates, so 90000000 gives "1", and anything
		// under one day or negative gives an empty string.
		Long day = period / 86400000;

		if (day > 0) {
			forecastDay = String.valueOf(day);
		}

		return forecastDay;
	}

	//时间戳转日期
		public static String timeStamp2Date(String seconds) {
		String res;
		// Appending three zeros turns a seconds string into milliseconds; the format-parse-format
		// chain returns the yyyy-MM-dd text of that instant in the default zone.
		Long a=Long.parseLong(seconds+"000");
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		try {
			res =  simpleDateFormat.format(simpleDateFormat.parse(simpleDateFormat.format(a)));
			return res;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	//时间戳转日期
	public static String timeStamp2DateDetial(String seconds) {
		String res;
		// Unlike timeStamp2Date, the text is read as milliseconds and no zeros are appended.
		Long a=Long.parseLong(seconds);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			res =  simpleDateFormat.format(simpleDateFormat.parse(simpleDateFormat.format(a)));
			return res;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}


	//时间戳转日期
	public static String timeStamp2DateHour(String seconds) {
		String res;
		// Takes milliseconds and returns only the clock part.
		Long a=Long.parseLong(seconds);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
		try {
		   res= simpleDateFormat.format(simpleDateFormat.parse(simpleDateFormat.format(a)));

			return res;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}




	//时间戳转日期
	public static String timeStampDateDetial(String seconds) {
		String res;
		// Takes milliseconds and returns a dotted year.month.day string; utcToLocalDetial relies
		// on this format.
		Long a=Long.parseLong(seconds);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
		try {
			res =  simpleDateFormat.format(simpleDateFormat.parse(simpleDateFormat.format(a)));
			return res;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String timestampToStr(long timestamp) {
		// The input is in seconds; multiplying by 1000 gives the milliseconds that Timestamp
		// expects.
		Timestamp ts = new Timestamp(timestamp * 1000L);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(ts);

	}

	public static String utcToLocal(String utc){

		String res;
		SimpleDateFormat simpleDateFormat= new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		// The text has no offset, so it is read as UTC; timeStamp2DateDetial then prints that
		// instant in the device's default zone.
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		Date date = null;
		try {
			date = simpleDateFormat.parse(utc);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
		res = timeStamp2DateDetial(date.getTime()+"");
		return res;

	}

	public static String utcToLocalDetial(String utc){

		String res;
		// The fraction (six digits, microseconds) is dropped before parsing, and the suffix such as
		// +0800 is read as the offset.
		SimpleDateFormat simpleDateFormat= new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		Date date = null;
		try {
			// replaceFirst removes only the first dot and digit run, so just the seconds fraction
			// is dropped.
			date = simpleDateFormat.parse(utc.replaceFirst("\\.\\d+", ""));
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
		// The output is year.month.day in the default zone, produced by timeStampDateDetial.
		res = timeStampDateDetial(date.getTime()+"");
		return res;

	}

    public static Long utcTodatstampLocal(String utc){

        SimpleDateFormat simpleDateFormat= new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        try {
            date = simpleDateFormat.parse(utc);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }

        // Returns the epoch milliseconds of the UTC reading, or null when parsing fails.
        return date.getTime();

    }

    public static String zone2Date(String date)throws ParseException{//按yyyy.MM.dd格式重新格式化日期字符串
		// Parsing is lenient, so out-of-range fields roll over and unpadded fields come back
		// zero-padded; text that does not match throws ParseException.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
		// 所给时间格式String  =》  Date
		Date d = simpleDateFormat.parse(date);
		// Date =》 所要格式String
		String s = simpleDateFormat.format(d);
		return s;
	}

}
