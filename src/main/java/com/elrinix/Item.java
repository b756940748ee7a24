/*
 * Describes one entry inside a pack asset (name, size, byte offset, type) and reads it by opening
 * that asset and skipping to the offset. The byte, text and bitmap readers all go through
 * getStream, so each read reopens the asset. The constructor sets nothing, so the fields keep
 * their defaults until they are assigned.
 */
package com.elrinix;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elrinix.io.InputStreamEx;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

@SuppressWarnings("WeakerAccess")
public class Item {
    protected Pack pack;
    protected String name;
    protected int size;
    protected int offset;
    protected int type;
    protected Item() { }
    
    public String getName() {
        return name;
    }
    
    public int getSize() {
        return size;
    }
    
    public int getOffset() {
        return offset;
    }
    
    public int getType() {
        return type;
    }

    /**
     * The descriptor covers the whole pack asset, not just this entry, so offset and size still
     * have to be applied to it.
     */
    public AssetFileDescriptor getAssetFileDescriptor() throws IOException {
        return Engine.application.getAssets().openFd(pack.getAsset());
    }
    
    public InputStream getStream() throws IOException {
        InputStream is = Engine.application.getAssets().open(pack.getAsset());
        // Moves the stream to the entry's first byte within the pack asset.
        is.skip(offset);
        return is;
    }
    
    public InputStreamEx getStreamEx() throws IOException {
        return new InputStreamEx(getStream());
    }
    
    public byte[] getBytes() {
        try {
            final InputStream is = getStream();
            final byte[] bf = new byte[size];
            // readFully reads exactly size bytes or throws EOFException if the asset ends first; a
            // size of 0 gives an empty array.
            new DataInputStream(is).readFully(bf);
            is.close();
            return bf;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            // Checked I/O and decode errors are rethrown unchecked, so callers need no throws
            // clause.
            throw new RuntimeException(ex);
        }
    }
    
    public String getText() {
        try {
            return new String(getBytes(), "utf-8");
        }
        catch (Exception ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }
    }
    
    public Bitmap getBitmap() {
        // decodeByteArray returns null for data it cannot decode, and that null becomes an
        // exception naming the entry.
        final Bitmap bm = BitmapFactory.decodeByteArray(getBytes(), 0, size);
        if (bm == null)
            throw new RuntimeException("Null bitmap n°" + name);
        return bm;
    }

    public Bitmap getBitmap(BitmapFactory.Options opts) {
        Bitmap bm = BitmapFactory.decodeByteArray(getBytes(), 0, size, opts);
        if (bm == null)
            throw new RuntimeException("Null bitmap n°" + name);
        return bm;
    }
}
