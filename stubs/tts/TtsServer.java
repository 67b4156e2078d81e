/*
 * Stand-in for the text-to-speech web service that BackgroundTask calls
 * (GET http://tts.baidu.com/text2audio?lan=en|uk|zh&ie=UTF-8&text=...). It is not that service:
 * a small HTTP server on 127.0.0.1 that speaks the "text" parameter with espeak-ng and answers
 * with the WAV bytes. The app reaches it through the JVM's proxy settings
 * (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT).
 *
 * Start: java stubs/tts/TtsServer.java [PORT]   (PORT 0 or none: a free port; the port is printed)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class TtsServer {
	public static void main(String[] args) throws IOException {
		System.setOut(new PrintStream(System.out, true, StandardCharsets.UTF_8));
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/text2audio", TtsServer::speak);
		server.start();
		System.out.println("TtsServer listening on 127.0.0.1:" + server.getAddress().getPort());
	}

	private static void speak(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		// Only lan and text are used: ie and any other parameter are ignored, and text is always
		// decoded as UTF-8, while the real service reads ie as the text's encoding.
		for (String pair : (raw == null ? "" : raw).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		String voice = "uk".equals(query.get("lan")) ? "en-gb" : "zh".equals(query.get("lan")) ? "cmn" : "en-us";
		String text = query.getOrDefault("text", "");
		System.out.println("lan=" + query.get("lan") + " text=" + text);
		byte[] audio = new byte[0];
		int status = 400;
		if (!text.isEmpty()) {
			// The text goes through stdin as UTF-8: as an argument it would take the locale's charset.
			Process espeak = new ProcessBuilder("espeak-ng", "-v", voice, "-b", "1", "--stdin", "--stdout")
					.redirectError(ProcessBuilder.Redirect.DISCARD).start();
			try (OutputStream in = espeak.getOutputStream()) {
				in.write(text.getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = espeak.getInputStream()) {
				audio = in.readAllBytes();
			}
			status = audio.length > 0 ? 200 : 500;
		}
		exchange.getResponseHeaders().set("Content-Type", "audio/wav");
		exchange.sendResponseHeaders(status, audio.length == 0 ? -1 : audio.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(audio);
		}
	}
}
