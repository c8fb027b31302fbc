package me.alralor.util;

public final class MessageUtil {

	/**
	 * Prints the message after the current date in brackets.
	 */
	public static void log(String message) {
		// Goes to standard output, not standard error.
		System.out.println("[" + StringUtil.dateString() + "] " + message);
	}

	private MessageUtil() {
	}

}
