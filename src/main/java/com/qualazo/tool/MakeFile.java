package com.qualazo.tool;

import android.content.Context;
import android.os.Environment;

public class MakeFile {
	/*
	 *
	 * 检查必要目录
	 */

	public void checkDir(Context context) {
		// 创建SD卡目录
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			SDFileUtils sdFileUtils = new SDFileUtils(context);
			if (!sdFileUtils.isDirExist("bbt/update")) {
				sdFileUtils.createSDDir("bbt/update");
			}			if (!sdFileUtils.isDirExist("bbt/bak")) {
				sdFileUtils.createSDDir("bbt/bak");
			}			if (!sdFileUtils.isDirExist("bbt/situation")) {
				sdFileUtils.createSDDir("bbt/situation");
			}
			if (!sdFileUtils.isDirExist("bbt/picture/1")) {
				sdFileUtils.createSDDir("bbt/picture/1");
			}
			if (!sdFileUtils.isDirExist("bbt/picture/2")) {
				sdFileUtils.createSDDir("bbt/picture/2");
			}

		}
	}
}
