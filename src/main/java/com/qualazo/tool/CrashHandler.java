package com.qualazo.tool;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;

/**
 * 全局异常处理：把崩溃写入 files/crash.log，再交给原来的默认处理器。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	static CrashHandler instance = new CrashHandler();
	Thread.UncaughtExceptionHandler defaultHandler;
	Context context;

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context ctx) {
		context = ctx.getApplicationContext();
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread t, Throwable e) {
		Log.e("CrashHandler", "uncaught in " + t.getName(), e);
		try {
			PrintWriter pw = new PrintWriter(new FileWriter(new File(context.getFilesDir(), "crash.log"), true));
			pw.println(new Date() + " " + t.getName());
			e.printStackTrace(pw);
			pw.close();
		} catch (Exception ignored) {
		}
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(t, e);
		}
	}
}
