/*
 * Configures an LWJGL3 window titled Spider Catch and passes it, with a new SpiderHookGame, to
 * Lwjgl3Application, which then runs the game.
 */
package com.talvoro.spider_catch.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.talvoro.spider_catch.SpiderHookGame;

/**
 * Starts the game in a 480 by 700 desktop window.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Spider Catch");
        config.setWindowedMode(480, 700);
        new Lwjgl3Application(new SpiderHookGame(), config);
    }
}
