package com.jalreto.game.flyingsquirrel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.elrinix.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A two-state button looks as its state, whether touched or set; a coordinate listener tells press from release. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Start.SD)
public class ButtonsTest {
	@Test
	public void lookAndRelease() throws Exception {
		new Start().toMenu();

		// The HUD's pause button: setState(false) shows the ON graphic.
		TwoStatesUIButton pause = new TwoStatesUIButton("", 425, 5, App.ID_BTN_PLAY_PAUSE, 315, 316);
		pause.onTouchDown(430, 10);
		assertEquals(false, pause.isState());
		assertSame(pause.layerButtonOn, pause.getBackground());
		pause.onTouchDown(430, 10);
		assertSame(pause.layerButtonOff, pause.getBackground());

		UIButton button = new UIButton("", 0, 0, 299, 299, 299);
		List<Boolean> pressed = new ArrayList<>();
		button.setTouchDownWithCoordListener((id, x, y, down) -> pressed.add(down));
		button.onTouchDown(10, 10);
		button.onTouchUp(10, 10);
		assertEquals(Arrays.asList(true, false), pressed);
	}
}
