/*
 * Provides a base game activity that resolves strings and resource ids through the subclass's
 * Resources object. It builds an options menu whose item ids are dispatched in
 * onOptionsItemSelected. It shows an About dialog filled from an HTML template and a rate-the-app
 * dialog, and it records shares and market visits with the engine tracker. Prefs holds the shared
 * state: a game counter, the last counter bucket that triggered a rating prompt and a never-ask
 * flag. onCreate loads these values, and wonAGame and the dialog handlers save them.
 */
package com.jalreto.game.lib;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.elrinix.Activity;
import com.elrinix.Engine;
import com.elrinix.menus.MenuEx;
import com.elrinix.menus.MenuItemEx;
import com.jalreto.game.flyingsquirrel.Prefs;
import com.jalreto.mmusia.MMUSIA;

public abstract class GameActivity extends Activity {
	
	public abstract Resources getRResources();

    Resources r;

    /**
     * The subclass's Resources object is fetched once, on first use, and kept in r.
     */
    public String getResources(String p) {
        if (r == null) 
            r = getRResources();
        return r.getResources(p);
     }
    public int getIntResources(String p1, String p2) {
        if (r == null) 
            r = getRResources();
        return r.getIntResources(p1, p2);
    }

    @Override
   	public boolean onCreateOptionsMenu(MenuEx menu) {
   		super.onCreateOptionsMenu(menu);
   		// Menu ids 0, 2, 3 and 4 must match the cases handled in onOptionsItemSelected.
   		menu.add(0, 0, 0, getResources("res_quit")).setIcon(android.R.drawable.ic_menu_revert);
       	
   		menu.add(0, 2, 0, getResources("res_mmusia_menu"))
   		.setIcon(getIntResources("drawable", "mmusiaicon"));
		menu.add(0, 3, 0, String.format(getResources("about_title"),getResources("app_name"))).setIcon(getIntResources("drawable", "icon32"));
		menu.add(0, 4, 0, getResources("PrivacyPolicy")).setIcon(android.R.drawable.ic_menu_info_details);
    	
   		return true;
   	}

    protected void onQuit() {
        Engine.Quit();
    }
    
	@Override
    public boolean onOptionsItemSelected(MenuItemEx item) {

		super.onOptionsItemSelected(item);
        // Unknown ids do nothing, and true is returned for every item.
        switch (item.getItemId()) {
	        case 0:
	            onQuit();
	            break;
	        case 2:
	        	MMUSIA.launch(this,0);
	            break;
	            
	        case 3:
	        	showAbout();
	            break;
	            
	        case 4:
	        	Engine.showPrivacyPolicy();
	            break;
	            
	            
        
        }
        return true;
    }    

	public void share(String root) {
        // The tracked path joins the prefix and the root; for example, root "menu" gives
        // "BtnShare/menu". The share text format takes the app name and then the share URL.
        Engine.getTracker().track("BtnShare" + "/" + root);
        String title = String.format(getResources("res_share_title"), getResources("app_name"));
        String text = String.format(getResources("res_share_txt"), getResources("app_name"), getShareUrl());

		Engine.share(text, title,title, getShareFacebookUrl());

	}
    
    public String getAppVersion() {
        String versionName;
        try {
            PackageManager pm = getPackageManager();
            // getting application package name, as defined in manifest
            String pn = getPackageName();

            // Retrieving package info
            PackageInfo pi = pm.getPackageInfo(pn, 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // On failure the version is empty, so the About page shows a blank version.
            versionName = "";
        }
        return versionName;
    }

    public void openMarket(String root) {
        Engine.getTracker().track("BtnRate" + "/" + root);
        String pname = getPackageName();
        Engine.showMarket(pname);
    }

    public void openMarketTo(String pname, String root) {
        Engine.getTracker().track("Promo" + "/" + pname + "/" + root);
        Engine.showMarket(pname);
    }
    public boolean aboutTitle() {
    	return true;
    }
    public boolean aboutClose() {
    	return true;
    }

    public void showAbout() {

        AlertDialog.Builder ad = new AlertDialog.Builder(this);

        WebView web = new WebView(this);

        String html = getResources("about");
        // Fills the ¤1¤ to ¤6¤ markers. Markers 3 and 4 add the parentheses around the renderer
        // and resolution codes, giving for example "(OH)" for renderer type 1 on an HD device.
        html = html.replace("\u00a41\u00a4", getAppVersion())
                .replace("\u00a42\u00a4", getResources("about_history"))
                .replace("\u00a43\u00a4", "(" + getRendererCode())
                .replace("\u00a44\u00a4", getResolutionCode() + ")")
                .replace("\u00a45\u00a4", Engine.getMarket().getCurrentGameUrl())
                .replace("\u00a46\u00a4", Engine.getMarket().getPublisherUrl());
        web.loadDataWithBaseURL(null, html, "text/html", "utf-8", "about:blank");

        web.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        ad.setView(web);
        // Subclasses can override aboutTitle and aboutClose to drop the icon and title or the
        // close button.
        if(aboutTitle()) ad.setIcon(getIntResources("drawable", "icon32"));
        ad.setCancelable(true);
        if(aboutTitle()) ad.setTitle(String.format(getResources("about_title"),getResources("app_name")));
        
        if(aboutClose()) ad.setPositiveButton(getResources("res_close"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {

            }
        });

        // The client is created after show() because it needs the dialog instance, passed in
        // through set(), to dismiss it.
        AlertDialog ald = ad.show();
         
        // catch the url called by the webview
        WebViewClient mWebViewClient = new WebViewClient() {

            AlertDialog ald;

            public WebViewClient set(AlertDialog ald) {
                this.ald = ald;
                return this;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.equals("close://")) {
                    ald.dismiss();
                } else {
                    try {
                    	view.getContext().startActivity(
                    			new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                    	Toast.makeText(GameActivity.this, getResources("market_not_found"), Toast.LENGTH_LONG).show();
                    }
                }
                return true;
            }
        }.set(ald);

        web.setWebViewClient(mWebViewClient);
        ald.setView(web, 0, 0, 0, 0);                
        
        // The WebView is attached to a parent by this point; clearing that parent's padding,
        // together with the zero spacing above, lets the page fill the dialog.
        ViewGroup parent = (ViewGroup)web.getParent();
        parent.setPadding(0, 0, 0, 0);
        
        // In landscape the dialog is 2/3 of the screen width, and in portrait 9/10; the height is
        // the screen height minus 30. For example, 1280×720 gives 853×690.
        if (Engine.getScreenWidth() > Engine.getScreenHeight()) {
            ald.getWindow().setLayout(2 * Engine.getScreenWidth() / 3, Engine.getScreenHeight()-30);
        } else {
            ald.getWindow().setLayout(9 * Engine.getScreenWidth() / 10, Engine.getScreenHeight()-30);
        }
    }

    private String getRendererCode() {
        // "O" for renderer type 1, "C" for any other type.
        return (Engine.getRendererType() == 1) ? "O" : "C";
    }

    private String getResolutionCode() {
    	GameApplication ap =(GameApplication)getApplication();
        // "H" when hd() is true, else "M" when md() is true, else "S".
        return  ap.hd() ? "H" : (ap.md() ? "M" : "S");
    }

    
    public abstract String getShareFacebookUrl();

    public abstract String getShareUrl();

    public void showAsk4Rate() {
        // Dialogs are built on the main thread, so a call from another thread re-posts itself
        // there and returns.
        if (!Engine.isMainThread()) {
            Engine.postRunnable(new Runnable() {
                @Override
                public void run() {
                    showAsk4Rate();
                }
            });
        } else {
            AlertDialog.Builder ad = new AlertDialog.Builder(this);
            LayoutInflater inflater = LayoutInflater.from(this);
            View v = inflater.inflate(getIntResources("layout", "ask4rate"), null);
            Button btnYes = (Button) v.findViewById(getIntResources("id", "btnAskYes"));
            Button btnNo = (Button) v.findViewById(getIntResources("id", "btnAskNo"));

            // The never-ask box starts unchecked every time the dialog opens.
            final android.widget.CheckBox check = (android.widget.CheckBox) v.findViewById(getIntResources("id", "chkNeverAskAgain"));
            check.setChecked(false);

            ad.setView(v);
            ad.setIcon(getIntResources("drawable", "icon32"));
            ad.setCancelable(true);
            ad.setTitle(String.format(getResources("about_title"), getResources("app_name")));

            TextView txtAskRating = (TextView) v.findViewById(getIntResources("id", "txtAskRating"));
            txtAskRating.setText(String.format(getResources("ask4rate_text"), getResources("app_name")));

            final AlertDialog ald = ad.show();


            // In landscape the width is capped at 600 dp, or 90% of the screen if that is
            // narrower; in portrait the dialog spans the full width and 70% of the height.
            if (Engine.getScreenWidth() > Engine.getScreenHeight()) {
                if (Engine.getScreenWidth() > Engine.dpi(600)) {
                    ald.getWindow().setLayout((int)Engine.dpi(600), Engine.getScreenHeight());
                } else {
                    ald.getWindow().setLayout(9 * Engine.getScreenWidth() / 10, Engine.getScreenHeight());
                }
            } else {
                ald.getWindow().setLayout(Engine.getScreenWidth(), 7 * Engine.getScreenHeight() / 10);
            }

        	

        	btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ald.dismiss();
                    // Agreeing to rate also stops all future prompts before the market opens.
                    Prefs.prefAsk4RateNeverAskAgain = true;
                    Prefs.savePreferences(GameActivity.this);
                    Engine.getTracker().track("Ask4Rate" + "/" + "Yes");
                    openMarket("Dialog");
                    
                }
            });

            btnNo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ald.dismiss();
                    // Declining stops future prompts only if the box was checked.
                    Prefs.prefAsk4RateNeverAskAgain = check.isChecked();
                    Prefs.savePreferences(GameActivity.this);
                    if (Prefs.prefAsk4RateNeverAskAgain) {
                        Engine.getTracker().track("Ask4Rate" + "/" + "Later" + "/" + "NeverAgain");
                    } else {
                        Engine.getTracker().track("Ask4Rate" + "/" + "Later");
                    }
                }
            });

        }
    }
    public abstract int ask4rate_num();
 
    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        Prefs.loadPreferences(this); 
    }

    public void showAsk4Rate_modulo() {
        // Prompts once per new quotient of games won divided by ask4rate_num, which must be
        // non-zero because it is an integer divisor. For example, with a value of 5, a count of 12
        // gives 2; if 1 was last asked, the dialog shows and 2 is stored, while counts 13 and 14
        // stay at 2 and 15 triggers again. A count below the divisor gives 0 and never prompts.
        if (Prefs.prefGameCount / ask4rate_num() != Prefs.prefAskedMarketCount && !Prefs.prefAsk4RateNeverAskAgain && Prefs.prefGameCount/ask4rate_num() > 0) {
        	Prefs.prefAskedMarketCount = Prefs.prefGameCount / ask4rate_num();
            ((GameActivity)Engine.getActivity()).showAsk4Rate();
            Prefs.savePreferences(Engine.getActivity());
        }
    }
    
    public static void wonAGame()
    {
        // Reloads the stored values before incrementing, so the saved count builds on what is on
        // disk rather than on possibly stale fields.
        Prefs.loadPreferences(Engine.getActivity());
        Prefs.prefGameCount++;
        Prefs.savePreferences(Engine.getActivity());
    }

    
}
