/*
 * Shows the tutorial pages, moving between them with the layout's next and previous buttons. Skip
 * frees the current page and goes to the loading scene when launchGame is true, otherwise to the
 * menu. A back press only sets a flag; onRenderProc then shows the banner through call(0) and
 * returns to the shop.
 */
package com.jalreto.game.flyingsquirrel.scenes;

import com.elrinix.Engine;
import com.jalreto.game.flyingsquirrel.App;
import com.jalreto.game.flyingsquirrel.UIButton;
import com.jalreto.game.flyingsquirrel.layouts.LayoutTuto;

public class SceneTuto extends TransitionScene implements UIButton.OnDispatchTouchDownListener {
    private LayoutTuto layout;
    /**
     * Defaults to true, so skip starts a game unless something clears it.
     */
    public boolean launchGame = true;

    @Override
    public void onEnter() {
        super.onEnter();
        removeAllChildren();
        layout = new LayoutTuto();
        layout.onEnter();
        layout.nextTuto.setTouchDownListener(this);
        layout.previousTuto.setTouchDownListener(this);
        layout.skip.setTouchDownListener(this);

        addChild(layout);
        // Reset on each entry so a back press from an earlier visit cannot bounce the scene
        // straight back to the shop.
        backButton = false;
    }

    @Override
    public void onLeave() {
        super.onLeave();

        layout.onLeave();
    }

    boolean backButton = false;

    @Override
    public void onBackButton() {
        backButton = true;
    }

    @Override
    public void onRenderProc() {
        if (backButton) {
            backButton = false;
            call(0);
            App.setScene(App.sceneShop);
        }
    }

    @Override
    public void onDispatchTouchDown(int id) {
        // Buttons are ignored while a fade is running.
        if (!inTransition()) {
            switch (id) {
            case App.ID_TUTO_NEXT:
                layout.nextTuto();

                break;

            case App.ID_TUTO_PREVIOUS:
                layout.previousTuto();
                break;
            case App.ID_TUTO_SKIP:
                layout.actualTuto.free();
                if (launchGame)
                    enterGame();
                else
                    App.setScene(App.sceneMenu);
                break;
            }
        }
    }

    public void enterGame() {
        Engine.setScene(App.sceneLoading);
    }

    @Override
    public void onCall(int id, Object obj) {
        switch (id) {
        case 0:
            App.showAdBanner();
            break;
        case 1:
            App.hideAdBanner();
            break;

        }
    }
}
