/*
 * Opens a local text file in the reader. A record is keyed by the MD5 hex of the file name, not
 * its contents. If the download DAO already has a record, it is reused and its stored path is
 * refreshed when the file has moved; otherwise a new in-memory local record is built.
 * openFromIntent picks the source code from the calling package and turns any thrown exception
 * into a toast. The private hashing helpers turn a string into 32 lowercase hex characters.
 */
package app.novel.reader;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.example.novelaarmerge.R;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.searchbox.download.SearchBoxDownloadDao;
import ad.feed.model.OnlineBookInfo;
import app.novel.toast.ToastUtil;
import core.sdk.base.common.config.NovelRuntime;

public abstract class NovelTxtOpener {

	private static final boolean DEBUG = NovelRuntime.DEBUG;

	private static final File ROOT_PATH = new File("/");

	private static final String MD5 = "MD5";
	/**
	 * Lowercase hex digits, indexed by a 4-bit value from 0 to 15.
	 */
	private static final char[] CHAR_ARRAY = "0123456789abcdef".toCharArray();


	public static void openTxtFile(String filePath, int sourceType) {
		// only 4 and 5 are accepted, anything else falls back to 4
		int ret_source = 4;

		if (sourceType == 4 || sourceType == 5) {
			ret_source = sourceType;
		}
		// An empty path returns silently, with no toast.
		if(TextUtils.isEmpty(filePath)) {
			return;
		}
		Context context = NovelRuntime.getAppContext();
		File txtFile = new File(filePath);
		if(txtFile.exists()) {
			String src = txtFile.getPath();
			// Takes the text between the last "/" and the last ".", so "/sdcard/a/book.txt" gives
			// "book". A path without a dot makes substring throw, and openFromIntent turns that
			// into a toast.
			String name = src.substring(src.lastIndexOf("/") + 1, src.lastIndexOf("."));
			String fileNameMD5 = "";
			if(!TextUtils.isEmpty(txtFile.getName())) {
				fileNameMD5 = getContentMD5(txtFile.getName());
			}
			if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(fileNameMD5)){
				OnlineBookInfo info = (OnlineBookInfo) SearchBoxDownloadDao.getInstance().findByTxtId(fileNameMD5);
				if(info != null) {
					// The path is compared ignoring case, and the record is saved again only when
					// the file has moved.
					if(!src.equalsIgnoreCase(info.novelSrc)) {
						info.novelSrc = src;
						SearchBoxDownloadDao.getInstance().saveRecordAsync(info);
					}
					info.siteId = ret_source;
				}
				if(info == null) {
					info = new OnlineBookInfo();
					// A new record takes the current time in milliseconds as its gid, keeps the
					// name hash in extraInfo, and is marked local with "1".
					info.gid = System.currentTimeMillis();
					info.extraInfo = fileNameMD5;
					info.novelSrc = src;
					info.siteId = ret_source;
					info.novelName = name;
					info.localFlag = "1";
				}
				ReaderManager.getInstance().openReader(context, info,false);
			}
		} else {
			// A missing file shows a toast built from the string resource.
			ToastUtil.makeText(context,context.getString(R.string.novel_txt_file_no_exists_tips)).show(false);
		}
	}

	public static void openFromIntent(Intent intent, String srcPath) {
		int source = 1;
		try {
			String packageName = intent.getStringExtra("package");
			// The source is 4 only when the intent's "package" extra matches this app's package;
			// otherwise, including when the extra is absent, it is 5.
			source = !TextUtils.isEmpty(packageName)
					&& packageName.equalsIgnoreCase(
							NovelRuntime.getAppContext().getPackageName()) ? 4 : 5;
			NovelTxtOpener.openTxtFile(srcPath, source);
		} catch (Exception e) {
			final Context context = NovelRuntime.getAppContext();
			ToastUtil.makeText(context,"\u83b7\u53d6\u4e0d\u5230\u8be5\u6587\u4ef6\uff0c\u65e0\u6cd5\u6253\u5f00").show(false);
		}
	}

	private static String getContentMD5(String content) {
		if (content != null) {
			// getBytes uses the platform default charset, so the hash depends on it for non-ASCII
			// names.
			byte[] btInput = content.getBytes();
			return getMD5(btInput);
		}
		return null;
	}

	private static String getMD5(byte[] btInput) {
		try {
			MessageDigest mdInst = MessageDigest.getInstance(MD5);
			mdInst.update(btInput);
			byte[] md = mdInst.digest();
			int j = md.length;
			char hexChars[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// The byte is sign-extended before the shift, but the & 0xf mask still yields the
				// high nibble; byte 0xAB (-85) gives 'a' then 'b'. A 16-byte digest gives 32
				// characters.
				hexChars[k++] = CHAR_ARRAY[byte0 >>> 4 & 0xf];
				hexChars[k++] = CHAR_ARRAY[byte0 & 0xf];
			}
			return new String(hexChars);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// Reached only when MD5 is unavailable; callers then see null.
		return null;
	}
}
