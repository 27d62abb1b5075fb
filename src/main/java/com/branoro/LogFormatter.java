package com.branoro;

import android.text.TextUtils;

public final class LogFormatter {

    // 拼接带 log://head 与 log://tail 标记的日志行, 包含调用者的文件名、方法名和行号
    public static String format(int level, String logTypeName, String filterName, String content) {
		String[] stackInfo = new String[]{"", "", ""};
		// Index 0 is getStackTrace itself and 1 is this method, so the search starts at the frame
		// that called format.
		int callerIndex = 2;
		final StackTraceElement[] stackTrace = Thread.currentThread()
				.getStackTrace();
		if (stackTrace.length > callerIndex) {

			for (int i = callerIndex; i < stackTrace.length; i++) {

				stackTrace[i].getClassName();
				// Frames from the logging package or DOFLog classes are skipped; if every frame is
				// skipped, the three fields stay empty strings.
				if (TextUtils.isEmpty(stackTrace[i].getClassName())
						|| stackTrace[i].getClassName().contains("com.branoro.base.log")
						|| stackTrace[i].getClassName().contains("DOFLog")) {
					continue;
				}

				stackInfo[0] = stackTrace[i].getFileName();//文件名称
				stackInfo[1] = stackTrace[i].getMethodName() + "()";//方法名称
				stackInfo[2] = String.valueOf(stackTrace[i].getLineNumber());//行号
				break;
			}
		}
        String timestamp = CommonUtils.currentTimestamp();
        StringBuilder builder = new StringBuilder();
		builder.append("[[log://head]]");
        builder.append("["+"[" + timestamp + "[]");//[时间]
		builder.append("["+"[" + Thread.currentThread().getId() + "]]");//线程id
		builder.append("[" + Thread.currentThread().getName() + "]");
		builder.append("["+"[" + logTypeName + "]]");//log type
		builder.append("["+"[" + level + "]]");//log level
		builder.append("["+"[" + stackInfo[0] + "]]");//文件名称
		builder.append("["+"[" + stackInfo[1] + "]]");//方法名称
		builder.append("["+"[" + stackInfo[2] + "]]");//行号
		builder.append("["+"[" + filterName + "]]");
		builder.append("["+"[" + content + "]]");//消息
		builder.append("["+"[log://tail]]");
		return builder.toString();
    }
}
