/*
 * Shared headless setup for the screen tests. Once per JVM, startGdx starts a HeadlessApplication
 * that does not render, then installs a GL20 proxy that answers each call with fixed values, a 480
 * by 700 graphics with a fixed 1/60 s frame, and TestInput. Before each test, startGame deletes
 * the save file and builds a SpiderHookGame whose Android listener writes into shared. Tests then
 * drive frames with render, input with key, tap and click, and reach private members through get,
 * set and call.
 */
package com.talvoro.spider_catch.menu;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talvoro.spider_catch.Assets;
import com.talvoro.spider_catch.SpiderHookGame;
import com.talvoro.spider_catch.objects.ScoreValues;

import org.junit.Before;
import org.junit.BeforeClass;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the game headless: a GL stand-in, a 480 by 700 screen and an input that keeps its
 * processor and touch point. Each test starts a fresh game with no save file.
 */
public abstract class GameTestBase {

    /**
     * Keeps whatever processor the screens set, so key and tap can call it directly, and reports
     * the last tap point through getX and getY.
     */
    static class TestInput extends MockInput {
        InputProcessor processor;
        int x, y;

        @Override
        public void setInputProcessor(InputProcessor processor) {
            this.processor = processor;
        }

        @Override
        public InputProcessor getInputProcessor() {
            return processor;
        }

        @Override
        public int getX() {
            return x;
        }

        @Override
        public int getY() {
            return y;
        }
    }

    static TestInput input;
    protected SpiderHookGame game;
    /** What the game handed to its Android listener. */
    protected final List<String> shared = new ArrayList<String>();

    @BeforeClass
    public static void startGdx() {
        // input is static, so a later test class finds the setup already done and does not start a
        // second HeadlessApplication.
        if (input != null) return;
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // A negative interval keeps the headless loop from rendering, so frames run only when a
        // test calls render.
        config.renderInterval = -1;
        new HeadlessApplication(new ApplicationAdapter() {}, config);
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[]{GL20.class},
                (proxy, method, args) -> {
                    // glGet calls write 1 at each IntBuffer's current position without moving it,
                    // so queried sizes and ids come back non-zero.
                    if (method.getName().startsWith("glGet") && args != null)
                        for (Object arg : args)
                            if (arg instanceof IntBuffer) ((IntBuffer) arg).put(((IntBuffer) arg).position(), 1);
                    Class<?> type = method.getReturnType();
                    // Every int result is 1, a non-zero id for created objects, except glGetError,
                    // which returns 0 for no error.
                    if (type == int.class) return method.getName().equals("glGetError") ? 0 : 1;
                    if (type == String.class) return "";
                    if (type == boolean.class) return false;
                    if (type == float.class) return 0f;
                    return null;
                });
        Gdx.graphics = new MockGraphics() {
            @Override public int getWidth() { return 480; }
            @Override public int getHeight() { return 700; }
            @Override public int getBackBufferWidth() { return 480; }
            @Override public int getBackBufferHeight() { return 700; }
            // With a fixed frame time, 60 render calls make one second of game time.
            @Override public float getDeltaTime() { return 1 / 60f; }
        };
        Gdx.input = input = new TestInput();
    }

    @Before
    public void startGame() {
        // Deleted first, so that no save from an earlier test carries over.
        Gdx.files.local("save.json").delete();
        // Loading changes are logged here as well, as "loading true" or "loading false", so the
        // last entry of shared is not always a shared result.
        game = new SpiderHookGame(new SpiderHookGame.AndroidListener() {
            @Override public void setLoading(boolean loading) { shared.add("loading " + loading); }
            @Override public void sendRecordToFB(String value) { shared.add(value); }
            @Override public void sendResultToFB(String value) { shared.add(value); }
        });
        game.create();
        game.resize(480, 700);
    }

    protected ScoreValues values() {
        return game.getSaver().scorevalues;
    }

    protected void render(int frames) {
        for (int i = 0; i < frames; i++) game.render();
    }

    protected static void key(int keycode) {
        input.processor.keyDown(keycode);
    }

    protected static void tap(int x, int y) {
        // The point is stored before touchDown, so code that reads Gdx.input.getX and getY during
        // the touch sees the tap.
        input.x = x;
        input.y = y;
        input.processor.touchDown(x, y, 0, 0);
    }

    protected static void click(Actor actor) {
        // Calls clicked on each ClickListener directly and skips hit testing, so the actor need
        // not be on screen.
        for (EventListener listener : actor.getListeners())
            if (listener instanceof ClickListener) ((ClickListener) listener).clicked(new InputEvent(), 0, 0);
    }

    /** The buttons drawn with the named skin drawable, in the order they were added. */
    protected static List<Button> buttons(Group root, String name) {
        List<Button> found = new ArrayList<Button>();
        for (int i = 0; i < root.getChildren().size; i++) {
            Actor actor = root.getChildren().get(i);
            // Compares the up drawable by identity. OffsetButton takes its up drawable from the
            // skin's getDrawable, which returns the instance the skin stores under that name.
            if (actor instanceof Button && ((Button) actor).getStyle().up == Assets.MAINSKIN.getDrawable(name))
                found.add((Button) actor);
            // The search is depth first, so a button nested in a group comes before that group's
            // later siblings.
            if (actor instanceof Group) found.addAll(buttons((Group) actor, name));
        }
        return found;
    }

    protected static Button button(Group root, String name) {
        return buttons(root, name).get(0);
    }

    @SuppressWarnings("unchecked")
    protected static <T> T get(Object target, String name) throws Exception {
        return (T) field(target, name).get(target);
    }

    protected static void set(Object target, String name, Object value) throws Exception {
        field(target, name).set(target, value);
    }

    private static Field field(Object target, String name) throws Exception {
        // Walks up the class chain, so fields declared in a superclass, such as stage in
        // BaseHookMenuSceen, are found too.
        for (Class<?> type = target.getClass(); ; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                if (type.getSuperclass() == null) throw e;
            }
        }
    }

    protected static Object call(Object target, String name, Object... args) throws Exception {
        // Searches only the target's own declared methods, by name and argument count, without
        // checking parameter types. Primitive arguments arrive boxed from the varargs and invoke
        // unboxes them.
        for (Method method : target.getClass().getDeclaredMethods())
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                method.setAccessible(true);
                return method.invoke(target, args);
            }
        throw new NoSuchMethodException(name);
    }
}
