/*
 * Holds one receipt page as five strings and, through the inner Collection, turns the server's
 * page list into such objects. LoadPages splits the data into pages, then each page into fields,
 * and stores the pages in arrival order. Count, get and GetContentArray then read those stored
 * pages.
 */
import java.util.Vector;

/**
 * One receipt page. The server sends pages separated by "~", each
 * currency|orderId|betString|status|content; status "3" is a void bet.
 */
public class mkResit {

    public String mCurrency = "";
    public String mOrderId = "";
    public String mBetString = "";
    public String mStatus = "";
    public String mContent = "";

    /**
     * Collection is an inner, non-static class, so creating one needs an enclosing mkResit
     * instance.
     */
    public class Collection {

        private Vector Items = new Vector();

        public void LoadPages(String Data) {
            // An empty Data string gives zero pages without calling Split.
            String[] pages = "".equals(Data) ? new String[0] : mkCommon.Split(Data, "~");
            for (int i = 0; i < pages.length; i++) {
                String[] fields = mkCommon.Split(pages[i], "|");
                // A page that does not split into exactly five fields is skipped without an error,
                // so Count can be less than the number of pages sent.
                if (fields.length == 5) {
                    mkResit r = new mkResit();
                    r.mCurrency = fields[0];
                    r.mOrderId = fields[1];
                    r.mBetString = fields[2];
                    r.mStatus = fields[3];
                    r.mContent = fields[4];
                    Items.addElement(r);
                }
            }
        }

        public int Count() {
            return Items.size();
        }

        public mkResit get(int i) {
            return (mkResit) Items.elementAt(i);
        }

        public String[] GetContentArray() {
            String[] pages = new String[Items.size()];
            for (int i = 0; i < pages.length; i++) {
                pages[i] = get(i).mContent;
            }
            return pages;
        }
    }
}
