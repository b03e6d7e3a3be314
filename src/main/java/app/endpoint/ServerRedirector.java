/*
 * Asks a redirection server over TCP for the IP, web port, stream port and description linked to a
 * user ID taken from an address. The constructor strips any scheme. resolveServerDomain accepts
 * only addresses whose host starts with one of a fixed set of prefixes and maps them to a
 * redirection host. redirect() resolves that host on a daemon thread, connects to port 7016, and
 * sends an EUC-KR text request. It then parses "key: value" reply lines until an empty line and
 * stores the results in fields that the getters read afterwards.
 */
package app.endpoint;

import android.text.TextUtils;

import com.belnelia.common.log.LOG;

import config.AppConfig;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Redirects a server address to retrieve IP and port info from a redirection server.
 */
public class ServerRedirector {
    /**
     * Connection objects live in fields so the finally block in redirect() can close whichever
     * ones were opened before a failure. They are closed but not set back to null.
     */
    private Socket socket = null;
    private BufferedWriter writer = null;
    private BufferedReader reader = null;
    private PrintWriter printer = null;

    /**
     * Port of the redirection server itself, not the web port returned in the reply.
     */
    private static final int WEB_PORT = 7016;

    private String address = "";
    private String userId = "";

    /**
     * Codes returned by redirect() and kept in redirectionResult.
     */
    private static final int SUCCESS_REDIRECTION = 0;
    private static final int ERROR_DOES_NOT_EXIST_SERVER = 2;
    private static final int ERROR_COMMUNICATION = 3;
    private static final int ERROR_UNSUPPORTED_SERVER = 4;

    /**
     * Set only from the server's reply; redirect() clears them at the start of each call.
     */
    private String ip2 = "";
    private int webPort2 = -1;
    private int streamPort2 = -1;
    private String description2 = "";
    private int redirectionResult = ERROR_COMMUNICATION;

    private static class DnsResolver {
        /**
         * The daemon thread keeps a hung DNS lookup from holding the JVM open after the caller
         * gives up waiting.
         */
        private ExecutorService executor = Executors.newSingleThreadExecutor(DnsResolver::newDaemonThread);

        // 팩토리 메서드로 인스턴스 생성
        static DnsResolver getInstance() {
            // Each call builds a fresh resolver, because resolveAsync shuts down the executor
            // after one task.
            return new DnsResolver();
        }

        // DNS 조회 로직
        private static InetAddress lookupHost(String domain) throws UnknownHostException {
            return InetAddress.getByName(domain);
        }

        // 스레드 생성 팩토리 (Daemon 설정)
        private static Thread newDaemonThread(Runnable r) {
            Thread t = new Thread(r);
            t.setDaemon(true);
            return t;
        }

        // 비동기 요청 메서드 (FutureTask 생성 및 실행)
        Future<InetAddress> resolveAsync(String domain) {
            FutureTask<InetAddress> future = new FutureTask<>(() -> lookupHost(domain));
            // The shutdown that follows still lets this queued task run, then lets the thread end.
            // Any later submit to this executor would be rejected.
            executor.execute(future);
            executor.shutdown();
            return future;
        }
    }


    public ServerRedirector(String address) {
        if(address.contains("://")) {
            String[] parts = address.split("://");
            address = parts[1];
        } else if(address.contains(":/")) {
            String[] parts = address.split(":/");
            address = parts[1];
        }
        this.address = address;
    }


    /**
     * True exactly when resolveServerDomain finds a matching prefix.
     */
    public static Boolean isSupportedAddress(String address) {
        return (resolveServerDomain(address) != null)
                ? true
                : false;
    }

    public static String resolveServerDomain(String address) {
        String newAddress = address;
        if (address.contains("://")) {
            newAddress = address.split("://")[1];
        } else if (address.contains(":/")) {
            newAddress = address.split(":/")[1];
        }

        String resolveDomain = "www.vendor-a.example";
        if (newAddress.startsWith(resolveDomain)
                || newAddress.startsWith("vendor-a.example")
                || newAddress.startsWith("www.vendor-a-alt.example")
                || newAddress.startsWith("vendor-a-alt.example")) {
            resolveDomain = "www.vendor-a.example";
        } else if (newAddress.startsWith("redirect.vendor-b.example")
                || newAddress.startsWith("redirect.vendor-b-alt.example")
                || newAddress.startsWith("www.vendor-b.example")
                || newAddress.startsWith("www.vendor-b-alt.example")
                || newAddress.startsWith("www.redirect.vendor-b.example")
                || newAddress.startsWith("www.redirect.vendor-b-alt.example")) {
            resolveDomain = "redirect.vendor-b.example";
        } else {
            resolveDomain = null;
        }

        return resolveDomain;
    }

    public String getDescription() {
        return description2;
    }

    public String getIp() {
        return ip2;
    }

    public int getWebPort() {
        return webPort2;
    }

    public int getStreamPort() {
        return streamPort2;
    }


    public int redirect() {
        LOG.d("[Redirection] setRedirection");
        redirectionResult = ERROR_COMMUNICATION;

        redirectionResult = ERROR_COMMUNICATION;
        // Results from an earlier call are cleared, so the success check at the end sees only this
        // reply.
        ip2 = "";
        webPort2 = -1;
        streamPort2 = -1;
        description2 = "";
        if (resolveServerDomain(address) == null) {
            LOG.d("[Redirection] setRedirection false");
            redirectionResult = ERROR_UNSUPPORTED_SERVER;
            return redirectionResult;
        }

        try {
            // Split user ID from address
            String[] parts = null;
            if (address.contains("/")) {
                parts = address.split("/", 2);
                userId = parts[1];
            } else {
                userId = "";
            }

            // This default is used only when the address has no slash. Otherwise the host part
            // before the slash is mapped again.
            String redirectionServer = "redirect.vendor-b.example";
            if (parts != null && parts.length != 0) {
                redirectionServer = resolveServerDomain(parts[0]);
            }

            // A non-null AppConfig.redirectServerHost overrides the mapped host. The 15-second
            // wait throws TimeoutException, which is caught below and leaves ERROR_COMMUNICATION.
            InetAddress inetAddress = DnsResolver.getInstance()
                    .resolveAsync(AppConfig.redirectServerHost != null ? AppConfig.redirectServerHost : redirectionServer)
                    .get(15000, TimeUnit.MILLISECONDS);

            // Connecting to the resolved IP literal avoids a second, untimed DNS lookup inside the
            // socket connect.
            InetSocketAddress localAddress = new InetSocketAddress(inetAddress.getHostAddress(), WEB_PORT);

            socket = new Socket();
            // Each read blocks at most 15 seconds. A timeout throws, which is caught below.
            socket.setSoTimeout(15000);
            socket.connect(localAddress, 15000);

            writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), "EUC-KR"));
            reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "EUC-KR"));

            // Auto-flush is on, so println sends the request immediately.
            printer = new PrintWriter(writer, true);

            // With userId "abc" this is "DIRGETSVRINFO BMSP/0.3\r\nID: abc\r\n\r\n". An empty
            // userId still sends the ID header.
            String request = String.format(Locale.US, "DIRGETSVRINFO BMSP/0.3\r\nID: %s\r\n\r\n", userId);
            LOG.d("[Redirection] Request : " + request.replaceAll("\r\n", ""));

            printer.println(request);

            String line;

            int infoCount = 0;
            StringBuilder result = new StringBuilder();

            // An empty line ends the reply. A null line means end of stream and is handled by the
            // else branch.
            while (!"".equals(line = reader.readLine())) {
                if (line != null) {
                    result.append(line);
                    String[] resultArr = line.split(": ");

                    // First value
                    if (infoCount == 0) {
                        // 응답 정보가 없을 때
                        if (resultArr.length == 0) {
                            redirectionResult = ERROR_COMMUNICATION;
                            break;
                        }

                        // Only the first line is checked as a status line. After "OK" it also
                        // falls through to the key checks below, where it matches nothing.
                        if (resultArr[0].endsWith("OK")) {
                            infoCount = 1;
                        } else {
                            if (resultArr[0].endsWith("No ID Exist")) {
                                redirectionResult = ERROR_DOES_NOT_EXIST_SERVER;
                            } else {
                                redirectionResult = ERROR_COMMUNICATION;
                            }
                            break;
                        }
                    }

                    // Keys match exactly and are case-sensitive. Unknown keys are ignored, and a
                    // repeated key overwrites the earlier value.
                    if (resultArr[0].equals("IP")) {
                        if (resultArr.length > 1) {
                            ip2 = resultArr[1];
                        }
                    } else if (resultArr[0].equals("WEB_PORT")) {
                        if (resultArr.length > 1) {
                            // A non-numeric value throws NumberFormatException, caught below.
                            // Fields parsed before it keep their values.
                            webPort2 = Integer.valueOf(resultArr[1]);
                        }
                    } else if (resultArr[0].equals("DESCRIPTION")) {
                        if (resultArr.length > 1) {
                            // Any other description is dropped, so description2 stays "".
                            if (resultArr[1].contains("HBIRD") || resultArr[1].contains("TUTK")) {
                                description2 = resultArr[1];
                            }
                        }
                    } else if (resultArr[0].equals("STREAM_PORT")) {
                        if (resultArr.length > 1) {
                            streamPort2 = Integer.valueOf(resultArr[1]);
                        }
                    }
                } else {
                    // Connection closed before the terminating empty line
                    break;
                }
            }

            LOG.d("[Redirection] Response : " + result.toString());

        } catch (Exception e) {
            // On any failure the method falls through to the final check with whatever fields were
            // already parsed.
            LOG.e(e.toString());
        } finally {
            try {
                // Closing the PrintWriter also closes the writer and socket stream beneath it. The
                // later close calls then act on already-closed objects.
                if (printer != null) printer.close();
                if (reader != null) reader.close();
                if (writer != null) writer.close();
                if (socket != null) socket.close();
            } catch (Exception e) {
                LOG.e(e.toString());
            }
        }

        // Success depends only on a non-empty IP and a received web port, and it overrides any
        // earlier code. The stream port is not required.
        if (!TextUtils.isEmpty(ip2)
                && webPort2 != -1) {
            redirectionResult = SUCCESS_REDIRECTION;
        }

        return redirectionResult;
    }
}
