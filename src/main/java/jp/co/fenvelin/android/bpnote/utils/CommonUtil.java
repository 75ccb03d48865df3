/*
 * Two file helpers: one resolves a writable "files" subdirectory inside the app cache directory,
 * and one copies one file's bytes to another.
 */
package jp.co.fenvelin.android.bpnote.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CommonUtil {

	//保存先ディレクトリを取得（書き込めない場合は空文字）
	public static String getCacheDirPath(Context activity){
		File internal = activity.getCacheDir();
		File dir = null;
		if (internal.canWrite()) {
			// The subdirectory is considered only when the cache directory itself is writable.
			dir = new File(internal.getPath() + "/files");
		}
		if (dir != null) {
			if (!dir.exists()) {
				// The result of mkdirs is not checked; the canWrite test below decides whether the
				// path is returned.
				dir.mkdirs();
			}
			if (dir.canWrite()) {
				return dir.getPath();
			}
		}

		return "";
	}


	//ファイルのコピー
	public static void copy(File src, File dst) throws IOException {
		InputStream in = new FileInputStream(src);
		try {
			// Nested try blocks close the input even if opening or writing the output fails.
			OutputStream out = new FileOutputStream(dst);
			try {
				// Transfer bytes from in to out
				byte[] buf = new byte[1024];
				int len;
				// read returns -1 at end of file, which ends the loop.
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
