// Stand-in for pdf.PDFWriter (the Android PDF Writer library, not served here): builds a
// one-page PDF 1.4 document with text in a standard Type1 font and RGB images. asString()
// gives the file with one char per byte, to be written out as ISO-8859-1.
package pdf;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.Deflater;

/**
 * No newPage, addLine or addRectangle here, unlike the library: everything is drawn on the one
 * page.
 */
public class PDFWriter {

    private final int mWidth;
    private final int mHeight;

    /** Page content stream (drawing operators), in the order the calls were made. */
    private final StringBuilder mContent = new StringBuilder();
    /** Font resource name (F1, F2, ...) to its font dictionary. */
    private final Map<String, String> mFonts = new LinkedHashMap<>();
    /** Image XObjects, resource name Im1, Im2, ... in this order. */
    private final List<Image> mImages = new ArrayList<>();

    private String mCurrentFont;

    private static class Image {
        final int width;
        final int height;
        /** Deflated RGB samples, one char per byte. */
        final String data;

        Image(int width, int height, String data) {
            this.width = width;
            this.height = height;
            this.data = data;
        }
    }

    /** A document with one page of width x height points. */
    public PDFWriter(int pageWidth, int pageHeight) {
        mWidth = pageWidth;
        mHeight = pageHeight;
    }

    /**
     * Selects the font for the following addText calls, e.g. ("Type1", "Courier-Bold") for one
     * of the standard 14 fonts. The same font is registered once.
     */
    public void setFont(String subType, String baseFont) {
        String dictionary = "<< /Type /Font /Subtype /" + subType + " /BaseFont /" + baseFont
                + " /Encoding /WinAnsiEncoding >>";
        for (Map.Entry<String, String> font : mFonts.entrySet()) {
            if (font.getValue().equals(dictionary)) {
                mCurrentFont = font.getKey();
                return;
            }
        }
        mCurrentFont = "F" + (mFonts.size() + 1);
        mFonts.put(mCurrentFont, dictionary);
    }

    /**
     * Writes text with its baseline starting at (x, y), PDF coordinates (origin bottom left), in the
     * font chosen by setFont (Helvetica if none was chosen).
     */
    public void addText(int leftPosition, int topPositionFromBottom, int fontSize, String text) {
        if (mCurrentFont == null) {
            setFont("Type1", "Helvetica");
        }
        mContent.append("BT\n/").append(mCurrentFont).append(' ').append(fontSize).append(" Tf\n")
                .append(leftPosition).append(' ').append(topPositionFromBottom).append(" Td\n")
                .append('(').append(escape(text)).append(") Tj\nET\n");
    }

    /**
     * Places the bitmap with its lower left corner at (x, y), one point per pixel. The pixels are
     * copied now, so the bitmap may be recycled afterwards. Transparent pixels are laid on white.
     */
    public void addImage(int fromLeft, int fromBottom, Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        byte[] rgb = new byte[pixels.length * 3];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int a = p >>> 24;
            rgb[i * 3] = (byte) overWhite((p >> 16) & 0xff, a);
            rgb[i * 3 + 1] = (byte) overWhite((p >> 8) & 0xff, a);
            rgb[i * 3 + 2] = (byte) overWhite(p & 0xff, a);
        }
        mImages.add(new Image(width, height, bytesToString(deflate(rgb))));

        mContent.append("q\n").append(width).append(" 0 0 ").append(height).append(' ')
                .append(fromLeft).append(' ').append(fromBottom).append(" cm\n/Im")
                .append(mImages.size()).append(" Do\nQ\n");
    }

    /** The whole PDF file, one char per byte. */
    public String asString() {
        StringBuilder out = new StringBuilder();
        List<Integer> offsets = new ArrayList<>();

        // object numbers: 1 catalog, 2 pages, 3 page, 4 contents, then fonts, then images
        int firstFont = 5;
        int firstImage = firstFont + mFonts.size();

        out.append("%PDF-1.4\n%\u00e2\u00e3\u00cf\u00d3\n");

        addObject(out, offsets, "<< /Type /Catalog /Pages 2 0 R >>");
        addObject(out, offsets, "<< /Type /Pages /Kids [3 0 R] /Count 1 >>");

        StringBuilder resources = new StringBuilder("<< /ProcSet [/PDF /Text /ImageC] /Font <<");
        int n = firstFont;
        for (String name : mFonts.keySet()) {
            resources.append(" /").append(name).append(' ').append(n++).append(" 0 R");
        }
        resources.append(" >>");
        if (!mImages.isEmpty()) {
            resources.append(" /XObject <<");
            for (int i = 0; i < mImages.size(); i++) {
                resources.append(" /Im").append(i + 1).append(' ').append(firstImage + i).append(" 0 R");
            }
            resources.append(" >>");
        }
        resources.append(" >>");
        addObject(out, offsets, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + mWidth + " " + mHeight
                + "] /Resources " + resources + " /Contents 4 0 R >>");

        String content = mContent.toString();
        addObject(out, offsets, "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream");

        for (String font : mFonts.values()) {
            addObject(out, offsets, font);
        }
        for (Image image : mImages) {
            addObject(out, offsets, "<< /Type /XObject /Subtype /Image /Width " + image.width
                    + " /Height " + image.height + " /ColorSpace /DeviceRGB /BitsPerComponent 8"
                    + " /Filter /FlateDecode /Length " + image.data.length() + " >>\nstream\n"
                    + image.data + "\nendstream");
        }

        int xref = out.length();
        int size = offsets.size() + 1;
        out.append("xref\n0 ").append(size).append('\n');
        out.append("0000000000 65535 f \n");
        for (int offset : offsets) {
            out.append(String.format(Locale.US, "%010d 00000 n \n", offset));
        }
        out.append("trailer\n<< /Size ").append(size).append(" /Root 1 0 R >>\n");
        out.append("startxref\n").append(xref).append("\n%%EOF\n");
        return out.toString();
    }

    private static void addObject(StringBuilder out, List<Integer> offsets, String body) {
        offsets.add(out.length());
        out.append(offsets.size()).append(" 0 obj\n").append(body).append("\nendobj\n");
    }

    private static int overWhite(int channel, int alpha) {
        return (channel * alpha + 255 * (255 - alpha)) / 255;
    }

    private static String escape(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '(' || c == ')' || c == '\\') {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.toString();
    }

    private static byte[] deflate(byte[] input) {
        Deflater deflater = new Deflater();
        deflater.setInput(input);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream(input.length / 4 + 64);
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            int count = deflater.deflate(buffer);
            out.write(buffer, 0, count);
        }
        deflater.end();
        return out.toByteArray();
    }

    private static String bytesToString(byte[] bytes) {
        char[] chars = new char[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            chars[i] = (char) (bytes[i] & 0xff);
        }
        return new String(chars);
    }
}
