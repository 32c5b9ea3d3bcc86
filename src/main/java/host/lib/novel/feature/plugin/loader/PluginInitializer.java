package host.lib.novel.feature.plugin.loader;

/**
 * Created once when the novel JS dispatcher class loads. Its only caller shows no members beyond
 * the constructor.
 */
public class PluginInitializer {

    public PluginInitializer() {
    }
}
