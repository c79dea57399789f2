package com.jaldabex.robirds.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.jaldabex.robirds.RobirdsGame;

public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("RoBirds");
		config.setWindowedMode(800, 480);
		new Lwjgl3Application(new RobirdsGame(), config);
	}
}
