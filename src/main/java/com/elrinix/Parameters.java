package com.elrinix;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;

import com.elrinix.node.Scene;

/**
 * This class contains some parameters for Furnace Engine. There are some standard values
 * but you can change these values from a derived class of the Game class. 
 */

public class Parameters {  
	
    /**
     * 
     * Get the currently set application orientation
     * 
     * @return The orientation to use.
     * @see ActivityInfo  
     */
    public int getAppOrientation()
    {
	      // Lets the system choose the orientation; an override returns another ActivityInfo
	      // SCREEN_ORIENTATION_ constant.
	      return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }	  
		  
    
   
    /**
     * If the tools are enable for debug <br />
     * 
     * Should be false for release.
     */
    public boolean getDebugTool_Enable()
    {	      
    	return false;
    }	  
    
    /**
     * Default Atlas Width. Power of two. (e.g. 1024)
     */
    public int getAtlasWidth()
    {
    	// Must stay a power of two, as must the height below.
    	return 1024;
    }
    
    /**
     * Default Atlas height. Power of two. (e.g. 512)
     */
    public int getAtlasHeight()
    {
    	return 512;
    }
	  
    
	 
	/** 
     * Get the current multiplier for units.
     * 
     * Returns one of the values in the Engine class: MULTIPLIER_...
     * 
     * @return The current multiplier. By default 1.0f
     */
	   public float getMultiplier()
	   {	        	    
	        return 1.0f;
	   }
	
		
	
	   /**
     * Get the current render mode for Furnace. 
     * 
     * Can be only one of the values in the Engine class: ENGINE_MODE_...
     * 
     * @return The current render mode.
     */    
    public int getEngineMode()
    {
    	  // This literal has to equal one of Engine's ENGINE_MODE_ constants; nothing here ties it
    	  // to them by name.
    	  return 0; 
    }

    /**
     * Get the use of JNI sound engine, Furnace Sound Engine.
     * 
     * @return True or False based on use of JNI or not.
     */
    public boolean useJNISoundIfAvailable()
    {
    	  return false;
    }
	

	
    /**
     * Enable the counter for the renderings/second. Only enable for debug.
     * @return True or False if you want to get rendering values.
     */
    public boolean getRenderCounterEnabled()
    {
	      return false;
    }	  
	    
	/**
     * Enable the counter for actions/second. Only enable for debug.
     * @return True or False if you want get a counter for logical cycle.
     */
    public boolean getActionCounterEnabled()
    {
	      return false;
    }

    /**
     * Set the rate of the actions. 
     * @return The desired rate set to the actions.
     */
    public CycleRate getDefaultActionRate()
    {
    	  // A new CycleRate is built on every call, so no instance is shared between callers.
    	  return new CycleRate( 1 );
    }
	
    
    /**
     * 
     * Set the rate of the rendering.
     * 
     * @return The desired rate set to the rendering.
     */
    public CycleRate getDefaultRenderRate()
    {
	      // A new CycleRate per call here as well, separate from the action rate.
	      return new CycleRate( 1 );
    }
    
    
    /**
     * This method gets the color mode used by the library.
     * Returns one of Engine MODE_COLOR_...
     * 
     * @return The default color mode.
     */
    public int getColorMode()
	{
		// This literal has to equal one of Engine's MODE_COLOR_ constants.
		return 1;
	}
    
    
  /**
   * This attribute determines whether to use a fixed-size display or not.
   * When true, the rendered buffer is not resized to fit the screen.
   * 
   * @return A boolean true for fixed size the screen size.   
   */
	 public boolean getFixedScreenSize(){ return false;}
	
	 /**
	  * Set the time delay for the touch events.
	  * OPTIONAL.
	  */
	 public int getTouchDelay(){ return 16; }
	
	 /**
	  * Set the max amount of touch listeners available at one time.
	  * OPTIONAL.
	  */
	 public int getMaxTouchListeners(){ return 256; }
	
	 /**
	  * Set the max amount of touch Queue length available.
	  * OPTIONAL.
	  */
	 public int getMaxTouchQueueLength(){ return 20; }
	
	 public Scene getRootScene()
	 {
		  // Returns a fresh Scene on each call; a game overrides this to supply its own root
		  // scene.
		  return new Scene();
	 }
	
	 public int getRendererType()
	 {
		   return 0;
	 }
	 
	 /**
	  * 
	  * return the package name. Usually the app name in lowercase.
	  * Default is an empty string.
	  */
	  public String getPackName()
	  {
		  return "";
	  }
	
	/**
	 * This is an experimental feature, in memory there are two super shots 
	 * representing the latest previous frames. <br />
	 * 
	 * @return True or False if you want to get a backtrack map.
	 */
	public boolean getBacktrackEnable()
	{
		// On by default, unlike the debug counters above.
		return true;
	}  
	 
	//////////////////////////////////////////////////////////////////
	//////////////////////// SFX/MUSIC/VIBRATOR //////////////////////
	//////////////////////////////////////////////////////////////////
	 
	
	 /////////////////
	 /////VIBRATOR////		 
	 ////////////////
	 
     /**
	  * Vibrate enable/disable.
	  */
     public boolean getVibrateEnabled(){ return true;}  
     
     /////////////////
	 /////MUSIC///////
	 ////////////////
     
     /**
      * Music enabled.
      */
     public boolean getMusicEnabled(){ return true;}
     
     /**
     * Default music volume.
     */
   public int getMusicVolume() { return 2;}

     /**
     * Default stream for music.
     */
   public int getMusicStream() { return AudioManager.STREAM_MUSIC;}

     /**
     * Default looping for music
     */
   public boolean getMusicLooping() { return true;}
     
     
   /////////////////
	 /////SFX///////
	 ////////////////
	 
     /**
     * Default volume for SFX.
     */
   public int getSFXVolume() { return 15;}

      /**
      * Sound enabled.
      */
    public boolean getSFXEnabled(){ return true;}

     /**
     * Default stream for sound effects.
     */
   public int getSFXStream() { return  AudioManager.STREAM_MUSIC;}
   
   /**
    * 
    * Default quality value for compressed sound. This value can be 0 to 100.
    * @return The quality for compressed sound.
    */
   public int getSFXQuality(){ return 100;}

     /**
      * Effects channels for used simultaneously.
      */
      public int getSFXChannels() { return 3;}

		              
		
	 ////////////////////////////////////////////////////////////////////
	 ///////////////VIRTUAL SIZE SETTINGS////////////////////////////////
	 ///////////////////////////////////////////////////////////////////
				          
			 /**
	 	* Set the reference width for the multi-resolution support. You can set this 
	 	* to use the reference of your current device. 
	 	* @return The reference width.
	 	*/
	 	 public int getVirtualWidth(){ return 320; }

	 	 /**
	 	 * Set height reference for the multi-resolution support. You can set this 
	 	 * to use the reference of your current device. 
	 	 * @return The reference height.
	 	 */
	 	 public int getVirtualHeight(){ return 480; }
	 	
	 	 /**
		  * Whether to keep the display on while the application runs.
		  * @return True/False
		  */
		 public boolean getKeepScreenOn(){ return true;}
		
		/**
		 * Set Default Typeface for texts.
		 * @return The Typeface. Android API Default
		 */
		public Typeface getDefaultTypeface()
		{
		    // The platform default typeface, used when an override returns nothing else.
		    return Typeface.DEFAULT;
		}
		
		/**
		 * Default sound for buttons.
		 * @return The Sound Index.
		 */
		public int getDefaultButtonSound()
		{
		    // A negative value lies outside any zero-based index range; an override returns the
		    // index of a loaded sound.
		    return -1;
		}
		
		/**
		 * Default size for texts. 
		 * @return The default size for texts.
		 */
		public float getDefaultTextSize()
		{
		    return 20.0f;
		}
		
		/**
		 * Default color for texts. Default is Color.BLACK.
		 * @return The default color for texts
		 */
		public int getDefaultTextColor()		
		{
		    return Color.BLACK;
		}
		 
		/**
		 * Whether texts are rendered with antialiasing.
		 */
		public boolean useAntialiasing() 
		{
			// Off by default; text is drawn without antialiasing unless an override returns true.
			return false;
		}
		
		//////////////////////////////////////////////////////////////////////
		// TRACKER
		/////////////////////////////////////////////////////////////////////
				
		public boolean getTracker_Enable()
		{
			return false;
		}
		
		public String getTracker_ApiKey()
		{
			// Null while the tracker is disabled; an override that enables the tracker supplies a
			// key as well.
			return null;
		}
		
		//////////////////////////////////////////////////////////////////////
		// MMUSIA
		/////////////////////////////////////////////////////////////////////
		
		public boolean getMMUSIA_Enable()
		{
			return true;
		}
				
		public String getMMUSIA_Lang()
		{
			// Two-letter language code used by default.
			return "en";
		}
		
		
		public String getMMUSIA_refComplement()
		{
			return "";
		}
		
		//////////////////////////////////////////////////////////////////////
		// AdMob Ad Mediation
		/////////////////////////////////////////////////////////////////////
		
		public String getAdMobMediation_BannerID()
		{
			// No banner or square ID is set by default; overrides provide them.
			return null;
		}
		
		public String getAdMobMediation_SquareID()
		{
			return null;
		}
		
		public int getAdMobMediation_BannerHeight()
		{
			// Banner height used for mediation ads; it is kept separate from the AdWhirl height
			// below, although both are 52.
			return 52;
		}
		
		//////////////////////////////////////////////////////////////////////
		// AdWhirl SDK
		/////////////////////////////////////////////////////////////////////
		
		public boolean getAdWhirl_ENABLED()
		{
			// AdWhirl is disabled by default, and all of its IDs below are null or 0.
			return false;
		}
		
		public float getAdWhirl_DIP_HEIGHT()
		{
			return 52.0f;
		}
		
		public String getAdWhirl_BannerID()
		{
			return null;
		}
		
		public String getAdWhirl_SquareID()
		{
			return null;
		}
		
	    public String getAdWhirl_GGADS_COMPANY_NAME()
	    {
	    	return null;
	    }
	    
	    
	    public String getAdWhirl_GGADS_APP_NAME()
	    {
	    	return null;
	    }
	    
	    
	    public String getAdWhirl_GGADS_CHANNEL_ID()
	    {
	    	return null;
	    }
	    
	   
	    public String getAdWhirl_GGADS_EXPAND_DIRECTION()
	    {
	    	return null;
	    }
	    
	   
	    public String getAdWhirl_GGADS_KEYWORDS()
	    {
	    	return null;
	    }	 
	
	    public String getAdWhirl_LINK_MARKET_CUSTOM()
	    {
	    	return null;
	    }
	    
	    
	    public int getAdWhirl_KREACTIVE_APP_ID()
	    {
	    	return 0;
	    }
	    
	   
	    public boolean getAdWhirl_GGADS_TESTING()
	    {
	    	return false;
	    }
	    
	    
	    public boolean getAdWhirl_ADWHIRL_VERBOSE_LOG()
	    {
	    	return false;
	    }
	    
	    public String getAdWhirl_ADWHIRL_DEFAULT_NID()
	    {
	    	return null;
	    }
	    
	    public String getAdWhirl_ADWHIRL_DEFAULT_ADMOBKEY()
	    {
	    	return null;
	    }
	    
	    
	    public boolean getAdWhirl_ADWHIRL_TESTING_MODE()
	    {
	    	return false;
	    }
	    
	    
	    public String getAdWhirl_DEFAULT_JSON()
	    {
	    		// Both getter values are inserted without escaping, so they must not contain
	    		// quotes or backslashes. A null result becomes the text null inside the quotes.
	    		// The string is rebuilt on each call, so overrides of those getters take effect.
	    		String json = "{" + 
	    				    "\"extra\":{"+
		    		            "\"location_on\":1,"+
					            "\"background_color_rgb\":{"+
					                "\"red\":255,"+
					                "\"green\":255,"+
					                "\"blue\":255,"+
					                "\"alpha\":1},"+
					            "\"text_color_rgb\":{"+
					                "\"red\":0,"+
					                "\"green\":0,"+
					                "\"blue\":0,"+
					                "\"alpha\":1},"+
				                      "\"cycle_time\":60,"+
				                      "\"transition\":0"+
		                      "},"+
		                      "\"rations\":["+
		                          "{\"nid\":\""+ getAdWhirl_ADWHIRL_DEFAULT_NID() +"\","+
		                           "\"type\":1,"+
		                           "\"nname\":\"admob\","+
		                           "\"weight\":100,"+
		                           "\"priority\":1,"+
		                           "\"key\":\""+ getAdWhirl_ADWHIRL_DEFAULT_ADMOBKEY() +"\"}]}";	    
	    		
	    	 
	    		return json;
	    }
	    
	    ///////////////////////////////////////////////////////////////////////////
	    // PACKS SETTINGS
	    ///////////////////////////////////////////////////////////////////////////
	    
	    public String getPackExtention()
	    {
	    	// Includes the leading dot, so it can be appended to a base name directly.
	    	return ".WAV";
	    }
	    
		 //////////////////////////////////////////////////////////////////////
				   // UnityAds SDK
				   /////////////////////////////////////////////////////////////////////
				
				   public boolean UNITYADS_ENABLED() {
				       // UnityAds is off by default, and its IDs are null.
				       return false;
				   }
				
				   public boolean UNITYADS_DEBUG() {
				       return false;
				   }
				
				   public String UNITYADS_APPID() {
				       return null;
				   }
				
				   public String UNITYADS_ZONEID() {
				       return null;
				   }
				   
				   //////////////////////////////////////////////////////////////////////
				   // AMAZON SDK
				   /////////////////////////////////////////////////////////////////////
				
				   public String AMAZON_APPKEY() {
				       // No key is set by default; Amazon features stay inactive unless an
				       // override provides one.
				       return null;
				   }
				
				   public boolean AMAZON_FORCE_DEBUG() {
				       return false;
				   }

				   
}
