package com.jaldabex.robirds.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.jaldabex.robirds.RobirdsGame;

public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("RoBirds");
		// The desktop has no Play Games or ad network; the stand-in from stubs/ plays both
		PlatformServicesStandIn services = new PlatformServicesStandIn();
		// The menu reads the sign-in state once, when it is built
		services.loginGPGS();
		RobirdsGame game = new RobirdsGame(services, services);
		config.setWindowedMode(game.ViewportWorldWidth, game.ViewportWorldHeight);
		new Lwjgl3Application(game, config);
	}
}
