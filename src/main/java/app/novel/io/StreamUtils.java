package app.novel.io;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import com.hz.sdk.core.utils.IoUtils;

public abstract class StreamUtils {

	/**
	 * Reads the whole stream as UTF-8 and joins its lines with the line breaks dropped, so "a\nb"
	 * comes back as "ab". Null input gives null.
	 */
	public static String readAll(InputStream settingStr) {
		String result = null;
		String charsetName = "UTF-8"; // the name Xml.Encoding.UTF_8 stands for (its toString "UTF_8" resolves on ICU only)

		if (settingStr != null) {
			StringBuilder stringBuilder = new StringBuilder();
			InputStream inputStream = null;
			BufferedReader in = null;
			try {
				inputStream = settingStr;
				in = new BufferedReader(new InputStreamReader(inputStream,
						charsetName), 8192);
				String line = null;
				while ((line = in.readLine()) != null) {
					stringBuilder.append(line);
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();

			} finally {
				// Both the stream and the reader are closed, even after a failure.
				IoUtils.closeQuietly(inputStream);
				IoUtils.closeQuietly(in);
			}
			// whatever was read before a failure is still returned
			result = stringBuilder.toString();
		}

		return result;
	}
}
