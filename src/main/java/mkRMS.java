/*
 * Stores each named setting as the first record of a record store of the same name, as UTF-8 text;
 * GetRecords reads it and WriteOnce replaces it.
 */
import javax.microedition.rms.RecordStore;

/**
 * Settings in the record store: one store a name, its first record the value.
 */
public class mkRMS {

    public String GetRecords(String Name) {
        String value = "";
        try {
            RecordStore rs = RecordStore.openRecordStore(Name, true);
            // The store is created when absent; a new or empty store, or any error, reads as "".
            if (rs.getNumRecords() > 0) {
                value = new String(rs.getRecord(1), "UTF-8");
            }
            rs.closeRecordStore();
        } catch (Exception e) {}
        return value;
    }

    public void WriteOnce(String Name, String Value) {
        try {
            // Deleting first makes the new value record 1 of a fresh store, which is the record
            // GetRecords reads. Failure because no store exists is ignored.
            RecordStore.deleteRecordStore(Name);
        } catch (Exception e) {}
        try {
            RecordStore rs = RecordStore.openRecordStore(Name, true);
            byte[] data = Value.getBytes("UTF-8");
            // Errors here are swallowed too; if the write fails after the delete, the setting
            // reads back as "".
            rs.addRecord(data, 0, data.length);
            rs.closeRecordStore();
        } catch (Exception e) {}
    }
}
