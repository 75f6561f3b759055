package jp.calberia.free.tudj;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DJLibNet {
	/**
	 * POSTs the form body to url and returns the reply's body, or null on any failure. A device
	 * refuses network on the main thread, so the request runs on a thread of its own while the
	 * caller waits.
	 */
	public static byte[] httpPost(final String url, final String body) {
		final byte[][] ret = new byte[1][];
		Thread t = new Thread() {
			public void run() {
				try {
					HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
					c.setRequestMethod("POST");
					c.setDoOutput(true);
					c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream os = c.getOutputStream();
					os.write(body.getBytes("UTF-8"));
					os.close();
					InputStream is = c.getInputStream();
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					byte[] b = new byte[1024];
					for (int n; (n = is.read(b)) > 0; ) bos.write(b, 0, n);
					is.close();
					ret[0] = bos.toByteArray();
				} catch (IOException e) {
				}
			}
		};
		t.start();
		try {
			t.join();
		} catch (InterruptedException e) {
			return null;
		}
		return ret[0];
	}
}
