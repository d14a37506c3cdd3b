/*
 * Starts a Backend on a fixed port in this JVM and runs the host class as a separate java process
 * whose three ralrinex.* properties point at it, with a browser command first on PATH. Tests write
 * lines to the host's standard input through type. A daemon thread puts each "[CHAT] " output line
 * into chat, which expectChat and expectNoChat read in order. close ends the host by closing its
 * input, then stops the backend.
 */
package tv.ralrinex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.backend.Backend;

/**
 * One play session as a user runs it: the backend stand-in (in this JVM) and a host stand-in
 * process started from the mod's jar with the three properties and the browser stand-in on PATH.
 * The player types lines on the host's standard input; its chat comes back as "[CHAT] ..." lines.
 */
class Game implements AutoCloseable {
    /**
     * The backend listens here, and all three URLs handed to the mod are built on it.
     */
    static final int PORT = 18089;
    static final String USER = "Steve";
    static final HttpClient HTTP = HttpClient.newHttpClient();

    final Backend backend;
    final Process host;
    final PrintWriter input;
    final BlockingQueue<String> chat = new LinkedBlockingQueue<>();
    final Path browserLog;

    /** browserLog non-null puts a browser on PATH that only writes down the URL it is given. */
    Game(String hostClass, String remoteVersion, long tokenLifetime, Path browserLog, String... jvmArgs) throws Exception {
        this.browserLog = browserLog;
        backend = new Backend(PORT, remoteVersion, USER, tokenLifetime);
        backend.start();
        String base = "http://localhost:" + PORT;
        List<String> command = new ArrayList<>(List.of("java",
                "-Dralrinex.apiUrlBase=" + base, "-Dralrinex.authUrlBase=" + base + "/oidc",
                "-Dralrinex.versionCheckUrl=" + base + "/current-version"));
        command.addAll(List.of(jvmArgs));
        // The classpath is the jar named by the mod.jar system property, followed by the contents
        // of target/classpath.txt. The file is trimmed so that a trailing newline does not end up
        // in the last entry.
        command.addAll(List.of("-cp", System.getProperty("mod.jar") + File.pathSeparator
                + Files.readString(Path.of("target/classpath.txt")).trim(), hostClass));
        ProcessBuilder builder = new ProcessBuilder(command)
                .redirectError(new File("target/" + hostClass + ".log"));
        String bin = new File("../stubs/bin").getCanonicalPath();
        if (browserLog != null) {
            bin = Files.createTempDirectory("browser").toString();
            Path open = Path.of(bin, "xdg-open");
            // printf '%s' writes the URL with no newline, so openedUrl reads back exactly the URL.
            Files.writeString(open, "#!/bin/sh\nprintf '%s' \"$1\" > " + browserLog + "\n");
            open.toFile().setExecutable(true);
        }
        // Putting the directory first makes its xdg-open win over any other on the system PATH.
        builder.environment().put("PATH", bin + File.pathSeparator + System.getenv("PATH"));
        host = builder.start();
        // Auto-flush sends each println to the host at once; without it, typed lines could wait in
        // the buffer.
        input = new PrintWriter(host.getOutputStream(), true);
        Thread reader = new Thread(() -> new BufferedReader(new InputStreamReader(host.getInputStream())).lines()
                .filter(line -> line.startsWith("[CHAT] "))
                .forEach(line -> chat.add(line.substring(7))));
        reader.setDaemon(true);
        reader.start();
    }

    void type(String... lines) {
        for (String line : lines) {
            input.println(line);
        }
    }

    /** The next chat lines must be exactly these, in order. */
    void expectChat(String... lines) throws InterruptedException {
        for (String line : lines) {
            // Each expected line gets its own 30 s wait; on a timeout poll gives null, which fails
            // the assertion.
            String next = chat.poll(30, TimeUnit.SECONDS);
            assertEquals(line, next, "chat");
        }
    }

    void expectNoChat(long millis) throws InterruptedException {
        String next = chat.poll(millis, TimeUnit.MILLISECONDS);
        assertEquals(null, next, "chat");
    }

    void login(String welcome) throws InterruptedException {
        type("/ralrinex login");
        expectChat(welcome);
    }

    /** Waits for the backend's totals of the user to be exactly these. */
    void expectTotals(Map<String, Integer> totals) throws InterruptedException {
        // Checks every 100 ms for at most 150 rounds, about 15 s; equality is on the whole map, so
        // an extra key fails too.
        for (int i = 0; i < 150 && !totals.equals(backend.totals()); i++) {
            Thread.sleep(100);
        }
        assertEquals(totals, backend.totals());
    }

    /** With the recording browser: the auth URL the mod opened last (read once, so the next login writes anew). */
    String openedUrl() throws Exception {
        // Waits up to about 10 s for the browser script to write the file; if it never does,
        // readString throws.
        for (int i = 0; i < 100 && !Files.exists(browserLog); i++) {
            Thread.sleep(100);
        }
        String url = Files.readString(browserLog);
        // Deleting the file makes the next openedUrl wait for a fresh write instead of returning
        // this URL again.
        Files.delete(browserLog);
        return url;
    }

    /** Signs in at the backend without following its redirect: the callback URL it sends the browser to. */
    String signIn() throws Exception {
        // HttpClient does not follow redirects unless told to, so the response is the backend's
        // redirect and its Location header is the callback. orElseThrow fails the test if that
        // header is absent.
        HttpResponse<String> response = HTTP.send(HttpRequest.newBuilder(URI.create(openedUrl())).build(),
                HttpResponse.BodyHandlers.ofString());
        return response.headers().firstValue("Location").orElseThrow();
    }

    static String get(String url) throws Exception {
        return HTTP.send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofString()).body();
    }

    @Override
    public void close() throws Exception {
        input.close();
        // A host still alive after 20 s is killed and awaited before the test fails.
        if (!host.waitFor(20, TimeUnit.SECONDS)) {
            host.destroyForcibly().waitFor();
            fail("host did not end with its input");
        }
        backend.stop();
    }
}
