package com.jaldabex.robirds;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

/**
 * A dialog that blocks input to the actors behind it. It takes the size of its background, so
 * the store's 600x400 menudialog.png makes it 600 by 400.
 */
public class ModalDialog extends Dialog {

	public ModalDialog(String title, Window.WindowStyle style) {
		super(title, style);
		setModal(true);
	}
}
