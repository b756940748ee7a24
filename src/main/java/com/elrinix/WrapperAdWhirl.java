/*
 * Holds a static check hook on Parameters whose body does nothing.
 */
package com.elrinix;

final class WrapperAdWhirl {
	protected static final void check(Parameters arguments) {
	}
}
