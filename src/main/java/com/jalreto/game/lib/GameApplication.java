/*
 * Supplies the engine's startup Parameters from overridable hooks on the application.
 * getParameters returns an anonymous Parameters object whose methods call back into this instance
 * each time, so subclasses change engine settings by overriding methods such as getRoot,
 * getAtlasWidth, or hd and md. The screen tier picked by hd and md sets the virtual resolution,
 * asset multiplier and pack name together, and getOrientation swaps the virtual width and height.
 * Static helpers open a URL through the engine's activity and store an anti-aliasing flag in the
 * default preferences.
 */
package com.jalreto.game.lib;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;

import com.elrinix.Application;
import com.elrinix.Engine;
import com.elrinix.Parameters;
import com.elrinix.node.Scene;

public abstract class GameApplication  extends Application {
    public static enum Orientation {
        Landscape, Portrait
    }
    /**
     * Records a tracker event named after root, then opens the fixed page through openURL.
     */
    public static void showFacebookPage(String root) {
        Engine.getTracker().track("BtnFacebook/" + root);
        openURL("http://www.facebook.com/ExamplePublisher");
    }

    public int getAppOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
    /**
     * Fires an ACTION_VIEW intent for result, with request code 0, from the engine's current
     * activity. If no activity can handle it or the activity is null, the exception is printed and
     * the call returns normally.
     */
    public static void openURL(String url) {
        Activity context = Engine.getActivity();
        try {
            context.startActivityForResult(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url)), 0);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    public abstract Scene getRoot();

    public abstract String getAnalyticsChannel();

    public Orientation getOrientation() {
        return Orientation.Portrait;
    }
    public String AMAZON_APPKEY() {
        return null;
    }
    public boolean AMAZON_FORCE_DEBUG() {
        return false;
    }
    /**
     * Each call builds a new Parameters object that holds no values of its own. Every getter reads
     * this application or the screen when the engine asks, so overrides in subclasses apply.
     */
    @Override
    public Parameters getParameters() {
        return new Parameters() {
            @Override
            public String AMAZON_APPKEY() {
                return GameApplication.this.AMAZON_APPKEY();
            }
            @Override
            public boolean AMAZON_FORCE_DEBUG() {
                return GameApplication.this.AMAZON_FORCE_DEBUG();    
            }
            @Override
            public Scene getRootScene() {
                return GameApplication.this.getScene();
            }
            @Override
            public boolean getDebugTool_Enable() {
                return GameApplication.this.getDebugToolMessage();
            }
            @Override
            public int getAppOrientation() {
                return GameApplication.this.getAppOrientation();
            }
            @Override
            public boolean useAntialiasing() {
                return GameApplication.getAntiAliasing();
            }
            @Override
            public String getTracker_ApiKey() {
                return GameApplication.this.getAnalyticsChannel();
            }
            @Override
            public boolean getTracker_Enable() {
                return true;
            }
            @Override
            public int getRendererType() {
                return GameApplication.this.getRendererType();
            }
            @Override
            public int getEngineMode() {
                return GameApplication.this.getEngineMode();
            }
            @Override
            public int getVirtualWidth() {
                return 
                        (GameApplication.this.getOrientation().equals(Orientation.Portrait) ? 
                                normalVirtualWidth() : 
                                normalVirtualHeight());
            }
            // Three tiers: 960 when hd, else 720 when md, else 480. hd is tested first because md
            // is also true on every screen where hd is true.
            public int normalVirtualHeight() {
                return
                        GameApplication.this.hd() ? 960 : (GameApplication.this.md() ? 720 : 480);
                
            }
            public int normalVirtualWidth() {
                return 
                        GameApplication.this.hd() ? 640 : (GameApplication.this.md() ? 480 : 320);
                
            }
            @Override
            public int getVirtualHeight() {
                return 
                        (GameApplication.this.getOrientation().equals(Orientation.Portrait) ? 
                                normalVirtualHeight() : 
                                normalVirtualWidth());
            }
            @Override
            public boolean getActionCounterEnabled() {
                return true;
            }
            @Override
            public boolean getRenderCounterEnabled() {
                return true;
            }
            // Falls back to "en" when the activity is not a GameActivity or the resource lookup
            // throws.
            @Override
            public String getMMUSIA_Lang() {
            	String s = "en";
                try{s=((GameActivity)Engine.getActivity()).getResources("mmusia_lang");}catch(Exception ex){}
                return s;
            }
            @Override
            public String getMMUSIA_refComplement() {
                return GameApplication.this.mmusiaRefComplement();
            }
            @Override
            public int getMaxTouchQueueLength() {
                return 1000;
            }
            @Override
            public int getMaxTouchListeners() {
                return 1000;
            }
            // Scales the 320-wide base tier to the others: 1.5 gives 480 and 2 gives 640, matching
            // normalVirtualWidth.
            @Override
            public float getMultiplier() {
                return GameApplication.this.hd() ? 2f : (GameApplication.this.md() ? 1.5f : 1f);
            }
            @Override
            public String getPackName() {
                return GameApplication.this.hd() ? "HD" : (GameApplication.this.md() ? "MD" : "");
            }
            @Override
            public int getAtlasWidth() {
                return GameApplication.this.getAtlasWidth();
            }
            @Override
            public int getAtlasHeight() {
                return GameApplication.this.getAtlasHeight();
            }
            @Override
            public int getSFXChannels() {
                return GameApplication.this.getSFXChannels();
            }
            @Override
            public String getPackExtention() {
                return GameApplication.this.getPackExtention();
            }
        };
    }
    
    public String getPackExtention()
    {
        return ".WAV";
    }
    
    public int getSFXChannels()
    {
        return 3;
    }
    
    public int getAtlasWidth()
    {
        return 1024;
    }
    public int getAtlasHeight()
    {
        return 512;
    }

    public abstract boolean getDebugToolMessage();

    public int getEngineMode()
    {
        return 0;
    }
    
    /**
     * Returns 1 on SDK versions above DONUT, and 0 on DONUT or older.
     */
    public int getRendererType()
    {
        return (Engine.getAndroidSDKVersion()>Build.VERSION_CODES.DONUT) ? 1 : 0;
    }
    /**
     * Parameters.getRootScene reads this method, so overriding it replaces getRoot as the source
     * of the root scene.
     */
    public Scene getScene()
    {
        return this.getRoot();
    }
    public abstract String mmusiaRefComplement();
    
    /**
     * Compares the squared screen diagonal with a fixed threshold. For example, a diagonal of 1200
     * gives 1440000, which is above it, so the high tier applies.
     */
    public boolean hd() {
        int d = Engine.getScreenDiagonal();
        return d*d > 1331200;
    }

    /**
     * Its lower threshold means it is true on every screen hd accepts. A diagonal of 900 gives
     * 810000, which is true here but false for hd, so the middle tier applies.
     */
    public boolean md() {
        int d = Engine.getScreenDiagonal();
        return d*d > 748800;
    }

    /**
     * Writes the flag into the default shared preferences with a synchronous commit.
     */
    public static void setAntiAliasing(boolean antialiasing) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(Engine.getContext());
        SharedPreferences.Editor ed = settings.edit();
        ed.putBoolean("AntiAliasing", antialiasing);
        ed.commit();
    }

    public static boolean getAntiAliasing() {
        return true;
    }

    /**
    * Get current SDK Version number.
    */
   public static final int sdkVersion()
   {
       // Parses the SDK string field, so a non-numeric value throws NumberFormatException.
       return Integer.valueOf(Build.VERSION.SDK);
   }
}
