/*
 * Menu screens supply four hooks, and this class drives them. show builds a fresh stage on an
 * extend viewport of the UI size, sends key presses to onKeyDown, makes the stage the input
 * processor and then calls onShow. Each frame clears to black, lets the subclass draw, then
 * advances and draws the stage on top. show must run before render, resize or dispose, because
 * those use the stage that show creates.
 */
package com.talvoro.spider_catch.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.talvoro.spider_catch.SpiderHookGame;

/**
 * Base of the menu screens: a scene2d stage in UI units that gets the touches, key presses handed
 * to onKeyDown, and the hooks onShow, onRender (drawn under the stage) and onDispose.
 */
public abstract class BaseHookMenuSceen implements Screen {
    public static final int LEVEL_HEIGHT = SpiderHookGame.LEVEL_HEIGHT;
    public static final int LEVEL_WIDTH = SpiderHookGame.LEVEL_WIDTH;
    public static final float UI_WIDTH = SpiderHookGame.UI_WIDTH;
    public static final float UI_HEIGHT = SpiderHookGame.UI_HEIGHT;

    protected SpiderHookGame mGame;
    protected Stage stage;

    public BaseHookMenuSceen(SpiderHookGame game) {
        mGame = game;
    }

    protected abstract void onShow();

    protected abstract void onRender(float delta);

    protected abstract void onDispose();

    protected abstract void onKeyDown(int keyCode);

    @Override
    public void show() {
        stage = new Stage(new ExtendViewport(UI_WIDTH, UI_HEIGHT));
        stage.addListener(new InputListener() {
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                onKeyDown(keycode);
                // Returning false leaves the key event unhandled, so other listeners on the stage
                // still see it.
                return false;
            }
        });
        Gdx.input.setInputProcessor(stage);
        onShow();
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        onRender(delta);
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Passing true recentres the camera, so the UI origin stays at the bottom left after the
        // window changes size.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        // The subclass cleans up first, while its actors are still on the stage.
        onDispose();
        stage.dispose();
    }
}
