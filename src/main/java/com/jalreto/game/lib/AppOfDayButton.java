/*
 * Shows a "more games" button whose picture is fetched on a background thread and turned into a
 * drawable layer during rendering. Tapping opens the promoted app, but only once that layer
 * exists. The constructor starts one worker thread that waits for the shared MMUSIA API object and
 * loads the bitmap. After ten seconds it checks once more and reloads only if the promoted app id
 * has changed. The image and layer fields are volatile because the worker writes them while the
 * render and touch code reads them.
 */
package com.jalreto.game.lib;

import android.graphics.Bitmap;

import com.elrinix.Engine;
import com.elrinix.Layer;
import com.elrinix.ui.Label;
import com.jalreto.mmusia.MMUSIA;
import com.jalreto.mmusia.image.ImageCache;

public class AppOfDayButton extends EControl {
    
    /**
     * Null until a bitmap has been turned into a layer, and reset to null when a new bitmap
     * arrives; a non-null value also enables the tap action.
     */
    volatile Layer layer;

    Label label;
    
    volatile Bitmap image;
    
    public AppOfDayButton(float x, float y, float w, float h) {
        this.x = x;
        this.y = y;
        this.setWidth(w);
        this.setHeight(h);
        addLabel("more games");
        request();
    }

    private void request() {

        final Runnable r = new Runnable() {
            @Override
            public void run() {
                // Passing -1 as the previous id makes the first pass load whenever an icon URL is
                // present. The id it returns is compared after the ten-second pause, so the bitmap
                // is fetched again only if the promoted app changed.
                int last = load(-1);
                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                load(last);

            }
            
            public int load(int last) {

            
            try {
                // Polls in growing steps of 1, 2, 3 and 4 seconds, so it waits at most 10 seconds
                // for MMUSIA.api, and stops early once the field is set.
                for (int n = 1; n < 5 && MMUSIA.api == null; ++n) {
                    Thread.sleep(n*1000);                
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (MMUSIA.api != null && MMUSIA.api.appodayIconUrl != null) {
                if (MMUSIA.api.appodayId != last) {
                    image = ImageCache.requestAppOfTheDayBitmap(Engine.getActivity());
                    // Clearing the layer makes the next onRenderProc build a fresh one from the
                    // new bitmap.
                    layer = null;
                    last = MMUSIA.api.appodayId;
                }
            } else {
                // With no API or no icon URL the id resets to -1, so a later call loads again if
                // data has appeared by then.
                last = -1;
            }
            return last;
            }
        };
        new Thread(r).start();
    }

    @Override
    public void onTouchDown(int x, int y) {
        if (layer != null) {
            Engine.getTracker().track("appoftheday");
            MMUSIA.openAppOfTheDay(Engine.getActivity());
        }
    }
    
    @Override
    public void onRenderProc() {
        // Reads the volatile layer once into a local, so the null check and the draw use the same
        // object even if the worker clears the field in between; the layer is built here from the
        // bitmap rather than on the worker thread.
        Layer l = layer;
        if (l == null && image != null) 
            layer = l = Layer.createFromBitmap(image);
        if (l != null)
            l.drawXYWH(0, 0, (int)width, (int)height);
     }
    
    public void addLabel(String t) {
        Label l = new Label();
        l.setText(t);
        l.setTextSize(14);
        l.setBColor(0xAAffffff);
        l.setTextColor(0xff0e0e0e);
        l.setAlignHorizontal(0);
        l.setX(getWidth() * 0.5f);
        l.setY(getHeight() * 0.95f);
        this.addChild(l);
        label = l;
    }

}
