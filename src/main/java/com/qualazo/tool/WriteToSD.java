package com.qualazo.tool;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 读写内存卡上的文本文件（绝对路径，UTF-8）。
 */
public class WriteToSD {
	public static void method1(String filePath, String content) {
		try {
			File file = new File(filePath);
			file.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(file);
			try {
				out.write(content.getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String loadFromSDFile(String filePath) {
		try {
			InputStream in = new FileInputStream(filePath);
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n;
			try {
				while ((n = in.read(buffer)) != -1) {
					data.write(buffer, 0, n);
				}
			} finally {
				in.close();
			}
			return data.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}
}
