/*
 * Subclass of MMUSIAMoreGamesActivity that declares no members of its own.
 */
package com.jalreto.game.flyingsquirrel.mmusialandscape;

import com.jalreto.mmusia.activities.MMUSIAMoreGamesActivity;

public class MMUSIAMoreGamesActivityL extends MMUSIAMoreGamesActivity {
}
