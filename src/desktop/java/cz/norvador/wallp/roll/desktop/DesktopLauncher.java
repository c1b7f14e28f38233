package cz.norvador.wallp.roll.desktop;

import java.io.File;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3FileHandle;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.badlogic.gdx.files.FileHandle;

import cz.norvador.wallp.roll.Roll;

/**
 * Example desktop host for the live wallpaper, in place of RollWallpaperService: runs Roll through
 * libGDX's desktop backend in a 540x960 portrait window, reads src/main/assets as internal files,
 * keeps local files (config.json) in target/desktop and prints billboard taps, where Android would
 * open the settings.
 */
public class DesktopLauncher {
	public static final File ASSETS = new File("src/main/assets").getAbsoluteFile();
	public static final File LOCAL = new File("target/desktop").getAbsoluteFile();

	public static void main(String[] args) {
		start(new Roll(() -> System.out.println("billboard tapped: the settings would open")));
	}

	public static void start(Roll roll) {
		LOCAL.mkdirs();
		Lwjgl3ApplicationConfiguration cfg = new Lwjgl3ApplicationConfiguration();
		cfg.setTitle("Roll");
		cfg.setWindowedMode(540, 960);
		cfg.disableAudio(true);
		new Lwjgl3Application(roll, cfg) {
			@Override
			protected Files createFiles() {
				return new HostFiles();
			}
		};
	}

	/** Lwjgl3Files with internal files under ASSETS and local files under LOCAL. */
	static class HostFiles implements Files {
		private final Files files = new Lwjgl3Files();

		public FileHandle getFileHandle(String path, FileType type) {
			return type == FileType.Internal ? internal(path) : type == FileType.Local ? local(path) : files.getFileHandle(path, type);
		}
		public FileHandle classpath(String path) { return files.classpath(path); }
		public FileHandle internal(String path) { return new Lwjgl3FileHandle(new File(ASSETS, path), FileType.Internal); }
		public FileHandle external(String path) { return files.external(path); }
		public FileHandle absolute(String path) { return files.absolute(path); }
		public FileHandle local(String path) { return files.absolute(new File(LOCAL, path).getPath()); }
		public String getExternalStoragePath() { return files.getExternalStoragePath(); }
		public boolean isExternalStorageAvailable() { return true; }
		public String getLocalStoragePath() { return LOCAL.getPath() + File.separator; }
		public boolean isLocalStorageAvailable() { return true; }
	}
}
