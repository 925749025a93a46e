/*
 * A two-method show/hide contract; ViewLeft and ViewMiddle implement it with empty bodies.
 */
package com.fennotix.lxt.widget.expandview;

public interface ViewBaseAction {
	public void show();

	public void hide();	
}
