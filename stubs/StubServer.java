/*
 * Stand-in for the betting service's server and for the receipt printer, which can't be had here.
 * HTTPS: the app reaches it through the JVM proxy setting (-Dhttps.proxyHost=127.0.0.1
 * -Dhttps.proxyPort=PORT) and trusts stub.p12, made on the first start; it answers POST
 * https://<host>/dggd/<name>.jsp by <name>, computing each
 * reply from the users table below and the bets it stored (in memory).
 * Printer: a TCP port that keeps the bytes it receives, in printer.out and in Printed.
 * Run: java stubs/StubServer.java [proxyPort] [printerPort]   (defaults 8080 and 9100)
 */
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.*;
import java.time.LocalDate;
import java.util.*;
import javax.net.ssl.*;

public class StubServer {
    // id, password, level, credit, currencies, ShowBuy, downlines
    static final String[][] USERS = {
        {"pl1", "1111", "PL", "5000", "MYR,SGD", "1", ""},
        {"pl2", "2&2+2", "PL", "3000", "MYR", "0", ""},
        {"pl3", "3333", "PL", "3000", "SGD", "1", ""},
        {"sp1", "4444", "SP", "8000", "MYR", "1", "pl2"},
        {"ag1", "5555", "AG", "20000", "MYR,SGD", "1", "pl2,pl3"}};

    static class Bet {
        String member, currency, format, date;
        int page;
        long order;
        boolean voided;
        List<String> numbers = new ArrayList<>();
        List<Integer> amounts = new ArrayList<>();
    }

    static final List<Bet> BETS = new ArrayList<>();
    static final Map<String, String> REQ_IDS = new HashMap<>();
    static final ByteArrayOutputStream Printed = new ByteArrayOutputStream();
    static volatile String LastHost = "";
    static long NextOrder = 1000001;
    static HttpsServer Http;
    static ServerSocket Printer, Tunnel;

    public static void main(String[] args) throws Exception {
        Start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? Integer.parseInt(args[1]) : 9100);
        System.out.println("stand-in proxy on 127.0.0.1:" + Tunnel.getLocalPort() + ", printer on socket://127.0.0.1:" + Printer.getLocalPort());
    }

    public static void Start(int proxyPort, int printerPort) throws Exception {
        File key = new File("stub.p12");
        if (!key.exists()) new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore", "stub.p12", "-storepass", "stand-in", "-keyalg", "RSA", "-dname", "CN=stand-in", "-ext", "SAN=dns:*.sample-host.example,dns:*.api.sample-host.example").inheritIO().start().waitFor();
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
        keys.init(KeyStore.getInstance(key, "stand-in".toCharArray()), "stand-in".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        Http = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        Http.setHttpsConfigurator(new HttpsConfigurator(tls));
        Http.createContext("/", StubServer::Handle);
        Http.start();
        Tunnel = new ServerSocket(proxyPort, 50, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            while (true) try {
                Socket c = Tunnel.accept();
                new Thread(() -> Relay(c)).start();
            } catch (IOException e) {
                return;
            }
        }).start();
        Printer = new ServerSocket(printerPort, 5, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(StubServer::Print);
        t.setDaemon(true);
        t.start();
    }

    // Answers a CONNECT and passes the bytes both ways between the app and the HTTPS server
    static void Relay(Socket c) {
        try (Socket app = c; Socket s = new Socket("127.0.0.1", Http.getAddress().getPort())) {
            InputStream in = app.getInputStream();
            // Reads the CONNECT request only up to the blank line (or 4096 characters) and never
            // looks at the host it names, so every tunnel goes to the local HTTPS server and is
            // always answered with 200; a real HTTP proxy connects to the host named in CONNECT.
            for (String h = ""; !h.endsWith("\r\n\r\n") && h.length() < 4096; ) h += (char) in.read();
            app.getOutputStream().write("HTTP/1.1 200 OK\r\n\r\n".getBytes());
            new Thread(() -> {
                try {
                    s.getInputStream().transferTo(app.getOutputStream());
                    app.close();
                } catch (IOException e) {}
            }).start();
            in.transferTo(s.getOutputStream());
        } catch (IOException e) {}
    }

    static void Print() {
        while (true) {
            try (Socket s = Printer.accept(); InputStream in = s.getInputStream();
                 FileOutputStream file = new FileOutputStream("printer.out", true)) {
                byte[] data = in.readAllBytes();
                file.write(data);
                synchronized (Printed) {
                    Printed.write(data);
                }
                System.out.println("printer received " + data.length + " bytes");
            } catch (IOException e) {
                if (Printer.isClosed()) return;
            }
        }
    }

    static void Handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".jsp", "");
        LastHost = ex.getRequestHeaders().getFirst("Host");
        Map<String, String> p = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        String reply;
        synchronized (BETS) {
            reply = Answer(name, p);
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    static String[] User(String id) {
        for (String[] u : USERS) if (u[0].equals(id)) return u;
        return null;
    }

    static String Answer(String name, Map<String, String> p) {
        String[] user = User(p.getOrDefault("user", ""));
        if (user == null || !user[1].equals(p.get("pass"))) return "0;Wrong login id or password";
        if (name.equals("login")) {
            String reqId = Long.toString(System.nanoTime(), 36);
            REQ_IDS.put(user[0], reqId);
            return "1;Welcome;" + reqId + "|" + user[2] + "|" + LocalDate.now() + "|Welcome " + user[0] + ", draw on " + LocalDate.now()
                + "|" + user[4] + "|" + user[5] + "|" + user[6];
        }
        if (!Objects.equals(REQ_IDS.get(user[0]), p.get("reqId"))) return "0;Session expired, please log in again";
        // A member's own requests leave id empty or name themselves; an upline names a downline
        String id = p.getOrDefault("id", "");
        String[] member = id.isEmpty() ? user : User(id);
        if (member == null || !(member == user || Arrays.asList(user[6].split(",")).contains(id))) return "0;No access to member " + id;
        String date = p.getOrDefault("drawDate", LocalDate.now().toString());
        List<Bet> bets = new ArrayList<>();
        for (Bet b : BETS) if (b.member.equals(member[0]) && b.date.equals(date)) bets.add(b);
        StringBuilder sb = new StringBuilder();
        switch (name) {
            case "accountStatistics":
                int total = 0;
                for (Bet b : BETS) if (b.member.equals(member[0]) && !b.voided) total += Sum(b);
                return "1;OK;ID: " + member[0] + "\nLevel: " + member[2] + "\nCredit: " + member[3] + "\nBet total: " + total
                    + "\nBalance: " + (Integer.parseInt(member[3]) - total);
            case "bet":
                return PlaceBet(member, p);
            case "void":
                for (Bet b : bets) {
                    if (b.currency.equals(p.getOrDefault("currency", b.currency)) && (Long.toString(b.order).equals(p.get("orderId"))
                        || Integer.toString(b.page).equals(p.get("pageNo")))) {
                        if (b.voided) return "0;Page " + b.page + " is already void";
                        b.voided = true;
                        return "1;Page " + b.page + " voided;" + Page(b);
                    }
                }
                return "0;Bet not found";
            case "findIP":
            case "findIP2":
                // Date type 2 looks at every date; 0 and 1 at the date sent
                if ("2".equals(p.get("dateType"))) {
                    bets.clear();
                    for (Bet b : BETS) if (b.member.equals(member[0])) bets.add(b);
                }
                String page = p.getOrDefault("pageNo", ""), number = p.getOrDefault("number", "");
                int count = 0;
                for (Bet b : bets) {
                    if ((page.isEmpty() || page.equals(Integer.toString(b.page))) && (number.isEmpty() || b.numbers.contains(number))) {
                        sb.append(count++ > 0 ? "~" : "").append(Page(b));
                    }
                }
                return count == 0 ? "0;Receipt not found" : "1;" + count + ";" + sb;
            case "betHistory":
                for (Bet b : bets) {
                    sb.append("Page ").append(b.page).append(" #").append(b.order).append(' ').append(b.currency).append(b.voided ? " VOID" : "").append('\n');
                    for (int i = 0; i < b.numbers.size(); i++) sb.append("  ").append(Line(b, i)).append('\n');
                }
                return "1;" + bets.size() + ";" + (bets.isEmpty() ? "No bets on " + date : sb.toString());
            case "result":
                String[] draw = Draw(date);
                sb.append("Draw ").append(date).append("\n1st: ").append(draw[0]).append("\n2nd: ").append(draw[1]).append("\n3rd: ").append(draw[2]).append("\nSpecial:");
                for (int i = 3; i < 23; i++) sb.append(i == 13 ? "\nConsolation:" : "").append(' ').append(draw[i]);
                return "1;" + date + ";" + sb;
            case "strike":
                List<String> won = Arrays.asList(Draw(date));
                int strikes = 0;
                for (Bet b : bets) {
                    for (int i = 0; i < b.numbers.size() && !b.voided; i++) {
                        for (String d : won) {
                            if (d.equals(b.numbers.get(i)) || ("B".equals(b.format) && Sorted(d).equals(Sorted(b.numbers.get(i))))) {
                                int prize = won.indexOf(d);
                                sb.append("Page ").append(b.page).append(' ').append(Line(b, i)).append(" - ")
                                    .append(prize < 3 ? (prize + 1) + (prize == 0 ? "st" : prize == 1 ? "nd" : "rd") : prize < 13 ? "Special" : "Consolation").append(" ").append(d).append('\n');
                                strikes++;
                                break;
                            }
                        }
                    }
                }
                return "1;" + strikes + ";" + (strikes == 0 ? "No strike on " + date : sb.toString());
            case "report":
                int count2 = 0, sum = 0, voids = 0;
                for (Bet b : bets) {
                    count2++;
                    if (b.voided) voids += Sum(b); else sum += Sum(b);
                }
                return "1;OK;Date: " + date + "\nMember: " + member[0] + "\nBets: " + count2 + "\nTotal: " + sum + "\nVoid: " + voids;
            case "statistic":
                Map<String, Integer> totals = new TreeMap<>();
                for (Bet b : bets) for (int i = 0; i < b.numbers.size() && !b.voided; i++) totals.merge(b.numbers.get(i), b.amounts.get(i), Integer::sum);
                for (Map.Entry<String, Integer> e : totals.entrySet()) sb.append(e.getKey()).append(": ").append(e.getValue()).append('\n');
                return "1;" + totals.size() + ";" + (totals.isEmpty() ? "No bets on " + date : sb.toString());
        }
        return "0;Unknown request " + name;
    }

    static String PlaceBet(String[] member, Map<String, String> p) {
        Bet bet = new Bet();
        bet.member = member[0];
        bet.currency = p.getOrDefault("currency", "");
        bet.format = p.getOrDefault("betFormat", "");
        bet.date = LocalDate.now().toString();
        if (!Arrays.asList(member[4].split(",")).contains(bet.currency)) return "0;Currency " + bet.currency + " is not allowed";
        String[] lines = p.getOrDefault("bets", "").split(",");
        for (int i = 0; i < lines.length; i++) {
            String[] f = (lines[i] + "#").split("#", -1);
            if (!f[0].matches("[0-9]+")) return "0;Line " + (i + 1) + ": the number must be all digits";
            if (!f[1].matches("0*[1-9][0-9]{0,6}")) return "0;Line " + (i + 1) + ": the amount must be a positive whole number";
            bet.numbers.add(f[0]);
            bet.amounts.add(Integer.parseInt(f[1]));
        }
        int page = 0;
        for (Bet b : BETS) if (b.member.equals(bet.member) && b.date.equals(bet.date)) page = Math.max(page, b.page);
        bet.page = page + 1;
        bet.order = NextOrder++;
        BETS.add(bet);
        return "1;" + bet.page + ";" + Page(bet);
    }

    static int Sum(Bet b) {
        int sum = 0;
        for (int a : b.amounts) sum += a;
        return sum;
    }

    static String Line(Bet b, int i) {
        return b.numbers.get(i) + ("B".equals(b.format) ? " B " : " ") + b.currency + " " + b.amounts.get(i);
    }

    // currency|orderId|betString|status|content
    static String Page(Bet b) {
        StringBuilder bets = new StringBuilder(), text = new StringBuilder();
        text.append("SG ").append(b.date).append("\n").append(b.member).append(" Page ").append(b.page).append("\nOrder ").append(b.order).append('\n');
        for (int i = 0; i < b.numbers.size(); i++) {
            bets.append(i > 0 ? "," : "").append(b.numbers.get(i)).append('#').append(b.amounts.get(i));
            text.append(Line(b, i)).append('\n');
        }
        text.append("Total ").append(Sum(b)).append(b.voided ? "\n** VOID **" : "");
        return b.currency + "|" + b.order + "|" + bets + "|" + (b.voided ? "3" : "1") + "|" + text;
    }

    // 1st, 2nd, 3rd, 10 special and 10 consolation numbers, the same for the same date
    static String[] Draw(String date) {
        Random r = new Random(Long.parseLong(date.replace("-", "")));
        String[] draw = new String[23];
        for (int i = 0; i < 23; i++) draw[i] = String.format("%04d", r.nextInt(10000));
        return draw;
    }

    static String Sorted(String s) {
        char[] c = s.toCharArray();
        Arrays.sort(c);
        return new String(c);
    }
}
