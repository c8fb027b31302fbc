package me.alralor.util;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public final class StringUtil {
    
	/**
     * Converts List to String Array.
     * @param list to convert.
     * @return String array.
     */
    public static String[] toArray(List<String> list) {
        // The array length equals the list size, so the list's own elements fill it exactly.
        return list.toArray(new String[list.size()]);
    }
    
    /**
     * Converts String Array to List.
     * @param arr String array.
     * @return list converted.
     */
    public static List<String> toList(String[] arr) {
        // The returned list is fixed-size and backed by arr, so writes show through both ways and
        // add or remove throws.
        return Arrays.asList(arr);
    }
    
    /**
     * Repeats String.
     * @param str to repeat.
     * @param count repeat count.
     * @return repeated String.
     */
    public static String repeatString(String str, int count) {
        StringBuilder sb = new StringBuilder();
        // A count of zero or less returns an empty string.
        for (int i = 0; i < count; i++) {
            sb.append(str);
        }
        return sb.toString();
    }
    
    /**
     * Connects String array.
     * @param arr String array.
     * @return connected String array.
     */
    public static String connectString(String[] arr) {
    	StringBuilder sb = new StringBuilder();
    	for(String msg : arr) {
    		sb.append(msg);
    	}
		return sb.toString();
    }
    
    /**
     * Connects String list.
     * @param arr String list.
     * @return connected String list.
     */
    public static String connectString(List<String> arr) {
    	StringBuilder sb = new StringBuilder();
    	for(String msg : arr) {
    		sb.append(msg);
    	}
		return sb.toString();
    }
    
	/**
	 * "a hh" gives a 12-hour clock with a marker, unlike "HH" below.
	 */
	public static String dateStringA() {
		return new SimpleDateFormat("yyyy-MM-dd a hh:mm:ss").format(new Date());
	}
	public static String dateString() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
	public static String dateStringA(long time) {
		return new SimpleDateFormat("yyyy-MM-dd a hh:mm:ss").format(new Date(time));
	}
	public static String dateString(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
	}
	public static String dateString(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}
	public static String dateString(String pattern, long time) {
		return new SimpleDateFormat(pattern).format(new Date(time));
	}
	
	/**
	 * Formats seconds as minutes and seconds: 120 gives "2분", 125 gives "2분 5초", 45 gives "45초".
	 * Exact multiples of 60 drop the seconds part, and 0 gives "0분".
	 */
	public static String DateString(long time) {
		if(time%60==0) {
			return (time / 60) + "분";
		}else if(time>60) {
			return (time / 60) + "분 " + (time % 60) + "초";
		}else {
			return time + "초";
		}
	}

	/**
	 * This is a utility class.
	 * Attempts to call this constructor will throw UnsupportedOperationException.
	 */
	private StringUtil() {
	    throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
	}
	
}
