/*
 * Android UI helpers: converting dp to pixels, finding a view's offset within the activity's
 * content view by summing offsets up the parent chain, opening the system share chooser, and
 * turning a "yyyy-MM-dd HH:mm:ss" timestamp into a short label in Chinese that shows the day
 * relative to today.
 */
package com.base.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * App通用工具类
 */
public class AppUtils {

	/**
	 * applyDimension returns a float that the cast truncates, so 3dp at density 1.5 gives 4.5 and
	 * then 4.
	 */
	public static int dpToPx(float dp, Resources res) {
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, res.getDisplayMetrics());
		return px;
	}

	/**
	 * 获取View的上边纵坐标
	 */
	public static int getAbsoluteTop(View view) {
		// Recurses up the parents and adds each getTop until it reaches the view with id
		// android.R.id.content, whose own top is included too; the view must sit inside that
		// content view for the walk to stop there.
		if (view.getId() == android.R.id.content)
			return view.getTop();
		else
			return view.getTop() + getAbsoluteTop((View) view.getParent());
	}

	/**
	 * 获取View的左边横坐标
	 */
	public static int getAbsoluteLeft(View view) {
		if (view.getId() == android.R.id.content)
			return view.getLeft();
		else
			return view.getLeft() + getAbsoluteLeft((View) view.getParent());
	}
	
	/**
	 * 使用系统分享分享内容
	 * @param shareTip 分享的提示文案
	 * @param defShareSub 分享的主题
	 * @param defShareText 分享的文字内容
	 * @param file_path 分享的图片/文件路径，如果不需要分享图片/文件，那么填null
	 */
	public static void shareContent(Context context, String shareTip, String defShareSub, 
            String defShareText, String file_path) {
		
        // A path naming an existing file sets type image/png and attaches it as EXTRA_STREAM; a
        // path that is not an existing file leaves the intent with no type. FLAG_ACTIVITY_NEW_TASK
        // lets a non-activity Context start the chooser.
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (file_path == null || file_path.equals("")) {
            intent.setType("text/plain"); 
        } else {
            File f = new File(file_path);
            if (f != null && f.exists() && f.isFile()) {
                intent.setType("image/png");
                Uri u = Uri.fromFile(f);
                intent.putExtra(Intent.EXTRA_STREAM, u);
            }
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, defShareSub);
        intent.putExtra(Intent.EXTRA_TEXT, defShareText);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, shareTip));
    }
	
	/**
	 * 格式化时间显示
	 */
	public static String formatRelativeTime(String propertyTime) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long time = 0;
		try {
			// When parsing fails the exception is printed and time stays 0, so the label is built
			// from the epoch.
			time = sdf.parse(propertyTime).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		StringBuilder sb = new StringBuilder();
		
		
		Calendar calendar = Calendar.getInstance();
		
		calendar.setTimeInMillis(time);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		
		int amOrPm = calendar.get(Calendar.AM_PM);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int min = calendar.get(Calendar.MINUTE);
		
		calendar.setTimeInMillis(System.currentTimeMillis());
		int nowYear = calendar.get(Calendar.YEAR);
		int nowMonth = calendar.get(Calendar.MONTH);
		int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
		
		if (nowYear != year) {
            sb.append(year).append("-");
        }
		
	    // Only days of the month are compared, so the yesterday and day-before labels apply only
	    // within the same year and month.
	    int diffDay = nowDay - day;
		// A different year or month, or a gap of 3 or more days, prints "MM-dd" (after "yyyy-"
		// when the year differs). For the same day nothing is added, and a negative gap gets no
		// label.
		if (nowYear != year || nowMonth != month || diffDay >=3) {
            if ((month + 1) < 10) sb.append("0");
            sb.append(month + 1).append("-");
            if (day < 10) sb.append("0");
            sb.append(day);
        } else {
            if (diffDay == 1) sb.append("昨天");
            else if (diffDay == 2) sb.append("前天");
		}
		
		// A space is added only after a date or label, so for today at 14:30 the result is "下午
		// 14:30", and for yesterday at 10:05 it is "昨天 上午 10:05"; the hour is printed in 24-hour
		// form even with the AM/PM marker.
		sb.append((sb.length() == 0) ? "" : " ");
		if (amOrPm == 0) {
            sb.append("上午 ");
        } else {
            sb.append("下午 ");
        }
		if (hour < 10) sb.append("0");
        sb.append(hour).append(":");
        if (min < 10) sb.append("0");
        sb.append(min);
        
        return sb.toString();
	}
}
