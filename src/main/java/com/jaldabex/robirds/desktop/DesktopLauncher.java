package com.jaldabex.robirds.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.jaldabex.robirds.RobirdsGame;

public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("RoBirds");
		config.setWindowedMode(800, 480);
		// The desktop has no Play Games or ad network; the stand-in from stubs/ plays both
		PlatformServicesStandIn services = new PlatformServicesStandIn();
		// The menu reads the sign-in state once, when it is built
		services.loginGPGS();
		new Lwjgl3Application(new RobirdsGame(services, services), config);
	}
}
