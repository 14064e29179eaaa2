/*
 * Holds the downline member ids from the login reply: one mkDownline per id, kept in order in the
 * inner Collection, which frmUserList lists.
 */
import java.util.Vector;

/**
 * A downline member of the logged-in user.
 */
public class mkDownline {

    public String mId = "";

    /**
     * A non-static inner class, so it is created through an mkDownline instance.
     */
    public class Collection {

        private Vector Items = new Vector();

        // Data: member ids separated by ","
        public void Load(String Data) {
            // Empty data gives no members rather than one empty id. "a,,b" still gives three
            // members, one of them with an empty id.
            String[] ids = "".equals(Data) ? new String[0] : mkCommon.Split(Data, ",");
            for (int i = 0; i < ids.length; i++) {
                mkDownline item = new mkDownline();
                item.mId = ids[i];
                Items.addElement(item);
            }
        }

        public boolean IsEmpty() {
            return Items.isEmpty();
        }

        public int Count() {
            return Items.size();
        }

        public mkDownline get(int i) {
            return (mkDownline) Items.elementAt(i);
        }
    }
}
