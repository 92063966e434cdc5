package com.qualazo.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 内存卡文件操作，路径相对于外部存储根目录（如 "bbt/bak"）。
 */
public class SDFileUtils {
	String SDPATH;
	Context context;

	public SDFileUtils(Context context) {
		this.context = context;
		SDPATH = Environment.getExternalStorageDirectory() + "/";
	}

	public File createSDDir(String dirName) {
		File dir = new File(SDPATH + dirName);
		dir.mkdirs();
		return dir;
	}

	public boolean isFileExist(String fileName) {
		return new File(SDPATH + fileName).exists();
	}

	public boolean isDirExist(String dirName) {
		return new File(SDPATH + dirName).isDirectory();
	}

	/** 读取 bbt/picture/local/ 下的图片 */
	public Bitmap getImage(String fileName) {
		return BitmapFactory.decodeFile(SDPATH + "bbt/picture/local/" + fileName);
	}

	public File write2SDFromInput(String path, String fileName, InputStream input) throws IOException {
		createSDDir(path);
		File file = new File(SDPATH + path, fileName);
		copy(input, file);
		return file;
	}

	/** 写到绝对路径的目录中（恢复数据库用） */
	public void writerec(String path, String fileName, InputStream input) throws IOException {
		new File(path).mkdirs();
		copy(input, new File(path, fileName));
	}

	static void copy(InputStream input, File file) throws IOException {
		OutputStream output = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = input.read(buffer)) != -1) {
				output.write(buffer, 0, n);
			}
			output.flush();
		} finally {
			output.close();
			input.close();
		}
	}
}
