/*
 * Checks user input for emails, passwords, phone numbers and 4-digit codes. Each check runs a
 * cheap length or character test first and then a full regex match, compiling its Pattern into a
 * static field on first use and reusing it afterwards.
 */
package com.base.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Validator {

	private static Pattern emailPattern; // Specified for class level
											// use
	private static Pattern passwordPattern;
	private static Pattern phonePattern;
	private static Pattern codePattern;
	
	private static final String EMAIL_REGEX = "^[A-Z0-9a-z]{1}[\\w_.]{1,19}@[\\w_-]+\\.[a-zA-Z]{2,4}$";
	private static final String PASSWORD_REGEX = "^[a-z0-9A-Z]{6,16}$"; // 密码6-16个字符，由字母数字组成
	/**
	 * Accepts 11 digits beginning with 1, such as "13800000000".
	 */
	private static final String PHONE_REGEX = "^((1[0-9]))\\d{9}$"; // 手机号码，1开头的11位数字
	private static final String CODE_REGEX = "^[0-9]{4}$"; //验证码4个数字
	
	public static boolean isValidEmail(String email) {
		boolean recoder = false;
		// Rejects at once without '@' or '.', or with a leading '-'; a null email throws
		// NullPointerException here, since it is outside the try.
		if (email.indexOf("@") == -1 || email.indexOf(".") == -1 || email.startsWith("-") == true) {
			return recoder;
		}
		if (email.length() <= 30 && email.length() >= 2) {
			try {
				if (emailPattern == null) {
					emailPattern = Pattern.compile(EMAIL_REGEX);
				}
				Matcher matcher = emailPattern
						.matcher(email);
				recoder = matcher.matches();
			} catch (Exception e) {
				return false;
			}
		}
		return recoder;
	}

	public static boolean isValidPassword(String input) {
		boolean recoder = false;
		// A string over 16 characters fails without matching; the regex itself also requires at
		// least 6 letters or digits.
		if (input.length() <= 16) {
			try {
				if (passwordPattern == null) {
					passwordPattern = Pattern.compile(PASSWORD_REGEX);
				}
				Matcher matcher = passwordPattern.matcher(input);
				recoder = matcher.matches();
			} catch (Exception e) {
				return false;
			}
		}
		return recoder;
	}
	
	public static boolean isValidPhone(String phone) {
        boolean recoder = false;
        try {
        	// The length check sits inside the try, so a null phone returns false instead of
        	// throwing.
        	if (phone.length() == 11) {
            	if (phonePattern == null) {
                    phonePattern = Pattern.compile(PHONE_REGEX);
    			}
                Matcher matcher = phonePattern.matcher(phone);
                recoder = matcher.matches();
			}
		} catch (Exception e) {
            return false;
		}
        return recoder;
    }
	
	public static boolean isValidCode(String code) {
		boolean recoder = false;
		// A null code throws NullPointerException here, outside the try; "0123" passes and "12a4"
		// fails.
		if (code.length() == 4) {
			try {
				if (codePattern == null) {
					codePattern = Pattern.compile(CODE_REGEX);
				}
				Matcher matcher = codePattern.matcher(code);
				recoder = matcher.matches();
			} catch (Exception e) {
				return false;
			}
		}
		return recoder;
	}
}
