import javax.microedition.lcdui.Image;

public class mkImage {

    // null when the image can't be read, so the row shows without one
    public static Image Create(String Path) {
        try {
            return Image.createImage(Path);
        } catch (Exception e) {
            return null;
        }
    }
}
