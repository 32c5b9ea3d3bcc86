package AppConfig.InjectJsRunnable.AdSourceConfig.AdConfigs.DisplayInfo;

/**
 * Told once a piece of work (a load, an init, a refresh) is done, with its result.
 */
public interface DoneCallback {
    void onInit(Object result);
}
