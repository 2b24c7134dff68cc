// Stand-in for the web services of the submission host (they can't be had): the role directory,
// the version check and the archive's submission service (SubmissionService) under
// /ObsprepSubmissionService, on localhost. The users, their passwords
// and the operations each may execute are read from obsprepservice/users.txt, one user a line:
// id|password|OPERATION,OPERATION. Start: ObsprepServiceServer [port] [latest version], default
// 8080 and 1.0.
package stubs.obsprepservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class ObsprepServiceServer {

    public static final String ROOT = "/ObsprepSubmissionService";

    /** Password and allowed operations, by user id. */
    private static final Map<String, String[]> users = new HashMap<String, String[]>();

    public static HttpServer start(int port, String latestVersion) throws IOException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(ObsprepServiceServer.class
                .getClassLoader().getResourceAsStream("obsprepservice/users.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null;) {
                String[] f = line.split("\\|", -1);
                users.put(f[0], new String[] { f[1], f[2] });
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(ROOT + "/RoleDirectory", ex -> {
            String operation = parameter(ex, "operation");
            String user = user(ex);
            if ("SERVICE_PING".equals(operation)) {
                reply(ex, 200, "true");
            } else if (user == null) {
                reply(ex, 401, "Invalid username or password");
            } else {
                reply(ex, 200, String.valueOf(operation == null
                        || Arrays.asList(users.get(user)[1].split(",")).contains(operation)));
            }
        });
        server.createContext(ROOT + "/SubmissionService", new SubmissionService());
        server.createContext(ROOT + "/VersionCheck", ex -> {
            String version = parameter(ex, "version");
            boolean current = version == null || compare(version, latestVersion) >= 0;
            reply(ex, 200, "current=" + current + "\nlatest=" + latestVersion + "\n");
        });
        server.start();
        return server;
    }

    /** The user whose basic-authentication credentials are valid, or null. */
    public static String user(HttpExchange ex) {
        String authorization = ex.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("Basic ")) {
            return null;
        }
        String[] credentials = new String(Base64.getDecoder().decode(authorization.substring(6)),
                StandardCharsets.UTF_8).split(":", 2);
        String[] known = users.get(credentials[0]);
        return known != null && credentials.length == 2 && known[0].equals(credentials[1]) ? credentials[0] : null;
    }

    public static String parameter(HttpExchange ex, String name) {
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals(name)) {
                return URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    public static void reply(HttpExchange ex, int status, String text) throws IOException {
        reply(ex, status, text.getBytes(StandardCharsets.UTF_8));
    }

    public static void reply(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Compares versions by their numbers, left to right: "1.10" is newer than "1.9". */
    static int compare(String a, String b) {
        String[] x = a.split("\\D+");
        String[] y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long u = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long v = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (u != v) {
                return Long.compare(u, v);
            }
        }
        return 0;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port, args.length > 1 ? args[1] : "1.0");
        System.out.println("Submission host services on http://localhost:" + port + ROOT);
    }
}
