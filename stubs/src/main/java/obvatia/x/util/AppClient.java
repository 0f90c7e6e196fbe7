package obvatia.x.util;

import obvatia.util.ServerConfiguration;

import java.util.ArrayList;

/* Stand-in for the ABSSolute class: the client's configuration, the ABSSolute servers to use. */
public class AppClient {

    private static final AppClient instance = new AppClient();

    private ArrayList<ServerConfiguration> availableServerConfigurations = new ArrayList<>();

    public static AppClient getInstance() {
        return instance;
    }

    public ArrayList<ServerConfiguration> getAvailableServerConfigurations() {
        return availableServerConfigurations;
    }

    public void setAvailableServerConfigurations(ArrayList<ServerConfiguration> availableServerConfigurations) {
        this.availableServerConfigurations = availableServerConfigurations;
    }
}
