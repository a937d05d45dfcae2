/* Stand-in for the game engine's interface to the app: what the engine asks of the app. */
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
    /** The folder where the engine keeps its files. */
    String getCacheDir();
}
