package app.config2.api;

import app.core3.AppContext;
import app.core3.Logger2;
import module.DetectModuleConfig;

/**
 * The detect config's server: the one the js_config_server_url setting names (detect_modules
 * store; a server on this machine, given without a trailing slash), else the main host, or the test
 * host when useTestServer is set.
 * Without a config the pages get the bundled detection script.
 */
public final class GlobalConfigApi {
    public static final Logger2 logger = new Logger2("GlobalConfigApi");

    public boolean useTestServer;

    public String host(String testHost, String mainHost) {
        String serverUrl = DetectModuleConfig.detectModulesTag.getString(AppContext.application, "js_config_server_url", null);
        if (serverUrl != null) {
            return serverUrl;
        }
        return useTestServer ? testHost : mainHost;
    }
}
