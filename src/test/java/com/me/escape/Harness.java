package com.me.escape;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.me.escape.actors.Inventory;

/**
 * Runs the real MyGame in a HeadlessApplication and acts on it as a player would. It supplies what
 * the headless backend lacks: a GL20 that answers zero (shaders and programs compile), and an
 * Audio that fails on a missing sound file, whose sounds count their plays and whose music reports
 * whether it plays and loops.
 */
public class Harness {

	public static MyGame game;
	/** Plays per sound or music path. */
	public static final Map<String, Integer> plays = new ConcurrentHashMap<>();
	private static App app;

	static class App extends HeadlessApplication {
		volatile Throwable failure;

		App(MyGame game, HeadlessApplicationConfiguration config) {
			super(game, config);
		}

		void join() throws InterruptedException {
			mainLoopThread.join(10000);
		}

		@Override
		protected void mainLoop() {
			Gdx.audio = (Audio) proxy(Audio.class, null);
			try {
				super.mainLoop();
			} catch (Throwable t) {
				failure = t;
			}
		}
	}

	private static Object proxy(Class<?> type, String path) {
		boolean[] playing = new boolean[2]; // playing, looping
		return Proxy.newProxyInstance(Harness.class.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> {
			switch (m.getName()) {
			case "newMusic": case "newSound":
				((FileHandle) a[0]).read().close(); // a missing file fails here, as on the real backend
				return proxy(m.getReturnType(), ((FileHandle) a[0]).path());
			case "play": plays.merge(path, 1, Integer::sum); playing[0] = true; break;
			case "stop": case "pause": playing[0] = false; break;
			case "setLooping": playing[1] = (Boolean) a[a.length - 1]; break;
			case "isPlaying": return playing[0];
			case "isLooping": return playing[1];
			case "glCreateShader": case "glCreateProgram": return 1;
			case "glGetShaderiv": case "glGetProgramiv":
				((IntBuffer) a[2]).put(0, 1);
				return null;
			case "equals": return p == a[0];
			case "hashCode": return System.identityHashCode(p);
			}
			Class<?> r = m.getReturnType();
			return r == String.class ? "" : r == boolean.class ? (Object) false : r == long.class ? (Object) 0L
					: r == float.class ? (Object) 0f : r == int.class ? (Object) 0 : null;
		});
	}

	/** Starts the game with a preferences store of its own. */
	public static MyGame start() {
		return start(".prefs/escape-test-" + System.nanoTime() + "/");
	}

	public static MyGame start(String preferencesDirectory) {
		plays.clear();
		MyGame.playingLevel = null; // as in a new process
		Gdx.gl = Gdx.gl20 = (GL20) proxy(GL20.class, null);
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.preferencesDirectory = preferencesDirectory;
		game = new MyGame();
		app = new App(game, config);
		return game;
	}

	public static void stop() throws InterruptedException {
		app.exit();
		app.join();
	}

	/** Runs the code on the game's thread and returns its result. */
	public static <T> T on(Callable<T> code) {
		CompletableFuture<T> result = new CompletableFuture<>();
		app.postRunnable(() -> {
			try {
				result.complete(code.call());
			} catch (Throwable t) {
				result.completeExceptionally(t);
			}
		});
		for (int i = 0; i < 1000; i++) {
			try {
				return result.get(20, TimeUnit.MILLISECONDS);
			} catch (java.util.concurrent.TimeoutException e) {
				if (app.failure != null) throw new AssertionError("the game stopped", app.failure);
			} catch (Exception e) {
				throw new AssertionError(e.getCause());
			}
		}
		throw new AssertionError("the game does not answer");
	}

	public static void run(Runnable code) {
		on(() -> { code.run(); return null; });
	}

	/** Waits up to 20 seconds for the condition, checked on the game's thread. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!on(condition::getAsBoolean)) {
			assertTrue("timed out waiting", System.currentTimeMillis() < end);
		}
	}

	@SuppressWarnings("unchecked")
	public static <T> T screen(Class<T> type) {
		waitFor(() -> type.isInstance(game.getScreen()));
		return (T) game.getScreen();
	}

	public static Stage stage() {
		return (Stage) game.getScreen();
	}

	/**
	 * Waits until no actor on the screen has actions left, but the inventory's blinking selector, or
	 * until another screen shows.
	 */
	public static void settle() {
		settle(on(Harness::stage));
	}

	private static void settle(Stage stage) {
		waitFor(() -> game.getScreen() != stage || !busy(stage.getRoot()));
	}

	private static boolean busy(Actor actor) {
		if (actor.hasActions() && !(actor.getParent() instanceof Inventory)) return true;
		if (actor instanceof Group)
			for (Actor child : ((Group) actor).getChildren())
				if (busy(child)) return true;
		return false;
	}

	/** Touches down once nothing moves any more, as a player waits for a transition to end. */
	public static void press(float x, float y) {
		settle();
		touch(x, y, 0);
	}

	public static void drag(float x, float y) {
		touch(x, y, 2);
	}

	public static void release(float x, float y) {
		Stage stage = on(Harness::stage);
		touch(x, y, 1);
		settle(stage);
	}

	/** Touches the screen at stage coordinates, then waits until what it started is done. */
	public static void tap(float x, float y) {
		press(x, y);
		release(x, y);
	}

	public static void tap(float x, float y, int times) {
		for (int i = 0; i < times; i++)
			tap(x, y);
	}

	/** Touches the actor at its centre. */
	public static void tap(Actor actor) {
		Vector2 centre = on(() -> actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
		tap(centre.x, centre.y);
	}

	/** Kind 0 touches down, 1 up, 2 drags. */
	private static void touch(float x, float y, int kind) {
		run(() -> {
			Stage stage = stage();
			stage.getViewport().update(1280, 854, true);
			Vector2 screen = stage.stageToScreenCoordinates(new Vector2(x, y));
			int sx = Math.round(screen.x), sy = Math.round(screen.y);
			if (kind == 0) stage.touchDown(sx, sy, 0, 0);
			else if (kind == 1) stage.touchUp(sx, sy, 0, 0);
			else stage.touchDragged(sx, sy, 0);
		});
	}

	/** Hands a key to the screen and returns what the game printed meanwhile. */
	public static String key(int keyCode) {
		return on(() -> {
			PrintStream out = System.out;
			ByteArrayOutputStream printed = new ByteArrayOutputStream();
			System.setOut(new PrintStream(printed, true));
			try {
				stage().keyDown(keyCode);
			} finally {
				System.setOut(out);
			}
			return printed.toString();
		});
	}
}
