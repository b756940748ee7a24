/*
 * Runs the shop screen: each entry rebuilds a fresh ShopItems and LayoutShop, wires the layout's
 * buttons back to this scene, and shows the banner ad through call(0). Button ids arrive in
 * onDispatchTouchDown, which switches menus, buys, or leaves for the menu, tutorial or loading
 * scene, and the raw touch callbacks turn horizontal drags into arrow presses. Back presses only
 * set a flag, and onRenderProc does the save and scene change. When
 * App.showThemExcusesForTheMoneyBug is set, an apology popup is shown once and takes over input
 * until dismissed.
 */
package com.jalreto.game.flyingsquirrel.scenes;

import android.graphics.Color;

import com.elrinix.Engine;
import com.elrinix.interfaces.ITouchable;
import com.elrinix.styles.TextStyleStroked;
import com.jalreto.game.flyingsquirrel.App;
import com.jalreto.game.flyingsquirrel.ManagerProgress;
import com.jalreto.game.flyingsquirrel.R;
import com.jalreto.game.flyingsquirrel.ShopItems;
import com.jalreto.game.flyingsquirrel.UIButton;
import com.jalreto.game.flyingsquirrel.layouts.LayoutLoading;
import com.jalreto.game.flyingsquirrel.layouts.LayoutShop;
import com.jalreto.game.flyingsquirrel.layouts.PopUp;
import com.jalreto.game.flyingsquirrel.layouts.ShopMenuItem;
import com.jalreto.game.flyingsquirrel.utils.Timer;

/**
 * Scene Shop, handled by LayoutShop
 */
public class SceneShop extends TransitionScene implements UIButton.OnDispatchTouchDownListener, ITouchable {

    public LayoutShop layout;
    /**
     * Set by onBackButton and consumed by onRenderProc, so the achievement reload, progress save
     * and scene switch run in the render callback rather than where the back press arrives.
     */
    boolean goBackToMenuFromRenderThread;
    /**
     * Created only when the apology is shown and kept after later entries, so callers check
     * isVisible as well as null.
     */
    PopUp popUpSorry;
    /**
     * Time of the last accepted touch-down on the first customization slot; a new down within
     * DELAY_DBLE_TAP milliseconds of it leaves it unchanged.
     */
    long timeFirstDown;
    final float DELAY_DBLE_TAP = 200;
    /**
     * True once the current touch has drifted more than 20 pixels from its down point; only then
     * can touch-up count as a swipe.
     */
    boolean move = false;

    public SceneShop() {
        super();
        leaving = false;
    }

    @Override
    public void onInitialize() {
        super.onInitialize();

    }

    /**
     * Set in onLeave and cleared on enter, so a back press arriving after the scene has started
     * leaving is ignored.
     */
    boolean leaving;

    @Override
    public void onEnter() {

        leaving = false;
        // shopVisit is cleared only on the entry that is about to show the apology.
        if (App.showThemExcusesForTheMoneyBug) {
            App.shopVisit = false;
        }
        super.onEnter();
        // Everything is rebuilt on each entry, so children and shop items from a previous visit
        // are dropped.
        removeAllChildren();
        App.shopItems = new ShopItems();
        layout = new LayoutShop();
        layout.onEnter();
        addChild(layout);
        // add touch listeners
        layout.btnGold.setTouchDownListener(this);
        layout.btnCustomization.setTouchDownListener(this);
        layout.btnPowerups.setTouchDownListener(this);
        layout.btnUnique.setTouchDownListener(this);

        layout.btnReturn.setTouchDownListener(this);
        layout.btnBuy.setTouchDownListener(this);

        // Id 0 reaches onCall, which shows the banner ad and hides the square ad.
        call(0);

        goBackToMenuFromRenderThread = false;

        // MESSAGE d'excuse
        if (App.showThemExcusesForTheMoneyBug) {
            TextStyleStroked ts = new TextStyleStroked();
            ts.setStrokeWidth(Engine.scalei(0));
            ts.setStrokeColor(Color.rgb(255, 255, 255));
            ts.setSize(Engine.scalei(17));
            // These five language codes get the smaller size 13; every other language keeps 17.
            if (Engine.getLanguage().equals("de") || Engine.getLanguage().equals("it") || Engine.getLanguage().equals("ja")
                    || Engine.getLanguage().equals("zh") || Engine.getLanguage().equals("hi")) {
                ts.setSize(Engine.scalei(13));

            } else {
                ts.setSize(Engine.scalei(17));

            }
            ts.setColor(Color.rgb(255, 255, 255));
            ts.setTypeface(Engine.getParameters().getDefaultTypeface());
            // Cleared before the popup is shown so the apology appears on one entry only.
            App.showThemExcusesForTheMoneyBug = false;

                String excuses1 = "A few days ago, we pushed a bugged update which removed all the coins and powerups you had accumulated. ";
                String excuses2 = "As we cannot give you back what you had accumulated, we added 20,000 coins in your account so you can go ahead and buy all the powerups of your choice.";
                String excuses3 = "Have a great time playing Flying Squirrel    \n All the best    \n Acme Games Team";

            popUpSorry = new PopUp("Our sincere Apologies", excuses1, excuses2, excuses3, App.style, ts,
                    Engine.getResString(R.string.res_yes), 1f, 1f, 0.1f, 0.3f, 291, Color.GREEN, 1f);
            popUpSorry.setListener(this);
            addChild(popUpSorry);
            // do nothing other than popups
            for (ShopMenuItem i : layout.itemsActual)
                layout.removeChild(i);
            popUpSorry.show();
        }
    }

    public void onBackButton() {
        if (!leaving) {
            // if popup
            if (popUpSorry != null && popUpSorry.isVisible()) {
                popUpSorry.hide();
                removeChild(popUpSorry);
                layout.changeToPowerup();
            } else {
                super.onBackButton();
                layout.startShopVisit = false;
                // The scene switch is deferred to onRenderProc.
                goBackToMenuFromRenderThread = true;
            }
        }
    }

    @Override
    public void onDispatchTouchDown(int id) {
        // Touches are ignored during a fade and while layout.startShopVisit is set.
        if (!inTransition() && !layout.startShopVisit)
        {
            // if popups are open
            if (popUpSorry != null && popUpSorry.isVisible()) {
                // While the popup is visible only its button id is handled, so every shop button
                // is inert.
                switch (id) {
                case App.ID_BTN_MENU_SHOP_APOLOGIZE:
                    popUpSorry.hide();
                    removeChild(popUpSorry);
                    layout.changeToPowerup();
                    break;
                }
            } else {
                switch (id) {
                case 300:
                    // Id 300 opens menu 300 only when App.showBillingParts is set.
                    if (App.showBillingParts)
                        layout.changeToMenu(300);
                    break;
                case App.ID_BTN_SHOP_POWERUPS:
                    layout.changeToMenu(App.ID_BTN_SHOP_POWERUPS);
                    break;
                case App.ID_BTN_SHOP_CUSTOMIZATION:
                    layout.changeToMenu(App.ID_BTN_SHOP_CUSTOMIZATION);
                    break;

                // Ids 778 and 779 both re-enable the layout; 778 also switches to menu 300.
                case 778:
                    layout.changeToMenu(300);
                    layout.setEnabled(true);
                    break;
                case 779:
                    layout.setEnabled(true);
                    break;
                case App.ID_BTN_SHOP_BUY:
                    tryToBuyTheItem();
                    break;
                case App.ID_BTN_SHOP_HOME:
                    App.setScene(App.sceneMenu);
                    break;
                case App.ID_BTN_SHOP_UNIQUE:
                    layout.changeToMenu(App.ID_BTN_SHOP_UNIQUE);
                    break;
                case App.ID_BTN_SHOP_RETURN:// launch tuto
                    // call(1) hides the banner before going on, and LayoutLoading.fromShop records
                    // that the load started from the shop; the tutorial is shown first only when
                    // App.showTuto is set.
                    call(1);
                    App.difficulty = App.DIFFICULTY_EASY;
                    LayoutLoading.fromShop = true;
                    if (App.showTuto) {
                        App.setScene(App.sceneTuto);
                    } else
                        Engine.setScene(App.sceneLoading);
                    break;
                }
            }
        }
    }

    public boolean onProcessTouchDown(int x, int y) {
        move = false;
        xDown = x;
        yDown = y;
        // Hit test against a box of 158 by 163 scaled units at the first item position, applied
        // only on the customization menu.
        if (x > layout.positions.get(0).X1 && y > layout.positions.get(0).Y1
                && x < layout.positions.get(0).X1 + Engine.scalef(158) && y < layout.positions.get(0).Y1 + Engine.scalef(163)
                && layout.actualMenu == App.ID_BTN_SHOP_CUSTOMIZATION)
        {// hit
            // Example with DELAY_DBLE_TAP of 200: with timeFirstDown at 1000, a down at 1150 (150
            // ms later) keeps 1000, while one at 1300 replaces it with 1300.
            if (!(System.currentTimeMillis() - timeFirstDown < DELAY_DBLE_TAP))
                timeFirstDown = System.currentTimeMillis();
        }
        // Returns false in every case.
        return false;
    }

    int xDown;
    int yDown;

    public boolean onProcessTouchMove(int x, int y) {
        // Either axis counts: a drift of 25 in y alone marks the touch as moved.
        if (Math.abs(x - xDown) > 20 || Math.abs(y - yDown) > 20) {
            move = true;
        }
        return false;
    }

    public boolean onProcessTouchUp(int x, int y) {
        // Example: down at x 100 and up at x 170 gives 70, above 50, so the right-arrow id is
        // dispatched; up at x 40 gives -60 and the left-arrow id. A drag of 50 or less either way
        // dispatches nothing.
        if (move) {
            if (x - xDown > 50)
                onDispatchTouchDown(App.ID_BTN_SHOPARROW_RIGHT);
            if (x - xDown < -50)
                onDispatchTouchDown(App.ID_BTN_SHOPARROW_LEFT);
        }
        move = false;
        return false;
    }

    @Override
    public void onActionProc() {
        super.onActionProc();
        // Timer.update runs on each action step, and the scene then registers itself with the
        // engine for touches.
        Timer.update();
        // take care of touches
        Engine.addTouchListener(this);
    }

    @Override
    public void onRenderProc() {
        // The flag is cleared first so the save and scene change run once per back press.
        if (goBackToMenuFromRenderThread) {
            goBackToMenuFromRenderThread = false;
            App.achievments.reload();
            ManagerProgress.save();
            App.setScene(App.sceneMenu);

        }
    }

    @Override
    public void onLeave() {
        // Set before the layout and popup are torn down so onBackButton stops acting.
        leaving = true;
        super.onLeave();
        layout.onLeave();
        if (popUpSorry != null)
            popUpSorry.onLeave();
    }

    private void tryToBuyTheItem() {
        layout.tryToBuyTheItem();
    }

    @Override
    public void onCall(int id, Object obj) {
        // Id 0 is sent on entry, id 1 when heading to the tutorial or loading scene.
        switch (id) {
        case 0:
            App.showAdBanner();
            App.hideAdSquare();
            break;
        case 1:
            App.hideAdBanner();
            break;

        }
    }

}
