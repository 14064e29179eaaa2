/*
 * Makes one HTTP POST per Parse call and returns the reply text, or "SER_01" on any failure;
 * mkSystem.Request treats "SER_01" as a server timeout. The no-argument constructor builds Domain
 * from SubDomain, GetDomain and SubUrlPath. Parse appends the path and values, moves everything
 * after the first "?" into the form body, reads the whole reply as UTF-8 and closes the connection
 * before returning.
 */
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class mkWeb {

    public String Domain;
    public String URL;
    public HttpConnection HttpCn;
    /**
     * Set true when Parse starts and set false only when it fails, so it stays true after a
     * successful call.
     */
    public boolean IsConnect;
    public String Content;

    /**
     * Clear runs first because it resets Domain to an empty string.
     */
    public mkWeb(String Domain) {
        this.Clear();
        this.Domain = Domain;
    }

    public mkWeb() {
        this.Clear();
        this.Domain = mkSystem.SubDomain + mkSystem.GetDomain() + mkSystem.SubUrlPath;
    }

    /**
     * Also closes any connection still held and drops the reference.
     */
    public void Clear() {
        this.Content = "";
        this.Domain = "";
        this.URL = "";
        this.IsConnect = false;
        if (this.HttpCn != null) {
            try {
                this.HttpCn.close();
                this.HttpCn = null;
                System.gc();
            } catch (Exception E) {}
        }
    }

    public String Parse(String URL) {
        return this.Parse(URL, "");
    }

    public String Parse(String URL, String Values) {
        OutputStreamWriter Dos = null;
        InputStreamReader Isr = null;
        String QueryString = "";
        this.URL = "https://" + this.Domain + URL + Values;
        // Log without the query string, which carries the password
        System.out.println(this.URL.indexOf("?") >= 0 ? this.URL.substring(0, this.URL.indexOf("?")) : this.URL);
        this.HttpCn = null;
        this.IsConnect = true;
        try {
            // The query part, if any, is sent as the POST body
            if (this.URL.indexOf("?") >= 0) {
                QueryString = this.URL.substring(this.URL.indexOf("?") + 1, this.URL.length());
                this.URL = this.URL.substring(0, this.URL.indexOf("?"));
            }
            this.HttpCn = (HttpConnection) Connector.open(this.URL);
            this.HttpCn.setRequestMethod("POST");
            this.HttpCn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // When there is no query, the length is 0 and no body is written.
            this.HttpCn.setRequestProperty("Content-Length", Integer.toString(QueryString.getBytes().length));
            if (QueryString.length() > 0) {
                Dos = new OutputStreamWriter(this.HttpCn.openOutputStream());
                Dos.write(QueryString);
                Dos.flush();
                Dos.close();
                Dos = null;
            }
            StringBuffer SB = new StringBuffer();
            Isr = new InputStreamReader(this.HttpCn.openInputStream(), "UTF-8");
            int ch;
            // Reads one character at a time until end of stream, building the reply text.
            while ((ch = Isr.read()) >= 0) {
                SB.append((char) ch);
            }
            this.Content = SB.toString();
            Isr.close();
            Isr = null;
        } catch (Exception Ex) {
            // Every exception, including connection and read errors, turns into the "SER_01"
            // marker instead of being thrown.
            this.Content = "SER_01";
            this.IsConnect = false;
        } finally {
            try {
                if (Dos != null) Dos.close();
                if (Isr != null) Isr.close();
            } catch (Exception E) {}
            if (this.HttpCn != null) {
                try {
                    this.HttpCn.close();
                } catch (Exception E) {}
            }
        }
        // The connection is already closed in the finally block; the field is cleared so that
        // Clear will not close it again.
        this.HttpCn = null;
        System.out.println(this.Content);
        return this.Content;
    }
}
