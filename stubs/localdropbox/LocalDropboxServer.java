// Stand-in for Dropbox's API servers (api.dropboxapi.com, content.dropboxapi.com): they can't be reached here; a small HTTPS server on this machine for tests and tries.
package localdropbox;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.io.JsonStringEncoder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.Locale;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

// Serves one account: the one the bearer token belongs to. Uploads are stored under folder + their path.
public class LocalDropboxServer {

    private static final char[] PASSWORD = "changeit".toCharArray();

    public final File folder;
    private final String token, email, displayName, accountId;
    private HttpsServer server;
    private long rev = System.currentTimeMillis();

    public LocalDropboxServer(String token, String email, String displayName, File storageFolder) {
        this.token = token;
        this.email = email;
        this.displayName = displayName;
        this.folder = storageFolder;
        accountId = "dbid:" + hash(token).substring(0, 35);
    }

    // TLS from SunJSSE explicitly (under Robolectric Conscrypt is the first provider). SunJSSE's EC tables are
    // set up by its first engine, from the first provider, which must not be Conscrypt: so one engine is made
    // here, and a Robolectric test starts the server in @BeforeClass (or runs with @ConscryptMode(OFF)).
    public void start() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12", "SUN");
        try (InputStream in = LocalDropboxServer.class.getResourceAsStream("/localdropbox.p12")) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keys, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(kmf.getKeyManagers(), null, null);
        tls.createSSLEngine();
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/2/users/get_current_account", this::account);
        server.createContext("/2/files/upload", this::upload);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void account(HttpExchange x) throws IOException {
        if (!authorized(x)) return;
        String[] words = displayName.trim().split("\\s+");
        StringBuilder initials = new StringBuilder();
        for (String w : words) initials.appendCodePoint(w.codePointAt(0));
        int space = displayName.indexOf(' ');
        send(x, 200, "{\"account_id\":" + q(accountId)
                + ",\"name\":{\"given_name\":" + q(words[0])
                + ",\"surname\":" + q(space < 0 ? "" : displayName.substring(space + 1).trim())
                + ",\"familiar_name\":" + q(words[0])
                + ",\"display_name\":" + q(displayName)
                + ",\"abbreviated_name\":" + q(initials.toString())
                + "},\"email\":" + q(email) + ",\"email_verified\":true,\"disabled\":false,\"locale\":\"en\""
                + ",\"referral_link\":" + q("https://db.tt/" + accountId.substring(5, 15))
                + ",\"is_paired\":false,\"account_type\":{\".tag\":\"basic\"}}");
    }

    private void upload(HttpExchange x) throws IOException {
        if (!authorized(x)) return;
        // Dropbox-API-Arg: {"path":..., "mode":"add"|"overwrite"|{".tag":"update","update":rev}, ...}
        String path = null, mode = "add";
        JsonParser p = new JsonFactory().createParser(x.getRequestHeaders().getFirst("Dropbox-API-Arg"));
        // Only path and mode are read, unlike Dropbox: autorename, client_modified, mute and
        // strict_conflict are ignored, so a conflict is never renamed away and client_modified is
        // always the upload time.
        for (JsonToken t; (t = p.nextToken()) != null; ) {
            if (t != JsonToken.VALUE_STRING) continue;
            JsonStreamContext c = p.getParsingContext();
            if ("path".equals(c.getCurrentName())) path = p.getText();
            else if ("mode".equals(c.getCurrentName()) || "mode".equals(c.getParent().getCurrentName())) mode = p.getText();
        }
        // Files are kept under the exact path given, so on a case-sensitive filesystem two paths
        // that differ only in case are separate files, unlike Dropbox, whose paths ignore case.
        File file = new File(folder, path);
        if (!path.startsWith("/") || !file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
            send(x, 400, "Error in call to API function \"files/upload\": bad path " + path);
            return;
        }
        // In update mode, a file that already exists gets this conflict whatever rev the request
        // names, unlike Dropbox, which overwrites it when the rev matches.
        if (file.exists() && !"overwrite".equals(mode)) {
            send(x, 409, "{\"error_summary\":\"path/conflict/file/...\",\"error\":{\".tag\":\"path\",\"reason\":"
                    + "{\".tag\":\"conflict\",\"conflict\":{\".tag\":\"file\"}},\"upload_session_id\":\"\"}}");
            return;
        }
        file.getParentFile().mkdirs();
        long size = Files.copy(x.getRequestBody(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        String now = q(Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        String lower = path.toLowerCase(Locale.ROOT);
        send(x, 200, "{\".tag\":\"file\",\"name\":" + q(file.getName())
                + ",\"id\":" + q("id:" + hash(accountId + lower).substring(0, 22))
                + ",\"client_modified\":" + now + ",\"server_modified\":" + now
                + ",\"rev\":" + q(Long.toHexString(++rev)) + ",\"size\":" + size
                + ",\"path_lower\":" + q(lower) + ",\"path_display\":" + q(path) + "}");
    }

    private boolean authorized(HttpExchange x) throws IOException {
        if (("Bearer " + token).equals(x.getRequestHeaders().getFirst("Authorization"))) return true;
        send(x, 401, "{\"error_summary\":\"invalid_access_token/...\",\"error\":{\".tag\":\"invalid_access_token\"}}");
        return false;
    }

    private static void send(HttpExchange x, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", body.startsWith("{") ? "application/json" : "text/plain; charset=utf-8");
        x.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String q(String s) {
        return "\"" + new String(JsonStringEncoder.getInstance().quoteAsString(s)) + "\"";
    }

    private static String hash(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(d);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
