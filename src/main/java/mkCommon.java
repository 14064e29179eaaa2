/*
 * String helpers for server replies and language files. Split cuts text on a separator, SplitLines
 * cuts on line feeds and drops a trailing carriage return, and WrapLines cuts each line to a fixed
 * width.
 */
import java.util.Vector;

public class mkCommon {

    // Empty fields are kept: "a;;b" gives three fields
    public static String[] Split(String Value, String Separator) {
        Vector parts = new Vector();
        int start = 0;
        int pos;
        // Separator must not be empty: indexOf of "" matches at start every time, so start would
        // never advance.
        while ((pos = Value.indexOf(Separator, start)) != -1) {
            parts.addElement(Value.substring(start, pos));
            start = pos + Separator.length();
        }
        // The part after the last separator is always added, so "" gives one empty field and "a,"
        // gives "a" and "".
        parts.addElement(Value.substring(start));
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }

    public static String[] SplitLines(String Value) {
        String[] lines = Split(Value, "\n");
        for (int i = 0; i < lines.length; i++) {
            // This handles "\r\n" line ends, so language files with either ending parse the same
            // way.
            if (lines[i].endsWith("\r")) {
                lines[i] = lines[i].substring(0, lines[i].length() - 1);
            }
        }
        return lines;
    }

    // Breaks each line into pieces of at most Width characters, each ending with a line feed
    public static String[] WrapLines(String[] Lines, int Width) {
        Vector parts = new Vector();
        for (int i = 0; i < Lines.length; i++) {
            String line = Lines[i];
            // Width must be positive, or a non-empty line never shrinks. Example: width 4 and
            // "abcdefghij" give "abcd\n", "efgh\n" and "ij\n"; an empty line gives "\n".
            while (line.length() > Width) {
                parts.addElement(line.substring(0, Width) + "\n");
                line = line.substring(Width);
            }
            parts.addElement(line + "\n");
        }
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }
}
