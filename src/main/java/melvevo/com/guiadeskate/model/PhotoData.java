package melvevo.com.guiadeskate.model;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Holds a labelled image as bytes, either taken as given or encoded from a Bitmap.
 */
public class PhotoData {
    private String label;
    private byte[] data = null;
    private int index;

    public PhotoData(String label, int index, Bitmap data) {
        this.index = index;
        this.label = label;

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Encodes the Bitmap as JPEG at quality 100; a null Bitmap throws here.
        data.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        this.data = stream.toByteArray();
    }
    public PhotoData(String label, int index, byte[] data) {
        this.index = index;
        this.label = label;
        this.data = data;
    }

    public String getLabel() {
        return label;
    }
    public byte[] getData() {
        return data;
    }
}
