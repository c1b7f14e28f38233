/*
 * End-to-end scene tests that run a real Roll in DesktopLauncher's window. play writes the config
 * file and starts the launcher with a Roll whose create launches a daemon script thread. That
 * thread waits until the first renderers are built, runs the test body, keeps any failure, and
 * exits the app so start returns and play rethrows. The script reaches Roll's private state only
 * through gl, which runs a callable on the GL thread and blocks for its result; await polls
 * through gl, and get reads fields by reflection.
 */
package cz.norvador.wallp.roll;

import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputEventQueue;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.TimeUtils;
import com.google.gson.Gson;
import cz.norvador.wallp.roll.config.ColorTheme;
import cz.norvador.wallp.roll.config.Config;
import cz.norvador.wallp.roll.config.MovementType;
import cz.norvador.wallp.roll.desktop.DesktopLauncher;
import cz.norvador.wallp.roll.g2d.LandscapePolygonFactory;
import cz.norvador.wallp.roll.input.FlingMovement;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;

// Roll runs in DesktopLauncher's host; the script runs on its own thread and reaches the GL thread
// through Gdx.app.postRunnable. Touches go into the backend's input queue, as GLFW's callbacks do.
public class SceneTest {
	/**
	 * The path DesktopLauncher loads the config from. play rewrites it before every run.
	 */
	static final File CONFIG = new File(DesktopLauncher.LOCAL, Consts.DEFAULT_CONFIG_FILE);
	interface Script { void run() throws Exception; }
	Roll roll;
	/**
	 * Written on the script thread and read on the test thread once start returns, hence volatile.
	 */
	volatile Throwable failure;

	@Test
	public void trainRidesFrontTrackThenBackTrackAfterThreeSeconds() throws Throwable {
		Config c = config(MovementType.WITH_TRAIN);
		// A speed of 5 lets the train reach the end of the front track within the await limits.
		c.getTrainConfig().setMovementSpeed(5f);
		play(c, null, () -> {
			Object train = get(roll, "trainRenderer");
			float p0 = gl(() -> get(train, "currentParameterPosition"));
			assertTrue(get(train, "ridingFront"));
			await(() -> (float) get(train, "currentParameterPosition") > p0);
			// The frame that switched tracks began after the previous poll and before the poll that saw the switch.
			long[] polls = new long[2];
			// Keeps the last two poll times. The track switch happened between polls[0] and
			// polls[1], so waitTimeEnd minus 3000 must fall in that range.
			await(() -> {
				polls[0] = polls[1];
				polls[1] = TimeUtils.millis();
				return !(boolean) get(train, "ridingFront");
			});
			long waitEnd = gl(() -> get(train, "waitTimeEnd"));
			float start = gl(() -> get(train, "currentParameterPosition"));
			assertSame(get(train, "backTrack"), get(train, "currentTrack"));
			assertTrue("waits 3 s from the switch", waitEnd - 3000 >= polls[0] && waitEnd - 3000 <= polls[1]);
			assertTrue("camera followed the train", (float) gl(() -> get(roll, "currentXposition")) > 4f);
			// Sleeps until 500 ms before the wait ends; the train must still be at its start point
			// then. Math.max keeps the sleep from going negative if that time has already passed.
			Thread.sleep(Math.max(0, waitEnd - TimeUtils.millis() - 500));
			assertEquals(start, (float) gl(() -> get(train, "currentParameterPosition")), 0f);
			// After the wait, the parameter falls, meaning the train runs back along the back
			// track, and not before waitEnd.
			await(() -> (float) get(train, "currentParameterPosition") < start);
			assertTrue(TimeUtils.millis() >= waitEnd);
		});
	}

	@Test
	public void touchReleasesBalloonsSpeedsUpDogAndRunsBillboardRunnable() throws Throwable {
		// Counts runs of the billboard runnable handed to Roll.
		AtomicInteger taps = new AtomicInteger();
		play(config(MovementType.PAN), taps::incrementAndGet, () -> {
			Object fore = get(roll, "foregroundRenderer");
			Object balloons = get(get(roll, "touchEffectRenderer"), "smallBallons");
			Object dog = get(fore, "ballonDog");
			Sprite billboard = get(get(fore, "unlockBilboard"), "billboard");
			assertEquals(0, (int) gl(() -> get(balloons, "numOfActiveGroups")));
			// World point (0.1, 0.95) lies high near the left edge, away from the billboard and
			// the dog. It starts exactly one balloon group and neither of the other effects.
			tap(0.1f, 0.95f);
			assertEquals(1, (int) gl(() -> get(balloons, "numOfActiveGroups")));
			assertEquals(0, taps.get());
			assertFalse(get(dog, "touchSpeedup"));
			Rectangle b = gl(() -> billboard.getBoundingRectangle());
			tap(b.x + b.width / 2, b.y + b.height / 2);
			assertEquals(1, taps.get());
			Rectangle d = gl(() -> ((Sprite) get(dog, "dog")).getBoundingRectangle());
			tap(d.x + d.width / 2, d.y + d.height / 2);
			// Two reads in separate GL round trips. The dog must have moved more than 1.5 times
			// its base speed over a frame's delta, so the tap sped it up.
			float x0 = gl(() -> get(dog, "currentX"));
			float[] x1dt = gl(() -> new float[] { get(dog, "currentX"), Gdx.graphics.getDeltaTime() });
			assertTrue(Math.abs(x1dt[0] - x0) > 1.5f * Math.abs((float) get(dog, "speed")) * x1dt[1]);
		});
	}

	@Test
	public void panFollowsFingerAndFlingGlidesFiveSixthsAsConfigured() throws Throwable {
		// Both types get the same drag: down at x 400, then moves to 340, 280, 220, 160 and 100,
		// so 300 screen pixels leftwards.
		for (MovementType type : new MovementType[] { MovementType.PAN, MovementType.FLING }) {
			play(config(type), null, () -> {
				InputEventQueue q = get(Gdx.input, "eventQueue");
				gl(() -> q.touchDown(400, 500, 0, 0, TimeUtils.nanoTime()));
				for (int x = 340; x >= 100; x -= 60) {
					int sx = x;
					gl(() -> q.touchDragged(sx, 500, 0, TimeUtils.nanoTime()));
				}
				float panned = gl(() -> get(roll, "currentXposition"));
				gl(() -> q.touchUp(100, 500, 0, 0, TimeUtils.nanoTime()));
				// Gives a fling time to start before waiting for it to stop.
				Thread.sleep(800);
				await(() -> !((FlingMovement) get(roll, "flingMovement")).isActive());
				float end = gl(() -> get(roll, "currentXposition"));
				if (type == MovementType.PAN) {
					// PAN follows the finger at 3/960 world units per pixel: 300 × 3 / 960 =
					// 0.9375, and it stays there after release. FLING leaves the camera still
					// during the drag and then glides to 5/6.
					assertEquals(300 * 3f / 960, panned, 1e-4f);
					assertEquals(panned, end, 0f);
				} else {
					assertEquals(0f, panned, 0f);
					assertEquals(5f / 6f, end, 1e-4f);
				}
			});
		}
	}

	@Test
	public void badOrMissingConfigBecomesDefaultAndNewVersionRebuildsOnResume() throws Throwable {
		play(null, null, () -> {
			// The broken "{not json" written by play must have been replaced on disk by a default
			// config (WITH_TRAIN).
			Config read = new Gson().fromJson(Files.readString(CONFIG.toPath()), Config.class);
			assertEquals(MovementType.WITH_TRAIN, read.getMovemetType());
			Object train = get(roll, "trainRenderer");
			// Deleting the file and resuming rewrites it. Because the version is still 0, the
			// renderers are kept (same trainRenderer).
			assertTrue(CONFIG.delete());
			gl(() -> { roll.resume(); return null; });
			assertTrue(CONFIG.exists());
			assertSame(train, gl(() -> get(roll, "trainRenderer")));
			Config next = config(MovementType.PAN);
			// A higher version makes resume drop the renderers at once. Later frames rebuild them,
			// with the file's PAN movement.
			next.setVersionNum(1);
			Files.writeString(CONFIG.toPath(), new Gson().toJson(next));
			gl(() -> { roll.resume(); return null; });
			assertNull(gl(() -> get(roll, "trainRenderer")));
			await(() -> !(boolean) get(roll, "needRecreateRenderers"));
			assertNotSame(train, gl(() -> get(roll, "trainRenderer")));
			assertEquals(MovementType.PAN, get(roll, "movementType"));
			// A resize before resume also drops the renderers, even though the version is
			// unchanged.
			gl(() -> { roll.resize(960, 540); roll.resume(); return null; });
			assertNull(gl(() -> get(roll, "trainRenderer")));
		});
	}

	@Test
	public void loadsOneRendererAFrameBehindItsProgressBarThenFadesInFromBlack() throws Throwable {
		// Renderers in the order they are built; each render call builds exactly one more.
		String[] renderers = { "textureLoader", "backgroundRend", "attractionsRenderer", "foregroundLandscapeRend",
				"foregroundTrackRenderrer", "trainRenderer", "foregroundRenderer", "touchEffectRenderer" };
		Config next = config(MovementType.PAN);
		next.setVersionNum(1);
		// Two versions: the first run uses version 0, and version 1 forces a reload mid-run.
		play(config(MovementType.PAN), null, () -> {
			// The first load's fade ends first, so the next one starts from no fade time.
			await(() -> !(boolean) get(roll, "fadeIn"));
			// The whole sequence runs in one GL call, so no other frame renders between the steps.
			gl(() -> {
				Files.writeString(CONFIG.toPath(), new Gson().toJson(next));
				roll.resume();
				for (int i = 0; i < renderers.length; i++) {
					roll.render();
					for (int j = 0; j < renderers.length; j++)
						assertEquals(renderers[j], j <= i, get(roll, renderers[j]) != null);
					// The pixel at (40, 480) lies on the progress bar row. Its red channel must be
					// above 0.9 while loading is unfinished.
					float barRow = new Color(Pixmap.createFromFrameBuffer(40, 480, 1, 1).getPixel(0, 0)).r;
					if (i < renderers.length - 1) {
						assertTrue("bar row at step " + i + ": " + barRow, barRow > 0.9f);
					} else {
						// The frame that ends loading starts the fade with this frame's time: its black
						// rectangle lets at most 1 - alpha of the scene through.
						float alpha = Math.max(1f - Gdx.graphics.getDeltaTime() / 2.5f, 0f);
						assertEquals(alpha, ((Color) get(roll, "fadeInColor")).a, 0f);
						assertTrue("bar row under the fade: " + barRow, barRow <= 1f - alpha + 0.01f);
					}
				}
				return null;
			});
		});
	}

	@Test
	public void landscapesDrawInTheirThemeColours() throws Throwable {
		play(config(MovementType.PAN), null, () -> {
			await(() -> !(boolean) get(roll, "fadeIn"));
			Color want = Color.valueOf(new ColorTheme().getForegroundLandscapeBottomColor());
			// Pixel (270, 2) sits at the bottom middle of the screen. Its summed channel
			// difference from the default theme's foreground landscape bottom colour must stay
			// under 0.1.
			Color got = new Color(frame().getPixel(270, 2));
			assertTrue(want + " != " + got, Math.abs(want.r - got.r) + Math.abs(want.g - got.g) + Math.abs(want.b - got.b) < 0.1f);
			int sky = gl(() -> {
				// Draws a sky polygon covering the whole unit square in RED with a fresh batch.
				// The centre pixel must come back exactly RED.
				PolygonSpriteBatch batch = new PolygonSpriteBatch();
				batch.getProjectionMatrix().setToOrtho2D(0, 0, 1, 1);
				batch.begin();
				LandscapePolygonFactory.generateSkyPolygon(0, 1, 0, 1, Color.RED).draw(batch);
				batch.end();
				batch.dispose();
				return Pixmap.createFromFrameBuffer(270, 480, 1, 1).getPixel(0, 0);
			});
			assertEquals(Color.RED, new Color(sky));
		});
	}

	static Config config(MovementType type) {
		// Defaults plus the hot air balloon, ferris wheel and swing, so those renderers take part.
		Config c = new Config();
		c.setMovemetType(type);
		c.getBackgroungConfig().setShowHotAirBalloon(true);
		c.getAttractionsConfig().setShowFerrisWheel(true);
		c.getAttractionsConfig().setShowSwing(true);
		return c;
	}

	void play(Config config, Runnable tap, Script script) throws Throwable {
		DesktopLauncher.LOCAL.mkdirs();
		// A null config writes unparseable text, so Roll has to fall back to defaults.
		Files.writeString(CONFIG.toPath(), config == null ? "{not json" : new Gson().toJson(config));
		roll = new Roll(tap) {
			@Override
			public void create() {
				// The script thread starts only after super.create, and then waits until
				// needRecreateRenderers is false, meaning the first renderers exist.
				super.create();
				Thread t = new Thread(() -> {
					try {
						await(() -> !(boolean) get(roll, "needRecreateRenderers"));
						script.run();
					} catch (Throwable e) {
						failure = e;
					}
					// Exits on success and on failure alike, so DesktopLauncher.start always
					// returns. The daemon flag keeps a stuck thread from holding the JVM open.
					Gdx.app.exit();
				});
				t.setDaemon(true);
				t.start();
			}
		};
		DesktopLauncher.start(roll);
		if (failure != null) throw failure;
	}

	/** A touch down and up at a world point, shown first, as a finger on the view would give. */
	void tap(float wx, float wy) throws Exception {
		InputEventQueue q = get(Gdx.input, "eventQueue");
		gl(() -> {
			// Scrolls so the point sits 0.25 units from the left edge, clamped to the range 0 to 5
			// - 540/960. It then converts to screen pixels at 960 per unit, with y counted
			// downwards. For example, (0.1, 0.95) gives camera 0, sx 96 and sy 48.
			roll.translateAbsolut(Math.max(0f, Math.min(wx - 0.25f, 5f - 540f / 960f)));
			int sx = Math.round((wx - (float) get(roll, "currentXposition")) * 960), sy = Math.round(960 - wy * 960);
			q.touchDown(sx, sy, 0, 0, TimeUtils.nanoTime());
			return q.touchUp(sx, sy, 0, 0, TimeUtils.nanoTime());
		});
		// An empty round trip to the GL thread. The tests assume the queued touch has been handled
		// by the time it completes.
		gl(() -> null);
	}

	/** Renders one more frame and reads it back, bottom row first. */
	Pixmap frame() throws Exception {
		return gl(() -> {
			roll.render();
			return Pixmap.createFromFrameBuffer(0, 0, 540, 960);
		});
	}

	static <T> T gl(Callable<?> c) throws Exception {
		// Runs the callable at the GL thread's next runnable pass and waits up to 20 s. A timeout
		// surfaces as TimeoutException. An Error thrown inside, such as a failed assertion, is
		// rethrown as it is; any other cause is rethrown as Exception. The result is cast to
		// whatever type the caller assigns it to.
		CompletableFuture<Object> f = new CompletableFuture<>();
		Gdx.app.postRunnable(() -> {
			try {
				f.complete(c.call());
			} catch (Throwable e) {
				f.completeExceptionally(e);
			}
		});
		try {
			return (T) f.get(20, TimeUnit.SECONDS);
		} catch (ExecutionException e) {
			if (e.getCause() instanceof Error)
				throw (Error) e.getCause();
			throw (Exception) e.getCause();
		}
	}

	static void await(Callable<Boolean> condition) throws Exception {
		// Each poll is a full GL round trip, so polling runs at frame pace. It fails after 30 s.
		long end = TimeUtils.millis() + 30000;
		while (!(boolean) gl(condition))
			assertTrue("timed out", TimeUtils.millis() < end);
	}

	static <T> T get(Object o, String name) throws Exception {
		// Climbs the superclass chain, so Roll's fields are found through the anonymous subclass
		// made in play. The first match in the most derived class wins.
		for (Class<?> c = o.getClass();; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (f.getName().equals(name)) {
					f.setAccessible(true);
					return (T) f.get(o);
				}
	}
}
