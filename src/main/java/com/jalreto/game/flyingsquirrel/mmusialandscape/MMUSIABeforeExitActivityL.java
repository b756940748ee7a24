/*
 * Subclass of MMUSIABeforeExitActivity that declares no members of its own.
 */
package com.jalreto.game.flyingsquirrel.mmusialandscape;

import com.jalreto.mmusia.activities.MMUSIABeforeExitActivity;

public class MMUSIABeforeExitActivityL extends MMUSIABeforeExitActivity {
}
