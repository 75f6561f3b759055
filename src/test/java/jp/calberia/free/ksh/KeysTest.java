package jp.calberia.free.ksh;

import static org.junit.Assert.*;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import android.content.Intent;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class KeysTest extends Play {
	static final String RANKING = "http://www.ranking.example/personal/";
	HttpServer server;
	String posted;

	/** A ranking server on this machine that answers reply; the game's URLs reach it as a proxy. */
	void serve(String reply) throws IOException {
		// Port 0 takes any free port; the port given is then set as the proxy port.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			// Through a proxy, the request line carries the full URL, so posted holds the game's
			// address followed by the POST body.
			posted = ex.getRequestURI() + " " + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] b = reply.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}
	@After
	public void stopServer() {
		if (server != null) server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	public void menuOrLabel0PausesAndResumesPlay() {
		startPlay();
		tick(1);
		// onKeyDown returns false even when the menu key is acted on.
		assertFalse(key(KeyEvent.KEYCODE_MENU));
		assertTrue(Core.s_bPause);
		assertEquals("再開", label(0));
		int frame = Core.m_iFrame;
		tick(5);
		// While paused, ticks leave m_iFrame where it was.
		assertEquals(frame, Core.m_iFrame);
		soft(0);
		assertFalse(Core.s_bPause);
		assertEquals("中断", label(0));
		tick(1);
		assertEquals(frame + 1, Core.m_iFrame);
		assertFalse(a.isFinishing());
	}

	@Test
	public void backReturnsToTheTitleFromPlayAndAfterGameOver() {
		startPlay();
		tick(1);
		assertFalse(key(KeyEvent.KEYCODE_BACK));
		assertEquals(2, Core.s_iState);
		startPlay();
		crash();
		// A crash leaves state 5, and label 1 then returns to 2, as back does in play.
		assertEquals(5, Core.s_iState);
		soft(1);
		assertEquals(2, Core.s_iState);
		assertFalse(a.isFinishing());
	}

	@Test
	public void backOrLabel1OnTheTitleQuits() {
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(a.isFinishing());
		// The finished activity is torn down first, so the label is checked on a new one.
		ac.pause().stop().destroy();
		launch();
		soft(1);
		assertTrue(a.isFinishing());
	}

	@Test
	public void rankingWithoutHighScoreOpensTheRankingPage() {
		// On the title with high score 0, label 0 opens the ranking page without posting, then
		// finishes.
		soft(0);
		Intent i = opened();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals(RANKING + "rank3_put.php?ap=ksh", i.getDataString());
		assertTrue(a.isFinishing());
	}

	@Test
	public void rankingPostsTheHighScoreAndOpensItsEntry() throws IOException {
		serve("3\tab12");
		startPlay();
		tick(17);
		crash();
		assertFalse(key(KeyEvent.KEYCODE_MENU));
		// sc carries the high score, 2, and ba the view's width.
		assertEquals(RANKING + "rank3_send.php ap=ksh&sc=2&bs=0&ba=" + v.getWidth(), posted);
		// The reply's two tab-separated fields become ra and dt of the entry page.
		assertEquals(RANKING + "rank3_entry.php?ap=ksh&ra=3&dt=ab12", opened().getDataString());
		assertTrue(a.isFinishing());
	}

	@Test
	public void rankingOpensNothingWithoutATabbedReplyOrAServer() throws IOException {
		serve("busy");
		Core.m_iHiScore = 7;
		key(KeyEvent.KEYCODE_MENU);
		assertTrue(posted.endsWith("sc=7&bs=0&ba=" + v.getWidth()));
		assertNull(opened());
		// With no server the POST fails; still nothing opens, and the activity finishes either
		// way.
		server.stop(0);
		key(KeyEvent.KEYCODE_MENU);
		assertNull(opened());
		assertTrue(a.isFinishing());
	}
}
