/*
 * Shows a loading screen and spreads the play scene's setup over several frames. onAction counts
 * frames after onEnter and arms loading on the second one. onRender then runs one setup stage per
 * frame, switching the engine to the play scene at stage 4. onRender also draws a tiled
 * background, a centred label and a progress bar filled by ScenePlay.percentLoading. onEnter must
 * run before rendering, because onRender uses the layers and label it creates.
 */
package com.jalreto.game.flyingsquirrel.layouts;

import com.elrinix.Engine;
import com.elrinix.Layer;
import com.elrinix.LayerManager;
import com.elrinix.Text;
import com.elrinix.node.Container;
import com.jalreto.game.flyingsquirrel.App;
import com.jalreto.game.flyingsquirrel.R;
import com.jalreto.game.flyingsquirrel.scenes.ScenePlay;
import com.jalreto.game.flyingsquirrel.scenes.TransitionScene;

public class LayoutLoading extends Container {

	Layer bg;
	private Text lblLoading;

	Layer progressBack;
	Layer progressFront;

	public LayoutLoading() {

	}

	/**
	 * Frame counter since onEnter. The value -1 marks the trigger as already fired.
	 */
	int launch = 0;

	public static boolean fromShop = false;

	public void onEnter() {
		bg = LayerManager.get(38);
		progressBack = LayerManager.get(287);
		progressFront = LayerManager.get(289);
		lblLoading = Text.create(Engine.getResString(R.string.loading));
		lblLoading.setStyle(App.styleTitle);
		lblLoading.validate();
		launch = 0;
	}

		

	@Override
	public void onAction() {
		super.onAction();
		
		// Counts 1, then 2, at which point loading is armed and the counter parks at -1, so the
		// trigger fires only once.
		if(launch != -1) launch++;

		if (launch == 2) {
			
			loadingScenePlay = true;
			launch = -1;
			
		}

	}

	boolean loadingScenePlay = false;
	/**
	 * Index of the next setup stage, advanced by one per rendered frame.
	 */
	int scenePlayLoading = 0;

	@Override
	public void onRender() {
		
		// Load the play scene one step per frame
		if(loadingScenePlay) {
						
			if(scenePlayLoading == 0){
				((TransitionScene) App.sceneMenu).clearTransitionTexture(); // RECYCLAGE TEXTURE
				App.scenePlay.onEnter0();
				scenePlayLoading++;
			}
			else if(scenePlayLoading == 1){
				
				App.scenePlay.onEnter2();
				scenePlayLoading++;
			}
			else if(scenePlayLoading == 2){
				
				App.scenePlay.onEnter3();
				scenePlayLoading++;
			}
			else if(scenePlayLoading == 3){
				
				App.scenePlay.onEnter3b();
				scenePlayLoading++;
				
				
			}
			else if(scenePlayLoading == 4){
				
				// The last three setup steps run together before the engine switches scenes.
				// Stages 5 and 6 only advance the index, and from 7 on no branch matches.
				App.scenePlay.onEnter4();
				App.scenePlay.onEnter5();
				App.scenePlay.onEnter6();
				
				scenePlayLoading++;
				Engine.setScene(App.scenePlay);
				
			}
			else if(scenePlayLoading == 5){
				
				scenePlayLoading++;
				
			}
			else if(scenePlayLoading == 6){
				
				
				
				scenePlayLoading++;
			}
		}

		// BG
		for (int i = 0; i < (Engine.getVirtualWidth() / bg.getWidth()); i++) {

			// Draws width/tileWidth whole tiles, each stretched to full height. For example, a
			// width of 800 and a tile width of 300 give 2 tiles.
			bg.drawXYWH((bg.getWidth() * i), 0, bg.getWidth(), Engine.getVirtualHeight());

		}

		lblLoading.drawXY((int) ((Engine.getVirtualWidth() / 2 - lblLoading.getWidth() / 2F)),(int) ((Engine.getVirtualHeight() / 2 - lblLoading.getHeight() / 2F)));
		progressBack.drawXYWH(Engine.scalei(80), Engine.scalei(190),Engine.scalei(320), Engine.scalei(30));
		// The fill width is the scaled 320 times percentLoading, so 0.5 gives half the bar.
		progressFront.drawXYWH(Engine.scalei(80), Engine.scalei(190),(int) (Engine.scalei(320) * ScenePlay.percentLoading), Engine.scalei(30));
	}

	/**
	 * Frees the label and both progress layers.
	 */
	public void onLeave() {
		if (lblLoading != null)
			lblLoading.free();

		progressBack.free();
		progressFront.free();
	}
}
