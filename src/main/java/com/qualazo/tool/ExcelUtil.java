package com.qualazo.tool;

import android.content.Context;
import android.os.Environment;

import com.qualazo.DB_WR_Util.Word;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;

/**
 * 把单词学习情况导出为 /bbt/situation/<fileName>.xls（SpreadsheetML 表格，Excel 可打开）。
 */
public class ExcelUtil {
	public static void writeExcel(Context context, List<Word> words, String fileName) throws IOException {
		File dir = new File(Environment.getExternalStorageDirectory(), "bbt/situation");
		dir.mkdirs();
		Writer out = new OutputStreamWriter(new FileOutputStream(new File(dir, fileName + ".xls")), "UTF-8");
		try {
			out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<?mso-application progid=\"Excel.Sheet\"?>\n"
					+ "<Workbook xmlns=\"urn:schemas-microsoft-com:office:spreadsheet\" xmlns:ss=\"urn:schemas-microsoft-com:office:spreadsheet\">\n"
					+ "<Worksheet ss:Name=\"" + fileName + "\"><Table>\n");
			row(out, "ID", "WORD", "PS", "MEAN", "IS_OK");
			for (Word w : words) {
				// CenterDao.getall 把 IS_OK 放在 learn_data 中
				row(out, "" + w.getId(), w.getEnglish(), w.getPs(), w.getmean(), "" + w.getlearn_data());
			}
			out.write("</Table></Worksheet></Workbook>\n");
		} finally {
			out.close();
		}
	}

	static void row(Writer out, String... cells) throws IOException {
		out.write("<Row>");
		for (String c : cells) {
			String v = c == null ? "" : c.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
			out.write("<Cell><Data ss:Type=\"String\">" + v + "</Data></Cell>");
		}
		out.write("</Row>\n");
	}
}
