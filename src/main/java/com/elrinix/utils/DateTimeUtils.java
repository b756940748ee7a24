package com.elrinix.utils;

/**
 * @标题 DateTimeUtils.java
 * @功能 日期、时间处理工具类
 * @functional 日期、时间处理工具类
 * 
 */
public final class DateTimeUtils {

    /**
     * 
     * getFormatTime(毫秒转换为分钟输出)
     * 
     * @param millisecond
     * @return
     */
    public final static String getFormatTime(final long millisecond) {
        // Hours are not split out, so minutes can exceed 59: 3,725,000 ms gives "62:05". The
        // sub-second remainder is dropped.
        int second = (int) (millisecond / 1000);
        final int sec = second % 60;
        final int min = second / 60;
        return (new StringBuilder().append(min < 10 ? "0" + min : "" + min)
                .append(":").append(sec < 10 ? "0" + sec : "" + sec)).toString();
    }

    /**
     * MakeTime(获取具体的毫秒数)
     * 
     * @param day
     * @param hour
     * @param min
     * @param sec
     * @return
     */
    public final static long MakeTime(int day, int hour, int min, int sec) {
        // The long literals keep every product in long arithmetic, so large day counts do not
        // overflow int.
        return sec * 1000L + min * 60L * 1000 + hour * 60L * 60 * 1000 + day
                * 24L * 60 * 60 * 1000;
    }

    public final static long getDays(final long millisecond) {
        // These divisions truncate toward zero, so a negative input rounds up toward 0.
        return millisecond / (24 * 60 * 60 * 1000);
    }

    /**
     * 
     * getHours
     * 
     * @param millisecond
     * @return
     */
    public final static long getHours(final long millisecond) {
        return millisecond / (60 * 60 * 1000);
    }

    /**
     * 
     * getMinutes(毫秒转换为分钟)
     * 
     * @param millisecond
     * @return
     */
    public final static long getMinutes(final long millisecond) {
        return millisecond / (60 * 1000);
    }

    /**
     * 
     * getSeconds(毫秒转换为秒)
     * 
     * @param millisecond
     * @return
     */
    public final static long getSeconds(final long millisecond) {
        return millisecond / 1000;
    }
}
